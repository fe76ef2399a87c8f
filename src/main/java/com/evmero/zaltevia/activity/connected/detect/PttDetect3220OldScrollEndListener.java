/*
 * Scroll-end prompt for PTTDetect3220_5515OldActivity. Whether filterPoints is empty decides the
 * message and the stop handler. Both branches continue with a ScrollResetClickListener.
 */
package com.evmero.zaltevia.activity.connected.detect;


import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect3220OldClickListener;
import app.callbacks.PttDetect3220OldStopClickListener;

public final class PttDetect3220OldScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect3220_5515OldActivity activity;

    public PttDetect3220OldScrollEndListener(PTTDetect3220_5515OldActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // Empty filterPoints uses PttDetect3220OldClickListener for stopping; otherwise
        // PttDetect3220OldStopClickListener handles it.
        if (activity.filterPoints.isEmpty()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(activity.mStrRemind);
            // Non-cancelable, so one of the two buttons must be chosen.
            builder.setCancelable(false);
            builder.setMessage(activity.mStrNoDataRecord);
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect3220OldClickListener(activity));
            // Unlike the other scroll-end listeners, both branches use the same continue class,
            // ScrollResetClickListener.
            builder.setPositiveButton(activity.mStrContinueRecord, new ScrollResetClickListener(activity));
            builder.create().show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(activity.mStrRemind);
            builder.setCancelable(false);
            builder.setMessage(activity.mStrDataRecord);
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect3220OldStopClickListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new ScrollResetClickListener(activity));
            builder.create().show();
        }
    }
}
