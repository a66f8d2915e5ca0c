/*
 * Swing text field for account numbers of the form account.subaccount, such as 010010.0200. The
 * isValidKeyEvent and isValidCharacter overrides of the LimitedCharSetTextField hooks let through
 * only digits, a single dot and backspace, with typed length capped at the column count.
 * isValidInput checks the account part and then the subaccount part against integer ranges fixed at
 * construction, and records the first failure with setErrorCode. getAccount and getSubAccount each
 * re-run one part's check and return the parsed value, or move focus to the field and throw
 * AppException.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * <p>Title: AccountTextField - </p>
 * <p>Description: - overrides LimitedCharSetTextField to supply
 * guidelines for the specific format of an account number:
 * e.g. 010010.0200
 *              minAccount = 000000 - 999999
 *              maxAccount = 000000 - 999999
 *              minSubAccount = 0000
 *              maxSubAccount = 0000 - 9999
 *      The user can specify a range of acceptable accounts.
 *      These parameters are used in validating the value.
 *      The default values are supplied here.</p>
 */
public class AccountTextField extends LimitedCharSetTextField
{

/***/
private static final String SOURCE_CODE_VERSION =
      "$Revision: 1.4 $";

// ERROR CODES
public static final int VALID_ACCOUNT_ID = 0;
/**
 * Negative codes say which part failed and how. isValidInput stops at the first failure, so a bad
 * account hides any subaccount problem.
 */
public static final int INVALID_ACCOUNT = -1;
public static final int ACCOUNT_RANGE = -2;
public static final int INVALID_SUB_ACCOUNT = -3;
public static final int SUB_ACCOUNT_RANGE = -4;

// Guidelines
private int minAccount;
/**
 * Inclusive bounds, compared with the integer parsed from each part. Leading zeros vanish in
 * parsing, so 010010 is compared as 10010.
 */
private int maxAccount;
private int minSubAccount;
private int maxSubAccount;

/** Constructor, used when specific ranges are NOT important.
 * @param cols
 * @see #AccountTextField(int,int,int,int,int)
 * @see LimitedCharSetTextField
 */
public AccountTextField(int cols)
{
	super(cols);
	// Defaults cover every six-digit account (0 to 999999) and every four-digit subaccount (0 to
	// 9999).
	initialize(0,999999,0,9999);
}

/** Constructor
 * @param cols = overall account number length
 * @param minAccount
 * @param maxAccount
 * @param minSubAccount
 * @param maxSubAccount
 * @see #AccountTextField(int)
 * @see LimitedCharSetTextField
 */
public AccountTextField(int cols, int minAccount, int maxAccount,
	int minSubAccount, int maxSubAccount)
{
	super(cols);
	initialize(minAccount,maxAccount,minSubAccount,maxSubAccount);
}

private void initialize(int minAccount, int maxAccount,
		int minSubAccount, int maxSubAccount)
{
	this.minAccount = minAccount;
	this.maxAccount = maxAccount;
	this.minSubAccount = minSubAccount;
	this.maxSubAccount = maxSubAccount;
	// A new field starts with no recorded error.
	setErrorCode(VALID_ACCOUNT_ID);
}

/** override from LimitedCharSetTextField to limit number of digits based
 * on JTextField column size.
 * @return true if all characters entered are valid
 */
protected boolean isValidKeyEvent(KeyEvent e)
{
	// The column count doubles as the maximum text length while typing.
	int cols = getColumns();
	if ( e.getID() == KeyEvent.KEY_TYPED )
	{
		switch ( e.getKeyChar() )
		{
		// Backspace is always accepted, so the user can delete even when the field is full.
		case '\b' :
			return true;
		case '0' :
		case '1' :
		case '2' :
		case '3' :
		case '4' :
		case '5' :
		case '6' :
		case '7' :
		case '8' :
		case '9' :
			// At full length a digit is refused unless text is selected, because typing over a
			// selection replaces it rather than growing the text. With 11 columns and
			// "010010.0200" in the field, a digit is accepted only with a selection.
			if ( getText().length() >= cols &&
					getSelectedText() == null)
				return false;
			return true;
		case '.' :
			// The first dot obeys the same length rule. A second dot is accepted only when the
			// selection contains the existing dot, so a replacement still leaves at most one dot.
			if ( getText().indexOf('.') < 0 )
			{
				if ( getText().length() >= cols &&
						getSelectedText() == null )
					return false;
				return true;
			}
			else if ( getSelectedText() != null &&
					getSelectedText().indexOf('.') >= 0 )
				return true;
			return false;
		}
		// Any other typed character, such as a letter or '-', is refused. Events other than
		// KEY_TYPED pass through.
		return false;
	}
	else
		return true;
}

/** override from LimitedCharSetTextField to filter against values
 * @param c = character to validate
 * @return true if c is in the correct ranges
 */
protected boolean isValidCharacter(char c)
{
	// Only the character set is checked here. The number and position of dots are enforced by
	// isValidAccount and isValidSubAccount.
	if ( ( c >= '0' && c <= '9' ) || ( c == '.' ) )
		return true;
	return false;
}

/** @return the minAccount as a String */
public String getMinAccountStr()
{
	return String.valueOf(minAccount);
}

/** @return the maxAccount as a String */
public String getMaxAccountStr()
{
	return String.valueOf(maxAccount);
}

/** @return the minSubAccount as a String */
public String getMinSubAccountStr()
{
	return String.valueOf(minSubAccount);
}

/** @return the maxSubAccount as a String */
public String getMaxSubAccountStr()
{
	return String.valueOf(maxSubAccount);
}

/** validates the account number entered.  Sets the error code.
 * @return true if it is a valid account number
 */
public boolean isValidInput()
{
	// Resetting first keeps a code from an earlier call from outliving a now-valid value.
	setErrorCode(VALID_ACCOUNT_ID);
	// Short-circuit order: the subaccount is checked only after the account passes.
	if ( !isValidAccount() || !isValidSubAccount() )
		return false;
	return true;
}

/** validates that the account part is within the range
 * @return true if the account part of the acct number is valid.
 */
private boolean isValidAccount()
{
	String acctStr = getText();
	// dot must be present and not first
	int dotIdx = acctStr.indexOf(".");
	// A result below 1 covers both a missing dot (-1) and a leading dot (0), so ".0200" gives
	// INVALID_ACCOUNT.
	if ( dotIdx < 1 )
	{
		setErrorCode(INVALID_ACCOUNT);
		return false;
	}

	// get the account number
	int acct;
	try
	{
		// A non-numeric prefix or a value beyond int range, such as "12345678901.1", throws
		// NumberFormatException, which is reported as INVALID_ACCOUNT.
		acct = Integer.parseInt(
				acctStr.substring(0,dotIdx));
	}
	catch (NumberFormatException nfe)
	{
		setErrorCode(INVALID_ACCOUNT);
		return false;
	}

	// account must be in the correct range
	if ( acct < minAccount || acct > maxAccount )
	{
		// With the defaults, "1000000.1" parses to 1000000, which is above 999999, so the code is
		// ACCOUNT_RANGE.
		setErrorCode(ACCOUNT_RANGE);
		return false;
	}
	return true;
}

/** validates that the sub account part is within the range
 * @return true if the sub account part of the acct number is valid.
 */
private boolean isValidSubAccount()
{
	String acctStr = getText();
	// dot must be present, not last, and only once
	int dotIdx = acctStr.indexOf(".");
	// Exactly one dot with at least one character after it is required. "12." fails the length
	// test, and "12.5.3" fails because indexOf and lastIndexOf differ.
	if ( dotIdx < 0 || acctStr.length() == dotIdx+1 ||
			dotIdx != acctStr.lastIndexOf(".") )
	{
		setErrorCode(INVALID_SUB_ACCOUNT);
		return false;
	}

	// get the subaccount number
	int subAcct;
	try
	{
		// parseInt accepts a leading sign, so "12.-5" gives -5, which then falls below
		// minSubAccount 0 and is reported as a range error.
		subAcct = Integer.parseInt(acctStr.substring(dotIdx+1));
	}
	catch (NumberFormatException nfe)
	{
		setErrorCode(INVALID_SUB_ACCOUNT);
		return false;
	}

	// sub account must be in the correct range
	if ( subAcct < minSubAccount || subAcct > maxSubAccount )
	{
		// With the defaults, "12.10000" gives 10000, which is above 9999.
		setErrorCode(SUB_ACCOUNT_RANGE);
		return false;
	}
	return true;
}

/** gets the account part as an integer; use in conjunction with
 * isValidInput().
 * @return the value of the account part
 * @exception AppException if the value is NOT valid
 */
public int getAccount() throws AppException
{
	// if valid, get the account and return
	if ( isValidAccount() )
	{
		// account format has already been verified
		String acctStr = getText();
		// isValidAccount has just confirmed that the dot is at index 1 or later and that the
		// prefix parses, so the catch below is not expected to run. This call also overwrites the
		// recorded error code and does not check the subaccount.
		int dotIdx = acctStr.indexOf(".");
		try
		{
			return Integer.parseInt(acctStr.substring(0,dotIdx));
		}
		catch (NumberFormatException nfe)
		{
			// unexpected
			throw new Error(AppException.FATALERRMSG);
		}
	}

	// set focus on the textfield
	setRequestFocusEnabled(true);
	// On failure the field takes focus before the exception is raised. The exception carries the
	// localized "InvalidValue" text naming the account part, with ERROR severity.
	requestFocus();

	// throw an exception
	throw new AppException(
		UtilI18N.getText("InvalidValue",
		new String[]{ UtilI18N.getText("Account") }),
		AppException.ERROR);
}

/** gets the sub account part as an integer; use in conjunction with
 * isValidInput().
 * @return the value of the subaccount part
 * @exception AppException if the value is NOT valid
 */
public int getSubAccount() throws AppException
{
	// if valid, get the subaccount and return
	if ( isValidSubAccount() )
	{
		// account format has already been verified
		String acctStr = getText();
		// isValidSubAccount has confirmed a single dot followed by a parseable suffix. As with
		// getAccount, the error code is overwritten and the account part goes unchecked.
		int dotIdx = acctStr.indexOf(".");
		try
		{
			return Integer.parseInt(acctStr.substring(dotIdx+1));
		}
		catch (NumberFormatException nfe)
		{
			// unexpected
			throw new Error(AppException.FATALERRMSG);
		}
	}

	// set focus on the textfield
	setRequestFocusEnabled(true);
	// Focus moves to the field, then AppException is thrown with the localized subaccount message
	// and ERROR severity.
	requestFocus();

	// throw an exception
	throw new AppException(
		UtilI18N.getText("InvalidValue",
		new String[]{ UtilI18N.getText("SubAccount") }),
		AppException.ERROR);
}

/** override from TextComponent, allows bypass of filter within this class.
 * @see LimitedCharSetTextField#setText(java.lang.String)
 */
public void setText(String str)
{
	super.setText(str);
}

/** allows dynamic generation of key events for this component
 * @see LimitedCharSetTextField#passKeyEvent(java.awt.event.KeyEvent)
 */
public void passKeyEvent(KeyEvent e)
{
	// Hands the event to the inherited processKeyEvent, so callers can feed synthetic key events
	// through the field's normal key handling.
	super.processKeyEvent(e);
}

}
