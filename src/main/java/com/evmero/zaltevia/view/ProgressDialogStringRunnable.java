/*
 * Keeps a text and a CustomProgressDialog so a show or text update can run later: action 0 shows
 * the dialog with the text, 1 sets its text and anything else sets its content.
 */
package com.evmero.zaltevia.view;

public final class ProgressDialogStringRunnable implements Runnable {

    public final int action;
    public final CustomProgressDialog dialog;

    public final String text;

    public ProgressDialogStringRunnable(CustomProgressDialog dialog, String text, int action) {
        this.action = action;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void run() {
        // Both fields are passed through as stored, so a null text reaches the dialog handler
        // unchanged.
        switch (action) {
            case 0:
                CustomProgressDialog.invokeShow(this.dialog, this.text);
                break;
            case 1:
                CustomProgressDialog.invokeSetText(this.dialog, this.text);
                break;
            default:
                CustomProgressDialog.invokeSetContent(this.dialog, this.text);
                break;
        }
    }
}
