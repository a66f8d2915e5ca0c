/*
 * Receives the status messages, support messages and cancel-button state that a producer reports
 * to a status bar.
 */
package xes.javalib.window.event;

public interface StatusBarListener extends java.util.EventListener {
  public void reportStatus(StatusBarEvent e);
  public void reportSupportStatus(StatusBarEvent e);
  public void enable(StatusBarEvent e);
} // end interface StatusBarListener
