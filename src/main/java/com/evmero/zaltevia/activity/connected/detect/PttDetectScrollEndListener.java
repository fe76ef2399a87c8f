/*
 * Reacts when the PTT page's scroll-end view reports its end by showing a dialog that cannot be
 * cancelled. The message and the stop action depend on whether filterPointDataList is empty. An
 * empty list gets the no-data message, with stop handled by PttDetectConfirmListener. A non-empty
 * list gets the data message, with stop handled by PttDetectStopListener. In both cases continue
 * resets the scroll-end view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertDialog;

import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetectConfirmListener;
import app.callbacks.PttDetectStopListener;

public final class PttDetectScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetectNewActivity activity;

    public PttDetectScrollEndListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override // com.evmero.zaltevia.view.ScrollEndView.OnScrollEndListener
    public final void onScrollEnd() {
        PTTDetectNewActivity activity = this.activity;
        if (activity.filterPointDataList.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activityContext);
            builder.setTitle(activity.mStrRemind);
            // With setCancelable(false), back and outside taps do not close the dialog, so one of
            // its two buttons must be pressed.
            builder.setCancelable(false);
            builder.setMessage(activity.mStrNoDataRecord);
            // The empty-list stop button uses the confirm listener, while the data dialog below
            // uses the stop listener.
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetectConfirmListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new PttDetectNoDataContinueListener(activity));
            builder.create().show();
            return;
        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(activity.activityContext);
        builder2.setTitle(activity.mStrRemind);
        builder2.setCancelable(false);
        builder2.setMessage(activity.mStrDataRecord);
        builder2.setNegativeButton(activity.mStrStopRecord, new PttDetectStopListener(activity));
        builder2.setPositiveButton(activity.mStrContinueRecord, new PttDetectDataContinueListener(activity));
        builder2.create().show();
    }
}
