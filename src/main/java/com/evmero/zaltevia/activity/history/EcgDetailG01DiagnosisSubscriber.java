/*
 * Receives the G01 filter result for the diagnosis screen from an RxJava stream and turns it into
 * a saved record and chart input. Each incoming string is either a "signal$power" pair or a bare
 * signal. onNext splits them into parallel int arrays and stores the signal parts as JSON, with
 * the count, on ecgDiagnosisSql. It saves that record, then hands both arrays to setWaveData.
 * onError and onNext hide the progress bar, while onCompleted only logs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.TEcgOrginG;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.Arrays;

import rx.Subscriber;

/**
 * Subscriber
 */
public final class EcgDetailG01DiagnosisSubscriber extends Subscriber {

    public final EcgDetailG01DiagnosisActivity activity;

    public EcgDetailG01DiagnosisSubscriber(EcgDetailG01DiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        int val = EcgDetailG01DiagnosisActivity.gainValue;
        Logger.t("EcgDetailG01DiagnosisActivity").i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        // Errors are logged and the progress bar is hidden.
        int val = EcgDetailG01DiagnosisActivity.gainValue;
        activity.progressBar.setVisibility(View.GONE);
        Logger.t("EcgDetailG01DiagnosisActivity").i("onError");
    }

    @Override
    public final void onNext(Object tEcgFilter) {
        EcgDetailG01DiagnosisActivity a = activity;

        String[] originWithPowerSignals = ((TEcgOrginG) tEcgFilter).getFilterSignals();

        a.progressBar.setVisibility(View.GONE);
        Logger.t("EcgDetailG01DiagnosisActivity").i("originWithPowerSignals=" + Arrays.toString(originWithPowerSignals));
        // The split mode is chosen once for the whole array, by searching its printed form for
        // "$". A single tagged element sends every element through the split branch. For a null
        // array the printed form is "null", so this is false.
        boolean containPower = Arrays.toString(originWithPowerSignals).contains("$");

        if (originWithPowerSignals != null) {
            a.ecgDiagnosisSql.setMaxpower(originWithPowerSignals);
            int[] s = new int[originWithPowerSignals.length];
            int[] power = new int[originWithPowerSignals.length];
            String[] signalsArrs = new String[originWithPowerSignals.length];
            String[] powerArrs = new String[originWithPowerSignals.length];
            for (int i = 0; i < originWithPowerSignals.length; i++) {
                if (containPower) {
                    String[] originPowerSplit = originWithPowerSignals[i].split("\\$");

                    // In split mode, an element with no "$" leaves its slots at 0 and null. For
                    // example, "512$18" splits into "512" and "18" before each part goes through
                    // BaseUtil.getInterValue.
                    if (originPowerSplit.length >= 2) {
                        signalsArrs[i] = originPowerSplit[0];
                        powerArrs[i] = originPowerSplit[1];
                        s[i] = BaseUtil.getInterValue(originPowerSplit[0]);
                        power[i] = BaseUtil.getInterValue(originPowerSplit[1]);
                    }
                } else {
                    signalsArrs[i] = originWithPowerSignals[i];
                    // When no element carries a "$", every sample gets a fixed power of 20.
                    powerArrs[i] = 20 + "";
                    s[i] = BaseUtil.getInterValue(originWithPowerSignals[i]);
                    power[i] = 20;
                }
            }
            // Gson writes the signal strings as a JSON array, and any element that did not split
            // is written as null.
            a.ecgDiagnosisSql.setFilterSignals(new Gson().toJson(signalsArrs));
            a.ecgDiagnosisSql.setFilterCount(originWithPowerSignals.length);
            a.ecgDiagnosisSql.save();

            // The record is saved before the wave is drawn, so it is persisted even if drawing
            // throws.
            a.setWaveData(s, power);
        }
    }
}
