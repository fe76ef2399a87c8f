/*
 * Holds one heart-rate warning state: whether the warning is on, its high and low limits, and a
 * HeartWarningHandler.HWStatus value, all set through plain setters.
 */
package com.evmero.zaltevia.modle;

public class HeartWaringData {
    /**
     * These fields have package access, so other classes in this package can read and change them
     * without using the accessors.
     */
    boolean isOpen;
    int heartHigh;
    int heartLow;
    com.evmero.zaltevia.ble.readmanager.HeartWarningHandler.HWStatus status;

    @Override
    public String toString() {
        return "HeartWaringData{" +
                "status=" + status +
                ", isOpen=" + isOpen +
                ", heartHigh=" + heartHigh +
                ", heartLow=" +
                heartLow + '}';
    }

    public int getHeartHigh() {
        return heartHigh;
    }

    public int getHeartLow() {
        return heartLow;
    }

    public com.evmero.zaltevia.ble.readmanager.HeartWarningHandler.HWStatus getStatus() {
        return status;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setHeartHigh(int heartHigh) {
        this.heartHigh = heartHigh;
    }

    public void setHeartLow(int heartLow) {
        this.heartLow = heartLow;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStatus(com.evmero.zaltevia.ble.readmanager.HeartWarningHandler.HWStatus status) {
        this.status = status;
    }
}
