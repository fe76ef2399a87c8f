/*
 * When the stop slider reaches its end, a dialog opens that cannot be dismissed without choosing
 * stop or continue. Whether filterPointDataList is empty picks both the message and the listener
 * behind each button.
 */
package com.evmero.zaltevia.activity.connected.detect;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.PttDetectClickListener;
import app.callbacks.PttDetectStopClickListener;

import com.evmero.zaltevia.view.ScrollEndView;

/**
 * Slide-to-stop of a PTTDetectActivity recording: asks to stop (saving only if a segment was kept)
 * or to continue.
 */
public final class PttScrollEndListener implements ScrollEndView.OnScrollEndListener {
    public final PTTDetectActivity activity;

    public PttScrollEndListener(PTTDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        // Read once, so the message and both buttons agree even if points arrive while the dialog
        // is open.
        boolean empty = activity.filterPointDataList.isEmpty();
        // setCancelable(false) keeps back and outside taps from closing the dialog without a
        // choice.
        new AlertDialog.Builder(activity).setTitle(activity.mStrRemind).setCancelable(false)
                .setMessage(empty ? activity.mStrNoDataRecord : activity.mStrDataRecord)
                .setNegativeButton(activity.mStrStopRecord, empty ? new PttDetectClickListener(activity) : new PttDetectStopClickListener(activity))
                .setPositiveButton(activity.mStrContinueRecord, empty ? new PttResetDialogListener(activity) : new PttResetConfirmListener(activity))
                .show();
    }
}
