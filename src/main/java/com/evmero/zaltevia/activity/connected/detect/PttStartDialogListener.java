/*
 * Starts a PTT recording session when the dialog is confirmed. It raises the application-wide
 * detecting flag and swaps the layout to show the scrolling record view. It then shows the start
 * time, stamps startTime with the current time and starts a one-second recording timer.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.Timer;

public final class PttStartDialogListener implements DialogInterface.OnClickListener {
    public final PTTDetectActivity activity;

    public PttStartDialogListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ZalteViaApplication.isDetecting = true;
        activity.mRelayout.setVisibility(View.GONE);
        activity.mSrollEndView.setVisibility(View.VISIBLE);
        activity.mImgRecord.setVisibility(View.GONE);
        activity.isRecording = true;
        activity.mRecordTimeTv.setText(activity.mStartTimeStr + ":" + DateUtil.getSystemTime());
        activity.startTime = new TimeBean();
        activity.startTime.setCurrentTime();
        // A new Timer replaces whatever recordTimer held. PttRecordTimerTask runs at once and then
        // every 1000 ms on the Timer's own background thread, not the UI thread.
        activity.recordTimer = new Timer();
        activity.recordTimer.schedule(new PttRecordTimerTask(activity), 0, 1000);
    }
}
