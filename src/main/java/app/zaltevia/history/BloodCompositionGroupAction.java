/*
 * Handles the single-key map built for one time-slot group of blood composition beans. It records
 * the group's highest and lowest uric acid in the subscriber's arrays and stores the beans in the
 * activity's group list at the slot index. Slots not yet reached today, and empty groups, still
 * get their max and min but are not stored.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.activity.history.BloodCompositionHistoryActivity;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/** 血液成分历史页 - 分组结果处理 */
public final class BloodCompositionGroupAction implements Action1 {

	public final BloodCompositionSubscriber subscriber;

	public BloodCompositionGroupAction(BloodCompositionSubscriber subscriber) {
		this.subscriber = subscriber;
	}

	@Override
	public void call(Object o) {
		// Keys are slot indices, and p must lie inside maxArr, minArr and groupedBeans, since
		// set() replaces an element rather than appending one.
		Map<Integer, Collection<BloodCompositionBean>> element = (Map<Integer, Collection<BloodCompositionBean>>) o;
		for (Integer p : element.keySet()) {
			Collection<BloodCompositionBean> bloodCompositionBeans = element.get(p);
			List<BloodCompositionBean> groupedBeans = new ArrayList<>();
			// Starting from 0 and 999, a group with uric acid 320 and 410 yields max 410 and min
			// 320.
			float maxUricAcid = 0.0f;
			float minUricAcid = 999.0f;
			for (BloodCompositionBean bean : bloodCompositionBeans) {
				float uricAcidOfBean = bean.getUricAcid();
				maxUricAcid = Math.max(uricAcidOfBean, maxUricAcid);
				minUricAcid = Math.min(uricAcidOfBean, minUricAcid);
				groupedBeans.add(bean);
			}
			// The arrays are written before the skip check, so skipped slots still carry their max
			// and min.
			subscriber.maxArr[p] = maxUricAcid;
			subscriber.minArr[p] = minUricAcid;
			if (shouldSkip(groupedBeans, p)) continue;
			subscriber.activity.groupedBeans.set(p, groupedBeans);
		}
	}

	/** 当天尚未到达的时段或空组跳过 */
	private boolean shouldSkip(List<BloodCompositionBean> groupedBeans, Integer p) {
		BloodCompositionHistoryActivity activity = subscriber.activity;
		long curTime = (long) (TimeBean.getSysHour() * 60) + TimeBean.getSysMiute();
		// Slot p starts p * 30 minutes after midnight; at 14:10 curTime is 850, so slot 28 (840)
		// is kept and slot 29 (870) is skipped, while other dates never skip by time.
		long curcTime = p * 30;
		boolean sucs = !activity.selectedDate.equals(DateUtil.getToday()) || curcTime <= curTime;
		return !sucs || groupedBeans.isEmpty();
	}
}
