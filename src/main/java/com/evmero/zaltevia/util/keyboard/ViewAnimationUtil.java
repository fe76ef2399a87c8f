package com.evmero.zaltevia.util.keyboard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

// Moves (and scales) the edit area when the keyboard opens or closes.
class ViewAnimationUtil {
    /** Animates translationY from..to and the scale from..to; hideAtEnd makes the view invisible afterwards. */
    static void editAreaAnimator(final View view, float fromY, float toY, float fromScale, float toScale, final boolean hideAtEnd) {
        if (view == null) return;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY),
                ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale));
        set.setDuration(200);
        if (hideAtEnd) {
            set.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
        set.start();
    }
}
