/*
 * Cross-fades the sport summary bottom sheet as it is dragged: the peek view fades out while the
 * expanded view fades in.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * GPSSportGoogleActivity 运动汇总底部面板的滑动回调
 */
public final class GoogleSportSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final GPSSportGoogleActivity activity;

    public GoogleSportSheetCallback(GPSSportGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(View view, int newState) {
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        // Between collapsed (offset 0) and expanded (offset 1), the two alphas always sum to 1; at
        // offset 0.25 the peek view is 0.75 opaque and the expanded view 0.25.
        this.activity.clPeekHeightView.setAlpha(1.0F - slideOffset);
        this.activity.vExpand.setAlpha(slideOffset);
    }
}
