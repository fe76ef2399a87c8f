/*
 * Draws a loading spinner of twelve capsule-shaped spokes around the centre of the bounds, rising
 * in alpha, and turns it in 30-degree steps. A ValueAnimator counts from 30 to 3600 every 10
 * seconds and repeats. onAnimationUpdate rounds its value down to a multiple of 30, stores it in
 * rotation and invalidates. draw then rotates the canvas by rotation and stamps the cached path
 * twelve times. start and stop add and remove this object as the update listener.
 */
package ui.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

/**
 * {@link android.graphics.drawable.Drawable}
 * <p/>
 * 重写绘制方法
 */
public final class SpinnerDrawable
        extends PaintedDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public final Path path = new Path();
    /**
     * 3600 degrees is ten full turns, so each 10-second cycle steps 120 times, about one 30-degree
     * step every 83 ms.
     */
    public final ValueAnimator animator =
            ValueAnimator.ofInt(30, 3600);
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0; // 当前旋转角度，按 30 度取整。

    {
        animator.setDuration(10000L);
        // A null interpolator makes the animator run linearly, so the steps come evenly.
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();
        final float r = Math.max(1.0F, w / 22.0F); // 圆点半径。

        // The path is rebuilt only when the size of the bounds changes. For example, width 220
        // gives r 10, one circle at x 210, another at x 170 and a rectangle between them, all on
        // the vertical centre.
        if (lastWidth != w || lastHeight != h) {
            path.reset();
            float baseX = w - r;
            float baseY = h / 2.0F;
            path.addCircle(baseX, baseY, r, Path.Direction.CW);
            path.addRect(w - 5.0F * r, baseY - r, baseX, baseY + r, Path.Direction.CW);
            path.addCircle(w - 5.0F * r, baseY, r, Path.Direction.CW);

            lastWidth = w;
            lastHeight = h;
        }

        canvas.save(); // 斯时之 canvas 状态。
        final float rot = (float) rotation; // 转 rot 度。

        canvas.rotate(rot, w / 2.0F, h / 2.0F); // 画板旋转 rot 度。

        for (int i = 0; i < 5 + 7; ++i) {// 5 + 7 个圆点。
            // For example, i 0 gives 85, i 10 gives 255, and i 11 gives 272, which is clamped to
            // 255.
            paint.setAlpha(Math.min((i + 5) * 17, 255)); // 圆点 alpha 随 i 递增。
            canvas.rotate(30.0F, w / 2.0F, h / 2.0F); // 原 rot 度之基础上临时再转 30 度。
            canvas.drawPath(path, paint);
        }

        canvas.restore();
    }

    @Override
    public final boolean isRunning() {
        return animator.isRunning(); // 时器是否运也。
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.rotation = (((int) animation.getAnimatedValue()) / 30) * 30;
        invalidateSelf();
    }

    @Override
    public final void start() {
        ValueAnimator animator = this.animator;
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public final void stop() {
        ValueAnimator animator = this.animator;
        if (animator.isRunning()) {
            // Removing the update listener here lets the next start add it again without
            // registering it twice.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
