/*
 * Handles the filtered ECG response for the detail screen. onNext hides the progress bar and
 * stores the int signal array on ecgResult as JSON, together with its length. It saves the record,
 * then gives the same array to the activity for drawing. onError hides the bar and logs, and
 * onCompleted only logs.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.httputil.bean.TEcgFilter;

import rx.Subscriber;

/**
 * Subscriber
 */
public final class EcgDetailSubscriber extends Subscriber {

    public final EcgDetailActivity activity;

    public EcgDetailSubscriber(EcgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        int replayPos = EcgDetailActivity.replayPos;
        final Printer logger = Logger.t("EcgDetailActivity");
        logger.i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        // Errors are logged and the progress bar is hidden.
        this.activity.progressBar.setVisibility(View.GONE);
        int replayPos = EcgDetailActivity.replayPos;
        final Printer logger = Logger.t("EcgDetailActivity");
        logger.i("onError");
    }

    @Override
    public final void onNext(Object tEcgFilter) {
        EcgDetailActivity a = this.activity;
        int[] signals = ((TEcgFilter) tEcgFilter).getFilterSignals();

        a.progressBar.setVisibility(View.GONE);
        int replayPos = EcgDetailActivity.replayPos;
        final Printer logger = Logger.t("EcgDetailActivity");
        logger.i("filterSignals=" + signals);
        // A null signal array leaves the record and the chart untouched, though the progress bar
        // has already been hidden.
        if (signals != null) {
            a.ecgResult.setFilterSignals(new Gson().toJson(signals));
            a.ecgResult.setFilterCount(signals.length);
            a.ecgResult.save();
            a.setFilterSignals(signals);
        }

    }

}
