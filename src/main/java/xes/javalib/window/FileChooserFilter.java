/*
 * File chooser filter that shows directories and the files ending in one of its extensions,
 * compared without regard to case.
 */
package xes.javalib.window;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts files by extension.
 */
public class FileChooserFilter extends FileFilter {

  private String[] extensions;
  private String description;

  public FileChooserFilter(String[] extensions, String description) {
    this.extensions = extensions;
    this.description = description;
  } // end constructor

  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    }
    String name = file.getName().toLowerCase();
    for (int i = 0; i < extensions.length; i++) {
      if (name.endsWith(extensions[i].toLowerCase())) {
        return true;
      }
    }
    return false;
  } // end accept method

  public String getDescription() {
    return description;
  } // end getDescription method

} // end class FileChooserFilter
