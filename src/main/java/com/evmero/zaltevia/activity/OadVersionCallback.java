/*
 * Records a new firmware version on the user record once the server confirms it. A successful
 * Response sets and saves the version captured at construction. A 401 shows the token message and
 * returns to login. Other codes and transport errors only leave a debug log at most.
 */
package com.evmero.zaltevia.activity;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.UserBean;

import retrofit2.Response;

import rx.Subscriber;

public final class OadVersionCallback extends Subscriber {
    public final MainActivity activity;
    public final UserBean request;
    public final String version;

    public OadVersionCallback(MainActivity mainActivity, UserBean userBean, String version) {
        this.activity = mainActivity;
        this.request = userBean;
        this.version = version;
    }

    public void onCompleted() {
    }

    public void onNext(Object result) {
        Response response = (Response) result;
        if (response.isSuccessful()) {
            Logger.t("MainActivity").d("update oad version success");
            this.request.setDeVersion(this.version);
            this.request.save();
            return;
        }
        // Reached only for unsuccessful replies, because the success branch returns early.
        if (response.code() == 401) {
            Toast.makeText(this.activity.activity, this.activity.mStrTokenUnuse, Toast.LENGTH_SHORT).show();
            this.activity.backToLogin();
        }
    }

    public void onError(Throwable e) {
        Logger.t("MainActivity").d("update oad version onError");
    }
}
