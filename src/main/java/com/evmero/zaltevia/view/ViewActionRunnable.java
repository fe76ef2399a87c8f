/*
 * Lets six CustomProgressDialog show and dismiss steps and one view redraw be posted as plain
 * Runnables, each picked by an integer fixed at construction.
 */
package com.evmero.zaltevia.view;

import android.view.KeyEvent;

// Runs one of several posted actions on a CustomProgressDialog or BloodCompositionView, chosen by action.
public final class ViewActionRunnable implements Runnable {

    public final int action;
    /**
     * The field is typed as KeyEvent.Callback so that both a dialog and a view fit in it; each
     * case casts it back.
     */
    public final KeyEvent.Callback callback;

    public ViewActionRunnable(KeyEvent.Callback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Cases 0 to 5 need a CustomProgressDialog, and any other action needs a
        // BloodCompositionView, or the cast throws ClassCastException when run executes.
        switch (action) {
            case 0:
                CustomProgressDialog.invokeDismissNoTipsWithTips((CustomProgressDialog) this.callback);
                break;
            case 1:
                CustomProgressDialog.invokeDismiss((CustomProgressDialog) this.callback);
                break;
            case 2:
                CustomProgressDialog.invokeDismissNoTips((CustomProgressDialog) this.callback);
                break;
            case 3:
                CustomProgressDialog.invokeShowNoTips((CustomProgressDialog) this.callback);
                break;
            case 4:
                CustomProgressDialog.invokeShowDefault((CustomProgressDialog) this.callback);
                break;
            case 5:
                CustomProgressDialog.invokeDismissWithTips((CustomProgressDialog) this.callback);
                break;
            default:
                ((BloodCompositionView) this.callback).invalidate();
                break;
        }
    }
}
