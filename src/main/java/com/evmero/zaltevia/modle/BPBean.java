/*
 * Stores one blood pressure reading as an ActiveAndroid row in the bloodprussure table. The full
 * constructor builds a key from account, bind flag, Bluetooth address, date and clock, and the
 * high and low values. That key column replaces on conflict, so saving a second reading with the
 * same key overwrites the earlier row. compareTo orders readings by clock value, larger first. The
 * no-argument constructor leaves every field unset, BpFlag included.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 血压bean
 */
@Table(name = "bloodprussure")
public class BPBean extends Model implements Comparable {

    @Column(name = "Dates")
    public String Date;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "Times")
    public TimeBean Time;
    @Column(name = "highvalus")
    public int HighValue;
    @Column(name = "lowvalus")
    public int LowValue;
    @Column(name = "isManuals")
    public boolean isManual;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "bpFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String BpFlag;


    public BPBean() {
    }

    public BPBean(String account, TimeBean time, int highValue, int lowValue, boolean isManual, String bluetoothAddress, boolean isBind) {
        // For account acc, isBind false, address addr, date-and-clock text T, 120 and 80, the key
        // is acc-false-addr-T-120/80. A null account or address is appended as the text null. time
        // must be non-null, or this line throws before any field is set.
        this.BpFlag = new StringBuilder().append(account).append("-").append(isBind).append("-").append(bluetoothAddress).append("-").append(time.getDateAndClockForDb()).append("-").append(highValue).append("/").append(lowValue).toString();
        Account = account;
        this.isBind = isBind;
        Time = time;
        HighValue = highValue;
        LowValue = lowValue;
        this.isManual = isManual;
        BluetoothAddress = bluetoothAddress;
        // Date comes from the same TimeBean as the key, so it matches the date part stored in
        // BpFlag.
        Date = time.getDateForDb();
    }


    @Override
    public String toString() {
        return "BPBean{" +
                "SBFlag='" + BpFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", Time=" + Time +
                ", HighValue=" + HighValue +
                ", LowValue=" + LowValue +
                ", isManual=" + isManual +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", isBind=" + isBind +
                '}';
    }


    @Override
    public int compareTo(Object another) {
        // A non-BPBean argument throws ClassCastException here.
        BPBean b = (BPBean) another;
        int linkage = 0;
        // != compares the clock objects by reference: when both reads return the same object,
        // linkage stays 0. Otherwise the clock values' own compareTo decides.
        if (Time.getClock() != b.getTime().getClock()) {
            linkage = Time.getClock().compareTo((b.getTime().getClock()));
        }
        // Negating turns ascending order into descending. If this clock compares greater,
        // compareTo is positive, the result is negative, and this reading sorts first.
        return -linkage;
    }

    public String toLogString() {
        return "BPBean{" +
                "SBFlag='" + BpFlag + '\'' +
                '}';
    }

    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public int getHighValue() {
        return HighValue;
    }

    public int getLowValue() {
        return LowValue;
    }

    /**
     * The SBFlag accessors read and write the BpFlag column, so changing it through setSBFlag
     * changes the unique key used when the row is saved.
     */
    public String getSBFlag() {
        return BpFlag;
    }

    public TimeBean getTime() {
        return Time;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isManual() {
        return isManual;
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

    public void setDate(String date) {
        Date = date;
    }

    public void setHighValue(int highValue) {
        HighValue = highValue;
    }

    public void setLowValue(int lowValue) {
        LowValue = lowValue;
    }

    public void setManual(boolean manual) {
        isManual = manual;
    }

    public void setSBFlag(String SBFlag) {
        this.BpFlag = SBFlag;
    }

    public void setTime(TimeBean time) {
        Time = time;
    }
}
