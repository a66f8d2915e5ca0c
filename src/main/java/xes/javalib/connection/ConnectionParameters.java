/*
 * What the parameters of every kind of connection share: they are saved and loaded as
 * PersistentData, and tell whether the device talks back.
 */
package xes.javalib.connection;

public interface ConnectionParameters {

    /**
     * True when data can also be read back from the device.
     */
    boolean isBiDi();
}
