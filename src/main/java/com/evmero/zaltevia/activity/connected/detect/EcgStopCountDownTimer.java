/*
 * Gives the ECG lead 5 seconds, checked once per second, to return to state 0 before the test is
 * stopped. Cancelling on a good lead state skips onFinish and its stop steps.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.TintImgUtils;

public final class EcgStopCountDownTimer extends CountDownTimer {
    public final EcgG01DetectActivity activity;

    public EcgStopCountDownTimer(EcgG01DetectActivity activity) {
        super(5000, 1000);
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
        Toast.makeText(activity.context, activity.mStrLeadFail, Toast.LENGTH_SHORT).show();
        // The state field is set to TESTING_BREAK directly, while updateState receives
        // TESTING_CONNECT_BREAK. After that the start button is re-tinted with the app color and
        // the UI is reset.
        activity.state = EcgG01DetectActivity.EcgStates.TESTING_BREAK;
        activity.updateState(EcgG01DetectActivity.EcgStates.TESTING_CONNECT_BREAK);
        TintImgUtils.Companion.getInstance().tintDetectStart(activity.ivStart, activity.appColor);
        activity.resetUi();
        Logger.t("EcgG01DetectActivity").e("停止检测----------------------stopTestingAndSendCmd-initCountDown-onFinish");
    }

}
