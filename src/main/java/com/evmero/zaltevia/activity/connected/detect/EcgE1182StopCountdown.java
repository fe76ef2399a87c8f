/*
 * Five-second countdown that ends a running ECG test in EcgDetectE_1182_5515Activity unless
 * leadState returns to 0 first. isCountingDown is cleared on either outcome. On timeout it shows a
 * toast, moves the test to a break state and resets the UI.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.TintImgUtils;

public final class EcgE1182StopCountdown extends CountDownTimer {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgE1182StopCountdown(EcgDetectE_1182_5515Activity activity) {
        // 5000 ms in total, checked once every 1000 ms.
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A 0 reading at any tick cancels the countdown, so onFinish never runs.
        if (activity.leadState == 0) {
            cancel();
            activity.isCountingDown = false;
        }
    }

    @Override
    public void onFinish() {
        Toast.makeText(activity.context, activity.mStrLeadFail, Toast.LENGTH_SHORT).show();
        activity.isCountingDown = false;
        // state is set to TESTING_BREAK directly, while updateState receives
        // TESTING_CONNECT_BREAK. The start icon is then tinted with appColor and resetUi runs
        // last.
        activity.state = EcgDetectE_1182_5515Activity.EcgStates.TESTING_BREAK;
        activity.updateState(EcgDetectE_1182_5515Activity.EcgStates.TESTING_CONNECT_BREAK);
        TintImgUtils.Companion.getInstance().tintDetectStart(activity.ivStart, activity.appColor);
        activity.resetUi();

        Logger.t("EcgDetectE_1182_5515Activity").e("停止检测----------------------stopTestingAndSendCmd-initCountDown-onFinish");
    }
}
