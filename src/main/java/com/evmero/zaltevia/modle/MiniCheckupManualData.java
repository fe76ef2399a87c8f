/*
 * Holds one manually recorded checkup reading as a row of the ActiveAndroid table
 * MiniCheckupManualData, together with device, account, bind and sync fields. A caller sets
 * timeStamp first and then calls one of the setBindDeviceInfo overloads, which derive timeBean,
 * date and the unique EDBFlag key from that timestamp. EDBFlag is declared unique with REPLACE on
 * conflict, so saving a second record with the same key overwrites the stored row instead of
 * adding one. compareTo orders records by timeStamp.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;

@Table(name = "MiniCheckupManualData")
public class MiniCheckupManualData extends Model implements Comparable<MiniCheckupManualData> {

    /**
     * Unique with REPLACE: saving a row whose EDBFlag matches a stored row makes SQLite drop the
     * old row and keep the new one, so this value decides whether a save updates or adds. It stays
     * null until setBindDeviceInfo or setEDBFlag runs.
     */
    @Column(name = "EDBFlag", unique = true,onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;//复合主键,account 蓝牙地址 time——-date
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
     * Rebuilt from timeStamp by setBindDeviceInfo; setting it directly can leave it out of step
     * with timeStamp, date and EDBFlag.
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;
    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "account")
    public String account;
    /**
     * Passed to TimeBean.getTimeBeanByTimestampSecond by setBindDeviceInfo and compared by
     * compareTo, so it must be set before setBindDeviceInfo is called.
     */
    @Column(name = "timeStamp")
    public long timeStamp;

    @Column(name = "version")
    public int version;
    @Column(name = "isDelete")
    public boolean isDelete;
    @Column(name = "isUpload")
    public boolean isUpload;

    @Column(name = "heart")
    public int heart;
    @Column(name = "oxygen")
    public int oxygen;
    @Column(name = "pressure")
    public int pressure;
    @Column(name = "emotion")
    public int emotion;
    @Column(name = "fatigue")
    public int fatigue;
    @Column(name = "bloodGlucose")
    public float bloodGlucose;
    @Column(name = "bloodGlucoseRisk")
    public int bloodGlucoseRisk;
    @Column(name = "temperature")
    public float temperature;
    @Column(name = "baseTemperature")
    public float baseTemperature;
    @Column(name = "highValue")
    public int highValue;
    @Column(name = "lowValue")
    public int lowValue;



    /**
     * Stores device number and test version, marks the record as neither deleted nor uploaded,
     * then hands address, account and bind flag from bindDataBean to the three-argument overload,
     * which builds the key from the current timeStamp. A null bindDataBean throws
     * NullPointerException at the delegating call, after the four fields above are already
     * written.
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean, String deviceNumber, String deviceTestVersion) {
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isDelete = false;
        this.isUpload = false;
        setBindDeviceInfo(bindDataBean.getBluetoothAddress(), bindDataBean.getAccount(), bindDataBean.isBind());
    }

    @Override
    public String toString() {
        // Prints the raw timeStamp and then ZalteViaApplication.secondsTimestamp2SDF(timeStamp),
        // so a log line shows the number next to its formatted form.
        String format = "MiniCheckUpManualData{" +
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
                ", heart=" + heart +
                ", oxygen=" + oxygen +
                ", pressure=" + pressure +
                ", emotion=" + emotion +
                ", fatigue=" + fatigue +
                ", bloodGlucose=" + bloodGlucose +
                ", bloodGlucoseRisk=" + bloodGlucoseRisk +
                ", temperature=" + temperature +
                ", baseTemperature=" + baseTemperature +
                ", highValue=" + highValue +
                ", lowValue=" + lowValue +
                '}';
        return format;
    }

    /**
     * ActiveAndroid builds instances through a no-argument constructor when it loads rows.
     */
    public MiniCheckupManualData() {
    }



    @Override
    public int compareTo(MiniCheckupManualData o) {
        // Ascending by timeStamp; Long.compare avoids the overflow that subtracting two longs and
        // casting to int could cause. Records with equal timestamps compare as 0 even when every
        // other field differs.
        return Long.compare(timeStamp, o.timeStamp);
    }

    // 由时间戳生成 timeBean，并设置 EDBFlag、macAddress、account、isBind、date
    public void setBindDeviceInfo(String macAddress, String account, boolean isBind) {
        // Reads this.timeStamp, so a timestamp still at its default of 0 yields the timeBean for
        // 0, and key and date follow from that.
        timeBean = TimeBean.getTimeBeanByTimestampSecond(this.timeStamp);
        // The key builder receives, in order, account, "-", isBind, "-", macAddress, and one more
        // "-" is appended before CommonUtils.appendDbDateTime adds the time part from timeBean.
        StringBuilder flagBle = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress)
                .append("-");
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, flagBle);
        this.macAddress = macAddress;
        this.account = account;
        this.isBind = isBind;
        // date comes from the same timeBean as the key, so date and EDBFlag agree as long as
        // neither is set separately afterwards.
        this.date = timeBean.getDateForDb();
    }


    public String getAccount() {
        return account;
    }

    public float getBaseTemperature() {
        return baseTemperature;
    }

    public float getBloodGlucose() {
        return bloodGlucose;
    }

    public int getBloodGlucoseRisk() {
        return bloodGlucoseRisk;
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

    public int getFatigue() {
        return fatigue;
    }


    public int getHeart() {
        return heart;
    }

    public int getHighValue() {
        return highValue;
    }

    public int getLowValue() {
        return lowValue;
    }

    public String getMacAddress() {
        return macAddress;
    }


    public int getOxygen() {
        return oxygen;
    }


    public int getPlatform() {
        return platform;
    }

    public int getPressure() {
        return pressure;
    }

    public float getTemperature() {
        return temperature;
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



    public void setBaseTemperature(float baseTemperature) {
        this.baseTemperature = baseTemperature;
    }

    /**
     * Changes isBind only; EDBFlag keeps whatever was derived by the last setBindDeviceInfo call.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBloodGlucose(float bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setBloodGlucoseRisk(int bloodGlucoseRisk) {
        this.bloodGlucoseRisk = bloodGlucoseRisk;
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
     * Overwrites the key directly; on the next save it decides which stored row, if any, is
     * replaced.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public void setEmotion(int emotion) {
        this.emotion = emotion;
    }

    public void setFatigue(int fatigue) {
        this.fatigue = fatigue;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setHighValue(int highValue) {
        this.highValue = highValue;
    }

    public void setLowValue(int lowValue) {
        this.lowValue = lowValue;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }


    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }


    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    /**
     * Stores the value only; timeBean, date and EDBFlag are not refreshed until setBindDeviceInfo
     * runs again.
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
