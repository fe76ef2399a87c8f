/*
 * Counts PTT recording time. Each timer tick increments the static elapsedSeconds counter on the
 * timer's thread. It then posts a runnable that writes the record-time label, a colon and the
 * formatted time into mTimeCounterTv on the UI thread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.modle.TimeBean;

import java.util.TimerTask;

public final class PttDetectTimerTask extends TimerTask {
    public final PTTDetectNewActivity activity;

    public PttDetectTimerTask(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // The counter is static, so it outlives this task and the activity instance until
        // something else resets it.
        PTTDetectNewActivity.elapsedSeconds++;
        this.activity.runOnUiThread(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                PTTDetectNewActivity activity = PttDetectTimerTask.this.activity;
                // The counter is read when the posted runnable runs, not when it was posted, so
                // the label shows the latest count.
                activity.mTimeCounterTv.setText(activity.mStrRecordTime + ":" + TimeBean.getSportModelTime(PTTDetectNewActivity.elapsedSeconds));
            }
        });
    }
}
