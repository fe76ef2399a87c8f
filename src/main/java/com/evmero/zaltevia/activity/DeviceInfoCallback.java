/*
 * Caches a device-info string in preferences under "update_device_info", but only after the server
 * accepts it; failures are only logged and leave any earlier cached value in place.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class DeviceInfoCallback extends Subscriber {
    public final MainActivity activity;
    public final String deviceInfoString;

    public DeviceInfoCallback(MainActivity mainActivity, String deviceInfoString) {
        this.activity = mainActivity;
        this.deviceInfoString = deviceInfoString;
    }

    public void onCompleted() {
    }

    public void onNext(Object result) {
        if (((Response) result).isSuccessful()) {
            // The string stored is the one captured at construction, not anything read from the
            // response body.
            SpUtil.saveString(this.activity.activity, "update_device_info", this.deviceInfoString);
        }
    }

    public void onError(Throwable e) {
        Logger.t("MainActivity").d("update oad version onError");
    }
}
