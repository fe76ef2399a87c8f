package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;
import android.view.animation.Animation;

public final class BottomBarAnimationListener implements Animation.AnimationListener {
    public final ServerJLHistoryDialActivity activity;
    public final boolean visible;

    public BottomBarAnimationListener(ServerJLHistoryDialActivity serverJLHistoryDialActivity, boolean visible) {
        this.activity = serverJLHistoryDialActivity;
        this.visible = visible;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        // Visibility changes only when the animation ends, so the bar stays drawn during it.
        // Hiding uses INVISIBLE, which keeps its layout space.
        this.activity.clBottom.setVisibility(this.visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }
}
