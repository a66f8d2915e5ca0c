/*
 * Keeps the CancelListeners of a CancelProducer and sends a CancelEvent to each of them.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class CancelProducerSupport {
  private Object source;
  private Vector listeners = new Vector();

  public CancelProducerSupport(Object source) {
    this.source = source;
  } // end constructor

  public void addCancelListener(CancelListener listener) {
    if (!listeners.contains(listener)) listeners.addElement(listener);
  } // end addCancelListener method

  public void removeCancelListener(CancelListener listener) {
    listeners.removeElement(listener);
  } // end removeCancelListener method

  public void fireCancel(CancelEvent event) {
    Vector copy = (Vector)listeners.clone();
    for (int i = 0; i < copy.size(); i++) {
      ((CancelListener)copy.elementAt(i)).cancel(event);
    }
  } // end fireCancel method
} // end class CancelProducerSupport
