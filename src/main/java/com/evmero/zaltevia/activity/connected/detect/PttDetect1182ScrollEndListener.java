/*
 * When mSrollEndView reports its scroll end, asks the user whether to stop or keep recording.
 * Whether filterPoints holds any points decides the message and the stop handler. Both continue
 * buttons only reset the scroll view.
 */
package com.evmero.zaltevia.activity.connected.detect;


import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect1182ClickListener;
import app.callbacks.PttDetect1182StopClickListener;

public final class PttDetect1182ScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182ScrollEndListener(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // Empty filterPoints selects mStrNoDataRecord with PttDetect1182ClickListener for
        // stopping. Otherwise mStrDataRecord is shown with PttDetect1182StopClickListener.
        if (activity.filterPoints.isEmpty()) {
            // The builder's Context is activity.activity, a field of the activity, not the
            // activity object itself.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
            builder.setTitle(activity.mStrRemind);
            // Not cancelable, so back or an outside touch cannot dismiss it; the user must pick
            // one of the two buttons.
            builder.setCancelable(false);
            builder.setMessage(activity.mStrNoDataRecord);
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect1182ClickListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new PttDetect1182NoDataResetClick(activity));
            builder.create().show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity.activity);
            builder.setTitle(activity.mStrRemind);
            builder.setCancelable(false);
            builder.setMessage(activity.mStrDataRecord);
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect1182StopClickListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new PttDetect1182DataResetClick(activity));
            builder.create().show();
        }
    }
}
