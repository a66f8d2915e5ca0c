/*
 * Text field that accepts typed digits, backspace and delete, and discards every other typed
 * character. Only KEY_TYPED events are filtered; pressed and released events go to the Swing field
 * unchanged, so arrow keys and other bindings still work. Unlike the non-scrolling variant, the
 * length is not limited.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

/**
 * This class is a base class that can be used to limit the input to
 * a text field to only numbers (actually a subset of characters, i.e.,
 * only 0-9).
 *
 */

public class NumericTextField extends XesJTextField {
  private static final String SOURCE_CODE_VERSION =
     "$Revision: 1.6 $";
     
  public NumericTextField() {
    super();
  } // end default constructor
  
  public NumericTextField(int aLength) {
    super(aLength);
  } // end constructor that passes int to super

  public NumericTextField(String aText) {
    super(aText);
  } // end constructor that passes String to super
  
  protected void processKeyEvent(KeyEvent aKeyEvent) {
    if (aKeyEvent.getID() == KeyEvent.KEY_TYPED) {
      switch (aKeyEvent.getKeyChar()) {
        // The key-code constants are compared as characters: backspace is 8 and delete is 127,
        // which are the characters those keys type.
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_DELETE:
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          super.processKeyEvent(aKeyEvent);
          
          break;
    
        default:
          break;
      } // end switch the key code
    
    } // end if the key event is a key typed event

    else {
      super.processKeyEvent(aKeyEvent);
    } // end if the key event is not pertinant
     
  } // end processKeyEvent method

} // end class NumericTextField
