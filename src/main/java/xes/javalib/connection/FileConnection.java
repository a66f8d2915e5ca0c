/*
 * Opens a file for writing a data stream. The file name comes either from a configured Windows UNC
 * path or from a save dialog that the user fills in. open builds the chooser, picks the file name,
 * then wraps a FileOutputStream in a buffered stream and a PrintWriter. On IOException it pauses
 * and prompts again, up to the shared retry limit. A cancelled dialog sets the inherited cancelled
 * flag and returns with no stream, while a cancelled CancellableThread ends open with a
 * ConnectionException. The stream getters build their streams lazily from filename, which only
 * open assigns, and cache them until close.
 */
package xes.javalib.connection;

import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.UserPreferences;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.FileChooser;
import xes.javalib.window.event.StatusBarEvent;

/**
 *
 *  FileConnection extends Connection and provides an abstraction to prompt
 *    for a filename and directory.  A stream of data, typically a PDL job,
 *    will be written to this file.
 *
 */
public class FileConnection extends Connection {
    private Component parent = null;
    private File file = null;
    private PrintWriter printWriter = null;
    private String filename = null;

    private BufferedInputStream bis;
    private BufferedOutputStream bos;
    private FileInputStream fis;
    private FileOutputStream fos;

    private FileParameters parameters = null;

    
    public FileConnection() {
        initialize(null, null);
    }

    public FileConnection(Component parent) {
        initialize(parent, null);
    }

    public FileConnection(FileParameters parameters, Component parent) {
        initialize(parent, parameters);
    }

    private void initialize(Component parent, FileParameters parameters) {
        if (parameters == null) {
            this.parameters = new FileParameters();
        } else {
            this.parameters = parameters;
        }
        this.filename = null;
        // For a Swing component, the dialog is parented to its top-level window rather than to the
        // component itself.
        if (parent != null && parent instanceof JComponent)
            this.parent = ((JComponent)parent).getTopLevelAncestor();
        else
            this.parent = parent;
    }


    public void open() throws ConnectionException { 

        int ntries = 0;

        boolean isConnected = false;

        String chooserPath;
        // An empty configured path falls back to the directory saved from the last confirmed
        // dialog choice.
        if (parameters.getPath().length() > 0)
            chooserPath = parameters.getPath();
        else // use previous PDLdir
            chooserPath = UserPreferences.getPDLdir();

        setCancelledAction(false);
        FileChooser chooser = new FileChooser(UtilI18N.getText("Title.SavePrintFileAs"), chooserPath, null, null,
                                              JFileChooser.SAVE_DIALOG, false);
        while (!isConnected) {
            // This check runs at the top of each attempt, so a cancel that arrives during the
            // sleep stops the loop before another prompt.
            if (Thread.currentThread() instanceof CancellableThread) {
                if (((CancellableThread)Thread.currentThread()).isCancelled()) {
                    UtilLog.log("File Connection open cancelled");
                    throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
                }
            }

            // filename is null on the first open of a new instance. A later open reuses the name
            // from the previous open without prompting until an attempt fails.
            UtilLog.log("  Connection attempt = " + ntries);
            
            //  Provide a valid filename to the factory.
            if (filename == null || ntries > 0) { // Attempt again...prompt for filename
                if (ntries > 0 && Connection.statusListener != null)
                    Connection.statusListener.reportStatus(new StatusBarEvent(this, UtilI18N.getText("Msg.ConnectionAttemptN", new Integer[] {new Integer(ntries), new Integer(getRetryLimit())})));
                
                // A UNC path skips the dialog entirely, and retries reuse the same path.
                if (parameters.isValidUNC()) {  // use non-null configured path
                    filename = parameters.getPath();
                } else {
                    //  Reinitialize file chooser to current directory path.
                    File chooserFile = new File(chooserPath);
                    // The chooser gets no preselection when chooserPath is a directory, or when it
                    // is not an existing file and names a parent that is not a directory.
                    // Otherwise it is preselected. For example, C:\jobs\out.prn is preselected
                    // when C:\jobs exists but out.prn does not yet.
                    if (chooserFile.isDirectory() || (!chooserFile.isFile() &&
                                                      (chooserFile.getParent() != null &&
                                                       !new File(chooserFile.getParent()).isDirectory()))) {
                        ; // do not set a selected file
                    } else {
                        //  Set default selected file.  The file may not yet exist.
                        chooser.setSelectedFile(chooserFile);
                    }
                    chooser.showDialog(parent);
                    // Any chooser action but approval ends open quietly with no stream, so callers
                    // must check isCancelledAction rather than expect an exception. On approval,
                    // the chosen directory is saved as a preference right away, even if opening
                    // the file then fails.
                    if (chooser.getAction() != JFileChooser.APPROVE_OPTION) {
                        setCancelledAction(true);
                        return;
                    }
                    //  Persist this user preference.
                    UserPreferences.setPDLdir(chooser.getDirName());
                    File theFile = chooser.getSelectedFile(); // returns the selected file
                    filename = theFile.getAbsolutePath();
                }
            }

            try {
                // getBufferedOutputStream creates the FileOutputStream, which creates or truncates
                // the file. A failure there, such as a missing directory, raises the IOException
                // handled below.
                printWriter = new PrintWriter(getBufferedOutputStream());
                //  If an exception didn't occur then we were successful!
                isConnected = true;
            } catch (IOException ioe) {
                //  Check for cancellation before retrying.
                if (Thread.currentThread() instanceof CancellableThread) {
                    if (((CancellableThread)Thread.currentThread()).isCancelled()) {
                        UtilLog.log("File Connection open cancelled");
                        throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
                    }
                }
                // With the default limit of 3, failures at ntries 0, 1 and 2 each sleep and lead
                // to a new prompt, and the fourth failure throws.
                if (ntries < getRetryLimit()) {
                    ++ntries;
                    sleep();
                } else {
                    ioe.printStackTrace();            
                    throw new ConnectionException(UtilI18N.getText("Msg.PrinterConnectFailure"));
                }
            }
        }
        
    }

    public synchronized void close() {
        if (printWriter != null) {
            // Closing the PrintWriter flushes and closes the buffered and file streams it wraps.
            printWriter.close();
            printWriter = null;
        }
        // The input streams are closed too, and all the cached streams are dropped, so a later
        // open makes new ones.
        try {
            if (bis != null) bis.close();
            if (fis != null) fis.close();
        } catch (IOException e) {
        }
        bis = null;
        bos = null;
        fis = null;
        fos = null;
        file = null;
    }

    public PrintWriter getPrintWriter() throws IOException {
        return printWriter;
    }

    public int getType() {
        return FILE;
    }

    public String getName() {
        return UtilI18N.getText("PrintToFile");
    }
    
    public FileParameters getParameters() { return parameters; }
    public void setParameters(FileParameters parameters) { this.parameters = parameters; }

    public BufferedInputStream getBufferedInputStream() throws IOException {
        if (bis == null) {
            // Opens its own FileInputStream on filename, separate from the one that getInputStream
            // caches.
            FileInputStream fis = new FileInputStream(filename); 
            bis = new BufferedInputStream(fis); 
        }
        return bis;
    }

    public BufferedOutputStream getBufferedOutputStream() throws IOException {
        if (bos == null) 
            bos = new BufferedOutputStream(getOutputStream()); 
        return bos;
    }

    public void setPort(String port) {
    }
    
    public InputStream getInputStream() throws IOException {
        if (fis == null) 
            fis = new FileInputStream(filename); 
        return fis;
    }

    public OutputStream getOutputStream() throws IOException {
        if (fos == null) 
            fos = new FileOutputStream(filename); 
        return fos;
    }
}
