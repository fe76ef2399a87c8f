/*
 * RxJava subscriber for a user-info update sent from the goal screen. On a 2xx reply it passes the
 * bean, weight and ratio given at construction to the activity's saveUser, so the local copy is
 * written only after the server accepts the update. Non-2xx replies and errors both show
 * mSettingFail as a short toast through the application context, and completion does nothing.
 */
package com.evmero.zaltevia.activity.account;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.UserBean;

import retrofit2.Response;

import rx.Subscriber;

public final class UpdateInfoSubscriber extends Subscriber<Response<TUserBean>> {

    public final RegisterPerGoalActivity activity;
    public final UserBean bean;
    public final double weight;
    public final float ratio;

    public  UpdateInfoSubscriber(final RegisterPerGoalActivity activity, final UserBean bean, final double weight, final float ratio) {
        this.activity = activity;
        this.bean = bean;
        this.weight = weight;
        this.ratio = ratio;
    }

    @Override
    public final void onCompleted() {
        // nothing to do on completion
    }

    @Override
    public final void onNext(final Response<TUserBean> result) {
        if (result.isSuccessful()) {
            Logger.t("RegisterPerGoalActivity").d("update info success");
            activity.saveUser(bean, weight, ratio);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.mSettingFail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Errors are not logged; the toast is the only report.
     */
    @Override
    public final void onError(final Throwable e) {
        Toast.makeText(activity.getApplicationContext(), activity.mSettingFail, Toast.LENGTH_SHORT).show();
    }

}
