// Stand-in for MPAndroidChart's LineDataSet: how one line (curve, circles, fill) is drawn.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Integer> circleColors = new ArrayList<>();
    private Mode mode = Mode.LINEAR;
    private float lineWidth = Utils.convertDpToPixel(2.5f), circleRadius = Utils.convertDpToPixel(4f),
            circleHoleRadius = Utils.convertDpToPixel(2f), cubicIntensity = 0.2f;
    private int fillColor = 0xFF8CEAFF, fillAlpha = 85;
    private Drawable fillDrawable;
    private boolean drawCircles = true, drawCircleHole = true, drawFilled, drawVerticalHighlight = true, drawHorizontalHighlight = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        circleColors.add(0xFF8CEAFF);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** In dp, kept between 0.2 and 10. */
    public void setLineWidth(float dp) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, dp)));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Kept between 0.05 and 1. */
    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    public float getCubicIntensity() {
        return cubicIntensity;
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public int getCircleColor(int index) {
        return circleColors.get(index % circleColors.size());
    }

    /** In dp, at least 1. */
    public void setCircleRadius(float dp) {
        if (dp >= 1f) circleRadius = Utils.convertDpToPixel(dp);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** In dp, at least 0.5. */
    public void setCircleHoleRadius(float dp) {
        if (dp >= 0.5f) circleHoleRadius = Utils.convertDpToPixel(dp);
    }

    public float getCircleHoleRadius() {
        return circleHoleRadius;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setFillColor(int color) {
        fillColor = color;
        fillDrawable = null;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }

    public boolean isVerticalHighlightIndicatorEnabled() {
        return drawVerticalHighlight;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlight;
    }
}
