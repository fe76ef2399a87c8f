/*
 * Runs the full disconnect sequence for DeviceFragment. It prepares the fragment and queues a
 * UiActionRunnable on the thread pool. It then clears unbound devices from the database and writes
 * three Bluetooth flags as false. After that it waits 500 ms, broadcasts the disconnect, notifies
 * the fragment and resets its state to NO_CONNECT_HISTORY.
 */
package com.evmero.zaltevia.activity.fragment;

import android.os.SystemClock;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.scan.UiActionRunnable;

/**
 * 设备断开连接任务
 * 执行设备断开连接的操作，包括清除数据、更新状态等
 */
public final class DeviceDisconnectTask implements Runnable {

    public final DeviceFragment deviceFragment;

    public DeviceDisconnectTask(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public final void run() {
        boolean debug = DeviceFragment.staticFlag;
        DeviceFragment fragment = deviceFragment;

        // Runs before anything else, so the fragment is prepared before storage and broadcasts
        // change.
        fragment.prepareDisconnect();

        // 在线程池中执行
        HBThreadPools.getInstance().execute(new UiActionRunnable(2, fragment));

        // 记录断开连接日志
        Logger.t("-DeviceFragment-").d("disConnect - 断开🔗");

        // 清除未绑定的设备信息
        SqlHelperUtil.clearAllUnBinder();

        // 保存蓝牙状态到SharedPreferences
        SpUtil.saveBoolean(fragment.context, "_K_BT_ON_OFF_STATE", false);
        SpUtil.saveBoolean(fragment.context, "_K_IS_BT_CONNECTED", false);
        SpUtil.saveBoolean(fragment.context, "ENABLE_CONTROL_BT_CONNECT", false);

        // 短暂延迟
        SystemClock.sleep(500L);

        // 发送断开连接广播
        LocalBroadcastSender.getInstance().sendDisconnectAction();

        // Called only after the broadcast has been sent.
        fragment.onDisconnected();

        // 更新连接状态为无连接历史
        fragment.updateConnectState(DeviceFragment.DeviceConnectState.NO_CONNECT_HISTORY);
    }
}
