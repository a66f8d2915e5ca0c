/*
 * Stand-in for javax.comm.UnsupportedCommOperationException.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
}
