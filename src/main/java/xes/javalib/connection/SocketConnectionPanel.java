/*
 * Swing panel that edits a SocketParameters object through a device-name field, an IP address
 * field and a bidirectional-communication checkbox. setParameters() copies the object's values
 * into the controls and keeps a reference to it, and extractValues() validates the controls and
 * writes the values back into that same object. When validation fails, the first failing check is
 * recorded in errorCode, and throwAppException() moves focus to that field and throws a localized
 * message. setParameters() must therefore be called before extractValues().
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.XesTextField;

/**
  *	Prompts the user to enter the device name and IP address for a socket connection.
  *
  *
  *	<pre>
  *
  *	Environment:
  *	  JAVA
  *
  *	Logic Flow:
  *         Set up GUI
  *	    Display fields and get values
  *         Based on user choices, generate command parameters
  *
  *	</pre>
*/

public class SocketConnectionPanel extends JPanel
{

	private static final String version = "$Revision: 1.5 $";

//	Private Constant Data.

	private static final int
		DEVICE_NAME_MAXLEN					= 48,
		NO_ERROR								= 0,
		DEVICE_NAME_LENGTH_ERROR		= -1,
		IP_ADDRESS_ERROR					= -2;

//	Class Data.

	protected	XesTextField	txtName;
	private	IPAddress			ipAddress;
	private	int					errorCode;
	/**
	 * Checkbox for the bidirectional flag, initially checked to match
	 * SocketParameters.DEFAULT_BI_DI.
	 */
	private	JCheckBox			cbBiDi;
	private	SocketParameters	parameters;
	private	Component			errorComp;


/**
  *	<p>Constructs a <code>SocketConnectionPanel</code> object.</p>
  *
 **/
	public SocketConnectionPanel()
	{
		// These fields are reassigned by initialize(), which creates the actual controls.
		errorCode	= NO_ERROR;
		errorComp	= null;
		ipAddress	= null;
		cbBiDi		= null;
		
		initialize(null);
	}

	public SocketConnectionPanel(Object callbackClass)
	{
		errorCode	= NO_ERROR;
		errorComp	= null;
		ipAddress	= null;
		cbBiDi		= null;
		
		initialize(callbackClass);
	}
	
	private void initialize(Object callbackClass)
	{
		GridBagConstraints c = new GridBagConstraints();

		setBorder(new TitledBorder(UtilI18N.getText("Network")));
		setLayout(new BorderLayout());

		JLabel lblName = new JLabel(UtilI18N.getText("DeviceName"));
		JLabel lblIPAddress = new JLabel(UtilI18N.getText("IPaddress_"));

		txtName = new XesTextField(DEVICE_NAME_MAXLEN);
		ipAddress = new IPAddress();
		cbBiDi = new JCheckBox(UtilI18N.getText("AccXESToClientComm"), true);
		// A listener is added only when a callback object is given; it routes checkbox actions
		// through a JEventListener bound to that object and "biDiAction".
		if (callbackClass != null) {
			cbBiDi.addActionListener(new JEventListener(
										callbackClass,
										"biDiAction",
										"actionPerformed"));
		}
		
		JPanel parameterPanel = new JPanel(new GridBagLayout());

		// Grid rows: 0 holds the name label and field, 1 the IP label and field, and 2 the
		// checkbox spanning both columns; column 1 takes all extra width.
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.ipadx = 10;
		parameterPanel.add(lblName, c);
		c.gridx = 1;
		c.ipadx = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		parameterPanel.add(txtName, c);
		
		c.gridx = 0;
		c.gridy = 1;
		c.ipadx = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		parameterPanel.add(lblIPAddress, c);
		c.gridx = 1;
		c.gridy = 1;
		// The large internal padding widens the IP address control, which does not stretch because
		// fill is NONE.
		c.ipadx = 135;
		parameterPanel.add(ipAddress, c);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.ipadx = 10;
		parameterPanel.add(cbBiDi, c);

		this.add(parameterPanel, BorderLayout.CENTER);
	}

	public void setFocus()
	{
		ipAddress.setFocus();
	}

	/**
	 * The name is checked first, so when both fields are bad only DEVICE_NAME_LENGTH_ERROR is
	 * recorded; errorCode is reset on each call.
	 */
	public boolean isValidInput()
	{
		errorCode = NO_ERROR;

		if (!txtName.isValidStr(0, DEVICE_NAME_MAXLEN)) {
			errorCode = DEVICE_NAME_LENGTH_ERROR;
			return false;
		}

		if (!ipAddress.isValidAddress()) {
			errorCode = IP_ADDRESS_ERROR;
			return false;
		}

		return true;

	}	/* end isValidInput() */

	/**
	 * If errorCode is NO_ERROR, this returns without throwing, so it is only meaningful right
	 * after isValidInput() has returned false.
	 */
	private void throwAppException()
		throws AppException
	{
		AppException appException = new AppException(AppException.ERROR);

		if (errorCode == IP_ADDRESS_ERROR) {
			ipAddress.setFocus();
			appException.appendMsg(
				UtilI18N.getText("InvalidValue", new String[]{UtilI18N.getText("IPaddress")}));
			throw appException;
		}

		// For a bad name the message also states the allowed length, taken from DEVICE_NAME_MAXLEN
		// (48).
		if (errorCode == DEVICE_NAME_LENGTH_ERROR) {
			txtName.requestFocus();
			appException.appendMsg(
				UtilI18N.getText("InvalidValue", new String[]{UtilI18N.getText("DeviceName")}));
			appException.appendMsg(
				UtilI18N.getText("Msg.FieldLength", 
				new String[]{new String(Integer.toString(DEVICE_NAME_MAXLEN))}));
			throw appException;
		}

	}	/* end throwAppException() */


	/**
	 * The object is kept and later changed in place by extractValues(); a null host or name leaves
	 * that field's current text unchanged.
	 */
	public void setParameters(SocketParameters params)
	{
		
		this.parameters = params;
		
		
		if (parameters.getHost() != null) {
			ipAddress.updateIPAddress(parameters.getHost());
		}
		if (parameters.getName() != null) {
			txtName.setText(parameters.getName());
		}
		cbBiDi.setSelected(params.isBiDi());
	}
	
	/**
	 * Values are written into the object given to setParameters() only when every field is valid,
	 * so a failed call leaves it untouched.
	 */
	public void extractValues() throws AppException
	{
		if (isValidInput()) {
			parameters.setHost(ipAddress.extractIPAddress());
			parameters.setName(txtName.getText());
			parameters.setBiDi(cbBiDi.isSelected());
		} else {
			throwAppException();
		}
	}

	/**
	 * Disabling a JPanel does not disable its children in Swing, so each control is switched
	 * explicitly.
	 */
	public void setEnabled(boolean state)
	{
		txtName.setEnabled(state);
		ipAddress.setEnabled(state);
		cbBiDi.setEnabled(state);
		super.setEnabled(state);
	}
	
	public boolean isBiDi()
	{
		return cbBiDi.isSelected();
	}

}	/* end class SocketConnectionPanel */
