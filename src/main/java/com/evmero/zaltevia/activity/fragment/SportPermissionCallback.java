/*
 * Success path of the sport permission request. A grant moves SportFragment on to its
 * background-location check, and a denial does nothing.
 */
package com.evmero.zaltevia.activity.fragment;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * 运动权限授权回调
 */
public final class SportPermissionCallback implements PermissionUtils.SimpleCallback {

    public final SportFragment sportFragment;

    public SportPermissionCallback(SportFragment sportFragment) {
        this.sportFragment = sportFragment;
    }

    @Override
    public final void onGranted() {
        // 权限授予成功，继续检查其他权限
        int defaultIndex = SportFragment.DEFAULT_INDEX;
        // Chains the permission flow: only a grant leads on to the background-location check.
        sportFragment.checkBackgroundLocation();
    }

    @Override
    public final void onDenied() {
        // 权限被拒绝，空实现
    }
}
