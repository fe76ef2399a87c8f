/*
 * On each timer tick, moves buffered filtered PTT samples from the front of the activity's queue
 * into the real-time ECG view on the UI thread. Nothing is drawn on ticks when the buffer is too
 * short.
 */
package com.evmero.zaltevia.activity.connected.detect;

import java.util.LinkedList;
import java.util.TimerTask;

public final class PttDrawTimerTask extends TimerTask {
    public final PTTDetectActivity activity;

    public PttDrawTimerTask(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinkedList<Integer> ecgQueue = activity.filteredSamples;
                int[] dataList = null;
                // Draw only once enough points are buffered ahead of the current frame
                if (ecgQueue.size() >= 250 + activity.displayStep) {
                    dataList = new int[activity.displayStep];
                    for (int i = 0; i < 25; i++) {
                        // Polling removes samples from the front of the queue, so each point is
                        // drawn at most once.
                        dataList[i] = ecgQueue.pollFirst();
                    }
                }
                if (dataList == null || dataList.length == 0) {
                    return;
                }
                activity.mEcgRealView.changeData(dataList, activity.displayStep);
            }
        });
    }
}
