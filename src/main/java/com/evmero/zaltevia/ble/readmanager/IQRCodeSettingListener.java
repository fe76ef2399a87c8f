/*
 * Callback that reports whether a QR code setting succeeded or failed.
 */
package com.evmero.zaltevia.ble.readmanager;

public interface IQRCodeSettingListener {

    void onQRCodeSettingSuccess();

    void onQRCodeSettingFailed();
}
