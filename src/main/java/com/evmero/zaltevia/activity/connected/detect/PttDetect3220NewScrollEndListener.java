/*
 * On scroll end, asks the user of PTTDetect3220_5515NewActivity whether to stop or keep recording.
 * pointListCount decides the message and which stop handler runs. Continuing only resets the
 * scroll view.
 */
package com.evmero.zaltevia.activity.connected.detect;


import com.evmero.zaltevia.view.ScrollEndView;

import app.callbacks.PttDetect3220NewClickListener;
import app.callbacks.PttDetect3220NewSaveClickListener;

public final class PttDetect3220NewScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewScrollEndListener(PTTDetect3220_5515NewActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onScrollEnd() {
        // A count of 0 picks the no-data branch. PttDetect3220NewStartRecordClick zeroes this
        // count whenever a recording starts.
        if (activity.pointListCount == 0) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(activity.mStrRemind);
            // Non-cancelable, so the user must answer with one of the two buttons.
            builder.setCancelable(false);
            builder.setMessage(activity.mStrNoDataRecord);
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect3220NewClickListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new PttDetect3220NewNoDataResetClick(activity));
            builder.create().show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            builder.setTitle(activity.mStrRemind);
            builder.setCancelable(false);
            builder.setMessage(activity.mStrDataRecord);
            // With points present, stopping goes through PttDetect3220NewSaveClickListener instead
            // of PttDetect3220NewClickListener.
            builder.setNegativeButton(activity.mStrStopRecord, new PttDetect3220NewSaveClickListener(activity));
            builder.setPositiveButton(activity.mStrContinueRecord, new PttDetect3220NewDataResetClick(activity));
            builder.create().show();
        }
    }
}
