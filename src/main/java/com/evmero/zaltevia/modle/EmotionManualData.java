/*
 * Persists one manually measured emotion result as an ActiveAndroid row. Callers set timeStamp in
 * seconds first, then call setBindDeviceInfo. That method derives timeBean, the date column and
 * the unique EDBFlag from the timestamp plus account, binding and address. Calling it before
 * timeStamp is set builds all three from 0. Because EDBFlag is unique with REPLACE, saving another
 * measurement with the same key overwrites the row, and compareTo orders rows by timeStamp.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

/**
 * 手动测量的数据
 */
@Table(name = "EmotionManualData")
public class EmotionManualData extends Model implements Comparable<EmotionManualData> {

    /**
     * Reflects timeStamp as it was when setBindDeviceInfo ran; later setTimeStamp calls do not
     * refresh it.
     */
    @Column(name = "EDBFlag", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String EDBFlag; // 唯一标识 account-isBind-macAddress-timeBean
    @Column(name = "macAddress")
    public String macAddress; // 设备地址
    @Column(name = "deviceNumber")
    public String deviceNumber;
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;
    @Column(name = "platform")
    public int platform;
    @Column(name = "date")
    public String date; // 年月日
    @Column(name = "timeBean")
    public TimeBean timeBean;
    @Column(name = "isBind")
    public boolean isBind; // 是否绑定
    @Column(name = "account")
    public String account;
    /**
     * setBindDeviceInfo derives timeBean, date and EDBFlag from it, and toString uses it for the
     * formatted time.
     */
    @Column(name = "timeStamp")
    public long timeStamp; // 时间戳，精确到秒
    @Column(name = "emotion")
    public int emotion; // 结果数据
    @Column(name = "version")
    public int version; // 版本号
    @Column(name = "isDelete")
    public boolean isDelete; // 是否删除标志
    @Column(name = "isUpload")
    public boolean isUpload; // 是否上传标志


    /**
     * Fills in device details and marks the row as neither deleted nor uploaded. It then hands the
     * key and time fields to the three-argument overload, using the bound device's address,
     * account and binding.
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String testVesion) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = testVesion;
        this.isDelete = false;
        this.isUpload = false;
        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    /**
     * Prints timeStamp twice: once formatted by ZalteViaApplication.secondsTimestamp2SDF and once
     * as the raw number.
     */
    @Override
    public String toString() {
        return SqlHelperFunctions.appendIntAndChar(new StringBuilder("EmotionManualData{"
                + ", EDBFlag='" + EDBFlag
                + '\'' + ", macAddress='"
                + macAddress
                + '\'' + ", deviceNumber='"
                + deviceNumber + '\''
                + ", deviceTestVersion='" + deviceTestVersion + '\''
                + ", platform='" + platform + '\''
                + ", date='" + date + '\''
                + ", timeBean=" + timeBean
                + ", isBind=" + isBind + ", account='" + account + '\'' + " - " + ZalteViaApplication.secondsTimestamp2SDF(timeStamp)
                + ", timeStamp=" + timeStamp
                + ", version=" + version + ", isDelete=" + isDelete + ", isUpload=" + isUpload
                + ", emotion="), emotion, '}');
    }

    /**
     * Order matters: timeBean must be rebuilt from timeStamp first, because both the key and the
     * date read it.
     */
    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        // Appends the timeBean's database date-time to the "account-isBind-macAddress-" prefix
        // built here.
        EDBFlag = CommonUtils.appendDbDateTime(timeBean
                , CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                        .append("-"));
        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = timeBean.getDateForDb();
    }


    public String getAccount() {
        return account;
    }

    public String getDate() {
        return date;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    public int getEmotion() {
        return emotion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getPlatform() {
        return platform;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }


    public long getTimeStamp() {
        return timeStamp;
    }

    public int getVersion() {
        return version;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Does not rebuild EDBFlag or date, and a later setBindDeviceInfo call replaces this value
     * with one derived from timeStamp.
     */
    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Call setBindDeviceInfo afterwards to bring timeBean, date and EDBFlag into line with the new
     * value.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Compares seconds with Long.compare: 100 against 200 gives a negative result, with no
     * overflow from subtracting two longs and casting to int.
     */
    @Override
    public int compareTo(EmotionManualData o) {
        return Long.compare(this.timeStamp, o.timeStamp);
    }

}
