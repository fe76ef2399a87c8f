/*
 * Handles the server's answer to whether an account exists, before a reset code is sent. If the
 * body reads "true", it starts the activity's countdown and locks the code button and the username
 * field. It then sends an SMS code through the SMS manager when the account matches the mobile
 * pattern. If the account matches the email pattern instead, it generates a code, stores it in
 * preferences and sends it over HTTP, and SendEmailCodeSubscriber handles that reply. Any other
 * body shows the user-not-exist toast; errors and empty responses are only logged.
 */
package com.evmero.zaltevia.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.mob.MobSDK;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.RegexUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Locale;

import retrofit2.Response;

import rx.Subscriber;

public final class PersonExistSubscriber extends Subscriber {
    public final ForgetActivity activity;
    public final String account;

    public PersonExistSubscriber(ForgetActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        Logger.t(activity.TAG).d("isPersonExit=" + e.getLocalizedMessage());
    }

    @Override
    public final void onNext(Object value) {
        final Response<String> stringResponse = (Response<String>) value;
        // A missing response or body returns early, before the countdown starts, so every control
        // stays enabled.
        if (stringResponse == null || stringResponse.body() == null) {
            Logger.t(activity.TAG).d("isPersonExit=empty response");
            return;
        }
        Logger.t(activity.TAG).d("isPersonExit=" + stringResponse.body().toString());
        // The body is lowercased before the comparison, so "True" counts as existing, but "true"
        // with surrounding whitespace does not.
        boolean isExit = TextUtils.equals("true", stringResponse.body().toString().toLowerCase());
        if (isExit) {
            // The controls are locked before the account type is checked; an account that matches
            // neither pattern sends nothing, but the controls stay locked and the countdown runs.
            activity.countDownTimer.start();
            activity.forgetTvSecuritycode.setEnabled(false);
            activity.forgetEtUsername.setEnabled(false);

            if (RegexUtil.isMobile(account)) {//验证手机号，采用短信验证码的方式
                Logger.t(activity.TAG).i("修改手机密码：" + account);
                MobSDK.submitPolicyGrantResult(true);
                // The lite flavor and other builds pass different identifiers as the first
                // argument to sendCode.
                if (ZalteViaApplication.isLiteFlavor()) {
                    sms.SmsCodeManager.sendCode("14093322", activity.countryCode, account);
                } else {
                    sms.SmsCodeManager.sendCode("12513622", activity.countryCode, account);
                }
            } else if (RegexUtil.isEmail(account)) {//验证邮箱，采用邮箱验证码的方式
                Logger.t(activity.TAG).i("修改邮箱密码");
                // The email, code and time are written to preferences before the request goes out,
                // so they are stored even if sending fails.
                String code = BaseUtil.getRandomCode(4);
                SpUtil.saveString(activity.self, "register_email", account);
                SpUtil.saveString(activity.self, "register_code", code);
                SpUtil.saveString(activity.self, "register_time", BaseUtil.getCurrtime());
                // The default locale's language code travels with the request, next to the app
                // type and app name used for the subject.
                String language = Locale.getDefault().getLanguage();
                androidx.collection.ArrayMap params = new androidx.collection.ArrayMap<>();
                params.put("useremail", account);
                params.put("vericode", code);
                params.put("language", language);
                params.put("type", ZalteViaApplication.httpAppType);
                params.put("subject", activity.appName);
                params.put("displayName", activity.appName + " Verfication Code");
                Subscriber emialSubscriber = new SendEmailCodeSubscriber(activity);
                CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity.self)).sendEmailCode(params, emialSubscriber);
            }
        } else {
            Toast.makeText(activity.self, activity.mStrUserUnExit, Toast.LENGTH_SHORT).show();
        }
    }
}
