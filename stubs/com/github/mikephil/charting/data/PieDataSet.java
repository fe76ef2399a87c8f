// Stand-in for MPAndroidChart's PieDataSet: only its ValuePosition enum is used.
package com.github.mikephil.charting.data;

public final class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private PieDataSet() {
    }
}
