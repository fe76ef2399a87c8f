/*
 * Shows the HRV activity's progress dialog when the activity is not finishing and the dialog
 * exists but is hidden. It then schedules HrvNewRefreshRunnable one second later on a Handler
 * bound to the current thread's looper.
 */
package app.zaltevia.history;

import android.os.Handler;

import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;

public final class HrvNewDialogShowRunnable implements Runnable {
    public final HrvNewAnalysisOnSubscribe task;

    public HrvNewDialogShowRunnable(HrvNewAnalysisOnSubscribe task) {
        this.task = task;
    }

    @Override
    public final void run() {
        final HrvNewAnalysisOnSubscribe task = this.task;
        if (!task.activity.self.isFinishing()) {
            HRVHistoryNewActivity activity = task.activity;
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
                new Handler().postDelayed(new HrvNewRefreshRunnable(activity), 1000);
            }
        }
    }
}
