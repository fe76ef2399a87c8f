/*
 * Closes the given AlertDialog when any item of an AdapterView is clicked, whatever its position
 * or id.
 */
package bloodoxygen;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

public final class DismissItemListener
        implements AdapterView.OnItemClickListener {

    /**
     * 单击任一条目时关闭对话框
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
    }

    public DismissItemListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Set once by the constructor; this is the dialog dismissed on every click.
     */
    public final AlertDialog dialog;
}
