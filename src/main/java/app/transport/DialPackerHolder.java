/*
 * Holds one shared WatchDialPacker, created when the interface is first initialized.
 */
package app.transport;

public interface DialPackerHolder {
    WatchDialPacker instance = new WatchDialPacker();
}
