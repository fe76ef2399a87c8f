/*
 * Draws the step bars above a day time scale. The static drawBottomTimeScale,
 * drawBottomTimeScaleWith7Hour and getBottomTimeScaleWidth let other charts draw and size the same
 * scale. Bar heights are scaled to the largest value and multiplied by barAnimaProgress, which a
 * caller can animate through its setter and getter. With no positive value, only a flat baseline
 * is drawn.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Home step chart: one bar per half hour (48 slots). Also owns the day time scale that the other
 * home charts draw under themselves.
 */
public class SportBarView extends View {
    private static final String[] SCALE_24 = {"00:00", "06:00", "12:00", "18:00", "24:00"};
    private static final String[] SCALE_12 = {"12AM", "6AM", "12PM", "6PM", "12AM"};
    private static final String[] SCALE_7 = {"00:00", "07:00"};
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] data;
    private float barAnimaProgress = 1f;

    public SportBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(0xFFFFFFFF);
        nullPaint.setColor(0x66FFFFFF);
        nullPaint.setTextAlign(Paint.Align.CENTER);
        nullPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Horizontal room the time labels need, in px of a 12 sp font. */
    public static int getBottomTimeScaleWidth(boolean is24Hour) {
        Paint p = new Paint();
        // Uses the system display metrics, so it needs no view or context. The result is the width
        // of the first label, which the scale leaves as room at the ends.
        p.setTextSize(12 * android.content.res.Resources.getSystem().getDisplayMetrics().scaledDensity);
        return (int) p.measureText(is24Hour ? SCALE_24[0] : SCALE_12[0]);
    }

    /** Draws the labels and returns the width of one label (the side room the charts keep). */
    private static int drawScale(Canvas canvas, int w, int h, Paint paint, String[] labels) {
        // The caller's paint is shared, so its alignment is put back before returning.
        Paint.Align old = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        float half = paint.measureText(labels[0]) / 2;
        for (int i = 0; i < labels.length; i++) {
            // Label centres run evenly from half a label width to w minus that: w = 300, half = 20
            // and five labels give 20, 85, 150, 215 and 280.
            float x = half + (w - 2 * half) * i / (labels.length - 1);
            // A baseline of h minus descent keeps descenders inside the bottom edge.
            canvas.drawText(labels[i], x, h - paint.descent(), paint);
        }
        paint.setTextAlign(old);
        return (int) (2 * half);
    }

    public static int drawBottomTimeScale(Canvas canvas, int w, int h, Paint paint, boolean is24Hour) {
        return drawScale(canvas, w, h, paint, is24Hour ? SCALE_24 : SCALE_12);
    }

    public static void drawBottomTimeScaleWith7Hour(Canvas canvas, int w, int h, Paint paint, boolean is24Hour) {
        drawScale(canvas, w, h, paint, is24Hour ? SCALE_7 : new String[]{"12AM", "7AM"});
    }

    public void setNullPaintColor(int color) {
        nullPaint.setColor(color);
        invalidate();
    }

    public void setSportData(int[] data, boolean animated) {
        this.data = data;
        // When animated, the current progress is kept so that an animation can run it; otherwise
        // the bars show at full height.
        if (!animated) barAnimaProgress = 1f;
        invalidate();
    }

    public void setBarAnimaProgress(float progress) {
        barAnimaProgress = progress;
        invalidate();
    }

    public float getBarAnimaProgress() {
        return barAnimaProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Room kept for the scale below the bars: 1.6 times the label text size.
        float scaleH = nullPaint.getTextSize() * 1.6f;
        drawBottomTimeScale(canvas, w, h, nullPaint, android.text.format.DateFormat.is24HourFormat(getContext()));
        float chartH = h - scaleH;
        int max = 0;
        if (data != null) for (int v : data) max = Math.max(max, v);
        if (max <= 0) {
            canvas.drawLine(0, chartH, w, chartH, nullPaint);
            return;
        }
        float slot = (float) w / data.length;
        for (int i = 0; i < data.length; i++) {
            if (data[i] <= 0) continue;
            // The largest value reaches the full chart height at progress 1, and half of the
            // largest reaches half of it.
            float top = chartH - chartH * data[i] / max * barAnimaProgress;
            // Each bar leaves 20% of its slot empty on both sides: 48 slots over 480 px give 10 px
            // slots, with bars from 2 to 8 px inside each slot.
            canvas.drawRect(i * slot + slot * 0.2f, top, (i + 1) * slot - slot * 0.2f, chartH, bar);
        }
    }
}
