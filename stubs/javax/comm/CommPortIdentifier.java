/*
 * Stand-in for javax.comm.CommPortIdentifier, the Java Communications API that no registry
 * serves. There is no device here: the ports are named in system properties, javax.comm.serial
 * and javax.comm.parallel, each a list such as "COM1=/tmp/com1,COM2=/tmp/com2" that maps a port
 * name to a local file. A port's output stream writes to its file and its input stream reads it.
 */
package javax.comm;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommPortIdentifier {

    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;

    private String name;
    private int portType;
    String path;
    private String owner;

    private CommPortIdentifier(String name, int portType, String path) {
        this.name = name;
        this.portType = portType;
        this.path = path;
    }

    /** The identifiers of the configured ports, each port always the same object. */
    private static final Vector ports = new Vector();

    public static synchronized Enumeration getPortIdentifiers() {
        addPorts(System.getProperty("javax.comm.serial", ""), PORT_SERIAL);
        addPorts(System.getProperty("javax.comm.parallel", ""), PORT_PARALLEL);
        return ((Vector)ports.clone()).elements();
    }

    private static void addPorts(String setting, int type) {
        StringTokenizer st = new StringTokenizer(setting, ",");
        while (st.hasMoreTokens()) {
            String entry = st.nextToken();
            int eq = entry.indexOf('=');
            if (eq > 0 && find(entry.substring(0, eq).trim()) == null) {
                ports.addElement(new CommPortIdentifier(entry.substring(0, eq).trim(), type,
                                                        entry.substring(eq + 1).trim()));
            }
        }
    }

    private static CommPortIdentifier find(String name) {
        for (int i = 0; i < ports.size(); i++) {
            CommPortIdentifier id = (CommPortIdentifier)ports.elementAt(i);
            if (id.name.equals(name)) {
                return id;
            }
        }
        return null;
    }

    public static synchronized CommPortIdentifier getPortIdentifier(String name)
            throws NoSuchPortException {
        getPortIdentifiers();
        CommPortIdentifier id = find(name);
        if (id == null) {
            throw new NoSuchPortException();
        }
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return portType;
    }

    /**
     * Opens the port for the application; a port that another application holds
     * gives PortInUseException once the timeout in milliseconds has passed.
     */
    public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
        long end = System.currentTimeMillis() + timeout;
        while (owner != null) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new PortInUseException(owner);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                throw new PortInUseException(owner);
            }
        }
        owner = appName;
        return portType == PORT_SERIAL ? (CommPort)new SerialPort(this) : new ParallelPort(this);
    }

    synchronized void release() {
        owner = null;
        notifyAll();
    }
}
