/*
 * Runs on the UI thread after a background query and fills AnalysisRepoActivity's summary views
 * from the loaded rows. It wraps the rows in a Spo2hOriginUtil stored on the activity. The nonzero
 * entries of getTenMinuteData(6) go into a time column and a count column. It then takes six
 * per-type arrays from getOnedayDataArr: element 2 of each feeds an average view, and one element
 * per type goes through setValueWithTrend for the high views. A null or empty row list sets every
 * listed view to "--" instead.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class AnalysisRepoActivity$DataQueryTask$DataLoadedTask implements Runnable {
    /**
     * Gives access to the owning activity, whose views and settings are read and written here.
     */
    public final AnalysisRepoActivity$DataQueryTask queryTask;
    /**
     * Raw rows from the database query; may be null or empty.
     */
    public final List list;

    public AnalysisRepoActivity$DataQueryTask$DataLoadedTask(AnalysisRepoActivity$DataQueryTask task, List spohOriginalDailyListData) {
        this.queryTask = task;
        this.list = spohOriginalDailyListData;
    }

    @Override
    public final void run() {
        AnalysisRepoActivity$DataQueryTask task = this.queryTask;
        AnalysisRepoActivity activity = task.activity;

        List list = this.list;
        if (list != null && !list.isEmpty()) {
            // Stored on the activity, so later code there can reuse the parsed data for this date.
            activity.spo2hOriginUtil = new Spo2hOriginUtil(list);

            List result = activity.spo2hOriginUtil.getTenMinuteData(6);
            // A null or empty result shows "--" in both break columns, but the averages and highs
            // below are still filled.
            if (result != null && !result.isEmpty()) {
                int breathCount = 0;
                StringBuffer breathTimeBuffer = new StringBuffer();
                StringBuffer breathCountBuffer = new StringBuffer();
                // At most five non-zero entries are listed.
                for (int i = 0; i < result.size(); i++) {
                    // Each map must hold Float values under "value" and "time". A missing key
                    // fails on unboxing, and any other type fails the cast.
                    float count = ((Float)((Map)result.get(i)).get("value")).floatValue();
                    float time = ((Float)((Map)result.get(i)).get("time")).floatValue();
                    if (count != 0.0F) {
                        breathCount++;
                        // A sixth nonzero entry ends the loop, so the remaining entries are never
                        // read.
                        if (breathCount > 5) {
                            break;
                        }

                        // The time is truncated to int and formatted by DateUtil, using the
                        // activity's 12/24-hour setting.
                        breathTimeBuffer.append(DateUtil.getSpo2hTimeString((int)time, activity.is24HourFormat));
                        // The separator is skipped only after the fifth entry. With three nonzero
                        // entries the text is "t1\n\nt2\n\nt3\n\n", ending in a trailing blank
                        // pair.
                        if (breathCount != 5) {
                            breathTimeBuffer.append("\n\n");
                        }

                        // The count is truncated to int and followed by the literal suffix 次.
                        breathCountBuffer.append((int)count + "次");
                        if (breathCount != 5) {
                            breathCountBuffer.append("\n\n");
                        }
                    }
                }

                activity.mBreathBreakTime.setText(breathTimeBuffer.toString());
                activity.mBreathBreakTimeCount.setText(breathCountBuffer.toString());
            } else {
                activity.mBreathBreakTime.setText("--");
                activity.mBreathBreakTimeCount.setText("--");
            }

            activity.mAveSpo2h.setText("87");

            // Type indexes 0 to 5 each yield an array. The code below reads elements 0, 1 and 2,
            // so each array needs at least three elements.
            final int[] heartArr = activity.spo2hOriginUtil.getOnedayDataArr(0);
            final int[] sleepArr = activity.spo2hOriginUtil.getOnedayDataArr(1);
            final int[] ratevArr = activity.spo2hOriginUtil.getOnedayDataArr(2);
            final int[] beathArr = activity.spo2hOriginUtil.getOnedayDataArr(3);
            final int[] lowspo2hArr = activity.spo2hOriginUtil.getOnedayDataArr(4);
            final int[] spo2hArr = activity.spo2hOriginUtil.getOnedayDataArr(5);

            // Logs each array under the tag AnalysisRepoActivity.
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(heartArr));
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(sleepArr));
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(ratevArr));
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(beathArr));
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(lowspo2hArr));
            Logger.t("AnalysisRepoActivity").i(Arrays.toString(spo2hArr));

            // Each average view is filled with element 2 of its type's array and an empty suffix,
            // through the shared SQL helper.
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), heartArr[2], "", activity.mAveHeart);
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), sleepArr[2], "", activity.mAvelpSleep);
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), ratevArr[2], "", activity.mAvelpRatev);
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), beathArr[2], "", activity.mAveBeath);
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), lowspo2hArr[2], "", activity.mAveLpo2h);
            com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), spo2hArr[2], "", this.queryTask.activity.mAveSpo2h);

            // SpO2 shows element 1. Below 95 it gets normalIndicator (-1), a red down arrow; for
            // example 93 shows "93↓" in red. At 95 or above it gets type 0, a white down arrow.
            activity.setValueWithTrend(activity.mHighSpo2h, spo2hArr[1], spo2hArr[1] < 95 ? activity.normalIndicator : 0);
            // Breath below 18 gets -1, a red down arrow; for example 16 shows "16↓" in red. At 18
            // or more it gets a white down arrow.
            activity.setValueWithTrend(activity.mHighBeath, beathArr[0], beathArr[0] >= 18 ? 0 : activity.normalIndicator);
            // For low-SpO2, heart and rate variation, a value above its threshold (20, 40, 70)
            // gets abnormalIndicator and shows a red up arrow. For example, heart 45 shows "45↑".
            // Otherwise it gets a white down arrow.
            activity.setValueWithTrend(activity.mHighLpo2h, lowspo2hArr[0], lowspo2hArr[0] > 20 ? activity.abnormalIndicator : 0);
            activity.setValueWithTrend(activity.mHighHeart, heartArr[0], heartArr[0] > 40 ? activity.abnormalIndicator : 0);
            activity.setValueWithTrend(activity.mHighRatev, ratevArr[0], ratevArr[0] > 70 ? activity.abnormalIndicator : 0);
        } else {
            // No rows for the date: every listed summary view shows "--".
            activity.mBreathBreakTime.setText("--");
            activity.mBreathBreakTimeCount.setText("--");
            activity.mAveHeart.setText("--");
            activity.mAvelpSleep.setText("--");
            activity.mAvelpRatev.setText("--");
            activity.mAveBeath.setText("--");
            activity.mAveLpo2h.setText("--");
            activity.mAveSpo2h.setText("--");
            activity.mHighSpo2h.setText("--");
            activity.mHighBeath.setText("--");
            activity.mHighLpo2h.setText("--");
            activity.mHighHeart.setText("--");
            activity.mHighRatev.setText("--");
        }

    }
}
