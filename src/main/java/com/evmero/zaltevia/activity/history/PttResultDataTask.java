/*
 * Turns a list of routine PTT records into three charts and their summary text: heart rate, HRV
 * and QT. run() takes the test start and stop times from the loader's pttData and converts each
 * record's time offset into seconds of the day. It drops invalid readings and gathers chart points
 * plus max, min, sum and count for each series. The results are copied into finals and applied to
 * the activity's three chart views and nine text views on the UI thread. records must hold
 * RoutineValueData items.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import app.zaltevia.history.PttOldRoutineLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 计算心率、HRV、QT的统计值并刷新图表
public final class PttResultDataTask implements Runnable {

    public final PttOldRoutineLoader holder;
    public final List records;

    public PttResultDataTask(PttOldRoutineLoader holder, List records) {
        this.holder = holder;
        this.records = records;
    }

    @Override
    public final void run() {
        PttOldRoutineLoader loader = holder;
        TimeBean startTime = loader.pttData.getTestTime();
        TimeBean stopTime = loader.pttData.getStopTime();
        final List routineRecords = this.records;

        // Each point list is presized to the record count, which is the most it can hold.
        int size = routineRecords.size();
        List heartRecords = new ArrayList(size);
        List hrvRecords = new ArrayList(size);
        List qTRecords = new ArrayList(size);

        // 位移值
        int startSecond = startTime.getHMSValue();//example:14*3600+37*60+01
        int stopSecond = stopTime.getHMSValue();
        int second = TimeBean.getDuration(startTime, stopTime);
        // The stop position is rebuilt as start plus the duration instead of using stopTime's own
        // clock value. For example, a 14:37:01 start is 52621 s, and a 3600 s duration gives
        // 56221.
        stopSecond = startSecond + second;
        final int stopTemp = stopSecond;//for the view show time

        SimpleDateFormat format = PTTResultOldActivity.dateFormat;
        // These fields are used only for the log line. For example, 3725 s gives hour 1, min 2 and
        // sec 5, printed as 01:02:05.
        int hour = second / 3600;
        int min = (second % 3600) / 60;
        int sec = (second % 3600) % 60;
        String duration = String.format(Locale.US, "[时间]:%02d:%02d:%02d |->", hour, min, sec);


        final PTTResultOldActivity a = loader.activity;

        Logger.t("PTTResultOldActivity").i("startSecond=" + startTime + "," + "stopSecond=" + stopTime + " " + "seconds = " + second + " " + duration);
        Logger.t("PTTResultOldActivity").i("startSecond=" + startSecond + "," + "stopSecond=" + stopSecond);

        // Max starts at -1 and min at 999999 as sentinels. If a series gets no valid reading, they
        // stay unchanged and the UI shows "--" in place of a number.
        int heartMaxTemp = -1;
        int heartMinTemp = 999999;
        int hrvMaxTemp = -1;
        int hrvMinTemp = 999999;
        int qtMaxTemp = -1;
        int qtMinTemp = 999999;

        int heartSum = 0;
        int heartValCount = 0;
        int hrvSum = 0;
        int hrvValCount = 0;
        int qTSum = 0;
        int qTValCount = 0;
        for (int k = 0; k < size; k++) {
            RoutineValueData value = (RoutineValueData) routineRecords.get(k);
            int tempTime = value.getTime();
            // Chart x positions are seconds of the day: the record's offset plus the start second.
            // For example, offset 120 with start 52621 gives 52741.
            int distanceTime = tempTime + startSecond;
            int heart = value.getHeart();
            int hrv = value.getHrv();
            int qt = value.getQt();
            // Heart 0, HRV 255 and QT 0 or -1 are left out of both the chart points and the
            // statistics.
            if (heart != 0) {
                heartRecords.add(PTTResultOldActivity.createTimeValuePair(a, distanceTime, heart));
                heartSum = heartSum+heart;
                heartMaxTemp = Math.max(heart, heartMaxTemp);
                heartMinTemp = Math.min(heart, heartMinTemp);
                heartValCount = heartValCount + 1;
            }
            if (hrv != 255) {
                hrvRecords.add(PTTResultOldActivity.createTimeValuePair(a, distanceTime, hrv));
                hrvSum = hrvSum+hrv;
                hrvMaxTemp = Math.max(hrv, hrvMaxTemp);
                hrvMinTemp = Math.min(hrv, hrvMinTemp);
                hrvValCount = hrvValCount + 1;
            }
            if (qt != 0 && qt != -1) {
                qTRecords.add(PTTResultOldActivity.createTimeValuePair(a, distanceTime, qt));
                qTSum = qTSum + qt;
                qtMaxTemp = Math.max(qt, qtMaxTemp);
                qtMinTemp = Math.min(qt, qtMinTemp);
                qTValCount = qTValCount + 1;
            }
        }
        // Averages use integer division and truncate, so a sum of 215 over 3 readings gives 71.
        // The value 99 is only a fallback for an empty series.
        int heartAverTemp = 99;
        if (heartValCount != 0) {
            heartAverTemp = heartSum / heartValCount;
        }
        int hrvAverTemp = 99;
        if (hrvValCount != 0) {
            hrvAverTemp = hrvSum / hrvValCount;
        }
        int qtAverTemp = 99;
        if (qTValCount != 0) {
            qtAverTemp = qTSum / qTValCount;
        }
        // The values are copied into finals so the anonymous Runnable below can capture them.
        final int heartMax = heartMaxTemp;
        final int heartMin = heartMinTemp;
        final int heartFinalAverage = heartAverTemp;
        final int hrvMax = hrvMaxTemp;
        final int hrvMin = hrvMinTemp;
        final int hrvFainalAverage = hrvAverTemp;
        final int qtMax = qtMaxTemp;
        final int qtMin = qtMinTemp;
        final int qtFinalAverage = qtAverTemp;
        final int startTemp = startSecond;
        final int heartCount = heartValCount;
        final int hrvCount = hrvValCount;
        final int qtCount = qTValCount;

        // Everything below changes views, so it is posted to the UI thread. The lists built above
        // are handed over as they are and are not copied.
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The four heart boundaries define three bands. colorHeart pairs them in order
                // with the heart_low, heart_noramls and heart_hight colours.
                int[] barheart = {30, 60, 100, 180};
                // Each chart's x range runs from the start second to the derived stop second.
                int[] heartSection = {startTemp, stopTemp};//0x:time
                int colorL = a.getResources().getColor(R.color.heart_hight);
                int colorM = a.getResources().getColor(R.color.heart_noramls);
                int colorH = a.getResources().getColor(R.color.heart_low);
                int[] colorHeart = {colorH, colorM, colorL};



                a.mPttViewHeart.setData(barheart, heartSection, heartRecords, colorHeart,
                        a.is24Hour);

                //set for heart
                if (heartMax == -1) {
                    a.mTextHeartMax.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", heartMax, a.mTextHeartMax);
                }
                if (heartMin == 999999) {
                    a.mTextHeartMin.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", heartMin, a.mTextHeartMin);
                }
                // The average is hidden by its count, not by a sentinel, because 99 could also be
                // a real average.
                if (heartCount == 0) {
                    a.mTextHeartAver.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", heartFinalAverage, a.mTextHeartAver);
                }

                int colorHrvN = a.getResources().getColor(R.color.hrv_normal);
                int colorHrvE = a.getResources().getColor(R.color.hrv_error);
                int[] colorHrv = {colorHrvN, colorHrvE};
                // HRV uses three boundaries and two colours, hrv_normal then hrv_error.
                int[] hrvValue = {0, 230, 260}; //HRV值的区间

                int[] hrvSection = {startTemp, stopTemp};

                a.mPttViewHrv.setData(hrvValue, hrvSection, hrvRecords, colorHrv, a.is24Hour);

                if (hrvMax == -1) {
                    a.mTextHrvMax.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", hrvMax, a.mTextHrvMax);
                }

                if (hrvMin == 999999) {
                    a.mTextHrvMin.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", hrvMin, a.mTextHrvMin);
                }
                if (hrvCount == 0) {
                    a.mTextHrvAver.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", hrvFainalAverage, a.mTextHrvAver);
                }

                int colorN = a.getResources().getColor(R.color.qt_normal);
                int colorQtL = a.getResources().getColor(R.color.qt_high);
                int colorQtH = a.getResources().getColor(R.color.qt_low);
                // As with heart, the QT colour array lists the qt_low, qt_normal and qt_high
                // resources in that order, for the three bands set by barQt.
                int[] colorQt = {colorQtH, colorN, colorQtL};
                int[] barQt = {100, 300, 450, 600};

                int[] qtSection = {startTemp, stopTemp};//0x:time
                a.mPttViewQT.setData(barQt, qtSection, qTRecords, colorQt, a.is24Hour);

                //set for qt
                if (qtMax == -1) {
                    a.mTextQtMax.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", qtMax, a.mTextQtMax);
                }
                if (qtMin == 999999) {
                    a.mTextQtMin.setText("--");
                } else {

                    SqlHelperFunctions.setTextConcatStringInt("", qtMin, a.mTextQtMin);
                }
                if (qtCount == 0) {
                    a.mTextQtAver.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatStringInt("", qtFinalAverage, a.mTextQtAver);
                }
            }
        });

    }
}
