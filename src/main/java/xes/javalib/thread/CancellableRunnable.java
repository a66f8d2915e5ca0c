/*
 * Work that runs, can be cancelled through a CancelEvent and reports its progress to
 * StatusBarListeners.
 */
package xes.javalib.thread;

import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.StatusBarProducer;

public interface CancellableRunnable
                    extends Runnable, CancelListener, StatusBarProducer {
}
