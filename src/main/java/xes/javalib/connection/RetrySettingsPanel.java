/*
 * Lets the user edit the connection retry limit and retry interval with two spin controls that
 * start from Connection's current values. OK writes both values through Connection's setters and
 * hides the window given to the constructor, if any. If a setter rejects its value, an alert
 * giving the allowed range is shown and the window stays open. Cancel and window closing reload
 * the spin controls from Connection before hiding, so discarded edits do not show up the next time
 * the window appears. The OK/Cancel bar is added only when the panel is built for a modal
 * connection.
 */
package xes.javalib.connection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.SwingAlert;
import xes.javalib.window.XesHocBar;
import xes.javalib.window.XesSpinControl;

// This class displays the connection retry parameters.  It is displayed as
// a panel that can be easily integrated into the main GUI of any Java application.
public class RetrySettingsPanel extends JPanel {

    private static final String version = "$Revision: 1.3 $";

    /**
     * Title for the range alerts shown by okHocBarAction; the default constructor leaves it null.
     */
    private String alertTitle;

    /** Spin control for the retry limit.
      */
    private XesSpinControl spinLimit;

    /** Spin control for the retry interval.
      */
    private XesSpinControl spinInterval;

    /** Hot OK Cancel bar.
      */
    private XesHocBar hocbar;

    /**
     * The window that okHocBarAction and cancel hide; only the three-argument constructor sets it,
     * and while it is null there is no window to hide.
     */
    private Window window = null;

    /** The border is 'global' for the sake of border size computation
      */
    private TitledBorder tb;

    /** This the default constructor.
     *  The panel is created with its own OK/Cancel bar.
    */
    public RetrySettingsPanel() {
        initialize(true,null);
    }

    /** This constructor allows the panel to be used with or without
     *  its own OK/Cancel bar.
    */
    public RetrySettingsPanel(Window window,
                              boolean modalConnection, String alertTitle) {
        this.window = window;
	initialize(modalConnection,alertTitle);
    }

    /** This method initializes the panel.
      */
    private void initialize(boolean modalConnection, String alertTitle) {
        this.setLayout(new BorderLayout());
        this.alertTitle = alertTitle;
        if (modalConnection) {
            hocbar = new XesHocBar(this, false);
        }

        JLabel lblLimit = new JLabel(UtilI18N.getText("RetryLimit"));
        JLabel lblInterval = new JLabel(UtilI18N.getText("RetryInterval"));

        // The bounds given here are Connection's, the same ones quoted in the range alerts of
        // okHocBarAction.
        spinLimit = new XesSpinControl(Connection.MIN_RETRY_LIMIT, Connection.MAX_RETRY_LIMIT,
                                       Connection.getRetryLimit());
        spinInterval = new XesSpinControl(Connection.MIN_RETRY_INTERVAL, Connection.MAX_RETRY_INTERVAL,
                                          Connection.getRetryInterval());

        JPanel settingsPanel = new JPanel(new GridBagLayout());
        tb = new TitledBorder(
                                          UtilI18N.getText(
                                          "ConnectionRetrySettings"));
        settingsPanel.setBorder(tb);

        // Add the labels and their corresponding controls to
        // the "settings panel".
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.ipadx = 0;
        constraints.ipady = 0;
        constraints.insets = new Insets(5, 5, 5, 5);
        settingsPanel.add(lblLimit, constraints);
        constraints.gridx = 1;
        settingsPanel.add(spinLimit, constraints);
        // Row 1 reuses column 1 for the interval spin control, then the column is set back to 0
        // for its label.
        constraints.gridy = 1;
        settingsPanel.add(spinInterval, constraints);
        constraints.gridx = 0;
        settingsPanel.add(lblInterval, constraints);

        // Create the flow layout manager so that the hot O.K. cancel bar
        // is right aligned.
        FlowLayout flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.RIGHT);

        // Without a modal connection the button panel stays empty and hocbar stays null.
        JPanel buttonPanel = new JPanel(flowLayout);
        // This is the component that is handling the O.K. and cancel actions.
        if (modalConnection) {
	    buttonPanel.add(hocbar);
	}
        
        this.add(settingsPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Override  Container's getPreferredSize to enforce size limit
     * on the panel.  Grow only if it seems to be necessary.  Assume
     * grow horizontally.  We want to be big enough to display the
     * border description.
     */
    public Dimension getPreferredSize () {
        Dimension currentSize = super.getPreferredSize();

	Graphics g = this.getGraphics();
	// No graphics context before the panel is displayable.
	if (g == null) {
	    return currentSize;
	}
	FontMetrics fm = g.getFontMetrics(tb.getTitleFont());
	g.dispose();
	// Adds 20 pixels of margin to the width of the border title. For example, a 180-pixel title
	// needs 200, so a panel whose layout asks for 150 by 120 reports 200 by 120. Only the width
	// can grow; the height always comes from the layout.
	int requiredSpace = fm.stringWidth(tb.getTitle()) + 20;
        if (requiredSpace > currentSize.width) {
            return new Dimension(requiredSpace, currentSize.height);
        } else {
            return currentSize;
        }
    }

    public void windowClosing(WindowEvent e) {
        cancel();
    }

    /** The action listener to the OK button.
      */
    public void okHocBarAction(ActionEvent e) {
        // The limit is set first. If it is rejected, the method returns before the interval is
        // set, so a bad limit leaves the interval setting unchanged.
        try {
	    Connection.setRetryLimit(spinLimit.getValue());
	} catch (AppException ae) {
	    String min = Integer.toString(Connection.MIN_RETRY_LIMIT);
	    String max = Integer.toString(Connection.MAX_RETRY_LIMIT);
	    Vector message = new Vector();
	    message.addElement(UtilI18N.getText("InvalidValue",
	                                        new String[]
	                                        {UtilI18N.getText("RetryLimit")}));
	    message.addElement(UtilI18N.getText("Msg.Range",
	                                        new String[]
	                                        {new String(min),
						 new String(max)}));
	    SwingAlert.showAlert(message, alertTitle,
			         SwingAlert.OK,
				 SwingAlert.ERROR);
            return;
	}
        try {
	    Connection.setRetryInterval(spinInterval.getValue());
	} catch (AppException ae) {
	    String min = Integer.toString(Connection.MIN_RETRY_INTERVAL);
	    String max = Integer.toString(Connection.MAX_RETRY_INTERVAL);
	    Vector message = new Vector();
	    message.addElement(UtilI18N.getText("InvalidValue",
	                                        new String[]
	                                        {UtilI18N.getText("RetryInterval")}));
	    message.addElement(UtilI18N.getText("Msg.Range",
	                                        new String[]
	                                        {new String(min),
						 new String(max)}));
	    SwingAlert.showAlert(message, alertTitle,
			         SwingAlert.OK,
				 SwingAlert.ERROR);
            return;
	}
        // Reached only when both setters succeeded.
        if (window != null)
            window.setVisible(false);
    }


    /** The action listener to the cancel button.
      */
    public void cancelHocBarAction(ActionEvent e) {
        cancel();
    }

    private void cancel () {
        // Reloads the spin controls before hiding, so the next time the window appears it shows
        // the stored settings rather than the cancelled edits.
        resetDisplayedValues();
        if (window != null)
            window.setVisible(false);
    }

   /**
      * Reset the settings of the spin controls to display the settings
      * most recently set by the call to the connection services.
      */
    protected void resetDisplayedValues() {
      // If the settings cannot be read back, the AppException is logged with its stack trace and
      // replaced by an Error carrying AppException.FATALERRMSG, rather than being passed to the
      // caller.
      try {
	  spinLimit.setValue(Connection.getRetryLimit());
	  spinInterval.setValue(Connection.getRetryInterval());
      } catch (AppException ae) {
          ae.appendMsg("Unable to to restore retry limit and " +
	               "interval settings");
          ae.logStackTrace(version);
	  throw new java.lang.Error(AppException.FATALERRMSG);
      }
    }
}
