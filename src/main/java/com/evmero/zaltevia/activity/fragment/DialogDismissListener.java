/*
 * Dialog button handler that closes the dialog whichever button was pressed.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
