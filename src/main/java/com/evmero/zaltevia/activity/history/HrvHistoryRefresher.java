/*
 * Rebuilds the HRV history page from the readings already held in activity.hrvList. It sets the
 * marker and average title, drops invalid and duplicate readings, and groups the rest into
 * ten-minute maps that feed the expandable list, the marker view and the chart. It then recomputes
 * the max, min and average labels and per-group statistics. It reads and writes many activity
 * fields directly (pendingList, childList, groupList, is24Hour, skipRefresh) and touches views, so
 * it runs on the UI thread after hrvList is loaded. Last, it starts an analysis for date on an io
 * thread and delivers the result on the main thread.
 */
package com.evmero.zaltevia.activity.history;

import android.text.format.DateFormat;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.AnalysisMarkerView;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.zaltevia.history.HrvHourKeyFunc;
import app.zaltevia.history.HrvNewAnalysisOnSubscribe;
import app.zaltevia.history.HrvStatsSubscriber;

/**
 * HRV历史页面数据刷新任务
 */
public final class HrvHistoryRefresher implements Runnable {

    public final HRVHistoryNewActivity activity;
    /**
     * Used only for the analysis request at the end of run; every statistic comes from
     * activity.hrvList.
     */
    public final String date;

    public HrvHistoryRefresher(HRVHistoryNewActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @SuppressWarnings("all")
    @Override
    public void run() {

        // The marker image and title average show only when readings exist, and on Bluetrum chips
        // the average title stays invisible even then. With no readings, any running marker
        // animation is cleared before the marker is hidden.
        if (activity.hrvList != null && !activity.hrvList.isEmpty()) {
            activity.mImageView.setVisibility(View.VISIBLE);
            Logger.t("HRVHistoryNewActivity").i("-------------------设置游标可见6");
            activity.vTitleAvgValue.setVisibility(View.VISIBLE);
            if (BleChipPlatform.isBluetrum()) {
                activity.vTitleAvgValue.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.mImageView.clearAnimation();
            activity.mImageView.setVisibility(View.GONE);
            Logger.t("HRVHistoryNewActivity").i("-------------------设置游标不可见5");
            activity.vTitleAvgValue.setVisibility(View.INVISIBLE);
        }

        // In list-only mode the choice control is hidden and the single list shown, but the chart
        // and statistics below are still rebuilt.
        if (activity.listOnly) {
            activity.vChoice.setVisibility(View.GONE);
            //显示单列表数据
            activity.showListData();
        }

        List<HRVBean> hrvList = activity.hrvList;
        HRVHistoryNewActivity instance = activity;
        Logger.t("HRVHistoryNewActivity").i("changeView");
        // Cleared before refilling so a second refresh does not append its buckets to the previous
        // day's.
        if (!instance.pendingList.isEmpty()) {
            instance.pendingList.clear();
        }
        //开始处理数据值
        List<HRVBean> newList = new ArrayList<>();
        // Keeps a reading only if isValidScore accepts mHRV and no kept bean isSameData with it.
        // For beans A, B, A′ where A′ matches A, newList holds A and B.
        for (HRVBean bean : hrvList) {
            if (!HRVHistoryNewActivity.isValidScore(bean.mHRV)) {
                continue;
            }
            boolean has = false;
            for (HRVBean hrvBean : newList) {
                if (hrvBean.isSameData(bean)) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                newList.add(bean);
            }
        }
        //把数据按十分钟生成为HashMap的结果
        HRVOriginUtil util = new HRVOriginUtil(newList);
        // Each map carries "day", "time" and "value" keys, read back in the loop below.
        List<Map<String, Float>> listdata = util.getTenMinuteData();
        for (Map<String, Float> data : listdata) {
            float day = data.get("day");
            float time = data.get("time");
            float value = data.get("value");

        }
        // The same listdata goes to the adapter, the marker view and the chart, so all three show
        // the same buckets.
        instance.pendingList.addAll(listdata);
        instance.nselvHrv.setFocusable(false);
        instance.expandAdapter.notifyDataSetChanged();
        //更新游标
        //设置是24小时显示还是12小时显示
        instance.is24Hour = DateFormat.is24HourFormat(instance.self);
        AnalysisMarkerView mv = new AnalysisMarkerView(instance.self, instance.is24Hour, 100f, 7);

        mv.setData(listdata);
        boolean isAllDayHrv = false;
        if (!hrvList.isEmpty()) {
            // The chart mode comes from the first raw reading only; with an empty list isAllDayHrv
            // stays false.
            isAllDayHrv = SqlHelperUtil.isAllDayHrv(hrvList.get(0));
            Logger.t("HRVHistoryNewActivity").i("=====>> HrvView type = "
                    + hrvList.get(0).mProtocolType + " isAllDayHrv = " + isAllDayHrv);
        }

        Spo2hChartViewUtil hrvUtil = new Spo2hChartViewUtil(instance.mHrvView, mv, instance.is24Hour,
                instance.MAX_SCORE, 0, instance.stringNoData, 7, isAllDayHrv);
        // Limit lines sit at 0, 110, 210 and MAX_SCORE.
        int[] yLimmit = new int[]{0, 110, 210, instance.MAX_SCORE};
        hrvUtil.addLimmitLine(yLimmit, 7, 144);
        hrvUtil.updateChartView(listdata);

        // Sorted by HRVBean's natural order; here only its size is logged afterwards.
        Collections.sort(newList);
        Logger.t("HRVHistoryNewActivity").i("=====>> HrvView size = " + newList.size());

        activity.skipRefresh = false;
        activity.refreshCustomView();

        // Re-read after refreshCustomView so the statistics use whatever list the activity holds
        // now.
        hrvList = activity.hrvList;

        //初始化
        activity.tvHrvMaxValue.setText("- -");
        activity.tvHrvMinValue.setText("- -");
        activity.tvHrvAvgValue.setText("- -");
        activity.childList.clear();
        activity.groupList.clear();
        if (hrvList != null && !hrvList.isEmpty()) {
            // Fills 48 empty child slots, the same count as the max/min arrays handed to
            // HrvStatsSubscriber.
            for (int i = 0; i < 48; i++) {
                activity.childList.add(Collections.<HrvChild>emptyList());
            }
            int avgHrv = -1;
            float sum = 0.0f;
            float sumCount = 0.0f;
            int max = -1;
            int min = -1;
            int maxInven = 0;
            int minInven = 0;


            // -1 marks max and min as unset; the first valid score fills them, and later ones
            // replace them only when strictly larger or smaller, so ties keep the earliest index.
            // For valid scores 30, 50, 30, max is 50 at index 1 and min is 30 at index 0. With no
            // valid score both indices stay 0 and point at hrvList.get(0).
            for (int i = 0; i < hrvList.size(); i++) {
                HRVBean hrvInfoBean = hrvList.get(i);

                if (HRVHistoryNewActivity.isValidScore(hrvInfoBean.mHRV)) {
                    if (max == -1) {
                        max = hrvInfoBean.mHRV;
                        maxInven = i;
                    } else {

                        if (max < hrvInfoBean.mHRV) {
                            max = hrvInfoBean.mHRV;
                            maxInven = i;
                        }
                    }
                    if (min == -1) {
                        min = hrvInfoBean.mHRV;
                        minInven = i;
                    } else {
                        if (min > hrvInfoBean.mHRV) {
                            min = hrvInfoBean.mHRV;
                            minInven = i;
                        }
                    }

                    sumCount++;
                    sum = sum + hrvInfoBean.mHRV;

                }
            }
            if (sumCount != 0) {
                // Integer truncation: 110 / 3 = 36.67 gives 36. If no score is valid, avgHrv stays
                // -1.
                avgHrv = (int) (sum / sumCount);
            }

            HRVBean maxInfo = hrvList.get(maxInven);
            HRVBean minInfo = hrvList.get(minInven);
            Logger.t("HRVHistoryNewActivity").i("HRV统计处理 最大值：" + max + "--> [" + maxInfo.getmTime().getClockAndSecond() + " - " + +maxInfo.mHRV + "]");
            Logger.t("HRVHistoryNewActivity").i("HRV统计处理 最小值：" + min + "--> [" + minInfo.getmTime().getClockAndSecond() + " - " + +minInfo.mHRV + "]");
            Logger.t("HRVHistoryNewActivity").i("HRV统计处理 平均值：" + avgHrv + " sum = " + sum + " sumCount = " + sumCount);
            // Each of max, min and avgHrv, including a -1 placeholder, goes through isValidScore;
            // a rejected value shows dashes.
            if (HRVHistoryNewActivity.isValidScore(max)) {
                SqlHelperFunctions.setTextConcatIntString(max, "", activity.tvHrvMaxValue);
            } else {
                activity.tvHrvMaxValue.setText("- -");
            }

            if (HRVHistoryNewActivity.isValidScore(min)) {
                SqlHelperFunctions.setTextConcatIntString(min, "", activity.tvHrvMinValue);
            } else {
                activity.tvHrvMinValue.setText("- -");
            }


            if (HRVHistoryNewActivity.isValidScore(avgHrv)) {
                SqlHelperFunctions.setTextConcatIntString(avgHrv, "", activity.tvHrvAvgValue);
            } else {
                activity.tvHrvAvgValue.setText("- -");
            }
            final int[] mEveryHourMaxValue = new int[48];
            final int[] mEveryHourMinValue = new int[48];
            // Groups the raw readings by HrvHourKeyFunc's key; HrvStatsSubscriber receives the
            // activity and both 48-entry arrays.
            Observable.from(hrvList).groupBy(new HrvHourKeyFunc())
                    .subscribe(new HrvStatsSubscriber(activity, mEveryHourMaxValue, mEveryHourMinValue));
        }

        Logger.t("HRVHistoryNewActivity").i("getHrvRepo");
        String dateString = date;
        // Runs even when hrvList is empty; HrvNewAnalysisOnSubscribe works on an io thread and its
        // result reaches HrvNewDescriptorSubscriber on the main thread.
        Observable.create(new HrvNewAnalysisOnSubscribe(activity, dateString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HrvNewDescriptorSubscriber(activity));
    }
}
