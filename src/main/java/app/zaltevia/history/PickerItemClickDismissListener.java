/*
 * Closes the picker list dialog whenever any item is tapped. The position, id and clicked view are
 * ignored, so the chosen item is not handled here.
 */
package app.zaltevia.history;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

/** List Dialog选中后关闭 */
public final class PickerItemClickDismissListener implements AdapterView.OnItemClickListener {

	public final AlertDialog dialog;

	public PickerItemClickDismissListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		dialog.dismiss();
	}
}
