/*
 * Runs the sport home screen: the user picks one of four sport types, sees the total distance over
 * all recorded sports, and starts a GPS sport session. Pressing start launches the location
 * service and then walks a chain of checks: GPS switched on, fine location, background location
 * and activity recognition (both from Android 10). It then polls the signal level, which a
 * location broadcast keeps updating, before opening the map chooser or the sport page. Receivers
 * are registered in onAttach and unregistered in onDetach. The inflated view is cached, so its
 * one-time setup runs once per fragment instance, while theme and distance are refreshed on resume
 * and on local broadcasts.
 */
package com.evmero.zaltevia.activity.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.PermissionChecker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cn.peldevo.commons.util.CommonUtils;
import androidx.core.content.ContextCompat;
import connection.DeviceConnectTask;
import app.dispatch3.CallbackDispatcher;
import travel.TravelDao;
import app.util.CalorieCalculator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.gps.GPSSignalLevel;
import com.evmero.zaltevia.activity.gps.GPSSportActivity;
import com.evmero.zaltevia.activity.gps.SportRecordListActivity;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.MapChoseDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.base.SkinBaseFragment;

/**
 * 运动
 */
public class SportFragment extends SkinBaseFragment {
    /**
     * Fixed at true, so in openSportPage only showMapChoice decides between the map chooser and
     * opening GPSSportActivity directly.
     */
    public final boolean hasMapSupport = true;
    //-- 运动类型
    public int sportType = 0;
    public static final int DEFAULT_INDEX = 0;
    //--GPS MAP 选择的Dialog
    public MapChoseDialog mapChoseDialog;
    //是否询问地图选择
    public boolean showMapChoice = true;
    //-- 定位权限提示弹窗
    public WarningTipsDialog locationTipsDialog = null;
    //-- GPS信号提示弹窗
    public WarningTipsDialog gpsWarningDialog = null;
    //-- 运动权限提示框
    public WarningTipsDialog fitnessTipsDialog = null;

    @BindView(R.id.tv2Record)
    TextView tv2Record;
    @BindView(R.id.ivLocation)
    ImageView ivLocation;

    /**
     * Rebuilt each time start is pressed; it holds the intent that starts LocationService2d, whose
     * accuracy broadcasts feed gpsUpdateReceiver while the permission checks run.
     */
    public Intent serviceIntent;

    @BindView(R.id.clSportTop)
    ConstraintLayout clSportTop;
    //-- 接收广播
    public final GpsUpdateReceiver gpsUpdateReceiver = new GpsUpdateReceiver();


    @BindView(R.id.v2History)
    View v2History;

    /**
     * 当前GPS信号强度
     */
    public float gpsAccuracy = 0;
    /**
     * 是否获得了GPS信号
     */
    public boolean hasGotGpsAccuracy = false;

    @BindView(R.id.ivSportRunning)
    ImageView ivSportRunning;
    @BindView(R.id.vRunningSelect)
    View vRunningSelect;
    @BindView(R.id.ivSportCycling)
    ImageView ivSportCycling;
    @BindView(R.id.vCyclingSelect)
    View vCyclingSelect;
    @BindView(R.id.ivSportHiking)
    ImageView ivSportHiking;
    @BindView(R.id.vHikingSelect)
    View vHikingSelect;
    @BindView(R.id.ivSportClimbing)
    ImageView ivSportClimbing;
    @BindView(R.id.vClimbingSelect)
    View vClimbingSelect;

    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;

    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;

    @BindView(R.id.ivStartGpsSport)
    ImageView ivStartGpsSport;

    @BindView(R.id.ivSportRecords)
    ImageView ivSportRecords;

    //-- 当前GPS信号等级
    public GPSSignalLevel gpsLevel = GPSSignalLevel.MEDIUM;

    /**
     * 检查gps信号的次数，每100毫秒检查一次，最多检查8次
     */
    public int checkCount = 0;

    /**
     * Last step of the start chain. It polls every 100 ms until gpsUpdateReceiver has set
     * hasGotGpsAccuracy or the poll count reaches 8, then opens the sport page, first warning the
     * user if the signal is weak or absent.
     */
    public final void checkGpsSignalLevel() {
        // Counting before the test means that, from a count of 0 with no broadcast, calls 1 to 7
        // each schedule a retry and call 8 proceeds, about 700 ms of waiting in total.
        checkCount++;

        Logger.t("-SportFragment-").e("-checkGpsSignalLevel-: | hasGetGPSAccuracy = " + hasGotGpsAccuracy);
        Logger.t("-SportFragment-").e("-checkGpsSignalLevel-: | checkCount = " + checkCount);
        Logger.t("-SportFragment-").e("-checkGpsSignalLevel-: | gpsLevel = " + gpsLevel);

        // When no broadcast arrived in time, gpsLevel keeps its last value (MEDIUM initially), so
        // the page opens without a warning.
        if (hasGotGpsAccuracy || checkCount >= 8) {
            // For WEAK or NONE the user must confirm in gpsWarningDialog; confirm opens the page
            // anyway, while cancel and the info button do nothing and the start is dropped.
            if (gpsLevel == GPSSignalLevel.NONE || gpsLevel == GPSSignalLevel.WEAK) {
                gpsWarningDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                    @Override
                    public void onIKnownClick() {

                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onConfirmClick() {
                        openSportPage();
                    }
                });
            } else {
                openSportPage();
            }
        } else {
            // The retry is posted to the main looper so the check and any dialog stay on the UI
            // thread, and the receiver can update the shared fields between polls.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkGpsSignalLevel();
                }
            }, 100);
        }
    }

    /**
     * Codes: 0 running, 1 climbing, 2 cycling, 3 hiking. Exactly one icon and one label are marked
     * selected, and sportType is later passed as SPORT_TYPE to GPSSportActivity. The bound views
     * must exist, so this is only called after ButterKnife has bound them.
     */
    public final void setSportType(int sportType) {
        this.sportType = sportType;
        ivSportRunning.setSelected(sportType == 0);
        ivSportClimbing.setSelected(sportType == 1);
        ivSportCycling.setSelected(sportType == 2);
        ivSportHiking.setSelected(sportType == 3);
        tvSportRunning.setSelected(sportType == 0);
        tvSportClimbing.setSelected(sportType == 1);
        tvSportCycling.setSelected(sportType == 2);
        tvSportHiking.setSelected(sportType == 3);
    }


    @BindView(R.id.tvSportRunning)
    TextView tvSportRunning;

    @BindView(R.id.tvSportCycling)
    TextView tvSportCycling;
    @BindView(R.id.tvSportHiking)
    TextView tvSportHiking;
    @BindView(R.id.tvSportClimbing)
    TextView tvSportClimbing;


    /**
     * Sums the distance of every stored sport on a pool thread, then shows it in km, or converted
     * through LButil when the inch/mile setting is on, with the matching unit label.
     */
    public final void refreshTotalDistance() {
        // Read once on the calling thread before the background work, so the unit label and the
        // converted value are chosen from the same setting.
        final boolean isOpenInch = BaseUtil.isOpenLengthInch(ZalteViaApplication.mContext);

        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
            @Override
            public Object doBackground() {
                float distance = SqlHelperUtil.getInstance().getTotalDistanceFromAllSport();
                // The stored total is divided by 1000 and treated as kilometres afterwards; a
                // stored 12345 becomes 12.345.
                return distance/1000;
            }

            @Override
            public void onDo(Object o) {
                Float v = (Float) o;

                // The result arrives asynchronously, so the views may be gone by then; each one is
                // checked for null before use.
                if (tvDistanceUnit != null) {
                    tvDistanceUnit.setText(isOpenInch ? R.string.ai_mile : R.string.ai_kms);
                }
                Logger.t("-SportFragment-").e("-距离为-: | " + v);

                if (tvTotalDistance != null) {
                    float floatValue = v;
                    // Metric values go through BigDecimalUtil.getDownDouble with 2 decimals. In
                    // imperial mode, the km value is passed to LButil.kmToLBKM1 instead.
                    tvTotalDistance.setText(isOpenInch ? "" + LButil.kmToLBKM1(floatValue) : "" + BigDecimalUtil.getDownDouble("" + floatValue, 2));
                }

            }
        });
    }

    /**
     * Receives system broadcasts from the location service with the current accuracy. It records
     * that a reading arrived and turns the accuracy into a GPSSignalLevel read by
     * checkGpsSignalLevel.
     */
    public final class GpsUpdateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if ("com.evmero.pulseware.map.service.LocationService.locationReciverAction".equals(action)) {
                    hasGotGpsAccuracy = true;
                    // A broadcast without the extra counts as 20, which lands in MEDIUM.
                    gpsAccuracy = intent.getFloatExtra("accuracy", 20.0f);
                    // Bands: below 15 STRONG, below 35 MEDIUM, below 70 WEAK, otherwise NONE; a
                    // reading of 50 gives WEAK and makes checkGpsSignalLevel show the warning
                    // dialog.
                    Logger.t("-SportFragment-").i("更新定位信号强度，信号强度=" + gpsAccuracy);
                    // 精度值越小，信号越强
                    if (gpsAccuracy < 15f) {
                        gpsLevel = GPSSignalLevel.STRONG;
                    } else if (gpsAccuracy < 35f) {
                        gpsLevel = GPSSignalLevel.MEDIUM;
                    } else if (gpsAccuracy < 70f) {
                        gpsLevel = GPSSignalLevel.WEAK;
                    } else {
                        gpsLevel = GPSSignalLevel.NONE;
                    }
                }
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager in onAttach for five actions and unregistered in
     * onDetach.
     */
    public final SportActionReceiver actionReceiver = new SportActionReceiver();

    private class SportActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or empty action ends handling early, so the equals calls below never see
            // null.
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // Only a device connect refreshes the distance and only the theme change re-tints; the
            // other three registered actions reach this receiver but have no effect.
            if (action.equals("bbc_connecting_device_success")) {
                refreshTotalDistance();
            } else if (action.equals("chamge_theme")) {
                refreshThemeTint();
            }
        }
    }


    /**
     * Applies the current theme to the icons and labels; it runs from onCreateView and on the
     * theme-change broadcast.
     */
    public final void refreshThemeTint() {
        // ivSportRecords stands in for all bound views; if the broadcast arrives before
        // ButterKnife binding, nothing is touched.
        if (ivSportRecords == null) {
            return;
        }
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivLocation, R.drawable.sports_gps_custom_icon);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivStartGpsSport, R.drawable.sports_button_home_start_go_costom);
        boolean isGreen = TintImgUtils.Companion.getInstance().isGreenTheme();
        boolean liteFlavor = ZalteViaApplication.isLiteFlavor();
        // Green theme and the lite flavor share the green resources: a green colour state list for
        // the labels, green sport icons and green record text.
        if (isGreen || liteFlavor) {
            ImageUtils.setTintAppThemeColor(ivSportRecords, R.drawable.icon_sport_records);
            ivSportRecords.setImageResource(R.drawable.sports_icon_home_record1);
            tv2Record.setTextColor(getContext().getColor(R.color.theme_green));
            ColorStateList colorStateList = ContextCompat.getColorStateList(ZalteViaApplication.mContext, R.color.tv_sport_color_green);
            tvSportRunning.setTextColor(colorStateList);
            tvSportCycling.setTextColor(colorStateList);
            tvSportHiking.setTextColor(colorStateList);
            tvSportClimbing.setTextColor(colorStateList);

            ivSportRunning.setImageResource(R.drawable.icon_gps_sport_running_green);
            ivSportCycling.setImageResource(R.drawable.icon_gps_sport_cycle_green);
            ivSportHiking.setImageResource(R.drawable.icon_gps_sport_hike_green);
            ivSportClimbing.setImageResource(R.drawable.icon_gps_sport_walk_green);
        } else {
            // Any other theme uses the default icons and colour state list, with the record icon
            // tinted to the app theme colour.
            ivSportRecords.setImageResource(R.drawable.icon_sport_records);
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivSportRecords, R.drawable.icon_sport_records);
            ColorStateList colorStateList = ContextCompat.getColorStateList(ZalteViaApplication.mContext, R.color.tv_sport_color);
            tv2Record.setTextColor(getContext().getColor(R.color.app_background));
            tvSportRunning.setTextColor(colorStateList);
            tvSportCycling.setTextColor(colorStateList);
            tvSportHiking.setTextColor(colorStateList);
            tvSportClimbing.setTextColor(colorStateList);

            ivSportRunning.setImageResource(R.drawable.icon_gps_sport_running);
            ivSportCycling.setImageResource(R.drawable.icon_gps_sport_cycle);
            ivSportHiking.setImageResource(R.drawable.icon_gps_sport_hike);
            ivSportClimbing.setImageResource(R.drawable.icon_gps_sport_walk);
        }
    }

    /**
     * One handler for all sport selectors, the start button and the history entry; image and text
     * of the same sport share a case.
     */
    @OnClick(value = {
            R.id.ivSportRunning,
            R.id.ivSportCycling,
            R.id.ivSportHiking,
            R.id.ivSportClimbing,
            R.id.tvSportRunning,
            R.id.tvSportCycling,
            R.id.tvSportHiking,
            R.id.tvSportClimbing,
            R.id.ivStartGpsSport,
            R.id.v2History,
            2131300206,

    })
    public void onViewClicks(View view) {
        switch (view.getId()) {
            case R.id.ivSportRunning:
            case R.id.tvSportRunning:
                setSportType(0);
                break;
            case R.id.ivSportCycling:
            case R.id.tvSportCycling:
                setSportType(2);
                break;
            case R.id.ivSportHiking:
            case R.id.tvSportHiking:
                setSportType(3);
                break;
            case R.id.ivSportClimbing:
            case R.id.tvSportClimbing:
                // Climbing maps to code 1 even though it is listed last here; the codes must match
                // setSportType and what GPSSportActivity reads from SPORT_TYPE.
                setSportType(1);
                break;
            case R.id.v2History:
                // Opens the sport record list; it uses mContext, which is only set between
                // onAttach and onDetach.
                Intent sportRecordIntent = new Intent(mContext, SportRecordListActivity.class);
                startActivity(sportRecordIntent);
                break;
            case R.id.ivStartGpsSport:
                // The location service is started before any check, so accuracy broadcasts can
                // already arrive while the user answers permission prompts.
                serviceIntent = new Intent(getContext(), LocationService2d.class);
                getActivity().startService(serviceIntent);
                // With GPS off nothing else is checked; the user only gets the open-GPS message.
                boolean gpsOpen = CalorieCalculator.isGpsOpen(mContext);
                if (gpsOpen) {
                    int checkPermi = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
                    // Fine location missing: request it through PermissionUtils, whose callback
                    // continues the chain. When it is granted, the chain goes on in
                    // checkBackgroundLocation.
                    if (checkPermi == PackageManager.PERMISSION_DENIED) {

                        Logger.t("-SportFragment-").i("requestPermission,定位权限没有被开启");
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached, so the permission request is never built for a detached
                        // fragment.
                        requireContext();
                        SportPermissionCallback permissionCallback = new SportPermissionCallback(this);

                        String cocktailsPermission = "【申请位置权限】";

                        HBLogger.bleWriteLog(cocktailsPermission);

                        boolean A = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                        boolean B = PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);

                        // The condition is true whenever PermissionUtils reports fine location as
                        // not granted, whatever the coarse state.
                        if ((!A && !B) || (B && !A)) {
                            PermissionUtils permissionUtils = PermissionUtils.permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                            permissionUtils.callback(new SportPermissionResultCallback(this, permissionCallback));
                            permissionUtils.request();
                        } else {
                            // Fine location already counts as granted here, so the granted
                            // callback is called directly.
                            HBLogger.bleWriteLog("【权限申请成功】");
                            permissionCallback.onGranted();
                        }
                    } else {
                        //-- 判断是否有后台位置权限
                        checkBackgroundLocation();
                    }
                } else {
                    // DeviceConnectTask is run on the UI thread to show the open-GPS message.
                    String gpsMsg = getString(R.string.gps_open_gps);
                    HBThreadPools.runOnUIThread(new DeviceConnectTask(gpsMsg, 5));
                    Logger.t("-SportFragment-").i("isGPSOpen 没打开");
                }
                break;
            default:
        }
    }


    public Context mContext;

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation selects running as the default sport type.
        setSportType(0);

        // Record label text followed by " >".
        tv2Record.setText(String.format("%s >", getString(R.string.ai_motion_view_records)));
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // mContext is used by clicks, permission checks and dialogs until onDetach clears it.
        mContext = context;
        // Each attach asks for the map choice again on the next start.
        showMapChoice = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evmero.pulseware.map.service.LocationService.locationReciverAction");

        // From Android 14 a runtime-registered receiver must state whether it is exported;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            context.registerReceiver(gpsUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(gpsUpdateReceiver, filter);
        }

        // App-internal events arrive through LocalBroadcastManager, separate from the system
        // registration above.
        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(getContext());
        IntentFilter myIntentFilter = CommonUtils.createActionFilter(
                "bbc_connecting_device_success",
                "connect_success_have_service_but_unexit",
                "bbc_disconnected_device_success",
                "CHECK_UPDATE_PROGRESS",
                "chamge_theme"
        );
        helper.registerReceiver(actionReceiver, myIntentFilter);

    }

    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. Dialogs, the first distance load, the account
        // setup, the travel upload and the first theme tint therefore run only on the first
        // onCreateView of this instance.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_sport, null);
            ButterKnife.bind(this, rootView);

            locationTipsDialog = new WarningTipsDialog(getContext());
            locationTipsDialog.setTips(R.string.ps_prompt, R.string.ai_motion_location_permission);
            locationTipsDialog.setBtnContent(R.string.command_pop_cancel, R.string.main_tab_setting);
            locationTipsDialog.setNormalStyle();

            gpsWarningDialog = new WarningTipsDialog(getContext());
            gpsWarningDialog.setTips(R.string.ps_prompt, R.string.ai_motion_gps_warning);
            gpsWarningDialog.setBtnContent(R.string.command_pop_cancel, R.string.gps_continue_string);
            gpsWarningDialog.setNormalStyle();

            fitnessTipsDialog = new WarningTipsDialog(getContext());
            fitnessTipsDialog.setTips(R.string.ps_prompt, R.string.ai_motion_fitness_permission);
            fitnessTipsDialog.setBtnContent(R.string.command_pop_cancel, R.string.main_tab_setting);
            fitnessTipsDialog.setNormalStyle();


            //刷新总里程数
            refreshTotalDistance();



            // The stored account name, or an empty string, is put into the static
            // TravelDao.account after getInstance is called.
            String account = SpUtil.getString(getContext(), "info_account_name", "");

            TravelDao.getInstance();
            TravelDao.account = account;

            // Asks the upload manager to upload all stored travel records, with
            // TravelUploadLogListener receiving the result.
            AppGpsDataDownloadUploadManager.getInstance().uploadAllTravel(new TravelUploadLogListener());

            refreshThemeTint();
        }
        // A reused view may still sit in its previous container; adding a view that already has a
        // parent throws IllegalStateException, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Above Android 14 the status bar gets a left-to-right GradientDrawable whose start and
        // end colours are the same, so it shows as one solid colour.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 定义渐变颜色数组
            int[] gradientColors = {
                    Color.parseColor("#EDFEFF"), // 起始颜色
                    Color.parseColor("#EDFEFF") // 结束颜色
            };
            // 创建GradientDrawable对象，并设置渐变效果
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 矩形形状
            gradientDrawable.setColors(gradientColors); // 设置渐变颜色数组
            gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT); // 渐变类型（线性渐变）
            gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); // 渐变方向
            // 将渐变应用于状态栏
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);

            StatusBarUtil.setColor(getActivity(), drawable);
        } else {
            // Up to Android 14 the status bar gets the same colour as a plain fill.
            StatusBarUtil.setBarPureColor(getActivity(), Color.parseColor("#EDFEFF"));
        }
        // Dark status-bar icons are requested for the light background.
        MainActivity.setLightStatusBar(getActivity(), true);
        //刷新总里程数
        refreshTotalDistance();

        // The location and start icons are re-tinted on every resume; refreshThemeTint does this
        // only on creation and theme changes.
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivLocation, R.drawable.sports_gps_custom_icon);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivStartGpsSport, R.drawable.sports_button_home_start_go_costom);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The system receiver is unregistered through mContext before mContext is cleared; in the
        // other order the call would hit null.
        mContext.unregisterReceiver(gpsUpdateReceiver);
        mContext = null;


        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(actionReceiver);
    }


    /**
     * 开始运动：需要时先弹出地图选择框，否则直接进入GPS运动页面
     */
    public final void openSportPage() {

        // With map support and showMapChoice set, the user first picks a map in MapChoseDialog;
        // otherwise GPSSportActivity opens directly with the chosen sport type.
        if (hasMapSupport && showMapChoice) {
            if (mapChoseDialog != null) {
                mapChoseDialog = null;
            }
            // A new dialog is built on each start, so each one gets the current context and
            // listener.
            mapChoseDialog = new MapChoseDialog(mContext);
            // The dialog's choice is passed to a CallbackDispatcher created with this fragment.
            mapChoseDialog.listener = new CallbackDispatcher(24, SportFragment.this);
            mapChoseDialog.show();
        } else if (hasMapSupport && !showMapChoice) {
            // SPORT_TYPE carries the code set by setSportType, 0 to 3.
            Intent intent1 = new Intent(getContext(), GPSSportActivity.class);
            intent1.putExtra("SPORT_TYPE", sportType);
            startActivity(intent1);
        } else if (!hasMapSupport && showMapChoice) {
            Intent intent1 = new Intent(getContext(), GPSSportActivity.class);
            intent1.putExtra("SPORT_TYPE", sportType);
            startActivity(intent1);
        }

    }

    public final void checkBackgroundLocation() {
        // Background location is a separate permission only from Android 10. When it is missing,
        // it is requested through toGps; when present, the chain moves on to activity recognition.
        // Below Android 10 that check runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int checkLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            if (checkLocation == PackageManager.PERMISSION_DENIED) {
                toGps();
            } else {
                // GPS已开启，定位权限开启，直接开始运动
                checkActivityPermission();
            }
        } else {
            checkActivityPermission();
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t("-SportFragment-").i("onRequestPermissionsResult");
        // Code 103 continues to the background-location check only if the first result is granted;
        // 104 is only logged.
        switch (requestCode) {
            case 103:
                Logger.t("-SportFragment-").i("RC_FINE_GPS");
                // An empty result array, as from a cancelled request, stops the start chain.
                if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    checkBackgroundLocation();
                }

                break;

            case 104:
                Logger.t("-SportFragment-").i("RC_FINE_BACK_LOCATION");
                break;
        }
    }


    /**
     * From Android 10, step counting needs ACTIVITY_RECOGNITION. When granted, or below Android
     * 10, the chain goes on to checkGpsSignalLevel; when missing, Dexter requests it.
     */
    public final void checkActivityPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACTIVITY_RECOGNITION);
            if (permission == PackageManager.PERMISSION_DENIED) {


                // Dexter reports the outcome through exactly one of the three listener methods
                // below.
                Dexter.withContext(mContext)
                        .withPermission(Manifest.permission.ACTIVITY_RECOGNITION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Logger.t("-SportFragment-").e("活动识别-允许");
                                checkGpsSignalLevel();
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Logger.t("-SportFragment-").e("活动识别-拒绝---2");
                                ToastUtils.showDebug("活动识别-再次申请");
                                // After a denial, fitnessTipsDialog offers a choice: cancel goes
                                // on to the GPS check without the permission, confirm opens the
                                // system settings, and the start stops there.
                                fitnessTipsDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                                    @Override
                                    public void onCancelClick() {
                                        checkGpsSignalLevel();
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        SettingUtil openSetting = new SettingUtil(getActivity());
                                        openSetting.toSettingUI();
                                    }

                                    @Override
                                    public void onIKnownClick() {

                                    }
                                });

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                Logger.t("-SportFragment-").e("requestStepPermission-健身数据-步数-onPermissionRationaleShouldBeShown");
                                // The pending request is cancelled instead of continuing with the
                                // system prompt, and the user gets the same settings dialog.
                                token.cancelPermissionRequest();
                                // The cancel is reported as a denial, which shows the same dialog;
                                // the guard keeps it from showing twice.
                                if (!fitnessTipsDialog.isShowing()) {
                                    fitnessTipsDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
                                        @Override
                                        public void onCancelClick() {
                                            checkGpsSignalLevel();

                                        }

                                        @Override
                                        public void onConfirmClick() {
                                            SettingUtil openSetting = new SettingUtil(getActivity());
                                            openSetting.toSettingUI();
                                        }

                                        @Override
                                        public void onIKnownClick() {

                                        }
                                    });
                                }
                            }
                        }).check();

            } else {
                // Permission already held, so the GPS signal check follows at once.
                checkGpsSignalLevel();
            }
        } else {
            // Below Android 10 there is no runtime activity-recognition permission, so the signal
            // check follows directly.
            checkGpsSignalLevel();
        }
    }


    /**
     * Requests background location through Dexter; BackgroundLocationPermissionListener gets the
     * outcome with a reference to this fragment.
     */
    private void toGps() {
        Logger.t("-SportFragment-").e("=====》 toGps");
        Dexter.withContext(mContext)
                .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                .withListener(new BackgroundLocationPermissionListener(this))
                .check();
    }
}
