/*
 * Common part of the serial and parallel connections, which open a javax.comm port. The
 * subclasses set appName, timeout and parameters and open the port in open(); this class hands out
 * the port's streams, caching each one as SocketConnection does, and closes the port.
 */
package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;

import xes.javalib.i18n.UtilI18N;

public abstract class CommConnection extends Connection {

    protected String appName;
    /**
     * Milliseconds to wait for the port when opening it.
     */
    protected int timeout;
    protected ConnectionParameters parameters;
    protected CommPortIdentifier portId;
    protected CommPort port;
    protected boolean open = false;
    /**
     * Identifiers of the ports that whatsAvailable found.
     */
    protected static Vector portIds = new Vector();

    private InputStream is;
    private OutputStream os;
    private BufferedInputStream bis;
    private BufferedOutputStream bos;
    private PrintWriter printWriter;

    public InputStream getInputStream() throws IOException {
        if (is == null) {
            is = port.getInputStream();
        }
        return is;
    }

    public OutputStream getOutputStream() throws IOException {
        if (os == null) {
            os = port.getOutputStream();
        }
        return os;
    }

    public BufferedInputStream getBufferedInputStream() throws IOException {
        if (bis == null) {
            bis = new BufferedInputStream(getInputStream());
        }
        return bis;
    }

    public BufferedOutputStream getBufferedOutputStream() throws IOException {
        if (bos == null) {
            bos = new BufferedOutputStream(getOutputStream());
        }
        return bos;
    }

    public PrintWriter getPrintWriter() throws IOException {
        if (printWriter == null) {
            printWriter = new PrintWriter(getBufferedOutputStream(), true);
        }
        return printWriter;
    }

    /**
     * Flushes what was written and releases the port; closing a connection
     * that is not open does nothing.
     */
    public void close() throws ConnectionException {
        if (!open) {
            return;
        }
        try {
            if (bos != null) {
                bos.flush();
            }
        } catch (IOException ioExp) {
            throw new ConnectionException(ioExp.getMessage());
        } finally {
            port.close();
            is = null;
            os = null;
            bis = null;
            bos = null;
            printWriter = null;
            open = false;
        }
    }

    public String getName() {
        return UtilI18N.getText(getType() == SERIAL ? "SerialPort" : "ParallelPort");
    }
}
