/*
 * Counts nested lock calls in one static counter shared by the whole program; the connection
 * counts as locked while the count is above zero.
 */
package xes.javalib.connection;

/** A counting lock for a connection.
  */
public class ScannerLock {
    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    // The locked state.
    private static int locked=0;

    /** Returns true if the connection is locked.
    */
    public static boolean isLocked() {
        return (locked>0);
    }

    /** Disable connection changes.  The lock can be set multiple times.
      */
    public static void lockConnection() {
        locked++;
    }

    /** Enable connection changes.  The last unlock call will undo the effect
      * of the first lock call.
      */
    public static void unlockConnection() {
        // Unlocking at zero leaves the count at zero. After two locks and one unlock, the
        // connection is still locked.
        if ( locked>0) locked--;
    }
}
