/*
 * Holds a calendar date and time of day as six int fields stored by ActiveAndroid in the Time
 * table, plus a weekDay field without a column, and renders them in many fixed string layouts.
 * Most formatters are built from getTwoStr for zero padding and from getDateForDb, getDate,
 * getClock and their 12-hour variants. Wherever the year is printed, a year of 0 is replaced by
 * the current year. Conversions to instants go through DateUtil and the java.util and java.time
 * classes in the device's default zone, and ordering is delegated to DateUtil.comparteTime. Static
 * helpers read the system clock, format minute or second counts, and parse or shift beans.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.DateUtil;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Each instance is one row in the Time table, and ordering is delegated to DateUtil.comparteTime.
 */
@Table(name = "Time")
public class TimeBean extends Model implements Comparable<TimeBean> {


    @Column(name = "years")
    public int year;
    @Column(name = "months")
    public int month;
    @Column(name = "days")
    public int day;
    @Column(name = "hours")
    public int hour;
    @Column(name = "minutes")
    public int minute;
    @Column(name = "seconds")
    public int second;
    public int weekDay;


    /**
     * The only constructor that fills in the current time. The partial constructors below leave
     * any field they don't set at 0.
     */
    public TimeBean() {
        setCurrentTime();
    }

    public TimeBean(int year, int month, int day, int hour, int minute,
                    int second, int weekDay) {
        this(year, month, day, hour, minute, second);
        this.weekDay = weekDay;
    }

    public TimeBean(int year, int month, int day, int hour, int minute,
                    int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public TimeBean(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }


    /**
     * The year is taken from the system clock at construction, so a bean built this way on the
     * last day of a year keeps that year.
     */
    public TimeBean(int month, int day, int hour, int minute) {
        this(Calendar.getInstance().get(Calendar.YEAR), month, day, hour, minute);
    }

    public TimeBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Year, month and day stay 0, so the date formatters print the current year with "00" for the
     * month and day.
     */
    public TimeBean(int hourTime, int minuteTime) {
        this.hour = hourTime;
        this.minute = minuteTime;
    }

    /**
     * Splits a minute count into hours and minutes, for example 125 becomes hour 2, minute 5;
     * getHMValue reverses this. Hours are not wrapped at 24.
     */
    public TimeBean(int totalMinute) {
        int hour = totalMinute / 60;
        int minute = totalMinute % 60;
        this.hour = hour;
        this.minute = minute;
    }


    /**
     * @return yyyy/MM/dd
     */
    public String getDateForDBStyle1() {
        // The month and day are padded but not range-checked, so a bean with no date prints the
        // current year followed by "/00/00".
        return new StringBuilder()
                .append(getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : getYear()).append("/").append(getTwoStr(getMonth())).append("/")
                .append(getTwoStr(getDay()))
                .toString();
    }

    // yyyy-MM-dd-HH:mm
    public String getDateAndClockForDb() {
        return getDateForDb() + "-" + getClock();
    }

    /**
     * Picks the "HH:mm" suffix or the "hh:mmAM/PM" suffix after the shared "yyyy-MM-dd-" prefix.
     */
    public String getDateAndClockForDb(boolean is24Hour) {
        return is24Hour ? getDateAndClockForDb() : getDateAndClockForDb12Hour();
    }

    // yyyy-MM-dd-hh:mmAM
    public String getDateAndClockForDb12Hour() {
        return getDateForDb() + "-" + getClock12();
    }

    // yyyy-MM-dd-HH:mm:ss
    public String getDateAndClockAndSecondForDb() {
        return getDateForDb() + "-" + getClockAndSecond();
    }

    // yyyy-MM-dd HH:mm:ss
    public String getDateAndClockForSleepSecond() {
        // This is the string that getLongTime, getIso8601Time and toString all parse or show, so
        // changing its layout affects those callers.
        return getDateForDb() + " " + getClockAndSecond();
    }

    public String getDateAndClockForSleep() {
        return getDateForDb() + " " + getClock();
    }

    // yyyy-MM-dd hh:mm:ss AM
    public String getDate12AndClockForSleepSecond() {
        return getDateForDb() + " " + getClockHMS12();
    }

    /**
     * Gives underscore-only text of the form yyyy_MM_dd_HH_mm.
     */
    public String getDateAndClockForADC() {
        return getDateForADC() + "_" + getClockForADC();
    }

    /**
     * @return yyyy-MM
     */
    public String getMonthForSport() {
        return new StringBuilder()
                .append(getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : getYear()).append("-").append(getTwoStr(getMonth()))
                .toString();

    }

    /**
     * @return xx-xx
     */
    public String getDate() {
        return getTwoStr(getMonth()) + "-" + getTwoStr(getDay());

    }

    public String getDateForSleepshow() {
        return getDate() + " " + getClock();
    }

    public String getDateForSleepshow12() {
        return getDate() + " " + getClock12();
    }

    public String getNullDateForDb() {
        // Ignores the bean's fields: it always uses the current year and a fixed month and day
        // suffix.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR)) + "-255-255";
    }

    /**
     * @return yyyy-MM-dd
     */
    public String getDateForDb() {
        return new StringBuilder()
                .append(getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : getYear()).append("-").append(getDate())
                .toString();

    }

    /**
     * @return yyyy_MM_dd
     */
    public String getDateForADC() {
        return new StringBuilder()
                .append(getYear() == 0 ? Calendar.getInstance().get(Calendar.YEAR) : getYear()).append("_").append(getDateADC())
                .toString();
    }

    /**
     * @return xx_xx
     */

    public String getDateADC() {
        return getTwoStr(getMonth()) + "_" + getTwoStr(getDay());
    }

    /**
     * When showAmPm is true, the marker comes from getAMPM, which gives "AM" for any hour outside
     * 12 to 23.
     */
    public String getDateStyle1(boolean showAmPm) {

        if (!showAmPm) {
            return new StringBuilder().append(getTwoStr(getMonth())).append("/").append(getTwoStr(getDay())).toString();
        } else {
            return new StringBuilder().append(getTwoStr(getMonth())).append("/").append(getTwoStr(getDay())).append(
                    " ").append(getAMPM()).toString();
        }
    }

    public String getClock() {
        // Locale.US keeps the digits ASCII whatever the device locale is, unlike the concatenation
        // used in the other clock methods.
        return String.format(Locale.US, "%02d:%02d", getHour(), getMinute());


    }

    public String getClockAndSecond() {
        return getTwoStr(getHour()) + ":" + getTwoStr(getMinute()) + ":"
                + getTwoStr(getSecond());
    }

    public String getClockAndSecond12() {
        return getTwoStr(getHour()) + ":" + getTwoStr(getMinute()) + ":"
                + getTwoStr(getSecond());
    }

    /**
     * In 12-hour mode the marker is appended with no space, for example "01:05:09PM".
     */
    public String getClockAndSecond(boolean is24Hour) {
        return is24Hour
                ? getClockAndSecond()
                : get12HourClockAndSecond();
    }

    /**
     * Midnight hour 0 becomes 12 AM, hour 12 stays 12 PM, and hours 13 to 23 are reduced modulo
     * 12. For example, 13:07 gives "01:07PM".
     */
    public String getClock12() {
        int timeHour = getHour();
        String ap = getHour() >= 12 ? "PM" : "AM";
        if (getHour() == 0) {
            timeHour = 12;
        }
        if (getHour() > 12) {
            timeHour %= 12;
        }

        return getTwoStr(timeHour) + ":" + getTwoStr(getMinute()) + ap;
    }

    /**
     * @return hh:mm:ss AM
     */
    public String getClockHMS12() {
        // Uses the same hour mapping as getClock12, but adds seconds and puts a space before the
        // marker, for example 00:05:09 gives "12:05:09 AM".
        int timeHour = getHour();
        String ap = getHour() >= 12 ? "PM" : "AM";
        if (getHour() == 0) {
            timeHour = 12;
        }
        if (getHour() > 12) {
            timeHour %= 12;
        }

        return getTwoStr(timeHour) + ":" + getTwoStr(getMinute()) + ":"
                + getTwoStr(getSecond()) + " " + ap;


    }

    public String get12HourClockAndSecond() {
        int timeHour = getHour();

        String ap = getHour() < 12 ? "AM" : "PM";
        if (getHour() == 0) {
            timeHour = 12;
        }
        if (getHour() > 12) {
            timeHour %= 12;
        }

        return getTwoStr(timeHour) + ":" + getTwoStr(getMinute()) + ":"
                + getTwoStr(getSecond()) + ap;
    }

    public String getClockForADC() {
        return getTwoStr(getHour()) + "_" + getTwoStr(getMinute());
    }

    /**
     * Reads the hour field directly, not through getHour.
     */
    private String getAMPM() {
        String ampm = "AM";
        if (hour >= 12 && hour <= 23) {
            ampm = "PM";
        }
        return ampm;
    }

    /**
     * Each getSys* helper takes its own Calendar snapshot, so separate calls made near a boundary
     * can come from different minutes or days.
     */
    public static int getSysMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getSysDay() {
        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getSysHour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getSysMiute() {
        Calendar cal = Calendar.getInstance();

        return cal.get(Calendar.MINUTE);
    }

    public static int getSysSecond() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.SECOND);
    }


    /**
     * Both beans go through getLongTime, and the millisecond difference is cast to int before the
     * absolute value is taken, so the argument order does not matter.
     */
    public static int getDuration(TimeBean startTime, TimeBean endTime) {
        long s1 = startTime.getLongTime();
        long s2 = endTime.getLongTime();
        return Math.abs((int) ((s1 - s2) / 1000));
    }

    /**
     * Splits a second count into padded hours, minutes and seconds; for example, 3725 gives
     * "01:02:05". Hours are not wrapped, so 360000 seconds gives "100:00:00".
     */
    public static String getSportModelTime(int timeSecond) {
        int hour = timeSecond / 3600;
        int minute = timeSecond / 60 % 60;
        int second = timeSecond % 60;
        return getTwoStr(hour) + ":" + getTwoStr(minute) + ":"
                + getTwoStr(second);
    }

    /**
     * littleTime is a count of minutes and is wrapped into one day first; for example, 1530 gives
     * hour 1 and "01:30" or "01:30AM". 750 gives "12:30PM", and 0 gives "12:00AM".
     */
    public static String getSleepLineString(int littleTime, boolean is24Hour) {
        int hour = littleTime / 60;
        int min = littleTime % 60;
        if (hour >= 24) {
            hour %= 24;
        }
        String time = "";
        if (is24Hour) {
            time = new StringBuilder().append(getTwoStr(hour)).append(":")
                    .append(getTwoStr(min)).toString();
        } else {
            String ampm = "AM";
            if (hour < 12) {
                if (hour == 0) {
                    hour = 12;
                }
            } else {
                if (hour == 12) {
                    ampm = "PM";
                } else if (hour > 23) {
                    ampm = "AM";
                    hour = 0;
                } else {
                    ampm = "PM";
                    hour %= 12;

                }
            }
            time = new StringBuilder().append(getTwoStr(hour)).append(":")
                    .append(getTwoStr(min)).append(ampm).toString();
        }
        return time;

    }

    /**
     * Pads only values with a single character, so 7 gives "07" while 123 stays "123" and -5 stays
     * "-5".
     */
    public static String getTwoStr(int istr) {
        String str = "" + istr;
        if (str.length() < 2) {
            return "0" + str;
        }
        return str;
    }


    /**
     * Hours are printed without padding and minutes are padded; for example, 125 gives "2h05m".
     */
    public static String getSumString(int sumTimeMinute) {
        int hour = sumTimeMinute / 60;
        int min = sumTimeMinute % 60;
        return "" + hour + "h" + getTwoStr(min) + "m";

    }

    /**
     * convert system time to ISO 8601 standard time (UTC)
     */
    public static String convertSystemTimeToIso8601(String systemTime) {
        // The input must match "yyyy-MM-dd HH:mm:ss" exactly. Otherwise LocalDateTime.parse throws
        // a DateTimeParseException, which is not caught here.
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

        // Parse the system time, assuming it's in the default time zone
        ZoneId zoneId = ZoneId.systemDefault();
        LocalDateTime localDateTime = LocalDateTime.parse(systemTime, formatter);

        // Convert LocalDateTime to ZonedDateTime, then to UTC
        ZonedDateTime zonedDateTime = localDateTime.atZone(zoneId).withZoneSameInstant(ZoneOffset.UTC);

        // For ISO 8601 format
        return zonedDateTime.format(AudioStreamConfig.getIsoFormatter());
    }


    /**
     * Every exception, including a parse failure, makes this return an empty string. Without
     * isGmt, the output keeps the default-zone wall time; with it, the instant is shown in UTC.
     */
    public static String convertSystemTimeToIso8601OldApi(String dateTimeString, boolean isGmt) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = inputFormat.parse(dateTimeString);
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            if (isGmt) {
                outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }

            return outputFormat.format(date);
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    /**
     * Keeps local wall-clock time; getIso8601TimeForGPX passes the same text but shifts it to UTC.
     */
    public String getIso8601Time() {
        return convertSystemTimeToIso8601OldApi(getDateAndClockForSleepSecond(), false);
    }

    public String getIso8601TimeForGPX() {
        return convertToIso8601(getDateAndClockForSleepSecond());
    }

    public static String convertToIso8601(String input) {
        return convertSystemTimeToIso8601OldApi(input, true);
    }

    /**
     * Moves the current moment forward by one calendar day and keeps the time of day; Calendar
     * rolls the month and year as needed.
     */
    public static Calendar getNextDayCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    /**
     * Milliseconds since the epoch, taken from the Date that DateUtil.str2DateMinute builds from
     * the "yyyy-MM-dd HH:mm:ss" form.
     */
    public Long getLongTime() {
        return DateUtil.str2DateMinute(this.getDateAndClockForSleepSecond())
                .getTime();

    }

    /**
     * @return TimeBean [yyyy-MM-dd HH:mm:ss]
     */
    @Override
    public String toString() {
        return "TimeBean [" + getDateAndClockForSleepSecond() + "]";
    }


    /**
     * Minutes since midnight, for example 08:30 gives 510; seconds are dropped.
     */
    public int getHMValue() {
        return getHour() * 60 + getMinute();
    }

    /**
     * Seconds since midnight, for example 01:02:05 gives 3725.
     */
    public int getHMSValue() {
        return getHour() * 3600 + getMinute() * 60 + getSecond();
    }


    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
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

    public static int getSysYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static TimeBean getTimeBeanByFormat(String date) {
        // Turns spaces and colons into dashes so that "yyyy-MM-dd HH:mm:ss" splits into six
        // numeric parts. Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String da = date.replace(" ", "-");
        da = da.replace(":", "-");
        String[] s = da.split("-");
        // Starts from the current time, but all six date and time fields are then overwritten;
        // weekDay stays 0.
        TimeBean bean = new TimeBean();
        bean.setYear(Integer.parseInt(s[0]));
        bean.setMonth(Integer.parseInt(s[1]));
        bean.setDay(Integer.parseInt(s[2]));
        bean.setHour(Integer.parseInt(s[3]));
        bean.setMinute(Integer.parseInt(s[4]));
        bean.setSecond(Integer.parseInt(s[5]));
        return bean;
    }

    /**
     * Converts seconds to milliseconds and reads the fields in the default zone. Calendar.MONTH is
     * zero-based, hence the +1.
     */
    public static TimeBean getTimeBeanByTimestampSecond(long timestampSecond) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampSecond * 1000L);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return new TimeBean(year, month, day, hour, minute, second);
    }

    /** Same date and time of day, to the second. */
    public boolean equals(TimeBean another) {
        // Equality therefore follows DateUtil's comparison result, and a null argument gives
        // false.
        return another != null && compareTo(another) == 0;
    }

    @Override
    public int compareTo(TimeBean another) {
        return DateUtil.comparteTime(this, another);
    }

    /**
     * 是否是超前时间
     *
     * @return true 表示晚于当前时间
     */
    public boolean isLeadTime() {
        // Both moments are compared to the minute. The seconds are zeroed, and the reused Calendar
        // keeps the same millisecond field for both values, so that field cancels out.
        boolean result = false;
        Calendar instance = Calendar.getInstance();
        int nowYear = instance.get(Calendar.YEAR);
        int nowMonth = instance.get(Calendar.MONTH) + 1;
        int nowDay = instance.get(Calendar.DAY_OF_MONTH);
        int nowHour = instance.get(Calendar.HOUR_OF_DAY);
        int nowMinute = instance.get(Calendar.MINUTE);
        String currentTime = nowYear + "/" + nowMonth + "/" + nowDay + " - " + nowHour + ":" + nowMinute;
        instance.set(nowYear, nowMonth - 1, nowDay, nowHour, nowMinute, 0);//将秒值设置0
        long currentTimeM = instance.getTime().getTime();

        instance.set(this.year, this.month - 1, this.day, this.hour, this.minute, 0);//将秒值设置0
        String thisTime = year + "/" + month + "/" + day + " - " + hour + ":" + minute;
        long thisTimeM = instance.getTime().getTime();
        // Logs both moments and the outcome at error level on every call.
        Logger.t("是否是超前时间").e(
                "currentTime = " + currentTime + " | " + currentTimeM
                        + " , thisTime = " + thisTime + " | " + thisTimeM
                        + " , 是否是超前时间 = " + (thisTimeM > currentTimeM));

        // An equal minute counts as not ahead, so only a strictly later minute returns true.
        if (thisTimeM <= currentTimeM) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    public Date getUtilDate() {
        // The java.util.Date constructor used here takes the year minus 1900 and a zero-based
        // month, and it interprets the fields in the default zone.
        return new Date(this.getYear() - 1900, this.getMonth() - 1,
                this.getDay(), this.getHour(), this.getMinute(), this.getSecond());
    }

    public int getSecondsDiff(TimeBean otherTime) {
        long s1 = otherTime.getLongTime();
        long s2 = getLongTime();
        return (int) Math.abs((s1 - s2) / 1000);
    }

    /**
     * The date uses slashes, and the clock is either 24-hour with seconds or the "hh:mm:ss AM"
     * form.
     */
    public String getYyyyMMdd_hhmmss_ap(boolean is24Hour) {
        if (is24Hour) {
            return getDateForDBStyle1() + " " + getClockAndSecond();
        }
        return getDateForDBStyle1() + " " + getClockHMS12();
    }

    /**
     * @return 规范为当前的时间
     */
    public TimeBean setCurrentTime() {
        // Sets all six date and time fields from one Calendar snapshot and leaves weekDay
        // unchanged; returns this so calls can be chained.
        Calendar cd = Calendar.getInstance();
        year = cd.get(Calendar.YEAR);
        month = cd.get(Calendar.MONTH) + 1;
        day = cd.get(Calendar.DAY_OF_MONTH);
        hour = cd.get(Calendar.HOUR_OF_DAY);
        minute = cd.get(Calendar.MINUTE);
        second = cd.get(Calendar.SECOND);
        return this;
    }

    public int time2Data() {
        String time = getDateAndClockForSleepSecond().replace("-", "");
        return 0;
    }


    /**
     * Builds a new bean and leaves starttime unchanged. Carries cascade only when a field reaches
     * its limit; for example, 23:59:50 plus 15 seconds gives second 65, which becomes minute 60,
     * then hour 24, then the next day at 00:00:05.
     */
    public static TimeBean addSecond(TimeBean starttime, int second) {
        TimeBean endtime = new TimeBean();
        endtime.year = starttime.year;
        endtime.month = starttime.month;
        endtime.day = starttime.day;
        endtime.hour = starttime.hour;
        endtime.minute = starttime.minute;
        endtime.second = starttime.second + second;
        if (endtime.second >= 60) {
            endtime.minute = endtime.minute + endtime.second / 60;
            endtime.second = endtime.second % 60;
            if (endtime.minute >= 60) {
                endtime.hour = endtime.hour + endtime.minute / 60;
                endtime.minute = endtime.minute % 60;
                if (endtime.hour >= 24) {
                    endtime.day = endtime.day + endtime.hour / 24;
                    endtime.hour = endtime.hour % 24;
                    // A single carry can exceed one month, so the loop keeps subtracting the
                    // length of each month. It moves to January of the next year after December.
                    while (endtime.day > getDaysInMonth(endtime.year, endtime.month)) {//continue move month and year
                        endtime.day = endtime.day - getDaysInMonth(endtime.year, endtime.month);
                        endtime.month = endtime.month + 1;
                        if (endtime.month > 12) {
                            endtime.month = 1;
                            endtime.year = endtime.year + 1;
                        }
                    }
                }
            }
        }
        return endtime;
    }

    private static int getDaysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() removes the current time so that only the given year and month decide the
        // length. getActualMaximum gives 29 for February in a leap year.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


}
