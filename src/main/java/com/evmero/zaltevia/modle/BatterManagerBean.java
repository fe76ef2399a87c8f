/*
 * Stores one battery and usage summary per device and day as an ActiveAndroid row in the
 * BatterManagerBeans table. setBatterManagerInfo fills the counters and durations and derives the
 * unique key from mac and date. Because that column ignores conflicts, a second save with the same
 * mac and date keeps the row already stored and drops the new values. The device, phone and app
 * fields are set only through their own setters. toString lists only the counters, durations and
 * content.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BatterManagerBeans")
public class BatterManagerBean extends Model {
    /**
     * Fields are package-private, so same-package code can assign them directly and skip the key
     * that setBatterManagerInfo derives.
     */
    @Column(name = "macs")
    String mac;
    @Column(name = "dates")
    String date;
    @Column(name = "brightTimess")
    int brightTimes;
    @Column(name = "brightDurations")
    int brightDuration;
    @Column(name = "motorTimess")
    int motorTimes;
    @Column(name = "motorDurations")
    int motorDuration;
    @Column(name = "bleConnectDurations")
    int bleConnectDuration;
    @Column(name = "charges")
    int charge;
    @Column(name = "resetTimess")
    int resetTimes;
    @Column(name = "contents")
    String content;

    /**
     * These six columns are never set by setBatterManagerInfo and stay null unless their setters
     * are called before saving.
     */
    @Column(name = "deviceNumbers")
    String deviceNumber;
    @Column(name = "deviceVersions")
    String deviceVersion;
    @Column(name = "phoneVersions")
    String phoneVersion;
    @Column(name = "phoneNames")
    String phoneName;
    @Column(name = "appVersions")
    String appVersion;
    @Column(name = "appTypes")
    String appType;
    /**
     * The key stays null until setBatterManagerInfo runs. SQLite's UNIQUE does not treat NULLs as
     * equal, so rows saved without it are not deduplicated.
     */
    @Column(name = "batterManagerBeanFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    String batterManagerBeanFlag;

    /**
     * Leaves every column at its default: null text and 0 numbers.
     */
    public BatterManagerBean() {
    }

    /**
     * Call this before saving: it is the only place the key is built, and the key is what stops
     * duplicates for the same device and day.
     */
    public void setBatterManagerInfo(String mac, String date, int brightTimes, int brightDuration,
                                     int motorTimes, int motorDuration, int bleConnectDuration,
                                     int charge, int resetTimes, String content) {
        // For mac M and date D the key is M-D; a null mac or date appears as the text null, as in
        // null-D.
        this.batterManagerBeanFlag = mac + "-" + date;

        this.mac = mac;
        this.date = date;
        this.brightTimes = brightTimes;
        this.brightDuration = brightDuration;
        this.motorTimes = motorTimes;
        this.motorDuration = motorDuration;
        this.bleConnectDuration = bleConnectDuration;
        this.charge = charge;
        this.resetTimes = resetTimes;
        this.content = content;
    }


    @Override
    public String toString() {
        // mac, date, the key and the six device, phone and app fields are left out, so two rows
        // from different devices can print the same.
        return "BatterManagerBean{" +
                "brightTimes=" + brightTimes +
                ", brightDuration=" + brightDuration +
                ", motorTimes=" + motorTimes +
                ", motorDuration=" + motorDuration +
                ", bleConnectDuration=" + bleConnectDuration +
                ", charge=" + charge +
                ", resetTimes=" + resetTimes +
                ", content=" + content +
                '}';
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBatterManagerBeanFlag() {
        return batterManagerBeanFlag;
    }

    public int getBleConnectDuration() {
        return bleConnectDuration;
    }

    public int getBrightDuration() {
        return brightDuration;
    }

    public int getBrightTimes() {
        return brightTimes;
    }

    public int getCharge() {
        return charge;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getMac() {
        return mac;
    }

    public int getMotorDuration() {
        return motorDuration;
    }

    public int getMotorTimes() {
        return motorTimes;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public int getResetTimes() {
        return resetTimes;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBleConnectDuration(int bleConnectDuration) {
        this.bleConnectDuration = bleConnectDuration;
    }

    public void setBrightDuration(int brightDuration) {
        this.brightDuration = brightDuration;
    }

    public void setBrightTimes(int brightTimes) {
        this.brightTimes = brightTimes;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * Neither setMac nor setDate rebuilds batterManagerBeanFlag, so changing them alone leaves the
     * key pointing at the old device and day.
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMotorDuration(int motorDuration) {
        this.motorDuration = motorDuration;
    }

    public void setMotorTimes(int motorTimes) {
        this.motorTimes = motorTimes;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public void setResetTimes(int resetTimes) {
        this.resetTimes = resetTimes;
    }
}
