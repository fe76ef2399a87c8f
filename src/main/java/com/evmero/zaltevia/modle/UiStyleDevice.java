/*
 * Holds one dial-status reply: the status is fixed at construction, and the style and
 * installed-dial fields are filled in afterwards through setters. Until they are set, styleId and
 * styleType read 0 and watchUiId reads null.
 */
package com.evmero.zaltevia.modle;

import java.util.Arrays;

// The watch's answer about its dial: result, current style id/type and the installed dial ids.
public class UiStyleDevice {
    private EUiStyleStatus oprate;
    private int styleId;
    private int styleType;
    private int[] watchUiId;

    public UiStyleDevice(EUiStyleStatus oprate) {
        this.oprate = oprate;
    }

    public EUiStyleStatus getOprate() {
        return oprate;
    }

    public void setOprate(EUiStyleStatus oprate) {
        this.oprate = oprate;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public int[] getWatchUiId() {
        return watchUiId;
    }

    /**
     * Keeps the caller's array itself, not a copy, and getWatchUiId hands back that same array, so
     * a change made through either reference shows up in both.
     */
    public void setWatchUiId(int[] watchUiId) {
        this.watchUiId = watchUiId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when no dial ids were set.
        return "UiStyleDevice{oprate=" + oprate + ", styleId=" + styleId + ", styleType=" + styleType + ", watchUiId=" + Arrays.toString(watchUiId) + "}";
    }
}
