/*
 * Loads one day's HRV records and pushes them into the history activity and its two fragments. An
 * executor calls doBackground to run two database queries for `date` and park the results in
 * volatile fields. onDo then copies them into the activity's lists and rebuilds the auto fragment
 * and the manual fragment from those lists. For the auto fragment, onDo works out max, min and
 * average over the readings in range and hands the records, grouped by HrvHalfHourKeyFunc, to
 * HrvAutoStatisticsSubscriber. onDo relies on doBackground having run first.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.hrv.HrvHalfHourKeyFunc;
import app.scan.UiActionRunnable;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

/**
 * Loads one day's HRV records. doBackground only runs the queries. onDo then refills the
 * activity's lists and updates both fragments' views, which Android allows only on the main thread.
 */
public final class HrvHistoryLoader implements ThreadPoolsUtil.SmartCall{

    public final HrvMeasurementHistoryActivity activity;
    public final String date;

    /**
     * doBackground writes these two fields and onDo reads them; volatile makes the writes visible
     * to whichever thread runs onDo.
     */
    private volatile List<HRVBean> loadedGroup;
    private volatile List<HrvManualData> loadedChild;

    public HrvHistoryLoader(HrvMeasurementHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public Object doBackground() {
        // Only the queries run here; the activity's lists are refilled in onDo on the main thread.
        List<HRVBean> tmpListGroup = SqlHelperUtil.getInstance().getHrvListData(date);
        loadedGroup = tmpListGroup;

        List<HrvManualData> tmpListChild = SqlHelperUtil.getInstance().getHrvManualData(date);
        loadedChild = tmpListChild;
        // onDo casts its argument to Boolean, so the return value has to stay a Boolean or onDo
        // throws ClassCastException.
        return true;
    }

    @Override
    public void onDo(Object isFinish) {
        Boolean isFinish2 = (Boolean) isFinish;
        // The activity lists are refilled before the fragments are touched, because both fragment
        // updates below copy from them. A null query result leaves the list empty instead of
        // keeping the previous day.
        activity.childData.clear();
        List<HRVBean> tmpListGroup = loadedGroup;
        if (tmpListGroup != null) {
            activity.childData.addAll(tmpListGroup);
        }

        activity.childGroups.clear();
        List<HrvManualData> tmpListChild = loadedChild;
        if (tmpListChild != null) {
            activity.childGroups.addAll(tmpListChild);
        }
        // 数据更新完毕后延时执行
        new Handler(Looper.getMainLooper()).postDelayed(
                new UiActionRunnable(28, this),
                300
        );

        // The auto fragment gets the new date, and its groupData is refilled from
        // activity.childData. Its two other lists are cleared so that no slot data from the
        // previously shown day survives.
        HrvAutoMeasurementInfoFragment autoFragment = activity.autoFragment;
        ArrayList groupData = activity.childData;
        autoFragment.date = date;
        ArrayList hrvList = autoFragment.groupData;
        hrvList.clear();
        ArrayList groupList = autoFragment.childData;
        LinkedList<List<HrvChild>> childList = autoFragment.childGroups;
        if (groupData != null) {
            hrvList.addAll(groupData);
            childList.clear();
            groupList.clear();
            autoFragment.adapter.notifyDataSetChanged();
        }
        // These two lists are cleared again outside the null check, so they end up empty even when
        // groupData is null.
        childList.clear();
        groupList.clear();
        // The list views are shown whenever any record exists, even if none of its values fall in
        // the valid range.
        if (hrvList != null && !hrvList.isEmpty()) {
            autoFragment.nselvHrv.setVisibility(View.VISIBLE);
            autoFragment.vLabels.setVisibility(View.VISIBLE);
            autoFragment.ivEmpty.setVisibility(View.INVISIBLE);
            autoFragment.tvNoData.setVisibility(View.INVISIBLE);
            // 一天按半小时分为48个时段
            for (int slot = 0; slot < 48; slot++) {
                childList.add(Collections.EMPTY_LIST);
            }
            int firstHrv = ((HRVBean) hrvList.get(0)).mHRV;
            // A single pass finds max, min, their indices, and the count and sum of valid values.
            // The value -1 in minHrv and maxHrv means "nothing seen yet".
            int defaultAverage = -1;
            int maxIndex = 0;
            int minIndex = 0;
            float validCount = 0.0F;
            float validSum = 0.0F;
            int minHrv = -1;
            int maxHrv = -1;
            // For example, with values 50, 250 and 70, the 250 is skipped. max becomes 70 at index
            // 2, min becomes 50 at index 0, the count is 2 and the sum is 120.
            for (int index = 0; index < hrvList.size(); index++) {
                int value = ((HRVBean) hrvList.get(index)).mHRV;
                // 只统计0~210之间的有效值
                if (value >= 0 && value <= 210) {
                    if (maxHrv == -1 || maxHrv < value) {
                        maxHrv = value;
                        maxIndex = index;
                    }
                    if (minHrv == -1 || minHrv > value) {
                        minHrv = value;
                        minIndex = index;
                    }
                    validCount += 1.0F;
                    validSum += (float) value;
                }
            }
            // The average is truncated toward zero, so the example gives 120 / 2 = 60 and 55 / 2
            // would give 27. With no valid value the average stays at -1.
            int averageHrv = validCount != 0.0F ? (int) (validSum / validCount) : defaultAverage;
            // If no value was valid, both indices stay 0, so the log lines show the first record
            // next to -1.
            HRVBean maxBean = (HRVBean) hrvList.get(maxIndex);
            HRVBean minBean = (HRVBean) hrvList.get(minIndex);
            Logger.t("-血氧自动测量-")
                    .i("HRV统计处理 最大值：" + maxHrv + "--> [" + maxBean.getmTime().getClockAndSecond()
                    + " - " + maxBean.mHRV + "]");
            Logger.t("-血氧自动测量-")
                    .i("HRV统计处理 最小值：" + minHrv + "--> [" + minBean.getmTime().getClockAndSecond()
                    + " - " + minBean.mHRV + "]");
            Logger.t("-血氧自动测量-")
                    .i("HRV统计处理 平均值：" + averageHrv + " sum = " + validSum + " sumCount = " + validCount);
            // There is one sum and one count per half-hour slot, 48 in all. Both arrays start at
            // zero and are passed with the fragment to the subscriber that receives the groups.
            int[] slotSums = new int[48];
            int[] slotCounts = new int[48];
            Observable.from(hrvList).groupBy(new HrvHalfHourKeyFunc())
                    .subscribe(new HrvAutoStatisticsSubscriber(autoFragment, slotSums, slotCounts));
        } else {
            // With no records at all, the list and labels are hidden and the empty image and text
            // are shown.
            autoFragment.nselvHrv.setVisibility(View.INVISIBLE);
            autoFragment.vLabels.setVisibility(View.INVISIBLE);
            autoFragment.ivEmpty.setVisibility(View.VISIBLE);
            autoFragment.tvNoData.setVisibility(View.VISIBLE);
        }

        HrvManualMeasurementInfoFragment manualFragment = activity.manualFragment;
        ArrayList manualData = activity.childGroups;
        Logger.t("-HRV手动测量-")
                .e("手动测量 - 数据库条数: " + manualData.size() + " ---> 日期 = " + date);
        // The manual fragment's items are cleared first, so a day without manual data shows no
        // leftover rows.
        ArrayList manualList = manualFragment.items;
        manualList.clear();
        Logger.t("-HRV手动测量-")
                .e("-updateByDate- 开始更新数据 : 日期 = " + date);
        if (manualData.size() > 0) {
            for (HrvManualData data : (ArrayList<HrvManualData>) manualData) {
                Logger.t("-HRV手动测量-")
                        .e("查询到的数据库hrv手动测量: " + data.toString());
            }
            if (manualData.size() > 0) {
                manualList.addAll(manualData);
            }
        }
        // The adapter is notified even when nothing was added, so that rows from the previous day
        // disappear.
        manualFragment.adapter.notifyDataSetChanged();
        if (manualList.isEmpty()) {
            manualFragment.ivEmpty.setVisibility(View.VISIBLE);
            manualFragment.tvNoData.setVisibility(View.VISIBLE);
        } else {
            manualFragment.ivEmpty.setVisibility(View.INVISIBLE);
            manualFragment.tvNoData.setVisibility(View.INVISIBLE);
        }
    }
}
