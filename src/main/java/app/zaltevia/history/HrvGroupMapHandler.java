/*
 * Handles one half-hour group of HRV readings, delivered as a map from slot key to readings. For
 * each key it takes the largest and smallest readings that pass isValidScore and writes them into
 * the stats subscriber's maxArr and minArr at that key. It also drops readings whose HM value
 * repeats. For a slot on another day, or one that has already begun today, it hands the remaining
 * readings to an HRVGroupSubscriber and stores the resulting list in the activity's childList at
 * the key's index.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 此处按5变量进行的分组
 */
public final class HrvGroupMapHandler implements Action1 {

    /**
     * Owns the extreme arrays and the activity that this handler writes into.
     */
    public final HrvStatsSubscriber statsSubscriber;

    public HrvGroupMapHandler(HrvStatsSubscriber statsSubscriber) {
        this.statsSubscriber = statsSubscriber;
    }

    //根据key值，按照5（间隔时间）分组
    @Override
    public final void call(Object temptureBeanCollectionMap) {
        // The key is a half-hour slot index, and it also indexes maxArr, minArr and childList.
        Map<Integer, Collection<HRVBean>> map = (Map<Integer, Collection<HRVBean>>) temptureBeanCollectionMap;

        for (Integer integer : map.keySet()) {
            Collection<HRVBean> temptureBeanCollection = map.get(integer);

            Logger.t("HRVHistoryNewActivity").i("TemptureHistoryActivity call:"
                    + integer + ",temptureBeanCollection size=" + temptureBeanCollection.size());
            Logger.t("HRVHistoryNewActivity").e("============ key=>:" + integer);

            //计算组内最大最小
            final List<HRVBean> childList = new ArrayList<>();
            // Starting at 1 and 210 lets the code tell "no valid reading" apart. If no reading
            // passes isValidScore, both values stay unchanged, and that exact pair is turned into
            // 255 below.
            int maxHrvInGroup = 1; //此处考虑极端情况，可能全部无效
            int minHrvInGroup = 210; //此处考虑极端情况，可能全部无效
            for (HRVBean hrvBean : temptureBeanCollection) {
                int hrv = hrvBean.mHRV;
                Logger.t("HRVHistoryNewActivity").v("^^^^^^ key=>:" + integer + " , hrv=" + hrvBean.mHRV);
                // 255 marks a missing reading, so it never moves the extremes.
                if (hrv != 255) {
                    // Only readings that pass isValidScore move the extremes.
                    if (HRVHistoryNewActivity.isValidScore(hrv))
                        maxHrvInGroup = Math.max(hrv, maxHrvInGroup);

                    if (HRVHistoryNewActivity.isValidScore(hrv))
                        minHrvInGroup = Math.min(hrv, minHrvInGroup);
                }

                //加入childList，去除重复
                boolean add = true;
                // Linear scan that keeps only the first reading for each HM value. Later
                // duplicates are skipped but still counted in the max and min above.
                for (HRVBean hrvTmp : childList) {
                    if (hrvTmp.getmTime().getHMValue() == hrvBean.getmTime().getHMValue()) {
                        add = false;
                        break;
                    }
                }

                if (add) {
                    childList.add(hrvBean);
                }

            }

            //最大id最小值要么全正常，要么全无效
            if (maxHrvInGroup == 1 && minHrvInGroup == 210) {
                // 255 in both arrays marks the slot as empty. HrvStatsSubscriber later drops
                // groups carrying this pair.
                statsSubscriber.maxArr[integer] = 255; //无效数据显示----
                statsSubscriber.minArr[integer] = 255; //无效数据显示----
            } else {
                statsSubscriber.maxArr[integer] = maxHrvInGroup;
                statsSubscriber.minArr[integer] = minHrvInGroup;
            }

            //不是今天或者 今天这一时刻之前mark
            int nowHourMinuteInt = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            // Slot start in minutes, on the same scale as nowHourMinuteInt. Example: key 20 gives
            // 600, which is 10:00; if the date is today and it is 09:45 (585), the slot is
            // skipped.
            final int nowTemptureHourMinInt = integer * 30;
            HRVHistoryNewActivity activity = statsSubscriber.activity;
            if (!activity.currentDate.equals(DateUtil.getToday()) ||
                    nowTemptureHourMinInt <= nowHourMinuteInt) {

                // If no readings remain, the activity's entry at this index is left as it was.
                // set() needs childList to already hold an element at that index.
                if (!childList.isEmpty()) {
                    List<HrvChild> hrvChildren = new ArrayList<>();
                    // The deduplicated readings are regrouped by HRVTimeKeyFunc. The
                    // HRVGroupSubscriber receives them along with hrvChildren.
                    Observable.from(childList).groupBy(new HRVTimeKeyFunc())
                            .subscribe(new HRVGroupSubscriber(activity, hrvChildren));
                    // The activity stores the same list instance that was handed to the
                    // subscriber.
                    activity.childList.set(integer, hrvChildren);
                }
            }

        }
    }
}
