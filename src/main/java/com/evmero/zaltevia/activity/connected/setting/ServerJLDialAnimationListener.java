/*
 * Sets the back-to-top button's target visibility once its animation ends. The button keeps its
 * old state while the animation runs, and the start and repeat callbacks do nothing.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.view.animation.Animation;

public final class ServerJLDialAnimationListener implements Animation.AnimationListener {
    public final ServerJLDialNewActivity activity;
    public final boolean visible;

    public ServerJLDialAnimationListener(ServerJLDialNewActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hiding uses INVISIBLE, so the button keeps its layout space.
        activity.btn2Top.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
