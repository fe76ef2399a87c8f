/*
 * Handles Main2dActivity's stop dialog: confirming sets the stop flag, stops tracking and closes
 * the activity, while cancelling clears the flag and marks continue as chosen.
 */
package com.evmero.zaltevia.activity.gps;

import app.util.DialogUtils;

public final class Main2dDialogCallback implements DialogUtils.DialogCallback {
    public final Main2dActivity activity;

    public Main2dDialogCallback(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.isStopConfirmed = true;
        activity.stopTracking();
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.isStopConfirmed = false;
        activity.isContinueSelected = true;
    }
}
