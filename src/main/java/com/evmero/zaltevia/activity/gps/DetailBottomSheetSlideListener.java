/*
 * Ties the detail screen's header look to how far the bottom sheet is pulled up. On each slide
 * callback, the title bar background, the title text, the overlay and the status bar fade in
 * together with the offset. The sheet's scroll view is switched on only when the sheet is fully
 * expanded.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 底部滑动监听
 */
public final class DetailBottomSheetSlideListener extends BottomSheetBehavior.BottomSheetCallback {
    public final GPSSportGoogleDetailActivity activity;
    public DetailBottomSheetSlideListener(GPSSportGoogleDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onStateChanged(View view, int i) {
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        GPSSportGoogleDetailActivity activity = this.activity;
        // The scroll view gets touches only at an offset of exactly 1.0. At any lower offset it is
        // disabled, so drags move the sheet instead of scrolling its content.
        if (slideOffset == 1.0f) {
            activity.svBottomSheet.setEnabled(true);
        } else {
            activity.svBottomSheet.setEnabled(false);
        }

        // The offset maps linearly to alpha. For example, 0.5 gives 127 because the cast truncates
        // 127.5, which yields half-opaque white.
        int alpha = (int) (255 * slideOffset);
        int color = Color.argb(alpha, 255, 255, 255);
        activity.vTitle.setBackgroundColor(color);
        activity.tvTitle.setAlpha(slideOffset);
        activity.vOverlay.setAlpha(slideOffset);
        // The status bar gets the same colour as the title bar, so the two fade as one strip.
        ImmersionBar.with(activity)
                .statusBarColorInt(color)
                .init();
    }
}
