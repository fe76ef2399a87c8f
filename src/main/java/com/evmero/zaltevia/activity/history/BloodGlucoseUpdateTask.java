/*
 * Refreshes the blood glucose history screen or shares it as an image, depending on mode. Any mode
 * other than 0 first copies the activity's max, min and average texts into their views. It then
 * sorts the bean list, resets the half-hour groups and the item list, and streams the beans
 * through an Rx groupBy into BloodGlucoseSubscriber with two fresh value arrays. Next it builds
 * the glucose list, shows either the chart or the no-data label, and logs runs of consecutive
 * same-level points. Mode 0 captures the screen and shares it on the UI thread.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

import app.zaltevia.history.BloodGlucoseBeanTimeMapper;
import app.zaltevia.history.BloodGlucoseSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * @explain 更新UI
 */
public final class BloodGlucoseUpdateTask implements Runnable {

    /**
     * 0 selects sharing; every other value selects the UI refresh.
     */
    public final int mode;
    public final BloodGlucoseHistoryActivity activity;

    public BloodGlucoseUpdateTask(BloodGlucoseHistoryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (mode) {
            default:

                /*-- 初始化最大值，最小值和平均值 --*/
                activity.tvMaxValue.setText(activity.maxValueText);
                activity.tvMinValue.setText(activity.minValueText);
                activity.tvAvgValue.setText(activity.avgValueText);

                for (BloodGlucoseBean b : activity.beanList) {
                    Logger.t("BloodGlucoseHistoryActivity").e("@@@###" + b.toString());
                }
                /*-- 排序 --*/
                Collections.sort(activity.beanList);
                /*-- 按时间拆分 --*/
                activity.beanGroups.clear();
                activity.glucoseItems.clear();
                // New arrays are made on each run and sized by the activity's itemCapacity. They
                // go to the subscriber, not back to the activity.
                float maxArr[] = new float[activity.itemCapacity];
                float minArr[] = new float[activity.itemCapacity];
                /*-- 一天48个半小时时段 --*/
                for (int i = 0; i < 48; ++i) {
                    activity.beanGroups.add(Collections.<BloodGlucoseBean>emptyList());
                }
                // Beans are grouped by the key BloodGlucoseBeanTimeMapper computes for each one.
                // Because the list was sorted first, each group sees its beans in the list's
                // natural order.
                Observable.from(activity.beanList)
                        .groupBy(new BloodGlucoseBeanTimeMapper())
                        .subscribe(new BloodGlucoseSubscriber(activity, maxArr, minArr));
                ArrayList<BloodGlucose> glucoseList = activity.buildGlucoseList();
                Collections.sort(glucoseList);
                // An empty list hides the chart with INVISIBLE, which keeps its layout space, and
                // shows the no-data label. Otherwise the label is removed from layout with GONE.
                activity.bgVIEW.setVisibility(glucoseList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
                activity.tvNoData.setVisibility(glucoseList.isEmpty() ? View.VISIBLE : View.GONE);
                if (!glucoseList.isEmpty()) {
                    Logger.t("BloodGlucoseHistoryActivity").e("@@@-----------------------------------------");
                    for (BloodGlucose bgs : activity.buildGlucoseList()) {
                        Logger.t("BloodGlucoseHistoryActivity").e("resetBloodGlucoseDataUI@@@" + bgs.toString());
                    }
                    Logger.t("BloodGlucoseHistoryActivity").e("@@@-----------------------------------------");
                    activity.bgVIEW.setBloodGlucoseData(activity.buildGlucoseList(), activity.isMmolUnit, true, activity.is24HourFormat, false, activity.riskModeEnabled);
                }

                /*-- 按连续时间和等级分组 --*/
                ArrayList<BloodGlucose> bloodGlucoseList = activity.buildGlucoseList();
                Collections.sort(bloodGlucoseList);

                ArrayList<List<BloodGlucose>> groupByLevel = new ArrayList<List<BloodGlucose>>();

                // Builds runs of consecutive points. A point joins the last run only when its time
                // is exactly 10 more than the previous point's and its level matches; any other
                // gap or a level change opens a new run. For example, times 100, 110 and 130 at
                // one level give the runs [100, 110] and [130].
                for (int i = 0; i < bloodGlucoseList.size(); i++) {
                    BloodGlucose point = bloodGlucoseList.get(i);
                    if (i == 0) {
                        List<BloodGlucose> group = new ArrayList<BloodGlucose>();
                        group.add(point);
                        groupByLevel.add(group);
                    } else {
                        List<BloodGlucose> lastGroup = (List<BloodGlucose>) SqlHelperFunctions.getFromEnd(groupByLevel, 1);
                        // Each run is created holding one point, so lastGroup.size() - 1 is always
                        // a valid index.
                        BloodGlucose lastPoint = lastGroup.get(lastGroup.size() - 1);
                        boolean timeContinuous = (point.time - lastPoint.time) == 10;
                        boolean sameLevel = point.level == lastPoint.level;
                        if (timeContinuous && sameLevel) {
                            lastGroup.add(point);
                        } else {
                            List<BloodGlucose> group = new ArrayList<BloodGlucose>();
                            group.add(point);
                            groupByLevel.add(group);
                        }
                    }
                }

                // The runs are only logged: each run's first and last time, then every point in
                // it.
                for (int i = 0; i < groupByLevel.size(); i++) {
                    List<BloodGlucose> group = groupByLevel.get(i);
                    Logger.t("BloodGlucoseHistoryActivity-血糖风险评估").e("===> 时间：" + group.get(0).timeStr() + " - " + group.get(group.size() - 1).timeStr());
                    for (int j = 0;j < group.size();j++) {
                        Logger.t("BloodGlucoseHistoryActivity-血糖风险评估").v("===========> " + group.get(j).toString());
                    }
                }

                break;

            // Mode 0 captures the header and the scroll content as one image and shares it. A
            // failure is only logged. The tap starts this on a new thread, so the work is posted to
            // the UI thread.
            case 0:
                activity.runOnUiThread(() -> {
                    try {
                        Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.headLayout);
                        Bitmap bitMap;
                        bitMap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
                        viewBitmap = BaseUtil.combineBitmap(viewBitmap, bitMap);
                        ShareUtil shareUtil = new ShareUtil(activity);
                        shareUtil.shareAction(viewBitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                break;
        }
    }
}
