/*
 * Base class for connections to an external device or file. It holds retry settings that every
 * subclass shares and a cancelled flag that each instance keeps. Subclasses implement open, close
 * and the stream getters, and their open loops read getRetryLimit, call sleep between failed
 * attempts and report progress through statusListener. Retry limit and interval are static, so
 * setting either one changes it for all connections at once.
 */
package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import xes.javalib.error.AppException;
import xes.javalib.error.UtilLog;
import xes.javalib.window.event.StatusBarListener;

/**
 *
 *  Connection abstract class defines the interface that subclasses must
 *    conform to that represent various ways to communicate with an external
 *    application (e.g. network (sockets), parallel or serial ports).
 *
 *  The Connection class methods will loosely model Java's socket class.
 *    However since an external application can be remote or local and not just
 *    a remote process, the naming convention will follow from Java's definition
 *    of a socket.
 *
 */
public abstract class Connection {
    
    public static final int SOCKET = 0;
    public static final int PARALLEL = 1;
    public static final int SERIAL = 2;
    public static final int FILE = 3;
    public static final int UNKNOWN = 4;

    /**
     * Bounds checked by the setters. The interval is in seconds, because sleep multiplies it by
     * 1000 to get milliseconds.
     */
    protected static final int MIN_RETRY_LIMIT = 0;
    protected static final int MAX_RETRY_LIMIT = 10;
    protected static final int DEFAULT_RETRY_LIMIT = 3;
    protected static final int MIN_RETRY_INTERVAL = 1;
    protected static final int MAX_RETRY_INTERVAL = 60;
    protected static final int DEFAULT_RETRY_INTERVAL = 10;

    
    /**
     * Counts retries after the first attempt, not total attempts. With the default of 3, a
     * subclass open loop tries up to four times before it fails.
     */
    private static int retryLimit = DEFAULT_RETRY_LIMIT;
    private static int retryInterval = DEFAULT_RETRY_INTERVAL;
    /**
     * Shared by all instances. Subclasses check it for null before they report retry progress, so
     * leaving it unset only silences those reports.
     */
    protected static StatusBarListener statusListener = null;

    
    public static int getRetryLimit() { return retryLimit; }

    /**
     * Values outside 0 to 10 inclusive throw an AppException whose appended message names the
     * range, and the current limit stays unchanged. A limit of 0 makes open fail on its first
     * error.
     */
    public static void setRetryLimit(int value) throws AppException {
        if (value < MIN_RETRY_LIMIT || value > MAX_RETRY_LIMIT) {
            AppException ae = new AppException("Error, connection retry limit out of range", AppException.ERROR);
            StringBuffer sb = new StringBuffer("Expected range is between ");
            sb.append(MIN_RETRY_LIMIT).append(" and ").append(MAX_RETRY_LIMIT);
            ae.appendMsg(sb.toString());
            throw ae;
        }
        retryLimit = value;
    }
    
    public static int getRetryInterval() { return retryInterval; }

    public static void setRetryInterval(int value) throws AppException {
        if (value < MIN_RETRY_INTERVAL || value > MAX_RETRY_INTERVAL) {
            AppException ae = new AppException("Error, connection retry interval out of range", AppException.ERROR);
            StringBuffer sb = new StringBuffer("Expected range is between ");
            sb.append(MIN_RETRY_INTERVAL).append(" and ").append(MAX_RETRY_INTERVAL);
            ae.appendMsg(sb.toString());
            throw ae;
        }
        retryInterval = value;
    }
    
    public static void setStatusBarListener(StatusBarListener listener) {
        statusListener = listener;
    }

    
    /**
     * A subclass sets this when the user backs out of open rather than on an error. Callers use it
     * to tell a quiet return from a successful open.
     */
    private boolean cancelledAction = false;

    public boolean isCancelledAction() { return cancelledAction; }
    
    protected void setCancelledAction(boolean value) {
        cancelledAction = value;
    }

    public abstract void open() throws ConnectionException; // open this connection
    public abstract void close() throws ConnectionException; // close this connection

    public abstract InputStream getInputStream() throws IOException;
    public abstract OutputStream getOutputStream() throws IOException;
    public abstract BufferedInputStream getBufferedInputStream() throws IOException;
    public abstract BufferedOutputStream getBufferedOutputStream() throws IOException;
    public abstract PrintWriter getPrintWriter() throws IOException;
    public abstract String getName();
    public abstract int getType();



    /**
     * Pause for a certain amount of time between connection attempts.  This sleep
     * may be interrupted by the client Thread's interrupt() method.
     */
    public void sleep() {
        UtilLog.log("  sleeping... " + getRetryInterval());
        try {
            // Sleeps the calling thread for the interval in seconds, so the default 10 gives 10000
            // ms. An interrupt ends the pause early and is swallowed, and the caller's loop then
            // runs its own cancellation check.
            Thread.sleep(1000 * getRetryInterval());
        } catch (InterruptedException ie) {
        }
    }


}
