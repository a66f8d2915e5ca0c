/*
 * Swing panel for entering a dotted four-part IPv4 address in four numeric fields of three columns
 * each. updateIPAddress splits an address string into the fields, and extractIPAddress joins the
 * field texts back with dots. isValidAddress checks each part before the value is used. The panel
 * listens for overflow on the first three fields, so typing past the end of one moves focus to the
 * next through textOverflow.
 */
package xes.javalib.connection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import xes.javalib.window.NonScrollNumericTextField;
import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;

public class IPAddress extends JPanel implements TextOverflowListener {

    private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

    /**
     * Scratch array that updateIPAddress reuses to hold the parsed parts by position. Indices 0 to
     * 3 feed the four fields.
     */
    private String[] ipAddrStr = new String[4];
    
    private NonScrollNumericTextField ipOne;
    private NonScrollNumericTextField ipTwo;
    private NonScrollNumericTextField ipThree;
    private NonScrollNumericTextField ipFour;

    public IPAddress() {
        super();
        initialize();
    }


    private void initialize() {
        //  Initialize the parameters panel.
        this.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        ipOne =     new NonScrollNumericTextField(3);
        ipTwo =     new NonScrollNumericTextField(3);
        ipThree =   new NonScrollNumericTextField(3);
        ipFour =    new NonScrollNumericTextField(3);
        
        // ipFour gets no listener, since no field follows it.
        ipOne.addTextOverflowListener(this);  // be notified when this component overflows
        ipTwo.addTextOverflowListener(this);  //   be notified when this component overflows
        ipThree.addTextOverflowListener(this);  //   be notified when this component overflows

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.WEST;
        // Equal weights share extra width evenly across the four fields.
        constraints.weightx = 0.25;
        constraints.weighty = 0.25;

        constraints.gridx = 0;
        constraints.gridy = 0;
        this.add(ipOne, constraints);
        constraints.gridx = 1;
        this.add(ipTwo, constraints);
        constraints.gridx = 2;
        this.add(ipThree, constraints);
        constraints.gridx = 3;
        this.add(ipFour, constraints);

    }

    public void setFocus() {
        ipOne.requestFocus();
    }

    public void setEnabled(boolean enable) {
        ipOne.setEnabled(enable);
        ipTwo.setEnabled(enable);
        ipThree.setEnabled(enable);
        ipFour.setEnabled(enable);
    }

    /**
     * Return the IP address in canonical format.
     *
     * @return String with form "nnn.nnn.nnn.nnn".
     */
    public String extractIPAddress() {
        return (ipOne.getText() + "." + ipTwo.getText() + "." + ipThree.getText() + "." + ipFour.getText());
    }


    /**
     * Validate the IP address.
     *
     * @return true if the address is valid, false otherwise.
     */
    public boolean isValidAddress() {
        if (ipOne.getText() == null || ipOne.getText().length() == 0) {
            ipOne.requestFocus();  // correct field is empty
            return false;
        }
        int one = Integer.parseInt(ipOne.getText());
        if (one > 255) {
            ipOne.requestFocus();  // correct field is greater than 255
            return false;
        }
        if (ipTwo.getText() == null || ipTwo.getText().length() == 0) {
            ipTwo.requestFocus();  // correct field is empty
            return false;
        }
        int two = Integer.parseInt(ipTwo.getText());
        if (two > 255) {
            ipTwo.requestFocus();  // correct field is greater than 255
            return false;
        }
        if (ipThree.getText() == null || ipThree.getText().length() == 0) {
            ipThree.requestFocus();  // correct field is empty
            return false;
        }
        int three = Integer.parseInt(ipThree.getText());
        if (three > 255) {
            ipThree.requestFocus();  // correct field is greater than 255
            return false;
        }
        if (ipFour.getText() == null || ipFour.getText().length() == 0) {
            ipFour.requestFocus();  // correct field is empty
            return false;
        }
        int four = Integer.parseInt(ipFour.getText());
        if (four > 255) {
            ipFour.requestFocus();  // correct field is greater than 255
            return false;
        }
        if ((one == 0 && two == 0 && three == 0 && four == 0) ||
            (one == 255 && two == 255 && three == 255 && four == 255)) {
            ipOne.requestFocus();  // it is a reserved IP address
            return false;
        }
        return true;
    }

    
    public void updateIPAddress(String ipAddress) {
        // A null address clears all four fields.
        if (ipAddress == null) {
            ipOne.setText("");
            ipTwo.setText("");
            ipThree.setText("");
            ipFour.setText("");
            return;
        }

        ipAddress += "."; // For last delimiter, if missing
        //  Parse the IP string.  Note must be valid if making it
        //    to the parameters dialog.
        StringTokenizer tokenizer = new StringTokenizer(ipAddress,
                                                       ".", false);  // End of address must have '.'
        int tokens = tokenizer.countTokens();
        // Parts past the fourth are dropped, and a field with no part is left empty.
        for (int i = 0; i < ipAddrStr.length; i++) {
            ipAddrStr[i] = (i < tokens) ? tokenizer.nextToken() : "";
        }

        ipOne.setText(ipAddrStr[0]);
        ipTwo.setText(ipAddrStr[1]);
        ipThree.setText(ipAddrStr[2]);
        ipFour.setText(ipAddrStr[3]);
    }
    
    /**
     * Invoked when a field overflows.
     * Moves cursor to the next available field
     * 
     * @see TextOverflowEvent
     */

    public void textOverflow(TextOverflowEvent e) {
        // The event source decides which field gets focus next, and an overflow from any other
        // source is ignored.
        if (e.getSource().equals(ipOne)) 
            ipTwo.requestFocus();
        else if (e.getSource().equals(ipTwo)) 
            ipThree.requestFocus();
        else if (e.getSource().equals(ipThree))
            ipFour.requestFocus();
    }

}
