/*
 * Sets the final visibility of ServerHistoryDialActivity's bottom bar once an animation ends, so
 * the bar is shown or hidden after the animation and not during it. Start and repeat events are
 * ignored.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.view.animation.Animation;

public final class BottomVisibilityAnimationListener implements android.view.animation.Animation.AnimationListener {
    public final ServerHistoryDialActivity activity;
    public final boolean visible;
    
    public BottomVisibilityAnimationListener(ServerHistoryDialActivity activity, boolean flag) {
        this.activity = activity;
        this.visible = flag;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the bar's space in the layout while it is hidden.
        this.activity.clBottom.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
