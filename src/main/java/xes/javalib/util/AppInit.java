/*
 * Builds the application's directory and file paths under the user's home directory and prepares
 * them at startup. init records the application ID. It then makes sure the home, work and log
 * directories exist and are writable, and opens a UtilLog on the log and backup paths. Most path
 * getters build on getWorkDir, whose layout depends on the OS name and on appID, which is fixed
 * once it is resolved.
 */
package xes.javalib.util;

import java.io.File;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.persistence.AppDefs;

public class AppInit {
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.5 $";

  /**
   * Holds the UtilLog made in redirectStderr; stays null until init runs.
   */
  private static UtilLog log;
  /**
   * Null until init or the first getWorkDir call; once set, getWorkDir keeps it, so a later change
   * to app.appID has no effect.
   */
  private static String appID;

  private static String DEVICE_MGR_FILE = "deviceMgr.dat";
  private static String DRT_FILE = "scanner.dat";
  private static String KNOWN_USERS_FILE = "users.txt";
  public static String AMT_FILE = "amt.dat";


    /**
     * Creates the application directories and redirects logging to the log file.
     */
  public static void init (String applicationID) {

                        // The ID must be stored before the directories are created, since
                        // getWorkDir reads appID; a null applicationID throws a
                        // NullPointerException here.
                        appID = new String(applicationID);

          createAppDirectories();
        // Runs after createAppDirectories, so the log directory has already been created when
        // UtilLog is given its paths.
        redirectStderr(getLogPath(), getLogBakPath());
    }

  public static String getKnownUsersPath () {
    // Rooted at app.home rather than the work directory, giving <app.home>/etc/users.txt; if
    // app.home is unset, constructing the StringBuffer from null throws.
    StringBuffer sb = new StringBuffer (System.getProperty("app.home"));
    sb.append(AppDefs.fileSeparator);
    sb.append("etc");
    sb.append(AppDefs.fileSeparator);
    sb.append(KNOWN_USERS_FILE);
    return sb.toString();
  }


    /**
     * Returns the path of the backup log file in the log directory.
     */
    public static String getLogBakPath () {
        String fileSeparator = System.getProperty ("file.separator");
        StringBuffer sb = new StringBuffer(getLogDir()).append(fileSeparator);
        String path = sb.append("applog.bak").toString();
        return path;
    }

  public static String getLogDir () {
        String fileSeparator = System.getProperty ("file.separator");
        // For example, a work directory of /home/u/.XES/ACT gives the log directory
        // /home/u/.XES/ACT/log.
        StringBuffer sb = new StringBuffer(getWorkDir()).append(fileSeparator);
        String dir = sb.append("log").toString();

        return dir;
  }


    /**
     * Returns the path of the log file in the log directory.
     */
    public static String getLogPath () {
        String fileSeparator = System.getProperty ("file.separator");
        StringBuffer sb = new StringBuffer(getLogDir()).append(fileSeparator);
        String path = sb.append("app.log").toString();
        return path;
    }

    /**
     * Returns the path of the current user's properties file in the work directory.
     */
    public static String getUserPropertyPath() {

        String fileSeparator = System.getProperty ("file.separator");
        String userName = System.getProperty ("user.name");
        StringBuffer sb = new StringBuffer(getWorkDir()).append(fileSeparator);
        // The file is named after the login, so user.name u gives <work dir>/u.properties.
        String path = sb.append(userName).append(".properties").toString();

        return path;
    }

  public static String getDeviceMgrFilePath () {

    StringBuffer sb = new StringBuffer(getWorkDir());
    sb.append(AppDefs.fileSeparator);
    String path = sb.append(DEVICE_MGR_FILE).toString();
    return path;
  }

   public static String getPersistenceFilePath (String filename) {

        StringBuffer sb = new StringBuffer(getWorkDir());
        sb.append(AppDefs.fileSeparator);
        // filename is not checked; a null name makes the path end in the text "null".
        String path = sb.append(filename).toString();

        return path;
    }

  public static String getDrtFilePath () {

    StringBuffer sb = new StringBuffer(getWorkDir());
    sb.append(AppDefs.fileSeparator);
    String path = sb.append(DRT_FILE).toString();
    return path;
  }



    /**
     * Returns the application work directory.
     * <br>On windows: &lt;user.home&gt;/XES/&lt;appID&gt;/&lt;user.name&gt;
     * <br>Elsewhere: &lt;user.home&gt;/.XES/&lt;appID&gt;
     * <br>If no application ID was set, the "app.appID" property is used,
     * falling back to "ACT".
     */
    public static String getWorkDir () {

        String dir     = null;
        String userHome = System.getProperty("user.home");
        String userName = System.getProperty ("user.name");
        String fileSeparator = System.getProperty ("file.separator");
        StringBuffer sb = new StringBuffer(userHome);

        // The fallbacks are stored into appID, so every later call reuses the first resolved
        // value.
        if (appID == null)
          appID= System.getProperty ("app.appID");

        if (appID == null)
          appID= "ACT";

        if (System.getProperty("os.name").indexOf ("Windows") != -1) {

            // A separator is added only when user.home lacks a trailing one, so no doubled
            // separator appears.
            sb.append (userHome.endsWith (fileSeparator) ? "" : fileSeparator);
            sb.append("XES").append(fileSeparator).append(appID);
            dir = sb.append(fileSeparator).append(userName).toString();
        } else {
            sb.append (userHome.endsWith (fileSeparator) ? "" : fileSeparator);
            sb.append(".XES").append(fileSeparator).append(appID);
            dir = sb.toString();
        }

        return dir;
    }



    /**
     * Check for the existence of the work directory and the log
     * directory.  If non-existent, create them.
     */
    private static void createAppDirectories () {
        // Checked parent first, so a problem with the home directory is reported for the home
        // directory itself rather than for the work directory below it.
        validateDirectory (System.getProperty("user.home"));
        validateDirectory (getWorkDir());
        validateDirectory (getLogDir());
    }


    /**
     * Creates the directory if needed and fails fatally if it is not a
     * writable directory.
     */
    private static void validateDirectory(String dirName) {
        // sb starts with the directory name, so each error message reads "<dirName>: ...".
        StringBuffer sb = new StringBuffer(dirName);
        File dir = new File(dirName);
        if (!dir.exists ()) {
            // mkdirs also creates missing parents; a failure is logged with this class's revision
            // string and then raises an Error carrying AppException.FATALERRMSG.
            if (!dir.mkdirs()) {
                AppException appException = new AppException(sb.append (": could not be created").toString(),
                                                             AppException.UNRECOVERABLE);
                appException.logStackTrace (SOURCE_CODE_VERSION);
                throw new Error (AppException.FATALERRMSG);
            } else if ( System.getProperty("app.spew") != null) {
                System.out.println ("Created: " + dirName);
            }
        }

        // Runs even after a successful mkdirs, and catches an existing regular file that has the
        // directory's name.
        if (!dir.isDirectory ()) {
            AppException appException = new AppException (sb.append (": is not a directory").toString(),
                                                                    AppException.UNRECOVERABLE);
            appException.logStackTrace (SOURCE_CODE_VERSION);
            throw new Error (AppException.FATALERRMSG);
        }

        // A directory that exists but cannot be written is fatal in the same way as the two checks
        // above.
        if (!dir.canWrite()) {
            AppException appException = new AppException (sb.append (": is write protected").toString(),
                                                                    AppException.UNRECOVERABLE);
            appException.logStackTrace (SOURCE_CODE_VERSION);
            throw new Error (AppException.FATALERRMSG);
        }
    } // validateDirectory()


    /**
     * Sets up logging to the given log and backup files; with no file
     * names, logging goes to stderr only.
     */
    private static void redirectStderr(String logFname, String bakFname) {

        // File logging is skipped only when both names are null; init always passes two non-null
        // paths.
        if ((logFname == null) && (bakFname == null)){

            if (System.getProperty("app.spew") != null)
                System.out.println("Logging to stderr only");

            // no logging to file
            return;
        }  else if (System.getProperty("app.spew") != null) {

            System.out.println("log file name: " + logFname );
            System.out.println("bak file name: " + bakFname );
        }

        // If only one name is null, UtilLog is still created with both names as given.
        log = new UtilLog( logFname, bakFname );

    } //  redirectStderr()
}
