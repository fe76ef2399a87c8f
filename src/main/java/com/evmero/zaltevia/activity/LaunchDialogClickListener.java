/*
 * On click, closes the launch screen's permission-deny window and continues the app start flow.
 */
package com.evmero.zaltevia.activity;

import android.view.View;

public final class LaunchDialogClickListener implements android.view.View.OnClickListener {
    public final LaunchActivity launchActivity;

    public LaunchDialogClickListener(LaunchActivity launchActivity) {
        this.launchActivity = launchActivity;
    }

    @Override
    public void onClick(View v) {
        // permissionDenyWindow must be set; if it is null this throws before startAppFlow runs.
        this.launchActivity.permissionDenyWindow.dismiss();
        this.launchActivity.startAppFlow();
    }
}
