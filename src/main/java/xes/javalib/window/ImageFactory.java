/*
 * Loads the library's images from the images folder beside this class on the class path.
 */
package xes.javalib.window;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Creates icons from the library's image resources.
 */
public class ImageFactory {

  /**
   * Returns the named image from xes/javalib/window/images, or null when
   * there is no such image.
   */
  public static ImageIcon createImageIcon(String name) {
    URL url = ImageFactory.class.getResource("images/" + name);
    return url == null ? null : new ImageIcon(url);
  } // end createImageIcon method

} // end class ImageFactory
