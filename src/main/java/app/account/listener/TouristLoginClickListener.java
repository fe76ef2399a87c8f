/*
 * Dialog button handler that signs the user in as a tourist from the welcome screen. It reports
 * policy consent to MobSDK, marks the session as a logged-in tourist in shared preferences, then
 * checks the stored user profile. An incomplete profile is rebuilt from defaults or stored values
 * and the user goes to KeepBackGroundActivity. A complete one has its account updated, goes to
 * ScanPermissionActivity, and the welcome screen is closed.
 */
package app.account.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.evmero.zaltevia.activity.account.KeepBackGroundActivity;
import com.evmero.zaltevia.activity.account.WelcomeActivity;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class TouristLoginClickListener implements DialogInterface.OnClickListener {
    public final String userName;
    public final String userPassword;
    public final WelcomeActivity activity;

    public TouristLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
        this.userName = "";
        this.userPassword = "";
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Consent is reported before the check below, so it is sent even on the early return.
        MobSDK.submitPolicyGrantResult(true, null);
        if (!TextUtils.isEmpty(this.userName) || !TextUtils.isEmpty(this.userPassword)) {
            return;
        }
        WelcomeActivity welcome = activity;
        // Preference and database calls use the welcome activity's activity field as context,
        // while screen changes go through welcome itself.
        WelcomeActivity context = welcome.activity;
        SpUtil.saveBoolean(context, "is_logginout", false);
        String touristName = welcome.touristName;
        SpUtil.saveString(context, "info_account_name", touristName);
        SpUtil.saveBoolean(context, "account_is_tourist", true);
        UserBean userbean = SqlHelperUtil.getUserbean(context);
        // The profile counts as incomplete when it is missing, has no birth date, or has skin
        // color 0; any of these leads to the rebuild branch.
        if (userbean == null || TextUtils.isEmpty(userbean.getBirthDate()) || userbean.getSkinColor() == 0) {
            SpUtil.saveBoolean(context, "register_by_tourist", true);
            UserBean userbean2 = SqlHelperUtil.getUserbean(context);
            UserBean userBean = new UserBean();
            userBean.setOnlyOne(false);
            userBean.setAccount(touristName);
            userBean.setNickname("Android");
            // Without a stored birth date, fixed defaults are used: sex F, weight 60.0, stature
            // 175, 8000 steps and 8.0 sleep; otherwise the stored values, birth date included, are
            // copied.
            if (userbean2 == null || TextUtils.isEmpty(userbean2.getBirthDate())) {
                userBean.setUUID("");
                userBean.setSex("F");
                userBean.setWeight("60.0");
                userBean.setStature("175");
                userBean.setTargetStep("8000");
                userBean.setTargetSleepTime("8.0");
            } else {
                userBean.setUUID(userbean2.getUUID());
                userBean.setSex(userbean2.getSex());
                userBean.setWeight(userbean2.getWeight());
                userBean.setStature(userbean2.getStature());
                userBean.setTargetStep(userbean2.getTargetStep());
                userBean.setTargetSleepTime(userbean2.getTargetSleepTime());
                userBean.setBirthDate(userbean2.getBirthDate());
            }
            userBean.save();
            // never_login_in is cleared only on this branch.
            SpUtil.saveBoolean(context, "never_login_in", false);
            SqlHelperUtil.saveUserBean(context, userBean);
            // Unlike the complete-profile branch, this branch leaves the welcome screen open.
            welcome.startActivity(new Intent(context, KeepBackGroundActivity.class));
            return;
        }
        SqlHelperUtil.updateAccount(context);
        welcome.startActivity(new Intent(context, ScanPermissionActivity.class));
        welcome.finish();
    }
}
