/*
 * General text field of the panels, which can tell whether the length of its text lies within
 * given bounds.
 */
package xes.javalib.window;

/**
 * A text field that checks the length of its text.
 */
public class XesTextField extends XesJTextField {

  public XesTextField() {
    super();
  } // end default constructor

  public XesTextField(int aLength) {
    super(aLength);
  } // end constructor that passes int to super

  /**
   * True when the text has at least min and at most max characters.
   */
  public boolean isValidStr(int min, int max) {
    int length = getText().length();
    return length >= min && length <= max;
  } // end isValidStr method

} // end class XesTextField
