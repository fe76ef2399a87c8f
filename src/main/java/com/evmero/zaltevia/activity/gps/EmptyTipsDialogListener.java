/*
 * Tips-dialog click listener whose acknowledge, confirm and cancel callbacks all do nothing, for
 * showing a dialog without reacting to its buttons.
 */
package com.evmero.zaltevia.activity.gps;

import com.evmero.zaltevia.view.WarningTipsDialog;

public final class EmptyTipsDialogListener implements WarningTipsDialog.OnTipsDialogClickListener {
    @Override
    public final void onIKnownClick() {
    }

    @Override
    public final void onConfirmClick() {
    }

    @Override
    public final void onCancelClick() {
    }
}
