/*
 * Loads one day of history for one screen and hands it to the screen's display step. The kind
 * number picks the screen, target is that screen and arg is usually the day string. Most kinds
 * query SqlHelperUtil, filter or deduplicate the rows, compute the max, min and average strings,
 * then post a block to the main thread that fills the screen's fields and runs its refresh task.
 * Posting goes through post, which drops the result once the running thread has been interrupted.
 * The static helpers (nonNull, glucose, glucoseValues, stats, rateData) hold the shared filtering
 * and formatting.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.gps.GPSSportDetailActivity;
import com.evmero.zaltevia.activity.gps.GPSSportGoogleDetailActivity;
import com.evmero.zaltevia.activity.history.AnalysisHistoryActivity;
import com.evmero.zaltevia.activity.history.AnalysisListActivity;
import com.evmero.zaltevia.activity.history.AnalysisManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodCompositionHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodCompositionTask;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodGlucoseManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.BloodGlucoseRefreshTask;
import com.evmero.zaltevia.activity.history.BloodGlucoseUpdateTask;
import com.evmero.zaltevia.activity.history.HRVHistoryActivity;
import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;
import com.evmero.zaltevia.activity.history.HRVLorenzHeatViewHistoryActivity;
import com.evmero.zaltevia.activity.history.HeartHistoryActivity;
import com.evmero.zaltevia.activity.history.HrvHistoryRefresher;
import com.evmero.zaltevia.activity.history.HrvLorenzViewUpdater;
import com.evmero.zaltevia.activity.history.HrvViewUpdater;
import com.evmero.zaltevia.activity.history.MetoHistoryActivity;
import com.evmero.zaltevia.activity.history.MetoRefreshTask;
import com.evmero.zaltevia.activity.history.PressureHistoryActivity;
import com.evmero.zaltevia.activity.history.RateHistoryActivity;
import com.evmero.zaltevia.activity.history.RateManualMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.history.ShareTask;
import com.evmero.zaltevia.activity.history.TemptureHistoryActivity;
import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseAutoMeasurementInfoFragment;
import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenAutoMeasurementInfoFragment;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.UnitConvertUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Day loader of the history screens: queries SqlHelperUtil for the day (arg) off the UI thread and
 * hands the result to the screen's display step on the UI thread. kind picks the screen.
 */
public final class UiTaskRunnable implements Runnable {
    /**
     * Main-thread handler that receives every display step posted through post.
     */
    static final Handler UI = new Handler(Looper.getMainLooper());
    public final int kind;
    public final Object target;
    public final Object arg;

    public UiTaskRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        SqlHelperUtil sql = SqlHelperUtil.getInstance();
        // Null when arg is not a String; kinds 7 and 8 pass a SportModelHeadBean instead.
        String day = arg instanceof String ? (String) arg : null;
        switch (kind) {
            // 7, 8: GPS sport details, already on the UI thread: draw the charts of the loaded head
            case 7:
                GPSSportDetailActivity.dispatchShowChartData((GPSSportDetailActivity) target, (SportModelHeadBean) arg);
                break;
            case 8:
                ((GPSSportGoogleDetailActivity) target).updateChartView((SportModelHeadBean) arg);
                break;
            case 9: {
                AnalysisHistoryActivity a = (AnalysisHistoryActivity) target;
                // The all-day SPO2 setting picks which stored rows are read.
                List<SpohOriginalDailyBean> list = sql.getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2());
                post(() -> AnalysisHistoryActivity.updateData(a, list, day));
                break;
            }
            case 10: {
                AnalysisListActivity a = (AnalysisListActivity) target;
                // originUtil is kept on the activity, and an absent ten-minute list is replaced by
                // an empty one before posting.
                a.originUtil = new Spo2hOriginUtil(sql.getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2()));
                List<?> list = a.originUtil.getTenMinuteData(a.valueType);
                post(new AnalysisListActivity.DetailAdapterUpdater(a, list == null ? new ArrayList<>() : list));
                break;
            }
            case 11: {
                AnalysisManualMeasurementHistoryActivity a = (AnalysisManualMeasurementHistoryActivity) target;
                List<SpohOriginalDailyBean> list = sql.getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2());
                post(() -> AnalysisManualMeasurementHistoryActivity.applyHistoryData(a, list, day));
                break;
            }
            case 12: {
                BloodCompositionHistoryActivity a = (BloodCompositionHistoryActivity) target;
                List<BloodCompositionBean> list = nonNull(sql.getBloodCompositionDailyListData(day));
                int n = list.size();
                // Row order is uric acid, TAG, TCHO, HDL, LDL, with one column per stored record.
                float[][] v = new float[5][n];
                for (int i = 0; i < n; i++) {
                    BloodCompositionBean b = list.get(i);
                    v[0][i] = b.uricAcid;
                    v[1][i] = b.tAG;
                    v[2][i] = b.tCHO;
                    v[3][i] = b.hDL;
                    v[4][i] = b.lDL;
                }
                // Without times only the first three strings are filled; uric acid passes no fat
                // type, so stats uses the uric acid display.
                String[] ua = stats(v[0], null, false, a.isUricAcidMgdL, null);
                String[] tag = stats(v[1], null, false, a.isBloodFatsMgdL, UnitConvertUtil.DataType.TAG);
                String[] tcho = stats(v[2], null, false, a.isBloodFatsMgdL, UnitConvertUtil.DataType.TCHO);
                String[] hdl = stats(v[3], null, false, a.isBloodFatsMgdL, UnitConvertUtil.DataType.HDL);
                String[] ldl = stats(v[4], null, false, a.isBloodFatsMgdL, UnitConvertUtil.DataType.LDL);
                // The lists and texts are written on the main thread before BloodCompositionTask
                // runs inside the same posted block.
                post(() -> {
                    a.bloodCompositionList.clear();
                    a.bloodCompositionList.addAll(list);
                    a.tempTextP = ua[0]; a.tempTextQ = ua[1]; a.tempTextR = ua[2];
                    a.tempTextS = tag[0]; a.tempTextT = tag[1]; a.tempTextU = tag[2];
                    a.tempTextV = tcho[0]; a.tempTextW = tcho[1]; a.tempTextX = tcho[2];
                    a.tempTextY = hdl[0]; a.tempTextZ = hdl[1]; a.tempTextA = hdl[2];
                    a.tempTextB = ldl[0]; a.tempTextC = ldl[1]; a.tempTextD = ldl[2];
                    new BloodCompositionTask(a, 1).run();
                });
                break;
            }
            case 13: {
                BloodGlucoseHistoryActivity a = (BloodGlucoseHistoryActivity) target;
                // Duplicate rows are dropped before the stats, and the same list is shown.
                List<BloodGlucoseBean> list = glucose(sql, day);
                // mmol/L shows two decimals and mg/dL whole numbers, for example 5.6 gives "5.60".
                String[] s = stats(glucoseValues(list, a.isMmolUnit), null, false, false, null, a.isMmolUnit ? "%.2f" : "%.0f");
                post(() -> {
                    a.beanList.clear();
                    a.beanList.addAll(list);
                    a.maxValueText = s[0]; a.minValueText = s[1]; a.avgValueText = s[2];
                    new BloodGlucoseUpdateTask(a, 1).run();
                });
                break;
            }
            case 14: {
                BloodGlucoseManualMeasurementHistoryActivity a = (BloodGlucoseManualMeasurementHistoryActivity) target;
                List<BloodGlucoseBean> list = glucose(sql, day);
                String[] s = stats(glucoseValues(list, a.mmolUnit), null, false, false, null, a.mmolUnit ? "%.2f" : "%.0f");
                post(() -> {
                    a.glucoseBeans.clear();
                    a.glucoseBeans.addAll(list);
                    a.maxValueText = s[0]; a.minValueText = s[1]; a.avgValueText = s[2];
                    new BloodGlucoseRefreshTask(a, 1).run();
                });
                break;
            }
            case 15: {
                HRVHistoryActivity a = (HRVHistoryActivity) target;
                // The list is set from this worker thread; the posted updater then draws it on the
                // main thread.
                a.hrvBeans = nonNull(sql.getHrvListData(day));
                post(new HrvViewUpdater(a, day));
                break;
            }
            case 16: {
                HRVHistoryNewActivity a = (HRVHistoryNewActivity) target;
                a.hrvList = nonNull(sql.getHrvListData(day));
                post(new HrvHistoryRefresher(a, day));
                break;
            }
            case 17: {
                HRVLorenzHeatViewHistoryActivity a = (HRVLorenzHeatViewHistoryActivity) target;
                a.hrvBeanList = nonNull(sql.getHrvListData(day));
                post(new HrvLorenzViewUpdater(a, day));
                break;
            }
            case 18: {
                HeartHistoryActivity a = (HeartHistoryActivity) target;
                List<HalfHourRate> list = sql.getHalfHourRateListData(day);
                post(() -> HeartHistoryActivity.showHeartData(a, list));
                break;
            }
            case 20: {
                MetoHistoryActivity a = (MetoHistoryActivity) target;
                List<MetoBean> list = new ArrayList<>();
                // Only rows whose isValid is true are kept, and the stats come from those rows
                // alone.
                for (MetoBean b : nonNull(sql.getMetoBeanDailyListData(day))) if (b.isValid()) list.add(b);
                float[] v = new float[list.size()];
                TimeBean[] t = new TimeBean[v.length];
                for (int i = 0; i < v.length; i++) {
                    v[i] = list.get(i).meto;
                    t[i] = list.get(i).time;
                }
                // With times given, s[3] to s[5] hold the time of the max, the time of the min and
                // the first–last span.
                String[] s = stats(v, t, a.is24HourModel, false, null, "%.1f");
                post(() -> {
                    a.halfDayItems.clear();
                    a.sportValueDataList.clear();
                    a.halfDayItems.addAll(list);
                    a.maxValueText = s[0]; a.minValueText = s[1]; a.avgValueText = s[2];
                    a.maxValueTimeText = s[3]; a.minValueTimeText = s[4]; a.avgValueTimeText = s[5];
                    new MetoRefreshTask(a, 1).run();
                });
                break;
            }
            case 21: {
                PressureHistoryActivity a = (PressureHistoryActivity) target;
                List<PressureBean> list = new ArrayList<>();
                // Keeps pressures from 1 to 99; 0 and 100 or above are left out of both the list
                // and the stats.
                for (PressureBean b : nonNull(sql.getPressureBeanDailyListData(day))) if (b.pressure > 0 && b.pressure < 100) list.add(b);
                float[] v = new float[list.size()];
                TimeBean[] t = new TimeBean[v.length];
                for (int i = 0; i < v.length; i++) {
                    v[i] = list.get(i).pressure;
                    t[i] = list.get(i).time;
                }
                String[] s = stats(v, t, a.is24HourModel, false, null, "%.0f");
                post(() -> {
                    a.halfPressureItems.clear();
                    a.halfPressureItems.addAll(list);
                    a.maxValueStr = s[0]; a.minValueStr = s[1]; a.avgValueStr = s[2];
                    // s[3], s[4] and s[5] (time of max, time of min, first–last span) are stored
                    // in detectTimeStr, displayDate and headerDate.
                    a.detectTimeStr = s[3]; a.displayDate = s[4]; a.headerDate = s[5];
                    new ShareTask(a, 2).run();
                });
                break;
            }
            case 22: {
                RateHistoryActivity a = (RateHistoryActivity) target;
                ArrayList<RateHistoryData> list = rateData(sql, day);
                post(() -> a.showRateData(list));
                break;
            }
            case 24: {
                RateManualMeasurementHistoryActivity a = (RateManualMeasurementHistoryActivity) target;
                ArrayList<RateHistoryData> list = rateData(sql, day);
                post(() -> a.showRateData(list));
                break;
            }
            case 26: {
                TemptureHistoryActivity a = (TemptureHistoryActivity) target;
                // Passed on unfiltered, and may be null.
                List list = sql.getTemptureBeanDailyListData(day);
                post(() -> TemptureHistoryActivity.updateTemptureData(a, list));
                break;
            }
            case 28: {
                BloodGlucoseAutoMeasurementInfoFragment f = (BloodGlucoseAutoMeasurementInfoFragment) target;
                // No query here: the fragment loads the day itself in the posted block.
                post(() -> BloodGlucoseAutoMeasurementInfoFragment.loadBloodGlucoseData(f, day));
                break;
            }
            case 29: {
                BloodOxygenAutoMeasurementInfoFragment f = (BloodOxygenAutoMeasurementInfoFragment) target;
                f.originUtil = new Spo2hOriginUtil(sql.getSpohOriginalDailyListData(day, AppSPUtil.isAllDaySPO2()));
                // Same ten-minute grouping as kind 10, by the fragment's function type, with an
                // absent list posted as empty.
                List<?> list = f.originUtil.getTenMinuteData(f.functionType);
                post(() -> BloodOxygenAutoMeasurementInfoFragment.showList(f, list == null ? new ArrayList<>() : list));
                break;
            }
            default:
                // Kinds without a case, such as 19, 23, 25 and 27, fail here.
                throw new IllegalArgumentException("UiTaskRunnable kind " + kind);
        }
    }

    /** Posts the display step unless a newer load interrupted this one. */
    static void post(Runnable r) {
        // Checks the interrupt flag of the thread running this task without clearing it; kinds 7
        // and 8 do not go through here.
        if (!Thread.currentThread().isInterrupted()) UI.post(r);
    }

    static <T> List<T> nonNull(List<T> l) {
        // Lets the callers loop over a missing query result as an empty list.
        return l == null ? new ArrayList<>() : l;
    }

    static List<BloodGlucoseBean> glucose(SqlHelperUtil sql, String day) {
        List<BloodGlucoseBean> list = new ArrayList<>();
        // contains uses BloodGlucoseBean.equals, so the first of each equal group is kept in the
        // stored order.
        for (BloodGlucoseBean b : nonNull(sql.getBloodGlucoseDailyListData(day))) if (!list.contains(b)) list.add(b);
        return list;
    }

    /** Stored hundredths of mmol/L, as shown: mmol/L or whole mg/dL. */
    static float[] glucoseValues(List<BloodGlucoseBean> list, boolean mmol) {
        float[] v = new float[list.size()];
        for (int i = 0; i < v.length; i++) {
            // Stored values are hundredths, for example 560 gives 5.6 mmol/L; for mg/dL the value
            // goes through BloodGlucoseHistoryActivity.toPixels.
            float f = list.get(i).bloodGlucose / 100f;
            v[i] = mmol ? f : BloodGlucoseHistoryActivity.toPixels(f);
        }
        return v;
    }

    static String[] stats(float[] v, TimeBean[] t, boolean h24, boolean mgdl, UnitConvertUtil.DataType fat) {
        // No format string, so the values go through the blood composition unit display.
        return stats(v, t, h24, mgdl, fat, null);
    }

    /**
     * {max, min, average, time of max, time of min, "first - last" time}; "--" for an empty day.
     * With fmt null the values go through the blood composition unit display (uric acid when fat
     * is null).
     */
    static String[] stats(float[] v, TimeBean[] t, boolean h24, boolean mgdl, UnitConvertUtil.DataType fat, String fmt) {
        String[] s = {"--", "--", "--", "--", "--", "--"};
        // An empty day returns all six strings as "--".
        if (v.length == 0) return s;
        int max = 0, min = 0, first = 0, last = 0;
        float sum = 0;
        for (int i = 0; i < v.length; i++) {
            sum += v[i];
            // The >= and <= comparisons let a later equal value win: for {5, 7, 7} the max index
            // is 2, and that entry's time is shown.
            if (v[i] >= v[max]) max = i;
            if (v[i] <= v[min]) min = i;
            // First and last compare getHMValue, so the span runs from the earliest to the latest
            // reading whatever the row order; on ties the earlier row stays.
            if (t != null && t[i].getHMValue() < t[first].getHMValue()) first = i;
            if (t != null && t[i].getHMValue() > t[last].getHMValue()) last = i;
        }
        // The average is the plain mean, for example {4, 6, 8} gives 6.0, shown as "6.0" with
        // "%.1f".
        float[] out = {v[max], v[min], sum / v.length};
        for (int i = 0; i < 3; i++) {
            s[i] = fmt != null ? String.format(Locale.US, fmt, out[i])
                    : fat == null ? UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(mgdl, out[i])
                    : UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(mgdl, fat, out[i]);
        }
        // Without a times array the three time strings stay "--".
        if (t != null) {
            s[3] = clock(t[max], h24);
            s[4] = clock(t[min], h24);
            s[5] = clock(t[first], h24) + " - " + clock(t[last], h24);
        }
        return s;
    }

    static String clock(TimeBean t, boolean h24) {
        // The 24-hour flag picks getClock, otherwise getClock12.
        return h24 ? t.getClock() : t.getClock12();
    }

    /**
     * The day's heart rate rows: the 5-minute records (ECG value per minute unless the watch is
     * PPG only), or, with none, the half-hour records as type 30 rows.
     */
    static ArrayList<RateHistoryData> rateData(SqlHelperUtil sql, String day) {
        ArrayList<RateHistoryData> list = new ArrayList<>();
        String device = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
        // These two device numbers make every minute read from the PPG array.
        boolean ppgOnly = "6509".equals(device) || "6506".equals(device);
        Gson gson = new Gson();
        for (RateFiveThirtyBeanNew b : nonNull(sql.getRateFiveThirtyBeanNew(day))) {
            // Only records of data type 5 are read in this pass.
            if (b.mDataTypes != 5) continue;
            int[] ecg = gson.fromJson(b.mEcg, int[].class);
            int[] ppg = gson.fromJson(b.mPpg, int[].class);
            Integer[] rates = {0, 0, 0, 0, 0};
            boolean valid = false;
            for (int k = 0; k < 5; k++) {
                // Per minute, a non-zero ECG value wins unless the device is PPG only; otherwise
                // the PPG value is used, and with no five-entry array the minute stays 0. With ecg
                // {0, 72, ...} and ppg {70, 71, ...} the rates start 70, 72.
                if (ecg != null && ecg.length == 5 && ecg[k] != 0 && !ppgOnly) rates[k] = ecg[k];
                else if (ppg != null && ppg.length == 5) rates[k] = ppg[k];
                // A record is kept if any of its five minutes lies in 30–220, and the out-of-range
                // minutes stay in it.
                valid |= rates[k] >= 30 && rates[k] <= 220;
            }
            if (valid) list.add(new RateHistoryData(5, b.mTime, 0, rates, b.mSport, b.mWear));
        }
        // The half-hour table is read only when no five-minute record was kept.
        if (list.isEmpty()) {
            for (HalfHourRate h : nonNull(sql.getHalfHourRateListData(day))) {
                if (h.getRate() >= 30 && h.getRate() <= 220) {
                    // Half-hour rows carry their rate in the third argument, no per-minute array,
                    // and 0 in the last argument.
                    list.add(new RateHistoryData(30, h.getTime(), h.getRate(), new Integer[0], h.getSportValue(), 0));
                }
            }
        }
        return list;
    }
}
