/*
 * Handles the profile response fetched after login. A successful body is copied into a UserBean,
 * its birth date is trimmed and the account is attached. The bean is then saved through its own
 * save method and through SqlHelperUtil. If the birth date, stature or skin color is missing, the
 * user is sent to KeepBackGroundActivity to fill in the profile. Otherwise a DispatchRunnable with
 * code 17 starts on a new thread, the account is updated, ScanPermissionActivity opens and the
 * login activity finishes. Failed responses and stream errors are only logged.
 */
package app.account.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.KeepBackGroundActivity;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import app.dispatch2.DispatchRunnable;

import retrofit2.Response;

import rx.Subscriber;

public final class PersonInfoSubscriber extends Subscriber {

    public final String account;
    public final LoginActivity activity;

    public PersonInfoSubscriber(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    /**
     * This method will only be called once the Observable has completed to notify the <code>Subscriber</code> that
     * no further events will be delivered.
     */
    @Override
    public final void onCompleted() {
        // Unsubscribing here means no later callbacks reach this subscriber.
        unsubscribe();
        Logger.t("LoginActivity").d("getPersonInfo-->onCompleted");
    }

    /**
     * This method will only be called if the Observable terminates in error (by calling its {@code onError}
     * function).
     *
     * @param e Throwable object representing the error that caused the Observable to terminate
     */
    @Override
    public final void onError(Throwable e) {
        // Each stack frame goes out as a separate log line; the throwable's message is not logged.
        for (int i = 0; i < e.getStackTrace().length; ++i) {
            Logger.t("LoginActivity").e("getPersonInfo-->" + e.getStackTrace()[i].toString());
        }
    }

    /**
     * This method will be called to notify the <code>Subscriber</code> of a new item emitted by the Observable.
     *
     * @param o the Response holding the TUserBean
     */
    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Logger.t("LoginActivity").e(cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("Response<UserBean>=")));
        // isSuccessful is true only for codes 200 to 299; any other code reaches the else branch,
        // which only logs.
        if (response.isSuccessful()) {
            TUserBean user = (TUserBean) response.body();
            Logger.t("LoginActivity").d("getPersonInfo-->onNext," + user.toString());
            UserBean userbean = new UserBean();

            Logger.t("LoginActivity").d("getDeVersion=" + user.getDeVersion());
            userbean.setUserBean(user);

            // 若有 birthday
            if (user.getBirthDate() != null && !TextUtils.isEmpty(user.getBirthDate())) {
                String birthday = user.getBirthDate();
                // 截取年月日信息，舍弃后面的时分秒
                if (birthday.length() > 10) {
                    birthday = birthday.substring(0, 10);
                }
                Logger.t("LoginActivity").d("birthday=" + birthday);
                userbean.setBirthDate(birthday);
            }

            userbean.setAccount(account);
            userbean.save();

            // Setting "never_login_in" to false records that a login has succeeded.
            SpUtil.saveBoolean(activity.self, "never_login_in", false);
            SqlHelperUtil.saveUserBean(activity.self, userbean);
            Logger.t("LoginActivity").d("savePersonInfo," + userbean.toString());

            // The distance and calorie target flag is reset only when the activity's
            // privacyUpdateShown flag is set.
            if (activity.privacyUpdateShown) {
                DeviceFunctionHandler.resetDistanceCaloriesTargetFlag();
            }

            // 返回的信息中关键性字段缺失时跳注册信息
            float ff = BaseUtil.getFloatValue(user.getStature());
            if (TextUtils.isEmpty(user.getBirthDate()) || ff < 1.0F || user.getSkinColorInt() == 0){
                Logger.t("LoginActivity").i("获取个人信息成功,BirthDay is null,跳注册信息");
                Logger.t("LoginActivity").i("user.getBirthDate()=" + user.getBirthDate());
                Logger.t("LoginActivity").i("user.status()=" + user.getStature());
                Logger.t("LoginActivity").i("user.getSkinColorInt()=" + user.getSkinColorInt());

                // 跳转至注册信息界面
                SpUtil.saveBoolean(activity.self, "register_by_tourist", false);
                Intent i = new Intent(activity.self, KeepBackGroundActivity.class);
                activity.startActivity(i);

            } else {
                // Code 17 runs on a plain new Thread that is never joined, so it can still be
                // running after the activity below finishes.
                DispatchRunnable task = new DispatchRunnable(17, activity);
                new Thread(task).start();

                SqlHelperUtil.updateAccount(activity.self);

                Intent intent = new Intent(activity.self, ScanPermissionActivity.class);
                activity.startActivity(intent);

                // The logged-out flag is cleared before the activity finishes, so it is already
                // false once this screen closes.
                SpUtil.saveBoolean(activity.self, "is_logginout", false);
                activity.finish();
            }
        } else {
            String logMsg = cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("获取个人信息="));
            Logger.t("LoginActivity").e(logMsg);
        }
    }
}
