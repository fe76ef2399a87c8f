/*
 * Stores one workout summary as an ActiveAndroid row in table SportModelHead and turns its stored
 * integers into display strings, unit conversions and capability flags. A bean is built in one of
 * two ways: the counter constructors derive sportTime and peisu from the start and stop times,
 * pause time, record count and distance, while getThisWithDeviceGpsData parses a DeviceGpsData
 * record's strings into heart-rate, speed, cadence, pace and altitude statistics. The display
 * methods format these values in metric or imperial units, and the predicates read dataType,
 * a7ProtectSportType and sportType to decide which data a record carries. Beans sort newest first
 * and can be converted to a StravaActivity.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.bean.DeviceGpsData;
import com.evmero.zaltevia.httputil.strava.StravaActivity;
import com.evmero.zaltevia.httputil.strava.StravaZalteViaSportMapping;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ResourceUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.logging.StringFormatter;

/**
 * 锻炼模块的头数据
 */
@Table(name = "SportModelHead")
public class SportModelHeadBean extends Model implements Comparable {
    /**
     * The full constructor builds this key from account, Bluetooth address, bind flag and start
     * second. Because the column is unique with REPLACE, saving a second bean with the same four
     * values overwrites the existing row instead of adding one.
     */
    @Column(name = "SMHFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String SMHFlag; //SMH_Flag
    @Column(name = "Dates")
    public String Date;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "BluetoothAddresss")
    String BluetoothAddress;
    @Column(name = "isBinds")
    public boolean isBind;//is_Bind
    @Column(name = "startTimes")
    public TimeBean startTime;//开始时间
    @Column(name = "stopTimes")
    public TimeBean stopTime;//结束时间
    /**
     * Seconds between start and stop minus pauseTime, as computed by setSportTime. Pace, speed,
     * cadence, the aerobic-time cap and the Strava elapsed time all read this value.
     */
    @Column(name = "sportTimes")
    public int sportTime;//运动时长（有效的）
    @Column(name = "stepCounts")
    public int stepCount;//步数
    @Column(name = "distances")
    public int distance;//距离
    /**
     * Kept in thousandths of the displayed unit: getKCal and getKcalStr both divide by 1000, so a
     * stored 254000 is shown as 254.
     */
    @Column(name = "kcals")
    public int kcal;//卡路里
    @Column(name = "sportCounts")
    public int sportCount;
    @Column(name = "recordCounts")
    public int recordCount; //运动记录次数
    @Column(name = "pauseCounts")
    public int pauseCount; //暂停次数
    @Column(name = "pauseTimes")
    public int pauseTime; //暂停时间
    @Column(name = "crcs")
    public int crc; //校验值
    /**
     * Seconds per kilometre over the whole elapsed time including pauses, as set by setPeisu. For
     * example, 360 is shown as 06’00” in metric.
     */
    @Column(name = "peisus")
    public int peisu;//配速----等于0时显示为--
    @Column(name = "oxsporttimes")
    public int oxsporttimes;//有氧时长----可以是0
    @Column(name = "averrates")
    public int averrate;//平均心率
    @Column(name = "isHides")
    public int isHide;//是否隐藏
    @Column(name = "sportTypes")
    public int sportType;//运动种类
    @Column(name = "hasGpsInfos")
    public boolean hasGpsInfo;
    @Column(name = "version")
    public int version;

    /***************************************************************************
     * #运动详细数据扩展#
     ***************************************************************************/
    /**
     * 心率
     */
    @Column(name = "sportDuration")
    public int sportDuration;//运动时长
    @Column(name = "maxHeartRate")
    public int maxHeartRate;//最大心率
    @Column(name = "minHeartRate")
    public int minHeartRate;//最小心率
    @Column(name = "avgHeartRate")
    public int avgHeartRate;//平均心率


    /**
     * 配速
     */
    @Column(name = "maxPace")
    public int maxPace;//单位秒
    @Column(name = "minPace")
    public int minPace;//单位秒
    @Column(name = "avgPace")
    public int avgPace;//单位秒

    /**
     * 速度 int类型代表速度（单位是米每小时）
     */
    @Column(name = "maxSpeed")
    public int maxSpeed;
    @Column(name = "minSpeed")
    public int minSpeed;
    @Column(name = "avgSpeed")
    public int avgSpeed;

    /**
     * 步频
     */
    @Column(name = "maxCadence")
    public int maxCadence;
    @Column(name = "minCadence")
    public int minCadence;
    @Column(name = "avgCadence")
    public int avgCadence;

    /**
     * 海拔
     */
    @Column(name = "maxAltitude")
    public long maxAltitude; //最大海拔
    @Column(name = "minAltitude")
    public long minAltitude;
    @Column(name = "avgAltitude")
    public long avgAltitude;
    /**
     * Climb and decline are kept in centimetres: the metric strings divide by 100 to get metres,
     * and the imperial strings go through LButil.cm2Feet.
     */
    @Column(name = "cumulativeClimb")
    public long cumulativeClimb;//累计爬升
    @Column(name = "cumulativeDecline")
    public long cumulativeDecline;//累计下降

    //数据类型
    @Column(name = "dataType")
    public int dataType;
    /**
     * Filled from the device protocol version in getThisWithDeviceGpsData. A value of 0 together
     * with dataType 0 makes isOldSportData true, and isHaveAltitude requires the value 6.
     */
    @Column(name = "a7ProtectSportType")
    public int a7ProtectSportType;

    @Column(name = "isUpload")
    public boolean isUpload;//是否已上传

    //真实的有效运动时长
    private int realSportTime;

    /*****************************************
     * GETTER/SETTER
     *****************************************/
    public String getDate() {
        return Date;
    }

    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public TimeBean getStopTime() {
        return stopTime;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getDistance() {
        return distance;
    }

    public int getCal() {
        return kcal;
    }

    public int getSportCount() {
        return sportCount;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public int getCrc() {
        return crc;
    }

    public boolean isBind() {
        return isBind;
    }

    public String getSMHFlag() {
        return SMHFlag;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    /**
     * Undoes the thousandths scaling of kcal; for example, 254300 gives 254.3.
     */
    public double getKCal() {
        return kcal/1000.0;
    }

    /**
     * 获取整分钟多出来的秒
     *
     * @return
     */
    public int getLastMinuteSeconds() {
        // Seconds left over after whole minutes; for example, a sportTime of 125 gives 5 and 1680
        // gives 0.
        return sportTime % 60;
    }

    public void setSportTime() {
        // Both times are placed on a real calendar, so month lengths and leap years are counted:
        // 23:59:50 to 00:00:10 next day gives 20 s.
        this.sportTime = (int) (toCalendarSeconds(stopTime) - toCalendarSeconds(startTime));

        // A zero or negative span (equal times, or a stop before the start) falls back to
        // recordCount minutes, so 5 records give 300 s. The pause time below is subtracted in both
        // cases.
        if (this.sportTime <= 0) {
            this.sportTime = recordCount * 60;
        }
        //添加去除暂停时间
        this.sportTime -= pauseTime;
    }

    /**
     * clear() wipes the current date and milliseconds, so the result depends only on the TimeBean
     * fields. The month is lowered by one because Calendar months count from zero. Putting both
     * ends in UTC keeps daylight-saving shifts out of their difference.
     */
    private static long toCalendarSeconds(TimeBean time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(time.getYear(), time.getMonth() - 1, time.getDay(), time.getHour(), time.getMinute(), time.getSecond());
        return calendar.getTimeInMillis() / 1000;
    }

    public void setPauseTime(int pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getPauseTimeStr() {
        return TimeBean.getSportModelTime(pauseTime);
    }


    public int getSportDuration() {
        return sportDuration;
    }

    /**
     * 计算配速
     */
    public void setPeisu() {
        // The time is elapsed time, because pauseTime is added back to the pause-free sportTime.
        // For example, sportTime 1680, pauseTime 120 and distance 5000 m give 1000 × 1800 / 5000 =
        // 360 s per km. A zero distance stores 0, which the pace strings show as "--".
        if (distance != 0) {
            peisu = (int) (1000.0f * (sportTime + pauseTime) / distance);
        } else {
            peisu = 0;
        }
    }

    /**
     * 准备存储数据，并计算运动时长与配速
     */
    public SportModelHeadBean(TimeBean startTime, TimeBean stopTime, int stepCount, int distance, int kcal, int sportCount, int recordCount, int pauseCount, int pauseTime, int crc, int isHide) {
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.stepCount = stepCount;
        this.distance = distance;
        this.kcal = kcal;
        this.sportCount = sportCount;
        this.recordCount = recordCount;
        this.pauseCount = pauseCount;
        this.pauseTime = pauseTime;
        this.crc = crc;
        this.isHide = isHide;
        // Call order matters here. setSportTime reads the start and stop times, recordCount and
        // pauseTime assigned above, and setPeisu then reads the sportTime it produces. Running
        // setPeisu first would compute pace from a sportTime of zero.
        setSportTime();//计算运动时长
        setPeisu();//计算配速
    }

    public SportModelHeadBean(String account, String bluetoothAddress, boolean isBind, TimeBean startTime, TimeBean stopTime, int stepCount, int distance, int kcal, int sportCount, int recordCount, int pauseCount, int pauseTime, int crc, int isHide, int sportType, boolean hasGpsInfo) {
        this(startTime, stopTime, stepCount, distance, kcal, sportCount, recordCount, pauseCount, pauseTime, crc, isHide);
        // startTime must be non-null here; the chained constructor has already dereferenced it
        // while computing sportTime.
        SMHFlag = account + "-" + bluetoothAddress + "-" + isBind + "-" + startTime.getDateAndClockAndSecondForDb();
        Date = startTime.getDateForDb();
        Account = account;
        BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.sportType = sportType;
        this.hasGpsInfo = hasGpsInfo;
    }

    /**
     * 由设备GPS数据生成运动头
     *
     * @param deviceGpsData
     * @return
     */
    public static SportModelHeadBean getThisWithDeviceGpsData(DeviceGpsData deviceGpsData) {
        // The account comes from AppSPUtil rather than from the device record. The bind flag and
        // hasGpsInfo are forced to true for every record built here.
        String account = AppSPUtil.getAccount();
        String bluetoothAddress = deviceGpsData.mac;
        boolean isBind = true;
        TimeBean startTime = TimeBean.getTimeBeanByFormat(deviceGpsData.beginTime);
        TimeBean stopTime = TimeBean.getTimeBeanByFormat(deviceGpsData.endTime);

        int stepCount = deviceGpsData.getStepCount();
        int distance = deviceGpsData.getDistanceM();
        int kcal = deviceGpsData.getCalories();
        int sportCount = deviceGpsData.getSportCount();
        // The numeric strings from here on are parsed with Integer.parseInt, except the altitude
        // and climb strings. A null, empty or non-numeric value therefore throws
        // NumberFormatException and no bean is returned.
        int recordCount = Integer.parseInt(deviceGpsData.recordCount);
        int pauseCount = deviceGpsData.getPauseCount();
        int pauseTime = deviceGpsData.getPauseDuration();

        int crc = Integer.parseInt(deviceGpsData.crc);
        int sportType = Integer.parseInt(deviceGpsData.sportType);//运动种类
        boolean hasGpsInfo = true;//一定有GPS信息
        int dataType = deviceGpsData.getDataType();
        SportModelHeadBean bean = new SportModelHeadBean(account, bluetoothAddress, isBind, startTime, stopTime, stepCount, distance, kcal, sportCount, recordCount, pauseCount, pauseTime, crc, deviceGpsData.isDelete, sportType, hasGpsInfo);
        // This call must follow the constructor, because setOxsporttimes clamps its argument to
        // the sportTime the constructor has just computed.
        bean.setOxsporttimes(Integer.parseInt(deviceGpsData.aerobicTime));
        bean.setDataType(dataType);
        //心率
        int maxHeartRate = Integer.parseInt(deviceGpsData.maxHeart);
        int avgHeartRate = Integer.parseInt(deviceGpsData.aveHeart);
        int minHeartRate = Integer.parseInt(deviceGpsData.minHeart);
        // The device's average heart rate is written to both averrate and avgHeartRate, so the two
        // fields carry the same value for device-built beans.
        bean.setAverrate(avgHeartRate);
        bean.setMaxHeartRate(maxHeartRate);
        bean.setMinHeartRate(minHeartRate);
        bean.setAvgHeartRate(avgHeartRate);
        //速度
        int maxSpeed = Integer.parseInt(deviceGpsData.maxSpeed);
        int avgSpeed = Integer.parseInt(deviceGpsData.aveSpeed);
        int minSpeed = Integer.parseInt(deviceGpsData.minSpeed);
        bean.setMaxSpeed(maxSpeed);
        bean.setMinSpeed(minSpeed);
        bean.setAvgSpeed(avgSpeed);
        //步频
        int maxCadence = Integer.parseInt(deviceGpsData.maxCadence);
        int avgCadence = Integer.parseInt(deviceGpsData.aveCadence);
        int minCadence = Integer.parseInt(deviceGpsData.minCadence);
        bean.setMaxCadence(maxCadence);
        bean.setMinCadence(minCadence);
        bean.setAvgCadence(avgCadence);
        //配速
        int maxPace = Integer.parseInt(deviceGpsData.maxPace);
        int avgPace = Integer.parseInt(deviceGpsData.avePace);
        int minPace = Integer.parseInt(deviceGpsData.minPace);
        bean.setMaxPace(maxPace);
        bean.setMinPace(minPace);
        bean.setAvgPace(avgPace);
        //海拔
        long maxAltitude = TextUtils.isEmpty(deviceGpsData.maxAltitude) ? 0 : Long.parseLong(deviceGpsData.maxAltitude);
        long avgAltitude = TextUtils.isEmpty(deviceGpsData.aveAltitude) ? 0 : Long.parseLong(deviceGpsData.aveAltitude);
        long minAltitude = TextUtils.isEmpty(deviceGpsData.minAltitude) ? 0 : Long.parseLong(deviceGpsData.minAltitude);
        bean.setMaxAltitude(maxAltitude);
        bean.setAvgAltitude(avgAltitude);
        bean.setMinAltitude(minAltitude);
        //累计爬升
        long cumulativeClimbs = TextUtils.isEmpty(deviceGpsData.cumulativeClimb) ? 0 : Long.parseLong(deviceGpsData.cumulativeClimb);
        long cumulativeDelines = TextUtils.isEmpty(deviceGpsData.cumulativeDecline) ? 0 : Long.parseLong(deviceGpsData.cumulativeDecline);

        bean.setCumulativeClimb(cumulativeClimbs);
        bean.setCumulativeDecline(cumulativeDelines);

        // The protocol version is stored as a7ProtectSportType, which isHaveAltitude and
        // isHaveMaxAvgMinData later test.
        int protocolVersion = Integer.parseInt(deviceGpsData.protocolVersion);
        bean.setA7ProtectSportType(protocolVersion);
        bean.setSportDuration(TimeBean.getDuration(startTime, stopTime));
        // Device-built records are marked as already uploaded.
        bean.setUpload(true);
        bean.setIsHide(deviceGpsData.isDelete);
        return bean;
    }

    /**
     * Computes nothing: sportTime, peisu and the key stay at their defaults until setters are
     * called. setSportTime and setPeisu must be invoked explicitly if the times are set
     * afterwards.
     */
    public SportModelHeadBean() {

    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setSMHFlag(String SMHFlag) {
        this.SMHFlag = SMHFlag;
    }

    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStopTime(TimeBean stopTime) {
        this.stopTime = stopTime;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    /*****************************************
     * END EXTEND
     *****************************************/

    /**
     * 用于ListView的排序--按开始时间倒序
     */
    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for any other type. The order is the string order of
        // getDateAndClockForSleepSecond, and negating it puts later starts first.
        SportModelHeadBean sportModelHeadBean = (SportModelHeadBean) another;
        int compare = startTime.getDateAndClockForSleepSecond().compareTo(sportModelHeadBean.getStartTime().getDateAndClockForSleepSecond());
        return -compare;
    }

    @Override
    public String toString() {
        // Both this and getSmartLog dereference startTime and look up a sportType description
        // through ResourceUtils, so they need a non-null startTime.
        return "SportModelHeadBean{" +
                "SMHFlag='" + SMHFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", isBind=" + isBind +
                ", startTime=" + startTime +
                ", stopTime=" + stopTime +
                ", sportTime=" + sportTime +
                ", stepCount=" + stepCount +
                ", distance=" + distance +
                ", kcal=" + kcal +
                ", sportCount=" + sportCount +
                ", recordCount=" + recordCount +
                ", pauseCount=" + pauseCount +
                ", pauseTime=" + pauseTime +
                ", crc=" + crc +
                ", peisu=" + peisu +
                ", oxsporttimes=" + oxsporttimes +
                ", averrate=" + averrate +
                ", isHide=" + isHide +
                ", sportType=" + sportType + "-" + ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportType) +
                ", hasGpsInfo=" + hasGpsInfo +
                ", sportDuration=" + sportDuration +
                ", maxHeartRate=" + maxHeartRate +
                ", minHeartRate=" + minHeartRate +
                ", avgHeartRate=" + avgHeartRate +
                ", maxPace=" + maxPace +
                ", minPace=" + minPace +
                ", avgPace=" + avgPace +
                ", maxSpeed=" + maxSpeed +
                ", minSpeed=" + minSpeed +
                ", avgSpeed=" + avgSpeed +
                ", maxCadence=" + maxCadence +
                ", minCadence=" + minCadence +
                ", avgCadence=" + avgCadence +
                ", maxAltitude=" + maxAltitude +
                ", minAltitude=" + minAltitude +
                ", avgAltitude=" + avgAltitude +
                ", cumulativeClimb=" + cumulativeClimb +
                ", cumulativeDecline=" + cumulativeDecline +
                ", dataType=" + dataType +
                ", a7ProtectSportType=" + a7ProtectSportType +
                ", realSportTime=" + realSportTime +
                ", isUpload=" + isUpload +
                '}';
    }

    public String getSmartLog() {
        return "{id = " + SMHFlag + ", sportType=" + sportType + "-" + ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportType)
                + ", 开始时间 = " + startTime.getDateAndClockForSleepSecond() + "}";
    }

    /**
     * 旧数据步频：步数/（运动时长+暂停时长），每分钟
     */
    public String getOldCadenceStr() {
        // Divides by elapsed time including pauses. For example, 3000 steps over 1680 + 120 s give
        // 3000 × 60 / 1800 = 100. When both times are zero, the float division yields NaN or
        // Infinity before the int cast.
        float cadence = stepCount * 60.0f / (sportTime + pauseTime);
        return String.valueOf((int) cadence);
    }

    /**
     * 配速，分钟/公里
     *
     * @return
     */
    public String getAvgPaceFromOld(boolean meterType) {
        // Formats the pace computed by setPeisu, whereas getAvgPaceStr formats the pace reported
        // by the device.
        return getPaceStr(meterType, peisu);
    }

    public static String getPaceStr(boolean meterType, int peisu) {
        if (meterType) {
            // Converts seconds per kilometre into seconds per mile by dividing by 0.62138 miles
            // per km. For example, 360 becomes 579, which prints as 09’39”.
            peisu = (int) (peisu / 0.62138);
        }
        // Non-positive paces show as "--". Any positive pace under 10 s is printed as a fixed
        // ten-second string, so the minimum shown is ten seconds.
        if (peisu <= 0) {
            return "--";
        }
        if (peisu < 10) {
            return "00\u203210\u201d";
        }

        int peisuMinute = peisu / 60;//分钟数
        int peisuSecond = peisu % 60;//秒

        //配速上限
        if (meterType) {
            // Imperial pace is capped at 9654 s (160 × 60 + 54) and metric pace at 5999 s (99 × 60
            // + 59), so a 7000 s metric pace prints as 99’59”.
            if (peisu > 9654) {
                peisuMinute = 160;
                peisuSecond = 54;
            }
        } else {
            if (peisu > 5999) {
                peisuMinute = 99;
                peisuSecond = 59;
            }
        }
        // Locale.US keeps ASCII digits in every locale. %02d pads to two digits but does not cut,
        // so the 160-minute cap prints as three digits.
        return String.format(Locale.US, "%02d\u2019%02d\u201d", peisuMinute, peisuSecond);
    }


    public String getPeisuStr(boolean meterType) {
        // Differs from getPaceStr: only exactly zero maps to "--", there is no ten-second floor,
        // and the two-digit padding comes from TimeBean.getTwoStr.
        if (peisu == 0) {
            return "--";
        }
        int pace = peisu;
        if (meterType) {
            pace = (int) (pace / 0.62138);
        }
        int peisuMinute = pace / 60;//分钟数
        int peisuSecond = pace % 60;//秒

        //配速上限
        if (meterType) {
            if (pace > 9654) {
                peisuMinute = 160;
                peisuSecond = 54;
            }
        } else {
            if (pace > 5999) {
                peisuMinute = 99;
                peisuSecond = 59;
            }
        }
        return TimeBean.getTwoStr(peisuMinute) + "\u2019" + TimeBean.getTwoStr(peisuSecond) + "\u201d";
    }

    public String getPeisuMileStr() {
        // Uses the pause-free sportTime, unlike setPeisu. For example, 1800 s over 5000 m gives
        // 1800000 / 3106.9 ≈ 579.36, which is reduced to one decimal by
        // BigDecimalUtil.getDownDouble and then cast to 579, printing 09′39″/mile. Only the
        // imperial cap of 9654 s is applied.
        int mile_passTime = (int) BigDecimalUtil.getDownDouble(String.valueOf((sportTime * 1000) / (distance * 0.62138)), 1);
        int peisuMinute = mile_passTime / 60;//分钟数
        int peisuSecond = mile_passTime % 60;//秒

        if (mile_passTime > 9654) {
            peisuMinute = 160;
            peisuSecond = 54;
        }
        return TimeBean.getTwoStr(peisuMinute) + "\u2032" + TimeBean.getTwoStr(peisuSecond) + "\u2033/mile";
    }

    public String getAvgPaceStr(boolean meterType) {
        return getPaceStr(meterType, avgPace);
    }

    public String getAvgPaceStr() {
        // Prints the device avgPace as minutes and seconds with no unit conversion, no cap and no
        // "--" case; for example, 305 gives 05’05”. The max and min variants below behave the same
        // way.
        return String.format(Locale.US, "%02d\u2019%02d\u201d", (avgPace / 60), (avgPace % 60));
    }


    public String getMaxPaceStr(boolean meterType) {
        return getPaceStr(meterType, maxPace);
    }

    public String getMaxPaceStr() {
        return String.format(Locale.US, "%02d\u2019%02d\u201d", (maxPace / 60), (maxPace % 60));
    }

    public String getMinPaceStr(boolean meterType) {
        return getPaceStr(meterType, minPace);
    }

    public String getMinPaceStr() {
        return String.format(Locale.US, "%02d\u2019%02d\u201d", (minPace / 60), (minPace % 60));
    }

    /**
     * The input is in metres per hour, so dividing by 1000 gives km/h; for example, 10500 becomes
     * 10.5. Imperial output is delegated to LButil.kmToLBKM1 with the km value. The suffix is
     * added only when hasSuffix is true.
     */
    public static String m2Speed(int mm_h, boolean meterType, boolean hasSuffix) {
        if (meterType) {
            return LButil.kmToLBKM1(mm_h / 1000.0) + "" + (hasSuffix ? "mile/h" : "");
        }
        return BigDecimalUtil.getDownDouble(StringFormatter.divide(mm_h, 1000.0, new StringBuilder("")), 2) + "" + (hasSuffix ? "km/h" : "");
    }

    public String getAvgSpeedStr(boolean meterType) {
        return m2Speed(avgSpeed, meterType, false);
    }

    public String getMaxSpeedStr(boolean meterType) {
        return m2Speed(maxSpeed, meterType, false);
    }

    public String getMinSpeedStr(boolean meterType) {
        return m2Speed(minSpeed, meterType, false);
    }

    public String getSpeed() {
        // Converts the pause-free time to minutes and then to km/h. For example, 5000 m over 1800
        // s gives 5000 / 30 × 60 / 1000 = 10.00. String.format without a Locale uses the default
        // locale's decimal separator. A sportTime of zero divides by zero in float arithmetic.
        float sport = sportTime / 60.0f;//分钟
        float speed = distance / sport * 60.0f / 1000.0f;//千米每小时
        return String.format("%.02f", speed);
    }


    public String getDistanecMileString() {
        return LButil.kmToLBKM1(distance / 1000.0) + "mile";
    }

    public String getDistanceStr(boolean meterType) {
        if (meterType) {
            return "" + LButil.kmToLBKM1(distance / 1000.0);
        }
        // Metres are divided by 1000 and passed to BigDecimalUtil.getDownDouble at two decimals,
        // so 5234 m is shown from 5.234 km.
        StringBuilder sb = new StringBuilder("");
        return "" + BigDecimalUtil.getDownDouble(StringFormatter.divide(distance, 1000.0, sb), 2);
    }

    public String getDistanceKmStr() {
        StringBuilder sb = new StringBuilder("");
        return BigDecimalUtil.getDownDouble(StringFormatter.divide(distance, 1000.0, sb), 2) + "km";
    }


    /**
     * 步频：总步数/运动分钟数
     *
     * @return
     */
    public int getCadence() {
        // Unlike getOldCadenceStr, pauses are excluded. For example, 3000 steps over 1680 s (28
        // minutes) give 107 rather than 100.
        float stepCadence = stepCount / (sportTime / 60.0f);
        return (int) stepCadence;
    }

    /**
     * 此时长不包含暂停时长
     *
     * @return
     */
    public String getSportDurationStr() {
        return TimeBean.getSportModelTime(sportTime);
    }

    public String getSportTimeStr() {
        return TimeBean.getSportModelTime(sportTime);
    }

    public String getRealSportTimeStr() {
        return TimeBean.getSportModelTime(realSportTime);
    }

    public String getKcalStr() {
        StringBuilder sb_1 = new StringBuilder();
        StringBuilder sb_2 = new StringBuilder("");
        // Removes the thousandths scaling and keeps zero decimals before the int cast, so 254800
        // is shown from 254.8.
        return StringFormatter.appendTo(sb_1, (int) (BigDecimalUtil.getDownDouble(StringFormatter.divide(kcal, 1000.0, sb_2), 0)), "");
    }

    /**
     * 设置有氧时长，不超过运动时长
     *
     * @param minutes
     */
    public void setOxsporttimes(int minutes) {
        // The cap compares against sportTime as it is at call time, so on a bean from the no-arg
        // constructor any positive value is clamped to 0.
        if (minutes > sportTime) {
            oxsporttimes = sportTime;
        } else {
            oxsporttimes = minutes;
        }
    }

    public int getOxsporttimes() {
        return oxsporttimes;
    }

    public String getOxsporttimestr() {
        return TimeBean.getSportModelTime(oxsporttimes);
    }

    public StravaActivity toStravaActivity() {
        int trainer = 0;
        int commute = 0;
        StravaActivity stravaActivity = new StravaActivity(SMHFlag);
        stravaActivity.name = ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportType);
        StravaZalteViaSportMapping s = StravaZalteViaSportMapping.INSTANCE;
        stravaActivity.type = s.zalteviaSport2StravaSport(sportType);
        stravaActivity.sportType = s.zalteviaSport2StravaSport(sportType);
        // Distance is sent only when isHavaValidDistance accepts it; otherwise 0 is sent. Type and
        // sportType receive the same mapped value.
        stravaActivity.distance = isHavaValidDistance() ? distance : 0;
        // The elapsed time sent is the pause-free sportTime, not the stop-minus-start span.
        stravaActivity.elapsedTime = sportTime;
        stravaActivity.startDateLocal = startTime.getIso8601Time();
        Logger.t("TAG").e("-toStravaActivity-: | startTime = " + startTime.getDateAndClockForSleepSecond() + " - startLocalTime = " + stravaActivity.startDateLocal);
        stravaActivity.deviceStartTime = startTime.getDateAndClockForSleepSecond();
        stravaActivity.deviceSportType = sportType;
        stravaActivity.description = ZalteViaApplication.getStringWithRes(R.string.ai_strava_data_source) + ZalteViaApplication.getStringWithRes(R.string.app_name);
        stravaActivity.trainer = trainer;
        stravaActivity.commute = commute;
        stravaActivity.macAddress = BluetoothAddress;

        return stravaActivity;
    }

    /**
     * Each predicate below tests a single dataType code, sometimes combined with
     * a7ProtectSportType, distance or sportType. GPS is reported for codes 1, 2, 5 and 6, and step
     * data for codes 1, 3, 5 and 7 or for any sportType listed in stepType.
     */
    public boolean isNoGpsHaveStepAltitude() {
        return dataType == 3;
    }

    public boolean isHaveGpsStepAltitude() {
        return dataType == 5;
    }

    public boolean isHaveGpsStepNoAltitude() {
        return dataType == 1;
    }

    public boolean isHaveGpsNoStepAltitude() {
        return dataType == 2;
    }

    public boolean isHaveGpsAltitudeNoStep() {
        return dataType == 6;
    }

    public boolean isOldSportData() {
        return dataType == 0 && a7ProtectSportType == 0;
    }

    public boolean isNoSpeedNoPaceNoDistance() {
        return dataType == 0 && a7ProtectSportType == 0 && distance == 0;
    }

    public boolean isOldUnknownType() {
        return dataType == 0;
    }

    public boolean isHaveStepAltitudeNoGps() {
        return dataType == 7;
    }

    public boolean isNoGpsStepDistanceAltitude() {
        return dataType == 4;
    }


    public boolean isHaveGps() {
        return dataType == 1 || dataType == 2 || dataType == 5 || dataType == 6;
    }

    public boolean isHaveAltitude() {
        // Both conditions are needed: a GPS or step code alone (5, 6 or 7) is not enough unless
        // a7ProtectSportType is 6.
        return (dataType == 5 || dataType == 6 || dataType == 7) && a7ProtectSportType == 6;
    }

    public boolean isHaveMaxAvgMinData() {
        // The max, average and min statistics are treated as present only when both the data code
        // and the protocol value are non-zero.
        return a7ProtectSportType != 0 && dataType != 0;
    }

    /**
     * These sportType codes count as step sports whatever their dataType; isHaveStep scans the
     * array linearly.
     */
    public static int[] stepType = {1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179};

    public boolean isHaveStep() {
        // For example, dataType 0 with sportType 3 is true through the list, while dataType 2 with
        // sportType 6 is false.
        if (dataType == 1
                || dataType == 3 || dataType == 5 || dataType == 7) {
            return true;
        } else {
            for (int sport : stepType) {
                if (sport == sportType) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isHavaValidDistance() {
        // The checks run in priority order: GPS codes always pass, code 4 always fails, and every
        // other code passes only when isHaveStep does. For example, dataType 0 with sportType 1
        // passes and dataType 4 with sportType 1 does not.
        if (isHaveGps()) {
            return true;
        }
        if (dataType == 4) {
            return false;
        }
        return isHaveStep();
    }

    public boolean isNoStepNoSpeedNoPace() {
        // Both old-format markers must be zero and the sport must not count as a step sport;
        // isNoSpeedNoPaceNoDistance applies the same markers to a zero distance instead.
        return dataType == 0 && a7ProtectSportType == 0 && !isHaveStep();
    }

    public boolean isOldDataHaveStep() {
        return isHaveStep() && (dataType == 0);
    }

    public int getAverrate() {
        return averrate;
    }

    public void setAverrate(int averrate) {
        this.averrate = averrate;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public boolean isHasGpsInfo() {
        return hasGpsInfo;
    }

    public void setHasGpsInfo(boolean hasGpsInfo) {
        this.hasGpsInfo = hasGpsInfo;
    }

    public int getMaxHeartRate() {
        return maxHeartRate;
    }

    /**
     * 最大心率
     *
     * @param maxHeartRate
     */
    public void setMaxHeartRate(int maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    /**
     * 最小心率
     *
     * @param minHeartRate
     */
    public void setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    /**
     * 平均心率
     *
     * @param avgHeartRate
     */
    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }


    public int getMaxPace() {
        return maxPace;
    }

    public void setMaxPace(int maxPace) {
        this.maxPace = maxPace;
    }

    public int getMinPace() {
        return minPace;
    }

    public void setMinPace(int minPace) {
        this.minPace = minPace;
    }

    public int getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(int avgPace) {
        this.avgPace = avgPace;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public void setMinSpeed(int minSpeed) {
        this.minSpeed = minSpeed;
    }

    public int getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(int avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getMaxCadence() {
        return maxCadence;
    }

    public void setMaxCadence(int maxCadence) {
        this.maxCadence = maxCadence;
    }

    public int getMinCadence() {
        return minCadence;
    }

    public void setMinCadence(int minCadence) {
        this.minCadence = minCadence;
    }

    public int getAvgCadence() {
        return avgCadence;
    }

    public void setAvgCadence(int avgCadence) {
        this.avgCadence = avgCadence;
    }

    public long getMaxAltitude() {
        return maxAltitude;
    }

    public void setMaxAltitude(long maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public long getMinAltitude() {
        return minAltitude;
    }

    public void setMinAltitude(long minAltitude) {
        this.minAltitude = minAltitude;
    }

    public long getAvgAltitude() {
        return avgAltitude;
    }

    public void setAvgAltitude(long avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public long getCumulativeClimb() {
        return cumulativeClimb;
    }

    public void setCumulativeClimb(long cumulativeClimb) {
        this.cumulativeClimb = cumulativeClimb;
    }

    /**
     * 累计爬升：英制为英尺，公制为米
     *
     * @return
     */
    public String getCumulativeClimbStr(boolean meterType) {
        if (meterType) {
            // Metric divides centimetres by 100 and keeps one decimal through
            // BigDecimalUtil.getDownDouble, so 12345 is shown from 123.45 m. The decline string
            // below works the same way.
            return "" + LButil.cm2Feet(cumulativeClimb);
        } else {
            StringBuilder sb = new StringBuilder("");
            return "" + BigDecimalUtil.getDownDouble(StringFormatter.divide(cumulativeClimb, 100.0, sb), 1);
        }
    }

    public long getCumulativeDecline() {
        return cumulativeDecline;
    }

    public void setCumulativeDecline(long cumulativeDecline) {
        this.cumulativeDecline = cumulativeDecline;
    }

    public String getCumulativeDeclineStr(boolean meterType) {
        if (meterType) {
            return "" + LButil.cm2Feet(cumulativeDecline);
        } else {
            StringBuilder sb = new StringBuilder("");
            return "" + BigDecimalUtil.getDownDouble(StringFormatter.divide(cumulativeDecline, 100.0, sb), 1);
        }
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getA7ProtectSportType() {
        return a7ProtectSportType;
    }

    public void setA7ProtectSportType(int a7ProtectSportType) {
        this.a7ProtectSportType = a7ProtectSportType;
    }

    public int getPeisuInt() {
        return peisu;
    }

    public int getRealSportTime() {
        return realSportTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getIsHide() {
        return isHide;
    }
}
