/*
 * Page title view that scales itself between mMinScale and full size as its page is entered or
 * left, on top of the parent's color transition.
 */
package com.evmero.zaltevia.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 缩放动画的
 *
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    private float mMinScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 实现颜色渐变
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // The scale rises linearly from mMinScale at 0 to 1.0 at 1; with the default 0.9 and an
        // enterPercent of 0.5, the scale is 0.95.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 实现颜色渐变
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Mirror of onEnter: the scale goes from 1.0 at a leavePercent of 0 down to mMinScale at
        // 1.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
