/*
 * Timer task that drains PTTDetect1182_5515Activity's filteredBuffer on the UI thread. It pulls
 * pendingTicks samples at a time from the front and passes them to mEcgRealView.
 */
package com.evmero.zaltevia.activity.connected.detect;

import java.util.LinkedList;
import java.util.TimerTask;

public final class PttDetect1182WaveTask extends TimerTask {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182WaveTask(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                PTTDetect1182_5515Activity current = activity;
                LinkedList<Integer> queue = current.filteredBuffer;
                int[] seg = null;
                // Only draw once enough samples are buffered
                if (queue.size() >= 250 + current.pendingTicks) {
                    seg = new int[current.pendingTicks];

                    for (int i = 0; i < seg.length; ++i) {
                        final PTTDetect1182_5515Activity owner = activity;
                        // pollFirst removes each sample as it is read, so every sample is drawn
                        // once; the size check keeps it from returning null.
                        seg[i] = owner.filteredBuffer.pollFirst();
                    }
                }

                if (seg != null && seg.length != 0) {
                    final PTTDetect1182_5515Activity target = activity;
                    target.mEcgRealView.changeData(seg, target.pendingTicks);
                }
            }
        };
        activity.runOnUiThread(runnable);
    }
}
