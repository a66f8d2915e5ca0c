/*
 * Writes the sections and keyword-value pairs of a TaggedKeyword to a plain text file, and reads
 * such a file back into a TaggedKeyword. Saving runs save, then saveTimestamp, then saveBySection,
 * which calls saveKeyValuePairs for each section. All of these share the saveStream and
 * taggedKeyword fields that save sets. Loading reads the file line by line and removes whitespace
 * next to '='. It calls handleSectionName to create and select each section, then passes the pairs
 * that follow to setText.
 */
package xes.javalib.persistence;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * The TaggedKeywordIO class provides methods for saving and loading name-value
 * pairs in TaggedKeyword objects.
 *
 * Each Name-Value pair associated with a given TaggedKeyword object may be
 * stored in a disk file, and can be read back into the TaggedKeyword object
 * at a later time.
 *
 * File Format
 *
 * The file begins with a timestamp comment.
 * Lines starting with '#' or ';' are comments.
 *
 * Each section begins with a section header:
 * <BR> [MySection]
 *
 * Then all of the keyword name value pairs within a section follow.
 * Name-Value pairs are separated by an '=' as in... specialName=specialValue
 *
 * The name cannot contain = characters.
 * The value can contain =.
 * Spaces and tabs next to the '=' and at the ends of a line are removed.
 *
 * Note that this is really simple stuff.
 * There are no default values.
 * There are no hierarchical relationships between sections.
 *
 */

public class TaggedKeywordIO implements AppDefs {
	/**
	 * Contains version information.
	 */
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

	private TaggedKeyword taggedKeyword; //! a convenience for passing it around
	private File saveFile;
	private File loadFile;
	/**
	 * Open only during save and set back to null once closed, so a non-null value here is a
	 * stream whose close failed.
	 */
	private BufferedOutputStream saveStream;
    /**
     * Load state: sectionName is the section most recently selected by handleSectionName, and
     * keywordName and keywordValue hold the pair parsed from the current line.
     */
    private String sectionName = null;
    private String keywordName = null;
	private String keywordValue = null;

	public TaggedKeywordIO() {};

	/**
	 * Save a TaggedKeyword object to a file
	 */
	public void save(String fname, TaggedKeyword tkwd) throws AppException {

		taggedKeyword = tkwd;

		saveFile = new File(fname);
		try {
			// FileOutputStream replaces any existing file of this name; if opening fails, the
			// failure is reported as an AppException and nothing is written.
			saveStream = new BufferedOutputStream(new FileOutputStream(saveFile));
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			throw new AppException(UtilI18N.getText("Msg.Tk.CouldNotOpen",
									new String[] {fname}), AppException.ERROR);
		}

		// The timestamp goes first so the file starts with a comment line, which load skips.
		try {
			saveTimestamp();
			saveBySection();  //! writes all sections and all keyword-value pairs.
		} catch (AppException ae) {
			// A failed write still releases the file.
			try {
				saveStream.close();
			} catch (IOException e) {
			}
			saveStream = null;
			throw ae;
		}
		try {
			saveStream.close();
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			throw new AppException(UtilI18N.getText("Msg.Tk.CouldNotClose",
									new String[] {fname}), AppException.UNRECOVERABLE);
		}
		// Clearing the field tells finalize that there is no stream left to close.
		saveStream = null;
	}

	/**
	 * Writes a brief comment to the output.
	 */
	private void saveTimestamp() throws AppException {
	    String lineSeparator = System.getProperty("line.separator");
		long gmt = System.currentTimeMillis();
		// Date and Time wrap the same millisecond value; MessageFormat renders argument 1 as a
		// time and argument 0 as a date in the default locale, and a blank line follows.
		Object[] timeStamp = {new Date(gmt), new Time(gmt)};
		String outbuf = MessageFormat.format("# File saved at {1, time} on {0, date}",
									timeStamp) + (lineSeparator + lineSeparator);
		try {
			saveStream.write(outbuf.getBytes());
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			throw new AppException(UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[] {saveFile.getName()}), AppException.UNRECOVERABLE);
		}
	}

	/**
	 * This is the main method for saving sections.
	 * All of the existing sections are written along with all
	 * of their keyword value pairs.
	 */
	private void saveBySection() throws AppException {
	    String lineSeparator = System.getProperty("line.separator");
	    Enumeration sectionNames;
	    String sectionName;
		try {
			sectionNames = taggedKeyword.getSectionNames();
			while (sectionNames.hasMoreElements()) {
				sectionName = (String)sectionNames.nextElement();
				saveStream.write(lineSeparator.getBytes(), 0, lineSeparator.length());  // blank line between sections
		    	// A section named Net is written as the line [Net], which load recognizes because
		    	// the trimmed line starts with '[' and ends with ']'.
		    	saveStream.write("[".getBytes(), 0, 1);
		    	saveStream.write(sectionName.getBytes());
			    saveStream.write("]".getBytes(), 0, 1);
			    saveStream.write(lineSeparator.getBytes(), 0, lineSeparator.length());

			    saveKeyValuePairs(sectionName);  // write all the keyValue pairs with in this section.
			}
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			throw new AppException(UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[] {saveFile.getName()}), AppException.UNRECOVERABLE);
		}
	}
	/**
	 * Writes all keyword-value pairs associated with a section.
	 */
	public void saveKeyValuePairs(String sectionName)
																throws AppException {
	    String lineSeparator = System.getProperty("line.separator");
		Enumeration keywordNames;
		String keywordName;
		String keywordValue;
	    StringBuffer sb;
	    String outbuf;
		try {
			// Selecting the section first makes getKeywordNames and getText work on it, and the
			// section stays selected after return. The output goes to saveStream, so this relies
			// on save having opened it.
			taggedKeyword.selectSection(sectionName);
			keywordNames = taggedKeyword.getKeywordNames();
			while (keywordNames.hasMoreElements()) {
				keywordName = (String)keywordNames.nextElement();
				keywordValue = taggedKeyword.getText(keywordName);
				// A pair whose name is width and value is 10 is written as width=10 plus the line
				// separator. A null value is written as nothing after '=', which load reads back
				// as null.
				sb = new StringBuffer(keywordName);
				sb.append("=");
				if (keywordValue != null) sb.append(keywordValue);
				outbuf = sb.append(lineSeparator).toString();
				saveStream.write(outbuf.getBytes());
			}
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			throw new AppException(UtilI18N.getText("Msg.Tk.CouldNotWrite", new String[] {saveFile.getName()}), AppException.UNRECOVERABLE);
		}
	}

	/**
	 * Reads a TaggedKeyword object from a file.
	 */
	public void load(String fname, TaggedKeyword tkwd) throws AppException {
		// Counts every physical line, comments included, so the number in an unrecognized-syntax
		// message matches the line in the file.
		long lineno = 0;
		BufferedReader loadReader = null;
		String line;
		StringBuffer tmp = null;
		// One-character strings and the four two-character patterns used to strip spaces and tabs
		// on either side of '='.
		String spcStr = new StringBuffer().append(' ').toString();
		String tabStr = new StringBuffer().append('\t').toString();
		String eqlSpc = "=" + spcStr;
		String eqlTab = "=" + tabStr;
		String spcEql = spcStr + "=";
		String tabEql = tabStr + "=";
		int index = 0;

		taggedKeyword = tkwd;
		sectionName = null;

		loadFile = new File(fname);

		try {
			loadReader = new BufferedReader(new FileReader(loadFile));
			while ( (line = loadReader.readLine()) != null) {
				++lineno;

				// Comment markers are checked before trimming, so only a '#' or ';' in the first
				// column marks a comment.
				if (line.startsWith("#") || line.startsWith(";")) {  // process and ignore
					continue;
				}

			// remove white space
				// leading and trailing white space.
				tmp = new StringBuffer(line.trim());

				// Each pass deletes one space or tab next to '=' and repeats until none is left.
				// Example: "key  =\t v" first loses the tab and space after '=' (giving "key  =v"),
				// then both spaces before it, giving "key=v". Spaces inside a name or value, away
				// from '=', are kept.
				while ((index = tmp.toString().indexOf(eqlSpc)) != -1
						|| (index = tmp.toString().indexOf(eqlTab)) != -1) {
					tmp.deleteCharAt(index + 1);
				}
				while ((index = tmp.toString().indexOf(spcEql)) != -1
						|| (index = tmp.toString().indexOf(tabEql)) != -1) {
					tmp.deleteCharAt(index);
				}
				while ( tmp.toString().endsWith(spcStr)) {
					tmp.deleteCharAt(tmp.toString().length() - 1);
				}
				while ( tmp.toString().startsWith(spcStr)) {
					tmp.deleteCharAt(0);
				}
				while ( tmp.toString().endsWith(tabStr)) {
					tmp.deleteCharAt(tmp.toString().length() - 1);
				}
				while ( tmp.toString().startsWith(tabStr)) {
					tmp.deleteCharAt(0);
				}
				line = tmp.toString();
				// skip blank lines.
				if (line.length() == 0) {
					continue;
				}

				// Whitespace around '=' is already removed at this point, so a header written as
				// [a = b] becomes section a=b.
				if (line.startsWith("[") && line.endsWith("]")) {
					handleSectionName(line);
					continue;
				}
				// Create a default section at the beginning of each file.
				// though this file might not specify a section.
				// It still might have some keywords ... so we'll need a section for them.
				if (sectionName == null) {
					// Pairs that appear before any header go into a section created here.
					// handleSectionName keeps the argument "[]" unchanged, so the name of that
					// section is the two characters [].
					handleSectionName("[]");
				}
			// If we get here then the present line is either a keyword=value pair
			// or is not recognized.
				StringTokenizer st = new StringTokenizer(line, "=");
		 		int tokenCount = st.countTokens();
		 		if (tokenCount < 1) {
					throw new AppException(UtilI18N.getText("Msg.Tk.UnrecognizedSyntax",
														new String[] {String.valueOf(lineno), loadFile.getName()}),
										AppException.UNRECOVERABLE);
				} else {
					keywordName = st.nextToken();   // create the keyword name
					// The value is all that follows the '=' after the name, so '=' signs at its
					// ends or next to each other stay.
					index = line.indexOf('=', line.indexOf(keywordName)) + 1;
					if (index > 0 && index < line.length()) {
						keywordValue = line.substring(index);   // create the keyword value
					} else {
						keywordValue = null;
					}
				}
				// setText stores the pair in whichever section handleSectionName selected last.
				taggedKeyword.setText(keywordName, keywordValue);
			}
			loadReader.close();
		} catch (IOException e) {
			System.err.println("IOException");
			System.err.println("Reason: " + e.getMessage());
			// Only IOException is wrapped here; the AppException for bad syntax propagates
			// directly to the caller.
			AppException ae = new AppException(AppException.UNRECOVERABLE);
			ae.appendMsg(UtilI18N.getText("Msg.IOerror"));
			ae.appendMsg(UtilI18N.getText("FileName", new String[] {loadFile.getName()}));
			throw ae;
		} finally {
			// Closes the file on every way out, a syntax error included; closing again is harmless.
			if (loadReader != null) {
				try {
					loadReader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Drops the first and last characters, which load has already checked to be the brackets, so
	 * [Net] becomes Net. The section is created and then selected, so the pairs that follow land
	 * in it.
	 */
	private void handleSectionName(String sectionName) throws AppException {
		// a very trivial solution to chopping off the []'s
		if (!sectionName.equals("[]")) {
			sectionName = sectionName.substring(1);
			sectionName = sectionName.substring(0, sectionName.length() - 1);
		}
		this.sectionName = sectionName;
		taggedKeyword.createSection(this.sectionName);
		taggedKeyword.selectSection(this.sectionName);
	}


	/**
	 * Closes a stream left open when save failed between opening and closing it; any error from
	 * close is ignored.
	 */
	protected void finalize() {
		if (saveStream != null) {
			try {
				saveStream.close();
			} catch (IOException e) {
			}
		}
	};

}
