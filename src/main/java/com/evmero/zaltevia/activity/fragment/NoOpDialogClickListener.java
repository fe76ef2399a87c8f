/*
 * An empty click handler for dialog buttons that only need to close the dialog, which AlertDialog
 * does on its own after a button click.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
