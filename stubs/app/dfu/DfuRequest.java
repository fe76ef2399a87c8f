// Stands in for the Goodix (HuiDing) DFU library's update request. There is no such watch here: start reports the error at once.
package app.dfu;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class DfuRequest {
    public Context context;
    public byte[] mBinForGio;

    public void start(DfuDeviceCallbacks callbacks, BluetoothDevice device, InputStream firmware) {
        Log.w("DfuRequest", "HuiDing DFU not available, no update of " + device);
        try {
            firmware.close();
        } catch (IOException ignored) {
        }
        new Handler(Looper.getMainLooper()).post(callbacks::handleUploadError);
    }
}
