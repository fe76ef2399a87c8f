/*
 * Passes the size of the file that a DialFileDownloadSubscriber has just written to its activity's
 * onDialFileDownloaded, and is posted to the UI thread after the copy.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class DownloadSizeRunnable implements Runnable {
    public final DialFileDownloadSubscriber subscriber;

    public DownloadSizeRunnable(DialFileDownloadSubscriber dialFileDownloadSubscriber) {
        this.subscriber = dialFileDownloadSubscriber;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DialFileDownloadSubscriber dialFileDownloadSubscriber = this.subscriber;
        ServerHistoryDialActivity serverHistoryDialActivity = dialFileDownloadSubscriber.activity;
        // File.length reads the size currently on disk, so it reflects what the copy wrote, or 0
        // if the file does not exist.
        long length = dialFileDownloadSubscriber.downloadFile.length();
        int flag = ServerHistoryDialActivity.DEFAULT_FLAG;
        serverHistoryDialActivity.onDialFileDownloaded(length);
    }
}
