/*
 * Holds one manual blood glucose reading as an ActiveAndroid row. A reading is built in one of
 * three ways: from the app's own measurement, from a cloud record, or through the full-field
 * constructor. The filling constructors derive timeBean from the seconds timestamp and then build
 * EDBFlag from account, bind state, MAC address and timeBean. EDBFlag is the unique column, so
 * saving another row with the same key replaces the stored one. setBindDeviceInfo later rewrites
 * the owner fields and rebuilds that key from the current timeStamp, while the display helpers
 * format the value and the time of day.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import app.logging.StringFormatter;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.bean.ManualMeasurementBean;
import com.evmero.zaltevia.util.AppSPUtil;

import java.util.Locale;

/**
 * 血糖手动测量数据表
 */
@Table(name = "BloodGlucoseManualData")
public class BloodGlucoseManualData extends Model implements Comparable<BloodGlucoseManualData> {
    private static final String TAG = "BloodGlucoseManualData";
    /**
     * Unique row key. With REPLACE, inserting a row whose EDBFlag already exists overwrites that
     * row instead of failing. It is built by the constructors and setBindDeviceInfo, and
     * setEDBFlag overrides it without any check.
     */
    @Column(name = "EDBFlag",unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;
    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "deviceNumber")
    public String deviceNumber;
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;
    @Column(name = "platform")
    public int platform;
    @Column(name = "date")
    public String date;
    /**
     * Derived from timeStamp by the constructors and by setBindDeviceInfo; getTime returns "00:00"
     * when it is null.
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;
    @Column(name = "isBind")
    public boolean isBind;
    @Column(name = "account")
    public String account;
    /**
     * Seconds since the epoch, not milliseconds, because getTimeBeanByTimestampSecond reads it as
     * seconds.
     */
    @Column(name = "timeStamp")
    public long timeStamp;
    @Column(name = "version")
    public int version;
    /**
     * getBloodGlucoseValueWithType divides this by 100 before display, so 560 is shown from 5.60.
     */
    @Column(name = "bloodGlucoseValue")
    public float bloodGlucoseValue;
    @Column(name = "riskValue")
    public int riskValue;
    public EBloodGlucoseRiskLevel risk;
    @Column(name = "isDelete")
    public boolean isDelete;
    @Column(name = "isUpload")
    public boolean isUpload;

    Gson gson = new Gson();

    /**
     * ActiveAndroid creates loaded rows through this constructor; it leaves every field at its
     * default and builds neither timeBean nor EDBFlag.
     */
    public BloodGlucoseManualData() {
    }

    /**
     * 云端数据转化成表数据
     */
    public static BloodGlucoseManualData MTBloodGlucose2BloodGlucoseManualData(
            String account, ManualMeasurementBean.MTBloodGlucose mtBloodGlucose) {
        return new BloodGlucoseManualData(account, mtBloodGlucose);
    }

    /**
     * 转化成数据表
     */
    public static BloodGlucoseManualData appDetectData2BloodGlucoseManualData(float bloodGlucoseValue, int riskValue) {

        // Device and account details are read from AppSPUtil at call time, so the reading belongs
        // to whichever device and account are stored at that moment.
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String deviceTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean isBind = AppSPUtil.isBinder();
        String macAddress = AppSPUtil.getLastConnectAddress();
        int version = AppSPUtil.getBloodGlucoseFlag();
        // App-made readings always use platform 2; cloud records keep their own platform value.
        int platform = 2;
        // Whole seconds, to match the timeStamp unit.
        long timeStamp = System.currentTimeMillis() / 1000;

        // A fresh reading starts as not uploaded and not deleted.
        boolean isUpload = false;
        boolean isDelete = false;

        BloodGlucoseManualData manualData = new BloodGlucoseManualData(
                account, deviceNumber, deviceTestVersion, isBind, macAddress, version, timeStamp, platform, bloodGlucoseValue, riskValue,
                isUpload, isDelete);

        Logger.t(TAG).e("-App血糖手动测量-: | " + manualData.toString());

        return manualData;
    }

    /**
     * 根据手环传过来的血糖类型数值，获取正确的数值表示(转化成mmol/L显示)
     *
     * @param is_mg_dl 是否是mg/dl类型
     */
    public String getBloodGlucoseValueWithType(boolean is_mg_dl) {
        // Example: a stored 560 gives 5.6. With is_mg_dl false this becomes mmolL2mgdL(5.6) = 101,
        // formatted as "101.00". With is_mg_dl true it stays "5.60".
        float blood_mmol = bloodGlucoseValue / 100f;
        float blood;
        if (is_mg_dl) {
            blood = blood_mmol;
        } else {
            blood = mmolL2mgdL(blood_mmol);
        }
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(Locale.US, "%.02f", blood);
    }

    /**
     * 获取一天中的时刻
     */
    public String getTime(boolean is24) {
        if (timeBean != null) {
            return is24 ? timeBean.getClock() : timeBean.getClock12();
        } else {
            return "00:00";
        }
    }

    /**
     * Both flags are cleared before the key is rebuilt, so the reassigned reading counts as
     * neither uploaded nor deleted.
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String deviceTestVersion) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;

        isDelete = false;
        isUpload = false;

        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    /**
     * 设置风险等级并且更新风险值
     * @param risk 风险等级
     */
    public void setRisk(EBloodGlucoseRiskLevel risk) {
        this.risk = risk;
        // A null risk throws NullPointerException here; the field and the number are always set
        // together.
        this.riskValue = risk.value;
    }

    @Override
    public String toString() {
        return "BloodGlucoseManualData{" +
                ", EDBFlag='" + EDBFlag + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", deviceTestVersion='" + deviceTestVersion + '\'' +
                ", platform='" + platform + '\'' +
                ", date='" + date + '\'' +
                ", timeBean=" + timeBean +
                ", isBind=" + isBind +
                ", account='" + account + '\'' +
                ", timeStamp=" + timeStamp + "-" + ZalteViaApplication.secondsTimestamp2SDF(timeStamp) +
                ", version=" + version +
                ", bloodGlucoseValue=" + bloodGlucoseValue +
                ", risk=" + risk +
                '}';
    }

    @Override
    public int compareTo(BloodGlucoseManualData another) {
        // Orders readings by timestamp, oldest first; two readings with the same second compare as
        // equal.
        return Long.compare(this.timeStamp, another.timeStamp);
    }

    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        // timeBean is rebuilt from the current timeStamp, so any timestamp change must happen
        // before this call, or date and EDBFlag will keep the old time.
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        StringBuilder edbFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                .append("-");
        // The key changes whenever account, bind state or MAC changes, so a save after this call
        // targets a different unique key.
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);

        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = timeBean.getDateForDb();
    }

    public BloodGlucoseManualData(
            String account, String deviceNumber, String deviceTestVersion, boolean isBind, String macAddress, int version, long timeStamp, int platform,
            float bloodGlucoseValue, int riskValue, boolean isUpload, boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = macAddress;
        this.version = version;
        this.platform = platform;
        this.timeStamp = timeStamp;

        // timeBean must be set first, because both date and EDBFlag are derived from it.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        this.date = timeBean.getDateForDb();

        this.isUpload = isUpload;
        this.isDelete = isDelete;

        // The key prefix is account, bind flag and MAC, each followed by a dash; appendDbDateTime
        // then adds the part taken from timeBean.
        StringBuilder edbFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                .append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);
        
        this.bloodGlucoseValue = bloodGlucoseValue;
        this.riskValue = riskValue;
        // Resolves the enum from the number so that risk and riskValue agree for readings built
        // here.
        this.risk = EBloodGlucoseRiskLevel.fromValue(riskValue);
    }

    /**
     * 从云端获取时
     */
    public BloodGlucoseManualData(
            String account, ManualMeasurementBean.MTBloodGlucose mtBloodGlucose) {
        this.version = mtBloodGlucose.version;
        this.deviceNumber = String.valueOf(mtBloodGlucose.deviceNumber);
        this.deviceTestVersion = mtBloodGlucose.deviceTestVersion;
        // Unlike the other paths, date is copied from the cloud record rather than derived from
        // timeBean.
        this.date = mtBloodGlucose.date;
        this.macAddress = mtBloodGlucose.deviceMac;
        // Only 1 means deleted; any other number gives false.
        this.isDelete = mtBloodGlucose.isDelete == 1 ? true : false;
        this.platform = mtBloodGlucose.platform;
        this.timeStamp = mtBloodGlucose.createTime;
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        // Cloud records are already on the server, so they are marked as uploaded and as bound.
        this.isUpload = true;

        this.isBind = true;
        this.account = account;
        // The literal "-true-" fills the bind slot of the key, since isBind is always true on this
        // path.
        StringBuilder edbFlag = StringFormatter.builder(account, "-true-")
                .append(macAddress).append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);
        
        this.bloodGlucoseValue = mtBloodGlucose.bloodSugarValue;
        // Only the number is set here; risk stays null for cloud readings.
        this.riskValue = mtBloodGlucose.bloodSugarRiskLevel;
    }

    /**
     * 血糖mmol转化
     */
    public static int mmolL2mgdL(float blood) {
        // Multiplies by 18 and adds 0.5 before truncating, which rounds half up for non-negative
        // input; for example 5.0 gives 90.5 and then 90.
        return (int) (blood * 18f + 0.5);
    }

    public String getAccount() {
        return this.account;
    }

    public float getBloodGlucoseValue() {
        return this.bloodGlucoseValue;
    }

    public String getDate() {
        return this.date;
    }

    public String getDeviceNumber() {
        return this.deviceNumber;
    }

    public String getDeviceTestVersion() {
        return this.deviceTestVersion;
    }

    public String getEDBFlag() {
        return this.EDBFlag;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public int getPlatform() {
        return this.platform;
    }

    public EBloodGlucoseRiskLevel getRisk() {
        return risk;
    }

    public int getRiskValue() {
        return this.riskValue;
    }

    public TimeBean getTimeBean() {
        return this.timeBean;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isBind() {
        return this.isBind;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    public boolean isUpload() {
        return this.isUpload;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBind(boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * Takes the raw scaled value (for example 560), not the already divided mmol/L figure.
     */
    public void setBloodGlucoseValue(float bloodGlucoseValue) {
        this.bloodGlucoseValue = bloodGlucoseValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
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

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Updates only the number; risk keeps its previous enum value.
     */
    public void setRiskValue(int risk) {
        this.riskValue = risk;
    }

    /**
     * Does not touch date or EDBFlag, which still reflect the old time.
     */
    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Changes only timeStamp. timeBean, date and EDBFlag keep their old values until
     * setBindDeviceInfo recomputes them.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
