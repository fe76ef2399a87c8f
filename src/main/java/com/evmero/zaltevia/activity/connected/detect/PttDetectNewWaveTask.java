/*
 * Timer task that takes samples from the front of PTTDetectNewActivity's filteredOutput on the UI
 * thread. It passes a frameRate-sized array to mEcgRealView once more than a 250-sample reserve is
 * queued.
 */
package com.evmero.zaltevia.activity.connected.detect;

import java.util.LinkedList;
import java.util.TimerTask;

public final class PttDetectNewWaveTask extends TimerTask {
    public final PTTDetectNewActivity activity;

    public PttDetectNewWaveTask(PTTDetectNewActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void run() {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                PTTDetectNewActivity current = activity;
                LinkedList<Integer> queue = current.filteredOutput;
                int[] seg = null;
                // Only draw once enough samples are buffered
                if (queue.size() >= 250 + current.frameRate) {
                    seg = new int[current.frameRate];

                    for (int i = 0; i < 25; ++i) {
                        final PTTDetectNewActivity owner = activity;
                        seg[i] = owner.filteredOutput.pollFirst();
                    }
                }

                if (seg != null && seg.length != 0) {
                    final PTTDetectNewActivity target = activity;
                    target.mEcgRealView.changeData(seg, target.frameRate);
                }
            }
        };
        // The timer thread cannot touch views, so the draw is posted to the main thread.
        activity.runOnUiThread(runnable);
    }
}
