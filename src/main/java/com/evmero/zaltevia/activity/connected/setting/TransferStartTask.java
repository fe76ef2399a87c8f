/*
 * Starts the dial file transfer on the UI thread after the download, unless the activity has
 * stopped.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class TransferStartTask implements Runnable {
    public final JLDialDownloadSubscriber subscriber;

    public TransferStartTask(JLDialDownloadSubscriber jLDialDownloadSubscriber) {
        this.subscriber = jLDialDownloadSubscriber;
    }

    public final void run() {
        // The stopped check keeps a finished download from starting a transfer on an activity that
        // is no longer active.
        if (!this.subscriber.activity.isStopped) {
            this.subscriber.activity.dialTransferDialog.setTransferBtnEnable(true);
            // The 15-second timeout is armed before the transfer starts, so it also covers a
            // transfer that never begins.
            this.subscriber.activity.startTimeout(15000, "读取电量/启动传输");
            this.subscriber.activity.startTransfer();
        }
    }
}
