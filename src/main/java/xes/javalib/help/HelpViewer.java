/*
 * Window that shows HTML help pages. The pane follows links through PatchedLinkListener, which
 * calls Display_RecordUndo; each page shown that way is recorded, and the Back button returns to
 * the page shown before it. The URL field shows the current address and the status label the
 * link under the mouse.
 */
package xes.javalib.help;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import xes.javalib.com.donthy.javax.swing.event.JEventListener;

/**
 * A simple browser for HTML help.
 */
public class HelpViewer extends JFrame
{
  JEditorPane m_HtmlPane = new JEditorPane();
  JTextField m_txtURL = new JTextField();
  JLabel m_HtmlStatus = new JLabel(" ");

  private Stack undo = new Stack();

  /**
   * Opens the viewer on the page at url.
   */
  public HelpViewer(String title, String url)
  {
    super(title);
    m_HtmlPane.setEditable(false);
    m_HtmlPane.addHyperlinkListener(new PatchedLinkListener(this));
    m_txtURL.setEditable(false);
    JButton back = new JButton("<");
    back.addActionListener(new JEventListener(this, "backAction", "actionPerformed"));
    JPanel top = new JPanel(new BorderLayout());
    top.add(back, BorderLayout.WEST);
    top.add(m_txtURL, BorderLayout.CENTER);
    getContentPane().add(top, BorderLayout.NORTH);
    getContentPane().add(new JScrollPane(m_HtmlPane), BorderLayout.CENTER);
    getContentPane().add(m_HtmlStatus, BorderLayout.SOUTH);
    display(url);
    setSize(600, 450);
  }

  /**
   * Shows the page at url and records the page it replaces, so that Back
   * returns to it.
   */
  public void Display_RecordUndo(String url)
  {
    String current = m_txtURL.getText().trim();
    if (display(url) && current.length() > 0)
    {
      undo.push(current);
    }
  }

  public void backAction(ActionEvent e)
  {
    if (!undo.isEmpty())
    {
      display((String)undo.pop());
    }
  }

  private boolean display(String url)
  {
    try
    {
      m_HtmlPane.setPage(url);
      m_txtURL.setText("   " + url);
      return true;
    }
    catch (IOException e)
    {
      m_HtmlStatus.setText(e.toString());
      return false;
    }
  }
}
