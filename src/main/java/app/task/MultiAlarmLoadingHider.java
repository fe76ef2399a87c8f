/*
 * Runnable that shows the multi alarm list's loading dialog without tips; the dialog dismisses
 * itself after 10000 ms.
 */
package app.task;

import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;

public final class MultiAlarmLoadingHider implements Runnable {
    public final MultiTextAlarmListActivity activity;

    public MultiAlarmLoadingHider(MultiTextAlarmListActivity multiTextAlarmListActivity) {
        this.activity = multiTextAlarmListActivity;
    }

    @Override
    public final void run() {
        this.activity.mLoadingDialog.showNoTipsWithDismiss(10000L);
    }
}
