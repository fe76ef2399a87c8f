/*
 * Handles the positive click of the bind-device dialog. It first clears today's stored data, then
 * takes one of two paths. For a tourist user it binds locally at once: it writes the UUID into the
 * user bean, stores the bound flag and refreshes the device list. For any other user it sends
 * UUID, device number and firmware version through updatePersonInfo and hands the result to
 * BindDeviceCallback. In both paths the activity's dialog reference is dropped.
 */
package com.evmero.zaltevia.activity;

import android.content.DialogInterface;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class BindDeviceClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final String uuid;
    public final UserBean userBean;

    public BindDeviceClickListener(MainActivity activity, UserBean userBean, String uuid) {
        this.activity = activity;
        this.uuid = uuid;
        this.userBean = userBean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SqlHelperUtil.clearTodaydata();
        if (activity.isTourist) {
            UserBean userBean = this.userBean;
            userBean.setUUID(uuid);
            userBean.save();
            SqlHelperUtil.saveUserBean(activity.activity, userBean);
            activity.sendReadBleDataBroadcast();
            // The bound flag is stored as true before updateManualMeasureFunctionWithBinder and
            // updateBleBinder are called.
            SpUtil.saveBoolean(activity.activity, "ble_is_binder", true);
            AppSPUtil.updateManualMeasureFunctionWithBinder();
            SqlHelperUtil.updateBleBinder(activity.activity);
            // The device tab may not exist yet, so the list is refreshed only when both the pager
            // adapter and its device fragment are non-null. The flag is read back only for the log
            // line.
            if (activity.pagerAdapter != null && activity.pagerAdapter.getDeviceFragment() != null) {
                // 根据绑定状态刷新列表
                boolean isBinder = SpUtil.getBoolean(activity.activity, "ble_is_binder", false);
                Logger.t("MainActivity").e(app.logging.StringFormatter.concat("【绑定】-refreshDeviceFunctionList-: | 开始刷新列表 是否绑定 = ", isBinder));
                activity.pagerAdapter.getDeviceFragment().refreshDeviceFunctionList();
            }

        } else {
            String deviceNumber = BleInfoUtil.getDeviceNumber(activity.activity);
            // When no firmware version has been stored, "00.01.01" is sent as DevVersion.
            String deviceOad = SpUtil.getString(activity.activity, "info_oadverison", "00.01.01");
            String uuid = this.uuid;
            UserBean userBean = this.userBean;
            // Nothing is written locally on this path. The callback is given the same user bean,
            // device number, version and UUID that go into the request.
            BindDeviceCallback callback = new BindDeviceCallback(activity, userBean, deviceNumber, deviceOad, uuid);
            androidx.collection.ArrayMap<String, String> params = new androidx.collection.ArrayMap<>();
            params.put("UUID", uuid);
            params.put("DevType", deviceNumber);
            params.put("DevVersion", deviceOad);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity.activity)).updatePersonInfo(params, callback);

        }
        // This is cleared in both branches, on the server path as soon as the request is handed
        // off.
        activity.binderDialog = null;
    }
}
