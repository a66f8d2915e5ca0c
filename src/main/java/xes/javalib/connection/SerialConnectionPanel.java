/*
 * Shows a serial connection's port name, baud rate, inbound and outbound flow control and parity
 * as five read-only text fields, each with a label. setParameters(params) keeps the
 * SerialParameters object and fills the fields from its string getters. setParameters() later
 * writes the field texts back into that kept object through its setters, so the first call must
 * come before it. setEnabled passes the state on to every field.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import xes.javalib.i18n.UtilI18N;

// This class displays the RS232 Connection parameters.  It is displayed as a panel
// that can be easily integrated into the main GUI of any Java application.
public class SerialConnectionPanel extends JPanel {
	
	private static final String version = "$Revision: 1.3 $";
	
	/**
	 * Null until setParameters(SerialParameters) is called; both setParameters() and
	 * setParameterDefaults read through it.
	 */
	private SerialParameters parameters = null;
	private javax.swing.JTextField  txtPort = null;
	
	private javax.swing.JTextField baud;
	private javax.swing.JTextField flowControlIn;
	private javax.swing.JTextField flowControlOut;
	private javax.swing.JTextField parity;
		
	/** This is the default constructor
	 */
	public SerialConnectionPanel() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes the panel.
	 */
	private void initialize() {
		JLabel lblPort = null;
		JLabel lblBaud = null;
		JLabel lblFlowIn = null;
		JLabel lblFlowOut = null;
		JLabel lblParity = null;
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel parameterPanel = null;
		
		setBorder(new TitledBorder(UtilI18N.getText("SerialPort")));
		setLayout(new BorderLayout());
		parameterPanel = new JPanel(new GridBagLayout());
		txtPort = new JTextField();
		txtPort.setColumns(10);
		txtPort.setEditable(false);
		// These starting texts stay until setParameters(params) replaces them with the values of a
		// parameters object.
		txtPort.setText("COM1");
		baud = new JTextField();
		baud.setColumns(10);
		baud.setEditable(false);
		baud.setText("9600");
		flowControlIn = new JTextField();
		flowControlIn.setColumns(10);
		flowControlIn.setEditable(false);
		flowControlIn.setText(UtilI18N.getText("None"));
		flowControlOut = new JTextField();
		flowControlOut.setColumns(10);
		flowControlOut.setEditable(false);
		flowControlOut.setText(UtilI18N.getText("None"));
		parity = new JTextField();
		parity.setColumns(10);
		parity.setEditable(false);
		parity.setText(UtilI18N.getText("None"));
		lblPort = new JLabel(UtilI18N.getText("PortName"));
		lblBaud = new JLabel(UtilI18N.getText("BaudRate"));
		lblFlowIn = new JLabel(UtilI18N.getText("FlowControlIn"));
		lblFlowOut = new JLabel(UtilI18N.getText("FlowControlOut"));
		lblParity = new JLabel(UtilI18N.getText("Parity"));
		// All five labels go in column 0 with 10 pixels of extra internal width. The fields then
		// go in column 1 on the same rows, 0 to 4, so each field sits beside its label. ipadx
		// stays at 10 for the fields too.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.ipadx = 10;
		parameterPanel.add(lblPort, constraints);
		constraints.gridy = 1;
		parameterPanel.add(lblBaud, constraints);
		constraints.gridy = 2;
		parameterPanel.add(lblFlowIn, constraints);
		constraints.gridy = 3;
		parameterPanel.add(lblFlowOut, constraints);
		constraints.gridy = 4;
		parameterPanel.add(lblParity, constraints);
		constraints.gridx = 1;
		constraints.gridy = 0;
		parameterPanel.add(txtPort, constraints);
		constraints.gridy = 1;
		parameterPanel.add(baud, constraints);
		constraints.gridy = 2;
		parameterPanel.add(flowControlIn, constraints);
		constraints.gridy = 3;
		parameterPanel.add(flowControlOut, constraints);
		constraints.gridy = 4;
		parameterPanel.add(parity, constraints);
		// WEST placement keeps the grid at its preferred width.
		this.add(parameterPanel, java.awt.BorderLayout.WEST);
	}
	
	/** This method does 2 things.  It sets the class instance variables
	 *  to the SerialParameters object passed in and it shows the values
	 *  of that SerialParameters object in the GUI.
	 *  @param params SerialParameters object
	 */
	public void setParameters(SerialParameters params) {
		this.parameters = params;
		this.txtPort.setText(parameters.getPortName());
		this.baud.setText(parameters.getBaudRateString());
		this.flowControlIn.setText(parameters.getFlowControlInString());
		this.flowControlOut.setText(parameters.getFlowControlOutString());
		this.parity.setText(parameters.getParityString());
	}
	
	/** This method gets what the GUI says the parameters for serial
	 *  should be and it sets the class instance variables to those
	 *  values.
	 */
	public void setParameters() {
		// Values are written back as display strings, in the same form the getBaudRateString,
		// getFlowControlInString, getFlowControlOutString and getParityString calls put into the
		// fields. For example, a field showing 9600 is passed to setBaudRate as the text 9600.
		this.parameters.setPortName(this.txtPort.getText());
		this.parameters.setBaudRate(this.baud.getText());
		this.parameters.setFlowControlIn(this.flowControlIn.getText());
		this.parameters.setFlowControlOut(this.flowControlOut.getText());
		this.parameters.setParity(this.parity.getText());
	}
	
	/** This method sets the GUIs displayed values to default values.
	 */
	private void setParameterDefaults() {
		// The defaults are taken from the kept parameters object, so it must already be set. The
		// port name field is left as it is; only the other four fields are reset.
		SerialParameters params =
			(SerialParameters)parameters.getDefaultSerialParameters();
		this.baud.setText(params.getBaudRateString());
		this.flowControlIn.setText(params.getFlowControlInString());
		this.flowControlOut.setText(params.getFlowControlOutString());
		this.parity.setText(params.getParityString());
		this.repaint();
	}
	
	/**
	 * Each field is switched explicitly because JPanel.setEnabled does not pass the state on to
	 * child components.
	 */
	public void setEnabled(boolean enable) {
		txtPort.setEnabled(enable);
		baud.setEnabled(enable);
		parity.setEnabled(enable);
		flowControlIn.setEnabled(enable);
		flowControlOut.setEnabled(enable);
		super.setEnabled(enable);
	}
	
}
