/*
 * Holds one numbered BLE command packet's bytes and whether that packet is selected in the package
 * list.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

public class BleCMDPackage {

    public int packageNumber;
    public byte[] cmd;
    public boolean isSelect;

    public BleCMDPackage(int packageNumber, byte[] cmd, boolean isSelect) {
        this.packageNumber = packageNumber;
        this.cmd = cmd;
        this.isSelect = isSelect;
    }
}
