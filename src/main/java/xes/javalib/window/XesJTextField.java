/*
 * Base class of the library's text fields. It is a plain JTextField; the subclasses add their own
 * key filtering, documents and overflow events on top of it.
 */
package xes.javalib.window;

import javax.swing.JTextField;

/**
 * The common base of the xes.javalib text fields.
 */
public class XesJTextField extends JTextField {

  public XesJTextField() {
    super();
  } // end default constructor

  public XesJTextField(int aLength) {
    super(aLength);
  } // end constructor that passes int to super

  public XesJTextField(String aText) {
    super(aText);
  } // end constructor that passes String to super

} // end class XesJTextField
