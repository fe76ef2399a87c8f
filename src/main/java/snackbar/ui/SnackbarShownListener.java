/*
 * Calls the snackbar's c() when the animation it listens to ends, the same call
 * SnackbarFadeOutListener makes at its end.
 */
package snackbar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class SnackbarShownListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar<?> snackbar;

    public SnackbarShownListener(BaseTransientBottomBar<?> baseTransientBottomBar, int i) {
        this.snackbar = baseTransientBottomBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        snackbar.c();
    }
}
