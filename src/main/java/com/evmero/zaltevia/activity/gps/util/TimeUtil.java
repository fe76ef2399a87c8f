/*
 * Reads, formats and converts wall-clock times and time-zone offsets. Most parsers expect the
 * pattern yyyy-MM-dd HH:mm:ss, either through the shared static df (US locale) or through a new
 * SimpleDateFormat in the default locale on each call. On a parse failure they return 0, null or
 * true instead of throwing, except getTimeDis. Other helpers turn second counts and time gaps into
 * hh:mm:ss and build zone labels from the default zone's raw offset, which leaves daylight saving
 * out.
 */
package com.evmero.zaltevia.activity.gps.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.TimeDisBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Shared by several methods and working in the default time zone. SimpleDateFormat keeps
     * mutable state, so calls that use df must not overlap across threads.
     */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Time.month counts from 0, hence the +1; getYear and getDay read the same fresh snapshot
     * fields without adjustment.
     */
    public static int getMonth() {
        Time t = new Time();
        t.setToNow();
        int month = t.month + 1;
        return month;
    }

    public static int getYear() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        return year;
    }

    public static int getDay() {
        Time t = new Time();
        t.setToNow();
        int day = t.monthDay;
        return day;
    }

    public static String getCurrentTimeFormat() {
        return df.format(new Date());
    }

    /**
     * Returns an all-zero bean when either string is empty. Text that does not match df throws
     * ParseException to the caller. The absolute difference makes argument order irrelevant.
     */
    public static TimeDisBean getTimeDis(String startRun, String endRun)
            throws ParseException {
        TimeDisBean timeDisBean = new TimeDisBean(0, 0, 0, 0, 0);
        if (TextUtils.isEmpty(startRun) || TextUtils.isEmpty(endRun)) {
            return timeDisBean;
        }
        long day = 0L;
        long hour = 0L;
        long min = 0L;
        long s = 0L;
        Date d1 = null;
        Date d2 = null;
        d2 = df.parse(endRun);
        d1 = df.parse(startRun);
        long diff = Math.abs(d2.getTime() - d1.getTime());


        // Each unit subtracts the larger units already taken. For diff = 90061000 ms: day = 1;
        // hour = 25 - 24 = 1; min = 1501 - 1440 - 60 = 1; s = 90061 - 86400 - 3600 - 60 = 1.
        day = diff / (24 * 60 * 60 * 1000);
        hour = diff / (60 * 60 * 1000) - day * 24;
        min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        s = diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        return new TimeDisBean(diff, day, hour, min, s);
    }

    public static String formatDate(Date date) {
        return df.format(date);
    }

    public static String getCurrentFormatDate() {
        return df.format(new Date());
    }

    /**
     * 2015-5-5 12:00:00 will to timebean
     */
    public static TimeBean getTimeBean(String time) {
        // Calendar months count from 0, hence the +1. A string that df cannot parse yields null
        // rather than a partly filled bean.
        TimeBean bean = new TimeBean();
        Date date = null;
        try {
            date = df.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            bean.setYear(c.get(Calendar.YEAR));
            bean.setMonth(c.get(Calendar.MONTH) + 1);
            bean.setDay(c.get(Calendar.DAY_OF_MONTH));
            bean.setHour(c.get(Calendar.HOUR_OF_DAY));
            bean.setMinute(c.get(Calendar.MINUTE));
            bean.setSecond(c.get(Calendar.SECOND));
            return bean;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 on a parse failure, a value no real day of month takes; getYear and getMonth below
     * use the same convention.
     */
    public static int getDay(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }


    }

    public static int getYear(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c.get(Calendar.YEAR);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getMonth(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            return c.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The cutoff is hour 12: 11:59:59 counts as morning and 12:00:00 does not. An unparsable
     * string also returns true, so callers cannot tell failure from morning.
     */
    public static boolean isMoring(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int hours = c.get(Calendar.HOUR_OF_DAY);
            if (hours >= 12) {
                return false;
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    // 秒数按99小时取模后格式化为hh:mm:ss
    public static String CalculateTime(int Second) {
        // For example 360000 s (100 h) becomes 360000 % 356400 = 3600, giving 01:00:00. The input
        // is expected to be non-negative, since % keeps the sign.
        int calculateSecond = Second % (99 * 3600);
        int hour = (calculateSecond / 3600);
        int min = (calculateSecond - hour * 3600) / 60;
        int second = calculateSecond % 60;
        String sHour = String.format(Locale.US, "%02d", hour);
        String sMin = String.format(Locale.US, "%02d", min);
        String sSecond = String.format(Locale.US, "%02d", second);
        return sHour + ":" + sMin + ":" + sSecond;
    }

    //将时间TimeBean转换成String类型hh:mm:ss
    public static String TimeBean2String(TimeDisBean timeBean) {
        // Only hours, minutes and seconds are read and days are dropped, so the 1 day 1 h 1 min 1
        // s gap above prints as 01:01:01. Hours above 99 print with three or more digits.
        String result = "";
        long s = timeBean.getS();
        long min = timeBean.getMin();
        long hour = timeBean.getHour();
        String sS;
        if (s <= 9) {
            sS = '0' + String.valueOf(s);
        } else {
            sS = String.valueOf(s);
        }
        String sMin;
        if (min <= 9) {
            sMin = '0' + String.valueOf(min);
        } else {
            sMin = String.valueOf(min);
        }
        String sHour;
        if (hour <= 9) {
            sHour = '0' + String.valueOf(hour);
        } else {
            sHour = String.valueOf(hour);
        }
        result = sHour + ":" + sMin + ":" + sS;
        return result;
    }


    public static int String2Int(String s) {
        // Reads fixed positions, so the string must start with two-digit hh:mm:ss; "01:02:03"
        // gives 3723. A shorter string or non-digits there throws.
        int h = Integer.valueOf(s.subSequence(0, 2).toString());
        int m = Integer.valueOf(s.subSequence(3, 5).toString());
        int ss = Integer.valueOf(s.subSequence(6, 8).toString());
        return h * 60 * 60 + m * 60 + ss;
    }


    /*************
     * 世界时钟
     **********************/


    public static String getWorldClockByTimeZoneOffset(int offset) {
        Calendar c = Calendar.getInstance();
        // The offset is added to the current instant and the result is read in the default zone,
        // so the offset is relative to the device's zone. At local 22:30, offset 3 gives "01:30".
        long time = c.getTime().getTime() + ((long) offset) * 60 * 60 * 1000;
        c.setTimeInMillis(time);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        String hourstr = String.format(Locale.US, "%02d", hour);
        String minstr = String.format(Locale.US, "%02d", min);
        return hourstr + ":" + minstr;
    }


    /**
     * 获取当前时区的小时数
     */
    public static int getLocalTimeZoneHourOffset() {
        // Integer division truncates toward zero, so a +05:30 zone gives 5 and a -03:30 zone gives
        // -3.
        return TimeZone.getDefault().getRawOffset() / 1000 / 60 / 60;
    }

    /**
     * 获取当前时区的小时数的字符串,抓取首字符
     */
    public static String getLocalGMTStr() {
        // Works in minutes so half-hour zones keep their minutes: +330 becomes "+05:30" and -210
        // becomes "-03:30".
        int rawOffset = TimeZone.getDefault().getRawOffset() / 1000 / 60;
        String fuhao = "";
        if (rawOffset >= 0) {
            fuhao = "+";
        } else {
            fuhao = "-";
        }
        int tempOffset = Math.abs(rawOffset);
        int hour = tempOffset / 60;
        int min = tempOffset % 60;
        String hourstr = String.format(Locale.US, "%02d", hour);
        String minstr = String.format(Locale.US, "%02d", min);
        return fuhao + hourstr + ":" + minstr;
    }

    /**
     * 校正一下时区的小时数
     *
     * @param timeZoneOffet 时间的时区偏移15分钟 注意
     */
    public static int correctionTimezoneOffset2DefaultLocal(int timeZoneOffet) {
        // Both terms are in 15-minute steps. In a +08:00 zone the local part is 32, so an input of
        // -4 gives 28.
        return getLocalTimezone15Min() + timeZoneOffet;
    }

    /**
     * 获取手机本身时区的偏移量，以15分钟为单位，
     */
    public static int getLocalTimezone15Min() {
        // Minutes divided by 15, truncated; a +05:45 zone gives 345 / 15 = 23.
        return TimeZone.getDefault().getRawOffset() / 1000 / 60 / 15;
    }

    /**
     * 获取给定的时区的标签
     *
     * @param rawOffset 以分钟为单位
     */
    public static String getGMTStr(int rawOffset) {
        // A zero offset gets "+", giving "+00:00"; -90 gives "-01:30".
        String fuhao = "";
        if (rawOffset >= 0) {
            fuhao = "+";
        } else {
            fuhao = "-";
        }
        int tempOffset = Math.abs(rawOffset);
        int hour = tempOffset / 60;
        int min = tempOffset % 60;
        String hourstr = String.format(Locale.US, "%02d", hour);
        String minstr = String.format(Locale.US, "%02d", min);
        return fuhao + hourstr + ":" + minstr;
    }

    /**
     * 返回时间在本地的时间2小时，分钟
     * 以12小时或者24小时的格式
     */
    public static String getTimeWithOffset(int hour, int min, boolean isIs24Model) {
        // Moves the current moment forward by hour and min, then back by the local raw offset, and
        // formats the resulting local clock. In a +02:00 zone at local 10:00, hour 3 and min 0
        // give 11:00.
        int distance = (hour * 60 * 60 + min * 60) * 1000 - TimeZone.getDefault().getRawOffset();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MILLISECOND, distance);
        int localHour = c.get(Calendar.HOUR_OF_DAY);
        int localMin = c.get(Calendar.MINUTE);
        if (isIs24Model) {//24小时格式
            String hourstr = String.format(Locale.US, "%02d", localHour);
            String minstr = String.format(Locale.US, "%02d", localMin);
            return hourstr + ":" + minstr;
        } else {//12小时格式
            return get12HourModel(localHour, localMin);
        }
    }

    /**
     * Hour 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23 map to 1 to 11 PM; 13:05 prints as "01:05
     * PM".
     */
    private static String get12HourModel(int localHour, int localMin) {
        String time;
        String flag = "";
        if (localHour < 12) {
            flag = "AM";
        } else {
            flag = "PM";
        }
        if (localHour == 0) {
            localHour = 12;
        }
        if (localHour > 12) {
            localHour = localHour % 12;
        }
        time = String.format(Locale.US, "%02d:%02d %s", localHour, localMin, flag);
        return time;
    }

    /**
     * Uses the current hour in the default zone, so midnight through 11:59 is AM and 12:00 onward
     * is PM.
     */
    public static String get12HourFlag() {
        String flag = "";
        Calendar c = Calendar.getInstance();
        int localHour = c.get(Calendar.HOUR_OF_DAY);
        if (localHour < 12) {
            flag = "AM";
        } else {
            flag = "PM";
        }
        return flag;
    }


}
