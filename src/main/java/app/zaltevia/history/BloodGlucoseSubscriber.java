/*
 * Receives grouped blood glucose readings and passes each group, collected into a multimap, to
 * BloodGlucoseGroupAction. On completion it turns the max and min arrays, one entry per half-hour
 * slot, into list rows for the history screen. It trims the activity's bean groups to the row
 * count and reverses both lists so index i still pairs a row with its bean group. It then drops
 * empty rows with their groups and refreshes the adapter.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class BloodGlucoseSubscriber extends Subscriber {
    private static final String TAG = "BloodGlucoseHistoryActivity";
    public final BloodGlucoseHistoryActivity activity;
    public final float[] maxArr;
    public final float[] minArr;

    public BloodGlucoseSubscriber(BloodGlucoseHistoryActivity activity, float[] maxArr, float[] minArr) {
        this.activity = activity;
        this.maxArr = maxArr;
        this.minArr = minArr;
    }

    @Override
    public final void onNext(Object o) {
        GroupedObservable obsa = (GroupedObservable) o;
        Integer key = (Integer) obsa.getKey();
        // The map built from this group is handed to BloodGlucoseGroupAction together with this
        // subscriber.
        obsa.toMultimap(new BloodGlucoseKeyFunc(key)).subscribe(new BloodGlucoseGroupAction(this));

    }

    @Override
    public final void onCompleted() {
        float[] maxArr = this.maxArr;
        Logger.t(TAG).i("maxArr=" + Arrays.toString(maxArr));
        float[] minArr = this.minArr;
        Logger.t(TAG).i("minArr=" + Arrays.toString(minArr));
        BloodGlucoseHistoryActivity activity = this.activity;
        activity.getClass();
        // Current time as minutes since midnight, compared with slot start i2 * 30: at 14:10 it is
        // 850, so today slots up to 28 (start 840) become rows and slot 29 (start 870) onward is
        // skipped.
        final int beginning = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
        for (int i2 = 0; i2 < maxArr.length; ++i2) {
            final float maxValue = maxArr[i2];
            final float minValue = minArr[i2];
            if (activity.selectedDay.equals(DateUtil.getToday()) && i2 * 30 > beginning) {
                continue;
            }
            final BloodGlucoseDataItem groupBean = new BloodGlucoseDataItem(i2 * 30, (i2 + 1) * 30, maxValue, minValue);

            // Inserts at index i2, so glucoseItems must hold at most i2 rows here or add throws;
            // starting from empty this acts as an append, because skipped slots are always the
            // trailing ones.
            activity.glucoseItems.add(i2, groupBean);
        }

        int dataSize = activity.glucoseItems.size();
        int groupSize = activity.beanGroups.size();
        // Later code reads beanGroups.get(i) for every row, so surplus trailing groups, such as
        // those of future slots today, are removed to keep the two lists the same length.
        if (groupSize > dataSize) {
            for (int i2 = groupSize - dataSize; i2 > 0; --i2) {
                activity.beanGroups.removeLast();
            }
        }
        // Both lists are reversed together so row i and bean group i stay matched, now with the
        // latest slot first.
        Collections.reverse(activity.glucoseItems);
        Collections.reverse(activity.beanGroups);
        ArrayList<BloodGlucoseDataItem> filterList = new ArrayList<>(48);
        LinkedList<List<BloodGlucoseBean>> riskList = new LinkedList<List<BloodGlucoseBean>>();
        int i2 = 0;
        while (i2 < activity.glucoseItems.size()) {
            BloodGlucoseDataItem bloodGlucoseDataItem = activity.glucoseItems.get(i2);
            // A row has data when either its max or its min is nonzero; a row with both at zero is
            // dropped along with its bean group.
            if (bloodGlucoseDataItem.getMaxBloodGlucose() != 0 || bloodGlucoseDataItem.getMinBloodGlucose() != 0) {
                filterList.add(bloodGlucoseDataItem);
                Logger.t(TAG).e("===============>血糖风险---组：" + bloodGlucoseDataItem.toString());
                for (BloodGlucoseBean beanGroup : activity.beanGroups.get(i2)) {
                    Logger.t(TAG).e("====================>血糖风险---元：" + beanGroup.toStr());
                }
                Collections.sort(activity.beanGroups.get(i2));
                riskList.add(activity.beanGroups.get(i2));
                // Risk level is the highest riskLevel in the group, starting from 0, so an empty
                // group or only negative levels give 0.
                int i3 = 0;
                for (BloodGlucoseBean beanGroup : activity.beanGroups.get(i2)) {
                    if (beanGroup.riskLevel >= i3) {
                        i3 = beanGroup.riskLevel;
                    }
                }
                bloodGlucoseDataItem.setRiskLevel(i3);
            } else {
                Logger.t(TAG).i("===============>过滤掉改组："+bloodGlucoseDataItem.toString());
            }
            i2 ++;
        }
        // The same list objects are cleared and refilled rather than replaced, so existing
        // references to glucoseItems and beanGroups see the filtered data.
        activity.glucoseItems.clear();
        activity.beanGroups.clear();
        activity.glucoseItems.addAll(filterList);
        activity.beanGroups.addAll(riskList);
        activity.expandAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(Throwable error) {
        // Errors are only logged; the activity's lists and adapter are left as they were.
        Logger.t(TAG).e(error, "blood glucose history grouping failed");

    }
}
