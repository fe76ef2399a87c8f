package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.c_2;

import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetectConfirmListener;
import app.callbacks.PttDetectStopListener;

/**
 * Called when the scroll-end view is slid to the end. It asks whether to stop the PTT recording.
 */
public final class PttDetectScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetectNewActivity activity;

    public PttDetectScrollEndListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmero.zaltevia.view.ScrollEndView.OnScrollEndListener
    public final void onScrollEnd() {
        PTTDetectNewActivity activity = this.activity;
        // With no filtered points the dialog uses the no-data message and the confirm listener.
        // Otherwise it uses the data message and the stop listener. Both continue choices only
        // reset the scroll view.
        if (activity.filterPointDataList.isEmpty()) {
            c_2.a_2 builder = new c_2.a_2(activity.activityContext);
            builder.a.e = activity.mStrRemind;
            builder.b();
            AlertController.b_2 params = builder.a;
            params.n = false;
            params.g = activity.mStrNoDataRecord;
            builder.c(activity.mStrStopRecord, new PttDetectConfirmListener(activity));
            builder.d(activity.mStrContinueRecord, new PttDetectNoDataContinueListener(activity));
            builder.a().show();
            return;
        }
        c_2.a_2 builder2 = new c_2.a_2(activity.activityContext);
        builder2.a.e = activity.mStrRemind;
        builder2.b();
        AlertController.b_2 params2 = builder2.a;
        params2.n = false;
        params2.g = activity.mStrDataRecord;
        builder2.c(activity.mStrStopRecord, new PttDetectStopListener(activity));
        builder2.d(activity.mStrContinueRecord, new PttDetectDataContinueListener(activity));
        builder2.a().show();
    }
}
