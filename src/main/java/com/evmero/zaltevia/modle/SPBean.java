/*
 * Stores one timed reading, with a value and a level, for an account and Bluetooth device in the
 * SPBeans table. The constructor takes every field from its arguments, copies the date part of the
 * TimeBean into Date and builds a unique key that also holds the reading time and value. A save
 * whose key is already stored replaces that row. compareTo puts later dates and times first, and
 * within the same second it puts the higher value first.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "SPBeans")
public class SPBean extends Model implements Comparable {

    /**
     * Under REPLACE, saving an object with an existing flag deletes the stored row and inserts
     * this one.
     */
    @Column(name = "SpFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String SpFlag;

    @Column(name = "Dates")
    public String Date;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "Times")
    public TimeBean Time;

    @Column(name = "Spvalues")
    public int spvalue;

    @Column(name = "Levels")
    public int level;

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "isBinds")
    public boolean isBind;


    @Override
    public int compareTo(Object another) {
        // The cast throws ClassCastException when another is not an SPBean, and a null Time on
        // either side throws NullPointerException in the getter chain below.
        SPBean anotherEntity = (SPBean) another;
        int returnValue;
        if (this.getTime().getDateForDb().equals(anotherEntity.getTime().getDateForDb())) {
            if (this.getTime().getClockAndSecond().equals(anotherEntity.getTime().getClockAndSecond())) {
                // Two readings at the same second with the same value compare as equal.
                returnValue = this.spvalue > anotherEntity.getSpvalue() ? 1 : (this.spvalue < anotherEntity.getSpvalue() ? -1 : 0);
            } else {
                // Clock strings are compared with String.compareTo, so the order is by characters,
                // not by parsed time.
                returnValue = this.getTime().getClockAndSecond().compareTo(anotherEntity.getTime().getClockAndSecond());
            }
        } else {
            returnValue = this.getTime().getDateForDb().compareTo(anotherEntity.getTime().getDateForDb());
        }
        // The sign is flipped to give descending order. For example, on the same date, this at
        // "10:00:00" and the other at "09:30:00" compare as positive, the negation makes the
        // result negative, and this sorts first.
        return -returnValue;
    }

    public SPBean() {
        super();
    }


    public SPBean(String account, TimeBean time, int spValue, int level, String bluetoothAddress, boolean isBind) {
        // time must not be null. The key includes spValue, so two readings in the same second with
        // different values keep separate rows.
        SPBean.this.SpFlag = CommonUtils.newBuilderWithBoolean(account, "-", isBind, "-", bluetoothAddress).append("-").append(time.getDateAndClockAndSecondForDb()).append("-").append(spValue).toString();
        // Date is copied only here. setTime does not update it, so the two can drift apart after
        // construction.
        SPBean.this.Date = time.getDateForDb();
        SPBean.this.Account = account;
        SPBean.this.Time = time;
        SPBean.this.spvalue = spValue;
        SPBean.this.level = level;
        SPBean.this.BluetoothAddress = bluetoothAddress;
        SPBean.this.isBind = isBind;
    }


    //management vars /////////////////////////////////
    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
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

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSpFlag() {
        return SpFlag;
    }

    public void setSpFlag(String spFlag) {
        SpFlag = spFlag;
    }

    public int getSpvalue() {
        return spvalue;
    }

    public void setSpvalue(int spvalue) {
        this.spvalue = spvalue;
    }

    public TimeBean getTime() {
        return Time;
    }

    public void setTime(TimeBean time) {
        Time = time;
    }
}
