/*
 * Turns a click on an SOSContactDialog button into a call to the dialog's static handler, together
 * with the caller's OnSOSContactClickListener: 0 routes to the cancel-and-dismiss handler and any
 * other value to the confirm-and-dismiss handler.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class SOSContactDialogClickListener implements View.OnClickListener {
    public final int layoutResId;
    public final SOSContactDialog dialog;
    public final SOSContactDialog.OnSOSContactClickListener listener;

    public SOSContactDialogClickListener(SOSContactDialog dialog, SOSContactDialog.OnSOSContactClickListener listener, int layoutResId) {
        this.layoutResId = layoutResId;

        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The listener is passed along as stored, including when it is null.
        switch (layoutResId) {
            case 0:
                SOSContactDialog.notifyCancelAndDismiss(this.dialog, this.listener, v);
                break;
            default:
                SOSContactDialog.notifyConfirmAndDismiss(this.dialog, this.listener, v);
                break;
        }
    }
}
