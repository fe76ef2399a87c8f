// Stand-in for JieLi OTA SDK's OTA options (the firmware file to send).
package com.jieli.jl_bt_ota.model;

public class BluetoothOTAConfigure {
    private String firmwareFilePath;

    public BluetoothOTAConfigure setFirmwareFilePath(String path) {
        firmwareFilePath = path;
        return this;
    }

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }
}
