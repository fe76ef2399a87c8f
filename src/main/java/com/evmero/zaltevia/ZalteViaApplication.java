package com.evmero.zaltevia;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.StrictMode;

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
import com.evmero.zaltevia.ble.NotificationCollectorMonitorService;
import com.evmero.zaltevia.ble.readmanager.EcgDeviceManager;
import com.evmero.zaltevia.phone.CrashHandler;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.LocaleUtils;
import com.evmero.zaltevia.util.SpUtil;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.ImageViewSrcAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;
import solid.ren.skinlibrary.base.SkinBaseApplication;
import solid.ren.skinlibrary.loader.SkinManager;

public class MyApplication extends SkinBaseApplication {

    public static Context mContext;
    private final String TAG = MyApplication.class.getSimpleName();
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
     * True only when both SMS flags are false; with the startup values it returns false.
     */
    public static boolean isDisableSMSFunction() {
        return !isEnableSMSPermission && !isEnableSMSWithNotification;
    }

    public static boolean isBothEnableSMSAndPhoneCallPermission() {
        return isEnableSMSPermission() && isEnablePhoneCallsPermission();
    }


    public static final int SCAN_MINUTE = 1;

    /* 静态属性转接，应对各个页面随时操控的属性传递*/
    public static boolean isShowRealTimeLog = false;
    /**
     * volatile because it is read and written from more than one thread.
     */
    public static volatile boolean isUpdatingUI;

    private static boolean isEnableSMSPermission;
    private static boolean isEnablePhoneCallsPermission;
    public static String PACKEAGE_NAME_ID;
    EcgDeviceManager ecgManager;


    @Override
    public void onCreate() {
        super.onCreate();

        Logger.t(TAG).i("onCreate");
        // Runs first so the SMS and phone-call flags are set before any component reads them.
        initSMSAndPhoneCallSwitch();
        // Set before ProcessObserver and preinitEum, which both receive mContext.
        mContext = this;
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ProcessObserver(mContext));
        initDB();
        initLog();

        HeConfig.init(getString(R.string.hekey), getString(R.string.hepwd));
        HeConfig.switchToDevService();

        updateSqlBaseInfo();


        ecgManager = EcgDeviceManager.getInstance(this);


        PACKEAGE_NAME_ID = getPackageName();
        // Replaces the VM policy with one that has no checks enabled, clearing any platform
        // default detections from N on.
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

        initCrashS();
    }

    private void initCrashS() {
        // backgroundMode 0 is the library's silent mode, so crashes while in the background show
        // no error screen; a second crash within 2000 ms is not handled as a new one.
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
        // Pins fontScale to 1 on every call so the user's system font size never resizes app text;
        // the shared Configuration is changed in place and only when it differs from 1.
        Resources res = super.getResources();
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
        // Only this package id gets the forced theme; it stores theme value 2 and loads the skin,
        // and every listener callback is empty, so a failed load goes unnoticed.
        if (!getPackageName().equals("com.timaimee.zaltevia2")) {
            return;
        }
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
            // From Android O a background app must use startForegroundService, and the service
            // then has to call startForeground within a few seconds or the system stops the app.
            getApplicationContext().startForegroundService(new Intent(this, NotificationCollectorMonitorService.class));
        } else {
            getApplicationContext().startService(new Intent(this, NotificationCollectorMonitorService.class));
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
    }

    public EcgDeviceManager getEcgManager() {
        return ecgManager;
    }

    private void initDB() {
        // A failure is only printed, so startup goes on without the database.
        try {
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
        Logger.init("timaimee")
                .methodCount(0)
                .methodOffset(0)
                .hideThreadInfo()
                .logLevel(LogLevel.NONE)
                .logAdapter(new CustomLogAdapter());

    }

    private void initCrash() {
        Logger.t(TAG).i("initCrash");
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    @Override
    public void onTerminate() {
        // The platform does not call onTerminate on real devices, so this dispose cannot be relied
        // on.
        super.onTerminate();
        Logger.t(TAG).i("onTerminate");
        ActiveAndroid.dispose();
    }

    private void initSMSSDK() {
        try {
            MobSDK.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's chosen locale after any system configuration change.
        LocaleUtils.updateLocale(this);
    }


}
