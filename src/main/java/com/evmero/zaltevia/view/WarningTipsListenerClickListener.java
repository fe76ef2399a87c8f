/*
 * Does the same three-way button dispatch for a WarningTipsDialog as the variant without a
 * callback, but also hands the stored OnTipsDialogClickListener to each handler: 0 goes to
 * onCancelListenerTap, 1 to onConfirmListenerTap and any other value to onIKnowListenerTap.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class WarningTipsListenerClickListener implements View.OnClickListener {
    public final int layoutResId;
    public final WarningTipsDialog dialog;
    public final WarningTipsDialog.OnTipsDialogClickListener listener;

    public WarningTipsListenerClickListener(WarningTipsDialog dialog, WarningTipsDialog.OnTipsDialogClickListener listener, int layoutResId) {
        this.layoutResId = layoutResId;

        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The listener is stored and passed on as given, so whether a null one is tolerated
        // depends on the handlers.
        switch (layoutResId) {
            case 0:
                WarningTipsDialog.onCancelListenerTap(this.dialog, this.listener, v);
                break;
            case 1:
                WarningTipsDialog.onConfirmListenerTap(this.dialog, this.listener, v);
                break;
            default:
                WarningTipsDialog.onIKnowListenerTap(this.dialog, this.listener, v);
                break;
        }

    }
}
