/*
 * Animates the height of HomeFragment's read-state layout. On each animator frame the animated
 * integer becomes the layout height, and readStateShowing records whether the panel is open.
 */
package com.evmero.zaltevia.activity.fragment;

import android.animation.ValueAnimator;

import com.orhanobut.logger.Logger;

public final class ReadStateHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final HomeFragment fragment;


    public ReadStateHeightListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        HomeFragment homeFragment = this.fragment;
        int state = HomeFragment.staticState;
        homeFragment.getClass();
        // The cast assumes the animator produces Integer values; a float animator would throw
        // ClassCastException.
        int intValue = (Integer) valueAnimator.getAnimatedValue();
        Logger.t("HomeFragment-数据读取-").e(app.logging.StringFormatter.concat("------------数据读取 更新布局高度：", intValue));
        homeFragment.mRelativelayoutReadState.getLayoutParams().height = intValue;
        // Changing LayoutParams alone does not resize the view; requestLayout makes the new height
        // take effect.
        homeFragment.mRelativelayoutReadState.requestLayout();
        // Any nonzero height, even 1 pixel mid-animation, counts as showing.
        homeFragment.readStateShowing = intValue != 0;
    }
}
