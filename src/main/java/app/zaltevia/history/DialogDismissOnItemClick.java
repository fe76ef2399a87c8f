/*
 * Closes the given dialog when any list item is tapped, ignoring which position or id was chosen.
 */
package app.zaltevia.history;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissOnItemClick implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;

    public DialogDismissOnItemClick(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
    }
}
