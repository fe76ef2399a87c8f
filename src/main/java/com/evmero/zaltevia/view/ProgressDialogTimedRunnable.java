/*
 * Bundles a target, a text or runnable and a millisecond value so one timed operation can run
 * later. Actions 0 to 2 call a CustomProgressDialog show variant with the millis, the dialog and
 * the title; any other action runs polling on a PollingUtil with a Runnable. The four-argument
 * constructor accepts any action with untyped fields.
 */
package com.evmero.zaltevia.view;

import com.evmero.zaltevia.util.PollingUtil;

public final class ProgressDialogTimedRunnable implements Runnable {

    public final int action;
    public final Object dialog;
    public final long delayMillis;

    public final Object text;

    public ProgressDialogTimedRunnable(long timeoutMillis, CustomProgressDialog dialog, String title) {
        // This constructor always selects the second dialog action.
        this.action = 1;

        this.dialog = dialog;
        this.delayMillis = timeoutMillis;
        this.text = title;
    }

    @Override
    public final void run() {
        // The fields are typed as Object, so each case casts them; a CustomProgressDialog paired
        // with action 3 or above fails with ClassCastException.
        switch (action) {
            case 0:
                CustomProgressDialog.invokeShowWithDelay(this.delayMillis, (CustomProgressDialog) this.dialog, (String) this.text);
                break;
            case 1:
                CustomProgressDialog.invokeShowNoTipsWithDismissAndTips(this.delayMillis, (CustomProgressDialog) this.dialog, (String) this.text);
                break;
            case 2:
                CustomProgressDialog.invokeShowWithDismiss(this.delayMillis, (CustomProgressDialog) this.dialog, (String) this.text);
                break;
            default:
                PollingUtil.runPolling((PollingUtil) this.dialog, (Runnable) this.text, this.delayMillis);
                break;
        }
    }

    public ProgressDialogTimedRunnable(Object dialog, Object text, long delayMillis, int action) {
        this.action = action;
        this.dialog = dialog;
        this.text = text;
        this.delayMillis = delayMillis;
    }
}
