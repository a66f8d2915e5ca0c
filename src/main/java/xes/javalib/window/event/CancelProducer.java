/*
 * An object, such as the status bar's cancel button, that sends CancelEvents.
 */
package xes.javalib.window.event;

public interface CancelProducer {
  public void addCancelListener(CancelListener listener);
  public void removeCancelListener(CancelListener listener);
} // end interface CancelProducer
