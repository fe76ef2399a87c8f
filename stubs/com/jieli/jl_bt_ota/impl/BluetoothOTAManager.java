// Stand-in for JieLi OTA SDK's OTA manager. A device connection is passed on to the registered callbacks with the
// status it is given (1 connected, 0 not), so the app's set-up (JlOtaManager.init) ends as the link is.
// startOTA is a plain transfer, not the vendor's protocol: it reads the firmware file set in the options and sends it
// through the app's sendDataToDevice (abstract, as in the SDK) to the connected device in 20-byte frames ('U', a 2-byte
// little-endian frame number, then up to 17 bytes), reporting start, progress (type 0, percent) and stop; no file,
// no connected device or a frame the app cannot send: an error. No handshake, no checks of the file, no reply
// from the watch is read, no reboot into a DFU mode (onNeedReconnect is never called).
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BluetoothOTAManager {
    private final List<BtEventCallback> callbacks = new CopyOnWriteArrayList<>();
    private final BluetoothOTAConfigure option = new BluetoothOTAConfigure();
    private BluetoothDevice connected;
    private boolean ota;

    public BluetoothOTAManager(Context context) {
    }

    public void registerBluetoothCallback(BtEventCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public abstract boolean sendDataToDevice(BluetoothDevice device, byte[] data);

    public void onBtDeviceConnection(BluetoothDevice device, int status) {
        connected = status == 1 ? device : null;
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
        return ota;
    }

    public void startOTA(IUpgradeCallback callback) {
        byte[] firmware;
        try {
            firmware = java.nio.file.Files.readAllBytes(new java.io.File(String.valueOf(option.getFirmwareFilePath())).toPath());
        } catch (java.io.IOException e) {
            callback.onError(new BaseError(2, "no firmware file"));
            return;
        }
        if (connected == null) {
            callback.onError(new BaseError(1, "no JieLi device connected"));
            return;
        }
        ota = true;
        callback.onStartOTA();
        for (int sent = 0, frame = 0; sent < firmware.length; frame++) {
            int n = Math.min(17, firmware.length - sent);
            byte[] f = new byte[3 + n];
            f[0] = 'U';
            f[1] = (byte) frame;
            f[2] = (byte) (frame >> 8);
            System.arraycopy(firmware, sent, f, 3, n);
            if (!sendDataToDevice(connected, f)) {
                ota = false;
                callback.onError(new BaseError(3, "frame " + frame + " not sent"));
                return;
            }
            sent += n;
            callback.onProgress(0, sent * 100f / firmware.length);
        }
        ota = false;
        callback.onStopOTA();
    }

    public void release() {
        callbacks.clear();
    }
}
