package com.evmero.zaltevia.activity.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.collection.ArrayMap;

import com.evmero.zaltevia.httputil.bean.TLoginBean;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.util.Base64CoderUtil;

import backend.BackendServer;
import retrofit2.Response;
import rx.observers.TestSubscriber;

/** Shared steps of the account and settings job tests. */
public final class JobSteps {
    private static BackendServer server;

    private JobSteps() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets pool threads finish and the main looper run what they posted (debounced clicks too). */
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

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Types into a field as the keyboard does: the text goes in at the cursor. */
    public static void type(EditText field, String text) {
        field.setText("");
        field.getText().insert(field.getSelectionStart(), text);
    }

    /** Presses the positive button of the dialog on top. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits (for requests to the local server) until the app starts a screen; returns its class name. */
    public static String awaitStarted() {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    public static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** A tourist with a complete profile, as after the first-run wizard. */
    public static UserBean tourist() {
        Context c = app();
        SpUtil.saveBoolean(c, "account_is_tourist", true);
        SpUtil.saveString(c, "info_account_name", "tourister");
        SpUtil.saveBoolean(c, "never_login_in", false);
        UserBean user = new UserBean();
        user.setAccount("tourister");
        user.setSex("F");
        user.setBirthDate("1990-01-01");
        user.setStature("165");
        user.setWeight("55.0");
        user.setSkinColor(2);
        user.save();
        SqlHelperUtil.saveUserBean(c, user);
        SqlHelperUtil.updateAccount(c);
        return user;
    }

    /** Points the app's backend at the local replacement server, as a custom host does. */
    public static void useLocalServer() throws Exception {
        if (server == null) {
            server = BackendServer.start(new File("stubs/backend/files"), Files.createTempDirectory("backend").toFile());
        }
        Context c = app();
        SpUtil.saveBoolean(c, "is_custom_service", true);
        SpUtil.saveString(c, "custom_service_host", server.url());
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(c)).changeApiBaseUrl(server.url());
        CHttpUtilCommon.resetLoginBean();
    }

    /** Collects the commands the screens broadcast to the watch ("bbc_batter_server"). */
    public static List<byte[]> watchCommands() {
        List<byte[]> cmds = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cmds.add(intent.getByteArrayExtra("ble_cmd"));
            }
        }, new IntentFilter("bbc_batter_server"));
        return cmds;
    }

    static String unique() {
        return "u" + System.nanoTime() + "@example.com";
    }

    /** Settles until done holds, at most 15 s (requests to the local server). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
    }

    /** A registered account on the local server, logged in as LoginSubscriber stores it. */
    public static String loggedInUser() throws Exception {
        useLocalServer();
        String user = signIn(unique());
        Context c = app();
        SpUtil.saveBoolean(c, "account_is_tourist", false);
        SpUtil.saveString(c, "info_account_name", user);
        SpUtil.saveBoolean(c, "never_login_in", false);
        UserBean profile = new UserBean();
        profile.setAccount(user);
        SqlHelperUtil.saveUserBean(c, profile);
        return user;
    }

    /** Registers the account on the app's server and logs it in, keeping the token as LoginSubscriber stores it. */
    public static String signIn(String user) throws Exception {
        Map<String, String> params = new ArrayMap<>();
        params.put("username", user);
        params.put("password", "secret1");
        HttpUtil http = HttpUtil.getInstance(BaseUtil.getAppVersion(app()));
        TestSubscriber<Response<String>> registered = new TestSubscriber<>();
        http.register(user, params, registered);
        until(() -> registered.getCompletions() > 0);
        TestSubscriber<Response<TLoginBean>> login = new TestSubscriber<>();
        http.login(user, params, login);
        until(() -> login.getCompletions() > 0);
        LoginBean bean = new LoginBean();
        bean.setOnlyOne(true);
        bean.setAccount(user);
        bean.setAccessToken("token " + Base64CoderUtil.encode(login.getOnNextEvents().get(0).body().getAccessToken()));
        bean.save();
        CHttpUtilCommon.resetLoginBean();
        return user;
    }
}
