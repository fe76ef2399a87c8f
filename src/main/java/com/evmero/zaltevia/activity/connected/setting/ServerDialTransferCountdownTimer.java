/*
 * Countdown that ticks once per second for the given duration. Each tick splits the remaining time
 * into minutes and seconds and makes sure the activity has a ServerDialTransferDialog. onFinish
 * does nothing.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.os.CountDownTimer;

import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class ServerDialTransferCountdownTimer extends CountDownTimer {
    public final ServerHistoryDialActivity activity;

    public ServerDialTransferCountdownTimer(ServerHistoryDialActivity serverHistoryDialActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = serverHistoryDialActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // For 125,500 ms left, integer division gives 125 seconds, which is 2 minutes and 5
        // seconds.
        int seconds = (int) (millisUntilFinished / 1000);
        int minutes = seconds / 60;
        ServerHistoryDialActivity serverHistoryDialActivity = this.activity;
        String minuteUnit = serverHistoryDialActivity.mStrMinute;
        int remainingSeconds = seconds % 60;
        String secondUnit = serverHistoryDialActivity.mStrSecond;
        // The dialog is created on the first tick that finds it null, and later ticks reuse it.
        if (serverHistoryDialActivity.transferDialog == null) {
            serverHistoryDialActivity.transferDialog = new ServerDialTransferDialog(serverHistoryDialActivity);
        }
    }
}
