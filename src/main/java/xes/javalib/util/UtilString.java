/*
 * String helpers. pad brings a text to a fixed width with a fill digit, on the left or right.
 */
package xes.javalib.util;

/**
 * Utility methods for strings.
 */
public class UtilString {

  /**
   * Fills text with the digit fillDigit up to width characters. An align of 1
   * puts the fill on the left (right-aligning the text, so 7 becomes 007), any
   * other value puts it on the right. Text already as wide is returned unchanged.
   */
  public static String pad(String text, int fillDigit, int width, int align)
  {
    StringBuffer fill = new StringBuffer();
    for (int i = text.length(); i < width; i++) {
      fill.append(Character.forDigit(fillDigit, 10));
    }
    return align == 1 ? fill.append(text).toString() : text + fill;
  } // end pad method
}
