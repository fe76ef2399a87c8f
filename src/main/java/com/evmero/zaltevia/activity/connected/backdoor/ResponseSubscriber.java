/*
 * RxJava subscriber that only logs: completion, errors, and for each emitted item whether it is a
 * successful Retrofit response.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public final class ResponseSubscriber extends Subscriber {
    @Override
    public final void onCompleted() {
        Logger.t("ShowBackActivity").i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        Logger.t("ShowBackActivity").i("error");
    }

    @Override
    public final void onNext(Object obj) {
        // The item is cast to Retrofit's Response, so an item of any other type fails here with a
        // ClassCastException.
        Response<String> stringResponse = (Response<String>) obj;
        Logger.t("ShowBackActivity").i("stringResponse:" + stringResponse.isSuccessful());
    }
}
