// Stand-in for MPAndroidChart's CandleEntry: an entry with high, low, open and close values.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float high;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        high = shadowH;
    }

    public float getHigh() {
        return high;
    }
}
