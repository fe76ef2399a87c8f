/*
 * Handles the single-key map built for one time-slot group of blood glucose beans. It records the
 * group's highest and lowest scaled glucose in the subscriber's arrays and stores the beans in the
 * activity's beanGroups at the slot index. Slots not yet reached today, and empty groups, still
 * get their max and min but are not stored.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/** 血糖历史页 - 分组结果处理 */
public final class BloodGlucoseGroupAction implements Action1 {

	public final BloodGlucoseSubscriber subscriber;

	public BloodGlucoseGroupAction(BloodGlucoseSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void call(Object o) {
		// Keys are slot indices, and p must lie inside maxArr, minArr and beanGroups, since set()
		// replaces an element rather than appending one.
		Map<Integer, Collection<BloodGlucoseBean>> element = (Map<Integer, Collection<BloodGlucoseBean>>) o;
		for (Integer p : element.keySet()) {
			Collection<BloodGlucoseBean> bloodGlucoseBeans = element.get(p);
			List<BloodGlucoseBean> groupedBeans = new ArrayList<>();
			float maxGlucose = 0.0f;
			float minGlucose = 999.0f;
			for (BloodGlucoseBean bean : bloodGlucoseBeans) {
				// Raw readings are divided by 100 before max and min are taken, e.g. 560 becomes
				// 5.6.
				float glucoseOfBean = bean.getBloodGlucose() / 100f;
				maxGlucose = Math.max(glucoseOfBean, maxGlucose);
				minGlucose = Math.min(glucoseOfBean, minGlucose);
				groupedBeans.add(bean);
			}
			// The arrays are written before the skip check, so skipped slots still carry their max
			// and min.
			subscriber.maxArr[p] = maxGlucose;
			subscriber.minArr[p] = minGlucose;
			if(shouldSkip(groupedBeans, p)) continue;
			subscriber.activity.beanGroups.set(p, groupedBeans);
		}
	}

	/** 当天尚未到达的时段或空组跳过 */
	private boolean shouldSkip(List<BloodGlucoseBean> groupedBeans, Integer p) {
		BloodGlucoseHistoryActivity activity = subscriber.activity;
		long curTime = (long) (TimeBean.getSysHour() * 60) + TimeBean.getSysMiute();
		// Slot p starts p * 30 minutes after midnight; at 09:40 curTime is 580, so slot 19 (570)
		// is kept and slot 20 (600) is skipped, while other days never skip by time.
		long curcTime = p * 30;
		boolean sucs = !activity.selectedDay.equals(DateUtil.getToday()) || curcTime <= curTime;
		return !sucs || groupedBeans.isEmpty();
	}
}
