/*
 * Runs one of two UI refresh steps for the world clock list through a ClockTickTask's activity: id
 * 0 recalculates the shown times with updateTimeDisplay, and every other id only tells the list
 * adapter that its data changed.
 */
package app.task;

import com.evmero.zaltevia.activity.connected.alarm.WorldClockListActivity;

public final class WorldClockTimerTask implements Runnable {
    public final int taskId;
    /**
     * Its activity field is the only thing both branches use.
     */
    public final WorldClockListActivity.ClockTickTask task;

    public WorldClockTimerTask(WorldClockListActivity.ClockTickTask clockTickTask, int i) {
        this.taskId = i;
        this.task = clockTickTask;
    }

    @Override
    public final void run() {
        WorldClockListActivity.ClockTickTask clockTickTask = this.task;
        switch (this.taskId) {
            case 0:
                clockTickTask.getClass();
                int i = WorldClockListActivity.INITIAL_FLAG;
                clockTickTask.activity.updateTimeDisplay();
                return;
            default:
                clockTickTask.activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
