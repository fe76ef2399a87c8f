/*
 * Runs once before the HRV image is next drawn: it removes itself, then resets the image offset to
 * 0. Returning true lets that draw go ahead.
 */
package com.evmero.zaltevia.activity.history;

import android.view.ViewTreeObserver;

public final class HrvImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final HRVLorenzHeatViewHistoryActivity activity;

    public HrvImagePreDrawListener(HRVLorenzHeatViewHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreDraw() {
        HRVLorenzHeatViewHistoryActivity act = this.activity;
        act.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        HRVLorenzHeatViewHistoryActivity.translateView(act, act.mImageView, 0);
        return true;
    }
}
