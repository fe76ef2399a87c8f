// Stand-in for MPAndroidChart's LimitLine: a labelled line across the chart at one axis value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

public class LimitLine extends ComponentBase {
    final float limit;
    final String label;
    /**
     * The defaults here are pure red and 1dp, whereas MPAndroidChart uses a lighter red and 2dp.
     */
    int lineColor = Color.RED;
    float lineWidth = Utils.convertDpToPixel(1f);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLineWidth(float dp) {
        lineWidth = Utils.convertDpToPixel(dp);
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }
}
