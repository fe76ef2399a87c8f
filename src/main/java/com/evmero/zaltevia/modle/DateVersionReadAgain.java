/*
 * Persists, through ActiveAndroid, one progress record per combination of bind state, Bluetooth
 * address, account and date. That combination forms a key string that is unique in the table, so
 * saving a record with an existing key replaces the old row. Each record keeps four position
 * counters, five finish markers (some boolean, some int) and a data version number. The
 * constructors build the key, and the three formatting methods render different subsets of the
 * state for logs and display.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DateVersionReadAgains")
public class DateVersionReadAgain extends Model {
    /**
     * Unique column with REPLACE: saving a record whose flag equals an existing row's replaces
     * that row rather than failing. The flag is therefore the record's identity in the table.
     */
    @Column(name = "DVRFlags", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private String DVRFlag;

    @Column(name = "spo2hOriginalPositions")
    private int spo2hOriginalPosition;
    @Column(name = "originalPositions")
    private int originalPosition;
    @Column(name = "tempturePositions")
    private int tempturePosition;
    @Column(name = "hrvPositions")
    private int hrvPosition;

    /**
     * The finish markers for HRV, spo2h and temperature are ints, while those for original and
     * sleep data are booleans; toLogString prints a nonzero int as true.
     */
    @Column(name = "isFinishHRVs")
    private int isFinishHRV;
    @Column(name = "isFinishspo2hOriginals")
    private int isFinishspo2hOriginal;
    @Column(name = "isFinishOriginals")
    private boolean isFinishOriginal;
    @Column(name = "isFinishSleeps")
    private boolean isFinishSleep;
    @Column(name = "isFinishTemptures")
    private int isFinishTempture;


    @Column(name = "Accounts")
    private String account;
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;

    @Column(name = "isBinds")
    private boolean isBind;
    @Column(name = "Dates")
    private String date;

    /**
     * Public as well as reachable through getDateVersion and setDateVersion, so it can be written
     * directly without the setter.
     */
    @Column(name = "dateversions")
    public int dateVersion;


    /**
     * No-argument form of the kind ActiveAndroid uses to create objects from rows. It leaves every
     * field at its default, including a null flag: null strings, zero ints and false booleans.
     */
    public DateVersionReadAgain() {
    }

    /**
     * Summary of identity and original-data progress. The spo2h and HRV state appears only in
     * toLogString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DateVersionRead{");
        builder.append("DVRFlag='").append(DVRFlag).append('\'');
        builder.append(", account='").append(account).append('\'');
        builder.append(", bluetoothAddress='").append(bluetoothAddress).append('\'');
        builder.append(", isBind=").append(isBind);
        builder.append(", timeBean='").append(date).append('\'');
        builder.append(", originalPosition=").append(originalPosition);
        builder.append(", isFinishSleep=").append(isFinishSleep);
        builder.append(", isFinishOriginal=").append(isFinishOriginal);
        builder.append(", dateVersion=").append(dateVersion);

        builder.append('}');
        return builder.toString();
    }

    /**
     * Progress-focused dump that prints the int finish markers as booleans via != 0, so a stored 2
     * or -1 shows as true and only 0 shows as false.
     */
    public String toLogString(){
        StringBuilder builder = new StringBuilder();
        builder.append("DateVersionRead{");
        builder.append("DVRFlag='").append(DVRFlag).append('\'');
        builder.append(", spo2hOriginalPosition=").append(spo2hOriginalPosition);
        builder.append(", originalPosition=").append(originalPosition);
        builder.append(", isFinishSleep=").append(isFinishSleep);
        builder.append(", isFinishOriginal=").append(isFinishOriginal);
        builder.append(", isFinishspo2hOriginal=").append(isFinishspo2hOriginal!=0);
        builder.append(", isFinishHRV=").append(isFinishHRV!=0);
        builder.append(", hrvPosition=").append(hrvPosition);
        builder.append(", dateVersion=").append(dateVersion);
        builder.append('}');
        return builder.toString();
    }

    /**
     * Display summary with Chinese labels. It shows account and address joined by a dash inside
     * brackets, then bind state, date, original position, the original finish marker and the data
     * version.
     */
    public String toSmartInfo(){
        StringBuilder builder = new StringBuilder();
        builder.append("账号:【").append(account).append("-").append(bluetoothAddress).append("】");
        builder.append(" 是否绑定:").append(isBind);
        builder.append(", 日期:").append(date);
        builder.append(", 记录位置:").append(originalPosition);
        builder.append(", 是否读完:").append(isFinishOriginal);
        builder.append(", 数据版本:").append(dateVersion);
        return builder.toString();
    }

    /**
     * Joins bind state, address, account and date with dashes to form the key. For isBind false,
     * address A, account U and date D the key is "false-A-U-D", and a null part appears as the
     * text "null". Positions and markers start at zero or false, and dateVersion starts at 0.
     */
    public DateVersionReadAgain(String account, String bluetoothAddress, boolean isBind, String date) {
        // unique key: bind state, address, account and date
        this.DVRFlag = isBind + "-" + bluetoothAddress + "-" + account + "-" + date;
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.date = date;
    }


    /**
     * Builds the same key as the four-argument form, so both forms of one record collide in the
     * unique column; this one also sets dateVersion.
     */
    public DateVersionReadAgain(String account, String bluetoothAddress, boolean isBind, String date, int dateVersion) {
        this.DVRFlag = isBind + "-" + bluetoothAddress + "-" + account + "-" + date;
        this.account = account;
        this.bluetoothAddress = bluetoothAddress;
        this.isBind = isBind;
        this.date = date;
        this.dateVersion = dateVersion;
    }

    public String getAccount() {
        return account;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getDVRFlag() {
        return DVRFlag;
    }

    public String getDate() {
        return date;
    }

    public int getDateVersion() {
        return dateVersion;
    }

    public int getHrvPosition() {
        return hrvPosition;
    }

    public int getIsFinishHRV() {
        return isFinishHRV;
    }

    public int getIsFinishTempture() {
        return isFinishTempture;
    }

    public int getOriginalPosition() {
        return originalPosition;
    }

    public int getSpo2hOriginalPosition() {
        return spo2hOriginalPosition;
    }

    public int getTempturePosition() {
        return tempturePosition;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isFinishOriginal() {
        return isFinishOriginal;
    }

    public boolean isFinishSleep() {
        return isFinishSleep;
    }

    /**
     * Returns the int marker, unlike the boolean is-methods above it; toLogString treats any
     * nonzero value as finished.
     */
    public int isFinishspo2hOriginal() {
        return isFinishspo2hOriginal;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    /**
     * Replaces the key without touching account, address, bind state or date, so after this call
     * the flag can stop matching those fields.
     */
    public void setDVRFlag(String DVRFlag) {
        this.DVRFlag = DVRFlag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateVersion(int dateVersion) {
        this.dateVersion = dateVersion;
    }

    public void setFinishOriginal(boolean finishOriginal) {
        isFinishOriginal = finishOriginal;
    }

    public void setFinishSleep(boolean finishSleep) {
        isFinishSleep = finishSleep;
    }

    /**
     * Any int is accepted; only zero versus nonzero matters to toLogString.
     */
    public void setFinishspo2hOriginal(int finishspo2hOriginal) {
        isFinishspo2hOriginal = finishspo2hOriginal;
    }

    public void setHrvPosition(int hrvPosition) {
        this.hrvPosition = hrvPosition;
    }

    public void setIsFinishHRV(int isFinishHRV) {
        this.isFinishHRV = isFinishHRV;
    }

    public void setIsFinishTempture(int isFinishTempture) {
        this.isFinishTempture = isFinishTempture;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public void setSpo2hOriginalPosition(int spo2hOriginalPosition) {
        this.spo2hOriginalPosition = spo2hOriginalPosition;
    }

    public void setTempturePosition(int tempturePosition) {
        this.tempturePosition = tempturePosition;
    }
}
