/*
 * Handles the reply to the email code request made by PersonExistSubscriber. A body of "true"
 * shows a success toast and leaves the countdown running. A body of "false", or a request error,
 * shows a failure toast, cancels the countdown and restores the button label and the username
 * field. Any other body resets those controls without a toast.
 */
package com.evmero.zaltevia.activity.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public final class SendEmailCodeSubscriber extends Subscriber {
    public final ForgetActivity activity;

    public SendEmailCodeSubscriber(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        Logger.t(activity.TAG).e(e, "send email code failed");
        Toast.makeText(activity.self, activity.mStrSendVerifCodefail, Toast.LENGTH_SHORT).show();
        // Cancelling the timer and restoring the label undoes the locking PersonExistSubscriber
        // applied before sending, so the user can ask again.
        activity.countDownTimer.cancel();
        activity.forgetTvSecuritycode.setText(activity.mStrSecutrity);
        activity.forgetTvSecuritycode.setEnabled(true);
        activity.forgetEtUsername.setEnabled(true);
    }

    @Override
    public final void onNext(Object value) {
        final Response<String> stringResponse = (Response<String>) value;
        Logger.t(activity.TAG).i(stringResponse.code() + "");
        Logger.t(activity.TAG).i(stringResponse.message());
        // String.valueOf turns a null body into "null", which matches neither "true" nor "false"
        // and falls through to the silent reset branch.
        boolean isSend = TextUtils.equals("true", String.valueOf(stringResponse.body()).toLowerCase());
        if (isSend) {
            Toast.makeText(activity.self, activity.mStrSendVerifCodeSuccess, Toast.LENGTH_SHORT).show();
        } else {
            boolean isFail = TextUtils.equals("false", String.valueOf(stringResponse.body()).toLowerCase());
            if (isFail) {
                Toast.makeText(activity.self, activity.mStrSendVerifCodefail, Toast.LENGTH_SHORT).show();
                activity.countDownTimer.cancel();
                activity.forgetTvSecuritycode.setText(activity.mStrSecutrity);
                activity.forgetEtUsername.setEnabled(true);
            } else {
                activity.countDownTimer.cancel();
                activity.forgetTvSecuritycode.setText(activity.mStrSecutrity);
                activity.forgetTvSecuritycode.setEnabled(true);
                activity.forgetEtUsername.setEnabled(true);
            }
        }
    }
}
