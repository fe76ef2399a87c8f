/*
 * Persists, through ActiveAndroid, an upload progress record per account and date. The key is
 * unique in the table, and a save with an existing key replaces the earlier row. Each record
 * stores the Bluetooth address, a data version and two position values, one general and one for
 * spo2h. The three constructors differ only in how many of these they set. Fields are public and
 * most also have accessors.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DateVersionUploads")
public class DateVersionUpload extends Model {
    /**
     * Unique with REPLACE, and the key is only account and date. Records for the same account and
     * date from different Bluetooth addresses therefore share one row, and the last one saved
     * wins.
     */
    @Column(name = "DVUFLAGS", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String DataVersionUploadFlag;

    @Column(name = "Dates")
    public String Date;
    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;
    @Column(name = "Accounts")
    public String Account;
    /**
     * Has no getter or setter and is read and written as a public field.
     */
    @Column(name = "dateversions")
    public int dateVersion;

    @Column(name = "PositionTime")
    public int PositionTime;

    @Column(name = "PositionTimeSpo2hs")
    public int PositionTimeSpo2h;

    /**
     * No-argument form for ActiveAndroid; every field starts null or zero, including the key.
     */
    public DateVersionUpload() {
    }


    /**
     * Renders each position as its quotient and remainder by 60 without padding. For example, 605
     * gives "10:5" and 60 gives "1:0", while -65 gives "-1:-5" under Java integer division.
     */
    public String toLogString(){
        StringBuilder builder = new StringBuilder();
        builder.append("DateVersionUpload{");
        builder.append("DataVersionUploadFlag='").append(DataVersionUploadFlag).append('\'');
        builder.append(", BluetoothAddress='").append(BluetoothAddress).append('\'');
        builder.append(", PositionTime=").append(PositionTime/60+":"+PositionTime%60);
        builder.append(", PositionTimeSpo2hs=").append(PositionTimeSpo2h/60+":"+PositionTimeSpo2h%60);
        builder.append('}');
        return builder.toString();
    }


    /**
     * Prints PositionTime as the raw number and leaves out dateVersion and PositionTimeSpo2h.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DateVersionUpload{");
        builder.append("DataVersionUploadFlag='").append(DataVersionUploadFlag).append('\'');
        builder.append(", Date='").append(Date).append('\'');
        builder.append(", BluetoothAddress='").append(BluetoothAddress).append('\'');
        builder.append(", Account='").append(Account).append('\'');
        builder.append(", PositionTime=").append(PositionTime);
        builder.append('}');
        return builder.toString();
    }

    /**
     * The key is the account, a dash, then the date: account U and date D give "U-D". The address
     * is stored but is not part of the key, and dateVersion and PositionTimeSpo2h stay 0.
     */
    public DateVersionUpload(String Date, String bluetoothAddress, String account, int positionTime) {
        // unique key: account and date
        this.DataVersionUploadFlag = account + "-" + Date;
        this.Date = Date;
        this.BluetoothAddress = bluetoothAddress;
        this.Account = account;
        this.PositionTime = positionTime;
    }

    /**
     * Adds dateVersion to the four-argument form; PositionTimeSpo2h stays 0.
     */
    public DateVersionUpload(String Date, String bluetoothAddress, String account, int positionTime, int dateVersion) {
        this.DataVersionUploadFlag = account + "-" + Date;
        this.Date = Date;
        this.BluetoothAddress = bluetoothAddress;
        this.Account = account;
        this.PositionTime = positionTime;
        this.dateVersion = dateVersion;
    }

    /**
     * Sets every column; the spo2h position is the last parameter, after dateVersion, so argument
     * order matters when both are ints.
     */
    public DateVersionUpload(String Date, String bluetoothAddress, String account, int positionTime, int dateVersion,int positionTimeSpo2h) {
        this.DataVersionUploadFlag = account + "-" + Date;
        this.Date = Date;
        this.BluetoothAddress = bluetoothAddress;
        this.Account = account;
        this.PositionTime = positionTime;
        this.dateVersion = dateVersion;
        this.PositionTimeSpo2h = positionTimeSpo2h;
    }

    public String getAccount() {
        return Account;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getDataVersionUploadFlag() {
        return DataVersionUploadFlag;
    }

    public String getDate() {
        return Date;
    }


    public int getPositionTime() {
        return PositionTime;
    }

    public int getPositionTimeSpo2h() {
        return PositionTimeSpo2h;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setDataVersionUploadFlag(String dataVersionUploadFlag) {
        DataVersionUploadFlag = dataVersionUploadFlag;
    }

    public void setDate(String date) {
        Date = date;
    }


    public void setPositionTime(int positionTime) {
        PositionTime = positionTime;
    }

    public void setPositionTimeSpo2h(int positionTimeSpo2h) {
        PositionTimeSpo2h = positionTimeSpo2h;
    }
}
