package app.zaltevia.history;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.c_2;

/**
 * Any item click dismisses the dialog; position and id are ignored.
 */
public final class DialogDismissOnItemClick implements AdapterView.OnItemClickListener {
    public final c_2 dialog;

    public DialogDismissOnItemClick(c_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        dialog.dismiss();
    }
}
