/*
 * Shows one shared modal dialog that displays a message with a severity label and a chosen set of
 * buttons, then reports which button the user picked. The static showAlert and
 * showDisableableAlert methods pass the call to the shared instance's showStringDialog or
 * showVectorDialog. Those methods fill the text area and call showDialog, which sets the title,
 * severity, button visibility, position and close value. showDialog then blocks in show() until
 * buttonAction or windowClosing sets userChoice. The shared state is the static fields
 * popUpDialog, dialogDisabled and autoDrop. init must run before any other static method, because
 * popUpDialog starts as null and every static call dereferences it.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.i18n.UtilI18N;

/**
 * This class is a modal dialog box which presents a message to the user in such a way as to require user input of some kind.
 * Classes using this dialog should do all of their UI work on the event dispatch thread and so need to know that the showAlert
 * method is blocking and should only be invoked from the event dispatch thread.
 */
public class SwingAlert extends JDialog {
	private static final String version = "$Revision: 1.6 $";

	/** Button bit defined for OK button. */
	public static final int OK = 1;
	
	/** Button bit defined for CANCEL button. */
	public static final int CANCEL = 2;
	
	/** Button bit defined for NO button. */
	public static final int NO = 4;
	
	/** Button bit defined for YES button. */
	public static final int YES = 8;
	
	/** Button bit defined for RETRY button. */
	public static final int RETRY = 16;
	
	/** Button bit defined for no button bar. */
	public static final int NOBUT = 32;
	
	/** Message type is unknown. */
	public static final int UNKNOWN = 0;
	
	/** Message type is informational. */
	public static final int INFO = 1;
	
	/** Message type is a query for the user. */
	public static final int QUERY = 2;
	
	/** Message type is a recoverable error. */
	public static final int ERROR = 4;
	
	/** Message type is a warning. */
	public static final int WARNING = 3;
	
	/** Message type is an error that prevents further processing. */
	public static final int UNRECOVERABLE = 5;
	
	/** Used to disable the display of dialogs when the user requests it. */
	private static boolean dialogDisabled = false;
	
	/** Used to auto-drop dialogs with the hit of a hotkey. */
	private static boolean autoDrop = false;
	
	/** Dialog used for all messages. */
	private static SwingAlert popUpDialog = null;
	
	/** Locale-sensitive strings. */
	private static String errorStr = new String(UtilI18N.getText("Error"));
	/**
	 * As with errorStr, each severity text is looked up once, when the class is initialised, and
	 * every later dialog reuses that same text.
	 */
	private static String warningStr = new String(UtilI18N.getText("Warning"));
	private static String queryStr = new String(UtilI18N.getText("Question"));
	private static String infoStr = new String(UtilI18N.getText("Information"));
	private static String unrecovStr = new String(UtilI18N.getText("UnrecoverableError"));

	private JPanel mainPanel = new JPanel();
	private JPanel msgPanel = new JPanel();
	private JTextArea alertMsg = new JTextArea();
	private JPanel severityPanel = new JPanel();
	private JLabel severityLabel = new JLabel();
	private JPanel buttonPanel = new JPanel();
	/**
	 * Holds the button row on its east side and the disable checkbox on its west side.
	 */
	protected JPanel bottomPanel = new JPanel(new BorderLayout());
	private JButton okButton = new JButton();
	private JButton cancelButton = new JButton();
	private JButton yesButton = new JButton();
	private JButton noButton = new JButton();
	private JButton retryButton = new JButton();
	/**
	 * Shown only for disableable alerts. When OK is pressed on one of them its state is copied into
	 * the static dialogDisabled.
	 */
	private JCheckBox disableNotificationsCB = new JCheckBox(UtilI18N.getText("DisableFutureNotifications"), false);
	/**
	 * Written by buttonAction or windowClosing and read by showDialog once show() returns. If
	 * neither handler runs, the value from the previous dialog is returned.
	 */
	private int userChoice;
	/**
	 * Recomputed from the button mask on every showDialog call, and reported as the choice when
	 * the window manager closes the dialog.
	 */
	private int defaultCancel;
	/**
	 * Loaded in the constructor. ERROR, WARNING, UNRECOVERABLE and unknown types all share
	 * warningIcon.
	 */
	private Icon infoIcon = null;
	private Icon queryIcon = null;
	private Icon warningIcon = null;
		
	/**
	 * static method to determine whether dialog should be displayed or not.
	 * 
	 * @return true if dialog should not be displayed.	 */
	public static boolean isDialogDisabled() {
		return dialogDisabled;
	}

	
	/**
	 * Create the dialog - must be called before anything else.
	 * .
	 * @param frame parent frame
	 */
	public static void init ( JFrame frame ) {
        // Replaces any earlier shared dialog, so later alerts use a new instance parented to this
        // frame.
        popUpDialog = new SwingAlert( frame );
	}
	
	
	/**
	 * High level alert display method.
	 * .
	 * @param msg message to display
	 * @return  user selection.
	 */
	public static int showAlert(String msg) {
		// The null title makes showDialog use the default localized title. The dialog shows only
		// the OK button, uses ERROR severity and hides the checkbox.
		return popUpDialog.showStringDialog(msg, null, OK, ERROR, false);
	}
	
	/**
	 * High level alert display method.
	 * .
	 * @param msg message to display
	 * @param label title of dialog
	 * @return  user selection.
	 */
	public static int showAlert(String msg, String label) {
		return popUpDialog.showStringDialog(msg, label, OK, ERROR, false);		
	}

	/**
	 * High level alert display method.
	 * .
	 * @param msg message to display
	 * @param label title of dialog
	 * @param mask button selection
	 * @param messageType type of message
	 * @return  user selection.
	 */
	public static int showAlert(String msg, String label, int mask, int messageType) {
		return popUpDialog.showStringDialog(msg, label, mask, messageType, false);		
	}
	
	/**
	 * High level alert display method.
	 * .
	 * @param msgVector message to display
	 * @param label title of dialog
	 * @param mask button selection
	 * @param messageType type of message
	 * @return  user selection.
	 */
	public static int showAlert(Vector msgVector, String label, int mask, int messageType) {
		// Every element must be a String, because showVectorDialog casts each one.
		return popUpDialog.showVectorDialog(msgVector, label, mask, messageType, false);		
	}

	/**
	 * High level alert display method.
	 * .
	 * @param msg message to display
	 * @param label title of dialog
	 * @param mask button selection
	 * @param messageType type of message
	 * @return  user selection, or CANCEL if dialogs are disabled.
	 */
	public static int showDisableableAlert(String msg, String label, int mask, int messageType) {
		
		// Once dialogDisabled is true, every disableable alert returns CANCEL without showing
		// anything, even when its mask has no CANCEL bit.
		if (isDialogDisabled()) {
			return CANCEL;
		}
		
		return popUpDialog.showStringDialog(msg, label, mask, messageType, true);		
	}

	/**
	 * Constructor.
	 * .
	 * @param parent parent frame
	 */
	public SwingAlert(Frame parent) {
		// The dialog is modal and starts with an empty title; showDialog sets the real title on
		// each call.
		super(parent, "", true);

		infoIcon =  ImageFactory.createImageIcon("InfoMsgImage.gif");
		queryIcon = ImageFactory.createImageIcon("QueryMsgImage.gif");
		warningIcon = ImageFactory.createImageIcon("WarningMsgImage.gif");
		
		// The panels nest as follows: mainPanel with a 5 px margin holds the severity label to the
		// north, the message in the centre and bottomPanel to the south.
		final Container pane = getContentPane();

		/*************************************************/

		mainPanel.setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5,5,5,5));
		pane.add(mainPanel);

		/*************************************************/

		msgPanel.setLayout(new BorderLayout());
		msgPanel.setBorder(new EmptyBorder(15, 32, 15, 32));
		mainPanel.add(msgPanel, BorderLayout.CENTER);

		/*************************************************/

		alertMsg.setLineWrap(true);
		// The read-only text area wraps at word boundaries and takes the panel's background, so it
		// reads like a label. Its 30 columns by 5 rows set the preferred size that pack() uses.
		alertMsg.setColumns(30);
		alertMsg.setWrapStyleWord(true);
		alertMsg.setRows(5);
		alertMsg.setBackground(msgPanel.getBackground());
		alertMsg.setEditable(false);
		alertMsg.setBorder(null);
		msgPanel.add(alertMsg, BorderLayout.CENTER);

		/*************************************************/

		severityPanel.setLayout(new BorderLayout());
		mainPanel.add(severityPanel, BorderLayout.NORTH);

		severityPanel.add(severityLabel,  BorderLayout.WEST);

		/*************************************************/

		final FlowLayout buttonLayout = new FlowLayout();
		buttonLayout.setAlignment(FlowLayout.RIGHT);
		buttonPanel.setLayout(buttonLayout);

		bottomPanel.add(buttonPanel, BorderLayout.EAST);
		bottomPanel.add(disableNotificationsCB, BorderLayout.WEST);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		// Buttons.
		yesButton.setText(UtilI18N.getText("Yes"));
		// All five buttons are added once, in this order. showDialog only switches their
		// visibility for each alert.
		buttonPanel.add(yesButton);

		noButton.setText(UtilI18N.getText("No"));
		buttonPanel.add(noButton);

		okButton.setText(UtilI18N.getText("OK"));
		buttonPanel.add(okButton);
		
		cancelButton.setText(UtilI18N.getText("Cancel"));
		buttonPanel.add(cancelButton);
		
		retryButton.setText(UtilI18N.getText("Retry"));
		buttonPanel.add(retryButton);

		// JEventListener names buttonAction as the handler for each button, and buttonAction tells
		// the buttons apart by the event source.
		yesButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		noButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		okButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		cancelButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		retryButton.addActionListener(new JEventListener(this, "buttonAction", "actionPerformed"));
		// The resize handler keeps the dialog centred and at least its preferred size. The closing
		// handler records defaultCancel.
		this.addComponentListener(new JEventListener(this, "componentResized", "componentResized"));
		this.addWindowListener(new JEventListener(this, "windowClosing", "windowClosing"));		
	}

	/**
	 * Action to perform when window manager close is requested
	 * .
	 * @param e window event
	 * @return  none.
	 */
	public void windowClosing(WindowEvent e) {
		// JDialog's default close operation hides the dialog after this runs. While auto-drop is
		// enabled the close operation is DO_NOTHING_ON_CLOSE, so the dialog stays open but
		// userChoice is still overwritten.
		userChoice = defaultCancel;
	}
	
	/**
	 * Action to perform for all buttons.
	 * .
	 * @param e button's action event
	 * @return  none.
	 */
	public void buttonAction(ActionEvent e) {
		Object source = e.getSource();
		
		// Only OK on a disableable alert, where the checkbox shows, copies it into dialogDisabled,
		// so ticking the box and then pressing Cancel or Yes leaves alerts enabled. Pressing OK
		// there with the box unticked sets dialogDisabled back to false.
		if ( source == okButton ) {
			userChoice = OK;
			if (popUpDialog.disableNotificationsCB.isVisible())
				dialogDisabled = popUpDialog.disableNotificationsCB.isSelected();
		} else if (source == yesButton) {
			userChoice = YES;
		} else if (source == noButton) {
			userChoice = NO;
		} else if (source == retryButton) {
			userChoice = RETRY;
		} else {
			userChoice = CANCEL;
		}
		
		// Hiding the dialog ends the modal show() call in showDialog, which then returns
		// userChoice.
		this.hide();	
	}

	/**
	 * show string dialog.
	 * .
	 * @param msg message to display
	 * @param label title of dialog
	 * @param mask button selection
	 * @param messageType type of message
	 * @return  user selection.
	 */
	private int showStringDialog(String msg, String label, int mask, int messageType, boolean isDisableable) {
		//Prepare the dialog box for the sort of message we're about to display.
		alertMsg.setText( msg ); 

		// setText replaces whatever message the shared dialog showed last.
		return showDialog( label, mask, messageType, isDisableable );
	}
	
	/**
	 * show vector dialog.
	 * .
	 * @param msgVector lines of the message to display
	 * @param label title of dialog
	 * @param mask button selection
	 * @param messageType type of message
	 * @return  user selection.
	 */
	private int showVectorDialog(Vector msgVector, String label, int mask, int messageType, boolean isDisableable) {
		// Build the text area from all components of the vector	
		String aLine = null;
		
		// Clear the current text area.
		alertMsg.setText( "" );
		// An empty vector still shows the dialog, with a blank message.
		for ( int i = 0; i < msgVector.size(); i++ ) {
			aLine = (String) msgVector.elementAt( i );
			// A newline is appended only where one is missing. For example, the elements "a" and
			// "b\n" produce the text "a\nb\n". A null element fails at endsWith with a
			// NullPointerException.
			if ( !aLine.endsWith ( "\n" ) ) {
				// Add a newline so that appended text does not run the risk of not 
				// receiving a carriage return.
				aLine = new StringBuffer ( aLine ).append ( "\n" ).toString();
			}
			alertMsg.append( aLine );
		}
		
		return showDialog( label, mask, messageType, isDisableable );
	}
	
	/**
	 * showDialog on screen.
	 * @param label (which Alert Category), mask of what types of buttons, 
	 *	messageType (information, query, error).
	 * @return user choice.
	 */
	private int showDialog(String label, int mask, int messageType, boolean isDisableable) {
		// The checkbox appears only for calls made through showDisableableAlert.
		disableNotificationsCB.setVisible(isDisableable);
		
		if (label == null) {
			label = UtilI18N.getText("Title.ACT");
		}

		setTitle( label );

		// messageType is matched exactly rather than as bits. INFO|QUERY is 3, so it shows as
		// WARNING, and any value without a case falls to the default: the warning icon with no
		// text.
		switch (messageType) {
			case INFO:
				severityLabel.setIcon(infoIcon);
				severityLabel.setText(infoStr);
				break;
			case QUERY:
				severityLabel.setIcon(queryIcon);
				severityLabel.setText(queryStr);
				break;
			case ERROR:
				severityLabel.setIcon(warningIcon);
				severityLabel.setText(errorStr);
				break;
			case WARNING:
				severityLabel.setIcon(warningIcon);
				severityLabel.setText(warningStr);
				break;
			case UNRECOVERABLE:
				severityLabel.setIcon(warningIcon);
				severityLabel.setText(unrecovStr);
				break;
			case UNKNOWN:
			default:
				severityLabel.setIcon(warningIcon);
				severityLabel.setText("");
				break;
		}

		alertMsg.setLocation(severityLabel.getHorizontalTextPosition(), alertMsg.getLocation().y);

		// NOBUT hides every button whatever the other bits are. Otherwise each bit shows its own
		// button; for example, mask 12 (YES|NO) shows only Yes and No.
		if ((mask & NOBUT) == 0) {
			yesButton.setVisible((mask & YES) != 0);
			noButton.setVisible((mask & NO) != 0);			
			okButton.setVisible((mask & OK) != 0);
			cancelButton.setVisible((mask & CANCEL) != 0);
			retryButton.setVisible((mask & RETRY) != 0);
		} else {
			yesButton.setVisible(false);
			noButton.setVisible(false);
			okButton.setVisible(false);
			cancelButton.setVisible(false);
			retryButton.setVisible(false);
		}
		
		alertMsg.setSize(400, 300);

		// With NOBUT the dialog is not packed, so it keeps whatever size the reused instance
		// already had.
		if ((mask & NOBUT) == 0) {
			this.pack();
		}

		// getSize returns a copy, so clamping it only affects the centring arithmetic, not the
		// real size. On a 1024x768 screen a 400x200 dialog is placed at (312, 284). A dialog 1200
		// px wide is clamped to 1024, which gives x = 0.
		final Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();
		final Dimension dlgSize = this.getSize();

		if (dlgSize.height > screenSize.height) {
			dlgSize.height = screenSize.height;
		}

		if (dlgSize.width > screenSize.width) {
			dlgSize.width = screenSize.width;
		}

		this.setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);

		// The close value is chosen in the order CANCEL, NO, YES, OK. For example, YES|NO gives NO
		// and OK alone gives OK. A mask with only RETRY, or with NOBUT, gives CANCEL even though
		// no Cancel button is shown.
		if ((mask & NOBUT) == 0) {
			if ((mask & CANCEL) != 0) {
				defaultCancel = CANCEL;
			} else if ((mask & NO) != 0) {
				defaultCancel = NO;
			} else if ((mask & YES) != 0) {
				defaultCancel = YES;
			} else if ((mask & OK) != 0) {
				defaultCancel = OK;
			} else {
				defaultCancel = CANCEL;
			}
		} else {
			defaultCancel = CANCEL;
		}

		// Because the dialog is modal, show() blocks until a handler hides it. This is why the
		// class requires calls from the event dispatch thread.
		this.show();
		
		return userChoice;
	}
	
	/**
	 * this method is used to reposition the AlertWindow so it is centered on the screen and
	 * will keep the AlertWindow at least at its preferred size (limited to the screen) as it is resized.
	 * .
	 * @param e component event
	 * @return  -none
	 */
	public void componentResized(ComponentEvent e) {
		int width = getSize().width;
		int height = getSize().height;
		
		final Dimension screenSize = (Toolkit.getDefaultToolkit()).getScreenSize();
		final Dimension preferredSize = getPreferredSize();
		boolean changed = false;
		
		// A dimension grows to the preferred size only when it is smaller, and is capped at the
		// screen size. For example, with a preferred size of 420x250, a current size of 300x250
		// and a 1280x1024 screen, the width becomes 420 and the dialog is placed at (430, 387).
		if (width < preferredSize.width) {
			if (preferredSize.width > screenSize.width) {
				width = screenSize.width;
			} else {
				width = preferredSize.width;
			}
			
			changed = true;
		}
		
		if (height < preferredSize.height) {
			if (preferredSize.height > screenSize.height) {
				height = screenSize.height;
			} else {
				height = preferredSize.height;
			}
			
			changed = true;
		}
		
		// The dialog is recentred on every resize, while setSize is called only when a dimension
		// grew.
		this.setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
	
		if (changed) {
			this.setSize(width, height);
		}
	}

	/**
	 * Drop the dialog through the given action event, if auto-drop is enabled.
	 * .
	 * @param ae dialog action event.
	 * @return  none.
	 */	
	public static void autoDrop(ActionEvent ae) {
		// Auto-drop works once per arming. It clears the flag, restores hide-on-close and treats
		// ae as a button press, so the choice comes from ae's source and the dialog hides. It does
		// nothing unless setAutoDrop(true) was called since the last drop.
		if (autoDrop) {
			autoDrop = false;
			popUpDialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
			popUpDialog.buttonAction(ae);
		}
	}
	
	/**
	 * AutoDrop setter.
	 * .
	 * @param enable auto-drop status.
	 * @return  none.
	 */	
	public static void setAutoDrop(boolean enable) {
		// popUpDialog must already exist. While auto-drop is enabled, the window-manager close
		// does not hide the dialog.
		autoDrop = enable;
		
		if (enable) {
			popUpDialog.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		} else {
			popUpDialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
		}
	}
}
