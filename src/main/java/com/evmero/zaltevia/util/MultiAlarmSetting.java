/*
 * Holds one alarm's settings tied to a Bluetooth address, with a key combining that address and
 * the alarm id, plus a parser for the repeat pattern stored as a binary string.
 */
package com.evmero.zaltevia.util;

import android.text.TextUtils;

public class MultiAlarmSetting {
    public int alarmHour;
    public int alarmId;
    public int alarmMinute;
    public String BluetoothAddress;
    /**
     * Key of the form address-id, set only by the full constructor or setMAFlag; the setters for
     * address and id do not update it.
     */
    public String MAFlag;
    /**
     * Binary digits read by getRepeatIntStatus.
     */
    public String repeatStatus;
    public int scene;
    public String unRepeatDate;
    public boolean isOpen;

    public String getBluetoothAddress() {
        return BluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        BluetoothAddress = bluetoothAddress;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    /**
     * Parses repeatStatus as base 2, so "0000101" gives 5 and "1111111" gives 127; null or empty
     * returns -1.
     */
    public int getRepeatIntStatus() {
        if (TextUtils.isEmpty(repeatStatus)) {
            return -1;
        }
        try {
            try {
                return Integer.valueOf(repeatStatus, 2);
            } catch (Exception e) {
                // The rethrown exception is caught by the outer handler, so any unparseable text
                // also yields -1 rather than propagating.
                throw new NumberFormatException("闹钟的repeat转化不了整型=" + repeatStatus);
            }
        } catch (Throwable e) {
            return -1;
        }
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getMAFlag() {
        return MAFlag;
    }

    public void setMAFlag(String MAFlag) {
        this.MAFlag = MAFlag;
    }

    /**
     * Leaves every field at its default, with the strings null and isOpen false, until setters
     * fill them.
     */
    public MultiAlarmSetting() {
    }

    /**
     * Builds MAFlag from the address and id, so address AA:BB and id 3 give "AA:BB-3", and a null
     * address gives "null-3".
     */
    public MultiAlarmSetting(String bluetoothAddress, int alarmId, int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean isOpen) {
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

    /**
     * Shows only the key, address and id, under the name MultiAlarmData.
     */
    @Override
    public String toString() {
        return "MultiAlarmData{MAFlag='" + this.MAFlag + '\'' + ", BluetoothAddress='" + this.BluetoothAddress + '\'' + ", alarmId=" + this.alarmId + '}';
    }
}
