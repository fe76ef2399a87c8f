/*
 * Holds one manual blood oxygen measurement as an ActiveAndroid row, including its series of
 * oxygen readings. The readings live in two places: the int array oxygen in memory, and the JSON
 * column oxygenStrArray that is actually stored. setOxygen and setOxygenStrArray keep the two in
 * step, and getOxygen prefers the JSON. A record is built from the app's own measurement, from a
 * cloud record, or through the full-field constructor. The filling constructors derive timeBean
 * from the seconds timestamp and build the unique EDBFlag key from account, bind state, MAC and
 * timeBean, so saving a duplicate key replaces the stored row.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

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

/**
 * 血氧手动测量数据表
 */
@Table(name = "BloodOxygenManualData")
public class BloodOxygenManualData extends Model implements Comparable<BloodOxygenManualData> {
    private static final String TAG = "BloodOxygenManualData";
    /**
     * Unique row key; with REPLACE, a row carrying an existing EDBFlag overwrites the stored one.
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
     * Derived from timeStamp; getTime returns "00:00" when it is null.
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;
    @Column(name = "isBind")
    public boolean isBind;
    @Column(name = "account")
    public String account;
    /**
     * Seconds since the epoch, as getTimeBeanByTimestampSecond expects.
     */
    @Column(name = "timeStamp")
    public long timeStamp;
    @Column(name = "version")
    public int version;
    @Column(name = "isDelete")
    public boolean isDelete;
    @Column(name = "isUpload")
    public boolean isUpload;
    public int[] oxygen;
    /**
     * The stored form of the readings: the JSON text of the int array written by Gson.
     */
    @Column(name = "oxygenStrArray")
    public String oxygenStrArray;

    /**
     * Shared by getOxygen and the two setters to convert between the array and the JSON column.
     */
    Gson gson = new Gson();

    /**
     * ActiveAndroid creates loaded rows through this constructor; it sets nothing, so oxygen is
     * null until a setter runs.
     */
    public BloodOxygenManualData() {
    }

    /**
     * 云端数据转化成表数据
     */
    public static BloodOxygenManualData MTBloodComponent2BloodOxygenManualData(
            String account, ManualMeasurementBean.MTBloodOxygen mtBloodOxygen) {
        return new BloodOxygenManualData(account, mtBloodOxygen);
    }

    /**
     * 转化成数据表
     */
    public static BloodOxygenManualData appDetectData2BloodOxygenManualData(int[] oxygens) {

        // Device and account details come from AppSPUtil at call time, so the measurement is
        // attributed to the device and account stored then.
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String deviceTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean isBind = AppSPUtil.isBinder();
        String macAddress = AppSPUtil.getLastConnectAddress();
        int version = AppSPUtil.getBloodOxygenFlag();
        // App-made measurements always use platform 2.
        int platform = 2;
        long timeStamp = System.currentTimeMillis() / 1000;

        // A fresh measurement starts as not uploaded and not deleted.
        boolean isUpload = false;
        boolean isDelete = false;

        BloodOxygenManualData manualData = new BloodOxygenManualData(
                account, deviceNumber, deviceTestVersion, isBind, macAddress, version, timeStamp, platform, oxygens,
                isUpload, isDelete);

        Logger.t(TAG).e("-App血氧手动测量-: | " + manualData.toString());

        return manualData;
    }



    /**
     * Averages only readings from 70 to 100 inclusive and drops everything else. Example: {95, 97,
     * 0, 98} drops the 0, sums 290 over 3 readings and truncates to 96, which is passed to
     * concatIntString with " %". An empty array, or one with no valid reading, gives "--".
     */
    public String getAvgOxygen() {
        int[] oxygens = getOxygen();
        if (oxygens != null) {
            int avg = 0;
            int valuecount = 0;
            for (int oxy : oxygens) {
                if (oxy >= 70 && oxy <= 100) {//去掉无效值
                    avg = avg + oxy;
                    valuecount++;
                }
            }
            if (valuecount == 0) {
                return "--";
            }
            // Integer division, so the fraction is cut off rather than rounded.
            avg = avg / valuecount;
            return CommonUtils.concatIntString(avg, " %");
        } else {
            return "--";
        }

    }

    /**
     * The JSON wins whenever it is non-empty, and each call parses it into a new array. Only when
     * the JSON is null or "" does it return the in-memory array, or an empty array if that is null
     * too.
     */
    public int[] getOxygen() {
        if (TextUtils.isEmpty(oxygenStrArray)) {
            return oxygen != null ? oxygen : new int[0];
        }
        // If the JSON is the text null, Gson returns null here, and getAvgOxygen then shows "--".
        return gson.fromJson(oxygenStrArray, int[].class);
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
     * Both flags are cleared before the key is rebuilt, so the reassigned measurement counts as
     * neither uploaded nor deleted.
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String deviceTestVersion) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;

        isDelete = false;
        isUpload = false;

        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    public void setOxygen(int[] oxygen) {
        this.oxygen = oxygen;
        // Gson writes a null array as the text null, so the column is never empty after this call.
        this.oxygenStrArray = gson.toJson(oxygen);
    }

    public void setOxygenStrArray(String oxygenStrArray) {
        this.oxygenStrArray = oxygenStrArray;
        // Malformed JSON makes Gson throw here, before oxygen is replaced; the string field has
        // already changed by then.
        this.oxygen = gson.fromJson(oxygenStrArray, int[].class);
    }



    @Override
    public String toString() {
        return "BloodOxygenManualData{" +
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
                ", isDelete=" + isDelete +
                ", isUpload=" + isUpload +
                ", oxygen=" + oxygenStrArray +
                ", AvgOxygen=" + getAvgOxygen() +
                '}';
    }

    @Override
    public int compareTo(BloodOxygenManualData another) {
        // Orders measurements by timestamp, oldest first; equal seconds compare as equal.
        return Long.compare(this.timeStamp, another.timeStamp);
    }

    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        // timeBean is recomputed from the current timeStamp, so set the timestamp before calling
        // or date and key will keep the old time.
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        StringBuilder edbFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                .append("-");
        // The key changes with account, bind state or MAC, so a save after this call targets a
        // different unique key.
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);

        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = timeBean.getDateForDb();
    }

    public BloodOxygenManualData(
            String account, String deviceNumber, String deviceTestVersion, boolean isBind, String macAddress, int version, long timeStamp, int platform,
            int[] oxygen, boolean isUpload, boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = macAddress;
        this.version = version;
        this.platform = platform;
        this.timeStamp = timeStamp;

        // timeBean has to exist before date and EDBFlag, which are both derived from it.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        this.date = timeBean.getDateForDb();

        this.isUpload = isUpload;
        this.isDelete = isDelete;

        // The key prefix is account, bind flag and MAC, each followed by a dash; appendDbDateTime
        // then adds the part taken from timeBean.
        StringBuilder edbFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                .append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);
        this.oxygen = oxygen;
        // Keeps the JSON column in step with the array passed in; a null array is stored as the
        // text null.
        this.oxygenStrArray = gson.toJson(oxygen);
    }

    /**
     * 从云端获取时
     */
    public BloodOxygenManualData(
            String account, ManualMeasurementBean.MTBloodOxygen mtBloodOxygen) {
        this.version = mtBloodOxygen.version;
        this.deviceNumber = String.valueOf(mtBloodOxygen.deviceNumber);
        this.deviceTestVersion = mtBloodOxygen.deviceTestVersion;
        // The date is copied from the cloud record, not derived from timeBean.
        this.date = mtBloodOxygen.date;
        this.macAddress = mtBloodOxygen.deviceMac;
        // Only 1 means deleted; any other number gives false.
        this.isDelete = mtBloodOxygen.isDelete == 1 ? true : false;
        this.platform = mtBloodOxygen.platform;
        this.timeStamp = mtBloodOxygen.createTime;
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        // Cloud records are already on the server, so they are marked as uploaded and as bound.
        this.isUpload = true;

        this.isBind = true;
        this.account = account;
        // isBind is assigned above, so the bind slot of the key always reads true on this path.
        StringBuilder edbFlag = StringFormatter.builder(account, "-").append(isBind).append("-")
                .append(macAddress).append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, edbFlag);
        
        // Uses setOxygen so that both the array and its JSON column are filled.
        this.setOxygen(mtBloodOxygen.oxygens);
    }

    public String getAccount() {
        return this.account;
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

    public String getOxygenStrArray() {
        return this.oxygenStrArray;
    }

    public int getPlatform() {
        return this.platform;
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

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Changes only timeStamp. timeBean, date and EDBFlag stay as they were until setBindDeviceInfo
     * recomputes them.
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
