/*
 * Text field that keeps only letters, digits, dot, hyphen and space, and refuses any insertion
 * that would make the text longer than cols. The field creates an AlphaNumDocument that holds a
 * reference back to it and reads cols on every insert.
 */
package xes.javalib.window;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class AlphaNumTextField extends JTextField {
	/**
	 * Length limit read by the document. The constructor sets it to the same value as the
	 * JTextField column count.
	 */
	public int cols;

	public AlphaNumTextField(int cols) {
		super(cols);
		this.cols = cols;

	}

	protected Document createDefaultModel() {
		// The document keeps the field reference and reads cols only at insert time, so it sees
		// the value assigned after super(cols).
		return new AlphaNumDocument(this);
	}

	// ------------ protected static class AlphaNumDocument ------------

	protected static class AlphaNumDocument extends PlainDocument {
		private final AlphaNumTextField textField;

		protected AlphaNumDocument(AlphaNumTextField textField) {
			this.textField = textField;
		}

		public void insertString(int offs, String str, AttributeSet a)
				throws BadLocationException {
			char[] source = str.toCharArray();
			char[] result = new char[source.length];
			int j = 0;
			boolean checkForLegalChar = false;

			// The limit is tested against the unfiltered string, and an insert that would exceed
			// it is dropped whole. With cols 5, text "abc" and a paste of "de!f", the total 7
			// exceeds 5, so nothing is inserted.
			if ((getLength() + str.length()) <= textField.cols) {
				for (int i = 0; i < result.length; i++) {
					if (result.length > 0) {
						checkForLegalChar = checkLegalChar(source[i]);
					}

					if (Character.isLetterOrDigit(source[i])
							|| checkForLegalChar) {
						result[j++] = source[i];
					} else {
						// A refused character is logged to standard error and skipped. The
						// accepted characters keep their order in result, and j counts them.
						System.err.println("insertString: " + source[i]);
					}
				}

				super.insertString(offs, new String(result, 0, j), a);
			}
		}

		private boolean checkLegalChar(char incomingChar) {
			Character dot = new Character('.');
			Character hyphen = new Character('-');
			Character spaceChar = new Character(' ');
			Character newChar = new Character(incomingChar);
			boolean validChar = false;

			if (dot.compareTo(newChar) == 0
					|| hyphen.compareTo(newChar) == 0
					|| spaceChar.compareTo(newChar) == 0) {

				validChar = true;
			}

			return validChar;
		}
	}
}
