/*
 * Opens a serial port through the javax.comm API, using the SerialParameters plus the application
 * name and timeout held in inherited fields. open logs the requested settings and resolves the
 * port identifier. It then tries to open the port, retrying up to Connection's retry limit while
 * the port is in use, and stops early if the current CancellableThread is cancelled. Once open, it
 * applies the parameters with setConnectionParameters and marks the connection open.
 * whatsAvailable lists the serial port names the platform reports.
 */
package xes.javalib.connection;

import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

// This class is the actual implementation of opening up a serial
// port and sending and receiving data through that serial port.
public class SerialConnection extends CommConnection {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    // Default application name and timeout for the serial port.
    public SerialConnection() {
        // The default application name is a localized string, and the timeout is 30000
        // milliseconds; the timeout is used both for opening the port and as the receive timeout.
        this.appName  = UtilI18N.getText("UNKNOWN");	//I18N:off
        this.timeout = 30000;
    }

      /** Constructor the user can use to create a SerialConnection object.
        *  @param appName Application name unique to the platform in use.
        *  @param timeout Number of milliseconds for serial receive and open timeout.
        *         Typical value is 30000.
        */
    public SerialConnection(String appName, int timeout) {
        this.appName = appName;
        this.timeout = timeout;
    }

    /**
     * Same defaults as the no-argument constructor, but also sets the parameters, which open
     * requires to be non-null.
     */
    public SerialConnection(SerialParameters parameters) {
        this.appName  = UtilI18N.getText("UNKNOWN");	//I18N:off
        this.timeout = 30000;
        this.parameters = parameters;
    }

   /**
     *  Opens the serial port using the appName and timeout received by
     *  the constructor.
     *@exception ConnectionException If port is not valid or port is in use.
   */
   public void open() throws ConnectionException {
        int ntries = 0;
        boolean isConnected = false;


        if(parameters == null) {
            throw(new ConnectionException(
		  UtilI18N.getText("Msg.BadSerialParms")));
        }

        String[] logMsg = { "Attempting to open serial port with the following parameters:", 	//I18N:off;
                            "  Port name = " +((SerialParameters)parameters).getPortName(),		//I18N:off;
                            "  Baud Rate = " +((SerialParameters)parameters).getBaudRate(),		//I18N:off;
                            "  Data bits = " +((SerialParameters)parameters).getDatabits(),		//I18N:off;
                            "  Stop bits = " +((SerialParameters)parameters).getStopbits(),		//I18N:off;
                            "  Parity = " + ((SerialParameters)parameters).getParity(),		//I18N:off;
                            "  Flow in = " + ((SerialParameters)parameters).getFlowControlIn(),	//I18N:off;
                            "  Flow out = " + ((SerialParameters)parameters).getFlowControlOut(),	//I18N:off;
                            "" };

        UtilLog.log(logMsg);

        try {
            // If the platform does not know the name, NoSuchPortException is thrown, and it is
            // reported as a ConnectionException that includes the port name.
            portId =  CommPortIdentifier.getPortIdentifier(
                      ((SerialParameters)parameters).getPortName());
        } catch (NoSuchPortException e) {
            throw(new ConnectionException(
	          UtilI18N.getText("Msg.BadPortID",
                  new String[]{((SerialParameters)parameters).getPortName()})));
        }

        if(portId != null) { // if port is valid
          UtilLog.log("  Port ID obtained");					//I18N:off

          while (!isConnected) {
              try {

                  // Cancellation is checked before every attempt, including the first.
                  if (Thread.currentThread() instanceof CancellableThread &&
                      ((CancellableThread)Thread.currentThread()).isCancelled()) {
                      UtilLog.log("Serial Connection open cancelled");		//I18N:off
                      throw (new ConnectionException(UtilI18N.getText(
		      		              "Msg.ConnectionInterrupted")));
                  }

                  UtilLog.log("  Connection attempt = " + ntries);		//I18N:off
                  // The first attempt is silent. From the second attempt on, the status listener
                  // gets the retry number and the retry limit, for example attempt 1 of 3.
                  if (ntries > 0 && Connection.statusListener != null) {
                      Connection.statusListener.reportStatus(
                                       new StatusBarEvent(this,
                                           UtilI18N.getText(
					     "Msg.ConnectionAttemptN",
					     new Integer [] {new Integer(ntries),
					                     new Integer(Connection.getRetryLimit())})));
                  }
		  // With javax.comm, open waits up to timeout milliseconds for the current owner to
		  // release the port before it throws PortInUseException.
		  port = (SerialPort) portId.open(appName, timeout);
                  
                  try {
                      // A port that does not support a receive timeout is still used; the failure
                      // is only logged.
                      port.enableReceiveTimeout(timeout);
                  } catch(UnsupportedCommOperationException e) {
                      UtilLog.log("Serial Port operation not supported, ignoring and continuing on");	//I18N:off
                      e.printStackTrace();
                  }

                  isConnected = true;
              } catch (PortInUseException piuExp) {
                  if (Thread.currentThread() instanceof CancellableThread &&
                      ((CancellableThread)Thread.currentThread()).isCancelled()) {
                      UtilLog.log("Serial Connection open cancelled");		//I18N:off
                      throw (new ConnectionException(UtilI18N.getText(
		                  "Msg.ConnectionInterrupted")));
                  } else {
                      // With a retry limit of 3, ntries goes from 0 to 3 over the first three
                      // failures. The fourth PortInUseException finds ntries equal to the limit
                      // and is rethrown as a ConnectionException, so there are at most limit plus
                      // one attempts.
                      if (ntries < Connection.getRetryLimit()) {
                          ntries++;
                          // Pauses through the inherited sleep before the next attempt.
                          this.sleep();
                      } else {
                          throw(new ConnectionException(piuExp.getMessage()));
                      }
                  }
              }
          } // end of while
        }

        UtilLog.log("  Port opened");						//I18N:off
        // The parameters are applied only after the port is open, because they are set on the
        // opened SerialPort.
        setConnectionParameters();
        UtilLog.log("  Serial Parameters set");				//I18N:off
        open = true;
   }

    
    // Attempts to set the connection parameters to whatever is in the
    // current SerialParameters object.
    public void setConnectionParameters() {
      // The port's current settings are read before any change, so they can be copied back into
      // the parameters object if the port rejects the new ones.
      int oldBaudRate = ((SerialPort)port).getBaudRate();
      int oldDatabits = ((SerialPort)port).getDataBits();
      int oldStopbits = ((SerialPort)port).getStopBits();
      int oldParity = ((SerialPort)port).getParity();
      int oldFlowControl = ((SerialPort)port).getFlowControlMode();

      // All four line settings are set in one call. If the port rejects them, javax.comm leaves
      // the port's previous settings in place, and the parameters object is reset to those values
      // so it matches the port.
      try {
        ((SerialPort)port).setSerialPortParams(((SerialParameters)parameters).getBaudRate(),
                                                    ((SerialParameters)parameters).getDatabits(),
                                                     ((SerialParameters)parameters).getStopbits(),
                                                      ((SerialParameters)parameters).getParity());
      } catch(UnsupportedCommOperationException e) {
      	  String[] logMsg = { "Failed to set serial port parameters", "Restoring original settings", e.getMessage() }; //I18N:off;
          UtilLog.log(logMsg);

          ((SerialParameters)parameters).setBaudRate(oldBaudRate);
          ((SerialParameters)parameters).setDatabits(oldDatabits);
          ((SerialParameters)parameters).setStopbits(oldStopbits);
          ((SerialParameters)parameters).setParity(oldParity);
      }

      // The inbound and outbound flow control flags are OR-ed into the single mode value that
      // setFlowControlMode takes. On failure, both fields get the whole old combined mode, because
      // the port reports only one value.
      try {
          ((SerialPort)port).setFlowControlMode(
                        ((SerialParameters)parameters).getFlowControlIn() |
                         ((SerialParameters)parameters).getFlowControlOut());
      } catch(UnsupportedCommOperationException e) {
          String[] logMsg = { "Failed to set serial port flow control",			//I18N:off;
	                      "Restoring original settings", e.getMessage() };		//I18N:off;
          UtilLog.log(logMsg);

          ((SerialParameters)parameters).setFlowControlIn(oldFlowControl);
          ((SerialParameters)parameters).setFlowControlOut(oldFlowControl);
      }
 }
    
    // This methods sends a query to the underlying form factor
    // to determine what serial ports are available.
    public static String[] whatsAvailable() {
        Enumeration availPorts = null;
        CommPortIdentifier portId = null;
        Vector whatsAvail = new Vector();

        availPorts = CommPortIdentifier.getPortIdentifiers();
        // No port enumeration available, return null.
        if (availPorts == null) {
            return null;
        }

        while(availPorts.hasMoreElements()) {
            portId = (CommPortIdentifier) availPorts.nextElement();

            if(portId != null) {
                // Only serial identifiers are kept. Each one is also appended to the portIds
                // vector inherited from CommConnection, which this static method can reach only
                // because that vector is static.
                if(portId.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                    // we found a serial port, add it to the common Vector
                    portIds.addElement(portId);
                    whatsAvail.addElement(portId.getName()); // to return to caller
                }
            }
        }
        
        if(whatsAvail != null) {
            // With no serial ports this is a zero-length array; otherwise the names follow the
            // order in which the platform lists the ports.
            String[] portNames = new String[whatsAvail.size()];
            whatsAvail.copyInto(portNames);
            return(portNames);
        } else
            return(null);
    }

    public int getType() {
        return SERIAL;
    }
}
