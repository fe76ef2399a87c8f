/*
 * Builds, parses, shifts and compares date strings in the day and second layouts, plus a few extra
 * layouts. Every parse goes through one strict parser that returns null instead of throwing, and
 * callers turn that null into a fallback: the input itself, zero or false. Formatting uses
 * Locale.US and the phone's default time zone.
 */
package com.evmero.zaltevia.util;

import com.evmero.zaltevia.modle.TimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Date strings used across the app: days as yyyy-MM-dd, times as yyyy-MM-dd HH:mm:ss.
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    private static Date parse(String pattern, String str) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        // Non-lenient parsing rejects impossible dates such as 2023-02-30 instead of rolling them
        // into March.
        f.setLenient(false);
        try {
            return f.parse(str);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    public static String getToday() {
        return getOffsetDay(0);
    }

    public static String getYesterday() {
        return getOffsetDay(-1);
    }

    public static String getBeforeYesterday() {
        return getOffsetDay(-2);
    }

    public static String getOffsetDay(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format(DAY, c.getTime());
    }

    public static String getOffsetDate(String date, int offset) {
        Date d = parse(DAY, date);
        // An unparseable date comes back unchanged rather than shifted.
        if (d == null) return date;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return format(DAY, c.getTime());
    }

    public static String getSystemTime() {
        return getSystemTime(new Date());
    }

    public static String getSystemTime(Date date) {
        return format(SECOND, date);
    }

    public static String getSystemTime12() {
        // With Locale.US the a field prints AM or PM, and hh runs 01-12.
        return format("yyyy-MM-dd hh:mm:ss a", new Date());
    }

    public static String getSystemTimeSimple() {
        return format("yyyyMMddHHmmss", new Date());
    }

    public static String convertymdFormat(Date date) {
        return format(DAY, date);
    }

    public static Date str2Date(String str) {
        return parse(DAY, str);
    }

    public static Date str2DateMinute(String str) {
        return parse(SECOND, str);
    }

    public static TimeBean getDateBean(String date) {
        String[] p = date.split("-");
        // Expects three dash-separated numbers; fewer parts throw ArrayIndexOutOfBoundsException
        // and non-digits NumberFormatException.
        return new TimeBean(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    /** Days from date1 to date2 (positive when date2 is later). */
    public static int getDiffDaybetweenDate(String date1, String date2) {
        Date a = parse(DAY, date1), b = parse(DAY, date2);
        if (a == null || b == null) return 0;
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes: 2024-03-01 to
        // 2024-03-03 gives 2; either date failing to parse gives 0.
        return (int) Math.round((b.getTime() - a.getTime()) / 86400000.0);
    }

    /** Minutes from time1 to time2 (positive when time2 is later). */
    public static int getDiffDaybetweenMinute(String time1, String time2) {
        Date a = parse(SECOND, time1), b = parse(SECOND, time2);
        if (a == null || b == null) return 0;
        // Integer division truncates toward zero, so 90 seconds later gives 1 minute.
        return (int) ((b.getTime() - a.getTime()) / 60000);
    }

    /** Minutes of the day as "HH:mm", or "hh:mmAM" in 12-hour mode. */
    public static String getSpo2hTimeString(int minutes, boolean is24) {
        // The % 24 wraps past midnight: 1500 minutes gives 01:00; 810 gives 13:30, or 01:30PM in
        // 12-hour mode, where hours 0 and 12 both show as 12.
        int h = minutes / 60 % 24, m = minutes % 60;
        if (is24) return String.format(Locale.US, "%02d:%02d", h, m);
        int h12 = h % 12 == 0 ? 12 : h % 12;
        return String.format(Locale.US, "%02d:%02d%s", h12, m, h >= 12 ? "PM" : "AM");
    }

    // "yyyy-MM-dd-HH:mm" from the band: a real date from 2000 up to today.
    public static boolean isDateVailt(String str) {
        return isValid(parse("yyyy-MM-dd-HH:mm", str));
    }

    public static boolean isDateVailtSportModel(String str) {
        return isValid(parse(SECOND, str));
    }

    private static boolean isValid(Date d) {
        if (d == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        Calendar end = Calendar.getInstance();
        // The bound is midnight at the start of tomorrow, so any time today passes but a later day
        // fails; years before 2000 fail too.
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        return c.get(Calendar.YEAR) >= 2000 && d.before(end.getTime());
    }

    public static int comparteTime(TimeBean t1, TimeBean t2) {
        return t1.getDateAndClockForSleepSecond().compareTo(t2.getDateAndClockForSleepSecond());
    }
}
