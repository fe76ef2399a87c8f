/*
 * Draws three concentric circles in the set colour that grow from the centre and fade, each a
 * third of a cycle apart. A repeating 2-second linear animator advances the phase. start is
 * ignored while running; stop and detaching both end the animator and clear the drawing.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/** Ripple of three circles spreading out from the centre and fading while running. */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private int alpha = 55, red = 128, green = 128, blue = 128;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(int a, int r, int g, int b) {
        alpha = a;
        red = r;
        green = g;
        blue = b;
        invalidate();
    }

    public void start() {
        // Returns while already running, so a single animator drives the phase.
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulling the animator makes onDraw draw nothing and lets start begin again.
            animator = null;
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the infinitely repeating animator when the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) return;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // At phase 0.5 the circles are at 0.5, 0.83 and 0.17 of the maximum radius. Each fades
            // as it grows, so with alpha 55 the circle at 0.5 is drawn at alpha 27.
            float f = (phase + i / 3f) % 1f;
            paint.setColor(Color.argb((int) (alpha * (1 - f)), red, green, blue));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * f, paint);
        }
    }
}
