/*
 * Pairs an Android RectF with an int type tag; the constructor and setter keep the passed RectF
 * itself, so later changes made to that RectF also show up here.
 */
package com.evmero.zaltevia.modle;

import android.graphics.RectF;

public class SleepRectF {
    RectF rectF;//矩形
    int type;//该Rect的数据类型


    public SleepRectF(RectF rectF, int type) {
        this.rectF = rectF;
        this.type = type;
    }

    @Override
    public String toString() {
        return "SleepRectF{" +
                "rectF=" + rectF +
                ", type=" + type +
                '}';
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getType() {
        return type;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public void setType(int type) {
        this.type = type;
    }
}
