/*
 * Abstract Swing panel for property pages; each subclass supplies isDataValid, so callers can
 * check any page's input the same way.
 */
package xes.javalib.window;

import javax.swing.JPanel;

/**
 * This class is used as the base class allowing a standard methodology
 * for testing properties panel validity.  Its simply an abstract class
 * that declares a boolean method called isDataValid.
 *
 */
public abstract class PropPanel extends JPanel {
   private static final String version = 
      "$Revision: 1.3 $";
   
   public abstract boolean isDataValid();
   
}
