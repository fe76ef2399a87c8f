/*
 * Turns the completed HRV stream for one day into the auto-measurement fragment's list of
 * 30-minute slot groups, each with its child readings. Each GroupedObservable is gathered with
 * toMultimap and handed to HrvBucketAction, which is given this subscriber and so can reach maxArr
 * and minArr. At completion, onCompleted builds one HrvGroup per slot from those arrays. It then
 * reverses the order so the newest slot comes first, drops slots that are abnormal or have no
 * valid children, and refreshes the fragment's views.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.HrvGroup;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import app.hrv.ConstantKeyFunc;
import app.hrv.HrvBucketAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class HrvAutoStatisticsSubscriber extends Subscriber {
    public final HrvAutoMeasurementInfoFragment autoFragment;
    /**
     * Per-slot maximum and minimum values, parallel by index: slot i covers minutes i*30 to
     * i*30+30 of the day, and onCompleted reads them as they stand when the stream finishes.
     */
    public final int[] maxArr;
    public final int[] minArr;

    public HrvAutoStatisticsSubscriber(HrvAutoMeasurementInfoFragment fragment, int[] maxArray, int[] minArray) {
        this.autoFragment = fragment;
        this.maxArr = maxArray;
        this.minArr = minArray;
    }

    @Override
    public void onNext(Object obj) {
        GroupedObservable group = (GroupedObservable) obj;
        final Integer key = (Integer) group.getKey();
        // Each group is collected into a multimap whose key selector is built from the group's own
        // Integer key, then passed to HrvBucketAction along with this subscriber.
        group.toMultimap(new ConstantKeyFunc(key)).subscribe(new HrvBucketAction(this));
    }

    @Override
    public void onError(Throwable e) {
    }


    @Override
    public void onCompleted() {
        Logger.t("-血氧自动测量-").i(app.logging.StringFormatter.appendList(maxArr, new StringBuilder("maxArr=")));
        Logger.t("-血氧自动测量-").i(app.logging.StringFormatter.appendList(minArr, new StringBuilder("minArr=")));
        HrvAutoMeasurementInfoFragment fragment = autoFragment;
        // minutes elapsed since midnight
        int min;
        // Minutes since midnight, e.g. at 09:15 this is 9*60+15 = 555.
        min = TimeBean.getSysHour()*60+ TimeBean.getSysMiute();
        for (int i = 0; i < maxArr.length; i++) {

            int max = maxArr[i];
            int min1 = minArr[i];

            // For any other day every slot is kept; for today only slots that have already
            // started, e.g. at min = 555 the slots 0 to 18 pass because 18*30 = 540 <= 555 but
            // 19*30 = 570 does not.
            if (!fragment.date.equals(DateUtil.getToday())
                    || (i * 30 <= min)) {
                HrvGroup bean = new HrvGroup(i * 30, i * 30 + 30, max, min1);
                // Inserting at index i keeps slots in time order; because the kept slots always
                // form a prefix 0..n, the list grows by one at each step when it starts empty.
                fragment.childData.add(i, bean);
            }

        }

        // Trims trailing child groups so that childGroups has no more entries than childData,
        // keeping the two lists aligned by position.
        while (fragment.childGroups.size() > fragment.childData.size()){
            fragment.childGroups.removeLast();
        }

        // Both lists are reversed together so the newest slot comes first while index j still
        // pairs a group with its children.
        Collections.reverse(fragment.childData);
        Collections.reverse(fragment.childGroups);
        for (int j = 0; j < fragment.childData.size(); j++) {
            Logger.t("-血氧自动测量-").v(fragment.childData.get(j).toString());
        }

        for (int j = 0; j < fragment.childGroups.size(); j++) {
            Logger.t("-血氧自动测量-").e("HRV统计处理>>组===================>" + fragment.childData.get(j).toString());
            for (int k = 0; k < fragment.childGroups.get(j).size(); k++) {
                Logger.t("-血氧自动测量-").v("HRV统计处理>>元：：：：：" + fragment.childGroups.get(j).get(k).toString());
            }
        }

        Logger.t("-血氧自动测量-").e(app.logging.StringFormatter.appendList(fragment.childData, new StringBuilder("HRV统计处理>>组数量===================>")));
        Logger.t("-血氧自动测量-").e("HRV统计处理>>元数量===================>" + fragment.childGroups.size());

        ArrayList childDataSrc = new ArrayList<>();
        LinkedList childlistSrc = new LinkedList<>();
        // childData and childGroups are read by the same index i, so the filter depends on the two
        // lists being parallel.
        for (int i = 0; i < fragment.childData.size(); i++) {

            HrvGroup dataChild = (HrvGroup) fragment.childData.get(i);
            Logger.t("-血氧自动测量-").i("HRV统计处理:filterInvalidData===============>组：" + dataChild.toString());
            int maxHrv2 = dataChild.getMaxHrv();
            int minHrv2 = dataChild.getMinHrv();
            // Slots whose min/max pair equals either of these two fixed pairs are the ones the
            // code marks as abnormal data, and they are skipped along with their children.
            if ((minHrv2 == 0xD2 && maxHrv2 == 0x00) || (minHrv2 == 0xFF && maxHrv2 == 0xFF)) {
                Logger.t("-血氧自动测量-").i("===============>过滤掉改组：" + dataChild.toString());
                continue;   //数据异常
            } else {
                Logger.t("-血氧自动测量-").e("HRV统计处理:ShowData>>>===============>组：" + dataChild.toString());
                // Sorts the slot's original child list in place, using HrvChild's natural
                // ordering, before the valid children are copied out.
                Collections.sort((List) fragment.childGroups.get(i));
                for (HrvChild scData : fragment.childGroups.get(i)) {
                    Logger.t("-血氧自动测量-").i("HRV统计处理:ShowData>>>-----元：" + scData.toString());
                }

                // keep only children with a valid HRV array
                List<HrvChild> filterSrc = new ArrayList<>();
                List filterDataChild = (List) fragment.childGroups.get(i);
                for (HrvChild item : (List<HrvChild>) filterDataChild) {
                    boolean isValid = item.isHrvArrayValid();
                    if (isValid) {
                        filterSrc.add(item);
                    }
                }

                Collections.sort(filterSrc);
                // A slot is kept only if at least one child has a valid HRV array, so a slot whose
                // children are all invalid disappears entirely.
                if (!filterSrc.isEmpty()) {
                    childDataSrc.add(dataChild);
                    childlistSrc.add(filterSrc);
                }
            }
        }

        // The fragment's existing list objects are cleared and refilled rather than replaced, so
        // other references to these lists see the filtered contents.
        fragment.childData.clear();
        fragment.childGroups.clear();

        fragment.childData.addAll(childDataSrc);
        fragment.childGroups.addAll(childlistSrc);


        //更新UI
        if (fragment.childGroups.isEmpty() && childDataSrc.isEmpty()) {
            fragment.ivEmpty.setVisibility(View.VISIBLE);
            fragment.tvNoData.setVisibility(View.VISIBLE);
        } else {
            fragment.ivEmpty.setVisibility(View.INVISIBLE);
            fragment.tvNoData.setVisibility(View.INVISIBLE);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
