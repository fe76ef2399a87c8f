package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertController;

import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect3220NewClickListener;
import app.callbacks.PttDetect3220NewSaveClickListener;

/**
 * Scroll-end prompt for the 3220 recording. The stop listener and message depend on whether any
 * points were counted.
 */
public final class PttDetect3220NewScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewScrollEndListener(PTTDetect3220_5515NewActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // A zero pointListCount, reset at each recording start, selects the no-data message. In
        // both branches, continuing resets the scroll view.
        if (activity.pointListCount == 0) {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrNoDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect3220NewClickListener(activity));
            builder.d(activity.mStrContinueRecord, new PttDetect3220NewResetClick(activity));
            builder.a().show();
        } else {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect3220NewSaveClickListener(activity));
            builder.d(activity.mStrContinueRecord, new PttDetect3220NewResetClickAlt(activity));
            builder.a().show();
        }
    }
}
