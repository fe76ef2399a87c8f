/*
 * Describes one exercise session as String fields for device details and session totals, plus the
 * oneMinuteData list of TSportModelOrigin entries beneath it. Every value, including times, counts
 * and the CRC, is a String stored exactly as set. There is no parsing and no cross-field check,
 * such as recordCount against the list size or beginTime before endTime. The class holds no logic
 * beyond its accessors and toString.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with every field null.
 */
public class TSportModelHead {


    /**
     * 设备mac
     */
    private String mac;

    /**
     * 设备mode
     */
    private String model;

    /**
     * testVersion and deviceNumber are stored as given, with no format check.
     */
    private String testVersion;

    private String deviceNumber;

    /**
     * 本次运动的总用时
     */
    private String totalTime;

    /**
     * 本次运动的开始时间
     */
    private String beginTime;

    /**
     * 本次运动的结束时间
     */
    private String endTime;

    /**
     * 本次运动的平均配速
     */
    private String averPace;

    /**
     * 本次运动的有氧时间
     */
    private String aerobTime;

    /**
     * 本次运动的总运动量
     */
    private String totalSport;

    /**
     * 本次运动的总步数
     */
    private String totalStep;

    /**
     * 本次运动的总卡路里
     */
    private String totalCal;

    /**
     * 本次运动的总距离
     */
   private String totalDis;

    /**
     * 本次运动的平均心率
     */
    private String averHeart;

    /**
     * 本次运动的记录个数
     */
    private String recordCount;

    /**
     * 暂停时间
     */
    private String pauseTime;

    /**
     * 暂停次数
     */
    private String pauseCount;

    /**
     * crc校验值
     */
    private String crcValue;

    /**
     * 是否隐藏
     */
    private String isHide;

    /**
     * type is a free string, and no set of allowed values is enforced here.
     */
    private String type;

    /**
     * The list is held by reference: setOneMinuteData keeps the caller's list and getOneMinuteData
     * returns that same object, so edits through either are shared. The getter returns null if no
     * list was set.
     */
    private List<TSportModelOrigin> oneMinuteData;


    /**
     * Prints the model field under the label mode, so log text reads mode='...' even though the
     * field and its accessors are named model. Null fields print as null, and the nested list
     * prints through its own toString.
     */
    @Override
    public String toString() {
        return "TSportModelHead{" +
                "mac='" + mac + '\'' +
                ", mode='" + model + '\'' +
                ", testVersion='" + testVersion + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", totalTime='" + totalTime + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", averPace='" + averPace + '\'' +
                ", aerobTime='" + aerobTime + '\'' +
                ", totalSport='" + totalSport + '\'' +
                ", totalStep='" + totalStep + '\'' +
                ", totalCal='" + totalCal + '\'' +
                ", totalDis='" + totalDis + '\'' +
                ", averHeart='" + averHeart + '\'' +
                ", recordCount='" + recordCount + '\'' +
                ", pauseTime='" + pauseTime + '\'' +
                ", pauseCount='" + pauseCount + '\'' +
                ", crcValue='" + crcValue + '\'' +
                ", isHide='" + isHide + '\'' +
                ", type='" + type + '\'' +
                ", oneMinuteData=" + oneMinuteData +
                '}';
    }

    /**
     * Getters return the raw strings, so callers must parse any numbers and handle null
     * themselves.
     */
    public String getAerobTime() {
        return aerobTime;
    }

    public String getAverHeart() {
        return averHeart;
    }

    public String getAverPace() {
        return averPace;
    }

    public String getBeginTime() {
        return beginTime;
    }

    /**
     * Returns only the stored text; nothing here computes or checks a CRC over the other fields.
     */
    public String getCrcValue() {
        return crcValue;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * isHide is a String rather than a boolean, so any text, including null, passes through
     * unchanged.
     */
    public String getIsHide() {
        return isHide;
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public List<TSportModelOrigin> getOneMinuteData() {
        return oneMinuteData;
    }

    public String getPauseCount() {
        return pauseCount;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    /**
     * recordCount is independent of oneMinuteData and is not updated when the list changes.
     */
    public String getRecordCount() {
        return recordCount;
    }

    public String getTestVersion() {
        return testVersion;
    }

    public String getTotalCal() {
        return totalCal;
    }

    public String getTotalDis() {
        return totalDis;
    }

    public String getTotalSport() {
        return totalSport;
    }

    public String getTotalStep() {
        return totalStep;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters overwrite the field without validation, so null and empty strings are accepted.
     */
    public void setAerobTime(String aerobTime) {
        this.aerobTime = aerobTime;
    }

    public void setAverHeart(String averHeart) {
        this.averHeart = averHeart;
    }

    public void setAverPace(String averPace) {
        this.averPace = averPace;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsHide(String isHide) {
        this.isHide = isHide;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOneMinuteData(List<TSportModelOrigin> oneMinuteData) {
        this.oneMinuteData = oneMinuteData;
    }

    public void setPauseCount(String pauseCount) {
        this.pauseCount = pauseCount;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }

    public void setTestVersion(String testVersion) {
        this.testVersion = testVersion;
    }

    public void setTotalCal(String totalCal) {
        this.totalCal = totalCal;
    }

    public void setTotalDis(String totalDis) {
        this.totalDis = totalDis;
    }

    public void setTotalSport(String totalSport) {
        this.totalSport = totalSport;
    }

    public void setTotalStep(String totalStep) {
        this.totalStep = totalStep;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
