/*
 * Dialog button handler whose click does nothing beyond what the dialog itself does.
 */
package app.account.listener;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }
}
