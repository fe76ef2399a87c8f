/*
 * Gives EcgDetectActivity five seconds, checked once per second, for leadState to return to 0. If
 * it does, the countdown stops and clears isCountingDown. Otherwise the test is moved to a break
 * state and the UI is reset.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.evmero.zaltevia.util.TintImgUtils;

public final class EcgLeadFailCountdown extends CountDownTimer {
    public final EcgDetectActivity activity;

    public EcgLeadFailCountdown(EcgDetectActivity activity) {
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.leadState == 0) {
            cancel();
            activity.isCountingDown = false;
        }
    }

    @Override
    public void onFinish() {
        // Order on timeout: toast, clear the flag, set state, call updateState with
        // TESTING_CONNECT_BREAK, retint the start icon, then resetUi.
        Toast.makeText(activity.context, activity.mStrLeadFail, Toast.LENGTH_SHORT).show();
        activity.isCountingDown = false;
        activity.state = EcgDetectActivity.EcgStates.TESTING_BREAK;
        activity.updateState(EcgDetectActivity.EcgStates.TESTING_CONNECT_BREAK);
        TintImgUtils.Companion.getInstance().tintDetectStart(activity.ivStart, activity.appColor);
        activity.resetUi();
    }
}
