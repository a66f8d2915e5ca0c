/*
 * Text field for a scan directory name made of letters, digits, '-', '_' and '.', limited to the
 * field's column count. Keystrokes are filtered through isValidKeyEvent as they are typed, while
 * isValidInput rechecks the whole text and records an error code through the inherited setter.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

/**
 * This class is a text field for accepting only valid directory strings
 * for a scan directory field.
 *
 */
public class ScanDirTextField extends LimitedCharSetTextField {

  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.1 $";
    
  /**
   * Error codes are negative, so they never collide with VALID_VALUE, which is zero.
   */
  public static final int FIELD_LENGTH = -1;
  public static final int INVALID_CHARACTER = -2;
  
  public ScanDirTextField(int aSize) {
    super(aSize);
  } // end constructor

  protected boolean isValidKeyEvent(KeyEvent e) {
    boolean isValidKey = true;
    int cols = getColumns();
    
    if (e.getID() == KeyEvent.KEY_TYPED) {
      char aKeyChar = e.getKeyChar();
      
      if (isValidCharacter(aKeyChar)) {
        // limit to specified number of characters assuming the field were
        // above the limit
        if (getText().length() >= cols &&
          getSelectedText() == null && aKeyChar != KeyEvent.VK_BACK_SPACE) {
          isValidKey = false;
        }
      }
      
      else {  // invalid key
        isValidKey = false;
      }
    }
    
    return isValidKey;
  } // end isValidKeyEvent method

  protected boolean isValidCharacter(char aChar) {
    return ((aChar >= '0' && aChar <= '9') ||
            (aChar >= 'A' && aChar <= 'Z') ||
            (aChar >= 'a' && aChar <= 'z') ||
            (aChar == '-') ||
            (aChar == '_') ||
            (aChar == '.') ||
            (aChar == KeyEvent.VK_BACK_SPACE));
  } // end isValidCharacter method

  public boolean isValidInput() {
    String enteredText = getText();
    int length = enteredText.length();
    // The code is reset first, so a passing check leaves no stale error.
    setErrorCode(VALID_VALUE);
    
    if (length == 0 || length > getColumns()) {
      setErrorCode(FIELD_LENGTH);
      return false;
    }
    
    // A leading dot is refused even though dots are allowed elsewhere.
    if (enteredText.charAt(0) == '.') {
      setErrorCode(INVALID_CHARACTER);
      return false;
    }
      
    for(int i=0; i<length; i++) {
      char c = enteredText.charAt(i);
      
      if (!isValidCharacter(c)) {
        setErrorCode(INVALID_CHARACTER);
        return false;
      }
    }

    return true;
  } // end isValidInput method

} // end ScanDirTextField class
