/*
 * Persists one fatigue level reading as an ActiveAndroid row whose unique FtgFlag, with REPLACE on
 * conflict, makes re-saving an identical reading overwrite it. The full constructor derives that
 * key and the date string from the TimeBean, while the no-argument constructor leaves every field
 * unset. compareTo orders records newest first.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FtgBeans")
public class FtgBean extends Model implements Comparable {
    @Column(name = "Dates")
    public String Date;
    @Column(name = "Accounts")
    public String Account;
    @Column(name = "Times")
    public TimeBean Time;
    @Column(name = "FtgFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String FtgFlag;
    @Column(name = "Levels")
    public int level;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "isBinds")
    public boolean isBind;

    /**
     * The key joins account, bind state and address with "-", then adds date-clock-second and
     * level. Since level is part of the key, two readings at the same second with different levels
     * stay separate rows, while an identical reading replaces the old one. time must be non-null.
     */
    public FtgBean(String account, TimeBean time, int level, String bluetoothAddress, boolean isBind) {
        StringBuilder sb = CommonUtils.newBuilderWithBoolean(account, "-", isBind,
                "-", bluetoothAddress).append("-");
        this.FtgFlag=sb.append(time.getDateAndClockAndSecondForDb()).append("-").append(level).toString();

        Date = time.getDateForDb();
        Account = account;
        Time = time;
        this.level = level;
        BluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
    }

    /**
     * All fields stay at defaults, so FtgFlag remains null until setFtgFlag is called.
     */
    public FtgBean() {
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

    public String getFtgFlag() {
        return FtgFlag;
    }

    public int getLevel() {
        return level;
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

    public void setDate(String date) {
        Date = date;
    }

    public void setFtgFlag(String ftgFlag) {
        FtgFlag = ftgFlag;
    }

    /**
     * Only the field changes; FtgFlag keeps the level it was built with.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Only the field changes; Date and FtgFlag still reflect the old time.
     */
    public void setTime(TimeBean time) {
        Time = time;
    }

    @Override
    public int compareTo(Object o) {
        // Any argument that is not an FtgBean throws ClassCastException here.
        FtgBean target = (FtgBean) o;
        int result = 0;
        // Date strings are compared first, and clock-and-second strings only within the same date.
        // Equal date and clock leave the result at 0.
        if (Time.getDateForDb().equals(target.getTime().getDateForDb())) {
            if (!Time.getClockAndSecond().equals(target.getTime().getClockAndSecond())) {
                result = Time.getClockAndSecond().compareTo(target.getTime().getClockAndSecond());
            }
        } else {
            result = Time.getDateForDb().compareTo(target.getTime().getDateForDb());
        }
        // Negation reverses the order: if this date string sorts before the other's, the raw
        // negative result turns positive, so later records come first.
        result = -result;//逆序排列
        return result;
    }
}
