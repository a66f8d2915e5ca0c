/*
 * Base type for settings that move between a tagged keyword file and memory. Each subclass
 * implements load and store against an already open TaggedKeyword and a section iteration. The two
 * String overloads wrap those methods: they create a TaggedKeyword, read or write the named file,
 * and pass iteration -1 so the base section name is used. If reading the file fails, load(String)
 * throws before the subclass load runs. store(String) fills an empty object and copies its sections
 * into those the file already holds, so other objects' sections stay. sectionIteration builds the
 * names that numbered copies of a section share.
 */
package xes.javalib.persistence;

import java.io.File;
import java.util.Enumeration;

import xes.javalib.error.AppException;
import xes.javalib.util.UtilString;

/**
* This abstract class allows for the storage and retrieval of persistent 
* data of varying types. Persistent data objects created from this class 
* can be loaded from permanent storage to memory, or stored from memory to 
* permanent storage.  These methods are abstract so that each 
* {@code PersistentData} object is specifically tailored for this task.
* 
*/
public abstract class PersistentData
{
    /** Incorporate cvs revision. */
    private static final String SOURCE_CODE_VERSION ="$Revision: 1.3 $";
    
    /**
    * Returns the name of a section based on the section name and an 
    * iteration number.
    * 
    * @param sectionName  The name of the section to use as a base
    * @param iteration The iteration number, or -1 for the base name only
    * @return Returns the name of a section based on the section name and 
    *         the iteration number padded to three digits.
    */
    public static String sectionIteration(String sectionName, int iteration) {
               
        // Only -1 yields the bare name. Any other number, including other negatives, is turned
        // into text and appended.
        if (iteration != -1) {
            // Per the method's contract, UtilString.pad brings the digits to three characters, so
            // iterations 7 and 42 give suffixes of equal length.
            String s = UtilString.pad(Integer.toString(iteration), 0, 3, 1);
            return new StringBuffer(sectionName).append(s).toString();
        }
        // With iteration -1 the name comes back as passed, which is how KnownUsers addresses its
        // single section.
        return sectionName;
    }
    
    /**
    * Initializes the persistent data based on the information stored in 
    * the specified {@code TaggedKeyword} object.  If the subclass requires 
    * the data to be persistent in memory (hold its own data), then it will 
    * store it in its own object state variables.
    * 
    * @param tk The {@code TaggedKeyword} object to use to load the 
    * 			 persistent data.
    * @param iteration  The iteration of the section to load.  A value of 
    *                   -1 indicates the base name only
    */
    abstract public void load(TaggedKeyword tk, int iteration)
        throws AppException;

    /**
    * Stores the persistent data to permanent storage, by accessing a 
    * {@code TaggedKeyword} object in memory.
    * 
    * @param tk The {@code TaggedKeyword} object to use to store the data.
    * @param iteration  The iteration of the section to store.  A value of 
    *                   -1 indicates the base name only
    * @throws {@link xes.javalib.error.AppException AppException} if no 
    * such section could be identified
    */
    abstract public void store(TaggedKeyword tk, int iteration)
        throws AppException;

    /**
    * Loads the persistent data from permanent storage.
    * 
    * @param file  The filename of the tagged keyword file from which to 
    *              read to permanent settings.
    * @throws AppException if loading failed
    */
    public void load(String file) throws AppException {
        
        // construct a temporary tagged keyword object to load data from
        TaggedKeyword tk = new TaggedKeyword();
        // load the tagged keyword data to its index
        tk.load(file);
        // load the persistent data from the newly load TaggedKeyword object
        load(tk, -1);
    }
    
    /**
    * Stores the current persistent data settings to permanent storage.
    * If an occurrence of this setting already exists in the tagged keyword 
    * file then it will be reset to the current values; otherwise it will be 
    * added to the file.
    * 
    * @param file  The filename of the tagged keyword file in which to 
    *              store the persistent data
    * @throws {@link xes.javalib.error.AppException AppException} if storing 
    * 		   the data was not possible
    */
    public void store(String file)
    throws AppException {

        // construct the new tagged keyword object
        TaggedKeyword tk = new TaggedKeyword();

        // store the persistent data to the newly created tagged keyword object
        store(tk, -1);

        // read what the file holds, then reset or add this object's sections in it
        TaggedKeyword saved = new TaggedKeyword();
        if (new File(file).exists())
            saved.load(file);
        for (Enumeration sections = tk.getSectionNames(); sections.hasMoreElements(); ) {
            String section = (String)sections.nextElement();
            try {
                saved.createSection(section);
            } catch (AppException ae) {
                // the file holds this section already; its values are reset below
            }
            saved.selectSection(section);
            tk.selectSection(section);
            for (Enumeration keywords = tk.getKeywordNames(); keywords.hasMoreElements(); ) {
                String keyword = (String)keywords.nextElement();
                saved.setText(keyword, tk.getText(keyword));
            }
        }
        
        // save the tagged keyword object to permanent storage
        saved.save(file);
    }
}
