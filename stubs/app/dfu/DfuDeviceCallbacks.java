// Stands in for the callback side of the Goodix (HuiDing) DFU library used when ble_dfulang_type is "oad_huiding".
package app.dfu;

public interface DfuDeviceCallbacks {
    void handleUploadError();
}
