package app.zaltevia.history;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.c_2;

/** List Dialog选中后关闭 */
public final class BloodGlucosePickerDismissListener implements AdapterView.OnItemClickListener {

	public final c_2 dialog;

	public BloodGlucosePickerDismissListener(c_2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// Any item click closes the dialog; the clicked position and id are not used here.
		dialog.dismiss();
	}
}
