/*
 * Serves as the launcher screen: it closes at once unless it is the task root, and otherwise binds
 * views, resets several stored flags, makes sure the Bluetooth service is running and themes the
 * logo and background. On Android 13 and later, onResume gates startup on the notification
 * permission. When it is granted, the flow starts. When the system would show a rationale, the
 * flow starts after 200 ms. Otherwise Dexter requests it, with a NotificationPermissionListener
 * handling the answer. startAppFlow runs at most once, guarded by hasStarted. After 2 seconds it
 * opens LoginActivity or MainActivity based on stored flags and the saved user, then finishes. A
 * PermissionDenyWindow offers a settings button and a cancel button.
 */
package com.evmero.zaltevia.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.karumi.dexter.Dexter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.permission.PermissionDenyWindow;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.LocaleUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;

import java.util.List;

@SuppressLint("CustomSplashScreen")
public class LaunchActivity extends Activity {

    @BindView(R.id.launch_bg)
    View mRelative;

    @BindView(R.id.ivLogo)
    ImageView ivLogo;

    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.permission_control_notify)
    String title;
    @BindString(R.string.request_post_notify_permission)
    String tips;
    /**
     * Created in onCreate; onResume dismisses it once the notification permission is granted.
     */
    public PermissionDenyWindow permissionDenyWindow;
    public Context appContext;
    public final String tag = "LaunchActivity";
    /**
     * Read in onCreate from "is_logginout"; checked first in startAppFlow, so it always sends the
     * user to login.
     */
    public boolean isLoggedOut;
    /**
     * Defaults to true when nothing is stored under "is_firstime_use".
     */
    public boolean isFirstTimeUse;
    /**
     * Guard for startAppFlow; set to true on the first call and never reset here, so calls from
     * onResume or the delayed post after that return at once.
     */
    public boolean hasStarted = false;

    // 延迟 200ms 后继续启动流程
    public final void postStartAppFlow() {
        // Posted on the application's UI handler, so the delayed call is not tied to this
        // activity; startAppFlow's guard stops a second run.
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
            startAppFlow();
        }, 200);
    }

    // 启动主业务逻辑的方法
    public final void startAppFlow() {
        // The flag is set before any work, so a call from a later onResume does nothing.
        if (hasStarted) return;
        hasStarted = true;

        // Repeats the service check from onCreate; if the service is already running, this only
        // updates the reconnect flags and returns.
        checkBleServiceStatus();

        // The user record is read now, before the delay, and is captured by the posted lambda.
        UserBean userbean = SqlHelperUtil.getUserbean(appContext);
        // new Handler() uses the calling thread's looper, here the main thread; navigation happens
        // 2000 ms later.
        new Handler().postDelayed(() -> {
            Logger.t(tag).e("SelectNext");
            boolean isHavaSettingNotify = SpUtil.getBoolean(appContext, "have_init_set_notify", false);
            boolean isNoUser = false;
            // A user counts as missing when there is no record, no birth date, a skin colour of 0,
            // or a stature whose BaseUtil.getInterValue result is below 1.
            if (userbean == null || TextUtils.isEmpty(userbean.getBirthDate())
                    || userbean.getSkinColor() == 0 || BaseUtil.getInterValue(userbean.getStature()) < 1) {
                isNoUser = true;
            }
            // Branch order matters: logged out always goes to login, and any returning install
            // (isFirstTimeUse false) goes to main without checking the user record. Only a
            // first-time use checks user data and then the notification setup flag.
            if (isLoggedOut) {
                Logger.t(tag).e("退出主界面了");
                startActivity(new Intent(appContext, LoginActivity.class));
            } else if (!isFirstTimeUse) {
                Logger.t(tag).e("过往的app 不是第一次使用");
                SqlHelperUtil.updateAccount(appContext);
                startActivity(new Intent(appContext, MainActivity.class));
            } else if (isNoUser) {
                Logger.t(tag).e("如果没有用户资料");
                startActivity(new Intent(appContext, LoginActivity.class));
            } else if (!isHavaSettingNotify) {
                Logger.t(tag).e("如果没有设置过通知");
                startActivity(new Intent(appContext, LoginActivity.class));
            } else {
                Logger.t(tag).e("SelectNext else");
                startActivity(new Intent(appContext, MainActivity.class));
            }
            // Runs in every branch, so the launcher is removed once the next screen has been
            // started.
            LaunchActivity.this.finish();
        }, 2000);


        // Runs immediately rather than after the delay, so the API base URL is switched before the
        // next screen opens; the stored host falls back to HttpUtil.BASE_URL.
        if (BleInfoUtil.isCustomHost(appContext)) {
            Logger.t(tag).e("使用客户服务器");
            String customServiceHost = SpUtil.getString(appContext, "custom_service_host", HttpUtil.BASE_URL);
            CHttpUtilCommon cHttpUtilCommon = CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(appContext));
            cHttpUtilCommon.changeApiBaseUrl(customServiceHost);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because the permission callbacks and checkBleServiceStatus all read it.
        appContext = getApplicationContext();
        setContentView(R.layout.activity_launch);

        // When this instance is not the root of its task, for example when it is launched on top
        // of an existing task, it closes without binding views or starting anything.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }
        ButterKnife.bind(this);
        if (permissionDenyWindow != null) {
            if (permissionDenyWindow.isShowing()) {
                permissionDenyWindow = null;
            }
        }
        // The settings button requests POST_NOTIFICATIONS through Dexter on Android 13 and later,
        // and does nothing below that.
        permissionDenyWindow = new PermissionDenyWindow(this, R.drawable.permission_icon_notification, title, tips, "", mSettingStr, true, new PermissionDenyWindow.OnWindowToSettingListener() {
            @Override
            public void onSettingClick() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Dexter.withContext(LaunchActivity.this)
                            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .withListener(new NotificationPermissionListener(LaunchActivity.this))
                            .check();
                }
            }
        });
        // On Android 13 and later, while no marker is stored, cancel either stores the marker
        // (when a rationale would show) or requests the permission again. Once the marker exists,
        // cancel finishes the activity. Below Android 13 cancel does nothing.
        permissionDenyWindow.cancel.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.isEmpty(SpUtil.getString(appContext, "have_request_post_notify_permission", ""))) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, Manifest.permission.POST_NOTIFICATIONS)) {
                        SpUtil.saveString(appContext, "have_request_post_notify_permission", "have_request_post_notify_permission");
                    } else {
                        Dexter.withContext(LaunchActivity.this)
                                .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                                .withListener(new NotificationPermissionListener(LaunchActivity.this))
                                .check();
                    }
                } else {
                    LaunchActivity.this.finish();
                }
            }
        });

        String packageName = getPackageName();
        packageName.equals("com.timaimee.zaltevia2");
        SpUtil.saveBoolean(appContext, "version_is_new_app", false);

        SqlHelperUtil.updateBleConnect(appContext);
        SpUtil.saveInt(appContext, "phone_laster_state", 0);
        isLoggedOut = SpUtil.getBoolean(this, "is_logginout", false);
        isFirstTimeUse = SpUtil.getBoolean(this, "is_firstime_use", true);

        // Unit formats are seeded only on the first launch: both the weight and length inch flags
        // copy "is_open_fuction_inch". The marker is then cleared, so later launches leave them
        // untouched.
        boolean formatFistTime = SpUtil.getBoolean(this, "format_fistt_time", true);
        if (formatFistTime) {
            boolean isOpenInch = SpUtil.getBoolean(this, "is_open_fuction_inch", false);
            SpUtil.saveBoolean(appContext, "format_weight_inch", isOpenInch);
            SpUtil.saveBoolean(appContext, "format_length_inch", isOpenInch);
        }
        SpUtil.saveBoolean(appContext, "format_fistt_time", false);

        // On Android 13 and later, the service check here waits for the notification permission;
        // otherwise it runs straight away. startAppFlow checks again in either case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                checkBleServiceStatus();
            }
        } else {
            checkBleServiceStatus();
        }

        // The logo and info text are hidden for any package name other than the two listed.
        if (!packageName.equals("com.evmero.zaltevia") && !packageName.equals("com.timaimee.zaltevia2")) {
            ivLogo.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);
        }
        // The green theme switches both the background and the logo drawable.
        mRelative.setBackgroundResource(TintImgUtils.Companion.getInstance().isGreenTheme() ? R.drawable.hb2_app_launch : R.drawable.app_launch);
        ivLogo.setImageResource(TintImgUtils.Companion.getInstance().isGreenTheme() ? R.drawable.hb2_logo : R.drawable.app_logo);
    }

    // 检查蓝牙服务是否已在运行，未运行则启动
    public final void checkBleServiceStatus() {
        ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isServiceWork = false;
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices.size() > 0) {
            for (int i = 0; i < runningServices.size(); i++) {
                ComponentName runningService = runningServices.get(i).service;
                // The search stops at the first entry with the BluetoothService class name. That
                // entry counts as running only if it also belongs to this app's package, so a
                // same-named service from another package leads to a fresh start.
                if (runningService.getClassName().equals("com.evmero.zaltevia.ble.BluetoothService")) {
                    String serPackName = runningService.getPackageName();
                    String appPackName = appContext.getPackageName();
                    Logger.t(tag).i("find service:com.evmero.zaltevia.ble.BluetoothService" + ",packageName:" + serPackName + ",app pack name:" + appPackName);
                    if (serPackName.equals(appPackName)) {
                        isServiceWork = true;
                    }
                    break;
                }
            }
            // If the service is running: nothing changes when a device is marked connected; with a
            // stored last MAC address, "is_need_scan_in_main" becomes true; with none, only a log
            // line is written. The return skips starting the service.
            if (isServiceWork) {
                boolean isConnect = SpUtil.getBoolean(appContext, "ble_is_connect_device_success", false);
                if (isConnect) {
                    Logger.t(tag).i("don't need startBleService,is connected device");
                } else {
                    String lateMacStr = SpUtil.getString(appContext, "ble_last_connect_address", "");
                    if (!TextUtils.isEmpty(lateMacStr)) {
                        Logger.t(tag).i("don't need startBleService,reconnect,lateMacStr=" + lateMacStr);
                        SpUtil.saveBoolean(appContext, "is_need_scan_in_main", true);
                    } else {
                        Logger.t(tag).i("don't need startBleService,don't have late mac");
                    }
                }
                return;
            }
        }
        // Reached when the list is empty or no matching entry was found. The connected flag is
        // cleared, the service is started with an explicit package, and no scan in main is
        // requested.
        SpUtil.saveBoolean(appContext, "ble_is_connect_device_success", false);
        Intent startIntent = new Intent(this, BluetoothService.class);
        startIntent.setPackage(appContext.getPackageName());
        startService(startIntent);
        Logger.t(tag).i("can not find BluetoothService,startBleService");
        SpUtil.saveBoolean(appContext, "is_need_scan_in_main", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColorWhite(this);
        Logger.t(tag).i("刚进入app,获取并保存系统语言，同步app语言");
        LocaleUtils.updateLocale(this);
        // Below Android 13 or when permission is granted, any deny window still showing is
        // dismissed and the flow starts; returning from settings after granting also lands here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            if (permissionDenyWindow != null && permissionDenyWindow.isShowing()) {
                permissionDenyWindow.dismiss();
            }
            startAppFlow();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // With a rationale, the app carries on after 200 ms without asking again;
                // otherwise Dexter asks, and NotificationPermissionListener handles the answer.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LaunchActivity.this, Manifest.permission.POST_NOTIFICATIONS)) {
                    // 系统记录了用户曾经拒绝过该权限
                    postStartAppFlow();
                } else {
                    Dexter.withContext(LaunchActivity.this)
                            .withPermission(Manifest.permission.POST_NOTIFICATIONS)
                            .withListener(new NotificationPermissionListener(LaunchActivity.this))
                            .check();
                }
            }
        }
    }
}
