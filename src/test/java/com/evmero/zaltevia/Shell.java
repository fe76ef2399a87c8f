package com.evmero.zaltevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

/** Shared steps of the shell job tests: a stored user, the main screen, clicks by id name. */
public final class Shell {
    private static int runs;

    private Shell() {
    }

    public static ZalteViaApplication app() {
        return (ZalteViaApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * A returning user with a complete profile, stored as a login stores it (LoginSubscriber,
     * PersonInfoSubscriber): the account name, not a tourist, the user row and its copy in the
     * settings, the current account; no access token (the server gives one at a login).
     */
    public static void logIn() {
        // App statics (e.g. the double-tap guard) outlive a test but the clock restarts; start each test an hour later
        // (once: a test that signs in before binding comes here twice).
        if (runs == 0 || android.os.SystemClock.uptimeMillis() < Duration.ofHours(runs).toMillis()) {
            ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Context c = app();
        // The broadcast manager singleton also outlives a test; give it this test's Application, as in one process.
        try {
            Field appContext = LocalBroadcastManager.class.getDeclaredField("mAppContext");
            appContext.setAccessible(true);
            appContext.set(LocalBroadcastManager.getInstance(c), c);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserBean user = new UserBean();
        user.setAccount("user@example.com");
        user.setSex("M");
        user.setBirthDate("1990-01-01");
        user.setStature("175");
        user.setTargetStep("8000"); // as registration stores it (RegisterPerGoalActivity)
        user.setSkinColor(2);
        SpUtil.saveString(c, "info_account_name", user.getAccount());
        SpUtil.saveBoolean(c, "account_is_tourist", false);
        user.save();
        SpUtil.saveBoolean(c, "never_login_in", false);
        SqlHelperUtil.saveUserBean(c, user);
        SqlHelperUtil.updateAccount(c);
        SpUtil.saveBoolean(c, "is_logginout", false);
        SpUtil.saveBoolean(c, "is_firstime_use", false);
        SpUtil.saveBoolean(c, "have_init_set_notify", true);
    }

    public static ActivityController<MainActivity> main() {
        logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Lets pool threads finish and the main looper run what they posted. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    public static void click(Activity activity, String idName) {
        view(activity, idName).performClick();
        settle();
    }

    /** Class name of the next activity the app started, or null. */
    public static String nextStarted() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
