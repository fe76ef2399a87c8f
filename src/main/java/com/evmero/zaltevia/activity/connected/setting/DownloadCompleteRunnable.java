/*
 * UI-thread step run after a dial file is fully written to disk: it re-enables the transfer
 * button, then tells the activity the download finished.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class DownloadCompleteRunnable implements Runnable {

    public final FileDownloadSubscriber subscriber;

    public DownloadCompleteRunnable(FileDownloadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.activity.transferPanel.setTransferBtnEnable(true);
        subscriber.activity.onDialDownloaded();
    }
}
