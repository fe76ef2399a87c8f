/*
 * Fades a snackbar's content out as an animation starts and calls the snackbar's c() when it ends,
 * mirroring SnackbarFadeInListener. The message view b goes from alpha 1 to 0 over 180 ms with no
 * delay, so the fade begins at once instead of 70 ms in. View c can follow with the same timing.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarFadeOutListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar<?> snackbar;

    public SnackbarFadeOutListener(BaseTransientBottomBar<?> baseTransientBottomBar, int i) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.snackbar.c();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) this.snackbar.d;
        // Alpha is reset to 1 first, so the fade always starts fully opaque even if an earlier
        // fade left the view partly transparent.
        contentLayout.b.setAlpha(1.0F);
        ViewPropertyAnimator messageAnimator = contentLayout.b.animate().alpha(0.0F);
        long duration = 180;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        long delay = 0;
        timedAnimator.setStartDelay(delay).start();
        // The view c fades out only when it is shown.
        if (contentLayout.c.getVisibility() == View.VISIBLE) {
            contentLayout.c.setAlpha(1.0F);
            contentLayout.c.animate().alpha(0.0F).setDuration(duration).setStartDelay(delay).start();
        }
    }
}
