/*
 * Countdown timer for a dial transfer that ticks once a second and creates the transfer dialog on
 * first tick if it does not exist yet.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.os.CountDownTimer;

import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerDialCountDownTimer extends CountDownTimer {
    public final ServerDialNewActivity getDialNewActivity;

    public ServerDialCountDownTimer(ServerDialNewActivity serverDialNewActivity, long j) {
        super(j, 1000);
        this.getDialNewActivity = serverDialNewActivity;
    }

    public final void onFinish() {
    }

    public final void onTick(long j) {
        // Milliseconds are cut to whole seconds: 125000 ms gives 125, which splits into 2 minutes
        // and 5 seconds; 59999 ms gives 59.
        int i = (int) (j / 1000);
        String str = (i / 60) + this.getDialNewActivity.mStrMinute + (i % 60) + this.getDialNewActivity.mStrSecond;
        // The dialog is created lazily and only when missing, so a dialog that already exists is
        // kept.
        if (this.getDialNewActivity.transferDialog == null) {
            this.getDialNewActivity.transferDialog = new ServerDialTransferDialog(this.getDialNewActivity);
        }
    }
}
