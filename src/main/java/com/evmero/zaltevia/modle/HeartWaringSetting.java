/*
 * Holds a heart-rate warning setting: an on/off switch plus high and low limits. Unlike
 * HeartWaringData, it carries no status.
 */
package com.evmero.zaltevia.modle;

public class HeartWaringSetting {
    boolean isOpen;
    int heartHigh;
    int heartLow;

    /**
     * Takes the high limit first and the switch last. Swapping the two ints still compiles but
     * reverses the limits.
     */
    public HeartWaringSetting(int heartHigh, int heartLow, boolean open) {
        this.heartHigh = heartHigh;
        this.heartLow = heartLow;
        isOpen = open;
    }

    @Override
    public String toString() {
        return "HeartWaringSetting{" +
                "isOpen=" + isOpen +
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
}
