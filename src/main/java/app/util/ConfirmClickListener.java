/*
 * Click handler for a dialog's confirm button: it dismisses the dialog, then calls onConfirm on
 * its DialogCallback, so the callback runs after the dialog is closed.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogUtils.DialogCallback callback;

    public ConfirmClickListener(Dialog dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.callback.onConfirm();
    }
}
