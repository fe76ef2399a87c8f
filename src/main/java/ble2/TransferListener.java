/*
 * Callbacks signalling a transfer's start and end, keyed by serial number and code.
 */
package ble2;

/**
 * Function: 传输监听器
 */
public interface TransferListener {
    public void onStart(long serialNumber, String serialCode);
    public void onEnd(long serialNumber, String serialCode);
}
