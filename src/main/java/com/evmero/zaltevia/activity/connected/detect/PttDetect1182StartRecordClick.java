/*
 * Starts a recording in PTTDetect1182_5515Activity. It hides the start layout and record image and
 * shows the scroll view, then sets the static isRecording and app-wide isDetecting flags. It
 * stamps the start time in the label and a TimeBean, and starts a one-second Timer running
 * PttTimerTask.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.Timer;

public final class PttDetect1182StartRecordClick implements DialogInterface.OnClickListener {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182StartRecordClick(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mRelayout.setVisibility(View.GONE);
        activity.mSrollEndView.setVisibility(View.VISIBLE);
        activity.mImgRecord.setVisibility(View.GONE);
        PTTDetect1182_5515Activity.isRecording = true;
        final PTTDetect1182_5515Activity current = activity;
        StringBuilder builder = new StringBuilder();
        builder.append(current.mStartTimeStr);
        builder.append(":");
        // The label reads mStartTimeStr, a colon, then DateUtil.getSystemTime().
        current.mRecordTimeTv.setText(builder.append(DateUtil.getSystemTime()).toString());
        PTTDetect1182_5515Activity target = activity;
        target.startTime = new TimeBean();
        target.startTime.setCurrentTime();
        ZalteViaApplication.isDetecting = true;
        target = activity;
        // Each click creates a new Timer. With delay 0 the first PttTimerTask tick runs at once,
        // then every 1000 ms.
        target.countdownTimer = new Timer();
        target.countdownTimer.schedule(new PttTimerTask(target), 0L, 1000L);
    }
}
