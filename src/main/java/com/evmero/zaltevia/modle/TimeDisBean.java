/*
 * Splits the gap between two times, or a count of seconds, into days, hours, minutes and seconds,
 * keeping the total in milliseconds too. getTimeDis parses both strings with the shared df
 * pattern, getTimeDisBeanWithSeconds starts from a second count, and TimeBean2String formats the
 * result as hh:mm:ss.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeDisBean {
    /**
     * Shared by every call to getTimeDis; SimpleDateFormat keeps parse state in the instance, so
     * calls from several threads at once need outside coordination.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private long totalMillis;
    private long day;
    private long hour;
    private long min;
    private long seconds;

    public TimeDisBean(long totalMillis, long day, long hour, long minute, long seconds) {
        this.totalMillis = totalMillis;
        this.day = day;
        this.hour = hour;
        this.min = minute;
        this.seconds = seconds;
    }

    /**
     * @param from 格式yyyy-MM-dd HH:mm:ss
     * @param to   格式yyyy-MM-dd HH:mm:ss
     * @throws ParseException if the given from or to is not valid.
     */
    public static TimeDisBean getTimeDis(String from, String to) throws ParseException {
        TimeDisBean timeDisBean = new TimeDisBean(0, 0, 0, 0, 0);

        // A null or empty argument gives an all-zero result instead of a parse error.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return timeDisBean;
        }

        // The to time is parsed first and from is subtracted from it, so a to before from yields
        // negative parts; Java division truncates toward zero, so each part then keeps the minus
        // sign. For example, 90061000 ms gives day 1, hour 25 - 24 = 1, minute 1 and second 1.
        Date justnow = df.parse(to);
        Date lastlogin = df.parse(from);
        // 时间差的毫秒数
        long millis = justnow.getTime() - lastlogin.getTime();
        // 天
        long day = millis / (1000 * 60 * 60 * 24);
        // 小时
        long hour = (millis / (60 * 60 * 1000) - day * 24);
        // 分钟
        long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // 秒
        long s = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        TimeDisBean timeBean = new TimeDisBean(millis, day, hour, min, s);
        return timeBean;
    }

    public static TimeDisBean getTimeDisBeanWithSeconds(int s) {
        // Multiplying by 1000L keeps the product in long, so large second counts do not overflow
        // int. For example, 3725 gives 0 days, 1 hour, 2 minutes and 5 seconds.
        long millis = s * 1000L;
        long day = millis / (1000 * 60 * 60 * 24);
        // 小时
        long hour = (millis / (60 * 60 * 1000) - day * 24);
        // 分钟
        long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // 秒
        long ss = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        return new TimeDisBean(millis, day, hour, min, ss);
    }

    /**
     * Pads each part to two digits and ignores days, so 3725 s prints as 01:02:05, and a gap of
     * one day and one hour shows only 01 as its hours.
     */
    public String TimeBean2String() {
        long seconds = getS();
        long minute = getMin();
        long hour = getHour();

        String ms = seconds > 9 ? String.valueOf(seconds) : "0" + String.valueOf(seconds);
        String mf = minute > 9 ? String.valueOf(minute) : "0" + String.valueOf(minute);
        String hr = hour > 9 ? String.valueOf(hour) : "0" + String.valueOf(hour);

        return hr + ":" + mf + ":" + ms;
    }

    @Override
    public String toString() {
        return "TimeDisBean [l=" + totalMillis + ", day=" + day + ", hour=" + hour + ", min=" + min + ", s=" + seconds + "]";
    }

    public long getDay() {
        return day;
    }

    public long getHour() {
        return hour;
    }

    public long getL() {
        return totalMillis;
    }

    public long getMin() {
        return min;
    }

    public long getS() {
        return seconds;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public void setHour(long hour) {
        this.hour = hour;
    }

    public void setL(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    public void setMin(long minute) {
        this.min = minute;
    }

    public void setS(long seconds) {
        this.seconds = seconds;
    }
}
