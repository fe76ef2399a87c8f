/*
 * Stateless sport helpers: pace strings from distance and time, a calorie estimate from the user's
 * weight, location-provider checks, the real screen size, and writers that store imported sport
 * data with ActiveAndroid under one fixed account. Both calculatePace overloads funnel into the
 * seconds version. saveOneMinuteData writes GPS and per-minute rows, and saveDayRecord updates or
 * creates the day row keyed by account and date.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.httputil.bean.TSportGPSData;
import com.evmero.zaltevia.httputil.bean.TSportModelOrigin;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportModelVcsBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** Sport helpers: pace, calories, location switches, screen size and the sport-data import rows. */
public final class CalorieCalculator {
    /** Account of the rows written by the sport-data import (the same fixed id as its heads). */
    private static final String IMPORT_ACCOUNT = "10000000000";

    public static boolean isNullOrEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Average pace per km as m’ss”, capped at 99’59”. */
    public static String calculatePace(double distanceKm, int seconds) {
        // Zero or negative distance returns zeros instead of dividing by zero.
        if (distanceKm <= 0) return "00’00”";
        // Seconds per km, truncated and capped at 5999. Example: 5 km in 1500 s gives 300,
        // formatted as 05’00”.
        int pace = (int) Math.min(seconds / distanceKm, 5999);
        return String.format(Locale.US, "%02d’%02d”", pace / 60, pace % 60);
    }

    public static String calculatePace(double distanceKm, TimeDisBean time) {
        // Hours, minutes and seconds become total seconds; 0 h 25 min 30 s gives 1530.
        return calculatePace(distanceKm, (int) (time.getHour() * 3600 + time.getMin() * 60 + time.getS()));
    }

    /** Pace from the distance covered in the last 3 s window. */
    public static String calculateRealTimePace(double distanceKm) {
        // Example: 0.0125 km in 3 s gives 240 s per km, shown as 04’00”.
        return calculatePace(distanceKm, 3);
    }

    /** kcal = weight(kg) x hours x K, K = 30 / (minutes per 400 m) = 1.25 x km/h. */
    public static double calculateCalories(UserBean user, float speedKmh, float hours) {
        // A null user gives weight 0, so the result is 0 kcal. Example: 60 kg for 0.5 h at 10 km/h
        // gives 60 x 0.5 x 1.25 x 10 = 375 kcal.
        float weight = user == null ? 0 : BaseUtil.getFloatValue(String.valueOf(user.getWeight()));
        return weight * hours * 1.25 * speedKmh;
    }

    public static Point getScreenSize(Activity activity) {
        Point p = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(p);
        return p;
    }

    public static boolean isGpsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider counts as enabled, unlike isGpsOpen.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean canStartGpsSport(Context context) {
        // A GPS sport needs the GPS provider itself; network location alone returns false.
        return isGpsOpen(context);
    }

    /** Stores the one-minute rows (and their GPS points) of one imported sport head. */
    public static void saveOneMinuteData(List<TSportModelOrigin> list, TimeBean start, String mac, int crc, int sportType) {
        for (TSportModelOrigin d : list) {
            // Null entries are skipped but still count in list.size() below.
            if (d == null) continue;
            int minute = BaseUtil.getInterValue(d.getPackagecount());
            List<TSportGPSData> gps = d.getGpsDatas();
            if (gps != null && !gps.isEmpty()) {
                int n = gps.size();
                // The four arrays are parallel: index i in each holds the values of GPS point i.
                int[] signals = new int[n], states = new int[n];
                double[] lat = new double[n], lng = new double[n];
                for (int i = 0; i < n; i++) {
                    TSportGPSData g = gps.get(i);
                    signals[i] = g.getSignal();
                    states[i] = g.getSportState();
                    lat[i] = g.getLatitude();
                    lng[i] = g.getLongitude();
                }
                SportModeGpsBean gpsBean = new SportModeGpsBean(IMPORT_ACCOUNT, mac, true, start, sportType, crc, minute, signals, states, lat, lng);
                // The start-time row is saved before the bean that refers to it.
                gpsBean.getStartTime().save();
                gpsBean.save();
            }
            // Every row gets list.size() in the same position, so all rows of one head carry the
            // same count.
            SportModelOriginBean bean = new SportModelOriginBean(IMPORT_ACCOUNT, mac, true, start, minute, list.size(),
                    BaseUtil.getInterValue(d.getHeartValue()), BaseUtil.getInterValue(d.getStepValue()),
                    BaseUtil.getInterValue(d.getSportValue()), BaseUtil.getInterValue(d.getDisValue()),
                    BaseUtil.getInterValue(d.getCalValue()), BaseUtil.getInterValue(d.getIsPause()), crc);
            bean.getStartTime().save();
            bean.save();
        }
    }

    /** Stores (or updates) the data version and head counts of one imported day. */
    public static void saveDayRecord(String date, int version, int count, int hiddenCount) {
        // Looks up the existing day row for the import account and date so a repeat import updates
        // it instead of adding a second row.
        SportModelVcsBean bean = new Select().from(SportModelVcsBean.class)
                .where("Accounts=?", IMPORT_ACCOUNT).where("Dates=?", date).executeSingle();
        if (bean == null) {
            bean = new SportModelVcsBean(IMPORT_ACCOUNT, date, version, count, hiddenCount);
        } else {
            bean.setDataVersion(version);
            bean.setOneDayDataCount(count);
            bean.setOneDayDataHideCount(hiddenCount);
        }
        bean.save();
    }
}
