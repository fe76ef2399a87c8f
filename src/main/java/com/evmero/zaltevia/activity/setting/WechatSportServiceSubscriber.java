/*
 * Handles the reply to a WeChat Sport bind request from WechatSportServiceActivity. Every reply or
 * error hides the progress bar, and HTTP failures and errors show toasts. On errcode 0 or 10005
 * the bind button becomes a disabled "bound" label and the device MAC is saved as the last WeChat
 * Sport binder. A non-empty QR code URL is then stored under a MAC-based key and drawn as a QR
 * code.
 */
package com.evmero.zaltevia.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WechatSportBean;
import com.evmero.zaltevia.util.SpUtil;

import app.logging.StringFormatter;

import retrofit2.Response;

import rx.Subscriber;

public final class WechatSportServiceSubscriber extends Subscriber {
    public final WechatSportServiceActivity activity;

    public WechatSportServiceSubscriber(WechatSportServiceActivity act) {
        this.activity = act;
    }

    @Override
    public void onCompleted() {
        // Unsubscribes once the stream completes, so no further items reach this subscriber.
        this.unsubscribe();
        Logger.t("WechatSportServiceActivity").d("onCompleted");
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(activity, activity.mNetworkOvertimeErr, Toast.LENGTH_SHORT).show();
        activity.pbLoading.setVisibility(View.GONE);
        Logger.t("WechatSportServiceActivity").d("onError");
    }

    @Override
    public void onNext(Object o) {
        Response response = (Response<WechatSportBean>) o;
        Logger.t("WechatSportServiceActivity").d("onNext");
        activity.pbLoading.setVisibility(View.GONE);
        activity.pbLoading.setBackgroundResource(R.drawable.btn_square_fill_them1);

        if (!response.isSuccessful()) {
            Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_SHORT).show();
        } else {
            WechatSportBean data = (WechatSportBean) response.body();
            // A successful HTTP reply with no body leaves the screen as it is, with no message.
            if (data == null) {
                return;
            }
            // Both codes count as a successful bind; every other code shows the bind-failure
            // toast.
            if (data.getErrcode() == 0 || data.getErrcode() == 10005) {
                Logger.t("WechatSportServiceActivity").d("onNext,success!");
                activity.btnBind.setText(activity.strHasBindDevice);
                activity.btnBind.setEnabled(false);
                // Uses the same key as WechatSportSubscriber, so either screen records the same
                // last-bound MAC.
                SpUtil.saveString(activity, "ble_last_binder_wechatsport", activity.macAddress);

                String qrcodeUrl = data.getQrcodeUrl();
                Logger.t("WechatSportServiceActivity").i(StringFormatter.concat("----- 微信运动二维码：", qrcodeUrl));
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    // The key is the MAC plus "-WechatQRCode", so each device keeps its own QR
                    // URL, e.g. "AA:BB" gives "AA:BB-WechatQRCode".
                    SpUtil.saveString(activity, activity.macAddress + "-WechatQRCode", qrcodeUrl);
                    activity.generateQrCode(qrcodeUrl);
                }
            } else {
                Logger.t("WechatSportServiceActivity").d("onNext,failed,geterrmsg=" + data.getErrmsg() + ",errcode=" + data.getErrcode());
                Toast.makeText(activity, activity.mBinderFail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
