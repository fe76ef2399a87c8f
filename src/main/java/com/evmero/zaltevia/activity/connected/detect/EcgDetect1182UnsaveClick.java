/*
 * Dialog button handler that marks the current ECG result of EcgDetect_1182_5515_Activity as not
 * saved and switches its two end-state labels to the unsaved texts.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class EcgDetect1182UnsaveClick implements DialogInterface.OnClickListener {
    public final EcgDetect_1182_5515_Activity activity;

    public EcgDetect1182UnsaveClick(EcgDetect_1182_5515_Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // isSaved is cleared before the labels change, so both agree on the unsaved state.
        activity.isSaved = false;
        activity.mEcgStateEndTv.setText(activity.mUnSave);
        activity.mEcgStateEndDelete.setText(activity.mStringSaveData);
    }
}
