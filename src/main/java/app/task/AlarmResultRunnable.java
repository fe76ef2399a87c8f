/*
 * Carries an alarm-list screen and an outcome code and, when run, turns the code into one UI
 * action. It holds no other state, so each instance acts only on the screen it was built with.
 */
package app.task;

import android.widget.Toast;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmListActivity;

/** Text alarm list steps: 0/1 setting result toast, 2 reload from the database, 4 rebuild the list. */
public final class AlarmResultRunnable implements Runnable {
    public final MultiTextAlarmListActivity activity;
    public final int code;

    public AlarmResultRunnable(MultiTextAlarmListActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0:
                Toast.makeText(activity, R.string.command_setting_success, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Toast.makeText(activity, R.string.command_setting_fail, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // The reload task is run inline on the current thread, not posted.
                new ActivityTask(0, new AlarmListRefresher(activity)).run();
                return;
            // Every code other than 0, 1 and 2, not only 4, ends up refreshing the list.
            default:
                activity.refreshList();
        }
    }
}
