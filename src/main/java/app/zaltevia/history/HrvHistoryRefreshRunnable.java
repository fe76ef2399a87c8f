package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.HRVHistoryActivity;

/**
 * Hides the progress dialog one second after it is shown, unless the activity is finishing.
 */
public final class HrvHistoryRefreshRunnable implements Runnable {
    public final HRVHistoryActivity activity;
    
    public HrvHistoryRefreshRunnable(HRVHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (!activity.self.isFinishing()) {
            activity.dismissProgress();
        }
    }
}
