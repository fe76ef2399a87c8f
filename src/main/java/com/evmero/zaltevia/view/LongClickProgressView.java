/*
 * Handles a touch-driven hold. ACTION_DOWN starts a new 0-to-100 animator whose frames set the
 * progress and report it to the listener; on the last frame the animator is stopped and onFinish
 * is called. ACTION_UP or ACTION_CANCEL while the animator is still live stops it, resets the
 * progress to 0 and calls onCancel. onDraw fits the ring into the square left above the optional
 * caption and draws the centre drawable inside the ring.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.zaltevia.StyleableAttrIds;

/**
 * Round button that must be held: while pressed a ring fills from 0 to 100 over 1.5 s. Releasing
 * early cancels (ring back to 0); reaching 100 finishes. Its word (android:contentDescription), if any, is drawn under the ring.
 */
public class LongClickProgressView extends View {
    public interface OnLongClickStateListener {
        void onProgress(float progress);

        void onCancel();

        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Drawable center;
    private OnLongClickStateListener listener;
    /**
     * This field is non-null only while a hold is running, which is how ACTION_UP tells an
     * unfinished hold from one that has already finished.
     */
    private ValueAnimator animator;
    private float progress;

    public LongClickProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.longClickProgressViewAttrIds);
        center = a.getDrawable(StyleableAttrIds.LongClickProgressView_centerDrawable);
        paint.setColor(a.getColor(StyleableAttrIds.LongClickProgressView_viewColor, 0xFF4FC3F7));
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        word.setColor(0xFF212121);
        word.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        word.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLongClickStateListener(OnLongClickStateListener l) {
        listener = l;
    }

    /** Resets the ring after a finished hold. */
    public void setFinished() {
        // The animator is stopped before the reset so that a running animation cannot overwrite
        // the 0.
        stop();
        setProgress(0);
    }

    public void setProgress(float p) {
        progress = p;
        invalidate();
        // Every call reaches onProgress, including the resets to 0 on cancel and in setFinished.
        if (listener != null) listener.onProgress(p);
    }

    private void stop() {
        if (animator != null) {
            // The update listeners are removed before cancel so that the stopped animator cannot
            // call setProgress again.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any earlier animator is stopped first, so two holds never animate at once.
                stop();
                animator = ValueAnimator.ofFloat(0, 100).setDuration(1500);
                animator.addUpdateListener(a -> {
                    float p = (float) a.getAnimatedValue();
                    // On the last frame the value is forced to exactly 100, and only then is the
                    // animator stopped and onFinish called.
                    setProgress(a.getAnimatedFraction() >= 1f ? 100 : p);
                    if (a.getAnimatedFraction() >= 1f) {
                        stop();
                        if (listener != null) listener.onFinish();
                    }
                });
                animator.start();
                // Returning true for ACTION_DOWN is what makes the later events of the gesture,
                // including ACTION_UP, arrive at this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A null animator means the hold already finished or never started, so releasing
                // afterwards neither resets the progress nor calls onCancel.
                if (animator != null) {
                    stop();
                    setProgress(0);
                    if (listener != null) listener.onCancel();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sw = paint.getStrokeWidth();
        // One line of font spacing is reserved below the ring only when a content description is
        // set.
        float below = getContentDescription() == null ? 0 : word.getFontSpacing();
        float h = getHeight() - getPaddingTop() - below;
        float size = Math.min(getWidth(), h);
        // The square is centred across the width and within the band between the top padding and
        // the caption, then inset by a full stroke width on each side.
        float l = (getWidth() - size) / 2 + sw, t = getPaddingTop() + (h - size) / 2 + sw;
        rect.set(l, t, l + size - 2 * sw, t + size - 2 * sw);
        if (center != null) {
            // The centre drawable is stretched to the ring's rect, cast to whole pixels.
            center.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            center.draw(canvas);
        }
        // The progress is not clamped here; at 100 the arc sweeps 360°.
        canvas.drawArc(rect, -90, 3.6f * progress, false, paint);
        if (below > 0) {
            // The baseline is raised by the font's descent so that descenders stay inside the
            // view.
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, getHeight() - word.descent(), word);
        }
    }
}
