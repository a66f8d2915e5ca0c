package xes.javalib.window;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xes.javalib.com.donthy.java.awt.event.EventHelper;
import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.error.AppException;
import xes.javalib.util.UtilImage;
import xes.javalib.window.event.StatusBarEvent;
import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;

public class WindowTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static KeyEvent key(XesJTextField f, char c) {
    return new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
  }

  static void type(NumericTextField f, String keys) {
    for (char c : keys.toCharArray()) {
      f.setCaretPosition(f.getText().length());
      f.processKeyEvent(key(f, c));
    }
  }

  static void type(NonScrollNumericTextField f, String keys) {
    for (char c : keys.toCharArray()) {
      f.setCaretPosition(f.getText().length());
      f.processKeyEvent(key(f, c));
    }
  }

  @Test public void fieldsKeepOnlyWhatTheirRulesAllow() throws Exception {
    NumericTextField numeric = new NumericTextField(5);
    type(numeric, "1a2-3");
    assertEquals("123", numeric.getText());

    AlphaNumericTextField alnum = new AlphaNumericTextField(8);
    alnum.getDocument().insertString(0, "ab c-1.x!", null);
    assertEquals("ABC-1.X", alnum.getText());

    UpperCaseField upper = new UpperCaseField(4);
    upper.setText("mixed Case");
    assertEquals("MIXED CASE", upper.getText());

    AlphaNumTextField limited = new AlphaNumTextField(3);
    limited.getDocument().insertString(0, "ab", null);
    limited.getDocument().insertString(2, "cd", null);
    assertEquals("ab", limited.getText());

    XesTextField text = new XesTextField(10);
    text.setText("abc");
    assertTrue(text.isValidStr(0, 3));
    assertFalse(text.isValidStr(0, 2));
  }

  @Test public void fullNumericFieldFiresOverflow() {
    NonScrollNumericTextField f = new NonScrollNumericTextField(2);
    final int[] fired = {0};
    f.addTextOverflowListener(new TextOverflowListener() {
      public void textOverflow(TextOverflowEvent e) { fired[0]++; }
    });
    type(f, "1");
    assertEquals(0, fired[0]);
    type(f, "23");
    assertEquals("12", f.getText());
    assertEquals(2, fired[0]);
  }

  @Test public void accountAndScanFieldsCheckTheirValue() {
    AccountTextField acct = new AccountTextField(11);
    acct.setText("010010.0200");
    assertTrue(acct.isValid());
    acct.setText("1000000.1");
    assertFalse(acct.isValid());
    assertEquals(AccountTextField.ACCOUNT_RANGE, acct.getErrorCode());

    EquitracAccountTextField equitrac = new EquitracAccountTextField(8);
    equitrac.setText("AB-12");
    assertTrue(equitrac.isValid());
    equitrac.setText("AB[12");
    assertFalse(equitrac.isValid());
    assertEquals(EquitracAccountTextField.INVALID_CHARACTER, equitrac.getErrorCode());

    ScanDirTextField dir = new ScanDirTextField(8);
    dir.setText("scan_01");
    assertTrue(dir.isValid());
    dir.setText("scan_0123");
    assertFalse(dir.isValid());
    assertEquals(ScanDirTextField.FIELD_LENGTH, dir.getErrorCode());
  }

  public static class Helper extends EventHelper implements ActionListener {
    public boolean add(int type, Object source, Object target) { return super.add(type, source, target); }
    public boolean remove(int type, Object source, Object target) { return super.remove(type, source, target); }
    public void actionPerformed(ActionEvent e) { deliverEvent(e, 0, "actionPerformed"); }
  }

  public static class Counter {
    public int clicks;
    public void actionPerformed(ActionEvent e) { clicks++; }
  }

  @Test public void helperDeliversAClickOnceToEachTarget() {
    JButton button = new JButton();
    Counter a = new Counter(), b = new Counter();
    Helper helper = new Helper();
    helper.add(0, button, a);
    helper.add(0, button, b);
    button.doClick();
    assertEquals(1, a.clicks);
    assertEquals(1, b.clicks);
    helper.remove(0, button, a);
    helper.remove(0, button, b);
    assertFalse(Arrays.asList(button.getActionListeners()).contains(helper));
  }

  @Test public void filterAcceptsByExtension() {
    FileChooserFilter filter = new FileChooserFilter(new String[] {".TIF"}, "TIFF");
    assertTrue(filter.accept(new File("scan.tif")));
    assertFalse(filter.accept(new File("scan.pdf")));
    assertTrue(filter.accept(tmp.getRoot()));
  }

  public int calls;
  public void buttonAction(ActionEvent e) { calls++; }

  @Test public void eventListenerCallsTheNamedMethod() {
    new JEventListener(this, "buttonAction", "actionPerformed")
        .actionPerformed(new ActionEvent(this, 0, "go"));
    new JEventListener(this, "buttonAction", "mouseClicked").actionPerformed(new ActionEvent(this, 0, "go"));
    assertEquals(1, calls);
  }

  @Test public void statusEventReachesTheBar() throws Exception {
    final StatusBar bar = new StatusBar();
    bar.reportStatus(new StatusBarEvent(this, "Connecting"));
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals("Connecting", bar.statusLabel.getText());
  }

  @Test public void comboBoxHoldsTheGroupAskedFor() {
    JComboBox cbo = UtilImage.fillComboBox(UtilImage.SCANNED_GROUP);
    assertEquals(UtilImage.getCellList(UtilImage.SCANNED_GROUP).length, cbo.getItemCount());
    assertEquals("TIF", ((UtilImage)cbo.getItemAt(0)).getExtension());
  }

  @Test public void spinControlRefusesOutOfRange() throws Exception {
    XesSpinControl spin = new XesSpinControl(0, 10, 3);
    spin.setValue(7);
    assertEquals(7, spin.getValue());
    try { spin.setValue(11); fail(); } catch (AppException e) { }
    assertNotNull(ImageFactory.createImageIcon("AccXESS.gif"));
  }
}
