// Stand-in for JieLi OTA SDK's OTA manager. A device connection is passed on to the registered callbacks with the
// status it is given (1 connected, 0 not), so the app's set-up (JlOtaManager.init) ends as the link is.
// It does not upgrade: the vendor's OTA protocol is not available and the app gives the library no way to send to
// the watch, so startOTA reports an error at once.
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
            callback.onConnection(device, status);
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
