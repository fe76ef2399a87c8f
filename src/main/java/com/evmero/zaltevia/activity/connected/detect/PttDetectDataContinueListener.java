/*
 * Continue button of the PTT dialog shown when recorded data exists. It only calls reset on the
 * activity's scroll-end view and touches no recording state.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttDetectDataContinueListener implements DialogInterface.OnClickListener {
    public final PTTDetectNewActivity activity;

    public PttDetectDataContinueListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.mSrollEndView.reset();
    }
}
