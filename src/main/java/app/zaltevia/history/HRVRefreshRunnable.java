/*
 * Ends the HRV Lorenz loading state one second after the dialog appears, skipping dismissLoading
 * once the activity is finishing.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;

/** HRV洛伦兹历史页 - 延迟执行的加载结束处理 */
public final class HRVRefreshRunnable implements Runnable {

	public final HRVLorenzHeatViewHistoryActivity activity;

	public HRVRefreshRunnable(HRVLorenzHeatViewHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.selfActivity.isFinishing()) {
			activity.dismissLoading();
		}
	}
}
