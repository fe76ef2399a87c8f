/*
 * Drives the detail screen for one finished workout, which comes either from a device record keyed
 * by a CRC or from a phone-recorded trip keyed by a travel id; initData reads both from intent
 * extras and picks the path. For a phone trip, the points are loaded and turned into per-minute
 * series on the thread pool, and the UI thread then fills the summary grid, the charts and a track
 * coloured by minute. For a device record, the header, per-minute rows and GPS rows are read and
 * de-duplicated off the UI thread, and the chart series and axis labels are computed on the pool;
 * the UI thread then shows them and draws the track split at state-3 points. The six SportInfoData
 * fields are the shared state: the calculation fills them before any UI-thread drawing reads them.
 * A draggable bottom sheet, a screenshot share and a Strava upload sit on top of this.
 */
package com.evmero.zaltevia.activity.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.adapter.NewSportInfoAdapter;
import com.evmero.zaltevia.httputil.strava.ActivitiesResponse;
import com.evmero.zaltevia.httputil.strava.StravaActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportInfoItemBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.GpsLogExporter;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.ScrollBottomSheetBehavior;
import com.evmero.zaltevia.view.SportInfoView;
import com.evmero.zaltevia.view.WarningTipsDialog;
import app.gps2.GpsPointBean;
import app.logging.StringFormatter;
import popup.SharePopupConfig;
import app.util.TimeUtils;
import travel.TravelDao;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Holds the ButterKnife-bound views and strings, the loaded record and the chart series. The
 * static dispatch helpers let package-level runnables and listeners call its private methods.
 */
@SuppressLint("NonConstantResourceId")
public class GPSSportDetailActivity extends BaseActivity {
    private static final String TAG = "GPSSportDetailActivity";
    // 设备运动统计头的 crc
    public static final String KEY_SPORT_HEAD_CRC = "_SPORT_HEAD_CRC_";
    // app gps 运动的 id
    public static final String KEY_DB_ID = "_SPORT_DB_ID_";
    // 运动名称
    public static final String KEY_SPORT_NAME = "_SPORT_NAME_";
    // 是否有 gps 数据点，用于检查是否有需要加载的 gps 数据点
    public static final String KEY_HAS_GPS_POINT = "_HAS_GPS_POINT_";
    /**
     * Map controller taken from mapView on the first initMapView call, which onCreate triggers
     * through initMap. The drawing methods assume it is already set.
     */
    AMap aMap;
    /**
     * Last camera zoom and centre, rewritten in onCameraChangeFinish whenever a camera move ends.
     * The starting value of 16 matches the zoom the drawing code moves to.
     */
    float zoom = 16;
    LatLng target;
    /**
     * Phone trip id taken from KEY_DB_ID. initData overwrites it with the extra, which may be
     * null, so checks use TextUtils.isEmpty. A non-empty value selects the phone path in loading,
     * on back press and in the Strava upload.
     */
    String travelId = "";

    /**
     * Device record key taken from KEY_SPORT_HEAD_CRC, where -1 means none. With an empty travelId
     * as well, the screen loads no data.
     */
    int crc = -1;
    /**
     * Grid adapter over sportInfoItemBeans. initData creates it, and initSportInfoData creates a
     * new one for device records.
     */
    NewSportInfoAdapter adapter;

    /**
     * Device data loaded by loadSportDataFromDb and stored again by applySportData on the UI
     * thread. headBean.sportType chooses speed or pace colouring in the device track methods.
     */
    private SportModelHeadBean headBean;
    private List<SportModelOriginBean> originBeanList;
    private List<SportModeGpsBean> gpsBeanList;
    /**
     * Set by initSportInfoData from the header dataType: true for 5 and 1, false for 2 and 6.
     * showChartData reads it to decide whether to fill the cadence labels and show the cadence
     * chart.
     */
    private boolean isHaveStep = false;
    /**
     * Title text from KEY_SPORT_NAME, replaced by a default when empty. Device records also show
     * it as the sport type.
     */
    private String sportName = "";

    /**
     * Phone trip points, null until initAppGpsDataWithDBData reads them. checkIsOldData may
     * rewrite their states in place.
     */
    List<LocationPoint> locationPoints = null;
    /**
     * Per-segment lists of per-minute statistics for the phone trip, fed to
     * StatisticsCalculator.analyzeSportInfo. Null when the conversion yields nothing.
     */
    List<List<MinuteStatistics>> segmentMinuteStatistics = null;


    /**
     * Views and strings from here on are injected by ButterKnife and cannot be used before
     * binding.
     */
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.clBottomSheet)
    View clBottomSheet;
    @BindView(R.id.vTitle)
    View vTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.vSportInfo)
    View vSportInfo;
    @BindView(R.id.tvSportSource)
    TextView tvSportSource;
    @BindView(R.id.ivSportType)
    ImageView ivSportType;
    @BindView(R.id.tvSportType)
    TextView tvSportType;

    @BindView(R.id.tvSportTime)
    TextView tvSportTime;
    @BindView(R.id.ivShareStrava)
    ImageView ivShareStrava;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;
    @BindView(R.id.rvSportInfo)
    RecyclerView rvSportInfo;

    @BindString(R.string.ai_motion_calories)
    String strHeat;
    @BindString(R.string.ai_kms)
    String strUnitKm;
    @BindString(R.string.ai_mile)
    String strUnitMile;
    @BindString(R.string.ai_m)
    String strM;
    @BindString(R.string.ai_feet)
    String strFeet;



    @BindString(R.string.ai_device_gps_sport_avg_speed)
    String strAvgSpeed;
    @BindString(R.string.ai_device_gps_sport_avg_minkm)
    String strAvgPace;
    @BindString(R.string.register_goalsetting_step)
    String strStep;
    @BindString(R.string.ai_device_gps_sport_avg_step_frequency)
    String strAvgStepFrequency;
    @BindString(R.string.sport_model_item_pausecount)
    String strPauseCount;
    @BindString(R.string.sport_model_item_pausetime)
    String strPauseDuration;
    @BindString(R.string.ai_motion_altitude_cumulative_climb)
    String strCumulativeClimb;
    @BindString(R.string.ai_motion_altitude_cumulative_decline)
    String strCumulativeDecline;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.ai_mile)
    String mUnitMile;
    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.ai_motion_duration)
    String mStrSportTime;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.analysis_time_min)
    String heartRateUnit;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;


    /**
     * Each vX is a card that is hidden when its series has no data, and each sivX is the chart
     * drawn inside that card.
     */
    @BindView(R.id.vHeartRate)
    View vHeartRate;
    @BindView(R.id.vPace)
    View vPace;
    @BindView(R.id.vSpeed)
    View vSpeed;
    @BindView(R.id.vCalories)
    View vCalories;
    @BindView(R.id.vCadence)
    View vCadence;
    @BindView(R.id.vAltitude)
    View vAltitude;
    @BindView(R.id.sivHeartRate)
    SportInfoView sivHeartRate;
    @BindView(R.id.sivPace)
    SportInfoView sivPace;
    @BindView(R.id.sivSpeed)
    SportInfoView sivSpeed;
    @BindView(R.id.sivCalories)
    SportInfoView sivCalories;
    @BindView(R.id.sivCadence)
    SportInfoView sivCadence;
    @BindView(R.id.sivAltitude)
    SportInfoView sivAltitude;
    /**
     * vLoading shows while data loads, vOverlay fades in with the sheet, and vEmpty stands in for
     * the map when there is no track. toShare also renders vEmpty into the shared image.
     */
    @BindView(R.id.vLoading)
    View vLoading;
    @BindView(R.id.vOverlay)
    View vOverlay;
    @BindView(R.id.vEmpty)
    View vEmpty;
    /**
     * Scrollable content of the bottom sheet. Its first child is rendered whole into the shared
     * image.
     */
    @BindView(R.id.svBottomSheet)
    ScrollView svBottomSheet;
    @BindView(R.id.tvSpeedUnit)
    TextView tvSpeedUnit;
    @BindView(R.id.tvAvgSpeed)
    TextView tvAvgSpeed;
    @BindView(R.id.tvAvgCalories)
    TextView tvAvgCalories;
    @BindView(R.id.tvAvgPace)
    TextView tvAvgPace;
    @BindView(R.id.tvPaceUnit)
    TextView tvPaceUnit;
    @BindView(R.id.tvMinPace)
    TextView tvMinPace;
    @BindView(R.id.tvMinSpeed)
    TextView tvMinSpeed;
    @BindView(R.id.tvMinCalories)
    TextView tvMinCalories;
    @BindView(R.id.tvMaxCalories)
    TextView tvMaxCalories;
    @BindView(R.id.tvMaxPace)
    TextView tvMaxPace;
    @BindView(R.id.tvMaxSpeed)
    TextView tvMaxSpeed;
    @BindView(R.id.tvCCaloriesUnit)
    TextView tvCaloriesUnit;
    @BindView(R.id.tvAvgAltitude)
    TextView tvAvgAltitude;
    @BindView(R.id.tvCAltitudeUnit)
    TextView tvAltitudeUnit;
    @BindView(R.id.tvMinAltitude)
    TextView tvMinAltitude;
    @BindView(R.id.tvMaxAltitude)
    TextView tvMaxAltitude;
    @BindView(R.id.tvAvgHeartRate)
    TextView tvAvgHeartRate;
    @BindView(R.id.tvHeartRateUnit)
    TextView tvHeartRateUnit;
    @BindView(R.id.tvMinHeartRate)
    TextView tvMinHeartRate;
    @BindView(R.id.tvMaxHeartRate)
    TextView tvMaxHeartRate;
    @BindView(R.id.tvAvgCadence)
    TextView tvAvgCadence;
    @BindView(R.id.tvCadenceUnit)
    TextView tvCadenceUnit;
    @BindView(R.id.tvMinCadence)
    TextView tvMinCadence;
    @BindView(R.id.tvMaxCadence)
    TextView tvMaxCadence;
    @BindView(R.id.tvSource)
    TextView tvSource;

    @BindString(R.string.ai_device_gps_sport_max_speed)
    String strMaxSpeed;
    @BindString(R.string.ai_device_gps_sport_min_speed)
    String strMinSpeed;
    @BindString(R.string.ai_device_gps_sport_max_minkm)
    String strMaxPace;
    @BindString(R.string.ai_device_gps_sport_min_minkm)
    String strMinPace;
    @BindString(R.string.ai_device_gps_sport_max_heart)
    String strMaxHeartRate;
    @BindString(R.string.ai_device_gps_sport_min_heart)
    String strMinHeartRate;
    @BindString(R.string.ai_device_gps_sport_avg_heart)
    String strAvgHeartRate;
    @BindString(R.string.ai_device_gps_sport_max_step_frequency)
    String strMaxStepFrequency;
    @BindString(R.string.ai_device_gps_sport_min_step_frequency)
    String strMinStepFrequency;
    @BindString(R.string.analysis_list_time)
    String strTimes;
    @BindString(R.string.count_down_hour)
    String strUnitHour;
    @BindView(R.id.ivSourceType)
    ImageView ivSourceType;


    /**
     * Items behind the three-column grid. initSportInfoData clears and refills the list, while
     * initGPSDataForUI only appends to it, so the phone path relies on the list starting empty.
     */
    List<SportInfoItemBean> sportInfoItemBeans = new ArrayList<>();

    // 设备原生 gps 数据点
    List<LatLng> deviceGPSPoints = new ArrayList<>();
    // 应用内部 gps 数据点
    List<LatLng> phoneGPSPoints = new ArrayList<>();
    // 底部面板的折叠高度是否已根据布局计算完成
    private boolean isViewTreeLoadComplete = false;
    // 标识表示需要折叠时所露出的高度
    private int peekHeight = 0;
    // 重复上传提示
    WarningTipsDialog repeatedUploadDialog = null;
    // 分享页面
    ShareDataPopupView shareDataPopupView = null;
    // 是否有 gps 数据点
    private boolean hasGpsLocationPoint = true;
    // 标题点击次数，点击 10 次导出 gps 数据为 csv 文件
    int titleClickCount = 0;
    // 手机运动记录
    Travel phoneGpsTravel = null;

    private boolean isTest = false;

    // 供同包的 Runnable 与监听器回调本页面的方法
    public static void dispatchInitPeekHeight(GPSSportDetailActivity activity) {
        activity.initPeekHeightWithViewTreeLoadComplete();
    }

    public static void dispatchShareClick(GPSSportDetailActivity activity, View view) {
        activity.onShareButtonClick(view);
    }

    public static void dispatchLoadSportData(GPSSportDetailActivity activity) {
        activity.loadSportDataFromDb();
    }

    /**
     * The raw List types pass through unchecked. The first list must hold SportModelOriginBean
     * rows and the second SportModeGpsBean rows, because applySportData stores them under those
     * types.
     */
    public static void dispatchApplySportData(GPSSportDetailActivity activity, SportModelHeadBean bean, List list, List list1) {
        activity.applySportData(bean, list, list1);
    }

    public static void dispatchShowEmptyView(GPSSportDetailActivity activity) {
        activity.showEmptyView();
    }

    public static void dispatchShowChartData(GPSSportDetailActivity activity, SportModelHeadBean bean) {
        activity.showChartData(bean);
    }

    public static void dispatchLoadPhoneGpsSport(GPSSportDetailActivity activity) {
        activity.loadPhoneGpsSport();
    }

    public static void dispatchInitGPSDataForUI(GPSSportDetailActivity activity) {
        activity.initGPSDataForUI();
    }

    public static void dispatchUpdateChartLabels(GPSSportDetailActivity activity, SportModelHeadBean bean, List list) {
        activity.updateChartLabels(bean, list);
    }

    public static void dispatchTitleClick(GPSSportDetailActivity activity, View view) {
        activity.onTitleClick(view);
    }

    public static void dispatchShowEmptyAfterLoad(GPSSportDetailActivity activity) {
        activity.showEmptyAfterLoad();
    }

    /**
     * Returns 0 until initPeekHeightWithViewTreeLoadComplete has measured the grid.
     */
    public static int getPeekHeight(GPSSportDetailActivity activity) {
        return activity.peekHeight;
    }

    public static void dispatchShare(GPSSportDetailActivity activity) {
        activity.toShare();
    }

    public static void dispatchUpload2Strava(GPSSportDetailActivity activity) {
        activity.upload2Strava();
    }

    /**
     * Fits the camera to all given points once the map has been laid out. The listener removes
     * itself on the first global layout, so each call fits once. Callers pass a non-empty list:
     * drawDeviceGpsMap returns early when it has no points, and the phone path draws only when
     * points exist. points.get(0) is also the fallback target.
     */
    private void adapterMapViewWithViewTreeLoadComplete(final List<LatLng> points) {
        mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 将点集合调整视图至视图可视范围中
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenWidth = displayMetrics.widthPixels;
                int screenHeight = displayMetrics.heightPixels;

                // Bottom padding keeps the track above the collapsed sheet. Example: a screen
                // height of 2400 px and a peekHeight of 600 give 240 + 420 = 660 px of bottom
                // padding and 480 px of top padding. Left and right get a fixed 140 px.
                int paddingBottom = (int) (screenHeight * 0.1 + peekHeight * 0.7f);
                int paddingTop = (int) (screenHeight * 0.2f);

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                // 将所有的坐标添加到构建器中
                for (LatLng point : points) {
                    builder.include(point);
                }
                // 构建 LatLngBounds 对象
                LatLngBounds bounds = builder.build();

                try {
                    // The animation runs over 800 ms. Both callback hooks are empty, so nothing
                    // waits for it to finish.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 140, 140, paddingTop, paddingBottom), 800, new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } catch (Exception e) {
                    Logger.e(TAG, "轨迹缩放失败：" + e.getMessage());
                    // If the bounds update throws, the camera only centres on the first point at
                    // zoom 15.
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15));
                }

            }
        });

    }


    /**
     * Upgrades points from records where every state is 0: the first point keeps 0 and all later
     * points become 1, so [0,0,0] becomes [0,1,1]. Any non-zero state leaves the list untouched,
     * and an empty list returns at once. The list must be loaded before this runs.
     */
    private void checkIsOldData() {
        if (locationPoints.isEmpty()) {
            return;
        }
        for (LocationPoint point : locationPoints) {
            if (point.getState() != 0) {
                return;
            }
        }
        // 当前数据都是 0 ，当前数据为初版，此时进行状态为补偿
        for (int i = 0; i < locationPoints.size(); i++) {
            locationPoints.get(i).setState(i == 0 ? 0 : 1);
        }
    }

    /**
     * Five colour buckets shared by the speed and pace scales. The trailing notes give the speed
     * ranges, and bucket i is colors[i].
     */
    static final int color0 = Color.parseColor("#5FE2AF"); // 0~10
    static final int color1 = Color.parseColor("#84F082"); // 10~20
    static final int color2 = Color.parseColor("#F7EF32"); // 20~30
    static final int color3 = Color.parseColor("#FFAA47"); // 30~40
    static final int color4 = Color.parseColor("#FF7053"); // >40

    /**
     * Returns {colour, bucket index}. Each bucket is half-open, so 10 goes to bucket 1 and 25 to
     * bucket 2. A negative or NaN speed matches no branch and returns {0, 0}, which is a colour
     * value of 0.
     */
    private int[] getSpeedColorWithSpeed(float speed) {
        int[] colorAndIndex = new int[2];
        if (speed >= 0 && speed < 10) {
            colorAndIndex[0] = color0;
            colorAndIndex[1] = 0;
        } else if (speed >= 10 && speed < 20) {
            colorAndIndex[0] = color1;
            colorAndIndex[1] = 1;
        } else if (speed >= 20 && speed < 30) {
            colorAndIndex[0] = color2;
            colorAndIndex[1] = 2;
        } else if (speed >= 30 && speed < 40) {
            colorAndIndex[0] = color3;
            colorAndIndex[1] = 3;
        } else if (speed >= 40) {
            colorAndIndex[0] = color4;
            colorAndIndex[1] = 4;
        }
        return colorAndIndex;
    }

    /**
     * Pace is in seconds per unit, and a higher value is slower. Examples: 330 falls in (300, 360]
     * and gives bucket 2; 420 gives bucket 1 and 421 gives bucket 0. Zero goes to the slowest
     * bucket, and a negative pace matches nothing and returns {0, 0}.
     */
    private int[] getPaceColorWithTypeAndPace(int pace) {
        int[] colorAndIndex = new int[2];
        // pace 单位为秒
        if (pace > 420 || pace == 0) {
            // 慢于 7 分钟或无数据
            colorAndIndex[0] = color0;
            colorAndIndex[1] = 0;
        } else if (pace > 360 && pace <= 420) {
            // 6~7 分钟
            colorAndIndex[0] = color1;
            colorAndIndex[1] = 1;
        } else if (pace > 300 && pace <= 360) {
            // 5~6 分钟
            colorAndIndex[0] = color2;
            colorAndIndex[1] = 2;
        } else if (pace > 240 && pace <= 300) {
            // 4~5 分钟
            colorAndIndex[0] = color3;
            colorAndIndex[1] = 3;
        } else if (pace > 0) {
            // 快于 4 分钟
            colorAndIndex[0] = color4;
            colorAndIndex[1] = 4;
        }

        return colorAndIndex;
    }

    // 返回颜色在 colors 中的下标，找不到时返回 0
    private int colorIndex(int color) {
        // Linear search over colors. Its result only feeds the log line in
        // getColorListWithLocationPointList.
        for (int i = 0; i < colors.length; i++) {
            if (color == colors[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Draws vEmpty at its current size, so the view must already be laid out; Bitmap.createBitmap
     * rejects a zero width or height.
     */
    private Bitmap getEmptyViewBitmap() {
        // 创建一个空的 Bitmap ，用于保存截图
        Bitmap bitmap = Bitmap.createBitmap(vEmpty.getWidth(), vEmpty.getHeight(), Bitmap.Config.ARGB_8888);

        // 创建一个 Canvas 对象，用于在 Bitmap 上绘制视图
        Canvas canvas = new Canvas(bitmap);

        // 将视图绘制到 Canvas 上
        vEmpty.draw(canvas);

        return bitmap;
    }

    /**
     * 根据运动信息列表首行的高度设置底部面板的折叠高度
     */
    private void initPeekHeightWithViewTreeLoadComplete() {
        if (rvSportInfo == null || rvSportInfo.getChildAt(0) == null || isViewTreeLoadComplete) {
            return;
        }
        int rvHeight = rvSportInfo.getChildAt(0).getHeight();
        int margin = ScreenUtils.dpToPx(this, 6);
        peekHeight = rvSportInfo.getTop() + rvHeight + margin;
        bottomSheetBehavior.setPeekHeight(peekHeight, true);
        isViewTreeLoadComplete = true;
    }

    /**
     * With a GPS device connected in a non-lite build, opens a popup anchored at ivShare that
     * offers Strava or an image share. Otherwise it shares the image at once. The popup is kept in
     * shareDataPopupView.
     */
    private void onShareButtonClick(View view) {
        if (AppSPUtil.isConnectGPSDevice() && !ZalteViaApplication.isLiteFlavor()) {
            SharePopupConfig config = new SharePopupConfig();
            config.isDismissOnBackPressed = Boolean.TRUE;
            config.isDismissOnTouchOutside = Boolean.TRUE;
            config.autoDismiss = Boolean.TRUE;
            config.hasShadowBg = Boolean.TRUE;
            config.hasBlurBg = Boolean.FALSE;
            config.touchPoint = null;
            config.borderRadius = 15.0F;
            config.autoOpenSoftInput = Boolean.FALSE;
            config.isMoveUpToKeyboard = Boolean.TRUE;
            config.hasStatusBarShadow = Boolean.FALSE;
            config.hasStatusBar = Boolean.TRUE;
            config.hasNavigationBar = Boolean.TRUE;
            config.isRequestFocus = true;
            config.autoFocusEditText = true;
            config.isClickThrough = false;
            config.touchThrough = false;
            config.keepScreenOn = false;
            config.isDarkTheme = Boolean.FALSE;
            config.isDestroyOnDismiss = false;
            config.atView = ivShare;
            ShareDataPopupView popupView = new ShareDataPopupView(this, new ShareDataPopupView.ShareListener() {
                @Override
                public void shareToStrava() {
                    // 未绑定 Strava 时先跳转授权页
                    boolean unbind = StravaDataOptManager.getInstance().isStravaUnbind();
                    if (unbind) {
                        startActivity(new Intent(GPSSportDetailActivity.this, StravaAuthorizationActivity.class));
                    } else {
                        upload2Strava();
                    }
                }

                @Override
                public void shareData() {
                    toShare();
                }
            });
            popupView.popupInfo = config;
            popupView.show();
            shareDataPopupView = popupView;
        } else {
            toShare();
        }
    }

    /**
     * Hidden export: the tenth tap writes the track to a CSV file and shares it. Device points
     * take priority over phone points, and a toast reports when both lists are empty. The counter
     * resets after the tenth tap whatever the outcome, so the next export needs ten more taps.
     */
    private void onTitleClick(View view) {
        // 监听手势隐蔽动作: 点击 10 次标题触发数据打包导出
        titleClickCount += 1;
        if (titleClickCount == 10) {
            // 将 gcj-02 坐标点导出为 csv 文件，并触发分享
            if (deviceGPSPoints.size() > 0) {
                String fileName = new FileUtilQ(this).PACK_FILES_HBANDS + "GDDeviceGps.csv";
                GpsLogExporter.shareGDGPSCSVFile(this, deviceGPSPoints, fileName);
            } else if (phoneGPSPoints.size() > 0) {
                String fileName = new FileUtilQ(this).PACK_FILES_HBANDS + "GDPhoneGps.csv";
                GpsLogExporter.shareGDGPSCSVFile(this, phoneGPSPoints, fileName);
            } else {
                Toast.makeText(this, "Gps points is empty", Toast.LENGTH_SHORT).show();
            }
            titleClickCount = 0;
        }
    }

    /**
     * 初始化手机内部运动的 gps 轨迹信息
     */
    private void initDataViewWithPhoneGPSSport() {
        // Phone trips have no heart-rate data, so that card is hidden up front. The empty view is
        // also hidden while a GPSSportDetailRunnable does the loading on the thread pool.
        vHeartRate.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
        HBThreadPools.sExecute(new GPSSportDetailRunnable(this, 2));
    }

    private void loadPhoneGpsSport() {
        // Does the database and statistics work on the calling thread, then posts a
        // GPSSportDetailRunnable to the UI thread, so views are touched only there.
        initAppGpsDataWithDBData();
        runOnUiThread(new GPSSportDetailRunnable(this, 4));
    }

    private void showEmptyView() {
        vEmpty.setVisibility(View.VISIBLE);
    }

    private void showEmptyAfterLoad() {
        // Same effect as showEmptyView. initGPSDataForUI calls it in its second visibility check
        // after drawing.
        vEmpty.setVisibility(View.VISIBLE);
    }


    /**
     * Fills the header texts and the grid for a device record, choosing the items by dataType.
     * Type 5 adds 11 items, including steps, cadence, climb and decline. Type 1 adds 9, with steps
     * and cadence. Type 6 adds 9, with climb and decline. Type 2 adds 7. Any other type adds none
     * and leaves isHaveStep as it was. The grid then gets a new three-column adapter, so 11 items
     * make four rows.
     */
    private void initSportInfoData(SportModelHeadBean headerDataM) {
        sportInfoItemBeans.clear();
        int dataType = headerDataM.getDataType();
        sportInfoItemBeans.clear();
        tvSportType.setText(sportName);
        tvSportSource.setText(R.string.ai_motion_device_workout);
        ivSourceType.setImageResource(R.drawable.sports_icon_record_source_watch);
        ivSportType.setImageResource(ResourceUtils.INSTANCE.getSportImageWithType(headerDataM.getSportType()));

        // The start time is formatted to follow the user's 12- or 24-hour setting.
        tvSportTime.setText(headerDataM.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));
        Logger.t(TAG).e("更新运动详情：" + headerDataM.toString());
        switch (dataType) {
            case 5:
                isHaveStep = true;
                // Distance and its unit follow isInch: miles when it is set, kilometres otherwise.
                tvDistance.setText(headerDataM.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getSportDurationStr(), mStrSportTime));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getKcalStr(), strHeat, mStrKcal));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgHeartRate(), strAvgHeartRate, getString(R.string.analysis_list_time) + "/" + mUnitMinute));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgPaceStr(isInch), strAvgPace, getPaceUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getStepCount() + "", mStrStep, mUnitStep));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgCadence(), strAvgStepFrequency, mUnitStep + "/" + mUnitMinute));
                // Climb and decline show in feet under isInch and in metres otherwise.
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getCumulativeClimbStr(isInch), strCumulativeClimb, isInch ? strFeet : strM));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getCumulativeDeclineStr(isInch), strCumulativeDecline, isInch ? strFeet : strM));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseCount(), mStrPauseCount, strTimes));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseTimeStr(), mStrPauseTime));
                break;
            case 2:
                isHaveStep = false;
                tvDistance.setText(headerDataM.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                tvSportTime.setText(headerDataM.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getSportDurationStr(), mStrSportTime));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getKcalStr(), strHeat, mStrKcal));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgHeartRate(), strAvgHeartRate, getString(R.string.analysis_list_time) + "/" + mUnitMinute));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgPaceStr(isInch), strAvgPace, getPaceUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseCount(), mStrPauseCount, strTimes));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseTimeStr(), mStrPauseTime));
                break;
            case 1:
                isHaveStep = true;
                tvDistance.setText(headerDataM.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getSportDurationStr(), mStrSportTime));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getKcalStr(), strHeat, mStrKcal));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgHeartRate(), strAvgHeartRate, getString(R.string.analysis_list_time) + "/" + mUnitMinute));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgPaceStr(isInch), strAvgPace, getPaceUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getStepCount() + "", mStrStep, mUnitStep));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgCadence(), strAvgStepFrequency, mUnitStep + "/" + mUnitMinute));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseCount(), mStrPauseCount, strTimes));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseTimeStr(), mStrPauseTime));
                break;
            case 6:
                isHaveStep = false;
                tvDistance.setText(headerDataM.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                tvSportTime.setText(headerDataM.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getSportDurationStr(), mStrSportTime));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getKcalStr(), strHeat, mStrKcal));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgHeartRate(), strAvgHeartRate, getString(R.string.analysis_list_time) + "/" + mUnitMinute));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getAvgPaceStr(isInch), strAvgPace, getPaceUnit(isInch)));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getCumulativeClimbStr(isInch), strCumulativeClimb, isInch ? strFeet : strM));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getCumulativeDeclineStr(isInch), strCumulativeDecline, isInch ? strFeet : strM));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseCount(), mStrPauseCount, strTimes));
                sportInfoItemBeans.add(new SportInfoItemBean(headerDataM.getPauseTimeStr(), mStrPauseTime));
                break;
        }
        // The new adapter makes the grid rebuild with the items just collected.
        adapter = new NewSportInfoAdapter(GPSSportDetailActivity.this, sportInfoItemBeans);
        // 设置每行显示3个
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvSportInfo.setLayoutManager(layoutManager);
        rvSportInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the UI thread via setData2UI. It stores the loaded data before anything reads it,
     * fills the grid, then starts the chart calculation on the pool. drawDeviceGpsMap later reads
     * the gpsBeanList set here.
     */
    private void applySportData(SportModelHeadBean header, List<SportModelOriginBean> originBeanList, List<SportModeGpsBean> gpsBeans) {
        vLoading.setVisibility(View.INVISIBLE);
        headBean = header;
        this.originBeanList = originBeanList;
        gpsBeanList = gpsBeans;
        initSportInfoData(header);
        updateChartView(originBeanList, header);
    }

    /**
     * Expects updateChartLabels to have filled the series. Pace, speed, heart-rate and cadence
     * labels come from the header, while calorie labels come from the per-minute series. Cards
     * with empty data are hidden; the cadence card also needs isHaveStep, and the altitude card
     * needs header altitude. The method ends by drawing the device track.
     */
    private void showChartData(SportModelHeadBean header) {
        Logger.t(TAG).e("-updateChartView-: 心率| " + sidHeartRate);
        Logger.t(TAG).e("-updateChartView-: 配速| " + sidPace);
        Logger.t(TAG).e("-updateChartView-: 速度| " + sidSpeed);
        Logger.t(TAG).e("-updateChartView-: 步频| " + sidCadence);
        Logger.t(TAG).e("-updateChartView-: 卡路里| " + sidCalories);
        Logger.t(TAG).e("-updateChartView-: 海拔| ~~~ " + sidAltitude);
        // Heart-rate labels use Locale.US so the digits stay ASCII whatever the device language.
        tvMaxHeartRate.setText(String.format(Locale.US, "%d", header.getMaxHeartRate()));
        tvMinHeartRate.setText(String.format(Locale.US, "%d", header.getMinHeartRate()));
        tvAvgHeartRate.setText(String.format(Locale.US, "%d", header.getAvgHeartRate()));
        tvMaxPace.setText(header.getMaxPaceStr(isInch));
        tvMinPace.setText(header.getMinPaceStr(isInch));
        tvAvgPace.setText(header.getAvgPaceStr(isInch));
        Logger.t(TAG).e("-数据矫正-: | 统计头配速  ： max = " + header.getMaxPaceStr(isInch) + " min = " + header.getMinPaceStr(isInch) + " avg = " + header.getAvgPaceStr(isInch));
        Logger.t(TAG).e("-数据矫正-: | 每分钟配速  ： max = " + sidPace.getRealMaxValue(isInch) + " min = " + sidPace.getRealMinValue(isInch) + " avg = " + sidPace.getRealAvgValue(isInch));
        tvMaxCalories.setText(sidCalories.getRealMaxValue(isInch));
        tvMinCalories.setText(sidCalories.getRealMinValue(isInch));
        tvAvgCalories.setText(sidCalories.getRealAvgValue(isInch));
        tvMaxSpeed.setText(header.getMaxSpeedStr(isInch));
        // Minimum and average speed are formatted straight from the header fields, with no unit
        // suffix.
        tvMinSpeed.setText(GPSSportDataUtil.m2Speed(header.minSpeed, isInch, false));
        tvAvgSpeed.setText(GPSSportDataUtil.m2Speed(header.avgSpeed, isInch, false));
        Logger.t(TAG).e("-数据矫正-: | 统计头速度  ： max = " + header.getMaxSpeedStr(isInch) + " min = " + header.getMinSpeedStr(isInch) + " avg = " + header.getAvgSpeedStr(isInch));
        Logger.t(TAG).e("-数据矫正-: | 每分钟速度  ： max = " + sidSpeed.getRealMaxValue(isInch) + " min = " + sidSpeed.getRealMinValue(isInch) + " avg = " + sidSpeed.getRealAvgValue(isInch));
        if (isHaveStep) {
            tvMaxCadence.setText(String.format(Locale.US, "%d", header.getMaxCadence()));
            tvMinCadence.setText(String.format(Locale.US, "%d", header.getMinCadence()));
            tvAvgCadence.setText(String.format(Locale.US, "%d", header.getAvgCadence()));
        }
        if (sidHeartRate.isEmptyData()) {
            vHeartRate.setVisibility(View.GONE);
        } else {
            sivHeartRate.setChartData(sidHeartRate, isInch);
        }
        if (sidPace.isEmptyData()) {
            vPace.setVisibility(View.GONE);
        } else {
            sivPace.setChartData(sidPace, isInch);
        }
        if (sidSpeed.isEmptyData()) {
            vSpeed.setVisibility(View.GONE);
        } else {
            sivSpeed.setChartData(sidSpeed, isInch);
        }
        if (sidCalories.isEmptyData()) {
            vCalories.setVisibility(View.GONE);
        } else {
            sivCalories.setChartData(sidCalories, isInch);
        }
        if (!sidCadence.isEmptyData() && isHaveStep) {
            sivCadence.setChartData(sidCadence, isInch);
        } else {
            vCadence.setVisibility(View.GONE);
        }
        if (!sidAltitude.isEmptyData() && header.isHaveAltitude()) {
            if (header.isHaveAltitude()) {
                sivAltitude.setChartData(sidAltitude, isInch);
                // 海拔单位为厘米
                long maxAltitude = header.getMaxAltitude();
                // Centimetres become metres, then feet under isInch. Example: 12345 cm is 123.45
                // m, shown as 123.4, or 405.02 ft, shown as 405.0.
                float max = isInch ? m2Feet(maxAltitude / 100.0F) : maxAltitude / 100.0F;
                float min = isInch ? m2Feet(header.getMinAltitude() / 100.0F) : header.getMinAltitude() / 100.0F;
                float avg = isInch ? m2Feet(header.getAvgAltitude() / 100.0F) : header.getAvgAltitude() / 100.0F;
                // Truncation toward zero keeps the labels from rounding up: 123.45 shows as 123.4
                // and -2.57 as -2.5.
                float truncatedMax = truncateToOneDecimal(max);
                float truncatedMin = truncateToOneDecimal(min);
                float truncatedAvg = truncateToOneDecimal(avg);
                tvMaxAltitude.setText(String.format(Locale.US, "%.01f", truncatedMax));
                tvAvgAltitude.setText(String.format(Locale.US, "%.01f", truncatedAvg));
                tvMinAltitude.setText(String.format(Locale.US, "%.01f", truncatedMin));
            }
        } else {
            vAltitude.setVisibility(View.GONE);
        }
        // The track uses the gpsBeanList that applySportData already stored.
        drawDeviceGpsMap(gpsBeanList);
    }


    /**
     * 获取高德地图点集合中，对应点的颜色数据
     *
     * @param colorList 对应点的颜色数据
     * @return 对应点的点信息
     */
    private List<LatLng> getAMapLngLatAndColorList(List<Integer> colorList, List<SportModeGpsBean> gpsBeans) {
        // Maps each minute to a colour, then converts every usable GPS point to a LatLng and
        // appends one colour per kept point to colorList. Sport type 7 colours by speed and any
        // other type by pace. Cell times are 0-based and the map keys 1-based, so the keys line up
        // with gpsBean.getMinute(). A minute with no cell puts null into colorList.
        Map<Integer, Integer> colorMap = new HashMap<>();
        if (headBean.sportType == 7) {
            // 速度
            List<List<SportInfoView.SportInfoCell>> cellData = sidSpeed.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的速度点颜色
                int[] colorAndIndex = getSpeedColorWithSpeed(cell.getValue());
                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
            }
        } else {
            // 配速
            List<List<SportInfoView.SportInfoCell>> cellData = sidPace.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的 pace 点颜色
                int[] colorAndIndex = getPaceColorWithTypeAndPace((int) cell.getValue());
                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
            }
        }

        // Sorts the caller's list in place, so gpsBeanList keeps this order afterwards.
        Collections.sort(gpsBeans);
        List<LatLng> totalLngLat = new ArrayList<>();
        for (SportModeGpsBean gpsBean : gpsBeans) {
            // 点集合
            double[] lat = gpsBean.getLatArray();
            double[] lng = gpsBean.getLngArray();
            int[] signArray = gpsBean.getSignalArray();
            // 获取当前分钟的点数
            int minutePointSize = lat.length;
            // 获取当前分钟的点颜色
            Integer pointColor = colorMap.get(gpsBean.getMinute());
            for (int i = 0; i < minutePointSize; i++) {
                // A point without a signal entry counts as signal 0 and is dropped. Example: 5
                // points with signals [1,1,0] keep only points 0 and 1.
                int signValue = i < signArray.length ? signArray[i] : 0;
                if (GPSConverterUtils.isLatLngEnable(lat[i], lng[i]) && signValue != 0) {
                    // Kept points are passed through GPSConverterUtils.WGS84_To_GCJ02 before
                    // drawing.
                    LatLng latLng = GPSConverterUtils.WGS84_To_GCJ02(lat[i], lng[i]);
                    totalLngLat.add(latLng);
                    colorList.add(pointColor);
                }
            }
        }
        Logger.t(TAG).e("-getAMapLngLat- 一共有:" + totalLngLat.size());
        return totalLngLat;
    }

    /**
     * 根据每分钟的速度/配速，为每个定位点生成轨迹颜色
     *
     * @param colorList        轨迹点颜色集合
     * @param locationPointList 实际点集合
     */
    private void getColorListWithLocationPointList(List<Integer> colorList,  List<LocationPoint> locationPointList, int sportType) {
        // Builds one colour per phone point, so colorList lines up with the polyline vertices in
        // drawAppGpsMap. Sport type 2 colours by speed and other types by pace, with minute keys
        // set to cell time + 1. A point whose minute has no colour gets colors[0]. The list must
        // be non-empty, because its first point's time serves as the start time.
        colorList.clear();

        Map<Integer, Integer> colorMap = new HashMap<>();
        if (sportType == 2) {

            // 速度
            List<List<SportInfoView.SportInfoCell>> cellData = sidSpeed.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的速度点颜色
                int[] colorAndIndex = getSpeedColorWithSpeed(cell.getValue());

                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
                Logger.t(TAG).e("-颜色速度-: | " + "第" + (cell.getTime() + 1) + "分钟" + " -- speed = " + cell.getValue() + " index = " + colorAndIndex[1]);
            }
        } else {
            // 配速
            List<List<SportInfoView.SportInfoCell>> cellData = sidPace.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的 pace 点颜色
                int[] colorAndIndex = getPaceColorWithTypeAndPace((int) cell.getValue());

                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
                Logger.t(TAG).e("-颜色配速-: | " + "第" + (cell.getTime() + 1) + "分钟" + " -- speed = " + getPaceBySeconds((int) cell.getValue()) + " index = " + colorAndIndex[1]);
            }
        }
        String startTime = locationPointList.get(0).getTime();
        for (LocationPoint point : locationPointList) {
            // Points are indexed against startTime, the first point of the list passed in. In
            // drawSegmentGpsTravel that is the first point of the segment.
            int index = point.getMinuteIndex(startTime);
            // 根据点所在的分钟，取当前区间的颜色
            Integer color = colorMap.get(index);

            if (color == null) {
                color = colors[0];
            }

            int indexA = colorIndex(color);

            Logger.t(TAG).e("-颜色轨迹-: | " + "第" + index + "分钟点" + " index = "+indexA+" ," +
                    "颜色 = " + color+" 时间 = "+point.getTime() +"  开始时间 = "+startTime);

            colorList.add(color);
        }
    }

    /**
     * Log format only: 330 seconds gives 05'30''.
     */
    private String getPaceBySeconds(int seconds) {
        int minutePart1 = seconds / 60;
        int seconds1 = seconds % 60;
        return String.format("%02d'%02d''", minutePart1, seconds1);
    }

    /**
     * Log format with typographic quotes: 330 seconds gives 05’30”. Locale.US keeps the digits
     * ASCII.
     */
    private String pace2String(int seconds) {
        return String.format(Locale.US, "%02d\u2019%02d\u201d", seconds / 60, seconds % 60);
    }

    /**
     * Under isInch, seconds per kilometre become seconds per mile by dividing by 0.62138, so 300
     * becomes 482 and shows as 8’02”. Caps: above 9654 the mile result is 160’54”, and above 5999
     * the kilometre result is 99’59”.
     */
    private String getPaceValue(int pace, boolean isInch) {
        if (isInch) {
            pace = (int) (pace / 0.62138);
        }
        int minutes = pace / 60;
        int seconds = pace % 60;
        // 超出显示范围时取上限
        if (isInch) {
            if (pace > 9654) {
                minutes = 160;
                seconds = 54;
            }
        } else if (pace > 5999) {
            minutes = 99;
            seconds = 59;
        }
        return String.format(Locale.US, "%d\u2019%02d\u201d", minutes, seconds);
    }

    /**
     * The order must match the bucket indices of the colour helpers: colors[0] is the fallback
     * colour, and colorIndex reports positions in this array.
     */
    int[] colors = new int[]{
            color0, color1, color2, color3, color4
    };

    /**
     * 绘制 app 内部数据 gps 轨迹
     */
    public void drawAppGpsMap(boolean enableSt, boolean enableEd,List<LocationPoint> locationPointList) {

        // Draws one segment of a phone trip: optional start and end markers, the map style, and a
        // polyline whose vertex colours come from getColorListWithLocationPointList.
        // drawSegmentGpsTravel passes enableSt only for the first segment and enableEd only for
        // the last, so a trip gets one start marker and one end marker. phoneGpsTravel must be
        // loaded, because its sportType picks the colour scale.
        Logger.t(TAG).e("-GPS运动-: | drawAppGpsMap");

        if (locationPointList == null || locationPointList.isEmpty()) {
            Logger.t(TAG).e("-GPS运动-: | drawAppGpsMap isNull");
            return;
        }
        //点颜色
        List<Integer> colorList=new ArrayList<>();
        //高德地图的点集合
        List<LatLng> locations = new ArrayList<>();

        getColorListWithLocationPointList(colorList, locationPointList,phoneGpsTravel.sportType);

        int size = locationPointList.size();
        locations.clear();

        for (int i = 0; i < size; i++) {

            // Phone points are used as stored, with no coordinate conversion here.
            LatLng latLng = new LatLng(locationPointList.get(i).getLatitude(), locationPointList.get(i).getLongitutde());
            locations.add(latLng);
        }

        int  position = locations.size();
        Logger.t(TAG).i("size :" + position);

        //起点位置
        LatLng startPoint = locations.get(0);
        //终点位置
        LatLng endPoint = locations.get(position - 1);

        if (enableSt) {
            Bitmap bMapS = BitmapFactory.decodeResource(getResources(), R.drawable.fit_start_point);
            // Marker icons are scaled to 22 x 29 dp.
            Bitmap bMapSc = Bitmap.createScaledBitmap(bMapS, ScreenUtils.dpToPx(this, 22), ScreenUtils.dpToPx(this, 29), false);
            MarkerOptions mStart = new MarkerOptions().position(startPoint).
                    icon(BitmapDescriptorFactory.fromBitmap(bMapSc));
            aMap.addMarker(mStart);
        }

        // 设置地图的样式
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true).setStyleDataPath(FileUtil.getMapStylePath())
                .setStyleExtraPath(FileUtil.getMapStyleExtraPath()));
        if (enableEd) {
            Bitmap bMapE = BitmapFactory.decodeResource(getResources(), R.drawable.fit_end_point);
            Bitmap bMapEc = Bitmap.createScaledBitmap(bMapE, ScreenUtils.dpToPx(this, 22), ScreenUtils.dpToPx(this, 29), false);
            MarkerOptions mEnd = new MarkerOptions().position(endPoint).
                    icon(BitmapDescriptorFactory.fromBitmap(bMapEc));
            aMap.addMarker(mEnd);
        }
        // Centres on the segment's end. adapterMapViewWithViewTreeLoadComplete later fits the
        // whole trip.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 16));
        Logger.t(TAG).e("-设置分钟颜色-: | 点数 = " + locations.size() + " 颜色数 = " + colorList.size());

        // colorValues pairs colours with vertices by position, which is why colorList holds
        // exactly one entry per location.
        PolylineOptions pow = new PolylineOptions().width(12).colorValues(colorList).addAll(locations);
        aMap.addPolyline(pow);

        mapView.setVisibility(View.VISIBLE);
        Logger.t(TAG).e("-GPS运动-: | drawAppGpsMap complete");

    }

    /**
     * 绘制设备 gps 数据轨迹
     */
    public void drawDeviceGpsMap(List<SportModeGpsBean> gpsBeans) {
        // Draws a device record. The kept points go into deviceGPSPoints, which the title-tap
        // export also uses, and markers mark the first and last kept points. The line is drawn as
        // one polyline per segment from splitByState, with each vertex coloured by its minute.
        // When there is no usable point, the empty view is shown and nothing is drawn.
        sidSpeed.getCellData();
        deviceGPSPoints.clear();
        List<Integer> colorList = new ArrayList<>();
        deviceGPSPoints.addAll(getAMapLngLatAndColorList(colorList, gpsBeans));
        int size = deviceGPSPoints.size();
        Logger.t(TAG).i("====>size :" + size);
        if (size == 0) {
            vEmpty.setVisibility(View.VISIBLE);
            return;
        }
        vEmpty.setVisibility(View.INVISIBLE);
        LatLng startPoint = deviceGPSPoints.get(0);
        Bitmap bMapS = BitmapFactory.decodeResource(getResources(), R.drawable.fit_start_point);
        Bitmap bMapSc = Bitmap.createScaledBitmap(bMapS, ScreenUtils.dpToPx(this, 22), ScreenUtils.dpToPx(this, 29), false);
        MarkerOptions mStart = new MarkerOptions().position(startPoint).
                icon(BitmapDescriptorFactory.fromBitmap(bMapSc));
        // The camera moves here and again to the end point; the fit after layout replaces both
        // moves.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16));
        aMap.addMarker(mStart);

        // 设置地图的样式
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true).setStyleDataPath(FileUtil.getMapStylePath())
                .setStyleExtraPath(FileUtil.getMapStyleExtraPath()));
        LatLng endPoint = deviceGPSPoints.get(size - 1);
        Bitmap bMapE = BitmapFactory.decodeResource(getResources(), R.drawable.fit_end_point);
        Bitmap bMapEc = Bitmap.createScaledBitmap(bMapE, ScreenUtils.dpToPx(this, 22), ScreenUtils.dpToPx(this, 29), false);
        MarkerOptions mEnd = new MarkerOptions().position(endPoint).
                icon(BitmapDescriptorFactory.fromBitmap(bMapEc));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 16));

        aMap.addMarker(mEnd);

        // getGPSPointDataList rebuilds the points with their state and colour, so state-3 points
        // can break the line into separate pieces.
        List<List<GpsPointBean>> splitByState = splitByState(getGPSPointDataList(gpsBeans));

        for(int i=0;i<splitByState.size();i++){
            List<GpsPointBean> gpsPointBeans = splitByState.get(i);
            List<LatLng> locations = new ArrayList<>();
            //点颜色
            List<Integer> colorList2 = new ArrayList<>();
            for(int k=0;k<gpsPointBeans.size();k++){
                locations.add(new LatLng(gpsPointBeans.get(k).latitude,gpsPointBeans.get(k).longitude));
                colorList2.add(gpsPointBeans.get(k).flag);
            }

            PolylineOptions pow = new PolylineOptions().width(12).colorValues(colorList2).addAll(locations);
            aMap.addPolyline(pow);

            int size2 = locations.size();

            // splitByState returns only segments of two or more points, so both indices exist.
            Logger.t(TAG).e("-drawDeviceGpsMap-: | 最后两个点:" + locations.get(size2 - 2));
            Logger.t(TAG).e("-drawDeviceGpsMap-: | 最后两个点:" + locations.get(size2 - 1));
        }
        mapView.setVisibility(View.VISIBLE);
        // Fits the camera to every kept point once the map view has been laid out.
        adapterMapViewWithViewTreeLoadComplete(deviceGPSPoints);
    }

    /**
     * Unit labels come from localized strings. Pace gets a leading slash, as in "/km", and speed
     * adds "/" and the hour unit.
     */
    private String getDistanceUnit(boolean isInch) {
        return isInch ? strUnitMile : strUnitKm;
    }

    private String getPaceUnit(boolean isInch) {
        return "/" + (isInch ? strUnitMile : strUnitKm);
    }

    private String getSpeedUnit(boolean isInch) {
        return (isInch ? strUnitMile : strUnitKm) + "/" + strUnitHour;
    }

    /**
     * 根据米转化成英尺
     */
    public static float m2Feet(float m) {
        // Metres to feet: 100 m gives 328.084 ft.
        return m * 3.28084f;
    }




    /**
     * Minutes per unit from a per-hour speed: 12 gives 5.0. The float division returns Infinity
     * for 0 instead of throwing.
     */
    private float paceWithSpeed(int speed) {
        return 60.0F / speed;
    }

    /**
     * Formats a speed value, and isNeedParse appends the unit text. Imperial values go through
     * LButil.kmToLBKM1, and metric values through BigDecimalUtil.getDownDouble with 2 digits.
     */
    public static String km2Speed(float speed, boolean isInch, boolean isNeedParse) {
        String unit = "";
        if (isInch) {
            if (isNeedParse) {
                unit = "mile/h";
            }
            return LButil.kmToLBKM1(speed) + "" + unit;
        } else {
            if (isNeedParse) {
                unit = "km/h";
            }
            return BigDecimalUtil.getDownDouble(speed + "", 2) + "" + unit;
        }
    }

    /**
     * Reverse lookup over the five bucket colours. Unlike colorIndex, it returns -1 rather than 0
     * for a colour outside the scale.
     */
    public int color2Index(int color) {
        if (color == color0) {
            return 0;
        } else if (color == color1) {
            return 1;
        } else if (color == color2) {
            return 2;
        } else if (color == color3) {
            return 3;
        } else if (color == color4) {
            return 4;
        } else {
            return -1;
        }
    }

    /**
     * Series shared across the screen. StatisticsCalculator fills them on a pool thread, then the
     * UI thread reads them for labels, charts and track colours, so the calculation must finish
     * first.
     */
    SportInfoView.SportInfoData sidHeartRate = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.HEART_RATE);
    SportInfoView.SportInfoData sidPace = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE);
    SportInfoView.SportInfoData sidSpeed = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.SPEED);
    SportInfoView.SportInfoData sidCadence = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CADENCE);
    SportInfoView.SportInfoData sidCalories = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CALORIES);
    SportInfoView.SportInfoData sidAltitude = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.ALTITUDE);

    /**
     * The cast needs clBottomSheet's layout behaviour to be a ScrollBottomSheetBehavior; with
     * another behaviour class, the cast throws.
     */
    ScrollBottomSheetBehavior<View> bottomSheetBehavior = null;

    /**
     * Makes the sheet as tall as the screen and collapses it to 26.5% of that height until the
     * measured peek replaces it; for example, 2400 px gives 636 px. Sliding the sheet fades in the
     * title bar, title, overlay and status bar.
     */
    private void initBottomSheet() {
        bottomSheetBehavior = (ScrollBottomSheetBehavior<View>) BottomSheetBehavior.from(clBottomSheet);
        bottomSheetBehavior.setScrollView(svBottomSheet);
        // Nested scrolling is off. Scrolling is instead switched on and off by the slide offset in
        // onSlide.
        svBottomSheet.setNestedScrollingEnabled(false);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenHeight = point.y;
        ViewGroup.LayoutParams layoutParams = clBottomSheet.getLayoutParams();
        layoutParams.height = screenHeight;
        clBottomSheet.setLayoutParams(layoutParams);
        bottomSheetBehavior.setPeekHeight((int) (screenHeight * 0.265f));
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The content scrolls only when the sheet is fully expanded; at any smaller offset
                // the ScrollView is disabled.
                if (slideOffset == 1f) {
                    svBottomSheet.setEnabled(true);
                } else {
                    svBottomSheet.setEnabled(false);
                }
                // Slide offset 0..1 maps to alpha 0..255; an offset of 0.5 gives 127 after the int
                // cast.
                int alpha = (int) (slideOffset * 255f);
                int color = Color.argb(alpha, 0xff, 0xff, 0xff);
                vTitle.setBackgroundColor(color);
                tvTitle.setAlpha(slideOffset);
                vOverlay.setAlpha(slideOffset);
                ImmersionBar.with(GPSSportDetailActivity.this).statusBarColorInt(color).init();
            }
        });
    }


    /**
     * Renders the first child at its full measured size, so content scrolled out of view is
     * included. The view must have a laid-out child.
     */
    public static Bitmap getScrollViewBitmap(ViewGroup scrollView) {
        // 创建一个空的 Bitmap ，用于保存截图
        Bitmap bitmap = Bitmap.createBitmap(
                scrollView.getChildAt(0).getWidth(),
                scrollView.getChildAt(0).getHeight(),
                Bitmap.Config.ARGB_8888
        );

        // 创建一个 Canvas 对象，用于在 Bitmap 上绘制视图
        Canvas canvas = new Canvas(bitmap);

        // 将视图绘制到 Canvas 上
        scrollView.getChildAt(0).draw(canvas);

        return bitmap;
    }


    private void initHeaderView() {
        // The base header is prepared here, but initData hides mHeadLayout. The user sees the
        // screen's own title bar and the ivShare listener instead.
        mHeadLayout.setBackgroundColor(Color.TRANSPARENT);
        initHeadView("户外跑步");
        initRightImg(R.drawable.sports_icon_detail_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsg("分享");
            }
        });
        baseImgLeft.setImageResource(R.drawable.iv_server_dial_arrow);
    }

    private void initAppGpsDataWithDBData() {
        // Runs on a pool thread. It loads the trip and its points, repairs old point states,
        // builds per-minute statistics and fills the pace, speed, calorie and cadence series;
        // heart rate and altitude stay empty for phone trips. If the statistics come back null,
        // the series stay empty and the UI later hides those cards.
        phoneGpsTravel = TravelDao.getInstance().getTravel(travelId);
        locationPoints = TravelDao.getInstance().getPoints(travelId);
        // With no points, a GPSSportDetailRunnable is posted to the UI thread, and loading carries
        // on.
        if(locationPoints.isEmpty()){
            runOnUiThread(new GPSSportDetailRunnable(this, 0));
        }
        checkIsOldData();
        Logger.t(TAG).e("-GPS运动-: " + "头部| " + phoneGpsTravel.toString());
        Logger.t(TAG).e(StringFormatter.appendList(locationPoints, new StringBuilder("-GPS运动-: " + "坐标| ")));
        if (locationPoints != null && locationPoints.size() > 0) {
            segmentMinuteStatistics = GPSSportDataUtil.LocationPoint2MinuteStatisticsData(phoneGpsTravel.getStartTime(), locationPoints);
            if (segmentMinuteStatistics == null) {
                Logger.t(TAG).e("-initGPSData-: " + "| 统计为null");
                return;
            }
            for (List<MinuteStatistics> minuteStatistics : segmentMinuteStatistics) {
                Logger.t(TAG).e("-initGPSData-: " + "| ====================================");
                for (MinuteStatistics statistic : minuteStatistics) {
                    Logger.t(TAG).e("-initGPSData-: " + "一分钟统计| " + statistic.toString());
                }
            }

            // Moving time plus pause time, in seconds, feeds the minute count below.
            int sportSecond = phoneGpsTravel.getUseTimeInt();


            int pause = phoneGpsTravel.getPauseDuration();

            int sportSecondCorrect = sportSecond + pause;

            int sportMinute;
            // The total adds pause time and rounds up to whole minutes. The rounding test looks at
            // the combined total. Example: 605 s with a 30 s pause gives 635 s; 635 % 60 is not 0,
            // so the result is 11 minutes.
            if (sportSecondCorrect % 60 == 0) {
                sportMinute = sportSecondCorrect / 60;
            } else {
                sportMinute = sportSecondCorrect / 60 + 1;
            }
            // sportMinute sets how many minutes the series cover.
            StatisticsCalculator.analyzeSportInfo(sportMinute, segmentMinuteStatistics, sidPace, sidSpeed, sidCalories, sidCadence);
        }
    }

    /**
     * Runs on the UI thread after the phone trip is loaded. It appends the grid items and sets
     * each card's labels from its series, except average speed and cadence, which come from the
     * trip. It hides heart rate and altitude, and draws the track when points exist. The grid is
     * filled only when the trip was found.
     */
    private void initGPSDataForUI() {

        vLoading.setVisibility(View.INVISIBLE);

        if(phoneGpsTravel!=null){
            tvDistance.setText(phoneGpsTravel.getDistanceStr(isInch));
            tvDistanceUnit.setText(getDistanceUnit(isInch));
            tvSportSource.setText(R.string.ai_motion_app_workout);
            int phoneGPSSportType = phoneGpsTravel.getSportType();
            ivSourceType.setImageResource(R.drawable.sports_icon_record_source_phone);

            ivSportType.setImageResource(ResourceUtils.INSTANCE.getAppGPSSportTypeImg(phoneGPSSportType));
            tvSportType.setText(ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(phoneGPSSportType));

            tvSportTime.setText(TimeUtils.parseDateTime(phoneGpsTravel.getStartTime()).getYyyyMMdd_hhmmss_ap(is24HourModel));
            // 更新列表数据
            sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getUseTime(), mStrSportTime));
            sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getKcalStr(), strHeat, mStrKcal));
            sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getRealSpeed(isInch), strAvgSpeed, getSpeedUnit(isInch)));
            // The average pace comes from the minute series when that has data, otherwise from the
            // trip. Any exception while reading the series also falls back to the trip value.
            try {
                if (sidPace.isEmptyData()) {
                    sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getRealAvgPace(isInch), strAvgPace, getPaceUnit(isInch)));
                } else {
                    sportInfoItemBeans.add(new SportInfoItemBean(sidPace.getRealAvgValue(isInch), strAvgPace, getPaceUnit(isInch)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getRealAvgPace(isInch), strAvgPace, getPaceUnit(isInch)));
            }
            // Type 2 trips show no steps or cadence, and the same test hides the cadence card
            // further down.
            if (phoneGpsTravel.getSportType() != 2) {
                sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getStep(), strStep, mUnitStep));
                sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getRealCadence(), strAvgStepFrequency, mUnitStep + "/" + mUnitMinute));
            }
            sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getNumberOfPauses(), strPauseCount, strTimes));
            sportInfoItemBeans.add(new SportInfoItemBean(phoneGpsTravel.getPauseDurationStr(), strPauseDuration, ""));

            // The adapter created in initData still backs sportInfoItemBeans, so a notify is
            // enough.
            adapter.notifyDataSetChanged();
        }
        vHeartRate.setVisibility(View.GONE);

        if (sidPace.isEmptyData()) {
            vPace.setVisibility(View.GONE);
        } else {
            sivPace.setChartData(sidPace, isInch);
            tvMaxPace.setText(sidPace.getRealMaxValue(isInch));
            tvMinPace.setText(sidPace.getRealMinValue(isInch));
            tvAvgPace.setText(sidPace.getRealAvgValue(isInch));
        }


        if (sidSpeed.isEmptyData()) {
            vSpeed.setVisibility(View.GONE);
        } else {
            sivSpeed.setChartData(sidSpeed, isInch);
            tvMaxSpeed.setText(sidSpeed.getRealMaxValue(isInch));
            tvMinSpeed.setText(sidSpeed.getRealMinValue(isInch));
            tvAvgSpeed.setText(phoneGpsTravel.getRealSpeed(isInch));
        }

        if (sidCalories.isEmptyData()) {
            vCalories.setVisibility(View.GONE);
        } else {
            sivCalories.setChartData(sidCalories, isInch);
            tvMaxCalories.setText(sidCalories.getRealMaxValue(isInch));
            tvMinCalories.setText(sidCalories.getRealMinValue(isInch));
            tvAvgCalories.setText(sidCalories.getRealAvgValue(isInch));
        }

        // 运动类型为 2 时不显示步频
        if (sidCadence.isEmptyData() || phoneGpsTravel.getSportType() == 2) {
            vCadence.setVisibility(View.GONE);
        } else {
            sivCadence.setChartData(sidCadence, isInch);
            tvMaxCadence.setText(sidCadence.getRealMaxValue(isInch));
            tvMinCadence.setText(sidCadence.getRealMinValue(isInch));
            tvAvgCadence.setText(phoneGpsTravel.getRealCadence());
        }
        sivHeartRate.setVisibility(View.GONE);

        vAltitude.setVisibility(View.GONE);

        if (locationPoints != null && locationPoints.size() > 0) {
            Logger.t(TAG).e("-initGPSData-: " + "配速| " + sidPace.toString());
            Logger.t(TAG).e("-initGPSData-: " + "速度| " + sidSpeed.toString());
            Logger.t(TAG).e("-initGPSData-: " + "步频| " + sidCadence.toString());
            Logger.t(TAG).e("-initGPSData-: " + "卡路里| " + sidCalories.toString());
            // initMapView fetches the map only once, so a repeated call only reapplies the
            // language, location style and map style.
            initMapView();
            drawSegmentGpsTravel();
        } else {
            showEmptyView();
        }

        // A second check on the same condition settles the final visibility of the map and the
        // empty view.
        if (locationPoints != null && locationPoints.size() > 0) {
            vEmpty.setVisibility(View.INVISIBLE);
            mapView.setVisibility(View.VISIBLE);
            vAltitude.setVisibility(View.GONE);
        } else {
            showEmptyAfterLoad();
        }

    }

    private void drawSegmentGpsTravel() {

        // GPSSportDataUtil.getSegmentPoints splits the trip into segments, and each segment is
        // drawn as a separate line.
        List<List<LocationPoint>> segmentPoints = GPSSportDataUtil.getSegmentPoints(locationPoints);

        for(int i=0;i<segmentPoints.size();i++){
            // This local hides the field: inside the loop locationPoints is one segment, while
            // after the loop the name means the full trip again.
            List<LocationPoint> locationPoints = segmentPoints.get(i);
            drawAppGpsMap(i == 0, i == segmentPoints.size() - 1, locationPoints);
        }

        // phoneGPSPoints takes every point of the trip and is used for the camera fit and the
        // title-tap export.
        phoneGPSPoints.clear();
        for (LocationPoint point : locationPoints) {
            LatLng latLng = new LatLng(point.getLatitude(), point.getLongitutde());
            phoneGPSPoints.add(latLng);
        }

        adapterMapViewWithViewTreeLoadComplete(phoneGPSPoints);
    }


    /**
     * The privacy calls come before mapView.onCreate, which in turn must run before initMapView
     * asks for the map.
     */
    private void initMap(Bundle savedInstanceState) {
        //在应用内部使用高德地图，进行地图隐私协议的授权方式
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        mapView.onCreate(savedInstanceState);


        initMapView();

    }

    /**
     * Fetches and configures the map on the first call only. Every call sets the map language and
     * the location style, and also the custom style when the style file exists. A Chinese locale
     * gets zh_cn; other locales end with local, because the second check runs after the first.
     */
    private void initMapView() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            if (Locale.getDefault().getLanguage().equals("zh")) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }
        }
        if (Locale.getDefault().getLanguage().equals("zh")) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("local");
        }
        MyLocationStyle locationStyle = new MyLocationStyle();
        // The location dot uses the app's icon with a transparent accuracy circle; location
        // display is turned off below.
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.fit_move_point));
        locationStyle.strokeColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的边框颜色的方法。
        locationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框宽度的方法。
        locationStyle.radiusFillColor(Color.TRANSPARENT);//设置定位蓝点精度圆圈的填充颜色的方法。
        aMap.setMyLocationStyle(locationStyle);

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                zoom = cameraPosition.zoom;
                target = cameraPosition.target;
            }
        });
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(false);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // 设置地图的样式

        if (FileUtil.isMapStyleExists()) {
            aMap.setCustomMapStyle(new CustomMapStyleOptions()
                    .setEnable(true).setStyleDataPath(FileUtil.getMapStylePath())
                    .setStyleExtraPath(FileUtil.getMapStyleExtraPath()));
        }
    }


    /**
     * The chart calculation runs on the pool; applySportData calls this after filling the grid.
     */
    private void updateChartView(List<SportModelOriginBean> originBeanList, SportModelHeadBean header) {
        HBThreadPools.sExecute(() -> updateChartLabels(header, originBeanList));
    }

    /**
     * Fills all six series from the per-minute rows. It then sets each chart's max, min and middle
     * axis labels from the header, with some headroom. Finally it posts a UiTaskRunnable carrying
     * the header to the UI thread.
     */
    private void updateChartLabels(final SportModelHeadBean header, List<SportModelOriginBean> originBeanList) {
        StatisticsCalculator.analyzeSportInfoWithSportModelOriginBean(header.getLastMinuteSeconds(), originBeanList, sidHeartRate, sidPace, sidSpeed, sidCalories, sidCadence, sidAltitude);

        /* 【数据矫正】配速 */
        int maxPace = header.maxPace;
        // Pace labels are pulled 180 s inward from the header extremes, with floors of 10 and 0.
        // Example: a maxPace of 900 and a minPace of 300 give labels 720 and 480, with a middle of
        // 600.
        int modifyMax = maxPace - 180;
        int maxValue = Math.max(10, modifyMax);

        int minPace = header.minPace;
        int modifyMin = minPace + 180;

        int minValue = Math.max(0, modifyMin);
        Logger.t(TAG).e("-updateChartView-: | headBean.maxPace = " + header.maxPace + " maxPace = " + maxValue);
        Logger.t(TAG).e("-updateChartView-: | headBean.minPace = " + header.minPace + " minPace = " + minValue);
        int middle = (maxValue + minValue) / 2;
        String max = SportModelHeadBean.getPaceStr(isInch, maxValue);
        String min = SportModelHeadBean.getPaceStr(isInch, minValue);
        String avg = SportModelHeadBean.getPaceStr(isInch, middle);
        sidPace.setCorrectionLabelData(max, min, avg);

        /* 【数据矫正】速度 */
        int maxSpeed = (int) (header.maxSpeed * 1.1f);
        // The speed axis runs from 0 to 10% above the header maximum, with the middle at half. For
        // example, a maximum of 100 gives 110, 55 and 0 in the header's units.
        int minSpeed = 0;
        int middleSpeed = maxSpeed / 2;
        String maxS = SportModelHeadBean.m2Speed(maxSpeed, isInch, false);
        String minS = SportModelHeadBean.m2Speed(minSpeed, isInch, false);
        String avgS = SportModelHeadBean.m2Speed(middleSpeed, isInch, false);
        sidSpeed.setCorrectionLabelData(maxS, minS, avgS);

        /* 【数据矫正】心率 */
        // 首尾对齐成双数值
        int maxRate = header.getMaxHeartRate() + (header.getMaxHeartRate() % 2 == 0 ? 10 : 9);
        int minRate = header.getMinHeartRate() - (header.getMinHeartRate() % 2 == 0 ? 10 : 9);
        // Heart-rate bounds move outward by 10 from an even value or 9 from an odd one. Example:
        // max 171 gives 180 and min 60 gives 50, for a middle of 115; a min of 61 gives 52.
        int middleRate = (maxRate + minRate) / 2;
        sidHeartRate.setCorrectionLabelData(cn.peldevo.commons.util.CommonUtils.concatIntString(maxRate, ""), cn.peldevo.commons.util.CommonUtils.concatIntString(minRate, ""), "" + middleRate);

        /* 【数据矫正】步频 */
        // 最大步频放大一点
        int mxCadence = (int) (header.getMaxCadence() * 1.1f);
        int mnCadence = header.getMinCadence();
        // The cadence axis runs from 0 to 10% above the header maximum, with the middle at half:
        // 150 gives 165, 82 and 0.
        int mdCadence = mxCadence / 2;
        sidCadence.setCorrectionLabelData(cn.peldevo.commons.util.CommonUtils.concatIntString(mxCadence, ""), cn.peldevo.commons.util.CommonUtils.concatIntString(0, ""), "" + mdCadence);

        /* 【数据矫正】海拔 */
        // 最大最小值各留出 3 的余量
        int mxAltitude = isInch ? (int) (m2Feet(header.getMaxAltitude() / 100f)) : (int) (header.getMaxAltitude() / 100);
        // Altitude becomes whole metres, or feet under isInch, and is widened by 3 on each side.
        // Example: a max of 12345 cm and a min of 10000 cm give 126 and 97, with a middle of 111.
        mxAltitude += isInch ? 3 : 3;
        int mnAltitude = isInch ? (int) (m2Feet(header.getMinAltitude() / 100f)) : (int) (header.getMinAltitude() / 100);
        mnAltitude -= isInch ? 3 : 3;
        int mdAltitude = (mxAltitude + mnAltitude) / 2;
        sidAltitude.setCorrectionLabelData(cn.peldevo.commons.util.CommonUtils.concatIntString(mxAltitude, ""), cn.peldevo.commons.util.CommonUtils.concatIntString(mnAltitude, ""), "" + mdAltitude);
        // Posting back to the UI thread lets the labels and charts use the series filled above.
        runOnUiThread(new UiTaskRunnable(7, this, header));
    }

    /**
     * Writes the units for the chart card headers in parentheses, such as "(/km)" or "(km/h)" with
     * the localized unit words. Under isInch it switches to miles and feet.
     */
    private void initUnit() {
        if (isInch) {
            tvPaceUnit.setText(MessageFormat.format("(/{0})", strUnitMile));
            tvSpeedUnit.setText(MessageFormat.format("({0}/{1})", strUnitMile, strUnitHour));
            tvAltitudeUnit.setText(MessageFormat.format("({0})", strFeet));
        } else {
            tvPaceUnit.setText(MessageFormat.format("(/{0})", strUnitKm));
            tvSpeedUnit.setText(MessageFormat.format("({0}/{1})", strUnitKm, strUnitHour));
            tvAltitudeUnit.setText(MessageFormat.format("({0})", strM));
        }
        tvCadenceUnit.setText(MessageFormat.format("({0})", getStringWithRes(R.string.ai_motion_steps_per_min)));
        tvCaloriesUnit.setText(MessageFormat.format("({0}/{1})", mStrKcal, mUnitMinute));
        tvHeartRateUnit.setText(MessageFormat.format("({0})", heartRateUnit));
    }

    private void querySportDataSet2UI() {
        // Loads the device record on the pool through a GPSSportDetailRunnable.
        HBThreadPools.getInstance().execute(new GPSSportDetailRunnable(this, 3));
    }


    private void setData2UI(SportModelHeadBean header, List<SportModelOriginBean> originBeanList, List<SportModeGpsBean> gpsBeanList) {

        // Moves the loaded data onto the UI thread before any view is touched.
        runOnUiThread(() -> applySportData(header, originBeanList, gpsBeanList));
    }

    /**
     * 加载数据库中的运动数据
     */
    private void loadSportDataFromDb() {
        // Runs off the UI thread. It reads the header, per-minute rows and GPS rows for crc, drops
        // duplicates and hands everything to setData2UI.
        headBean = SqlHelperUtil.getInstance().getSportModelHead(crc);
        originBeanList = SqlHelperUtil.getInstance().getSportModelOrigin(crc);
        Logger.t(TAG).e("-querySportDataSet2UI-: | " + headBean);
        gpsBeanList = new ArrayList<>();
        Logger.t(TAG).e(StringFormatter.appendList(originBeanList, new StringBuilder("-querySportDataSet2UI-: | originBeanList = ")));
        List<SportModeGpsBean> sportModeGpsBeans = SqlHelperUtil.getInstance().getSportModeGpsList(crc);
        if (sportModeGpsBeans != null && sportModeGpsBeans.isEmpty()) {
            // An empty GPS list posts a GPSSportDetailRunnable to the UI thread. Loading still
            // continues, so the statistics can show.
            runOnUiThread(new GPSSportDetailRunnable(this, 1));
        }
        for (SportModeGpsBean gpsBean : sportModeGpsBeans) {
            // Duplicates are judged by SportModeGpsBean.equals; the first copy is kept and the
            // order is preserved.
            if (!gpsBeanList.contains(gpsBean)) {
                gpsBeanList.add(gpsBean);
            }
        }

        // 过滤数据

        filterData(originBeanList);
        filterGPSData(gpsBeanList);

        setData2UI(headBean, originBeanList, gpsBeanList);
    }

    /**
     * Removes duplicates in place, keeping first occurrences in order, so [a, b, a] becomes [a,
     * b]. The list must be mutable, and the contains check makes the pass quadratic in the list
     * size.
     */
    private void filterData(List<SportModelOriginBean> originBeanList) {
        List<SportModelOriginBean> dp = new ArrayList<>(originBeanList);
        originBeanList.clear();
        for (SportModelOriginBean gpsBean : dp) {
            if (!originBeanList.contains(gpsBean)) {
                originBeanList.add(gpsBean);
            }
        }
    }

    /**
     * Same in-place, order-keeping duplicate removal for GPS rows, based on
     * SportModeGpsBean.equals.
     */
    private void filterGPSData(List<SportModeGpsBean> gpsBeanList) {
        List<SportModeGpsBean> dp = new ArrayList<>(gpsBeanList);
        gpsBeanList.clear();
        for (SportModeGpsBean gpsBean : dp) {
            if (!gpsBeanList.contains(gpsBean)) {
                gpsBeanList.add(gpsBean);
            }
        }
    }

    /**
     * Sets up the screen after the views are bound. The base header, bottom sheet, units and
     * duplicate-upload dialog come first, and then the extras choose the data path. A non-empty
     * travel id loads a phone trip; otherwise a crc other than -1 loads a device record; with
     * neither, nothing is loaded.
     */
    @Override
    public void initData() {
        initHeaderView();

        initBottomSheet();
        initUnit();

        initRepeatedUploadDialog();
        // The title starts invisible and fades in as the sheet is dragged up.
        tvTitle.setAlpha(0);
        tvSource.setText(getString(R.string.ai_motion_source) + ":");
        sportName = getIntent().getStringExtra(KEY_SPORT_NAME);
        // 根据参数来进行控制是否有 gps 点
        hasGpsLocationPoint = getIntent().getBooleanExtra(KEY_HAS_GPS_POINT, false);
        // The extra defaults to false, so a caller that omits it gets the empty view instead of
        // the loading view.
        if (hasGpsLocationPoint) {
            vLoading.setVisibility(View.VISIBLE);
            vEmpty.setVisibility(View.INVISIBLE);
        } else {
            vLoading.setVisibility(View.INVISIBLE);
            vEmpty.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(sportName)) {
            sportName = "运动详情";
        }
        tvTitle.setText(sportName);


        // An adapter is attached straight away, so the grid exists before any data arrives. The
        // measured peek height waits for the grid's first row.
        adapter = new NewSportInfoAdapter(GPSSportDetailActivity.this, sportInfoItemBeans);
        //设置每行显示3个
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvSportInfo.setLayoutManager(layoutManager);
        rvSportInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        travelId = getIntent().getStringExtra(KEY_DB_ID);
        crc = getIntent().getIntExtra(KEY_SPORT_HEAD_CRC, -1);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new PeekHeightLayoutListener(this, 1));

        if (TextUtils.isEmpty(travelId)) {
            if (crc != -1) {
                querySportDataSet2UI();
            }
        } else {
            initDataViewWithPhoneGPSSport();
        }
        // These no-op listeners make the views take taps without doing anything.
        ivSportType.setOnClickListener(new EmptyClickListener());
        tvDistance.setOnClickListener(new NoOpClickListener());
        paddingStatusBarHeight2TitleLayoutForAndroid15(vTitle);
        //适配15 - 应用适配开始
        mHeadLayout.setVisibility(View.GONE);
        // Up to Android 14, the root fits system windows and the window goes full-screen and
        // immersive with a transparent navigation bar. On newer versions these calls are skipped.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rootView.setFitsSystemWindows(true);
            ImmersionBar.with(this).navigationBarColorInt(Color.TRANSPARENT).init();
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }//适配15 - 应用适配结束


        // Share and title taps go through GPSSportDetailClickListener, told apart by the code
        // passed in.
        ivShare.setOnClickListener(new GPSSportDetailClickListener(this, 0));
        tvTitle.setOnClickListener(new GPSSportDetailClickListener(this, 1));
    }

    private void initRepeatedUploadDialog() {
        // Created once and reused by every duplicate-upload callback in upload2Strava.
        repeatedUploadDialog = new WarningTipsDialog(this);
        repeatedUploadDialog.setTips(getStringWithRes(R.string.ai_strava_upload_failed), getStringWithRes(R.string.ai_strava_duplicate_activity_detected));
        repeatedUploadDialog.setCenterButtonStyle(getStringWithRes(R.string.command_pop_ok));
    }

    @Override
    public View initVew() {
        // Inflates the screen layout with no parent view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_sport_gps_detail, null);
        return view;
    }

    @OnClick({R.id.ivBack})
    public void onTiltBarClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (TextUtils.isEmpty(travelId)) {
            if (crc != -1) {
                // For device records the head is read again. If it is gone, the screen shows a
                // message before it closes.
                headBean = SqlHelperUtil.getInstance().getSportModelHead(crc);
                if (headBean == null) {
                    showMsg(R.string.command_ble_disconnect_toast);
                    finish();
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map is set up right after super.onCreate, so mapView gets onCreate with the saved
        // state before any drawing.
        super.onCreate(savedInstanceState);
        initMap(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The MapView receives pause and destroy, so the map releases its resources together with
        // the activity.
        super.onDestroy();
        mapView.onPause();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        // mapView needs onResume forwarded. On every resume the bars also get a dark status-bar
        // font and a white navigation bar.
        super.onResume();
        mapView.onResume();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .autoNavigationBarDarkModeEnable(false)
                .navigationBarColorInt(Color.WHITE)
                .init();
        BaseActivity.setLightStatusBar(this, true);
    }

    @Override
    public boolean isNeedPaddingNavigationBar() {
        return false;
    }

    private float truncateToOneDecimal(float value) {
        // Cuts the value to one decimal toward zero: 3.99 gives 3.9 and -1.25 gives -1.2. NaN and
        // infinities come back unchanged.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        // 使用 Math.floor 和 Math.abs 保证小数点后第二位被截断丢弃
        return (float) (Math.floor(Math.abs(value) * 10.0) / 10.0 * Math.signum(value));
    }


    /**
     * Uploads to Strava according to the source. A phone trip uploads by travel id. A device
     * record with more than one GPS row and hasGpsLocationPoint set uploads with GPS; otherwise it
     * uploads the header as a plain activity, reloading the header when it is missing, and if no
     * header exists nothing happens. Each callback closes the loading dialog, which the user
     * cannot dismiss in the meantime.
     */
    private void upload2Strava() {
        showDebugMsg("开始同步到Strava");
        // 判断当前运动来源
        if (!TextUtils.isEmpty(travelId)) {
            // 手机运动的
            showLoadingDialog(getStringWithRes(R.string.ai_strava_data_uploading));
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setCancelable(false);
            StravaDataOptManager.getInstance().uploadPhoneGPSSport(travelId, new StravaDataOptManager.SignalStravaGPSDataUploadListener() {
                @Override
                public void onStravaUnbind() {
                    Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【手机】| Strava(#`O′)绑定");
                    dismissLoadingDialog();
                    showDebugMsg("未绑定Strava");
                }

                @Override
                public void onGpsDataUploadSuccess(StravaGPSUploadResponse gpsUploadResponse) {
                    dismissLoadingDialog();
                    showMsg(R.string.ai_strava_upload_success);
                }

                @Override
                public void onUploadError(StravaDataOptManager.ErrorCode code, String msg) {
                    Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【手机】| 上传错误 errorCode = " + code + "\n errorMsg = " + msg);
                    dismissLoadingDialog();
                    showMsg(R.string.ai_strava_upload_failed_check_network);
                }

                @Override
                public void onDuplicateUpload(StravaGPSUploadResponse response) {
                    dismissLoadingDialog();
                    repeatedUploadDialog.show(new TipsDialogClickAdapter());
                }
            });
            return;
        }
        if (crc != -1) {
            int count = SqlHelperUtil.getInstance().getDeviceSportGpsCount(crc);
            Logger.t(TAG).e("-StravaDataOptManager-: |upload2Strava  " + "一共有" + count + "条GPS数据 , 是否有有效的數據 = " + hasGpsLocationPoint);

            // Example: a count of 1, or a caller that left the GPS flag out, takes the
            // plain-activity branch.
            if (count > 1 && hasGpsLocationPoint) {
                // 设备运动的
                showLoadingDialog(getStringWithRes(R.string.ai_strava_data_uploading));
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setCancelable(false);
                StravaDataOptManager.getInstance().uploadSignalGPSSport(crc, new StravaDataOptManager.SignalStravaGPSDataUploadListener() {
                    @Override
                    public void onStravaUnbind() {
                        Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| Strava(#`O′)绑定");
                        dismissLoadingDialog();
                        showDebugMsg("未绑定Strava");
                    }

                    @Override
                    public void onGpsDataUploadSuccess(StravaGPSUploadResponse gpsUploadResponse) {
                        Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| 上传成功 gpsUploadResponse = " + gpsUploadResponse);
                        dismissLoadingDialog();
                        showMsg(R.string.ai_strava_upload_success);
                    }

                    @Override
                    public void onUploadError(StravaDataOptManager.ErrorCode code, String msg) {
                        Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| 上传错误 errorCode = " + code + "\n errorMsg = " + msg);
                        dismissLoadingDialog();
                        showMsg(R.string.ai_strava_upload_failed_check_network);
                    }

                    @Override
                    public void onDuplicateUpload(StravaGPSUploadResponse response) {
                        dismissLoadingDialog();
                        repeatedUploadDialog.show(new TipsDialogClickAdapter());
                    }
                });
            } else {
                if (headBean == null) {
                    headBean = SqlHelperUtil.getInstance().getSportModelHead(crc);
                }
                if (headBean != null) {
                    showLoadingDialog(getStringWithRes(R.string.ai_strava_data_uploading));
                    mLoadingDialog.setCanceledOnTouchOutside(false);
                    mLoadingDialog.setCancelable(false);
                    // toStravaActivity builds the activity from the header summary alone.
                    StravaActivity stravaActivity = headBean.toStravaActivity();
                    Logger.t(TAG).e("-StravaDataOptManager-: | gps数据不存在 同步普通活动到Strava = " + stravaActivity);
                    StravaDataOptManager.getInstance().uploadSignalActivity(stravaActivity, new StravaDataOptManager.SignalStravaActivitiesDataUploadListener() {
                        @Override
                        public void onStravaUnbind() {
                            Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| Strava(#`O′)绑定");
                            dismissLoadingDialog();
                            showDebugMsg("未绑定Strava");
                        }

                        @Override
                        public void onActivityUploadSuccess(ActivitiesResponse activitiesResponse) {
                            Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| 上传成功 activitiesResponse = " + activitiesResponse);
                            dismissLoadingDialog();
                            showMsg(R.string.ai_strava_upload_success);
                        }

                        @Override
                        public void onUploadError(StravaDataOptManager.ErrorCode code, String msg) {
                            Logger.t(TAG).e("-StravaDataOptManager-: shareStrava【设备】| 上传错误 errorCode = " + code + "\n errorMsg = " + msg);
                            dismissLoadingDialog();
                            showMsg(R.string.ai_strava_upload_failed_check_network);
                        }

                        @Override
                        public void onDuplicateUpload() {
                            dismissLoadingDialog();
                            repeatedUploadDialog.show(new TipsDialogClickAdapter());
                        }
                    });
                }
            }
        }
    }

    private void toShare() {
       // When the empty view is showing, the image is built at once from vEmpty and the sheet.
       // Otherwise the map screenshot arrives asynchronously, and the image is built and shared in
       // its callback.
       if(vEmpty.getVisibility()== View.VISIBLE){
           Bitmap bitmap2 = getScrollViewBitmap(svBottomSheet);
           Bitmap bitmap1 = getEmptyViewBitmap();
           Bitmap combinedBitmap = combineBitmaps(bitmap1, bitmap2);
           new ShareUtil(this).shareAction(combinedBitmap);
       }else{
           aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
               @Override
               public void onMapScreenShot(Bitmap s, int i) {

               }

               // The single-argument callback builds and shares the image; the two-argument
               // overload is left empty.
               @Override
               public void onMapScreenShot(Bitmap s) {
                   Bitmap scrollViewBitmap = getScrollViewBitmap(svBottomSheet);
                   Bitmap bitmap = combineBitmaps(s, scrollViewBitmap);
                   new ShareUtil(GPSSportDetailActivity.this).shareAction(bitmap);
               }
           });
       }

    }
    /**
     * The top image sets the width, and the bottom image overlaps the lower quarter of the top.
     * Example: a top 2000 px high and a bottom 1500 px high give a gap of 1000 and a 3000 px
     * result, with the bottom drawn from y 1500. The bottom must be taller than a quarter of the
     * top, or the gray strip's createBitmap gets a non-positive height.
     */
    public static Bitmap combineBitmaps(Bitmap topBitmap, Bitmap bottomBitmap) {
        int width = topBitmap.getWidth();
        int topHeight = topBitmap.getHeight();
        int bottomHeight = bottomBitmap.getHeight();
        // bottom 与 top 底部的四分之一重叠
        int gap = bottomHeight - topHeight / 4;

        // 新Bitmap的高度 = topHeight + gap
        int combinedHeight = topHeight + gap;

        // 创建一个新的Bitmap用来合并
        Bitmap combinedBitmap = Bitmap.createBitmap(width, combinedHeight, Bitmap.Config.ARGB_8888);

        // 创建Canvas对象来绘制
        Canvas canvas = new Canvas(combinedBitmap);

        // 绘制top Bitmap
        canvas.drawBitmap(topBitmap, 0f, 0f, null);

        // 绘制 top 下方的灰色背景
        Bitmap grayBitmap = Bitmap.createBitmap(width, gap, Bitmap.Config.ARGB_8888);
        // The gray strip starts where the top ends and lies under the bottom image, so it shows
        // only where the bottom image is transparent.
        Canvas grayCanvas = new Canvas(grayBitmap);
        grayCanvas.drawColor(Color.parseColor("#F8F8F8"));
        canvas.drawBitmap(grayBitmap, 0f, topHeight, null);

        // 绘制bottom Bitmap
        canvas.drawBitmap(bottomBitmap, 0f, combinedHeight - bottomHeight, null);

        return combinedBitmap;
    }


    /**
     * Splits points into runs separated by state-3 points, dropping the separators themselves.
     * Runs shorter than two points are discarded, since a line needs two vertices. Example: states
     * [0,1,3,1,3,1,1] give runs [0,1] and [1,1], and the lone 1 between the separators is lost.
     */
    public static List<List<GpsPointBean>> splitByState(List<GpsPointBean> allPoints) {
        // 存放所有拆分的区段
        List<List<GpsPointBean>> segments = new ArrayList<>();
        // 当前区段
        List<GpsPointBean> currentSegment = new ArrayList<>();

        for (GpsPointBean point : allPoints) {
            if (point.state != 3) {
                // 当前点不属于state=3，继续添加到当前区段
                currentSegment.add(point);
            } else {
                // 遇到state=3，分割前处理当前区段
                if (currentSegment.size() >= 2) {
                    // Copied because currentSegment is cleared and reused right afterwards.
                    segments.add(new ArrayList<>(currentSegment));
                }
                currentSegment.clear(); // 清空当前区段，准备新区段
            }
        }

        // 处理最后一个区段
        if (currentSegment.size() >= 2) {
            // The last run is added directly, since its list is not reused.
            segments.add(currentSegment);
        }

        return segments;
    }
    /**
     * Works like getAMapLngLatAndColorList but keeps each point's sport state for splitByState,
     * and uses colour 0 where a minute has no colour. Sport type 7 colours by speed and other
     * types by pace. headBean must be loaded, and the caller's list is sorted in place.
     */
    private List<GpsPointBean> getGPSPointDataList(List<SportModeGpsBean> finalGpsBeanList) {
        Map<Integer, Integer> colorMap = new HashMap<>();
        if (headBean.sportType == 7) {
            // 速度
            List<List<SportInfoView.SportInfoCell>> cellData = sidSpeed.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的速度点颜色
                int[] colorAndIndex = getSpeedColorWithSpeed(cell.getValue());
                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
            }
        } else {
            // 配速
            List<List<SportInfoView.SportInfoCell>> cellData = sidPace.getCellData();
            List<SportInfoView.SportInfoCell> allList = new ArrayList<>();
            for (List<SportInfoView.SportInfoCell> a : cellData) {
                allList.addAll(a);
            }
            Collections.sort(allList);
            for (SportInfoView.SportInfoCell cell : allList) {
                // 获取当前分钟的 pace 点颜色
                int[] colorAndIndex = getPaceColorWithTypeAndPace((int) cell.getValue());
                Logger.t(TAG).e("-获取颜色-: | "+cell.toSmart()+"  -  colorIndex = " + colorAndIndex[1] + " : " + pace2String((int) cell.getValue()));
                colorMap.put(cell.getTime() + 1, colorAndIndex[0]);
            }
        }

        Set<Integer> keys = colorMap.keySet();
        for (Integer key : keys) {
            int value = colorMap.get(key);
        }
        Collections.sort(finalGpsBeanList);
        List<GpsPointBean> totalLngLat = new ArrayList<>();
        for (SportModeGpsBean gpsBean : finalGpsBeanList) {
            // 点集合
            double[] lat = gpsBean.getLatArray();
            double[] lng = gpsBean.getLngArray();
            int[] signArray = gpsBean.getSignalArray();
            int[] sportStateArray = gpsBean.getSportStateArray();
            // 获取当前分钟的点数
            int minutePointSize = lat.length;
            // 获取当前分钟的点颜色
            Integer minute1 = gpsBean.getMinute();
            int pointColor = 0;
            if (colorMap.containsKey(minute1)) {
                pointColor = colorMap.get(minute1);
            }
            Logger.t(TAG).e("-getAMapLngLat-: | " + "第" + gpsBean.getMinute() + "分钟" + "有" + minutePointSize + "个点");

            for (int i = 0; i < minutePointSize; i++) {
                int signValue = i < signArray.length ? signArray[i] : 0;
                // A missing signal or state entry counts as 0. A signal of 0 drops the point,
                // while a state of 0 keeps it in the current run.
                int state = i < sportStateArray.length ? sportStateArray[i] : 0;

                if (GPSConverterUtils.isLatLngEnable(lat[i], lng[i]) && signValue != 0) {
                    LatLng latLng = GPSConverterUtils.WGS84_To_GCJ02(lat[i], lng[i]);
                    totalLngLat.add(new GpsPointBean(latLng.latitude,latLng.longitude,state,pointColor));
                }
            }

        }
        return totalLngLat;
    }


    /**
     * Takes taps on ivSportType without acting on them.
     */
    public static final class EmptyClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
    }

    /**
     * Takes taps on tvDistance without acting on them.
     */
    public static final class NoOpClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }
    }

    /** The cancel, confirm and acknowledge callbacks are all empty. */
    public static final class TipsDialogClickAdapter implements WarningTipsDialog.OnTipsDialogClickListener {
        @Override
        public final void onCancelClick() {
        }

        @Override
        public final void onConfirmClick() {
        }

        @Override
        public final void onIKnownClick() {
        }
    }
}
