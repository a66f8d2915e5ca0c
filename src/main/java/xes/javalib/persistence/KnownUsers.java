/*
 * Keeps a record of which operating-system user names have run the application, in a known-users
 * section of a tagged keyword file, and reports whether the current user is new. loadKnownUsers
 * reads the file and sets the shared static firstLaunch flag from whether the user.name system
 * property is listed there. storeKnownUsers reopens the file, adds that name if it is missing, and
 * saves the file again. Each static entry point builds a throwaway instance, so the static flag is
 * the only state that lasts between calls.
 */
package xes.javalib.persistence;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;

/**
* Allows user information to be loaded and stored and managed so that 
* user tables can be saved to permanent storage and loaded from static 
* storage.
*
*/
public class KnownUsers extends PersistentData
{
    /** Incorporate cvs revision. */
    private static final String VERSION = "$Revision: 1.1 $";
    
    /** {@code true} if the application is being launched for the first time. */
    private static boolean firstLaunch = true;
    
    /** Whether to spew extra debugging statements or not. */
    private static final boolean spew = (System.getProperty("app.spew") != null);

    /**
     * Returns true until a load finds the current user, and returns true again after any failed
     * load or store.
     */
    public static boolean isFirstLaunch() { return firstLaunch; }
    
    /**
    * Load the contents of file into memory in an associative array.
    * 
    * @param fileName  The name of the file from which to load the 
    *                  table.
    */
    public static void loadKnownUsers(String fileName) {
       
        if (spew) UtilLog.log("Loading known users from file: "+fileName);
        
        // PersistentData.load(String) parses the file and then calls load(TaggedKeyword, int)
        // below, which sets firstLaunch.
        try {
            (new KnownUsers()).load(fileName);
        }
        catch (AppException ae) {
            if (spew) UtilLog.log("Failed loading known users from file");
            // A missing or unreadable file means no user is on record, so the run counts as a
            // first launch.
            firstLaunch = true;
        }
    }
    
    /**
    * Stores a user information table to permanent storage.
    * @param fileName  The name of the file to which to store the 
    *                  information.
    */
    public static void storeKnownUsers(String fileName) {
        
        if (spew) UtilLog.log("Storing known users to file: "+fileName);
        
        try {
            (new KnownUsers()).store(fileName);
        }
        catch (AppException ae) {
            if (spew) UtilLog.log("Failed storing known users to file");
            // A failed save also forces the flag to true, so isFirstLaunch() reports a first
            // launch even after a successful load.
            firstLaunch = true;
        }
    }
    
    /** Hides the constructor to prohibit object creation. */
    private KnownUsers() {}

    /**
    * Initializes the persistent data based on the information stored in the 
    * specified {@link xes.javalib.persistence.TaggedKeyword TaggedKeyword} 
    * object. It will store the data in memory.
    * 
    * @param tk The {@link xes.javalib.persistence.TaggedKeyword TaggedKeyword} 
    *           object to use to load the persistent data.
    * @param iteration  The iteration of the section to load.  A value of 
    *                   -1 indicates the base name only
    */
    public void load(TaggedKeyword tk, int iteration) throws AppException
    {
        // The iteration is ignored, because the known users always live under the base section
        // name.
        firstLaunch = isFirstLaunch(tk);
    }
    
    /**
    * Returns {@code false} if the user name is found in the open tagged
    * keyword object, otherwise returns {@code true}.
    * 
    * @param tk  The open tagged keyword object in which to check 
    *            for the user name.  Must be an open object
    * @return {@code true} if first launch, else {@code false}
    */
    private boolean isFirstLaunch(TaggedKeyword tk) {
        
        // With no keyword object there is nothing to search, so the user is taken as new.
        if (tk == null) return true;
        
        try {
            tk.selectSection(PersistentData.sectionIteration(
            	PersistentStrings.KNOWN_USERS_SECTION,
            	-1));
            // The value returned is discarded, so the user counts as known whenever the lookup
            // finishes without an AppException.
            tk.getBoolean(System.getProperty("user.name"));
            return false;
        }
        catch (AppException ae) {
            if (spew) UtilLog.log("User not found: "+System.getProperty("user.name"));
        	// An AppException from either the section select or the key lookup is read as an
        	// unknown user.
        	return true;
        }
    }

    /**
    * Stores the current persistent data settings to permanent storage
    * outlined by a previously initialized {@link TaggedKeyword} object.
    * If an occurrence of this setting already exists in the tagged keyword
    *  file then it will be reset to the current values; otherwise it will
    *  be added to the file.
    * 
    * @param file  The filename of the tagged keyword file in which to 
    *              store the persistent data.
    * @throws AppException if writing to the file is not possible
    */
    public void store(String file) throws AppException
    {   
        // attempt to access the file -- if not found create a new TaggedKeyword
        // should throw an exception if cannot write
        TaggedKeyword tk = new TaggedKeyword();
        
        // Loading first keeps the sections and users already in the file.
        try {
            tk.load(file);
        }
        catch (AppException ae) {
            // A failed load, such as a file that does not exist yet, is tolerated and the object
            // stays empty. An AppException from the later save still reaches the caller.
            if (spew) UtilLog.log("Load failed for: "+file);
        }
        
        // invoke the store on the newly opened/created tagged keyword 
        // object to obtain the "machine readable" output
        store(tk, -1);
        
        // write the machine readable output to permanent storage
        tk.save(file);
    }
    
    /**
    * Stores the persistent Known Users data to permanent storage, by 
    * accessing a {@code TaggedKeyword} object in memory.
    * 
    * @param tk The {@code TaggedKeyword} object to use to store the data.
    * @param iteration  The iteration of the section to store.  A value of 
    *                   -1 indicates the base name only
    * @throws AppException if writing was not possible
    */
    public void store(TaggedKeyword tk, int iteration) throws AppException
    {
        // Writes only when the current user is absent. For a known user the object is unchanged,
        // and the save rewrites the same content.
        if (isFirstLaunch(tk)) {
            String sectionName = PersistentData.sectionIteration(
            	PersistentStrings.KNOWN_USERS_SECTION, -1);
            // Creation can fail when the section exists but the user does not, so the error is
            // only logged.
            try { tk.createSection(sectionName); }
            
            catch (AppException ae) {
                if (spew) UtilLog.log("Failed to create section: "+
                	PersistentStrings.KNOWN_USERS_SECTION+ 
                    ".  Section may already be created");
            }
            // Selecting after the create attempt makes setBoolean write into the known-users
            // section, whether it was just created or already existed.
            tk.selectSection(sectionName);
            tk.setBoolean(System.getProperty("user.name"), true);
        }
    }
}
