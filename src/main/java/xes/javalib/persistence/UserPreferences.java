/*
 * Keeps the user's working directories in static fields and writes them back to the user property
 * file. init asks UtilProperties to load that file, then reads each value from system properties.
 * A missing value, or the text "null", is replaced by the current user.dir, or by the default
 * finisher directory for finDir; workspace gets no default and stays null. Each getter runs init
 * while nothing is loaded yet, the setters change only the in-memory value, and save writes all six
 * fields as key=value lines.
 */
package xes.javalib.persistence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import xes.javalib.error.AppException;
import xes.javalib.util.AppInit;

/**
 * Holds the user's directory preferences, which are loaded from and
 * saved to the user property file.
 *
 */
public class UserPreferences implements AppDefs {
/**
 * Contains version information.
 */
private static final String version = "$Revision: 1.3 $";

	/**
	 * A property holding this string is treated as unset.
	 */
	private static final String NULL_PROPERTY_VALUE = "null";
	/**
	 * Cached values, null until init runs; after that they change only through init and the
	 * setters.
	 */
	private static String desktopDir;
	private static String docsetDir;
	private static String dptDir;
	private static String pdlDir;
	private static String finDir;
	private static String workspace;

	public static String getOwner() {
		return AppDefs.userName;
	}

	/**
	 * Builds a path under app.home that ends with a separator. With app.home set to /opt/app on a
	 * Unix system, it returns /opt/app/etc/finisher/.
	 */
	public static StringBuffer getDefaultFinDir() {
		StringBuffer buf = new StringBuffer(System.getProperty("app.home"));
		buf.append(File.separator)
		   .append("etc")
		   .append(File.separator)
		   .append("finisher")
		   .append(File.separator);
		return buf;
	}

	public static void init() {
		// A load failure is only reported on stderr; init then goes on with whatever system
		// properties exist, so the defaults below still apply.
		try {
			UtilProperties.loadProps(AppInit.getUserPropertyPath());
		} catch (AppException e) {
			System.err.println("Failed to load user preferences");
			System.err.println("  File: " + AppInit.getUserPropertyPath());
		}
		desktopDir = System.getProperty("app.DesktopDir");
		docsetDir = System.getProperty("app.DocSetDir");
		dptDir = System.getProperty("app.UserDocPrintTicketDir");
		pdlDir = System.getProperty("app.PDLfileDir");
		finDir = System.getProperty("app.FinDir");

		// user.dir, the JVM's current working directory, is the fallback for the four folder
		// entries below.
		String userDir = System.getProperty("user.dir");

		//--- now we go through and correct entries where the entry is unset
		//--- these entries are effectively being defaulted.
		if (desktopDir == null || desktopDir.equals(NULL_PROPERTY_VALUE))
			desktopDir = userDir;
		if (docsetDir == null || docsetDir.equals(NULL_PROPERTY_VALUE))
			docsetDir = userDir;
		if (dptDir == null || dptDir.equals(NULL_PROPERTY_VALUE))
			dptDir = userDir;
		if (pdlDir == null || pdlDir.equals(NULL_PROPERTY_VALUE))
			pdlDir = userDir;
		if (finDir == null || finDir.equals(NULL_PROPERTY_VALUE))
			finDir = getDefaultFinDir().toString();

		// Workspace gets no default; the text null that save writes for it reads back as unset.
		workspace = System.getProperty("app.Workspace");
		if (workspace != null && workspace.equals(NULL_PROPERTY_VALUE))
			workspace = null;
	}

	public static String getDesktopDir() {
		if (desktopDir == null) init();
		return desktopDir;
	}
	public static String getDocSetDir() {
		if (docsetDir == null) init();
		return docsetDir;
	}
	public static String getDPTdir() {
		if (dptDir == null) init();
		return dptDir;
	}
	public static String getPDLdir() {
		if (pdlDir == null) init();
		return pdlDir;
	}
	public static String getFinDir() {
		if (finDir == null) init();
		return finDir;
	}
	public static String getWorkspace() {
		// An unset workspace stays null after init, so init runs only while the directories are
		// not loaded either, and values set since then are kept.
		if (workspace == null && desktopDir == null) init();
		return workspace;
	}

	public static void setDesktopDir(String dir) {
		desktopDir = dir;
	}
	public static void setDocSetDir(String dir) {
		docsetDir = dir;
	}
	public static void setDPTdir(String dir) {
		dptDir = dir;
	}
	public static void setPDLdir(String dir) {
		pdlDir = dir;
	}
	public static void setFinDir(String dir) {
		finDir = dir;
	}
	public static void setWorkspace(String ws) {
		workspace = ws;
	}

	public synchronized static void save() throws AppException {
		// Replaces the whole user property file with exactly these six entries. A null field is
		// written as the text null, which init maps back to its default for the directory entries
		// and to null for the workspace.
		File propFile = new File(AppInit.getUserPropertyPath());

		FileOutputStream outStream = null;
		try {
			outStream = new FileOutputStream(propFile);
			String iobuf = "app.DesktopDir=" + desktopDir + AppDefs.lineSeparator;
			// Each line passes through handleFileSeparator before it is written, so backslashes in
			// Windows paths are doubled.
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			iobuf = "app.DocSetDir=" + docsetDir + AppDefs.lineSeparator;
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			iobuf = "app.UserDocPrintTicketDir=" + dptDir + AppDefs.lineSeparator;
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			iobuf = "app.PDLfileDir=" + pdlDir + AppDefs.lineSeparator;
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			iobuf = "app.FinDir=" + finDir + AppDefs.lineSeparator;
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			iobuf = "app.Workspace=" + workspace + AppDefs.lineSeparator;
			iobuf = handleFileSeparator(iobuf);
			outStream.write(iobuf.getBytes());

			outStream.close();
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			// A write that failed still releases the file.
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException ce) {
				}
			}
			// Any IOException, whether from opening or from writing, becomes one AppException that
			// names the property file path.
			AppException ae = new AppException(AppException.ERROR);
			ae.appendMsg("Could not save properties file:");
			ae.appendMsg(AppInit.getUserPropertyPath());
			throw ae;
		}
	}

  /**
   * Insure that the path is correctly formed for the environment.
   * ie. On PCs all backslashes must be doubled.  So if the original path was...
   *
   *    C:\xxx\yyy\zzz.java
   *
   * It needs to be written to the file like...
   *
   *    C:\\xxx\\yyy\\zzz.java
   */
  private static String handleFileSeparator(String oldString) {
  	// Copies the string and adds a second backslash after each backslash, but only when the
  	// platform file separator is a backslash; otherwise, or for an empty string, the input is
  	// returned as is. Example: app.FinDir=C:\a\b becomes app.FinDir=C:\\a\\b.
  	String newString = "";
  	if (oldString.length() > 0 && AppDefs.fileSeparator.equals("\\") ) {

  		char c = oldString.charAt(0);
  		newString = (new Character(c)).toString();
  		if (c == '\\') {
  			newString += '\\';
  		}

 		for (int i = 1; i < oldString.length(); i++) {
			c = oldString.charAt(i);
 			newString += c;
 			if (c == '\\') {
 				newString += '\\';
 			}
		}

  	} else {
 		newString = oldString;
  	}

  	return newString;
  }

}
