/*
 * Gives EcgDetectE_1182_5515Activity two seconds for leadState to read 0, checking every 100 ms. A
 * 0 reading cancels the timer quietly; otherwise the mLeadFail toast appears when time runs out.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

public final class EcgE1182LeadCheckTimer extends CountDownTimer {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgE1182LeadCheckTimer(EcgDetectE_1182_5515Activity activity) {
        // 2000 ms in total with a tick every 100 ms gives about 20 checks.
        super(2000L, 100L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.leadState == 0) {
            cancel();
        }
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity.context, activity.mLeadFail, Toast.LENGTH_SHORT).show();
    }
}
