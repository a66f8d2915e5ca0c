/*
 * Captures standard error while Memory.main runs, restores the original stream in finally, then
 * checks that both the free and the total memory lines were printed.
 */
package xes.javalib.debug;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MemoryTest {
  @Test public void mainPrintsFreeAndTotalMemory() {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try {
      Memory.main(new String[0]);
    } finally {
      System.setErr(err);
    }
    assertTrue(out.toString().contains("Free  memory : "));
    assertTrue(out.toString().contains("Total memory : "));
  }
}
