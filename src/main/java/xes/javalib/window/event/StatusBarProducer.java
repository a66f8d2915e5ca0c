/*
 * An object that reports its status to StatusBarListeners.
 */
package xes.javalib.window.event;

public interface StatusBarProducer {
  public void addStatusBarListener(StatusBarListener listener);
  public void removeStatusBarListener(StatusBarListener listener);
} // end interface StatusBarProducer
