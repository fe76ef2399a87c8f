/*
 * Maps a click on a WarningTipsDialog button to one of three static dismiss handlers with no
 * outside callback: 0 goes to onCancelTapDismiss, 1 to onConfirmTapDismiss and any other value to
 * onIKnowTapDismiss.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class WarningTipsClickListener implements View.OnClickListener {

    public final int layoutResId;
    public final WarningTipsDialog dialog;

    public WarningTipsClickListener(WarningTipsDialog dialog, int layoutResId) {
        this.layoutResId = layoutResId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Any selector other than 0 and 1 falls to onIKnowTapDismiss, so no value is rejected.
        switch (layoutResId) {
            case 0:
                WarningTipsDialog.onCancelTapDismiss(this.dialog, v);
                break;
            case 1:
                WarningTipsDialog.onConfirmTapDismiss(this.dialog, v);
                break;
            default:
                WarningTipsDialog.onIKnowTapDismiss(this.dialog, v);
                break;
        }

    }
}
