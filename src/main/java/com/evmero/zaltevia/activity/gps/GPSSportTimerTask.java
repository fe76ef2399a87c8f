/*
 * On each tick, posts a UiActionRunnable built from the code 6 and this task to the activity's UI
 * thread, instead of doing the work on the Timer thread.
 */
package com.evmero.zaltevia.activity.gps;

import java.util.TimerTask;

import app.scan.UiActionRunnable;

public final class GPSSportTimerTask extends TimerTask {
    public final GPSSportActivity activity;

    public GPSSportTimerTask(GPSSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiActionRunnable runnable = new UiActionRunnable(6, this);
        activity.runOnUiThread(runnable);
    }
}
