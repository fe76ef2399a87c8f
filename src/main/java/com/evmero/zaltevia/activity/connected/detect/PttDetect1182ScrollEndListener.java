package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertController;

import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect1182ClickListener;
import app.callbacks.PttDetect1182StopClickListener;

/**
 * Runs when the record view scrolls to its end and asks whether to stop or continue.
 */
public final class PttDetect1182ScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182ScrollEndListener(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // Empty filterPoints selects the no-data message and its own stop listener. With points
        // present, a different stop listener is used. In both branches, continuing resets the
        // scroll view.
        if (activity.filterPoints.isEmpty()) {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrNoDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect1182ClickListener(activity));
            builder.d(activity.mStrContinueRecord, new PttDetect1182ResetClick(activity));
            builder.a().show();
        } else {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect1182StopClickListener(activity));
            builder.d(activity.mStrContinueRecord, new PttDetect1182ResetClickAlt(activity));
            builder.a().show();
        }
    }
}
