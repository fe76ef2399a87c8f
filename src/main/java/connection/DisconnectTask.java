/*
 * Tears down a Bluetooth connection for the BleConnectSuccess activity. It schedules a reconnect
 * to the last saved address and hands preference cleanup to a pool thread. It then clears flags
 * and unbound records, pauses, and sends two disconnect broadcasts before finishing the activity.
 */
package connection;

import android.os.SystemClock;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.BleConnectSuccess;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class DisconnectTask implements Runnable {

    public final BleConnectSuccess activity;

    public DisconnectTask(BleConnectSuccess activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String lastAddress = SpUtil.getString(activity.context, "ble_last_connect_address", "");

        if(!TextUtils.isEmpty(lastAddress)) {
            // The address is read before ClearConnectStateTask is queued, because that task
            // empties the same key; the reconnect runs on the UI handler 2000 ms after posting.
            ZalteViaApplication.instance.uiHandler.postDelayed(new DeviceConnectTask(lastAddress, 0), 2000L);
        }

        // The pool task runs alongside the rest of this method, so its preference writes
        // interleave with the ones below in no fixed order.
        HBThreadPools.getInstance().execute(new ClearConnectStateTask(activity));
        Logger.t("BleConnectSuccess").d("disConnect");
        SqlHelperUtil.clearAllUnBinder();
        SpUtil.saveBoolean(activity.context, "_K_BT_ON_OFF_STATE", false);
        SpUtil.saveBoolean(activity.context, "_K_IS_BT_CONNECTED", false);
        SpUtil.saveBoolean(activity.context, "ENABLE_CONTROL_BT_CONNECT", false);
        // Blocks the calling thread for 500 ms between saving the flags and sending the disconnect
        // broadcasts.
        SystemClock.sleep(500);
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        SpUtil.saveBoolean(activity.context, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(activity.context);
        // A second, local broadcast with its own action string goes out after the database update
        // and just before the activity closes.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new android.content.Intent("bbc_disconnected_device_success"));
        activity.finish();
    }


}
