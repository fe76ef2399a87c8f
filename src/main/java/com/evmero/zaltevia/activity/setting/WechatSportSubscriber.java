/*
 * Handles the reply to a WeChat Sport bind request from WechatSportActivity, like
 * WechatSportServiceSubscriber but with no QR code step and no button disabling. Every reply or
 * error hides the progress bar. HTTP failures, errors and rejected binds show toasts. On errcode 0
 * or 10005 it shows the bound text and saves the device MAC under the shared last-binder key.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.WechatSportBean;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class WechatSportSubscriber extends Subscriber {
    public final WechatSportActivity activity;

    public WechatSportSubscriber(WechatSportActivity act) {
        this.activity = act;
    }

    @Override
    public void onCompleted() {
        this.unsubscribe();
        Logger.t("WechatSportActivity").d("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        // Toasts here take activity.activity as their Context.
        Toast.makeText(this.activity.activity, activity.mNetworkOvertimeErr, Toast.LENGTH_SHORT).show();
        activity.mProgressbar.setVisibility(View.GONE);
        Logger.t("WechatSportActivity").d("onError");
    }

    @Override
    public void onNext(Object o) {
        Response response = (Response<WechatSportBean>) o;
        Logger.t("WechatSportActivity").d("onNext");
        activity.mProgressbar.setVisibility(View.GONE);

        if (!response.isSuccessful()) {
            Toast.makeText(activity.activity, activity.mNetworkErr, Toast.LENGTH_SHORT).show();
        } else {
            WechatSportBean data = (WechatSportBean) response.body();
            // An empty body ends the call silently, with the progress bar already hidden.
            if (data == null) {
                return;
            }
            if (data.getErrcode() == 0 || data.getErrcode() == 10005) {
                Logger.t("WechatSportActivity").d("onNext,success!");
                activity.mBinderTv.setText(activity.mBindDevice);
                SpUtil.saveString(activity.activity, "ble_last_binder_wechatsport", activity.macAddress);
            } else {
                Logger.t("WechatSportActivity").d("onNext,failed,geterrmsg=" + data.getErrmsg() + ",errcode=" + data.getErrcode());
                Toast.makeText(activity.activity, activity.mBinderFail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
