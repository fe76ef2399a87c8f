/*
 * Receives pressure readings grouped by ShareTask's groupBy. When the stream completes, it builds
 * half-hour PressureDataItems from maxArr and minArr, drops slots with no data, and refreshes the
 * activity's lists and chart. Each group is collected into a multimap and passed to a
 * PressureGroupAggregator that holds this subscriber. onCompleted relies on ShareTask having
 * cleared pressureItems and seeded pressureGroups with 48 empty lists. All results go straight
 * into PressureHistoryActivity fields, and errors are ignored.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.adapter.PressureAdapter;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.view.PressureView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.zaltevia.history.PressureGroupAggregator;
import app.zaltevia.history.PressureGroupKeyMapper;
import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class PressureGroupSubscriber extends Subscriber<GroupedObservable<Integer, PressureBean>> {
    public final PressureHistoryActivity activity;
    public final int[] maxArr;
    public final int[] minArr;

    public PressureGroupSubscriber(PressureHistoryActivity activity, int[] maxArr, int[] minArr) {
        this.activity = activity;
        this.maxArr = maxArr;
        this.minArr = minArr;
    }

    @Override
    public void onNext(GroupedObservable<Integer, PressureBean> groupedObservable) {
        // The group's own key goes to PressureGroupKeyMapper, so each multimap is built for one
        // group, not the whole stream.
        Integer key = groupedObservable.getKey();
        groupedObservable.toMultimap(new PressureGroupKeyMapper(key))
                .subscribe(new PressureGroupAggregator(this));
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
        Logger.t("-压力历史-").i(app.logging.StringFormatter.appendList(this.maxArr, new StringBuilder("maxArr=")));
        Logger.t("-压力历史-").i(app.logging.StringFormatter.appendList(this.minArr, new StringBuilder("minArr=")));
        int DEFAULT_VALUE = PressureHistoryActivity.DEFAULT_VALUE;
        // This is the current time of day in minutes. For example, 10:15 gives 615.
        int nowTimes = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
        for (int i = 0; i < this.maxArr.length; ++i) {
            int max = this.maxArr[i];
            int min = this.minArr[i];
            // Slot i covers minutes i*30 to i*30+30. A date other than today keeps every slot. For
            // today, only slots that start at or before now are kept, so at 615 slots 0 through 20
            // are added, which is 21 items.
            if (!activity.currentDate.equals(DateUtil.getToday()) || i * 30 <= nowTimes) {
                PressureDataItem pressureDataItem = new PressureDataItem(i * 30, (i * 30) + 30, max, min);
                // Inserting at index i acts as an append, because pressureItems starts empty and
                // the kept slots form an unbroken run from 0.
                activity.pressureItems.add(i, pressureDataItem);
            }
        }
        // Groups are trimmed from the end so both lists have the same length and stay
        // index-aligned. For example, 48 seeded groups with 21 items lose 27.
        while (activity.pressureGroups.size() > activity.pressureItems.size()) {
            activity.pressureGroups.removeLast();
        }

        // Both lists are reversed together, so the latest slot comes first and index i still pairs
        // each item with its own group.
        Collections.reverse(activity.pressureItems);
        Collections.reverse(activity.pressureGroups);

        // Drop the half-hour slots that have no pressure data
        ArrayList<PressureDataItem> filteredItems = new ArrayList<>(48);
        LinkedList<List<PressureBean>> filteredGroups = new LinkedList<>();
        for (int i = 0; i < activity.pressureItems.size(); ++i) {
            PressureDataItem item = activity.pressureItems.get(i);
            // A slot is treated as empty only when both max and min are 0. Its group at the same
            // index is skipped with it.
            if (item.getMaxPressure() == 0 && item.getMinPressure() == 0) {
                Logger.t("-压力历史-").i("===============>过滤掉改组：" + item.toString());
            } else {
                filteredItems.add(item);
                Logger.t("-压力历史-").e("===============>压力---组：" + item.toString());
                for (PressureBean bean : activity.pressureGroups.get(i)) {
                    Logger.t("-压力历史-").e("====================>压力---元：" + bean.toString());
                }
                List<PressureBean> sortedGroup = activity.pressureGroups.get(i);
                // Each kept group is sorted in place by PressureBean's natural order before it is
                // collected.
                Collections.sort(sortedGroup);
                filteredGroups.add(activity.pressureGroups.get(i));
            }
        }
        // The activity's existing list objects are kept and refilled with the filtered copies.
        activity.pressureItems.clear();
        activity.pressureGroups.clear();
        activity.pressureItems.addAll(filteredItems);
        activity.pressureGroups.addAll(filteredGroups);

        // isLoaded ends true when no groups remain or when every remaining group holds at most one
        // reading. For example, sizes [1, 1, 0] give true, and [1, 3] gives false because the 3
        // breaks the loop.
        activity.isLoaded = activity.pressureGroups.isEmpty();
        if (!activity.isLoaded) {
            for (List<PressureBean> pressureBeans : activity.pressureGroups) {
                if (pressureBeans.size() > 1) {
                    activity.isLoaded = false;
                    break;
                } else {
                    activity.isLoaded = true;
                }
            }
        }

        Logger.t("-压力历史-").e(app.logging.StringFormatter.appendList(activity.halfPressureItems,
                new StringBuilder("-是否是半小时数据-: | ").append(activity.isLoaded).append(" , 数据总数 = ")));

        // When true, the flat list is shown with a new PressureAdapter over halfPressureItems.
        // When false, the expandable list is shown and its existing adapter is only notified.
        if (activity.isLoaded) {
            activity.rvPressure.setVisibility(View.GONE);
            activity.rvHalfPressure.setVisibility(View.VISIBLE);
            activity.halfAdapter = new PressureAdapter(activity.halfPressureItems);
            activity.rvHalfPressure.setAdapter(activity.halfAdapter);
            activity.halfAdapter.notifyDataSetChanged();
        } else {
            activity.rvPressure.setVisibility(View.VISIBLE);
            activity.rvHalfPressure.setVisibility(View.GONE);
            activity.expandAdapter.notifyDataSetChanged();
        }


        // The chart always gets exactly 48 entries. Each index starts from genData's default and
        // is overwritten by any existing detailItems entry with that getIndex. When two entries
        // share an index, the later one wins.
        PressureView.PressureViewData[] pressureViewDataArr = new PressureView.PressureViewData[48];
        for (int i = 0; i < 48; ++i) {
            pressureViewDataArr[i] = PressureView.PressureViewData.Companion.genData(i);
        }
        Iterator iterator = activity.detailItems.iterator();

        while (iterator.hasNext()) {
            PressureView.PressureViewData pressureViewData = (PressureView.PressureViewData) iterator.next();
            int pos = pressureViewData.getIndex();

            pressureViewDataArr[pos] = pressureViewData;
        }

        activity.detailItems.clear();
        for (int i = 0; i < 48; ++i) {
            activity.detailItems.add(pressureViewDataArr[i]);
        }

        for (PressureView.PressureViewData pressureViewData : activity.detailItems) {
            Logger.t("-压力历史-").e("-压力图表-: | " + pressureViewData.toString());
        }

        activity.pressureView.setPressureViewData(activity.detailItems, activity.isLoaded, activity.is24HourModel, false);
    }
}
