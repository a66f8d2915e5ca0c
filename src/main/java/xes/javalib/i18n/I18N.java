/*
 * ResourceBundle that answers lookups from another bundle chosen by locale and text domain, and
 * falls back to the message id itself when no bundle is loaded or the id is absent. setLocale must
 * run before loadMessages, and each setLocale call clears the loaded flag, so lookups return bare
 * ids until messages are loaded again. loadMessages reports each failure as an UNRECOVERABLE
 * AppException and logs its trace to stderr before throwing.
 */
package xes.javalib.i18n;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import xes.javalib.error.AppException;

public class I18N extends ResourceBundle 
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  /**
   * getText uses messageBundle only while both flags are true.
   */
  private boolean localeSet = false;
  private boolean bundleLoaded = false;
  private Locale locale;
  private ResourceBundle messageBundle;

  /**
   * <P><B>NAME</B> - setLocale(String, String, String)</P>
   * <P><B>PURPOSE</B> - Sets the locale for this I18N instance.</P>
   * <P>
   *    Missing language and region are taken from the system
   *    properties. Any previously loaded bundle must be
   *    loaded again.
   * </P>
   * @param  lang  The user's language code.
   * @param  reg   The user's regional code.
   * @param  vrnt  The user's variant code.
   */
  public void setLocale(String lang, String reg, String vrnt)
  {
    if (lang == null)
    {
      lang = System.getProperty("user.language");
    }

    if (reg == null)
    {
      reg = System.getProperty("user.region");
    }

    // Newer JVMs report the region as user.country
    if (reg == null)
    {
      // This last fallback defaults to an empty string, which gives a locale with a language and
      // no country.
      reg = System.getProperty("user.country", "");
    }

    // With or without variant
    // -----------------------
    if (vrnt == null)
    {
      // The variant is added only when one is given.
      this.locale = new Locale(lang,reg);
    }
    else
    {
      this.locale = new Locale(lang, reg, vrnt);
    }

    this.localeSet = true;

    // Messages must be loaded for the new locale
    this.bundleLoaded = false;
  }

  /**
   * <P><B>NAME</B> - loadMessages(String)</P>
   * <P><B>PURPOSE</B> - Loads messages for locale defined using setLocale.</P>
   * <P>
   *   Internationalized messages are stored in resource bundles. The
   *   text domain is the base name of the bundle, which is looked up
   *   for the locale set with setLocale().
   * </P>
   * @param  textDomain  The name of the text domain for which messages are to be loaded.
   * @throws AppException if no text domain or locale is given, or the bundle is missing.
   */
  public void loadMessages(String textDomain)
    throws AppException
  {
    if (textDomain == null)
    {
      AppException e = new AppException(AppException.UNRECOVERABLE);
      e.appendMsg("Null text domain.");
      e.appendMsg("A text domain name must be supplied.");
      e.logStackTrace(SOURCE_CODE_VERSION);
      throw e;
    }

    // setLocale always leaves a non-null locale, so this branch is skipped only when setLocale has
    // not been called.
    if (localeSet && (locale != null))
    {
      try
      {
        // getBundle tries the most specific bundle for the locale first, then falls back to less
        // specific ones, the default locale and the base name.
        this.messageBundle = ResourceBundle.getBundle(textDomain, locale);
        this.bundleLoaded = true;

        return;
      }
      catch(MissingResourceException ex)
      {
        AppException e = new AppException(AppException.UNRECOVERABLE);
        e.appendMsg("Missing resource bundle:");
        e.appendMsg("\ttextDomain: " + textDomain);
        // Names are shown in the locale's own language, so a French locale prints its language as
        // français.
        e.appendMsg("\t  language: " + locale.getDisplayLanguage(locale));
        e.appendMsg("\t   country: " + locale.getDisplayCountry(locale));
        e.logStackTrace(SOURCE_CODE_VERSION);

        throw e;
      }
    }
    else
    {
      AppException e = new AppException(AppException.UNRECOVERABLE);
      e.appendMsg("A locale has not been defined.");
      e.appendMsg("Estabish the locale before attempting to load messages.");
      e.logStackTrace(SOURCE_CODE_VERSION);
      throw e;
    }
  }

  /**
   * <P><B>NAME</B> - getText(String)</P>
   * <P><B>PURPOSE</B> - Returns internationalized messages.</P>
   * <P>
   *    The message id itself is returned when no bundle is loaded
   *    or the bundle has no entry for it.
   * </P>
   * @param  msgid The name of the message to retrieve.
   * @return       The internationalized message.
   */
  public String getText(String msgid)
  {
    if (msgid == null)
    {
      return null;
    }

    if (localeSet && bundleLoaded)
    {
      String msgstr;

      try
      {
        msgstr = messageBundle.getString(msgid);
      }
      catch(MissingResourceException e)
      {
        // A missing key yields the id itself: getText("Warning") returns "Warning" when the bundle
        // has no such entry.
        msgstr = msgid;
      }

      return msgstr;
    }

    return msgid;
  }
  
  public String getText(String msgid, Object[] arg)
  {
    String unformatedMsg; // unformated message text

    if ((unformatedMsg = getText(msgid)) == null)
    {
      return null;
    }

    // The bundle text, or the bare id, is used as a MessageFormat pattern: "File {0} missing" with
    // arg {"a.txt"} gives "File a.txt missing".
    String formatedMsg =
      MessageFormat.format(unformatedMsg, arg);

    return formatedMsg;
  }
  
  /**
   * <P><B>NAME</B> - getLocale()</P>
   * <P><B>PURPOSE</B> - Returns the current locale.</P>
   * @return The current I18N.locale.
   */
  public Locale getLocale()
  {
    // null until setLocale has run.
    return locale;
  }

  public ResourceBundle getMessages()
  {
    return messageBundle;
  }

  protected Object handleGetObject(String key)
  {
    // getObject and getString on this bundle come through here; getText returns the id for any
    // non-null key, so such lookups never end in MissingResourceException.
    return getText(key);
  }

  public Enumeration getKeys()
  {
    return null;
  }

  protected void finalize() throws Throwable       
  {
    super.finalize();
    System.err.println("I18N garbage collected");
  }
}
