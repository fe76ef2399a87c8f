/*
 * Two-thumb range bar whose values are clamped to min..max, snapped to step, and mapped linearly
 * onto the width between insets of one thumb radius. setRange and setProgress re-clamp both values
 * and report them with isFromUser false. A touch drags whichever thumb is nearer the press and
 * reports each move with true. onDraw and onTouchEvent share x() and radius(), so the drawn thumbs
 * and the touch mapping use the same scale.
 */
package com.evmero.zaltevia.view.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Horizontal seek bar with two thumbs selecting [left, right] within [min, max] in steps. */
public class RangeSeekBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint active = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults span 0..100 with no snapping.
     */
    private float min = 0, max = 100, step = 0, left = 0, right = 100;
    /**
     * Which thumb the current gesture moves; chosen on ACTION_DOWN and read by the later events of
     * the same gesture.
     */
    private boolean draggingLeft;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        track.setColor(0xFFD7D7D7);
        track.setStrokeWidth(3 * d);
        active.setColor(0xFF4FC3F7);
        active.setStrokeWidth(3 * d);
        thumb.setColor(0xFFFFFFFF);
        thumb.setShadowLayer(2 * d, 0, d, 0x55000000);
        // A software layer makes the thumb paint's shadow layer show on circles, which hardware
        // rendering on older Android versions drew only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = max;
        this.step = minInterval;
        // Re-applies the current values so they are clamped and snapped to the new bounds; the
        // listener hears the result.
        setProgress(left, right);
    }

    public void setProgress(float leftValue, float rightValue) {
        // The arguments may come in either order; the smaller becomes left, and each is clamped,
        // then snapped.
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener l) {
        listener = l;
    }

    private float clamp(float v) {
        v = Math.max(min, Math.min(max, v));
        // With min 0 and step 5, v 12 gives round(2.4) = 2, so 10, and v 13 gives 15; a step of 0
        // or less leaves the clamped value as is.
        return step > 0 ? min + Math.round((v - min) / step) * step : v;
    }

    private float radius() {
        // Half the height, capped at 12dp; thumbs are drawn at 80% of it.
        return Math.min(getHeight() / 2f, 12 * getResources().getDisplayMetrics().density);
    }

    private float x(float v) {
        float r = radius();
        // Example: width 220, r 10, range 0..100, v 25 gives 10 + 200 * 0.25 = 60. An empty range
        // (max == min) puts every value at the left inset.
        return r + (getWidth() - 2 * r) * (max == min ? 0 : (v - min) / (max - min));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float r = radius();
        // Inverse of x(): the touch x becomes a value held to min..max. The divisor is at least 1,
        // so a view narrower than two radii does not divide by zero.
        float v = min + (max - min) * Math.max(0, Math.min(1, (e.getX() - r) / Math.max(1, getWidth() - 2 * r)));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; ties, including both thumbs at one spot, go to the
                // left thumb.
                draggingLeft = Math.abs(e.getX() - x(left)) <= Math.abs(e.getX() - x(right));
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each thumb is held at the other's value, so the thumbs can meet but not cross.
                if (draggingLeft) left = clamp(Math.min(v, right));
                else right = clamp(Math.max(v, left));
                invalidate();
                if (listener != null) listener.onRangeChanged(this, left, right, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No value is reported on release; the last MOVE already did that.
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = radius();
        canvas.drawLine(r, cy, getWidth() - r, cy, track);
        // The active segment between the thumbs is drawn after the track, so it covers the track
        // there.
        canvas.drawLine(x(left), cy, x(right), cy, active);
        canvas.drawCircle(x(left), cy, r * 0.8f, thumb);
        canvas.drawCircle(x(right), cy, r * 0.8f, thumb);
    }
}
