/*
 * Closes the activity's finish dialog, then either opens the workout detail page or just finishes
 * the activity, depending on the flag given at construction.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * GoogleSportExitClickListener
 */
public final class GoogleSportExitClickListener implements View.OnClickListener {
    private final GPSSportGoogleActivity activity;
    private final boolean showShare;

    public GoogleSportExitClickListener(GPSSportGoogleActivity activity, boolean showShare) {
        this.activity = activity;
        this.showShare = showShare;
    }

    @Override public final void onClick(View view) {
        // The dialog is dismissed first in both branches, so it never stays open over the page
        // that follows.
        activity.finishDialog.disMissDialog();
        if (this.showShare) {  // 跳转到详情页
            GPSSportGoogleActivity.openDetailPage(this.activity);
        } else {
            activity.finish();
        }
    }
}
