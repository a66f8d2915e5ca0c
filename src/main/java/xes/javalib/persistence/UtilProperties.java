/*
 * Loads a properties file of key=value lines into the system properties, so that the values can
 * be read afterwards with System.getProperty.
 */
package xes.javalib.persistence;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;

/**
 * Utility methods for property files.
 */
public class UtilProperties {

  /**
   * Adds every property in the named file, read in the platform charset that UserPreferences
   * writes it in, to the system properties; a file that cannot be read gives an AppException and
   * changes nothing.
   */
  public static void loadProps(String path) throws AppException
  {
    Properties props = new Properties();
    try {
      Reader in = new FileReader(path);
      try {
        props.load(in);
      } finally {
        in.close();
      }
    } catch (IOException e) {
      AppException ae = new AppException(AppException.ERROR);
      ae.appendMsg(UtilI18N.getText("Msg.IOerror"));
      ae.appendMsg(UtilI18N.getText("FileName", new String[] {path}));
      throw ae;
    }
    System.getProperties().putAll(props);
  } // end loadProps method
}
