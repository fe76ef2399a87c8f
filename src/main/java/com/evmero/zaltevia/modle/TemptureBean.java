/*
 * Persists one body-temperature reading (with its baseline and a manual-entry flag) as an
 * ActiveAndroid row, keyed by a composite TBFlag string. The full constructor derives that key
 * from the account, Bluetooth address, bind state, timestamp and temperature, so two identical
 * readings map to the same row. Sorting with compareTo orders readings by clock value, descending.
 * equals and hashCode depend only on the TimeBean, so sets and maps treat readings with the same
 * time as duplicates.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Description:体温
 */
@Table(name = "TemptureBeans")
public class TemptureBean extends Model implements Comparable {
    //数据库操作必须的

    @Column(name = "TBFlags",unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String TBFlag;

    @Column(name = "Dates")
    public String Date;

    @Column(name = "Accounts")
    public String Account;

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;

    @Column(name = "Times")
    public TimeBean Time;

    @Column(name = "isBinds")
    private boolean isBind;

    //特有
    @Column(name = "isFormHandlers")
    public boolean isFormHandler;

    @Column(name = "Temptures")
    public float tempture;

    @Column(name = "BaseTemptures")
    public float baseTempture;

    public String getAccount() {
        return Account;
    }

    public float getBaseTempture() {
        return baseTempture;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDate() {
        return Date;
    }

    public String getTBFlag() {
        return TBFlag;
    }

    public float getTempture() {
        return tempture;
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

    public void setBaseTempture(float baseTempture) {
        this.baseTempture = baseTempture;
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

    public void setTBFlag(String TBFlag) {
        this.TBFlag = TBFlag;
    }

    public void setTempture(float tempture) {
        this.tempture = tempture;
    }

    public void setTime(TimeBean time) {
        Time = time;
    }

    /**
     * Only the clock part of Time is compared, not the date, so readings at the same clock on
     * different days compare as equal.
     */
    @Override
    public int compareTo(Object another) {
        int result = 0;
        TemptureBean anotherTemptureBean = (TemptureBean) another;

        // The != test compares references; distinct but equal clock values fall through to
        // compareTo, which returns 0 anyway, so the result is the same.
        result = this.getTime().getClock() != anotherTemptureBean.getTime().getClock()
                ? this.getTime().getClock().compareTo(anotherTemptureBean.getTime().getClock())
                : 0;

        // Negating the result makes a sort place larger clock values first.
        return -result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TemptureBean)) {
            return false;
        }
        TemptureBean temptureBean = (TemptureBean) o;
        // Equality ignores temperature, account and address and relies on TimeBean.equals, which
        // matches hashCode below.
        return temptureBean.getTime().equals(this.getTime());
    }

    @Override
    public int hashCode() {
        return Time != null ? Time.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TemptureBean{" +
                "TBFlag='" + TBFlag + '\'' +
                ", Date='" + Date + '\'' +
                ", Account='" + Account + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", Time=" + Time +
                ", isBind=" + isBind +
                ", isFormHandler=" + isFormHandler +
                ", tempture=" + tempture +
                ", baseTempture=" + baseTempture +
                '}';
    }

    /**
     * @param tempture     //体温
     * @param baseTempture //体温基线
     * @param isFormHandler //是否是手动输入
     * @param time          //时间
     */
    public TemptureBean(String date, String Account, String BluetoothAddress, TimeBean time, boolean isBind, float tempture, float baseTempture, boolean isFormHandler) {
        // Example: account "a", address "x", isBind true, a database time string t and tempture
        // 36.5 give "a-x-true-t-36.5". Because the TBFlags column is unique with REPLACE, saving a
        // reading with the same key overwrites the earlier row.
        this.TBFlag = Account + "-" + BluetoothAddress + "-" + isBind + "-" + time.getDateAndClockAndSecondForDb() + "-" + tempture;
        this.Date = date;
        this.Account = Account;
        this.BluetoothAddress = BluetoothAddress;
        this.Time = time;
        this.isBind = isBind;

        this.tempture = tempture;
        this.baseTempture = baseTempture;
        this.isFormHandler = isFormHandler;
    }

    /**
     * ActiveAndroid needs the no-argument constructor to create instances when it loads rows;
     * objects built here have a null TBFlag until setTBFlag is called.
     */
    public TemptureBean() {
    }
}
