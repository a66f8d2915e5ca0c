/*
 * Told of thread pool events; ThreadPoolWorker calls exit with ThreadPoolWorker.newIdleWorker
 * each time a worker becomes idle.
 */
package xes.javalib.thread;

public interface ThreadPoolListener {
  public void exit( String objectName );
}
