/*
 * A one-shot pre-draw hook: once the marker image is laid out, it unregisters itself and animates
 * the marker to offset 0.
 */
package com.evmero.zaltevia.activity.history;

import android.view.ViewTreeObserver;

/**
 * @descrpition 布局完成后把游标移动到初始位置
 */
public final class HrvPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final HRVHistoryNewActivity activity;

    public HrvPreDrawListener(HRVHistoryNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        //初始化设置动画
        activity.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        HRVHistoryNewActivity.animateReferMarker(activity, activity.mImageView, 0);
        // Returning true lets the pending frame draw.
        return true;
    }
}
