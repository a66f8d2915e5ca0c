/*
 * PrintStream installed as System.err that copies every byte to the previous error stream and,
 * while logging is on, to a log file kept near 10 KB. The constructor moves any existing log to
 * the backup name, opens a fresh file and only then calls System.setErr; a failure at any of these
 * steps leaves doLogging false and stderr unchanged. When a write would push the file past the
 * limit, renameAndStream closes the stream, replaces the backup with the current file and opens a
 * new one, so at most one current file and one backup exist. The static log methods print to
 * System.err only when app.spew is set, so once an instance is installed their text also reaches
 * the file.
 */
package xes.javalib.error;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

import xes.javalib.persistence.AppDefs;

public final class UtilLog extends PrintStream implements AppDefs
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  /**
   * Size limit of one log file: 10240 bytes.
   */
  private static final int _10K = 10*1024;
  /**
   * Static, so all instances share one backup name and the most recent constructor call sets it.
   */
  private static String bakFname;
  /**
   * Read once when the class loads; later changes to the property do not affect the static log
   * methods.
   */
  private static final String spew = System.getProperty("app.spew");

  //--------------------------------------------------------------------------
  // Method:  log(String)
  //
  // Log an AppException message
  //
  //   INPUT:  String  - message text (one message)
  //
  //   OUTPUT: UtilLogging Method
  //
  //--------------------------------------------------------------------------
  public static void log(String message) 
  {
    // Sanity check: At least one message ?
    if (message == null) return; 
    
    // If application has spew on (back door
    // sends spew out regardless of who's doing the calling).
    if (spew != null)
    {
      System.err.println(message);
    }    
  }

  //--------------------------------------------------------------------------
  // Method:  log(String[])
  //
  // Log an AppException message vector
  //
  //   INPUT:  String[]  - message text (array of messages)
  //
  //   OUTPUT: UtilLogging Method
  //
  //--------------------------------------------------------------------------
  public static void log(String[] messages) 
  {
    // Sanity check: At least one message ?
    if (messages == null) return; 
    
    // If application has spew on (back door
    // sends spew out regardless of who's doing the calling).
    if (spew != null)
    {
      for (int i = 0; i < messages.length; i++)
      {
        System.err.println(messages[i]);
      }
    }    
  }
  
  //--------------------------------------------------------------------------
  // Method:  log(Vector)
  //
  // Log an AppException message vector
  //
  //   INPUT:  Vector of Message Text
  //
  //   OUTPUT: UtilLogging Method
  //
  //--------------------------------------------------------------------------
  public static void log(Vector msgVector) 
  {
    // Sanity check: At least one message ?
    if (msgVector == null) return; 
    
    // If application has spew on (back door
    // sends spew out regardless of who's doing the calling).
    if (spew != null)
    {
      for (int i = 0; i < msgVector.size(); i++)
      {
        System.err.println((String)msgVector.elementAt(i));
      }
    }    
  }

  /**
   * Only the constructor sets this true, so after a write or rotation failure the instance keeps
   * writing to the console alone.
   */
  private boolean doLogging = false;
  private long logSize = 0L;
  private File logFile = null;
  private BufferedOutputStream logStream = null;
  private PrintStream oldErr = null;

  /*--------------------------------------------------------------------------
    UtilLog(String,String)

    String logFname - name of log file
    String bakFname - name of log file backup
  --------------------------------------------------------------------------*/
  public UtilLog(String logFname, String bakFname)
  {
    // Wrap the current error stream
    super(System.err);

    // Do logging ?
    doLogging = false;

    // Sanity check: Log name ok ?
    if ((logFname == null) || (bakFname == null))
    {
      // Without both names nothing is redirected and System.err stays as it was.
      return;
    }

    // Back up name
    UtilLog.bakFname = bakFname;

    // Hold on to the old error output
    this.oldErr = System.err;

    // Create log file
    this.logFile = new File(logFname);

    // If you can't rename
    if (rename() != true)
    {
      // Do logging ?
      doLogging = false;

      // Leave ('immediate return')
      return;
    }

    // Reset log size
    this.logSize = 0L;

    // Open the log stream
    if (createLogStream() != true )
    {
      // The old log was already moved to the backup, but no new file could be opened, so stderr is
      // not redirected.
      doLogging = false;

      return;
    }

    // As this class is also a stream buffer, 'setErr'
    // sets the standard error stream to "here"
    System.setErr(this);

    // Reached only after the rename and the stream both succeeded and System.err points at this
    // object.
    doLogging = true;    
  }

  /**
   * print and println calls on this stream end in these write overrides, so each line reaches the
   * old stream first and then the file.
   */
  public final void write(byte[] buf, int off, int len)
  {
    // Always write to console even if log is out of business
    oldErr.write(buf,off,len);

    // If can't do logging
    if (doLogging != true )
    {
      // Leave ('immediate return')
      return;
    }

    // With logSize 10000 and len 300 the sum 10300 exceeds 10240, so the file is rotated and those
    // 300 bytes start the new file; a chunk longer than 10240 bytes still goes whole into a fresh
    // file.
    try
    {
      // If this will exceed the file size limit...
      if ((logSize + len) > _10K)
      {
        // If renaming doesn't work
        if (renameAndStream() != true)
        {
          doLogging = false;

          return;
        }

        logSize = 0L;
      }

      this.logStream.write(buf,off,len);
      this.logStream.flush();
      this.logSize += len;
    }
    catch (IOException e)
    {
      if(System.getProperty("app.spew") != null)
      {
        // Uses System.out, because System.err would lead back into this stream while it is
        // installed.
        System.out.println("Unable to write to log file.");
      }

      doLogging = false;

      return;
    }
  }

  public final void write (int b)
  {
    // Always write to console even if log is out of business
    this.oldErr.write(b);

    // If can't do logging
    if (this.doLogging != true)
    {
      // Leave ('immediate return')
      return;
    }

    // Each single byte counts as 4 toward the limit, so a file filled only through this method
    // rotates after 2560 bytes.
    try
    {
      // If this will exceed the file size limit...
      if ((this.logSize + 4) > _10K)
      {
        // If renaming doesn't work
        if (renameAndStream() != true)
        {
          // Do logging ?
          this.doLogging = false;

          // Leave
          return;
        }

        // Reset log size
        this.logSize = 0L;
      }

      // Write to stream
      this.logStream.write(b);
      this.logStream.flush();

      // Add 4 bytes to log size
      this.logSize += 4l;
    }
    catch(IOException e)
    {
      if(System.getProperty("app.spew") != null)
      {
        System.out.println("Unable to write to log file.");
      }

      // Do logging ?
      this.doLogging = false;

      // Return
      return;
    }
  }

  /*------------------------------------------
    rename
  ------------------------------------------*/
  private final boolean rename()
  {
    // Get log file name
    String logFname = this.logFile.getAbsolutePath();

    // With no log yet there is nothing to back up, so the first run leaves any backup alone.
    if (logFile.exists() != true)
    {
      // Return ok
      return true;
    }

    // Get backup name
    File bakFile = new File(UtilLog.bakFname);

    // If can't delete backup file
    if (bakFile.exists() && (bakFile.delete() != true))
    {
      if (System.getProperty("app.spew") != null)
      {
        System.out.println("Unable to delete log file " + bakFile.getAbsolutePath());
      }

      // Return false
      return false;
    }

    // If can't rename log file
    if (logFile.renameTo(bakFile) != true)
    {
      // On failure the current log stays where it is and the caller turns logging off.
      if(System.getProperty("app.spew") != null)
      {
        System.out.println("Unable to rename log file " + logFile.getAbsolutePath() +
          " to " + bakFile.getAbsolutePath());
      }

      // Return false
      return false;
    }

    // Create new log file
    this.logFile = new File(logFname);

    // Reset log size
    this.logSize = 0L;

    // ------------------------------
    // PRINT MESSAGES TO: System Out
    // ------------------------------
    if (System.getProperty("app.spew") != null)
    {
      // Status notes also go to System.out, keeping them out of this stream.
      System.out.println("log file backed up to: " + UtilLog.bakFname);
      System.out.println("log file name: " + logFname);
    }

    // Return ok
    return true;
  }

  /*------------------------------------------
    renameAndStream
  ------------------------------------------*/
  private final boolean renameAndStream()
  {
    // If there is a stream
    if (logStream != null)
    {
      // Closing flushes the bytes still held in the buffer into the old file before it is renamed.
      try
      {
        // Close stream
        logStream.close();

        logStream = null;
      }
      catch(IOException e)
      {
        // A failed close returns false, and the calling write then turns logging off.
        return false;
      }
    }

    // If can't rename...
    if (rename() != true)
    {
      this.doLogging = false;

      // Return false
      return false;
    }

    // Reset log size
    logSize = 0L;

    // Create a new stream; if that fails, the caller turns logging off
    if (createLogStream() != true)
    {
      // Return false
      return false;
    }

    // Return true
    return true;
  }

  /*------------------------------------------
    createLogStream
  ------------------------------------------*/
  private boolean createLogStream()
  {
    try
    {
      // FileOutputStream creates the file or truncates an existing one at that path; the buffer
      // keeps bytes until it fills or the stream is closed.
      logStream = new BufferedOutputStream(new FileOutputStream(logFile));

      return true;
    }
    catch(IOException e)
    {
      if (System.getProperty("app.spew") != null)
      {
        System.out.println("Unable to redirect stderr to log file.");
        System.out.println("Is " + this.logFile.getAbsolutePath() + " available for writing?");
      }

      // Return false
      return false;
    }
  }

  /*------------------------------------------
    finalize
  ------------------------------------------*/
  protected void finalize()
  {
    // Closing writes out any bytes still buffered; a failing close is ignored.
    if(logStream != null)
    {
      try
      {
        logStream.close();
      }
      catch(IOException e) {}
    }
  }

}
