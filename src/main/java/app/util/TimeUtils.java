/*
 * Formats durations as HH:mm:ss text and parses "yyyy-MM-dd HH:mm:ss" strings into TimeBean
 * fields, a year, or a TimeDisBean difference. Parsing uses the shared DATE_FORMAT, except
 * parseYear, which builds its own default-locale formatter. Parse failures are printed and become
 * null or 0, except in diffDateTimes, which throws.
 */
package app.util;

import android.text.TextUtils;

import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.TimeDisBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    /**
     * Locale.US keeps parsing and digits independent of the device language; times are read in the
     * default time zone.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Wraps at 99 hours before splitting the total into fields. For example, 3725 gives 01:02:05
     * and 356400 (99 h) gives 00:00:00. Negative input gives negative fields.
     */
    public static String formatSeconds(int totalSeconds) {
        int MAX_SECONDS = 99 * 3600;
        String hms;
        totalSeconds = totalSeconds % MAX_SECONDS;
        int hours = totalSeconds / 3600;
        int remainingSeconds = totalSeconds - hours * 3600;
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds - minutes * 60;
        hms = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return hms;
    }

    /**
     * Pads each field below 10 with a leading zero and prints larger values in full; hour 123, min
     * 5 and s 7 give 123:05:07.
     */
    public static String  formatTimeDisplay(TimeDisBean disBean) {
        long deltaSeconds = disBean.getS();
        long deltaMinutes = disBean.getMin();
        long deltaHours = disBean.getHour();

        String sec = "";
        String min = "";
        String hour = "";
        if (deltaSeconds <= 9) {
            sec = "0" + deltaSeconds;
        } else {
            sec = String.valueOf(deltaSeconds);
        }
        if (deltaMinutes <= 9) {
            min = "0" + deltaMinutes;
        } else {
            min = String.valueOf(deltaMinutes);
        }
        if (deltaHours <= 9) {
            hour = "0" + deltaHours;
        } else {
            hour = String.valueOf(deltaHours);
        }
        return hour + ":" + min + ":" + sec;
    }

    /**
     * Month is stored 1-based, converted from Calendar's 0-based month; a string that does not
     * match the pattern returns null.
     */
    public static TimeBean parseDateTime(String timeString) {
        TimeBean timeBean = new TimeBean();
        try {
            Date date = DATE_FORMAT.parse(timeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            timeBean.setYear(calendar.get(Calendar.YEAR));
            timeBean.setMonth(calendar.get(Calendar.MONTH) + 1);
            timeBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            timeBean.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timeBean.setMinute(calendar.get(Calendar.MINUTE));
            timeBean.setSecond(calendar.get(Calendar.SECOND));
            return timeBean;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The year of a "yyyy-MM-dd HH:mm:ss" string, 0 when it does not parse. */
    public static int getYear(String timeString) {
        TimeBean bean = parseDateTime(timeString);
        return bean == null ? 0 : bean.getYear();
    }

    /**
     * The order of the two times does not matter, because the gap is absolute. An empty string
     * gives all zeros, and an unparsable one throws ParseException. A gap of 1 day 2 h 3 min 4 s
     * gives day 1, hour 2, minute 3, second 4 and a total of 93784000 ms.
     */
    public static TimeDisBean diffDateTimes(String startTime, String endTime) throws ParseException {
        TimeDisBean timeBean = new TimeDisBean(0, 0, 0, 0, 0);
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return timeBean;
        }

        Date endDate = DATE_FORMAT.parse(endTime);
        Date startDate = DATE_FORMAT.parse(startTime);
        long diffTime = Math.abs(endDate.getTime() - startDate.getTime());

        final long oneDay = 24 * 60 * 60 * 1000;
        final long oneHour = 60 * 60 * 1000;
        final long oneMinute = 60 * 1000;

        long day = diffTime / oneDay;
        // Each unit subtracts the larger units already counted, keeping hour within 0–23 and
        // minute and second within 0–59.
        long hour = (diffTime / oneHour) - 24 * day;
        long minute = (diffTime / oneMinute) - 24 * 60 * day - 60 * hour;
        long second = (diffTime / 1000) - 24 * 60 * 60 * day - 60 * 60 * hour - 60 * minute;

        return new TimeDisBean(diffTime, day, hour, minute, second);

    }

    /**
     * Like getYear, but it builds a new formatter in the default locale on each call, so parsing
     * follows the device locale.
     */
    public  static int parseYear(String timeString) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(timeString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            return  year;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }

}
