/*
 * Dialog click listener that performs no action. The case index given to the constructor is stored
 * but never read here.
 */
package com.evmero.zaltevia.activity;

import android.content.DialogInterface;

public final class MainDialogNoopClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;

    public MainDialogNoopClickListener(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every variant does nothing on click.
    }
}
