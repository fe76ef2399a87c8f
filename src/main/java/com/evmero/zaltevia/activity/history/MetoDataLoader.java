/*
 * An RxJava subscriber that receives grouped MetoBean streams keyed by Integer and passes each
 * group to MetoGroupAction. On completion it builds half-hour summary rows from maxArr and minArr
 * and pairs them by index with the activity's metoBeanGroups. It then drops rows whose values are
 * all zero, picks which list to show, fills a 48-slot chart list and executes
 * UiActionRunnable(16). Everything it writes lives on the shared MetoHistoryActivity:
 * metoDataItems, metoBeanGroups, metoValueDataList and loadingFlag.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.adapter.MetoAdapter;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoDataItem;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.MetoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.zaltevia.history.MetoSourceKeyFunc;
import app.scan.UiActionRunnable;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class MetoDataLoader extends Subscriber {

    public final MetoHistoryActivity activity;
    /**
     * One value per half-hour row, where row r covers minutes r*30 to r*30+30; the constructor
     * keeps the caller's arrays rather than copies.
     */
    public final float[] maxArr;
    public final float[] minArr;

    public MetoDataLoader(MetoHistoryActivity activity, float[] maxArr, float[] minArr) {
        this.activity = activity;
        this.maxArr = maxArr;
        this.minArr = minArr;
    }



    @Override
    public final void onCompleted() {
        Printer iPrinter = Logger.t("-梅脱历史-");
        iPrinter.i("maxArr=" + Arrays.toString(maxArr));
        iPrinter = Logger.t("-梅脱历史-");
        iPrinter.i("minArr=" + Arrays.toString(minArr));

        int minute, miute;
        float maxValue, minValue;

        // Minutes since midnight, e.g. 14:10 gives 14*60+10 = 850.
        int nowMinutes = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
        for (int row = 0; row < maxArr.length; row++) {

            // For today, half-hour slots that have not started yet are skipped
            if (!activity.selectedDate.equals(DateUtil.getToday()) || row*30 <= nowMinutes) {
                // At 850 minutes, rows 0 to 28 pass (28*30 = 840 <= 850) and row 29 (870) is
                // skipped; add(row, …) needs the list size to be at least row, and rows arrive
                // consecutively from 0, so on an empty list each insert lands at the end.
                minute = row * 30;
                miute = minute + 30;
                maxValue = maxArr[row];
                minValue = minArr[row];
                activity.metoDataItems.add(row, new MetoDataItem(minute, miute, maxValue, minValue));
            }
        }
        // Groups are trimmed from the end so there are never more groups than summary rows, since
        // the filtering loop below reads a group for each row by the same index.
        while (activity.metoBeanGroups.size() > activity.metoDataItems.size()) {
            activity.metoBeanGroups.removeLast();
        }

        // Both lists are reversed so the latest slot comes first; row i still matches group i only
        // when both sizes were equal after trimming.
        Collections.reverse(activity.metoDataItems);
        Collections.reverse(activity.metoBeanGroups);

        // 去除{0,0}数据项,并且对数据分组进行排序(在RecyclerView进行显示分组)
        ArrayList<MetoDataItem> actualMetoDataItemCopyList = new ArrayList(activity.metoDataItems.size());
        LinkedList<List<MetoBean>> actualListGroupCopyList = new LinkedList();

        // index advances for filtered rows too, so each kept row takes the group at its own
        // position.
        int index = 0;
        for (MetoDataItem metoDataItem : activity.metoDataItems) {
            boolean isEmptyItem = metoDataItem.getMaxMeto() == 0.0000F
                    && metoDataItem.getMinMeto() == 0.0000F;
            if (isEmptyItem) {
                Logger.t("-梅脱历史-").i("===============>过滤掉改组："+metoDataItem.toString());
            } else {
                actualMetoDataItemCopyList.add(metoDataItem);
                Logger.t("-梅脱历史-").e("===============>压力---组："+metoDataItem.toString());
                List<MetoBean> metoBeans = activity.metoBeanGroups.get(index);
                for (MetoBean metoBean : metoBeans) {
                    Logger.t("-梅脱历史-").e("====================>压力---元："+metoBean.toString());
                }
                // Sorts in place by MetoBean's natural ordering, so the list object moved into the
                // copy is already sorted.
                Collections.sort(metoBeans);
                actualListGroupCopyList.add(metoBeans);
            }
            index++;
        }
        // 赋值新的copy数据
        activity.metoDataItems.clear();
        activity.metoBeanGroups.clear();
        activity.metoDataItems.addAll(actualMetoDataItemCopyList);
        activity.metoBeanGroups.addAll(actualListGroupCopyList);

        // 此处判断是否半小时之内
        LinkedList<List<MetoBean>> metoBeanGroups = activity.metoBeanGroups;
        // Stays true when every remaining group holds at most one bean, including when no groups
        // remain; one group with two beans switches to the expandable list.
        boolean fullHour = true;
        for (List<MetoBean> metoBeanList : metoBeanGroups) {
            if (metoBeanList.size() > 1) {
                fullHour = false;
                break;
            }
        }
        activity.loadingFlag = fullHour;

        iPrinter = Logger.t("-梅脱历史-");
        iPrinter.e("-是否是半小时数据-: " + "| " + activity.loadingFlag + " , " + "数据总数 = " + activity.halfDayItems.size());
        // In that case a new MetoAdapter over halfDayItems is installed on each completion;
        // otherwise only the existing expandAdapter is refreshed.
        if (activity.loadingFlag) {
            activity.rvMeto.setVisibility(View.GONE);
            activity.rvHalfMeto.setVisibility(View.VISIBLE);
            activity.metoAdapter = new MetoAdapter(activity.halfDayItems);
            activity.rvHalfMeto.setAdapter(activity.metoAdapter);
            activity.metoAdapter.notifyDataSetChanged();
        } else {
            activity.rvMeto.setVisibility(View.VISIBLE);
            activity.rvHalfMeto.setVisibility(View.GONE);
            activity.expandAdapter.notifyDataSetChanged();
        }

        // 48 slots, one per half hour of a day: each starts as genData(x) and is replaced by any
        // existing entry whose getIndex() matches, with a later entry of the same index winning;
        // an index outside 0..47 throws ArrayIndexOutOfBoundsException.
        MetoView.MetoViewData[] valueN = new MetoView.MetoViewData[48];
        for (int x = 0; x < 48; x++) {
            valueN[x] = MetoView.MetoViewData.Companion.genData(x);
        }
        for (MetoView.MetoViewData unUsedData : activity.metoValueDataList) {
            valueN[unUsedData.getIndex()] = unUsedData;
        }
        activity.metoValueDataList.clear();
        java.util.Collections.addAll(activity.metoValueDataList, valueN);

        for (MetoView.MetoViewData unUsedData : activity.metoValueDataList) {
            Logger.t("-梅脱历史-").e("-梅脱图表-: | " + unUsedData.toString());
        }
        HBThreadPools.sExecute(new UiActionRunnable(16,this));
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object o) {
        // Every emission is cast to a GroupedObservable<Integer, MetoBean>, and any other type
        // throws ClassCastException. Its items are collected into a multimap using
        // MetoSourceKeyFunc(1, key) and delivered to a MetoGroupAction that holds this loader.
        GroupedObservable<Integer, MetoBean> groupedObservable = (GroupedObservable<Integer, MetoBean>) o;
        Integer key = groupedObservable.getKey();
        groupedObservable.toMultimap(new MetoSourceKeyFunc(1, key)).subscribe(
                new MetoGroupAction(this));
    }
}
