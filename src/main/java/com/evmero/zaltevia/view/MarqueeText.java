/*
 * Single-line text view that scrolls its text as a marquee forever; it reports itself as focused,
 * so the marquee runs without real focus. When AppSPUtil reports a debug build, its background is
 * a pill-shaped rainbow gradient that slides back and forth. Attaching to a window starts that
 * animation and detaching stops it; when debug is off at attach time, an existing gradient is
 * stopped and the background is removed.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmero.zaltevia.util.AppSPUtil;

public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        setMarqueeRepeatLimit(-1);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setSelected(true);

        if (AppSPUtil.isAppDebug()) {
            mGradientDrawable = new GradientDrawable();
            setBackground(mGradientDrawable);
        }
    }

    private GradientDrawable mGradientDrawable;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (AppSPUtil.isAppDebug()) {
            // Recreated here for the case where debug became true after init.
            if (mGradientDrawable == null) {
                mGradientDrawable = new GradientDrawable();
            }

            setBackground(mGradientDrawable);
            mGradientDrawable.startAnimation();

        }else {

            if(mGradientDrawable != null) {
                mGradientDrawable.stopAnimation();
                setBackground(null);

            }
        }
    }

    @Override
    public void onDetachedFromWindow() {

        // Stops the infinite animator so that it no longer calls invalidateSelf after the view
        // leaves the window.
        if(mGradientDrawable != null) {
            mGradientDrawable.stopAnimation();
        }

        super.onDetachedFromWindow();
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean isFocused() {
        // The marquee only scrolls a focused or selected view, so this keeps it moving even when
        // another view has focus.
        return true;
    }

    /**
     * Rounded-rectangle drawable filled with a repeating diagonal gradient whose offset is driven
     * by a ValueAnimator.
     */
    public static class GradientDrawable extends Drawable {

        /**
         * The first and last colours are equal, so the repeating tiles meet without a visible
         * seam.
         */
        private final int[] mColors = {0xffff0066, 0xffffcc00, 0xff33ff00, 0xff00ffff, 0xff0066ff, 0xff9900ff, 0xffff0066};

        private LinearGradient mGradient;
        private Matrix mMatrix;

        private float mTranslate = 0;

        private Paint mPaint;

        private ValueAnimator mAnimator;

        public GradientDrawable() {
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            mMatrix = new Matrix();
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();

            if (width <= 0 || height <= 0) {
                return;
            }

            // Built once at the first draw with a non-empty size; later size changes keep that
            // gradient.
            if (null == mGradient) {
                mGradient = new LinearGradient(0, 0,
                        width, height, mColors,
                        null, Shader.TileMode.REPEAT);
                mPaint.setShader(mGradient);
            }

            // Shifts the gradient by up to twice the width: a width of 200 and mTranslate 0.5 move
            // it 200 px.
            mMatrix.setTranslate(width * 2 * mTranslate, 0);
            mGradient.setLocalMatrix(mMatrix);
            // A radius of half the height gives fully rounded ends.
            float radius = height / 2.0f;
            canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                    radius, radius, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        static void onAnimationUpdate(GradientDrawable gradientDrawable, ValueAnimator animation) {
            gradientDrawable.handleAnimationUpdate(animation);
        }

        private void handleAnimationUpdate(ValueAnimator animation) {
            mTranslate = (float) animation.getAnimatedValue();
            invalidateSelf();
        }

        public void startAnimation() {
            if (mAnimator == null || !mAnimator.isRunning()) {
                // A new animator is made only if none is running, so repeated calls do not stack;
                // it runs 0 to 1 and back over 3.5 s each way at a steady rate.
                mAnimator = ValueAnimator.ofFloat(0, 1);
                mAnimator.setDuration(3500);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                mAnimator.addUpdateListener(animation -> onAnimationUpdate(this, animation));
                mAnimator.start();
            }
        }

        public void stopAnimation() {
            if (mAnimator != null) {
                // The cancelled animator is kept, but because it is no longer running, the next
                // startAnimation builds a fresh one.
                mAnimator.cancel();
            }
        }
    }
}
