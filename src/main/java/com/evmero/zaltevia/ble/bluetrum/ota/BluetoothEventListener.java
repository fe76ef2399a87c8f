package com.evmero.zaltevia.ble.bluetrum.ota;

/**
 * Events of the Bluetrum OTA link: ready to transfer, data from the watch, a packet sent.
 */
public interface BluetoothEventListener {
    void onBluetoothReady();

    void onReceive(byte[] data);

    void onSend(byte[] data);
}
