/*
 * Opens each account and first-run screen with Robolectric and drives it by clicks and by direct
 * field or method calls. Each test then checks what the screen left behind: toasts, dialogs,
 * started activities, preferences, ActiveAndroid rows and frames sent to the watch. JobSteps
 * supplies the shared steps, such as clicking, settling, setting up a tourist or logged-in user,
 * and pointing the app at a local server. Screens that follow one another are opened one at a time
 * with open(), each after checking that the previous screen started it.
 */
package com.evmero.zaltevia.activity.account;

import static com.evmero.zaltevia.activity.account.JobSteps.app;
import static com.evmero.zaltevia.activity.account.JobSteps.click;
import static com.evmero.zaltevia.activity.account.JobSteps.confirm;
import static com.evmero.zaltevia.activity.account.JobSteps.nextStarted;
import static com.evmero.zaltevia.activity.account.JobSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.activeandroid.query.Select;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;

import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and first-run jobs, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * setup() carries the activity from creation to resumed. The settle that follows lets work
     * posted during startup finish before the test reads or clicks anything. Tests that need no
     * extras pass a null intent.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** An empty account or password shows the app's message and sends nothing. */
    @Test
    public void loginWithEmptyFieldsSendsNothing() {
        LoginActivity login = open(LoginActivity.class, null);
        // Both fields start empty, so the first click stops at the account check. Once an account
        // is typed, the second click reaches the password check, which shows the account is
        // checked first.
        login.loginEtUsername.setText("");
        login.loginEtPwd.setText("");
        click(login, R.id.login_but_login);
        assertEquals(login.getString(R.string.login_err_account_notnull), ShadowToast.getTextOfLatestToast());
        JobSteps.type(login.loginEtUsername, "someone@example.com");
        click(login, R.id.login_but_login);
        assertEquals(login.getString(R.string.login_err_pwd_notnull), ShadowToast.getTextOfLatestToast());
        // That nothing was sent is shown by the absence of a dialog, both in the screen's own
        // field and among dialogs Robolectric saw.
        assertNull(login.dialog);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Register, log in against the local server; an incomplete profile goes to the wizard. */
    @Test
    public void registerAndLogIn() throws Exception {
        // This is set before the login screen is built, so the screen's requests go to the local
        // server.
        JobSteps.useLocalServer();
        // The stored password is looked up by this account name below, so each run uses a fresh
        // name from unique().
        String user = JobSteps.unique();
        LoginActivity login = open(LoginActivity.class, null);
        JobSteps.type(login.loginEtUsername, user);
        login.loginEtPwd.setText("secret1");
        click(login, R.id.login_tv_signup);
        click(login, R.id.login_privacy_layout);
        click(login, R.id.login_but_login);
        confirm();
        // awaitStarted is used rather than nextStarted because this start follows a round trip to
        // the server.
        assertEquals(KeepBackGroundActivity.class.getName(), JobSteps.awaitStarted());
        LoginBean bean = new Select().from(LoginBean.class).where("Accounts=?", user).executeSingle();
        assertEquals("secret1", bean.getPwd());
        assertEquals(user, SpUtil.getString(app(), "info_account_name", ""));
    }

    /** Tourist use stores a local profile and starts the wizard. */
    @Test
    public void touristStartsWizard() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_privacy_layout);
        click(login, R.id.login_tv_signup_otherway);
        // confirm() answers the dialog this choice opens, before the stored results are read.
        confirm();
        assertTrue(SpUtil.getBoolean(app(), "account_is_tourist", false));
        assertEquals("tourister", SqlHelperUtil.getUserbean(app()).getAccount());
        assertEquals(KeepBackGroundActivity.class.getName(), nextStarted());
    }

    /** The login screen's policy words open the privacy policy shipped with the app; agreeing ticks it on login. */
    @Test
    public void privacyPolicyShownAndAgreed() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_privacy);
        assertEquals(PrivacyActivity.class.getName(), nextStarted());
        PrivacyActivity privacy = open(PrivacyActivity.class, null);
        assertEquals("file:///android_asset/privacy/privacy_policy.html", shadowOf(privacy.webView).getLastLoadedUrl());
        click(privacy, R.id.btnAgree);
        // The exact code 17 is asserted, so the value the agree button sets cannot change without
        // breaking this test.
        assertEquals(17, shadowOf(privacy).getResultCode());
        assertTrue(privacy.isFinishing());
    }

    /** The mailed code resets the password on the local server. */
    @Test
    public void passwordResetWithMailedCode() throws Exception {
        String user = JobSteps.loggedInUser();
        ForgetActivity forget = open(ForgetActivity.class, new Intent().putExtra("account", user));
        click(forget, R.id.forget_tv_securitycode);
        // register_code reads "0" until a code is stored. until() polls for that change, and the
        // field is then filled with the same stored code.
        JobSteps.until(() -> !SpUtil.getString(app(), "register_code", "0").equals("0"));
        forget.forgetEtSeucritycode.setText(SpUtil.getString(app(), "register_code", "0"));
        forget.forgetEtPwd.setText("secret2");
        click(forget, R.id.forget_but_reset);
        JobSteps.until(forget::isFinishing);
        assertEquals(forget.mStrResetSuccess, ShadowToast.getTextOfLatestToast());
        // With no where-clause, executeSingle returns the first stored LoginBean, so the test
        // expects the logged-in user's row to be the one read.
        LoginBean stored = new Select().from(LoginBean.class).executeSingle();
        assertEquals("secret2", stored.getPwd());
    }

    /** Keep-alive guidance asks for the battery-optimisation exemption. */
    @Test
    public void keepAliveAsksBatteryExemption() {
        KeepBackGroundActivity keep = open(KeepBackGroundActivity.class, null);
        click(keep, R.id.keep_background_allow_open);
        // getNextStartedActivity takes the intent the allow button fired, which must be the
        // battery-optimisation exemption request.
        Intent asked = shadowOf(keep).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
    }

    /** The wizard's women and goal steps store WomenBean and UserBean. */
    @Test
    public void wizardStoresProfile() {
        JobSteps.tourist();
        SpUtil.saveBoolean(app(), "register_by_tourist", true);
        // The same extras go to the women, menses and goal screens. Skin colour 3 and the birth
        // date come back out of UserBean at the end.
        Intent extras = new Intent().putExtra("registerinfo_person_skincolor", 3)
                .putExtra("registerinfo_person_sex", "F").putExtra("registerinfo_person_born", "1991-02-03");
        RegisterPerWomenActivity women = open(RegisterPerWomenActivity.class, new Intent(extras));
        click(women, R.id.registerinfo_women_menses);
        click(women, R.id.registerinfo_women_skipimg);
        assertEquals(RegisterPerMensesActivity.class.getName(), nextStarted());
        RegisterPerMensesActivity menses = open(RegisterPerMensesActivity.class, new Intent(extras));
        // picking chooses which wheel onPopClick writes. With 0 it fills the menses length, read
        // back below as getMenseLength "6".
        menses.picking = 0;
        menses.onPopClick(new String[]{"6"});
        click(menses, R.id.registerinfo_skip_women_menses);
        WomenBean stored = SqlHelperUtil.getInstance().getWomen();
        assertEquals(WomenStatus.MENES.getValue(), stored.getWomenstatus());
        assertEquals("6", stored.getMenseLength());

        // Weight and height are added only here, because the goal screen is the one that stores
        // UserBean.
        RegisterPerGoalActivity goal = open(RegisterPerGoalActivity.class, new Intent(extras)
                .putExtra("registerinfo_person_weight", "52.5").putExtra("registerinfo_person_height", "162"));
        click(goal, R.id.registergoal_img_done);
        UserBean user = SqlHelperUtil.getUserbean(app());
        assertEquals("1991-02-03", user.getBirthDate());
        assertEquals("52.5", user.getWeight());
        assertEquals(3, user.getSkinColor());
        // Once the profile is stored, the wizard moves on to the scan permission screen.
        assertEquals(ScanPermissionActivity.class.getName(), nextStarted());
    }

    /** The cycle step stores its settings when no women record is stored yet. */
    @Test
    public void cycleStepStoresWithoutWomenRecord() {
        JobSteps.tourist();
        // The intent is empty, and unlike wizardStoresProfile the women screen is skipped, so no
        // WomenBean is stored before the click.
        RegisterPerMensesActivity menses = open(RegisterPerMensesActivity.class, new Intent());
        menses.picking = 0;
        menses.onPopClick(new String[]{"6"});
        click(menses, R.id.registerinfo_skip_women_menses);
        WomenBean stored = SqlHelperUtil.getInstance().getWomen();
        assertEquals("6", stored.getMenseLength());
    }

    /** A woman's height left on the wheel's default (cm) is the height sent on. */
    @Test
    public void wizardSendsShownDefaultHeight() {
        RegisterPerDataActivity data = open(RegisterPerDataActivity.class, new Intent()
                .putExtra("registerinfo_person_sex", "F").putExtra("registerinfo_person_born", "1991-02-03"));
        // No height is chosen, so the extra carries the wheel's default, which for a woman is 165.
        click(data, R.id.registerdata_img_next);
        assertEquals("165", shadowOf(data).getNextStartedActivity().getStringExtra("registerinfo_person_height"));
    }

    /** The chosen notifications are sent to the watch and the first run is over. */
    @Test
    public void notificationsForwardedSetUp() {
        JobSteps.tourist();
        SpUtil.saveBoolean(app(), "msg_is_support_wechat", true);
        SpUtil.saveBoolean(app(), "msg_is_open_wechat", true);
        // This lists the app's listener service as enabled, so the screen finds notification
        // access granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                app().getPackageName() + "/com.evmero.zaltevia.phone.MessageNotifyCollectService");
        // The list is taken before the screen opens, so it gathers the frames the confirm click
        // sends.
        List<byte[]> sent = JobSteps.watchCommands();
        NotifySettingActivity notify = open(NotifySettingActivity.class, null);
        click(notify, R.id.notify_confirm);
        // Only byte 0 and byte 4 of the first frame are checked.
        assertEquals((byte) 0xAD, sent.get(0)[0]);
        assertEquals(1, sent.get(0)[4]);
        assertFalse(SpUtil.getBoolean(app(), "is_firstime_use", true));
        assertTrue(SpUtil.getBoolean(app(), "have_init_set_notify", false));
    }

    /** Cycle settings are stored, sent on and shown in the calendar. */
    @Test
    public void womenCycleSavedAndShown() {
        JobSteps.tourist();
        SettingPerMensesActivity setting = open(SettingPerMensesActivity.class,
                new Intent().putExtra("womenstatusvalue", WomenStatus.MENES.getValue()));
        // picking 1 points onPopClick at the interval wheel, so "30" lands in getMenesInterval.
        setting.picking = 1;
        setting.onPopClick(new String[]{"30"});
        click(setting, R.id.menses_button_save);
        WomenBean stored = SqlHelperUtil.getInstance().getWomen();
        assertEquals("30", stored.getMenesInterval());
        assertEquals(WomenDetailActivity.class.getName(), nextStarted());
        WomenDetailActivity detail = open(WomenDetailActivity.class, null);
        assertEquals(WomenStatus.MENES, detail.womenStatus);
        // An empty day-status text would mean the calendar showed nothing for the stored cycle.
        assertFalse(detail.mWomenDetailStatusDayTv.getText().toString().isEmpty());
    }
}
