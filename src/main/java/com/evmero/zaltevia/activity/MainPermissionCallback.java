/*
 * Handles the main screen's permission request outcome. On full grant it starts the Bluetooth
 * foreground service and then calls MainActivity.fetchWeather. On permanent denial it opens the
 * system settings screen and still runs checkAgpsInfo. Ignoring only writes a log line.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.SettingUtil;

public final class MainPermissionCallback implements OnAllPermissionsGranted {

    public final MainActivity activity;

    public MainPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIgnore() {
        Logger.t("MainActivity").i("再次申请，点忽略");
    }

    @Override
    public void areAllPermissionsGranted() {
        Logger.t("MainActivity").i("获取权限");
        // 启动后台蓝牙服务
        NotificationUtil.sendStartBluetoothForegroundServiceAction(activity.activity);
        MainActivity.fetchWeather(activity);
    }

    @Override
    public void onEverDenied() {
        Logger.t("MainActivity").i("永久拒绝权限");
        new SettingUtil(activity).toSettingUI();
        activity.checkAgpsInfo();
    }
}
