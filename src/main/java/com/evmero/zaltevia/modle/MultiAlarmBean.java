/*
 * Stores one device alarm as a row of the ActiveAndroid table MultiAlarms, keyed by MAFlag, which
 * the full constructor builds from the Bluetooth address and the alarm id. MAFlag is unique with
 * REPLACE on conflict, so saving another alarm with the same address and id overwrites the stored
 * one. The repeat pattern is held as a binary digit string, and getRepeatIntStatus turns it into
 * an int.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MultiAlarms")
public class MultiAlarmBean extends Model{

    /**
     * The setters for address and id change only their own field; this key keeps the value the
     * constructor built until setMAFlag is called.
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

    @Column(name = "scenes")
    public int scene;

    @Column(name = "unRepeatDates")
    public String unRepeatDate;

    @Column(name = "isOpens")
    public boolean isOpen;

    /**
     * Returns -1 when repeatStatus is null or empty; otherwise it parses the string in base 2,
     * e.g. "10000001" gives 129. Any parse failure, such as a digit other than 0 or 1 or a value
     * beyond int range, is rethrown as a new NumberFormatException whose message holds the raw
     * string.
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

    /**
     * ActiveAndroid builds instances through a no-argument constructor when it loads rows; such an
     * instance has a null MAFlag until one is set.
     */
    public MultiAlarmBean() {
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
                ", scene=" + scene +
                ", isOpen=" + isOpen +
                '}';
    }

    public MultiAlarmBean(String bluetoothAddress, int alarmId, int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
        // Example: address "AA:BB" and id 3 give "AA:BB-3"; a null address gives "null-3" through
        // string concatenation.
        this.MAFlag = bluetoothAddress + "-" + alarmId;
        this.BluetoothAddress = bluetoothAddress;
        this.alarmId = alarmId;
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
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

    public String getMAFlag() {
        return MAFlag;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public int getScene() {
        return scene;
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

    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

}
