/*
 * Stores one minute of a device sport session as an ActiveAndroid row in the SportModelOrigin
 * table, keyed by a composite flag so that saving a row with the same flag replaces the stored
 * one. The factory turns a device GPS session and one of its minute entries into such a row: it
 * derives the minute's start time, parses the numeric strings and copies the per-minute readings.
 * The remaining methods derive display values from the stored fields, such as pace, speed, and
 * heart rate, steps and calories scaled to a given sample length in seconds. Ordering and equality
 * both rest on the minute index.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.httputil.bean.DeviceGpsData;
import com.evmero.zaltevia.httputil.bean.DeviceGpsMinuteData;
import com.evmero.zaltevia.util.AppSPUtil;

@Table(name = "SportModelOrigin")
public class SportModelOriginBean extends Model implements Comparable<SportModelOriginBean> {

    /**
     * Unique key built by the 13-argument constructor; the REPLACE conflict action makes a re-save
     * of the same account, device, bind state, start time and minute overwrite the earlier row.
     */
    @Column(name = "SMOBFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String SMOBFlag;
    @Column(name = "Dates")
    String Date;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "BluetoothAddresss")
    String BluetoothAddress;
    @Column(name = "isBinds")
    boolean isBind;

    @Column(name = "startTimes")
    private TimeBean startTime;
    @Column(name = "minutes")
    private int minute;
    @Column(name = "allMinutes")
    private int allMinute;
    @Column(name = "rates")
    private int rate;
    @Column(name = "stepCounts")
    private int stepCount;
    @Column(name = "sportCounts")
    private int sportCount;
    @Column(name = "distances")
    private int distance;
    @Column(name = "kcals")
    private int kcal;
    @Column(name = "altitude")
    public long altitude;
    @Column(name = "crcs")
    private int crc;
    @Column(name = "beathPauses")
    private int beathPause;

    /**
     * Every numeric field of the GPS data that is read as a string goes through Integer.parseInt,
     * so a null or non-numeric minute, recordCount or crc throws NumberFormatException before
     * anything is built. As a worked case, minute "3" yields a start time of beginTime plus 120
     * seconds, and allMinute is the session's record count.
     */
    public static SportModelOriginBean getThisWithDeviceMinuteGpsData(DeviceGpsData deviceGpsData,DeviceGpsMinuteData deviceGpsMinuteData){

        //每个分钟项的开始时间 = 开始时间 + (minute - 1) 分钟
        SportModelOriginBean sportModelOriginBean=new SportModelOriginBean(AppSPUtil.getAccount()
                ,deviceGpsData.mac,true
                ,TimeBean.addSecond(TimeBean.getTimeBeanByFormat(deviceGpsData.beginTime),(Integer.parseInt(deviceGpsMinuteData.minute)-1)*60 ), Integer.parseInt(deviceGpsMinuteData.minute)
                ,Integer.parseInt(deviceGpsData.recordCount)
                ,deviceGpsMinuteData.getHeartRate()
                ,deviceGpsMinuteData.getStepCount()
                ,deviceGpsMinuteData.getSportCount()
                ,deviceGpsMinuteData.getDistanceM()
                ,deviceGpsMinuteData.getCalories()
                ,deviceGpsMinuteData.getPauseState()
                ,Integer.parseInt(deviceGpsData.crc)
        );

        // The cast to int drops any fractional altitude before it is widened back to long.
        sportModelOriginBean.setAltitude((int)deviceGpsMinuteData.getAltitude());


        return sportModelOriginBean;
    }

    public SportModelOriginBean() {
    }

    public SportModelOriginBean(TimeBean startTime, int minute, int allMinute, int rate, int stepCount, int sportCount, int distance, int kcal, int beathPause, int crc) {
        this.startTime = startTime;
        this.minute = minute;
        this.allMinute = allMinute;
        this.rate = rate;
        this.stepCount = stepCount;
        this.sportCount = sportCount;
        this.distance = distance;
        this.kcal = kcal;
        this.beathPause = beathPause;
        this.crc = crc;
    }

    public SportModelOriginBean(String Account, String bandMac, boolean isBind, TimeBean startTime, int minute, int allMinute, int rate, int stepCount, int sportCount, int distance, int kcal, int beathPause, int crc) {
        this(startTime, minute, allMinute, rate, stepCount, sportCount, distance, kcal, beathPause, crc);
        // startTime is dereferenced here and at the next line, so this constructor needs a
        // non-null start time; changing any part of this string changes which rows count as
        // duplicates in the table.
        this.SMOBFlag = Account + "-" + bandMac + "-" + isBind + "-" + startTime.getDateAndClockAndSecondForDb() + "-" + minute;
        this.Date = startTime.getDateForDb();
        this.Account = Account;
        this.BluetoothAddress = bandMac;
        this.isBind = isBind;
    }

    @Override
    public int compareTo(SportModelOriginBean another) {
        // Orders by minute index alone, ascending; account and device are ignored.
        return Integer.compare(minute, another.minute);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SportModelOriginBean another = (SportModelOriginBean) obj;
        // The && pair binds tighter than ||, so two beans are equal when their flags match or when
        // minute, allMinute and crc all match.
        if (SMOBFlag.equals(another.SMOBFlag) || minute == another.minute && allMinute == another.allMinute && crc == another.crc)
            return true;
        return false;
    }

    @Override
    public int hashCode() {
        // minute is shared by both equality cases (the flag ends with the minute).
        return minute;
    }

    @Override
    public String toString() {
        return "SportModelOriginBean{" +
                "SMOBFlag='" + SMOBFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", isBind=" + isBind +
                ", startTime=" + startTime +
                ", minute=" + minute +
                ", allMinute=" + allMinute +
                ", rate=" + rate +
                ", stepCount=" + stepCount +
                ", sportCount=" + sportCount +
                ", distance=" + distance +
                ", kcal=" + kcal +
                ", altitude=" + altitude +
                ", crc=" + crc +
                ", beathPause=" + beathPause +
                ", 配速=" + getPaceForSeconds() / 60 + "’" + getPaceForSeconds() % 60 + "”" +
                '}';
    }

    public String toSmart() {
        // Prints one compact line: minute out of total, altitude, distance, pace as
        // minutes’seconds” and calories.
        return "[" + minute + "/" + allMinute + "] ====> 海拔 = " + altitude + ", distance = " + distance
                + ",配速 = " + getPaceForSeconds() / 60 + "’" + getPaceForSeconds() % 60 + "”" +
                ", cal = " + kcal;
    }

    public String getAccount() {
        return Account;
    }

    public int getAllMinute() {
        return allMinute;
    }

    public long getAltitude() {
        return altitude;
    }

    public int getBeathPause() {
        return beathPause;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    /**
     * Scales the stored value by 60/seconds; for seconds 30 and kcal 5 this gives 10. With seconds
     * 0 the float division yields infinity, which the int cast clamps to Integer.MAX_VALUE for a
     * positive kcal, or NaN and so 0 when kcal is 0.
     */
    public int getCalCountWithSeconds(int seconds) {
        float multi = 60.0f / seconds;
        return (int) (multi * kcal);
    }

    public int getCrc() {
        return crc;
    }

    public String getDate() {
        return Date;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Same 60/seconds scaling as for calories, applied to rate: a rate of 40 over 40 seconds gives
     * 60.
     */
    public int getHeartRateWithSeconds(int seconds) {
        float multi = 60.0f / seconds;
        return (int) (multi * rate);
    }

    public int getKcal() {
        return kcal;
    }

    public int getMinute() {
        return minute;
    }

    //秒为单位
    public int getPaceForSeconds() {
        // Treats distance as metres covered in the minute, so pace is 60000/distance seconds per
        // kilometre. For distance 200: 1000/200 = 5, times 60 = 300 seconds, shown as 5’0”. Zero
        // distance gives 0, and any result above 5999 (99’59”) is capped.
        int pace = (int) ((distance == 0 ? 0.0 : (1000.0f / distance)) * 60.0);
        if (pace > 5999) {
            return 5999;
        }
        return pace;
    }

    //秒为单位
    public int getPaceForSecondsWithSeconds(int seconds) {
        // First scales distance to a full minute by 60/seconds, then applies the same formula with
        // no cap; for seconds 30 and distance 100 the scaled distance is 200, so the pace is 300.
        int pace = (int) ((distance == 0 ? 0.0 : (1000.0f / (60.0f / seconds * distance))) * 60.0);
        return pace;
    }

    public int getRate() {
        return rate;
    }

    public String getSMOBFlag() {
        return SMOBFlag;
    }

    public float getSpeed() {
        // Kilometres per hour from metres per minute: a distance of 200 gives 12.0.
        return 60.0f * distance / 1000.0f;
    }

    public float getSpeedWithSeconds(int seconds) {
        // The (float) cast makes the whole left-to-right chain float arithmetic; for seconds 30
        // and distance 100 it gives 2 × 100 × 60 / 1000 = 12.0.
        return (float) 60 / seconds * distance * 60 / 1000;
    }

    public int getSportCount() {
        return sportCount;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getStepCountWithSeconds(int seconds) {
        // Steps scaled to a full minute: 50 steps over 30 seconds gives 100.
        return (int) (60.0f / seconds * stepCount);
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setAllMinute(int allMinute) {
        this.allMinute = allMinute;
    }

    public void setAltitude(long altitude) {
        this.altitude = altitude;
    }

    public void setBeathPause(int beathPause) {
        this.beathPause = beathPause;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setSMOBFlag(String SMOBFlag) {
        this.SMOBFlag = SMOBFlag;
    }

    public void setSportCount(int sportCount) {
        this.sportCount = sportCount;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }
}
