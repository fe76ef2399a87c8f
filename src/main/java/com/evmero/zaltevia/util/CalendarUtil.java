/*
 * Converts between Calendar objects and two fixed text layouts, day-only and day with seconds,
 * always in Locale.US so digits stay ASCII. Both getCalendar methods go through parse and share
 * its fallback to the current time.
 */
package com.evmero.zaltevia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

// Calendar <-> "yyyy-MM-dd" (form 1) and "yyyy-MM-dd HH:mm:ss" (form 2).
public class CalendarUtil {
    private static final String F1 = "yyyy-MM-dd";
    private static final String F2 = "yyyy-MM-dd HH:mm:ss";

    /**
     * On a parse failure or null input the trace is printed and the returned calendar still holds
     * the moment of the call, so callers cannot tell a failure from now.
     */
    private static Calendar parse(String pattern, String s) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(pattern, Locale.US).parse(s));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return c;
    }

    public static Calendar getCalendar1(String s) {
        return parse(F1, s);
    }

    public static Calendar getCalendar2(String s) {
        return parse(F2, s);
    }

    public static String toString1(Calendar c) {
        return new SimpleDateFormat(F1, Locale.US).format(c.getTime());
    }

    public static String toString2(Calendar c) {
        return new SimpleDateFormat(F2, Locale.US).format(c.getTime());
    }

    public static Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    /** A copy moved by the given number of days. */
    public static Calendar getCalendarAddDay(Calendar c, int days) {
        Calendar copy = (Calendar) c.clone();
        copy.add(Calendar.DAY_OF_MONTH, days);
        return copy;
    }
}
