/*
 * Positive-button handler used when PTTDetect3220_5515NewActivity has no recorded points. It only
 * calls reset() on mSrollEndView.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttDetect3220NewNoDataResetClick implements DialogInterface.OnClickListener {
    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewNoDataResetClick(PTTDetect3220_5515NewActivity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mSrollEndView.reset();
    }
}
