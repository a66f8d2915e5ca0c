/*
 * The error that opening or closing a Connection reports. It is an AppException of ERROR
 * severity carrying the given message.
 */
package xes.javalib.connection;

import xes.javalib.error.AppException;

public class ConnectionException extends AppException {

    public ConnectionException(String msg) {
        super(msg, AppException.ERROR);
    }
}
