/*
 * Only hands ServerHistoryLoadRunnable to the activity's UI thread, so code on any thread can ask
 * for the history list to be rebuilt.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class ServerHistoryRefreshRunnable implements Runnable {
    public final ServerHistoryDialActivity activity;

    public ServerHistoryRefreshRunnable(ServerHistoryDialActivity serverHistoryDialActivity) {
        this.activity = serverHistoryDialActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        this.activity.runOnUiThread(new ServerHistoryLoadRunnable(this.activity));
    }
}
