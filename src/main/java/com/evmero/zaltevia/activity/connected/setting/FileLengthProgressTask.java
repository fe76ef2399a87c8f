/*
 * Reads the length of the subscriber's downloaded file and reports it to the owning activity's
 * onDialFileDownloaded. File.length() returns 0 if the file does not exist.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class FileLengthProgressTask implements Runnable {
    public final UiFileDownloadSubscriber subscriber;

    public FileLengthProgressTask(UiFileDownloadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        UiFileDownloadSubscriber subscriber = this.subscriber;
        UpdateJLWatchUiActivity a = subscriber.activity;
        long fileSize = subscriber.file.length();
        a.onDialFileDownloaded(fileSize);
    }
}
