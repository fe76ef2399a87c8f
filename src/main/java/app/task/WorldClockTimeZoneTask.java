/*
 * Runs steps of the time zone screen chosen by taskId, where each data step hands off to the UI
 * thread by posting a new instance with the next id. Id 0 clears the chose flags, copies and sorts
 * the application's zone list, then posts id 1 to build the recycler view. Id 2 marks the zones
 * that match device clocks and posts id 3. Id 3 and any other id refresh the adapter.
 */
package app.task;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockTimeZoneListActivity;
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.modle.WorldClock;
import com.evmero.zaltevia.util.SortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class WorldClockTimeZoneTask implements Runnable {
    public final int taskId;
    public final WorldClockTimeZoneListActivity activity;

    public WorldClockTimeZoneTask(WorldClockTimeZoneListActivity worldClockTimeZoneListActivity, int i) {
        this.taskId = i;
        this.activity = worldClockTimeZoneListActivity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                WorldClockTimeZoneListActivity worldClockTimeZoneListActivity = this.activity;
                ArrayList allTimeZones = WorldClockTimeZoneListActivity.allTimeZones;
                worldClockTimeZoneListActivity.getClass();
                // Flags are cleared on the bean objects themselves, which timeZoneBeans then
                // shares by reference.
                Iterator<TimeZoneBean> timeZoneIterator = ZalteViaApplication.instance.getTimeZoneDataList().iterator();
                while (timeZoneIterator.hasNext()) {
                    timeZoneIterator.next().setChose(false);
                }
                worldClockTimeZoneListActivity.timeZoneBeans.clear();
                worldClockTimeZoneListActivity.timeZoneBeans.addAll(ZalteViaApplication.instance.getTimeZoneDataList());
                Collections.sort(worldClockTimeZoneListActivity.timeZoneBeans, new SortComparator());
                worldClockTimeZoneListActivity.runOnUiThread(new WorldClockTimeZoneTask(worldClockTimeZoneListActivity, 1));
                return;
            case 1:
                WorldClockTimeZoneListActivity initActivity = this.activity;
                initActivity.initRecyclerView(initActivity.timeZoneBeans);
                return;
            case 2:
                WorldClockTimeZoneListActivity refreshActivity = this.activity;
                ArrayList timeZoneBeans = refreshActivity.timeZoneBeans;
                int matchedCount = 0;
                // Example: device clocks Paris and Tokyo over Berlin, Paris, Tokyo and Zurich give
                // false, true and true; then matchedCount equals 2, so Zurich is set false and the
                // loop stops, leaving any later entries unchanged.
                for (int index = 0; index < timeZoneBeans.size(); index++) {
                    Logger.t("WorldClockTimeZoneListActivity").v("-》->:" + ((TimeZoneBean) timeZoneBeans.get(index)).toString());
                    // With no device clocks, 0 >= 0 holds at once, so only the first entry is
                    // cleared; duplicate clock names keep matchedCount below the size, so every
                    // entry is then scanned.
                    if (matchedCount >= WorldClockHandler.Companion.getInstance().getDeviceWorldClockList().size()) {
                        ((TimeZoneBean) timeZoneBeans.get(index)).setChose(false);
                        break;
                    } else {
                        for (WorldClock worldClock : WorldClockHandler.Companion.getInstance().getDeviceWorldClockList()) {
                            // setChose runs for each clock tried, so an entry with no match ends
                            // false, and a match stops the inner loop at true.
                            boolean equals = worldClock.getTimeZoneName().equals(((TimeZoneBean) timeZoneBeans.get(index)).getCityName());
                            ((TimeZoneBean) timeZoneBeans.get(index)).setChose(equals);
                            if (equals) {
                                matchedCount++;
                                Logger.t("WorldClockTimeZoneListActivity").e("设置为选中的世界时钟：：：" + ((TimeZoneBean) timeZoneBeans.get(index)).toString());
                                break;
                            }
                        }
                    }
                }
                Logger.t("WorldClockTimeZoneListActivity").e("世界时钟：----------------------------------------------------------------");
                Iterator beanIterator = timeZoneBeans.iterator();
                while (beanIterator.hasNext()) {
                    TimeZoneBean timeZoneBean = (TimeZoneBean) beanIterator.next();
                    Logger.t("WorldClockTimeZoneListActivity").e("刷新的世界时钟：：：" + timeZoneBean.toString());
                }
                refreshActivity.runOnUiThread(new WorldClockTimeZoneTask(refreshActivity, 3));
                return;
            default:
                // Reached by the id 3 posted above and by any id other than 0, 1 and 2.
                this.activity.adapter.notifyDataSetChanged();
                return;
        }
    }
}
