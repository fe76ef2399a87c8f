/*
 * Summarises a map of slot keys to pressure readings for the pressure history screen. For each
 * slot it keeps readings strictly between 0 and 100 and adds an average point to the activity's
 * detail items. It writes the slot's max and min into the task's arrays. It stores the valid
 * readings as that slot's group unless the slot lies in the future today or has no valid reading.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.PressureHistoryActivity;
import com.evmero.zaltevia.activity.history.PressureGroupSubscriber;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.view.PressureView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public final class PressureGroupAggregator implements Action1 {
    public final PressureGroupSubscriber pressureTask;

    public PressureGroupAggregator(PressureGroupSubscriber historyTask) {
        this.pressureTask = historyTask;
    }

    @Override
    public final void call(Object o) {
        final Map map = (Map) o;
        Iterator iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            Collection<PressureBean> group = (Collection<PressureBean>) map.get(key);
            List<PressureBean> validList = new ArrayList<>();
            // Seeds are 100 for min and 0 for max, so a slot with no valid reading records max 0
            // and min 100.
            int min = 100;
            int sum = 0;
            int max = 0;
            Iterator elements = group.iterator();
            int itemCount = 0;
            while (elements.hasNext()) {
                PressureBean bean = (PressureBean) elements.next();
                int pressure = bean.pressure;
                if (pressure > 0 && pressure < 100) {
                    sum += pressure;
                    ++itemCount;
                    max = Math.max(pressure, max);
                    min = Math.min(pressure, min);
                    validList.add(bean);
                }
            }
            final PressureGroupSubscriber task = this.pressureTask;
            if (itemCount > 0) {
                // The average is truncated, e.g. readings 40 and 41 give 40; the last flag marks a
                // point built from a single reading.
                final int avg = (int) ((double) sum / itemCount);
                task.activity.detailItems.add(new PressureView.PressureViewData(((Integer) key).intValue(), avg, true, itemCount == 1));
            }

            final int time = ((Integer) key).intValue();
            // Written for every slot key, including future and empty slots, so both arrays need an
            // index for each key.
            task.maxArr[time] = max;
            task.minArr[time] = min;

            int DEFAULT_VALUE = PressureHistoryActivity.DEFAULT_VALUE;

            //当日的数据，不要显示未来的数据
            PressureHistoryActivity activity = task.activity;
            final int beginning = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            // Same future check as elsewhere: with the clock at 850 minutes, slot 29 (start 870)
            // is skipped today.
            if (activity.currentDate.equals(DateUtil.getToday()) && time * 30 > beginning) {
                continue;
            }

            if ((validList.isEmpty())) continue;

            // Uses set, not add, so pressureGroups must already hold an entry at index time or set
            // throws.
            activity.pressureGroups.set(time, validList);
        }
    }
}
