/*
 * Splash window run on its own thread. The constructor builds a JWindow with no title bar showing
 * an optional image and a message, and run makes it visible and then waits. The wait loop polls
 * isCancelled about once a second and ends once it reports true, while cancel only hides the
 * window. The window is never disposed here; whoever creates it must dispose of it.
 */
package xes.javalib.window;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarListener;

/**
 * Class name: SplashWindow
 *
 * Package name: xes.javalib.window
 *
 * This is a splash/hourglass window. This class is just a JWindow containing
 * an image and a text message. Whoever instantiates this class is responsible
 * for destroying it when the app is done starting up.
 *
 */
public class SplashWindow extends CancellableThread {
  private static final String SOURCE_CODE_VERSION =
    "$Revision: 1.3 $";
	
  // class forking off the splash window needs to dispose of the window after
  // they are done using it
  private JWindow window;
  public SplashWindow(String fileSpec, String message) {
    JPanel contents = new JPanel();
    ImageIcon image = null;
    String msg;
    JLabel statusMessage;
    
    // Instantiate the window
    window = new JWindow();
    
    // Get the image from the specified path
    if (fileSpec != null)
      image = ImageFactory.createImageIcon(fileSpec);
    
    // A null message falls back to a fixed loading text, so the label always has text.
    if (message == null)
      msg = new String("Loading... please wait");
    else
      msg = message;
    
    // Set the border of the JWindow
    contents.setBorder(BorderFactory.createLineBorder(Color.black, 2));
    contents.setBackground(Color.white);
    
    // When fileSpec is null or no image is produced, the label shows only the message.
    if (image == null) {
      // Create the JLabel with the specified message
      statusMessage = new JLabel(msg);
    }
    else {  // image != null
      // Create the JLabel with the specified icon
      statusMessage = new JLabel(msg, image, JLabel.CENTER);
    }
    statusMessage.setOpaque(true);
    statusMessage.setBackground(Color.white);
    
    contents.add(statusMessage);
    
    window.getContentPane().add(contents);
    
    // Center the window on the screen based on the size of the label
    Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dimLabel = statusMessage.getPreferredSize();

    Point pt = new Point();
    // Centring uses the label's preferred size rather than the packed window's, so the 2-pixel
    // border and panel padding are not counted; a 200x40 label on a 1024x768 screen goes to (412,
    // 364).
    pt.y = (dimScreen.height - dimLabel.height) / 2;
    pt.x = (dimScreen.width - dimLabel.width) / 2;
    window.setLocation(pt);
    
    // This will always cause the size of the window to but appropriate for
    // the label
    window.pack();
    
  } // end constructor
  
  /**
   * Hides the window only; it does not dispose of it.
   */
  public void cancel() {
    window.setVisible(false);
  } // end cancel method
  
  public void terminate() {
    // this method required by parent
  } // end terminate method
  
  public void addStatusBarListener(StatusBarListener listener) {
    // method not implemented for splash window, since
    // this isn't a listener
  } // end addStatusBarListener method
  
  public void removeStatusBarListener(StatusBarListener listener) {
    // method not implemented for splash window, since
    // this isn't a listener
  } // end removeStatusBarListener method
  
  private void displaySplash() {
    window.setVisible(true);

    // we'll hang around until the program requests to cancel the splash
    while (!isCancelled()) {
      // Interrupts are swallowed, so the loop keeps going until isCancelled is true, checking
      // about once a second.
      try {
        Thread.sleep(1000);
      }
      catch(InterruptedException i) {} 
    } // end while not cancelled
    
  } // end displaySplash method
    
  public void run() {
    displaySplash();
      
  } // end run method

}
