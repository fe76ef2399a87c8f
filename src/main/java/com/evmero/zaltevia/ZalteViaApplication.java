/*
 * Application entry point that starts process-wide services and exposes static app and device
 * state to the rest of the program. onCreate publishes mContext and instance, then sets up the
 * database, logging, weather keys, a background startup task, stored connection data, crash
 * handling, skin attributes, analytics pre-init, the SMS SDK and the notification service, in that
 * order. Most device getters read persisted values through SpUtil or AppSPUtil. onCreate writes
 * the connected flag as false, so every launch starts disconnected. A list of activities kept in
 * resume order lets the static dialog helpers find the top screen and lets exit() finish every
 * screen.
 */
package com.evmero.zaltevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.activeandroid.ActiveAndroid;
import com.mob.MobSDK;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.qweather.sdk.view.HeConfig;
import com.umeng.commonsdk.UMConfigure;
import com.evmero.zaltevia.adapter.CustomLogAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;
import com.evmero.zaltevia.ble.readmanager.EcgDeviceManager;
import com.evmero.zaltevia.phone.CrashHandler;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.TimeZoneBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LocaleUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TimeZoneBeanXMLParserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.ImageViewSrcAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;
import solid.ren.skinlibrary.base.SkinBaseApplication;
import solid.ren.skinlibrary.loader.SkinManager;
import com.evmero.zaltevia.util.log.HBLogger;

public class ZalteViaApplication extends SkinBaseApplication {

    /**
     * Null until onCreate assigns it, so static getters called before the Application is created
     * get null.
     */
    public static Context mContext;
    private final String TAG = ZalteViaApplication.class.getSimpleName();
    /**
     * Together with the two permission flags below, this is fixed by initSMSAndPhoneCallSwitch at
     * startup.
     */
    private static boolean isEnableSMSWithNotification;

    public static boolean isEnableSMSWithNotification() {
        return isEnableSMSWithNotification;
    }

    public static boolean isEnableSMSPermission() {
        return isEnableSMSPermission;
    }

    public static boolean isEnablePhoneCallsPermission() {
        return isEnablePhoneCallsPermission;
    }

    /**
     * True only when both the SMS permission flag and the notification route are off. With the
     * startup values (true, true, false) this returns false.
     */
    public static boolean isDisableSMSFunction() {
        return !isEnableSMSPermission && !isEnableSMSWithNotification;
    }

    /**
     * With the startup values both flags are true, so this returns true.
     */
    public static boolean isBothEnableSMSAndPhoneCallPermission() {
        return isEnableSMSPermission() && isEnablePhoneCallsPermission();
    }


    public static final int SCAN_MINUTE = 1;

    /* 静态属性转接，应对各个页面随时操控的属性传递*/
    public static boolean isShowRealTimeLog = false;
    /**
     * Volatile because it is written and read from different threads, and isDetectDisEnable reads
     * it to block measurements.
     */
    public static volatile boolean isUpdatingUI;

    private static boolean isEnableSMSPermission;
    private static boolean isEnablePhoneCallsPermission;
    public static String PACKEAGE_NAME_ID;
    EcgDeviceManager ecgManager;

    public static ZalteViaApplication instance;
    /**
     * Bound to the main looper, so Runnables posted here, such as the dialog helpers, run on the
     * UI thread.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public static final String httpAppType = "android";
    public static final String APP_TYPE = httpAppType;
    public static String appProvider;
    public static FileUtilQ hbFilePath;
    /**
     * Shared formatter whose locale is captured once, when the class loads, so later locale
     * changes don't alter its output.
     */
    public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static boolean skipEcgStopInBackground;
    public static volatile boolean isDetecting, isInPttModel, isWear, isStartRecording, isRecodeDialTransfer, isRecodePTTData;
    public static boolean isUseThirdPictureCrop, isBackground, isDisconnectedByAuto, isAutoConnectClassicBT, isEnableDataUploadLog,
            isWeatherSDKOnlyUseGoogleLocation, IS_PWD_4_SECOND_NOT_CALLBACK_DISCONNECT;
    public static int timeCount, TEN_MINUTE_READ_COUNT, JL_BIG_DATA_SEND_DURATION = 20;
    /**
     * -1 marks a time not yet recorded, a value no real timestamp takes.
     */
    public static long enterForegroundTime = -1, enterBackgroundTime = -1;
    /**
     * Ordered by most recent resume: the last element is the screen shown on top. It is only
     * changed from lifecycle callbacks, which run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();
    private List<TimeZoneBean> timeZoneDataList;
    /**
     * Only touched inside Runnables posted to uiHandler, so show and dismiss never run at the same
     * time.
     */
    private AlertDialog prilaBexTransferDialog;

    public static Context getContext() {
        return mContext;
    }

    public static String getStringWithRes(int resId) {
        return instance.getString(resId);
    }

    public static boolean isConnected() {
        // Reads the persisted flag. updateSqlBaseInfo writes it as false at every launch, so this
        // stays false until a successful connection stores true.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    public static boolean isDisconnected() {
        return !isConnected();
    }

    public static boolean isJLDeviceConnected() {
        return isConnected() && BleChipPlatform.isJieLi();
    }

    public static boolean isJLOTAUpdating() {
        return SpUtil.getBoolean(mContext, "is_jl_ota_upgrading", false);
    }

    public static boolean isInOTA() {
        return isJLOTAUpdating();
    }

    /** Measurements are refused while a watch face transfer or an OTA holds the link. */
    public static boolean isDetectDisEnable() {
        return isUpdatingUI || isInOTA();
    }

    public static boolean hasConnectHistory() {
        return AppSPUtil.hasConnectHistory();
    }

    public static String getLastConnectAddress() {
        return AppSPUtil.getLastConnectAddress();
    }

    public static String getLastConnectedDeviceMac() {
        return getLastConnectAddress();
    }

    public static String getLastConnectedDeviceName() {
        return AppSPUtil.getDeviceName();
    }

    public static String getDeviceNumber() {
        return AppSPUtil.getDeviceNumber();
    }

    public static String getLastConnectedDeviceNumber() {
        return getDeviceNumber();
    }

    public static String getLastConnectedDeviceVersion() {
        return SpUtil.getString(mContext, "info_oadverison", "");
    }

    /**
     * True when the stored device number equals any argument. With no arguments the list is empty
     * and the result is false.
     */
    public static boolean isContainDeviceNumber(String... numbers) {
        return Arrays.asList(numbers).contains(getDeviceNumber());
    }

    /** Without a record (null) the watch's function flag decides; types 5-7 carry a risk level. */
    public static boolean isDeviceHaveBGRiskAssessment(BloodGlucoseBean bean) {
        // A record with type 0 is treated like a missing record. For example, type 6 returns true
        // and type 3 returns false without reading the flag.
        if (bean != null && bean.getBloodGlucoseType() != 0) {
            int type = bean.getBloodGlucoseType();
            return type == 5 || type == 6 || type == 7;
        }
        return SpUtil.getBoolean(mContext, "fuction_blood_glucose_risk_assessment", false);
    }

    /** The AI backend in use (China or abroad SDK) must be chosen for both Q&A and pictures. */
    public static boolean isAIFunctionEnable() {
        // When the China Q&A SDK is selected, the China picture SDK must also be on. Otherwise
        // both abroad flags must be on. For example, China Q&A on and China pictures off gives
        // false.
        return AppSPUtil.isAIQAUseChinaSDK()
                ? AppSPUtil.isPrilaBexUseChinaSDK() && AppSPUtil.isAIQAUseChinaSDK()
                : AppSPUtil.isPrilaBexUseAbroadSDK() && AppSPUtil.isAIQAUseAbroadSDK();
    }

    public static boolean isAITestOpen() {
        return BuildConfig.IS_DEBUG;
    }

    public static boolean isUseThirdPictureCrop() {
        return isUseThirdPictureCrop;
    }

    public static boolean isLiteFlavor() {
        return "lite".equals(BuildConfig.FLAVOR);
    }

    public static boolean isChinaFlavor() {
        return "china".equals(BuildConfig.FLAVOR);
    }

    public static boolean isZalteVia2_0() {
        return "com.timaimee.zaltevia2".equals(PACKEAGE_NAME_ID);
    }

    public static String getCurrentTime() {
        return sdf.format(new Date());
    }

    public static String currentTime() {
        return getCurrentTime();
    }

    public static String secondsTimestamp2SDF(long seconds) {
        // Multiplies in long arithmetic, so large second values don't overflow int. For example,
        // 60 becomes a Date 60000 ms after the epoch, formatted in the default time zone.
        return sdf.format(new Date(seconds * 1000));
    }

    public static String epochSecond2String(long seconds) {
        return secondsTimestamp2SDF(seconds);
    }

    public static String appInSystemInfo() {
        return "app in " + (isBackground ? "background" : "foreground");
    }

    public static void initWeatherSDK() {
        // Reads key and password from string resources through instance, so this needs onCreate to
        // have set instance first.
        HeConfig.init(instance.getString(R.string.hekey), instance.getString(R.string.hepwd));
        HeConfig.switchToDevService();
    }

    public static void showDevicePrilaBexTransferDialog() {
        instance.uiHandler.post(() -> {
            // Takes the most recently resumed activity as the dialog's host.
            Activity top = instance.activities.isEmpty() ? null : instance.activities.get(instance.activities.size() - 1);
            // Skips when no screen can host the dialog or one is already showing, so repeated
            // calls produce at most one dialog.
            if (top == null || top.isFinishing() || (instance.prilaBexTransferDialog != null && instance.prilaBexTransferDialog.isShowing())) {
                return;
            }
            // Not cancelable, so back presses and outside touches don't close it;
            // dismissDevicePrilaBexTransferDialog does.
            instance.prilaBexTransferDialog = new AlertDialog.Builder(top).setMessage(R.string.ai_ai_transfer_in_progress).setCancelable(false).show();
        });
    }

    public static void dismissDevicePrilaBexTransferDialog() {
        instance.uiHandler.post(() -> {
            if (instance.prilaBexTransferDialog != null && instance.prilaBexTransferDialog.isShowing()) {
                instance.prilaBexTransferDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the next show call builds a
            // fresh dialog.
            instance.prilaBexTransferDialog = null;
        });
    }

    public List<TimeZoneBean> getTimeZoneDataList() {
        return timeZoneDataList;
    }

    public void initTimeZoneData() {
        // Fills the list from an XML resource. Until this runs, getTimeZoneDataList returns null.
        timeZoneDataList = TimeZoneBeanXMLParserUtil.INSTANCE.parseXml2TimeZoneBeanList(this, R.xml.world_clock_datasource);
    }

    public static void callInitTimeZoneData(ZalteViaApplication app) {
        app.initTimeZoneData();
    }

    public static void callOnConfigurationChanged(ZalteViaApplication app) {
        LocaleUtils.updateLocale(app);
    }

    /** Finishes every open screen of the app. */
    public void exit() {
        // Iterates over a copy, so removals made by the destroy callback can't disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    private void trackActivities() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            public void onActivityStarted(Activity a) { }
            // Removing and adding again moves a resumed screen to the end of the list, which keeps
            // the top screen last.
            public void onActivityResumed(Activity a) { activities.remove(a); activities.add(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { activities.remove(a); }
        });
    }


    @Override
    public void onCreate() {
        super.onCreate();

        Logger.t(TAG).i("onCreate");
        // Runs before mContext is set; it only assigns static flags, so it needs no context.
        initSMSAndPhoneCallSwitch();
        // mContext and instance must be set before initWeatherSDK and anything else that uses the
        // static getters.
        mContext = this;
        instance = this;
        appProvider = getPackageName() + ".fileprovider";
        hbFilePath = new FileUtilQ(this);
        isEnableDataUploadLog = SpUtil.getBoolean(this, "ENABLE_DATA_UPLOAD_LOG", false);
        trackActivities();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessObserver(mContext));
        initDB();
        initLog();

        initWeatherSDK();
        // Startup work with mode 1 runs off the main thread, so it proceeds in parallel with the
        // rest of onCreate.
        new Thread(new ZalteViaAppTask(this, 1)).start();

        updateSqlBaseInfo();


        ecgManager = EcgDeviceManager.getInstance(this);


        PACKEAGE_NAME_ID = getPackageName();
        // Installs a VM policy built with no detections, replacing any VM policy in effect for the
        // process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        //换肤
        /**
         * 将哪些属性添加到换肤功能中来
         */
        initSkin();

        initCrash();


        //友盟预初始化
        preinitEum();

        initSMSSDK();


        startNotifyService();

        initTheme();

        // Runs after initCrash, so the crash-screen library is installed last.
        initCrashS();
    }

    private void initCrashS() {
        // A crash within 2000 ms of the previous one is not handled the same way by the library,
        // which limits repeated error screens.
        CaocConfig.Builder.create()
                .backgroundMode(0)
                .enabled(true)
                .minTimeBetweenCrashesMs(2000)
                .errorActivity(DefaultErrorActivity.class)
                .apply();
        CustomActivityOnCrash.install(this);
    }

    private void initSMSAndPhoneCallSwitch() {
        isEnableSMSPermission = true;
        isEnablePhoneCallsPermission = true;
        isEnableSMSWithNotification = false;
    }

    private void preinitEum() {
        final String APP_KEY = getResources().getString(R.string.umeng_app_key);
        String CHANNEL = getResources().getString(R.string.umeng_channel);
        UMConfigure.preInit(mContext, APP_KEY, CHANNEL);
    }

    //修改系统的字体为系统
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Forces fontScale back to 1 whenever the system value differs. For example, a user
        // setting of 1.3 is reset, so sp text sizes render like the default scale.
        if (res != null &&
                res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    public static Context getmContext() {
        return mContext;
    }


    private void initTheme() {
        // Only runs for one package id, the same id that isZalteVia2_0 checks against
        // PACKEAGE_NAME_ID.
        if (!getPackageName().equals("com.timaimee.zaltevia2")) {
            return;
        }
        // Stores theme value 2 before loading the skin. The loader callbacks are empty, so a
        // failed load is not reported.
        SpUtil.saveInt(getApplicationContext(), "theme_value", 2);
        SkinManager.getInstance().loadSkin("theme-20201107.skin", new SkinLoaderListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errMsg) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void updateSqlBaseInfo() {
        /*每次启动都只能选择未连接*/
        SpUtil.saveBoolean(getApplicationContext(), "ble_is_connect_device_success", false);
        SqlHelperUtil.updateMac(getApplicationContext());
        SqlHelperUtil.updateAccount(getApplicationContext());
        SqlHelperUtil.updateBleBinder(getApplicationContext());

        SqlHelperUtil.updateMac(getApplicationContext());

    }


    private void startNotifyService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a service started this way must call startForeground soon after it
            // starts, or the system stops the app.
            getApplicationContext().startForegroundService(new Intent(this, NotificationCollectorMonitorService.class));
        } else {
            getApplicationContext().startService(new Intent(this, NotificationCollectorMonitorService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext, before classes from secondary dex files are loaded; on
        // API 21 and above it does nothing.
        MultiDex.install(this);
    }

    public EcgDeviceManager getEcgManager() {
        return ecgManager;
    }

    private void initDB() {
        try {
            // Failure is only printed, so startup continues without a usable database.
            ActiveAndroid.initialize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSkin() {
        //添加自己属性 实例支持换肤
        SkinConfig.addSupportAttr("textColor", new TextColorAttr());
        SkinConfig.addSupportAttr("background", new BackgroundAttr());
        SkinConfig.addSupportAttr("src", new ImageViewSrcAttr());
        //将支持所有布局换肤
        SkinConfig.enableGlobalSkinApply();
    }


    private void initLog() {
        // Sets the log level to NONE, which turns off this logger's output; HBLogger is
        // initialised before it is started.
        Logger.init("timaimee")
                .methodCount(0)
                .methodOffset(0)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE)
                .logAdapter(new CustomLogAdapter());
        HBLogger.getInstance().init(this);
        HBLogger.getInstance().start();
    }

    private void initCrash() {
        Logger.t(TAG).i("initCrash");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.t(TAG).i("onTerminate");
        // Releases the database opened by initDB.
        ActiveAndroid.dispose();
    }

    private void initSMSSDK() {
        try {
            // Exceptions are printed and swallowed, so an SMS SDK failure doesn't stop startup.
            MobSDK.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted after super, so the mode-0 task runs on the main thread once the new
        // configuration is in place.
        uiHandler.post(new ZalteViaAppTask(this, 0));
    }


}
