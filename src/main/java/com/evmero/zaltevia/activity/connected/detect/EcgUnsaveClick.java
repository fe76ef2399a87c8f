/*
 * Marks EcgDetectE_1182_5515Activity's result as not saved and resets the texts of mEcgStateEndTv
 * and mEcgStateEndDelete. EcgSaveClick sets the opposite values.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class EcgUnsaveClick implements DialogInterface.OnClickListener {
    public final EcgDetectE_1182_5515Activity activity;

    public EcgUnsaveClick(EcgDetectE_1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.isSaved = false;
        activity.mEcgStateEndTv.setText(activity.mUnSave);
        activity.mEcgStateEndDelete.setText(activity.mStringSaveData);
    }
}
