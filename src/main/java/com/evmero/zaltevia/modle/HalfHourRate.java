/*
 * Stores one half-hour summary as an ActiveAndroid row in the HalfHourRates table: average rate,
 * steps, a sport value, calories, distance, protocol type and ECG/PPG counts. Both value
 * constructors derive the Date column from the TimeBean and build the HHRFlag key from account,
 * bind state, address and time. Because that key replaces on conflict, saving the same slot again
 * overwrites the stored row. compareTo sorts summaries by their clock value, latest first.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

//每半个小时采集一次数据
@Table(name = "HalfHourRates")
public class HalfHourRate extends Model implements Comparable {
    /**
     * REPLACE means a later save with the same flag deletes the old row and inserts the new one,
     * which is the opposite of the IGNORE used for HRVBeans.
     */
    @Column(name = "HHRFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String HHRFlag;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Dates")
    public String Date;
    /**
     * Unlike the other columns this field is private, so code outside the class reaches it only
     * through isBind and setBind.
     */
    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "Times")
    public TimeBean Time;
    @Column(name = "Rates")
    public int Rate;
    @Column(name = "StepValues")
    public int StepValue;
    @Column(name = "SportValues")
    public int SportValue;
    @Column(name = "calValues")
    public double calValue;
    @Column(name = "disValues")
    public double disValue;
    @Column(name = "protocolTypes")
    public int protocolType;

    /**
     * No constructor sets ecgCount or ppgCount; they stay 0 until setEcgCount or setPpgCount runs.
     */
    @Column(name = "ecgCounts")
    public int ecgCount;
    @Column(name = "ppgCounts")
    public int ppgCount;


    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor, so Time and HHRFlag
     * are only filled from the stored columns.
     */
    public HalfHourRate() {
    }

    @Override
    public int compareTo(Object o) {
        // The cast throws a ClassCastException if the list holds anything other than HalfHourRate.
        HalfHourRate t = (HalfHourRate) o;
        // Negating the clock comparison reverses natural order, so the later clock sorts first;
        // both Time values must be non-null.
        return -(this.getTime().getClock() != t.getTime().getClock() ? this.getTime().getClock().compareTo(t.getTime().getClock()) : 0);
    }

    @Override
    public String toString() {
        return "HalfHourRate{" +
                "HHRFlag='" + HHRFlag + '\'' +
                ", Time=" + Time +
                ", Rate=" + Rate +
                ", SportValue=" + SportValue +
                ", StepValue=" + StepValue +
                ", calValue=" + calValue +
                ", disValue=" + disValue +
                ", protocolType=" + protocolType +
                '}';
    }

    /**
     * The totalCal argument goes into SportValue, not calValue; calValue, disValue and
     * protocolType stay 0 with this constructor.
     */
    public HalfHourRate(String account, TimeBean time, int averageRate, int totalSetp, int totalCal,
                        String bluetoothAddress, boolean isBind) {
        Account = account;
        Time = time;
        // One flag per account, bind state, address and time slot, so a resend of the same slot
        // replaces the stored row rather than adding one.
        HHRFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time;
        this.isBind = isBind;
        // Dereferences time, so a null TimeBean throws here; Date always follows the time passed
        // in.
        Date = time.getDateForDb();
        Rate = averageRate;
        BluetoothAddress = bluetoothAddress;
        StepValue = totalSetp;
        SportValue = totalCal;
    }

    /**
     * As the shorter constructor, but it also sets calValue, disValue and protocolType; totalCal
     * still goes into SportValue.
     */
    public HalfHourRate(String account, TimeBean time, int averageRate, int totalSetp, int totalCal,
                        double calValue, double disValue, int protocolType, String bluetoothAddress, boolean isBind) {
        Account = account;
        Time = time;
        HHRFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + time;
        this.isBind = isBind;
        Date = time.getDateForDb();
        Rate = averageRate;
        BluetoothAddress = bluetoothAddress;
        StepValue = totalSetp;
        SportValue = totalCal;
        this.calValue = calValue;
        this.disValue = disValue;
        this.protocolType = protocolType;
    }

    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public double getCalValue() {
        return calValue;
    }

    public String getDate() {
        return Date;
    }

    public double getDisValue() {
        return disValue;
    }

    public int getEcgCount() {
        return ecgCount;
    }

    public String getHHRFlag() {
        return HHRFlag;
    }

    public int getPpgCount() {
        return ppgCount;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public int getRate() {
        return Rate;
    }

    public int getSportValue() {
        return SportValue;
    }

    public int getStepValue() {
        return StepValue;
    }

    public TimeBean getTime() {
        return Time;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setCalValue(double calValue) {
        this.calValue = calValue;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDisValue(double disValue) {
        this.disValue = disValue;
    }

    public void setEcgCount(int ecgCount) {
        this.ecgCount = ecgCount;
    }

    public void setHHRFlag(String HHRFlag) {
    }

    public void setPpgCount(int ppgCount) {
        this.ppgCount = ppgCount;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setRate(int rate) {
        Rate = rate;
    }

    public void setSportValue(int sportValue) {
        SportValue = sportValue;
    }

    public void setStepValue(int stepValue) {
        StepValue = stepValue;
    }

    public void setTime(TimeBean time) {
        Time = time;
    }
}
