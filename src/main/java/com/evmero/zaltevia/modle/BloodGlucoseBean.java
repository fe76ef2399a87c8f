/*
 * Stores one blood-glucose reading as an ActiveAndroid row, keyed by BGFlag. BGFlag is built from
 * account, bind state, Bluetooth address and the reading's TimeBean. The constructor fills the
 * identity fields and the glucose value. riskLevel and bloodGlucoseType are set afterwards through
 * setters. Sorting orders readings by the TimeBean hour-minute value, latest first.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BloodGlucoseBeans")
public class BloodGlucoseBean extends Model implements Comparable<BloodGlucoseBean> {
    /**
     * The unique key ignores conflicts, so a second reading with the same BGFlag is not inserted
     * and the first stored row stays.
     */
    @Column(name = "BGFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    public String BGFlag;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Dates")
    public String Date;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "bloodGlucoses")
    public int bloodGlucose;
    /**
     * Stays 0 unless setRiskLevel is called, because no constructor assigns it.
     */
    @Column(name = "riskLevel")
    public int riskLevel = 0;
    @Column(name = "bloodGlucoseType")
    public int bloodGlucoseType;
    @Column(name = "times")
    public TimeBean time;


    /**
     * No-argument constructor used by ActiveAndroid when it loads rows.
     */
    public BloodGlucoseBean() {
    }


    /**
     * Short summary of only the three reading values, without the identity fields that toString
     * adds.
     */
    public String toStr() {
        return "血糖值=" + bloodGlucose +
                ", 风险等级=" + riskLevel +
                ", 血糖类型=" + bloodGlucoseType;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("BloodGlucoseBean{")
                .append("BGFlag='").append(BGFlag).append('\'')
                .append(", BluetoothAddress='").append(BluetoothAddress).append('\'')
                .append(", Date='").append(Date).append('\'')
                .append(", isBind=").append(isBind)
                .append(", Account='").append(Account).append('\'')
                .append(", time=").append(time)
                .append(", bloodGlucose=").append(bloodGlucose)
                .append(", riskLevel=").append(riskLevel)
                .append(", bloodGlucoseType=").append(bloodGlucoseType);
        return stringBuilder.append('}').toString();
    }




    public BloodGlucoseBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time, int bloodGlucose) {
        // Example: account "a", isBind false and address "m" give the prefix "a-false-m", which
        // appendDbClock joins with "-" and text derived from time. bloodGlucoseType is left at 0
        // here.
        this.BGFlag = CommonUtils.appendDbClock(new StringBuilder().append(account).append("-").append(isBind).append("-").append(bluetoothAddress), "-", time);
        BluetoothAddress = bluetoothAddress;
        Date = date;
        this.isBind = isBind;
        Account = account;
        this.bloodGlucose = bloodGlucose;
        this.time = time;
    }




    @Override
    public int compareTo(BloodGlucoseBean another) {
        // If either time is null the readings compare as equal.
        if (another.getTime() != null && getTime() != null) {
            // Integer.compare(0, x) returns the opposite sign of x. Here 600 against 720 gives
            // compare(0, -120) = 1, so later times sort first.
            return Integer.compare(0, getTime().getHMValue() - another.getTime().getHMValue());
        }
        return 0;
    }




    public String getAccount() {
        return Account;
    }

    public String getBGFlag() {
        return BGFlag;
    }

    public int getBloodGlucose() {
        return bloodGlucose;
    }

    public int getBloodGlucoseType() {
        return bloodGlucoseType;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public TimeBean getTime() {
        return time;
    }

    public boolean isBind() {
        return isBind;
    }

    /**
     * True only for type codes 5, 6 and 7; every other value, including the default 0, returns
     * false.
     */
    public boolean isBloodGlucoseRiskType() {
        return bloodGlucoseType == 5 ||
                bloodGlucoseType == 6 ||
                bloodGlucoseType == 7;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBGFlag(String BGFlag) {
        this.BGFlag = BGFlag;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBloodGlucose(int bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public void setBloodGlucoseType(int bloodGlucoseType) {
        this.bloodGlucoseType = bloodGlucoseType;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }
}
