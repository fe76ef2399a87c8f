/*
 * Stores one manually taken body temperature reading as an ActiveAndroid row: the temperature, the
 * uncorrected base value, the device and account it belongs to, and a timestamp in seconds. A row
 * comes from one of two paths. A server record passes through the MTBodyTemperature constructor
 * and is marked uploaded and bound. A reading taken in the app passes through
 * appDetectData2BodyTemperatureManualData, which takes device and account fields from AppSPUtil
 * and marks the row not uploaded. Both paths derive timeBean from timeStamp and build the unique
 * EDBFlag from account, bind flag, MAC address and time, so a later save with the same key
 * replaces the earlier row. setBindDeviceInfo rebuilds that key when the binding changes.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.bean.ManualMeasurementBean;
import com.evmero.zaltevia.util.AppSPUtil;

/**
 * 手动测量的体温数据
 */
@Table(name = "BodyTemperatureManualData")
public class BodyTemperatureManualData extends Model implements Comparable<BodyTemperatureManualData> {

    private static final String TAG = "-体温手动测量-";

    /**
     * Thin wrapper over the server-record constructor; account becomes the row's account, not
     * anything held in bt.
     */
    public static BodyTemperatureManualData MTBodyTemperature2BodyTemperatureManualData(
            String account, ManualMeasurementBean.MTBodyTemperature bt) {
        return new BodyTemperatureManualData(account, bt);
    }


    /**
     * Gathers the context of an in-app reading from AppSPUtil and passes it to the full
     * constructor. The stored temperature flag goes into version, the last connected address into
     * macAddress, and isBinder into isBind. platform is fixed at 2, and isUpload and isDelete both
     * start false. The row is logged before it is returned.
     */
    public static BodyTemperatureManualData appDetectData2BodyTemperatureManualData(float baseTemperature,
                                                                                    float temperature) {
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String oadTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean isBinder = AppSPUtil.isBinder();
        String lastConnectAddress = AppSPUtil.getLastConnectAddress();
        int temperatureFlag = AppSPUtil.getTemperatureFlag();
        // Whole seconds, which is what getTimeBeanByTimestampSecond expects; integer division
        // drops the remainder, so 12,345 ms gives 12.
        long second = System.currentTimeMillis() / 1000;
        BodyTemperatureManualData result = new BodyTemperatureManualData(account
                , deviceNumber
                , oadTestVersion
                , isBinder, lastConnectAddress,
                temperatureFlag, second, 2, baseTemperature, temperature, false, false
        );


        Logger.t(TAG).e("-App体温手动测量-: | " + result.toString());
        return result;

    }


    public BodyTemperatureManualData() {
    }

    public BodyTemperatureManualData(String userId, ManualMeasurementBean.MTBodyTemperature bt) {
        this.version = bt.version;

        this.deviceNumber = String.valueOf(bt.deviceNumber);
        this.deviceTestVersion = bt.deviceTestVersion;

        this.macAddress = bt.deviceMac;

        this.date = bt.date;
        // Only the value 1 marks the row as deleted; 0 or any other value leaves it live.
        this.isDelete = bt.isDelete == 1 ? true : false;
        this.platform = bt.platform;
        // createTime is read as seconds, because the next line converts it with
        // getTimeBeanByTimestampSecond.
        this.timeStamp = bt.createTime;

        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        // Server rows count as already uploaded and as bound, whatever bt holds.
        this.isUpload = true;

        this.isBind = true;
        this.account = userId;

        // Reads account, isBind and timeBean, so the three assignments above must come first;
        // otherwise the key would contain null and false. On this path, date comes from bt, not
        // from timeBean as in the other constructor.
        this.EDBFlag = account+"-"+isBind+"-"+ bt.deviceMac + "-"+timeBean.getDateAndClockAndSecondForDb();

        //参数
        this.temperature = bt.temperatureValue;
        this.baseTemperature = bt.originalTemperatureValue;
    }


    public BodyTemperatureManualData(String account,
                                     String deviceNumber,
                                     String deviceTestVersion,
                                     boolean isBind,
                                     String macAddress,
                                     int version,
                                     long timeStamp,
                                     int platform,
                                     float baseTemperature,
                                     float temperature,
                                     boolean isUpload,
                                     boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = macAddress;
        this.version = version;
        this.platform = platform;
        this.timeStamp = timeStamp;

        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        // Derived from the same timeBean as the key, so date and key agree on the day.
        this.date = timeBean.getDateForDb();
        this.isUpload = isUpload;
        this.isDelete = isDelete;
        // Same key format as the server path; for example, account "u1", bound, MAC "AA:BB" gives
        // "u1-true-AA:BB-" plus the time's database string. An in-app reading and a downloaded one
        // that share account, binding, device and second therefore collide.
        EDBFlag = account + "-" + isBind + "-" + macAddress + "-" + timeBean.getDateAndClockAndSecondForDb();
        this.baseTemperature = baseTemperature;
        this.temperature = temperature;
    }


    /**
     * With REPLACE, saving a row whose EDBFlag already exists replaces the stored row, so the
     * latest save for that key wins.
     */
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;
    /**
     * 另外，标记这个数据是通过哪个手表测量的
     */
    //蓝牙设备的地址
    @Column(name = "macAddress")
    public String macAddress;
    @Column(name = "deviceNumber")
    public String deviceNumber;

    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;

    @Column(name = "platform")
    public int platform;

    //时间类型
    @Column(name = "timeBean")
    public TimeBean timeBean;
    @Column(name = "date")
    public String date;


    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "account")
    public String account;
    /**
     * Seconds since the epoch. timeBean and date are derived from this value, and compareTo sorts
     * by it.
     */
    @Column(name = "timeStamp")
    public long timeStamp;
    /**
     * 具体参数
     */
    @Column(name = "version")
    public int version;

    /**
     * Set from temperatureValue on the server path, or from the temperature argument on the in-app
     * path.
     */
    @Column(name = "temperature")
    public float temperature;

    /**
     * 未校正的
     */
    @Column(name = "baseTemperature")
    public float baseTemperature;
    @Column(name = "isUpload")
    public boolean isUpload;

    @Column(name = "isDelete")
    public boolean isDelete;

    public String getEDBFlag() {
        return EDBFlag;
    }

    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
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

    public TimeBean getTimeBean() {
        return timeBean;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public void setBaseTemperature(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * 设置绑定信息
     *
     * @param bindDataBean
     * @param deviceNumber
     * @param oadTestVersion
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String oadTestVersion) {
        // Takes the device fields from the arguments and resets both flags to false. It then
        // delegates, so that address, account and bind flag come from bindDataBean and the key is
        // rebuilt from them.
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = oadTestVersion;
        this.isDelete = false;
        this.isUpload = false;
        setBindDeviceInfo(bindDataBean.getBluetoothAddress(),
                bindDataBean.getAccount(),
                bindDataBean.isBind());

    }

    /**
     * 替换为新的绑定信息
     *
     * @param macAddress
     * @param account
     * @param isBind
     */

    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        // timeBean is recomputed from the stored timeStamp first, so the key's time follows
        // timeStamp even after setTimeBean. The key is built from the arguments, not the old
        // fields, and date is refreshed from the same timeBean.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(this.timeStamp);
        this.EDBFlag = account + "-" + isBind + "-" + macAddress + "-" + timeBean.getDateAndClockAndSecondForDb();
        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        this.date = timeBean.getDateForDb();
    }

    @Override
    public String toString() {
        // Prints timeStamp twice: raw, and formatted through
        // ZalteViaApplication.secondsTimestamp2SDF.
        String result = "BodyTemperatureManualData{" +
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
                '-' + ZalteViaApplication.secondsTimestamp2SDF(timeStamp) +

                ", version=" + version +

                ", baseTemperature=" + baseTemperature +
                ", temperature=" + temperature +
                '}';
        return result;
    }

    @Override
    public int compareTo(BodyTemperatureManualData another) {
        // Ascending by timeStamp; Long.compare avoids the overflow that subtracting two longs
        // could cause.
        return Long.compare(this.timeStamp, another.timeStamp);
    }

    public String getTime(boolean is24Hour) {
        // A row with no timeBean returns "00:00" instead of throwing; otherwise the 24-hour or
        // 12-hour clock text comes from TimeBean.
        if (timeBean != null) {
            if (is24Hour) {
                return timeBean.getClock();
            } else {
                return timeBean.getClock12();
            }
        } else {
            return "00:00";
        }
    }
}
