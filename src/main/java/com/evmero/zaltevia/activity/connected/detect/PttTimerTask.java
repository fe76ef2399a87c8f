/*
 * Timer task that counts recording seconds. Each tick increments the static
 * PTTDetect1182_5515Activity.recordSeconds on the timer thread, then sets mTimeCounterTv on the UI
 * thread to the record-time label followed by the formatted seconds.
 */
package com.evmero.zaltevia.activity.connected.detect;

import com.evmero.zaltevia.modle.TimeBean;

import java.util.TimerTask;

public final class PttTimerTask extends TimerTask {
    public final PTTDetect1182_5515Activity activity;

    public PttTimerTask(PTTDetect1182_5515Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ++PTTDetect1182_5515Activity.recordSeconds;
        Runnable target = new Runnable() {
            @Override
            public final void run() {
                activity.mTimeCounterTv.setText(activity.mStrRecordTime + ":" + TimeBean.getSportModelTime(PTTDetect1182_5515Activity.recordSeconds));
            }
        };
        activity.runOnUiThread(target);
    }
}
