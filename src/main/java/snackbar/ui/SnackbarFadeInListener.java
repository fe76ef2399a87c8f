/*
 * Fades a snackbar's content in as an animation starts and calls the snackbar's d() when it ends.
 * The message view b goes from alpha 0 to 1 over 180 ms after a 70 ms delay, and view c can follow
 * with the same timing.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarFadeInListener extends AnimatorListenerAdapter {
    public final  BaseTransientBottomBar<?> snackbar;

    public SnackbarFadeInListener(BaseTransientBottomBar<?> baseTransientBottomBar) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.snackbar.d();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The cast throws ClassCastException unless the snackbar's view d is a
        // SnackbarContentLayout.
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) this.snackbar.d;
        contentLayout.b.setAlpha(0.0F);
        ViewPropertyAnimator messageAnimator = contentLayout.b.animate().alpha(1.0F);
        long duration = 180;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        long delay = 70;
        // So b reaches full opacity 250 ms after the start: a 70 ms delay plus a 180 ms fade.
        timedAnimator.setStartDelay(delay).start();
        // The view c fades in only when it is shown.
        if (contentLayout.c.getVisibility() == View.VISIBLE) {
            contentLayout.c.setAlpha(0.0F);
            contentLayout.c.animate().alpha(1.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
