/*
 * Holds a parallel port name and a numeric mode, and turns the mode into a localized label. Both
 * values are saved in a tagged keyword section picked by an iteration number: store creates and
 * fills the section, and load selects it and reads the same keys back. clone copies the object,
 * and equals compares port name and mode. Defaults come from the default constructor,
 * resetFactoryDefaults or getDefaultParallelParameters, which all give the same two default
 * values.
 */
package xes.javalib.connection;

import java.util.Objects;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/** This class encapsulates the parameters that are used to establish
  * a parallel port connection.
  */

public class ParallelParameters extends PersistentData implements ConnectionParameters {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    // Modes that are potentially supported by a parallel port.
    private static final int CHOICE_ANY    = 0;
    /**
     * Each choice constant has the same number as the mode that mapChoiceToMode stores for it.
     * getModeString tests those same raw mode numbers, 0 to 5.
     */
    private static final int CHOICE_SPP    = 1;
    private static final int CHOICE_PS2    = 2;
    private static final int CHOICE_EPP    = 3;
    private static final int CHOICE_ECP    = 4;
    private static final int CHOICE_NIBBLE = 5;

    public static final String DEFAULT_PORT_NAME = "";
    public static final int    DEFAULT_MODE     = 0; // Any mode.
    
    private int    mode;
    private String portName;

    /**  This is the Default Constructor for a ParallelParameters object.
      *  All values are set to DEFAULT.
      */
    public ParallelParameters() {
        this(DEFAULT_PORT_NAME, DEFAULT_MODE);
    }

    /**  This constructor allows the user to pass in a specific port name
      *  and mode.
      *  @param pname the parallel port name
      *  @param mode the parallel port mode
      */
    public ParallelParameters(String pname, int mode) {
        this.portName = pname;
        this.mode = mode;
    }
    
    /**
     * Returns false for every parallel connection.
     */
    public boolean isBiDi() {
       return false;
    }

    public void setPortName(String pname) {
        portName = pname;
    }
    
    public String getPortName() {
        return(portName);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return(mode);
    }

    /**
     * Each known choice maps to the mode with the same number. Any other value, such as 7 or -1,
     * falls to the default branch and sets mode 0, the same as CHOICE_ANY.
     */
    public void mapChoiceToMode(int choice) {
        switch(choice) {
            case CHOICE_SPP:
                setMode(1);
            break;
            case CHOICE_PS2:
                setMode(2);
            break;
            case CHOICE_EPP:
                setMode(3);
            break;
            case CHOICE_ECP:
                setMode(4);
            break;
            case CHOICE_NIBBLE:
                setMode(5);
            break;
            case CHOICE_ANY:
            default:
                setMode(0);
            break;
        }
    }

    public String getModeString() {
        String modeStr = null;

        // A mode outside 0 to 5 matches no branch, so the method returns null for it.
        if(mode == 0) {
            modeStr = UtilI18N.getText("Any");
        } else if(mode == 4) {
            modeStr = UtilI18N.getText("ECP");
        } else if(mode == 3) {
            modeStr = UtilI18N.getText("EPP");
        } else if(mode == 5) {
            modeStr = UtilI18N.getText("Nibble");
        } else if(mode == 2) {
            modeStr = UtilI18N.getText("PS2");
        } else if(mode == 1) {
            modeStr = UtilI18N.getText("SPP");
        }

        return(modeStr);
    }

    /** Loads this object's values from a tagged keyword file.
      *  @param tk Tag keyword datatype that must already be opened.
      *  @param iteration This get passed in to the PersistentData class and it acts
      *  like the sequence number of the parameters object.
      *  @throws AppException if there's a error loading the file
     */
     public void load(TaggedKeyword tk, int iteration) throws AppException {
         // The inherited sectionIteration builds the section name from the base name and the
         // iteration, the same way store does. So a load with iteration n reads what a store with
         // iteration n wrote.
         tk.selectSection(sectionIteration("PARALLEL_PARAMETERS", iteration));

         // Get the port name.
         this.portName = tk.getText("PORT_NAME");

         // Mode.
         this.mode = tk.getInteger("MODE");
     }

     
     /** Stores this object's values to a tagged keyword file.
      *  @param tk Tag keyword datatype that must already be opened.
      *  @param iteration This get passed in to the PersistentData class and it acts
      *  like the sequence number of the parameters object.
      *  @throws AppException if there's a error storing data into the file 
     */
     public void store(TaggedKeyword tk, int iteration) throws AppException {
         String sectionName = sectionIteration("PARALLEL_PARAMETERS", iteration);

         // Create a tag keyword section
         tk.createSection(sectionName);
         // The section is created first and then selected, so the set calls that follow write into
         // it.
         tk.selectSection(sectionName);
         // Each stored section gets a fixed VERSION value of 14; load does not read it back.
         tk.setInteger("VERSION", 14);
         tk.setText("PORT_NAME", portName);
         tk.setInteger("MODE", mode);
     }

     /** Sets values back to factory defaults
      */
    public void resetFactoryDefaults(){ 
	 this.portName = DEFAULT_PORT_NAME;
	 this.mode     = DEFAULT_MODE;
     }
     
     /** Gets a ParallelParameter object with default values.
      *  @return Object
      */
    public Object getDefaultParallelParameters () {
        ParallelParameters params = new ParallelParameters();
        // The default constructor already applies the default port name and mode; this reset
        // applies them again explicitly.
        params.resetFactoryDefaults();
        return params;
     }
     
     /** Compares another ParallelParameters object to this one.
      *  @param other the passed in object
      *  @return true if they are the same
      */
     public boolean equals(Object other) {
         // Starts as true and is cleared if either the port name or the mode differs. Anything
         // but ParallelParameters, null included, differs.
         boolean equal = true;

         if (!(other instanceof ParallelParameters)) {
             return false;
         }
         // Port name.
         if(!Objects.equals(((ParallelParameters)other).getPortName(), this.portName)) {
             equal = false;
         }

         // Mode.
         if(((ParallelParameters)other).getMode() != this.mode) {
             equal = false;
         }

         return(equal);
     }

    /** Make a duplicate of this ParallelParameters object.
     *  @return Object
     */    
     public Object clone() {
        // Built with the default constructor and then given this object's port name and mode, so
        // the copy compares equal to this object.
        ParallelParameters params = new ParallelParameters();

         // Port name.
         params.setPortName(this.portName);
         // Mode.
         params.setMode(this.mode);

         return(params);
     }

}
