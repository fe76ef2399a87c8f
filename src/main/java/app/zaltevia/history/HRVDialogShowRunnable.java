/*
 * Shows the HRV Lorenz loading dialog and schedules its dismissal through HRVRefreshRunnable.
 * Nothing happens when the activity is finishing, the dialog is null or the dialog is already
 * showing.
 */
package app.zaltevia.history;

import android.app.Dialog;
import android.os.Handler;

import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;

/** HRV洛伦兹历史页 - 显示加载Loading */
public final class HRVDialogShowRunnable implements Runnable {

	public final HRVAnalysisOnSubscribe owner;

	public HRVDialogShowRunnable(HRVAnalysisOnSubscribe owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (!owner.activity.selfActivity.isFinishing()) {
			HRVLorenzHeatViewHistoryActivity activity = owner.activity;
			Dialog dialog = activity.loadingDialog;
			if (dialog != null && !dialog.isShowing()) {
				activity.loadingDialog.show();
				// new Handler() binds to the current thread's looper, the UI thread here, and the
				// one-second delay is fixed rather than tied to when the analysis ends.
				new Handler().postDelayed(new HRVRefreshRunnable(
						activity), 1000);
			}
		}
	}
}
