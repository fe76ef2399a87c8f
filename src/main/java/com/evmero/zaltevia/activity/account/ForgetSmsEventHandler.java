/*
 * Handles SMS verification callbacks for the password reset screen. When result is -1, which the
 * code logs as completion, event 3 means the submitted code was accepted, so it calls
 * resetPassword; events 2 and 1 are only logged. When result is 0, it logs the error details and
 * shows a failure toast. For event 2 it also re-enables the username field, so the user can
 * correct the number and request a new code.
 */
package com.evmero.zaltevia.activity.account;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public final class ForgetSmsEventHandler extends sms.SmsCodeListener {
    public final ForgetActivity activity;

    public ForgetSmsEventHandler(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSmsEvent(int event, int result, Object data) {
        final ForgetActivity activity = this.activity;

        if (result == -1) {
            Logger.t(activity.TAG).i("FPAc-回调完成");
            //回调完成
            if (event == 3) {
                Logger.t(activity.TAG).i("FPAc-提交验证码成功");
                // Both fields are read when the callback fires, so any edits made after the code
                // was requested are what get submitted.
                activity.resetPassword(activity.forgetEtUsername.getText().toString().trim(), activity.forgetEtPwd.getText().toString().trim());
            } else if (event == 2) {
                //获取验证码成功
                Logger.t(activity.TAG).i("FPAc-获取验证码成功");
            } else if (event == 1) {
                //返回支持发送验证码的国家列表
                Logger.t(activity.TAG).i("FPAc-返回支持发送验证码的国家列表" + data.toString());
            }
        } else if (result == 0) {
            // If data is not a Throwable or its message is not JSON, the catch shows the same
            // toast, so either path tells the user the check failed.
            try {
                Throwable throwable = (Throwable) data;
                throwable.printStackTrace();
                JSONObject object = new JSONObject(throwable.getMessage());
                final String des = object.optString("detail");
                int status = object.optInt("status");
                Logger.t(activity.TAG).i("SMSSDK RESULT_ERROR,des=" + des + "status=" + status);
                // Toasts and view changes go through runOnUiThread, so they run on the main thread
                // no matter which thread delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.self, activity.mStrVeriFail, Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity.self, activity.mStrVeriFail, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (event == 3) {
                Logger.t(activity.TAG).i("FPAc-提交验证码失败");
            } else if (event == 2) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.forgetEtUsername.setEnabled(true);
                    }
                });
                Logger.t(activity.TAG).i("FPAc-获取验证码失败");
            }
        }
    }
}
