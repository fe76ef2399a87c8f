/*
 * Restores pull-up when Main2dActivity's popup is dismissed, unless the activity has set
 * skipPullUpRestore.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Main2dPopupDismissListener
 */
public final class Main2dPopupDismissListener implements PopupWindow.OnDismissListener {

    private final Main2dActivity activity;

    public Main2dPopupDismissListener(Main2dActivity activity) {
        this.activity = activity; // 保存 Main2dActivity 实例引用
    }

    @Override
    public final void onDismiss() {
        // When skipPullUpRestore is true, both pullUpEnabled and the pull-up button are left
        // unchanged.
        if (!activity.skipPullUpRestore) {
            activity.pullUpEnabled = true;
            // 恢复 mPullUpBtn 可见性
            activity.mPullUpBtn.setVisibility(View.VISIBLE);
        }
    }
}
