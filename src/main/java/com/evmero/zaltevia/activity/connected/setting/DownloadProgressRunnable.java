/*
 * Turns a downloaded byte count into a whole percentage for the activity's transfer dialog and
 * then redraws the history list.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class DownloadProgressRunnable implements Runnable {
    public final ServerHistoryDialActivity.ServerHistoryDialUpdater owner;
    public final long progress;
    public final long total;

    public DownloadProgressRunnable(ServerHistoryDialActivity.ServerHistoryDialUpdater serverHistoryDialUpdater, long progress, long total) {
        this.owner = serverHistoryDialUpdater;
        this.progress = progress;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // It multiplies before dividing so integer division keeps precision: 512,000 of 2,048,000
        // bytes gives 51,200,000 / 2,048,000 = 25. A total of 0 throws ArithmeticException.
        int percent = (int) ((this.progress * 100) / this.total);
        ServerHistoryDialActivity.ServerHistoryDialUpdater serverHistoryDialUpdater = this.owner;
        serverHistoryDialUpdater.activity.transferDialog.updateDownloadProgress(percent);
        serverHistoryDialUpdater.activity.historyAdapter.notifyDataSetChanged();
    }
}
