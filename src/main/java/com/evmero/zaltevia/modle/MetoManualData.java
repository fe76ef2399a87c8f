/*
 * Maps one manually entered measurement tied to an account and device to a row of an ActiveAndroid
 * table. setBindDeviceInfo derives the time object, the query date and the unique EDBFlag from
 * timeStamp, so timeStamp must be set before either overload runs. A later save with the same flag
 * replaces the existing row, and compareTo orders rows by timeStamp, oldest first. The
 * four-argument overload also records device number and version and resets isDelete and isUpload
 * to false.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;

@Table(name = "MetoManualData")
public class MetoManualData extends Model implements Comparable<MetoManualData> {

    /**
     * REPLACE means a save whose flag matches an existing row deletes that row and inserts this
     * one, so the latest data for the same account, bind state, device and time wins.
     */
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;//唯一标志：账号-是否绑定-MAC地址-时间

    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "deviceNumber")
    public String deviceNumber;

    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;

    @Column(name = "platform")
    public int platform;

    @Column(name = "date")
    public String date;//用于查询用
    @Column(name = "timeBean")
    public TimeBean timeBean;//测量具体的时间点

    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "account")
    public String account;

    @Column(name = "timeStamp")
    public long timeStamp;

    @Column(name = "version")
    public int version;

    @Column(name = "isDelete")
    public boolean isDelete;

    @Column(name = "isUpload")
    public boolean isUpload;

    /**
     * Stored as an int, unlike the float measurement in MetoBean.
     */
    @Column(name = "meto")
    public int meto;//测量值

    /**
     * Marks the row as neither deleted nor uploaded before delegating, so binding again resets
     * both flags; bindD must not be null.
     */
    public void setBindDeviceInfo(BindDataBean bindD, String number, String version) {

        this.deviceNumber = number;
        this.deviceTestVersion = version;

        isDelete = false;
        isUpload = false;

        setBindDeviceInfo(bindD.getBluetoothAddress(), bindD.getAccount(), bindD.isBind());
    }

    @Override
    public String toString() {
        // Prints timeStamp twice, raw and as formatted by
        // ZalteViaApplication.secondsTimestamp2SDF.
        return "MetoManualData{" +
                ", EDBFlag='" + EDBFlag + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", deviceTestVersion='" + deviceTestVersion + '\'' +
                ", platform='" + platform + '\'' +
                ", date='" + date + '\'' +
                ", timeBean=" + timeBean +
                ", isBind=" + isBind +
                ", account='" + account + '\'' +
                ", timeStamp=" + timeStamp +
                " - " + ZalteViaApplication.secondsTimestamp2SDF(timeStamp) +
                ", version=" + version +
                ", isDelete=" + isDelete +
                ", isUpload=" + isUpload +
                ", meto=" + meto +
                '}';
    }

    @Override
    public int compareTo(MetoManualData another) {

        // Ascending by timeStamp: 100 sorts before 200, and equal stamps compare as 0.
        return Long.compare(this.timeStamp, another.timeStamp);
    }

    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {

        // Reads timeStamp, so setTimeStamp has to come first; an unset timeStamp of 0 is converted
        // as it stands.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);


        StringBuilder builder = new StringBuilder();
        // The prefix is account, isBind and macAddress joined by "-" with a trailing dash, so a,
        // true, x gives "a-true-x-"; CommonUtils.appendDbDateTime builds the flag from it and
        // timeBean.
        builder.append(account).append("-")
                .append(isBind).append("-")
                .append(macAddress).append("-");

        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, builder);


        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        // date comes from the same timeBean as the flag, so the query column and the flag describe
        // the same moment.
        date = timeBean.getDateForDb();


    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceTestVersion() {
        return deviceTestVersion;
    }

    public void setDeviceTestVersion(String deviceTestVersion) {
        this.deviceTestVersion = deviceTestVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getMeto() {
        return meto;
    }

    public void setMeto(int meto) {
        this.meto = meto;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }
}
