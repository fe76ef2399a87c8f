package com.evmero.zaltevia.activity.setting;

import static com.evmero.zaltevia.activity.account.JobSteps.app;
import static com.evmero.zaltevia.activity.account.JobSteps.click;
import static com.evmero.zaltevia.activity.account.JobSteps.nextStarted;
import static com.evmero.zaltevia.activity.account.JobSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.account.JobSteps;
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Settings-tab jobs, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** An edited weight is stored on the UserBean by the save button. */
    @Test
    public void profileEditStored() {
        JobSteps.tourist();
        ProfileActivity profile = open(ProfileActivity.class, null);
        profile.picking = 1;
        profile.onPopClick(new String[]{"70"});
        assertEquals("70.0kg", profile.contentWeight.getText().toString());
        click(profile, R.id.profile_but);
        assertEquals("70.0", SqlHelperUtil.getUserbean(app()).getWeight());
        assertTrue(profile.isFinishing());
    }

    /** The weight picker's OK lands 500 ms later; the height row tapped meanwhile does not take it. */
    @Test
    public void lateWeightPickLandsInWeight() throws Exception {
        JobSteps.tourist();
        ProfileActivity profile = open(ProfileActivity.class, null);
        click(profile, R.id.profile_weight);
        com.evmero.zaltevia.view.PopTime1 weight = (com.evmero.zaltevia.view.PopTime1) org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        java.lang.reflect.Field wheel = com.evmero.zaltevia.view.PopTime1.class.getDeclaredField("pickvalue0");
        wheel.setAccessible(true);
        wheel.set(weight, "70"); // as the wheel leaves it
        String height = profile.contentHeight.getText().toString();
        weight.getContentView().findViewById(R.id.pophead1_ok).performClick();
        profile.findViewById(R.id.profile_height).performClick(); // before the OK's value lands
        settle();
        assertEquals("70.0kg", profile.contentWeight.getText().toString());
        assertEquals(height, profile.contentHeight.getText().toString());
    }

    /** A tourist's step goal is stored locally. */
    @Test
    public void stepGoalStored() {
        JobSteps.tourist();
        SetSportGoalActivity goal = open(SetSportGoalActivity.class, new Intent().putExtra("goalsport", 12000));
        goal.goalStep = 12000;
        click(goal, R.id.setgoal_ok);
        UserBean user = SqlHelperUtil.getUserbean(app());
        assertEquals("12000", user.getTargetStep());
    }

    /** With no user record stored, the goal screen opens and suggests from the default figures. */
    @Test
    public void stepGoalScreenOpensWithoutUser() {
        SetSportGoalActivity goal = open(SetSportGoalActivity.class, new Intent().putExtra("goalsport", "8000"));
        assertTrue(goal.mGoalTip.getText().length() > 0);
    }

    /** Imperial length is stored and sent to the watch as the B8 unit byte. */
    @Test
    public void unitsStoredAndSent() {
        SpUtil.saveBoolean(app(), "fuction_inch", true);
        List<byte[]> sent = JobSteps.watchCommands();
        SettingInchsActivity units = open(SettingInchsActivity.class, null);
        click(units, R.id.inch_length);
        units.onPopClick(new String[]{units.options(0)[1]});
        click(units, R.id.save_inch);
        assertTrue(SpUtil.getBoolean(app(), "format_length_inch", false));
        assertEquals((byte) 0xB8, sent.get(0)[0]);
        assertEquals(2, sent.get(0)[2]);
    }

    /** Saving the units keeps the watch's pressure switch (on) in byte 9 of B8 packet 2. */
    @Test
    public void unitsSaveKeepsPressureSwitch() {
        SpUtil.saveBoolean(app(), "function_pressure_open", true);
        SpUtil.saveBoolean(app(), "is_open_pressure", true);
        List<byte[]> sent = JobSteps.watchCommands();
        SettingInchsActivity units = open(SettingInchsActivity.class, null);
        click(units, R.id.save_inch);
        assertEquals(1, sent.get(1)[9]);
    }

    /** The help centre opens its help pages. */
    @Test
    public void helpPagesOpen() {
        HelpCenterActivity help = open(HelpCenterActivity.class, null);
        click(help, R.id.help_whitelist);
        assertEquals(WhiteListHelpActivity.class.getName(), nextStarted());
        open(WhiteListHelpActivity.class, null);
    }

    /** Feedback is posted to the local server. */
    @Test
    public void feedbackPosted() throws Exception {
        JobSteps.loggedInUser();
        FeedbackActivity feedback = open(FeedbackActivity.class, null);
        feedback.mFeedbackContent.setText("The watch vibrates too softly.");
        click(feedback, R.id.feedback_post);
        JobSteps.until(feedback::isFinishing);
        assertEquals(feedback.mFeedbackSuccess, ShadowToast.getTextOfLatestToast());
    }

    /** Deleting the account removes it on the server and logs out. */
    @Test
    public void accountDeleted() throws Exception {
        String user = JobSteps.loggedInUser();
        UnRegisterAccountActivity unregister = open(UnRegisterAccountActivity.class, null);
        click(unregister, R.id.unregister_but);
        JobSteps.confirm();
        assertEquals(LoginActivity.class.getName(), JobSteps.awaitStarted());
        assertTrue(SpUtil.getBoolean(app(), "is_logginout", false));
        JobSteps.useLocalServer();
        LoginActivity login = open(LoginActivity.class, null);
        LoginActivity.doLogin(login, user, "secret1");
        String unknownUser = login.getString(R.string.login_err_user_unexit);
        JobSteps.until(() -> unknownUser.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unknownUser, ShadowToast.getTextOfLatestToast());
    }

    /** The login screen after the deletion starts a fresh task, so no screen of the deleted account stays behind it. */
    @Test
    public void accountDeletedLeavesNoScreenBehindLogin() throws Exception {
        JobSteps.loggedInUser();
        UnRegisterAccountActivity unregister = open(UnRegisterAccountActivity.class, null);
        click(unregister, R.id.unregister_but);
        JobSteps.confirm();
        JobSteps.until(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, login.getFlags() & task);
    }

    /** With no watch connected the classic-BT screen asks to open BT and keeps waiting. */
    @Test
    public void classicBtWithoutWatch() {
        ClassicBTControlActivity bt = open(ClassicBTControlActivity.class, null);
        click(bt, R.id.btnBTOpt);
        TextView button = bt.findViewById(R.id.btnBTOpt);
        assertEquals(bt.getString(R.string.ai_bt_enabling), button.getText().toString());
        assertTrue(!button.isEnabled());
        assertEquals(bt.getString(R.string.ai_bt_tip_close), ((TextView) bt.findViewById(R.id.tvBTStatus)).getText().toString());
    }

    /** When the app goes to the background the watch's ECG is stopped. */
    @Test
    public void ecgStoppedInBackground() {
        SpUtil.saveBoolean(app(), "ble_is_connect_device_success", true);
        SpUtil.saveBoolean(app(), "ecg_function", true);
        androidx.work.WorkManager.initialize(app(), new androidx.work.Configuration.Builder().build()); // the app enqueues its keep-alive work in the background
        List<byte[]> sent = JobSteps.watchCommands();
        // What ProcessLifecycleOwner dispatches when the app goes to the background (its androidx.startup
        // initialiser does not run under Robolectric).
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        settle();
        assertEquals((byte) 0x93, sent.get(0)[0]);
        assertEquals(2, sent.get(0)[2]);
        assertTrue(ZalteViaApplication.isBackground);
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    /** The low-SpO2 switch is sent to the watch in byte 10 of B8. */
    @Test
    public void lowSpo2ReminderSent() {
        List<byte[]> sent = JobSteps.watchCommands();
        LowSpo2hRemindActivity remind = open(LowSpo2hRemindActivity.class, null);
        click(remind, R.id.lowsp_remind_toggle);
        assertEquals(2, sent.get(0)[10]);
    }
}
