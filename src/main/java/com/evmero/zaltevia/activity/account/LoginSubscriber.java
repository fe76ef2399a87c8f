/*
 * RxJava subscriber that carries one login request from start to end, posting LoginUiTask steps to
 * the UI thread: 2 at start, 3 on completion, 1 on error and 0 after each response. A successful
 * reply becomes a saved LoginBean, and a personal-info request is then sent with the new token.
 * Failed replies and errors end in toasts. The account and password given at construction are
 * written into the saved record, so they must be the ones that were sent.
 */
package com.evmero.zaltevia.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.util.Base64CoderUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import app.account.listener.LoginUiTask;
import app.account.listener.PersonInfoSubscriber;

import retrofit2.Response;

import rx.Subscriber;

public final class LoginSubscriber extends Subscriber<Response<TLoginBean>> {
    public final LoginActivity activity;
    public final String account;
    public final String password;

    public LoginSubscriber(final LoginActivity activity, final String account, final String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * UI changes in every callback go through runOnUiThread rather than being made directly.
     */
    @Override
    public final void onStart() {
        super.onStart();
        activity.runOnUiThread(new LoginUiTask(this, 2));
    }

    @Override
    public final void onCompleted() {
        // The subscription is released first, and step 3 is posted after it.
        unsubscribe();
        Logger.t("LoginActivity").d("login-->onCompleted");
        activity.runOnUiThread(new LoginUiTask(this, 3));
    }

    /**
     * Error messages are compared with two fixed server strings. Every branch except the
     * user-not-found one shows mNetworkErr, so an empty or unknown message ends the same way.
     */
    @Override
    public final void onError(Throwable e) {
        activity.runOnUiThread(new LoginUiTask(this, 1));
        Logger.t("LoginActivity").e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("login err->")));
        // Each stack frame is logged as its line number and method name only.
        StackTraceElement[] result = e.getStackTrace();
        for (StackTraceElement stackTraceElement : result) {
            Logger.t("LoginActivity").e("login stackTraceElement->" + stackTraceElement.getLineNumber() + ":" + stackTraceElement.getMethodName());
        }
        // The message is captured here so the posted runnable can read it as a final local.
        final String message = e.getMessage();
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                } else if (TextUtils.equals(message, "用户不存在")) {
                    Toast.makeText(activity, activity.mStrUserUnExit, Toast.LENGTH_LONG).show();
                } else if (TextUtils.equals(message, "网络请求错误")) {
                    Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, activity.mNetworkErr, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public final void onNext(Response<TLoginBean> result) {
        Logger.t("LoginActivity").e(cn.peldevo.commons.util.CommonUtils.appendResponseCode(result, new StringBuilder("login-->onNext,tokenInfo=")));
        // Only 2xx replies are stored; any other code is reported by the else branch.
        if (result.isSuccessful()) {
            TLoginBean bean = result.body();
            Logger.t("LoginActivity").d("login-->onNext,tokenInfo=" + result.body().toString());
            Logger.t("LoginActivity").d("login-->onNext,tokenInfo=" + bean.toString());
            // The access token is Base64-encoded and prefixed with "token "; this same string is
            // saved in the record and sent with the personal-info request.
            activity.lastInput = ("token " + Base64CoderUtil.encode(bean.getAccessToken()));
            LoginBean localBean = new LoginBean();
            localBean.setOnlyOne(true);
            localBean.setAccessToken(activity.lastInput);
            // Account and password come from the constructor, while user id, expiry and refresh
            // token come from the server reply.
            localBean.setAccount(account);
            localBean.setUserId(bean.getUserId());
            localBean.setExpiresIn(bean.getExpiresIn());
            localBean.setRefreshToken(bean.getRefreshToken());
            localBean.setPwd(password);
            localBean.save();
            CHttpUtilCommon.resetLoginBean();

            Toast.makeText(activity, activity.mStrLoginSucess, Toast.LENGTH_LONG).show();

            //保存账户
            SpUtil.saveString(activity.self, "info_account_name", account);
            // The account name and a false account_is_tourist flag are saved together.
            SpUtil.saveBoolean(activity.self, "account_is_tourist", (false));
            //获取个人信息
            String access_token = activity.lastInput;
            // The personal-info request is chained here, and PersonInfoSubscriber handles its
            // reply.
            PersonInfoSubscriber s = new PersonInfoSubscriber(activity, account);
            CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity.self)).getPersonInfo(s, access_token);
        } else {
            int code = result.code();
            // 401 goes to LoginFailToastRunnable and any other failing code to
            // LoginErrorToastRunnable; both show mStrLoginFail.
            if (code == 401) {
                activity.runOnUiThread(new LoginFailToastRunnable(this));
            } else {
                activity.runOnUiThread(new LoginErrorToastRunnable(this));
            }
        }
        // Step 0 is posted after both branches, so it runs for success and failure alike.
        activity.runOnUiThread(new LoginUiTask(this, 0));
    }
}
