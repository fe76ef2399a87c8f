/*
 * Timer task that feeds the live ECG view. Each run posts work to the UI thread, which copies the
 * next refreshCount ECG and power samples, starting at readPosition, from the activity's buffers.
 * It then advances readPosition and passes both arrays to mEcgRealView.
 */
package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.modle.EcgData;

import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EcgWaveTask extends TimerTask {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgWaveTask(EcgDetectE_1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                EcgDetectE_1182_5515Activity current = activity;
                // ecgDataList and powerDataList are read at the same index, so powerDataList must
                // hold at least as many entries as the range being copied.
                CopyOnWriteArrayList<Integer> values = current.ecgDataList;
                EcgData segment;
                // Take the next block of ECG and power samples once enough are buffered
                if (values.size() < EcgDetectE_1182_5515Activity.MIN_PLAYBACK_SIZE) {
                    segment = new EcgData(null, null);
                } else {
                    int size = values.size();
                    int start = current.readPosition;
                    int count = current.refreshCount;
                    int end = start + count;
                    // Example: readPosition 100 and refreshCount 25 give end 125. The list needs
                    // at least 125 entries; indices 100 to 124 are copied and readPosition becomes
                    // 125. With fewer entries this tick draws nothing and the same block is tried
                    // next time.
                    if (size >= end) {
                        int[] ecg = new int[count];
                        int[] power = new int[count];
                        for (int i = start; i < end; i++) {
                            ecg[i - current.readPosition] = values.get(i).intValue();
                            power[i - current.readPosition] = current.powerDataList.get(i).intValue();
                        }
                        // The cursor moves only after a full block is copied, so no sample is
                        // skipped or drawn twice.
                        current.readPosition = end;
                        segment = new EcgData(ecg, power);
                    } else {
                        segment = new EcgData(null, null);
                    }
                }
                final int[] ecgData = segment.getEcgData();
                final int[] powerData = segment.getPowerData();
                // A block with null arrays skips changeData, leaving the view unchanged this tick.
                if (ecgData != null && ecgData.length != 0) {
                    final EcgDetectE_1182_5515Activity target = activity;
                    target.mEcgRealView.changeData(ecgData, powerData, target.refreshCount);
                }
            }
        };
        // TimerTask runs on the Timer's own thread, so the view work is posted to the main thread.
        activity.runOnUiThread(runnable);
    }
}
