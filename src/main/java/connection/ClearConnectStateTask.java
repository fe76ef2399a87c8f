/*
 * Resets the stored Bluetooth connection state through the given activity's context, clearing the
 * success flag, the saved addresses and the password in shared preferences and calling the
 * SqlHelperUtil connection and MAC update helpers.
 */
package connection;

import com.evmero.zaltevia.activity.connected.BleConnectSuccess;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class ClearConnectStateTask implements Runnable {

    public final BleConnectSuccess activity;

    public ClearConnectStateTask(BleConnectSuccess activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SpUtil.saveBoolean(activity.context, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(activity.context);
        SpUtil.saveString(activity.context, "ble_last_connect_success_address", "");
        // Emptying this key makes a later DisconnectTask run skip its reconnect, since that task
        // only posts one when the key is non-empty.
        SpUtil.saveString(activity.context, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(activity.context);
        SpUtil.saveString(activity.context, "ble_last_connect_pwd", "");
    }
}
