/*
 * Positive-button handler of the dialog shown when recorded points exist. It only calls reset() on
 * mSrollEndView and changes nothing else.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

public final class PttDetect1182DataResetClick implements DialogInterface.OnClickListener {
    public final PTTDetect1182_5515Activity activity;

    public PttDetect1182DataResetClick(PTTDetect1182_5515Activity ac) {
        this.activity = ac;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.mSrollEndView.reset();
    }
}
