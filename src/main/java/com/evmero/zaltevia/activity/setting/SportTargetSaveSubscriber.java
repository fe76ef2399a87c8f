/*
 * Handles the server reply after sport targets are sent. A successful reply saves the user record
 * locally and through SqlHelperUtil, then broadcasts "_UPDATE_SPORT_GOAL" to local receivers. It
 * pushes the person settings to the watch when one is connected, then closes the screen. Failed
 * replies and errors only show a failure toast and leave the screen open.
 */
package com.evmero.zaltevia.activity.setting;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.readmanager.PersonHandle;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class SportTargetSaveSubscriber extends Subscriber {
    public final SportTargetSettingActivity activity;

    public SportTargetSaveSubscriber(SportTargetSettingActivity act) {
        this.activity = act;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        Logger.t("-SportTargetSettingActivity-").e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(th, new StringBuilder("错误: ")));
        Toast.makeText(activity.activity, activity.mSettingFail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response<TUserBean>) o;
        if (response.isSuccessful()) {
            Logger.t("-SportTargetSettingActivity-").d("update info success=" + response.body().toString());
            // The record is saved here only after the server accepts the change; a failed reply
            // skips both saves.
            activity.userBean.save();
            SqlHelperUtil.saveUserBean(activity.activity, activity.userBean);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.activity).sendBroadcast(new android.content.Intent("_UPDATE_SPORT_GOAL"));
            Toast.makeText(activity.activity, activity.mSportUpdateSuccess, Toast.LENGTH_SHORT).show();
            //同步到手表
            if (ZalteViaApplication.isConnected()) {
                new PersonHandle(activity.activity).setPerson();
            }
            // Closes whether or not a watch was connected to receive the settings.
            activity.finish();
        } else {
            Toast.makeText(activity.activity, activity.mSettingFail, Toast.LENGTH_SHORT).show();
        }
    }
}
