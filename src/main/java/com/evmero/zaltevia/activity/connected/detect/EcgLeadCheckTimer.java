/*
 * Gives EcgDetectActivity two seconds, checked every 100 ms, for leadState to read 0. A 0 reading
 * cancels quietly; otherwise the mLeadFail toast shows at the end.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

public final class EcgLeadCheckTimer extends CountDownTimer {
    public final EcgDetectActivity activity;

    public EcgLeadCheckTimer(EcgDetectActivity activity) {
        super(2000L, 100L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.leadState == 0) {
            // cancel() keeps onFinish from running, so no toast appears.
            cancel();
        }
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity.context, activity.mLeadFail, Toast.LENGTH_SHORT).show();
    }

}
