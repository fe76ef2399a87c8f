package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertController;

import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect3220OldClickListener;
import app.callbacks.PttDetect3220OldStopClickListener;

/**
 * Scroll-end prompt for the old 3220 recording. The stop listener and message depend on whether
 * filterPoints holds data.
 */
public final class PttDetect3220OldScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect3220_5515OldActivity activity;

    public PttDetect3220OldScrollEndListener(PTTDetect3220_5515OldActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // Empty filterPoints gets the no-data message. Each branch pairs its stop listener with a
        // different continue listener.
        if (activity.filterPoints.isEmpty()) {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrNoDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect3220OldClickListener(activity));
            builder.d(activity.mStrContinueRecord, new ScrollResetClickListener(activity));
            builder.a().show();
        } else {
            androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity.activity);
            AlertController.b_2 params = builder.a;
            params.e = activity.mStrRemind;
            builder.b();
            params.n = false;
            params.g = activity.mStrDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetect3220OldStopClickListener(activity));
            builder.d(activity.mStrContinueRecord, new ScrollResetOkListener(activity));
            builder.a().show();
        }
    }
}
