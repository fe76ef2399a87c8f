/*
 * Stores one manually taken HRV measurement as an ActiveAndroid row, keeping the samples as a JSON
 * string and deriving a unique key, a date and a clock time from a timestamp in seconds. The
 * timestamp must be set before setBindDeviceInfo, which turns it into timeBean and then builds
 * EDBFlag and date from timeBean. setHrv writes both the in-memory array and its JSON column,
 * getHrv reads the JSON first, and getAvgHrv and getTime format values for display. compareTo
 * orders records by timestamp.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.zaltevia.ZalteViaApplication;

import java.util.Arrays;
import java.util.Locale;

@Table(name = "HrvManualData")
public class HrvManualData extends Model implements Comparable<HrvManualData> {

    /**
     * Unique with REPLACE: saving a record whose key (account, login flag, address and time,
     * joined by dashes) equals a stored one overwrites that row instead of adding a second.
     */
    @Column(name = "EDBFlag", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String EDBFlag;

    @Column(name = "timeBean")
    public TimeBean timeBean;

    @Column(name = "date")
    public String date;
    @Column(name = "platform")
    public int platform;
    /**
     * 手表类型
     */
    @Column(name = "deviceNumber")
    public String deviceNumber;
    @Column(name = "version")
    public int version;
    /**
     * 手表的mac地址
     */
    @Column(name = "macAddress")
    public String macAddress;
    /**
     * 是否绑定 登陆（True）还是没有登陆（False）
     */
    @Column(name = "isBind")
    public boolean isBind;
    /**
     * 历史的用户名
     */
    @Column(name = "account")
    public String account;
    /**
     * 插入数据库的时间戳,精确到秒
     */
    @Column(name = "timeStamp")
    public long timeStamp;

    @Column(name = "hrvStrArray")
    public String hrvStrArray;
    @Column(name = "isDelete")
    public boolean isDelete;
    @Column(name = "isUpload")
    public boolean isUpload;

    /***
     * 手表软件版本
     * */
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;

    /**
     * Not a column, so it is not stored; a record loaded from the database carries its samples
     * only in hrvStrArray.
     */
    public int[] hrv;

    /**
     * Used by setHrv and getHrv to convert between the array and its JSON text; it has no column
     * annotation.
     */
    Gson gson = new Gson();

    /**
     * Averages only samples from 0 to 210 inclusive with integer division, e.g. [50, 61, 300, -1]
     * keeps 50 and 61, gives 111 / 2 = 55 and returns "55 ms".
     */
    public String getAvgHrv() {
        int[] hrv = getHrv();
        if (hrv != null) {
            int n = 0;
            int avg = 0;
            for (int i : hrv) {
                if (i >= 0 && i <= 210) {
                    avg += i;
                    n++;
                }
            }

            // Empty array or no sample in range: show the placeholder rather than divide by zero.
            if (n == 0) {
                return "-- ms";
            }
            return (avg / n) + " ms";
        }
        return "-- ms";
    }

    public int[] getHrv() {
        int[] values = {};
        // The JSON column wins when it is non-empty; the array field is read only when the column
        // is empty, and with neither the result is an empty array.
        if (TextUtils.isEmpty(hrvStrArray)) {
            if (hrv != null) {
                // Hands back the field itself, so changes to the returned array reach this object.
                values = hrv;
            }

        } else {
            // Parses the text again on every call.
            values = gson.fromJson(
                    hrvStrArray,
                    int[].class);
        }

        return values;
    }

    public String getTime(boolean is24h) {
        String timeStr = "00:00";
        if (timeBean != null) {
            // Locale.US keeps ASCII digits; e.g. hour 7, minute 5 gives "07:05", while the 12-hour
            // form comes from TimeBean.
            timeStr= is24h ? String.format(Locale.US, "%02d:%02d", timeBean.hour, timeBean.minute) : timeBean.getClock12();
        }
        return timeStr;
    }

    public void setBindDeviceInfo(BindDataBean mUser, String deviceNumber, String versionString) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = versionString;
        // A freshly bound record starts neither deleted nor uploaded.
        this.isDelete = false;
        this.isUpload = false;
        // The overload reads timeStamp, so it must already be set.
        setBindDeviceInfo(mUser.getBluetoothAddress(), mUser.getAccount(), mUser.isBind());
    }

    public void setHrv(int[] hrv) {
        this.hrv = hrv;
        this.hrvStrArray = gson.toJson(hrv);
    }

    @Override
    public String toString() {
        return "HrvManualData{" +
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
                ", hrv=" + Arrays.toString(hrv) +
                '}';
    }

    @Override
    public int compareTo(HrvManualData hrvManualData) {
        // Ascending by timestamp in seconds; two records in the same second compare as equal.
        return Long.compare(timeStamp, hrvManualData.getTimeStamp());

    }

    public void setBindDeviceInfo(String bluetoothAddress, String account, boolean isLogin) {
        //  EDBFlag(EDB CODE)
        timeBean = TimeBean.getTimeBeanByTimestampSecond(getTimeStamp());
        StringBuilder builder = new StringBuilder().append(account).append("-").append(isLogin).append("-")
                .append(bluetoothAddress);
        builder.append("-");
        // Appends timeBean's string form, so the key changes if that form changes.
        builder.append(timeBean);
        EDBFlag = builder.toString();
        // 绑定数据共同参数
        setMacAddress(bluetoothAddress);
        setAccount(account);
        setBind(isLogin);
        setDate(timeBean.getDateForDb());
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getEDBFlag() {
        return EDBFlag;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public String getHrvStrArray() {
        return hrvStrArray;
    }

    public void setHrvStrArray(String hrvStrArray) {
        this.hrvStrArray = hrvStrArray;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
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

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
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
}
