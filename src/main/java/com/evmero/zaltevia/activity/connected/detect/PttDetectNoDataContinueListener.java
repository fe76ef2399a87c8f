/*
 * Continue button of the PTT dialog shown when no data was recorded. Like the data variant, it
 * only resets the activity's scroll-end view.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttDetectNoDataContinueListener implements DialogInterface.OnClickListener {
    public final PTTDetectNewActivity activity;

    public PttDetectNoDataContinueListener(PTTDetectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.mSrollEndView.reset();
    }
}
