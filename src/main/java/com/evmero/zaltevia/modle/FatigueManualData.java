/*
 * Holds one manually recorded fatigue reading as an ActiveAndroid table row. The row is keyed by a
 * composite flag string, so saving a reading with the same key replaces the earlier row instead of
 * adding one. A caller sets timeStamp and the fatigue value, then calls one of the
 * setBindDeviceInfo overloads. That call derives timeBean, the date string and EDBFlag from the
 * timestamp and records which device and account the reading belongs to. Records sort ascending by
 * timeStamp.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

@Table(name = "FatigueManualData")
public class FatigueManualData extends Model implements Comparable<FatigueManualData> {

    //数据唯一标识：账号、绑定状态、MAC与时间组成
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;


    //以秒为单位的时间戳，用于转换出TimeBean
    @Column(name = "timeStamp")
    public long timeStamp;


    //设备MAC
    @Column(name = "macAddress")
    public String macAddress;

    //Account和isBind字段：用于标识是否绑定，以及绑定账号。
    @Column(name = "account")
    public String account;
    @Column(name = "isBind")
    public boolean isBind;

    //Date字段：由TimeBean转换过来的日期字符串，用于按日期查询
    @Column(name = "date")
    public String date;

    //时间：Timebean类。
    @Column(name = "timeBean")
    public TimeBean timeBean;

    //设备号
    @Column(name = "deviceNumber")
    public String deviceNumber;

    //测试版本
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;

    //平台值
    @Column(name = "platform")
    public int platform;

    //版本
    @Column(name = "version")
    public int version;

    /**
     * Cleared to false by the BindDataBean overload of setBindDeviceInfo; within this class only
     * setDelete can make it true.
     */
    @Column(name = "isDelete")
    public boolean isDelete;

    /**
     * Cleared to false by the BindDataBean overload of setBindDeviceInfo; within this class only
     * setUpload can make it true.
     */
    @Column(name = "isUpload")
    public boolean isUpload;


    //疲劳等级
    @Column(name = "fatigue")
    public int fatigue;


    /**
     * Precondition: timeStamp must already hold the reading's time in seconds, because everything
     * derived here comes from it. If timeStamp is changed afterwards, timeBean, date and EDBFlag
     * go stale until this method runs again.
     */
    public void setBindDeviceInfo(String macAddress,String account,boolean isBind){

        // timeBean is rebuilt on every call, so calling again after a timestamp change refreshes
        // timeBean, date and EDBFlag together.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        // Account, bind state and MAC are joined with "-", plus a trailing "-" to separate the
        // time part appended next. Because bind state is part of the key, the same reading stored
        // bound and unbound yields two different flags.
        StringBuilder sb = CommonUtils.newBuilderWithBoolean(account, "-", isBind,
                "-", macAddress).append("-");

        // Must be set before save: the column is unique with REPLACE, so a later save carrying an
        // equal flag overwrites the stored row.
        this.EDBFlag = CommonUtils.appendDbDateTime(this.timeBean, sb);

        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;

        // Taken from the freshly built timeBean rather than from timeStamp directly, so date and
        // timeBean describe the same moment.
        this.date=timeBean.getDateForDb();
    }

    /**
     * Stores device number and test version and marks the record as neither deleted nor uploaded.
     * It then hands key and identity work to the other overload, using the bind's Bluetooth
     * address, account and bind state; bind must be non-null.
     */
    public void setBindDeviceInfo(BindDataBean bind, String deviceNumber, String deviceTestVersion){

        this.deviceNumber=deviceNumber;
        this.deviceTestVersion=deviceTestVersion;
        isDelete=false;
        isUpload=false;

        setBindDeviceInfo(bind.getBluetoothAddress(),bind.getAccount(),bind.isBind());

    }


    @Override
    public String toString() {

        // The timestamp appears twice in the output, as raw seconds and formatted through
        // ZalteViaApplication.secondsTimestamp2SDF. The builder stops at "fatigue=", and the
        // fatigue int and closing brace are passed with it to SqlHelperFunctions.appendIntAndChar.
        return SqlHelperFunctions.appendIntAndChar(
                new StringBuilder("FatigueManualData{, EDBFlag='").append(EDBFlag)
                        .append("', macAddress='").append(macAddress).append("', deviceNumber='")
                        .append(deviceNumber).append("', deviceTestVersion='").append(deviceTestVersion)
                        .append("', platform='").append(platform).append("', date='").append(date)
                        .append("', timeBean=").append(timeBean).append(", isBind=").append(isBind)
                        .append(", account='").append(account).append("', timeStamp=").append(timeStamp)
                        .append(" - ").append(ZalteViaApplication.secondsTimestamp2SDF(timeStamp))
                        .append(", version=").append(version).append(", isDelete=").append(isDelete)
                        .append(", isUpload=").append(isUpload).append(", fatigue="),
                fatigue, '}');
    }

    @Override
    public int compareTo(FatigueManualData o) {
        // Ascending by seconds: comparing timeStamp 100 with 200 gives a negative result, so the
        // earlier reading sorts first. Equal timestamps give 0 whatever the other fields hold.
        // Long.compare avoids the overflow a subtraction could hit.
        return Long.compare(this.timeStamp, o.timeStamp);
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

    public int getFatigue() {
        return fatigue;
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

    /**
     * Replacing the flag changes which stored row a later save overwrites.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public void setFatigue(int fatigue) {
        this.fatigue = fatigue;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Only the raw field changes; timeBean, date and EDBFlag keep their old values until
     * setBindDeviceInfo runs again.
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
}
