/*
 * Asks a CancelListener to cancel the work it runs.
 */
package xes.javalib.window.event;

import java.util.EventObject;

public class CancelEvent extends EventObject {
  public CancelEvent(Object source) {
    super(source);
  } // end constructor
} // end class CancelEvent
