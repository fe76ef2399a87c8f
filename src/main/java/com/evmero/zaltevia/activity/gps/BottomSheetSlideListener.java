/*
 * Cross-fades two views of the sport activity as its bottom sheet slides, and ignores state
 * changes.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {
    public final GPSSportActivity activity;

    public BottomSheetSlideListener(GPSSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View view, int i) {
    }

    @Override
    public void onSlide(View view, float v) {
        // Between collapsed (0) and expanded (1) the two alphas always sum to 1, so at 0.25 the
        // peek view is 0.75 opaque and the expand view is 0.25.
        activity.clPeekHeightView.setAlpha(1 - v);
        activity.vExpand.setAlpha(v);
    }
}
