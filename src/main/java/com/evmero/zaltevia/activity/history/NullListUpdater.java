/*
 * Runnable, posted by updateData when a day has no records, that resets the activity's list to
 * empty.
 */
package com.evmero.zaltevia.activity.history;

public final class NullListUpdater implements Runnable {
    public final AnalysisHistoryActivity activity;

    public NullListUpdater(AnalysisHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateListNullView();
    }
}
