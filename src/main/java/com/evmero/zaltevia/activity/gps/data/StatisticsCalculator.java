/*
 * Computes max, min and average summaries of per-minute workout data and fills
 * SportInfoView.SportInfoData chart models with per-minute cells. Input comes either as segments
 * of MinuteStatistics or as a flat list of SportModelOriginBean records, which are split into
 * segments wherever a pause record appears. Each analyze method first flattens the values into
 * plain lists for calculateStats or calculatePaceStats. It also builds one cell list per segment
 * and appends that list to the target data's cell data, then sets duration, max, min and average.
 * All methods are static and keep no state between calls; pace summaries go through a 5999-second
 * cap, and their max and min are swapped when stored.
 */
package com.evmero.zaltevia.activity.gps.data;


import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.SportInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.logging.StringFormatter;

public class StatisticsCalculator {
    /**
     * Tag prefix used by every Logger call in this class.
     */
    private static final String TAG = "StatisticsCalculator";
    /**
     * Labels which metric a value list holds; in calculateStats only CALORIES changes the
     * arithmetic, and the other constants just name the series.
     */
    public enum DataType {
        HEART_RATE,   // 心率
        PACE,         // 配速
        SPEED,        // 速度
        CADENCES,        // 步频
        CALORIES,     // 卡路里
        ALTITUDE
    }

    /**
     * 综合分析所有数据类型并打印结果
     * @param segments 按分钟分割的统计数据
     */
    public static void analyzeAllStats(List<List<MinuteStatistics>> segments)
    {
        // Prints each summary to standard output through StatResult.toString in the fixed order
        // cadence, pace, speed, calories; heart rate and altitude are not part of this report.
        System.out.println("=== 步频统计 ===");
        System.out.println(analyzeCadence(segments));

        System.out.println("\n=== 配速统计 ===");
        System.out.println(analyzePace(segments));

        System.out.println("\n=== 速度统计 ===");
        System.out.println(analyzeSpeed(segments));

        System.out.println("\n=== 卡路里统计 ===");
        System.out.println(analyzeCalories(segments));
    }

    /**
     * 分析所有MinuteStatistics的步频数据
     * @param segments 按分钟分割的统计数据
     */
    public static StatResult analyzeCadence(List<List<MinuteStatistics>> segments)
    {
        // Every segment is flattened into one list, so segment boundaries do not affect the
        // result; an empty outer list, or segments that are all empty, yields StatResult(0, 0, 0).
        List<Integer> stepCounts = new ArrayList<>();

        for (List<MinuteStatistics> segment : segments)
        {
            for (MinuteStatistics stat : segment)
            {
                stepCounts.add(stat.getCadence());
            }
        }

        return calculateStats(DataType.CADENCES, stepCounts);
    }

    /**
     * 分析所有MinuteStatistics的卡路里数据
     * @param segments 按分钟分割的统计数据
     */
    public static StatResult analyzeCalories(List<List<MinuteStatistics>> segments)
    {
        // Zero calorie values are skipped for max, min and sum inside calculateStats, but they
        // still count in the divisor of the average.
        List<Float> calories = new ArrayList<>();

        for (List<MinuteStatistics> segment : segments)
        {
            for (MinuteStatistics stat : segment)
            {
                calories.add(stat.getCalories());
            }
        }

        return calculateStats(DataType.CALORIES, calories);
    }

    /**
     * 分析所有MinuteStatistics的配速数据
     * @param segments 按分钟分割的统计数据
     */
    public static StatResult analyzePace(List<List<MinuteStatistics>> segments)
    {
        // Uses getPace and the generic calculateStats, so unlike analyzePaceInfo no 5999-second
        // cap is applied and the max and min are not swapped.
        List<Float> paces = new ArrayList<>();

        for (List<MinuteStatistics> segment : segments)
        {
            for (MinuteStatistics stat : segment)
            {
                paces.add(stat.getPace());
            }
        }

        return calculateStats(DataType.PACE, paces);
    }

    /**
     * 分析所有MinuteStatistics的配速数据
     * @param segments 按分钟分割的统计数据
     */
    public static void analyzePaceInfo(int duration, List<List<MinuteStatistics>> segments, SportInfoView.SportInfoData paceDataData)
    {

        // The cell data list of paceDataData is only appended to and never cleared, so one
        // SportInfoData filled by two calls holds the segments of both.
        paceDataData.setDuration(duration);

        List<Float> paces = new ArrayList<>();

        for (List<MinuteStatistics> segment : segments)
        {
            // One cell list per segment keeps the segment structure for the chart, while paces
            // collects every minute in a single flat list.
            List<SportInfoView.SportInfoCell> paceData = new ArrayList<>();

            for (MinuteStatistics stat : segment)
            {
                paces.add((float) stat.getPaceForSeconds());
                // The x position is the minute index minus 1, so index 1 lands at 0; the third
                // argument carries the minute's total seconds.
                paceData.add(new SportInfoView.SportInfoCell(
                        stat.getMinuteIndex() - 1,
                        stat.getPaceForSeconds(),
                        stat.getTotalSeconds()));
            }

            paceDataData.getCellData().add(paceData);

            for (SportInfoView.SportInfoCell p: paceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 配速| " + p + " " + getPaceStr((int) p.getValue()));
            }
        }


        // Paces above 5999 seconds are clamped before max, min and average are taken.
        StatResult statPace = calculatePaceStats(paces);

        // Pace is seconds per distance, so the smallest value is the fastest; the max slot
        // therefore receives statPace.min and the min slot receives statPace.max.
        paceDataData.setMaxValue(statPace.min);
        paceDataData.setMinValue(statPace.max);

        paceDataData.setAvgValue(statPace.avg);
    }

    /**
     * 分析所有MinuteStatistics的速度数据
     * @param segments 按分钟分割的统计数据
     */
    public static StatResult analyzeSpeed(List<List<MinuteStatistics>> segments)
    {
        List<Float> speeds = new ArrayList<>();

        for (List<MinuteStatistics> segment : segments)
        {
            for (MinuteStatistics stat : segment)
            {
                speeds.add(stat.getSpeed());
            }
        }

        return calculateStats(DataType.SPEED, speeds);
    }


    /**
     * 分析所有MinuteStatistics的相关数据
     * @param segments 按分钟分割的统计数据
     */
    public static void analyzeSportInfo(int duration, List<List<MinuteStatistics>> segments, SportInfoView.SportInfoData paceDataData,
                                        SportInfoView.SportInfoData speedDataData, SportInfoView.SportInfoData calorieDataData, SportInfoView.SportInfoData cadenceDataData)
    {

        // All four charts share one duration, which here comes from the caller and not from the
        // number of minutes.
        paceDataData.setDuration(duration);
        speedDataData.setDuration(duration);
        calorieDataData.setDuration(duration);
        cadenceDataData.setDuration(duration);

        List<Integer> stepCounts = new ArrayList<>();
        List<Float> paces = new ArrayList<>();
        List<Float> speeds = new ArrayList<>();
        List<Float> calories = new ArrayList<>();
        // Walks the minutes once and fills four flat value lists and four per-segment cell lists
        // in step, so the same position in each list refers to the same minute.
        for (List<MinuteStatistics> segment : segments)
        {
            List<SportInfoView.SportInfoCell> paceData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> speedData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> cadenceData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> calorieData = new ArrayList<>();

            for (MinuteStatistics stat : segment)
            {
                stepCounts.add(stat.getCadence());
                // Pace uses the seconds-based getter, converted to float, so it can go through
                // calculatePaceStats and its 5999 cap.
                paces.add((float) stat.getPaceForSeconds());
                speeds.add(stat.getSpeed());
                calories.add(stat.getCalories());

                paceData.add(new SportInfoView.SportInfoCell(
                        stat.getMinuteIndex() - 1,
                        stat.getPaceForSeconds(),
                        stat.getTotalSeconds()));
                speedData.add(new SportInfoView.SportInfoCell(
                        stat.getMinuteIndex() - 1,
                        stat.getSpeed(),
                        stat.getTotalSeconds()));
                cadenceData.add(new SportInfoView.SportInfoCell(
                        stat.getMinuteIndex() - 1,
                        stat.getCadence(),
                        stat.getTotalSeconds()));
                calorieData.add(new SportInfoView.SportInfoCell(
                        stat.getMinuteIndex() - 1,
                        stat.getCalories(),
                        stat.getTotalSeconds()));
            }

            paceDataData.getCellData().add(paceData);
            speedDataData.getCellData().add(speedData);
            calorieDataData.getCellData().add(calorieData);
            cadenceDataData.getCellData().add(cadenceData);



            for (SportInfoView.SportInfoCell p: paceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 配速| " + p + " " + getPaceStr((int) p.getValue()));
            }

            for (SportInfoView.SportInfoCell s: speedData)
            {
                Logger.t(TAG).e("-一分钟统计-: 速度| " + s);
            }


            for (SportInfoView.SportInfoCell c: cadenceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 卡路里| " + c);
            }

            for (SportInfoView.SportInfoCell c: cadenceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 步频| " + c);
            }
        }

        // Pace goes through calculatePaceStats with its cap; the other three use calculateStats,
        // where only calories drop zero entries.
        StatResult statCadence = calculateStats(DataType.CADENCES, stepCounts);
        StatResult statPace = calculatePaceStats(paces);
        StatResult statSpeed = calculateStats(DataType.SPEED, speeds);
        StatResult statCalories = calculateStats(DataType.CALORIES, calories);

        // As in analyzePaceInfo, pace's max and min are swapped, so the max slot holds the fastest
        // (smallest) pace.
        paceDataData.setMaxValue(statPace.min);
        cadenceDataData.setMaxValue(statCadence.max);
        speedDataData.setMaxValue(statSpeed.max);
        calorieDataData.setMaxValue(statCalories.max);

        paceDataData.setMinValue(statPace.max);
        cadenceDataData.setMinValue(statCadence.min);
        speedDataData.setMinValue(statSpeed.min);
        calorieDataData.setMinValue(statCalories.min);

        paceDataData.setAvgValue(statPace.avg);
        cadenceDataData.setAvgValue(statCadence.avg);
        speedDataData.setAvgValue(statSpeed.avg);
        calorieDataData.setAvgValue(statCalories.avg);


        // getPaceStr truncates the float to whole seconds first, so 325.7 logs as 5′25″.
        Logger.t(TAG).e("-一分钟统计-: 配速| min " + statPace.min + " --->" + getPaceStr((int) statPace.min));
        Logger.t(TAG).e("-一分钟统计-: 配速| max " + statPace.max + " --->" + getPaceStr((int) statPace.max));
    }




    /**
     * Builds six charts (heart rate, pace, speed, calories, steps, altitude) from raw per-minute
     * device records. It sorts the records, splits them into segments at pause records, converts
     * each minute into values and cells, and then sets max, min and average.
     * lastMinuteDurationSeconds lets the final minute use partial-minute getters; a value of 0 or
     * below treats every minute as full.
     */
    public static void analyzeSportInfoWithSportModelOriginBean(int lastMinuteDurationSeconds, List<SportModelOriginBean> modelBeanList,
                                                                SportInfoView.SportInfoData heartRateDataData, SportInfoView.SportInfoData paceDataData,
                                                                SportInfoView.SportInfoData speedDataData, SportInfoView.SportInfoData calorieDataData,
                                                                SportInfoView.SportInfoData sportsStepDataData, SportInfoView.SportInfoData altitudeDataData)
    {
        Logger.t(TAG).e(StringFormatter.appendSize(modelBeanList, app.logging.StringFormatter.builder("-最后一分钟的秒数-: | ", lastMinuteDurationSeconds, " 总分钟数据 = ")));
        for (SportModelOriginBean bean: modelBeanList)
        {
            Logger.t(TAG).e("-分钟数据 = " + bean);

        }

        // Sorts the caller's list in place by SportModelOriginBean's natural ordering; the
        // segmentation below depends on this order, and the caller keeps the sorted list
        // afterwards.
        Collections.sort(modelBeanList);

        ArrayList<List<SportModelOriginBean>> lists = new ArrayList<>();

        int index = 0;
        while (index < modelBeanList.size())
        {
            SportModelOriginBean sportModelOriginBean = modelBeanList.get(index);
            Logger.t(TAG).e("-设备运动-: | " + sportModelOriginBean.toString());


            Logger.t(TAG).e("-分段数据-: | 点 " + sportModelOriginBean.toString());
            List<SportModelOriginBean> objects;
            // The first record opens the first segment; after that, records go into the segment
            // that SqlHelperFunctions.getFromEnd returns from lists.
            if (lists.isEmpty())
            {
                objects = new ArrayList<>();
                lists.add(objects);
            }
            else
            {
                objects = (List<SportModelOriginBean>) SqlHelperFunctions.getFromEnd(lists, 1);
            }
            // Example: records A, B, P (pause), C give [[A, B, P], [C]]. A pause that meets an
            // empty segment is dropped, so two pauses in a row add only one closing record. A
            // trailing pause leaves an empty last segment, which still becomes empty cell lists
            // below.
            if (0 != sportModelOriginBean.getBeathPause()) {
                // 暂停点结束当前分段并开始新的分段
                if (objects.size() != 0) {
                    objects.add(sportModelOriginBean);
                    lists.add(new ArrayList<SportModelOriginBean>());
                }

            }else

            {
                // 往一段的数据里面添加每分钟数据
            objects.add(sportModelOriginBean);
            }



            index += 1;
        }

        for (List<SportModelOriginBean> objects: lists)
        {
            Logger.t(TAG).e("-设备运动-: | =========================>");
            for (SportModelOriginBean bean: objects)
            {
                Logger.t(TAG).e("-设备运动-: | =分段============>" + bean.toString());
            }

        }

        // Duration counts every record, including pause records that were dropped from the
        // segments.
        int duration = modelBeanList.size();

        heartRateDataData.setDuration(duration);
        paceDataData.setDuration(duration);
        speedDataData.setDuration(duration);
        calorieDataData.setDuration(duration);
        sportsStepDataData.setDuration(duration);
        altitudeDataData.setDuration(duration);

        List<Integer> stepCountsList = new ArrayList<>();
        List<Float> paceList = new ArrayList<>();
        List<Float> speedsList = new ArrayList<>();
        List<Float> caloriesList = new ArrayList<>();
        List<Integer> heartRateList = new ArrayList<>();
        List<Integer> altitudeList = new ArrayList<>();
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(lists, new StringBuilder("-分段数据-: | 总段数 = ")));
        for (List<SportModelOriginBean> segment : lists)
        {
            Logger.t(TAG).e(StringFormatter.appendSize(segment, new StringBuilder("-分段数据-: | 数量 = ")));
            for (SportModelOriginBean model: segment)
            {
                Logger.t(TAG).e("-分段数据-: | >>>>>>>>>> = " + model);

            }

            List<SportInfoView.SportInfoCell> paceData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> speedData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> cadenceData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> calorieData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> heartRateData = new ArrayList<>();
            List<SportInfoView.SportInfoCell> altitudeData = new ArrayList<>();

            for (SportModelOriginBean stat : segment)
            {
                Logger.t(TAG).e("统计每分钟数据: | " + "================>" + stat.toSmart());

                // The record whose minute equals the total record count is treated as the partial
                // last minute. For example, with 10 records and lastMinuteDurationSeconds 25,
                // minute 10 uses the 25-second getters and its cells carry 25 as their seconds.
                if (stat.getMinute() == modelBeanList.size() && lastMinuteDurationSeconds > 0)
                {
                    int stepCount =  stat.getStepCountWithSeconds(lastMinuteDurationSeconds);
                    // getKcal is divided by 1000, so 2500 becomes 2.5.
                    float calorie = stat.getKcal() * 1.0f / 1000.0f;
                    float pace = stat.getPaceForSecondsWithSeconds(lastMinuteDurationSeconds);
                    float speed = stat.getSpeedWithSeconds(lastMinuteDurationSeconds);
                    int rate = stat.getRate();
                    // Altitude is divided by 100 and truncated toward zero, so 12345 gives 123.
                    int alt = (int) (stat.getAltitude() / 100);

                    heartRateList.add(rate);

                    stepCountsList.add(stepCount);
                    caloriesList.add(calorie);
                    paceList.add(pace);
                    speedsList.add(speed);
                    altitudeList.add(alt);

                    cadenceData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, stepCount, lastMinuteDurationSeconds));
                    calorieData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, calorie, lastMinuteDurationSeconds));
                    paceData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, pace, lastMinuteDurationSeconds));
                    speedData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, speed, lastMinuteDurationSeconds));
                    heartRateData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, rate, lastMinuteDurationSeconds));
                    // The altitude cell is built without a seconds argument, unlike the other five
                    // cells for this minute.
                    altitudeData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, alt));


                    Logger.t(TAG).e("-^^^^^-: | 最后第"+ (stat.getMinute() - 1)  + "分钟：步数 = " + stepCount + " , 卡路里 = "
                            + calorie + " , 配速 = " + pace + " , 速度 = " + speed + "， 最后一分钟的秒数 = " + lastMinuteDurationSeconds);

                }else
                    {
                        // Full minutes use the plain getters and two-argument cells that carry no
                        // seconds value.
                        int stepCount =  stat.getStepCount();
                        float calorie = stat.getKcal() * 1.0f / 1000.0f;
                        float pace = stat.getPaceForSeconds();
                        float speed = stat.getSpeed();
                        int rate = stat.getRate();
                        int alt = (int) (stat.getAltitude() / 100);

                    stepCountsList.add(stepCount);
                    caloriesList.add(calorie);
                    heartRateList.add(rate);
                    altitudeList.add(alt);
                    paceList.add(pace);
                    speedsList.add(speed);

                    cadenceData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, stepCount));
                    calorieData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, calorie));
                    paceData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, pace));
                    speedData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, speed));
                    heartRateData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, rate));
                    altitudeData.add(new SportInfoView.SportInfoCell(stat.getMinute() - 1, alt));


                    Logger.t(TAG).e("-^^^^^-: | 第"+ (stat.getMinute() - 1) + "分钟：步数 = " + stepCount + " , 卡路里 = "
                            + calorie + " , 配速 = " + pace + " , 速度 = " + speed);

                }

            }

            // Each segment adds exactly one list to every chart's cell data, which keeps the six
            // charts aligned segment by segment; existing cell data is kept and not cleared.
            paceDataData.getCellData().add(paceData);
            speedDataData.getCellData().add(speedData);
            calorieDataData.getCellData().add(calorieData);
            sportsStepDataData.getCellData().add(cadenceData);
            heartRateDataData.getCellData().add(heartRateData);
            altitudeDataData.getCellData().add(altitudeData);


            for (SportInfoView.SportInfoCell p: paceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 配速| " + p + " " + getPaceStr((int) p.getValue()));
            }

            for (SportInfoView.SportInfoCell s: speedData)
            {
                Logger.t(TAG).e("-一分钟统计-: 速度| " + s);
            }


            for (SportInfoView.SportInfoCell c: calorieData)
            {
                Logger.t(TAG).e("-一分钟统计-: 卡路里| " + c);
            }

            for (SportInfoView.SportInfoCell c: cadenceData)
            {
                Logger.t(TAG).e("-一分钟统计-: 步频| " + c);
            }

            for (SportInfoView.SportInfoCell c: heartRateData)
            {
                Logger.t(TAG).e("-一分钟统计-: 心率| " + c);
            }

            for (SportInfoView.SportInfoCell c: altitudeData)
            {
                Logger.t(TAG).e("-一分钟统计-: 海拔| " + c);
            }
        }

        // Step counts are summarised under CADENCES; zero heart-rate and altitude values are kept,
        // and only calorie zeros are skipped.
        StatResult statsSteps = calculateStats(DataType.CADENCES, stepCountsList);
        StatResult statsPace = calculatePaceStats(paceList);
        StatResult statsSpeeds = calculateStats(DataType.SPEED, speedsList);
        StatResult statsCalories = calculateStats(DataType.CALORIES, caloriesList);
        StatResult statHeartRate = calculateStats(DataType.HEART_RATE, heartRateList);
        StatResult altitudeStat = calculateStats(DataType.ALTITUDE, altitudeList);
        Logger.t(TAG).e("-setData-: | 配速：" + statsPace);
        // The same swap as in the other pace paths applies: the fastest (smallest) pace fills the
        // max slot.
        paceDataData.setMaxValue(statsPace.min);
        sportsStepDataData.setMaxValue(statsSteps.max);
        speedDataData.setMaxValue(statsSpeeds.max);
        calorieDataData.setMaxValue(statsCalories.max);
        heartRateDataData.setMaxValue(statHeartRate.max);
        altitudeDataData.setMaxValue(altitudeStat.max);

        paceDataData.setMinValue(statsPace.max);
        sportsStepDataData.setMinValue(statsSteps.min);
        speedDataData.setMinValue(statsSpeeds.min);
        calorieDataData.setMinValue(statsCalories.min);
        heartRateDataData.setMinValue(statHeartRate.min);
        altitudeDataData.setMinValue(altitudeStat.min);

        paceDataData.setAvgValue(statsPace.avg);
        sportsStepDataData.setAvgValue(statsSteps.avg);
        speedDataData.setAvgValue(statsSpeeds.avg);
        calorieDataData.setAvgValue(statsCalories.avg);
        heartRateDataData.setAvgValue(statHeartRate.avg);
        altitudeDataData.setAvgValue(altitudeStat.avg);


        Logger.t(TAG).e("-一分钟统计-: 配速| min " + statsPace.min + " --->" + getPaceStr((int) statsPace.min));
        Logger.t(TAG).e("-一分钟统计-: 配速| max " + statsPace.max + " --->" + getPaceStr((int) statsPace.max));
    }

    /**
     * 计算配速统计值，超过 5999 秒的配速按 5999 计算
     */
    private static <T extends Number> StatResult calculatePaceStats(List<T> values)
    {
        // An empty list returns all zeros, which avoids dividing by a zero count.
        if (values.isEmpty()) return new StatResult(0, 0, 0);

        // 结果在此未被使用
        BaseUtil.isOpenLengthInch(ZalteViaApplication.mContext);

        // Values above 5999 are clamped, so [300, 7000] gives max 5999, min 300 and average (300 +
        // 5999) / 2 = 3149.5. Starting min from the raw first value does no harm, because the loop
        // revisits that value after capping it.
        float max = Math.min(values.get(0).floatValue(), 5999);
        float min = values.get(0).floatValue();
        float sum = 0;
        int count = 0;

        for (T value : values)
        {
            float val = value.floatValue();

            if (val > 5999)
            {
                val = 5999;
            }
            max = Math.max(max, val);
            min = Math.min(min, val);
            sum += val;
            count++;
        }

        return new StatResult(max, min, sum / count);
    }

    /**
     * Computes max, min and mean in a single pass. For CALORIES, zero values are left out of max,
     * min and sum, but the mean still divides by the full list size, so [0, 10, 20] gives max 20,
     * min 10 and average 10.
     */
    private static <T extends Number> StatResult calculateStats(DataType type, List<T> values)
    {
        if (values.isEmpty()) return new StatResult(0, 0, 0);

        // Starting the bounds at the extreme floats lets the first counted value set both of them.
        float max = -Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        float sum = 0;

        for (T v : values)
        {
            float value = v.floatValue();
            if (type == DataType.CALORIES && value == 0)
            {
                continue;
            }

            max = Math.max(max, value);
            min = Math.min(min, value);
            sum += value;
            // Logs the running max and min after every counted value, together with the list size.
            Logger.t(TAG).e(StringFormatter.appendSize(values, StringFormatter.builder("-calculateStats-: | max = ", max, " min = ", min, " size = ")));

        }

        // Nothing was counted (e.g. every calorie minute was zero), so report 0 for max and min.
        if (min > max)
        {
            max = 0;
            min = 0;
        }

        return new StatResult(max, min, sum / values.size());
    }

    /**
     * Splits whole seconds into minutes and two-digit seconds, so 325 gives 5′25″; Locale.US keeps
     * the digits ASCII.
     */
    private static String getPaceStr(int sumSeconds)
    {
        int min = sumSeconds / 60;
        int sec = sumSeconds % 60;
        String pace = String.format(Locale.US, "%d′%02d″", min, sec);
        return pace;
    }

    /**
     * Immutable holder for one metric's max, min and average; for pace results, callers swap max
     * and min when filling charts.
     */
    public static class StatResult
    {
        public final float max;
        public final float min;
        public final float avg;

        public StatResult(float max, float min, float avg)
        {
            this.max = max;
            this.min = min;
            this.avg = avg;
        }

        @Override
        public String toString()
        {
            // String.format here uses the default locale and rounds each value to two decimals.
            return String.format("最大值: %.2f, 最小值: %.2f, 平均值: %.2f", max, min, avg);
        }
    }
}
