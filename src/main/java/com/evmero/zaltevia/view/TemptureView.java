/*
 * Plots one vertical bar per slot, from the minimum to the maximum temperature, mapped linearly
 * between low and high on the y axis. The setDraw methods switch the optional high and low labels,
 * the dashed top line, the bottom line and the time scale borrowed from SportBarView. setModle24
 * chooses 24-hour time, Celsius or Fahrenheit, and the home text colour.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Temperature day chart: for each slot a bar from the slot's minimum to its maximum (°C in, shown
 * in °C or °F). Body temperature uses 34–42 °C, skin temperature 20–42 °C.
 */
public class TemptureView extends View {
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] max, min;
    private boolean is24 = true, celsius = true, home;
    /**
     * Range of the y axis in °C; values outside it are clamped to the nearest edge.
     */
    private float low = 34f, high = 42f;
    private boolean touch = true, leftValue = true, dashLine = true, bottomLine = true, bottomTime = true;

    public TemptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bar.setColor(0xFFFFB74D);
        bar.setStrokeCap(Paint.Cap.ROUND);
        text.setColor(0x99000000);
        text.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setModle24(boolean is24Hour, boolean isCelsius, boolean isHome) {
        is24 = is24Hour;
        celsius = isCelsius;
        home = isHome;
        // Only home mode changes the label colour here.
        if (home) text.setColor(0xCCFFFFFF);
    }

    public void updateTemperatureParameter(boolean bodyTemperature) {
        low = bodyTemperature ? 34f : 20f;
        high = 42f;
        invalidate();
    }

    public void setTemptureData(float[] maxArr, float[] minArr, boolean isHome) {
        max = maxArr;
        min = minArr;
        home = isHome;
        invalidate();
    }

    public void setThemeColor(int color) {
        bar.setColor(color);
    }

    public void setHandlerOnTouchEvent(boolean handle) {
        touch = handle;
    }

    public void setDrawLeftValue(boolean draw) {
        leftValue = draw;
    }

    public void setDrawDashLine(boolean draw) {
        dashLine = draw;
    }

    public void setDrawBottomLine(boolean draw) {
        bottomLine = draw;
    }

    public void setDrawBottomTime(boolean draw) {
        bottomTime = draw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch handling off, the view reports that it did not use the event, so the event
        // goes to the parent.
        return touch && super.onTouchEvent(event);
    }

    private String label(float c) {
        // Rounds to whole degrees; Fahrenheit is c × 1.8 + 32, so 42 °C shows as 108 ℉ (107.6
        // rounded).
        return celsius ? String.valueOf(Math.round(c)) + "℃" : String.valueOf(Math.round(c * 1.8f + 32)) + "℉";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The chart spans from the top label's height (textSize) down to this line, which leaves
        // room for the time scale below.
        float bottom = h - text.getTextSize() * 1.6f;
        // The left margin is the width of the high label plus 4 px, so the bars start to the right
        // of the labels.
        float left = leftValue ? text.measureText(label(high)) + 4 : 0;
        if (leftValue) {
            canvas.drawText(label(high), 0, text.getTextSize(), text);
            canvas.drawText(label(low), 0, bottom, text);
        }
        if (dashLine || bottomLine) {
            // Copies the text paint so the dash effect and stroke width stay off the labels.
            Paint line = new Paint(text);
            line.setStrokeWidth(1);
            if (dashLine) {
                line.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
                canvas.drawLine(left, text.getTextSize(), w, text.getTextSize(), line);
            }
            line.setPathEffect(null);
            if (bottomLine) canvas.drawLine(left, bottom, w, bottom, line);
        }
        if (bottomTime) SportBarView.drawBottomTimeScale(canvas, w, h, text, is24);
        if (max == null || min == null || max.length == 0) return;
        float slot = (w - left) / max.length;
        // Bars are half a slot wide, and at least 2 px.
        bar.setStrokeWidth(Math.max(2f, slot * 0.5f));
        for (int i = 0; i < max.length && i < min.length; i++) {
            // Slots with no positive maximum have no reading and are skipped. A missing minimum
            // uses the maximum, so the round caps draw a dot.
            if (max[i] <= 0) continue;
            float lo = min[i] > 0 ? min[i] : max[i];
            float x = left + slot * (i + 0.5f);
            // The added 0.1 px keeps the line from having zero length when both ends match.
            canvas.drawLine(x, y(max[i], bottom), x, y(lo, bottom) + 0.1f, bar);
        }
    }

    private float y(float c, float bottom) {
        // Share of the range: 38 °C in 34–42 gives 0.5, drawn halfway between the bottom line and
        // the top line.
        float f = (Math.max(low, Math.min(high, c)) - low) / (high - low);
        return bottom - f * (bottom - text.getTextSize());
    }
}
