/*
 * Dismisses the HRV activity's progress dialog when the delayed post fires, unless the activity is
 * already finishing.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;

public final class HrvNewRefreshRunnable implements Runnable {
    public final HRVHistoryNewActivity activity;

    public HrvNewRefreshRunnable(HRVHistoryNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.self.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }
}
