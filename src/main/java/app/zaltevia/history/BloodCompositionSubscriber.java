/*
 * Drives the grouping of the blood composition history. Each time-slot group it receives becomes a
 * single-key map for BloodCompositionGroupAction, which fills maxArr, minArr and the activity's
 * group list. On completion it builds one data item per elapsed slot and aligns the group list
 * with the items. It then reverses both lists so the latest slot comes first, drops slots whose
 * max and min are both 0, sorts each kept group and refreshes the adapter.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.BloodCompositionHistoryActivity;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodCompositionDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

/** 血液成分历史页 - 分组订阅 */
public final class BloodCompositionSubscriber extends Subscriber {

	/**
	 * Indexed by slot, together with minArr, so both must hold an entry for every slot key the
	 * grouping can emit.
	 */
	public final float[] maxArr;
	public final float[] minArr;
	public final BloodCompositionHistoryActivity activity;

	public BloodCompositionSubscriber(BloodCompositionHistoryActivity activity, float[] maxArr, float[] minArr) {
		this.activity = activity;
		this.maxArr = maxArr;
		this.minArr = minArr;
	}

	@Override
	public void onNext(Object o) {
		GroupedObservable element = (GroupedObservable) o;
		// The group key is the slot index and is reused as the multimap key.
		Integer p = (Integer) element.getKey();
		element.toMultimap(new BloodCompositionKeyFunc(p)).subscribe(new BloodCompositionGroupAction(this));
	}

	@Override
	public void onCompleted() {
		// 打印分组后组数据
		Logger.t("BloodCompositionHistoryActivity").i("maxArr=" + Arrays.toString(maxArr));
		Logger.t("BloodCompositionHistoryActivity").i("minArr=" + Arrays.toString(minArr));
		// 当前时间（分钟）
		BloodCompositionHistoryActivity activity = this.activity;
		// Minutes since midnight, e.g. 14:10 gives 850.
		long curTime = (long) (TimeBean.getSysHour() * 60) + TimeBean.getSysMiute();
		// 拼接组数据结果
		for (int i = 0; i < maxArr.length; i++) {
			float max = maxArr[i];
			float min = minArr[i];
			int curcTime = i * 30;
			// Slot i spans minutes i*30 to i*30+30. add(i, ...) needs at least i items already
			// present, and the kept indices form a prefix because once i * 30 exceeds curTime
			// every later slot fails too.
			if (!activity.selectedDate.equals(DateUtil.getToday()) || curcTime <= curTime) {
				activity.dataItems.add(i, new BloodCompositionDataItem(i * 30, i * 30 + 30, max, min));
			}
		}
		// 最后可能多余项的移除
		for (;;) {
			// Trailing groups are removed until there are no more groups than items, so index i in
			// both lists refers to the same slot.
			if (activity.groupedBeans.size() <= activity.dataItems.size()) break;
			activity.groupedBeans.removeLast();
		}
		// 倒序展示
		Collections.reverse(activity.dataItems);
		Collections.reverse(activity.groupedBeans);
		// 过滤掉最大最小值都为0的组
		ArrayList dataReject = new ArrayList<BloodCompositionDataItem>(48);
		LinkedList groupReject = new LinkedList<List<BloodCompositionBean>>();
		List<BloodCompositionDataItem> dataItems = activity.dataItems;
		List<List<BloodCompositionBean>> groupedBeans = activity.groupedBeans;
		for(int i = 0; i < dataItems.size(); i++) {
			BloodCompositionDataItem bcItem = dataItems.get(i);
			// A dropped item's group at the same index is dropped with it, keeping both lists
			// aligned.
			boolean make = bcItem.getMaxUA() == 0 && bcItem.getMinUA() == 0;
			if(make) {
				Logger.t("BloodCompositionHistoryActivity").i("===============>过滤掉改组：" + bcItem.toString());
				continue;
			}
			dataReject.add(bcItem);
			Logger.t("BloodCompositionHistoryActivity").e("===============>血液成功---组：" + bcItem.toString());
			for(BloodCompositionBean subItem : groupedBeans.get(i)) {
				Logger.t("BloodCompositionHistoryActivity").e("====================>血糖风险---元：" + subItem.toString());
			}
			// 组内按逆序排序
			BloodCompositionBean.isNeedReverse = true;
			Collections.sort((List) groupedBeans.get(i));
			BloodCompositionBean.isNeedReverse = false;
			groupReject.add(groupedBeans.get(i));
		}
		// Cleared and refilled in place, so existing references to these lists see the filtered
		// content.
		dataItems.clear();
		groupedBeans.clear();
		dataItems.addAll(dataReject);
		groupedBeans.addAll(groupReject);
		// 通知组数据列表发生改变
		activity.adapter.notifyDataSetChanged();
		// 打印数据
		Logger.t("BloodCompositionHistoryActivity").e("###--> 组-" + activity.dataItems.size() + " 成员-" + activity.groupedBeans.size());
		for (BloodCompositionDataItem dataItem : activity.dataItems) Logger.t("BloodCompositionHistoryActivity").e("###--> 组：" + dataItem);
		for (List<BloodCompositionBean> beansItem : activity.groupedBeans) Logger.t("BloodCompositionHistoryActivity").e("###--> 成员：" + beansItem);
	}

	@Override
	public void onError(Throwable throwable) {}
}
