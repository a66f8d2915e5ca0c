/*
 * Work that can be cancelled through a CancelEvent.
 */
package xes.javalib.window.event;

public interface CancelListener extends java.util.EventListener {
  public void cancel(CancelEvent event);
} // end interface CancelListener
