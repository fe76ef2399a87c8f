/*
 * Implements the warning-tips dialog callbacks for the Strava duplicate-upload prompt, with every
 * handler left empty, so none of the three buttons triggers any action here.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * 重复上传Strava提示框的监听
 */
public final class DuplicateUploadDialogListener implements WarningTipsDialog.OnTipsDialogClickListener {
    @Override
    public final void onCancelClick() {

    }
    @Override
    public final void onConfirmClick() {

    }
    @Override
    public final void onIKnownClick() {

    }
}
