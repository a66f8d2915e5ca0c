/*
 * Writes two linked HTML pages to a temporary folder, opens the first in a HelpViewer, activates
 * the link on the event thread and expects the pane to show the second page, then goes back and
 * expects the first.
 */
package xes.javalib.help;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpViewerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void helpViewerFollowsALink() throws Exception {
    File second = tmp.newFile("b.html");
    FileWriter w = new FileWriter(second);
    w.write("<html><body>second</body></html>");
    w.close();
    File first = tmp.newFile("a.html");
    w = new FileWriter(first);
    w.write("<html><body><a href=\"b.html\">next</a></body></html>");
    w.close();
    final HelpViewer viewer = new HelpViewer("Help", first.toURI().toURL().toString());
    final java.net.URL target = second.toURI().toURL();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        viewer.m_HtmlPane.fireHyperlinkUpdate(
            new HyperlinkEvent(viewer, HyperlinkEvent.EventType.ACTIVATED, target));
      }
    });
    // Page loading can finish after the event returns, so the test polls every 100 ms for up to
    // five seconds before asserting.
    for (int i = 0; i < 50 && !target.equals(viewer.m_HtmlPane.getPage()); i++) Thread.sleep(100);
    assertEquals(target, viewer.m_HtmlPane.getPage());
    viewer.backAction(null);
    // Back is awaited the same way, this time until the page leaves the target.
    for (int i = 0; i < 50 && target.equals(viewer.m_HtmlPane.getPage()); i++) Thread.sleep(100);
    assertEquals(first.toURI().toURL(), viewer.m_HtmlPane.getPage());
  }
}
