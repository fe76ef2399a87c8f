/*
 * Receives classic Bluetooth events through methods that all have empty bodies, so a subclass
 * overrides only the events it cares about and the rest are ignored. Discovery reports its start,
 * a failure reason, and at its end the list of devices found. Connection failures carry the
 * exception that caused them.
 */
package com.evmero.zaltevia.ble.bluetooth3.callback;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Events of the classic Bluetooth link; subclasses override the ones they need.
 */
public abstract class Bluetooth3EventCallback {
    public void onBluetoothStateChanged(int switchStatus) {
    }

    public void onConnectionStatusChanged(BluetoothDevice device, int status) {
    }

    public void onDeviceBondStateChanged(BluetoothDevice device, int bondStatus) {
    }

    public void onDeviceBoundSuccess(BluetoothDevice device) {
    }

    public void onDeviceBounding(BluetoothDevice device) {
    }

    public void onDeviceConnectFailed(BluetoothDevice device, Exception e) {
    }

    public void onDeviceConnectSuccess(BluetoothDevice device) {
    }

    public void onDeviceConnected(BluetoothDevice device) {
    }

    public void onDeviceConnecting(BluetoothDevice device) {
    }

    public void onDeviceDisconnected(BluetoothDevice device) {
    }

    public void onDeviceDisconnecting(BluetoothDevice device) {
    }

    public void onDeviceFound(BluetoothDevice device) {
    }

    public void onDeviceUnbound(BluetoothDevice device) {
    }

    public void onDiscoveryDeviceStart() {
    }

    public void onDiscoveryDeviceFailed(String reason) {
    }

    public void onDiscoveryDeviceStop(List<BluetoothDevice> deviceList) {
    }
}
