/*
 * Holds one scan result as three final values fixed by the constructor: the signal strength, the
 * name and the address.
 */
package com.evmero.zaltevia.modle;

// A watch found while scanning.
public class BLEDevice {
    private final int rssi;
    private final String name;
    private final String address;

    public BLEDevice(int rssi, String name, String address) {
        this.rssi = rssi;
        this.name = name;
        this.address = address;
    }

    public int getRssi() {
        return rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
