/*
 * Base for text fields that drop keystrokes a subclass rejects and check the whole value on
 * demand. Key events reach the Swing field only when isValidKeyEvent approves them, and
 * updateValue puts text in, then clears it again if the subclass's isValidInput fails. Subclasses
 * record the reason through setErrorCode, which getErrorCode reads back, with VALID_VALUE meaning
 * no error.
 */
package xes.javalib.window;

/**
 * This class is an abstract class that is the base for text fields that
 * only accept a limited set of characters.
 *
 */

public abstract class LimitedCharSetTextField extends XesJTextField {
  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.2 $";

  public static final int VALID_VALUE = 0;

  protected abstract boolean isValidCharacter(char aChar);
  protected abstract boolean isValidKeyEvent(java.awt.event.KeyEvent e);

  protected void processKeyEvent(java.awt.event.KeyEvent e) {
    if (isValidKeyEvent(e)) {
      super.processKeyEvent(e);
    }
  } // end processKeyEvent method

  /**
   * An empty or null input is accepted as a cleared field. Any other value that fails isValidInput
   * leaves the field empty rather than holding the bad text.
   */
  public boolean updateValue(String aString) {
    if (aString == null || aString.length() == 0) {
      setText("");
      
      return true;
    }
    
    setText(aString);

    if (!isValidInput()) {
      setText("");
      
      return false;
    }
    
    return true;
  }
  
  public abstract boolean isValidInput();
   
  public int getErrorCode() {
    return errorCode;
  }
  
  protected void setErrorCode(int aCode) {
    errorCode = aCode;
  }
                 
  public LimitedCharSetTextField(int aLength) {
    super(aLength);
  } // end constructor

  // tests to see if there is anything entered
  public boolean isEntered() {
    return ((getText().length() == 0) ? false: true);
  } // end isEntered method

  public void setFocus() {
    setRequestFocusEnabled(true);
    requestFocus();
  } // end setFocus method

  private int errorCode;

} // end LimitedCharSetTextField class
