/*
 * Lists the BLE chip platforms, each paired with a numeric cpuType and a label. The current
 * platform comes from the connection state plus the stored "function_cpu_type" preference, and the
 * is* helpers compare against it.
 */
package com.evmero.zaltevia.ble;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.SpUtil;

/**
 * description：蓝牙平台类型
 */
public enum BleChipPlatform {

    UNKNOWN(-1, "未知/未连接"),
    NORDIC_RALMETRO(0, "Nordic/汇顶"),
    JIELI(1, "杰理"),
    ACTIONS(2, "炬芯"),
    BLUETRUM_P568X(3, "中科_568X"),
    BLUETRUM_P569X(4, "中科_569X");

    /**
     * These fields are public and have setters; changing them on a constant changes that shared
     * value for every user in the process.
     */
    public int cpuType;
    public String des;

    BleChipPlatform(int cpuType, String des) {
        this.cpuType = cpuType;
        this.des = des;
    }

    /**
     * 获取当前蓝牙芯片平台
     * @return 蓝牙芯片平台类型
     */
    public static BleChipPlatform getCurrentBleChipPlatform() {
        // When the app is not connected, the result is UNKNOWN whatever value is stored.
        if(ZalteViaApplication.isConnected()) {
            // A missing key reads as 0, so a connected device without a stored type counts as
            // NORDIC_RALMETRO.
            int cpuType= SpUtil.getInt(ZalteViaApplication.mContext,"function_cpu_type",0);
            // Stored values 0 to 4 map to their constants; anything else, for example 5 or -1,
            // breaks out of the switch and yields UNKNOWN.
            switch (cpuType) {
                case 0:
                    return NORDIC_RALMETRO;
                case 1:
                    return JIELI;
                case 2:
                    return ACTIONS;
                case 3:
                    return BLUETRUM_P568X;
                case 4:
                    return BLUETRUM_P569X;
                default:
                    break;
            }
        }

        return UNKNOWN;
    }

    public static boolean isNordicOrRalmetro() {
        return (getCurrentBleChipPlatform() == NORDIC_RALMETRO);
    }

    public static boolean isJieLi() {
        return (getCurrentBleChipPlatform() == JIELI);
    }

    public static boolean isActions() {
        return (getCurrentBleChipPlatform() == ACTIONS);
    }

    public static boolean isBluetrum() {
        // True for either Bluetrum variant; each call re-reads the connection state and
        // preference.
        return (getCurrentBleChipPlatform() == BLUETRUM_P568X
                || getCurrentBleChipPlatform() == BLUETRUM_P569X
        );
    }

    @Override
    public String toString() {
        // For JIELI, this gives 蓝牙芯片平台:[cpuType=1, des='杰理'].
        return "蓝牙芯片平台:[" +
                "cpuType=" + cpuType +
                ", des='" + des + '\'' +
                ']';
    }

    public int getCpuType() {
        return cpuType;
    }

    public void setCpuType(int cpuType) {
        this.cpuType = cpuType;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
