/*
 * Keeps the TextOverflowListeners of a TextOverflowProducer and sends a TextOverflowEvent to each
 * of them.
 */
package xes.javalib.window.event;

import java.util.Vector;

public class TxtOverflowProducerSupport {
  private Object source;
  private Vector listeners = new Vector();

  public TxtOverflowProducerSupport(Object source) {
    this.source = source;
  } // end constructor

  public void addTextOverflowListener(TextOverflowListener listener) {
    if (!listeners.contains(listener)) listeners.addElement(listener);
  } // end addTextOverflowListener method

  public void removeTextOverflowListener(TextOverflowListener listener) {
    listeners.removeElement(listener);
  } // end removeTextOverflowListener method

  public void fireTextOverflow(TextOverflowEvent event) {
    Vector copy = (Vector)listeners.clone();
    for (int i = 0; i < copy.size(); i++) {
      ((TextOverflowListener)copy.elementAt(i)).textOverflow(event);
    }
  } // end fireTextOverflow method
} // end class TxtOverflowProducerSupport
