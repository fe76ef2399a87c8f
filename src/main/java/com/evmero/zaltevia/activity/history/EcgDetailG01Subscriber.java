/*
 * Receives the G01 filter result for the ECG detail screen from an RxJava stream. onNext parses
 * each "signal$power" or bare-signal string into parallel int arrays. It records the signal
 * strings as JSON, with their count, on ecgResult and saves them. It then passes signals and
 * powers to setWaveData. onError hides the progress bar and logs, and onCompleted only logs.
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
public final class EcgDetailG01Subscriber extends Subscriber {

    public final EcgDetailG01Activity activity;

    public EcgDetailG01Subscriber(EcgDetailG01Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        int gain = EcgDetailG01Activity.gainMmPerMv;
        Logger.t("EcgDetailG01Activity").i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        // Errors are logged and the progress bar is hidden.
        int gain = EcgDetailG01Activity.gainMmPerMv;
        Logger.t("EcgDetailG01Activity").i("onError");
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object tEcgFilter) {
        EcgDetailG01Activity a= this.activity;

        String[] originWithPowerSignals = ((TEcgOrginG) tEcgFilter).getFilterSignals();

        a.progressBar.setVisibility(View.GONE);
        Logger.t("EcgDetailG01Activity").i("originWithPowerSignals="
                + Arrays.toString(originWithPowerSignals));
        // One "$" anywhere in the printed array switches all elements to pair parsing. A null
        // array prints as "null", which leaves this false, and the null check below then skips the
        // work.
        boolean containPower = Arrays.toString(originWithPowerSignals).contains("$");

        if (originWithPowerSignals != null) {
            a.ecgResult.setMaxpower(originWithPowerSignals);
            int[] s = new int[originWithPowerSignals.length];
            int[] power = new int[originWithPowerSignals.length];
            String[] signalsArrs = new String[originWithPowerSignals.length];
            String[] powerArrs = new String[originWithPowerSignals.length];
            for (int i = 0; i < originWithPowerSignals.length; i++) {
                if (containPower) {
                    String[] originPowerSplit = originWithPowerSignals[i].split("\\$");

                    // An element that splits into fewer than two parts keeps 0 in both int arrays
                    // and null in the string arrays. An element such as "300$15" yields the parts
                    // "300" and "15".
                    if (originPowerSplit.length >= 2) {
                        signalsArrs[i] = originPowerSplit[0];
                        powerArrs[i] = originPowerSplit[1];
                        s[i] = BaseUtil.getInterValue(originPowerSplit[0]);
                        power[i] = BaseUtil.getInterValue(originPowerSplit[1]);
                    }
                } else {
                    signalsArrs[i] = originWithPowerSignals[i];
                    // Untagged data gets a constant power of 20 for every sample.
                    powerArrs[i] = 20 + "";
                    s[i] = BaseUtil.getInterValue(originWithPowerSignals[i]);
                    power[i] = 20;
                }
            }
            // Only the signal halves go into the saved JSON. Unsplit entries appear there as null.
            a.ecgResult.setFilterSignals(new Gson().toJson(signalsArrs));
            a.ecgResult.setFilterCount(originWithPowerSignals.length);
            a.ecgResult.save();
            a.setWaveData(s, power);
        }
    }
}
