/*
 * Positive-button handler of the dialog shown when no points were recorded. Like the data case, it
 * only calls reset() on mSrollEndView.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttDetect1182NoDataResetClick implements DialogInterface.OnClickListener {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182NoDataResetClick(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mSrollEndView.reset();
    }
}
