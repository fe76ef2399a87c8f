/*
 * Turns one day of per-minute oximeter readings into chart points and daily statistics. The
 * constructor stores the list, captures the all-day setting and runs calcData. calcData clears the
 * shared results and calls calcOneDayListAverage. That method files each reading into 144
 * ten-minute slots by its minute, feeds running totals per metric, then has calcAve (and, in
 * all-day mode, calcAveWithHalfHour) turn slot sums into averaged or summed chart maps. The public
 * getters then read those maps, the raw slot grids or the totals, choosing ten-minute or half-hour
 * views from the all-day setting. Many result fields are static, so each new instance overwrites
 * what earlier ones produced.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.StringFormatter;

//1 、先计算出合理的一天中的每10分钟的有效数据
//2、基于1得到的有效数据得到每半小时的有效数据
//3、取得总体的最大、最小、均值。
public class Spo2hOriginUtil {
    public static final String TAG = Spo2hOriginUtil.class.getSimpleName();
    /**
     * Inclusive bounds for a valid blood oxygen reading, checked by filterSpo2h: 75 through 99
     * pass, so 0 or 100 is dropped.
     */
    public static final int MAX_VALUE_SPO2H = 99;
    public static final int MIN_VALUE_SP02H = 75;
    //血氧提醒值
    public static final int SPO2H_REMIND_VALUE = 94;
    /**
     * The remaining MIN/MAX pairs bound each metric's filter. Heart is checked as 0 < v <= 100,
     * the others are inclusive at both ends, and filterBeathBreak does not consult its pair.
     */
    public static final int MAX_VALUE_SPO2H_LOW = 60;
    public static final int MIN_VALUE_SP02H_LOW = 0;
    public static final int MAX_VALUE_HEART = 100;
    public static final int MIN_VALUE_HEART = 0;
    public static final int MAX_VALUE_BEATH = 50;
    public static final int MIN_VALUE_BEATH = 0;
    public static final int MAX_VALUE_RATEV = 210;
    public static final int MIN_VALUE_RATEV = 0;
    public static final int MAX_VALUE_SLEEP = 300;
    public static final int MIN_VALUE_SLEEP = 0;
    public static final int MAX_VALUE_BEATH_BREAK = 1;
    public static final int MIN_VALUE_BEATH_BREAK = 0;
    /**
     * Input list kept for calcData, which rejects it when null or empty.
     */
    List<SpohOriginalDailyBean> mSpo2hOriginList;
    /**
     * Raw readings per metric, indexed [slot][minute in slot]: slot = time value / 10 (0..143) and
     * minute = time value % 10. Cells never written stay 0, which each filter then keeps or drops;
     * the min/max and detail getters read these grids directly.
     */
    private int[][] tenItemSpo2h = new int[144][10];
    private int[][] tenItemHeart = new int[144][10];
    private int[][] tenItemSleep = new int[144][10];
    private int[][] tenItemRatev = new int[144][10];
    private int[][] tenItemBeath = new int[144][10];
    private int[][] tenItemlowsp = new int[144][10];
    private int[][] tenItemBeathBreak = new int[144][10];
    /**
     * Captured once in the constructor; it drives isYesterday and whether the half-hour lists get
     * built.
     */
    private boolean isAllDayBloodOxygen;

    /**
     * Static, so it is shared by all instances; -1 means no reading has been seen since the last
     * initValue.
     */
    static int maxIsHypoxia = -1;

    /**
     * Daily heart totals. max starts at 0 and min at the 9999 sentinel, so with no accepted
     * reading getOnedayDataArr reports max 0, min 9999, ave 0.
     */
    int maxHeart = 0;
    int minHeart = 9999;
    int allSumHeart = 0;
    int allVailtHeart = 0;
    int aveHeart = 0;
    /**
     * Chart lists with one map for each slot that had at least one accepted reading. Being static,
     * they are shared by every instance; clearData empties them on each construction, so a newer
     * instance replaces what an older one exposes.
     */
    static List<Map<String, Float>> chartListHeartAve = new ArrayList<>();
    static List<Map<String, Float>> chartListHeartHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListSleepAve = new ArrayList<>();
    static List<Map<String, Float>> chartListSleepHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListRatevAve = new ArrayList<>();
    static List<Map<String, Float>> chartListRatevHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathAve = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListlowspAve = new ArrayList<>();
    static List<Map<String, Float>> chartListlowspHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListSpo2hAve = new ArrayList<>();
    static List<Map<String, Float>> chartListSpo2hHalfHourAve = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathBreakAve = new ArrayList<>();

    /**
     * Sum lists hold the slot total instead of the rounded average; getMaps picks Sum for sleep,
     * hypoxia time and apnea, and Ave for the rest.
     */
    static List<Map<String, Float>> chartListHeartSum = new ArrayList<>();
    static List<Map<String, Float>> chartListHeartHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListSleepSum = new ArrayList<>();
    static List<Map<String, Float>> chartListSleepHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListRatevSum = new ArrayList<>();
    static List<Map<String, Float>> chartListRatevHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathSum = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListlowspSum = new ArrayList<>();
    static List<Map<String, Float>> chartListlowspHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListSpo2hSum = new ArrayList<>();
    static List<Map<String, Float>> chartListSpo2hHalfHourSum = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathBreakSum = new ArrayList<>();
    static List<Map<String, Float>> chartListBeathBreakHalfHourSum = new ArrayList<>();

    int maxBeathBreak = 0;
    int minBeathBreak = 9999;
    int allSumBeathBreak = 0;
    int allVailtBeathBreak = 0;
    int aveBeathBreak = 0;

    /**
     * Sleep totals are static and are rebuilt from the ten-minute slot sums inside calcAve, not
     * from single readings.
     */
    static int maxSleep = 0;
    static int minSleep = 9999;
    static int allSumSleep = 0;
    static int allVailtSleep = 0;
    static int aveSleep = 0;

    int maxRatev = 0;
    int minRatev = 9999;
    int allSumRatev = 0;
    int allVailtRatev = 0;
    int aveRatev = 0;

    int maxBeath = 0;
    int minBeath = 9999;
    int allSumBeath = 0;
    int allVailtBeath = 0;
    int aveBeath = 0;

    int maxlowsp = 0;
    int minlowsp = 9999;
    int allSumlowsp = 0;
    int allVailtlowsp = 0;
    int avelowsp = 0;

    /**
     * Static like the sleep totals. The sum and count come from each accepted raw reading in
     * oneDayDataSpo2h, while max and min are taken from slot averages in calcAve.
     */
    static int maxSpo2h = 0;
    static int minSpo2h = 9999;
    static int allSumSpo2h = 0;
    static int allVailtSpo2h = 0;
    static int aveSpo2h = 0;

    //0 心率
    private boolean filterHeart(int sport) {
        // Zero is excluded, so an empty heart cell never counts; 100 is included.
        if (sport > MIN_VALUE_HEART && sport <= MAX_VALUE_HEART)
            return true;
        return false;
    }

    //4 低氧
    private boolean filterLowsSpo2h(int sport) {
        // Inclusive 0..60, so a hypoxia time of 0 counts as a valid reading.
        if (sport <= MAX_VALUE_SPO2H_LOW && sport >= MIN_VALUE_SP02H_LOW)
            return true;
        return false;
    }

    //5 血氧
    public static boolean filterSpo2h(int sport) {
        // Public and static, so it works without an instance; 75 and 99 both pass.
        if (sport >= MIN_VALUE_SP02H && sport <= MAX_VALUE_SPO2H)
            return true;
        return false;
    }

    //1 睡眠
    private boolean filterSleep(int sport) {
        // Inclusive 0..300, so a sleep value of 0 is accepted.
        if (sport <= MAX_VALUE_SLEEP && sport >= MIN_VALUE_SLEEP)
            return true;
        return false;
    }

    //2 心率波动
    private boolean filterRatev(int sport) {
        if (sport <= MAX_VALUE_RATEV && sport >= MIN_VALUE_RATEV)
            return true;
        return false;
    }

    //3 呼吸率
    private boolean filterBeath(int sport) {
        if (sport <= MAX_VALUE_BEATH && sport >= MIN_VALUE_BEATH)
            return true;
        return false;
    }

    //6 呼吸暂停
    private boolean filterBeathBreak(int sport) {
        //不判断
        return true;
    }

    /**
     * Folds one heart reading into the daily totals. A rejected value leaves count, sum, max and
     * min untouched, so the average covers accepted readings only.
     */
    private void oneDayDataheart(int heart) {
        if (!filterHeart(heart)) {
            return;
        }
        allVailtHeart++;
        allSumHeart += heart;
        if (maxHeart < heart) {
            maxHeart = heart;
        }
        if (minHeart > heart) {
            minHeart = heart;
        }
    }

    /**
     * Same accumulation as the heart totals, using the hypoxia time filter.
     */
    private void oneDayDatalowsp(int lowsp) {
        if (!filterLowsSpo2h(lowsp)) {
            return;
        }
        allVailtlowsp++;
        allSumlowsp += lowsp;
        if (maxlowsp < lowsp) {
            maxlowsp = lowsp;
        }
        if (minlowsp > lowsp) {
            minlowsp = lowsp;
        }
    }

    /**
     * Only count and sum are kept; the daily blood oxygen max and min come from ten-minute
     * averages in calcAve.
     */
    private void oneDayDataSpo2h(int spo2h) {
        if (!filterSpo2h(spo2h)) {
            return;
        }
        allVailtSpo2h++;
        allSumSpo2h += spo2h;
    }

    /**
     * Accumulates sleep into the static totals using the sleep filter.
     */
    private void oneDayDataSleep(int sleep) {
        if (!filterSleep(sleep)) {
            return;
        }
        allVailtSleep++;
        allSumSleep += sleep;
        if (maxSleep < sleep) {
            maxSleep = sleep;
        }
        if (minSleep > sleep) {
            minSleep = sleep;
        }
    }

    private void oneDayDataRatev(int ratev) {
        if (!filterRatev(ratev)) {
            return;
        }
        allVailtRatev++;
        allSumRatev += ratev;
        if (maxRatev < ratev) {
            maxRatev = ratev;
        }
        if (minRatev > ratev) {
            minRatev = ratev;
        }
    }

    private void oneDayDataBeath(int meath) {
        if (!filterBeath(meath)) {
            return;
        }
        allVailtBeath++;
        allSumBeath += meath;
        if (maxBeath < meath) {
            maxBeath = meath;
        }
        if (minBeath > meath) {
            minBeath = meath;
        }
    }

    /**
     * No filter: every reading, including 0, raises the count and can pull min down to 0.
     */
    private void oneDayDataBreathBreak(int meathBreak) {
        allVailtBeathBreak++;
        allSumBeathBreak += meathBreak;
        if (maxBeathBreak < meathBreak) {
            maxBeathBreak = meathBreak;
        }
        if (minBeathBreak > meathBreak) {
            minBeathBreak = meathBreak;
        }
    }

    /**
     * Resets the totals through initValue and empties every static chart list, so a new
     * calculation never mixes with an earlier instance's points.
     */
    private void clearData() {
        initValue();
        chartListHeartAve.clear();
        chartListSleepAve.clear();
        chartListRatevAve.clear();
        chartListBeathAve.clear();
        chartListlowspAve.clear();
        chartListSpo2hAve.clear();
        chartListBeathBreakAve.clear();

        chartListHeartHalfHourAve.clear();
        chartListSleepHalfHourAve.clear();
        chartListRatevHalfHourAve.clear();
        chartListBeathHalfHourAve.clear();
        chartListlowspHalfHourAve.clear();
        chartListSpo2hHalfHourAve.clear();


        chartListHeartSum.clear();
        chartListSleepSum.clear();
        chartListRatevSum.clear();
        chartListBeathSum.clear();
        chartListlowspSum.clear();
        chartListSpo2hSum.clear();
        chartListBeathBreakSum.clear();

        chartListHeartHalfHourSum.clear();
        chartListSleepHalfHourSum.clear();
        chartListRatevHalfHourSum.clear();
        chartListBeathHalfHourSum.clear();
        chartListlowspHalfHourSum.clear();
        chartListSpo2hHalfHourSum.clear();
        chartListBeathBreakHalfHourSum.clear();
    }


    /**
     * Clearing runs before the null/empty check, so an empty input still leaves zeroed totals,
     * empty charts and maxIsHypoxia at -1.
     */
    private void calcData() {
        clearData();
        if (mSpo2hOriginList == null || mSpo2hOriginList.isEmpty()) {
            return;
        }
        calcOneDayListAverage(mSpo2hOriginList);
    }

    /**
     * Largest isHypoxia value from the last calculation, or -1 if the list was empty. Because the
     * field is static, it reflects the most recently built instance.
     */
    public int getIsHypoxia() {
        return maxIsHypoxia;
    }

    /**
     * Computes everything eagerly, so every getter reads results that are already built. The
     * all-day flag is captured here for slot grouping, while getTenMinuteData, getMaxMinlist and
     * getDetailList read the setting again at call time.
     */
    public Spo2hOriginUtil(List<SpohOriginalDailyBean> spo2hOriginList) {
        Logger.t(TAG).i("Spo2hOriginUtil");
        mSpo2hOriginList = spo2hOriginList;
        isAllDayBloodOxygen = AppSPUtil.isAllDaySPO2();
        calcData();
    }


    /**
     * Adds value to slot position only if it passes the filter chosen by type (0 heart, 1 sleep, 2
     * heart-rate variation, 3 respiration, 4 hypoxia time, 5 blood oxygen, 6 apnea). Sleep and
     * hypoxia accept 0 and apnea accepts anything, so zero readings still raise the count for
     * those types.
     */
    private void addSum(int[] countArr, int[] valueArr, int position, int value, int type) {
        if (type == 5 && filterSpo2h(value) || //血氧
                type == 0 && filterHeart(value) || //心率
                type == 1 && filterSleep(value) ||//睡眠
                type == 2 && filterRatev(value) || //心率波动
                type == 3 && filterBeath(value) || //呼吸
                type == 4 && filterLowsSpo2h(value) || //低氧
                type == 6 && filterBeathBreak(value)) {//呼吸暂停
            countArr[position]++;
            valueArr[position] += value;
        }
    }

    /**
     * Blood oxygen form of addSum, gated only by filterSpo2h.
     */
    private void addSumSpo2h(int[] countArr, int[] valueArr, int position, int value) {
        if (filterSpo2h(value)) {//血氧
            countArr[position]++;
            valueArr[position] += value;
        }
    }

    /**
     * Walks the slots. For each slot with a nonzero count it appends the raw sum to chartListSum
     * and the rounded average to chartListAve, both tagged with the slot's start minute and the
     * slot's apnea sum from meathBreakarr. Example: count 4 and sum 385 give 96.25, stored as 96
     * at time 600 for slot 60.
     */
    private void calcAve(int size, int[] ave, int[] countArr, int[] valueArr, int[] meathBreakarr, List<Map<String, Float>> chartListSum, List<Map<String, Float>> chartListAve, int type) {
        for (int i = 0; i < size; i++) {
            if (countArr[i] != 0) {
                float sumValule = valueArr[i];
                float mbreakMinute = meathBreakarr[i];
                int minuter = i * 10;//时间
                boolean isYesterday = isYesterday(i);
                chartListSum.add(getFloatMap(sumValule, mbreakMinute, minuter, isYesterday));
                // Rounded half up by getIntUp. ave[i] stays 0 for an empty slot, and the blood
                // oxygen branch below skips that 0.
                ave[i] = getIntUp(valueArr[i] * 1.0 / countArr[i]);
                chartListAve.add(getFloatMap(ave[i], meathBreakarr[i], minuter, isYesterday));
            }
            if (type == 1) {//睡眠的每10分钟数依次累加
                // Counts slot sums, not readings: slots summing 12 and 30 give allSumSleep 42 over
                // 2, so aveSleep later becomes 21.
                int val = valueArr[i];
                if (val != 0) {//跳过值为0的
                    allVailtSleep++;
                    allSumSleep += val;
                }
            }
            if (type == 5) {//血氧
                // Max and min come from slot averages, so a single 80 reading in a slot averaging
                // 94 never becomes the daily minimum.
                int val = ave[i];
                if (val != 0) {//跳过值为0的
                    if (maxSpo2h < val) {
                        maxSpo2h = val;
                    }
                    if (minSpo2h > val) {
                        minSpo2h = val;
                    }
                }
            }
        }
        if (type == 1) {
            Logger.t(TAG).i("allSumSleep=" + allSumSleep + ",allVailtSleep=" + allVailtSleep);
        }
    }

    /**
     * Merges slots three at a time into 48 half-hour buckets (size / 3 with size 144). Bucket i
     * combines slots 3i, 3i+1 and 3i+2 and is timed at i * 30. Example: counts 2, 0, 3 and sums
     * 190, 0, 291 become count 5 and sum 481, an average of 96.2 stored as 96. The ave array must
     * hold at least 48 entries.
     */
    private void calcAveWithHalfHour(int size, int[] ave, int[] countArr, int[] valueArr, int[] meathBreakarr, List<Map<String, Float>> chartListSum, List<Map<String, Float>> chartListAve, int type) {
        for (int i = 0; i < size / 3; i++) {
            int index = i * 3;
            int count = countArr[index];
            count += countArr[index + 1];
            count += countArr[index + 2];
            if (count != 0) {
                float sumValule = valueArr[index];
                sumValule += valueArr[index + 1];
                sumValule += valueArr[index + 2];
                float mbreakMinute = meathBreakarr[index];
                mbreakMinute += meathBreakarr[index + 1];
                mbreakMinute += meathBreakarr[index + 2];
                int minuter = i * 30;//时间
                // The yesterday flag comes from the bucket's first slot.
                boolean isYesterday = isYesterday(index);
                chartListSum.add(getFloatMap(sumValule, mbreakMinute, minuter, isYesterday));
                ave[i] = getIntUp(sumValule * 1.0 / count);
                chartListAve.add(getFloatMap(ave[i], mbreakMinute, minuter, isYesterday));
            }

            // Half-hour averages also feed the daily blood oxygen max and min, on top of the
            // ten-minute averages that calcAve already folded in.
            if (type == 5) {//血氧
                int val = ave[i];
                if (val != 0) {//跳过值为0的
                    if (maxSpo2h < val) {
                        maxSpo2h = val;
                    }
                    if (minSpo2h > val) {
                        minSpo2h = val;
                    }
                }
            }
        }
        // Runs over all 144 slot sums, separately from the bucket loop, adding each nonzero one to
        // the sleep totals.
        for (int i = 0; i < valueArr.length; i++) {
            if (type == 1) {//睡眠的每10分钟数依次累加
                int val = valueArr[i];
                if (val != 0) {//跳过值为0的
                    allVailtSleep++;
                    allSumSleep += val;
                }
            }
        }


        for (int i = 0; i < 48; i++) {
            if (type == 5) {//血氧
                int val = ave[i];
                if (val != 0) {//跳过值为0的
                    if (maxSpo2h < val) {
                        maxSpo2h = val;
                    }
                    if (minSpo2h > val) {
                        minSpo2h = val;
                    }
                }
            }
        }

        if (type == 1) {
            Logger.t(TAG).i("allSumSleep=" + allSumSleep + ",allVailtSleep=" + allVailtSleep);
        }
    }


    /**
     * Works like calcAve for blood oxygen, but when the lowest accepted reading in the slot is at
     * or below SPO2H_REMIND_VALUE (94), that minimum replaces the average. Example: readings 97,
     * 97, 90 average 95, yet the chart gets 90; readings 96 and 97 keep 97, because 96.5 rounds up
     * and the minimum 96 is above 94. It does not touch the daily max or min.
     */
    private void calcAveSpo2h(int size, int[] ave, int[] countArr, int[] valueArr, int[] meathBreakarr, List<Map<String, Float>> chartListSum, List<Map<String, Float>> chartListAve) {
        for (int i = 0; i < size; i++) {
            if (countArr[i] != 0) {
                float sumValule = valueArr[i];
                float mbreakMinute = meathBreakarr[i];
                int minuter = i * 10;//时间
                boolean isYesterday = isYesterday(i);
                chartListSum.add(getFloatMap(sumValule, mbreakMinute, minuter, isYesterday));
                ave[i] = getIntUp(valueArr[i] * 1.0 / countArr[i]);
                //得到最小值
                int minValue = getMinSpo2hVlaue(i);
                if (minValue <= SPO2H_REMIND_VALUE) {
                    ave[i] = minValue;
                }
                chartListAve.add(getFloatMap(ave[i], meathBreakarr[i], minuter, isYesterday));
            }
        }
    }

    /**
     * Lowest reading in slot i that passes filterSpo2h. It returns 100 when none passes; 100 is
     * above the remind value, so the caller keeps the average.
     */
    private int getMinSpo2hVlaue(int i) {
        int minValue = 100;
        for (int j = 0; j < 10; j++) {
            if (filterSpo2h(tenItemSpo2h[i][j])) {
                if (minValue > tenItemSpo2h[i][j]) {
                    minValue = tenItemSpo2h[i][j];
                }
            }
        }
        return minValue;
    }

    /**
     * Slots 132 to 143 start at minute 1320 or later. Outside all-day mode they are tagged as the
     * previous day, which becomes day -1 in the chart maps.
     */
    private boolean isYesterday(int i) {
        return i >= 132 && !isAllDayBloodOxygen;
    }

    /**
     * Sets every max to 0, every min to the 9999 sentinel, sums, counts and averages to 0, and
     * maxIsHypoxia to -1. Static fields are reset for all instances at once.
     */
    private void initValue() {
        maxIsHypoxia = -1;
        maxHeart = 0;
        minHeart = 9999;
        allSumHeart = 0;
        allVailtHeart = 0;
        aveHeart = 0;

        maxSleep = 0;
        minSleep = 9999;
        allSumSleep = 0;
        allVailtSleep = 0;
        aveSleep = 0;

        maxRatev = 0;
        minRatev = 9999;
        allSumRatev = 0;
        allVailtRatev = 0;
        aveRatev = 0;

        maxBeath = 0;
        minBeath = 9999;
        allSumBeath = 0;
        allVailtBeath = 0;
        aveBeath = 0;

        maxlowsp = 0;
        minlowsp = 9999;
        allSumlowsp = 0;
        allVailtlowsp = 0;
        avelowsp = 0;

        maxSpo2h = 0;
        minSpo2h = 9999;
        allSumSpo2h = 0;
        allVailtSpo2h = 0;
        aveSpo2h = 0;

        maxBeathBreak = 0;
        minBeathBreak = 9999;
        allSumBeathBreak = 0;
        allVailtBeathBreak = 0;
        aveBeathBreak = 0;
    }

    /**
     * Totals and charts must first be reset by clearData, as calcData does; the tenItem grids are
     * written cell by cell and are not cleared here. Per-slot counts and sums live in local
     * arrays, which are then converted into chart lists and daily averages.
     */
    public void calcOneDayListAverage(List<SpohOriginalDailyBean> list) {
        Logger.t(TAG).i("calcOneDayListAverage");
        int[] spo2h = new int[144];
        int[] aveheart = new int[144];
        int[] sleep = new int[144];
        int[] ratev = new int[144];
        int[] avebeath = new int[144];
        int[] lowsp = new int[144];
        int[] avebeathbreak = new int[144];

        int[] aveSpo2hHalfHour = new int[48];
        int[] aveheartHalfHour = new int[48];
        int[] avebeathHalfHour = new int[48];
        int[] sleepHalfHour = new int[48];
        int[] lowspHalfHour = new int[48];

        int[] countArrHeart = new int[144];
        int[] countArrSleep = new int[144];
        int[] countArrRatev = new int[144];
        int[] countArrBeath = new int[144];
        int[] countArrlowsp = new int[144];
        int[] countArrSpo2h = new int[144];
        int[] countArrBeathBreak = new int[144];

        int[] valueArrHeart = new int[144];
        int[] valueArrSleep = new int[144];
        int[] valueArrRatev = new int[144];
        int[] valueArrBeath = new int[144];
        int[] valueArrlowsp = new int[144];
        int[] valueArrSpo2h = new int[144];
        int[] valueArrBeathBreak = new int[144];

        Logger.t(TAG).e(StringFormatter.appendSize(list, new StringBuilder("[血氧]：数据总长")));

        for (SpohOriginalDailyBean spo2hOriginalDailyBean : list) {
            // The time value is split as a minute of the day: 605 gives slot i = 60 and minute j =
            // 5. A value outside 0..1439 falls off the 144 x 10 grid and throws
            // ArrayIndexOutOfBoundsException. A second reading with the same time overwrites the
            // grid cell but is still added to every total.
            int tenValue = spo2hOriginalDailyBean.getmTime().getHMValue();
            int i = tenValue / 10;
            int j = tenValue % 10;
            tenItemSpo2h[i][j] = spo2hOriginalDailyBean.getOxygenValue();
            oneDayDataSpo2h(tenItemSpo2h[i][j]);
            addSumSpo2h(countArrSpo2h, valueArrSpo2h, i, tenItemSpo2h[i][j]);


            tenItemHeart[i][j] = spo2hOriginalDailyBean.getCardiacLoad();
            oneDayDataheart(tenItemHeart[i][j]);
            //睡眠查询的是sport字段
            tenItemSleep[i][j] = spo2hOriginalDailyBean.getSportValue();

            tenItemRatev[i][j] = spo2hOriginalDailyBean.getHRVariation();
            oneDayDataRatev(tenItemRatev[i][j]);

            tenItemBeath[i][j] = spo2hOriginalDailyBean.getRespirationRate();
            oneDayDataBeath(tenItemBeath[i][j]);

            tenItemlowsp[i][j] = spo2hOriginalDailyBean.getHypoxiaTime();
            oneDayDatalowsp(tenItemlowsp[i][j]);

            tenItemBeathBreak[i][j] = spo2hOriginalDailyBean.getApneaResult();
            oneDayDataBreathBreak(tenItemBeathBreak[i][j]);

            // The >= comparison keeps the largest value seen; starting from -1, any nonnegative
            // value replaces it.
            int isHypoxia = spo2hOriginalDailyBean.getIsHypoxia();
            if (isHypoxia >= maxIsHypoxia) {
                maxIsHypoxia = isHypoxia;
            }


            addSum(countArrHeart, valueArrHeart, i, tenItemHeart[i][j], 0);
            addSum(countArrSleep, valueArrSleep, i, tenItemSleep[i][j], 1);
            addSum(countArrRatev, valueArrRatev, i, tenItemRatev[i][j], 2);
            addSum(countArrBeath, valueArrBeath, i, tenItemBeath[i][j], 3);
            addSum(countArrlowsp, valueArrlowsp, i, tenItemlowsp[i][j], 4);
            addSum(countArrBeathBreak, valueArrBeathBreak, i, tenItemBeathBreak[i][j], 6);
        }
        // Every pass uses valueArrBeathBreak as the break array, so each chart map carries its
        // slot's apnea sum.
        calcAve(144, aveheart, countArrHeart, valueArrHeart, valueArrBeathBreak, chartListHeartSum, chartListHeartAve, 0);
        // Sleep totals are zeroed right before the sleep pass, so they hold only what calcAve adds
        // from slot sums.
        allVailtSleep = 0;
        allSumSleep = 0;
        calcAve(144, sleep, countArrSleep, valueArrSleep, valueArrBeathBreak, chartListSleepSum, chartListSleepAve, 1);
        calcAve(144, ratev, countArrRatev, valueArrRatev, valueArrBeathBreak, chartListRatevSum, chartListRatevAve, 2);
        calcAve(144, avebeath, countArrBeath, valueArrBeath, valueArrBeathBreak, chartListBeathSum, chartListBeathAve, 3);
        calcAve(144, lowsp, countArrlowsp, valueArrlowsp, valueArrBeathBreak, chartListlowspSum, chartListlowspAve, 4);
        calcAve(144, avebeathbreak, countArrBeathBreak, valueArrBeathBreak, valueArrBeathBreak, chartListBeathBreakSum, chartListBeathBreakAve, 6);
        // Blood oxygen runs last of the ten-minute passes, and its daily max and min are set
        // during this pass.
        calcAve(144, spo2h, countArrSpo2h, valueArrSpo2h, valueArrBeathBreak, chartListSpo2hSum, chartListSpo2hAve, 5);

        // Half-hour lists are built only in all-day mode, and only for these five metrics;
        // otherwise they stay empty after clearData.
        if (isAllDayBloodOxygen) {
            calcAveWithHalfHour(144, aveSpo2hHalfHour, countArrSpo2h, valueArrSpo2h, valueArrBeathBreak, chartListSpo2hHalfHourSum, chartListSpo2hHalfHourAve, 5);

            calcAveWithHalfHour(144, aveheartHalfHour, countArrHeart, valueArrHeart, valueArrBeathBreak, chartListHeartHalfHourSum, chartListHeartHalfHourAve, 0);

            calcAveWithHalfHour(144, avebeathHalfHour, countArrBeath, valueArrBeath, valueArrBeathBreak, chartListBeathHalfHourSum, chartListBeathHalfHourAve, 3);

            calcAveWithHalfHour(144, sleepHalfHour, countArrSleep, valueArrSleep, valueArrBeathBreak, chartListSleepHalfHourSum, chartListSleepHalfHourAve, 1);

            calcAveWithHalfHour(144, lowspHalfHour, countArrlowsp, valueArrlowsp, valueArrBeathBreak, chartListlowspHalfHourSum, chartListlowspHalfHourAve, 4);

        }

        // Each daily average is the raw sum over the accepted count, rounded half up; heart
        // readings 70, 71, 73 give 214 / 3 = 71.33, stored as 71. A metric with no accepted
        // reading keeps ave 0.
        if (allVailtHeart != 0) {
            aveHeart = getIntUp(allSumHeart * 1.0 / allVailtHeart);
            Logger.t(TAG).i("allSumHeart=" + allSumHeart + ",allVailtHeart=" + allVailtHeart + ",aveHeart=" + aveHeart);
            Logger.t(TAG).i("maxHeart=" + maxHeart + ",minHeart=" + minHeart);
        }
        if (allVailtSleep != 0) {
            aveSleep = getIntUp(allSumSleep * 1.0 / allVailtSleep);
            Logger.t(TAG).i("allSumSleep=" + allSumSleep + ",allVailtSleep=" + allVailtSleep + ",aveSleep=" + aveSleep);
        }
        if (allVailtRatev != 0) {
            aveRatev = getIntUp(allSumRatev * 1.0 / allVailtRatev);
            Logger.t(TAG).i("allSumRatev=" + allSumRatev + ",allVailtRatev=" + allVailtRatev + ",aveRatev=" + aveRatev);
        }
        if (allVailtBeath != 0) {
            aveBeath = getIntUp(allSumBeath * 1.0 / allVailtBeath);
            Logger.t(TAG).i("allSumBeath=" + allSumBeath + ",allVailtBeath=" + allVailtBeath + ",aveBeath=" + aveBeath);
        }
        if (allVailtlowsp != 0) {
            avelowsp = getIntUp(allSumlowsp * 1.0 / allVailtlowsp);
            Logger.t(TAG).i("allSumlowsp=" + allSumlowsp + ",allVailtlowsp=" + allVailtlowsp + ",avelowsp=" + avelowsp);
        }
        if (allVailtSpo2h != 0) {
            aveSpo2h = getIntUp(allSumSpo2h * 1.0 / allVailtSpo2h);
            Logger.t(TAG).i("allSumSpo2h=" + allSumSpo2h + ",allVailtSpo2h=" + allVailtSpo2h + ",aveSpo2h=" + aveSpo2h);
        }

    }

    /**
     * Returns {max, min, average} for types 0 to 5; type 6 and unknown types get {0, 0, 0}. min is
     * 9999 when no reading was accepted.
     */
    public int[] getOnedayDataArr(int type) {
        switch (type) {
            case 0:
                return new int[]{maxHeart, minHeart, aveHeart};
            case 1:
                return new int[]{maxSleep, minSleep, aveSleep};
            case 2:
                return new int[]{maxRatev, minRatev, aveRatev};
            case 3:
                return new int[]{maxBeath, minBeath, aveBeath};
            case 4:
                return new int[]{maxlowsp, minlowsp, avelowsp};
            case 5:
                return new int[]{maxSpo2h, minSpo2h, aveSpo2h};
        }
        return new int[]{0, 0, 0};
    }

    /**
     * setScale(0, 4) uses rounding mode 4, BigDecimal.ROUND_HALF_UP, so 96.5 becomes 97 and 96.49
     * becomes 96. new BigDecimal(double) starts from the double's exact binary value.
     */
    public static int getIntUp(double avevalue) {
        BigDecimal bigDecimal = new BigDecimal(avevalue);
        return (int) bigDecimal.setScale(0, 4).doubleValue();
    }

    /**
     * Rounds to one decimal half up, and the int cast then drops the fraction: 3.96 becomes 4.0
     * and then 4, while 3.94 becomes 3.9 and then 3.
     */
    public static int getPositionDoubleUP(double num) {
        BigDecimal bigDecimal = new BigDecimal(num);
        return (int) bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Builds one chart point. day is -1 for the previous day and 0 otherwise, time is the minute
     * offset passed in, value is the sum or average, and breahbreakvalue is the apnea sum.
     */
    private Map<String, Float> getFloatMap(float sumValue, float mbreakMinute, int minute, boolean isSpo2hYesterday) {
        HashMap<String, Float> hashMap = new HashMap<>();
        if (isSpo2hYesterday) {
            hashMap.put("day", -1F);
        } else {
            hashMap.put("day", 0F);
        }
        hashMap.put("time", minute * 1.0F);
        hashMap.put("value", sumValue * 1.0F);
        hashMap.put("breahbreakvalue", mbreakMinute * 1.0F);
        return hashMap;
    }

    /**
     * Min/max form of a chart point, with keys max, min and breahbreak in place of value and
     * breahbreakvalue.
     */
    private Map<String, Float> getFloatMapMinMax(float sumValueMax, float sumValueMin, float mbreakMinute, int minute, boolean isSpo2hYesterday) {
        HashMap<String, Float> hashMap = new HashMap<>();
        if (isSpo2hYesterday) {
            hashMap.put("day", -1F);
        } else {
            hashMap.put("day", 0F);
        }
        hashMap.put("time", minute * 1.0F);
        hashMap.put("max", sumValueMax * 1.0F);
        hashMap.put("min", sumValueMin * 1.0F);
        hashMap.put("breahbreak", mbreakMinute * 1.0F);
        return hashMap;
    }

    /**
     * Checks AppSPUtil.isAllDaySPO2 again instead of the captured flag; in all-day mode it returns
     * the half-hour list. Otherwise it sorts the shared static list in place with
     * SpHistoryComparatorDown and returns that list itself, so a caller's changes affect later
     * reads. An unknown type returns null.
     */
    public List<Map<String, Float>> getTenMinuteData(int type) {
        if (AppSPUtil.isAllDaySPO2()) {
            return getHalfHourData(type);
        } else {
            List<Map<String, Float>> list = getMaps(type);
            if (list == null || list.isEmpty()) {
                return list;
            }
            Collections.sort(list, new SpHistoryComparatorDown());
            return list;
        }
    }

    /**
     * Picks the half-hour list for type, sorts it in place with SpHistoryComparatorDown and
     * returns the shared list; null or empty lists come back unsorted.
     */
    public List<Map<String, Float>> getHalfHourData(int type) {
        List<Map<String, Float>> list = getMapsWithHalfHour(type);
        if (list == null || list.isEmpty()) {
            return list;
        }
        Collections.sort(list, new SpHistoryComparatorDown());
        return list;
    }

    /**
     * Outside all-day mode it builds one min/max point for each of slots 0 to 41 (minutes 0 to
     * 419) from the raw grid cells. Only type 5 collects values, so other types get 42 points of
     * 0. The apnea sum covers every cell in the slot, valid or not, and every point is flagged day
     * -1.
     */
    public List<Map<String, Float>> getMaxMinlist(int type) {
        if (AppSPUtil.isAllDaySPO2()) {
            return getMaxMinWithAllDaySpoh(type);
        } else {
            List<Map<String, Float>> maxMinChartList = new ArrayList<>();
            if (!maxMinChartList.isEmpty()) {
                maxMinChartList.clear();
            }
            for (int i = 0; i < 42; i++) {
                int maxValue = Integer.MIN_VALUE;
                int minValue = Integer.MAX_VALUE;
                float sumBreakValue = 0f;
                for (int j = 0; j < 10; j++) {
                    if (type == 5) {//血氧
                        int currentValue = tenItemSpo2h[i][j];
                        int meathBreak = tenItemBeathBreak[i][j];
                        sumBreakValue += meathBreak;
                        if (filterSpo2h(currentValue)) {
                            if (currentValue > maxValue) {
                                maxValue = currentValue;
                            }
                            if (currentValue < minValue) {
                                minValue = currentValue;
                            }
                        }
                    }
                }
                // A sentinel left untouched means no cell passed filterSpo2h, so the point reports
                // 0.
                if (maxValue == Integer.MIN_VALUE) {
                    maxValue = 0;
                }
                if (minValue == Integer.MAX_VALUE) {
                    minValue = 0;
                }
                maxMinChartList.add(getFloatMapMinMax(maxValue, minValue, sumBreakValue, i * 10, true));
            }
            if (!maxMinChartList.isEmpty()) {
                Collections.sort(maxMinChartList, new SpHistoryComparatorUp());
            }
            return maxMinChartList;
        }
    }

    /**
     * Flattens slots 3i, 3i+1 and 3i+2 into 30 readings (indexes 0-9, 10-19, 20-29). It reports
     * their valid max and min, the apnea sum over all 30 and time i * 30; for i = 2 that is slots
     * 6 to 8 at time 60. type is not consulted, so the values are always blood oxygen, and every
     * point is flagged day -1.
     */
    public List<Map<String, Float>> getMaxMinWithAllDaySpoh(int type) {
        List<Map<String, Float>> maxMinChartList = new ArrayList<>();
        int sumBreakValue = 0;
        for (int i = 0; i < 48; i++) {
            int maxValue = Integer.MIN_VALUE;
            int minValue = Integer.MAX_VALUE;
            // Reset for each bucket so each point carries only its own apnea sum.
            sumBreakValue = 0;
            int[] valueArrs = new int[30];
            int[] breakArrs = new int[30];
            for (int j = 0; j < 10; j++) {
                int currentValue = tenItemSpo2h[i * 3][j];
                valueArrs[j] = currentValue;
                breakArrs[j] = tenItemBeathBreak[i * 3][j];

                valueArrs[j + 10] = tenItemSpo2h[i * 3 + 1][j];
                breakArrs[j + 10] = tenItemBeathBreak[i * 3 + 1][j];

                valueArrs[j + 20] = tenItemSpo2h[i * 3 + 2][j];
                breakArrs[j + 20] = tenItemBeathBreak[i * 3 + 2][j];
            }
            for (int j = 0; j < valueArrs.length; j++) {
                int currentValue = valueArrs[j];
                sumBreakValue += breakArrs[j];
                if (filterSpo2h(currentValue)) {
                    if (currentValue > maxValue && filterSpo2h(currentValue)) {
                        maxValue = currentValue;
                    }
                    if (currentValue < minValue && filterSpo2h(currentValue)) {
                        minValue = currentValue;
                    }
                }
            }


            if (maxValue == Integer.MIN_VALUE) {
                maxValue = 0;
            }
            if (minValue == Integer.MAX_VALUE) {
                minValue = 0;
            }
            maxMinChartList.add(getFloatMapMinMax(maxValue, minValue, sumBreakValue, i * 30, true));
        }
        if (!maxMinChartList.isEmpty()) {
            Collections.sort(maxMinChartList, new SpHistoryComparatorUp());
        }
        return maxMinChartList;
    }

    /**
     * Lists the readings of ten-minute slot position (0 to 143) that pass the metric's filter,
     * each timed at position * 10 + minute: slot 60, minute 5 gives 605. The list is new on each
     * call, so sorting it leaves the shared charts untouched.
     */
    public List<Map<String, Float>> getDetailList(int type, int position) {
        if (AppSPUtil.isAllDaySPO2()) {
            return getDetailListWithHalfHour(type, position);
        }
        List<Map<String, Float>> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Map<String, Float> map = null;
            if (type == 0) {
                if (!filterHeart(tenItemHeart[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemHeart[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));
            } else if (type == 1) {
                if (!filterSleep(tenItemSleep[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemSleep[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));
            } else if (type == 2) {
                if (!filterRatev(tenItemRatev[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemRatev[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));
            } else if (type == 3) {
                if (!filterBeath(tenItemBeath[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemBeath[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));
            } else if (type == 4) {
                if (!filterLowsSpo2h(tenItemlowsp[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemlowsp[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));

            } else if (type == 5) {
                // filterBeathBreak returns true for every value, so only the blood oxygen check
                // can skip a reading.
                if (!filterSpo2h(tenItemSpo2h[position][i]) || !filterBeathBreak(tenItemBeathBreak[position][i])) {
                    continue;
                }
                map = getFloatMap(tenItemSpo2h[position][i], tenItemBeathBreak[position][i], position * 10 + i, isYesterday(position));
            }
            list.add(map);
        }
        if (!list.isEmpty()) {
            Collections.sort(list, new SpHistoryComparatorUp());
        }
        return list;
    }

    /**
     * position is a half-hour index from 0 to 47 covering slots position * 3 through position * 3
     * + 2, so it can return up to 30 readings. Each reading keeps its own slot's yesterday flag,
     * and a position above 47 runs past the grid.
     */
    public List<Map<String, Float>> getDetailListWithHalfHour(int type, int position) {
        List<Map<String, Float>> list = new ArrayList<>();
        for (int i = position * 3; i < position * 3 + 3; i++) {
            for (int j = 0; j < 10; j++) {
                Map<String, Float> map = null;
                if (type == 0) {
                    if (!filterHeart(tenItemHeart[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemHeart[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));
                } else if (type == 1) {
                    if (!filterSleep(tenItemSleep[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemSleep[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));
                } else if (type == 2) {
                    if (!filterRatev(tenItemRatev[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemRatev[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));
                } else if (type == 3) {
                    if (!filterBeath(tenItemBeath[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemBeath[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));
                } else if (type == 4) {
                    if (!filterLowsSpo2h(tenItemlowsp[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemlowsp[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));

                } else if (type == 5) {
                    if (!filterSpo2h(tenItemSpo2h[i][j]) || !filterBeathBreak(tenItemBeathBreak[i][j])) {
                        continue;
                    }
                    map = getFloatMap(tenItemSpo2h[i][j], tenItemBeathBreak[i][j], i * 10 + j, isYesterday(i));
                }
                list.add(map);
            }
        }
        if (!list.isEmpty()) {
            Collections.sort(list, new SpHistoryComparatorUp());
        }
        return list;
    }

    /**
     * Chooses Sum lists for sleep, hypoxia time and apnea, where the slot total is charted, and
     * Ave lists for heart, heart-rate variation, respiration and blood oxygen. It returns the
     * static list itself, or null for any other type.
     */
    private List<Map<String, Float>> getMaps(int type) {
        if (type == 0) {//心率
            return chartListHeartAve;
        } else if (type == 1) {//睡眠
            return chartListSleepSum;
        } else if (type == 2) {//心率波动
            return chartListRatevAve;
        } else if (type == 3) {//呼吸率
            return chartListBeathAve;
        } else if (type == 4) {//低氧
            return chartListlowspSum;
        } else if (type == 5) {//血氧
            return chartListSpo2hAve;
        } else if (type == 6) {//呼吸暂停
            return chartListBeathBreakSum;
        }
        return null;
    }

    /**
     * Applies the same Sum/Ave choice to the half-hour lists, which calcOneDayListAverage fills
     * only in all-day mode.
     */
    private List<Map<String, Float>> getMapsWithHalfHour(int type) {
        if (type == 0) {//心率
            return chartListHeartHalfHourAve;
        } else if (type == 1) {//睡眠
            return chartListSleepHalfHourSum;
        } else if (type == 2) {//心率波动
            return chartListRatevHalfHourAve;
        } else if (type == 3) {//呼吸率
            return chartListBeathHalfHourAve;
        } else if (type == 4) {//低氧
            return chartListlowspHalfHourSum;
        } else if (type == 5) {//血氧
            return chartListSpo2hHalfHourAve;
        } else if (type == 6) {//呼吸暂停
            return chartListBeathBreakHalfHourSum;
        }
        return null;
    }
}
