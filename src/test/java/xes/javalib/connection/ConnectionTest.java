/*
 * Exercises the connection classes against local endpoints: a loopback server socket, a temporary
 * file picked through a chooser that a helper thread answers, and serial and parallel port names
 * mapped to temporary files through system properties. Further tests cover parameter files, the
 * input panels, the retry settings held statically on Connection, the nested scanner lock and IP
 * address parsing. Tests that change the retry settings put them back in finally, since another
 * test reads the limit as 3.
 */
package xes.javalib.connection;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.window.FileChooser;
import xes.javalib.window.WindowTest;
import xes.javalib.window.XesSpinControl;

public class ConnectionTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void socketConnectionSendsALine() throws Exception {
    // Port 0 lets the system pick a free port; open connects before accept is called, which works
    // because the pending connection waits in the server's backlog.
    ServerSocket server = new ServerSocket(0);
    SocketConnection conn = new SocketConnection(
        new SocketParameters("lp", "localhost", server.getLocalPort()));
    conn.open();
    Socket peer = server.accept();
    conn.getPrintWriter().println("hello");
    // The line must reach the peer before close, so the writer from getPrintWriter is expected to
    // deliver it without an explicit flush.
    assertEquals("hello", new BufferedReader(
        new InputStreamReader(peer.getInputStream())).readLine());
    conn.close();
    peer.close();
    server.close();
  }

  @Test public void fileConnectionWritesTheChosenFile() throws Exception {
    final File out = new File(tmp.getRoot(), "print.prn");
    // Polls every 200 ms, on the event thread, for a showing window that holds a FileChooser, then
    // selects the target file and approves it; it returns after one answer, swallows errors, and
    // as a daemon cannot keep the JVM alive.
    Thread chooser = new Thread() {
      public void run() {
        try {
          while (true) {
            Thread.sleep(200);
            final FileChooser[] fc = new FileChooser[1];
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                for (java.awt.Window w : java.awt.Window.getWindows()) {
                  List<FileChooser> c = WindowTest.all(w, FileChooser.class);
                  if (!c.isEmpty() && w.isShowing()) fc[0] = c.get(0);
                }
              }
            });
            if (fc[0] != null) {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  fc[0].setSelectedFile(out);
                  fc[0].approveSelection();
                }
              });
              return;
            }
          }
        } catch (Exception e) { }
      }
    };
    chooser.setDaemon(true);
    chooser.start();
    FileConnection conn = new FileConnection(new FileParameters(tmp.getRoot().getPath()), null);
    // open blocks in the chooser until the helper thread approves the file.
    conn.open();
    conn.getPrintWriter().println("page");
    conn.close();
    assertEquals("page", new BufferedReader(new FileReader(out)).readLine());
    // The helper has already returned, so this second open must reach the same file without asking
    // again; reading "again" as the first line shows the file was rewritten, not appended.
    conn.open();
    conn.getPrintWriter().println("again");
    conn.close();
    assertEquals("again", new BufferedReader(new FileReader(out)).readLine());
  }

  @Test public void serialAndParallelPortsCarryData() throws Exception {
    File com = tmp.newFile("com1"), lpt = tmp.newFile("lpt1");
    // Each property maps a port name to a temporary file, and whatsAvailable is expected to list
    // exactly those names.
    System.setProperty("javax.comm.serial", "COM1=" + com.getPath());
    System.setProperty("javax.comm.parallel", "LPT1=" + lpt.getPath());
    assertArrayEquals(new String[] {"COM1"}, SerialConnection.whatsAvailable());
    assertArrayEquals(new String[] {"LPT1"}, ParallelConnection.whatsAvailable());

    SerialParameters sp = new SerialParameters();
    sp.setPortName("COM1");
    sp.setBaudRate(19200);
    sp.setParity(9);
    SerialConnection serial = new SerialConnection(sp);
    serial.open();
    serial.getPrintWriter().println("to serial");
    serial.close();
    assertEquals("to serial", new BufferedReader(new FileReader(com)).readLine());
    assertEquals(Connection.SERIAL, serial.getType());
    // With 19200 set before open, the parameters are expected to read back 9600 afterwards.
    assertEquals(9600, sp.getBaudRate());

    ParallelConnection parallel = new ParallelConnection(new ParallelParameters("LPT1", 3));
    parallel.open();
    parallel.getOutputStream().write("to parallel".getBytes());
    parallel.close();
    assertEquals("to parallel", new BufferedReader(new FileReader(lpt)).readLine());
    assertEquals(Connection.PARALLEL, parallel.getType());
  }

  @Test(expected = ConnectionException.class)
  public void unknownPortIsRefused() throws Exception {
    // A name absent from the mapped ports makes open throw ConnectionException.
    new ParallelConnection(new ParallelParameters("NOPORT", 0)).open();
  }

  @Test public void parametersSaveAndLoad() throws Exception {
    String file = new File(tmp.getRoot(), "p.dat").getPath();
    SerialParameters sp = new SerialParameters();
    sp.setPortName("COM2");
    sp.setParity(2);
    sp.setFlowControlIn("RTS/CTS");
    sp.store(file);
    SerialParameters sl = new SerialParameters();
    sl.load(file);
    assertEquals("COM2", sl.getPortName());
    assertEquals("Even", sl.getParityString());
    assertEquals("RTS/CTS", sl.getFlowControlInString());

    ParallelParameters pp = new ParallelParameters("LPT2", 4);
    pp.store(file);
    ParallelParameters pl = new ParallelParameters();
    pl.load(file);
    assertEquals(pp, pl);

    FileParameters fp = new FileParameters("/tmp/out");
    fp.store(file);
    FileParameters fl = new FileParameters();
    fl.load(file);
    assertEquals(fp, fl);

    // All three kinds share one file; storing the serial parameters again must leave the parallel
    // values intact, so each store replaces only its own values.
    sp.setPortName("COM3");
    sp.store(file);
    sl.load(file);
    assertEquals("COM3", sl.getPortName());
    pl.load(file);
    assertEquals(pp, pl);
  }

  @Test public void panelsLayOutAndExtractTheirFields() throws Exception {
    final SocketParameters sp = new SocketParameters("lp", "10.1.1.9", 9100);
    final FileParameters fp = new FileParameters("/tmp/out");
    final SocketConnectionPanel socket = new SocketConnectionPanel();
    final FileConnectionPanel file = new FileConnectionPanel();
    final JFrame frame = new JFrame();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        socket.setParameters(sp);
        file.setParameters(fp);
        frame.getContentPane().add(socket, BorderLayout.NORTH);
        frame.getContentPane().add(file, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
      }
    });
    // A non-zero width shows that pack gave the fields room.
    assertTrue(socket.txtName.getWidth() > 0);
    assertTrue(file.txtPath.getWidth() > 0);
    socket.txtName.setText("Drucker");
    file.txtPath.setText("/tmp/other");
    // extractValues writes the field text back into the objects passed to setParameters, so sp and
    // fp are read afterwards; the unedited host keeps its value.
    socket.extractValues();
    file.extractValues();
    assertEquals("Drucker", sp.getName());
    assertEquals("10.1.1.9", sp.getHost());
    assertEquals("/tmp/other", fp.getPath());
    frame.dispose();
  }

  @Test public void retryLimitOutOfRangeIsRefused() throws Exception {
    // A limit of 11 and an interval of 0 are both refused with AppException, and the refused calls
    // leave the limit at 3.
    try { Connection.setRetryLimit(11); fail(); } catch (AppException e) { }
    try { Connection.setRetryInterval(0); fail(); } catch (AppException e) { }
    assertEquals(3, Connection.getRetryLimit());
  }

  @Test public void retryDialogOkStoresAndCancelRestores() throws Exception {
    int limit = Connection.getRetryLimit(), interval = Connection.getRetryInterval();
    try {
      RetrySettingsDlg dlg = new RetrySettingsDlg(null);
      // Spins come back in hierarchy order: index 0 is the retry limit, index 1 the interval.
      List<XesSpinControl> spins = WindowTest.all(dlg, XesSpinControl.class);
      spins.get(0).setValue(5);
      spins.get(1).setValue(7);
      WindowTest.button(dlg, UtilI18N.getText("OK")).doClick();
      assertEquals(5, Connection.getRetryLimit());
      assertEquals(7, Connection.getRetryInterval());
      spins.get(0).setValue(9);
      spins.get(1).setValue(30);
      // Cancel drops the unsaved 9 and 30 and resets the spins to the stored 5 and 7.
      WindowTest.button(dlg, UtilI18N.getText("Cancel")).doClick();
      assertEquals(5, spins.get(0).getValue());
      assertEquals(7, spins.get(1).getValue());
      dlg.dispose();
      // A panel outside any dialog must accept OK and Cancel with a null event.
      RetrySettingsPanel alone = new RetrySettingsPanel();
      alone.okHocBarAction(null);
      alone.cancelHocBarAction(null);
    } finally {
      Connection.setRetryLimit(limit);
      Connection.setRetryInterval(interval);
    }
  }

  @Test public void scannerLockCountsNestedLocks() {
    // Two locks need two unlocks: after the first the count is 1 and the lock holds, after the
    // second it is 0.
    ScannerLock.lockConnection();
    ScannerLock.lockConnection();
    ScannerLock.unlockConnection();
    assertTrue(ScannerLock.isLocked());
    ScannerLock.unlockConnection();
    assertFalse(ScannerLock.isLocked());
  }

  @Test public void ipAddressRefusesAPartAbove255() {
    IPAddress ip = new IPAddress();
    ip.updateIPAddress("192.168.1.20");
    assertTrue(ip.isValidAddress());
    assertEquals("192.168.1.20", ip.extractIPAddress());
    ip.updateIPAddress("192.168.1.256");
    assertFalse(ip.isValidAddress());
    // Missing parts come back empty, so "10.1" gives "10.1.."; five parts keep only the first
    // four.
    ip.updateIPAddress("10.1");
    assertEquals("10.1..", ip.extractIPAddress());
    ip.updateIPAddress("1.2.3.4.5");
    assertEquals("1.2.3.4", ip.extractIPAddress());
  }
}
