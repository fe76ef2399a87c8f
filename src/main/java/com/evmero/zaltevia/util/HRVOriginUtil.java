/*
 * Builds one day's HRV chart data from a list of HRVBean samples. The constructor copies the list
 * and runs the calculation straight away. Each in-range reading goes into a 144-slot grid of ten
 * minutes per slot, adds to the day-wide max, min, sum and count, and each non-empty slot becomes
 * a sum entry and an average entry. The two chart lists are static, so each new instance clears
 * and refills the lists that earlier instances returned. The getters then read the averaged slots,
 * the ten raw minutes of one slot, or the day's max, min and average.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logging.StringFormatter;

public class HRVOriginUtil {
    public static final String TAG = "HRVOriginUtil";

    public static final int MIN_VALUE_HRV = 75;
    public static final int MAX_VALUE_HRV = 99;

    /**
     * Day-wide statistics, updated by oneDayDataHrv for each accepted sample. minHrv starts at
     * 9999 so the first sample replaces it, and it stays 9999 if no sample is accepted.
     */
    int maxHrv = 0;
    int minHrv = 9999;
    int allSumHrv = 0;
    int allVailtHrv = 0;
    int aveHrv = 0;

    CopyOnWriteArrayList<HRVBean> mHRVOriginList;

    static ArrayList<Map<String, Float>> chartListHRVAve = new ArrayList<Map<String, Float>>();
    static ArrayList<Map<String, Float>> chartListHRVSum = new ArrayList<Map<String, Float>>();


    /**
     * Raw reading for each minute: the row is the ten-minute slot (0 to 143 for 1440 minutes) and
     * the column is the minute inside it. A later sample at the same minute overwrites an earlier
     * one, and unfilled cells stay 0.
     */
    private int[][] tenItemHRV = new int[144][10];

    public HRVOriginUtil(List<HRVBean> listData) {
        Logger.t(TAG).i("Spo2hOriginUtil");
        mHRVOriginList = null;
        mHRVOriginList = new CopyOnWriteArrayList<>();
        mHRVOriginList.addAll(listData);
        calcData();
    }

    private void calcData() {
        // Both lists are cleared before refilling so entries from an earlier instance are not
        // mixed into this day's results.
        if (null != chartListHRVAve && !chartListHRVAve.isEmpty()) {
            chartListHRVAve.clear();
        }
        if (null != chartListHRVSum && !chartListHRVSum.isEmpty()) {
            chartListHRVSum.clear();
        }
        if (null != mHRVOriginList && !mHRVOriginList.isEmpty()) {
            calcOneDayListAverage(mHRVOriginList);
        }
    }

    public void calcOneDayListAverage(List<HRVBean> list) {
        Logger.t(TAG).i(StringFormatter.appendList(list, new StringBuilder("calcOneDayListAverage::::::::spList = ")));

        //总长度是144
        int length = 24 * 6;
        Logger.t(TAG).i("calcOneDayListAverage::::::::length = " + length);
        int[] averageArray = new int[length];
        int[] numArray = new int[length];
        int[] allArray = new int[length];

        try {
            for (HRVBean hrvBean : list) {
                int checkvalue = hrvBean.getmHRV();
                // Readings outside 0 to 210 are skipped entirely. 0 passes here, so it counts
                // toward the day's max, min and average, but addSum later leaves it out of the
                // slot totals.
                if (checkvalue >= 0 && checkvalue <= 210) {

                } else {
                    continue;
                }
                int minuteOfDay = hrvBean.getmTime().getHMValue();//当天的第几分钟
                // Example: minute 605 goes to slot 60, index 5. A minute value of 1440 or more
                // would run past the 144 rows and throw.
                int position = minuteOfDay / 10;//定位到具体的十分钟段
                int index = minuteOfDay % 10;//定位到具体的序号
                tenItemHRV[position][index] = hrvBean.getmHRV();
                oneDayDataHrv(tenItemHRV[position][index]);
                addSum(numArray, allArray, position, tenItemHRV[position][index]);
            }
        } catch (ConcurrentModificationException e) {
            Logger.t(TAG).e("calcOneDayListAverage ConcurrentModificationException: " + e.getMessage());
        } catch (Exception e) {
            StackTraceElement[] elems = e.getStackTrace();
            for (StackTraceElement elem : elems) {
                Logger.t(TAG).e("calcOneDayListAverage stackTraceElement: " + elem.toString());
            }
        }
        calcAve(length, averageArray, numArray, allArray, chartListHRVSum, chartListHRVAve);
        // Skips the average when no sample passed the range check, so aveHrv stays 0. Integer
        // division truncates, e.g. 155 / 2 gives 77.
        if (allVailtHrv != 0) {
            aveHrv = allSumHrv / allVailtHrv;
            Logger.t(TAG).i("allSumHrv=" + allSumHrv + ",allVailtHrv=" + allVailtHrv + ",aveHrv=" + aveHrv);
            Logger.t(TAG).i("maxHrv=" + maxHrv + ",minHrv=" + minHrv);
        }
    }

    private void addSum(int[] numArray, int[] allArray, int position, int value) {
        if (filterHrv(value)) {
            numArray[position]++;
            allArray[position] += value;
        }
    }

    /**
     * Only slots with at least one non-zero reading produce entries, so each list holds at most
     * 144 maps. Each entry's time is the slot's starting minute, e.g. slot 60 gives 600.
     */
    private void calcAve(int length, int[] averageArray, int[] numArray, int[] allArray, List<Map<String, Float>> sumChartList, List<Map<String, Float>> aveChartList) {
        for (int i = 0; i < length; i++) {
            if (numArray[i] != 0) {
                sumChartList.add(getFloatMap((float) allArray[i], i * 10, isYesterday(i)));
                averageArray[i] = (getPositionDoubleUP((double) allArray[i] / (double) numArray[i]));
                aveChartList.add(getFloatMap((float) (averageArray[i]), i * 10, isYesterday(i)));
            }
        }
    }

    private boolean filterHrv(int hrv) {
        return hrv != 0;
    }

    private boolean isYesterday(int position) {
        // Converts the slot to its hour. Slots 132 to 143 (22:00 to 23:59) are marked as the
        // previous day, e.g. 132 * 10 / 60 = 22.
        int i = position * 10 / 60;
        return i >= 22;
    }

    /**
     * Rounds half-up to one decimal and then casts to int, which drops that decimal. For example,
     * 72.96 becomes 73.0 and then 73, while 72.5 stays 72.5 and becomes 72.
     */
    public static int getPositionDoubleUP(double density) {
        BigDecimal bd = new BigDecimal(density);
        //四舍五入
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return (int) bd.doubleValue();
    }

    /**
     * Each chart point is a map with key day (-1 or 0), time (a minute of the day) and value.
     */
    private Map<String, Float> getFloatMap(float value, int position, boolean isYesterday) {
        Map<String, Float> map = new HashMap<String, Float>();
        if (isYesterday) {
            map.put("day", -1f);
        } else {
            map.put("day", 0f);
        }
        map.put("time", (float) position);
        map.put("value", value);
        return map;
    }

    /**
     * 返回10分钟数据的平均值，这个数据量不多，最长才144个数据
     */
    public List<Map<String, Float>> getTenMinuteData() {

        // Returns the shared static list itself, sorted in place, so callers see later refills by
        // other instances.
        List<Map<String, Float>> list = chartListHRVAve;
        if (null != list && !list.isEmpty()) {
            Collections.sort(list, new SpHistoryComparatorDown());
        }
        return list;
    }

    /**
     * 返回每个十分钟段的具体数据
     *
     * @param position 哪个十分钟段的数据
     */
    public List<Map<String, Float>> getDetailList(int position) {
        List<Map<String, Float>> detailList = new ArrayList<>();
        if (!detailList.isEmpty()) {
            detailList.clear();
        }
        // Always returns ten entries, one per minute, with 0 for minutes that had no sample.
        // position must be 0 to 143 or the array access throws.
        for (int i = 0; i < 10; i++) {
            detailList.add(getFloatMap((float) (tenItemHRV[position][i]), position * 10 + i, isYesterday(position)));
        }

        if (null != detailList && !detailList.isEmpty()) {
            Collections.sort(detailList, new SpHistoryComparatorUp());
        }
        return detailList;
    }

    private void oneDayDataHrv(int hrv) {
        allVailtHrv++;
        allSumHrv = allSumHrv + hrv;
        if (maxHrv < hrv) {
            maxHrv = hrv;
        }
        if (minHrv > hrv) {
            minHrv = hrv;
        }
    }

    /**
     * Returns the array as max, min, average, in that order.
     */
    public int[] getOnedayDataArr(int tag) {
        int[] hrv = new int[3];
        hrv[0] = maxHrv;
        hrv[1] = minHrv;
        hrv[2] = aveHrv;
        return hrv;
    }
}
