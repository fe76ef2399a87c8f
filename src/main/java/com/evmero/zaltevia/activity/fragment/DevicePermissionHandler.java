/*
 * Permission outcome callback for DeviceFragment with the same behaviour as
 * DevicePermissionGrantListener. Full grant calls deviceFragment.onPermissionsGranted(). Permanent
 * denial launches the system settings page through SettingUtil, built on the fragment's activity.
 * An ignored request is only logged, and no retry is started from here.
 */
package com.evmero.zaltevia.activity.fragment;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

/**
 * DeviceFragment 权限回调处理器
 *
 * 功能说明：
 * 1. 处理权限授予成功事件
 * 2. 处理权限永久拒绝事件
 * 3. 处理权限申请被忽略事件
 */
public final class DevicePermissionHandler implements OnAllPermissionsGranted {

    // 设备页面Fragment实例，用于执行相关操作
    public final DeviceFragment deviceFragment;

    public DevicePermissionHandler(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public final void areAllPermissionsGranted() {
        // 所有权限授予成功回调
        Logger.t("-DeviceFragment-").i("获取权限");

        boolean debug = DeviceFragment.staticFlag;

        // This is the only path from this handler back into the fragment's own logic.
        deviceFragment.onPermissionsGranted();
    }

    @Override
    public final void onEverDenied() {
        // 权限永久被拒绝回调 - 引导用户前往系统设置手动开启
        Logger.t("-DeviceFragment-").i("永久拒绝权限");

        // 创建设置工具类，跳转到系统设置页面让用户手动开启权限
        SettingUtil settingUtil = new SettingUtil(deviceFragment.getActivity());
        settingUtil.toSettingUI();
    }

    @Override
    public final void onIgnore() {
        // 权限申请被忽略回调
        Logger.t("-DeviceFragment-").i("再次申请，点忽略");
    }
}
