/*
 * Applies one download progress report on the UI side, with type choosing which screen's listener
 * the callback is cast to and which widget shows the percentage.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import download.DownloadProgressCallback;

public final class DownloadProgressRunnable2 implements Runnable {
    /**
     * 0 selects the history dial listener and any other value selects the video dial listener, so
     * the callback must be of the matching class or the cast throws ClassCastException.
     */
    public final int type;
    public final DownloadProgressCallback callback;

    public final long current;

    public final long total;

    public DownloadProgressRunnable2(DownloadProgressCallback callback, long current, long total, int i) {
        this.type = i;
        this.callback = callback;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        int progress ;
        long total = this.total;
        long current = this.current;
        DownloadProgressCallback callback = this.callback;
        switch (type) {
            case 0:
                ServerJLHistoryDialActivity.JlDownloadProgressListener listener = (ServerJLHistoryDialActivity.JlDownloadProgressListener) callback;

                // Integer percent: current 2048 of total 8192 gives 204800 / 8192 = 25, and a
                // total of 0 would throw ArithmeticException.
                progress = (int) ((current * 100) / total);

                listener.activity.transferPanel.updateDownloadProgress(progress);
                listener.activity.adapter.notifyDataSetChanged();
                break;

            default:
                ServiceVideoDialActivity.DownloadProgressListener listener1 = (ServiceVideoDialActivity.DownloadProgressListener) callback;


                progress = (int) ((current * 100) / total);

                listener1.activity.downloadDialog.setProgress(progress);

                // isReady is cleared while below 100 and set at exactly 100, so it is true only
                // once the download has reached 100 percent.
                if (progress < 100) {
                    listener1.activity.isReady = false;
                }

                if (progress == 100 && !listener1.activity.isReady) {
                    // 下载完成
                    listener1.activity.isReady = true;
                }
                break;
        }


    }
}
