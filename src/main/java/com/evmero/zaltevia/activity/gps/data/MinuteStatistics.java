/*
 * Holds the statistics for one minute of a workout: timestamp, minute index, cadence, pace, speed
 * and calories, all fixed once set. The running distance and seconds can still be changed through
 * setters. The shared US-locale formatters turn the numbers into display strings, and pace, stored
 * as fractional minutes, is shown as minutes and seconds. Ordering uses only the minute index, so
 * sorting a list puts the minutes in sequence.
 */
package com.evmero.zaltevia.activity.gps.data;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一分钟统计数据
 */
public class MinuteStatistics implements Comparable<MinuteStatistics> {
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    static final SimpleDateFormat sfd = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * 速度格式化
     */
    public static final DecimalFormat speedFormat = new DecimalFormat(
            "#.##",
            new DecimalFormatSymbols(Locale.US));
    /**
     * 卡路里格式化
     */
    public static final DecimalFormat caloriesFormat = new DecimalFormat(
            "#.#",
            new DecimalFormatSymbols(Locale.US));
    /**
     * 时间
     */
    private final Date date;
    /**
     * 格式化后的时间
     */
    private final String dateFormat;
    /**
     * 分钟 下标（第几分钟）
     */
    private final int minuteIndex;
    /**
     * 总秒数
     */
    private int totalSeconds;
    /**
     * 卡路里
     */
    private final float calories;
    /**
     * 配速（分钟）
     */
    private final float pace;
    /**
     * 速度
     */
    private final float speed;
    /**
     * 总距离
     */
    private float totalDistance;
    /**
     * 步频
     */
    private final int cadence;

    /**
     * The date is formatted once here into dateFormat, so it must not be null.
     */
    public MinuteStatistics(Date date, int minuteIndex, int cadence, float pace, float speed, float calories, float totalDistance, int totalSeconds) {
        this.date = date;
        this.dateFormat = sfd.format(date);
        this.minuteIndex = minuteIndex;
        this.cadence = cadence;
        this.pace = pace;
        this.speed = speed;
        this.calories = calories;
        this.totalSeconds = totalSeconds;
        this.totalDistance = totalDistance;
    }

    public String getFormattedCalories() {
        // The "#.#" pattern keeps at most one decimal and drops a trailing zero. For example, 12.0
        // becomes "12" and 12.34 becomes "12.3".
        return caloriesFormat.format(calories);
    }

    public String getFormattedPace() {
        // Seconds are truncated, not rounded. For example, a pace of 5.5 gives 5 and 30, shown as
        // "5′30″", while 5.999 gives "5′59″".
        int min = (int) pace;
        return String.format(Locale.US, "%d′%02d″",
                min,
                (int) ((pace - min) * 60)
        );
    }

    public String getFormattedSpeed() {
        // The "#.##" pattern keeps up to two decimals. For example, 3.456 becomes "3.46" and 4.0
        // becomes "4".
        return speedFormat.format(speed);
    }

    @Override
    public String toString() {
        // Calories appear raw here, while pace and speed use their formatted forms.
        return "一分钟统计数据" +
                "{时间=" + dateFormat +
                ", 分钟=" + minuteIndex +
                ", 总秒数=" + totalSeconds +
                ", 步频=" + cadence +
                ", 配速=" + getFormattedPace() +
                ", 速度=" + getFormattedSpeed() +
                ", 卡路里=" + getCalories() +
                ", 总距离=" + totalDistance +
                '}';
    }

    @Override
    public int compareTo(MinuteStatistics another) {
        // Only minuteIndex is compared, so two entries for the same minute rank as equal.
        return Integer.compare(this.minuteIndex, another.minuteIndex);
    }

    /**
     * 获取步频
     */
    public int getCadence() {
        return cadence;
    }

    /**
     * 获取卡路里
     */
    public float getCalories() {
        return calories;
    }

    /**
     * 获取时间
     */
    public Date getDate() {
        return date;
    }

    /**
     * 获取分钟
     */
    public int getMinuteIndex() {
        return minuteIndex;
    }

    /**
     * 获取配速分钟
     */
    public float getPace() {
        return pace;
    }

    /**
     * 获取配速秒钟
     */
    public int getPaceForSeconds() {
        // Pace in seconds is capped at 5999, which is 99 minutes 59 seconds. For example, a pace
        // of 120 minutes gives 7200, and the method returns 5999.
        return (int) (pace * 60) > 5999 ? 5999 : (int) (pace * 60);
    }

    public float getSpeed() {
        return speed;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public int getTotalSeconds() {
        return totalSeconds;
    }

    /**
     * Distance and seconds are the only fields that can change after construction, so running
     * totals can be corrected later.
     */
    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Replaces the running seconds total without touching any other field.
     */
    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }
}
