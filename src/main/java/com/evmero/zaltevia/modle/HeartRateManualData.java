/*
 * Stores one manual heart-rate measurement as an ActiveAndroid table row, built from a server
 * record (the MTHeartRate constructor), from readings the app just took
 * (appDetectData2HeartRateManualData, which fills device and account fields from AppSPUtil), or
 * field by field. Each building path derives timeBean from timeStamp, then derives the date text
 * and the EDBFlag key from timeBean, so timeStamp has to be set first. The samples are saved only
 * as JSON text in rateStrArray. setRate keeps the array and that text in step, and getRate parses
 * the text back.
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

import java.util.Arrays;

//手动测量心率的数据表结构
@Table(name = "HeartRateManualData")
public class HeartRateManualData extends Model implements Comparable<HeartRateManualData> {
    private static final String TAG = "-心率手动测量-";

    public static HeartRateManualData MTHeartRate2HeartRateManualData(String account, ManualMeasurementBean.MTHeartRate mtHeartRate) {
        return new HeartRateManualData(account, mtHeartRate);
    }

    /**
     * Builds a record stamped with the current time in whole seconds (milliseconds divided by
     * 1000). The stored heart-rate flag goes into the version argument and platform is 2. The row
     * starts neither uploaded nor deleted, and its key uses the saved account, bind state and last
     * connected address.
     */
    public static HeartRateManualData appDetectData2HeartRateManualData(int[] heartArray) {
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String oadTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean binder = AppSPUtil.isBinder();
        String lastConnectAddress = AppSPUtil.getLastConnectAddress();
        int heartRateFlag = AppSPUtil.getHeartRateFlag();
        long currentTimeStampSecond = System.currentTimeMillis() / 1000;
        HeartRateManualData heartRateManualData =
                new HeartRateManualData(
                        account, deviceNumber, oadTestVersion, binder, lastConnectAddress,
                        heartRateFlag, currentTimeStampSecond, 2, heartArray, false, false);
        Logger.t(TAG).e("-App心率手动测量-: | " + heartRateManualData.toString());
        return heartRateManualData;
    }

    /**
     * Unique row key: account, isBind and macAddress joined by "-", followed by text that
     * CommonUtils.appendDbDateTime adds from timeBean. Saving a row whose key already exists
     * replaces the stored row instead of adding a second one.
     */
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;
    @Column(name = "date")
    public String date;
    @Column(name = "version")
    public int version;
    @Column(name = "platform")
    public int platform;
    /**
     * 设备蓝牙地址
     */
    @Column(name = "macAddress")
    public String macAddress;
    /**
     * 设备编码
     */
    @Column(name = "deviceNumber")
    public String deviceNumber;
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;
    /**
     * 时间戳
     */
    @Column(name = "timeStamp")
    public long timeStamp;
    /**
     * 具体时间
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;

    @Column(name = "rateArray")
    public String rateStrArray;

    /**
     * Has no column, so it is never saved, and a row read back from the table depends on
     * rateStrArray for its samples.
     */
    public int[] rate;

    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "isDelete")
    public boolean isDelete;

    @Column(name = "account")
    public String account;

    @Column(name = "isUpload")
    public boolean isUpload;

    /**
     * Averages only samples from 30 to 220 inclusive, using integer division. For samples 25, 70
     * and 81, the 25 is skipped and (70 + 81) / 2 gives 75, which is joined with " bpm". Returns
     * "--" when no sample is in range, including for an empty array.
     */
    public String getAvgBpm() {
        int[] rate = getRate();
        // getRate can return null here, because setRate(null) stores the text "null" and Gson
        // reads that text back as a null array.
        if (rate != null) {
            int avg = 0;
            int normalCount = 0; //用来记录有效数据的个数
            for (int i : rate) {
                if (i >= 30 && i <= 220) {
                    avg += i;
                    normalCount++;
                }
            }
            if (normalCount == 0) {
                return "--";
            }
            avg /= normalCount;
            return CommonUtils.concatIntString(avg, " bpm");
        } else {
            return "--";
        }

    }

    /**
     * Parses rateStrArray on every call, so each call builds a new array and edits to it are not
     * kept. When the text is null or empty, it returns the in-memory array, or an empty array if
     * that is also null.
     */
    public int[] getRate() {
        if (TextUtils.isEmpty(rateStrArray)) {
            if (rate != null) {
                return rate;
            } else {
                return new int[0];
            }
        }
        return gson.fromJson(rateStrArray, int[].class);
    }

    /**
     * Declared below getRate, but as an instance field initializer it is set before any
     * constructor body runs, so setRate can use it from the constructors.
     */
    Gson gson = new Gson();

    public String getTime(boolean is24hour) {
        if (timeBean != null) {
            return is24hour ? timeBean.getClock() : timeBean.getClock12();
        } else {
            return "00:00";
        }
    }

    public HeartRateManualData() {
    }

    /**
     * Fills in the device details and marks the row as neither deleted nor uploaded. It then
     * delegates, which rebuilds the key and date from the bound device's address, account and bind
     * state.
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String deviceTestVersion) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        isDelete = false;
        isUpload = false;
        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    /**
     * Recomputes timeBean from the current timeStamp, so timeStamp must be set before this call.
     * The key and the date both come from that new timeBean.
     */
    public void setBindDeviceInfo(String address, String account, boolean isBind) {
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        StringBuilder EDBFlagStringBuilder = CommonUtils.newBuilderWithBoolean(
                account, "-",
                isBind, "-",
                address
        ).append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(this.timeBean, EDBFlagStringBuilder);
        this.macAddress = address;
        this.account = account;
        this.isBind = isBind;
        this.date = this.timeBean.getDateForDb();
    }

    public void setRate(int[] rate) {
        this.rate = rate;
        this.rateStrArray = gson.toJson(this.rate);
    }

    @Override
    public String toString() {
        return "HeartRateManualData{" +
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
                ", rateStrArray='" + rateStrArray + '\'' +
                ", rate=" + Arrays.toString(getRate()) +
                '}';
    }

    @Override
    public int compareTo(HeartRateManualData o) {
        // Sorts in ascending order of timeStamp, so the earlier measurement comes first.
        return Long.compare(timeStamp, o.timeStamp);
    }


    /**
     * isDelete counts as true only when the record holds 1, and the row is marked as uploaded and
     * bound. Unlike the other constructor, date is copied from the record rather than taken from
     * timeBean. The key is built with StringFormatter, then finished with the timeBean text.
     */
    public HeartRateManualData(String account, ManualMeasurementBean.MTHeartRate mtHeartRate) {
        this.version = mtHeartRate.version;
        this.deviceNumber = String.valueOf(mtHeartRate.deviceNumber);
        this.deviceTestVersion = mtHeartRate.deviceTestVersion;
        this.date = mtHeartRate.date;
        this.macAddress = mtHeartRate.deviceMac;
        this.isDelete = mtHeartRate.isDelete == 1;
        this.platform = mtHeartRate.platform;
        this.timeStamp = mtHeartRate.createTime;
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(this.timeStamp);
        this.isUpload = true;
        this.isBind = true;
        this.account = account;
        StringBuilder EDBFlagStringBuilder = StringFormatter
                .builder(account, "-")
                .append(this.isBind)
                .append("-")
                .append(this.macAddress)
                .append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(this.timeBean, EDBFlagStringBuilder);
        this.setRate(mtHeartRate.hearts);

    }

    /**
     * timeBean is derived before date and the key because both read it; setRate runs last to fill
     * in the JSON text.
     */
    public HeartRateManualData(String account, String deviceNumber, String deviceTestVersion, boolean isBind, String macAddress,
                               int version, long timeStamp, int platform, int[] rate, boolean isUpload, boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = macAddress;
        this.version = version;
        this.platform = platform;
        this.timeStamp = timeStamp;
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(this.timeStamp);
        this.date = this.timeBean.getDateForDb();
        this.isUpload = isUpload;
        this.isDelete = isDelete;
        StringBuilder EDBFlagStringBuilder = CommonUtils.newBuilderWithBoolean(
                account, "-",
                isBind, "-",
                macAddress
        ).append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(this.timeBean, EDBFlagStringBuilder);
        this.setRate(rate);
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

    public String getRateStrArray() {
        return rateStrArray;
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

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Replaces only the JSON text; getRate reads this text whenever it is non-empty.
     */
    public void setRateStrArray(String rateStrArray) {
        this.rateStrArray = rateStrArray;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Changes only timeStamp. timeBean, date and EDBFlag keep their old values until
     * setBindDeviceInfo rebuilds them.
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
