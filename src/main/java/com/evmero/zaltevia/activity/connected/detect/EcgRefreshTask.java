/*
 * Timer task that, on each tick, switches to the activity's UI thread and passes the next
 * refreshCount ECG samples from ecgDataList, starting at readPosition, to mEcgRealView, then moves
 * readPosition past them.
 */
package com.evmero.zaltevia.activity.connected.detect;

import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EcgRefreshTask extends TimerTask {
    public final EcgDetectActivity activity;

    public EcgRefreshTask(EcgDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Runnable target = new Runnable() {
            @Override
            public final void run() {
                CopyOnWriteArrayList<Integer> ecgDataList = activity.ecgDataList;
                int listSize = ecgDataList.size();
                int start = activity.readPosition;
                int count = activity.refreshCount;
                int end = start + count;
                int[] data = null;
                // Only a full block is drawn. With readPosition 100 and refreshCount 20, a list of
                // 115 draws nothing and readPosition stays 100; a list of 120 copies indexes 100
                // to 119 and readPosition becomes 120.
                if (listSize >= end) {
                    data = new int[count];

                    for (int i = start; i < end; i++) {
                        data[i - activity.readPosition] = ecgDataList.get(i);
                    }
                    activity.readPosition = end;
                }
                if (data != null && data.length != 0) {
                    activity.mEcgRealView.changeData(data, activity.refreshCount);
                }

            }
        };
        activity.runOnUiThread(target);
    }
}
