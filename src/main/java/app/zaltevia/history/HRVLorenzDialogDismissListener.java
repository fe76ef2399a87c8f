package app.zaltevia.history;

import android.view.View;

import androidx.appcompat.app.c_2;

import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;

public final class HRVLorenzDialogDismissListener implements View.OnClickListener {

	public final HRVLorenzHeatViewHistoryActivity activity;
	public final c_2 dialog;

	public HRVLorenzDialogDismissListener(HRVLorenzHeatViewHistoryActivity activity, c_2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Dismiss and clear isDialogShowing together so the activity's flag matches the dialog
		// state.
		dialog.dismiss();
		activity.isDialogShowing = false;
	}
}
