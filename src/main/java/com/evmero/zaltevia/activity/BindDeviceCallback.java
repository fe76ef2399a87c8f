/*
 * Handles the server's reply to a device-binding request for MainActivity as an RxJava subscriber.
 * On a successful reply it copies the device type, version and UUID captured at construction onto
 * the user record and saves it both through save() and SqlHelperUtil. It then sets the
 * "ble_is_binder" preference, refreshes the device fragment's function list if one exists, and
 * asks the activity to broadcast a BLE data read. A 401 reply sends the user back to login. A
 * transport error clears the binding flag and still sends the read broadcast.
 */
package com.evmero.zaltevia.activity;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class BindDeviceCallback extends Subscriber {
    public final MainActivity activity;
    public final String devType;
    public final String deVersion;
    /**
     * User record that is changed only after a successful reply; devType, deVersion and uuid are
     * the values written onto it.
     */
    public final UserBean request;
    public final String uuid;

    public BindDeviceCallback(MainActivity mainActivity, UserBean userBean, String devType, String deVersion, String uuid) {
        this.activity = mainActivity;
        this.request = userBean;
        this.devType = devType;
        this.deVersion = deVersion;
        this.uuid = uuid;
    }

    public void onCompleted() {
    }

    /**
     * The emitted value is cast to a Retrofit Response, so any other type would throw
     * ClassCastException here.
     */
    public void onNext(Object result) {
        Response response = (Response) result;
        if (response.isSuccessful()) {
            Logger.t("MainActivity").d("update info success");
            Toast.makeText(this.activity.activity, this.activity.mStrBinderSuccess, Toast.LENGTH_SHORT).show();
            this.request.setDevType(this.devType);
            this.request.setDeVersion(this.deVersion);
            this.request.setUUID(this.uuid);
            this.request.save();
            SqlHelperUtil.saveUserBean(this.activity.activity, this.request);
            Logger.t("MainActivity").e("\u3010\u7ed1\u5b9a\u3011-refreshDeviceFunctionList-: | \u5f00\u59cb\u5237\u65b0\u5217\u8868 \u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b\u300b");
            // The flag is written before the fragment refresh, so the refreshed list and the log
            // line below both read it as true.
            SpUtil.saveBoolean(this.activity.activity, "ble_is_binder", true);
            // The refresh is skipped when the pager adapter or its device fragment doesn't exist
            // yet; the stored flag still records the binding.
            if (this.activity.pagerAdapter != null) {
                if (this.activity.pagerAdapter.getDeviceFragment() != null) {
                    Logger.t("MainActivity").e("\u3010\u7ed1\u5b9a\u3011-refreshDeviceFunctionList-: | \u5f00\u59cb\u5237\u65b0\u5217\u8868 \u662f\u5426\u7ed1\u5b9a = " + SpUtil.getBoolean(this.activity.activity, "ble_is_binder", false));
                    this.activity.pagerAdapter.getDeviceFragment().refreshDeviceFunctionList();
                }
            }
            AppSPUtil.updateManualMeasureFunctionWithBinder();
            SqlHelperUtil.updateBleBinder(this.activity.activity);
            this.activity.sendReadBleDataBroadcast();
            return;
        } else if (response.code() == 401) {
            Toast.makeText(this.activity.activity, this.activity.mStrTokenUnuse, Toast.LENGTH_SHORT).show();
            this.activity.backToLogin();
            return;
        } else {
            return;
        }
    }

    public void onError(Throwable e) {
        Logger.t("MainActivity").d("update info onError");
        Toast.makeText(this.activity.activity, this.activity.mStrBinderFail, Toast.LENGTH_SHORT).show();
        // A failed request resets the stored flag to false before updateBleBinder runs. The read
        // broadcast is then sent, as in the success path.
        SpUtil.saveBoolean(this.activity.activity, "ble_is_binder", false);
        SqlHelperUtil.updateBleBinder(this.activity.activity);
        Logger.t("MainActivity--\u52a8\u753b").e("-Main updateMAC ---- onError");
        this.activity.sendReadBleDataBroadcast();
    }
}
