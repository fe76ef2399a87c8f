/*
 * Starts a recording in PTTDetect3220_5515NewActivity. It raises the app-wide isDetecting and
 * isStartRecording flags, swaps the visible views and writes the start time in 24- or 12-hour
 * form. It then resets pointListCount and startTime, and starts the elapsed-time ticker on
 * mainHandler unless it is already running.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

public final class PttDetect3220NewStartRecordClick implements DialogInterface.OnClickListener {
    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewStartRecordClick(PTTDetect3220_5515NewActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ZalteViaApplication.isDetecting = true;
        activity.mRelayout.setVisibility(View.GONE);
        activity.mSrollEndView.setVisibility(View.VISIBLE);
        activity.mImgRecord.setVisibility(View.GONE);
        ZalteViaApplication.isStartRecording = true;
        final PTTDetect3220_5515NewActivity current = activity;
        // is24Hour chooses between getSystemTime and getSystemTime12. Either way the label reads
        // mStartTimeStr, a colon, then the time.
        if (current.is24Hour) {
            TextView timeView = current.mRecordTimeTv;
            StringBuilder builder = new StringBuilder();
            builder.append(activity.mStartTimeStr);
            builder.append(":");
            timeView.setText(builder.append(DateUtil.getSystemTime()).toString());
        } else {
            TextView timeView = current.mRecordTimeTv;
            StringBuilder builder = new StringBuilder();
            builder.append(activity.mStartTimeStr);
            builder.append(":");
            timeView.setText(builder.append(DateUtil.getSystemTime12()).toString());
        }

        PTTDetect3220_5515NewActivity target = activity;
        // The scroll-end dialog compares this count against 0 to pick its no-data branch.
        target.pointListCount = 0;
        target.startTime = new TimeBean();
        activity.startTime.setCurrentTime();
        target = activity;
        // isTiming keeps timerTask from being posted again while timing is active. Only the first
        // start resets timeCount and takes startElapsedTime from elapsedRealtime, a clock that
        // keeps counting through deep sleep.
        if (!target.isTiming) {
            ZalteViaApplication.timeCount = 0;
            target.isTiming = true;
            target.startElapsedTime = SystemClock.elapsedRealtime();
            target.mainHandler.post(target.timerTask);
        }
    }
}
