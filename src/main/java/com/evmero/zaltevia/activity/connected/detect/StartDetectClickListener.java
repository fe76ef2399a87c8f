/*
 * Dialog button handler that starts a detection recording. It sets the global isDetecting flag,
 * swaps the visible views, marks the activity as recording, shows the start time and stores a
 * TimeBean of the current time. It then creates recordTimer, which runs PttDetectTimerTask at once
 * and every 1000 ms after that.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.Timer;

public final class StartDetectClickListener implements DialogInterface.OnClickListener {
    public final PTTDetectNewActivity activity;

    public StartDetectClickListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ZalteViaApplication.isDetecting = true;
        activity.mRelayout.setVisibility(View.GONE);
        activity.mSrollEndView.setVisibility(View.VISIBLE);
        activity.mImgRecord.setVisibility(View.GONE);
        activity.isRecording = true;
        activity.mRecordTimeTv.setText(activity.mStartTimeStr + ":" + DateUtil.getSystemTime());
        activity.startTime = new TimeBean();
        activity.startTime.setCurrentTime();
        (activity.recordTimer = new Timer()).schedule(new PttDetectTimerTask(activity), 0L, 1000L);
    }
}
