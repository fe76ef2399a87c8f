/*
 * Holds one body-composition reading as an ActiveAndroid row: device address, account, bind flag,
 * date and time, the user's gender, height and weight as strings, fourteen float results, a
 * duration and two ints, bcId and idType. The short constructor builds the unique BCFlag key from
 * account, bind flag, address and the time's database string. The long constructor chains to it
 * and then fills the results. toKTBodyComponent copies the results, time and ids into a
 * BodyComponent, compareTo orders readings by the time's HM value, and toString prints every field
 * with Chinese labels.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BodyComponentBeans")
public class BodyComponentBean extends Model implements Comparable<BodyComponentBean> {
    /**
     * Unique key built by the short constructor. With IGNORE, the database drops any insert whose
     * flag already exists, so the first stored reading for a given account, bind flag, device and
     * second is the one kept.
     */
    @Column(name = "BCFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    public String BCFlag;

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;

    /**
     * Stored exactly as the caller passes it; nothing here derives it from time or checks it
     * against time.
     */
    @Column(name = "Dates")
    public String Date;

    /**
     * Holds the constructors' isUseCustom argument. The same value is also built into BCFlag, so
     * changing it later with setBind leaves the key as it was.
     */
    @Column(name = "isBinds")
    public boolean isBind;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "times")
    public TimeBean time;

    /**
     * Gender, height and weight are set only through their setters, because no constructor fills
     * them. Until then they are null, and toString prints "null cm" and "null kg".
     */
    @Column(name = "gender")
    public String gender;
    @Column(name = "height")
    public String height;
    @Column(name = "weight")
    public String weight;


    @Column(name = "BMI")
    public float BMI;
    @Column(name = "bodyFatRate")
    public float bodyFatRate;
    @Column(name = "fatRate")
    public float fatRate;
    @Column(name = "FFM")
    public float FFM;
    @Column(name = "muscleRate")
    public float muscleRate;
    @Column(name = "muscleMass")
    public float muscleMass;
    @Column(name = "subcutaneousFat")
    public float subcutaneousFat;
    @Column(name = "bodyWater")
    public float bodyWater;
    @Column(name = "waterContent")
    public float waterContent;
    @Column(name = "skeletalMuscleRate")
    public float skeletalMuscleRate;
    @Column(name = "boneMass")
    public float boneMass;
    @Column(name = "proteinProportion")
    public float proteinProportion;
    @Column(name = "proteinMass")
    public float proteinMass;
    @Column(name = "basalMetabolicRate")
    public float basalMetabolicRate;

    @Column(name = "duration")
    public int duration;


    /**
     * No constructor sets bcId or idType, so they stay 0 unless their setters are called;
     * toKTBodyComponent carries both into the BodyComponent.
     */
    @Column(name = "bcId")
    public int bcId;
    @Column(name = "idType")
    public int idType;


    public BodyComponentBean() {
    }


    /**
     * Passes the fourteen floats in declaration order, from BMI to basalMetabolicRate, then copies
     * time, bcId and idType. Address, account, date, bind flag, gender, height, weight and
     * duration are not carried over. All the arguments are floats, so reordering them here would
     * swap values without any compile error.
     */
    public BodyComponent toKTBodyComponent() {
        BodyComponent bc = new BodyComponent(BMI, bodyFatRate, fatRate, FFM, muscleRate, muscleMass, subcutaneousFat, bodyWater, waterContent, skeletalMuscleRate, boneMass, proteinProportion, proteinMass, basalMetabolicRate);
        bc.timeBean = time;
        bc.setId(bcId);
        bc.setIdType(idType);
        return bc;
    }


    public BodyComponentBean(String deviceMacAddress, String date, boolean isUseCustom,
                             String Account, TimeBean time
    ) {
        // The key is account-bindFlag-address-timeString; for example, account "u1", true and
        // "AA:BB" give "u1-true-AA:BB-" followed by the time's database string. time is
        // dereferenced here, so a null time throws NullPointerException.
        this.BCFlag = Account + "-" + isUseCustom + "-" + deviceMacAddress + "-" + time.getDateAndClockAndSecondForDb();
        this.BluetoothAddress = deviceMacAddress;
        this.Date = date;
        this.isBind = isUseCustom;
        this.Account = Account;
        this.time = time;
    }

    /**
     * Values are stored by position, so several argument names differ from their fields. isoPostBW
     * goes to FFM, musclePercent to muscleMass, granularFatPer to waterContent, musclePer to
     * skeletalMuscleRate, bonePer to boneMass, proteinPer to proteinProportion and proteinLength
     * to proteinMass. Callers must therefore pass values in field order.
     */
    public BodyComponentBean(String deviceMacAddress, String date, boolean isUseCustom,
                             String account, TimeBean timeDate, float bmi, float bodyFatPercent,
                             float fatRate, float isoPostBW, float muscleRate, float musclePercent,
                             float subcutaneousFat, float bodyWaterPer, float granularFatPer,
                             float musclePer, float bonePer, float proteinPer, float proteinLength, float bmr,
                             int duration) {
        this(deviceMacAddress
                , date
                , isUseCustom
                , account
                , timeDate
        );

        this.BMI = bmi;
        this.bodyFatRate = bodyFatPercent;
        this.fatRate = fatRate;
        this.FFM = isoPostBW;
        this.muscleRate = muscleRate;
        this.muscleMass = musclePercent;
        this.subcutaneousFat = subcutaneousFat;
        this.bodyWater = bodyWaterPer;
        this.waterContent = granularFatPer;
        this.skeletalMuscleRate = musclePer;
        this.boneMass = bonePer;
        this.proteinProportion = proteinPer;
        this.proteinMass = proteinLength;
        this.basalMetabolicRate = bmr;
        this.duration = duration;

    }


    /**
     * Sorts ascending by HM value. For example, with this reading at 600 and the other at 900,
     * hmValue - hmValue1 is 300, and Integer.compare(0, 300) is -1, so this reading sorts first.
     * If either time is null, the two readings compare as equal.
     */
    @Override
    public int compareTo(BodyComponentBean bcb) {
        if (bcb.getTime() != null && getTime() != null) {
            int hmValue = bcb.getTime().getHMValue();
            int hmValue1 = getTime().getHMValue();
            return Integer.compare(0, hmValue - hmValue1);
        } else {
            return 0;
        }
    }

    public String getBCFlag() {
        return BCFlag;
    }

    public void setBCFlag(String BCFlag) {
        this.BCFlag = BCFlag;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public float getBMI() {
        return BMI;
    }

    public void setBMI(float BMI) {
        this.BMI = BMI;
    }

    public float getBodyFatRate() {
        return bodyFatRate;
    }

    public void setBodyFatRate(float bodyFatRate) {
        this.bodyFatRate = bodyFatRate;
    }

    public float getFatRate() {
        return fatRate;
    }

    public void setFatRate(float fatRate) {
        this.fatRate = fatRate;
    }

    public float getFFM() {
        return FFM;
    }

    public void setFFM(float FFM) {
        this.FFM = FFM;
    }

    public float getMuscleRate() {
        return muscleRate;
    }

    public void setMuscleRate(float muscleRate) {
        this.muscleRate = muscleRate;
    }

    public float getMuscleMass() {
        return muscleMass;
    }

    public void setMuscleMass(float muscleMass) {
        this.muscleMass = muscleMass;
    }

    public float getSubcutaneousFat() {
        return subcutaneousFat;
    }

    public void setSubcutaneousFat(float subcutaneousFat) {
        this.subcutaneousFat = subcutaneousFat;
    }

    public float getBodyWater() {
        return bodyWater;
    }

    public void setBodyWater(float bodyWater) {
        this.bodyWater = bodyWater;
    }

    public float getWaterContent() {
        return waterContent;
    }

    public void setWaterContent(float waterContent) {
        this.waterContent = waterContent;
    }

    public float getSkeletalMuscleRate() {
        return skeletalMuscleRate;
    }

    public void setSkeletalMuscleRate(float skeletalMuscleRate) {
        this.skeletalMuscleRate = skeletalMuscleRate;
    }

    public float getBoneMass() {
        return boneMass;
    }

    public void setBoneMass(float boneMass) {
        this.boneMass = boneMass;
    }

    public float getProteinProportion() {
        return proteinProportion;
    }

    public void setProteinProportion(float proteinProportion) {
        this.proteinProportion = proteinProportion;
    }

    public float getProteinMass() {
        return proteinMass;
    }

    public void setProteinMass(float proteinMass) {
        this.proteinMass = proteinMass;
    }

    public float getBasalMetabolicRate() {
        return basalMetabolicRate;
    }

    public void setBasalMetabolicRate(float basalMetabolicRate) {
        this.basalMetabolicRate = basalMetabolicRate;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        // Any gender other than exactly "M", null included, gets the female label.
        String gender_str = ("M".equals(gender) ? "男-" : "女-");
        String result = "BodyComponentBean{" +
                "BCFlag='" + BCFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", time=" + time +
                ", 用户信息=[" + gender_str + height + " cm-" + weight + " kg" + "]" +
                ", BMI=" + BMI +
                ", 体脂率=" + bodyFatRate +
                ", 脂肪率=" + fatRate +
                ", 去脂体重=" + FFM +
                ", 肌肉率=" + muscleRate +
                ", 肌肉量=" + muscleMass +
                ", 皮下脂肪=" + subcutaneousFat +
                ", 体内水分=" + bodyWater +
                ", 含水量=" + waterContent +
                ", 骨骼肌率=" + skeletalMuscleRate +
                ", 骨量=" + boneMass +
                ", 蛋白质占比=" + proteinProportion +
                ", 蛋白质量=" + proteinMass +
                ", 基础代谢率=" + basalMetabolicRate +
                ", 持续秒数=" + duration +
                ", idType=" + idType +
                ", bcId=" + bcId +
                '}';
        return result;
    }


    public int getBcId() {
        return bcId;
    }

    public void setBcId(int bcId) {
        this.bcId = bcId;
    }

    public int getIdType() {
        return idType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
