/*
 * Stores one text alarm as a row of the ActiveAndroid table MultiTextAlarms, with the same
 * address-and-id key and binary repeat string as the plain alarm bean, plus a content string.
 * MAFlag is unique with REPLACE on conflict, so a save with an existing address and id overwrites
 * that row. copyOne duplicates an alarm through the full constructor, and equals and hashCode
 * combine the Model base comparison with every stored field.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Objects;

@Table(name = "MultiTextAlarms")
public class MultiTextAlarmBean extends Model{

    /**
     * Built by the full constructor from address and id; the address and id setters leave it
     * unchanged.
     */
    @Column(name = "MAFlags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String MAFlag;//复合主键：蓝牙地址  闹钟ID

    @Column(name = "BluetoothAddresss")
    public String BluetoothAddress;

    @Column(name = "alarmIds")
    public int alarmId;

    @Column(name = "alarmHours")
    public int alarmHour;

    @Column(name = "alarmMinutes")
    public int alarmMinute;

    @Column(name = "repeatStatuss")
    public String repeatStatus;//0b1000_0000 字符串，数据库中是字符串

    @Column(name = "contents")
    public String content;

    @Column(name = "unRepeatDates")
    public String unRepeatDate;

    @Column(name = "isOpens")
    public boolean isOpen;


    /**
     * Copies through the full constructor, so MAFlag is recomputed from address and id rather than
     * taken from the source: a source whose MAFlag was changed by setMAFlag yields a copy with a
     * different key. The result is a new Model object apart from the source's stored row, and a
     * null argument throws NullPointerException.
     */
    public static MultiTextAlarmBean copyOne(MultiTextAlarmBean alarmBean) {
        MultiTextAlarmBean result = new MultiTextAlarmBean(alarmBean.BluetoothAddress,
                alarmBean.alarmId, alarmBean.alarmHour, alarmBean.alarmMinute,
                alarmBean.repeatStatus, alarmBean.content, alarmBean.unRepeatDate, alarmBean.isOpen);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Both beans must pass Model's own equals before any field is compared.
        if (!super.equals(o)) return false;
        MultiTextAlarmBean that = (MultiTextAlarmBean) o;
        // Compares all nine stored fields, with Objects.equals treating two nulls as equal.
        return alarmId == that.alarmId &&
                alarmHour == that.alarmHour &&
                alarmMinute == that.alarmMinute &&
                isOpen == that.isOpen &&
                Objects.equals(MAFlag, that.MAFlag) &&
                Objects.equals(BluetoothAddress, that.BluetoothAddress) &&
                Objects.equals(repeatStatus, that.repeatStatus) &&
                Objects.equals(unRepeatDate, that.unRepeatDate) &&
                Objects.equals(content, that.content);
    }

    /**
     * Returns -1 for a null or empty repeatStatus; otherwise parses base 2, e.g. "0000011" gives
     * 3. Non-binary text or a value beyond int range is rethrown as a NumberFormatException naming
     * the raw string.
     */
    public int getRepeatIntStatus() {
        if (TextUtils.isEmpty(repeatStatus)) return -1;
        int repeatInt;
        try {
            repeatInt = Integer.valueOf(repeatStatus, 2);
        } catch (Exception e) {
            throw new NumberFormatException("闹钟的repeat转化不了整型="+ repeatStatus);
        }
        return repeatInt;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, plus super.hashCode(), so the fields
        // that decide equality also feed the hash.
        return Objects.hash(super.hashCode(), MAFlag, BluetoothAddress, alarmId, alarmHour, alarmMinute, repeatStatus, unRepeatDate, content, isOpen);
    }

    /**
     * ActiveAndroid builds instances through a no-argument constructor when it loads rows.
     */
    public MultiTextAlarmBean() {
    }


    @Override
    public String toString() {
        return "MultiAlarmBean{" +
                "MAFlag='" + MAFlag + '\'' +
                ", BluetoothAddress='" + BluetoothAddress + '\'' +
                ", alarmId=" + alarmId +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", repeatStatus='" + repeatStatus + '\'' +
                ", unRepeatDate='" + unRepeatDate + '\'' +
                ", content=" + content +
                ", isOpen=" + isOpen +
                '}';
    }

    public MultiTextAlarmBean(String bluetoothAddress, int alarmId, int alarmHour, int alarmMinute, String repeatStatus, String content, String unRepeatDate, boolean isOpen) {
        // Example: address "AA:BB" with id 7 gives "AA:BB-7", the same key a plain alarm with that
        // address and id would get, though the two live in different tables.
        this.MAFlag = bluetoothAddress + "-" + alarmId;
        this.BluetoothAddress = bluetoothAddress;
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.content = content;
        this.unRepeatDate = unRepeatDate;
        this.isOpen = isOpen;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public String getContent() {
        return content;
    }

    public String getMAFlag() {
        return MAFlag;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Changes only the key; address and id are not updated to match.
     */
    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

}
