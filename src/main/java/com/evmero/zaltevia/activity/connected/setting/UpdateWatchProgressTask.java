/*
 * Turns a progress count and total into a percentage for the update screen's progress bar, then
 * refreshes the screen's adapter.
 */
package com.evmero.zaltevia.activity.connected.setting;

public final class UpdateWatchProgressTask implements Runnable {
    public final UpdateWatchUiActivity.ThemeDownloadListener task;
    public final long progress;
    public final long total;

    public UpdateWatchProgressTask(UpdateWatchUiActivity.ThemeDownloadListener b, long progress, long total) {
        this.task = b;
        this.progress = progress;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Multiplying by 100 before dividing keeps integer precision, e.g. 512 of 2048 gives 51200
        // / 2048 = 25.
        int percent = (int) ((this.progress * 100) / this.total);
        this.task.outer.progressBar.setProgress(percent);
        this.task.outer.adapter.notifyDataSetChanged();
    }
}
