/*
 * File chooser built on JFileChooser. It installs localized UIManager strings and is shown either
 * as a modal dialog or inside a centred non-modal JDialog. Path helpers collapse "dir/.." segments
 * and can append an extension. In save mode, approveSelection asks before overwriting an existing
 * file. The action field records the last outcome. The container field links the chooser to its
 * non-modal dialog so approve and cancel can close it, and isPersistent makes approve fire an
 * action event instead of closing. The UIManager changes are global and affect other choosers too.
 */
package xes.javalib.window;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

// ===================================================================
/**
 * <p>Title: FileChooser - A wrapper for JFileChooser that simplifies the
 * use by using FileChooserFilter.  Adds methods to get the directory or
 * filename only,<br>
 * or to append an extension.  User is not concerned about pre-existing
 * files, just the name they wish to use. <br>
 * <p> Creating a non-modal dialog positions the JDialog in the center of
 * your Frame. </p>
 *
 * @see javax.swing.JFileChooser
 */
// ===================================================================
public class FileChooser extends JFileChooser
{

/***/
private static final String SOURCE_CODE_VERSION =
      "$Revision: 1.3 $";

// =============================PRIVATE VARS==========================
private String saveExtension;
/**
 * When true, approveSelection leaves the dialog open and fires an "ApproveSelection" action event
 * for listeners to handle.
 */
private boolean isPersistent;
/**
 * Result of the last showDialog, or CANCEL_OPTION once cancelSelection has run.
 */
private int action;
/**
 * Holds only the most recently created filter, though every filter built in the constructor is
 * added to the chooser.
 */
private FileChooserFilter filter;
/**
 * Stays null until showNonModalDialog runs. While it is set, approve and cancel dispose the
 * dialog.
 */
private NonModalContainer container;

// =============================CONSTRUCTORS=========================
/**
 * Constructor, assigns string literals to JFileChooser.
 *
 */
// ********************************************************************
public FileChooser()
{
	// The no-argument form only installs the localized UI strings.
	resetFactoryDefaults();
}


/**
 * Constructor.  Loads extensions and descriptions into filters, sets
 * the dialog title and type.<br>
 *
 * @param title Title for the FileChooser Dialog
 * @param dir Initial directory, current directory is default.
 * @param extension A String array of extensions for the filters.
 * @param description A String array of descriptions for the filters.
 * @param mode JFileChooser.OPEN_DIALOG, JFileChooser.SAVE_DIALOG, etc.<br>
 *             Should use the appropriate action which will default
 *             approveSelection() and cancelSelection actions.
 * @param isPersistent  Does the user have to specifically get rid of this?
 *
 * @see FileChooserFilter
 */
// ********************************************************************
public FileChooser(String title, String dir, String [] extension,
		   String [] description, int mode, boolean isPersistent)
{

	this.isPersistent = isPersistent;

	// file chooser apparently must be a directory so check if directory
	// HACK:  use current directory.
	if ( dir != null )
	{
		// If the path is neither a directory nor a path whose parent is a directory, the working
		// directory is used. A file path with an existing parent is passed on as given, and
		// JFileChooser then opens in that file's parent.
		File f = new File( dir );
		if ( !f.isDirectory() && ( f.getParent() == null ||
                ! new File( f.getParent() ).isDirectory() ) )
		{
			setCurrentDirectory( new File(
					System.getProperty("user.dir") ) );
		}
		else
			setCurrentDirectory( f );
	}
	// The dialog type decides whether approveSelection prompts for overwrite (SAVE_DIALOG) and
	// whether getFullPath appends an extension to existing files (OPEN_DIALOG).
	setDialogType( mode );

	setDialogTitle( title );

	// assign extensions to filters (if necessary)
	if ( extension != null )
		for (int i=0; i<extension.length; i++)
		{
			// description is indexed alongside extension, so it needs at least as many entries.
			// Each extension gets its own filter.
			filter = new FileChooserFilter(new String[] {extension[i]},
						       description[i]);
			addChoosableFileFilter(filter);
		}
	// Runs last and calls updateUI, so the localized strings and the unhidden-file setting apply
	// to the configured chooser.
	resetFactoryDefaults();

} // end FileChooser(())


// *****************************PUBLIC METHODS*************************
/**
 * Show the file chooser as a modal dialog.
 *
 * @param parent Parent Container to display the dialog (Modal Dialog)
 * @return int as showDialog in JFileChooser returns
 */

public int showDialog(Component parent)
{
	// A null approve-button text leaves JFileChooser's own text for the current dialog type. The
	// result is kept for getAction.
	action = super.showDialog(parent, null);
	return action;
}

// ********************************************************************
/**
 * Show the FileChooser in a non-modal dialog.  The dialog is centered
 * by default.<br>
 * NOTE: non-modal dialogs will still hijack the screen from other
 * windows but displays a separate dialog window that can be moved.<br>
 * The action events (CancelSelection() and ApproveSelection())
 * should be handled by creating an inner class in the parent.
 *
 * @param parent Parent Frame to display the dialog.
 */
// ********************************************************************
public void showNonModalDialog(Frame parent)
{
	// A new dialog is built on each call. The chooser goes into its panel, and show packs the
	// dialog and centres it on the parent.
	container = new NonModalContainer(parent, getDialogTitle());
	container.add(this);	// add FileChooser to container
	container.show();	// displays and addNotify()

} // end showNonModalDialog()



// ********************************************************************
/**
 * Approve the selection and close the dialog box.  Use super's
 * approveSelection() if a modal dialog, close the container if
 * non-modal dialog.
 */
// ********************************************************************
public void approveSelection()
{
	// prompt for overwrite a file if the caller specified
	// JFileChooser.SAVE_DIALOG
	if (getDialogType() == JFileChooser.SAVE_DIALOG )
	{
		// Answers follow confirmOverwrite: YES proceeds, NO returns and leaves the chooser open for
		// another name, and CANCEL cancels the whole selection.
		int answer = confirmOverwrite();
		if ( answer == SwingAlert.CANCEL )
		{
			cancelSelection();
			return;
		}
		else if ( answer == SwingAlert.NO )
			return;
	}

	// A non-persistent chooser closes any non-modal dialog and then lets JFileChooser finish the
	// approval. A persistent one stays open and leaves closing to its listeners.
	if ( !isPersistent )
	{
		if ( container != null )
			container.done();
		super.approveSelection();
	}
	else
		// Let the parent handle the approveSelection() action.
		fireActionPerformed("ApproveSelection");
}

// ********************************************************************
/**
 * Cancel the selection and close the dialog box.  Use super's
 * cancelSelection() if a modal dialog, close the container if
 * non-modal dialog.
 */
// ********************************************************************
public void cancelSelection()
{
	// Set before the superclass call so getAction reports a cancel from any route, including the
	// window-close handler.
	action = JFileChooser.CANCEL_OPTION;	// give return value to action
	super.cancelSelection();
	// The non-modal dialog, if any, is hidden and disposed after the cancel event.
	if ( container != null )
		container.done();
}

// ********************************************************************
/**
 * getter for action
 * @return int as returned by showDialog() in JFileChooser
 * @see JFileChooser
 */
// ********************************************************************
public int getAction()
{
	return action;
}


// ********************************************************************
/**
 * Overrides JFileChooser getSelectedFile() to take .. out of the
 * directory names by removing the directory preceding each ..
 * (ex. c:\w95wg\..\SEQ\ChunkStd.seq will return c:\SEQ\ChunkStd.seq).
 *
 * @return a File as with getSelectedFile()
 * @see JFileChooser#getSelectedFile()
 */
// ********************************************************************
public File getSelectedFile()
{
	// Collapses each "dir/.." pair by cutting from the separator before dir through the ".." and
	// its separator. With separator "\" and "c:\w95wg\..\SEQ\ChunkStd.seq", the ".." key starts at
	// index 8 and the separator before it is at 2, giving "c:\" plus "SEQ\ChunkStd.seq".
	File file = super.getSelectedFile();
	if ( file == null )
		return null;
	String fullPath = file.getAbsolutePath();
	if ( fullPath == null )
		return null;

	StringBuffer sb;
	String fileSeparator = System.getProperty("file.separator");
	sb = new StringBuffer(fileSeparator);
	sb.append("..").append(fileSeparator);

	String key = sb.toString();
	char [] ch  = fileSeparator.toCharArray();
	// Only the first character of the separator is used, as the int argument of lastIndexOf.
	int  fs = ch[0];

	int upIdx = fullPath.indexOf(key);
	while ( upIdx != -1 )
	{
		int fsIdx = fullPath.lastIndexOf(fs,upIdx-1);
		// With no separator before the "..", the loop stops and the rest of the path stays as it
		// is.
		if ( fsIdx == -1 )
			break;
		// True only when the path ends with the key. "c:\a\b\..\" becomes "c:\a", since the
		// separator before "b" is at index 4.
		if ( upIdx + 4 > fullPath.length()-1 )
		{
			// the directory structure up before the '..'
			// is the complete user specification.
			fullPath = fullPath.substring(0,fsIdx);
		}
		else
		{
			fullPath = fullPath.substring(0,fsIdx+1).concat(
				fullPath.substring(upIdx+4) );
		}
		// Searches again from the start, so each pass removes one ".." until none remain.
		upIdx = fullPath.indexOf(key);
	}
	return new File( fullPath );
}

// ********************************************************************
/**
 * Gets a list of all files selected by the user,
 * @return an array of File objects representing the files selected.
 */
// ********************************************************************

public File[] getSelectedFiles()
{
	// getSelectedValues from the JList returns directory file entries
	// along with the selected file entries.  Must sort out the files.

	// the JList in the JFileChooser is found below its 4th component.
	Container c1 = (Container) getComponent(3);
	// Relies on the chooser's component layout: it starts from the fourth child and descends
	// through each container's first child until a JList is found.
	JList list = null;

	// scroll through until the FileList is found, or a container has no child to descend to
	while ( c1 != null && c1.getComponentCount() > 0 )
	{
		Container c = (Container) c1.getComponent(0);
		if ( c instanceof JList )
		{
			list = (JList) c;
			break;
		}
		c1 = c;
	}
	if ( list == null )
		return null;

	// Only entries that are File objects and not directories are kept. The array is then
	// trimmed, so 3 selected entries holding 2 files give an array of length 2.
	Object [] entries = list.getSelectedValues();
	File [] files = new File[entries.length];

	int j=0;	// counter for file count
	for ( int k=0; k<entries.length; k++)
		if ( entries[k] instanceof File && !((File)entries[k]).isDirectory() )
			files[j++] = (File)entries[k];
	if ( j < files.length )
	{
		// drop the unused slots
		File [] found = new File[j];
		System.arraycopy(files, 0, found, 0, j);
		files = found;
	}
	return files;
}

// ********************************************************************
/**
 * Gets the filename, if appropriate.
 * @return String representing the filename
 */
// ********************************************************************

public String getFileName()
{
	// Uses the overridden getSelectedFile, so the name comes from the path after ".." collapsing.
	File f = getSelectedFile();
	if (f==null)
		return null;
	return f.getName();
}

// ********************************************************************
/**
 * Returns a filename with the specified extension included.
 * If the filename does not have an extension, it is added.<br>
 * @return String representing the filename, with extension
 */
// ********************************************************************

public String getFileName(String extension)
{
	// Returns the plain name or the name plus extension. For example, "report" with "txt" becomes
	// "report.txt", unless getFullPath decides not to add the extension.
	String fname = getFileName();
	if ( fname == null )
		return null;

	// if specified extension = null, return the simple filename
	if ( extension == null )
		return fname;

	// if the name already has the extension, dot included, return the name
	if ( extension.startsWith(".") && fname.endsWith(extension) )
		return fname;

	// add dot, if necessary
	if ( !extension.startsWith(".") )
		extension = (new StringBuffer(".")).append(extension).
				toString();
	if ( fname.endsWith(extension) )
		return fname;

	// check if the full path gets the extension
	String fullPath = getFullPath(extension);
	if ( fullPath == null )
		return null;
	// Takes its decision from getFullPath so name and path agree. An existing file in an open
	// dialog keeps its bare name.
	if ( !fullPath.endsWith(extension) )
		return fname;

	fname = fname.concat(extension);
	return fname;
}
// ********************************************************************
/**
 * Gets the directory (without the filename), if appropriate.
 * @return path to directory, without the filename.
 */
// ********************************************************************

public String getDirName()
{
	if ( getSelectedFile() == null )
		return null;
	// The parent is taken from the collapsed path, so any ".." segments are already resolved.
	return getSelectedFile().getParent();
}

// ********************************************************************
/**
 * Gets the full path + filename for a selected file.
 * @return path to directory + filename
 */
// ********************************************************************
public String getFullPath()
{
	if ( getSelectedFile() == null )
		return null;
	return getSelectedFile().getAbsolutePath();
}


// ********************************************************************
/**
 * Gets the full path + filename for a selected file.<br>
 * The extension is automatically added if it does not already exist.<br>
 * If opening an existing file, the extension is not added to the
 * fullpath.
 *
 * @param extension The file extension for the selected file.  If this
 * is null the, the fullpath is the user's spec.
 * @return full path as a String, with extension if apropos.
 */
// ********************************************************************

public String getFullPath(String extension)
{
	String fullPath = getFullPath();
	if (fullPath == null)
		return null;

	// if specified extension = null, return the fullpath
	if ( extension == null )
		return fullPath;

	// if the fullPath already has extension, dot included, return the fullPath
	if ( extension.startsWith(".") && fullPath.endsWith(extension) )
		return fullPath;

	// add dot, if necessary
	if ( !extension.startsWith(".") )
		extension = (new StringBuffer(".")).append( extension).
				toString();
	if ( fullPath.endsWith(extension) )
		return fullPath;

	// an existing file being opened keeps its name
	File file = new File(fullPath);
	// An open dialog on an existing file returns the path exactly as typed. For example, opening
	// an existing "data" returns "data", while saving "data" with "txt" returns "data.txt".
	if ( getDialogType() == JFileChooser.OPEN_DIALOG && file.exists() )
		return fullPath;
	fullPath = fullPath.concat(extension);
	return fullPath;
}

// ********************************************************************
/**
 * Gets the save file extension.  Assumed set after instantiation of
 * the object.  Defaults to null;
 * @return String representing save file extension.
 * @see #setSaveExtension(String extension)
 */
// ********************************************************************
public String getSaveExtension()
{
	return saveExtension;
}

// ********************************************************************
/**
 * Sets the save file extension.  Assumed set after instantiation of
 * the object.
 * @param extension String representing save file extension.
 */
// ********************************************************************
public void setSaveExtension( String extension)
{
	saveExtension = extension;
}

// **********************PRIVATE METHOD*********************************
/**
 * Confirm overwrite of the file.
 * @return int action of the dialog (SwingAlert YES, NO or CANCEL)
 */
// ********************************************************************
private int confirmOverwrite()
{
	// check if the file exists and prompt to overwrite if it does
	// try to append the known extension first if the caller supplied one
	String fullPath;
	// The save extension is appended before the existence test, so "report" is checked as "report"
	// plus that extension.
	if ( saveExtension != null )
		fullPath = getFullPath(saveExtension);
	else
		fullPath = getFullPath();
	// No selection gives CANCEL, which makes approveSelection cancel.
	if ( fullPath == null )
		return SwingAlert.CANCEL;
	File file = new File(fullPath);
	// A file that does not exist needs no prompt, and YES lets the approval continue.
	if ( !file.exists() )
		return SwingAlert.YES;

	// otherwise, prompt for overwrite
	int answer = SwingAlert.showAlert(
		UtilI18N.getText("?.OverwriteFile",
		new Object[]{ fullPath }),
		null, SwingAlert.YES | SwingAlert.NO | SwingAlert.CANCEL, SwingAlert.QUERY);
	// Only the three known answers are passed on. Any other answer raises an Error.
	if ( answer == SwingAlert.YES ||
		answer == SwingAlert.NO ||
		answer == SwingAlert.CANCEL )
		return answer;
	throw new Error( AppException.FATALERRMSG);
}



/**
 * This sets the 'Cancel' button ToolTipText and text.
 * Syntactic sugar around UIManager, which makes these changes
 * for all open 'file choosers'.  It is assumed that only one
 * FileChooser is open at a time.
 */
public void setCancelButtonTextAndToolTip(String cancelText,
		String tooltipText)
{
	// UIManager keys are global, so this changes every chooser built or refreshed afterwards.
	// updateUI applies the change to this one. A later resetFactoryDefaults, run by every
	// constructor, puts the localized defaults back.
	UIManager.put("FileChooser.cancelButtonText",
		cancelText);
	UIManager.put("FileChooser.cancelButtonToolTipText",
		tooltipText);
	updateUI();
}

/**
 * Sets all the FileChooser texts and ToolTipTexts
 * back to default
 */
private void resetFactoryDefaults()
{
	// The accept-all filter text is picked by whether os.name contains "Windows".
	if ( System.getProperty("os.name").indexOf("Windows") != -1 )
		UIManager.put("FileChooser.acceptAllFileFilterText",
		UtilI18N.getText("FileChooser.Windows.acceptAllFileFilterText"));
	else
		UIManager.put("FileChooser.acceptAllFileFilterText",
		UtilI18N.getText("FileChooser.Other.acceptAllFileFilterText"));
	UIManager.put("FileChooser.cancelButtonText",
		UtilI18N.getText("FileChooser.cancelButtonText"));
	UIManager.put("FileChooser.cancelButtonToolTipText",
		UtilI18N.getText("FileChooser.cancelButtonToolTipText"));
	UIManager.put("FileChooser.detailsViewButtonAccessibleName",
		UtilI18N.getText("FileChooser.detailsViewButtonAccessibleName"));
	UIManager.put("FileChooser.detailsViewButtonToolTipText",
		UtilI18N.getText("FileChooser.detailsViewButtonToolTipText"));
	UIManager.put("FileChooser.directoryDescriptionText",
		UtilI18N.getText("FileChooser.directoryDescriptionText"));
	UIManager.put("FileChooser.enterFileNameLabelText",
		UtilI18N.getText("FileChooser.enterFileNameLabelText"));
	UIManager.put("FileChooser.fileDescriptionText",
		UtilI18N.getText("FileChooser.fileDescriptionText"));
	UIManager.put("FileChooser.fileNameLabelText",
		UtilI18N.getText("FileChooser.fileNameLabelText"));
	UIManager.put("FileChooser.filesLabelText",
		UtilI18N.getText("FileChooser.filesLabelText"));
	UIManager.put("FileChooser.filesOfTypeLabelText",
		UtilI18N.getText("FileChooser.filesOfTypeLabelText"));
	UIManager.put("FileChooser.filterLabelText",
		UtilI18N.getText("FileChooser.filterLabelText"));
	UIManager.put("FileChooser.foldersLabelText",
		UtilI18N.getText("FileChooser.foldersLabelText"));
	UIManager.put("FileChooser.helpButtonText",
		UtilI18N.getText("FileChooser.helpButtonText"));
	UIManager.put("FileChooser.helpButtonToolTipText",
		UtilI18N.getText("FileChooser.helpButtonToolTipText"));
	UIManager.put("FileChooser.homeFolderAccessibleName",
		UtilI18N.getText("FileChooser.homeFolderAccessibleName"));
	UIManager.put("FileChooser.homeFolderToolTipText",
		UtilI18N.getText("FileChooser.homeFolderToolTipText"));
	UIManager.put("FileChooser.listViewButtonAccessibleName",
		UtilI18N.getText("FileChooser.listViewButtonAccessibleName"));
	UIManager.put("FileChooser.listViewButtonToolTipText",
		UtilI18N.getText("FileChooser.listViewButtonToolTipText"));
	UIManager.put("FileChooser.lookInLabelText",
		UtilI18N.getText("FileChooser.lookInLabelText"));
	UIManager.put("FileChooser.newFolderAccessibleName",
		UtilI18N.getText("FileChooser.newFolderAccessibleName"));
	UIManager.put("FileChooser.newFolderErrorSeparator",
		UtilI18N.getText("FileChooser.newFolderErrorSeparator"));
	UIManager.put("FileChooser.newFolderErrorText",
		UtilI18N.getText("FileChooser.newFolderErrorText"));
	UIManager.put("FileChooser.newFolderToolTipText",
		UtilI18N.getText("FileChooser.newFolderToolTipText"));
	UIManager.put("FileChooser.openButtonText",
		UtilI18N.getText("FileChooser.openButtonText"));
	UIManager.put("FileChooser.openButtonToolTipText",
		UtilI18N.getText("FileChooser.openButtonToolTipText"));
	UIManager.put("FileChooser.pathLabelText",
		UtilI18N.getText("FileChooser.pathLabelText"));
	UIManager.put("FileChooser.saveButtonText",
		UtilI18N.getText("FileChooser.saveButtonText"));
	UIManager.put("FileChooser.saveButtonToolTipText",
		UtilI18N.getText("FileChooser.saveButtonToolTipText"));
	UIManager.put("FileChooser.upFolderAccessibleName",
		UtilI18N.getText("FileChooser.upFolderAccessibleName"));
	UIManager.put("FileChooser.upFolderToolTipText",
		UtilI18N.getText("FileChooser.upFolderToolTipText"));
	UIManager.put("FileChooser.updateButtonText",
		UtilI18N.getText("FileChooser.updateButtonText"));
	UIManager.put("FileChooser.updateButtonToolTipText",
		UtilI18N.getText("FileChooser.updateButtonToolTipText"));
	// updateUI rebuilds this chooser's UI so the values just put into UIManager take effect.
	// Afterwards hidden files are listed as well.
	updateUI();
	this.setFileHidingEnabled(false);
}


//======================INNER CLASS for NonModalDialog FileChooser =====
//=====================================================================
private class NonModalContainer extends JDialog
{
	/**
	 * The panel holds the chooser and is placed in the content pane only when show runs, so add
	 * must come before show.
	 */
	private JPanel panel = new JPanel();
	private Frame frame;

	//-------------Constructor for the FileChooserDialog-----------------
	public NonModalContainer(Frame frame, String title)
	{
		// The false argument makes the dialog non-modal.
		super(frame,title,false);
		this.frame = frame;
		// With the default close action off, the window's close button closes the dialog only
		// through the handler's cancelSelection, which records the cancel and calls done.
		addWindowListener(new WindowEventHandler(FileChooser.this));
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}

	//-------------------------------------------------------------------
	// add JComponent to the panel
	//-------------------------------------------------------------------
	public void add(JComponent component)
	{
		panel.add(component);
	}

	//-------------------------------------------------------------------
	// show this dialog and center on frame
	//-------------------------------------------------------------------
	public void show()
	{
		// Packs to the chooser's size, then centres on the frame. The frame must be showing, since
		// getLocationOnScreen requires it. A frame at (100,100) sized 800x600 with a 500x400
		// dialog places the dialog at (250,200).
		getContentPane().add(panel);
		// size the dialog to that of all the panel
		pack();

		// center dialog on frame
		Dimension frameSize = frame.getSize();
		Dimension dialogSize = getSize();
		Point frameLocation = frame.getLocationOnScreen();
		Point dialogLocation = 
		    new Point(frameLocation.x + (frameSize.width - dialogSize.width) / 2,
                              frameLocation.y + (frameSize.height - dialogSize.height) / 2);
		setLocation(dialogLocation);
		super.show();
	}

	//-------------------------------------------------------------------
	// call when done
	//-------------------------------------------------------------------
	public void done()
	{
		// Hides and disposes the dialog. approveSelection and cancelSelection call this.
		setVisible(false);
		dispose();	// clean up
	}
}

//======================INNER CLASS for WindowAdapter ==================
//=====================================================================
private static class WindowEventHandler extends WindowAdapter implements WindowListener
{
	private final FileChooser chooser;

	private WindowEventHandler(FileChooser chooser)
	{
		this.chooser = chooser;
	}

	//-------------------------------------------------------------------
	//	called when the window is closed
	//-------------------------------------------------------------------
	public void windowClosing( WindowEvent event )
	{
		// Closing the window is treated as a cancel, so action becomes CANCEL_OPTION and the
		// dialog is disposed.
		chooser.cancelSelection();
	}
}

} // end FileChooser class
