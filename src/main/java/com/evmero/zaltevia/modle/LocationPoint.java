/*
 * Stores one GPS track point of a sport session as an ActiveAndroid table row and derives
 * per-segment figures from it. Points are built from AppGpsData sport points by the static
 * mappers, all tagged with one travel id. Most time-based methods parse this point's time string
 * and another time with GPSSportDataUtil.sdf, then turn the gap into seconds, a minute index,
 * hours or speed. initSpeedAndPace instead takes the gap from TimeUtils and fills the duration,
 * speed and pace fields that toSmartString1 prints. The coordinate checks are static and can be
 * used without an instance.
 */
package com.evmero.zaltevia.modle;

import app.util.TimeUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.httputil.bean.AppGpsData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "LocationPoint")
public class LocationPoint extends Model implements Comparable<LocationPoint> {


    @Column(name = "latitudes")
    private double latitude;//纬度
    @Column(name = "longitutdes")
    private double longitutde;//经度
    @Column(name = "distances")
    private double distance;//两个点的间距

    /**
     * Starts at -1 and keeps that value until setStep or the mapper assigns a count.
     */
    @Column(name = "step")
    public int step = -1;//走路的步数
    @Column(name = "cal")
    private double cal;//消耗的卡路里

    @Column(name = "state")
    private int state;

    @Column(name = "times")
    private String time;//时间
    @Column(name = "travelIds")
    private String travelId;//所属哪个运动

    public int duration;//间隔时间 S
    public double speed;  //速度  km/h
    public int pace;      //配速 s/km

    /**
     * Copies step, distance, cal, state, time and coordinates from the sport point; cal is divided
     * by 1000 on the way in, so the stored cal is one thousandth of the source value.
     */
    public static LocationPoint SportPoint2LocationPoint(String travelId, AppGpsData.SportPoint point) {
        LocationPoint locationPoint = new LocationPoint();
        locationPoint.setStep(point.getStep());
        locationPoint.setDistance(point.getDistance());
        locationPoint.setCal(point.getCal() / 1000f);
        locationPoint.setState(point.getState());
        locationPoint.setTime(point.getPointTime());
        locationPoint.setLongitutde(point.getLongitude());
        locationPoint.setLatitude(point.getLatitude());
        locationPoint.setTravelId(travelId);
        return locationPoint;
    }

    /**
     * Maps the points in their list order and gives every one the same travelId; an empty source
     * list yields an empty list.
     */
    public static List<LocationPoint> appGpsData2LocationPointList(String travelId, AppGpsData appGpsData) {
        List<AppGpsData.SportPoint> sportPoints = appGpsData.getLocationModelsArray();
        List<LocationPoint> locationPoints = new ArrayList<>();
        for (AppGpsData.SportPoint sportPoint : sportPoints) {
            locationPoints.add(SportPoint2LocationPoint(travelId, sportPoint));
        }
        return locationPoints;
    }

    @Override
    public String toString() {
        return "LocationPoint{" +
                "Id='" + travelId + '\'' +
                ", lat=" + latitude +
                ", lng=" + longitutde +
                ", distance=" + distance +
                ", step=" + step +
                ", state=" + state +
                ", time='" + time + '\'' +
                '}';
    }

    /**
     * Counts the started minutes between the given time and this point's time, rounding up: 125 s
     * gives 2 + 1 = 3, while 120 s gives 2. A zero gap is raised to 1, and a string that fails to
     * parse also leaves the result at 1.
     */
    public int getMinuteIndex(String time) {
        int index = 1;
        try {
            Date parse1 = GPSSportDataUtil.sdf.parse(time);
            Date parse2 = GPSSportDataUtil.sdf.parse(getTime());
            long seconds = (parse2.getTime() - parse1.getTime()) / 1000;
            index = (int) (seconds / 60 + (seconds % 60 == 0 ? 0 : 1));
            if (index == 0) {
                index = 1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Returns the absolute gap in whole seconds, so argument order does not matter; if either time
     * fails to parse, 60 is returned instead.
     */
    public int getSecondsWithOtherPoint(LocationPoint point) {
        try {
            Date parse1 = GPSSportDataUtil.sdf.parse(point.getTime());
            Date parse2 = GPSSportDataUtil.sdf.parse(getTime());
            return (int) Math.abs((parse1.getTime() - parse2.getTime()) / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 60;
    }


    /**
     * Speed over the segment from this point's distance and the time gap to the other point:
     * distance * (60 / s) * 60 / 1000, which equals distance / s * 3.6. For a distance of 100 over
     * 20 s this gives 100 * 3 * 60 / 1000 = 18. A parse failure returns 0.
     */
    public float getSpeed(LocationPoint point) {
        String time = point.getTime();
        String time2 = this.getTime();
        try {
            Date parse1 = GPSSportDataUtil.sdf.parse(time);
            Date parse2 = GPSSportDataUtil.sdf.parse(time2);
            long millis = Math.abs(parse2.getTime() - parse1.getTime());
            int seconds = (int) (millis / 1000);
            return (float) (distance * (60f / seconds) * 60 / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public TimeBean getTimeBean() {
        return TimeBean.getTimeBeanByFormat(time);
    }

    /**
     * Uses the same time gap as getSpeed, truncated to whole seconds and expressed in hours: 5400
     * s gives 1.5. A parse failure returns 0.
     */
    public float getTimeForHour(LocationPoint point) {
        String time = point.getTime();
        String time2 = this.getTime();
        try {
            Date parse1 = GPSSportDataUtil.sdf.parse(time);
            Date parse2 = GPSSportDataUtil.sdf.parse(time2);
            long millis = Math.abs(parse2.getTime() - parse1.getTime());
            int seconds = (int) (millis / 1000);
            return seconds / 3600f;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds the seconds, minutes and hours of the TimeDisBean into duration and drops the sign, so
     * point order does not matter. The 3.6 factor gives km/h when distance is in metres and
     * duration in seconds: 50 m over 10 s gives speed 18 and pace 1000 * 10 / 50 = 200 s/km. An
     * exception is printed and stops the update at that step.
     */
    public void initSpeedAndPace(LocationPoint point) {
        try {
            TimeDisBean tdb = TimeUtils.diffDateTimes(time, point.time);
            int duration = (int) (tdb.getS() + tdb.getMin() * 60 + tdb.getHour() * 3600);
            this.duration = Math.abs(duration);

            this.speed = 3.6F * this.distance / this.duration;
            this.pace = (int) (1000f * this.duration / this.distance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是合法轨迹点
     *
     * @return true=合法
     */
    public boolean isValid() {
        // Requires both coordinates in range and neither exactly 0, so a point on the equator or
        // the prime meridian is rejected too; NaN fails the range checks because every comparison
        // with it is false.
        return (isValidCoordinate(latitude, longitutde)) && (latitude != 0 && longitutde != 0);
    }

    /**
     * 判断是否是合法的经纬度信息
     *
     * @return true=合法
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        return isValidLatitude(latitude) && isValidLongitude(longitude);
    }

    /**
     * 判断是否是合法纬度
     *
     * @return true=合法
     */
    public static boolean isValidLatitude(double latitude) {
        // Both bounds are inclusive, so exactly -90 and 90 pass, as do -180 and 180 for longitude
        // below.
        return latitude >= -90.0 && latitude <= 90.0;
    }

    /**
     * 判断是否是合法经度
     *
     * @return true=合法
     */
    public static boolean isValidLongitude(double longitude) {
        return longitude >= -180.0 && longitude <= 180.0;
    }

    public String toSmartString() {
        StringBuilder sb = new StringBuilder();
        sb.append("开始时间 = " + time + "，")
                .append("状态 = " + state + "，")
                .append("步数 = ").append(step + "，")
                .append("距离 = ").append(distance + "，")
                .append("卡路里 = ").append(cal);
        return sb.toString();
    }

    public String toSmartString1() {
        StringBuilder sb = new StringBuilder();
        sb.append("开始时间 = " + time + "，")
                .append("状态 = " + state + "，")
                .append("步数 = ").append(step + "，")
                .append("配速 = ").append(String.format("%02d'%02d''", pace / 60, pace % 60) + "，")
                .append("速度 = ").append(speed + "，")
                .append("距离 = ").append(distance + "，")
                .append("s = ").append(duration);
        return sb.toString();
    }

    public double getCal() {
        return cal;
    }

    public double getDistance() {
        return distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitutde() {
        return longitutde;
    }

    public int getState() {
        return state;
    }

    public int getStep() {
        return step;
    }

    public String getTime() {
        return time;
    }

    public String getTravelId() {
        return travelId;
    }

    public void setCal(double cal) {
        this.cal = cal;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitutde(double longitutde) {
        this.longitutde = longitutde;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    /**
     * Compares the time strings character by character, so a sort follows time order only as far
     * as the string order does; a null time on either side throws NullPointerException.
     */
    @Override
    public int compareTo(LocationPoint point) {
        return this.time.compareTo(point.getTime());
    }
}
