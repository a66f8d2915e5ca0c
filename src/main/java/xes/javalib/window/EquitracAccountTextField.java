/*
 * Text field for alphanumeric account codes. It accepts printable ASCII except a fixed set of
 * punctuation, and caps typed length at the column count. isValidInput re-checks the whole text for
 * length 1 to columns and for valid characters, and stores an error code. postError turns the
 * stored code into a localized message, so it should follow an isValidInput call.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

import xes.javalib.i18n.UtilI18N;

/**
 * <p>Title: EquitracAccountTextField - </p>
 * <p>Description: - overrides LimitedCharSetTextField to supply
 * guidelines for the specific format of an account number:
 *     alphanumeric account number</p>
 */
public class EquitracAccountTextField extends LimitedCharSetTextField
{

/***/
private static final String SOURCE_CODE_VERSION =
      "$Revision: 1.1 $";

// ERROR CODES
public static final int FIELD_LENGTH = -1;
/**
 * Error codes stored by isValidInput. 0 means the last check passed.
 */
public static final int INVALID_CHARACTER = -2;


/** Constructor
 * @param int cols = maximum number of characters in the account
 * @see LimitedCharSetTextField
 */
public EquitracAccountTextField(int cols)
{
	super(cols);
}

/** override from LimitedCharSetTextField to limit number of characters based
 * on JTextField column size.
 * @return true if all characters entered are valid
 */
protected boolean isValidKeyEvent(KeyEvent e)
{
	int cols = getColumns();
	if ( e.getID() == KeyEvent.KEY_TYPED )
	{
		char c = e.getKeyChar();
		// The same character test serves typing and isValidInput. Backspace counts as valid and is
		// exempt from the length cap below.
		if ( isValidCharacter(c) )
                {
                  // At full length a new character is refused unless a selection exists for it to
                  // replace.
                  if ( getText().length() >= cols &&
                          getSelectedText() == null && c != '\b')
                    return false;
                  return true;
                }
                return false;
	}
  // Events other than KEY_TYPED are always let through.
  return true;
}

/** override from LimitedCharSetTextField to filter against values
 * @param ch = character to validate
 * @return true if ch is in the correct ranges
 */
protected boolean isValidCharacter(char ch)
{
  // Space through tilde is the printable ASCII range. The listed punctuation is excluded within
  // it.
  if ( ch >= ' ' && ch <= '~' &&
       ch != '"' &&
       ch != '+' &&
       ch != ';' &&
       ch != '>' &&
       ch != '?' &&
       ch != '[' &&
       ch != ']' &&
       ch != '`' &&
       ch != '{' &&
       ch != '}' &&
       ch != '|'
  )
  { return true; }
  else
  if ( ch == '\b')
  { return true; }
  return false;
}

/** validates the account number entered.  Sets the error code.
 * @return true if it is a valid account number
 */
public boolean isValidInput()
{
  String text = this.getText();
  int len = text.length();

  setErrorCode(VALID_VALUE);

  // Empty text or text longer than the column count fails. With 8 columns, a 9-character text
  // gives FIELD_LENGTH.
  if (len == 0 || len > getColumns())
  {
    setErrorCode(FIELD_LENGTH);
    return false;
  }

  for (int j=0;j < len; ++j)
  {
    // Each stored character is checked, and the first invalid one ends the check with
    // INVALID_CHARACTER.
    if (!isValidCharacter(text.charAt(j)))
    {
      setErrorCode(INVALID_CHARACTER);
      return false;
    }
  }
  return true;
}

public String postError()
{
  String  msg;
  switch ( getErrorCode() )
  {
    case FIELD_LENGTH:
    // The length message gets the column count as its argument.
    msg = UtilI18N.getText(
      "Msg.FieldLength", new Integer[]{new Integer(getColumns())} );
    break;

    case INVALID_CHARACTER:
    msg = UtilI18N.getText("Msg.BadCharacter");

    break;

    default:
    // Any other code, including 0 after a passing isValidInput, yields the UnknownError message
    // carrying that code.
    msg = UtilI18N.getText("Msg.UnknownError",
        new Integer[]{new Integer(getErrorCode())});
    break;
  }
  return msg;
}

}
