/*
 * Drives ECG playback one frame per timer tick. Each run hops to the UI thread, copies the next
 * refreshCount ECG and power points starting at readPosition, advances readPosition and hands the
 * frame to the real-time view. When the recording is too short, or too few points remain for a
 * whole frame, the frame is empty. Playback is then marked finished and the button icon returns to
 * the start image. readPosition, refreshCount and both lists are activity state, read and written
 * here only on the UI thread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EcgData;

import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EcgDataTimerTask extends TimerTask {
    public final EcgG01DetectActivity activity;

    public EcgDataTimerTask(EcgG01DetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CopyOnWriteArrayList<Integer> ecgDataList = activity.ecgDataList;
                EcgData data;
                // Recordings shorter than MIN_PLAYBACK_SIZE never play; they fall through to the
                // empty-frame path below.
                if (ecgDataList.size() < EcgG01DetectActivity.MIN_PLAYBACK_SIZE) {
                    data = new EcgData(null, null);
                } else {
                    // Take the next frame of recorded points for playback
                    if (ecgDataList.size() < activity.readPosition + activity.refreshCount) {
                        // Only whole frames are played. With refreshCount 5 and 12 points, frames
                        // 0-4 and 5-9 play. Next, 10 plus 5 exceeds 12, so the two leftover points
                        // are dropped and playback stops.
                        data = new EcgData(null, null);
                    } else {
                        int[] ecgData = new int[activity.refreshCount];
                        int[] powerData = new int[activity.refreshCount];
                        for (int i = activity.readPosition; i < activity.readPosition + activity.refreshCount; i++) {
                            ecgData[i - activity.readPosition] = ecgDataList.get(i);
                            // The power list is indexed with the same positions, so it is read in
                            // step with the ECG list.
                            powerData[i - activity.readPosition] = activity.powerDataList.get(i);
                        }
                        activity.readPosition = activity.readPosition + activity.refreshCount;
                        data = new EcgData(ecgData, powerData);
                    }
                }
                int[] ecgData = data.getEcgData();
                int[] powerData = data.getPowerData();
                if (ecgData == null || ecgData.length == 0) {
                    activity.isPlayback = false;
                    activity.mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_start);
                    return;
                }
                activity.mEcgRealView.changeData(ecgData, powerData, activity.refreshCount);
            }
        });
    }
}
