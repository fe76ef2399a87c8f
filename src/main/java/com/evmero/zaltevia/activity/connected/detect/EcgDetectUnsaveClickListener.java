/*
 * Handles the don't-save choice of the ECG dialog by clearing isSaved and setting the end-state
 * texts back to their unsaved form. This reverses what the save listener sets, and the delete slot
 * is given the save-data label.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class EcgDetectUnsaveClickListener implements DialogInterface.OnClickListener {
    public final EcgDetectActivity activity;

    public EcgDetectUnsaveClickListener(EcgDetectActivity ecgDetectActivity) {
        this.activity = ecgDetectActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EcgDetectActivity ecgDetectActivity = this.activity;
        ecgDetectActivity.isSaved = false;
        ecgDetectActivity.mEcgStateEndTv.setText(ecgDetectActivity.mUnSave);
        ecgDetectActivity.mEcgStateEndDelete.setText(ecgDetectActivity.mStringSaveData);
    }
}
