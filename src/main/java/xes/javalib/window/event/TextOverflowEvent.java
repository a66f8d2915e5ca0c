/*
 * Tells a TextOverflowListener that a text field is full.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class TextOverflowEvent extends EventObject {
  public TextOverflowEvent(Object source) {
    super(source);
  } // end constructor
} // end class TextOverflowEvent
