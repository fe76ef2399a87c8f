/*
 * Holds one selectable drawing style: a style code, an int imgRes, a dialStyle string, and an
 * isChecked selection flag that starts false.
 */
package com.evmero.zaltevia.activity.ai.data;

public class PrilaBexStyleBean {

    public int style;
    public int imgRes;
    public String dialStyle;
    public boolean isChecked = false;
    public PrilaBexStyleBean(int style, int imgRes, String dialStyle) {
        this.style = style;
        this.imgRes = imgRes;
        this.dialStyle = dialStyle;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
