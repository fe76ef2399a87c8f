/*
 * Posted to the UI thread by StateReceiver when an open request fails because a session is already
 * running on the device. It skips the dialog if the fragment's activity is gone or finishing.
 * Otherwise it shows a non-cancelable reminder whose buttons use FitSportStopClickListener and
 * NoOpDialogListener.
 */
package com.evmero.zaltevia.activity.fragment;

import androidx.appcompat.app.AlertDialog;

public final class ShowRemindDialogTask implements Runnable {
    public final StateReceiver outer;

    public ShowRemindDialogTask(StateReceiver outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.fragment.getActivity() == null || outer.fragment.getActivity().isFinishing()) {
            return;
        }
        FitSportFragment fragment = outer.fragment;
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
        builder.setTitle(fragment.mStrRemaind);
        builder.setMessage(fragment.mStrContent);
        builder.setPositiveButton(fragment.mStrOk, new FitSportStopClickListener(fragment));
        builder.setNegativeButton(fragment.mStrCancel, new NoOpDialogListener());
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
