/*
 * Stores raw daily temperature samples as ActiveAndroid rows, each tagged with a Bluetooth
 * address, date, bind state, account and a TimeBean, with the reading kept as an int. Every field
 * is private and set only through setters; no constructor builds the unique flag. The caller must
 * therefore set TemptureOriginFlag before saving, and the first row saved under a given flag is
 * the one that stays.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TemptureOriginalDaily")
public class TemptureOriginalDailyBean extends Model {

    /**
     * With IGNORE, saving a row whose flag already exists leaves the stored row unchanged and
     * drops the new one, the opposite of the REPLACE rule used by TemptureBean.
     */
    @Column(name = "TemptureOriginFlags", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    private String TemptureOriginFlag;

    @Column(name = "BluetoothAddresss")
    private String BluetoothAddress;

    @Column(name = "Dates")
    private String Date;

    @Column(name = "isBinds")
    private boolean isBind;

    @Column(name = "Accounts")
    private String Account;

    @Column(name = "mTimes")
    private TimeBean mTime;

    /**
     * The reading is an int, so any fractional part must be encoded by the caller before storing.
     */
    @Column(name = "temptureC")
    private int temptureC;


    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public int getTemptureC() {
        return temptureC;
    }

    public String getTemptureOriginFlag() {
        return TemptureOriginFlag;
    }

    public TimeBean getmTime() {
        return mTime;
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

    public void setTemptureC(int temptureC) {
        this.temptureC = temptureC;
    }

    public void setTemptureOriginFlag(String temptureOriginFlag) {
        TemptureOriginFlag = temptureOriginFlag;
    }

    public void setmTime(TimeBean mTime) {
        this.mTime = mTime;
    }

    @Override
    public String toString() {
        return "TemptureOriginalDailyBean{" +
                "TemptureOriginFlag='" + TemptureOriginFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Date='" + Date + '\'' +
                ", isBind=" + isBind +
                ", Account='" + Account + '\'' +
                ", mTime=" + mTime +
                ", temptureC=" + temptureC +
                '}';
    }
}
