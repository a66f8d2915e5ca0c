/*
 * Stand-in for javax.comm.NoSuchPortException.
 */
package javax.comm;

public class NoSuchPortException extends Exception {
}
