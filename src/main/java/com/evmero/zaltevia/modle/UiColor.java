/*
 * Pairs an int color value with a selected flag for one color choice; both fields can be changed
 * after construction through the setters.
 */
package com.evmero.zaltevia.modle;

public class UiColor {
    int color;
    boolean isSelect;


    public UiColor(int color, boolean isSelect) {
        this.color = color;
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "UiColor{" +
                "color=" + color +
                ", isSelect=" + isSelect +
                '}';
    }

    public int getColor() {
        return color;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
