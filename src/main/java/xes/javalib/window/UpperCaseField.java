/*
 * Text field whose document turns every inserted character to upper case. Subclasses filter
 * further by extending UpperCaseDocument and passing what they keep to its insertString.
 */
package xes.javalib.window;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that holds upper-case text only.
 */
public class UpperCaseField extends XesJTextField {

  public UpperCaseField(int cols) {
    super(cols);
  } // end constructor

  protected Document createDefaultModel() {
    return new UpperCaseDocument();
  } // end createDefaultModel method

  protected static class UpperCaseDocument extends PlainDocument {

    protected UpperCaseDocument() {
      super();
    } // end constructor

    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException {
      if (str == null) {
        return;
      }
      super.insertString(offs, str.toUpperCase(), a);
    } // end insertString method
  } // end class UpperCaseDocument

} // end class UpperCaseField
