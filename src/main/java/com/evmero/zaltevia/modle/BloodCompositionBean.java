/*
 * Stores one blood-composition reading with five values as an ActiveAndroid row, keyed by BCFlag.
 * BCFlag is built from account, bind state, Bluetooth address and the reading's TimeBean. Readings
 * can be built from five raw floats or copied from a BloodComposition. Sorting compares the
 * TimeBean hour-minute value, and its direction is set by one static flag shared by all instances.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "BloodCompositionBeans")
public class BloodCompositionBean extends Model implements Comparable<BloodCompositionBean> {

    /**
     * Shared by every instance. Set it before sorting, because changing it in the middle of a sort
     * gives inconsistent comparisons.
     */
    public static boolean isNeedReverse = false;
    /**
     * The unique key ignores conflicts, so inserting a reading whose BCFlag already exists keeps
     * the stored row and drops the new one.
     */
    @Column(name = "BCFlags", onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    public String BCFlag;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Dates")
    public String Date;
    @Column(name = "isBinds")
    public boolean isBind;
    @Column(name = "Accounts")
    public String Account;

    @Column(name = "times")
    public TimeBean time;


    @Column(name = "uricAcid")
    public float uricAcid;
    @Column(name = "tCHO")
    public float tCHO;
    @Column(name = "tAG")
    public float tAG;
    @Column(name = "hDL")
    public float hDL;
    @Column(name = "lDL")
    public float lDL;

    public BloodCompositionBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time, float uricAcid, float tCHO, float tAG, float hDL, float lDL) {
        // Example: account "a", isBind true and address "m" give the prefix "a-true-m", which
        // appendDbClock joins with "-" and text derived from time.
        this.BCFlag = CommonUtils.appendDbClock(new StringBuilder().append(account).append("-").append(isBind).append("-").append(bluetoothAddress), "-", time);
        BluetoothAddress = bluetoothAddress;
        Date = date;
        this.isBind = isBind;
        Account = account;
        this.time = time;
        this.uricAcid = uricAcid;
        this.tCHO = tCHO;
        this.tAG = tAG;
        this.hDL = hDL;
        this.lDL = lDL;
    }

    /**
     * Same key derivation as the float constructor, with the five values read from the
     * BloodComposition at construction time.
     */
    public BloodCompositionBean(String bluetoothAddress, String date, boolean isBind, String account, TimeBean time, BloodComposition bloodComposition) {
        this.BCFlag = CommonUtils.appendDbClock(new StringBuilder().append(account).append("-").append(isBind).append("-").append(bluetoothAddress), "-", time);
        BluetoothAddress = bluetoothAddress;
        Date = date;
        this.isBind = isBind;
        Account = account;
        this.time = time;
        this.uricAcid = bloodComposition.getUricAcid();
        this.tCHO = bloodComposition.getTCHO();
        this.tAG = bloodComposition.getTAG();
        this.hDL = bloodComposition.getHDL();
        this.lDL = bloodComposition.getLDL();
    }

    @Override
    public String toString() {
        return "BloodCompositionBean{" +
                "BCFlag='" + BCFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", time=" + time +
                ", 尿酸=" + uricAcid +
                ", 总胆固醇=" + tCHO +
                ", 甘油三酯=" + tAG +
                ", 高密度脂蛋白=" + hDL +
                ", 低密度脂蛋白=" + lDL +
                '}';
    }

    /**
     * No-argument constructor used by ActiveAndroid when it loads rows.
     */
    public BloodCompositionBean() {
    }

    @Override
    public int compareTo(BloodCompositionBean another) {
        // When either time is null the two readings compare as equal.
        if (another.getTime() != null && getTime() != null) {
            if (isNeedReverse) {
                // Integer.compare(0, x) returns the opposite sign of x. Here 600 against 720 gives
                // compare(0, -120) = 1, so the later time sorts first (descending).
                return Integer.compare(0, getTime().getHMValue() - another.getTime().getHMValue());
            }

            // Default order: 600 against 720 gives compare(0, 120) = -1, so the earlier time sorts
            // first (ascending).
            return Integer.compare(0, another.getTime().getHMValue() - getTime().getHMValue());
        }
        return 0;
    }

    public String getAccount() {
        return Account;
    }

    public String getBCFlag() {
        return BCFlag;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }


    public TimeBean getTime() {
        return time;
    }

    public float getUricAcid() {
        return uricAcid;
    }

    public float gethDL() {
        return hDL;
    }

    public float getlDL() {
        return lDL;
    }

    public float gettAG() {
        return tAG;
    }

    public float gettCHO() {
        return tCHO;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBCFlag(String BCFlag) {
        this.BCFlag = BCFlag;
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

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public void setUricAcid(float uricAcid) {
        this.uricAcid = uricAcid;
    }

    public void sethDL(float hDL) {
        this.hDL = hDL;
    }

    public void setlDL(float lDL) {
        this.lDL = lDL;
    }

    public void settAG(float tAG) {
        this.tAG = tAG;
    }

    public void settCHO(float tCHO) {
        this.tCHO = tCHO;
    }
}
