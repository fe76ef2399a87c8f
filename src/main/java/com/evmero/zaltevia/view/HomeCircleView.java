/*
 * Draws an optional outer ring, made of a full track plus an arc for outProgress, then shrinks the
 * square and draws the inner ring, made of a track covering circleProgress plus an arc for
 * innerProgress. All three paints share a 6 dp round-capped stroke, and every setter triggers a
 * redraw.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress rings: an outer ring (e.g. sleep) and an inner ring (e.g. steps or measuring), both as
 * fractions 0..1 (larger values draw a full ring). The track behind the inner ring covers
 * circleProgress of the circle.
 */
public class HomeCircleView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outer = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * circleProgress starts at 1, so the inner track is a full circle until it is changed.
     */
    private float innerProgress, outProgress, circleProgress = 1f;
    private boolean drawOutCircle = true;

    public HomeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float w = getResources().getDisplayMetrics().density * 6;
        for (Paint p : new Paint[]{track, inner, outer}) {
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeWidth(w);
            p.setStrokeCap(Paint.Cap.ROUND);
        }
        track.setColor(0x33FFFFFF);
        inner.setColor(Color.WHITE);
        outer.setColor(0xCCFFFFFF);
    }

    public void setInnerProgress(float progress) {
        innerProgress = progress;
        invalidate();
    }

    public void setOutProgress(float progress) {
        outProgress = progress;
        invalidate();
    }

    public void setCircleProgress(float progress) {
        circleProgress = progress;
        invalidate();
    }

    public void setDrawOutCircle(boolean draw) {
        drawOutCircle = draw;
        invalidate();
    }

    private static float sweep(float f) {
        // Clamps the fraction to 0..1 and converts it to degrees; for example, 0.25 gives 90° and
        // 1.5 gives 360°.
        return 360f * Math.max(0f, Math.min(1f, f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sw = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        if (drawOutCircle) {
            // The rect is inset by a full stroke width, not half, which leaves a gap of half a
            // stroke between the ring and the view edge.
            rect.set(left + sw, top + sw, left + size - sw, top + size - sw);
            canvas.drawArc(rect, 0, 360, false, track);
            canvas.drawArc(rect, -90, sweep(outProgress), false, outer);
            // The inner square shrinks by 2.5 strokes on each side; with a 6 dp stroke that is 15
            // dp.
            float gap = sw * 2.5f;
            left += gap;
            top += gap;
            size -= gap * 2;
        }
        // When the outer ring is off, the inner ring uses the full square.
        rect.set(left + sw, top + sw, left + size - sw, top + size - sw);
        // The track and the inner arc both start at the top, so the arc is drawn over the partial
        // track from the same point.
        canvas.drawArc(rect, -90, sweep(circleProgress), false, track);
        canvas.drawArc(rect, -90, sweep(innerProgress), false, inner);
    }
}
