/*
 * Rebuilds the activity's timeZoneBeans list from the world clock XML resource and sorts it. It
 * then marks each entry that shares its word with the next entry and returns the same list, which
 * onDo passes to initRecyclerView. The list is cleared and refilled in place, so the activity's
 * field and the returned value are one object.
 */
package app.task;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.WorldClockTimeZoneListActivity;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.util.SortComparator;
import com.evmero.zaltevia.util.TimeZoneBeanXMLParserUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.Collections;
import java.util.List;

public final class WorldClockLoadTask implements ThreadPoolsUtil.SmartCall
{
    public final WorldClockTimeZoneListActivity activity;

    public WorldClockLoadTask(WorldClockTimeZoneListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final Object doBackground() {

        activity.timeZoneBeans.clear();
        activity.timeZoneBeans.addAll(TimeZoneBeanXMLParserUtil.INSTANCE.parseXml2TimeZoneBeanList(activity, R.xml.world_clock_datasource));

        Collections.sort(activity.timeZoneBeans, new SortComparator());
        for (TimeZoneBean zoneBean: activity.timeZoneBeans) {
            Logger.t("WorldClockTimeZoneListActivity").v("-》->:"+zoneBean.toString());
        }

        // The loop stops one short of the end, so the last entry keeps its previous showLine, and
        // an empty or single-entry list is left unmarked.
        for (int i = 0; i < activity.timeZoneBeans.size() - 1; i++) {
            activity.timeZoneBeans.get(i).setShowLine(activity.timeZoneBeans.get(i).getWord().equals
                    (activity.timeZoneBeans.get(i + 1).getWord()));
        }

        Collections.sort(activity.timeZoneBeans, new SortComparator());

        return activity.timeZoneBeans;
    }

    @Override
    public final void onDo(Object result)
    {
        activity.initRecyclerView((List<TimeZoneBean>)result);
    }
}
