/*
 * Builds a one-row bar with OK and Cancel buttons and optional Reset and Help buttons. Each button
 * that is placed on the bar is connected through JEventListener, which names okHocBarAction,
 * cancelHocBarAction, resetHocBarAction or helpHocBarAction as the handler on the given listener
 * object. All three constructors pass their arguments to initialize.
 */
package xes.javalib.window;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

/**
 *	The XesHOCBar class is a compoitie panel that contains the HOC type buttons, 
 *  ok, cancel, reset and help... 
 */
public class XesHocBar extends JPanel {

	// version identification
	private static final String version = "$Revision: 1.4 $";

	private JButton btnOk;
	private JButton btnCancel;
	private JButton btnReset;
	private JButton btnHelp;

	/**
	 *	Default constructor ... all the buttons are drawn by default
	 *
	 *	@param listener - object that will respond to button pushes.
	 */
	public XesHocBar(Object listener) {
		// Includes all four buttons and uses the default OK text.
		initialize(listener, true, true, null);
	}

	/**
	 *	Use this constructor to customized which HOC buttons are drawn
	 *
	 *	@param listener  - object to respond to button pushes.
	 *
	 *  @param incResetHelp - boolean flag to determine wether or not 
	 *						  to include the reset and help buttons.
	 */
	public XesHocBar(Object listener, boolean incResetHelp) {
		// A single flag controls both Reset and Help.
		initialize(listener, incResetHelp, incResetHelp, null);
	}

	/**
     * Use this constructor to customized which HOC buttons are drawn
     *
     * @param listener - 	object to respond to button pushes.
     *
     * @param incReset - boolean flag to determine wether or not 
     * 					 to include the reset button.
     *
     * @param incHelp  - boolean flag to determine wether or not 
     					 to include the help button.
     *
     * @param okText   - text of the ok button, or null for the default text.
	 */	
	 public XesHocBar(Object listener, boolean incReset, boolean incHelp, String okText) {
		initialize(listener, incReset, incHelp, okText);
	}

	/**
	 *  Set up the HOC bar
	 */
	private void initialize(Object listener, boolean incReset, boolean incHelp, String okText) {
        
        // A null okText falls back to the localized default label.
        if (okText == null)
            btnOk = new JButton(UtilI18N.getText("OK"));
        else
            btnOk = new JButton(okText);
        
		btnCancel = new JButton(UtilI18N.getText("Cancel"));
		// Help and Reset are always created, but they are only added to the bar and connected when
		// their flag is set.
		btnHelp = new JButton(UtilI18N.getText("Help"));
		btnReset = new JButton(UtilI18N.getText("Reset"));
		// Because the row count is nonzero, GridLayout works out the column count from the number
		// of buttons. Two buttons therefore split the full width in halves rather than taking two
		// of four slots.
		this.setLayout(new GridLayout(1,4));
		
		this.add(btnOk);
		this.add(btnCancel);

		if ( incReset )
			this.add(btnReset);

		if ( incHelp )
			this.add(btnHelp);

		// With a null listener the buttons are still shown, but none of them is connected.
		if (listener != null) {
			btnOk.addActionListener( new JEventListener( listener, 
										"okHocBarAction",
										"actionPerformed" ) );
			btnCancel.addActionListener( new JEventListener( listener, 
										"cancelHocBarAction",
										"actionPerformed" ) );
			if ( incReset )
				btnReset.addActionListener( new JEventListener( listener, 
										"resetHocBarAction",
										"actionPerformed" ) );
			if ( incHelp )
				btnHelp.addActionListener( new JEventListener( listener, 
										"helpHocBarAction",
										"actionPerformed" ) );
		}
	}
}
