/*
 * Dismisses the HRV Lorenz dialog on click and clears the activity's isDialogShowing flag, so the
 * flag stays in step with whether the dialog is open.
 */
package app.zaltevia.history;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;

public final class HRVLorenzDialogDismissListener implements View.OnClickListener {

	public final HRVLorenzHeatViewHistoryActivity activity;
	public final AlertDialog dialog;

	public HRVLorenzDialogDismissListener(HRVLorenzHeatViewHistoryActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		activity.isDialogShowing = false;
	}
}
