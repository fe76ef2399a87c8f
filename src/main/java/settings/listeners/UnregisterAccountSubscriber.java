/*
 * RxJava subscriber that receives the server's reply to the account deletion request. It logs the
 * raw Retrofit response, and only a successful HTTP status triggers the local sign-out. Errors and
 * completion are just logged, so a failed request leaves local state as it was.
 */
package settings.listeners;

import android.app.Activity;
import android.content.Intent;

import cn.peldevo.commons.util.CommonUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.setting.UnRegisterAccountActivity;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;

import retrofit2.Response;

import rx.Subscriber;

/* Account Deletion Flow:
   - UnregisterConfirmListener: calls cancleAccount via CHttpUtilCommon.
   - UnregisterAccountSubscriber: onNext → if successful, runs ClearAccountDataTask on a new thread, sends BLE disconnect when connected, clears SP prefs, navigates to LoginActivity.
   - ClearAccountDataTask: clears all local SQL data for the current account. */
public final class UnregisterAccountSubscriber extends Subscriber {
    public final UnRegisterAccountActivity activity;
    public UnregisterAccountSubscriber(UnRegisterAccountActivity a) { this.activity = a; }

    @Override public void onCompleted() { Logger.t("UnRegisterAccountActivity").i("onCompleted"); }
    @Override public void onError(Throwable e) { Logger.t("UnRegisterAccountActivity").i("error"); }

    @Override public void onNext(Object obj) {
        // The cast is unchecked, so the request must emit a retrofit2.Response or this line throws
        // ClassCastException.
        Response response = (Response) obj;
        Logger.t("UnRegisterAccountActivity").i("stringResponse body:" + response.body());
        Logger.t("UnRegisterAccountActivity").i("stringResponse:" + response.isSuccessful());
        Logger.t("UnRegisterAccountActivity").i("stringResponse:" + response.toString());
        Logger.t("UnRegisterAccountActivity").i("stringResponse message:" + response.message());
        Logger.t("UnRegisterAccountActivity").i(CommonUtils.appendResponseCode(response, new StringBuilder("stringResponse code:")));
        // isSuccessful means a 2xx code; any other status returns here after logging and touches
        // no local data.
        if (!response.isSuccessful()) return;
        UnRegisterAccountActivity a = activity;
        // The database clear is not awaited, so the steps below and the navigation go on while it
        // runs.
        new Thread(new ClearAccountDataTask()).start();
        // a.activity is the Context for every preference and database call below.
        Activity c = a.activity;
        // The connected flag is read here, before it is cleared below, so the disconnect is sent
        // only for a device that was connected.
        if (SpUtil.getBoolean(c, "ble_is_connect_device_success", false)) LocalBroadcastSender.getInstance().sendDisconnectCMD();
        // Marks the logout, then overwrites the saved device password and address with the empty
        // string an.
        SpUtil.saveBoolean(c, "is_logginout", true);
        String an = "";
        SpUtil.saveString(c, "ble_last_connect_pwd", an);
        SpUtil.saveString(c, "ble_last_connect_address", an);
        SqlHelperUtil.updateMac(c);
        // The connected flag is set false before updateBleConnect runs.
        SpUtil.saveBoolean(c, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(c);
        Logger.t("UnRegisterAccountActivity").d("bakcTologin");
        Intent i = new Intent();
        i.setClass(c, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so Back
        // cannot return to the deleted account's screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        a.startActivity(i);
        // The context activity is also finished after login is started.
        c.finish();
    }
}
