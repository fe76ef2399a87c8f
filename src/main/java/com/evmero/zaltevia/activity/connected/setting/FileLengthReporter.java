/*
 * Hands the size of the downloaded watch UI file to the update activity once the download ends.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class FileLengthReporter implements Runnable {
    public final WatchUiDownloadSubscriber subscriber;

    public FileLengthReporter(WatchUiDownloadSubscriber watchUiDownloadSubscriber) {
        this.subscriber = watchUiDownloadSubscriber;
    }

    public final void run() {
        UpdateWatchUiActivity updateWatchUiActivity = this.subscriber.activity;
        // File.length() gives 0 when the file does not exist, so a missing file is reported as
        // length 0.
        long length = this.subscriber.file.length();
        int i = UpdateWatchUiActivity.REQUEST_CODE_UNUSED;
        updateWatchUiActivity.onDownloadComplete(length);
    }
}
