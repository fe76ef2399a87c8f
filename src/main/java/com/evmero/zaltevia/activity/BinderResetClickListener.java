/*
 * Unbinds the device when the reset dialog is confirmed. It writes the bound flag as false and
 * syncs it through updateBleBinder, then broadcasts a BLE data read request and forgets the
 * dialog. Last, it refreshes the device function list when the device tab exists.
 */
package com.evmero.zaltevia.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class BinderResetClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Context context;

    public BinderResetClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is written through the context passed to the constructor; the other calls use
        // activity.activity.
        SpUtil.saveBoolean(context, "ble_is_binder", false);
        SqlHelperUtil.updateBleBinder(activity.activity);
        Logger.t("MainActivity--动画").e("-Main binderDevice ----3 ");
        activity.sendReadBleDataBroadcast();
        // The reference is dropped before the list refresh, so it is gone even if the refresh
        // throws.
        activity.binderDialog = null;
        // The refresh is skipped when the pager adapter or its device fragment is null.
        if (activity.pagerAdapter != null && activity.pagerAdapter.getDeviceFragment() != null) {
            // 根据绑定状态刷新列表
            boolean isBinder = SpUtil.getBoolean(activity.activity, "ble_is_binder", false);
            Logger.t("MainActivity").e(app.logging.StringFormatter.concat("【绑定】-refreshDeviceFunctionList-: | 开始刷新列表 是否绑定 = ", isBinder));
            activity.pagerAdapter.getDeviceFragment().refreshDeviceFunctionList();
        }
    }
}
