/*
 * Click handler for a dialog's cancel button: it dismisses the dialog first, then reports the
 * cancel to the DialogCallback it was built with.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogUtils.DialogCallback callback;

    public CancelClickListener(Dialog dialog, DialogUtils.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        callback.onCancel();
    }
}
