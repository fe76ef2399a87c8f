/*
 * Restarts the text alarm list reload. It clears the activity's collections, interrupts and drops
 * any earlier refresh thread, then starts a new thread that runs ActivityTask id 0, which reloads
 * the alarms from the database under the activity's lock.
 */
package app.task;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;

public final class AlarmListRefresher implements Runnable {
    public final MultiTextAlarmListActivity activity;

    public AlarmListRefresher(MultiTextAlarmListActivity multiTextAlarmListActivity) {
        this.activity = multiTextAlarmListActivity;
    }

    @Override
    public final void run() {
        Logger.t("MultiTextAlarmListActivity").e("更新文字闹钟列表");
        MultiTextAlarmListActivity multiTextAlarmListActivity = this.activity;
        multiTextAlarmListActivity.clearCollections();
        Thread thread = multiTextAlarmListActivity.refreshThread;
        if (thread != null) {
            thread.interrupt();
            multiTextAlarmListActivity.refreshThread = null;
        }
        // Passing this instance lets ActivityTask reach the activity through the activity field.
        multiTextAlarmListActivity.refreshThread = new Thread(new ActivityTask(0, this));
        multiTextAlarmListActivity.refreshThread.start();
    }
}
