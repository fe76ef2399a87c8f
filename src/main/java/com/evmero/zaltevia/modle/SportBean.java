/*
 * Stores one daily step total per account, binding state and Bluetooth address as an ActiveAndroid
 * row, optionally with calorie and distance values. Both constructors key the row by the date of
 * the given time alone. Saving another bean for the same day therefore replaces the earlier row.
 * toLogString and toString give two different debugging views.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Sport")
public class SportBean extends Model {


    /**
     * ActiveAndroid uses this no-argument form when loading rows; every field starts as null,
     * false or zero.
     */
    public SportBean() {

    }

    /**
     * Log view with date, address, account and steps, with a line break after the flag; calorie
     * and distance appear only in toString.
     */
    public String toLogString() {
        StringBuilder sb = new StringBuilder("SportBean [");
        sb.append("SBFlag=").append(SBFlag).append(", \n");
        sb.append("日期=").append(Date).append(", ");
        sb.append("mac=").append(BluetoothAddress).append(", ");
        sb.append("帐户=").append(Account).append(", ");
        sb.append("计步=").append(StepCount).append("]");

        return sb.toString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportBean{");
        sb.append("SBFlag='").append(SBFlag).append('\'');
        sb.append(", StepCount=").append(StepCount);
        sb.append(", calValue=").append(calValue);
        sb.append(", disValue=").append(disValue);
        sb.append('}');
        return sb.toString();
    }

    /**
     * With REPLACE, the newest save wins: a row whose flag matches a stored one overwrites it.
     */
    @Column(name = "SBFlags",unique = true,onUniqueConflict = Column.ConflictAction.REPLACE)
    public String SBFlag;


    @Column(name = "Dates")
    public String Date;

    @Column(name = "StepCounts")
    public int StepCount;

    @Column(name = "isBinds")
    public boolean isBind;

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "calValues")
    public double calValue;

    @Column(name = "disValues")
    public double disValue;

    /**
     * Flag and Date use only getDateForDb and not the clock, so every time on the same day maps to
     * the same row. calValue and disValue stay 0.0 with this form, and mTime must not be null.
     */
    public SportBean(String account, TimeBean mTime, int stepCount, String bluetoothAddress, boolean isBind) {
        this.SBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime.getDateForDb();
        this.Account = account;
        this.isBind = isBind;
        this.StepCount = stepCount;
        this.BluetoothAddress = bluetoothAddress;
        this.Date = mTime.getDateForDb();
    }

    /**
     * Keys the row the same way as the shorter constructor and also stores calorie and distance.
     * Saving it for a day already stored replaces that whole row, step count included.
     */
    public SportBean(String account, TimeBean mTime, int stepCount, double calValue, double disValue, String bluetoothAddress, boolean isBind) {
        this.SBFlag = account + "-" + isBind + "-" + bluetoothAddress + "-" + mTime.getDateForDb();
        this.Account = account;
        this.isBind = isBind;
        this.StepCount = stepCount;
        this.BluetoothAddress = bluetoothAddress;
        this.Date = mTime.getDateForDb();
        this.calValue = calValue;
        this.disValue = disValue;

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

    public String getSBFlag() {
        return SBFlag;
    }

    public int getStepCount() {
        return StepCount;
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

    public void setSBFlag(String SBFlag) {
        this.SBFlag = SBFlag;
    }

    public void setStepCount(int stepCount) {
        StepCount = stepCount;
    }
}
