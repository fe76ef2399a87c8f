/*
 * Confirm handler that opens the system location source settings screen from FitSportFragment. It
 * uses request code 1, so the result comes back to that fragment's onActivityResult.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 跳转系统定位设置点击监听器
 * 用于跳转到系统定位设置页面的弹窗确认
 */
public final class LocationSettingsClickListener2 implements DialogInterface.OnClickListener {

    public final FitSportFragment fitSportFragment;

    public LocationSettingsClickListener2(FitSportFragment fitSportFragment) {
        this.fitSportFragment = fitSportFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 创建跳转到定位设置的Intent
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        fitSportFragment.startActivityForResult(intent, 1);
    }
}
