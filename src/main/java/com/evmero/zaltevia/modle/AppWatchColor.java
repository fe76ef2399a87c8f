/*
 * Pairs an app-side color int with a watch-side color int and a selection flag, all given to the
 * constructor and changeable through setters. The fields are package-private, so code in the same
 * package can also write them without the setters.
 */
package com.evmero.zaltevia.modle;

public class AppWatchColor {
    int appColor;
    int watchColor;
    boolean isSelect;

    public AppWatchColor(int appColor, int watchColor, boolean isSelect) {
        this.appColor = appColor;
        this.watchColor = watchColor;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "AppWatchColor{" +
                "appColor=" + appColor +
                ", watchColor=" + watchColor +
                ", isSelect=" + isSelect +
                '}';
    }

    public int getAppColor() {
        return appColor;
    }

    public int getWatchColor() {
        return watchColor;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAppColor(int appColor) {
        this.appColor = appColor;
    }

    /**
     * Writes isSelect, the field that isSelect() reads.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setWatchColor(int watchColor) {
        this.watchColor = watchColor;
    }
}
