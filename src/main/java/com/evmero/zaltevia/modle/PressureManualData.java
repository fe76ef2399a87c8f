/*
 * Holds one manually measured pressure value as an ActiveAndroid row, together with the account,
 * binding state, device and second-resolution time it belongs to. The static factory gathers the
 * current account and device details from AppSPUtil and passes them to the full constructor. The
 * constructor derives timeBean, date and the unique EDBFlag key from the timestamp and identity
 * fields, and setBindDeviceInfo recomputes the same three when the owner changes. compareTo orders
 * readings by time and getPressureRes maps the value to a drawable for display.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.AppSPUtil;

@Table(name = "PressureManualData")
public class PressureManualData extends Model implements Comparable<PressureManualData>{
    private static final String TAG="-压力-";


    /**
     * Unique key built from account, isBind, macAddress and the reading's date-time; with REPLACE
     * on conflict, saving a second reading with the same key overwrites the earlier row rather
     * than adding one.
     */
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;//account-isBind-macAddress-时间 区分唯一


    @Column(name = "macAddress")
    public String macAddress;//设备
    @Column(name = "deviceNumber")
    public String deviceNumber;//设备号
    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;//设备版本

    @Column(name = "platform")
    public int platform; //2 ：APP测量

    @Column(name = "date")
    public String date;
    /**
     * Derived from timeStamp in the constructor and in setBindDeviceInfo; date and EDBFlag are
     * both taken from it.
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;

    @Column(name = "isBind")
    public boolean isBind;
    @Column(name = "account")
    public String account;

    @Column(name = "timeStamp")
    public long timeStamp;//秒时间戳

    @Column(name = "version")
    public int version;


    @Column(name = "isDelete")
    public boolean isDelete;
    @Column(name = "isUpload")
    public boolean isUpload;


    @Column(name = "pressure")
    public int pressure;



    public PressureManualData() {

    }

    /**
     * Builds a reading for the current session: every identity field is read from AppSPUtil at
     * call time, version comes from getHeartRateFlag, and the reading starts as neither uploaded
     * nor deleted. Nothing is saved here.
     */
    public static PressureManualData appDetectData2PressureManualData(int pressure) {
        String deviceNumber = AppSPUtil.getDeviceNumber();
        String deviceTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean bind = AppSPUtil.isBinder();
        String macAddress = AppSPUtil.getLastConnectAddress();
        int version = AppSPUtil.getHeartRateFlag();

        // Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345 s, so two
        // readings within the same second share a timestamp and can end up with the same EDBFlag.
        long timeStamp = System.currentTimeMillis() / 1000;//秒时间戳
        // Argument order matters: the last two booleans are isUpload and then isDelete.
        PressureManualData pressureManualData = new PressureManualData(account, deviceNumber, deviceTestVersion, bind, macAddress,
                version, timeStamp, 2, pressure, false, false);
        Logger.t(TAG).e("-App压力手动测量-: | " + pressureManualData.toString());
        return pressureManualData;
    }


    public  PressureManualData(String tAccount, String tDeviceNumber,String tDeviceTestVersion, boolean tIsBind,
                                    String tMACAddress, int tVersion, long tSecondTimeStamp, int tPlatform, int tPressure, boolean tIsUpload,
                                    boolean tIsDelete){


        // timeStamp is assigned first because timeBean, date and EDBFlag below are all derived
        // from it.
        timeStamp = tSecondTimeStamp;
        account=tAccount;
        deviceNumber=tDeviceNumber;
        deviceTestVersion=tDeviceTestVersion;
        isBind=tIsBind;
        macAddress=tMACAddress;
        version=tVersion;
        platform = tPlatform;



        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        date = timeBean.getDateForDb();
        isUpload=tIsUpload;
        isDelete=tIsDelete;


        // The key prefix uses the account, bind flag and MAC already stored above, separated by
        // '-' and ending in '-' so the date-time appended next follows it.
        StringBuilder sb = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", macAddress).append("-");

        EDBFlag=CommonUtils.appendDbDateTime(timeBean,sb);

        pressure=tPressure;

    }

    /**
     * 更新绑定手环信息
     */
    public void setBindDeviceInfo(String tMacAddress,String tAccount,boolean tIsBind){
        // Rebuilds timeBean from the stored timeStamp so the new key keeps the reading's original
        // time while taking the new owner.
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        // The key is built from the arguments, not the fields, which are only overwritten after
        // it.
        StringBuilder sb = CommonUtils.newBuilderWithBoolean(tAccount, "-", tIsBind, "-", tMacAddress).append("-");

        EDBFlag=CommonUtils.appendDbDateTime(timeBean,sb);
        macAddress=tMacAddress;
        account=tAccount;
        isBind=tIsBind;

        date=timeBean.getDateForDb();


    }

    /**
     * 更新设备信息，并重置上传和删除标记
     */
    public void setBindDeviceInfo(BindDataBean bindDataBean,String tDeviceNumber,String tDeviceTestVersion){
        // bindDataBean must be non-null; its Bluetooth address, account and bind flag go to the
        // other overload, which rebuilds timeBean, date and EDBFlag.
        deviceNumber=tDeviceNumber;
        deviceTestVersion=tDeviceTestVersion;

        isDelete=false;
        isUpload=false;

        setBindDeviceInfo(bindDataBean.getBluetoothAddress(),bindDataBean.getAccount(),bindDataBean.isBind());

    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PressureManualData{");
        sb.append(", EDBFlag='").append(EDBFlag).append('\'');
        sb.append(", macAddress='").append(macAddress).append('\'');
        sb.append(", deviceNumber='").append(deviceNumber).append('\'');
        sb.append(", deviceTestVersion='").append(deviceTestVersion).append('\'');
        sb.append(", platform='").append(platform).append('\'');

        sb.append(", date='").append(date).append('\'');
        sb.append(", timeBean=").append(timeBean);
        sb.append(", isBind=").append(isBind);
        sb.append(", account='").append(account).append('\'');
        sb.append(", timeStamp=").append(timeStamp);
        // Follows the raw seconds value with the same time formatted by ZalteViaApplication so log
        // lines are readable.
        sb.append("-").append(ZalteViaApplication.secondsTimestamp2SDF(timeStamp));
        sb.append(", version=").append(version);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", isUpload=").append(isUpload);

        sb.append(", pressure=").append(pressure);
        sb.append('}');
        return sb.toString();
    }

    //sort from small to big 按时间从小到大排序
    @Override
    public int compareTo(PressureManualData another) {
        // Ascending by seconds timestamp; Long.compare gives the sign without subtracting the two
        // longs.
        return Long.compare(timeStamp,another.timeStamp);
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



    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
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

    /**
     * Changes only the raw field; timeBean, date and EDBFlag keep the values derived earlier.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }


    /**
     * Maps the value to a drawable by band: up to 29 relax, 30–59 normal, 60–79 moderate, 80–99
     * high; e.g. 75 falls in 60–79 and gives the moderate icon. Negative values land in the first
     * band, and anything 100 or above reaches the else branch and also gets the relax icon.
     */
    public int getPressureRes(){
        if (pressure <= 29) {
            return R.drawable.pressure_detail_icon1_relax;
        } else if (pressure >= 30 && pressure <= 59) {
            return R.drawable.pressure_detail_icon1_normal;
        } else if (pressure >= 60 && pressure <= 79) {
            return R.drawable.pressure_detail_icon1_moderate;
        } else if (pressure >= 80 && pressure <= 99) {
            return R.drawable.pressure_detail_icon1_high;
        }else {
            return R.drawable.pressure_detail_icon1_relax;
        }

    }
}
