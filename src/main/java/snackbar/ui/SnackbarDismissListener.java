/*
 * Calls the snackbar's d() when the animation it listens to ends, while the other animator events
 * keep AnimatorListenerAdapter's empty defaults.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarDismissListener extends AnimatorListenerAdapter {
    public final  BaseTransientBottomBar<?> snackbar;

    public SnackbarDismissListener(BaseTransientBottomBar<?> snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        snackbar.d();
    }
}
