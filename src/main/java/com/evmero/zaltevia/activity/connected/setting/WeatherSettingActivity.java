/*
 * Activity screen where the user turns the device's weather feature on or off, picks Celsius or
 * Fahrenheit and sends that choice through WeatherHandler, then reads replies from local
 * broadcasts. It also runs a diagnostic chain in a fixed order: stored switch state, location
 * permission, a GPS signal sample, network, then a weather update. A GPS run starts the location
 * service plus a 60 s timeout; the receiver counts location broadcasts and, on the second one,
 * stops the service and maps its accuracy to a signal level. Automatic runs (onResume, toggle
 * clicks) only refresh the status rows, while a manual run from the check button (isNeedCheckNext
 * true) continues to the network and update steps. The flags isNeedCheckNext, isHaveCheckGPS,
 * isClickTest and locationCount are shared between these steps and the receiver.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import callback.OnPopClickCallback;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.ble.readmanager.WeatherHandler;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.WeatherSettingBean;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.NetworkUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.WeatherUtilSDK;
import com.evmero.zaltevia.view.PopTime1;
import com.evmero.zaltevia.view.TintToggleButton;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class WeatherSettingActivity extends BaseActivity implements View.OnClickListener, OnPopClickCallback {

    private static final String TAG = "WeatherSettingActivity";
    private final Context mContext = this;

    @BindString(R.string.weather_setting)
    String mStrHeadTitle;
    @BindString(R.string.weather_f)
    String mStrWeatherF;
    @BindString(R.string.weather_c)
    String mStrWeatherC;
    @BindString(R.string.autoreboot_setting)
    String mSettingStr;
    @BindString(R.string.permission_locaiton)
    String mStrPermissionLocation;

    @BindString(R.string.command_setting_fail)
    String mSettingFail;

    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    /**
     * Set true only after a manual check passes the switch and permission steps, and cleared in
     * onDestroy; the receiver uses it to decide which ACTION_UPDATE_* broadcasts may change the
     * update row and show results.
     */
    private boolean isClickTest = false;


    /**
     * Its checked state is copied into mToggleIsOpen on each click, and that copy is what gets
     * sent to the device.
     */
    @BindView(R.id.weather_toggle)
    TintToggleButton mWeatherToggle;
    @BindView(R.id.weather_item_content1) // 默认摄氏度
    TextView mWeatherTypeTv;

    @BindView(R.id.vToSettings)
    View v2Settings;

    /**
     * Starts the manual diagnostic chain; its background drawable is picked by theme in initData.
     */
    @BindView(R.id.btnCheckUpdate) Button btnCheckUpdate;

    /**
     * Root of the inflated layout, kept so the unit picker popup has a view to anchor to.
     */
    View view;

    /**
     * Created in initData and used to send the setting, request a read, and parse the device's
     * replies inside the receiver.
     */
    WeatherHandler weatherHandler;

    /**
     * Passed to PermissionRequestUtil; onRequestPermissionsResult handles request code 1 itself
     * and forwards every other code, this one included, to PermissionRequestUtil.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 2;// 定位服务

    // 0 C 1 F
    int mWeatherType = 0;
    /**
     * Local copy of the toggle, sent together with mWeatherType; it can differ from the stored
     * "is_open_weather" value until the device confirms.
     */
    boolean mToggleIsOpen = false;
    PermissionRequestUtil mPermissionRequestUtil;
    String mStrPermissionContent;
    WeatherUtilSDK weatherUtilSDK = null;

    /**
     * True once a GPS run has finished, either by its second location sample or by the timeout;
     * startGPSTest clears it, and initCheckInfo reads it to decide whether a manual run is still
     * waiting.
     */
    private boolean isHaveCheckGPS = false;
    /**
     * True for a run started by the check button; updateGpsSignalStrength then goes on to the
     * network and weather update steps instead of stopping after the GPS row.
     */
    private boolean isNeedCheckNext = false;

    @BindView(R.id.tvNetworkState)
    TextView tvNetworkState;

    @BindView(R.id.tvWeatherSwitchState)
    TextView tvWeatherSwitchState;

    @BindView(R.id.tvNeedP)
    TextView tvNeedLocationPermission;

    @BindView(R.id.tvLocationPermissionState)
    TextView tvLocationPermissionState;

    @BindView(R.id.tvWeatherUpdateState)
    TextView tvWeatherUpdateState;

    @BindView(R.id.tvGpsState)
    TextView tvGpsState;

    // 超时需要处理的逻辑标志位
    private final static int CHECK_TIME_OUT_WHAT = 987;
    // 60秒超时
    private final static int CHECK_TIME_OUT_DURATION_MS = 60 * 1000;

    /**
     * Fires only if no second location broadcast arrives within 60 s, because the receiver removes
     * this message when the second one comes. On timeout it stops the service, clears the count,
     * marks the run finished and shows no signal, which during a manual run also closes the
     * loading dialog and shows the GPS warning.
     */
    private final Handler checkTimeOutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_TIME_OUT_WHAT) {
                // 检测超时，在这里处理超时逻辑
                stopGPSTest();
                locationCount = 0;
                isHaveCheckGPS = true;
                updateGpsSignalStrength(GpsSignalStrength.NO_SIGNAL);
            }
        }
    };

    /**
     * The vToSettings row is visible only while fine location is not granted (see
     * initLocationPermissionView), so this click is the way to request it from the screen.
     */
    @OnClick(R.id.vToSettings)
    public void toSetting() {
        checkLocationPermission();
    }

    /**
     * Assigned only inside checkGPSSignalStrength.
     */
    LocationManager locationManager;
    Intent mLocationService;
    /**
     * Accuracy read from the last location broadcast that was processed, with 20 used when the
     * extra is absent.
     */
    float accuracy;

    /**
     * Stops any service a previous run left going before starting again, so two runs don't
     * overlap, then resets the run state. The loading dialog is shown only for a manual run. The
     * pending timeout is removed before the new one is posted, so exactly one 60 s timeout is
     * queued per run.
     */
    private void startGPSTest(boolean isNeedCheckNext) {
        stopGPSTest();

        this.isNeedCheckNext = isNeedCheckNext;

        // 重置状态
        isHaveCheckGPS = false;
        locationCount = 0;

        if (isNeedCheckNext) {
            mLoadingDialog.showNoTips();
        }

        tvGpsState.setTextColor(getResources().getColor(R.color.text_four));
        tvGpsState.setText(R.string.ai_weather_detection_state_under_detection);
        Logger.t(TAG).e("天气检测: 开启定位 - startService");
        mLocationService = new Intent(mContext, LocationService2d.class);
        mContext.startService(mLocationService);


        // 开始计时超时检测
        checkTimeOutHandler.removeMessages(CHECK_TIME_OUT_WHAT);
        checkTimeOutHandler.sendEmptyMessageDelayed(CHECK_TIME_OUT_WHAT, CHECK_TIME_OUT_DURATION_MS);
    }

    /**
     * Does nothing before the first startGPSTest, because mLocationService is still null;
     * afterwards it reuses the same Intent.
     */
    private void stopGPSTest() {
        if (mLocationService != null) {
            stopService(mLocationService);
        }
    }

    /**
     * Recomputed on every resume so the rows reflect permission changes made in system settings
     * while the screen was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 动态检查定位权限
        initLocationPermissionView();

        // 天气开关和定位权限检查
        initCheckInfo();
    }

    /**
     * Set when the user tries to send with weather on but without fine location; the grant
     * callback then performs that deferred send once and clears the flag.
     */
    boolean isClick2PermissionSend = false;
    /**
     * Builds a new PermissionRequestUtil on each call with request code 2; the three callbacks
     * cover granted, ignored, and permanently denied, where the last one opens the system settings
     * screen.
     */
    private void checkLocationPermission() {
        mPermissionRequestUtil = new PermissionRequestUtil();
        mStrPermissionContent = getString(R.string.ai_need_read_location) + getString(R.string.ai_need_open_gps);

        mPermissionRequestUtil.requestSinglePermission(this, Manifest.permission.ACCESS_FINE_LOCATION, R.drawable.permission_icon_location,
                mStrPermissionLocation, mStrPermissionContent, "", mSettingStr,
                REQUEST_ACCESS_FINE_LOCATION, new OnAllPermissionsGranted() {

                    @Override
                    public void areAllPermissionsGranted() {
                        // 获取权限
                        Logger.t(TAG).i("获取权限");
                        if (isClick2PermissionSend) {
                            // Sends the toggle and unit as they are at the moment the permission
                            // is granted, not as they were when the send was clicked.
                            weatherHandler.settingWeatherStatue(new WeatherSettingBean(mToggleIsOpen, mWeatherType));
                            isClick2PermissionSend = false;
                        }
                    }

                    @Override
                    public void onIgnore() {
                        // 点忽略
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        // 永久拒绝权限
                        Logger.t(TAG).i("永久拒绝权限");
                        SettingUtil settingUtil = new SettingUtil(WeatherSettingActivity.this);
                        settingUtil.toSettingUI();
                    }

                });
    }

    /**
     * Checks fine location only, while checkLocation and initCheckInfo also accept coarse
     * location.
     */
    private boolean isGetLocationPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void initLocationPermissionView() {
        v2Settings.setVisibility(isGetLocationPermission() ? View.GONE : View.VISIBLE);
    }

    @Override
    public View initVew() {
        view = LayoutInflater.from(mContext).inflate(R.layout.activity_weather_setting, null);
        return view;
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        registerBroadcast();
        setView();
        mWeatherToggle.setOnClickListener(this);
        weatherHandler = new WeatherHandler(mContext);

        mStrPermissionContent = getString(R.string.ai_need_read_location) + getString(R.string.ai_need_open_gps);
        tvNeedLocationPermission.setText(mStrPermissionContent);
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnCheckUpdate.setBackgroundResource(R.drawable.btn_hollow_them1);
        } else {
            btnCheckUpdate.setBackgroundResource(R.drawable.btn_20corner_empty);
        }
    }

    private void setView() {
        // Reads "weather_type" (default 0, Celsius) and "is_open_weather" (default false) and sets
        // both the views and the local copies from them, so after this call the toggle and stored
        // flag agree. It is called again from the receiver when the device reports a status.
        int weatherType = SpUtil.getInt(mContext, "weather_type", 0);
        boolean isOpen = SpUtil.getBoolean(mContext, "is_open_weather", false);
        mWeatherTypeTv.setText(getWeatherStr(weatherType));
        mWeatherToggle.setChecked(isOpen);
        mToggleIsOpen = isOpen;
        mWeatherType = weatherType;
    }

    /**
     * Any label other than the exact Celsius string maps to 1, so the Fahrenheit label gives 1 and
     * the Celsius label gives 0.
     */
    private int getWeatherType(String str) {
        if (str.equals(mStrWeatherC)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Every type other than 0 yields the Fahrenheit label, for example 1 or 5.
     */
    private String getWeatherStr(int type) {
        if (type == 0) {
            return mStrWeatherC;
        } else {
            return mStrWeatherF;
        }
    }

    PopTime1 popTime1;

    @OnClick({R.id.weather_item_content1, R.id.weather_item_rl1})
    public void selectWeatherType() {
        String weatherNow = getWeatherStr(mWeatherType);
        popTime1 = new PopTime1(this, "", getWeatherPopData(weatherNow), this);
        popTime1.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Builds a single-column list: one PopDataBean whose options are Fahrenheit then Celsius, with
     * typeNow as the preselected entry.
     */
    private List<PopDataBean> getWeatherPopData(String typeNow) {
        List<PopDataBean> dataList = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        strings.add(mStrWeatherF);
        strings.add(mStrWeatherC);
        PopDataBean popDataBean = new PopDataBean(typeNow, strings);
        dataList.add(popDataBean);
        return dataList;
    }


    @OnClick({R.id.weather_item_rl5})
    public void WeatherRead() {
        weatherHandler.readingWeather();
    }

    @OnClick({R.id.weather_item_rl4, R.id.weather_toggle})
    public void WeatherSettingStatus() {
        Logger.t(TAG).i("mToggleIsOpen=" + mToggleIsOpen + ",mWeatherType=" +
                getWeatherStr(mWeatherType));
        // 打开定位权限
        if (!isGetLocationPermission() && mToggleIsOpen) {
            isClick2PermissionSend = true;
            checkLocationPermission();
        } else {
            isClick2PermissionSend = false;
            weatherHandler.settingWeatherStatue(new WeatherSettingBean(mToggleIsOpen, mWeatherType));
        }
    }

    /**
     * Paired with unregisterBroadcast in onDestroy; the filter lists the device, weather update
     * and location actions that the receiver handles.
     */
    private void registerBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mWeatherSettingBroadcaster, getFilter());
    }

    public void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWeatherSettingBroadcaster);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 终止检测
        isClickTest = false;
        // 清除超时反馈
        checkTimeOutHandler.removeMessages(CHECK_TIME_OUT_WHAT);
        checkTimeOutHandler.removeCallbacksAndMessages(null);
        unregisterBroadcast();

        stopGPSTest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weather_toggle:
                mWeatherToggle.onToggle();
                mToggleIsOpen = mWeatherToggle.isChecked();
                // 设置天气开关后，更新状态
                initCheckInfo();
                break;
        }
    }

    @Override
    public void onPopClick(String[] strings) {
        String s = strings[0];
        mWeatherTypeTv.setText(s);
        mWeatherType = getWeatherType(s);
    }

    /**
     * Returns true only when the stored flag and the toggle are both on. A mismatch (for example
     * stored false, toggle on) and a matching off state each set the row to an error and show a
     * warning, which stops the manual chain.
     */
    private boolean checkWeatherSwitch() {
        boolean isOpen = SpUtil.getBoolean(mContext, "is_open_weather", false);
        if (isOpen != mWeatherToggle.isChecked()) {
            tvWeatherSwitchState.setTextColor(getResources().getColor(R.color.colorError));
            tvWeatherSwitchState.setText(R.string.ai_weather_detection_state_switch_differ);

            warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
            warningTipsDialog.setTips(getString(R.string.command_remaind),
                    getString(R.string.ai_weather_detection_warnings_switch_differ));
            warningTipsDialog.setCenterButtonStyle(null);
            warningTipsDialog.show();

            return false;
        }
        if (isOpen) {
            tvWeatherSwitchState.setTextColor(getAppThemeColor());
            tvWeatherSwitchState.setText(R.string.ai_game_restriction_temporary_state_on);
            return true;
        } else {
            tvWeatherSwitchState.setTextColor(getResources().getColor(R.color.colorError));
            tvWeatherSwitchState.setText(R.string.ai_game_restriction_temporary_state_off);

            warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
            warningTipsDialog.setTips(getString(R.string.command_remaind),
                    getString(R.string.ai_weather_detection_warnings_switch_off));
            warningTipsDialog.setCenterButtonStyle(null);
            warningTipsDialog.show();

            return false;
        }
    }

    /**
     * Requests fine location with request code 1 when neither fine nor coarse is granted;
     * onRequestPermissionsResult handles that code by starting a GPS run once fine location is
     * granted.
     */
    private void checkGPSSignalStrength() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }

        Logger.t(TAG).e("天气检测: 开启定位");
    }

    /**
     * When no update is needed the manual chain ends here, with the loading dialog closed and a
     * message shown. Otherwise one WeatherUtilSDK is created lazily and reused for later checks,
     * and the dialog stays open until an ACTION_UPDATE_SUCCESS, _FAILED or _UNNECESSARY case in
     * the receiver closes it.
     */
    private void checkWeatherUpdate() {
        if (!WeatherUtilSDK.isNeedUpdateWeather(this, true)) {
            tvWeatherUpdateState.setTextColor(getAppThemeColor());
            tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_update_no_need);

            dismissLoadingDialog();
            showMsg(R.string.ai_weather_detection_sync_result_no_update);
        } else {
            tvWeatherUpdateState.setTextColor(getResources().getColor(R.color.text_four));
            tvWeatherUpdateState.setText(R.string.ai_agps_alert_confirm_update);
            if (weatherUtilSDK == null) {
                weatherUtilSDK = new WeatherUtilSDK(this);
            }
            weatherUtilSDK.startAndroidLocation(true);
        }
    }

    /**
     * Fine or coarse location is enough to pass. When neither is granted, the dialog's confirm
     * button closes it and runs the same permission request as the settings row.
     */
    private boolean checkLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            tvLocationPermissionState.setTextColor(getResources().getColor(R.color.colorError));
            tvLocationPermissionState.setText(R.string.ai_game_restriction_temporary_state_off);

            warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
            warningTipsDialog.setTips(getString(R.string.command_remaind),
                    getString(R.string.ai_weather_detection_tips_location));
            warningTipsDialog.setNormalStyle();
            warningTipsDialog.tvConfirm.setText(R.string.main_tab_setting);
            warningTipsDialog.tvConfirm.setOnClickListener(view -> {
                warningTipsDialog.disMissDialog();
                checkLocationPermission();
            });
            warningTipsDialog.show();

            return false;
        }

        tvLocationPermissionState.setTextColor(getAppThemeColor());
        tvLocationPermissionState.setText(R.string.ai_game_restriction_temporary_state_on);
        return true;
    }

    /**
     * Color used for every "OK" state: the green theme color when that theme is active,
     * app_background otherwise.
     */
    private int getAppThemeColor() {
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            return getResources().getColor(R.color.theme_green);
        } else {
            return getResources().getColor(R.color.app_background);
        }
    }

    /**
     * On failure the loading dialog is closed, because the chain stops here and no later step
     * would close it.
     */
    private boolean checkNetworkConnection() {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(this);
        if (isNetworkConnected) {
            tvNetworkState.setTextColor(getAppThemeColor());
            tvNetworkState.setText(R.string.ai_weather_detection_state_network_normal);
        } else {
            dismissLoadingDialog();

            tvNetworkState.setTextColor(getResources().getColor(R.color.colorError));
            tvNetworkState.setText(R.string.ai_weather_detection_state_network_anomaly);

            warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
            warningTipsDialog.setTips(getString(R.string.command_remaind),
                    getString(R.string.ai_weather_detection_warnings_network_anomaly));
            warningTipsDialog.setCenterButtonStyle(null);
            warningTipsDialog.show();
        }
        return isNetworkConnected;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // 如果请求码是定位权限，检查 grantResults 数组来确定权限是否被授予
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 定位权限已授予，可以进行相关操作

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // 检查GPS强度 - 立即检测
                    startGPSTest(isNeedCheckNext);
                }
            } else {
                // Text is a hard-coded literal, unlike the other messages, which come from
                // resources.
                Toast.makeText(this, "权限被拒绝，无法获取位置", Toast.LENGTH_SHORT).show();
            }
        } else {
            PermissionRequestUtil.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @OnClick({R.id.btnCheckUpdate,
            R.id.ivWeatherPushInfo,
            R.id.ivWeatherUpdateInfo,
            R.id.ivLocationPermissionInfo, R.id.tvLocationPermissionState,
            R.id.ivGpsInfo,
            R.id.ivNetworkInfo})
    public void onItemInfoImageViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivWeatherPushInfo:
                warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                warningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_tips_switch));
                warningTipsDialog.setCenterButtonStyle(null);
                warningTipsDialog.show();
                break;
            case R.id.ivWeatherUpdateInfo:
                warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                warningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_tips_weather));
                warningTipsDialog.setCenterButtonStyle(null);
                warningTipsDialog.show();
                break;
            case R.id.ivLocationPermissionInfo:
            case R.id.tvLocationPermissionState:
                warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                warningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_tips_location));
                warningTipsDialog.setNormalStyle();
                warningTipsDialog.tvConfirm.setText(R.string.main_tab_setting);
                warningTipsDialog.tvConfirm.setOnClickListener(view1 -> {
                    SettingUtil settingUtil = new SettingUtil(WeatherSettingActivity.this);
                    settingUtil.toSettingUI();
                    warningTipsDialog.disMissDialog();
                });
                warningTipsDialog.show();
                break;
            case R.id.ivGpsInfo:
                warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                warningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_tips_gps));
                warningTipsDialog.setCenterButtonStyle(null);
                warningTipsDialog.show();
                break;
            case R.id.ivNetworkInfo:
                warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                warningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_tips_network));
                warningTipsDialog.setCenterButtonStyle(null);
                warningTipsDialog.show();
                break;
            case R.id.btnCheckUpdate:
                //防止快速点击
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                startCheckAndUpdate();
                break;
        }
    }

    /**
     * Resets only the GPS, network and update rows; the switch and permission rows are rewritten
     * by checkWeatherSwitch and checkLocation at the start of the chain.
     */
    private void resetWeatherCheckState() {
        tvGpsState.setTextColor(getResources().getColor(R.color.text_four));
        tvGpsState.setText(R.string.ai_weather_detection_state_under_detection);

        tvNetworkState.setTextColor(getResources().getColor(R.color.text_four));
        tvNetworkState.setText(R.string.ai_weather_detection_state_under_detection);

        tvWeatherUpdateState.setTextColor(getResources().getColor(R.color.text_four));
        tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_under_detection);
    }

    /**
     * Shared by all the general tip and warning dialogs; each new one replaces the reference, so
     * the disconnect case can dismiss only the most recent one.
     */
    WarningTipsDialog warningTipsDialog = null;
    /**
     * Kept separate so repeated no-signal results reuse the dialog already showing instead of
     * stacking new ones.
     */
    WarningTipsDialog gpsWarningTipsDialog = null;

    /**
     * Runs the synchronous checks in order and stops at the first failure, which has already shown
     * its own dialog. After both pass, startGPSTest(true) hands control to the receiver, and the
     * network and update steps continue from updateGpsSignalStrength.
     */
    private void startCheckAndUpdate() {
        resetWeatherCheckState();

        if (checkWeatherSwitch()) {
            Logger.t(TAG).e("天气检测: 天气开关已开启");
            if (checkLocation()) {
                Logger.t(TAG).e("天气检测: 定位权限可用");

                isClickTest = true;

                startGPSTest(true);
            } else {
                Logger.t(TAG).e("天气检测: 定位权限不可用");
            }
        } else {
            Logger.t(TAG).e("天气检测: 天气开关已关闭");
        }
    }

    /**
     * Applies the same rules as checkWeatherSwitch and checkLocation, but only updates the row
     * text and colors and shows no dialogs, so it can run on every resume and toggle click without
     * interrupting the user.
     */
    private void initCheckInfo() {
        boolean isOpen = SpUtil.getBoolean(mContext, "is_open_weather", false);

        if (isOpen != mWeatherToggle.isChecked()) {
            tvWeatherSwitchState.setTextColor(getResources().getColor(R.color.colorError));
            tvWeatherSwitchState.setText(R.string.ai_weather_detection_state_switch_differ);
        } else {
            if (isOpen) {
                tvWeatherSwitchState.setTextColor(getAppThemeColor());
                tvWeatherSwitchState.setText(R.string.ai_game_restriction_temporary_state_on);
            } else {
                tvWeatherSwitchState.setTextColor(getResources().getColor(R.color.colorError));
                tvWeatherSwitchState.setText(R.string.ai_game_restriction_temporary_state_off);
            }
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            tvLocationPermissionState.setTextColor(getResources().getColor(R.color.colorError));
            tvLocationPermissionState.setText(R.string.ai_game_restriction_temporary_state_off);
        } else {
            tvLocationPermissionState.setTextColor(getAppThemeColor());
            tvLocationPermissionState.setText(R.string.ai_game_restriction_temporary_state_on);
        }

        // Runs on every onResume and every toggle click, each time restarting the location service
        // and the 60 s timeout, unless a manual GPS check is still waiting for its result.
        if (!isNeedCheckNext || isHaveCheckGPS) {
            startGPSTest(false);
        }
    }

    /**
     * The receiver switches on these exact strings, so an action added here also needs a matching
     * case there to have any effect.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("weather_operateweather_operate");

        // 自定义天气拉取结果
        filter.addAction("ACTION_START_UPDATE");// 开始更新
        filter.addAction("ACTION_UPDATING");// 正在更新
        filter.addAction("ACTION_UPDATE_SUCCESS");// 更新成功
        filter.addAction("ACTION_UPDATE_FAILED"); // 更新失败
        filter.addAction("ACTION_UPDATE_UNNECESSARY");// 不需要更新

        filter.addAction("com.evmero.pulseware.map.service.LocationService.locationReciverAction");
        return filter;
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the receiver can update views
     * directly.
     */
    private final BroadcastReceiver mWeatherSettingBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A device disconnect closes the loading dialog and the latest tip dialog, then
                // leaves the screen.
                case "bbc_disconnected_device_success":
                    dismissLoadingDialog();
                    if (warningTipsDialog != null) {
                        warningTipsDialog.disMissDialog();
                    }
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;

                case "weather_operateweather_operate":
                    // The raw "ble_cmd" bytes are parsed by WeatherHandler. Every result except
                    // content success, content fail and unknown reloads the views from stored
                    // preferences, so the screen matches what was saved for status replies.
                    byte[] byteArray = intent.getByteArrayExtra("ble_cmd");
                    WeatherSettingBean weatherSettingBean = weatherHandler.handlerWeather(byteArray);
                    if (weatherSettingBean.getWeatherOprate() != WeatherHandler.WeatherOprate.SETTING_CONTENT_SUCCESS
                            && weatherSettingBean.getWeatherOprate() != WeatherHandler.WeatherOprate.SETTING_CONTENT_FAIL
                            && weatherSettingBean.getWeatherOprate() != WeatherHandler.WeatherOprate.UNKONW) {
                        setView();
                    }
                    switch (weatherSettingBean.getWeatherOprate()) {
                        case SETTING_STATUS_SUCCESS:
                            // A confirmed status setting closes the screen.
                            Toast.makeText(mContext, mSettingSuccess, Toast.LENGTH_SHORT).show();
                            finish();
                            break;
                        case UNKONW:
                        case SETTING_STATUS_FAIL:
                            Toast.makeText(mContext, mSettingFail, Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;

                // 以下为天气自定义消息
                case "ACTION_START_UPDATE":
                    // 开始更新
                    tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_under_detection);

                    tvWeatherUpdateState.setTextColor(getResources().getColor(R.color.text_four));
                    Logger.t(TAG).e("收到天气更新Action: 正在更新");
                    break;
                case "ACTION_UPDATE_FAILED":
                    // Results that arrive outside a manual check are ignored, so background
                    // updates do not open dialogs on this screen.
                    if (!isClickTest) {
                        break;
                    }
                    // 更新失败
                    tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_update_failed);

                    tvWeatherUpdateState.setTextColor(getResources().getColor(R.color.colorError));
                    Logger.t(TAG).e("收到天气更新Action: 更新失败");

                    dismissLoadingDialog();

                    warningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                    warningTipsDialog.setTips(getString(R.string.command_remaind),
                            getString(R.string.ai_weather_detection_sync_result_failed));
                    warningTipsDialog.setCenterButtonStyle(null);
                    warningTipsDialog.show();
                    break;
                case "ACTION_UPDATE_SUCCESS":
                    if (!isClickTest) {
                        break;
                    }
                    // 更新成功
                    tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_update_success);

                    tvWeatherUpdateState.setTextColor(getAppThemeColor());
                    Logger.t(TAG).e("收到天气更新Action: 更新成功");

                    dismissLoadingDialog();
                    showMsg(R.string.ai_weather_detection_sync_result_success);
                    break;
                case "ACTION_UPDATE_UNNECESSARY":
                    if (!isClickTest) {
                        break;
                    }
                    // 不需要更新  --  No need to update
                    tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_update_no_need);

                    tvWeatherUpdateState.setTextColor(getAppThemeColor());
                    Logger.t(TAG).e("收到天气更新Action: 无需更新");

                    dismissLoadingDialog();
                    showMsg(R.string.ai_weather_detection_sync_result_no_update);
                    break;
                case "ACTION_UPDATING":
                    // Unlike the three result cases, this one is skipped while isClickTest is true
                    // and applied when it is false.
                    if (isClickTest) {
                        break;
                    }
                    // 正在更新
                    tvWeatherUpdateState.setText(R.string.ai_weather_detection_state_under_detection);

                    tvWeatherUpdateState.setTextColor(getResources().getColor(R.color.text_four));
                    Logger.t(TAG).e("收到天气更新Action: 更新中");
                    break;

                case "com.evmero.pulseware.map.service.LocationService.locationReciverAction":
                    // The first location broadcast of a run is only counted and the second one is
                    // used: at count 2 the timeout is cancelled, the count is reset, the run is
                    // marked finished and the service is stopped. The accuracy is read 100 ms
                    // later; a third broadcast arriving before the service stops would start
                    // counting again from 1.
                    locationCount++;

                    Logger.t(TAG).e("收到GPS数据: locationCount = " + locationCount);
                    if (locationCount == 2) { // 这里取第二次数据
                        checkTimeOutHandler.removeMessages(CHECK_TIME_OUT_WHAT);
                        checkTimeOutHandler.removeCallbacksAndMessages(null);
                        locationCount = 0;
                        isHaveCheckGPS = true;
                        stopGPSTest();

                        //100ms后处理定位数据
                        new Handler().postDelayed(() ->
                                disposeUpdateDataAction(intent), 100);

                    }

                    break;
            }
        }
    };

    /**
     * 获取 GPS 信号强度 开始
     **/
    enum GpsSignalStrength {
        /**
         * Four levels; WEAK covers every accuracy above 20, both the "weak" and "very weak" ranges
         * of accuracy2GpsSignalStrength.
         */
        NO_SIGNAL, WEAK, AVERAGE, STRONG
    }

    /**
     * A broadcast without an "accuracy" extra uses 20, which maps to AVERAGE.
     */
    void disposeUpdateDataAction(Intent intent) {
        accuracy = intent.getFloatExtra("accuracy", 20); // 获取精度
        GpsSignalStrength gpsSignalStrength = accuracy2GpsSignalStrength(accuracy);
        Logger.t(TAG).i("更新定位信号强度，信号强度 = " + gpsSignalStrength + " , 精度 = " + accuracy);

        updateGpsSignalStrength(gpsSignalStrength);
    }

    /**
     * Exactly 0 means no signal; up to 5 is STRONG, up to 20 is AVERAGE, and anything above 20 is
     * WEAK. For example 3.2 → STRONG, 12 → AVERAGE, 80 → WEAK, and a negative value such as -1
     * passes the <= 5 test and gives STRONG. str1 is only printed.
     */
    private GpsSignalStrength accuracy2GpsSignalStrength(float accuracy) {
        GpsSignalStrength gpsSignalStrength;
        String str1;

        if (accuracy == 0) {
            gpsSignalStrength = GpsSignalStrength.NO_SIGNAL;
            str1 = "无信号";
        } else if (accuracy <= 5.0) {
            gpsSignalStrength = GpsSignalStrength.STRONG;
            str1 = "信号强";
        } else if (accuracy <= 20) {
            gpsSignalStrength = GpsSignalStrength.AVERAGE;
            str1 = "信号一般";
        } else if (accuracy <= 50.0) {
            gpsSignalStrength = GpsSignalStrength.WEAK;
            str1 = "信号弱";
        } else {
            gpsSignalStrength = GpsSignalStrength.WEAK;
            str1 = "信号很弱";
        }

        System.out.println("当前信号质量: " + str1);

        return gpsSignalStrength;
    }

    /**
     * Always updates the GPS row first. Automatic runs stop after that; manual runs with no signal
     * close the loading dialog and warn, while any other level continues to the network check and
     * then the weather update check.
     */
    private void updateGpsSignalStrength(GpsSignalStrength gpsSignalStrength) {
        String gpsStr = getString(R.string.ai_weather_detection_state_under_detection);
        int color;
        switch (gpsSignalStrength) {
            case NO_SIGNAL:
                gpsStr = getString(R.string.ai_weather_detection_state_no_signal);
                color = R.color.text_four;
                break;
            case STRONG:
                gpsStr = getString(R.string.ai_weather_detection_state_strong_signal);
                color = R.color.app_background;
                break;
            case WEAK:
                gpsStr = getString(R.string.ai_weather_detection_state_poor_signal);
                color = R.color.colorError;
                break;
            case AVERAGE:
                gpsStr = getString(R.string.ai_weather_detection_state_average_signal);
                color = R.color.ananly_backgroud_lowspo2h;
                break;
            default:
                color = R.color.black_40;
                break;
        }

        tvGpsState.setTextColor(getResources().getColor(color));
        tvGpsState.setText(gpsStr);

        // isNeedCheckNext is false for automatic runs, so nothing after the row update happens for
        // them.
        if (!isNeedCheckNext) {
            Logger.t(TAG).e("GPS强度检测，第一次自动检测: return");
            return;
        } else {
            Logger.t(TAG).e("GPS强度检测，手动检测:-> Weather Update");
        }

        // 无信号时提示，否则检测网络
        if (gpsSignalStrength == GpsSignalStrength.NO_SIGNAL) {
            dismissLoadingDialog();

            // Creates a new warning only when none has been made yet or the previous one is no
            // longer showing.
            if (gpsWarningTipsDialog == null || !gpsWarningTipsDialog.isShowing()) {
                gpsWarningTipsDialog = new WarningTipsDialog(WeatherSettingActivity.this);
                gpsWarningTipsDialog.setTips(getString(R.string.command_remaind),
                        getString(R.string.ai_weather_detection_warnings_poor_signal));
                gpsWarningTipsDialog.setCenterButtonStyle(null);
                gpsWarningTipsDialog.show();
            }
        } else {
            // 网络检测 && 天气检测
            if (checkNetworkConnection()) {
                checkWeatherUpdate();
            }
        }
    }

    /**
     * Number of location broadcasts received since the last run started; it is reset at
     * startGPSTest, on timeout, and when the second sample is taken.
     */
    int locationCount = 0;
    /**
     * 获取 GPS 信号强度 结束
     **/
}
