/*
 * Holds a workout summary as a device reports it, keeping almost every measure as a String, along
 * with a list of per-minute records. A few int getters convert single fields on demand with
 * Integer.parseInt, so they re-parse on each call. They throw NumberFormatException when the field
 * is null, empty, holds a decimal point or spaces, or lies outside int range, while the plain
 * String getters return whatever was stored. showType is read through two getters. Constructors
 * and setters copy arguments into public fields without checks, so a direct field write and a
 * setter call have the same effect.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * 运动数据实体类
 * --------------------------
 * 标签              描述
 * --------------------------
 * sportType           运动项目
 * protocolVersion     协议版本
 * mac         设备MAC地址
 * testVersion      测试版本
 * deviceNumber           设备编号
 * beginTime          开始时间
 * endTime            结束时间
 * totalTime           总时长
 * aerobicTime       有氧时间
 * sportValue         运动累计值
 * step          步数
 * cal           运动累计消耗
 * dis              运动累计距离
 * maxHeart              最大心率
 * aveHeart              平均心率
 * minHeart             最小心率
 * maxPace        最快配速
 * avePace         平均配速
 * minPace       最慢配速
 * maxSpeed             最大速度
 * aveSpeed             平均速度
 * minSpeed              最小速度
 * maxCadence         最大步频
 * aveCadence        平均步频
 * minCadence         最小步频
 * maxAltitude      最大海拔
 * aveAltitude       平均海拔
 * minAltitude        最小海拔
 * cumulativeClimb    累计爬升
 * cumulativeDecline   累计下降
 * pauseTotalTime   运动暂停总时长
 * pauseTimes       运动暂停次数
 * --------------------------
 */
public class DeviceGpsData {
    /**
     * Returned by both getShowType and getDataType, so one write changes what both report.
     */
    public int showType;
    /**
     * Plain int, not parsed; stored and printed as given.
     */
    public int isDelete;

    /**
     * Declared first, but the full constructor takes these two after recordCount; the
     * sportType-only constructor leaves both null.
     */
    public String appType;
    public String appVersion;

    /**
     * Every field from here down to recordCount is text and none is converted when set, so a
     * malformed value is only noticed when a parsing getter reads it.
     */
    public String sportType;
    public String protocolVersion;
    public String mac;
    public String testVersion;
    public String deviceNumber;
    public String beginTime;
    public String endTime;
    public String totalTime;
    public String aerobicTime;
    /**
     * Parsed by getSportCount.
     */
    public String sportValue;
    /**
     * Parsed by getStepCount.
     */
    public String step;
    /**
     * Parsed by getCalories.
     */
    public String cal;
    /**
     * Parsed by getDistanceM.
     */
    public String dis;
    /**
     * The heart, pace, speed and cadence fields have no parsing getters, so callers receive only
     * the raw text.
     */
    public String maxHeart;
    public String aveHeart;
    public String minHeart;
    public String maxPace;
    public String avePace;
    public String minPace;
    public String maxSpeed;
    public String aveSpeed;
    public String minSpeed;
    public String maxCadence;
    public String aveCadence;
    public String minCadence;
    /**
     * The altitude, climb and decline fields are not parameters of the full constructor, so they
     * stay null unless set through their setters or written directly, even though toString prints
     * them.
     */
    public String maxAltitude;
    public String aveAltitude;
    public String minAltitude;
    public String cumulativeClimb;
    public String cumulativeDecline;
    /**
     * Both pause fields are text, and each is parsed by its own getter: this one by
     * getPauseDuration and pauseTimes by getPauseCount.
     */
    public String pauseTotalTime;
    public String pauseTimes;
    /**
     * crc and recordCount are kept as received text; no method in this class computes or compares
     * them.
     */
    public String crc;
    public String recordCount;

    /**
     * Holds the caller's list object itself. toString leaves it out, so printed output shows no
     * per-minute data.
     */
    public List<DeviceGpsMinuteData> minutes;

    /**
     * Wraps every String field in single quotes, so a null field prints as 'null' and an empty one
     * as ''. showType and isDelete appear unquoted, and the minutes list is not printed at all.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceGpsData{");
        sb.append("sportType='").append(sportType).append('\'');
        sb.append(", protocolVersion='").append(protocolVersion).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", testVersion='").append(testVersion).append('\'');
        sb.append(", deviceNumber='").append(deviceNumber).append('\'');
        sb.append(", beginTime='").append(beginTime).append('\'');
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", totalTime='").append(totalTime).append('\'');
        sb.append(", aerobicTime='").append(aerobicTime).append('\'');
        sb.append(", sportValue='").append(sportValue).append('\'');
        sb.append(", step='").append(step).append('\'');
        sb.append(", cal='").append(cal).append('\'');
        sb.append(", dis='").append(dis).append('\'');
        sb.append(", maxHeart='").append(maxHeart).append('\'');
        sb.append(", aveHeart='").append(aveHeart).append('\'');
        sb.append(", minHeart='").append(minHeart).append('\'');
        sb.append(", maxPace='").append(maxPace).append('\'');
        sb.append(", avePace='").append(avePace).append('\'');
        sb.append(", minPace='").append(minPace).append('\'');
        sb.append(", maxSpeed='").append(maxSpeed).append('\'');
        sb.append(", aveSpeed='").append(aveSpeed).append('\'');
        sb.append(", minSpeed='").append(minSpeed).append('\'');
        sb.append(", maxCadence='").append(maxCadence).append('\'');
        sb.append(", aveCadence='").append(aveCadence).append('\'');
        sb.append(", minCadence='").append(minCadence).append('\'');
        sb.append(", maxAltitude='").append(maxAltitude).append('\'');
        sb.append(", aveAltitude='").append(aveAltitude).append('\'');
        sb.append(", minAltitude='").append(minAltitude).append('\'');
        sb.append(", cumulativeClimb='").append(cumulativeClimb).append('\'');
        sb.append(", cumulativeDecline='").append(cumulativeDecline).append('\'');
        sb.append(", pauseTotalTime='").append(pauseTotalTime).append('\'');
        sb.append(", pauseTimes='").append(pauseTimes).append('\'');
        sb.append(", crc='").append(crc).append('\'');
        sb.append(", recordCount='").append(recordCount).append('\'');
        sb.append(", appType='").append(appType).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", showType=").append(showType);
        sb.append(", isDelete=").append(isDelete);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves all strings and the minutes list null and both ints 0, so any parsing getter throws
     * until its field is filled.
     */
    public DeviceGpsData() {
        super();
    }

    /**
     * Sets only sportType, so the parsing getters throw NumberFormatException on the other,
     * still-null fields until they are filled.
     */
    public DeviceGpsData(String sportType) {
        super();
        this.sportType = sportType;
    }

    /**
     * All but the last three parameters are Strings taken by position, so two swapped string
     * arguments still compile and end up in each other's fields. The parameter order also differs
     * from the field declarations: appType, appVersion, showType and isDelete come near the end.
     */
    public DeviceGpsData(String sportType, String protocolVersion, String mac, String testVersion, String deviceNumber, String beginTime, String endTime, String totalTime, String aerobicTime, String sportValue, String step, String cal, String dis, String maxHeart, String aveHeart, String minHeart, String maxPace, String avePace, String minPace, String maxSpeed, String aveSpeed, String minSpeed, String maxCadence, String aveCadence, String minCadence, String pauseTotalTime, String pauseTimes, String crc, String recordCount, String appType, String appVersion, int showType, int isDelete, List<DeviceGpsMinuteData> minutes) {
        super();
        this.sportType = sportType;
        this.protocolVersion = protocolVersion;
        this.mac = mac;
        this.testVersion = testVersion;
        this.deviceNumber = deviceNumber;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.totalTime = totalTime;
        this.aerobicTime = aerobicTime;
        this.sportValue = sportValue;
        this.step = step;
        this.cal = cal;
        this.dis = dis;
        this.maxHeart = maxHeart;
        this.aveHeart = aveHeart;
        this.minHeart = minHeart;
        this.maxPace = maxPace;
        this.avePace = avePace;
        this.minPace = minPace;
        this.maxSpeed = maxSpeed;
        this.aveSpeed = aveSpeed;
        this.minSpeed = minSpeed;
        this.maxCadence = maxCadence;
        this.aveCadence = aveCadence;
        this.minCadence = minCadence;
        this.pauseTotalTime = pauseTotalTime;
        this.pauseTimes = pauseTimes;
        this.crc = crc;
        this.recordCount = recordCount;
        this.appType = appType;
        this.appVersion = appVersion;
        this.showType = showType;
        this.isDelete = isDelete;
        this.minutes = minutes;
    }

    public String getSportType() {
        return sportType;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public String getMac() {
        return mac;
    }

    public String getTestVersion() {
        return testVersion;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getAerobicTime() {
        return aerobicTime;
    }

    public String getSportValue() {
        return sportValue;
    }

    public String getStep() {
        return step;
    }

    public String getCal() {
        return cal;
    }

    public String getDis() {
        return dis;
    }

    public String getMaxHeart() {
        return maxHeart;
    }

    public String getAveHeart() {
        return aveHeart;
    }

    public String getMinHeart() {
        return minHeart;
    }

    public String getMaxPace() {
        return maxPace;
    }

    public String getAvePace() {
        return avePace;
    }

    public String getMinPace() {
        return minPace;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public String getAveSpeed() {
        return aveSpeed;
    }

    public String getMinSpeed() {
        return minSpeed;
    }

    public String getMaxCadence() {
        return maxCadence;
    }

    public String getAveCadence() {
        return aveCadence;
    }

    public String getMinCadence() {
        return minCadence;
    }

    public String getMaxAltitude() {
        return maxAltitude;
    }

    public String getAveAltitude() {
        return aveAltitude;
    }

    public String getMinAltitude() {
        return minAltitude;
    }

    public String getCumulativeClimb() {
        return cumulativeClimb;
    }

    public String getCumulativeDecline() {
        return cumulativeDecline;
    }

    /**
     * Returns the stored list itself, or null when none was set; editing the returned list changes
     * this object's minutes.
     */
    public List<DeviceGpsMinuteData> getMinutes() {
        return minutes;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Returns showType, the same value as getShowType; there is no separate field behind this
     * name.
     */
    public int getDataType() {
        return showType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPauseTotalTime() {
        return pauseTotalTime;
    }

    public String getPauseTimes() {
        return pauseTimes;
    }

    public String getCrc() {
        return crc;
    }

    public String getRecordCount() {
        return recordCount;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTestVersion(String testVersion) {
        this.testVersion = testVersion;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setAerobicTime(String aerobicTime) {
        this.aerobicTime = aerobicTime;
    }

    public void setSportValue(String sportValue) {
        this.sportValue = sportValue;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public void setMaxHeart(String maxHeart) {
        this.maxHeart = maxHeart;
    }

    public void setAveHeart(String aveHeart) {
        this.aveHeart = aveHeart;
    }

    public void setMinHeart(String minHeart) {
        this.minHeart = minHeart;
    }

    public void setMaxPace(String maxPace) {
        this.maxPace = maxPace;
    }

    public void setAvePace(String avePace) {
        this.avePace = avePace;
    }

    public void setMinPace(String minPace) {
        this.minPace = minPace;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setAveSpeed(String aveSpeed) {
        this.aveSpeed = aveSpeed;
    }

    public void setMinSpeed(String minSpeed) {
        this.minSpeed = minSpeed;
    }

    public void setMaxCadence(String maxCadence) {
        this.maxCadence = maxCadence;
    }

    public void setAveCadence(String aveCadence) {
        this.aveCadence = aveCadence;
    }

    public void setMinCadence(String minCadence) {
        this.minCadence = minCadence;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public void setAveAltitude(String aveAltitude) {
        this.aveAltitude = aveAltitude;
    }

    public void setMinAltitude(String minAltitude) {
        this.minAltitude = minAltitude;
    }

    public void setCumulativeClimb(String cumulativeClimb) {
        this.cumulativeClimb = cumulativeClimb;
    }

    public void setCumulativeDecline(String cumulativeDecline) {
        this.cumulativeDecline = cumulativeDecline;
    }

    public void setMinutes(List<DeviceGpsMinuteData> minutes) {
        this.minutes = minutes;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setIsDelete(int isDelte) {
        this.isDelete = isDelte;
    }

    public void setAppType(String typeName) {
        this.appType = typeName;
    }

    public void setAppVersion(String typeVersion) {
        this.appVersion = typeVersion;
    }

    public void setPauseTotalTime(String pauseTotalTime) {
        this.pauseTotalTime = pauseTotalTime;
    }

    public void setPauseTimes(String pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Parses dis on each call. For example, "1500" and "+1500" both give 1500, while "1500.0", "
     * 1500" or null throw NumberFormatException.
     */
    public int getDistanceM() {
        return Integer.parseInt(dis);
    }

    /**
     * Parses sportValue by the same rules as getDistanceM; a value above 2147483647 throws rather
     * than wrapping.
     */
    public int getSportCount() {
        return Integer.parseInt(sportValue);
    }

    /**
     * Parses step; the String getter getStep stays available for values that are not plain
     * integers.
     */
    public int getStepCount() {
        return Integer.parseInt(step);
    }

    /**
     * Parses cal by the same rules as getDistanceM.
     */
    public int getCalories() {
        return Integer.parseInt(cal);
    }

    /**
     * Reads pauseTotalTime, not totalTime, and is independent of getPauseCount, so one can throw
     * while the other succeeds.
     */
    public int getPauseDuration() {
        return Integer.parseInt(pauseTotalTime);
    }

    /**
     * Parses pauseTimes; a null or empty pause count throws here even when the pause duration
     * parses.
     */
    public int getPauseCount() {
        return Integer.parseInt(pauseTimes);
    }
}
