/*
 * Reacts to hyperlink events in a HelpViewer's HTML pane. Entering a link shows the hand cursor
 * and puts the URL in the status label; leaving restores the default cursor and blanks the label.
 * Every other event type counts as activation: the URL goes to the viewer's Display_RecordUndo and
 * is echoed in the URL field. The viewer's components are read once in the constructor.
 */
package xes.javalib.help;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class PatchedLinkListener implements HyperlinkListener
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

  private HelpViewer myViewer;
  private JEditorPane pane;
  private JTextField urlField;
  private JLabel statusBar;
  private String url;

  public PatchedLinkListener(HelpViewer helpViewer)
  {
    myViewer = helpViewer;
    // The status label and URL field may be null; each is checked before it is written.
    statusBar = helpViewer.m_HtmlStatus;
    urlField = helpViewer.m_txtURL;
    pane = helpViewer.m_HtmlPane;
  }

  public void hyperlinkUpdate(HyperlinkEvent event)
  {
    HyperlinkEvent.EventType type = event.getEventType();

    // -----------------
    // GET EVENT
    // -----------------
    // An href that does not resolve into a URL leaves only its text.
    url = (event.getURL() != null) ? event.getURL().toString() : event.getDescription();

    // -----------------
    // Mouse entered the link
    // -----------------
    if (type == HyperlinkEvent.EventType.ENTERED)
    {
      pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

      // Show the link in the status bar
      if (statusBar != null)
      {
        statusBar.setText(url);
      }
    }

    // -----------------
    // Exited the link
    // -----------------
    else if (type == HyperlinkEvent.EventType.EXITED)
    {
      // Clear all...
      pane.setCursor(Cursor.getDefaultCursor());

      if (statusBar != null)
      {
        statusBar.setText(" ");
      }
    }

    // -----------------
    // Link activated
    // -----------------
    else
    {
      // Display the page and record it for undo
      myViewer.Display_RecordUndo(url);

      // Display url on textbox
      if (urlField != null)
      {
        urlField.setText("   " + url);
      }
    }
  }
}
