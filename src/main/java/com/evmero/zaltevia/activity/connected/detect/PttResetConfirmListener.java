/*
 * Dialog click handler that clears the PTT scrolling record view through its reset method. It does
 * this whichever button was pressed.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttResetConfirmListener implements DialogInterface.OnClickListener {
    public final PTTDetectActivity activity;

    public PttResetConfirmListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mSrollEndView.reset();
    }
}
