/*
 * One reusable pool thread that takes jobs one at a time through a one-slot handoff box. Its
 * internal thread loops in runWork: it adds this worker to the shared idle queue, notifies the
 * optional static ThreadPoolListener, takes a job from the box, runs it, then clears any leftover
 * interrupt. The pool passes a job in with process(), and stopRequest() ends the loop. When the
 * worker is built as a CancellableDBThread, cancel events reach the running job through that
 * thread.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;

public class ThreadPoolWorker implements CancelListener {
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.8 $";
        /**
         * Shared counter behind getNextWorkerID; IDs start at 0 and go up by one per worker.
         */
        private static int nextWorkerID = 0;

    /**
     * Timeout given to CancellableDBThread workers; at 0 their Terminator does not wait before
     * escalating.
     */
    private static long joinDelay = 0;
  private static ThreadPoolListener tpl = null;
    /** The object name passed to the ThreadPoolListener for new idle workers. */
    public static String newIdleWorker = "NewIdleWorker";
  /**
   * volatile so a stopRequest() made on another thread is seen by the runWork loop.
   */
  private volatile boolean noStopRequested;
  private boolean cancellable = false;

  /**
   * Any non-null app.spew system property turns on the diagnostic prints.
   */
  private String spew = System.getProperty ("app.spew");

  /** A (shared) place to put idle worker threads. */
    private ObjectFIFO idleWorkers;

  /** The unique ID of each worker thread. */
        private int workerID;

  /**
   * Box created with ObjectFIFO(1); process() adds the job and runWork removes it, which passes
   * the job from the caller's thread to the worker's thread.
   */
  private ObjectFIFO handoffBox;

    /** The thread this worker runs in. */
    private Thread internalThread;

  /**
   * The job last passed in through process(); it stays set after the job finishes and is what
   * cancel, terminate and isCancelled inspect. volatile so a cancel on another thread sees it.
   */
  private volatile Runnable externalRunnable;

  /**
   * Wraps runWork so an exception escaping the loop is printed rather than thrown out of the
   * thread's run().
   */
  private Runnable internalRunnable;


  /**
   * Constructs a worker whose thread waits for work to show up in the box.
   */
  public ThreadPoolWorker( ObjectFIFO idle ) {
    idleWorkers = idle;
    workerID = getNextWorkerID();
    handoffBox = new ObjectFIFO( 1 );
    noStopRequested = true;
    internalRunnable = new Runnable() {
      public void run() {
        try {
          runWork();
        } catch (Exception x) {
          // catch any non-trapped runtime exceptions so that
          // this {@link ThreadPoolWorker} object doesn't die
          // and the  {@link Thread} is reusable
          x.printStackTrace();
        }
      }
     };
      internalThread = new Thread( internalRunnable );
      internalThread.start();
  }


  /**
   * Constructs an {@link ThreadPoolWorker} and associates it with an
   * idle worker {@link ObjectFIFO}. If <var>isCancellableDBThread</var>
   * is true, the worker runs in a {@link CancellableDBThread}.
   */
  public ThreadPoolWorker( ObjectFIFO idle, boolean isCancellableDBThread ) {
    idleWorkers = idle;
    cancellable = isCancellableDBThread;
    workerID = getNextWorkerID();
    handoffBox = new ObjectFIFO( 1 );
    noStopRequested = true;
    internalRunnable = new Runnable() {
      public void run() {
        try {
          runWork();
        } catch (Exception x) {
          // catch any non-trapped runtime exceptions so that
          // this {@link ThreadPoolWorker} object doesn't die
          // and the  {@link Thread} is reusable
          x.printStackTrace();
        }
      }
     };

    // internalRunnable must already be assigned here, because the CancellableDBThread constructor
    // takes it via getInternal() as its body.
    if ( isCancellableDBThread ) {
      // Interrupting is switched off, so the Terminator for this thread goes straight to
      // terminate() and lowering the priority.
      internalThread = new CancellableDBThread( this, joinDelay, false );
    }
    else
    {
      internalThread = new Thread( internalRunnable );
    }

      internalThread.start();
  }


  /**
   * synchronized so workers constructed on different threads never get the same ID.
   */
  public static synchronized int getNextWorkerID() {
    int id = nextWorkerID;
    nextWorkerID ++;
    return id;
  }


    /**
     * Called by a thread in the thread pool.
     * Not intended to be called by clients.
     *
     * It is called to make this worker perform the {@link Runnable}
     * <var>target</var> in the
     * {@link Runnable#run} method of the given <var>target</var>.
     */
    public void process( Runnable target ) throws InterruptedException {
    // Recorded before the handoff, so getExternal() already returns the job by the time the worker
    // can start running it.
    externalRunnable = target;
    handoffBox.add( externalRunnable );
    }


    final void runWork () {

        // This thread runs forever or until requested to stop.
        // When it receives a job, it runs it within try/catch
        // so that if run() throws an exception, the exception
        // will not kill the thread.

        // This thread outlives each job, so a Terminator sent after a cancel may have lowered its
        // priority; every job starts at the priority the thread began with.
        int priority = Thread.currentThread().getPriority();
        while (noStopRequested) {
            try {
           if ( spew != null )  System.out.println( "workerID=" + workerID + ", ready for work" );
            // Registers as idle again before every job, so the pool can find this worker after
            // each run.
            idleWorkers.add( this );

        // In order for a ThreadPoolListener to get this "new idle thread"
        // event, it must be registered via
        // ThreadPoolWorker.setThreadPoolListener( ThreadPoolListener listener).

            if ( tpl != null && tpl instanceof ThreadPoolListener ) {
              tpl.exit( newIdleWorker );
            }
                // Takes the next job from the handoff box; an InterruptedException, such as one
                // raised through stopRequest(), goes to the catch below.
                Runnable r = ( Runnable )handoffBox.remove();
        if ( spew != null )  System.out.println( "workerID=" + workerID + ", starting execution of new Runnable: " + r );

                Thread.currentThread().setPriority( priority );
                runIt( r );

            } catch (InterruptedException x) {
              // Restores the interrupt flag; the loop then rechecks noStopRequested, so after
              // stopRequest() the thread leaves the loop.
              Thread.currentThread().interrupt(); // Resets interrupt flag
            }
        }
    }

    private void runIt( Runnable r ) {
        try {
            r.run();
        }
        catch (Exception runex) {
            // catch any exception that might be thrown by run()
            // so that if client code does something hinky,
            // only this thread will be affected
            if ( spew != null ) System.err.println("Uncaught exception fell through from run()");
            runex.printStackTrace();
        }
        finally {

            // Clear the interrupted flag so that it doesn't affect
            // the next task executed by this worker.
            //
            // Otherwise, if a Runnable executed by this worker
            // interrupts its thread before returning, and if no one
            // was waiting on a wait that would throw InterruptedException,
            // then an interrupt would be "pending" against the next Runnable
            // that executed using this worker.
            Thread.interrupted();  // clear interrupted status before next run
        }
    }


    public void stopRequest() {
       if ( spew != null )  System.out.println( "workerID=" + workerID + ", stopRequest() received." );
        // The flag is cleared before the interrupt so that, once woken, the thread finds the stop
        // request when it rechecks the loop condition.
        noStopRequested = false;
        internalThread.interrupt();
    }


    public boolean isAlive() {
        return internalThread.isAlive();
    }

    public synchronized void cancel ( CancelEvent event ) {
      // Only workers built as a CancellableDBThread react; for a plain Thread the event is
      // ignored.
      if ( internalThread instanceof CancellableDBThread ) {
        if ( spew != null ) System.out.println( "!!!! GOT CANCELLABLE DB THREAD !!!!" );
        ( ( CancellableDBThread )internalThread ).cancel( event );
      }
    }


    public synchronized Runnable getInternal() {
      return internalRunnable;
    }

    public synchronized Runnable getExternal() {
      return externalRunnable;
    }


  /**
   * False when no job has been passed in yet or when the job is not a CancellableDBRunnable.
   */
  public boolean isCancelled() {
    if ( externalRunnable != null && externalRunnable instanceof CancellableDBRunnable ) {
      return ( ( CancellableDBRunnable )externalRunnable).isCancelled();
    }
    else
    {
      return false;
    }
  }


    /**
     * Replace the ThreadPoolListener.  The thread pool notifies the ThreadPoolListener
     * of events of interest.
     */
    public static void setThreadPoolListener( ThreadPoolListener listener ) {
        // Static, so one listener is shared by every worker in the JVM.
        tpl = listener;
    }

    /**
     * Get the ThreadPoolListener monitoring thread pool events.
     */
    public static ThreadPoolListener getThreadPoolListener( ) {
        return tpl;
    }
}
