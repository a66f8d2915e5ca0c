/*
 * Notified when a text field it listens to is full.
 */
package xes.javalib.window.event;

public interface TextOverflowListener extends java.util.EventListener {
  public void textOverflow(TextOverflowEvent e);
} // end interface TextOverflowListener
