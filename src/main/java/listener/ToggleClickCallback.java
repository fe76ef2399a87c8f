/*
 * Callback with a row's position and its new checked state.
 */
package listener;

public interface ToggleClickCallback {
    void onToggleChanged(int position, boolean checked);
}
