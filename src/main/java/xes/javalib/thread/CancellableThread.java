/*
 * Thread that can be cancelled through a CancelEvent and then shut down if it lingers. Handling
 * the event sets the cancelled flag, runs the subclass's cancel(), and starts a Terminator with
 * this thread's delay and interrupt setting. Subclasses supply cancel(), terminate() and the
 * status-bar listener methods that the Terminator and event sources rely on.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.StatusBarListener;
import xes.javalib.window.event.StatusBarProducer;

abstract public class CancellableThread
                extends Thread
             implements CancelListener,
                        StatusBarProducer {
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.6 $";
        private boolean cancelled;
    /**
     * Milliseconds the Terminator waits for this thread to end; 5000 unless the three-argument
     * constructor sets it.
     */
    private long  delay = 5000;
  /**
   * Whether the Terminator interrupts the thread after the wait; true unless the three-argument
   * constructor says otherwise.
   */
  private boolean disrupt = true;

  public CancellableThread() {
    super();
  }

  public CancellableThread( Runnable r ) {
    super( r );
  }

  public CancellableThread( Runnable r, long timeout, boolean useInterrupt ) {
    super( r );
    this.delay = timeout;
    this.disrupt = useInterrupt;
  }

    /**
     * Subclasses must implement this method.
     */
    abstract public void terminate();


  /**
   * @return boolean
   */
  public boolean isCancelled() {
    return cancelled;
  }


  /**
   * Marks this thread as cancelled, calls {@link #cancel()} and starts a
   * Terminator that stops the thread if it does not finish in time.
   */
  public void cancel ( CancelEvent event ) {
    // The flag is set before cancel() so subclass code and isCancelled() callers already see the
    // cancelled state while cancelling.
    cancelled = true;
    cancel();
    // Started after cancel() returns, so the grace period counts from the end of the subclass's
    // own cancellation.
    Terminator terminator = new Terminator( this, delay, disrupt );
    terminator.start();
  }


  /**
   * Subclasses must implement this method.
   */
  abstract public void cancel();

  /**
   * Adds a StatusBarListener to receive status events from whatever
   * implements this Runnable interface.
   * @param l the StatusBarListener to be added to the Runnable.
   */
  abstract public void addStatusBarListener (StatusBarListener l);


  /**
   * Removes a StatusBarListener from the Runnable.
   * @param l the StatusBarListener to be removed from the Runnable.
   */
  abstract public void removeStatusBarListener (StatusBarListener l);
}
