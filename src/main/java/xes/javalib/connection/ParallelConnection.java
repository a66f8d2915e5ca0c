/*
 * Opens a javax.comm parallel port to talk to an external device, using the port name and mode
 * from a ParallelParameters. open first looks up the port identifier, then tries to open the port.
 * A PortInUseException leads to a wait and retry, up to the shared retry limit. Cancelling the
 * calling CancellableThread stops open with a ConnectionException. Once the port is open, open
 * applies the requested mode and sets the inherited open flag. whatsAvailable separately lists the
 * parallel ports and records their identifiers in the inherited portIds list.
 */
package xes.javalib.connection;

import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.ParallelPort;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

/*******************************************************************************
 *
 *    Class ParallelConnection extends class CommConnection
 *
 *    ParallelConnection provides an abstraction to establish a connection to
 *    a Parallel port external device.
 *
 *******************************************************************************/
public class ParallelConnection extends CommConnection {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    public ParallelConnection() {
    }

    public ParallelConnection(String appName, int timeout) {
        this.appName = appName;
        this.timeout = timeout;
    }


    public ParallelConnection(ParallelParameters parameters) {
        this.appName = UtilI18N.getText("UNKNOWN");
        // The 30000 timeout is passed to CommPortIdentifier.open, which waits up to that many
        // milliseconds for another owner to release the port.
        this.timeout = 30000;
        this.parameters = parameters;
    }


   /**
     *  Open a parallel port connection with the external device according to the
     *    parameters passed during construction of this instance.
     *
     *  @exception ConnectionException Thrown if an exception occurs while opening this connection.
     */
    public void open() throws ConnectionException {

        int ntries = 0;

        boolean isConnected = false;

        // Without parameters there is no port name, so open fails at once without any attempt.
        if (parameters == null)
            throw new ConnectionException(UtilI18N.getText("Msg.BadParallelParms"));

        //  Check parameters.
        String logMsg[] = {
            "Attempting to open parallel port with the following parameters:",
            "  Port name = " + ((ParallelParameters)parameters).getPortName(),
            "  Mode = " + ((ParallelParameters)parameters).getMode(),
            ""};
        UtilLog.log(logMsg);
        
        try {
            // An unknown port name becomes a ConnectionException that names it, with no retries.
            // Only a port that is in use is retried.
            portId = CommPortIdentifier.getPortIdentifier(((ParallelParameters)parameters).getPortName());
        } catch (NoSuchPortException e) {
            throw new ConnectionException(UtilI18N.getText("Msg.BadPortID", new String[] {((ParallelParameters)parameters).getPortName()}));
        }

        if (portId != null) {
            while (!isConnected) {
                if (Thread.currentThread() instanceof CancellableThread) {
                    if (((CancellableThread)Thread.currentThread()).isCancelled()) {
                        UtilLog.log("Parallel Connection open cancelled");
                        throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
                    }
                }
                try {
                    UtilLog.log("  Connection attempt = " + ntries);
                    // Progress is reported only on retries, as the attempt number against the
                    // retry limit, and only when a status listener is set.
                    if (ntries > 0 && Connection.statusListener != null)
                        Connection.statusListener.reportStatus(new StatusBarEvent(this, UtilI18N.getText("Msg.ConnectionAttemptN", new Integer[] {new Integer(ntries), new Integer(getRetryLimit())})));
                    // The identifier's open either returns the port or throws PortInUseException
                    // once the timeout passes. The result is cast to ParallelPort.
                    port = (ParallelPort)portId.open(appName, timeout);
                    //  If an exception didn't occur then we were successful!
                    isConnected = true;
                } catch (PortInUseException e) {
                    //  Check for cancellation before retrying.
                    if (Thread.currentThread() instanceof CancellableThread) {
                        // Checked again after a failure, so a cancel during the blocking open wait
                        // stops the loop before it sleeps.
                        if (((CancellableThread)Thread.currentThread()).isCancelled()) {
                            UtilLog.log("Parallel Connection open cancelled");
                            throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
                        }
                    }
                     // With the default limit of 3, the port is tried four times. The message of
                     // the last PortInUseException becomes the ConnectionException message.
                     if (ntries < getRetryLimit()) {
                        ++ntries;
                        sleep();
                    } else {
                        throw new ConnectionException(e.getMessage());
                    }
                }
            }
        }

        //  Set port's connection parameters.
        setConnectionParameters();
        
        //  Mark this connection instance open for business.
        open = true;
    }


    /**
     *  Modifies connection parameters of open port.
     *
     */
    public void setConnectionParameters() {

        // Reads the current mode first so a rejected mode can be recorded. If setMode throws
        // UnsupportedCommOperationException, the port keeps its old mode and the parameters are
        // rewritten to that mode to match the port.
        int oldMode = ((ParallelPort)port).getMode();
        
        try {
            ((ParallelPort)port).setMode(((ParallelParameters)parameters).getMode());
        } catch (UnsupportedCommOperationException e) {
            // Set mode back to old value.
            ((ParallelParameters)parameters).setMode(oldMode);
        }

    }


    
    /**
     *  Returns the names of all available parallel ports and records their identifiers.
     *
     *  @return String[]  Listing of the names of all of the available parallel ports.
     */
    public static String[] whatsAvailable() {

        Enumeration availPorts = null;
        CommPortIdentifier portId = null;
        Vector whatsAvail = new Vector();
        
        /*
         * Checks to see if there are any available ports
         */
        availPorts = CommPortIdentifier.getPortIdentifiers();

        // A null enumeration yields null rather than an empty array, so callers must handle both
        // results.
        if (availPorts == null)
            return null;

        while (availPorts.hasMoreElements()) {
            portId = (CommPortIdentifier) availPorts.nextElement();
            /*
             * Select parallel port types.
             * Move current element into connections object.
             */
            if ((portId != null) && (portId.getPortType() == CommPortIdentifier.PORT_PARALLEL)) {
                // portIds is used from this static method, so it is a static list shared across
                // instances.
                portIds.addElement(portId);
                whatsAvail.addElement(portId.getName());
            }
        }

        // Copies the collected names into an array in enumeration order. The array is empty when
        // no parallel ports exist.
        String[] portNames = new String[whatsAvail.size()];
        whatsAvail.copyInto(portNames);
        return portNames;
    }



    /**
     *  Return type of this connection.
     */
    public int getType() {
        return PARALLEL;
    }
    
}
