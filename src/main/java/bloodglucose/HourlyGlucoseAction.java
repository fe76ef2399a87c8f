/*
 * Handles the one-key multimap built for a half-hour group: for each slot key it finds the group's
 * highest and lowest glucose, stores them in the subscriber's maxValues and minValues and, unless
 * the slot starts later today than now, stores a copy of the readings in fragment.groupedData at
 * that slot index.
 */
package bloodglucose;

import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseAutoMeasurementInfoFragment;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import rx.functions.Action1;

/**
 * 该动作类，进一步处理 {@link rx.observables.GroupedObservable#toMultimap(rx.functions.Func1)} 的结果
 */
public final class HourlyGlucoseAction implements Action1<Map<Integer, Collection<BloodGlucoseBean>>> {

    public final GlucoseRiskSubscriber subscriber;

    public HourlyGlucoseAction(GlucoseRiskSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void call(Map<Integer, Collection<BloodGlucoseBean>> map) {
        // The key is the slot number, used directly as the index into both arrays and groupedData.
        for (Integer _30Mins : map.keySet()) {
            Collection<BloodGlucoseBean> list = map.get(_30Mins);
            ArrayList<BloodGlucoseBean> newList = new ArrayList<>();
            float max = 0.0F;
            // Start values that real readings replace; stored readings 512 and 648 give max 6.48
            // and min 5.12.
            float min = 999.0F;
            for (BloodGlucoseBean bean : list) {
                float glucose = bean.getBloodGlucose() / 100f;
                max = Math.max(glucose, max);
                min = Math.min(glucose, min);
                newList.add(bean);
            }
            
            // Written before the time check, so today's future slots still get values.
            subscriber.maxValues[_30Mins] = max;
            subscriber.minValues[_30Mins] = min;
            
            final BloodGlucoseAutoMeasurementInfoFragment fragment = subscriber.fragment;
            int nowH = TimeBean.getSysHour();
            int nowM = TimeBean.getSysMiute();
            int nowMins = nowH * 60 + nowM;
            int minsInHalfHour = _30Mins * 30;
            if (fragment.date.equals(DateUtil.getToday()) == true && minsInHalfHour > nowMins) {
                //说明是今天并且 每组 的时间大于系统时间 过滤掉。
                continue;
            }
            if (newList.isEmpty() == false) {
                // set needs groupedData to already hold an entry at this index.
                fragment.groupedData.set(_30Mins, newList);
            }
        }
    }
}
