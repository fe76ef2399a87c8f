// Stand-in for JieLi OTA SDK's parsed BLE advertisement (the app only passes it along).
package com.jieli.jl_bt_ota.model;

public class BleScanMessage {
}
