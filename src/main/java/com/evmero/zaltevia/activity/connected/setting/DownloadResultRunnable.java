/*
 * Runs on the UI thread after the dial download has been written and picks the next step. It
 * starts the dial transfer only if the write succeeded and left a non-empty file, and otherwise
 * reports the failure with the file length.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class DownloadResultRunnable implements Runnable {
    public final ServerDialDownloadSubscriber getDialDownloadSubscriber;
    public final boolean writeSuccess;
    public final long fileLength;

    public DownloadResultRunnable(ServerDialDownloadSubscriber serverDialDownloadSubscriber, boolean z, long j) {
        this.getDialDownloadSubscriber = serverDialDownloadSubscriber;
        this.writeSuccess = z;
        this.fileLength = j;
    }

    public final void run() {
        // Both conditions are needed: a body of zero bytes still writes successfully but gives
        // fileLength 0, so it takes the failure branch.
        if (this.writeSuccess && this.fileLength > 0) {
            ServerDialNewActivity.startDialTransfer(this.getDialDownloadSubscriber.getDialNewActivity);
        } else {
            this.getDialDownloadSubscriber.getDialNewActivity.onTransferFailed("表盘文件写入失败或文件为空，fileLength = " + this.fileLength);
        }
    }
}
