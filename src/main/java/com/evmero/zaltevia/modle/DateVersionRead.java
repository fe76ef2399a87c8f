/*
 * Holds one ActiveAndroid row in the DateVersionReads table that tracks the progress of reading
 * band data. Each row covers one binding state, band address, account and date. It records whether
 * the sleep and original data have finished downloading, how far into the original data the read
 * has reached, and a data version. DVRFlag joins all four identity values and is unique with
 * REPLACE on conflict. The same date read while bound and while unbound, or from two different
 * bands, therefore gets separate rows, while repeat saves for one combination overwrite each
 * other.
 */
package com.evmero.zaltevia.modle;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "DateVersionReads")
public class DateVersionRead extends Model {

    /**
     * Set only by the four-argument constructor or setDVRFlag; the individual setters never
     * rebuild it.
     */
    @Column(name = "DVRFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private String DVRFlag;
    @Column(name = "Accounts")
    private String account;//记录对应的账号

    /**
     * Part of the key: flipping it with setBind after construction does not move the row to a
     * different key.
     */
    @Column(name = "isBinds")
    private boolean isBind;//记录对应手机手环的绑定关系，true绑定，false未绑定
    @Column(name = "BluetoothAddresss")
    private String bluetoothAddress;//记录对应手环的MAC

    @Column(name = "Dates")
    private String date;//记录对应的日期
    @Column(name = "isFinishSleeps")
    private boolean isFinishSleep;//睡眠数据是否已经下载完毕
    @Column(name = "isFinishOriginals")
    private boolean isFinishOriginal;//原始数据是否已经下载完毕


    /**
     * Starts at 0, so a new row begins reading the original data from the start.
     */
    @Column(name = "originalPositions")
    private int originalPosition;//原始数据的位置

    /**
     * Public and also reachable through its getter and setter; it starts at 0 until set.
     */
    @Column(name = "dateversions")
    public int dateVersion;//数据版本

    /**
     * ActiveAndroid builds instances through this constructor when it loads rows; all fields then
     * come from the table.
     */
    public DateVersionRead() {
    }

    public DateVersionRead(String account,String address,boolean isBind,String date) {
        this.date = date;
        this.bluetoothAddress = address;
        this.isBind = isBind;
        this.account = account;
        // The boolean prints as "true" or "false", so isBind true, address "AA", account "u1" and
        // date "X" give "true-AA-u1-X".
        this.DVRFlag =isBind+"-"+address+"-"+account+"-"+date;
    }

    @Override
    public String toString() {
        // The date is printed under the label "timeBean".
        return "DateVersionRead{" +
                "DVRFlag='" + DVRFlag + '\'' +
                ", account='" + account + '\'' +
                ", bluetoothAddress='" + bluetoothAddress + '\'' +
                ", isBind=" + isBind +
                ", timeBean='" + date + '\'' +
                ", originalPosition=" + originalPosition +
                ", isFinishSleep=" + isFinishSleep +
                ", isFinishOriginal=" + isFinishOriginal +
                ", dateVersion=" + dateVersion +
                '}';
    }

    /**
     * Omits account, address, binding and date, since DVRFlag already carries all four.
     */
    public String toLogString(){
        StringBuilder sb = new StringBuilder();
        sb.append("DateVersionRead{")
                .append("DVRFlag='").append(DVRFlag).append('\'')
                .append(", originalPosition=").append(originalPosition)
                .append(", isFinishSleep=").append(isFinishSleep)
                .append(", isFinishOriginal=").append(isFinishOriginal)
                .append(", dateVersion=").append(dateVersion)
                .append('}');
        return sb.toString();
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

    public int getOriginalPosition() {
        return originalPosition;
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

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Changes the stored flag only; DVRFlag keeps the old binding state unless setDVRFlag is
     * called as well.
     */
    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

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
     * No bounds check: any int, including negative ones, is stored as given.
     */
    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }
}
