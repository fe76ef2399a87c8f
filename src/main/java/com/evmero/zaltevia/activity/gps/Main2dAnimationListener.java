/*
 * Shows Main2dActivity's button bar once an animation ends; start and repeat events are ignored.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.view.animation.Animation;

/**
 * Main2dAnimationListener
 */
public final  class Main2dAnimationListener implements Animation.AnimationListener {
    private final Main2dActivity activity;

    public Main2dAnimationListener(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Visibility changes only at the end, so the bar keeps its earlier state for as long as
        // the animation plays.
        activity.mRlButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
