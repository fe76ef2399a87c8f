/*
 * Callback for an ECG list row's tap or delete request, by position.
 */
package callback;

public interface EcgCallback {
    void OnEcgClick(int position);

    void showDeleteDialog(int position);
}
