package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.AnalysisMarkerView;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.zaltevia.history.HRVAnalysisOnSubscribe;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rebuilds the HRV day view from act.hrvBeanList. It touches views and the adapter directly, so it
 * must run on the UI thread.
 */
public final class HrvLorenzViewUpdater implements Runnable {
    public final HRVLorenzHeatViewHistoryActivity activity;
    public final String date;

    public HrvLorenzViewUpdater(HRVLorenzHeatViewHistoryActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public final void run() {
        HRVLorenzHeatViewHistoryActivity act = this.activity;
        List<HRVBean> hrvBeans = act.hrvBeanList;
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("changeView");
        // The activity's list is cleared and refilled in place, so the same list object stays
        // attached to the activity.
        ArrayList dataList = act.hrvDataList;
        if (!dataList.isEmpty()) {
            dataList.clear();
        }

        HRVOriginUtil hrvOriginUtil = new HRVOriginUtil(hrvBeans);
        act.originUtil = hrvOriginUtil;
        List<Map<String, Float>> tenData = hrvOriginUtil.getTenMinuteData();
        dataList.addAll(tenData);
        act.mHrvListView.setFocusable(false);
        act.historyAdapter.notifyDataSetChanged();
        boolean defIs24Hour = act.is24Hour;
        AnalysisMarkerView hrvMarkView = new AnalysisMarkerView(act.selfActivity, defIs24Hour, 100.0F, 7);
        hrvMarkView.setData(tenData);
        // An empty bean list gives allDay false instead of get(0) throwing.
        boolean allDay = hrvBeans.isEmpty() ? false : SqlHelperUtil.isAllDayHrv(hrvBeans.get(0));
        int maxLength = act.maxLength;
        Spo2hChartViewUtil chartViewUtil = new Spo2hChartViewUtil(act.mHrvView, hrvMarkView, defIs24Hour, maxLength, 0, act.stringNoData, 7, allDay);
        chartViewUtil.addLimmitLine(new int[]{0, 110, 210, maxLength}, 7, 22);
        chartViewUtil.updateChartView(tenData);
        act.skipRefresh = false;
        act.refreshCustomView();
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("getHrvRepo");
        // The analysis text loads on an io thread and is delivered on the main thread. It starts
        // only after the chart is drawn, so the chart never waits for it.
        Observable.create(new HRVAnalysisOnSubscribe(act, this.date)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HrvDescriptionSubscriber(act));
    }
}
