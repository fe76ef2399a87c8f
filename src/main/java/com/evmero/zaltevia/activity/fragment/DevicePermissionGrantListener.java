/*
 * Permission outcome callback for DeviceFragment. When every permission is granted it hands
 * control to deviceFragment.onPermissionsGranted(). On permanent denial it opens the app's system
 * settings screen through SettingUtil so the user can enable permissions by hand. When the request
 * is ignored it only logs.
 */
package com.evmero.zaltevia.activity.fragment;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.util.SettingUtil;

/**
 * 权限授予回调实现
 */
public final class DevicePermissionGrantListener implements OnAllPermissionsGranted {

    public final DeviceFragment deviceFragment;

    public DevicePermissionGrantListener(DeviceFragment deviceFragment) {
        this.deviceFragment = deviceFragment;
    }

    @Override
    public final void areAllPermissionsGranted() {
        // 所有权限授予成功回调
        Logger.t("-DeviceFragment-").i("获取权限");

        boolean debug = DeviceFragment.staticFlag;
        deviceFragment.onPermissionsGranted();
    }

    @Override
    public final void onEverDenied() {
        // 权限永久被拒绝回调 - 跳转到系统设置
        Logger.t("-DeviceFragment-").i("永久拒绝权限");

        SettingUtil settingUtil = new SettingUtil(deviceFragment.getActivity());
        // Uses the fragment's current activity as the context for the settings screen.
        settingUtil.toSettingUI();
    }

    @Override
    public final void onIgnore() {
        // 权限被忽略回调
        Logger.t("-DeviceFragment-").i("再次申请，点忽略");
    }
}
