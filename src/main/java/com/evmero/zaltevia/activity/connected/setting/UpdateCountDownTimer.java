/*
 * Countdown for a watch UI update that ticks every second and writes the remaining time into the
 * update dialog, creating the dialog on first tick if it is missing.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.os.CountDownTimer;

import com.evmero.zaltevia.view.UiupdateDialog;

public final class UpdateCountDownTimer extends CountDownTimer {
    public final UpdateWatchUiActivity activity;

    public UpdateCountDownTimer(UpdateWatchUiActivity updateWatchUiActivity, long j) {
        super(j, 1000);
        this.activity = updateWatchUiActivity;
    }

    public final void onFinish() {
    }

    public final void onTick(long j) {
        int i = (int) (j / 1000);
        // For example, 61000 ms gives 61 seconds, shown as 1 minute and 1 second; seconds are
        // truncated, so 59999 ms shows 59.
        String str = (i / 60) + this.activity.mStrMinute + (i % 60) + this.activity.mStrSecond;
        if (this.activity.uiUpdateDialog == null) {
            this.activity.uiUpdateDialog = new UiupdateDialog(this.activity);
        }
        // The label is the remaining-time text, a colon, then the minutes and seconds.
        this.activity.uiUpdateDialog.setExpectedTimeTv(this.activity.mStrSurplusTime + ":" + str);
    }
}
