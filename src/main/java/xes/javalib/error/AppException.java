/*
 * Exception that carries an ordered list of message strings and a severity from UNKNOWN (0) to
 * UNRECOVERABLE (5). Callers create it with a message, a severity or both, add text with appendMsg
 * and read it back by index. handleAppException merges one exception's messages into another and
 * rethrows when the source is serious enough. logStackTrace writes a timestamp, every message, the
 * severity name and the stack trace to stderr. The localized severity labels are fetched through
 * UtilI18N when the class is first loaded.
 */
package xes.javalib.error;

import java.sql.Date;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Vector;

import xes.javalib.i18n.UtilI18N;

public class AppException extends Exception
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  public final static int UNKNOWN        = 0;
  public final static int INFORMATIONAL  = 1;
  public final static int QUERY          = 2;
  public final static int WARNING        = 3;
  public final static int ERROR          = 4;
  public final static int UNRECOVERABLE  = 5;

  /**
   * Indexed by the severity constants, so the order must match their values 0 to 5.
   */
  private final static String[] severityText = {
    "",                                      // UNKNOWN
    UtilI18N.getText("Information"),         // INFORMATIONAL
    UtilI18N.getText("Question"),            // QUERY
    UtilI18N.getText("Warning"),             // WARNING
    UtilI18N.getText("Error"),               // ERROR
    UtilI18N.getText("UnrecoverableError")   // UNRECOVERABLE
  };

  public static final String FATALERRMSG =
    UtilI18N.getText("Msg.ApplicationError");

  // Copies the messages of src into dst and throws dst
  // when src is worse than a warning
  public static void handleAppException(AppException src, AppException dst)
    throws AppException
  {
    dst.appendMsg(src.getMsgVector());

    // Only ERROR (4) and UNRECOVERABLE (5) pass; lower levels just copy their messages into dst
    // and return normally.
    if (src.getSeverity() > WARNING)
    {
      throw dst;
    }
  }

  private int severity = UNKNOWN;
  private Exception origException = null;
  /**
   * Starts with room for 10 messages and grows by 5 at a time.
   */
  private Vector msgVector = new Vector(10,5); // 10 messages, with increment of 5

  public AppException()
  {
    super();
  }

  public AppException(String msg)
  {
    this();
    appendMsg(msg);
  }

  public AppException(int severity)
  {
    this();
    this.severity = severity;
  }

  public AppException(String msg, int severity)
  {
    this();
    appendMsg(msg);
    this.severity = severity;
  }

  public void appendMsg(String msg)
  {
    msgVector.addElement(msg);
  }

  public void appendMsg(Vector msgVector)
  {
    for (int i = 0; i < msgVector.size(); ++i)
    {
      // Each element is cast to String, so a non-String entry throws ClassCastException.
      appendMsg((String)msgVector.elementAt(i));
    }
  }

  public int getMsgCount()
  {
    return msgVector.size();
  }

  // Falls back to the first appended message,
  // then to the generic application error text
  public String getMessage()
  {
    // Every constructor chains to super() with no message, so this is null and the text comes from
    // the message list.
    String msg = super.getMessage();

    if ((msg == null) || (msg.length() == 0 ))
    {
      if (getMsgCount() > 0)
      {
        msg = getMsg(0);
      }
      else
      {
        msg = UtilI18N.getText("Msg.ApplicationError");
      }
    }

    return msg;
  }

  public String getMsg(int idx)
  {
    // idx must lie between 0 and getMsgCount()-1, otherwise Vector throws
    // ArrayIndexOutOfBoundsException.
    return (String)msgVector.elementAt(idx);
  }

  public Vector getMsgVector()
  {
    // Returns the live list, so changes made through it show up in this exception.
    return msgVector;
  }

  // call only if not using special
  // constructors which set severity
  // level automatically
  public void setSeverity(int severity)
  {
    this.severity = severity;
  }

  public int getSeverity()
  {
    return severity;
  }

  public String getSeverityText()
  {
    // The severity must be 0 to 5; any other value set through a constructor or setSeverity makes
    // this lookup throw.
    return severityText[severity];
  }

  public void logStackTrace(String version)
  {
    long gmt = System.currentTimeMillis();
    Object[] timeStamp = { new Date(gmt), new Time(gmt) };

    System.err.println("\n----- AppException.java: " + SOURCE_CODE_VERSION + " -----\n");

    // Both objects come from the same millisecond value and are printed as time, then date.
    System.err.println(MessageFormat.format("At {1, time} on {0, date}",
      timeStamp) + "\n");

    for (int i = 0; i < getMsgCount(); ++i)
    {
      System.err.println(getMsg(i));
    }

    if (severity != UNKNOWN)
    {
      System.err.print("Severity: ");

      switch (severity)
      {
        case INFORMATIONAL:
          System.err.print("INFORMATIONAL");
          break;

        case QUERY:
          System.err.print("QUERY");
          break;

        case WARNING:
          System.err.print("WARNING");
          break;

        case ERROR:
          System.err.print("ERROR");
          break;

        case UNRECOVERABLE:
          System.err.print("UNRECOVERABLE");
          break;

       default: break;

      }
      System.err.println("\n");
    }

    // Goes to whatever System.err currently is, so it follows a stream installed with
    // System.setErr.
    printStackTrace();
    System.err.println("See " + version + " of first file in trace-back.\n");
    System.err.println("--------------------------------------------------");
  }
}
