/*
 * A text field that sends TextOverflowEvents when it is full.
 */
package xes.javalib.window.event;

public interface TextOverflowProducer {
  public void addTextOverflowListener(TextOverflowListener listener);
  public void removeTextOverflowListener(TextOverflowListener listener);
} // end interface TextOverflowProducer
