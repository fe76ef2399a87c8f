/*
 * Callback that receives the string values chosen in a pop-up.
 */
package callback;

public interface OnPopClickCallback {
    void onPopClick(String[] values);
}
