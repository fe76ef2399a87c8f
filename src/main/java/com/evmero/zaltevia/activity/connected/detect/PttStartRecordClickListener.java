/*
 * Runs when the start dialog is confirmed. The view swap, the app-wide flags and startTime are set
 * on every confirm. The timer block runs only when timerRunning is false, so a second confirm
 * restamps the start time but keeps the count.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

/**
 * Confirm-start of the old 3220 recording: shows the record view, stamps the start time and starts
 * the elapsed-time loop once.
 */
public final class PttStartRecordClickListener implements DialogInterface.OnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public PttStartRecordClickListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZalteViaApplication.isDetecting = true;
        activity.mRelayout.setVisibility(View.GONE);
        activity.mSrollEndView.setVisibility(View.VISIBLE);
        activity.mImgRecord.setVisibility(View.GONE);
        ZalteViaApplication.isStartRecording = true;
        // The label shows wall-clock time, while startMillis below comes from monotonic
        // elapsedRealtime.
        activity.mRecordTimeTv.setText(activity.mStartTimeStr + ":" + DateUtil.getSystemTime());
        activity.startTime = new TimeBean();
        activity.startTime.setCurrentTime();
        // Without this guard, a repeat confirm would post timerTask again beside the one already
        // posted.
        if (!activity.timerRunning) {
            ZalteViaApplication.timeCount = 0;
            activity.timerRunning = true;
            // Set before the post so timerTask sees the new base.
            activity.startMillis = SystemClock.elapsedRealtime();
            activity.mainHandler.post(activity.timerTask);
        }
    }
}
