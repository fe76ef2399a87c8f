/*
 * Holds one manual blood-pressure measurement as an ActiveAndroid row in the
 * BloodPressureManualData table. A record is built in one of two ways: from a server
 * MTBloodPressures bean, which marks it uploaded and bound, or from a measurement taken in the
 * app, which uses device and account details from preferences and marks it not uploaded. Both
 * paths, and setBindDeviceInfo, derive timeBean from the seconds timestamp and then build date and
 * the unique EDBFlag key from it. Sample series are kept twice: as an int[] field that is not
 * persisted and as a JSON text column. The setters fill both; the getters read the JSON text
 * first.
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
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;

import java.util.Arrays;

/**
 * Records sort in ascending order of timeStamp through compareTo, so sorting a list puts the
 * oldest measurement first.
 */
@Table(name = "BloodPressureManualData")
public class BloodPressureManualData extends Model implements Comparable<BloodPressureManualData>{

    /**
     * Tag used with Logger when a record is created from an in-app measurement.
     */
    private static final String TAG = "BloodPressureManualData";

    Gson gson = new Gson();

    @Column(name = "version")
    public int version;

    @Column(name = "deviceNumber")
    public String deviceNumber;

    @Column(name = "deviceTestVersion")
    public String deviceTestVersion;

    /**
     * Date string for database queries; the local paths take it from timeBean.getDateForDb(),
     * while the server constructor copies the server's value unchanged.
     */
    @Column(name = "date")
    public String date;

    @Column(name = "macAddress")
    public String macAddress;

    @Column(name = "isDelete")
    public boolean isDelete;

    @Column(name = "platform")
    public int platform;

    /**
     * Creation time in seconds, not milliseconds, because every path turns it into timeBean with
     * getTimeBeanByTimestampSecond.
     */
    @Column(name = "timeStamp")
    public long timeStamp;

    /**
     * Derived from timeStamp by the constructors and setBindDeviceInfo; setTimeStamp alone leaves
     * this field, date and EDBFlag unchanged.
     */
    @Column(name = "timeBean")
    public TimeBean timeBean;

    /**
     * False for records created on the device and true for records built from server data.
     */
    @Column(name = "isUpload")
    public boolean isUpload;

    @Column(name = "isBind")
    public boolean isBind;

    @Column(name = "account")
    public String account;

    /**
     * Unique key with REPLACE on conflict, so saving a second row with the same flag overwrites
     * the first row instead of failing. It is built as account-isBind-mac- followed by the
     * date-time text that CommonUtils.appendDbDateTime takes from timeBean.
     */
    @Column(name = "EDBFlag", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String EDBFlag;

    @Column(name = "softwareVersion")
    public String softwareVersion;
    /**
     * 血压算法版本号
     */
    @Column(name = "algorithmVersion")
    public String algorithmVersion;
    /**
     * 血压测量模式
     */
    @Column(name = "measurementMode")
    public int measurementMode;

    /**
     * 心率值
     */
    @Column(name = "heartRate")
    public int heartRate;

    /**
     * 收缩压
     */
    @Column(name = "systolic")
    public int systolic;
    /**
     * 舒张压
     */
    @Column(name = "diastolic")
    public int diastolic;

    /**
     * 血压测量结果
     */
    @Column(name = "testStatus")
    public int testStatus;
    /**
     * 测试结果可信度
     */
    @Column(name = "resultCredibility")
    public int resultCredibility;
    /**
     * 用户输入的身高
     */
    @Column(name = "height")
    public int height;
    /**
     * 用户输入的体重
     */
    @Column(name = "weight")
    public int weight;
    /**
     * 用户输入的年龄
     */
    @Column(name = "age")
    public int age;
    /**
     * 用户的性别，true男，false女。
     */
    @Column(name = "isMale")
    public boolean isMale;

    /**
     * 测试时间
     */
    @Column(name = "testTime")
    public int testTime;

    /**
     * 测量失败超时的次数
     */
    @Column(name = "testFailTimeoutCount")
    public int testFailTimeoutCount;

    @Column(name = "pumpModel")
    public int pumpModel;

    @Column(name = "afeModel")
    public int afeModel;

    @Column(name = "accelerationModel")
    public int accelerationModel;

    @Column(name = "mcuModel")
    public int mcuModel;

    /****************** 数组字段 ***********************/
    public int[] attitudeArray;

    @Column(name = "attitudeStrArray")
    public String attitudeStrArray;

    public int[] sportArray;

    /**
     * JSON text behind sportArray, written by setSportArray and parsed by getSportArray.
     */
    @Column(name = "sportStrArray")
    public String sportStrArray;

    public int[] pressureAdcArray;

    /**
     * JSON text behind pressureAdcArray, kept in step by setPressureAdcArray.
     */
    @Column(name = "pressureAdcStrArray")
    public String pressureAdcStrArray;

    public int[] ppgAdcArray;

    /**
     * JSON text behind ppgAdcArray, kept in step by setPpgAdcArray.
     */
    @Column(name = "ppgAdcStrArray")
    public String ppgAdcStrArray;

    public int[] accelerationXArray;

    @Column(name = "accelerationXStrArray")
    public String accelerationXStrArray;

    public int[] accelerationYArray;

    @Column(name = "accelerationYStrArray")
    public String accelerationYStrArray;

    public int[] accelerationZArray;

    @Column(name = "accelerationZStrArray")
    public String accelerationZStrArray;


    /**
     * Wraps the server-data constructor; account is the local account that will own the row,
     * because the bean does not supply one here.
     */
    public static BloodPressureManualData MTBloodPressures2BloodPressureManualData(String account, ManualMeasurementBean.MTBloodPressures mtBloodPressures) {

        BloodPressureManualData bloodPressureData = new BloodPressureManualData(account, mtBloodPressures);

        return bloodPressureData;

    }

    /**
     * Builds an unsaved record for a measurement taken in the app, with version 1, platform 2, the
     * current time, and isUpload and isDelete both false.
     */
    public static BloodPressureManualData appDetectData2BloodPressureManualData(int systolic, int diastolic) {

        String deviceNumber = AppSPUtil.getDeviceNumber();
        String deviceTestVersion = AppSPUtil.getOADTestVersion();
        String account = AppSPUtil.getAccount();
        boolean isBind = AppSPUtil.isBinder();
        String bluetoothAddress = AppSPUtil.getLastConnectAddress();
        AppSPUtil.getBloodPressFlag();
        // Integer division drops the milliseconds, so a clock reading of 5000123 ms becomes 5000
        // s, the unit every TimeBean conversion here expects.
        long timeStampSeconds = System.currentTimeMillis() / 1000;

        BloodPressureManualData bloodPressureManualData = new BloodPressureManualData(account, deviceNumber, deviceTestVersion, isBind, bluetoothAddress, 1, timeStampSeconds, 2, systolic, diastolic, false, false);

        // Logs the whole record, including the formatted timestamp, at error level under TAG.
        Logger.t(TAG).e("-App血压手动测量-: | " + bloodPressureManualData.toString());

        return bloodPressureManualData;

    }

    /**
     * ActiveAndroid needs a no-argument constructor to create instances when it loads rows; fields
     * are then filled from the columns.
     */
    public BloodPressureManualData() {
    }

    /**
     * The order of steps matters: timeBean must be set from timeStamp before date and EDBFlag are
     * derived, since both read it.
     */
    public BloodPressureManualData(String account, String deviceNumber, String deviceTestVersion, boolean isBind, String bluetoothAddress, int version, long timeStamp, int platform, int systolic, int diastolic, boolean isUpload, boolean isDelete) {
        this.account = account;
        this.deviceNumber = deviceNumber;
        this.deviceTestVersion = deviceTestVersion;
        this.isBind = isBind;
        this.macAddress = bluetoothAddress;
        this.version = version;
        this.platform = platform;
        this.timeStamp = timeStamp;
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        this.date = this.timeBean.getDateForDb();
        this.isUpload = isUpload;
        this.isDelete = isDelete;

        // Starts the key as account, isBind and the address joined with dashes, for example
        // "acc-true-mac" before the trailing dash is added.
        StringBuilder builder = CommonUtils.newBuilderWithBoolean(account, "-",
                isBind, "-",
                bluetoothAddress);
        builder.append("-");

        // appendDbDateTime appends timeBean's date-time to the builder and returns the full text,
        // so the key differs between records from the same account and device only through
        // timeBean.
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, builder);

        this.systolic = systolic;
        this.diastolic = diastolic;

        // Local records always use measurement mode 0.
        measurementMode = 0;

    }

    /**
     * Maps server fields one by one; the server's createTime becomes timeStamp in seconds, and
     * date is copied as sent rather than derived from timeBean.
     */
    public BloodPressureManualData(String account, ManualMeasurementBean.MTBloodPressures mtBloodPressures) {

        version = mtBloodPressures.version;
        // String.valueOf turns the server's device number into the text form the column holds.
        deviceNumber = String.valueOf(mtBloodPressures.deviceNumber);
        deviceTestVersion = mtBloodPressures.deviceTestVersion;
        date = mtBloodPressures.date;
        macAddress = mtBloodPressures.deviceMac;
        // Only the value 1 counts as deleted; 0 or any other value gives false.
        isDelete = mtBloodPressures.isDelete == 1 ? true : false;
        platform = mtBloodPressures.platform;
        timeStamp = mtBloodPressures.createTime;
        timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);
        // Data that came from the server is already uploaded and belongs to a bound device, so
        // both flags are fixed to true.
        isUpload = true;
        isBind = true;
        this.account = account;

        // Builds the same account-isBind-mac- prefix as the local paths, so with isBind fixed true
        // the key reads account-true-mac- followed by the date-time.
        StringBuilder builder = StringFormatter.builder(account, "-")
                .append(isBind).append("-")
                .append(macAddress).append("-");

        EDBFlag = CommonUtils.appendDbDateTime(timeBean, builder);

        measurementMode = 0;

        systolic = mtBloodPressures.systolicPressure;
        diastolic = mtBloodPressures.diastolicPressure;

    }

    /**
     * Parses the JSON column when it is non-empty, which gives a fresh array on each call.
     * Otherwise it returns the in-memory field itself, or an empty array when that is null too.
     */
    public int[] getAccelerationXArray() {
        if (TextUtils.isEmpty(accelerationXStrArray)) {
            if (accelerationXArray != null) {
                return accelerationXArray;
            }
            return new int[0];
        }
        return gson.fromJson(accelerationXStrArray, int[].class);


    }

    /**
     * Same lookup order as getAccelerationXArray: JSON column, then in-memory field, then an empty
     * array.
     */
    public int[] getAccelerationYArray() {
        if (TextUtils.isEmpty(accelerationYStrArray)) {
            if (accelerationYArray != null) {
                return accelerationYArray;
            }
            return new int[0];
        }
        return gson.fromJson(accelerationYStrArray, int[].class);


    }

    /**
     * Same lookup order as the other sample getters, applied to the Z-axis column.
     */
    public int[] getAccelerationZArray() {
        if (TextUtils.isEmpty(accelerationZStrArray)) {
            if (accelerationZArray != null) {
                return accelerationZArray;
            }
            return new int[0];
        }
        return gson.fromJson(accelerationZStrArray, int[].class);


    }

    /**
     * JSON column first, so after a load from the database the stored attitude series is returned
     * even though attitudeArray is null.
     */
    public int[] getAttitudeArray() {
        if (TextUtils.isEmpty(attitudeStrArray)) {
            if (attitudeArray != null) {
                return attitudeArray;
            }
            return new int[0];
        }
        return gson.fromJson(attitudeStrArray, int[].class);

    }

    /**
     * Reads the PPG series with the same column-then-field-then-empty order.
     */
    public int[] getPpgAdcArray() {
        if (TextUtils.isEmpty(ppgAdcStrArray)) {
            if (ppgAdcArray != null) {
                return ppgAdcArray;
            }
            return new int[0];
        }
        return gson.fromJson(ppgAdcStrArray, int[].class);
    }

    /**
     * Reads the pressure ADC series with the same column-then-field-then-empty order.
     */
    public int[] getPressureAdcArray() {
        if (TextUtils.isEmpty(pressureAdcStrArray)) {
            if (pressureAdcArray != null) {
                return pressureAdcArray;
            }
            return new int[0];
        }
        return gson.fromJson(pressureAdcStrArray, int[].class);


    }

    /**
     * Reads the sport series with the same column-then-field-then-empty order.
     */
    public int[] getSportArray() {
        if (TextUtils.isEmpty(sportStrArray)) {
            if (sportArray != null) {
                return sportArray;
            }
            return new int[0];
        }
        return gson.fromJson(sportStrArray, int[].class);
    }

    /**
     * Chooses the 24-hour or 12-hour clock text from timeBean; a record whose timeBean was never
     * set, such as one from the no-argument constructor, shows "00:00".
     */
    public String getTime(boolean is24) {
        if (timeBean != null) {
            return is24 ? timeBean.getClock() : timeBean.getClock12();
        }
        return "00:00";
    }

    /**
     * Writes both forms so the series survives saving; Gson turns a null array into the text null,
     * which parses back to null rather than to an empty array.
     */
    public void setAccelerationXArray(int[] accelerationXArray) {
        this.accelerationXArray = accelerationXArray;
        this.accelerationXStrArray = gson.toJson(accelerationXArray);
    }

    /**
     * Keeps the Y-axis field and its JSON column in step, in the same way as
     * setAccelerationXArray.
     */
    public void setAccelerationYArray(int[] accelerationYArray) {
        this.accelerationYArray = accelerationYArray;
        this.accelerationYStrArray = gson.toJson(accelerationYArray);

    }

    /**
     * Keeps the Z-axis field and its JSON column in step, in the same way as
     * setAccelerationXArray.
     */
    public void setAccelerationZArray(int[] accelerationZArray) {
        this.accelerationZArray = accelerationZArray;
        this.accelerationZStrArray = gson.toJson(accelerationZArray);

    }

    /**
     * Keeps attitudeArray and attitudeStrArray in step so the getter and the saved column agree.
     */
    public void setAttitudeArray(int[] attitudeArray) {
        this.attitudeArray = attitudeArray;
        this.attitudeStrArray = gson.toJson(attitudeArray);

    }

    /**
     * Tags a freshly measured record with the device's number and version and resets isDelete and
     * isUpload to false. It then takes the address, account and bind state from dataBean and
     * passes them on to rebuild the key.
     */
    public void setBindDeviceInfo(BindDataBean dataBean, String bloodPressureDeviceNumber, String bloodPressureDeviceVersion) {
        this.deviceNumber = bloodPressureDeviceNumber;
        this.deviceTestVersion = bloodPressureDeviceVersion;

        this.isDelete = false;
        this.isUpload = false;

        String macAddress = dataBean.getBluetoothAddress();
        String account = dataBean.getAccount();
        boolean isBind = dataBean.isBind();

        setBindDeviceInfo(macAddress, account, isBind);

    }

    /***
     * 设置绑定设备信息，并生成血压EDBFlag：
     * 帐号-是否绑定-mac地址-时间信息
     */
    public void setBindDeviceInfo(String appBluetoothAddress, String account, boolean isBind) {

        // Rebuilds timeBean from the current timeStamp, so set timeStamp before calling; with the
        // default 0 the key and date come from timestamp zero.
        this.timeBean = TimeBean.getTimeBeanByTimestampSecond(timeStamp);

        StringBuilder builder = CommonUtils.newBuilderWithBoolean(account, "-",
                isBind, "-",
                appBluetoothAddress);
        builder.append("-");

        // The key is computed from the arguments before the fields are assigned, using the same
        // account-isBind-mac-date-time layout as the constructors.
        this.EDBFlag = CommonUtils.appendDbDateTime(timeBean, builder);

        this.macAddress = appBluetoothAddress;
        this.account = account;
        this.isBind = isBind;
        // date is derived last from the rebuilt timeBean, so it always matches the key.
        this.date = this.timeBean.getDateForDb();

    }

    /**
     * Stores the PPG samples and their JSON text together.
     */
    public void setPpgAdcArray(int[] ppgAdc) {
        this.ppgAdcArray = ppgAdc;
        this.ppgAdcStrArray = gson.toJson(ppgAdc);
    }

    /**
     * Stores the pressure ADC samples and their JSON text together.
     */
    public void setPressureAdcArray(int[] pressureAdc) {
        this.pressureAdcArray = pressureAdc;
        this.pressureAdcStrArray = gson.toJson(pressureAdc);
    }

    /**
     * Stores the sport samples and their JSON text together.
     */
    public void setSportArray(int[] sport) {
        this.sportArray = sport;
        this.sportStrArray = gson.toJson(sport);
    }

    /**
     * Prints the scalar fields and then the in-memory sample arrays, not their JSON columns. The
     * timestamp appears twice: as raw seconds and as the text from
     * ZalteViaApplication.secondsTimestamp2SDF.
     */
    @Override
    public String toString() {
        StringBuilder str = new StringBuilder("BloodPressureManualData{" +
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
                ", measurementMode=" + measurementMode +
                ", heartRate=" + heartRate +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", testStatus=" + testStatus +
                ", resultCredibility=" + resultCredibility +
                ", height=" + height +
                ", weight=" + weight +
                ", age=" + age +
                ", isMale=" + isMale +
                ", testTime=" + testTime +
                ", testFailTimeoutCount=" + testFailTimeoutCount +
                ", pumpModel=" + pumpModel +
                ", afeModel=" + afeModel +
                ", accelerationModel=" + accelerationModel +
                ", mcuModel=" + mcuModel +
                ", algorithmVersion='" + algorithmVersion + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", attitudeArray=");
        // Each helper call appends one array and then the label of the next array; the last array
        // is added by Arrays.toString before the closing brace.
        SqlHelperFunctions.appendArrayAndString(attitudeArray, str, ", sportArray=");
        SqlHelperFunctions.appendArrayAndString(sportArray, str, ", pressureAdcArray=");
        SqlHelperFunctions.appendArrayAndString(pressureAdcArray, str, ", ppgAdcArray=");
        SqlHelperFunctions.appendArrayAndString(ppgAdcArray, str, ", accelerationXArray=");
        SqlHelperFunctions.appendArrayAndString(accelerationXArray, str, ", accelerationYArray=");
        SqlHelperFunctions.appendArrayAndString(accelerationYArray, str, ", accelerationZArray=");
        return str.append(Arrays.toString(accelerationZArray))
                .append('}')
                .toString();
    }

    /**
     * Long.compare avoids the overflow that subtracting two long values and casting to int could
     * cause; equal timestamps compare as 0.
     */
    @Override
    public int compareTo(BloodPressureManualData other) {
        return Long.compare(timeStamp, other.timeStamp);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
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

    public String getDate() {
        return date;
    }

    /**
     * Sets only the date text; timeBean and EDBFlag keep their earlier values.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Changes only the address field; EDBFlag still holds the address it was built with until
     * setBindDeviceInfo runs again.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stores seconds; call setBindDeviceInfo afterwards to rebuild timeBean, date and EDBFlag from
     * the new value.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public TimeBean getTimeBean() {
        return timeBean;
    }

    /**
     * Replaces timeBean without touching timeStamp, date or EDBFlag, which are not rebuilt here.
     */
    public void setTimeBean(TimeBean timeBean) {
        this.timeBean = timeBean;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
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

    /**
     * Changes only the account field; the account part of EDBFlag stays as it was.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    public String getEDBFlag() {
        return EDBFlag;
    }

    /**
     * Overrides the unique key directly; saving a row whose key matches an existing row replaces
     * that row.
     */
    public void setEDBFlag(String EDBFlag) {
        this.EDBFlag = EDBFlag;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getAlgorithmVersion() {
        return algorithmVersion;
    }

    public void setAlgorithmVersion(String algorithmVersion) {
        this.algorithmVersion = algorithmVersion;
    }

    public int getMeasurementMode() {
        return measurementMode;
    }

    public void setMeasurementMode(int measurementMode) {
        this.measurementMode = measurementMode;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getSystolic() {
        return systolic;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public int getDiastolic() {
        return diastolic;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public int getResultCredibility() {
        return resultCredibility;
    }

    public void setResultCredibility(int resultCredibility) {
        this.resultCredibility = resultCredibility;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isMale() {
        return isMale;
    }

    public void setMale(boolean male) {
        isMale = male;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getTestFailTimeoutCount() {
        return testFailTimeoutCount;
    }

    public void setTestFailTimeoutCount(int testFailTimeoutCount) {
        this.testFailTimeoutCount = testFailTimeoutCount;
    }

    public int getPumpModel() {
        return pumpModel;
    }

    public void setPumpModel(int pumpModel) {
        this.pumpModel = pumpModel;
    }

    public int getAfeModel() {
        return afeModel;
    }

    public void setAfeModel(int afeModel) {
        this.afeModel = afeModel;
    }

    public int getAccelerationModel() {
        return accelerationModel;
    }

    public void setAccelerationModel(int accelerationModel) {
        this.accelerationModel = accelerationModel;
    }

    public int getMcuModel() {
        return mcuModel;
    }

    public void setMcuModel(int mcuModel) {
        this.mcuModel = mcuModel;
    }

    public String getAttitudeStrArray() {
        return attitudeStrArray;
    }

    /**
     * Writes only the JSON column and leaves attitudeArray alone; getAttitudeArray still returns
     * the parsed text unless it is empty.
     */
    public void setAttitudeStrArray(String attitudeStrArray) {
        this.attitudeStrArray = attitudeStrArray;
    }

    public String getSportStrArray() {
        return sportStrArray;
    }

    /**
     * Writes only the JSON column; getSportArray reads this text before sportArray.
     */
    public void setSportStrArray(String sportStrArray) {
        this.sportStrArray = sportStrArray;
    }

    public String getPressureAdcStrArray() {
        return pressureAdcStrArray;
    }

    public void setPressureAdcStrArray(String pressureAdcStrArray) {
        this.pressureAdcStrArray = pressureAdcStrArray;
    }

    public String getPpgAdcStrArray() {
        return ppgAdcStrArray;
    }

    public void setPpgAdcStrArray(String ppgAdcStrArray) {
        this.ppgAdcStrArray = ppgAdcStrArray;
    }

    public String getAccelerationXStrArray() {
        return accelerationXStrArray;
    }

    /**
     * Writes only the JSON column; getAccelerationXArray reads this text before the in-memory
     * array.
     */
    public void setAccelerationXStrArray(String accelerationXStrArray) {
        this.accelerationXStrArray = accelerationXStrArray;
    }

    public String getAccelerationYStrArray() {
        return accelerationYStrArray;
    }

    public void setAccelerationYStrArray(String accelerationYStrArray) {
        this.accelerationYStrArray = accelerationYStrArray;
    }

    public String getAccelerationZStrArray() {
        return accelerationZStrArray;
    }

    /**
     * Writes only the JSON column; an empty string makes getAccelerationZArray fall back to
     * accelerationZArray.
     */
    public void setAccelerationZStrArray(String accelerationZStrArray) {
        this.accelerationZStrArray = accelerationZStrArray;
    }
}
