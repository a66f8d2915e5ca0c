/*
 * Wraps a RetrySettingsPanel in a modal dialog with a localized title. The panel is given this
 * dialog as its window, so the panel's OK and Cancel handlers hide the dialog, and window-closing
 * events are routed to the panel. A resize handler grows the dialog back to its preferred size
 * whenever the user makes it smaller.
 */
package xes.javalib.connection;

import java.awt.Frame;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

// This class displays the connection retry parameters in a modal dialog.
public class RetrySettingsDlg extends JDialog {
    private static final String version = "$Revision: 1.3 $";

    private static final String DIALOG_TITLE = UtilI18N.getText("Title.DMGR");

  /** This is the main content panel of this dialog.
    */
    private RetrySettingsPanel mainPanel = null;

  /** This is the constructor for the retry settings dialog.
    */
    public RetrySettingsDlg(Frame frame) {
         super(frame);
         initialize();
    }

    /**  This method initializes the dialog.
      */
    private void initialize() {
        setTitle(DIALOG_TITLE);
	this.setModal(true);
	mainPanel = new RetrySettingsPanel(this, true, DIALOG_TITLE);

        // The method-name strings match the public componentResized method below and the panel's
        // public windowClosing method; keep them in step if either method is renamed.
        addComponentListener(new JEventListener(
	        this, "componentResized", "componentResized" ));
        addWindowListener(new JEventListener(
		mainPanel, "windowClosing", "windowClosing" ));

        this.getContentPane().add(mainPanel);
        this.pack();
    }

    /** Keep the dialog from shrinking below its preferred size.
      */
    public void componentResized(ComponentEvent e) {
        // Each dimension is raised on its own. For example, with a preferred size of 300 by 200
        // and a current size of 250 by 220, the dialog is reset to 300 by 220.
        int width = getSize().width;
        int height = getSize().height;
        if (getSize().width < getPreferredSize().width) {
              width = getPreferredSize().width;
        }
        if (getSize().height < getPreferredSize().height) {
              height = getPreferredSize().height;
        }

        if (getSize().width < getPreferredSize().width ||
                 getSize().height < getPreferredSize().height) {
            setSize(width, height);
        }
    }

    /**
      * Reset the spin controls so that they display the retry settings
      * currently held by the connection services.
      */
    public void updateDisplayedValues() {
        mainPanel.resetDisplayedValues();
    }
}
