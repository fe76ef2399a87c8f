/*
 * Handles the server reply to a profile icon upload for ProfileActivity. On success it shows the
 * uploaded bitmap and clears the image loader's caches. It then copies the icon value returned by
 * the server onto the user record and saves it both through save() and SqlHelperUtil. A 401 reply
 * sends the user to a fresh login task and closes the profile screen. Any other failure, and
 * onError, shows a failure toast.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;


import retrofit2.Response;

import rx.Subscriber;

public final class ProfileIconUploadSubscriber extends Subscriber {
    public final ProfileActivity activity;
    public final Bitmap bitmap;

    public ProfileIconUploadSubscriber(ProfileActivity act, Bitmap bmp) {
        this.activity = act;
        this.bitmap = bmp;
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits Retrofit responses whose body is a TUserBean; any
        // other item throws ClassCastException.
        Response response = (Response<TUserBean>) o;
        int code = response.code();
        if (response.isSuccessful()) {
            Logger.t(activity.tag).d("update icon success");
            // Shows the bitmap that was uploaded, not an image fetched from the icon value the
            // server returns.
            activity.mHeadIcon.setImageDrawable(new BitmapDrawable(null, bitmap));
            //清除缓存数据
            // Both calls throw IllegalStateException when the image loader has no configuration.
            activity.imageLoader.clearMemoryCache();
            activity.imageLoader.clearDiskCache();

            TUserBean tUserBean = (TUserBean) response.body();
            activity.userBean.setIcon(tUserBean.getIcon());
            activity.userBean.save();
            SqlHelperUtil.saveUserBean(activity.context, activity.userBean);
        } else {
            if (code == 401) {
                Toast.makeText(activity.context, activity.mStrUnUse, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setClass(activity.context, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so Back
                // cannot return to this screen after the 401.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, activity.mSettingFail, Toast.LENGTH_SHORT).show();
            }
        }
        // Cleared after every reply, whatever its status code.
        activity.iconUploadTask = null;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable th) {
        // Posted to the UI thread because onError may arrive on a background scheduler, and a
        // Toast needs the main looper.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(activity.context, activity.mSettingFail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
