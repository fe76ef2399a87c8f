/*
 * Groups manually measured readings into seven lists named hearts, hrvs, bodyTemps,
 * bloodPressures, bloodOxygens, bloodGlucoses and bloodComps, each holding one nested record type.
 * Every record type repeats the same eight descriptive fields, from createTime to isDelete, and
 * then adds its own readings, either scalar numbers or one int array. In all eight classes the
 * data is reachable both as public fields and through getters and setters that only read and write
 * those fields. Only implicit no-argument constructors exist, so nothing is filled until a caller
 * sets it. The outer toString nests each record's toString to give a full text dump.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 手动测量数据实体类
 */
public class ManualMeasurementBean {


    /**
     * Each list field is public and also has a getter and setter over the same storage, so a write
     * by either route is seen by both. All seven lists start null rather than empty, and the bean
     * never creates, copies or checks a list.
     */
    public List<MTHeartRate> hearts;
    /**
     * Holds MTHrv records; each record keeps a whole int array rather than one number.
     */
    public List<MTHrv> hrvs;
    /**
     * Holds MTBodyTemperature records, each with two float values kept side by side.
     */
    public List<MTBodyTemperature> bodyTemps;
    /**
     * Each MTBloodPressures element carries one systolicPressure and one diastolicPressure, both
     * int.
     */
    public List<MTBloodPressures> bloodPressures;
    /**
     * Each MTBloodOxygen element carries an int array, so one list entry can hold several values.
     */
    public List<MTBloodOxygen> bloodOxygens;
    /**
     * Each MTBloodGlucose element pairs a float value with an int risk level.
     */
    public List<MTBloodGlucose> bloodGlucoses;
    /**
     * Each MTBloodComponent element bundles five readings in one record: uricAcid as an int and
     * four float values.
     */
    public List<MTBloodComponent> bloodComps;

    /**
     * Returns the held list itself, not a copy, so adding or removing through the result changes
     * this bean. It returns null while nothing has been set, as do the other six list getters.
     */
    public List<MTBloodComponent> getBloodComps() {
        return bloodComps;
    }

    public List<MTBloodGlucose> getBloodGlucoses() {
        return bloodGlucoses;
    }

    public List<MTBloodOxygen> getBloodOxygens() {
        return bloodOxygens;
    }

    public List<MTBloodPressures> getBloodPressures() {
        return bloodPressures;
    }

    public List<MTBodyTemperature> getBodyTemps() {
        return bodyTemps;
    }

    public List<MTHeartRate> getHearts() {
        return hearts;
    }

    public List<MTHrv> getHrvs() {
        return hrvs;
    }

    /**
     * Stores the caller's list by reference with no copy, null check or validation, so later
     * changes to that list show here. Passing null puts the field back to its unset state, and the
     * other six setters work the same way.
     */
    public void setBloodComps(List<MTBloodComponent> bloodComps) {
        this.bloodComps = bloodComps;
    }

    public void setBloodGlucoses(List<MTBloodGlucose> bloodGlucoses) {
        this.bloodGlucoses = bloodGlucoses;
    }

    public void setBloodOxygens(List<MTBloodOxygen> bloodOxygens) {
        this.bloodOxygens = bloodOxygens;
    }

    public void setBloodPressures(List<MTBloodPressures> bloodPressures) {
        this.bloodPressures = bloodPressures;
    }

    public void setBodyTemps(List<MTBodyTemperature> bodyTemps) {
        this.bodyTemps = bodyTemps;
    }

    public void setHearts(List<MTHeartRate> hearts) {
        this.hearts = hearts;
    }

    public void setHrvs(List<MTHrv> hrvs) {
        this.hrvs = hrvs;
    }

    /**
     * Blood-component record. Its first eight fields, createTime through isDelete, recur with the
     * same names and types in every nested record class. There is no shared superclass, so a
     * change to those common fields must be made in all seven classes and in their toString
     * methods.
     */
    public static class MTBloodComponent {
        /**
         * createTime is a long and date is a separate String. The class never derives one from the
         * other, so each must be set on its own and the two can disagree.
         */
        public long createTime;
        /**
         * platform and deviceNumber are plain ints with no range check. An unset one reads 0,
         * which cannot be told apart from an explicit 0.
         */
        public int platform;
        public String date;
        public int deviceNumber;
        /**
         * version is an int, unlike the String DataVersion held by HealthMonthDataBean and
         * SportModelDataBean, so it compares numerically with no parsing step.
         */
        public int version;
        /**
         * deviceTestVersion and deviceMac are free-form strings. Nothing here checks their format
         * or length, and both are null until set.
         */
        public String deviceTestVersion;
        public String deviceMac;
        /**
         * isDelete is an int rather than a boolean, so any int is accepted; this class gives no
         * meaning to particular values.
         */
        public int isDelete;
        /**
         * uricAcid is an int, so a fractional value cannot be stored here, whereas the four
         * readings below are float.
         */
        public int uricAcid;
        /**
         * The name totalCholesterrol is used identically by the field, getter, setter and toString
         * label, so a rename must change all four together.
         */
        public float totalCholesterrol;
        public float triglyceride;
        public float highDensityLipoprotein;
        public float lowDensityLipoprotein;

        @Override
        public String toString() {
            // Lists every field in declaration order on one line. Strings are quoted and show as
            // 'null' when unset, ints print as plain digits, and floats always carry a decimal
            // part, so an unset float prints 0.0.
            return "MTBloodComponent{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", uricAcid=" + uricAcid +
                    ", totalCholesterrol=" + totalCholesterrol +
                    ", triglyceride=" + triglyceride +
                    ", highDensityLipoprotein=" + highDensityLipoprotein +
                    ", lowDensityLipoprotein=" + lowDensityLipoprotein +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public float getHighDensityLipoprotein() {
            return highDensityLipoprotein;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public float getLowDensityLipoprotein() {
            return lowDensityLipoprotein;
        }

        public int getPlatform() {
            return platform;
        }

        public float getTotalCholesterrol() {
            return totalCholesterrol;
        }

        public float getTriglyceride() {
            return triglyceride;
        }

        public int getUricAcid() {
            return uricAcid;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setHighDensityLipoprotein(float highDensityLipoprotein) {
            this.highDensityLipoprotein = highDensityLipoprotein;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setLowDensityLipoprotein(float lowDensityLipoprotein) {
            this.lowDensityLipoprotein = lowDensityLipoprotein;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setTotalCholesterrol(float totalCholesterrol) {
            this.totalCholesterrol = totalCholesterrol;
        }

        public void setTriglyceride(float triglyceride) {
            this.triglyceride = triglyceride;
        }

        public void setUricAcid(int uricAcid) {
            this.uricAcid = uricAcid;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Blood-glucose record: the common eight fields plus a risk level and a value, declared in
     * that order.
     */
    public static class MTBloodGlucose {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * bloodSugarRiskLevel is set independently of bloodSugarValue. Nothing here computes the
         * level from the value, so the two can disagree.
         */
        public int bloodSugarRiskLevel;
        public float bloodSugarValue;

        @Override
        public String toString() {
            // Follows declaration order like the other record dumps, so the risk level prints
            // before the value.
            return "MTBloodGlucose{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", bloodSugarRiskLevel=" + bloodSugarRiskLevel +
                    ", bloodSugarValue=" + bloodSugarValue +
                    '}';
        }

        public int getBloodSugarRiskLevel() {
            return bloodSugarRiskLevel;
        }

        public float getBloodSugarValue() {
            return bloodSugarValue;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getPlatform() {
            return platform;
        }

        public int getVersion() {
            return version;
        }

        public void setBloodSugarRiskLevel(int bloodSugarRiskLevel) {
            this.bloodSugarRiskLevel = bloodSugarRiskLevel;
        }

        public void setBloodSugarValue(float bloodSugarValue) {
            this.bloodSugarValue = bloodSugarValue;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Blood-oxygen record whose readings sit in one int array instead of a scalar, so a single
     * record can carry any number of values, none, or a null array.
     */
    public static class MTBloodOxygen {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * Null until set; an empty array is a separate state from null, and no length is imposed.
         */
        public int[] oxygens;

        @Override
        public String toString() {
            // Arrays.toString prints the contents, so an array {1, 2} shows as [1, 2] and a null
            // array as null. Plain concatenation would print only a type and hash code.
            return "MTBloodOxygen{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", oxygens=" + Arrays.toString(oxygens) +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int getIsDelete() {
            return isDelete;
        }

        /**
         * Returns the stored array itself, not a copy, so writing into the result changes this
         * record.
         */
        public int[] getOxygens() {
            return oxygens;
        }

        public int getPlatform() {
            return platform;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        /**
         * Keeps the caller's array by reference, so edits the caller makes to it afterwards appear
         * in this record too.
         */
        public void setOxygens(int[] oxygens) {
            this.oxygens = oxygens;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Blood-pressure record with systolicPressure and diastolicPressure as ints. TBlood in this
     * package keeps both readings as strings, so moving data between the two needs explicit
     * parsing or formatting.
     */
    public static class MTBloodPressures {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * The two pressures are separate fields. Nothing checks their order against each other or
         * that either is positive, and each reads 0 until set.
         */
        public int systolicPressure;
        public int diastolicPressure;

        @Override
        public String toString() {
            return "MTBloodPressures{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", systolicPressure=" + systolicPressure +
                    ", diastolicPressure=" + diastolicPressure +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int getDiastolicPressure() {
            return diastolicPressure;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getPlatform() {
            return platform;
        }

        public int getSystolicPressure() {
            return systolicPressure;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setDiastolicPressure(int diastolicPressure) {
            this.diastolicPressure = diastolicPressure;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setSystolicPressure(int systolicPressure) {
            this.systolicPressure = systolicPressure;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Body-temperature record holding originalTemperatureValue and temperatureValue as two
     * independent floats; neither is derived from the other anywhere in this class.
     */
    public static class MTBodyTemperature {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * Setting one value leaves the other untouched, so a record filled through only one setter
         * keeps 0.0 in the other.
         */
        public float originalTemperatureValue;
        public float temperatureValue;

        @Override
        public String toString() {
            return "MTBodyTemperature{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", originalTemperatureValue=" + originalTemperatureValue +
                    ", temperatureValue=" + temperatureValue +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public float getOriginalTemperatureValue() {
            return originalTemperatureValue;
        }

        public int getPlatform() {
            return platform;
        }

        /**
         * Returns only this field; there is no fallback to originalTemperatureValue when it was
         * never set.
         */
        public float getTemperatureValue() {
            return temperatureValue;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setOriginalTemperatureValue(float originalTemperatureValue) {
            this.originalTemperatureValue = originalTemperatureValue;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setTemperatureValue(float temperatureValue) {
            this.temperatureValue = temperatureValue;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Record whose readings are the int array hrvs, built like MTBloodOxygen and MTHeartRate: the
     * common eight fields plus one array.
     */
    public static class MTHrv {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * Shares its name with the outer List<MTHrv> hrvs field. Inside this class hrvs is the int
         * array and getHrvs returns int[], while the outer getHrvs returns the list.
         */
        public int[] hrvs;

        @Override
        public String toString() {
            // Prints the array through Arrays.toString, so the hrvs= label is followed by its
            // bracketed contents or by null.
            return "MTHrv{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", hrvs=" + Arrays.toString(hrvs) +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int[] getHrvs() {
            return hrvs;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getPlatform() {
            return platform;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setHrvs(int[] hrvs) {
            this.hrvs = hrvs;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Record holding its readings in the int array hearts; it matches MTHrv field for field except
     * for the array's name.
     */
    public static class MTHeartRate {

        public long createTime;
        public int platform;
        public String date;
        public int deviceNumber;
        public int version;
        public String deviceTestVersion;
        public String deviceMac;
        public int isDelete;
        /**
         * Like hrvs in MTHrv, this int[] hearts shares its name with the outer List<MTHeartRate>
         * hearts, so the two getHearts methods return different types.
         */
        public int[] hearts;

        @Override
        public String toString() {
            return "MTHeartRate{" +
                    "createTime=" + createTime +
                    ", platform=" + platform +
                    ", date='" + date + '\'' +
                    ", deviceNumber=" + deviceNumber +
                    ", version=" + version +
                    ", deviceTestVersion='" + deviceTestVersion + '\'' +
                    ", deviceMac='" + deviceMac + '\'' +
                    ", isDelete=" + isDelete +
                    ", hearts=" + Arrays.toString(hearts) +
                    '}';
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDate() {
            return date;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public int getDeviceNumber() {
            return deviceNumber;
        }

        public String getDeviceTestVersion() {
            return deviceTestVersion;
        }

        public int[] getHearts() {
            return hearts;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getPlatform() {
            return platform;
        }

        public int getVersion() {
            return version;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public void setDeviceNumber(int deviceNumber) {
            this.deviceNumber = deviceNumber;
        }

        public void setDeviceTestVersion(String deviceTestVersion) {
            this.deviceTestVersion = deviceTestVersion;
        }

        public void setHearts(int[] hearts) {
            this.hearts = hearts;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Embeds each list through its own toString, which for standard List implementations prints
     * every record via the nested toString methods above, in list order. An unset list prints as
     * null and an empty one as [].
     */
    @Override
    public String toString() {
        return "ManualMeasurementBean{" +
                "hearts=" + hearts +
                ", hrvs=" + hrvs +
                ", bodyTemps=" + bodyTemps +
                ", bloodPressures=" + bloodPressures +
                ", bloodOxygens=" + bloodOxygens +
                ", bloodGlucoses=" + bloodGlucoses +
                ", bloodComps=" + bloodComps +
                '}';
    }
}
