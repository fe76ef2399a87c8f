/*
 * Shows or hides the back-to-top button when its animation ends, according to the flag given at
 * construction.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.view.animation.Animation;

public final class ServerDialAnimationListener implements Animation.AnimationListener {
    public final ServerDialNewActivity getDialNewActivity;
    public final boolean visible;

    public ServerDialAnimationListener(ServerDialNewActivity serverDialNewActivity, boolean z) {
        this.getDialNewActivity = serverDialNewActivity;
        this.visible = z;
    }

    public final void onAnimationEnd(Animation animation) {
        // Visibility changes only at the end of the animation, so the button stays drawn while it
        // animates. Hiding uses INVISIBLE, which keeps its layout space.
        this.getDialNewActivity.btn2Top.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
