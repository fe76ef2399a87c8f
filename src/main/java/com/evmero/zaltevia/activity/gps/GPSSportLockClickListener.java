/*
 * Handles an auto-stop dialog button: it always closes the dialog, then opens the detail page if
 * clearRoute is true, or finishes the activity if not.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

public final class GPSSportLockClickListener implements View.OnClickListener {
    public final GPSSportActivity activity;
    public final boolean clearRoute;

    public GPSSportLockClickListener(GPSSportActivity activity, boolean clearRoute) {
        this.activity = activity;
        this.clearRoute = clearRoute;
    }

    @Override
    public void onClick(View v) {
        activity.autoStopDialog.disMissDialog();

        if (clearRoute) {
            GPSSportActivity.openDetailPage(activity);
        } else {
            activity.finish();
        }
    }
}
