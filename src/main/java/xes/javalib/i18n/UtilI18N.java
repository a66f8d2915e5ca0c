/*
 * Holds one shared I18N for the whole program. init builds it with the locale from the
 * app.language, app.country and app.variant properties and loads the text domain named by
 * app.textDomain, or "act" when that is unset. If loading fails, init prints the messages, shows
 * an error dialog and ends the JVM with status -1. The static getText methods call init first
 * whenever no instance exists, so the first lookup sets everything up.
 */
package xes.javalib.i18n;

import java.util.Locale;

import javax.swing.JOptionPane;

import xes.javalib.error.AppException;

public class UtilI18N
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  private static I18N i18n;

  /**
   * <P><B>NAME</B> - init()</P>
   * <P><B>PURPOSE</B> - Initializes an I18N object for localization support.</P>
   * <P>
   *    Exits the program if the messages cannot be loaded.
   * </P>
   */
  public static void init()
  {
    String textDomain = System.getProperty("app.textDomain");

    // Runs before loading so the catch block below can read the locale; null properties fall back
    // to the JVM's user settings inside I18N.setLocale.
    setLocale();

    // Default text domain
    // -------------------
    if (textDomain == null)
    {
      textDomain = "act";
    }

    try
    {
      loadMessages(textDomain);
    }
    catch (AppException ex)
    {
      for (int i = 0; i < ex.getMsgCount(); ++i)
      {
        System.err.println(ex.getMsg(i));
      }

      // Not null here, since setLocale has just built the locale.
      Locale locale = i18n.getLocale();

      String lang = locale.getDisplayLanguage(locale);
      String country = locale.getDisplayCountry(locale);

      StringBuffer sb = new StringBuffer();

      sb.append("Cannot open message file for text domain: ");
      sb.append(textDomain);
      sb.append(" (language: ").append(lang);
      sb.append(", country: ").append(country).append(")");

      JOptionPane.showMessageDialog(
        null,
        sb.toString(),
        "CANNOT RUN PROGRAM",
        JOptionPane.ERROR_MESSAGE);
      // showMessageDialog blocks until the dialog is closed, so the exit follows the user's
      // dismissal.
      System.exit(-1);
    }
  }

  private static void setLocale()
  {
    i18n = new I18N();
    i18n.setLocale(
      System.getProperty("app.language"),
      System.getProperty("app.country"),
      System.getProperty("app.variant"));
  }

  private static void loadMessages(String textDomain)
    throws AppException
  {
    i18n.loadMessages(textDomain);
  }

  /**
   * <P><B>NAME</B> - getText(String)</P>
   * <P><B>PURPOSE</B> - Returns the internationalized message.</P>
   * <P>
   *    Initializes the I18N object first if there is none.
   * </P>
   * @param  msgid The name of the message to retrieve.
   * @return       The internationalized message.
   */
  public static String getText(String msgid)
  {
    checkGarbageCollect();
    return i18n.getText(msgid);
  }

  public static String getText(String msgid, Object[] arg)
  {
    checkGarbageCollect();
    return i18n.getText(msgid, arg);
  }

  private static void checkGarbageCollect()
  {
    // Also covers the very first call, when init has not yet run.
    if (i18n == null)
    {
      System.err.println("Restoring lost I18N");
      init();
    }
  }
}
