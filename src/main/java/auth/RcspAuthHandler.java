/*
 * Handles the results of RCSP device authentication and records in authenticated whether the link
 * passed. On success, otaMode decides whether the OTA manager or the watch manager is told about
 * the connection. Each outcome is also sent as a local broadcast so other components can react.
 * Set otaMode before authentication completes, because onAuthSuccess reads it at that moment.
 */
package auth;

import android.bluetooth.BluetoothDevice;

import com.jieli.jl_rcsp.impl.RcspAuth;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.history.HistoryDispatchCallback;

import app.logging.StringFormatter;

import com.evmero.zaltevia.j_l.dial.WatchManager;

import app.bluetooth.JlOtaManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class RcspAuthHandler implements RcspAuth.OnRcspAuthListener {

    public final static String logTag =
            RcspAuthHandler.class.
                    getSimpleName().
                    concat("-杰理-");

    /**
     * Built with this handler as its listener, so authentication results return to the callbacks
     * below.
     */
    public final RcspAuth rcspAuth;

    /**
     * Only onAuthSuccess sets this to true, and onAuthFailed sets it back to false.
     */
    public boolean authenticated = false;

    /**
     * When true, onAuthSuccess notifies JlOtaManager; when false, it notifies WatchManager.
     */
    public boolean otaMode;

    public RcspAuthHandler() {

        rcspAuth = new RcspAuth(new HistoryDispatchCallback(8, this), this);
    }

    @Override
    public final void onAuthFailed(
            final BluetoothDevice device,
            final int code,
            final String msg) {

        Logger.t(logTag).e(StringFormatter.concat(new StringBuilder("-onAuthSuccess- 设备认证失败 【 name = ")
                .append(device.getName())
                .append(" , address = ")
                .append(device.getAddress())
                .append(" 】 code = ")
                .append(code), " , msg = ", msg)
        );

        authenticated = false;

        // Receivers must register for this exact action string, because success is sent under a
        // different one.
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new android.content.Intent("ACTION_AUTH_FAILED"));
    }

    @Override
    public final void onAuthSuccess(BluetoothDevice device) {

        Logger.t(logTag).e("-onAuthSuccess- 设备认证通过 【 name = "
                + device.getName()
                + " , address = "
                + device.getAddress() + " 】");

        authenticated = true;

        if (otaMode) {

            Logger.t(logTag).e("-onAuthSuccess- 设备认证通过 更新OTA库连接状态");

            JlOtaManager manager = JlOtaManager.Holder.INSTANCE;

            manager.onBtDeviceConnection(device, 1);

        } else {

            Logger.t(logTag).e("-onAuthSuccess- 设备认证通过 更新Watch库连接状态");

            WatchManager.getInstance().notifyBtDeviceConnection(
                    device,
                    1
            );
        }

        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new android.content.Intent("_ACTION_AUTH_SUCCESS"));
    }

    @Override
    public final void onInitResult(boolean result) {

        Logger.t(logTag).e(app.logging.StringFormatter.concat("-onInitResult-  设备认证 初始化结果 = ",
                result)
        );
    }

    /**
     * The shared instance is created when Holder is first loaded, and Java class initialization
     * makes that creation happen once.
     */
    public final static class Holder {

        public final static RcspAuthHandler instance = new RcspAuthHandler();
    }
}
