/*
 * Dismisses the HRV history dialog on click and clears the activity's dialogShowing flag, so the
 * flag stays in step with whether the dialog is open.
 */
package app.zaltevia.history;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;

public final class HRVHistoryDialogDismissListener implements View.OnClickListener {

	public final HRVHistoryNewActivity activity;
	public final AlertDialog dialog;

	public HRVHistoryDialogDismissListener(HRVHistoryNewActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.dialogShowing = false;
	}
}
