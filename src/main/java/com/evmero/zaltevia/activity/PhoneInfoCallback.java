/*
 * Sets the "update_phone_info" preference to true once the server reports a successful phone-info
 * upload; errors and unsuccessful replies leave the flag untouched.
 */
package com.evmero.zaltevia.activity;

import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class PhoneInfoCallback extends Subscriber {
    public final MainActivity activity;

    public PhoneInfoCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onCompleted() {
    }

    public void onError(Throwable e) {
    }

    public void onNext(Object result) {
        if (((Response) result).isSuccessful()) {
            SpUtil.saveBoolean(this.activity.activity, "update_phone_info", true);
        }
    }
}
