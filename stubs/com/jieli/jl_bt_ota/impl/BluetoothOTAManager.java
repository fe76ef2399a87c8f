// Stand-in for JieLi OTA SDK's OTA manager.
// There is no JieLi device to upgrade: a device connection is answered as not connected (status 0)
// and an upgrade fails at once.
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothOTAManager {
    private final List<BtEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final BluetoothOTAConfigure option = new BluetoothOTAConfigure();

    public BluetoothOTAManager(Context context) {
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        for (BtEventCallback callback : callbacks) {
            callback.onConnection(device, 0);
        }
    }

    public BluetoothOTAConfigure getBluetoothOption() {
        return option;
    }

    public void setReconnectAddress(String address) {
    }

    public boolean isOTA() {
        return false;
    }

    public void startOTA(IUpgradeCallback callback) {
        callback.onError(new BaseError(1, "no JieLi device connected"));
    }

    public void release() {
        callbacks.clear();
    }
}
