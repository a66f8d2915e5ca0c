/*
 * Points user.home at a temporary folder so AppInit.init places its log there, logs a plain line
 * and the message vector of an AppException with an appended message, then reads the log file back
 * to find all three texts.
 */
package xes.javalib.error;

import static org.junit.Assert.*;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import xes.javalib.util.AppInit;

public class UtilLogTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void loggedLinesReachTheLogFile() throws Exception {
    String home = System.getProperty("user.home");
    PrintStream err = System.err;
    System.setProperty("user.home", tmp.getRoot().getPath());
    try {
      AppInit.init("LOGTEST");
      AppException e = new AppException("Printer not found", AppException.ERROR);
      e.appendMsg("Check the cable");
      UtilLog.log("Starting up");
      UtilLog.log(e.getMsgVector());
      String log = new String(Files.readAllBytes(Paths.get(AppInit.getLogPath())));
      assertTrue(log.contains("Starting up"));
      assertTrue(log.contains("Printer not found"));
      assertTrue(log.contains("Check the cable"));
    } finally {
      // Both System.err and user.home are restored so later tests run with the originals.
      System.setErr(err);
      System.setProperty("user.home", home);
    }
  }
}
