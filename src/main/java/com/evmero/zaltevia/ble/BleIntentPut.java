/*
 * Holds Intent extra key names for BLE requests; the code that puts a value and the code that
 * reads it must use the same constant.
 */
package com.evmero.zaltevia.ble;

public interface BleIntentPut {
    //ble 连接服务 mac地址
    String BLE_DEVICE_ADDRESS="ble_device_address";

    String BLE_DEVICE_NAME = "ble_device_name";
    //命令
    String BLE_CMD="ble_cmd";
    String BLE_PWD="ble_pwd";
    String BLE_OPTION = "ble_optinon";
    String BLE_DEVICE_IS_MANUAL_CONNECT = "BLE_DEVICE_IS_MANUAL_CONNECT";
}
