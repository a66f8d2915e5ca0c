/*
 * A first-in first-out queue of fixed capacity shared between threads: add waits while the queue
 * is full and remove waits while it is empty.
 */
package xes.javalib.thread;

public class ObjectFIFO {
  private Object[] queue;
  private int head = 0;
  private int size = 0;

  public ObjectFIFO( int capacity ) {
    queue = new Object[ capacity ];
  }

  public synchronized void add( Object obj ) throws InterruptedException {
    while ( size == queue.length ) {
      wait();
    }
    queue[ ( head + size ) % queue.length ] = obj;
    size++;
    notifyAll();
  }

  public synchronized Object remove() throws InterruptedException {
    while ( size == 0 ) {
      wait();
    }
    Object obj = queue[ head ];
    queue[ head ] = null;
    head = ( head + 1 ) % queue.length;
    size--;
    notifyAll();
    return obj;
  }
}
