/*
 * Stand-in for javax.comm.CommPort: an opened port of the CommPortIdentifier stand-in, whose
 * streams write to and read from the port's file. close releases the port for other owners.
 */
package javax.comm;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class CommPort {

    private CommPortIdentifier id;
    private InputStream in;
    private OutputStream out;

    CommPort(CommPortIdentifier id) {
        this.id = id;
    }

    public InputStream getInputStream() throws IOException {
        if (in == null) {
            in = new FileInputStream(id.path);
        }
        return in;
    }

    /** Data written is appended to the port's file. */
    public OutputStream getOutputStream() throws IOException {
        if (out == null) {
            out = new FileOutputStream(id.path, true);
        }
        return out;
    }

    /** A file never blocks a reader, so a receive timeout has nothing to do here. */
    public void enableReceiveTimeout(int timeout) throws UnsupportedCommOperationException {
    }

    public void close() {
        try {
            if (in != null) in.close();
            if (out != null) out.close();
        } catch (IOException e) {
        }
        in = null;
        out = null;
        id.release();
    }
}
