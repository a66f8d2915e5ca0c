/*
 * Stand-in for javax.comm.PortInUseException: the port is held by the named owner.
 */
package javax.comm;

public class PortInUseException extends Exception {

    public PortInUseException(String owner) {
        super("Port in use by " + owner);
    }
}
