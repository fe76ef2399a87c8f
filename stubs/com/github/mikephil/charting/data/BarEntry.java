// Stand-in for MPAndroidChart's BarEntry: the value of a bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
