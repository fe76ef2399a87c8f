/*
 * Dialog click listener whose click does nothing, for buttons that need a listener but no action.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public EmptyDialogClickListener() {
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
