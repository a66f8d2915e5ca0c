/*
 * Upper-case field whose document strips every character except letters, digits, dot and hyphen,
 * then hands the remainder to UpperCaseDocument's insertString. Unlike AlphaNumTextField, it
 * applies no length limit and refuses space.
 */
package xes.javalib.window;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class AlphaNumericTextField extends UpperCaseField
{
public AlphaNumericTextField(int cols)
{
	super(cols);
}

protected Document createDefaultModel()
{
	return new AlphaNumericDocument();
}

/**
 * Non-static inner class, so each instance belongs to the field that created it.
 */
protected class AlphaNumericDocument extends UpperCaseField.UpperCaseDocument
{
	protected AlphaNumericDocument()
	{
		super();
	}

	public void insertString(int offs, String str, AttributeSet a)
	throws BadLocationException {
		char[] source = str.toCharArray();
		char[] result = new char[source.length];
		int j = 0;
		boolean checkForDotOrHyphen = false;

		for (int i = 0; i < result.length; i++) {
			if(result.length > 0) {
				checkForDotOrHyphen = checkLegalChar(source[i]);
			}

			if (Character.isLetterOrDigit(source[i]) || checkForDotOrHyphen)
				result[j++] = source[i];
			else
				System.err.println("insertString: "+source[i]);
		}

		// Only the first j filtered characters are passed on. For example, "a b-1" becomes "ab-1"
		// before the upper-case document receives it.
		super.insertString(offs, new String(result, 0, j), a);
	}

	private boolean checkLegalChar(char incomingChar) {
		Character dot = new Character('.');
		Character hyphen = new Character('-');
		Character newChar = new Character(incomingChar);
		boolean validChar = false;

		if (dot.compareTo(newChar) == 0 ||
				hyphen.compareTo(newChar) == 0) {
			validChar = true;
		}

		return validChar;
	}
}


}
