/*
 * Only the tips dialog's cancel button acts, and it finishes tracking, saves the record and opens
 * the detail page, in that order; the other two buttons do nothing.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

public final class GPSSportTipsDialogListener implements WarningTipsDialog.OnTipsDialogClickListener {
    public final GPSSportActivity activity;

    public GPSSportTipsDialogListener(GPSSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIKnownClick() {
    }

    @Override
    public void onConfirmClick() {
    }

    @Override
    public void onCancelClick() {
        GPSSportActivity.finishTracking(activity);
        GPSSportActivity.saveSportRecord(activity);
        GPSSportActivity.openDetailPage(activity);
    }
}
