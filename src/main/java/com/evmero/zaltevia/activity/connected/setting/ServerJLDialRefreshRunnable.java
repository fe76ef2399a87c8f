/*
 * Only posts ServerJLHistoryLoadRunnable to the activity's UI thread, so a caller on another
 * thread can trigger a rebuild of the history list.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class ServerJLDialRefreshRunnable implements Runnable {
    public final ServerJLHistoryDialActivity activity;

    public ServerJLDialRefreshRunnable(ServerJLHistoryDialActivity serverJLHistoryDialActivity) {
        this.activity = serverJLHistoryDialActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int flag = ServerJLHistoryDialActivity.DEFAULT_FLAG;
        this.activity.runOnUiThread(new ServerJLHistoryLoadRunnable(this.activity));
    }
}
