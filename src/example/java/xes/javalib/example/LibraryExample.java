/*
 * Short example of a program built on the library: sets up the application directories and
 * user preferences, looks up messages, shows a frame with a status bar, text fields and the
 * connection panels, sends a line through a FileConnection and a SocketConnection to a server it
 * starts on this machine, and logs through UtilLog.
 * Run: xvfb-run -a mvn -q compile exec:java -Dexec.mainClass=xes.javalib.example.LibraryExample
 */
package xes.javalib.example;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import xes.javalib.connection.FileConnection;
import xes.javalib.connection.FileConnectionPanel;
import xes.javalib.connection.FileParameters;
import xes.javalib.connection.SocketConnection;
import xes.javalib.connection.SocketConnectionPanel;
import xes.javalib.connection.SocketParameters;
import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.UserPreferences;
import xes.javalib.util.AppInit;
import xes.javalib.window.NumericTextField;
import xes.javalib.window.StatusBar;
import xes.javalib.window.UpperCaseField;
import xes.javalib.window.event.StatusBarEvent;

public class LibraryExample {

  public static void main(String[] args) throws Exception {
    System.setProperty("app.home", System.getProperty("user.dir"));
    AppInit.init("EXAMPLE");
    UserPreferences.init();
    UtilLog.log("Example started; work directory " + AppInit.getWorkDir());

    final StatusBar bar = new StatusBar();
    final JFrame frame = new JFrame(UtilI18N.getText("Title.ACT"));
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        JPanel fields = new JPanel();
        fields.add(new NumericTextField(6));
        fields.add(new UpperCaseField(8));
        JPanel panels = new JPanel(new BorderLayout());
        panels.add(fields, BorderLayout.NORTH);
        panels.add(new SocketConnectionPanel(), BorderLayout.CENTER);
        panels.add(new FileConnectionPanel(), BorderLayout.SOUTH);
        frame.getContentPane().add(panels, BorderLayout.CENTER);
        frame.getContentPane().add(bar, BorderLayout.SOUTH);
        frame.pack();
        frame.setVisible(true);
      }
    });

    // The file connection asks for the file name unless the path is a UNC path.
    FileConnection file = new FileConnection(new FileParameters(
        System.getProperty("java.io.tmpdir") + File.separator + "example.prn"), frame);
    file.open();
    if (!file.isCancelledAction()) {
      file.getPrintWriter().println("A line printed to a file");
      file.close();
    }

    ServerSocket server = new ServerSocket(0);
    SocketConnection socket = new SocketConnection(
        new SocketParameters("example", "localhost", server.getLocalPort()));
    socket.open();
    Socket peer = server.accept();
    socket.getPrintWriter().println("A line sent over a socket");
    String got = new BufferedReader(new InputStreamReader(peer.getInputStream())).readLine();
    socket.close();
    server.close();

    bar.reportStatus(new StatusBarEvent(socket, UtilI18N.getText("Socket") + ": " + got));
    UtilLog.log("Server received: " + got);
    System.out.println("Server received: " + got + "; log in " + AppInit.getLogPath());
    Thread.sleep(2000);
    frame.dispose();
    System.exit(0);
  }
}
