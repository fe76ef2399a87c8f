/*
 * Draws two concentric rings with one shared paint. Each ring is a faint full-circle track
 * overlaid by an arc that starts at the top and covers its percent of 360 degrees; the outer ring
 * is thicker and closer to the edge.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Heart-rate measuring dial: an outer bar ring and an inner ring, progress given in percent. */
public class HeartDetectView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float outBar, inner;

    public HeartDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOutBarProgress(float percent) {
        outBar = percent;
        invalidate();
    }

    public void setInnerProgress(float percent) {
        inner = percent;
        invalidate();
    }

    /**
     * inset is the distance from the square's edge to the stroke centre. Each call sets the
     * paint's width and colour itself, so the rings do not depend on the order in which they are
     * drawn.
     */
    private void ring(Canvas canvas, float inset, float percent, float width) {
        float size = Math.min(getWidth(), getHeight());
        float l = (getWidth() - size) / 2 + inset, t = (getHeight() - size) / 2 + inset;
        rect.set(l, t, l + size - 2 * inset, t + size - 2 * inset);
        paint.setStrokeWidth(width);
        paint.setColor(0x33E8554E);
        canvas.drawArc(rect, 0, 360, false, paint);
        paint.setColor(0xFFE8554E);
        // The percent is clamped to 0..100, and 3.6 turns it into degrees; for example, 25 gives
        // 90°.
        canvas.drawArc(rect, -90, 3.6f * Math.max(0, Math.min(100, percent)), false, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        // Outer ring: a 4 dp inset with a 6 dp stroke puts its outer edge 1 dp inside the square.
        // The inner ring sits at 16 dp with a 3 dp stroke.
        ring(canvas, 4 * d, outBar, 6 * d);
        ring(canvas, 16 * d, inner, 3 * d);
    }
}
