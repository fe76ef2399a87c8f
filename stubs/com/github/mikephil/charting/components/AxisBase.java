// Stand-in for MPAndroidChart's AxisBase: range, labels, grid and axis line of a chart axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final DecimalFormat DEFAULT_FORMAT = new DecimalFormat("0.#");
    private final List<LimitLine> limitLines = new ArrayList<>();
    private IAxisValueFormatter valueFormatter;
    int gridColor = Color.GRAY, axisLineColor = Color.GRAY, labelCount = 6;
    float axisLineWidth = Utils.convertDpToPixel(1f), granularity = 1f, axisMinimum, axisMaximum;
    boolean drawGridLines = true, drawAxisLine = true, drawLabels = true, granularityEnabled, customMin, customMax;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float dp) {
        axisLineWidth = Utils.convertDpToPixel(dp);
    }

    /** Between 2 and 25 labels. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** Labels are at least this far apart. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
        customMin = true;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
        customMax = true;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isEnabledWithLabels() {
        return enabled && drawLabels;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    /** min and max: the given range, or the axis' own limits where set. */
    public float[] range(float min, float max) {
        return new float[]{customMin ? axisMinimum : min, customMax ? axisMaximum : max};
    }

    /** Label positions: labelCount values spread evenly over the range, or granularity steps if wider. */
    public float[] labelValues(float min, float max) {
        // The step is the raw range split evenly, starting at min; MPAndroidChart rounds the
        // interval to a significant value and starts labels at a multiple of it unless the label
        // count is forced.
        float step = (max - min) / (labelCount - 1);
        if (!(step > 0)) return new float[]{min};
        if (granularityEnabled && step < granularity) {
            step = granularity;
            float first = (float) Math.ceil(min / step) * step;
            int n = (int) Math.floor((max - first) / step) + 1;
            float[] v = new float[Math.max(n, 0)];
            for (int i = 0; i < v.length; i++) v[i] = first + i * step;
            return v;
        }
        float[] v = new float[labelCount];
        for (int i = 0; i < labelCount; i++) v[i] = min + i * step;
        return v;
    }

    public String format(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : DEFAULT_FORMAT.format(value);
    }
}
