/*
 * Callback invoked when a pop-up's cancel action is tapped.
 */
package callbacks;

public interface OnPopCancelCallback {
    void onPopClickCancel();
}
