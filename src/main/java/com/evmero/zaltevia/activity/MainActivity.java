/*
 * Runs the four-tab home screen of a Bluetooth watch app: a ViewPager2 that cannot be swiped and
 * is switched only by tab clicks, with tab icons tinted from the skin theme. onCreate binds the
 * views, then registers a local receiver for the app's own connection and device actions and a
 * system receiver for Bluetooth state, time and locale changes, and builds the firmware,
 * women-feature and pairing-code dialogs in advance. While the activity is resumed and a watch is
 * connected, a single-thread scheduler reads the watch's current sport data every three seconds.
 * onPause stops that scheduler, and onResume restarts it, starts BluetoothService when it is not
 * running and may start a 15-second scan loop. After a connection, bindDevice compares the
 * connected address with the user's bound one, then either confirms the binding and requests data
 * or asks the user to bind. Public static flags such as isUpdating and isResumed are read across
 * threads and by other screens.
 */
package com.evmero.zaltevia.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.activity.connected.backdoor.JLOTATestActivity;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity;
import com.evmero.zaltevia.activity.connected.oad.JLOTAActivity;
import com.evmero.zaltevia.activity.connected.oad.OadNoricActivity;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.ble.readmanager.BatterManagerHandler;
import com.evmero.zaltevia.ble.readmanager.CarmeraHandler;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.ble.readmanager.SportHandler;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.BatterManagerBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.permission.PermissionDenyWindow;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.BluetoothUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.HomeFunctionShowUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.PhoneUtil;
import com.evmero.zaltevia.util.RejectCallUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.WeatherDataSendingStatusUtil;
import com.evmero.zaltevia.util.WeatherUtilSDK;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.AGPSTransferDialog;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;

import solid.ren.skinlibrary.base.SkinBaseFragmentActivity;

import androidx.core.app.ActivityCompat;
import auth.RcspAuthHandler;
import androidx.collection.ArrayMap;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.bluetooth.JlOtaManager;

public class MainActivity extends SkinBaseFragmentActivity {

    /**
     * Refers to this instance, so static helpers such as fetchWeather and the anonymous and inner
     * classes below reach the activity through one field.
     */
    public final MainActivity activity = this;
    /**
     * Read by SportReadTask on the scheduler thread, hence volatile. While it is true and a device
     * is connected, each tick broadcasts CHECK_UPDATE_PROGRESS instead of reading sport data.
     */
    public static volatile boolean isUpdating;

    /**
     * Set by the home page while the watch's stored data is being read; measurements, settings
     * and transfers wait until it is cleared.
     */
    public static volatile boolean isReadTenMinuteData;
    public static boolean isFirstConnect = true, needStartStepReading = true;
    public boolean isScanning;

    /**
     * True between onResume and onPause. It is static, so it reflects whichever MainActivity
     * instance changed it last. SportReadTask polls only while it is true, and the AGPS expiry
     * warning is shown only while it is true.
     */
    public static boolean isResumed;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Callback of the running BLE scan, if any. stopBleScan stops the scanner with it and then
     * clears it, so a second stop does nothing.
     */
    public ScanResultCallback scanCallback = null;
    public boolean isActive = false;
    public AlertDialog oadDialog;
    public AlertDialog oadConfirmDialog;
    public AlertDialog tipsDialog;
    public boolean isTourist;
    /**
     * Created in onCreate. fetchWeather dereferences it, so fetchWeather depends on onCreate
     * having run.
     */
    public WeatherUtilSDK weatherSdk = null;
    public AlertDialog binderDialog;
    public PermissionDenyWindow permissionDenyWindow;
    public final BatterManagerHandler batteryHandler = new BatterManagerHandler(this);
    public final ArrayList<BatterManagerBean> pendingItems = new ArrayList<>();
    public AlertDialog womanDialog;
    public AlertDialog womanNotifyDialog;
    public Dialog connectDialog;
    public BluetoothLeScannerCompat bleScanner;
    public AGPSTransferDialog agpsTransferDialog;
    /**
     * Set when the activity was opened from a notification. onResume then skips its own
     * updateAiDoorVisibility call, because onCreate already scheduled one.
     */
    public boolean fromNotify = false;
    public CustomProgressDialog progressDialog;
    /**
     * Set by startOtaUpdate when it has to wait for the JieLi OTA library to initialise before it
     * can open the update screen.
     */
    public boolean oadInitPending = false;
    public boolean isForeground = false;
    @BindView(R.id.rootLayout)
    public ConstraintLayout rootLayout;
    public AlertDialog storageDialog;
    /**
     * Registered with the app-local broadcast manager in onCreate. It is unregistered in
     * onDestroy, and also in onPause during a connection test.
     */
    public final MainBroadcastReceiver localReceiver = new MainBroadcastReceiver(this);
    /**
     * The filters built in onCreate are kept here so onResume can register the same receivers
     * again after a connection-test pause.
     */
    private IntentFilter localReceiverFilter;
    private IntentFilter switchReceiverFilter;
    /**
     * True only between an onPause that unregistered both receivers and the next onResume, which
     * registers them again and clears the flag.
     */
    private boolean receiversPaused = false;

    @BindView(R.id.clHome)
    View clHome;
    @BindView(R.id.clSetting)
    View clSetting;
    @BindView(R.id.clSport)
    View clSport;
    @BindView(R.id.ivAIDoor)
    ImageView ivAIDoor;
    @BindView(R.id.ivDevice)
    ImageView ivDevice;
    @BindView(R.id.ivHome)
    ImageView ivHome;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.ivSport)
    ImageView ivSport;
    @BindView(R.id.tvDevice)
    TextView tvDevice;
    @BindView(R.id.tvHome)
    TextView tvHome;
    @BindView(R.id.tvSetting)
    TextView tvSetting;
    @BindView(R.id.tvSport)
    TextView tvSport;
    @BindView(R.id.vpFragment)
    ViewPager2 vpFragment;

    /**
     * Light or dark status bar icons, on every API level.
     */
    public static void setLightStatusBar(FragmentActivity activity, boolean darkContent) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        // Passing true asks for dark status bar icons, which suit a light bar background; false
        // asks for light icons.
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(darkContent);
    }

    @BindString(R.string.bluetooth_scan_permission)
    String mStrBluetoothScanPermissionTips;

    /**
     * Created in onCreate. fetchWeather uses it to request the location permission.
     */
    public PermissionRequestUtil permissionRequestUtil;
    @BindString(R.string.ai_camera_permission_needed)
    String cameraPermissionTips;
    public boolean needScanWithCode = false;

    /**
     * Single-thread scheduler that runs SportReadTask every three seconds. startStepReading
     * replaces it, and onPause shuts it down and nulls it, as does onResume when no device is
     * connected.
     */
    public ScheduledExecutorService scheduledExecutor;
    /**
     * Written on the main thread and read on the scheduler thread. SportReadTask copies it into a
     * local before use, because onPause can null it at any moment.
     */
    public SportHandler sportHandler;

    @BindString(R.string.launch_appupdate_title)
    String mStrTitle;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_content)
    String mStringContent;
    @BindString(R.string.main_dialog_remandwoman)
    String mWomanContent;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.launch_appupdate_content)
    String mStrContent;
    @BindString(R.string.launch_appupdate_yes)
    String mStryes;
    @BindString(R.string.launch_appupdate_no)
    String mStrno;

    @BindString(R.string.fgm_home_binder_dialog_title)
    String mDialogTitle;
    @BindString(R.string.fgm_home_binder_dialog_content)
    String mDialogContent;
    @BindString(R.string.fgm_home_binder_dialog_ok)
    String mDialogoK;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mDialogNo;
    @BindString(R.string.main_binder_success)
    String mStrBinderSuccess;
    @BindString(R.string.main_binder_fail)
    String mStrBinderFail;
    @BindString(R.string.permission_locaiton)
    String mStrPermissionLocation;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.setui_permission_camera_main)
    String mStrPermissionContentCamera;
    @BindString(R.string.msg_setting_phonecall)
    String mStrPermissionPhone;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.ble_connect_pwd_illegal)
    String mStrPwdIllegal;

    @BindString(R.string.ssdk_bluetooth)
    String mStrBluetooth;
    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuse;
    @BindString(R.string.login_fail_wrong_pwd)
    String mPwdWrong;
    @BindString(R.string.connected_success)
    String mConnectSucces;
    @BindString(R.string.women_first_connect)
    String mWomanOpenNotify;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.main_token_unuse)
    String mStrTokenUnuser;
    @BindString(R.string.exit_app)
    String exitApp;
    @BindString(R.string.ai_alert_agps_expired_title)
    String strAGPSExpired;
    @BindString(R.string.ai_alert_agps_expired_message)
    String strAGPSExpiredMsg;
    public WarningTipsDialog agpsTipsDialog;

    public MainPagerAdapter pagerAdapter = null;

    /**
     * Four-digit numeric entry field of the pairing-code dialog built in onCreate.
     */
    public EditText tvAnswer;

    /**
     * Starts a weather fetch only when four stored flags agree: a device is connected, it supports
     * weather, weather is switched on, and the weather type is not 2. Example: connected,
     * supported, switched on, type 0, with fine location granted, starts location through
     * weatherSdk. The same state without the location permission requests it under code 1008. Any
     * flag failing, such as type 2, cancels the pending weather send and reads AGPS info instead.
     */
    public static void fetchWeather(MainActivity activity) {
        Logger.t("MainActivity").i("gettingWeather");
        MainActivity ctx = activity.activity;
        boolean isConnected = SpUtil.getBoolean(ctx, "ble_is_connect_device_success", false);
        boolean isSupportWeather = SpUtil.getBoolean(ctx, "fuction_weather", false);
        boolean isOpenWeather = SpUtil.getBoolean(ctx, "is_open_weather", false);
        int weatherType = SpUtil.getInt(ctx, "int_weather_type", 0);
        Logger.t("MainActivity").i("isSupportWeather:" + isSupportWeather + ",weatherType=" + weatherType);
        if (isConnected && isSupportWeather && weatherType != 2 && isOpenWeather) {
            if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                HBLogger.weatherLocationLog("【开始获取天气...】");
                Logger.t("MainActivity").i("【开始获取天气...】");
                activity.weatherSdk.startAndroidLocation(false);
            } else {
                String tips = activity.getString(R.string.ai_need_read_location)
                        + activity.getString(R.string.ai_need_open_gps);
                // The same request code 1008 is handled in onRequestPermissionsResult, where it
                // sends the start-Bluetooth-foreground-service action.
                activity.permissionRequestUtil.requestSinglePermission(activity, "android.permission.ACCESS_FINE_LOCATION",
                        R.drawable.permission_icon_location, activity.mStrPermissionLocation, tips, "",
                        activity.mSettingStr, 1008, new MainPermissionCallback(activity));
            }
        } else {
            // Nothing will be fetched, so the pending weather send is cancelled. In this method,
            // AGPS info is checked only on this branch.
            WeatherDataSendingStatusUtil.getInstance().setNeedSendData(false);
            HBLogger.weatherLocationLog("无法获取天气：connect = " + isConnected
                    + " , isSupportWeather = " + isSupportWeather + " weatherType = " + weatherType);
            activity.checkAgpsInfo();
        }
    }

    /**
     * Ends the current call through TelecomManager. This happens only on API 28 and above, only
     * when the service exists and only with ANSWER_PHONE_CALLS granted; in every other case the
     * method does nothing. The boolean that endCall returns is only logged.
     */
    public static void rejectCall(MainActivity activity) {
        Logger.t("MainActivity").d("rejectCall_1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelecomManager telecomManager = (TelecomManager) activity.activity.getSystemService(Context.TELECOM_SERVICE);
            if (telecomManager != null && activity.checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") == PackageManager.PERMISSION_GRANTED) {
                boolean endCall = telecomManager.endCall();
                Logger.t("MainActivity").d("rejectCall_1:" + endCall);
            }
        }
    }

    /**
     * Builds a per-device key from the stored last-connected address: "notify_" followed by that
     * address. With no stored address the key is just "notify_".
     */
    public final String getNotifyKey() {
        return "notify_" + SpUtil.getString(activity, "ble_last_connect_address_wonmendetail", "");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The entry is removed after the super call, because that call is what writes the fragment
        // state into the bundle. onCreate removes the same key from an incoming bundle.
        super.onSaveInstanceState(outState);
        // 移除 FRAGMENTS_TAG
        outState.remove("android:support:fragments");
    }


    /**
     * Makes the AI-entry decision 500 ms later on the main thread, using the connection and
     * function flags as they stand at that moment. The entry is hidden when neither the AI QA nor
     * the PrilaBex function is present. It is also hidden when isAfterConnect is true and nothing
     * is connected, and hidden with a debug toast when the AI function is disabled. Otherwise it
     * is visible on page 0 and invisible on other pages, where it still takes space.
     */
    public final void updateAiDoorVisibility(boolean isAfterConnect) {
        new Handler(Looper.getMainLooper()).postDelayed(new AiEntryRunnable() {
            @Override
            public void run() {
                if (!(AppSPUtil.isHaveAIQAFunction() || AppSPUtil.isHavePrilaBexFunction())) {
                    ivAIDoor.setVisibility(View.GONE);
                } else {
                    // With isAfterConnect false, a disconnected device does not hide the entry
                    // here; the AI-enabled check below decides instead.
                    if (!ZalteViaApplication.isConnected() && isAfterConnect) {
                        ivAIDoor.setVisibility(View.GONE);
                        return;
                    }

                    if (ZalteViaApplication.isAIFunctionEnable()) {
                        // Clicks go through ClickDispatcher kind 1, built with this runnable.
                        ivAIDoor.setOnClickListener(new ClickDispatcher(1, this));
                        if (vpFragment.getCurrentItem() == 0) {
                            ivAIDoor.setVisibility(View.VISIBLE);
                        } else {
                            ivAIDoor.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        ivAIDoor.setVisibility(View.GONE);
                        ToastUtils.showDebug("当前设备AI功能区域不可用");
                    }
                }
            }
        }, 500L);

    }

    /** The AI door's click target (ClickDispatcher kind 1). */
    public abstract class AiEntryRunnable implements Runnable {
        /**
         * Gives the runnable a field holding the enclosing activity.
         */
        public final MainActivity mainActivity = MainActivity.this;
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means there has
     * been none yet.
     */
    public long lastBackPressTime = 0L;

    @Override
    public final void onBackPressed() {
        // A second press within 2000 ms sends the task to the background instead of finishing it.
        // Example: a press at 10000 shows the toast and stores 10000. A press at 11500 differs by
        // 1500 and backgrounds the app. A press at 12500 differs by 2500 and shows the toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            moveTaskToBack(true);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

        // 获取当前屏幕信息
        DisplayMetrics dms = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dms);
        setContentView(R.layout.activity_main_new);

        Window window = getWindow();
        // Lets the layout draw behind the system bars; the bar colours are set afterwards.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_background));
        ButterKnife.bind(this);
        weatherSdk = new WeatherUtilSDK(activity.getApplicationContext());
        this.bleScanner = BluetoothLeScannerCompat.getScanner();
        SqlHelperUtil.updateBleConnect(activity);
        // For tourist accounts, bindDevice skips the firmware version report and
        // checkWomenFunction uses a fixed account.
        isTourist = SpUtil.getBoolean(activity, "account_is_tourist", false);
        permissionRequestUtil = new PermissionRequestUtil();

        Logger.t("MainActivity").i("onCreate");
        // Step polling is started from the callback handed to openBluetooth; onResume also starts
        // it when a device is connected.
        BluetoothUtil.openBluetooth(this, () -> {
            startStepReading();
        });

        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(activity.getApplicationContext());
        // Actions from the app's own components reach localReceiver through LocalBroadcastManager.
        // The finished filter is kept in localReceiverFilter so it can be registered again in
        // onResume.
        IntentFilter intentFilter = cn.peldevo.commons.util.CommonUtils.createActionFilter("bbc_connecting_device_success"
                , "bbc_disconnected_device_success"
                , "chamge_theme"
                , "read_device_data_finish"
                , "bbc_check_pasword_fail");
        cn.peldevo.commons.util.CommonUtils.addActions(intentFilter
                , "read_device_data_after_binder"
                , "find_phone_by_watch_operate"
                , "must_update_oad"
                , "have_connect_watch");
        cn.peldevo.commons.util.CommonUtils.addActions(intentFilter
                , "battery_manager_operate"
                , "take_photo_oprate_permission"
                , "bluetooth3_operate"
                , "scan_device_null");
        cn.peldevo.commons.util.CommonUtils.addActions(intentFilter
                , "premiss_answer_phone_calls"
                , "premiss_call_phone"
                , "_ACTION_AUTH_SUCCESS"
                , "ACTION_AUTH_FAILED");
        cn.peldevo.commons.util.CommonUtils.addActions(intentFilter
                , "MessageNotifiCollectService"
                , "WEATHER_UPDATE_COMPLETE"
                , "UNNECESSARY_2_UPDATE_WEATHER"
                , "WEATHER_LOCATION_FAILED");
        intentFilter.addAction("HAVE_AI_FUNCTION");
        localReceiverFilter = intentFilter;
        localBroadcast.registerReceiver(localReceiver, intentFilter);
        IntentFilter bleSwitchIntent = new IntentFilter();
        // These system broadcasts need a context-registered receiver. mBLESwitchReceiver acts only
        // on the time and locale actions, and ignores everything during a connection test.
        bleSwitchIntent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bleSwitchIntent.addAction(Intent.ACTION_TIME_CHANGED);
        bleSwitchIntent.addAction("android.intent.action.LOCALE_CHANGED");
        switchReceiverFilter = bleSwitchIntent;
        // From Android 14, a receiver registered at run time must state whether it is exported;
        // older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mBLESwitchReceiver, bleSwitchIntent, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mBLESwitchReceiver, bleSwitchIntent);
        }
        // onTabClick and updateTabIcons address the pages as 0 home, 1 sport, 2 device and 3
        // setting. Swiping is disabled on the next line, so pages change only through code.
        pagerAdapter = new MainPagerAdapter(this);
        vpFragment.setAdapter(pagerAdapter);
        vpFragment.setUserInputEnabled(false); // 禁止滑动切换
        // Keeps pages up to two positions away from the current one alive, so switching between
        // nearby tabs reuses them instead of rebuilding them.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.registerOnPageChangeCallback(new MainPageChangeListener(this));
        // A page transformer also turns off the pager's item change animations.
        vpFragment.setPageTransformer((page, position) -> { });
        // 对话框参数直接写入：标题、不可取消、内容
        AlertDialog.Builder builder1;
        // Firmware dialogs: oadDialog has only a confirm button (listener kind 7), while
        // oadConfirmDialog adds a cancel button (kinds 2 and 3). Both use the same title and
        // message, and neither can be dismissed with back or an outside touch.
        builder1 = new AlertDialog.Builder(activity);
        builder1.setTitle(mStringTitle);
        builder1.setCancelable(false);
        builder1.setMessage(mStringContent);
        builder1.setPositiveButton(mStringOk, new MainDialogClickListener(this, 7));
        oadDialog = builder1.create();
        oadDialog.setCanceledOnTouchOutside(false);
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(activity);
        builder.setTitle(mStringTitle);
        builder.setCancelable(false);
        builder.setMessage(mStringContent);
        builder.setPositiveButton(mStringOk, new MainDialogClickListener(this, 2));
        builder.setNegativeButton(mStringNo, new MainDialogClickListener(this, 3));
        oadConfirmDialog = builder.create();
        oadConfirmDialog.setCanceledOnTouchOutside(false);
        AlertDialog.Builder womenBuilder;
        // Women-feature prompts: womanDialog uses listener kinds 8 and 9, and womanNotifyDialog
        // uses kinds 4 and 5. They are built before checkWomenFunction runs, and that method
        // dismisses womanDialog if it is showing.
        womenBuilder = new AlertDialog.Builder(activity);
        womenBuilder.setTitle(mStringTitle);
        womenBuilder.setCancelable(false);
        womenBuilder.setMessage(mWomanContent);
        womenBuilder.setPositiveButton(mStringOk, new MainDialogClickListener(this, 8));
        womenBuilder.setNegativeButton(mStringNo, new MainDialogClickListener(this, 9));
        womanDialog = womenBuilder.create();
        womanDialog.setCanceledOnTouchOutside(false);
        AlertDialog.Builder notifyWomenUpdateDialogBuilder;
        notifyWomenUpdateDialogBuilder = new AlertDialog.Builder(activity);
        notifyWomenUpdateDialogBuilder.setTitle(mStringTitle);
        notifyWomenUpdateDialogBuilder.setCancelable(false);
        notifyWomenUpdateDialogBuilder.setMessage(mWomanOpenNotify);
        notifyWomenUpdateDialogBuilder.setPositiveButton(mStringOk, new MainDialogClickListener(this, 4));
        notifyWomenUpdateDialogBuilder.setNegativeButton(mStringNo, new MainDialogClickListener(this, 5));
        womanNotifyDialog = notifyWomenUpdateDialogBuilder.create();
        womanNotifyDialog.setCanceledOnTouchOutside(false);
        // Pairing-code dialog: a numeric field capped at four characters by the LengthFilter, with
        // commit and cancel wired to MainClickListener kinds 0 and 1. bindDevice closes it when a
        // connection succeeds.
        connectDialog = new Dialog(activity, R.style.loading_dialog);
        View conectDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_connect_pop, null);
        tvAnswer = (EditText)
                conectDialogView.findViewById(R.id.conect_dialog_edit);
        tvAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        tvAnswer.setFilters(filters);
        TextView dialogCommit = (TextView) conectDialogView
                .findViewById(R.id.connect_dialog_yes);
        TextView dialogCanel = (TextView) conectDialogView
                .findViewById(R.id.connect_dialog_no);
        connectDialog.setContentView(conectDialogView);
        connectDialog.setCancelable(false);
        connectDialog.setCanceledOnTouchOutside(false);
        dialogCommit.setOnClickListener(new MainClickListener(this, 0));
        dialogCanel.setOnClickListener(new MainClickListener(this, 1));
        //检查女性功能引导
        checkWomenFunction();
        // checkWomenFunction, called just above, may already have called backToLogin and finished
        // the activity when no user record exists; the remaining steps still run. The map style
        // copy runs on a pool thread, so the file work stays off the main thread.
        HBThreadPools.getInstance().execute(FileUtil::copyMapStyle2Local);
        String cameraDeniedTips = this.getResources().getString(R.string.camera_no_permission);
        AlertDialog.Builder cancebuilder;
        cancebuilder = new AlertDialog.Builder(activity);
        cancebuilder.setTitle(mStringTitle);
        cancebuilder.setCancelable(false);
        cancebuilder.setMessage(cameraDeniedTips);
        cancebuilder.setPositiveButton(mStringOk, new MainDialogClickListener(this, 0));
        cancebuilder.create();
        String storageNoTipes = this.getResources().getString(R.string.please_storagte);
        AlertDialog.Builder builder2;
        builder2 = new AlertDialog.Builder(activity);
        builder2.setTitle(mStringTitle);
        builder2.setCancelable(false);
        builder2.setMessage(storageNoTipes);
        builder2.setPositiveButton(mStringOk, new MainDialogClickListener(this, 1));
        // storageDialog uses listener kind 1 and is dismissed in onDestroy.
        storageDialog = builder2.create();
        // The music service is started on every creation of this activity.
        startService(new Intent(this, MusicOpraterService.class));
        String deviceNumber;
        boolean isSupportMusic = SpUtil.getBoolean(activity, "fuction_music", false);
        Logger.t("MainActivity").e("isSupportBindBluetooth3 = false----------------- isSupportMusic = " + isSupportMusic);
        deviceNumber = BleInfoUtil.getDeviceNumber(activity);
        Logger.t("MainActivity").e("deviceNumber=" + deviceNumber);
        // Asks the server for an app version only when there is a network connection and a known
        // device number, meaning one that is neither empty nor "0". AppVersionSubscriber receives
        // the answer.
        if (BaseUtil.isNetworkConnected(getApplicationContext()) && !TextUtils.isEmpty(deviceNumber) && !deviceNumber.equals("0")) {
            Logger.t("MainActivity").e("getAppNetVersion");
            AppVersionSubscriber subscriber;
            subscriber = new AppVersionSubscriber(this);
            deviceNumber = BleInfoUtil.getDeviceNumber(activity);
            String appversion;
            appversion = BaseUtil.getAppVersion(activity);
            HttpUtil.getInstance(appversion).getAppChinaVersion(subscriber,
                    ZalteViaApplication.httpAppType, deviceNumber, appversion);
        }
        String from = getIntent().getStringExtra("form");
        // Opened from a notification (extra "form" equal to "notify"): binding runs at once, which
        // needs connectDialog, built above. If a Bluetooth report has arrived but
        // KDeviceBTHandler's status is not CONNECTED, MainActivityTask kind 0 runs 800 ms later.
        if (!TextUtils.isEmpty(from) && from.equals("notify")) {

            Logger.t("MainActivity--动画").e("-Main afterConenct ----notify ");
            bindDevice(activity);
            if (KDeviceBTHandler.getInstance().currentBTStatus != KDeviceBTHandler.BTStatus.CONNECTED && KDeviceBTHandler.hasReceiveBTReportAction) {
                ZalteViaApplication.instance.uiHandler.postDelayed(new MainActivityTask(this, 0), 800L);
            }
            fromNotify = true;
            updateAiDoorVisibility(true);
        }

        // From Android 12, scanning needs the runtime Bluetooth permissions. If the system says a
        // rationale should be shown, ShowBluetoothPermissionRunnable runs after 1000 ms. Otherwise
        // Dexter requests BLUETOOTH_SCAN, BLUETOOTH_ADVERTISE and BLUETOOTH_CONNECT together, and
        // BluetoothPermissionsListener receives the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Logger.t("MainActivity").e("**在Android12及以上版本检查BLE搜索权限");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                Logger.t("MainActivity").e("当前版本低于Android12");
            } else {
                boolean has = BluetoothUtil.isBluetoothPermissionEnable(this);
                Logger.t("MainActivity").e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + has);
                if (!has) {
                    boolean isNeed = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.BLUETOOTH_SCAN");
                    Logger.t("MainActivity").e("**在Android12及以上版本检查BLE搜索权限 hasScanPermission = " + has + " , isNeedExplanation = " + isNeed);
                    if (isNeed) {
                        ToastUtils.showDebug("您已多次拒绝了，请手动打开android12 蓝牙搜索权限");
                        //展示
                        new Handler().postDelayed(new ShowBluetoothPermissionRunnable(this), 1000L);
                    } else {
                        List<String> permissions = new ArrayList<>();
                        permissions.add("android.permission.BLUETOOTH_SCAN");
                        permissions.add("android.permission.BLUETOOTH_ADVERTISE");
                        permissions.add("android.permission.BLUETOOTH_CONNECT");
                        Dexter.withContext(this).withPermissions(permissions).withListener(new BluetoothPermissionsListener(this)).check();
                    }
                } else {
                    Logger.t("MainActivity").i("获取权限");
                }
            }
        }

        // Applies the utility library's keyboard-resize workaround to this window, then hides any
        // soft keyboard left open.
        KeyboardUtils.fixAndroidBug5497(this);
        KeyboardUtils.hideSoftInput(this);
        int[] navIcmb1Colors = new int[2];
        for (int i = 0; i < navIcmb1Colors.length; i++) {
            navIcmb1Colors[i] = getColor(R.color.app_background);
        }

        StatusBarUtil.setBarPureColor(this, getColor(R.color.app_background));
    }


    /**
     * Bound to four tab containers by their numeric ids. The AI entry is shown only when the home
     * tab is clicked while the AI function is present and a device is connected; every other click
     * hides it but keeps its space. Pages switch without the smooth-scroll animation.
     */
    @OnClick({2131296834, 2131296856, 2131296826, 2131296854})
    public void onTabClick(View view) {
        ImageView iv = this.ivAIDoor;
        if (iv != null) {
            if (view.getId() == R.id.clHome && AppSPUtil.isHaveAIFucntion() && ZalteViaApplication.isConnected()) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        }

        switch (view.getId()) {
            case R.id.clDevice: {
                vpFragment.setCurrentItem(2, false);
                break;
            }
            case R.id.clHome: {
                vpFragment.setCurrentItem(0, false);
                break;
            }
            case R.id.clSetting: {
                vpFragment.setCurrentItem(3, false);
                break;
            }
            case R.id.clSport: {
                vpFragment.setCurrentItem(1, false);
                break;
            }
            default: break;
        }
    }

    /**
     * After a skin change, re-tints the tabs for the page currently shown.
     */
    @Override
    public final void onThemeUpdate() {
        super.onThemeUpdate();
        updateTabIcons(vpFragment.getCurrentItem());
    }

    /**
     * Highlights one tab. The tab at position gets its checked icon tinted with the skin's
     * app_background colour and text in that colour; the others get their unchecked icon and grey
     * #888888 text. Example: position 2 highlights the device tab and resets home, sport and
     * setting. A position outside 0 to 3 leaves all four tabs grey.
     */
    public final void updateTabIcons(int position) {

        int selectedColor = SkinResourcesUtils.getColor(R.color.app_background);
        int unselectedColor = Color.parseColor("#888888");

        // 首页
        if (position == 0) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivHome, R.drawable.main_home_check);
            tvHome.setTextColor(selectedColor);
        } else {
            ivHome.setImageResource(R.drawable.main_home_uncheck);
            tvHome.setTextColor(unselectedColor);
        }

        // 运动
        if (position == 1) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivSport, R.drawable.main_fitness_check);
            tvSport.setTextColor(selectedColor);
        } else {
            ivSport.setImageResource(R.drawable.main_fitness_uncheck);
            tvSport.setTextColor(unselectedColor);
        }

        // 设备
        if (position == 2) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDevice, R.drawable.icon_general_tab_device_highlight_ltmode);
            tvDevice.setTextColor(selectedColor);
        } else {
            ivDevice.setImageResource(R.drawable.icon_general_tab_device_default_ltmode);
            tvDevice.setTextColor(unselectedColor);
        }

        // 设置
        if (position == 3) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivSetting, R.drawable.main_settings_check);
            tvSetting.setTextColor(selectedColor);
        } else {
            ivSetting.setImageResource(R.drawable.main_settings_uncheck);
            tvSetting.setTextColor(unselectedColor);
        }
    }

    //检查AGPS 信息
    public final void checkAgpsInfo() {
        if (AppSPUtil.isSupportAGPS()) {
            ToastUtils.showDebug("更新星历详情");
            HBLogger.bleChangeLog("--->开始更新星历详情<---");
            AGPSManager.Companion.getInstance().readAGPSInfo(new AGPSManager.OnAGPSOptListener() {
                @Override
                public void onAGPSTransferProgress(int i, int i1, int i2) {
                }

                @Override
                public void onAGPSInfoRead(AGPSManager.AGPSInfo agpsInfo) {
                    Logger.t("MainActivity").e("获取星历详情成功：：" + agpsInfo.toString());
                    if (agpsInfo.isAGPSInvalid()) {
                        if (agpsTipsDialog == null) {
                            agpsTipsDialog = new WarningTipsDialog(activity);
                            agpsTipsDialog.setTips(strAGPSExpired, strAGPSExpiredMsg);
                            agpsTipsDialog.setNormalStyle();
                            // The confirm button is handled by MainClickListener kind 2.
                            agpsTipsDialog.tvConfirm.setOnClickListener(new MainClickListener(activity, 2));
                        }

                        if (!agpsTipsDialog.isShowing() && isResumed) {
                            //需要显示
                            agpsTipsDialog.show();
                        }
                    } else {
                        ToastUtils.showDebug("获取※星历详情成功：" + agpsInfo.toString());
                    }
                }

                @Override
                public void onAGPSSettingReport(AGPSManager.AGPSStatus agpsStatus) {
                }
            });
        } else {
            ToastUtils.showDebug("不支持星历");
        }
    }

    /**
     * Request code 99 is only logged. Result code 5054, from any request, builds a new
     * AGPSTransferDialog and puts it into the disconnect-error state. Of that dialog's buttons,
     * only the settings one does anything; the others show debug toasts.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t("MainActivity").i("requestCode：" + requestCode + ",resultCode:" + resultCode);
        //设置存储权限返回恢复
        if (requestCode == 99) {
            Logger.t("MainActivity").i("RC_SETTING_RESULT mSettngStorageAlertDialog");
        }
        if (resultCode == 5054) {
            Logger.t("MainActivity").e("星历------------------> onActivityResult = 5054");
            agpsTransferDialog = new AGPSTransferDialog(this);

            agpsTransferDialog.setAGPSOptClickListener(new AGPSTransferDialog.OnAGPSOptClickListener() {
                @Override
                public void gotoSettingPager() {
                    SettingUtil.gotoSetting(MainActivity.this);
                }

                @Override
                public void toDownloadFile() {
                    ToastUtils.showDebug("去下载文件");
                }

                @Override
                public void onDownloadTryAgain() {
                    ToastUtils.showDebug("再次尝试下载文件");
                }

                @Override
                public void onTransferTryAgain() {
                    ToastUtils.showDebug("再次尝试传输文件");
                }

                @Override
                public void onDismiss() {
                    ToastUtils.showDebug("点击了取消");
                }
            });

            agpsTransferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_DISCONNECT);

        }
    }

    /**
     * Dismisses every dialog still held so none outlives the activity's window, stops the scan
     * loop and unregisters both receivers.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("MainActivity").e("destrotry");

        if (binderDialog != null)
            binderDialog.dismiss();
        if (oadDialog != null)
            oadDialog.dismiss();
        if (oadConfirmDialog != null)
            oadConfirmDialog.dismiss();
        if (womanDialog != null)
            womanDialog.dismiss();
        if (womanNotifyDialog != null)
            womanNotifyDialog.dismiss();
        if (connectDialog != null)
            connectDialog.dismiss();
        if (storageDialog != null)
            storageDialog.dismiss();
        if (agpsTipsDialog != null)
            agpsTipsDialog.dismiss();
        stopMainLoop();
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(localReceiver);
        // Unregistering a context receiver that is not registered throws. That happens when
        // onPause already removed it during a connection test and no onResume followed.
        try {
            unregisterReceiver(mBLESwitchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the activity as not in front and stops sport polling by shutting down the scheduler
     * and dropping the SportHandler. Only during a connection test does it also unregister both
     * receivers, setting receiversPaused so that onResume registers them again.
     */
    @Override
    public final void onPause() {
        isForeground = false;
        isResumed = false;
        Logger.t("MainActivity").i("onPause");
        super.onPause();
        if (sportHandler != null)
            sportHandler = null;
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        try {
            if (!ConnectTestManager.isEnableConnectTest) {
                // Outside a connection test, both receivers stay registered while the activity is
                // paused.
                return;
            }
            receiversPaused = true;
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).unregisterReceiver(localReceiver);
            try {
                unregisterReceiver(mBLESwitchReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the transparent navigation bar with dark icons and refreshes the AI entry unless
     * the activity was opened from a notification. It also clears the resumed flags of the OTA
     * test, OTA and camera screens. The connection-test flag is cleared only after the receivers
     * are registered again. Step polling restarts when a device is connected and stops otherwise.
     */
    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this);
        getWindow().setNavigationBarColor(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Without this call, the system may draw a contrast scrim behind the transparent
            // navigation bar.
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(0);
            WindowInsetsController insetsController = getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                // Setting the light-navigation flag in both the value and the mask gives dark
                // navigation bar icons.
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
        if (AppSPUtil.isTestUrl()) {
            Toast.makeText(activity, "当前环境为测试环境地址", Toast.LENGTH_SHORT).show();
        }
        if (!fromNotify) {
            updateAiDoorVisibility(true);
        }
        JLOTAActivity.isResumed = false;
        JLOTATestActivity.resumed = false;
        CameraActivity.resumed = false;
        if (receiversPaused) {
            receiversPaused = false;
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).registerReceiver(localReceiver, localReceiverFilter);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                registerReceiver(mBLESwitchReceiver, switchReceiverFilter, Context.RECEIVER_EXPORTED);
            } else {
                registerReceiver(mBLESwitchReceiver, switchReceiverFilter);
            }
        }
        ConnectTestManager.isEnableConnectTest = false;
        Logger.t("MainActivity").i("onResume");
        isForeground = true;
        isResumed = true;
        if (ZalteViaApplication.isConnected()) {
            Logger.t("MainActivity").e("开启计步读取: 》》》》》 onResume 已连接");
            startStepReading();
        } else {
            Logger.t("MainActivity").e("停止计步读取: 》》》》》 onResume 未连接");
            if (scheduledExecutor != null) {
                scheduledExecutor.shutdown();
                scheduledExecutor = null;
            }
        }
        // 蓝牙服务未在本应用中运行时重新启动
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
        // On Android 8 and later, getRunningServices reports only the caller's own services. The
        // loop stops at the first service with the BluetoothService class name, whatever its
        // package; serviceRunning is set only when that package is this app's.
        boolean serviceRunning = false;
        for (int i = 0; i < runningServices.size(); i++) {
            ComponentName service = runningServices.get(i).service;
            if (service.getClassName().equals("com.evmero.zaltevia.ble.BluetoothService")) {
                String packageName = service.getPackageName();
                String appPackageName = activity.getPackageName();
                Logger.t("MainActivity").i("find service:com.evmero.zaltevia.ble.BluetoothService,packageName:"
                        + packageName + ",app pack name:" + appPackageName);
                if (packageName.equals(appPackageName)) {
                    Logger.t("MainActivity").i("don't need checkBleService");
                    serviceRunning = true;
                }
                break;
            }
        }
        // With no BluetoothService running, the connected flag is cleared, the service is started
        // and the pending main-scan request is dropped. As a result, the check below does not
        // start the scan loop on this resume.
        if (!serviceRunning) {
            SpUtil.saveBoolean(activity, "ble_is_connect_device_success", false);
            Intent intent = new Intent(this, BluetoothService.class);
            intent.setPackage(activity.getPackageName());
            startService(intent);
            Logger.t("MainActivity").i("can not find BluetoothService,startBleService");
            SpUtil.saveBoolean(activity, "is_need_scan_in_main", false);
        }
        // The flag is a one-shot request: it is cleared before the loop starts, so the loop runs
        // once per request.
        if (SpUtil.getBoolean(activity, "is_need_scan_in_main", false)) {
            SpUtil.saveBoolean(activity, "is_need_scan_in_main", false);
            startMainLoop();
        }
    }

    /**
     * Can be called repeatedly: the timers are nulled after they are cancelled, and stopBleScan
     * does nothing without a callback. startMainLoop calls it first and then creates new timers,
     * because a cancelled Timer cannot be scheduled again.
     */
    public final void stopMainLoop() {
        Logger.t("MainActivity").e("结束main循环");
        isActive = false;
        stopBleScan();
        if (scanTimer != null) {
            scanTimer.cancel();
            scanTimer = null;
        }
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    /**
     * Each case checks the permission again instead of reading grantResults. 1005 (camera) opens
     * CameraActivity with from=main, or else calls exitTakePhoto and opens the settings screen.
     * 1006 (CALL_PHONE) and 1007 (ANSWER_PHONE_CALLS) end the call through RejectCallUtil's second
     * or first method when granted. 1008 sends the start-Bluetooth-foreground-service action
     * whether or not location was granted.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t("MainActivity").i("requestCode:" + requestCode);
        switch (requestCode) {
            case 1005: {
                //拍照权限
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    Logger.t("MainActivity").i("获取权限返回:" + requestCode);
                    Intent i = new Intent(this, CameraActivity.class);
                    i.putExtra("from", "main");
                    startActivity(i);
                } else {
                    exitTakePhoto();
                    new SettingUtil(this).toSettingUI();
                }
                break;
            }
            case 1006: {
                //拨打电话
                if (ContextCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
                    Logger.t("MainActivity").i("获取权限返回:" + requestCode);
                    RejectCallUtil rejectCallUtil = new RejectCallUtil();
                    rejectCallUtil.rejectCall_2(activity);
                }
                break;
            }
            case 1007: {
                //接听电话权限
                if (ContextCompat.checkSelfPermission(activity, "android.permission.ANSWER_PHONE_CALLS") == PackageManager.PERMISSION_GRANTED) {
                    Logger.t("MainActivity").i("获取权限返回:" + requestCode);
                    RejectCallUtil rejectCallUtil = new RejectCallUtil();
                    rejectCallUtil.rejectCall_1(activity);
                }
                break;
            }
            case 1008: {
                NotificationUtil.sendStartBluetoothForegroundServiceAction(activity);
                break;
            }
            default: // a request of the device tab (camera) made through PermissionRequestUtil
                PermissionRequestUtil.onRequestPermissionsResult(requestCode, grantResults);
                break;
        }
    }

    /**
     * Receives the system Bluetooth-state, time and locale broadcasts registered in onCreate.
     * Everything is ignored during a connection test; otherwise only time and locale changes lead
     * to any action.
     */
    public final BroadcastReceiver mBLESwitchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 连接测试中不处理
            if (ConnectTestManager.isEnableConnectTest) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_CHANGED)) {
                //发广播发断开给手表
                byte[] b8Cmd = BleInfoUtil.getB8Cmd_1(activity);
                String sb8 = ConvertHelper.byte2HexForShow(b8Cmd);
                HBLogger.bleWriteLog("【B8开关指令】 主页时间制式改变广播:" + sb8);
                Intent bbc_batter_server = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t("MainActivity"), "发断开给手表", new Object[0], "bbc_batter_server");
                bbc_batter_server.putExtra("ble_cmd", b8Cmd);
                bbc_batter_server.putExtra("ble_optinon", "发断开给手表");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(bbc_batter_server);
            } else if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
                ToastUtils.showDebug("收到语言改变的广播~~");
                Logger.t("MainActivity").v("***收到语言改变的广播~~***");
                // Outside debug builds, a locale change finishes every activity without a
                // transition animation and then ends the process with System.exit(0). Debug builds
                // only show the toast and log.
                if (AppSPUtil.isAppDebug()) return;
                for (Activity a : ActivityUtils.getActivityList()) {
                    a.finish();
                    a.overridePendingTransition(0, 0);
                }
                // 退出进程
                System.exit(0);
            }
        }
    };

    /**
     * pollTimer starts as a live Timer. startMainLoop replaces both timers, and stopMainLoop
     * cancels and nulls them.
     */
    public Timer pollTimer = new Timer();
    public Timer scanTimer = null;
    /**
     * Reset to 0 each time startMainLoop runs.
     */
    public int loopCount = 0;
    /**
     * Loaded from the stored last-connected address by startMainLoop; empty until then.
     */
    public String lastConnectAddress = "";

    /**
     * Runs every three seconds on the scheduler thread. It reads sport data only while connected,
     * with no firmware or JieLi OTA update running, the activity resumed and no UI update in
     * progress. Example: connected with protocol type 4 reads the step form even when the
     * sport-model flag is off, while protocol type 2 with the flag off reads the plain current
     * sport. Connected while isUpdating broadcasts CHECK_UPDATE_PROGRESS instead.
     */
    public final class SportReadTask implements Runnable {
        @Override
        public final void run() {
            boolean success = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
            if (success && !MainActivity.isUpdating && !ZalteViaApplication.isJLOTAUpdating() && isResumed && !ZalteViaApplication.isUpdatingUI) {
                boolean newSport = SpUtil.getBoolean(activity, "fuction_sport_model", false);
                int protocolType = SpUtil.getInt(activity, "int_proticl_type", 0);
                // Local copy, because onPause on the main thread can null the field between this
                // check and the call.
                SportHandler handler = sportHandler;
                if (handler == null) {
                    return;
                }
                if (newSport || protocolType == 4) {
                    handler.readCurrentSportStep();
                } else {
                    handler.readCurrentSport();
                }
            } else if (success && MainActivity.isUpdating) {
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("CHECK_UPDATE_PROGRESS"));
            }
        }
    }

    /**
     * Does nothing when the stored _3s_read_step flag is off; it defaults to on. Otherwise it
     * builds a fresh SportHandler and replaces any running scheduler with a new single-thread one,
     * so repeated calls from onCreate and onResume never leave two pollers. The first read comes
     * after 3 s, then every 3 s at a fixed rate.
     */
    public final void startStepReading() {
        boolean need = SpUtil.getBoolean(activity, "_3s_read_step", true);
        if (!need) {
            return;
        }
        sportHandler = new SportHandler(activity);
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        if (scheduledExecutor != null) {
            scheduledExecutor.scheduleAtFixedRate(new SportReadTask(), 3, 3, TimeUnit.SECONDS);
        }
    }


    public final ArrayList<Object> listItems = new ArrayList<Object>();

    /**
     * Fetches the Bluetooth manager and adapter only once, then restarts the loop in order:
     * stopMainLoop, loopCount back to 0, two new timers. BleScanTimerTask is then scheduled on
     * pollTimer to run immediately and every 15000 ms after that.
     */
    public final void startMainLoop() {
        if (bluetoothManager == null) {
            bluetoothManager =
                    (BluetoothManager) getSystemService(android.content.Context.BLUETOOTH_SERVICE);
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        lastConnectAddress = SpUtil.getString(activity, "ble_last_connect_address", "");
        stopMainLoop();
        loopCount = 0;
        pollTimer = new Timer();
        scanTimer = new Timer();
        Logger.t("MainActivity").e("开启循环（main循环）");
        pollTimer.scheduleAtFixedRate(new BleScanTimerTask(this), 0, 15000);
    }

    /**
     * Without the Bluetooth permission it only shows a debug toast and returns, leaving
     * scanCallback set. Otherwise it stops the scan that matches scanCallback and clears the
     * callback; with no callback it does nothing.
     */
    public final void stopBleScan() {
        Logger.t("MainActivity").i("stopScanTool");
        boolean ok = BluetoothUtil.isBluetoothAdapterPermissionEnable(this);
        if (!ok) {
            ToastUtils.showDebug("没有蓝牙权限");
            return;
        }

        if (bleScanner != null && scanCallback != null) {
            bleScanner.stopScan(scanCallback);
            scanCallback = null;
        }
    }

    /**
     * Logs the user out locally: it asks for a disconnect, clears the stored connection password
     * and address, and marks the device disconnected. It writes those states to the database, sets
     * the logout flag, starts LoginActivity in a cleared new task and finishes.
     * FLAG_ACTIVITY_CLEAR_TASK removes every activity of the task, not only this one.
     */
    public final void backToLogin() {
        LocalBroadcastSender.getInstance().sendDisconnectAction();
        SpUtil.saveString(activity, "ble_last_connect_pwd", "");
        SpUtil.saveString(activity, "ble_last_connect_address", "");
        SqlHelperUtil.updateMac(activity);
        SpUtil.saveBoolean(activity, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(activity);
        SpUtil.saveBoolean(this, "is_logginout", true);
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        Logger.t("MainActivity").e("============================>>>>> back2Login#finish");
        finish();
    }

    /**
     * A missing user record sends the user to login. If the feature is unsupported or no sex is
     * recorded, the method stops. A sex other than "F" goes to HomeFunctionShowUtil.changeSex. "F"
     * starts WomenInitTask on the thread pool, with the fixed account "tourister" for tourists and
     * the user's own account otherwise.
     */
    public final void checkWomenFunction() {
        if (womanDialog != null && womanDialog.isShowing()) {
            womanDialog.dismiss();
        }
        //检测女性功能
        UserBean userbean = SqlHelperUtil.getUserbean(activity);
        if (userbean == null) {
            backToLogin();
            Logger.t("MainActivity").e("用户有空");
            return;
        }
        boolean isSupportWomen = SpUtil.getBoolean(activity, "fuction_have_women", false);
        if (!isSupportWomen) {
            Logger.t("MainActivity").e("没有女性功能的表");
            return;
        }
        String sex = userbean.getSex();
        if (TextUtils.isEmpty(sex)) {
            Logger.t("MainActivity").e("没有性别");
            return;
        }
        //检测女性功能
        if (!TextUtils.equals(sex, "F")) {
            new HomeFunctionShowUtil().changeSex(userbean, activity);
        } else {
            //游客使用固定账号，否则使用用户账号
            if (isTourist) {
                WomenInitTask womenInitTask = new WomenInitTask(this, userbean, "tourister");
                HBThreadPools.getInstance().execute(womenInitTask);
            } else {
                String accoutnStr = userbean.getAccount();
                WomenInitTask womenInitTask = new WomenInitTask(this, userbean, accoutnStr);
                HBThreadPools.getInstance().execute(womenInitTask);
            }
        }
    }

    //绑定设备
    public final void bindDevice(Context context) {
        if(ZalteViaApplication.isDisconnected()) {
            return;
        }
        if (!ZalteViaApplication.isBackground)
            Toast.makeText(activity, mConnectSucces, Toast.LENGTH_SHORT)
                    .show();

        // Closes the pairing-code dialog if it is open; onCreate builds it before any call here
        // can arrive.
        if (connectDialog.isShowing()) {
            connectDialog.dismiss();

        }
        String connectedDeviceAddress2 = SpUtil.getString(activity, "ble_last_connect_address", "none");
        UserBean usebean = SqlHelperUtil.getUserbean(activity);
        if (usebean == null) {
            Logger.t("MainActivity").e("---------------------> binderDevice usebean is null");
        } else {
            String binderAddress = "";
            if (!TextUtils.isEmpty(usebean.getUUID())) {
                binderAddress = usebean.getUUID().trim();
            }
            String deviceversion = "";
            if (!TextUtils.isEmpty(usebean.getDeVersion())) {
                deviceversion = usebean.getDeVersion();
            }
            Logger.t("MainActivity").d("connectAddress=" + connectedDeviceAddress2 + ",bindAddress=" + binderAddress);
            if (connectedDeviceAddress2.equals(binderAddress)) {
                //固件版本有变化时上报
                if (!isTourist) {
                    String dev = SpUtil.getString(activity, "info_oadverison", "00.01.01");
                    Logger.t("MainActivity").d("deviceVersion=" + deviceversion + ",oadversion=" + dev);
                    // Reports only when the firmware version on the user record differs from the
                    // stored current one, which defaults to "00.01.01"; tourists never report.
                    // Example: a record of 00.01.05 against a stored 00.01.06 sends DevVersion
                    // 00.01.06 through updatePersonInfo, and OadVersionCallback receives the user
                    // and the new version.
                    if (!deviceversion.equals(dev)) {
                        String currentversion = SpUtil.getString(activity, "info_oadverison", "00.01.01");
                        OadVersionCallback callback = new OadVersionCallback(this, usebean, currentversion);
                        ArrayMap<String, String> params = new ArrayMap<>();
                        params.put("DevVersion", currentversion);
                        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).updatePersonInfo(params, callback);
                    }
                }
                SpUtil.saveBoolean(context, "ble_is_binder", true);
                SqlHelperUtil.updateBleBinder(activity);
                Logger.t("MainActivity--动画").e("-Main binderDevice ----1 ");
                sendReadBleDataBroadcast();
            } else {
                Logger.t("MainActivity").d("---------------------binderDevice >>>>> mBinderDisalog： " + (binderDialog == null ? "为空" : "不为空"));
                // The bind dialog is built once and reused, so its buttons keep the user record
                // and address passed on the first mismatch. It is shown only when it is not
                // already showing.
                if (binderDialog == null) {
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle(mDialogTitle);
                    builder.setCancelable(false);
                    builder.setMessage(mDialogContent);
                    builder.setPositiveButton(mDialogoK, new BindDeviceClickListener(this, usebean, connectedDeviceAddress2));
                    builder.setNegativeButton(mDialogNo, new BinderResetClickListener(this, context));
                    binderDialog = builder.create();
                }
                Logger.t("MainActivity").d("---------------------binderDevice >>>>> mBinderDisalog： " + (binderDialog == null ? "为空" : "不为空"));
                if (!binderDialog.isShowing()) {
                    binderDialog.show();
                    Logger.t("MainActivity").d("---------------------binderDevice >>>>>  mBinderDisalog.show()");
                } else {
                    Logger.t("MainActivity").d("---------------------binderDevice >>>>> !!!! mBinderDisalog x show()");
                }
            }
        }

        //更新版本信息
        Logger.t("MainActivity").d("updateVersionAfterConnect");
        String lastInfoForTest = SpUtil.getString(activity, "info_oadverison_fortest", "00.01.01");
        String deviceNumbertmp = BleInfoUtil.getDeviceNumber(activity);
        String lastConnect = SpUtil.getString(activity, "ble_last_connect_address", "address");
        // Joins the device number, address and test firmware version with underscores, for example
        // "123_X_00.01.01". The report is sent only when this string differs from the stored
        // update_device_info and the DFU-language flag is off; DeviceInfoCallback is given the
        // string.
        String info = deviceNumbertmp + "_" + lastConnect + "_" + lastInfoForTest;
        String lastinfo = SpUtil.getString(activity, "update_device_info", "");
        boolean mIsDfuLang = SpUtil.getBoolean(activity, "ble_is_dfulang", false);
        if ((!info.equals(lastinfo)) && !mIsDfuLang) {
            DeviceInfoCallback callback = new DeviceInfoCallback(this, info);
            JsonObject obj = new JsonObject();
            obj.addProperty("Mac", lastConnect);
            obj.addProperty("DeviceNumber", deviceNumbertmp);
            obj.addProperty("VersionNumber", lastInfoForTest);
            String appVersion = BaseUtil.getAppVersion(activity);
            obj.addProperty("AppVersion", appVersion);
            obj.addProperty("PhoneSystem", "Android_手机型号=" + android.os.Build.MODEL + "_手机版本=" + android.os.Build.VERSION.RELEASE
                    + "_安卓版本=" + android.os.Build.VERSION.SDK_INT);
            HttpUtil.getInstance(appVersion).updateVersionAfterConnect(obj, callback);
        }

        //上传手机信息
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 3000 ms after bindDevice, on the Looper of the thread that called it, and
                // is skipped once update_phone_info is set.
                Logger.t("MainActivity").i("uploadPhoneInfo");
                boolean isUploadPhoneInfo = SpUtil.getBoolean(activity, "update_phone_info", false);
                if (isUploadPhoneInfo) {
                    return;
                }
                int apiversion = PhoneUtil.getAPIVersion();
                String phoneManufacturer = PhoneUtil.getManufacturer();
                String phoneBand = PhoneUtil.getBand();
                String appname = BaseUtil.getAppVersion(activity);
                String deviceNumber3 = BleInfoUtil.getDeviceNumber(activity);
                String info_oadverison = SpUtil.getString(activity, "info_oadverison_forshow", "00.01.01.00");
                String lastaddress = SpUtil.getString(activity, "ble_last_connect_address", "");
                Locale locale = Locale.getDefault();
                String tip = "none";
                // Country code of the default locale, or "none" when the locale or its country is
                // empty.
                if (locale != null && !TextUtils.isEmpty(locale.getCountry())) {
                    tip = locale.getCountry();
                }

                String mac;
                try {
                    // Returns null when no interface is named wlan0; only a SocketException
                    // switches to the ANDROID_ID.
                    mac = getWlanMacAddress();
                    Logger.t("MainActivity").i("phoneAddress:" + mac);
                } catch (SocketException e) {
                    mac = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                    e.printStackTrace();
                }

                // The server receives an array with one element, and connectState is the string
                // "true".
                JsonArray jsonArray = new JsonArray();
                JsonObject object = new JsonObject();
                object.addProperty("connectState", "true");
                object.addProperty("manufacturer", phoneManufacturer);

                object.addProperty("phoneBrand", phoneBand);
                object.addProperty("androidVersion", "" + apiversion);
                object.addProperty("appVersion", appname);
                object.addProperty("deviceNumber", deviceNumber3);
                object.addProperty("deviceVersion", info_oadverison);
                object.addProperty("phoneMac", mac);
                object.addProperty("deviceMac", lastaddress);
                object.addProperty("tip", tip);
                jsonArray.add(object);
                PhoneInfoCallback callback = new PhoneInfoCallback(activity);
                HttpUtil.getInstance(appname).uploadPhoneInfo(jsonArray, callback);

            }
        }, 3000L);
    }

    //获取本机 wlan0 网卡的 MAC 地址
    public static String getWlanMacAddress() throws SocketException {
        // Walks every network interface and formats each non-empty hardware address as upper-case
        // hex pairs joined by colons. It logs each one and keeps the address of the interface
        // named wlan0, returning null when there is none. Example: bytes 0x0A, 0xFF and 0x10
        // become "0A:FF:10"; %02X prints a negative byte such as -1 as FF.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        String hardWareAddress = null;
        while (interfaces.hasMoreElements()) {
            NetworkInterface nif = interfaces.nextElement();
            byte[] macBytes = nif.getHardwareAddress();
            if ((macBytes == null) || (macBytes.length == 0)) {
                continue;
            }
            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                res1.append(String.format("%02X:", b));
            }
            if (res1.length() > 0) {
                // Drops the colon left after the last pair.
                res1.deleteCharAt(res1.length() - 1);
            }
            String mac = res1.toString();
            Log.d("mac", "interfaceName=" + nif.getName() + ", mac=" + mac);

            if (nif.getName().equals("wlan0")) {
                Log.d("mac", " interfaceName =" + nif.getName() + ", mac=" + mac);
                hardWareAddress = mac;
            }
        }
        return hardWareAddress;
    }

    /**
     * Sends battery_server_read_data through the app-local broadcast manager with a ble_optinon
     * extra. bindDevice sends it after a confirmed binding.
     */
    public final void sendReadBleDataBroadcast() {
        Intent readData = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t("MainActivity--动画"), "-Main readBleData", new Object[0], "battery_server_read_data");
        readData.putExtra("ble_optinon", "我想要读取数据");
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(readData);
    }

    public final String callPermissionTip = "挂断电话需要申请电话权限";

    /**
     * Called when the camera permission is refused in onRequestPermissionsResult.
     */
    public final void exitTakePhoto() {
        new CarmeraHandler(activity.getApplicationContext()).closeTakePhoto();
    }

    //切换到设备页面
    public final void switchToDevicePage() {
        // The null check covers calls made before the views are bound.
        if (vpFragment != null) {
            vpFragment.setCurrentItem(2, false);
        }
    }

    /**
     * Closes the progress dialog that startOtaUpdate shows; the JieLi init listener calls this on
     * both success and failure.
     */
    public final void dismissOtaDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens the firmware update screen for the watch's chip family, unless the stored
     * version_is_new_oad flag (default true) says the firmware is current. Chip families are
     * checked in this order: Bluetrum, then JieLi or a found JieLi service, then Nordic or
     * Ralmetro. Anything else gets an error toast with the stored CPU type, which is used only in
     * messages.
     */
    public final void startOtaUpdate() {
        progressDialog = null;
        progressDialog = new CustomProgressDialog(activity);
        boolean isNewOad = SpUtil.getBoolean(activity, "version_is_new_oad", true);
        if (isNewOad) {
            ToastUtils.show(R.string.aboutus_isnew);
        } else {
            ToastUtils.showDebug("固件可以更新");
            int cpuType = SpUtil.getInt(activity, "function_cpu_type", 0);
            ToastUtils.showDebug("固件可以更新 cpuType = " + cpuType);
            if (BleChipPlatform.isBluetrum()) {
                Intent OADIntent = new Intent(activity, BluetrumOTAActivity.class);
                startActivity(OADIntent);
            } else if (BleChipPlatform.isJieLi() || BluetoothService.isFindJLService) {
                JlOtaManager otaManager = JlOtaManager.Holder.INSTANCE;
                // When the JieLi device is already authenticated and the OTA manager initialised,
                // the update screen opens directly.
                if (RcspAuthHandler.Holder.instance.authenticated && otaManager.isInitialized) {
                    Logger.t("MainActivity").e("-杰理-设备认证已过直接进入升级界面");
                    ToastUtils.showDebug("-杰理-设备认证已过直接进入升级界面");
                    Intent OADIntent = new Intent(activity, JLOTAActivity.class);
                    startActivity(OADIntent);
                    return;
                }

                Logger.t("MainActivity").e("-杰理-设备认证未通过---发送广播进行设备认证和初始化");
                // Otherwise a progress dialog covers the initialisation, and MainActivityTask kind
                // 2 is posted to run 8000 ms later. The listener closes the dialog, opens the
                // screen on success or shows a toast on failure, and then removes itself from the
                // manager.
                oadInitPending = true;
                ToastUtils.showDebug("杰理OTA库初始化...");
                progressDialog.showNoTips();
                ZalteViaApplication.instance.uiHandler.postDelayed(new MainActivityTask(activity, 2), 8000L);
                otaManager.init(new JlOtaManager.OnInitListener() {
                    @Override
                    public void onInitSuccess() {
                        dismissOtaDialog();
                        Intent OADIntent = new Intent(activity, JLOTAActivity.class);
                        startActivity(OADIntent);
                        JlOtaManager.Holder.INSTANCE.initListener = null;
                    }

                    @Override
                    public void onInitFailed() {
                        dismissOtaDialog();
                        ToastUtils.showDebug("杰理OTA库初始化失败，无法进入升级");
                        JlOtaManager.Holder.INSTANCE.initListener = null;
                    }

                });
            } else if (BleChipPlatform.isNordicOrRalmetro()) {
                Intent OADIntent = new Intent(activity, OadNoricActivity.class);
                startActivity(OADIntent);
            } else {
                Toast.makeText(activity, "Error:unknown bluetooth cpu-type : " + cpuType, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
