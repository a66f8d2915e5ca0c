/*
 * Panel holding a spinner for whole numbers between a minimum and a maximum. setValue refuses a
 * number outside that range with an AppException.
 */
package xes.javalib.window;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * A spin control for an integer within fixed bounds.
 */
public class XesSpinControl extends JPanel {

  private int min;
  private int max;
  private JSpinner spinner;

  public XesSpinControl(int min, int max, int value) {
    super(new BorderLayout());
    this.min = min;
    this.max = max;
    spinner = new JSpinner(new SpinnerNumberModel(value, min, max, 1));
    add(spinner, BorderLayout.CENTER);
  } // end constructor

  public int getValue() {
    return ((Number)spinner.getValue()).intValue();
  } // end getValue method

  public void setValue(int value) throws AppException {
    if (value < min || value > max) {
      throw new AppException(UtilI18N.getText("Msg.Range",
          new String[] {Integer.toString(min), Integer.toString(max)}), AppException.ERROR);
    }
    spinner.setValue(new Integer(value));
  } // end setValue method

} // end class XesSpinControl
