package com.evmero.zaltevia.activity;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.AppVersion;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class AppVersionSubscriber extends Subscriber {
    public final MainActivity activity;

    public AppVersionSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        Logger.t("MainActivity").e("response,completed");
    }

    @Override
    public void onError(Throwable e) {
        Logger.t("MainActivity").e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("response,err=")));
    }

    @Override
    public void onNext(Object o) {
        AppVersion version;
        // Only a successful response with a body is handled. Errors and empty bodies change
        // nothing.
        if (((Response) o).isSuccessful() && (version = (AppVersion) ((Response) o).body()) != null) {
            Logger.t("MainActivity").i("response=" + version.toString());
            String versionCode = version.getVersion();
            if (versionCode != null) {
                // The server version is stored even when no update is offered.
                SpUtil.saveString(this.activity.activity, "version_app", versionCode);
                // Strings are compared character by character and any positive result counts as
                // newer; for example "2.1" against "2.0" gives 1.
                if (versionCode.compareTo(BaseUtil.getAppVersion(this.activity.activity)) >= 1) {
                    // An open prompt is closed first so that only one update dialog is on screen.
                    if (this.activity.tipsDialog != null && this.activity.tipsDialog.isShowing()) {
                        this.activity.tipsDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(this.activity.mStrTitle);
                    builder.setCancelable(false);
                    builder.setMessage(this.activity.mStrContent);
                    builder.setPositiveButton(this.activity.mStryes, new MainDialogClickListener(this.activity, 6));
                    builder.setNegativeButton(this.activity.mStrno, new MainDialogNoopClickListener(0));
                    this.activity.tipsDialog = builder.create();
                    // Outside taps do not close the dialog, so the user must pick one of the two
                    // buttons.
                    this.activity.tipsDialog.setCanceledOnTouchOutside(false);
                    this.activity.tipsDialog.show();
                    // Remembers that a newer version exists.
                    SpUtil.saveBoolean(this.activity.activity, "version_is_new_app", true);
                }
            }

        }
    }
}
