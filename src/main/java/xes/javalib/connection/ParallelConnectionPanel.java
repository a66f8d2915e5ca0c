/*
 * Shows a parallel port name in a titled, read-only text field and copies it to and from a
 * ParallelParameters object. A caller first passes an object to setParameters(params), which keeps
 * it and displays its port name. Later, setParameters() writes the field's text back into that
 * same kept object, so the first call must come before it. Enabling or disabling the panel is
 * passed on to the field.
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

// This class displays the parallel port connection parameters.  It is displayed as a panel
// that can be easily integrated into the main GUI of any Java application.
public class ParallelConnectionPanel extends JPanel {
	
	private static final String version = "$Revision: 1.3 $";
	
	// For now, the only parameter that is exposed for parallel ports is the
	// name (i.e.  LPT1).
	ParallelParameters parameters;
	
	/**
	 * Read-only. Its text changes only through setParameters(params), and it shows LPT1 until that
	 * call.
	 */
	protected javax.swing.JTextField txtPort = null;
	
	/** This is the default constructor
	*/
	public ParallelConnectionPanel() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes the panel.
	 */
	private void initialize() {
		JLabel lblPort = null;
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel parameterPanel = null;
		setBorder(new TitledBorder(UtilI18N.getText("ParallelPort")));
		setLayout(new BorderLayout());
		parameterPanel = new JPanel(new GridBagLayout());
		lblPort = new JLabel(UtilI18N.getText("PortName"));
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// The extra 10 pixels of internal width pad the label only; ipadx is set back to 0 before
		// the field is added in column 1.
		constraints.ipadx = 10;
		parameterPanel.add(lblPort, constraints);
		constraints.gridx = 1;
		constraints.ipadx = 0;
		txtPort = new JTextField();
		txtPort.setColumns(10);
		txtPort.setEditable(false);
		txtPort.setText("LPT1");
		parameterPanel.add(txtPort, constraints);
		// Placing the grid on the WEST side keeps it at its preferred width instead of stretching
		// it across the panel.
		this.add(parameterPanel, java.awt.BorderLayout.WEST);
	}
	
	/** This method copies the values displayed in the panel into the
	 *  current ParallelParameters object.
	 */
	public void setParameters() {
		// Set the parallel object from what the user's entered.
		parameters.setPortName(txtPort.getText());
	}
	
	/** This method does 2 things.  It sets the class instance variables
	 *  to the ParallelParameters object passed in and it sets the
	 *  Panel's GUIs values to that of the passed in object.
	 *  @param params ParallelParameters object
	 */
	public void setParameters(ParallelParameters params) {
		// Keeps the object so the no-argument setParameters can later write the field back into
		// it; until this runs, the kept object is null and that call has nothing to write into.
		parameters = params;
                txtPort.setText(parameters.getPortName());
	}

	private void setParametersDefaults() {
              	ParallelParameters params = (ParallelParameters)parameters.getDefaultParallelParameters();
	}
	
	public void setEnabled(boolean enable) {
            // JPanel.setEnabled does not pass the state on to child components, so the field is
            // switched explicitly before the panel itself.
            txtPort.setEnabled(enable);
            super.setEnabled(enable);
	}
	
}
