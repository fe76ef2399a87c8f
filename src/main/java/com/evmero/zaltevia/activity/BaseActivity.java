/*
 * Serves as the skinnable base for the app's screens. Subclasses supply initVew for the content
 * view and initData for setup, and onCreate runs them around ButterKnife binding,
 * display-preference flags and window-inset handling for the navigation and status bars. While an
 * activity is resumed it listens on LocalBroadcastManager for two actions: one shows a dialog that
 * leads to AGPSSettingActivity, and the other starts a camera-permission request that ends in
 * CameraActivity or in a close-photo call through CarmeraHandler. The isPagerShow and isAPGSPager
 * flags decide whether that dialog may appear. It also gives subclasses shared header-bar setup,
 * toast and loading-dialog helpers.
 */
package com.evmero.zaltevia.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.camera.CameraActivity;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.ble.readmanager.CarmeraHandler;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.MarqueeText;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Subclasses must implement initVew and initData, and may override the boolean and resource hooks
 * further down to change header, inset and dial behaviour.
 */
public abstract class BaseActivity extends SkinBaseActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Header views are filled by ButterKnife.bind in onCreate, so they are null inside initVew and
     * valid from initData on.
     */
    @BindView(R.id.head_img_left)
    public ImageView baseImgLeft;
    @BindView(R.id.head_img_right)
    public ImageView baseImgRight;

    @BindView(R.id.head_layout)
    public RelativeLayout mHeadLayout;
    /**
     * Taken from the launching intent's IS_APPLE_STYLE extra in onCreate; false when the extra is
     * absent.
     */
    public boolean isAppleStyle = false;
    /**
     * True only between onResume and onPause; showAGPSInvalidDialog refuses to show while it is
     * false.
     */
    public boolean isPagerShow = false;
    public boolean isThem1Style = false;
    @BindView(R.id.head_tv_center)
    public MarqueeText baseHeadTv;
    @BindView(R.id.head_img_right_tv)
    public MarqueeText tvRight;
    /**
     * is24HourModel and isInch are read once in onCreate, so a system or app setting changed later
     * is not seen until the activity is recreated.
     */
    public boolean is24HourModel = false;
    public boolean isInch = false;
    /**
     * Bound to the main looper, so runnables given to postDelay run on the UI thread whatever
     * thread posts them.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate just before initData and set to null in onDestroy; most helpers below
     * check for null, which makes them no-ops outside that window.
     */
    public CustomProgressDialog mLoadingDialog;
    /**
     * Built lazily on the first AGPS broadcast and then reused, so the text and click listener are
     * set only once.
     */
    public WarningTipsDialog invalid2ActDialog;
    public Button _btnSave;
    public Button _btnRestore;
    /**
     * Holds the view returned by initVew; the inset listeners replace its bottom padding.
     */
    public View rootView;

    /**
     * Created on the first camera request and kept for later requests.
     */
    PermissionRequestUtil mPermissionRequestUtil;

    /**
     * The BindString fields are filled by ButterKnife.bind, so they are null before onCreate
     * finishes; the receiver reads them only after onResume.
     */
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;

    @BindString(R.string.ai_alert_agps_expired_title)
    String strAGPSExpired;
    @BindString(R.string.ai_alert_agps_expired_message)
    String strAGPSExpiredMsg;
    /**
     * Senders must post through LocalBroadcastManager, because the receiver is registered only
     * there.
     */
    public static final String ACTION_AGPS_INVALID= "_ACTION_AGPS_INVALID";

    @BindString(R.string.ai_camera_permission_needed)
    String cameraPermissionTips;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.setui_permission_camera_main)
    String mStrPermissionContentCamera;

    /**
     * Called at the end of the setup half of onCreate, after binding and after mLoadingDialog
     * exists, so overrides can use both.
     */
    public abstract void initData();

    /**
     * Called before setContentView and ButterKnife.bind; the returned layout must contain the
     * head_* views, because bind and the marquee step use them.
     */
    public abstract View initVew();

    /**
     * Reports the same stored flag as isShowFunctionType, so both switch together.
     */
    public static boolean IS_DEBUG() {
        return isShowFunctionType();
    }

    public static boolean isShowFunctionType() {
        return AppSPUtil.isShowFunctionType();
    }

    /**
     * This reads application resources through ZalteViaApplication.instance, so it works without an
     * activity but needs the application created first.
     */
    public static String getStringWithRes(int resId) {
        return ZalteViaApplication.instance.getResources().getString(resId);
    }

    /**
     * With the flag on, type 5 gives " - Type:5"; with it off, the result is empty, so callers can
     * always append it.
     */
    public static String getDebugTypeSuffix(int type) {
        if (IS_DEBUG()) {
            return " - Type:" + type;
        } else
            return "";
    }

    /**
     * Builds a new filter holding both actions each time the receiver is registered.
     */
    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_AGPS_INVALID);
        intentFilter.addAction("take_photo_oprate_permission");
        return intentFilter;
    }

    /**
     * One receiver handles both actions, so registering and unregistering it turns both features
     * on and off together.
     */
    private final BroadcastReceiver agpsInvalidAndCameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // A broadcast without an action is dropped before any branch runs.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (ACTION_AGPS_INVALID.equals(action)) {
                showAGPSInvalidDialog();
            }
            if ("take_photo_oprate_permission".equals(action)) {
                byte[] ble_cmd = intent.getByteArrayExtra("ble_cmd");
                // Only a command of at least 3 bytes whose bytes 1 and 2 are 1 and 0 returns
                // early; a null or shorter array falls through to the permission check.
                if (null != ble_cmd && ble_cmd.length >= 3) {
                    if (ble_cmd[1] == 1 && ble_cmd[2] == 0) {
                        Logger.t(TAG).e("忽略充电退出拍照！");
                        return;
                    }
                }
                checkPermissionCamera();
            }
        }
    };

    /**
     * Paired with onResume and onPause, so only the activity in the foreground reacts to these
     * broadcasts.
     */
    private void registerAGPSInvalidReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(agpsInvalidAndCameraReceiver, getIntentFilter());
    }

    private void unregisterAGPSInvalidReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(agpsInvalidAndCameraReceiver);
    }


    /**
     * Shows the AGPS dialog on the current screen unless that screen is the AGPS settings page
     * itself or is flagged to suppress it.
     */
    private void showAGPSInvalidDialog() {
        if (invalid2ActDialog == null) {
            invalid2ActDialog = new WarningTipsDialog(this);
            invalid2ActDialog.setTips(strAGPSExpired, strAGPSExpiredMsg);
            invalid2ActDialog.setNormalStyle();
            invalid2ActDialog.tvConfirm.setOnClickListener(new ClickDispatcher(0, this));
        }
        String activityName = this.getClass().getSimpleName();

        // The simple class name is compared, so while AGPSSettingActivity is in front the dialog
        // is dismissed rather than shown.
        if (activityName.equals(AGPSSettingActivity.class.getSimpleName())) {
            Logger.t("星历").e("星历-----当前页面在AGPSSettingActivity不显示弹框");
            invalid2ActDialog.disMissDialog();
            return;
        }
        // All three conditions must hold: not already showing, the activity resumed, and
        // isAPGSPager false; a subclass sets isAPGSPager to opt out.
        if (!invalid2ActDialog.isShowing() && isPagerShow && !isAPGSPager) {
            invalid2ActDialog.show();
        }
    }

    /**
     * Opens the settings screen with _IS_SHOW_INVALID_DIALOG false, then dismisses the dialog; it
     * expects invalid2ActDialog to exist, which holds when called from that dialog's button.
     */
    public static void onAgpsDialogClick(BaseActivity activity, View view) {
        Intent intent = new Intent(activity, AGPSSettingActivity.class);
        intent.putExtra("_IS_SHOW_INVALID_DIALOG", false);
        activity.startActivity(intent);
        activity.invalid2ActDialog.disMissDialog();
    }

    /**
     * A view keeps one insets listener, so calling this replaces whatever
     * initStatusBarAndNavigationBarWithAndroid15 installed.
     */
    private void checkNavigationBarVisibility(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyBottomNavigationInsets);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getSupportActionBar can return null when the theme has no action bar; the catch absorbs
        // the resulting exception so onCreate continues.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The content view must be set before ButterKnife.bind, or bind would not find the header
        // views.
        rootView = initVew();
        setContentView(rootView);

        is24HourModel = is24HourModel();
        isInch = BaseUtil.isOpenLengthInch(this);
        isThem1Style = TintImgUtils.Companion.getInstance().isGreenTheme();
        BaseUtil.setWindowStatusColor(this);

        ButterKnife.bind(this);
        // Lets subclasses read the saved state, which may be null, before initData runs.
        save(savedInstanceState);
        isAppleStyle = getIntent().getBooleanExtra("IS_APPLE_STYLE", false);
        // Runs before initData, so the dial view returned by getDefaultDialBgView must already be
        // available after binding.
        if (isAppleStyle) {
            changeAppleStyleDial();
        }
        mLoadingDialog = new CustomProgressDialog(this);
        initData();

        // Must follow bind, because it dereferences tvRight and baseHeadTv.
        setTextViewMarqueeStyle(tvRight, baseHeadTv);
        Logger.t(TAG).e("-%%%%%%%%%%-: | SDK_INT = " + Build.VERSION.SDK_INT);
        // Installs the insets listeners after the content view exists, since they attach to
        // rootView.
        initStatusBarAndNavigationBarWithAndroid15(this.mHeadLayout);

        // 确保导航栏为透明
        getWindow().setNavigationBarColor(Color.TRANSPARENT);



        // On API 30 and up, turns off the system contrast scrim so the transparent navigation bar
        // is not tinted, and asks for dark navigation-bar icons.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = getWindow();
                window.setNavigationBarContrastEnforced(false);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                View decorView = window.getDecorView();
                WindowInsetsController controller = decorView.getWindowInsetsController();
                if (controller != null) {
                    controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
                }
            }
        }
    }
    /**
     * Android 15 及以上：为根布局设置导航栏高度的底部内边距，
     * 并为可见的标题栏补上状态栏高度。
     */
    public void paddingStatusBarHeight2TitleLayoutForAndroid15(View title) {
        // Reads ImmersionBar heights once instead of listening for insets, so later inset changes
        // are not followed; title must be non-null on API 35 and up.
        int sdkVersion = Build.VERSION.SDK_INT;
        // 检查是否是Android 15 (35) 及以上
        if (sdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 重要：根布局设置适当的padding来避免内容被系统UI遮挡
            if (rootView != null) {
                // The bottom padding is replaced, not added to, so repeated calls do not add up.
                int navigationBarHeight = ImmersionBar.getNavigationBarHeight(this);
                rootView.setPadding(
                        rootView.getPaddingLeft(),
                        rootView.getPaddingTop(),
                        rootView.getPaddingRight(),
                        navigationBarHeight
                );
            }

            // 标题布局设置适当的上边距
            if (title.getVisibility() == View.VISIBLE) {
                // 获取系统栏信息
                int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
                // getDimension returns pixels, and the cast truncates the fraction; for example, a
                // 144 px title with a 63 px status bar ends up 207 px tall with 63 px of top
                // padding.
                int titleHeight = (int) getResources().getDimension(R.dimen.title_bar_height);

                // 设置padding而不是简单的margin
                title.setPadding(0, statusBarHeight, 0, 0);
                // 调整布局参数适应padding
                title.getLayoutParams().height = titleHeight + statusBarHeight;
            }
        } else {
            // Below API 35 nothing is changed; the version is only logged.
            Logger.t(TAG).e("-%%%%%%%%%%-: | "+sdkVersion);
        }
    }

    /**
     * 通过 WindowInsets 监听底部导航栏：需要时为根布局设置底部内边距，
     * Android 15 及以上为可见的标题栏补上状态栏高度。
     */
    private void initStatusBarAndNavigationBarWithAndroid15(View title) {
        // 处理标题栏
        if (isNeedPaddingNavigationBar()) {
            // With the default isNeedPaddingNavigationBar, this listener is used at every API
            // level; only the title adjustment further down is limited to API 35 and up.
            ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
                // 获取导航栏高度
                Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Navigation-bar inset at the bottom, in pixels; 0 means the bar takes no space.
                int bottomInset = navBarInsets.bottom;
                // 底部导航栏是否可见
                boolean isBottomNavigationBarVisible = bottomInset > 0;
                Logger.t(TAG).e("-【标题栏&底部导航栏】-: | 底部导航栏高度: " + bottomInset + " 像素, 可见:" + isBottomNavigationBarVisible);
                if (isBottomNavigationBarVisible) {
                    // The 72 px threshold only chooses which log line prints; it does not change
                    // the padding.
                    int thresholdPx = 72;

                    if (bottomInset > thresholdPx) {
                        Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 推断为：三键导航模式" + " thresholdPx = " + thresholdPx);
                    } else {
                        Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 推断为：手势导航模式" + " thresholdPx = " + thresholdPx);
                    }
                    if (rootView != null) {
                        // The ImmersionBar height is fetched only for logging; the padding uses
                        // bottomInset from the dispatched insets.
                        int bottomInsetsHeightImmersionBar = ImmersionBar.getNavigationBarHeight(this);
                        Logger.t(TAG).e("-initStatusBarAndNavigationBarWithAndroid15-: | bottomInset = " + bottomInsetsHeightImmersionBar +
                                " -- " +
                                SystemUtil.INSTANCE.isThreeButtonNavigationEnabled(this)
                        );

                        // Replaces the bottom padding, so an inset of 126 gives 126 px however
                        // often insets are dispatched; when the inset later drops to 0 this branch
                        // is skipped and the old padding stays.
                        rootView.setPadding(
                                rootView.getPaddingLeft(),
                                rootView.getPaddingTop(),
                                rootView.getPaddingRight(),
                                bottomInset
                        );
                    }

                } else {
                    Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 底部导航栏不可见或未占用空间");

                }
                // Runs on every dispatch, but the height is computed again from the fixed
                // dimension each time, so it does not grow.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (title.getVisibility() == View.VISIBLE) {
                        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
                        int titleHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                        title.setPadding(0, statusBarHeight, 0, 0);
                        title.getLayoutParams().height = titleHeight + statusBarHeight;
                        Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 默认标题栏可见，强制paddingTop " + statusBarHeight + "个状态栏像素");
                    }
                }
                // The insets are returned without being consumed.
                return insets;
            });
        }

        // When a subclass returns false on API 35 and up, only the bottom padding is handled and
        // the title is left alone; below API 35, a false return installs no listener at all.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (!isNeedPaddingNavigationBar()) {
                // 底部导航栏监听并设置底部距
                ViewCompat.setOnApplyWindowInsetsListener(rootView, this::applyRootInsets);
            }
        }
    }


    /**
     * 根据底部导航栏高度为根布局设置底部内边距
     */
    private WindowInsetsCompat applyRootInsets(View v, WindowInsetsCompat insets) {
        // 获取导航栏高度
        Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Same bottom-padding logic as the default listener, without the title step.
        int bottomInset = navBarInsets.bottom;
        // 底部导航栏是否可见
        boolean isBottomNavigationBarVisible = bottomInset > 0;
        Logger.t(TAG).e("-【标题栏&底部导航栏】-: | 底部导航栏高度: " + bottomInset + " 像素, 可见:" + isBottomNavigationBarVisible);
        if (isBottomNavigationBarVisible) {
            // As above, the threshold only selects the log message.
            int thresholdPx = 72;
            if (bottomInset > thresholdPx) {
                Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 推断为：三键导航模式" + " thresholdPx = " + thresholdPx);
            } else {
                Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 推断为：手势导航模式" + " thresholdPx = " + thresholdPx);
            }
            if (rootView != null) {
                int bottomInsetsHeightImmersionBar = ImmersionBar.getNavigationBarHeight(this);
                Logger.t(TAG).e("-initStatusBarAndNavigationBarWithAndroid15-: | bottomInset = " + bottomInsetsHeightImmersionBar +
                        " -- " +
                        SystemUtil.INSTANCE.isThreeButtonNavigationEnabled(this)
                );
                rootView.setPadding(
                        rootView.getPaddingLeft(),
                        rootView.getPaddingTop(),
                        rootView.getPaddingRight(),
                        bottomInset
                );
            }

        } else {
            Logger.t(TAG).e("-【标题栏&底部导航栏】-: |-> 底部导航栏不可见或未占用空间");

        }
        return insets;
    }

    /**
     * 底部navigation 处理逻辑
     */
    private WindowInsetsCompat applyBottomNavigationInsets(View v, WindowInsetsCompat insets) {
        // 获取导航栏高度
        Insets navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        int bottomInset = navBarInsets.bottom;
        // 底部导航栏是否可见
        boolean isBottomNavigationBarVisible = bottomInset > 0;
        if (isBottomNavigationBarVisible) {
            System.out.println("【底部导航栏】---> 底部导航栏可见，占用高度: " + bottomInset + " 像素");
            // 根据不同设备推断导航模式
            float density = getResources().getDisplayMetrics().density;
            // This threshold scales with screen density, for example 30 × 2.75 = 82 px, but it
            // still only chooses what is printed.
            int adaptivePx = (int) (30 * density);
            if (bottomInset > adaptivePx) {
                System.out.println("【底部导航栏】---> -> 推断为：三键导航模式");
            } else {
                System.out.println("【底部导航栏】---> -> 推断为：手势导航模式");
            }
            if (rootView != null) {
                int bottomInsetsHeightImmersionBar = ImmersionBar.getNavigationBarHeight(this);
                Logger.t(TAG).e("-initStatusBarAndNavigationBarWithAndroid15-: | bottomInset = " + bottomInsetsHeightImmersionBar +
                        " -- " +
                SystemUtil.INSTANCE.isThreeButtonNavigationEnabled(this)
                );
                // As in the other listeners, the bottom padding is set to the inset instead of
                // being added to it.
                rootView.setPadding(
                        rootView.getPaddingLeft(),
                        rootView.getPaddingTop(),
                        rootView.getPaddingRight(),
                        bottomInset
                );
            }
        } else {
            // 未占用空间，保持原状，无需调整内边距
            System.out.println("【底部导航栏】---> 底部导航栏不可见或未占用空间");
        }
        return insets;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Logger.t(TAG).i("requestCode:" + requestCode);

        // 1115 is the request code passed in checkPermissionCamera, which ties this result to that
        // request.
        if (requestCode == 1115) {
            // Checks the current grant state instead of grantResults, then either opens the camera
            // or closes photo mode and sends the user to the system settings screen.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                Logger.t(TAG).i("获取权限返回:" + requestCode);
                toCamerActivity();
            } else {
                exitTakePhoto();
                //其他情况就引导手机授权
                new SettingUtil(this).toSettingUI();
            }
        }
    }

    /**
     * Uses a new CarmeraHandler built on the application context, so the call does not depend on
     * this activity staying alive.
     */
    private void exitTakePhoto() {
        CarmeraHandler carmeraHandler = new CarmeraHandler(getApplicationContext());
        carmeraHandler.closeTakePhoto();
    }

    /**
     * Each outcome ends in one of two paths: granted opens CameraActivity, while a permanent
     * denial or a dismissal closes photo mode.
     */
    private void checkPermissionCamera() {
        Logger.t(TAG).i("checkPermissionCamera");
        // 获取权限
        if (mPermissionRequestUtil == null) {
            mPermissionRequestUtil = new PermissionRequestUtil();
        }
        mPermissionRequestUtil.requestMultPermission(BaseActivity.this,
                new String[]{Manifest.permission.CAMERA},
                R.drawable.permission_icon_camera,
                mStrPermissionCamera,
                cameraPermissionTips,
                mRecommandStr, mSettingStr, true,
                1115,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        toCamerActivity();

                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                        exitTakePhoto();
                    }

                    @Override
                    public void onIgnore() {
                        exitTakePhoto();
                    }
                });
    }

    /**
     * Marks the launch source with the extra from = main.
     */
    private void toCamerActivity() {
        Intent intent = new Intent(BaseActivity.this, CameraActivity.class);
        intent.putExtra("from", "main");
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before its reference is cleared so that its window is closed
        // first; afterwards the null checks turn the helpers into no-ops.
        dismissLoadingDialog();
        isAPGSPager = false;
        isPagerShow = false;
        mLoadingDialog = null;


    }

    /**
     * Subclasses set this to true to keep the AGPS dialog from appearing; onDestroy resets it.
     */
    public boolean isAPGSPager = false;

    @Override
    public void onPause() {
        super.onPause();
        isPagerShow = false;
        // Unregistering here means broadcasts sent while the activity is paused are missed, not
        // queued.
        unregisterAGPSInvalidReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPagerShow = true;
        // Registers again each time the activity resumes, the counterpart of onPause.
        registerAGPSInvalidReceiver();
        if (baseHeadTv != null) {
            // Redraws the marquee title on return to the screen.
            baseHeadTv.invalidate();
        }
    }

    /**
     * 获取标题栏类型显示
     */
    public String getTitleBarTips() {
        // The default returns null with the flag off and an empty string with it on;
        // initTitleBarContent treats both as empty, so only an override adds a suffix.
        if (!isShowFunctionType()) return null;
        else
            return "";
    }

    public String getFunctionTypeStr(String typeName) {
        // Reads an int stored under typeName, defaulting to 0, so a missing key gives "Type:0".
        return "Type:" + SpUtil.getInt(this, typeName, 0);
    }

    public void initHeadView(String name) {
        baseHeadTv.setText(name);
        // INVISIBLE hides the right image but keeps its layout space; call initRightImg afterwards
        // to show it.
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    public void initRightImg(int resource, View.OnClickListener onclick) {
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(resource);
        baseImgRight.setOnClickListener(onclick);
    }




    /**
     * Both overloads make the right text visible and replace its click listener.
     */
    public void initRightText(int resourceId, View.OnClickListener onclick) {
        tvRight.setText(resourceId);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(onclick);
    }

    public void initRightText(String text, View.OnClickListener onclick) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(onclick);
    }

    public void initTitle(int resourceId) {
        baseHeadTv.setText(resourceId);
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * With the flag on and an override returning "T3", the title "Heart" becomes "Heart - T3";
     * otherwise the name is used as is.
     */
    public void initTitleBarContent(String titleColorName) {
        if (isShowFunctionType()) {
            String titleBarTips = getTitleBarTips();
            if (TextUtils.isEmpty(getTitleBarTips())) {
                initHeadView(titleColorName);
            } else
                initHeadView(titleColorName + " - " + titleBarTips);
        } else
            initHeadView(titleColorName);
    }

    public void showDebugMsg(String msg) {
    	
    }

    /**
     * Bound to the left header image; a subclass returns false from isEnableLeftClick to keep the
     * activity open.
     */
    @OnClick(R.id.head_img_left)
    public void back() {
        if (isEnableLeftClick()) {
            finish();
        }
    }

    public boolean isEnableLeftClick() {
        return true;
    }

    public void save(Bundle savedInstanceState) {

    }

    /**
     * Does nothing when the dialog is null or already showing, so repeated calls do not stack
     * dialogs.
     */
    public void showLoadingDialog() {
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show("");
            }
        }
    }

    /**
     * The sentinel -1 means no dial image, and changeAppleStyleDial then does nothing.
     */
    public int getAppleStyleDialImgRes() {
        return -1;
    }

    public ImageView getDefaultDialBgView() {
        return null;
    }


    /**
     * Applies the image only when both hooks are overridden and the intent flag was set.
     */
    public void changeAppleStyleDial() {
        if (getAppleStyleDialImgRes() != -1 && getDefaultDialBgView() != null && isAppleStyle) {
            getDefaultDialBgView().setImageResource(getAppleStyleDialImgRes());
        }
    }

    public void runOnDebugUIThread(Runnable runnable) {
    }
    /**
     * Can be called from any thread: runOnUiThread runs the toast at once on the main thread or
     * posts it there otherwise.
     */
    public void showMsg(final String message) {
        runOnUiThread(() -> showToastText(message));
    }

    public void showMsg(final int message) {
        runOnUiThread(() -> showToastRes(message));
    }

    private void showToastText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void showToastRes(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * d is in milliseconds; the runnable runs on the main thread.
     */
    public void postDelay(Runnable runnable, long d) {
        uiHandler.postDelayed(runnable, d);
    }

    /**
     * Uses the application's handler, so the runnable still fires after this activity is
     * destroyed; by then mLoadingDialog is null and the dismiss does nothing.
     */
    public void dismissLoadDialogDelay(long delay) {
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, delay);
    }

    /**
     * The text changes at once; only the dismissal waits for the delay.
     */
    public void dismissLoadDialogDelay(String txt,long delay) {
        mLoadingDialog.setText(txt);
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        },delay);
    }
    /**
     * Schedules a dismissal after 10 × 1000 = 10000 ms even when the dialog was already showing
     * before this call.
     */
    public void showLoadingDialogAutoDismiss() {
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show("");
            }
        }
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> dismissLoadingDialogNow(), 10 * 1000);
    }

    private void dismissLoadingDialogNow() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog(String msg) {
        if (mLoadingDialog != null) {
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show(msg);
            }
        }
    }

    public void dismissLoadingDialog() {
        // The null check makes this a no-op after onDestroy.
        if (mLoadingDialog != null) {
            mLoadingDialog.disMissDialog();
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 24小时制
     */
    public boolean is24HourModel() {
        return DateFormat.is24HourFormat(this);
    }

    /**
     * 是否在dfu升级界面
     */
    public boolean isInDfuLangState() {
        // The stored DFU flag is consulted only while connected; when disconnected the result is
        // false whatever is stored.
        if (ZalteViaApplication.isConnected()) {
            return AppSPUtil.isInDfuLangState();
        } else {
            return false;
        }
    }

    /**
     * Passing true asks for dark status-bar icons, for use over light backgrounds.
     */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(lightStatusBar);
    }

    /**
     * A TextView marquee scrolls only while the view is selected or focused, so each view is made
     * focusable, single-line and horizontally scrolling, with unlimited repeats.
     */
    private void setTextViewMarqueeStyle(TextView... args) {
        for (TextView view : args) {
            view.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                view.setFocusable(View.FOCUSABLE);
            }
            view.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            view.setSingleLine();
            view.setFocusableInTouchMode(true);
            view.setHorizontallyScrolling(true);
        }

    }

    /**
     * The default true selects the inset listener that also pads the title on API 35 and up;
     * subclasses override it to choose the bottom-padding-only listener.
     */
    public boolean isNeedPaddingNavigationBar() {
        return true;
    }
}
