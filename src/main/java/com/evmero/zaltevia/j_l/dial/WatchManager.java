package com.evmero.zaltevia.j_l.dial;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BluetoothService;
import com.jieli.jl_rcsp.impl.WatchOpImpl;

/**
 * The JieLi watch library (jl_rcsp WatchOpImpl) on the bound watch: dial files, current dial and
 * resources. It learns of the watch once RCSP authentication has passed.
 */
public class WatchManager extends WatchOpImpl {
    private static final WatchManager INSTANCE = new WatchManager();
    public volatile BluetoothDevice connectedDevice;

    public static WatchManager getInstance() {
        return INSTANCE;
    }

    /** Asks the link owner (BluetoothService) to start the watch library on the connected watch. */
    public static void sendInitBroadcast() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent("ACTION_JL_WATCH_INIT"));
    }

    /** The library's data goes to the watch over the app's link. */
    @Override
    public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
        return BluetoothService.sendJLData(data);
    }

    @Override
    public void notifyBtDeviceConnection(BluetoothDevice device, int status) {
        connectedDevice = status == 1 ? device : null;
        super.notifyBtDeviceConnection(device, status);
    }
}
