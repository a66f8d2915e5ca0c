/*
 * Thread for a pool worker that passes cancellation and termination on to the job the worker is
 * currently running. It runs the worker's internal runnable. On cancel or terminate it looks up
 * the worker's external runnable and acts only when that job is a CancellableDBRunnable. Listener
 * registration does nothing here.
 */
package xes.javalib.thread;

import xes.javalib.window.event.StatusBarListener;

public class CancellableDBThread
            extends CancellableThread
         implements CancellableRunnable {
      private ThreadPoolWorker tpw = null;

  CancellableDBThread() {
    super();
  }

  CancellableDBThread( ThreadPoolWorker tpw, long timeout, boolean useInterrupt ) {
    // tpw must be non-null because its internal runnable becomes this thread's body; timeout and
    // useInterrupt become the delay and interrupt choice the Terminator later uses.
    super( tpw.getInternal(), timeout, useInterrupt );
    this.tpw = tpw;
  }

  /**
   * Adds a StatusBarListener to receive status events from whatever
   * implements this Runnable interface.
   * @param l the StatusBarListener to be added to the Runnable.
   */
  public void addStatusBarListener (StatusBarListener l) {
  }


  /**
   * Removes a StatusBarListener from the Runnable.
   * @param l the StatusBarListener to be removed from the Runnable.
   */
  public void removeStatusBarListener (StatusBarListener l) {
  }

  /**
   * Cancels the worker's external runnable if it is a
   * CancellableDBRunnable that has not been cancelled yet.
   */
  public void cancel() {
    if ( tpw.getExternal() != null
         && tpw.getExternal() instanceof CancellableDBRunnable ) {
      CancellableDBRunnable r = ( CancellableDBRunnable )tpw.getExternal();
      // A job that already reports itself cancelled is left alone, so repeated cancel events
      // cancel it only once.
      if ( ! r.isCancelled() ) {
        System.out.println( "Cancelling:   " + tpw.getExternal().toString() );
        r.cancel();
      }
    }
  }

  /**
   * Finalizes this thread if the worker's external runnable is a
   * CancellableDBRunnable.
   */
  public void terminate() {
    if ( tpw.getExternal() != null
         && tpw.getExternal() instanceof CancellableDBRunnable ) {
      try {
        System.out.println( "Finalizing:   " + tpw.getExternal().toString() );
        // Any Throwable thrown by finalize() is caught and dropped.
        finalize();
      } catch ( Throwable t ) {
      }
    }
  }
}
