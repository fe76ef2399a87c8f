/*
 * Handles the reply to an app-version request. A successful reply with a body stores the server's
 * version string. When that version is newer than the installed one, it replaces any open tips
 * dialog with an update dialog that the user cannot cancel, and records that a newer version
 * exists. Errors and completion are only logged. onNext reads and writes the activity's tipsDialog
 * field and shows an AlertDialog, so it must be delivered on the UI thread.
 */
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
        // A reply that is not a success, or one with an empty body, is dropped with no log, no
        // save and no dialog.
        if (((Response) o).isSuccessful() && (version = (AppVersion) ((Response) o).body()) != null) {
            Logger.t("MainActivity").i("response=" + version.toString());
            String versionCode = version.getVersion();
            if (versionCode != null) {
                // The server version is stored on every successful reply, even when it is not
                // newer than the installed version.
                SpUtil.saveString(this.activity.activity, "version_app", versionCode);
                // Dot-separated parts are compared as numbers and any positive result counts as
                // newer; for example "2.10" against "2.9" gives 1.
                if (compareVersions(versionCode, BaseUtil.getAppVersion(this.activity.activity)) >= 1) {
                    // A tips dialog that is still showing is dismissed first, so the update dialog
                    // does not stack over it; the field is then overwritten with the new dialog.
                    if (this.activity.tipsDialog != null && this.activity.tipsDialog.isShowing()) {
                        this.activity.tipsDialog.dismiss();
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(this.activity.mStrTitle);
                    // The back button and touches outside cannot close the dialog, so the user
                    // must press one of its two buttons.
                    builder.setCancelable(false);
                    builder.setMessage(this.activity.mStrContent);
                    // The positive button passes mode 6 to MainDialogClickListener, and the
                    // negative button gets its own listener built with 0.
                    builder.setPositiveButton(this.activity.mStryes, new MainDialogClickListener(this.activity, 6));
                    builder.setNegativeButton(this.activity.mStrno, new MainDialogNoopClickListener(0));
                    this.activity.tipsDialog = builder.create();
                    this.activity.tipsDialog.setCanceledOnTouchOutside(false);
                    this.activity.tipsDialog.show();
                    // This flag is set only when the dialog is actually shown, and nothing here
                    // clears it.
                    SpUtil.saveBoolean(this.activity.activity, "version_is_new_app", true);
                }
            }

        }
    }

    /**
     * Compares the versions part by part and returns the first nonzero difference, or 0 when all
     * parts match. A missing part counts as "0", so "1.2" against "1.2.0" gives 0.
     */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(p), Long.parseLong(q));
            } catch (NumberFormatException e) {
                // A part that is not a whole number falls back to string order for that pair, so
                // "1.b" against "1.a" gives a positive value. String order can return values
                // beyond 1, so only the sign of the result matters.
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
