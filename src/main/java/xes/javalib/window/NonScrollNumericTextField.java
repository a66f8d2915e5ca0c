/*
 * Digit-only text field whose length is capped at the column count given to the constructor,
 * notifying TextOverflowListeners when it is full. Typed digits get through only while there is
 * room or a selection to replace, backspace always passes, and other typed characters are dropped.
 * The support object holds the listeners and is created in initialize, so the listener methods
 * work only after construction.
 */
package xes.javalib.window;

import java.awt.event.KeyEvent;

import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;
import xes.javalib.window.event.TextOverflowProducer;
import xes.javalib.window.event.TxtOverflowProducerSupport;

/**
 * A numeric text field that will not scroll horizontally (i.e., the 
 * number of characters in the field is limited to the number of columns
 * initially specied for that field).
 *
 */
public class NonScrollNumericTextField extends XesJTextField 
  implements TextOverflowProducer {

  // adds text overflow capability to the XesJTextField class

  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.3 $";

  // event producer support object
  private TxtOverflowProducerSupport support;
  /**
   * Maximum text length, equal to the column count passed to the constructor.
   */
  private int cols = 0;

  public NonScrollNumericTextField(int aLength) {
    super(aLength);
    initialize(aLength);
  } // end constructor

    private void initialize(int aLength) {
    support = new TxtOverflowProducerSupport(this);
    cols = aLength; 
  } // end initialize method

  // provide event listener methods
  public void addTextOverflowListener(TextOverflowListener aListener) {
    support.addTextOverflowListener(aListener);
  } // end addTextOverflowListener method

  public void removeTextOverflowListener(TextOverflowListener aListener) {
    support.removeTextOverflowListener(aListener);
  } // end removeTextOverflowListener method

  protected void processKeyEvent(KeyEvent aKeyEvent) {
    if (aKeyEvent.getID() == KeyEvent.KEY_TYPED) {
      switch (aKeyEvent.getKeyChar()) {
        case KeyEvent.VK_BACK_SPACE:
          super.processKeyEvent(aKeyEvent);
          break;
          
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
          // when the length of the string is less than the number of
          // columns originally specified, set text
          if (getText().length() < cols) {
            super.processKeyEvent(aKeyEvent);

          } // end if length of string is less than the maximum
          
          // when a user selects text and types a valid key, the
          // selection is replaced even when the field is full
          else if(getSelectedText() != null) {
            super.processKeyEvent(aKeyEvent);
          }
          
          // fire the overflow event once the field is full
          if (getText().length() == cols) 
              support.fireTextOverflow(new TextOverflowEvent(this));

          break;
    
        // Other typed characters, including letters and delete, never reach the field.
        default:
          break;
      } // end switch the key code
    
    } // end if the key event is a key typed event

    else {
      // Pressed and released events pass through unchanged, so navigation keys keep working.
      super.processKeyEvent(aKeyEvent);
    } // end if the key event is not pertinant
     
  } // end processKeyEvent method

} // end class NonScrollNumericTextField
