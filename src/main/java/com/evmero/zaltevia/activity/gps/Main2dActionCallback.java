/*
 * Answers a confirm/cancel dialog on Main2dActivity: confirm hands off to the activity's
 * handleConfirm, and cancel sets pullUpEnabled to false.
 */
package com.evmero.zaltevia.activity.gps;

import app.util.DialogUtils;

/**
 * Main2dActionCallback
 */
public final class Main2dActionCallback implements DialogUtils.DialogCallback {
    private final Main2dActivity activity;

    public Main2dActionCallback(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        activity.handleConfirm();
    }

    @Override
    public final void onCancel() {
        activity.pullUpEnabled = false;
    }
}
