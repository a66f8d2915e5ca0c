/*
 * Covers the thread utilities: a cancellable thread stopped from a status bar's cancel button, a
 * pool of workers that hand themselves back through a bounded FIFO, the priority of a job after a
 * cancelled one, and the FIFO blocking when full and when empty.
 */
package xes.javalib.thread;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

import xes.javalib.window.StatusBar;
import xes.javalib.window.WindowTest;
import xes.javalib.window.event.StatusBarListener;

public class ThreadTest {

  /**
   * Polls its cancel flag every 10 ms and ends once it is set; the empty overrides only satisfy
   * the required members.
   */
  static class Worker extends CancellableThread {
    Worker() { super(null, 2000, true); }
    public void run() {
      try { while (!isCancelled()) Thread.sleep(10); } catch (InterruptedException e) { }
    }
    public void terminate() { }
    public void cancel() { }
    public void addStatusBarListener(StatusBarListener l) { }
    public void removeStatusBarListener(StatusBarListener l) { }
  }

  @Test public void statusBarCancelStopsTheThread() throws Exception {
    final StatusBar bar = new StatusBar();
    Worker worker = new Worker();
    bar.addCancelListener(worker);
    worker.start();
    // The enable event turns on the bar's cancel button; the click reaches the worker through the
    // CancelListener registered above, and the worker must end within two seconds.
    bar.enable(new xes.javalib.window.event.StatusBarEvent(bar, true));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        WindowTest.all(bar, javax.swing.JButton.class).get(0).doClick();
      }
    });
    worker.join(2000);
    assertFalse(worker.isAlive());
  }

  @Test public void poolRunsQueuedTasksAndReportsIdleWorkers() throws Exception {
    // Each new worker puts itself into the idle FIFO, and remove blocks until one is idle again,
    // so five tasks pass through two workers; the static listener is told each time a worker goes
    // idle, at least once per task.
    ObjectFIFO idle = new ObjectFIFO(2);
    final AtomicInteger idleReports = new AtomicInteger();
    ThreadPoolWorker.setThreadPoolListener(new ThreadPoolListener() {
      public void exit(String name) { idleReports.incrementAndGet(); }
    });
    new ThreadPoolWorker(idle);
    new ThreadPoolWorker(idle);
    final CountDownLatch done = new CountDownLatch(5);
    for (int i = 0; i < 5; i++) {
      ((ThreadPoolWorker)idle.remove()).process(new Runnable() {
        public void run() { done.countDown(); }
      });
    }
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(idleReports.get() >= 5);
  }

  @Test public void cancelledPoolWorkerRunsTheNextJobAtItsPriority() throws Exception {
    ObjectFIFO idle = new ObjectFIFO(1);
    ThreadPoolWorker worker = new ThreadPoolWorker(idle, true);
    final CountDownLatch done = new CountDownLatch(1);
    final int[] priority = {0};
    ((ThreadPoolWorker)idle.remove()).process(new Runnable() { public void run() { } });
    // The 300 ms pause lets the cancel take effect; the next job is then expected to run at the
    // test thread's priority.
    worker.cancel(new xes.javalib.window.event.CancelEvent(this));
    Thread.sleep(300);
    ((ThreadPoolWorker)idle.remove()).process(new Runnable() {
      public void run() { priority[0] = Thread.currentThread().getPriority(); done.countDown(); }
    });
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(Thread.currentThread().getPriority(), priority[0]);
  }

  @Test public void fifoBlocksWhenFullAndWhenEmpty() throws Exception {
    // Capacity 1: a second add blocks until a remove frees the slot, and a remove on an empty FIFO
    // blocks until "c" arrives; a thread still alive after join(300) shows the block.
    final ObjectFIFO fifo = new ObjectFIFO(1);
    fifo.add("a");
    Thread adder = new Thread() {
      public void run() { try { fifo.add("b"); } catch (InterruptedException e) { } }
    };
    adder.start();
    adder.join(300);
    assertTrue(adder.isAlive());
    assertEquals("a", fifo.remove());
    adder.join(2000);
    assertEquals("b", fifo.remove());
    final Object[] got = new Object[1];
    Thread taker = new Thread() {
      public void run() { try { got[0] = fifo.remove(); } catch (InterruptedException e) { } }
    };
    taker.start();
    taker.join(300);
    assertTrue(taker.isAlive());
    fifo.add("c");
    taker.join(2000);
    assertEquals("c", got[0]);
  }
}
