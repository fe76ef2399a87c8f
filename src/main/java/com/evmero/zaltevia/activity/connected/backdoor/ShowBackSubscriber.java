/*
 * Reports the result of an upload request for ShowBackActivity: completion and errors are only
 * logged, and a toast appears only for a successful response.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public final class ShowBackSubscriber extends Subscriber {
    public final ShowBackActivity activity;

    public ShowBackSubscriber(ShowBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        Logger.t("ShowBackActivity").i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        Logger.t("ShowBackActivity").e(e, "onError");
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Logger.t("ShowBackActivity").i("onNext");
        // An unsuccessful HTTP response still arrives through onNext rather than onError, so it
        // gives neither a toast nor an error log.
        if (response.isSuccessful()) {
            Toast.makeText(activity.activityContext, "上传成功 ", Toast.LENGTH_SHORT).show();
        }

    }
}
