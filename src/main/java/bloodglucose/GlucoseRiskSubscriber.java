/*
 * Turns blood glucose readings grouped by half-hour slot into the fragment's list rows. Each
 * onNext turns a group into a one-key multimap and hands it to HourlyGlucoseAction, which writes
 * the slot's max and min into maxValues and minValues and its readings into fragment.groupedData
 * at the slot index. onCompleted builds one row per slot up to now, reverses both fragment lists
 * so the newest slot comes first, drops slots without readings, gives each row its group's highest
 * risk level and refreshes the adapter. The arrays and both lists are index-aligned by slot.
 */
package bloodglucose;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseAutoMeasurementInfoFragment;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.observables.GroupedObservable;

/**
 * 按半小时分组统计血糖数据，并刷新列表
 */
public final class GlucoseRiskSubscriber extends Subscriber<GroupedObservable<Integer, BloodGlucoseBean>> {

    public final BloodGlucoseAutoMeasurementInfoFragment fragment;
    public final float[] maxValues;
    public final float[] minValues;

    public GlucoseRiskSubscriber(
            BloodGlucoseAutoMeasurementInfoFragment fragment,
            float[] maxValues,
            float[] minValues
    ) {
        super();
        this.fragment = fragment;
        this.maxValues = maxValues;
        this.minValues = minValues;
    }

    @Override
    public void onNext(GroupedObservable<Integer, BloodGlucoseBean> integerBloodGlucoseBeanGroupedObservable) {
        //根据时间分组
        Integer key = integerBloodGlucoseBeanGroupedObservable.getKey();
        // ConstantKeyFunc keys every reading with the group's own key, so the map holds one entry:
        // the slot mapped to all its readings.
        final Observable<Map<Integer, Collection<BloodGlucoseBean>>> toMultimap
                = integerBloodGlucoseBeanGroupedObservable.toMultimap(new ConstantKeyFunc(key));
        toMultimap.subscribe(new HourlyGlucoseAction(this));
    }

    @Override
    public void onError(Throwable e) {
        // On error the arrays and fragment lists stay as they are and no refresh happens.
        Logger.t("-血氧自动测量-").e(e, "blood glucose grouping failed");
    }

    @Override
    public void onCompleted() {
        // ----全天，每个半小时 对应 一组数据（或有）
        Logger.t("-血氧自动测量-").i("maxArr=" + Arrays.toString(maxValues));
        Logger.t("-血氧自动测量-").i("minArr=" + Arrays.toString(minValues));

        final BloodGlucoseAutoMeasurementInfoFragment fragment = this.fragment;

        int nowH = TimeBean.getSysHour();
        int nowM = TimeBean.getSysMiute();
        // Minutes since midnight, e.g. 10:15 gives 615.
        int nowMins = nowH * 60 + nowM;
        for (int i = 0; i < maxValues.length; i++) {
            float max = maxValues[i];
            float min = minValues[i];
            // Slot i starts at i*30 minutes; for today, slots starting after now are skipped, so
            // at 615 slot 20 (600) is kept and slot 21 (630) is not.
            int minsInHalfHour = i * 30;
            //过滤掉改组

            if (fragment.date.equals(DateUtil.getToday()) == true && minsInHalfHour > nowMins) {
                //说明是今天并且 每组 的时间大于系统时间 过滤掉。
                continue;
            }

            BloodGlucoseDataItem item = new BloodGlucoseDataItem(i * 30, i * 30 + 30, max, min);
            // Inserting at i puts each row at its slot index, matching groupedData.
            fragment.dataItems.add(i, item);
        }
        // groupedData is cut to the row count so both lists pair one to one in the filter loop
        // below.
        while (fragment.groupedData.size() > fragment.dataItems.size()){
            //说明组里面超过了组件的数量，则移除一个
            fragment.groupedData.removeLast();
        }
        //不管测量的时间是否相连，均要按时间逆序显示条目
        Collections.reverse(fragment.dataItems);
        // Both lists are reversed together to keep their indexes paired.
        Collections.reverse(fragment.groupedData);

        //判断行数相等后，按照数据显示情况，来判断是否删除
        int hour = (24 * 60) / 30;//全天的组数量。
        ArrayList<BloodGlucoseDataItem> tmpItem = new ArrayList<>(hour);
        LinkedList<List<BloodGlucoseBean>> tmpGroup = new LinkedList<>();
        for (int i = 0; i < fragment.dataItems.size(); i++) {
            BloodGlucoseDataItem item = fragment.dataItems.get(i);
            // A row with max and min both 0 is taken as a slot with no readings.
            if (item.getMaxBloodGlucose() == 0f && item.getMinBloodGlucose() == 0f) {
                //说明不要此组
                Logger.t("-血氧自动测量-").i("===============>过滤掉改组：" + item.toString());
            } else {
                //说明数据完好
                tmpItem.add(item);
                Logger.t("-血氧自动测量-").e("===============>血糖风险---组：" + item.toString());
                List<BloodGlucoseBean> beans = fragment.groupedData.get(i);
                for (BloodGlucoseBean bean : beans) {
                    Logger.t("-血氧自动测量-").e("====================>血糖风险---元：" + bean.toStr());
                }
                // Sorts the group in place; that same list object is what goes into tmpGroup.
                Collections.sort(beans);
                tmpGroup.add(fragment.groupedData.get(i));
                // Starts at 0, so the row gets the group's highest level, or 0 if every level is
                // negative.
                int riskLevel = 0;
                for (BloodGlucoseBean bean : beans) {
                    if (bean.riskLevel>=riskLevel){//取组内最高的风险级别
                        riskLevel = bean.riskLevel;
                    }
                }
                item.setRiskLevel(riskLevel);
            }
        }
        //用过滤后的数据替换原数据
        fragment.dataItems.clear();
        // Clearing and refilling keeps the same list objects the fragment already owns.
        fragment.groupedData.clear();
        fragment.dataItems.addAll(tmpItem);
        fragment.groupedData.addAll(tmpGroup);
        //更新到界面
        fragment.adapter.notifyDataSetChanged();
    }
}
