package com.evmero.zaltevia.ble.bluetrum.ota;

/**
 * The Bluetrum OTA link as the OTA screen drives it.
 */
public interface IBluetrumManager {
    boolean isReady();

    void open();

    void sendData(byte[] data);

    void close();

    void setEventListener(BluetoothEventListener eventListener);
}
