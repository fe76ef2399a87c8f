/*
 * Takes a map from half-hour slot index to that slot's HRVBean readings and fills the shared
 * fragment's maxArr and minArr at that index with the slot's extremes. It also drops any reading
 * whose minute repeats an earlier one in the slot. Unless the slot starts later today, it then
 * regroups the remaining readings into five-minute HrvChild entries through HrvFiveMinuteKeyFunc
 * and HrvGroupSubscriber. Those entries are stored in autoFragment.childGroups at the slot index.
 * The key indexes these arrays directly, so it must lie within their bounds.
 */
package app.hrv;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.measurement.hrv.HrvAutoMeasurementInfoFragment;
import com.evmero.zaltevia.activity.history.measurement.hrv.HrvAutoStatisticsSubscriber;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * 处理按30分钟分组的HRV数据：统计每组的最大值和最小值，去重后再按5分钟分组
 */
public final class HrvBucketAction implements Action1 {

    public final HrvAutoStatisticsSubscriber fragment;

    public HrvBucketAction(HrvAutoStatisticsSubscriber fragment){
        this.fragment = fragment;
    }

    @Override
    public final void call(Object o) {
        Map<Integer,Collection> map = (Map<Integer,Collection>) o;

        for (int key : map.keySet()) {
            Collection temptureBeanCollection = map.get(key);
            Logger.t("-血氧自动测量-").i("TemptureHistoryActivity call:" + key + ",temptureBeanCollection size=" + temptureBeanCollection.size());
            Logger.t("-血氧自动测量-").e("============ key=>:" + key);

            int max = 0;
            // Starts are chosen so any valid value replaces them. Readings outside 0 to 210 (255
            // among them) are skipped. If a slot has no valid reading, both arrays get 255.
            int min = Integer.MAX_VALUE;
            ArrayList<HRVBean>  distinctHrvBeans = new ArrayList<>();

            for (HRVBean hrvBean : (Collection<HRVBean>) temptureBeanCollection){
                Logger.t("-血氧自动测量-").v("^^^^^^ key=>:" + key + " , hrv=" + hrvBean.mHRV);
                int i = hrvBean.mHRV;
                // 255 表示无效值，不参与最大最小值统计
                if (i >= 0 && i <= 210)
                {
                    max = Math.max(i, max);
                    min = Math.min(i, min);
                }

                // Keep only the first bean seen for each minute value, so later duplicates in the
                // slot never reach the five-minute grouping.
                boolean isContain = false;
                for ( HRVBean temp : distinctHrvBeans){

                    if (temp.getmTime().getHMValue() == hrvBean.getmTime().getHMValue()){
                        isContain = true;
                        break;
                    }
                }
                if (!isContain){
                    distinctHrvBeans.add(hrvBean);
                }

            }
            if (max == 0 && min == Integer.MAX_VALUE)
            {
                fragment.maxArr[key] = 255;
                fragment.minArr[key] = 255;
            }
            else
            {
                fragment.maxArr[key] = max;
                fragment.minArr[key] = min;
            }
            // This is minutes since midnight now, and slot key starts at key*30. For example, key
            // 20 starts at 600 (10:00), so at 09:45 (585) today's slot 20 is skipped, after its
            // extremes have already been stored.
            int toDayNow = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            int keyMinute = key * 30;
            HrvAutoMeasurementInfoFragment autoFragment = fragment.autoFragment;
            if (autoFragment.date.equals(DateUtil.getToday()) && keyMinute > toDayNow)
            {
                continue;
            }

            // An empty slot leaves whatever childGroups already holds at key.
            if(!distinctHrvBeans.isEmpty()){
                ArrayList<HrvChild> children = new ArrayList<>();

                Observable.from(distinctHrvBeans).groupBy(new HrvFiveMinuteKeyFunc()) //按5分钟进行分组
                        .subscribe(new HrvGroupSubscriber(autoFragment, children));

                // children is filled during the subscribe above, because the chain has no
                // scheduler, so it is complete when stored here.
                autoFragment.childGroups.set(key, children);
            }
        }
    }

}
