/*
 * Runnable used by the blood glucose history activity either to share a screenshot of the page or
 * to push statistics and readings it has already computed into its views. Action 0 posts work to
 * the UI thread that captures the header layout and the nested scroll view, combines them into one
 * bitmap and hands it to the share helper. Any other action fills the max, min and average labels,
 * sorts the bean and reading lists, shows either the chart or the no-data text, feeds the chart
 * and logs runs of equal-level readings. The activity must fill its text fields, bean list and
 * reading source before a refresh run.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BloodGlucoseRefreshTask implements Runnable {

    /**
     * Picks the branch in run: 0 shares a screenshot, any other value refreshes the views.
     */
    public final int action;
    public final BloodGlucoseManualMeasurementHistoryActivity activity;

    public BloodGlucoseRefreshTask(BloodGlucoseManualMeasurementHistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        switch (action) {
            case 0: {
                // The tap starts this on a new thread, so the capture and share are posted to the
                // UI thread.
                activity.runOnUiThread(this::shareImage);
                return;
            }
            default:
                buildUI();
        }
    }

    private void buildUI() {
        activity.tvMaxValue.setText(activity.maxValueText);
        activity.tvMinValue.setText(activity.minValueText);
        activity.tvAvgValue.setText(activity.avgValueText);

        ArrayList<BloodGlucoseBean> list = activity.glucoseBeans;
        for (BloodGlucoseBean bloodGlucoseBean : list) {
            Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("@@@###" + bloodGlucoseBean.toString());
        }
        // Sorts the activity's own glucoseBeans list in place by the beans' natural order, so the
        // field stays sorted after this run.
        Collections.sort(list);
        List<BloodGlucose> buildGlucoseList = activity.buildGlucoseList();
        Collections.sort(buildGlucoseList);
        // This sorted copy only decides what shows: an empty list hides the chart with INVISIBLE,
        // which keeps its layout space, and shows the no-data label, while data hides the label
        // with GONE.
        activity.bgVIEW.setVisibility(buildGlucoseList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        activity.tvNoData.setVisibility(buildGlucoseList.isEmpty() ? View.VISIBLE : View.GONE);
        if (false == buildGlucoseList.isEmpty()) {

            Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("@@@-----------------------------------------");
            List<BloodGlucose> goodGlucoseList = activity.buildGlucoseList();
            for (Iterator<BloodGlucose> i = goodGlucoseList.iterator(); i.hasNext(); ) {
                BloodGlucose nextBG = i.next();

                Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("resetBloodGlucoseDataUI@@@" + nextBG.toString());
            }
            Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("@@@-----------------------------------------");

            // The chart gets a fresh result from buildGlucoseList, together with the activity's
            // unit, 24-hour and risk settings.
            activity.bgVIEW.setBloodGlucoseData(activity.buildGlucoseList() , activity.mmolUnit, true, activity.is24HourFormat, false, activity.bloodGlucoseRisk);

        }

        List<BloodGlucose> allBes = activity.buildGlucoseList();
        Collections.sort(allBes);
        // group readings 10 apart with the same level into runs
        List<List<BloodGlucose>> consecutiveBGSetsFrom = new ArrayList<>();
        // A new run starts at the first reading and at any reading that breaks the pattern; e.g.
        // times 100, 110 and 120 at one level, then 130 at another level, give the runs [100, 110,
        // 120] and [130], and a gap of 20 also starts a new run. An empty list gives no runs, so
        // the logging loop below does nothing.
        for (int i = 0; i < allBes.size(); i ++) {
            BloodGlucose next = allBes.get(i);
            if (i == 0) {
                List<BloodGlucose> bloodLevels = new ArrayList<>();
                bloodLevels.add(next);
                consecutiveBGSetsFrom.add(bloodLevels);
            } else {
                List<BloodGlucose> previousConsecutives = consecutiveBGSetsFrom.get(consecutiveBGSetsFrom.size() - 1);
                BloodGlucose previous = previousConsecutives.get(previousConsecutives.size() - 1);
                // Each reading is compared only with the last member of the current run, so the
                // gap must be exactly 10; a duplicate time (gap 0) also starts a new run.
                boolean isConsecutive = next.time - previous.time == 10;
                boolean sameBGLvl = next.level == previous.level;
                if (isConsecutive && sameBGLvl) {
                    previousConsecutives.add(next);
                } else {
                    List<BloodGlucose> bloodLevels = new ArrayList<>();
                    bloodLevels.add(next);
                    consecutiveBGSetsFrom.add(bloodLevels);
                }
            }
        }

        // Every run holds at least one reading, so get(0) and the last index are always valid;
        // each run is logged with its first and last time strings, then its readings one by one.
        for (int i = 0; i < consecutiveBGSetsFrom.size() ; i ++) {
            List<BloodGlucose> consecutiveBGs = consecutiveBGSetsFrom.get(i);
            String beginTimeStr = consecutiveBGs.get(0).timeStr();
            String endTimeStr = consecutiveBGs.get(consecutiveBGs.size() - 1).timeStr();
            Logger.t("BloodGlucoseManualMeasurementHistoryActivity-血糖风险评估").e("===> 时间：" + beginTimeStr + " - " + endTimeStr);
            for (int i_ = 0 ; i_ < consecutiveBGs.size() ; i_ ++) {
                BloodGlucose glucose = consecutiveBGs.get(i_);
                Logger.t("BloodGlucoseManualMeasurementHistoryActivity-血糖风险评估").v("===========> " + glucose.toString());
            }
        }
    }

    private void shareImage() {
        // Any exception while capturing or sharing is caught and printed, so it does not escape
        // the runnable posted to the UI thread.
        try {
            // The header and the scroll content are captured separately and joined by
            // combineBitmap into the single bitmap that is shared.
            Bitmap header = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            Bitmap combinedBitmap = BaseUtil.combineBitmap(header, netScrollViewBitMap);
            ShareUtil shareUitl = new ShareUtil(activity);
            shareUitl.shareAction(combinedBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
