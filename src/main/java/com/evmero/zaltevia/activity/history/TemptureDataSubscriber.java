/*
 * Receives temperature readings grouped by an integer key and, on completion, turns the
 * per-half-hour max and min arrays into the chart and the list rows. Each group is collected into
 * a multimap through TemptureKeyFunc and passed, with this subscriber, to TemptureGroupMapHandler.
 * On completion the chart gets both arrays, and one row is built per half-hour; for today, only
 * slots already reached get rows. The rows and their child data are then reversed so the latest
 * slot comes first, slots without readings are dropped, and the adapter is refreshed.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TemptureDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.zaltevia.history.TemptureGroupMapHandler;
import app.zaltevia.history.TemptureKeyFunc;
import rx.Subscriber;
import rx.observables.GroupedObservable;

/**
 * @description 接收加工数据并绘图
 */
public final class TemptureDataSubscriber extends Subscriber {

    /**
     * Both arrays hold one value per half-hour slot, indexed by slot. onCompleted reads them as
     * they stand when the stream ends.
     */
    public final float[] maxTemps;
    public final float[] minTemps;
    public final TemptureHistoryActivity activity;

    public TemptureDataSubscriber(TemptureHistoryActivity activity, float[] maxTemps, float[] minTemps) {
        this.activity = activity;
        this.maxTemps = maxTemps;
        this.minTemps = minTemps;
    }

    @Override
    public void onCompleted() {
        Logger.t("TemptureHistoryActivity").i("maxArr=" + Arrays.toString(maxTemps));
        Logger.t("TemptureHistoryActivity").i("minArr=" + Arrays.toString(minTemps));
        activity.mTemptureView.setTemptureData(maxTemps, minTemps, false);//刷新下图表
        activity.mTemptureView.invalidate();

        //按半小时整合数据，今天只保留已到的时段
        int nowTimeM = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
        for (int i = 0; i < maxTemps.length; i++) {
            float maxTemp = maxTemps[i];
            float minTemp = minTemps[i];
            if (activity.date.equals(DateUtil.getToday())) {//今天
                if (i * 30 > nowTimeM)//未到的
                    continue;
                // Rows are inserted at index i. For today every skipped slot lies after the
                // current time, so the kept rows run from 0 upward without gaps.
                activity.dataItems.add(i, new TemptureDataItem(i * 30, i * 30 + 30, maxTemp, minTemp));
            } else {//正常的历史数据
                activity.dataItems.add(i, new TemptureDataItem(i * 30, i * 30 + 30, maxTemp, minTemp));
            }
        }

        // childData is trimmed from the end so it has no more entries than dataItems, keeping the
        // two lists aligned by index.
        while (activity.childData.size() > activity.dataItems.size()) {
            activity.childData.removeLast();
        }

        // Both lists are reversed together, so index i still pairs a row with its child data, now
        // with the latest slot first.
        Collections.reverse(activity.dataItems);
        Collections.reverse(activity.childData);

        ArrayList<TemptureDataItem> newItems = new ArrayList<TemptureDataItem>(48);
        LinkedList newChildData = new LinkedList();
        for (int i = 0; i < activity.dataItems.size(); i++) {
            TemptureDataItem item = activity.dataItems.get(i);
            // A slot whose max and min are both 0.0 counts as having no reading and is dropped
            // together with its child data. The child data of each kept slot is sorted.
            if (item.getMaxTemptureC() == 0.0F && item.getMinTemptureC() == 0.0F) {
                Logger.t("TemptureHistoryActivity").i("===============>过滤掉改组：" + item.toString());
                continue;
            } else {
                newItems.add(item);
                List data = activity.childData.get(i);
                Collections.sort(data);
                newChildData.add(data);
            }
        }

        // The lists are refilled in place, so the activity keeps the same list objects.
        activity.dataItems.clear();
        activity.childData.clear();
        activity.dataItems.addAll(newItems);
        activity.childData.addAll(newChildData);

        activity.expandListAdapter.setShowBodyTemp(activity.isBodyTempSelected);
        activity.expandListAdapter.notifyDataSetChanged();


    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
        GroupedObservable observable = (GroupedObservable) o;
        // The group's key goes to TemptureKeyFunc, which derives each item's multimap key. The
        // finished map is handled by TemptureGroupMapHandler, which holds this subscriber.
        final Integer key = (Integer) observable.getKey();
        observable.toMultimap(new TemptureKeyFunc(key))
                .subscribe(new TemptureGroupMapHandler(this));
    }
}
