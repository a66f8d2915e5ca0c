/*
 * Holds the name and output path of a print-to-file connection, and saves them to or restores them
 * from a TaggedKeyword section. store creates and fills a section named from FILE_PARAMETERS and
 * the iteration number. load reads NAME and PATH back from that section, falling back to factory
 * defaults when the section cannot be selected. FileConnection reads the path to seed its save
 * dialog, or, when isValidUNC holds, to open the file without a prompt.
 */
package xes.javalib.connection;

import java.util.Objects;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/**
 *  Parameters of a print-to-file connection.
 *
 */
public class FileParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    private String name;  // user-assigned name
    private String path;
    private boolean validUNC = false; // default to false

    public FileParameters() {
        this(new String(""));
    }
    
    public FileParameters(String path) {
        this.path  = path;
        this.name  = UtilI18N.getText("PrintToFile");
    }
    
    public boolean isBiDi() { return false; }

    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }

    public void setName(String name) {  this.name = name; }
    public String getName() { return name; }

    //  TODO  Add Windows and UNIX variations.
    public boolean isValidUNC() {
        // True only when the path begins with a backslash and the os.name system property begins
        // with Windows. For example, \\server\share\job.prn is true on Windows, and the same path
        // on another system gives false.
        if (path != null &&
            path.startsWith("\\") &&
            (System.getProperty("os.name").startsWith("Windows"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *  Used to initialize this FileParameters instance from a TaggedKeyword instance.
     *  This process is inverse of store().  We are interested in only a section that defines
     *    the file parameters data.
     *
     *  @param tk TaggedKeyword instance that represents the parsed KEYWORD=VALUE pairs from the input file.
     *  @param iteration int Represents the 1-based instance number of the FileParameter variables.
     *
     *  @exception AppException Thrown by TaggedKeyword class.
     */
    public void load(TaggedKeyword tk, int iteration) throws AppException {
        try {
            tk.selectSection(sectionIteration("FILE_PARAMETERS", iteration));
        } catch (AppException ae) {
            //  Default the file parameters.
            //  TODO  AppException must provide convenience methods (non-null tag)
            //        to inquire the reason for the exception.
            resetFactoryDefaults();
            // Returning here leaves both fields at their defaults: an empty path and the localized
            // print-to-file name.
            return;
        }

        this.name = tk.getText("NAME");
        this.path = tk.getText("PATH");
    }


   /**
     *  Write keyword-value pairs for all elements of PersistentData implementors variables.
     *
     *  @param tk TaggedKeyword instance that represents the parsed KEYWORD=VALUE pairs to write to the data file.
     *  @param iteration int Represents the 1-based instance number of the FileParameter variables.
     *
     *  @exception AppException Thrown by TaggedKeyword class.
     */
    public void store(TaggedKeyword tk, int iteration) throws AppException {
        // createSection comes before selectSection so that the values written below land in the
        // new section.
        String sectionName = sectionIteration("FILE_PARAMETERS", iteration);

        tk.createSection(sectionName);
        tk.selectSection(sectionName);

        tk.setInteger("VERSION", 14);
        tk.setText("NAME",  this.name);
        tk.setText("PATH", this.path);
    }


    /**
     *  Resets all of the printing parameters back to their factory default
     *  values.
     *
     *  Will be called by method load if there is an AppException.
     */
    public void resetFactoryDefaults() {
        this.path = new String("");
        this.name = UtilI18N.getText("PrintToFile");
    }

    
    /**
     * Returns a new instance at defaults and leaves this instance unchanged.
     */
    public Object getDefaultFileParameters() {
        FileParameters params = new FileParameters();
        params.resetFactoryDefaults();
        return params;
    }


    /**
     *  Typically called after load() is invoked to compare this instance
     *    with a default instance.
     */
    public boolean equals(Object other) {
        boolean equal = true;

        // Compares the path first, then the name, and both must match; anything but
        // FileParameters, null included, differs.
        if (!(other instanceof FileParameters)) {
            return false;
        }
        if (!Objects.equals(((FileParameters)other).getPath(), this.path)) {
            equal = false;
        } else
        if (!Objects.equals(((FileParameters)other).getName(), this.name)) {
            equal = false;
        }

        return equal;
    }


    /**
     *  Clone protects an instance from change.
     */
    public Object clone() {
        // Copies both fields into a new instance, so later setPath or setName calls on either
        // object do not affect the other.
        FileParameters params = new FileParameters();

        params.setPath(this.path);
        params.setName(this.name);

        return params;
    }

}
