/*
 * Routes clicks on a ServerDialTransferDialog's buttons to its static handlers and passes them the
 * dialog and the clicked view: selector 0 calls onCancelClick and every other value calls
 * onIKnowClick.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class ServerDialTransferClickListener implements View.OnClickListener {
    public final int layoutResId;
    public final ServerDialTransferDialog dialog;

    public ServerDialTransferClickListener(ServerDialTransferDialog dialog, int layoutResId) {
        this.layoutResId = layoutResId;

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is handled separately, so any nonzero selector behaves as the onIKnowClick case.
        switch (layoutResId) {
            case 0:
                ServerDialTransferDialog.onCancelClick(this.dialog, v);
                break;
            default:
                ServerDialTransferDialog.onIKnowClick(this.dialog, v);
                break;
        }
    }
}
