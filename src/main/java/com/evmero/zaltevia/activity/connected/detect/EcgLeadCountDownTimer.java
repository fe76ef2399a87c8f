/*
 * Waits up to 2 seconds, checking every 100 ms, for the lead state to become 0. If it does, the
 * timer cancels itself and onFinish never runs; otherwise the lead-failure toast is shown.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

public final class EcgLeadCountDownTimer extends CountDownTimer {

    public final EcgG01DetectActivity activity;

    public EcgLeadCountDownTimer(EcgG01DetectActivity activity) {
        super(2000, 100);
        this.activity = activity;
    }

    @Override
    public void onTick(long l) {
        if (activity.leadState == 0) {
            cancel();
        }
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity.context, activity.mLeadFail, Toast.LENGTH_SHORT).show();
    }
}
