/*
 * Asks the shared watch-face manager for the watch's dial info. The reply goes to a dispatcher
 * built from the number 17 and this task, which gives it access to the activity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ble.JLWatchFaceManager;

import app.dispatch3.CallbackDispatcher;

public final class WatchDialInfoTask implements Runnable {
    public final ServerJLHistoryDialActivity activity;

    public WatchDialInfoTask(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    public final void run() {
        JLWatchFaceManager.getInstance().getWatchDialInfo(new CallbackDispatcher(17, this));
    }
}
