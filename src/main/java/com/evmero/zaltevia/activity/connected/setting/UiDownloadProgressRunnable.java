/*
 * Pushes one UI file download snapshot into UpdateJLWatchUiActivity's progress item and then
 * refreshes the whole adapter so the list shows it.
 */
package com.evmero.zaltevia.activity.connected.setting;

/**
 * ui下载进度更新
 */
public final class UiDownloadProgressRunnable implements Runnable {
    public final UpdateJLWatchUiActivity.FileLengthProgressTask task;
    public final long downloaded;
    public final long total;
    
    public UiDownloadProgressRunnable(UpdateJLWatchUiActivity.FileLengthProgressTask task, long j,
                                      long j2) {
        this.task = task;
        this.downloaded = j;
        this.total = j2;
    }
    
    @Override
    public final void run() {
        // The multiply comes before the divide so the integer math keeps precision: 300 of 1200
        // bytes gives 30000 / 1200 = 25.
        int progress = (int) ((this.downloaded * 100) / this.total);
        this.task.getActivity().progressItem.setProgress(progress);
        this.task.getActivity().uiAdapter.notifyDataSetChanged();
    }
}
