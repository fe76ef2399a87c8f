/*
 * Rebuilds the history screen for a loaded day: it refills the activity's ten-minute list from
 * hrvBeans, redraws the line chart, refreshes the Lorenz view and then starts the report analysis.
 * It touches views, so it has to run on the main thread.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.AnalysisMarkerView;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;

import app.zaltevia.history.HrvHistoryAnalysisOnSubscribe;
import app.zaltevia.history.HrvMapLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * view刷新dataUpdater
 */
public final class HrvViewUpdater implements Runnable {
    public final HRVHistoryActivity activity;
    public final String dateKey;

    public HrvViewUpdater(HRVHistoryActivity activity, String dateKey) {
        this.activity = activity;
        this.dateKey = dateKey;
    }


    @Override
    public void run() {
        HRVHistoryActivity activity = this.activity;
        List<HRVBean> rawBeans = activity.hrvBeans;
        Logger.t("HRVHistoryActivity").i("changeView");

        // The list is refilled in place, because the adapter holds this same instance.
        ArrayList hrvList = activity.detailData;

        //清空适配器
        if (!hrvList.isEmpty()) {
            hrvList.clear();
        }
        activity.originUtil = new HRVOriginUtil(rawBeans);
        List<Map<String, Float>> tenMinuteData = activity.originUtil.getTenMinuteData();
        hrvList.addAll(tenMinuteData);

        activity.mHrvListView.setFocusable(false);
        activity.historyAdapter.notifyDataSetChanged();

        //chart 视图更新
        AnalysisMarkerView analysisMarkerView = new AnalysisMarkerView(activity.self, activity.is24Hour, 100f, 7);
        analysisMarkerView.setData(tenMinuteData);
        // An empty bean list gives false here, which avoids calling get(0) on it.
        boolean allDayHrv = !rawBeans.isEmpty() ? SqlHelperUtil.isAllDayHrv(rawBeans.get(0)) : false;
        Spo2hChartViewUtil spo2hChartViewUtil = new Spo2hChartViewUtil(activity.mHrvView, analysisMarkerView, activity.is24Hour, activity.maxValue, 0,
            activity.stringNoData, 7, allDayHrv);
        int[] needShowLinePosition = new int[]{0, 110, 210, activity.maxValue}; //需要显示的位置
        spo2hChartViewUtil.addLimmitLine(needShowLinePosition, 7, 22);
        spo2hChartViewUtil.updateChartView(tenMinuteData);
        // Clears the flag set in showLoruzi, because refreshCustomView would otherwise return
        // without drawing.
        activity.isRefreshPending = false;
        activity.refreshCustomView();

        for (int i = 0; i < tenMinuteData.size(); i++) {
            Map<String, Float> map = tenMinuteData.get(i);
            map.forEach(new HrvMapLogger());
        }

        Logger.t("HRVHistoryActivity").i("getHrvRepo");
        // The analysis runs on the io scheduler, and its result reaches HrvDescriptorSubscriber on
        // the main thread.
        Observable.create(new HrvHistoryAnalysisOnSubscribe(activity, this.dateKey))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new HrvDescriptorSubscriber(activity));
    }
}
