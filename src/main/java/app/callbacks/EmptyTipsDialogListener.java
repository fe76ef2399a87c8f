/*
 * A WarningTipsDialog click listener whose confirm, cancel and I-known callbacks all do nothing,
 * for dialogs that need no response to any button.
 */
package app.callbacks;

import com.evmero.zaltevia.view.WarningTipsDialog;

/**
 * 空实现的 OnTipsDialogClickListener。
 */
public final class EmptyTipsDialogListener implements WarningTipsDialog.OnTipsDialogClickListener {

    @Override
    public final void onConfirmClick() {
    }

    @Override
    public final void onCancelClick() {
    }

    @Override
    public final void onIKnownClick() {
    }
}
