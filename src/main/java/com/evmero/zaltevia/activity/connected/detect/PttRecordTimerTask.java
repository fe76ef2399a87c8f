package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.modle.TimeBean;

import java.util.TimerTask;

/** One-second tick of a PTTDetectActivity recording; the label is set on the UI thread. */
public final class PttRecordTimerTask extends TimerTask {
    public final PTTDetectActivity activity;

    public PttRecordTimerTask(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PTTDetectActivity.detectSeconds++;
        activity.runOnUiThread(() -> activity.mTimeCounterTv.setText(activity.mStrRecordTime + ":"
                + TimeBean.getSportModelTime(PTTDetectActivity.detectSeconds)));
    }
}
