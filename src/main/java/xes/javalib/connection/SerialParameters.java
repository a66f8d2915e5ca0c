/*
 * Holds the settings of a serial port connection: port name, baud rate, data bits, stop bits,
 * parity and inbound and outbound flow control, using the javax.comm SerialPort values. The
 * parity and flow control values also have localized names, which the String getters return and
 * the String setters accept, as SerialConnectionPanel shows and edits them. load and store read
 * and write a SERIAL_PARAMETERS section like the other parameters classes.
 */
package xes.javalib.connection;

import javax.comm.SerialPort;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.PersistentStrings;
import xes.javalib.persistence.TaggedKeyword;

/** This class encapsulates the parameters that are used to establish
  * a serial port connection.
  */
public class SerialParameters extends PersistentData implements ConnectionParameters {

    public static final String DEFAULT_PORT_NAME = "";
    public static final int DEFAULT_BAUD_RATE = 9600;

    /**
     * Message ids of the parity names, indexed by the SerialPort.PARITY_ values.
     */
    private static final String[] PARITY_IDS = {"None", "Odd", "Even", "Mark", "Space"};

    private String portName;
    private int baudRate;
    private int databits;
    private int stopbits;
    private int parity;
    private int flowControlIn;
    private int flowControlOut;

    public SerialParameters() {
        resetFactoryDefaults();
    }

    /**
     * Returns false for every serial connection.
     */
    public boolean isBiDi() {
        return false;
    }

    public String getPortName() { return portName; }
    public void setPortName(String portName) { this.portName = portName; }

    public int getBaudRate() { return baudRate; }
    public void setBaudRate(int baudRate) { this.baudRate = baudRate; }

    public String getBaudRateString() {
        return Integer.toString(baudRate);
    }

    /**
     * Text that is not a number leaves the baud rate unchanged.
     */
    public void setBaudRate(String baudRate) {
        try {
            this.baudRate = Integer.parseInt(baudRate.trim());
        } catch (NumberFormatException e) {
        }
    }

    public int getDatabits() { return databits; }
    public void setDatabits(int databits) { this.databits = databits; }

    public int getStopbits() { return stopbits; }
    public void setStopbits(int stopbits) { this.stopbits = stopbits; }

    public int getParity() { return parity; }
    public void setParity(int parity) { this.parity = parity; }

    public String getParityString() {
        return UtilI18N.getText(PARITY_IDS[parity]);
    }

    /**
     * Takes a localized parity name; an unknown name leaves the parity unchanged.
     */
    public void setParity(String parity) {
        for (int i = 0; i < PARITY_IDS.length; i++) {
            if (UtilI18N.getText(PARITY_IDS[i]).equals(parity)) {
                this.parity = i;
            }
        }
    }

    public int getFlowControlIn() { return flowControlIn; }
    public void setFlowControlIn(int flowControlIn) { this.flowControlIn = flowControlIn; }

    public int getFlowControlOut() { return flowControlOut; }
    public void setFlowControlOut(int flowControlOut) { this.flowControlOut = flowControlOut; }

    public String getFlowControlInString() {
        return flowControlString(flowControlIn,
                                 SerialPort.FLOWCONTROL_RTSCTS_IN, SerialPort.FLOWCONTROL_XONXOFF_IN);
    }

    public String getFlowControlOutString() {
        return flowControlString(flowControlOut,
                                 SerialPort.FLOWCONTROL_RTSCTS_OUT, SerialPort.FLOWCONTROL_XONXOFF_OUT);
    }

    public void setFlowControlIn(String flowControl) {
        flowControlIn = flowControlMode(flowControl, flowControlIn,
                                        SerialPort.FLOWCONTROL_RTSCTS_IN, SerialPort.FLOWCONTROL_XONXOFF_IN);
    }

    public void setFlowControlOut(String flowControl) {
        flowControlOut = flowControlMode(flowControl, flowControlOut,
                                         SerialPort.FLOWCONTROL_RTSCTS_OUT, SerialPort.FLOWCONTROL_XONXOFF_OUT);
    }

    private static String flowControlString(int mode, int rtsCts, int xonXoff) {
        if (mode == rtsCts) return UtilI18N.getText("RtsCts");
        if (mode == xonXoff) return UtilI18N.getText("XonXoff");
        return UtilI18N.getText("None");
    }

    /**
     * Maps a localized flow control name to the mode for one direction; an
     * unknown name gives back the current mode.
     */
    private static int flowControlMode(String name, int current, int rtsCts, int xonXoff) {
        if (UtilI18N.getText("RtsCts").equals(name)) return rtsCts;
        if (UtilI18N.getText("XonXoff").equals(name)) return xonXoff;
        if (UtilI18N.getText("None").equals(name)) return SerialPort.FLOWCONTROL_NONE;
        return current;
    }

    /** Sets values back to factory defaults: 9600 baud, 8 data bits, 1 stop bit,
      * no parity and no flow control.
      */
    public void resetFactoryDefaults() {
        portName = DEFAULT_PORT_NAME;
        baudRate = DEFAULT_BAUD_RATE;
        databits = SerialPort.DATABITS_8;
        stopbits = SerialPort.STOPBITS_1;
        parity = SerialPort.PARITY_NONE;
        flowControlIn = SerialPort.FLOWCONTROL_NONE;
        flowControlOut = SerialPort.FLOWCONTROL_NONE;
    }

    /** Gets a SerialParameters object with default values.
      */
    public Object getDefaultSerialParameters() {
        return new SerialParameters();
    }

    public void load(TaggedKeyword tk, int iteration) throws AppException {
        tk.selectSection(sectionIteration(PersistentStrings.SERIAL_PARAMETERS_SECTION, iteration));
        portName = tk.getText(PersistentStrings.SERIAL_PARAMETERS_PORTNAME);
        baudRate = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_BAUDRATE);
        databits = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_DATABITS);
        stopbits = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_STOPBITS);
        parity = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_PARITY);
        flowControlIn = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_FLOWIN);
        flowControlOut = tk.getInteger(PersistentStrings.SERIAL_PARAMETERS_FLOWOUT);
    }

    public void store(TaggedKeyword tk, int iteration) throws AppException {
        String sectionName = sectionIteration(PersistentStrings.SERIAL_PARAMETERS_SECTION, iteration);
        tk.createSection(sectionName);
        tk.selectSection(sectionName);
        tk.setInteger("VERSION", 14);
        tk.setText(PersistentStrings.SERIAL_PARAMETERS_PORTNAME, portName);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_BAUDRATE, baudRate);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_DATABITS, databits);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_STOPBITS, stopbits);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_PARITY, parity);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_FLOWIN, flowControlIn);
        tk.setInteger(PersistentStrings.SERIAL_PARAMETERS_FLOWOUT, flowControlOut);
    }
}
