/*
 * Shows the map screen's button row once the animation ends, so the buttons appear only after it
 * finishes; start and repeat events are ignored.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.view.animation.Animation;

public final class GoogleMapAnimationEndListener implements Animation.AnimationListener {
    public final GoogleMapActivity activity;

    public GoogleMapAnimationEndListener(GoogleMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.mRlButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
