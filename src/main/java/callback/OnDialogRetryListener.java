/*
 * Callback invoked when the user asks a dialog to retry.
 */
package callback;

public interface OnDialogRetryListener {
    void onRetry();
}
