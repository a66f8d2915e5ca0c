/*
 * Status panel with an icon at the left, a main and a support message in the middle, and a Cancel
 * button at the right. It receives StatusBarListener calls, which may come from any thread, and
 * applies each change on the Swing event thread through invokeLater. Pressing the button, which
 * only an enable event turns on, sends a CancelEvent to the registered CancelListeners through the
 * shared producer support.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.CancelListener;
import xes.javalib.window.event.CancelProducer;
import xes.javalib.window.event.CancelProducerSupport;
import xes.javalib.window.event.StatusBarEvent;
import xes.javalib.window.event.StatusBarListener;

/**
 * This class creates and monitors the status bar.
 *
 */

public class StatusBar extends JPanel implements ActionListener,
  StatusBarListener, CancelProducer {

  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.3 $";

  protected JLabel supportStatusLabel = null;
  protected JLabel statusLabel = null;
  protected JButton stopBtn=null;
  protected StatusACTPanel statusIconPanel = new StatusACTPanel();
  protected JLabel statusIconLabel = new JLabel();

  /**
   * Keeps the registered cancel listeners and fires events to them, with this panel as the event
   * source.
   */
  private CancelProducerSupport cancelSupport = null;

  public StatusBar() {
    super();

    // create the cancel support
    cancelSupport = new CancelProducerSupport(this);

    // create the entire work area
    createWorkArea();

  } // end constructor

  public void addCancelListener(CancelListener cl) {
    cancelSupport.addCancelListener(cl);
  }
  public void removeCancelListener(CancelListener cl) {
    cancelSupport.removeCancelListener(cl);
  }


  public void reportStatus(StatusBarEvent e) {

    // Copied to a final local so the anonymous Runnable can read it later on the event thread.
    final StatusBarEvent event = e;

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // The real message wins when it is non-empty; an event with an empty real message shows
        // getStatusMessage instead. The alert below always uses getStatusMessage.
        if (event.getRealStatusMessage().equals("")) {
          statusLabel.setText(event.getStatusMessage());
         }
        else {
          statusLabel.setText(event.getRealStatusMessage());
        }

        // Paints at once through getGraphics so the new text shows without waiting for a repaint;
        // g is null when the panel is not displayable, and is released once used.
        Graphics g = getGraphics();
        if (g != null) {
          paint(g);
          g.dispose();
        }

        if (event.getShowAlert()) {

          SwingAlert.showAlert(event.getStatusMessage(), null,
            SwingAlert.OK, event.getAlertSeverity());

        }

      }
    });

  }

  private void checkSize() {
    boolean found = false;
    JFrame frame = null;
    JDialog dialog = null;
    Container comp = this;

    while (!found && comp != null) {
	  comp = comp.getParent();
      if (comp instanceof JFrame) {
        frame = (JFrame)comp;
        found = true;
      }
      if (comp instanceof JDialog) {
        dialog = (JDialog)comp;
        found = true;
      }
    }

    if (dialog != null) {
      dialog.setSize(getPreferredWidth(),dialog.getSize().height);
      dialog.repaint();
    }

    if (frame != null) {
      frame.setSize(getPreferredWidth(),frame.getSize().height);
      frame.repaint();
    }

  }

  private int getPreferredWidth() {
    int width = statusLabel.getFontMetrics(
      statusLabel.getFont()).stringWidth(statusLabel.getText());
    width += supportStatusLabel.getFontMetrics(
      supportStatusLabel.getFont()).stringWidth(supportStatusLabel.getText());
    width += stopBtn.getSize().width +
      getInsets().left + getInsets().right;

    return width;
  }

  public void reportSupportStatus(StatusBarEvent e) {
    final StatusBarEvent event = e;

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // Only the support label changes; the main message is left untouched.
        supportStatusLabel.setText(event.getSupportStatusMessage());
      }
    });
  }

  public void enable(StatusBarEvent e) {
    final StatusBarEvent event = e;

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {


        // Each branch checks the current state first, so repeated events with the same flag do
        // nothing.
        if (event.getEnabled()) {
          if (!stopBtn.isEnabled()) {
            stopBtn.setEnabled(true);
          }
        }
        else {  // disable when necessary
          if (stopBtn.isEnabled()) {
            // Clearing pressed and armed first keeps a button disabled mid-click from being left
            // in a pressed state.
            stopBtn.getModel().setPressed(false);
            stopBtn.getModel().setArmed(false);
            stopBtn.setEnabled(false);
          }
        }

      } // end run method
    });// end invokeLater thread

  } // end enable method


  private void createWorkArea() {
    setLayout(new BorderLayout());
    setBorder(BorderFactory.createRaisedBevelBorder());

    stopBtn = new JButton(UtilI18N.getText("Cancel"));
    stopBtn.setToolTipText(UtilI18N.getText("Tip.Cancel"));
    // Starts disabled; only an enable event with getEnabled true lets the user cancel.
    stopBtn.setEnabled(false);

    JPanel messagePanel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    // Spare width in the message row is split 0.8 to 0.2, so 100 extra pixels give the main label
    // about 80 and the support label about 20.
    constraints.weightx = 0.8;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    statusLabel = new JLabel("");
    supportStatusLabel = new JLabel("");
    statusIconLabel.setIcon(ImageFactory.createImageIcon("AccXESS.gif"));

    // set layout manager to statusIconPanel and put a JLabel over there

    statusIconPanel.setLayout(new BorderLayout());
    statusIconPanel.add(statusIconLabel, BorderLayout.CENTER);

    // add status label to work area
    messagePanel.add(statusLabel, constraints);
    constraints.weightx = 0.2;
    // gridx 2 places the support label after the main one, which was added at the default relative
    // position.
    constraints.gridx = 2;

    messagePanel.add(supportStatusLabel, constraints);
    add(statusIconPanel, BorderLayout.WEST);
    add(messagePanel, BorderLayout.CENTER);
    add(stopBtn, BorderLayout.EAST);




    stopBtn.addActionListener(this);
  } // end createWorkArea method

  /**
   * Clicking Cancel fires a CancelEvent to every listener added through addCancelListener.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource().equals(stopBtn)) {
      stop();
    }
  } // end actionPerformed method

  private void stop() {

    cancelSupport.fireCancel(new CancelEvent(this));
  } // end stop method

  /**
   * Icon holder with a 5-pixel right inset, which leaves a gap between the icon and the message
   * area.
   */
  private class StatusACTPanel extends JPanel {
  public  Insets getInsets() {
    return (new Insets(2,2,2,5));
  }
  }

} // end StatusBar class
