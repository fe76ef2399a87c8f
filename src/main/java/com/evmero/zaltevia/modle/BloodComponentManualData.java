/*
 * Stores one manual blood-component reading (uric acid, total cholesterol, triglyceride, HDL, LDL)
 * as an ActiveAndroid row. A record is built from a server record, from values measured in the
 * app, or field by field. Each constructor turns the seconds timestamp into a TimeBean. Each one
 * then derives the EDBFlag key from account, bind state, MAC address and that TimeBean. The key
 * column is unique and replaces on conflict, so saving a record whose key matches an existing row
 * overwrites that row. setBindDeviceInfo reruns the same derivation when the account or device
 * changes.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.bean.ManualMeasurementBean;
import com.evmero.zaltevia.util.AppSPUtil;

import cn.peldevo.commons.util.CommonUtils;

@Table(name = "BloodComponentManualData")
public class BloodComponentManualData extends Model implements Comparable<BloodComponentManualData>{
    private static final String TAG = "-血液成分手动测量-";
    @Column(name = "uricAcid")
    public float uricAcid = 0;
    @Column(name = "tCHO")
    public float tCHO = 0;
    @Column(name = "tAG")
    public float tAG = 0;
    @Column(name = "hDL")
    public float hDL = 0;
    @Column(name = "lDL")
    public float lDL = 0;


    /**
     * 版本号
     */
    @Column(name = "version")
    public int version;
    /**
     * 设备唯一identifier
     */
    @Column(name = "deviceNumber")
    public String deviceNumber;
    /**
     * 设备固件版本
     */
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;
    /**
     * 日期
     */
    @Column(name = "date")
    public String date;
    /**
     * 设备mac
     */
    @Column(name = "macAddress")
    public String macAddress;
    /**
     * 删除标志
     */
    @Column(name = "isDelete")
    public boolean isDelete;
    /**
     * 上传平台
     */
    @Column(name = "platform")
    public int platform;
    /**
     * 时间戳
     */
    @Column(name = "timeStamp")
    public long timeStamp;
    /**
     * Rows that have no TimeBean show "00:00" in both 12-hour and 24-hour mode instead of failing.
     */
    public String getTime(boolean is24Hour) {
        return timeBean != null ? is24Hour ? timeBean.getClock() : timeBean.getClock12() : "00:00";
    }
    /**
     * 时间戳解析bean
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;
    /**
     * 是否已经上传
     */
    @Column(name = "isUpload")
    public boolean isUpload;
    /**
     * 是否已绑定设备
     */
    @Column(name = "isBind")
    public boolean isBind;
    /**
     * 账号
     */
    @Column(name = "account")
    public String account;
    /**
     * 唯一标志account + isBind, + bluetoothAddress + time
     */
    @Column(name = "EDBFlag", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String EDBFlag;

    /**
     * ActiveAndroid uses this no-argument constructor when it loads rows. Fields keep their
     * defaults, so the readings are 0 and timeBean is null.
     */
    public BloodComponentManualData() {
    }

    /**
     * 服务器获取的平台的数据，类型为血液成分
     *
     * @param account  用户账号
     * @param mtData   数据
     */
    public static BloodComponentManualData MTBloodComponent2BloodComponentManualData(String account, ManualMeasurementBean.MTBloodComponent mtData) {
        // Thin factory that only delegates to the server-record constructor.
        return new BloodComponentManualData(account, mtData);
    }

    /**
     * isUpload and isBind are forced to true whatever the server record holds, and date is copied
     * from the server rather than derived from timeBean.
     */
    public BloodComponentManualData(String account, ManualMeasurementBean.MTBloodComponent mtData) {

        version = mtData.version;
        deviceNumber = String.valueOf(mtData.deviceNumber);
        deviceTestVersion = mtData.deviceTestVersion;
        date = mtData.date;
        macAddress = mtData.deviceMac;
        // Only the value 1 counts as deleted; 0 or any other number gives false.
        isDelete = mtData.isDelete == 1 ? true : false;
        platform = mtData.platform;

        // createTime is treated as seconds. timeBean must be set here, before EDBFlag is built
        // from it below.
        timeStamp = mtData.createTime;
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        isUpload = true;

        isBind = true;
        this.account = account;
        // Example: account "a", isBind true and macAddress "m" give the prefix "a-true-m-", to
        // which appendDbDateTime adds text derived from timeBean.
        EDBFlag = CommonUtils.appendDbDateTime(timeBean, new StringBuilder().append(account).append("-").append(isBind).append("-").append(macAddress).append("-"));


        uricAcid = mtData.uricAcid;
        tCHO = mtData.totalCholesterrol;
        tAG = mtData.triglyceride;
        hDL = mtData.highDensityLipoprotein;
        lDL = mtData.lowDensityLipoprotein;
    }

    /**
     * App检测手动血液成分
     */
    public static BloodComponentManualData appDetectData2BloodComponentManualData(float uricAcid, float tCHO, float tAG, float hDL, float lDL) {
        // Device, account, bind state and MAC come from stored app settings, so the reading is
        // tied to whatever device and account those settings hold at the moment of the call.
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String deviceTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean isBind = AppSPUtil.isBinder();
        String macAddress = AppSPUtil.getLastConnectAddress();
        // The version number is taken from the stored blood-component flag.
        int version = AppSPUtil.getBloodComponentFlag();
        // Milliseconds are divided by 1000 to give the seconds that every TimeBean conversion in
        // this class expects.
        long timeStamp = System.currentTimeMillis() / 1000;
        // Fixed platform code for readings created in the app. Server records keep the platform
        // they arrive with.
        int platform = 2;
        // App readings start as neither uploaded nor deleted.
        BloodComponentManualData bloodComponentManualData = new BloodComponentManualData(account, deviceNumber, deviceTestVersion, isBind, macAddress, version, timeStamp, platform, uricAcid, tCHO, tAG, hDL, lDL, false, false);
        Logger.t(TAG).e("-App血液成分手动测量-: | " + bloodComponentManualData.toString());
        return bloodComponentManualData;
    }

    /**
     * 设置绑定设备的信息
     *
     * @param bindDataBean
     * @param deviceNumber
     * @param deviceTestVersion
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String deviceTestVersion) {
        // Clears isDelete and isUpload so the record counts as not uploaded. The overload called
        // last then recomputes timeBean, EDBFlag and date for the new owner.
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isDelete = false;
        this.isUpload = false;
        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    /**
     * 绑定后，mac和账号需重新设置
     *
     * @param macAddress
     * @param account
     * @param isBind
     */
    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        // timeBean is rebuilt from timeStamp first because both EDBFlag and date read it. The key
        // uses the parameters, not the fields, so it is right even though the fields are assigned
        // afterwards. A new account, MAC or bind state gives a new EDBFlag, so the next save
        // writes under a different unique key.
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        EDBFlag = CommonUtils.appendDbDateTime(timeBean, new StringBuilder().append(account).append("-").append(isBind).append("-").append(macAddress).append("-"));
        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = timeBean.getDateForDb();
    }

    public BloodComponentManualData(String account, String deviceNumber, String deviceTestVersion, boolean isBind, String macAddress, int version, long timeStamp, int platform, float uricAcid, float tCHO, float tAG, float hDL, float lDL, boolean isUpload, boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = macAddress;

        this.version = version;
        this.platform = platform;

        this.timeStamp = timeStamp;
        // timeBean must be derived before date and EDBFlag, which both read it.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        this.date = timeBean.getDateForDb();
        this.isUpload = isUpload;
        this.isDelete = isDelete;

        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, new StringBuilder().append(account).append("-").append(isBind).append("-").append(macAddress).append("-"));


        this.uricAcid = uricAcid;
        this.tCHO = tCHO;
        this.tAG = tAG;
        this.hDL = hDL;
        this.lDL = lDL;
    }

    @Override
    public String toString() {
        // Also prints the stored seconds timestamp formatted through
        // ZalteViaApplication.secondsTimestamp2SDF.
        return "BloodComponentManualData{" +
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
                ", uricAcid=" + uricAcid +
                ", tCHO=" + tCHO +
                ", tAG=" + tAG +
                ", hDL=" + hDL +
                ", lDL=" + lDL +
                "}";
    }

    @Override
    public int compareTo(BloodComponentManualData another) {
        // Orders ascending by seconds timestamp. Long.compare avoids the overflow that subtracting
        // and casting to int could cause. Example: 100 against 200 returns -1, so the earlier
        // reading sorts first.
        return Long.compare(this.timeStamp, another.timeStamp);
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

    public float getUricAcid() {
        return uricAcid;
    }

    public int getVersion() {
        return version;
    }

    public float gethDL() {
        return hDL;
    }

    public float getlDL() {
        return lDL;
    }

    public float gettAG() {
        return tAG;
    }

    public float gettCHO() {
        return tCHO;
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
     * Setting the key directly skips the account-bind-MAC-time form that the constructors and
     * setBindDeviceInfo produce, and it decides which row a save replaces.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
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
     * Only replaces the number. timeBean, date and EDBFlag keep their old values until
     * setBindDeviceInfo recomputes them from it.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUricAcid(float uricAcid) {
        this.uricAcid = uricAcid;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void sethDL(float hDL) {
        this.hDL = hDL;
    }

    public void setlDL(float lDL) {
        this.lDL = lDL;
    }

    public void settAG(float tAG) {
        this.tAG = tAG;
    }

    public void settCHO(float tCHO) {
        this.tCHO = tCHO;
    }
}
