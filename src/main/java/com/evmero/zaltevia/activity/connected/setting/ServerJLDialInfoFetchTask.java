/*
 * Asks the JL watch face manager for the watch's dial information and passes a CallbackDispatcher
 * built from code 15 and this task to receive the result.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ble.JLWatchFaceManager;

import app.dispatch3.CallbackDispatcher;

public final class ServerJLDialInfoFetchTask implements Runnable {
    public final ServerJLDialNewActivity activity;

    public ServerJLDialInfoFetchTask(ServerJLDialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        JLWatchFaceManager.getInstance().getWatchDialInfo(new CallbackDispatcher(15, this));
    }
}
