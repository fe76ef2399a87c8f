/*
 * RxJava subscriber for a registration request made from the login screen. It posts
 * LoginStepRunnable steps to the UI thread: 3 at start, 2 on completion, and 0 before and 1 after
 * handling each response. A 204 reply starts a login right away through LoginActivity.doLogin with
 * the same account and password. Every other outcome ends in a toast, and most of these toasts
 * show mNetworkErr.
 */
package com.evmero.zaltevia.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import app.account.listener.LoginStepRunnable;

import retrofit2.Response;

import rx.Subscriber;

public final class RegisterSubscriber extends Subscriber<Response<?>> {
    public final LoginActivity activity;
    public final String account;
    public final String password;

    public RegisterSubscriber(final LoginActivity activity, final String account, final String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.runOnUiThread(new LoginStepRunnable(this, 3));
    }

    @Override
    public final void onCompleted() {
        unsubscribe();
        activity.runOnUiThread(new LoginStepRunnable(this, 2));
    }

    /**
     * Only the user-already-exists message gets its own toast, mStrUserExit; empty, network-error
     * and unknown messages all show mNetworkErr.
     */
    @Override
    public final void onError(Throwable e) {
        Logger.t("LoginActivity").i(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("注册失败=")));
        final String message = e.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if ((!TextUtils.isEmpty(message))) {
                    if (message.equals("用户已经存在")) {
                        Toast.makeText(activity, activity.mStrUserExit, Toast.LENGTH_LONG).show();
                    } else if (message.equals("网络请求错误")) {
                        Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public final void onNext(Response<?> result) {
        Logger.t("LoginActivity").i(cn.peldevo.commons.util.CommonUtils.appendResponseCode(result, new StringBuilder("注册成功=")));
        Logger.t("LoginActivity").i("注册成功=" + result.message());
        activity.runOnUiThread(new LoginStepRunnable(this, 0));
        if ((result.isSuccessful())) {
            // Only 204 counts as a finished registration. Any other 2xx code is treated as a
            // network error; for example, a 201 reply posts NetworkErrorToastRunnable.
            if (result.code() == 204) {
                // privacyUpdateShown is set to true before the login starts.
                activity.privacyUpdateShown = (true);
                LoginActivity.doLogin(activity, account, password);
            } else {
                activity.runOnUiThread(new NetworkErrorToastRunnable(this));
            }
        } else {
            // Non-2xx replies get RequestFailedToastRunnable, which shows the same mNetworkErr
            // text.
            activity.runOnUiThread(new RequestFailedToastRunnable(this));
        }
        activity.runOnUiThread(new LoginStepRunnable(this, 1));
    }
}
