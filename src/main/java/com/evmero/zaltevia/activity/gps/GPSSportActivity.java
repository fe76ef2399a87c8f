/*
 * Runs a phone GPS workout screen: after a 3-2-1 countdown it starts recording, takes location
 * broadcasts from LocationService2d through GpsUpdateReceiver, grades each fix by its reported
 * accuracy, saves accepted fixes as LocationPoint rows under a fresh record id, and redraws the
 * route as solid segments joined by dotted gray links. The map's own location dot is fed
 * separately by an AMapLocationClient through the LocationSource callbacks activate and
 * deactivate. Pausing starts a ten-minute countdown whose ticks raise pauseSeconds; resuming folds
 * that into totalPauseSeconds and pauseCount, and a pause of three seconds or more makes the next
 * fix open a new segment. Ending by the stop long press or by the pause timeout calls
 * finishTracking before saveSportRecord, which totals distance, calories, duration, pace and steps
 * from the saved rows, stores the Travel and uploads it. State is shared through the activity's
 * public fields, and routeLock guards trackSegments while it is edited and drawn.
 */
package com.evmero.zaltevia.activity.gps;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import app.dispatch3.CallbackDispatcher;

import com.activeandroid.ActiveAndroid;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.activity.gps.service.LocationService2d;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.CountDownHelper;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.Countdown321View;
import com.evmero.zaltevia.view.LongClickProgressView;
import com.evmero.zaltevia.view.SmartBottomSheetBehavior;
import com.evmero.zaltevia.view.SportInfoView;
import com.evmero.zaltevia.view.ThreeDotsView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.logging.StringFormatter;
import app.scan.UiActionRunnable;
import travel.TravelDao;
import app.util.CalorieCalculator;
import app.util.TimeUtils;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

/**
 * GPS运动主界面Activity，负责GPS运动的UI展示、地图操作、GPS信号接收和运动数据统计。
 * 运动过程中实时记录轨迹、距离、卡路里等数据，并在地图上绘制运动轨迹。
 * 支持暂停、恢复、锁定等操作。
 */
@SuppressLint("NonConstantResourceId")
public class GPSSportActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /** 定时器，用于每秒更新运动时长 */
    public Timer timer;
    /** 运动时长定时任务 */
    public GPSSportTimerTask timerTask;

    /** 运动时长 */
    @BindView(R.id.tvDurationValue)
    TextView tvDurationValue;

    /** 平均速度 */
    @BindView(R.id.tvAvgSpeedValue)
    TextView tvAvgSpeedValue;

    /** 折叠栏中的距离 */
    @BindView(R.id.tvSportDistance)
    TextView tvSportDistance;

    /** 折叠栏中的运动时长 */
    @BindView(R.id.tvSportDuration)
    TextView tvSportDuration;

    /** 轨迹点数据存储 */
    public TravelDao locationDataStore;

    /** 上次记录的地图上的点位（纬度、经度） */
    public LatLng lastLatLng;
    /** 上次记录的GPS点位 */
    public LocationPoint lastLocationPoint;

    /** 地图显示控件 */
    @BindView(R.id.mapView)
    MapView mapView;
    /** 高德地图对象 */
    public AMap aMap;

    /** 定位按钮 */
    @BindView(R.id.btnLocationButton)
    ImageView btnLocationButton;

    /** 缩放等级 */
    public float zoomLevel = 16.0F;
    /** 锁定标志 */
    public boolean isLocked = false;

    /** 底部抽屉视图 */
    @BindView(R.id.clBottomSheet)
    View clBottomSheet;

    /** 解锁长按进度视图 */
    @BindView(R.id.lockView)
    LongClickProgressView lockView;

    /** 运动进行中（未暂停）标志 */
    public boolean isActive = true;
    /** 底部抽屉折叠高度的视图 */
    @BindView(R.id.clPeekHeightView)
    View clPeekHeightView;

    /** GPS状态更新广播接收器 */
    public GpsUpdateReceiver gpsUpdateReceiver;

    /** 地图定位监听 */
    public LocationSource.OnLocationChangedListener locationChangedListener;
    /** 高德地图定位客户端 */
    public AMapLocationClient locationClient;
    /** 高德地图定位参数设置对象 */
    public AMapLocationClientOption locationOption;
    /** 最新的定位结果 */
    public AMapLocation lastLocation = null;
    /** 账户名称 */
    public String accountName = null;
    /** 定位服务的Intent，用于启动LocationService */
    public Intent locationServiceIntent;

    /** 实时配速 */
    @BindView(R.id.tvSportPace)
    TextView tvSportPace;

    /** 暂停后自动结束运动的倒计时 */
    @BindView(R.id.tvSportExitCountDownTime)
    TextView tvSportExitCountDownTime;

    /** GPS信号强度的三个点 */
    @BindView(R.id.threeDots)
    ThreeDotsView threeDots;

    /** 底部抽屉展开后的视图 */
    @BindView(R.id.vExpand)
    View vExpand;

    /** 锁定按钮 */
    @BindView(R.id.ivLock)
    ImageView ivLock;

    /** 解锁提示文本 */
    @BindView(R.id.tvLongClickTips)
    TextView tvLongClickTips;

    /** 解锁提示三角形 */
    @BindView(R.id.vTriangle)
    View vTriangle;

    /** 结束运动长按进度视图 */
    @BindView(R.id.lockViewStop)
    LongClickProgressView lockViewStop;

    /** 结束运动提示文本 */
    @BindView(R.id.tvLongClickTipsStop)
    TextView tvLongClickTipsStop;

    /** 结束运动提示三角形 */
    @BindView(R.id.vTriangleStop)
    View vTriangleStop;

    /** 继续按钮 */
    @BindView(R.id.btnResume)
    ImageView btnResume;

    /**
     * Segment state meaning "open a new segment": the receiver adds a fresh list to trackSegments
     * when segmentState equals it, and a pause of three seconds or more sets segmentState back to
     * it.
     */
    public final static int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    /** 当前GPS信号精度，单位：米 */
    public float signalAccuracy;
    /** 当前实时速度，单位：米/秒 */
    public float realtimeSpeed;
    /** 信号强中弱对应的颜色 */
    public int signalStrongColor, signalMediumColor, signalWeakColor, signalNoneColor;

    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    /** 底部菜单展开标题 */
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;

    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;

    /**
     * 暂停次数
     */
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;

    /**
     * 运动时长
     */
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    /**
     * 有氧运动时间
     */
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    /**
     * 步数
     */
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    /**
     * 总共暂停时长
     */
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;

    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;

    /**
     * 步数
     */
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;

    /**
     * 分钟
     */
    @BindString(R.string.minute)
    String mUnitMinute;


    /** 3，2，1倒计时控件 */
    @BindView(R.id.countDownView)
    Countdown321View countdown321View;

    /** 暂停标志 */
    public boolean isPaused = false;

    /** 运动是否已结束标志 */
    public boolean isFinished = true;

    /** 是否使用英制单位（英里/英尺） */
    public boolean isImperialUnits = false;

    /** 底部抽屉行为 */
    public SmartBottomSheetBehavior<View> bottomSheetBehavior = null;

    /** 是否已按起点移动过地图 */
    public boolean isStartMarkerDrawn = false;

    /** 运动量不足的提示弹窗 */
    public WarningTipsDialog stopConfirmDialog = null;

    /** 暂停超时自动结束运动的弹窗提示 */
    public WarningTipsDialog autoStopDialog = null;

    /** 退出确认弹窗 */
    public WarningTipsDialog exitConfirmDialog = null;

    /** 运动类型 */
    public int sportType = 0;

    /** 当前用户信息（用于计算卡路里） */
    public UserBean userBean = null;

    /** 当前暂停时长（秒），暂停期间递增，恢复时计入暂停时间 */
    public int pauseSeconds = 0;

    /** 所有暂停时间总和（秒） */
    public int totalPauseSeconds = 0;

    /** 暂停次数 */
    public int pauseCount = 0;

    /** 轨迹段状态：0=新的一段开始，1=段内后续点 */
    public int segmentState = 0;

    /** 多段连续轨迹集合 */
    public final ArrayList<List<LatLng>> trackSegments = new ArrayList<>();

    /** 运动经过的总时间（秒） */
    public int elapsedSeconds = 0;

    /** 是否正在记录轨迹 */
    public boolean isRecording = false;

    /** 是否使用英制单位（英里/英尺） */
    public boolean isImperialMode = false;

    /** trackSegments的线程锁 */
    public final ReentrantLock routeLock = new ReentrantLock();

    /** 本次运动已保存到DB的轨迹点 */
    public final ArrayList<LocationPoint> savedPoints = new ArrayList<>();

    /** UI更新Handler */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so any thread may post here. message.what picks the views and
        // obj must be an already formatted String: 1 duration (expanded and collapsed views), 2
        // average pace, 3 distance (both views), 4 calories, 5 average speed, 6 realtime pace
        // (both views), 7 realtime speed. Any other code is ignored.
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    String duration = (String) message.obj;
                    tvDurationValue.setText(duration);
                    tvSportDuration.setText(duration);
                    break;
                case 2:
                    String avgSpeed = (String) message.obj;
                    tvAvgPaceValue.setText(avgSpeed);
                    break;
                case 3:
                    String disSpeed = (String) message.obj;
                    tvDistance.setText(disSpeed);
                    tvSportDistance.setText(disSpeed);
                    break;
                case 4:
                    String cal = (String) message.obj;
                    tvCaloriesValue.setText(cal);
                    break;
                case 5:
                    String avge = (String) message.obj;
                    tvAvgSpeedValue.setText(avge);
                    break;
                case 6:
                    String pace = (String) message.obj;
                    tvSportPace.setText(pace);
                    tvRealtimePaceValue.setText(pace);
                    break;
                case 7:
                    String speed = (String) message.obj;
                    tvRealtimeSpeedValue.setText(speed);
                    break;
                default:
                    break;
            }
        }
    };

    /** 暂停期间收到的GPS点位 */
    public final ArrayList<LatLng> pausedLatLngs = new ArrayList<>();

    /** 运动记录ID（关联GPS数据） */
    public String sportRecordId;

    /** 运动记录对象 */
    public Travel travel;

    /** 暂停按钮 */
    @BindView(R.id.btnPause)
    ImageView btnPause;

    /** 累计距离 */
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;

    /** 平均配速 */
    @BindView(R.id.tvAvgPaceValue)
    TextView tvAvgPaceValue;
    @BindView(R.id.tvAvgPaceUnit)
    TextView tvAvgPaceUnit;

    /** 平均速度单位 */
    @BindView(R.id.tvAvgSpeedUnit)
    TextView tvAvgSpeedUnit;

    /** 卡路里 */
    @BindView(R.id.tvCaloriesValue)
    TextView tvCaloriesValue;
    @BindView(R.id.tvCaloriesUnit)
    TextView tvCaloriesUnit;

    /** 配速单位 */
    @BindView(R.id.tvPaceUnit)
    TextView tvPaceUnit;

    /** 时速单位 */
    @BindView(R.id.tvSpeedUnit)
    TextView tvSpeedUnit;

    /** 运动类型名称 */
    @BindView(R.id.tvSportType)
    TextView tvSportType;


    /* 步数变化 */
    @BindView(R.id.tvStepChange)
    TextView tvStepChange;


    @BindString(R.string.ai_mile)
    String strUnitMile;
    @BindString(R.string.ai_kms)
    String strUnitKm;
    // "小時"
    @BindString(R.string.count_down_hour)
    String strUnitHour;
    @BindString(R.string.ai_m)
    String strM;
    @BindString(R.string.ai_feet)
    String strFeet;

    /** 实时配速 */
    @BindView(R.id.tvRealtimePaceValue)
    TextView tvRealtimePaceValue;

    /** 实时速度 */
    @BindView(R.id.tvRealtimeSpeedValue)
    TextView tvRealtimeSpeedValue;

    /** 起点Marker */
    public MarkerOptions startMarkerOptions;

    /**
     * Creates the map and starts the location service. Map gestures are switched off here and
     * switched back on only in on321CountDownFinish, so the user cannot pan, zoom, rotate or tilt
     * during the countdown. The window is made transparent at the top with layout flags that let
     * content draw behind the status bar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先设置高德地图隐私合规，必须在mapView.onCreate之前调用
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The MapView needs this call and the matching onResume, onPause and onDestroy calls,
        // which are forwarded from this activity's own lifecycle methods below.
        mapView.onCreate(savedInstanceState);

        locationServiceIntent = new Intent(this, LocationService2d.class);
        // onDestroy stops the service through this field. initData builds and starts another
        // Intent for the same service class and overwrites the field.
        startService(locationServiceIntent);

        // 初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
            // 禁用默认的定位按钮
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            if (aMap != null) {
                UiSettings uiSettings = aMap.getUiSettings();
                // 倒计时结束前禁止地图交互
                uiSettings.setScrollGesturesEnabled(false);
                uiSettings.setZoomGesturesEnabled(false);
                uiSettings.setRotateGesturesEnabled(false);
                uiSettings.setTiltGesturesEnabled(false);
            }
            // 地图语言设置
            if (Locale.getDefault().getLanguage().equals("zh")) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("local");
            }
            // 配置定位蓝点样式
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.fit_move_point));
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.strokeWidth(0f);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);
            myLocationStyle.myLocationType(6);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setOnCameraChangeListener(new AMapCameraChangeListener(this));
            // 设置定位资源
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // 启用我的位置图层
            aMap.setMyLocationEnabled(true);

            // 自定义地图样式
            if (FileUtil.isMapStyleExists()) {
                CustomMapStyleOptions styleOptions = new CustomMapStyleOptions();
                styleOptions
                        .setEnable(true)
                        .setStyleDataPath(FileUtil.getMapStylePath())
                        .setStyleExtraPath(FileUtil.getMapStyleExtraPath());
                aMap.setCustomMapStyle(styleOptions);
            }
        }

        isImperialUnits = BaseUtil.isOpenLengthInch(this);

        // 信号颜色初始化
        signalStrongColor = getColor(R.color.gps_signal_strong);
        signalMediumColor = getColor(R.color.gps_signal_medium);
        signalWeakColor = getColor(R.color.gps_signal_weak);
        signalNoneColor = getColor(R.color.gps_signal_none);
        // 透明状态栏，内容延伸到状态栏下
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    @Override
    public final View initVew() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_sport, null);
        return view;
    }

    /**
     * 倒计时中不响应返回；运动未结束或已锁定时弹出退出确认
     */
    @Override
    public final void onBackPressed() {
        // During the countdown back does nothing but show a debug message.
        if(!countdown321View.isCountdownComplete()){
            showDebugMsg("还在123啊- -！");
            return;
        }
        // Only a finished, unlocked workout leaves directly. Otherwise confirmExit chooses between
        // the exit dialog and the insufficient-activity dialog.
        if(isFinished&&!isLocked){
            super.onBackPressed();
        }else {
            confirmExit();
        }
    }

    /**
     * Returning true consumes the key. While counting down every key is swallowed; back during an
     * unfinished workout goes to confirmExit; while locked every other key is swallowed so the
     * screen cannot be left or changed.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!countdown321View.isCountdownComplete()) {
            showDebugMsg("还在123啊");
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFinished) {
            confirmExit();
            return true;
        }
        if (isLocked) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        // The action string must match what the location service broadcasts, and onReceive checks
        // the same string again. The receiver object is created in initData and unregistered in
        // onDestroy.
        filter.addAction("com.evmero.pulseware.map.service.LocationService.locationReciverAction");
        // From Android 14 (API 34) a receiver registered at runtime must state whether it is
        // exported; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(gpsUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(gpsUpdateReceiver, filter);
        }
    }
    /**
     * GpsUpdateReceiver 广播负责：
     * 1. 接收 LocationService 的GPS 位置更新
     * 2. 根据信号强度决定是否记录轨迹点并写入DB
     * 3. 更新地图上的轨迹显示
     * 4. 更新 GPS 信号强度显示
     */
    public final class GpsUpdateReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread, as no Handler is passed to registerReceiver. Every broadcast
         * refreshes the signal dots; only while isRecording does it also add, filter, save and
         * draw the point.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && "com.evmero.pulseware.map.service.LocationService.locationReciverAction".equals(intent.getAction())) {
                // Missing extras read as 20 m accuracy and 0 m/s speed, and 20 m falls in the
                // MEDIUM band.
                signalAccuracy = intent.getFloatExtra("accuracy", 20.0F);
                realtimeSpeed = intent.getFloatExtra("speed", 0.0F);
                Logger.t("GPSSportActivity").i("更新定位信号强度，信号强度=" + signalAccuracy);
                Logger.t("GPSSportActivity").i("更新定位实时速度，速度=" + realtimeSpeed + "m/s");
                // Same speed in km/h, multiplied by 3.6: 2.5 m/s logs as 9.0 km/h.
                Logger.t("GPSSportActivity").i(cn.peldevo.commons.util.CommonUtils.appendDoubleAndString(new StringBuilder("更新定位实时速度，速度="), realtimeSpeed * 3.6, "km/h"));
                GPSSignalLevel signalLevel;
                // Bands by accuracy radius, where smaller is better: under 15 m STRONG, 15 to
                // under 35 MEDIUM, 35 to under 70 WEAK, 70 or more NONE. Example: 34.9 is MEDIUM
                // and 35.0 is WEAK.
                if (signalAccuracy < 15.0F) {
                    signalLevel = GPSSignalLevel.STRONG;
                } else if (signalAccuracy < 35.0F) {
                    signalLevel = GPSSignalLevel.MEDIUM;
                } else if (signalAccuracy < 70.0F) {
                    signalLevel = GPSSignalLevel.WEAK;
                } else {
                    signalLevel = GPSSignalLevel.NONE;
                }
                // Three dots in the strong colour for STRONG, two medium dots for MEDIUM, one weak
                // dot for WEAK, and the "none" colour everywhere else.
                switch (signalLevel) {
                    case STRONG:
                        threeDots.setDotColors(signalStrongColor, signalStrongColor, signalStrongColor);
                        break;
                    case MEDIUM:
                        threeDots.setDotColors(signalMediumColor, signalMediumColor, signalNoneColor);
                        break;
                    case WEAK:
                        threeDots.setDotColors(signalWeakColor, signalNoneColor, signalNoneColor);
                        break;
                    case NONE:
                        threeDots.setDotColors(signalNoneColor, signalNoneColor, signalNoneColor);
                        break;
                }

                // 未开始记录时不处理位置数据
                if (!isRecording) {
                    return;
                }

                // This guards trackSegments while points are added and the map is redrawn. It is
                // released when this block ends, whether the point is skipped or not.
                routeLock.lock();
                try {
                // dis and cal stay 0 for the first point of a segment; step stays 0 unless a step
                // delta is taken below.
                double dis = 0.0;
                double cal = 0.0;
                int step = 0;
                // Extras are read under the key names the service uses, as they stand; a missing
                // coordinate defaults to 20.0.
                double lattude = intent.getDoubleExtra("lattude", 20.0);
                double longttude = intent.getDoubleExtra("longttued", 20.0);
                // This is false only when both coordinates are exactly 0.0, so a (0, 0) fix is
                // skipped entirely, including the redraw.
                if (lattude != longttude || lattude != 0.0) {
                    // 当前段状态
                    int activitySegment = segmentState;
                    Date currentDate = new Date();
                    LatLng latLng = new LatLng(lattude, longttude);
                    // While paused no point is saved; paused fixes only feed the dotted pause line
                    // drawn below.
                    if (isPaused) {
                        pausedLatLngs.add(latLng);
                    } else {
                        // A new list is opened only at the start of a segment. The first point of
                        // a list is always kept, and rejected points are removed only when the
                        // list holds more than one, so no segment list is ever left empty; the
                        // connector loop below relies on this.
                        if (segmentState == DEFAULT_STATE) {
                            trackSegments.add(new ArrayList<LatLng>());
                        }
                        // 将点位加入当前最后一段轨迹
                        int lastSegmentPosition = trackSegments.size() - 1;
                        // The point is added first and removed again if rejected, so each segment
                        // list always ends with its last accepted point.
                        trackSegments.get(lastSegmentPosition).add(latLng);
                        LocationPoint locationpoint = new LocationPoint();
                        locationpoint.setTravelId(sportRecordId);
                        locationpoint.setLatitude(lattude);
                        locationpoint.setLongitutde(longttude);
                        locationpoint.setState(activitySegment);
                        if (segmentState == DEFAULT_STATE) {
                            segmentState = 1;
                        }

                        // Timestamp in TimeUtils.DATE_FORMAT, the same format used for the
                        // record's start and end times.
                        locationpoint.setTime(TimeUtils.DATE_FORMAT.format(currentDate));
                        // 段内第一个点，距离和卡路里为0
                        if (trackSegments.get(lastSegmentPosition).size() == 1) {
                            locationpoint.setDistance(dis);
                            locationpoint.setCal(cal);
                            // travel and sportRecordId are created in the countdown-finish
                            // callback, before recording is switched on.
                            travel.setAccount(accountName);
                            travel.setTravelId(sportRecordId);

                            // ActiveAndroid's save writes the row at once, so the next
                            // getTotalDistanceKm read includes it.
                            locationpoint.save();
                            savedPoints.add(locationpoint);
                            lastLatLng = latLng;
                            lastLocationPoint = locationpoint;
                        } else {
                            // A fix identical to the last accepted one is dropped, which keeps
                            // zero-length steps out of the distance sum.
                            if (!latLng.equals(lastLatLng)) {
                                // Metres from the last accepted point, which may be several
                                // rejected fixes back.
                                double disTan = GPSSportDataUtil.getDistanceWith2Points(lastLatLng, latLng);
                                if (disTan > 0.0) {
                                    locationpoint.setDistance(disTan);
                                    // 根据 GPS 信号强度决定是否记录点位
                                    if (signalLevel == GPSSignalLevel.STRONG) {
                                        // Sport type 2 stores -1 steps, which the step total in
                                        // saveSportRecord skips by summing only step > 0.
                                        if (sportType != 2) {
                                            step = StepCounter.getInstance().consumeStepDelta();
                                        }else {
                                            step = -1;
                                        }
                                        locationpoint.setStep(step);
                                        // Calories for this step come from the user profile plus
                                        // the speed and the hours between this point and
                                        // lastLocationPoint. TravelDao.sumCalories later adds up
                                        // the cal of every saved point of the record.
                                        cal = CalorieCalculator.calculateCalories(userBean, locationpoint.getSpeed(lastLocationPoint), locationpoint.getTimeForHour(lastLocationPoint));
                                        locationpoint.setCal(cal);
                                        locationpoint.save();
                                        savedPoints.add(locationpoint);
                                        lastLocationPoint = locationpoint;
                                        // The last element of the segment is the point just added,
                                        // so this equals latLng.
                                        lastLatLng = trackSegments.get(lastSegmentPosition).get(trackSegments.get(lastSegmentPosition).size() - 1);
                                    } else if (signalLevel == GPSSignalLevel.MEDIUM) {
                                        // 信号中等时只接受2米到100米之间的移动
                                        if (disTan < 100 && disTan > 2) {
                                            if (sportType != 2) {
                                                step = StepCounter.getInstance().consumeStepDelta();
                                            }else {
                                                step = -1;
                                            }
                                            locationpoint.setStep(step);
                                            cal = CalorieCalculator.calculateCalories(userBean, locationpoint.getSpeed(lastLocationPoint), locationpoint.getTimeForHour(lastLocationPoint));
                                            locationpoint.setCal(cal);
                                            locationpoint.save();
                                            savedPoints.add(locationpoint);
                                            lastLocationPoint = locationpoint;
                                            lastLatLng = trackSegments.get(lastSegmentPosition).get(trackSegments.get(lastSegmentPosition).size() - 1);
                                        } else {
                                            trackSegments.get(lastSegmentPosition).remove(trackSegments.get(lastSegmentPosition).size() - 1);
                                        }
                                    } else {
                                        // 信号弱，丢弃该点
                                        trackSegments.get(lastSegmentPosition).remove(trackSegments.get(lastSegmentPosition).size() - 1);
                                    }
                                } else {
                                    trackSegments.get(lastSegmentPosition).remove(trackSegments.get(lastSegmentPosition).size() - 1);
                                }
                            } else {
                                // 与上一个记录点坐标相同，不记录该点
                                trackSegments.get(lastSegmentPosition).remove(trackSegments.get(lastSegmentPosition).size() - 1);
                            }
                        }
                    }


                    // The whole route is redrawn from trackSegments on each broadcast; passing
                    // true keeps the my-location dot while markers and polylines are removed.
                    aMap.clear(true);
                    for (int i = 0; i < trackSegments.size(); i++) {
                        // Only the first segment gets the start marker, placed at its first point.
                        boolean isFirstPoint = (i == 0);
                        List<LatLng> latLngs = trackSegments.get(i);
                        if (latLngs == null || latLngs.size() < 1) {
                            continue;
                        }
                        PolylineOptions polylineOptions = new PolylineOptions().width(8).geodesic(true)
                                .color(Color.parseColor("#61E3AD"));

                        if (isFirstPoint) {
                            Bitmap startIcon = Bitmap.createScaledBitmap(
                                    BitmapFactory.decodeResource(getResources(), R.drawable.fit_start_point),
                                    ScreenUtils.dpToPx(GPSSportActivity.this, 22),
                                    ScreenUtils.dpToPx(GPSSportActivity.this, 29),
                                    false);
                            startMarkerOptions = new MarkerOptions()
                                    .position(latLngs.get(0))
                                    .icon(BitmapDescriptorFactory.fromBitmap(startIcon));
                            // The camera jumps to the start point once; later redraws leave the
                            // user's view alone.
                            if (!isStartMarkerDrawn) {
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), zoomLevel));
                            }
                            isStartMarkerDrawn = true;
                            aMap.addMarker(startMarkerOptions);
                        }
                        polylineOptions.addAll(latLngs);
                        aMap.addPolyline(polylineOptions);
                    }

                    // 用灰色虚线连接相邻的轨迹段
                    if (trackSegments.size() - 1 > 0) {
                        for (int i = 0; i < trackSegments.size() - 1; i++) {
                            LatLng to = trackSegments.get(i).get(trackSegments.get(i).size() - 1);
                            LatLng from = trackSegments.get(i + 1).get(0);
                            List<LatLng> latLngs = new ArrayList<>();
                            latLngs.add(to);
                            latLngs.add(from);
                            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngs).width(8).color(Color.GRAY).setDottedLine(true);
                            aMap.addPolyline(polylineOptions);
                        }
                    }

                    // 绘制暂停中的灰色虚线
                    List<LatLng> pauseLawLatLng = new ArrayList<>();
                    if (pausedLatLngs.size() > 0) {
                        pauseLawLatLng.add(pausedLatLngs.get(0));
                    }
                    if (pausedLatLngs.size() > 1) {
                        pauseLawLatLng.add((LatLng) SqlHelperFunctions.getFromEnd(pausedLatLngs, 1));
                    }
                    PolylineOptions pausePolylineOptions = new PolylineOptions().addAll(pauseLawLatLng).width(8).color(Color.GRAY).setDottedLine(true);
                    aMap.addPolyline(pausePolylineOptions);
                }
                } finally {
                    routeLock.unlock();
                }
                // Outside the lock: once a pause has lasted three countdown ticks, the next
                // unpaused fix opens a new segment. A broadcast must arrive during the pause for
                // this to happen; a shorter pause continues the current segment as one solid line.
                if (isPaused && pauseSeconds >= 3) {
                    segmentState = DEFAULT_STATE;
                }
            }
        }
    }


    /**
     * Sets unit labels, dialogs and the bottom sheet, wires the two long-press views, then runs
     * the 3-2-1 countdown. Recording state (travel, sportRecordId, timer, pause counters) is
     * created only when that countdown finishes, so nothing before it may assume a record exists.
     */
    @Override
    public final void initData() {
        // Pace labels read per mile or per km, speed labels as distance per hour.
        if (isInch) {
            tvPaceUnit.setText(MessageFormat.format("/{0}", strUnitMile));
            tvAvgPaceUnit.setText(MessageFormat.format("/{0}", strUnitMile));
            tvSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitMile, strUnitHour));
            tvAvgSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitMile, strUnitHour));
            tvDistanceUnit.setText(strUnitMile);
        } else {
            tvDistanceUnit.setText(strUnitKm);
            tvPaceUnit.setText(MessageFormat.format("/{0}", strUnitKm));
            tvAvgPaceUnit.setText(MessageFormat.format("/{0}", strUnitKm));
            tvSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitKm, strUnitHour));
            tvAvgSpeedUnit.setText(MessageFormat.format("{0}/{1}", strUnitKm, strUnitHour));
        }
        tvCaloriesUnit.setText(mStrKcal);

        exitConfirmDialog = new WarningTipsDialog(this);

        exitConfirmDialog.setNormalStyle();
        exitConfirmDialog.setTips(R.string.command_remaind, R.string.ai_motion_confirm_exit);
        exitConfirmDialog.tvCancel.setText(R.string.ai_motion_exit);
        exitConfirmDialog.tvConfirm.setText(R.string.ai_motion_continue_workout);
        exitConfirmDialog.setCanceledOnTouchOutside(false);

        // 用户信息和运动类型
        userBean = SqlHelperUtil.getUserbean(GPSSportActivity.this);
        // SPORT_TYPE defaults to 0; type 2 turns step counting off throughout this screen.
        sportType = getIntent().getIntExtra("SPORT_TYPE", 0);
        tvSportType.setText(ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(sportType));

        // onStart registers this object and onDestroy unregisters it.
        gpsUpdateReceiver = new GpsUpdateReceiver();
        isImperialMode = BaseUtil.isOpenLengthInch(GPSSportActivity.this);
        countdown321View.setVisibility(View.VISIBLE);
        accountName = SpUtil.getString(this, "info_account_name", "");
        locationDataStore = TravelDao.getInstance();
        TravelDao.account = accountName;

        locationServiceIntent = new Intent(this, LocationService2d.class);
        startService(locationServiceIntent);

        // The cast requires the sheet's layout behavior to be a SmartBottomSheetBehavior.
        bottomSheetBehavior =
                (SmartBottomSheetBehavior<View>) BottomSheetBehavior.from(clBottomSheet);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Example: a display 2400 px tall gives a 2160 px sheet.
        int ninetyPercentHeight = (int) (size.y * 0.9f);

        // 底部抽屉高度为屏幕的90%
        ViewGroup.LayoutParams layoutParams = clBottomSheet.getLayoutParams();
        layoutParams.height = ninetyPercentHeight;
        clBottomSheet.setLayoutParams(layoutParams);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetSlideListener(this));

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener(this, 0));

        vExpand.setAlpha(0f);
        clPeekHeightView.setAlpha(1);
        // isLocked is still false here, so the unlock icon is shown.
        ivLock.setImageResource(isLocked ? R.drawable.sports_button_map_data_lock : R.drawable.sports_button_map_data_unlock);

        // Unlock press: progress runs from 0 to 100 while held. The sheet can be dragged only at
        // exactly 100; a cancelled press restores dragging according to isLocked, and onFinish
        // clears the lock and shows the pause button again.
        lockView.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
            @Override
            public void onProgress(float progress) {
                Logger.t("GPSSportActivity").i(StringFormatter.concat("-onProgress- progress = ", progress));
                vTriangle.setVisibility(View.INVISIBLE);
                tvLongClickTips.setVisibility(View.INVISIBLE);
                if (progress == 0) {
                    vTriangle.setVisibility(View.INVISIBLE);
                    tvLongClickTips.setVisibility(View.INVISIBLE);
                } else if (progress == 100) {
                    lockView.setVisibility(View.INVISIBLE);
                    btnPause.setVisibility(View.VISIBLE);
                }
                bottomSheetBehavior.setDraggable(progress == 100);
            }

            @Override
            public void onCancel() {
                Logger.t("GPSSportActivity").i("-onCancel-");
                bottomSheetBehavior.setDraggable(!isLocked);
            }

            @Override
            public void onFinish() {
                Logger.t("GPSSportActivity").i("-onFinish- ");
                isLocked = false;
                bottomSheetBehavior.setDraggable(true);
                ivLock.setImageResource(R.drawable.sports_button_map_data_unlock);
                btnPause.setVisibility(View.VISIBLE);
            }
        });


        // Stop press, shown while paused. Dragging is allowed only at 0 or 100. At 100 the workout
        // ends if it meets the minimum; otherwise the insufficient-activity dialog opens.
        lockViewStop.setOnLongClickStateListener(new LongClickProgressView.OnLongClickStateListener() {
            @Override
            public void onProgress(float progress) {
                Logger.t("GPSSportActivity").i(StringFormatter.concat("lockViewStop-onProgress- 1progress = ", progress));
                bottomSheetBehavior.setDraggable(progress == 100 || progress == 0);
                if (progress == 0) {
                    vTriangleStop.setVisibility(View.INVISIBLE);
                    tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                } else if (progress == 100) {
                    lockView.setVisibility(View.INVISIBLE);
                    btnPause.setVisibility(View.VISIBLE);

                    double totalDistance = getTotalDistanceKm();
                    // 运动时长和距离足够时结束运动并打开详情页
                    if (elapsedSeconds > 60 && totalDistance > 0.01f) {
                        // The open pause is counted only if it reached 5 s, as this path ends the
                        // workout without passing through onResumeBtnClick.
                        if (pauseSeconds >= 5) {
                            totalPauseSeconds += pauseSeconds;
                            pauseCount++;
                        }
                        // Order matters: the pause countdown is cancelled so its onFinish does not
                        // end the workout a second time, finishTracking stops recording and the
                        // timer, saveSportRecord then reads the saved points and pause totals, and
                        // openDetailPage needs sportRecordId before it finishes the activity.
                        CountDownHelper.Companion.getInstance().cancel();
                        finishTracking(GPSSportActivity.this);
                        saveSportRecord(GPSSportActivity.this);
                        openDetailPage(GPSSportActivity.this);
                    } else {
                        showStopConfirmDialog();
                    }
                } else {
                    vTriangleStop.setVisibility(View.INVISIBLE);
                    tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onCancel() {
                Logger.t("GPSSportActivity").i("lockViewStop-onCancel-");
                bottomSheetBehavior.setDraggable(true);

            }

            @Override
            public void onFinish() {
                Logger.t("GPSSportActivity").i("lockViewStop-onFinish- ");
                bottomSheetBehavior.setDraggable(true);
            }
        });

        btnLocationButton.setOnClickListener(new GPSSportControlClickListener(this, 2));
        countdown321View.show();
        bottomSheetBehavior.setDraggable(false);
        countdown321View.start321Countdown(new Countdown321View.On321CountDownListener() {
            @Override
            public void on321CountDown(int leftTime) {
            }

            @Override
            public void on321CountDownCancel() {
            }

            // Switches recording on. Everything a record needs is created here: travel with its
            // start time, a random UUID as sportRecordId that tags each saved point, zeroed pause
            // counters, and a fresh one-second timer.
            @Override
            public void on321CountDownFinish() {
                // 恢复地图手势
                if (aMap != null) {
                    UiSettings uiSettings = aMap.getUiSettings();
                    uiSettings.setScrollGesturesEnabled(true);
                    uiSettings.setZoomGesturesEnabled(true);
                    uiSettings.setRotateGesturesEnabled(true);
                    uiSettings.setTiltGesturesEnabled(true);
                }
                countdown321View.dismiss();
                bottomSheetBehavior.setDraggable(true);

                // 开始记录GPS运动
                isRecording = true;

                // Clears any earlier route; fixes that arrived before this never reached
                // trackSegments, because isRecording was false.
                trackSegments.clear();

                pauseSeconds = 0;
                totalPauseSeconds = 0;
                pauseCount = 0;
                travel = new Travel();
                travel.setStartTime(TimeUtils.DATE_FORMAT.format(new Date()));
                sportRecordId = UUID.randomUUID().toString();
                // resetTimer cancels any previous timer before the new one is made, and also
                // zeroes elapsedSeconds.
                resetTimer();

                elapsedSeconds = 0;
                timer = new Timer();
                timerTask = new GPSSportTimerTask(GPSSportActivity.this);
                timer.schedule(timerTask, 1000, 1000);// 1秒后开始，每秒执行一次
                // With isFinished false, back and the back key go to confirmExit.
                isFinished = false;

                if (sportType != 2) {
                    // 注册步数监听
                    StepCounter stepCounterManager = StepCounter.getInstance();
                    stepCounterManager.listener = new CallbackDispatcher(26, GPSSportActivity.this);
                    Sensor stepSensor = stepCounterManager.stepSensor;
                    if (stepSensor != null) {
                        // 2 is SensorManager.SENSOR_DELAY_UI. Without a step sensor the listener
                        // field is set but nothing is registered.
                        stepCounterManager.sensorManager.registerListener(stepCounterManager, stepSensor, 2);
                    }
                }
                clBottomSheet.post(new UiActionRunnable(5, GPSSportActivity.this));
            }
        });

    }

    /**
     * Rebuilds elapsed time from the wall clock, so time spent in the background counts. Example:
     * start 10:00:00 and now 10:20:00 give 1200 s; with 120 s of finished pauses and 30 s of the
     * current pause the result is 1050 s. Negative results clamp to 0, and a missing travel or a
     * parse failure gives 0.
     */
    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setLightStatusBar(this, true);
        // 根据起始时间和当前时间重新计算运动总时长
        int elapsedTimeSecond;
        if (travel != null && !TextUtils.isEmpty(travel.getStartTime())) {
            try {
                TimeDisBean timeDisBean = TimeUtils.diffDateTimes(travel.getStartTime(), TimeUtils.DATE_FORMAT.format(new Date()));
                // Hours, minutes and seconds of the difference flattened to seconds: 0 h 20 min 5
                // s gives 1205.
                long timeDiff = timeDisBean.getHour() * 3600L + (timeDisBean.getMin() * 60L + timeDisBean.getS());

                Logger.t("GPSSportActivity").e("-更新運動時長-: | 開始運動時間" + travel.getStartTime());
                Logger.t("GPSSportActivity").e("-更新運動時長-: | 當前時間" + TimeUtils.DATE_FORMAT.format(new Date()));
                Logger.t("GPSSportActivity").e("-更新運動時長-: | 時間差" + timeDiff);
                Logger.t("GPSSportActivity").e("-更新運動時長-: | 總暫停時長" + totalPauseSeconds);
                Logger.t("GPSSportActivity").e("-更新運動時長-: | 檔期暫停時長" + pauseSeconds);

                elapsedTimeSecond = (int) Math.max(0L, timeDiff - totalPauseSeconds - pauseSeconds);
            } catch (Exception e) {
                e.printStackTrace();
                elapsedTimeSecond = 0;
            }
        } else {
            elapsedTimeSecond = 0;
        }
        // 暂停中保留计时器的时长
        if (Math.abs(elapsedSeconds - elapsedTimeSecond) != 0 && isPaused) {
            elapsedTimeSecond = elapsedSeconds;
            Logger.t("GPSSportActivity").e("-更新運動時長-: | 出現誤差開始糾正 ： " + Math.abs(elapsedSeconds - elapsedTimeSecond));
        }
        elapsedSeconds = elapsedTimeSecond;

        // Both duration labels are updated at once instead of waiting for the next timer tick.
        final String formattedDuration = TimeUtils.formatSeconds(elapsedTimeSecond);
        tvDurationValue.setText(formattedDuration);
        tvSportDuration.setText(formattedDuration);
        Logger.t("GPSSportActivity").e(StringFormatter.concat("-更新運動時長-: | ", elapsedTimeSecond, "----", formattedDuration));

    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Releases what the workout set up: receiver, timer, step listener, location service and pause
     * countdown. The step listener is removed even for sport type 2 or when it was never
     * registered.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.onPause();
        mapView.onDestroy();

        // 取消注册广播接收器
        GpsUpdateReceiver receiver = gpsUpdateReceiver;
        // The field is nulled after unregistering so the receiver is not unregistered a second
        // time.
        if (receiver != null) {
            unregisterReceiver(receiver);
            gpsUpdateReceiver = null;
        }

        resetTimer();
        // 取消步数监听
        StepCounter stepCounterManager = StepCounter.getInstance();
        stepCounterManager.sensorManager.unregisterListener(stepCounterManager);
        stepCounterManager.listener = null;

        stopService(locationServiceIntent);

        // 取消暂停倒计时
        CountDownHelper.Companion.getInstance().cancel();
    }

    /**
     * 点击暂停，显示继续和结束按钮，并开始自动结束运动的倒计时
     */
    @OnClick(R.id.btnPause)
    public void onPauseBtnClick() {
        // Clearing pausedLatLngs first gives each pause its own dotted line; pauseSeconds restarts
        // at 0 and grows by one per countdown tick.
        Logger.t("GPSSportActivity").e("-onPauseBtnClick-: | 点击了暂停");
        pausedLatLngs.clear();

        // isActive false makes onLockClick refuse to lock; isPaused true routes incoming fixes to
        // pausedLatLngs.
        isActive = false;
        isPaused = true;

        pauseSeconds = 0;
        tvSportExitCountDownTime.setVisibility(View.VISIBLE);
        // 暂停按钮淡出动画
        ObjectAnimator btnPauseAnimation = ObjectAnimator.ofFloat(btnPause, "alpha", 1f, 0.0f);
        btnPauseAnimation.setDuration(300);
        btnPauseAnimation.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnPause, "scaleX", 1f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnPause, "scaleY", 1f, 0.0f);
        scaleX.setDuration(300);
        scaleY.setDuration(300);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY, btnPauseAnimation);
        scaleSet.start();
        btnResume.setVisibility(View.VISIBLE);
        lockViewStop.setVisibility(View.VISIBLE);
        vTriangleStop.setVisibility(View.VISIBLE);
        tvLongClickTipsStop.setVisibility(View.VISIBLE);
        // btnResume is flagged as the right button, so it slides left; the stop controls slide
        // right.
        animateViewIn(btnResume, true);
        animateViewIn(lockViewStop, false);
        animateViewIn(vTriangleStop, false);
        animateViewIn(tvLongClickTipsStop, false);

        // ViewStateUpdater with code 0 runs once the 300 ms animations are done.
        new Handler(Looper.getMainLooper()).postDelayed(new ViewStateUpdater(this, 0), 300L);

        // 启动暂停倒计时，10分钟后自动结束运动
        CountDownHelper.Companion.getInstance().start(
                600000L,
                1000L,
                new CountDownHelper.CountDownListener() {
                    @Override
                    public void onTick(long millisUntilFinished, String formattedTime) {
                        // Each tick, every 1000 ms, shows the remaining time and adds one second
                        // to pauseSeconds, so pauseSeconds counts ticks rather than wall time.
                        tvSportExitCountDownTime.setText(String.format(
                                Locale.US,
                                getStringWithRes(R.string.ai_motion_auto_end),
                                formattedTime));
                        // 暂停期间累加暂停时长
                        pauseSeconds++;
                    }

                    @Override
                    public void onFinish() {
                        // Ten minutes paused ends the workout without user input. The open pause
                        // is always counted here, unlike the 3 s and 5 s thresholds on the other
                        // paths.
                        tvSportExitCountDownTime.setText("");

                        lockViewStop.setFinished();
                        vTriangleStop.setVisibility(View.INVISIBLE);
                        tvLongClickTipsStop.setVisibility(View.INVISIBLE);
                        totalPauseSeconds += pauseSeconds;
                        pauseCount++;
                        finishTracking(GPSSportActivity.this);

                        // Here the record is kept only at 0.1 km (100 m) or more; below that its
                        // points are deleted and sportRecordId is emptied. Example: 0.08 km
                        // deletes, 0.1 km keeps. The dialog text and GPSSportLockClickListener
                        // both receive which case applied.
                        boolean shouldSaveRecord = getTotalDistanceKm() >= 0.1f;
                        if (shouldSaveRecord) {
                            saveSportRecord(GPSSportActivity.this);
                        } else {
                            // 无有效数据，删除轨迹点
                            TravelDao.deleteLocationPoints(sportRecordId);
                            sportRecordId = "";

                        }

                        autoStopDialog = new WarningTipsDialog(GPSSportActivity.this);
                        autoStopDialog.setCenterButtonStyle(getStringWithRes(R.string.ai_know));
                        autoStopDialog.setTips(
                                getStringWithRes(R.string.command_remaind),
                                shouldSaveRecord
                                        ? getStringWithRes(R.string.ai_motion_pause_timeout)
                                        : getStringWithRes(R.string.ai_motion_auto_stop));
                        autoStopDialog.setCanceledOnTouchOutside(false);
                        autoStopDialog.tvIKnow.setOnClickListener(new GPSSportLockClickListener(GPSSportActivity.this, shouldSaveRecord));
                        // Showing the dialog can throw, for example once the window is gone; the
                        // exception is printed and ignored.
                        try {
                            autoStopDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        Handler handler = new Handler(Looper.getMainLooper());
        // ViewStateUpdater with code 1 runs 2 s after the pause starts.
        handler.postDelayed(new ViewStateUpdater(this, 1), 2000);

    }

    /**
     * 点击继续，恢复运动并累计本次暂停时长
     */
    @OnClick(R.id.btnResume)
    public void onResumeBtnClick() {
        // A pause under 3 s is dropped: it is neither added to totalPauseSeconds nor counted.
        // Example: 2 s leaves both unchanged; 45 s adds 45 and one pause.
        Logger.t("GPSSportActivity").e("-onResumeBtnClick-: | 点击了开始");
        isActive = true;
        isPaused = false;

        // Clearing pausedLatLngs removes the dotted pause line on the next redraw.
        pausedLatLngs.clear();
        if (pauseSeconds >= 3) {
            totalPauseSeconds += pauseSeconds;

            //更新暂停次数
            pauseCount++;
        }
        pauseSeconds = 0;
        tvSportExitCountDownTime.setVisibility(View.INVISIBLE);
        btnPause.setVisibility(View.VISIBLE);
        // 暂停按钮淡入动画
        ObjectAnimator btnPauseAnimation = ObjectAnimator.ofFloat(btnPause, "alpha", 0.0f, 1f);
        btnPauseAnimation.setDuration(300);
        btnPauseAnimation.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnPause, "scaleX", 0.0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(btnPause, "scaleY", 0.0f, 1f);
        scaleX.setDuration(300);
        scaleY.setDuration(300);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY, btnPauseAnimation);
        scaleSet.start();
        // Each exit call passes the opposite flag of its entry call in onPauseBtnClick, so the
        // view returns from the same offset it slid to.
        animateViewOut(btnResume, false);
        animateViewOut(lockViewStop, true);
        animateViewOut(vTriangleStop, true);
        animateViewOut(tvLongClickTipsStop, true);
        new Handler(Looper.getMainLooper()).postDelayed(new ViewStateUpdater(this, 3), 300L);

        // 停止暂停倒计时
        CountDownHelper.Companion.getInstance().cancel();
    }

    /**
     * 确认退出运动（从onBackPressed/返回键调用）
     */
    public final void confirmExit() {
        // Same minimum as the stop press, more than 60 s and more than 10 m: above it the exit
        // dialog opens with GPSSportTipsDialogListener, otherwise the insufficient-activity
        // dialog.
        double comprehensiveDistances = getTotalDistanceKm();
        if (elapsedSeconds > 60 && comprehensiveDistances > 0.01f) {
            exitConfirmDialog.show(new GPSSportTipsDialogListener(this));
        } else {
            showStopConfirmDialog();
        }
    }


    /**
     * 运动量不足时的提示弹窗
     */
    public final void showStopConfirmDialog() {
        // A new dialog is built on each call; confirm and cancel go to
        // GPSSportControlClickListener with codes 0 and 1.
        stopConfirmDialog = new WarningTipsDialog(GPSSportActivity.this);

        stopConfirmDialog.setNormalStyle();
        stopConfirmDialog.setTips(getStringWithRes(R.string.command_remaind), getStringWithRes(R.string.ai_motion_insufficient_activity));
        stopConfirmDialog.tvCancel.setText(R.string.ai_motion_exit);
        stopConfirmDialog.tvConfirm.setText(R.string.ai_motion_continue_workout);
        stopConfirmDialog.setCanceledOnTouchOutside(false);
        stopConfirmDialog.tvConfirm.setOnClickListener(new GPSSportControlClickListener(this, 0));
        stopConfirmDialog.tvCancel.setOnClickListener(new GPSSportControlClickListener(this, 1));
        try {
            // Showing can throw; the exception is printed and the dialog stays unshown.
            stopConfirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开本次运动的详情页并关闭当前界面
     */
    public static void openDetailPage(GPSSportActivity activity) {
        // Passes sportRecordId under the key _SPORT_DB_ID_ and finishes this activity right after
        // starting the detail page.
        Intent intent = new Intent(activity, GPSSportDetailActivity.class);
        intent.putExtra("_SPORT_DB_ID_", activity.sportRecordId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 汇总本次运动数据并保存，然后上传
     */
    public static void saveSportRecord(GPSSportActivity activity) {
        // Requires activity.travel, which is created when the countdown finishes, and is called
        // after finishTracking so no further points are saved. Distance, calories, per-minute pace
        // and steps all come from the database rows under sportRecordId.
        Travel travel = activity.travel;
        travel.setUpload(false);
        travel.setEndTime(TimeUtils.DATE_FORMAT.format(new Date()));
        travel.setSportType(activity.sportType);
        double comprehensiveDistances = activity.getTotalDistanceKm();
        // The km total is cast to float and stored through Travel.to2Dot.
        travel.setDistnce(Travel.to2Dot((float) comprehensiveDistances));
        travel.setCal(TravelDao.sumCalories(activity.sportRecordId));
        // 计算运动时长和配速
        try {
            TimeDisBean timeDisBean = TimeUtils.diffDateTimes(travel.getStartTime(), travel.getEndTime());
            // Use time is the wall-clock span minus finished pauses. Example: 30 min 15 s between
            // start and end with 75 s of pauses gives 1815 - 75 = 1740 s.
            int useTime = (int) (timeDisBean.getHour() * 3600L + (timeDisBean.getMin() * 60L + timeDisBean.getS()));
            travel.setUseTimeInt(useTime - activity.totalPauseSeconds);
            travel.setUseTime(TimeDisBean.getTimeDisBeanWithSeconds(useTime - activity.totalPauseSeconds).TimeBean2String());

            List lpoints = TravelDao.getPoints(activity.sportRecordId);
            // 按分钟统计的数据
            List<List<MinuteStatistics>> minuteDatas = GPSSportDataUtil.LocationPoint2MinuteStatisticsData(travel.getStartTime(), lpoints);
            // Minutes rounded up: 1740 s gives 29 + 0 = 29, and 1745 s gives 29 + 1 = 30.
            int realMinutes = (travel.getUseTimeInt() / 60) + (travel.getUseTimeInt() % 60 == 0 ? 0 : 1);
            SportInfoView.SportInfoData paceData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE);
            StatisticsCalculator.analyzePaceInfo(realMinutes, minuteDatas, paceData);
            String perfectPace = paceData.getRealAvgValue(false);
            travel.setPeiSu(perfectPace);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean isTourist = SpUtil.getBoolean(activity, "account_is_tourist", false);
        String description = "本地App高德Gps运动";
        travel.setDescription(description);

        // 未发生暂停时不记录暂停时长
        if (activity.pauseCount == 0){
            travel.setPauseDuration(0);
        }else {
            travel.setPauseDuration(activity.totalPauseSeconds);
        }

        travel.setNumberOfPauses(activity.pauseCount);

        // 汇总本次运动的步数
        Cursor cursor = ActiveAndroid.getDatabase()
                .rawQuery("SELECT SUM(step) FROM LocationPoint WHERE travelIds = ? AND step > 0", new String[]{activity.sportRecordId});
        int totalSteps = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        travel.setStep(totalSteps);

        // The record is saved locally and as a daily record before any upload starts.
        travel.save();
        TravelDao.saveDailyRecord(travel);

        // Tourist accounts skip this upload; the Strava sync below runs for every account.
        if(!isTourist){// 游客不上传
            AppGpsDataDownloadUploadManager.getInstance().uploadSignalAppGpsData(travel);
        }

        HBLogger.stravaLog(">>>>>>>>>>>App运动结束，开始同步所有【手机运动】数据到Strava");
        // Uploads all phone GPS sports, not only this one, and reports back through a listener
        // that holds the activity.
        StravaDataOptManager.getInstance().uploadAllPhoneGpsSport(true, new PhoneSportStravaUploadListener(activity));

    }


    /**
     * 本次运动已记录的总距离（公里）
     */
    public final double getTotalDistanceKm() {
        // Reads every point of the record from the database on each call and sums their metre
        // distances; first points of segments hold 0. Example: 350 m + 0 + 650 m gives 1.0 km. No
        // points gives 0.
        List points = TravelDao.getPoints(sportRecordId);
        double distance = 0.0;
        for (int i = 0; i < points.size(); i++) {
            distance += ((LocationPoint) points.get(i)).getDistance();
        }
        return distance / 1000.0;
    }


    /**
     * 重置运动计时器
     */
    public final void resetTimer() {
        // Zeroes elapsedSeconds as well, so any check against it must run before this, as the stop
        // press does.
        elapsedSeconds = 0;
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timer.cancel();
            // Cancelling the timer and purging it drops its scheduled task; a cancelled Timer
            // cannot be reused, which is why a new one is made on each start.
            timer.purge();
        }
        timer = null;
        timerTask = null;
    }



    /**
     * 停止记录：取消计时和步数监听，并在地图上标出终点
     */
    public static void finishTracking(GPSSportActivity activity) {
        // With isRecording false the receiver ignores all further fixes; with isFinished true back
        // leaves directly.
        activity.isRecording = false;
        activity.resetTimer();

        if (activity.sportType != 2) {
            StepCounter stepCounterManager = StepCounter.getInstance();
            stepCounterManager.sensorManager.unregisterListener(stepCounterManager);
            stepCounterManager.listener = null;
            // 保存累计步数
            StepCounter stepCounter = StepCounter.getInstance();
            // Folds this session's steps into bootSteps and stores the sum as LastBootSteps.
            // Example: bootSteps 5000 and totalSteps 300 give 5300, and then the session counters
            // reset to 0.
            long lastBootSteps = stepCounter.bootSteps += stepCounter.totalSteps;
            stepCounter.totalSteps = 0L;
            stepCounter.lastReportedSteps = 0L;
            stepCounter.context.getSharedPreferences("StepCounter", Context.MODE_PRIVATE).edit().putLong("LastBootSteps", lastBootSteps).apply();
            stepCounter.mainHandler.post(new UiActionRunnable(10, stepCounter));
        }
        activity.isFinished = true;

        LatLng circleLoc = activity.lastLatLng;
        // The marker is added only if this record has a saved point, at the last one. The camera
        // moves there at zoom 16.
        if (circleLoc != null) {
            LatLng latLng = new LatLng(circleLoc.latitude, circleLoc.longitude);
            Bitmap bitmap = Bitmap.createScaledBitmap(
                    BitmapFactory.decodeResource(activity.getResources(), R.drawable.fit_end_point),
                    ScreenUtils.dpToPx(activity, 22),
                    ScreenUtils.dpToPx(activity, 29),
                    false);


            MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            activity.aMap.addMarker(markerOptions);

        }
    }

    /**
     * Moves the view from its rest position by a quarter of the screen width while it fades in and
     * grows from 0 to full size over 300 ms. Right buttons move left, all others right. Example:
     * on a screen 1080 px wide the view ends 270 px to one side.
     */
    public final void animateViewIn(View view, boolean isRightButton) {
        float translationDirection = isRightButton ? -1 : 1;
        float translationStart = getResources().getDisplayMetrics().widthPixels / 4.0F * translationDirection;
        float translationEnd = 0;

        ObjectAnimator objectAnimatorInTrans = ObjectAnimator.ofFloat(view, "translationX", translationEnd, translationStart);
        objectAnimatorInTrans.setDuration(300L);
        objectAnimatorInTrans.setInterpolator(new LinearInterpolator());

        ObjectAnimator objectAnimatorIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimatorIn.setDuration(300L);
        objectAnimatorIn.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        scaleX.setDuration(300L);
        scaleY.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(objectAnimatorInTrans, objectAnimatorIn, scaleX, scaleY);
        scaleSet.start();
    }

    /**
     * Reverse of animateViewIn: starts a quarter width off, right buttons to the right and others
     * to the left, and returns to 0 while fading and shrinking to nothing. The view ends at zero
     * alpha and scale.
     */
    public final void animateViewOut(View view, boolean isRightButton) {
        float translationDirection = isRightButton ? 1 : -1;
        float translationStart = 0;
        float translationEnd = getResources().getDisplayMetrics().widthPixels / 4.0F * translationDirection;

        ObjectAnimator objectAnimatorOutTrans = ObjectAnimator.ofFloat(view, "translationX", translationEnd, translationStart);
        objectAnimatorOutTrans.setDuration(300L);
        objectAnimatorOutTrans.setInterpolator(new LinearInterpolator());

        ObjectAnimator objectAnimatorOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimatorOut.setDuration(300L);
        objectAnimatorOut.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f);
        scaleX.setDuration(300L);
        scaleY.setDuration(300L);
        scaleX.setInterpolator(new LinearInterpolator());
        scaleY.setInterpolator(new LinearInterpolator());

        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(objectAnimatorOutTrans, objectAnimatorOut, scaleX, scaleY);
        scaleSet.start();
    }


    /**
     * Called by the map through LocationSource. The client is created once and reused, with
     * privacy flags set before it is built. If creation throws, the exception is printed,
     * locationClient stays null and the dot gets no fixes until activate runs again.
     */
    @Override
    public final void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        if (locationClient == null) {
            try{
                // 更新地图隐私披露状态
                AMapLocationClient.updatePrivacyShow(this, true, true);
                AMapLocationClient.updatePrivacyAgree(this, true);

                locationClient = new AMapLocationClient(this);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    /**
     * 停止定位
     */
    @Override
    public final void deactivate() {
        // Releases the client so the next activate builds a new one. It also cancels the pause
        // countdown, which stops the ten-minute auto-stop.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        CountDownHelper.Companion.getInstance().cancel();
    }

    @Override
    public final void onLocationChanged(AMapLocation amapLocation) {
        // Only error code 0 is a fix; other codes are logged and dropped. Until the first point is
        // saved the camera follows each fix at zoomLevel; after that this method leaves the camera
        // alone.
        if (locationChangedListener != null && amapLocation != null) {
            Logger.t("GPSSportActivity").d("onLocationChanged,CODE=" + amapLocation.getErrorCode());
            if (amapLocation.getErrorCode() == 0) {
                locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // 尚未记录轨迹点时地图跟随当前位置
                if (lastLocationPoint == null) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel));

                }
                lastLocation = amapLocation;

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Logger.t("GPSSportActivity").d(errText);
            }
        }
    }

    /**
     * 点击锁定按钮，锁定界面，长按解锁
     */
    @OnClick(R.id.ivLock)
    public void onLockClick() {
        // 暂停中不能锁定
        if (!isActive) {
            // Locking is refused while paused or when already locked.
            showDebugMsg("目前暂停");
            return;
        }
        if (isLocked) {
            showDebugMsg("已经锁定了");
            return;
        }
        // From here on, back and other keys are consumed, the sheet cannot be dragged, and the
        // pause button is hidden behind the unlock long press. ViewStateUpdater with code 2 runs 2
        // s later.
        isLocked = true;

        ivLock.setImageResource(R.drawable.sports_button_map_data_lock);
        ViewStateUpdater mViewStateUpdater = new ViewStateUpdater(GPSSportActivity.this, 2);
        uiHandler.postDelayed(mViewStateUpdater, 2000L);
        vTriangle.setVisibility(isLocked ? View.VISIBLE : View.INVISIBLE);
        tvLongClickTips.setVisibility(isLocked ? View.VISIBLE : View.INVISIBLE);
        lockView.setVisibility(isLocked ? View.VISIBLE : View.INVISIBLE);
        btnPause.setVisibility(isLocked ? View.INVISIBLE : View.VISIBLE);
        bottomSheetBehavior.setDraggable(false);

    }

}
