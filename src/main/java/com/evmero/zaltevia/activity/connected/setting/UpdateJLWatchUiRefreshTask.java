/*
 * Fetches the watch's dial information again through the JL watch face manager, with a
 * CallbackDispatcher built from code 19 and this task. The dial delete listener posts it after a
 * failed deletion.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ble.JLWatchFaceManager;

import app.dispatch3.CallbackDispatcher;

public final class UpdateJLWatchUiRefreshTask implements Runnable {
    public final UpdateJLWatchUiActivity activity;

    public UpdateJLWatchUiRefreshTask(UpdateJLWatchUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JLWatchFaceManager.getInstance().getWatchDialInfo(new CallbackDispatcher(19, this));
    }
}
