/*
 * Shuts down a cancelled CancellableThread in escalating steps. It waits up to joinDelay
 * milliseconds for the thread to finish. If the thread is still alive, it interrupts it when
 * allowed, then calls terminate(), and finally drops it to minimum priority.
 */
package xes.javalib.thread;

class Terminator extends Thread {
  private CancellableThread thread = null;
  private long joinDelay = 5000; // 5 seconds
  private boolean interrupt = true;

  public Terminator( CancellableThread thread ) {
    this.thread = thread;
  }

  public Terminator( CancellableThread thread, long timeout, boolean useInterrupt ) {
    this.thread = thread;
    this.joinDelay = timeout;
    this.interrupt = useInterrupt;
  }

//  start() is called in the cancel() method of the CancellableThread
  public void run() {
    try {

      // join(0) would wait forever, so a zero or negative delay skips the wait and escalates at
      // once.
      if ( joinDelay > 0 ) {
        thread.join( joinDelay );
      }

      if ( thread.isAlive() ) {
        if ( interrupt ) {
          thread.interrupt();
        }

        if ( thread.isAlive() ) {
          thread.terminate();
        }

        if ( thread.isAlive() ) {
          thread.setPriority( Thread.MIN_PRIORITY );
        }
      }
    } catch ( InterruptedException iex ) {
      // If this Terminator is interrupted while waiting, the interrupt step is skipped and
      // escalation goes straight to terminate().
      if ( thread.isAlive() ) {
        thread.terminate();
      }
      if ( thread.isAlive() ) {
        thread.setPriority( Thread.MIN_PRIORITY );
      }
    }
  }
}
