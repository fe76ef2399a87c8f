// Stand-in for MPAndroidChart's MPPointF: a point (used as a marker offset).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x, y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
