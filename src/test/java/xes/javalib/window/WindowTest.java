/*
 * Tests the Swing fields, helpers and dialogs of the window package, and supplies static search
 * helpers used by other test classes: all walks a container tree for components of a type, button
 * finds a button by its text, showing polls for a visible window and press clicks a labelled alert
 * button. Alert and chooser tests block the test thread in a modal dialog while a second thread
 * waits for it and presses buttons on the event thread.
 */
package xes.javalib.window;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xes.javalib.com.donthy.java.awt.event.EventHelper;
import xes.javalib.com.donthy.javax.swing.event.JEventListener;
import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.util.UtilImage;
import xes.javalib.window.event.CancelEvent;
import xes.javalib.window.event.StatusBarEvent;
import xes.javalib.window.event.TextOverflowEvent;
import xes.javalib.window.event.TextOverflowListener;

public class WindowTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Builds a KEY_TYPED event for one character, the kind a field's key filter sees when a user
   * types.
   */
  static KeyEvent key(XesJTextField f, char c) {
    return new KeyEvent(f, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c);
  }

  /**
   * The caret goes to the end before each key so characters append in order; events go straight
   * into processKeyEvent.
   */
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
    // Digits stay, the letter and '-' are dropped: "1a2-3" becomes "123".
    type(numeric, "1a2-3");
    assertEquals("123", numeric.getText());

    AlphaNumericTextField alnum = new AlphaNumericTextField(8);
    // Inserted text is upper-cased, the space and '!' dropped, '-' and '.' kept.
    alnum.getDocument().insertString(0, "ab c-1.x!", null);
    assertEquals("ABC-1.X", alnum.getText());

    UpperCaseField upper = new UpperCaseField(4);
    upper.setText("mixed Case");
    assertEquals("MIXED CASE", upper.getText());

    AlphaNumTextField limited = new AlphaNumTextField(3);
    limited.getDocument().insertString(0, "ab", null);
    // Inserting "cd" would make four characters against a limit of three, so the whole insert is
    // refused and "ab" remains.
    limited.getDocument().insertString(2, "cd", null);
    assertEquals("ab", limited.getText());

    XesTextField text = new XesTextField(10);
    text.setText("abc");
    // "abc" has three characters, inside 0..3 but not 0..2.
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
    // One digit stays below the limit of two with no event; the next two keys raise the count to
    // two while the '3' is dropped, leaving "12".
    type(f, "23");
    assertEquals("12", f.getText());
    assertEquals(2, fired[0]);
  }

  @Test public void accountAndScanFieldsCheckTheirValue() {
    AccountTextField acct = new AccountTextField(11);
    // The 11-character account passes; "1000000.1" fails with ACCOUNT_RANGE.
    acct.setText("010010.0200");
    assertTrue(acct.isValidInput());
    acct.setText("1000000.1");
    assertFalse(acct.isValidInput());
    assertEquals(AccountTextField.ACCOUNT_RANGE, acct.getErrorCode());

    EquitracAccountTextField equitrac = new EquitracAccountTextField(8);
    equitrac.setText("AB-12");
    assertTrue(equitrac.isValidInput());
    equitrac.setText("AB[12");
    assertFalse(equitrac.isValidInput());
    assertEquals(EquitracAccountTextField.INVALID_CHARACTER, equitrac.getErrorCode());

    ScanDirTextField dir = new ScanDirTextField(8);
    // With a limit of 8, "scan_01" (7 characters) passes and "scan_0123" (9) fails with
    // FIELD_LENGTH.
    dir.setText("scan_01");
    assertTrue(dir.isValidInput());
    dir.setText("scan_0123");
    assertFalse(dir.isValidInput());
    assertEquals(ScanDirTextField.FIELD_LENGTH, dir.getErrorCode());

    JFrame frame = new JFrame();
    // Packing a frame that holds the field must leave it laid out and valid.
    frame.getContentPane().add(new EquitracAccountTextField(8));
    frame.pack();
    assertTrue(frame.getContentPane().getComponent(0).isValid());
    frame.dispose();
  }

  /**
   * Makes the protected add and remove public and forwards each action event through deliverEvent
   * under type 0, so each target registered under that type has its actionPerformed called.
   */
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
    // Once both targets are removed, the helper must no longer listen to the button.
    assertFalse(Arrays.asList(button.getActionListeners()).contains(helper));
  }

  @Test public void filterAcceptsByExtension() {
    // Extensions match regardless of case, and directories are accepted so the chooser can still
    // browse them.
    FileChooserFilter filter = new FileChooserFilter(new String[] {".TIF"}, "TIFF");
    assertTrue(filter.accept(new File("scan.tif")));
    assertFalse(filter.accept(new File("scan.pdf")));
    assertTrue(filter.accept(tmp.getRoot()));
  }

  /**
   * This public field and method form the target the event-listener test calls by name.
   */
  public int calls;
  public void buttonAction(ActionEvent e) { calls++; }

  @Test public void eventListenerCallsTheNamedMethod() {
    new JEventListener(this, "buttonAction", "actionPerformed")
        .actionPerformed(new ActionEvent(this, 0, "go"));
    // A listener bound to "mouseClicked" must not call the method on an action event, so calls
    // stays at 1.
    new JEventListener(this, "buttonAction", "mouseClicked").actionPerformed(new ActionEvent(this, 0, "go"));
    assertEquals(1, calls);
  }

  @Test public void statusEventReachesTheBar() throws Exception {
    final StatusBar bar = new StatusBar();
    bar.reportStatus(new StatusBarEvent(this, "Connecting"));
    // An empty task run with invokeAndWait waits until everything queued before it on the event
    // thread has run, including any label update from reportStatus.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    assertEquals("Connecting", bar.statusLabel.getText());
  }

  @Test public void comboBoxHoldsTheGroupAskedFor() {
    JComboBox cbo = UtilImage.fillComboBox(UtilImage.SCANNED_GROUP);
    assertEquals(UtilImage.getCellList(UtilImage.SCANNED_GROUP).length, cbo.getItemCount());
    // The box holds one entry per cell of the group, the first for TIF.
    assertEquals("TIF", ((UtilImage)cbo.getItemAt(0)).getExtension());
  }

  @Test public void spinControlRefusesOutOfRange() throws Exception {
    XesSpinControl spin = new XesSpinControl(0, 10, 3);
    spin.setValue(7);
    assertEquals(7, spin.getValue());
    // 11 lies above the maximum of 10 and is refused with AppException.
    try { spin.setValue(11); fail(); } catch (AppException e) { }
    assertNotNull(ImageFactory.createImageIcon("AccXESS.gif"));
  }

  /** Every component of this type under c, in the order of the hierarchy. */
  public static <T> List<T> all(Container c, Class<T> type) {
    // Depth-first: a matching container is added before the matches inside it.
    List<T> found = new ArrayList<T>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) found.add(type.cast(k));
      if (k instanceof Container) found.addAll(all((Container)k, type));
    }
    return found;
  }

  public static JButton button(Container c, String text) {
    // Returns the first button in hierarchy order whose text equals the given text, or null.
    for (JButton b : all(c, JButton.class))
      if (text.equals(b.getText())) return b;
    return null;
  }

  /** Waits up to five seconds for a showing window of this type. */
  static <T extends Window> T showing(Class<T> type) throws InterruptedException {
    // Fifty tries 100 ms apart give the five seconds; null if no such window shows.
    for (int i = 0; i < 50; i++) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing()) return type.cast(w);
      Thread.sleep(100);
    }
    return null;
  }

  /** Clicks, on the event thread, the button with this text of the alert once it shows. */
  static void press(String text) throws Exception {
    // If no alert shows in time, b is null and the click fails inside invokeAndWait, which throws
    // back to the caller.
    final JButton b = button(showing(SwingAlert.class), UtilI18N.getText(text));
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
  }

  @Test public void alertReturnsTheButtonPressed() {
    SwingAlert.init(null);
    // showAlert blocks the test thread until a button is pressed, so the answer comes from a
    // second thread; the button flags are combined bitwise.
    new Thread() { public void run() { try { press("No"); } catch (Exception e) { } } }.start();
    assertEquals(SwingAlert.NO, SwingAlert.showAlert("Go on?", null,
        SwingAlert.YES | SwingAlert.NO | SwingAlert.CANCEL, SwingAlert.QUERY));
  }

  @Test public void cancelledDisableChoiceIsNotTakenByALaterOk() {
    SwingAlert.init(null);
    new Thread() {
      public void run() {
        try {
          // Ticks the disable box and cancels; the second alert is answered with OK, and the tick
          // must not have disabled the dialog.
          final JCheckBox box = all(showing(SwingAlert.class), JCheckBox.class).get(0);
          SwingUtilities.invokeAndWait(new Runnable() { public void run() { box.doClick(); } });
          press("Cancel");
          press("OK");
        } catch (Exception e) { }
      }
    }.start();
    SwingAlert.showDisableableAlert("Go on?", null, SwingAlert.OK | SwingAlert.CANCEL,
                                    SwingAlert.QUERY);
    SwingAlert.showAlert("Done");
    assertFalse(SwingAlert.isDialogDisabled());
  }

  @Test public void savingOverAnExistingFileAsksFirst() throws Exception {
    SwingAlert.init(null);
    final File existing = tmp.newFile("report.txt");
    final FileChooser fc = new FileChooser("Save", tmp.getRoot().getPath(), null, null,
                                           JFileChooser.SAVE_DIALOG, false);
    // Selecting "report" with save extension "txt" resolves to the existing report.txt, so
    // approving asks before overwriting.
    fc.setSaveExtension("txt");
    final Runnable approve = new Runnable() {
      public void run() {
        fc.setSelectedFile(new File(tmp.getRoot(), "report"));
        fc.approveSelection();
      }
    };
    final boolean[] openAfterNo = {false};
    new Thread() {
      public void run() {
        try {
          while (!fc.isShowing()) Thread.sleep(100);
          // The modal chooser blocks the test thread, so approval is queued on the event thread
          // while press waits for the question; after "No" the chooser must still be open, and
          // after "Yes" it closes with APPROVE_OPTION.
          SwingUtilities.invokeLater(approve);
          press("No");
          Thread.sleep(300);
          openAfterNo[0] = fc.isShowing();
          SwingUtilities.invokeLater(approve);
          press("Yes");
        } catch (Exception e) { }
      }
    }.start();
    assertEquals(JFileChooser.APPROVE_OPTION, fc.showDialog(null));
    assertTrue(openAfterNo[0]);
    // getFullPath adds the extension; no multiple selection was made, so getSelectedFiles is null.
    assertEquals(existing.getPath(), fc.getFullPath("txt"));
    assertNull(fc.getSelectedFiles());
  }

  @Test public void splashShowsUntilCancelled() throws Exception {
    // The splash runs on its own thread; its window must show the text passed in, and cancel must
    // end the thread within five seconds and hide the window.
    SplashWindow splash = new SplashWindow(null, "Starting");
    splash.start();
    JWindow window = showing(JWindow.class);
    assertEquals("Starting", all(window, JLabel.class).get(0).getText());
    splash.cancel(new CancelEvent(this));
    splash.join(5000);
    assertTrue(splash.isCancelled());
    assertFalse(window.isShowing());
    window.dispose();
  }

  @Test public void textPanelMakesTheFieldsOfItsLabelChain() {
    // With labels Device, Host and Port the panel makes two fields; with a null second label it
    // makes none.
    assertEquals(2, new TextPanel("Device", "Host", "Port", 1.0).getNumFields());
    assertEquals(0, new TextPanel("Device", null, "Port", "User", true, true, true, 1.0).getNumFields());
  }

  /**
   * These counters and the two methods below form the target XesHocBar calls by name on OK and
   * Cancel; RetrySettingsPanel carries methods of the same names.
   */
  public int oks, cancels;
  public void okHocBarAction(ActionEvent e) { oks++; }
  public void cancelHocBarAction(ActionEvent e) { cancels++; }

  @Test public void hocBarCallsTheNamedMethods() {
    // Clicking OK and Cancel once each must call each named method once on this target.
    XesHocBar bar = new XesHocBar(this, false);
    button(bar, UtilI18N.getText("OK")).doClick();
    button(bar, UtilI18N.getText("Cancel")).doClick();
    assertEquals(1, oks);
    assertEquals(1, cancels);
  }
}
