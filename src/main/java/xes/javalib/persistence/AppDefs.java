/*
 * Constants shared by the classes that implement this interface: the platform's file and line
 * separators and the name of the user running the program, read once from the system properties.
 */
package xes.javalib.persistence;

/**
 * Application-wide constants taken from the system properties.
 */
public interface AppDefs {
  String fileSeparator = System.getProperty("file.separator");
  String lineSeparator = System.getProperty("line.separator");
  String userName = System.getProperty("user.name");
}
