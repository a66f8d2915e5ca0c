/*
 * Stand-in for javax.comm.ParallelPort: keeps the mode of a file-backed parallel port, 0 (any)
 * to 5, and refuses any other mode.
 */
package javax.comm;

public class ParallelPort extends CommPort {

    private int mode = 0;

    ParallelPort(CommPortIdentifier id) {
        super(id);
    }

    public int getMode() {
        return mode;
    }

    public int setMode(int mode) throws UnsupportedCommOperationException {
        if (mode < 0 || mode > 5) {
            throw new UnsupportedCommOperationException();
        }
        this.mode = mode;
        return mode;
    }
}
