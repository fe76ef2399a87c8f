/*
 * Stores a date and time as six plain ints, with month counted from 1, and formats them into
 * several fixed text forms for storage and display. getInstanceWithTimeStr reads back the form
 * written by getDateAndClockForDb, so seconds do not survive that round trip.
 */
package com.evmero.zaltevia.modle;

import java.util.Calendar;
import java.util.Locale;

// A plain (JSON-friendly) date and time, used by the cached weather.
public class TimeBeanJson {
    private int year;
    /**
     * Counted from 1, unlike Calendar.MONTH, which is why getNextHourTimeBeanJson adds 1 when
     * converting.
     */
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public TimeBeanJson() {
    }

    public TimeBeanJson(int year, int month, int day, int hour, int minute) {
        // Seconds default to 0.
        this(year, month, day, hour, minute, 0);
    }

    public TimeBeanJson(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /** The next full hour from now. */
    public static TimeBeanJson getNextHourTimeBeanJson() {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into day, month and year, so 23:40 on a month's last day becomes
        // 00:40 on the next month's first.
        c.add(Calendar.HOUR_OF_DAY, 1);
        // Minutes are forced to 0 and seconds default to 0, giving the top of the next hour; 14:25
        // gives 15:00.
        return new TimeBeanJson(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), 0);
    }

    /** Parses the getDateAndClockForDb form "yyyy-MM-dd-HH:mm". */
    public static TimeBeanJson getInstanceWithTimeStr(String str) {
        // Splitting on '-', ':' or a space yields year, month, day, hour and minute in that order.
        // Any sixth part such as seconds is ignored. Fewer than five parts, or parts that are not
        // digits, make the parse throw.
        String[] p = str.trim().split("[-: ]");
        return new TimeBeanJson(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), Integer.parseInt(p[3]), Integer.parseInt(p[4]));
    }

    /** yyyy-MM-dd */
    public String getDateForDb() {
        // Zero-padded with Locale.US, so month 3, day 7 is written as -03-07 with ASCII digits in
        // every locale.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** yyyy-MM-dd-HH:mm */
    public String getDateAndClockForDb() {
        return getDateForDb() + String.format(Locale.US, "-%02d:%02d", hour, minute);
    }

    /** yyyy-MM-dd-HH:mm:ss */
    public String getDateAndClockAndSecondForDb() {
        return getDateAndClockForDb() + String.format(Locale.US, ":%02d", second);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String getDateAndClockForSleepSecond() {
        // Same fields, with a space between date and clock and seconds included.
        return getDateForDb() + String.format(Locale.US, " %02d:%02d:%02d", hour, minute, second);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    @Override
    public String toString() {
        // Prints the full form, including seconds.
        return getDateAndClockAndSecondForDb();
    }
}
