package app.zaltevia.history;

import android.os.Handler;

import com.evmero.zaltevia.activity.history.HRVHistoryActivity;

/**
 * Shows the progress dialog only when the activity is not finishing and the dialog exists and is
 * hidden.
 */
public final class HrvHistoryDialogShowRunnable implements Runnable {
    public final HrvHistoryAnalysisOnSubscribe hrvSubscriber;

    public HrvHistoryDialogShowRunnable(HrvHistoryAnalysisOnSubscribe hrvAnalysisOnSubscribe) {
        this.hrvSubscriber = hrvAnalysisOnSubscribe;
    }

    @Override
    public final void run() {
        final HrvHistoryAnalysisOnSubscribe hrvAnalysisOnSubscribe = this.hrvSubscriber;
        if (!hrvAnalysisOnSubscribe.activity.self.isFinishing()) {
            HRVHistoryActivity activity = hrvAnalysisOnSubscribe.activity;
            if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
                // Dismissal is scheduled one second later on this thread's Handler.
                new Handler().postDelayed(new HrvHistoryRefreshRunnable(activity), 1000);
            }
        }
    }
}
