/*
 * Abstract runnable that can be cancelled by a CancelEvent: the event handler forwards to the
 * no-argument cancel(), and each other lifecycle, status-bar and cancellation method is left for
 * subclasses to supply.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.StatusBarListener;

abstract public class CancellableDBRunnable
                               implements CancellableRunnable {

  /**
   * Handles a cancel event by delegating to {@link #cancel()}.
   */
  public void cancel( CancelEvent ce ) {
    cancel();
  }


  /**
   * Subclasses must implement this method.
   */
 abstract public void cancel();
 abstract public String toString();
 abstract public boolean isCancelled();
 abstract public boolean isAlive();
 abstract public void terminate();
 abstract public void start();
 abstract public void run();
 abstract public void removeStatusBarListener(StatusBarListener l);
 abstract public void addStatusBarListener(StatusBarListener l);
}
