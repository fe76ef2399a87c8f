package com.evmero.zaltevia.activity.gps;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gps2.GpsPointBean;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.setting.StravaAuthorizationActivity;
import com.evmero.zaltevia.adapter.NewSportInfoAdapter;
import com.evmero.zaltevia.httputil.strava.StravaActivity;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportInfoItemBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.ScrollBottomSheetBehavior;
import com.evmero.zaltevia.view.SportInfoView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class GPSSportGoogleDetailActivity extends BaseActivity implements OnMapReadyCallback {
    /**
     * Logger tag, also used by the nested StravaShareListener when it logs upload decisions.
     */
    private static final String TAG = "GPSSportGoogleDetailActivity";

    /**
     * A non-empty value selects the phone-record path in onMapReady, in the back handling and in
     * the Strava upload; getStringExtra can return null here, which TextUtils.isEmpty treats like
     * "".
     */
    public String sportDbId = "";
    /**
     * -1 means no device record; it is only looked at when sportDbId is empty.
     */
    public int sportHeadCrc = -1;

    /**
     * Set by updateSportDetail to true for data types 1 and 5 and to false for 2 and 6; any other
     * type leaves the previous value, which starts as false. It decides whether the cadence chart
     * and cadence figures are shown.
     */
    public boolean hasCadence = false;
    /**
     * Filled from the intent in initData, with a fixed fallback title when the extra is missing or
     * empty.
     */
    public String sportName = "";

    /**
     * The five speed and pace level colours; level 0 is the slowest band and 4 the fastest in both
     * colour helpers, and color2Index maps each colour back to its level.
     */
    public static final int COLOR_LEVEL_0 = Color.parseColor("#5FE2AF");
    public static final int COLOR_LEVEL_1 = Color.parseColor("#84F082");
    public static final int COLOR_LEVEL_2 = Color.parseColor("#F7EF32");
    public static final int COLOR_LEVEL_3 = Color.parseColor("#FFAA47");
    public static final int COLOR_LEVEL_4 = Color.parseColor("#FF7053");

    public List<LocationPoint> locationPoints = null;
    public List<List<MinuteStatistics>> minuteStatisticsGroups = null;

    /**
     * Cast from the generic behavior, so the layout must attach a ScrollBottomSheetBehavior to
     * clBottomSheet, or initData throws ClassCastException.
     */
    public ScrollBottomSheetBehavior<View> bottomSheetBehavior = null;

    /**
     * Built in code in onCreate rather than inflated; its lifecycle calls are forwarded by hand in
     * onResume, onPause and onDestroy.
     */
    public MapView mapView;
    /**
     * Null until onMapReady runs; updateChartView and the map branch of toShare dereference it, so
     * they must not run before the map is ready.
     */
    public GoogleMap googleMap;

    // 运动数据
    public SportModelHeadBean sportHead;
    /**
     * originBeans and gpsBeans keep the lists last passed to updateSportDetail; updateChartView
     * reads and sorts gpsBeans.
     */
    public List<SportModelOriginBean> originBeans;
    public List<SportModeGpsBean> gpsBeans;

    // 图表数据
    public final SportInfoView.SportInfoData heartRateData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.HEART_RATE);
    /**
     * The six chart objects are filled on a pool thread by updateChartLabels and read on the main
     * thread by updateChartView.
     */
    public final SportInfoView.SportInfoData paceData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE);
    public final SportInfoView.SportInfoData speedData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.SPEED);
    public final SportInfoView.SportInfoData cadenceData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CADENCE);
    public final SportInfoView.SportInfoData caloriesData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CALORIES);
    public final SportInfoView.SportInfoData altitudeData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.ALTITUDE);

    /**
     * Replaced with a new adapter over sportInfoItems in updateSportDetail; the grid uses three
     * columns.
     */
    public NewSportInfoAdapter infoAdapter;
    /**
     * Summary tiles; cleared and refilled by updateSportDetail, so it stays empty for data types
     * other than 1, 2, 5 and 6.
     */
    public final ArrayList<SportInfoItemBean> sportInfoItems = new ArrayList<>();
    /**
     * Valid track points of the current record, cleared and refilled in updateChartView; the same
     * list object is handed to each TrackFitLayoutListener, so later refills are visible through
     * it.
     */
    public final ArrayList<LatLng> mapPoints = new ArrayList<>();

    /**
     * Read from the intent with a default of false, so a missing extra shows the empty-track
     * placeholder and sends the Strava upload down the plain-activity path.
     */
    public boolean hasGpsPoints = true;

    /**
     * Prepared in initData with the Strava failure and duplicate texts and a single centre button.
     */
    public WarningTipsDialog warningDialog = null;

    public int bottomSheetState = 0;

    /**
     * Same list object as phoneGpsPoints declared just below, so anything added here also shows up
     * in that export track.
     */
    public final ArrayList<LatLng> pendingPoints = new ArrayList<>();
    /** Tracks for the hidden export (ten taps on the title): the device track, the phone track. */
    public final ArrayList<LatLng> deviceGpsPoints = new ArrayList<>(), phoneGpsPoints = pendingPoints;
    public int debugClickCount;

    public Travel travel = null;

    /**
     * View Binding
     */
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.vTitle)
    View vTitle;
    @BindView(R.id.vSportInfo)
    View vSportInfo;
    @BindView(R.id.clBottomSheet)
    View clBottomSheet;
    @BindView(R.id.svBottomSheet)
    ScrollView svBottomSheet;
    @BindView(R.id.vEmpty)
    View vEmpty;
    @BindView(R.id.vHeartRate)
    View vHeartRate;
    @BindView(R.id.vSpeed)
    View vSpeed;
    @BindView(R.id.vPace)
    View vPace;
    @BindView(R.id.vAltitude)
    View vAltitude;
    @BindView(R.id.vCadence)
    View vCadence;
    @BindView(R.id.vCalories)
    View vCalories;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvSource)
    TextView tvSource;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivSportType)
    ImageView ivSportType;
    @BindView(R.id.ivSourceType)
    ImageView ivSourceType;
    @BindView(R.id.tvSportType)
    TextView tvSportType;
    @BindView(R.id.tvSportSource)
    TextView tvSportSource;
    @BindView(R.id.tvSportTime)
    TextView tvSportTime;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;
    @BindView(R.id.rvSportInfo)
    RecyclerView rvSportInfo;

    @BindView(R.id.tvMaxHeartRate)
    TextView tvMaxHeartRate;
    @BindView(R.id.tvMinHeartRate)
    TextView tvMinHeartRate;
    @BindView(R.id.tvAvgHeartRate)
    TextView tvAvgHeartRate;

    @BindView(R.id.tvMaxSpeed)
    TextView tvMaxSpeed;
    @BindView(R.id.tvMinSpeed)
    TextView tvMinSpeed;
    @BindView(R.id.tvAvgSpeed)
    TextView tvAvgSpeed;

    @BindView(R.id.tvMaxPace)
    TextView tvMaxPace;
    @BindView(R.id.tvMinPace)
    TextView tvMinPace;
    @BindView(R.id.tvAvgPace)
    TextView tvAvgPace;

    @BindView(R.id.tvMaxAltitude)
    TextView tvMaxAltitude;
    @BindView(R.id.tvMinAltitude)
    TextView tvMinAltitude;
    @BindView(R.id.tvAvgAltitude)
    TextView tvAvgAltitude;

    @BindView(R.id.tvMaxCadence)
    TextView tvMaxCadence;
    @BindView(R.id.tvMinCadence)
    TextView tvMinCadence;
    @BindView(R.id.tvAvgCadence)
    TextView tvAvgCadence;

    @BindView(R.id.tvMaxCalories)
    TextView tvMaxCalories;
    @BindView(R.id.tvMinCalories)
    TextView tvMinCalories;
    @BindView(R.id.tvAvgCalories)
    TextView tvAvgCalories;

    @BindView(R.id.sivHeartRate)
    SportInfoView sivHeartRate;
    @BindView(R.id.sivSpeed)
    SportInfoView sivSpeed;
    @BindView(R.id.sivPace)
    SportInfoView sivPace;
    @BindView(R.id.sivAltitude)
    SportInfoView sivAltitude;
    @BindView(R.id.sivCadence)
    SportInfoView sivCadence;
    @BindView(R.id.sivCalories)
    SportInfoView sivCalories;

    @BindView(R.id.tvHeartRateUnit)
    TextView tvHeartRateUnit;
    @BindView(R.id.tvSpeedUnit)
    TextView tvSpeedUnit;
    @BindView(R.id.tvPaceUnit)
    TextView tvPaceUnit;
    @BindView(R.id.tvCAltitudeUnit)
    TextView tvAltitudeUnit;
    @BindView(R.id.tvCadenceUnit)
    TextView tvCadenceUnit;
    @BindView(R.id.tvCCaloriesUnit)
    TextView tvCaloriesUnit;

    /**
     * Holds the MapView that onCreate adds at full width and height.
     */
    @BindView(R.id.map_container)
    LinearLayout mapContainer;
    @BindView(R.id.vOverlay)
    View vOverlay;

    /**
     * String res
     */
    @BindString(R.string.ai_m)
    String strM;
    @BindString(R.string.ai_feet)
    String strFeet;
    @BindString(R.string.ai_mile)
    String strUnitMile;
    @BindString(R.string.ai_kms)
    String strUnitKm;
    /**
     * strPauseCount and mStrPauseCount read the same resource, as do strStep and mStrStep;
     * updateSportDetail uses only the m-prefixed ones.
     */
    @BindString(R.string.sport_model_item_pausecount)
    String strPauseCount;
    @BindString(R.string.register_goalsetting_step)
    String strStep;
    @BindString(R.string.sport_model_item_pausetime)
    String strPauseDuration;
    @BindString(R.string.analysis_list_time)
    String strTimes;
    @BindString(R.string.ai_device_gps_sport_avg_heart)
    String strAvgHeartRate;
    @BindString(R.string.analysis_time_min)
    String heartRateUnit;
    @BindString(R.string.ai_device_gps_sport_avg_speed)
    String strAvgSpeed;
    @BindString(R.string.ai_device_gps_sport_avg_minkm)
    String strAvgPace;
    @BindString(R.string.ai_device_gps_sport_avg_step_frequency)
    String strAvgStepFrequency;
    @BindString(R.string.ai_device_gps_sport_min_minkm)
    String strMinPace;
    @BindString(R.string.ai_device_gps_sport_min_speed)
    String strMinSpeed;
    @BindString(R.string.ai_device_gps_sport_min_step_frequency)
    String strMinStepFrequency;
    @BindString(R.string.ai_device_gps_sport_max_minkm)
    String strMaxPace;
    @BindString(R.string.ai_device_gps_sport_max_speed)
    String strMaxSpeed;
    @BindString(R.string.ai_device_gps_sport_max_step_frequency)
    String strMaxStepFrequency;
    @BindString(R.string.ai_motion_calories)
    String strHeat;
    @BindString(R.string.ai_motion_altitude_cumulative_decline)
    String strCumulativeDecline;
    @BindString(R.string.ai_motion_altitude_cumulative_climb)
    String strCumulativeClimb;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_device_gps_sport_min_heart)
    String strMinHeartRate;
    @BindString(R.string.ai_device_gps_sport_max_heart)
    String strMaxHeartRate;
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.ai_motion_duration)
    String mStrSportTime;
    @BindString(R.string.count_down_hour)
    String strUnitHour;
    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.ai_mile)
    String mUnitMile;
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;

    /**
     * Keeps initPeekHeight to one run even though its layout listener fires on every layout pass.
     */
    public boolean peekHeightSet = false;
    /**
     * Measured peek height in pixels, set by initPeekHeight; 0 until then.
     */
    public int peekHeight = 0;

    @Override
    public final View initVew() {
        // Inflated without a parent view; the base class receives the root view from this
        // override.
        return LayoutInflater.from(this).inflate(R.layout.activity_sport_gps_google_detail, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // mapContainer is used right after this call, so view binding must already have happened
        // inside it.
        super.onCreate(savedInstanceState);

        // The camera starts at 0,0 with zoom 16 and is only moved to the track once
        // updateChartView has valid points.
        GoogleMapOptions options = new GoogleMapOptions()
                .camera(new CameraPosition(new LatLng(0, 0), 16, 0, 0));
        mapView = new MapView(this, options);
        // The MapView must get onCreate with the saved state before getMapAsync and before it is
        // laid out.
        mapView.onCreate(savedInstanceState);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        mapContainer.addView(mapView, params);
        // onMapReady is called back on the main thread once the map is available.
        mapView.getMapAsync(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The MapView is paused and then destroyed after the activity's own teardown.
        mapView.onPause();
        mapView.onDestroy();
    }

    @Override
    public final boolean isNeedPaddingNavigationBar() {
        return false;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Stored so that updateChartView and toShare can draw on the map or take a snapshot of it
        // later.
        this.googleMap = googleMap;

        // The listener runs on every layout pass and is never removed; initPeekHeight acts only
        // once the grid has its first tile, and only once overall.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::initPeekHeight);

        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // An empty sportDbId means device mode, which starts loading only when a CRC was given;
        // otherwise phone mode hides the heart-rate section and the placeholder before loading.
        if (TextUtils.isEmpty(sportDbId)) {
            if (sportHeadCrc != -1) {
                HBThreadPools.getInstance().execute(new GpsSportDetailTask(this, 0));
            }
        } else {
            vHeartRate.setVisibility(View.GONE);
            vEmpty.setVisibility(View.GONE);
            HBThreadPools.sExecute(new GpsSportDetailTask(this, 1));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Forwarded so the map resumes drawing when the screen comes back.
        mapView.onResume();

        // Dark status-bar icons suit the light screen; the second call covers the same setting
        // through the base class.
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        setLightStatusBar(this, true);
    }

    @Override
    public final void onPause() {
        // The map is paused before the activity's own pause, the reverse of the order used in
        // onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public final void initData() {
        // The base header is made transparent and hidden further down; the layout's own title row
        // with ivBack and tvTitle is used instead.
        mHeadLayout.setBackgroundColor(Color.TRANSPARENT);
        initHeadView("户外跑步");
        initRightImg(R.drawable.sports_icon_detail_share, new GPSSportGoogleDetailShareClickListener(this));

        baseImgLeft.setImageResource(R.drawable.iv_server_dial_arrow);

        // The sheet behavior comes from clBottomSheet's layout params, so this only works after
        // the content view has been set.
        bottomSheetBehavior = (ScrollBottomSheetBehavior<View>) BottomSheetBehavior.from(clBottomSheet);
        // Gives the behavior the inner ScrollView it coordinates with while the sheet is dragged.
        bottomSheetBehavior.setScrollView(svBottomSheet);

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int screenHeight = size.y;

        // 直接设置clBottomSheet的高度
        ViewGroup.LayoutParams layoutParams = clBottomSheet.getLayoutParams();
        // The sheet is made as tall as the whole display, so it can cover the map completely when
        // expanded.
        layoutParams.height = screenHeight;
        // The next steps set the first peek height to 26.5% of the screen height, for example
        // (int)(0.265 × 2400) = 636 px, until initPeekHeight replaces it with a measured value.
        clBottomSheet.setLayoutParams(layoutParams);

        // 按屏幕高度比例计算 peekHeight
        int peekHeightPixels = (int) (0.265f * screenHeight);

        // 设置peekHeight为计算后的高度
        bottomSheetBehavior.setPeekHeight(peekHeightPixels);

        // Sheet slide and state events go to DetailBottomSheetSlideListener, which holds this
        // activity.
        bottomSheetBehavior.addBottomSheetCallback(new DetailBottomSheetSlideListener(this));

        warningDialog = new WarningTipsDialog(this);
        warningDialog.setTips(getStringWithRes(R.string.ai_strava_upload_failed), getStringWithRes(R.string.ai_strava_duplicate_activity_detected));
        warningDialog.setCenterButtonStyle(getStringWithRes(R.string.command_pop_ok));

        // isInch switches the unit labels to miles and feet; for example, the metric pace label is
        // formatted as "(/" + strUnitKm + ")".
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
        // The title starts fully transparent but still takes clicks, so the listener set at the
        // end of this method works while it is invisible.
        tvTitle.setAlpha(0);
        tvSource.setText(getString(R.string.ai_motion_source) + ":");

        sportName = getIntent().getStringExtra("_SPORT_NAME_");
        if (TextUtils.isEmpty(sportName)) {
            sportName = "运动详情";
        }

        // The placeholder is INVISIBLE rather than GONE when points exist, so it keeps its size
        // for toShare and updateChartView.
        hasGpsPoints = getIntent().getBooleanExtra("_HAS_GPS_POINT_", false);
        if (hasGpsPoints) {
            vEmpty.setVisibility(View.INVISIBLE);
        } else {
            vEmpty.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(sportName);

        // The grid starts empty; updateSportDetail later builds a new adapter over the filled
        // list.
        infoAdapter = new NewSportInfoAdapter(this, sportInfoItems);
        rvSportInfo.setLayoutManager(new GridLayoutManager(this, 3));
        rvSportInfo.setAdapter(infoAdapter);
        infoAdapter.notifyDataSetChanged();


        // Both ids are read here, and onMapReady relies on them to choose what to load.
        sportDbId = getIntent().getStringExtra("_SPORT_DB_ID_");
        sportHeadCrc = getIntent().getIntExtra("_SPORT_HEAD_CRC_", -1);

        paddingStatusBarHeight2TitleLayoutForAndroid15(vTitle);

        // API 34 and below get fitsSystemWindows, a transparent navigation bar and sticky
        // immersive flags; newer versions rely only on the title padding applied just above.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rootView.setFitsSystemWindows(true);
            ImmersionBar.with(this).navigationBarColorInt(Color.TRANSPARENT).init();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // The base header is hidden because the layout's own title row replaces it.
        mHeadLayout.setVisibility(View.GONE);

        // The same listener class serves the share icon (0) and the title (1).
        ivShare.setOnClickListener(new GoogleSportDetailClickListener(this, 0));

        tvTitle.setOnClickListener(new GoogleSportDetailClickListener(this, 1));
    }


    @Override
    public final void onBackPressed() {
        // This is only checked in CRC mode. If the head row for the CRC no longer exists, the
        // method shows a toast before it closes.
        if (TextUtils.isEmpty(sportDbId)) {
            boolean suc = false;
            if (sportHeadCrc != -1) {
                // This overwrites the sportHead field with a fresh query, so the field may be null
                // after a missing row is found.
                sportHead = SqlHelperUtil.getInstance().getSportModelHead(sportHeadCrc);
                if (sportHead == null) {
                    suc = true;
                }
            }
            if (suc) {
                showMsg(R.string.command_ble_disconnect_toast);
                finish();
                return;
            }
        }

        // Every path ends in finish(); super.onBackPressed is not called.
        finish();
    }

    public final void toShare() {
        // A visible placeholder means there is no track, so the placeholder view is drawn instead
        // of a map snapshot.
        if (vEmpty.getVisibility() == View.VISIBLE) {
            Bitmap scrollViewBitmap = captureScrollView(svBottomSheet);
            // vEmpty is visible here, so it has been laid out; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(vEmpty.getWidth(), vEmpty.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vEmpty.draw(canvas);
            // The placeholder image goes on top and the full sheet content below, overlapping by a
            // quarter of the top image.
            Bitmap bitmap1 = combineBitmaps(bitmap, scrollViewBitmap);
            new ShareUtil(GPSSportGoogleDetailActivity.this).shareAction(bitmap1);
        } else {
            // The snapshot is delivered asynchronously to shareScrollCapture, which finishes the
            // share.
            googleMap.snapshot(this::shareScrollCapture);
        }
    }

    /**
     * 解析数据并更新UI
     *
     * @param sportHead    运动头数据
     * @param originBeans  原始数据
     * @param gpsSportData GPS运动数据
     */
    public void updateSportDetail(SportModelHeadBean sportHead, List<SportModelOriginBean> originBeans, List<SportModeGpsBean> gpsSportData) {
        // The fields are stored first because updateChartView later reads gpsBeans and sportHead
        // from them; this method touches views, so it must run on the main thread.
        this.sportHead = sportHead;
        this.originBeans = originBeans;
        this.gpsBeans = gpsSportData;

        sportInfoItems.clear();
        // The data type chooses the tile set: 1 gives 9 tiles, 2 gives 7, 5 gives 11 and 6 gives
        // 9; any other value adds no tiles and leaves the distance text unchanged.
        int sportDataType = sportHead.getDataType();
        sportInfoItems.clear();

        tvSportType.setText(sportName);
        tvSportSource.setText(R.string.ai_motion_device_workout);
        ivSourceType.setImageResource(R.drawable.sports_icon_record_source_watch);

        ivSportType.setImageResource(ResourceUtils.INSTANCE.getSportImageWithType(sportHead.getSportType()));

        // Set once for every data type; cases 2 and 6 set it again to the same value.
        tvSportTime.setText(sportHead.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));

        Logger.t(TAG).e("更新运动详情：" + sportHead.toString());
        switch (sportDataType) {
            // Type 1 has steps and cadence but no climb or decline tiles, so its nine tiles fill
            // three full rows of the grid.
            case 1:
                hasCadence = true;
                tvDistance.setText(sportHead.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);

                // 运动时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getSportDurationStr(), mStrSportTime));
                // 消耗卡路里
                sportInfoItems.add(new SportInfoItemBean(sportHead.getKcalStr(), strHeat, mStrKcal));
                // 平均心率
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgHeartRate(), strAvgHeartRate, strTimes + "/" + mUnitMinute));
                // 平均速度
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                // 平均配速
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgPaceStr(isInch), strAvgPace, isInch ? strUnitMile : strUnitKm));
                // 总步数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getStepCount() + "", mStrStep, mUnitStep));
                // 平均步频
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgCadence(), strAvgStepFrequency, mUnitStep + "/" + mUnitMinute));
                // 暂停次数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseCount(), mStrPauseCount, strTimes));
                // 暂停时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseTimeStr(), mStrPauseTime));

                break;
            // Type 2 has no step or cadence tiles; its seven tiles leave one tile alone on the
            // third row.
            case 2:
                hasCadence = false;
                tvDistance.setText(sportHead.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                tvSportTime.setText(sportHead.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));

                // 运动时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getSportDurationStr(), mStrSportTime));
                // 消耗卡路里
                sportInfoItems.add(new SportInfoItemBean(sportHead.getKcalStr(), strHeat, mStrKcal));
                // 平均心率
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgHeartRate(), strAvgHeartRate, strTimes + "/" + mUnitMinute));
                // 平均速度
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                // 平均配速
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgPaceStr(isInch), strAvgPace, isInch ? strUnitMile : strUnitKm));
                // 暂停次数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseCount(), mStrPauseCount, strTimes));
                // 暂停时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseTimeStr(), mStrPauseTime));

                break;
            // Type 5 adds steps, cadence, cumulative climb and decline, for eleven tiles.
            case 5:
                hasCadence = true;
                tvDistance.setText(sportHead.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);

                // 运动时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getSportDurationStr(), mStrSportTime));
                // 消耗卡路里
                sportInfoItems.add(new SportInfoItemBean(sportHead.getKcalStr(), strHeat, mStrKcal));
                // 平均心率
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgHeartRate(), strAvgHeartRate, strTimes + "/" + mUnitMinute));
                // 平均速度
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                // 平均配速
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgPaceStr(isInch), strAvgPace, isInch ? strUnitMile : strUnitKm));
                // 总步数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getStepCount() + "", mStrStep, mUnitStep));
                // 平均步频
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgCadence(), strAvgStepFrequency, mUnitStep + "/" + mUnitMinute));
                // 累计爬升
                sportInfoItems.add(new SportInfoItemBean(sportHead.getCumulativeClimbStr(isInch), strCumulativeClimb, isInch ? strFeet : strM));
                // 累计下降
                sportInfoItems.add(new SportInfoItemBean(sportHead.getCumulativeDeclineStr(isInch), strCumulativeDecline, isInch ? strFeet : strM));
                // 暂停次数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseCount(), mStrPauseCount, strTimes));
                // 暂停时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseTimeStr(), mStrPauseTime));

                break;
            // Type 6 adds climb and decline but no steps or cadence, for nine tiles.
            case 6:
                hasCadence = false;
                tvDistance.setText(sportHead.getDistanceStr(isInch));
                tvDistanceUnit.setText(isInch ? mUnitMile : strUnitKm);
                tvSportTime.setText(sportHead.getStartTime().getYyyyMMdd_hhmmss_ap(is24HourModel));

                // 运动时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getSportDurationStr(), mStrSportTime));
                // 消耗卡路里
                sportInfoItems.add(new SportInfoItemBean(sportHead.getKcalStr(), strHeat, mStrKcal));
                // 平均心率
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgHeartRate(), strAvgHeartRate, strTimes + "/" + mUnitMinute));
                // 平均速度
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgSpeedStr(isInch), strAvgSpeed, getSpeedUnit(isInch)));
                // 平均配速
                sportInfoItems.add(new SportInfoItemBean(sportHead.getAvgPaceStr(isInch), strAvgPace, isInch ? strUnitMile : strUnitKm));
                // 累计爬升
                sportInfoItems.add(new SportInfoItemBean(sportHead.getCumulativeClimbStr(isInch), strCumulativeClimb, isInch ? strFeet : strM));
                // 累计下降
                sportInfoItems.add(new SportInfoItemBean(sportHead.getCumulativeDeclineStr(isInch), strCumulativeDecline, isInch ? strFeet : strM));
                // 暂停次数
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseCount(), mStrPauseCount, strTimes));
                // 暂停时长
                sportInfoItems.add(new SportInfoItemBean(sportHead.getPauseTimeStr(), mStrPauseTime));

                break;
        }


        // A new adapter and layout manager are attached over the same list, so the grid redraws
        // with the refilled tiles.
        infoAdapter = new NewSportInfoAdapter(this, sportInfoItems);
        rvSportInfo.setLayoutManager(new GridLayoutManager(this, 3));
        rvSportInfo.setAdapter(infoAdapter);
        infoAdapter.notifyDataSetChanged();

        // The chart statistics are computed off the main thread using these parameters rather than
        // the fields.
        HBThreadPools.sExecute(() -> updateChartLabels(sportHead, originBeans));
    }

    /**
     * Fills the chart data from the per-minute records and sets each chart's axis labels, then
     * draws the charts on the UI thread (UiTaskRunnable kind 8).
     */
    private void updateChartLabels(SportModelHeadBean head, List<SportModelOriginBean> origins) {
        StatisticsCalculator.analyzeSportInfoWithSportModelOriginBean(head.getLastMinuteSeconds(), origins, heartRateData, paceData, speedData, caloriesData, cadenceData, altitudeData);
        // Pace bounds are widened by 180 s on each side; speed runs from 0 to 10% above the maximum.
        int maxPace = Math.max(0, head.maxPace - 180), minPace = Math.max(0, head.minPace + 180);
        // For example, maxPace 300 and minPace 420 give labels for 120, 600 and the midpoint 360;
        // a maxPace below 180 is clamped to 0.
        paceData.setCorrectionLabelData(SportModelHeadBean.getPaceStr(isInch, maxPace), SportModelHeadBean.getPaceStr(isInch, minPace), SportModelHeadBean.getPaceStr(isInch, (maxPace + minPace) / 2));
        // The top of the speed axis is truncated after scaling, for example 123 × 1.1 = 135.3
        // gives 135 and a midpoint label of 67.
        int maxSpeed = (int) (head.maxSpeed * 1.1f);
        speedData.setCorrectionLabelData(SportModelHeadBean.m2Speed(maxSpeed, isInch, false), SportModelHeadBean.m2Speed(0, isInch, false), SportModelHeadBean.m2Speed(maxSpeed / 2, isInch, false));
        // Heart rate and cadence bounds move by 9 (odd) or 10 (even), so both come out even.
        int maxRate = head.getMaxHeartRate() + (head.getMaxHeartRate() % 2 != 0 ? 9 : 10), minRate = head.getMinHeartRate() - (head.getMinHeartRate() % 2 != 0 ? 9 : 10);
        // For example, a maximum of 171 and a minimum of 95 give 180 and 86, with a midpoint label
        // of 133.
        heartRateData.setCorrectionLabelData("" + maxRate, "" + minRate, "" + (maxRate + minRate) / 2);
        int maxCadence = head.getMaxCadence() + (head.getMaxCadence() % 2 != 0 ? 9 : 10), minCadence = head.getMinCadence() - (head.getMinCadence() % 2 != 0 ? 9 : 10);
        cadenceData.setCorrectionLabelData("" + maxCadence, "" + minCadence, "" + (maxCadence + minCadence) / 2);
        // Altitude is stored in centimetres; 3 m (or ft) of margin on each side.
        int maxAltitude = (isInch ? (int) GPSSportDetailActivity.m2Feet(head.getMaxAltitude() / 100f) : (int) (head.getMaxAltitude() / 100)) + 3;
        int minAltitude = (isInch ? (int) GPSSportDetailActivity.m2Feet(head.getMinAltitude() / 100f) : (int) (head.getMinAltitude() / 100)) - 3;
        altitudeData.setCorrectionLabelData("" + maxAltitude, "" + minAltitude, "" + (maxAltitude + minAltitude) / 2);
        runOnUiThread(new UiTaskRunnable(8, this, head));
    }

    /**
     * Must run on the main thread, after updateChartLabels has filled the chart objects and after
     * googleMap has been set; a chart without data hides its whole section instead of drawing an
     * empty chart.
     */
    public void updateChartView(SportModelHeadBean sportHead) {
        if (!heartRateData.isEmptyData()) {
            sivHeartRate.setChartData(heartRateData, isInch);
        } else {
            vHeartRate.setVisibility(View.GONE);
        }

        if (!paceData.isEmptyData()) {
            sivPace.setChartData(paceData, isInch);
        } else {
            vPace.setVisibility(View.GONE);
        }

        if (!speedData.isEmptyData()) {
            sivSpeed.setChartData(speedData, isInch);
        } else {
            vSpeed.setVisibility(View.GONE);
        }

        if (!caloriesData.isEmptyData()) {
            sivCalories.setChartData(caloriesData, isInch);
        } else {
            vCalories.setVisibility(View.GONE);
        }

        // Cadence also needs hasCadence, so data types 2 and 6 never show it even when per-minute
        // cadence exists.
        if (!cadenceData.isEmptyData() && hasCadence) {
            sivCadence.setChartData(cadenceData, isInch);
        } else {
            vCadence.setVisibility(View.GONE);
        }

        // Altitude also needs the head to report altitude; the inner check repeats the same test.
        if (!altitudeData.isEmptyData() && sportHead.isHaveAltitude()) {
            if (sportHead.isHaveAltitude()) {
                sivAltitude.setChartData(altitudeData, isInch);

                float maxAltitude = isInch ? GPSSportDetailActivity.m2Feet(sportHead.getMaxAltitude() / 100f) : sportHead.getMaxAltitude() / 100f;
                float minAltitude = isInch ? GPSSportDetailActivity.m2Feet(sportHead.getMinAltitude() / 100f) : sportHead.getMinAltitude() / 100f;
                float avgAltitude = isInch ? GPSSportDetailActivity.m2Feet(sportHead.getAvgAltitude() / 100f) : sportHead.getAvgAltitude() / 100f;

                // Values are cut, not rounded, before printing, so 123.47 shows as 123.4 where
                // "%.1f" alone would print 123.5.
                maxAltitude = floorToOneDecimal(maxAltitude);
                minAltitude = floorToOneDecimal(minAltitude);
                avgAltitude = floorToOneDecimal(avgAltitude);

                tvMaxAltitude.setText(String.format(Locale.US, "%.01f", maxAltitude));
                tvAvgAltitude.setText(String.format(Locale.US, "%.01f", avgAltitude));
                tvMinAltitude.setText(String.format(Locale.US, "%.01f", minAltitude));
            }
        } else {
            vAltitude.setVisibility(View.GONE);
        }

        Logger.t(TAG).e("-updateChartView-: 心率| " + heartRateData);
        Logger.t(TAG).e("-updateChartView-: 配速| " + paceData);
        Logger.t(TAG).e("-updateChartView-: 速度| " + speedData);
        Logger.t(TAG).e("-updateChartView-: 步频| " + cadenceData);
        Logger.t(TAG).e("-updateChartView-: 卡路里| " + caloriesData);
        Logger.t(TAG).e("-updateChartView-: 海拔| " + altitudeData);

        // Heart-rate figures come from the head record, not from the per-minute chart data.
        tvMaxHeartRate.setText(String.format(Locale.US, "%d", sportHead.getMaxHeartRate()));
        tvMinHeartRate.setText(String.format(Locale.US, "%d", sportHead.getMinHeartRate()));
        tvAvgHeartRate.setText(String.format(Locale.US, "%d", sportHead.getAvgHeartRate()));

        // 使用统计头的配速
        tvMaxPace.setText(sportHead.getMaxPaceStr(isInch));
        // Fastest pace uses the head's own formatter, while the slowest and average use
        // GPSSportDataUtil with the raw seconds; the two log lines compare head and per-minute
        // values.
        tvMinPace.setText(GPSSportDataUtil.getPaceStr(isInch, sportHead.minPace));
        tvAvgPace.setText(GPSSportDataUtil.getPaceStr(isInch, sportHead.avgPace));

        Logger.t(TAG).e("-数据矫正-: | 统计头配速  ：" + " max = " + sportHead.getMaxPaceStr(isInch) + " min = " + sportHead.getMinPaceStr(isInch) + " avg = " + sportHead.getAvgPaceStr(isInch));

        // 表格中的每分钟配速
        Logger.t(TAG).e("-数据矫正-: | 每分钟配速  ：" + " max = " + paceData.getRealMaxValue(isInch) + " min = " + paceData.getRealMinValue(isInch) + " avg = " + paceData.getRealAvgValue(isInch));

        // Calories figures come from the per-minute chart data, because the head supplies no max,
        // min or average for them.
        tvMaxCalories.setText(caloriesData.getRealMaxValue(isInch));
        tvMinCalories.setText(caloriesData.getRealMinValue(isInch));
        tvAvgCalories.setText(caloriesData.getRealAvgValue(isInch));

        tvMaxSpeed.setText(sportHead.getMaxSpeedStr(isInch));
        tvMinSpeed.setText(GPSSportDataUtil.m2Speed(sportHead.minSpeed, isInch, false));
        tvAvgSpeed.setText(GPSSportDataUtil.m2Speed(sportHead.avgSpeed, isInch, false));

        Logger.t(TAG).e("-数据矫正-: | 统计头速度  ：" + " max = " + sportHead.getMaxSpeedStr(isInch) + " min = " + sportHead.getMinSpeedStr(isInch) + " avg = " + sportHead.getAvgSpeedStr(isInch));
        Logger.t(TAG).e("-数据矫正-: | 每分钟速度  ：" + " max = " + speedData.getRealMaxValue(isInch) + " min = " + speedData.getRealMinValue(isInch) + " avg = " + speedData.getRealAvgValue(isInch));

        // Without cadence, the three text views keep their layout text; their section was hidden
        // above.
        if (hasCadence) {
            tvMaxCadence.setText(String.format(Locale.US, "%d", sportHead.getMaxCadence()));
            tvMinCadence.setText(String.format(Locale.US, "%d", sportHead.getMinCadence()));
            tvAvgCadence.setText(String.format(Locale.US, "%d", sportHead.getAvgCadence()));
        }

        List<SportModeGpsBean> sportModeGpsBeans = gpsBeans;
        List<List<SportInfoView.SportInfoCell>> minuteDataOfSpeed = speedData.getCellData();

        // Cleared so that a repeated call redraws from this record's points only.
        mapPoints.clear();

        ArrayList<Integer> data = new ArrayList<>();
        ArrayList<Float> speedDataValue = new ArrayList<>();


        List<SportInfoView.SportInfoCell> sportInfoCells = new ArrayList<>();
        // Per-minute speed cells are flattened into one list, sorted by the cells' own ordering,
        // and their values are collected.
        for (List<SportInfoView.SportInfoCell> minuteData : minuteDataOfSpeed) {
            sportInfoCells.addAll(minuteData);
        }

        Collections.sort(sportInfoCells);
        for (SportInfoView.SportInfoCell sportInfoCell : sportInfoCells) {
            speedDataValue.add(sportInfoCell.getValue());
        }

        // An empty speed series leaves both bounds at 0, since Collections.min and max need at
        // least one speed cell.
        float minSpeed = speedDataValue.isEmpty() ? 0 : Collections.min(speedDataValue);
        // Each cell's speed is then placed between min and max on the five-colour palette: with
        // min 5, max 15 and value 12, (12 − 5) / 10 = 0.7, × 4 = 2.8, truncated to level 2.
        float maxSpeed = speedDataValue.isEmpty() ? 0 : Collections.max(speedDataValue);
        Map<Integer, Integer> minuteColorsOfSpeed = new HashMap<>();
        for (SportInfoView.SportInfoCell sportInfoCell : sportInfoCells) {
            int colorIndex;

            // When every minute has the same speed, the division would be by zero, so all of them
            // take the middle level.
            if (maxSpeed == minSpeed) {
                colorIndex = 2; // 所有速度都是中等
            } else {
                float normalized = (sportInfoCell.getValue() - minSpeed) / (maxSpeed - minSpeed);
                colorIndex = (int) (normalized * (colorPalette.length - 1));
                colorIndex = Math.max(0, Math.min(colorPalette.length - 1, colorIndex));
            }

            int color = colorPalette[colorIndex];
            // The key is the cell time plus one, so a cell at time 0 is looked up by GPS minute 1.
            minuteColorsOfSpeed.put(sportInfoCell.getTime() + 1, color);
        }

        ArrayList<LatLng> traceMapPointsTmp = new ArrayList<>();

        for (SportModeGpsBean sportModeGpsBean : sportModeGpsBeans) {
            Logger.t(TAG).e("运动数据 = " + sportModeGpsBean.toString());
        }

        // Sorts the stored gpsBeans list in place by the beans' own ordering, which fails if the
        // caller passed an unmodifiable list.
        Collections.sort(sportModeGpsBeans);

        // 获取有效的坐标点
        for (SportModeGpsBean sportModeGpsBean : sportModeGpsBeans) {
            double[] latArray = sportModeGpsBean.getLatArray();
            double[] lngArray = sportModeGpsBean.getLngArray();
            int[] signalArray = sportModeGpsBean.getSignalArray();
            int latArrayLength = latArray.length;

            // May be null when no speed cell exists for this minute.
            Integer targetColorValue = minuteColorsOfSpeed.get(sportModeGpsBean.getMinute());

            Logger.t(TAG).e("-getAMapLngLat-: | 第" + sportModeGpsBean.getMinute() + "分钟有" + latArrayLength + "个点");

            // 每分钟的点
            for (int i = 0; i < latArrayLength; i++) {
                // A point without a matching signal entry counts as signal 0 and is dropped;
                // lngArray must be at least as long as latArray for the index below to work.
                int signal = 0;
                if (i < signalArray.length) {
                    signal = signalArray[i];
                }
                // A point is kept only when the coordinate check passes and its signal is
                // non-zero.
                if (GPSConverterUtils.isLatLngEnable(latArray[i], lngArray[i]) && signal != 0) {
                    // Converted with gps84_To_Gcj02, which returns a Google LatLng that can go
                    // straight into mapPoints.
                    com.google.android.gms.maps.model.LatLng latLng = GPSConverterUtils.gps84_To_Gcj02(latArray[i], lngArray[i]);
                    traceMapPointsTmp.add(latLng);
                    data.add(targetColorValue);
                }
            }
        }

        Logger.t(TAG).e("-getAMapLngLat- 一共有:" + traceMapPointsTmp.size());
        // The filtered track feeds both the on-screen route and deviceGpsPoints, the device track
        // for the hidden export.
        mapPoints.addAll(traceMapPointsTmp);
        deviceGpsPoints.clear();
        deviceGpsPoints.addAll(traceMapPointsTmp);
        int size = mapPoints.size();
        Logger.t(TAG).i("size :" + size);

        // With no valid point, the placeholder is shown and no marker, line or camera move is
        // made.
        if (size == 0) {
            vEmpty.setVisibility(View.VISIBLE);
        } else {
            vEmpty.setVisibility(View.INVISIBLE);

            // 获取起始点和结束点
            com.google.android.gms.maps.model.LatLng latLngStart = mapPoints.get(0);

            // 创建起点标记
            Bitmap baseIconS = BitmapFactory.decodeResource(getResources(), R.drawable.fit_start_point);
            // Both marker icons are scaled to 22 × 28 dp without filtering.
            int w = ViewUtil.dp2px(this, 22);
            int h = ViewUtil.dp2px(this, 28);
            Bitmap startXY = Bitmap.createScaledBitmap(baseIconS, w, h, false);

            MarkerOptions startMarker = new MarkerOptions()
                    .position(latLngStart)
                    .icon(BitmapDescriptorFactory.fromBitmap(startXY));
            googleMap.addMarker(startMarker);

            Bitmap baseIconE = BitmapFactory.decodeResource(getResources(), R.drawable.fit_end_point);
            Bitmap endXY = Bitmap.createScaledBitmap(baseIconE, w, h, false);
            com.google.android.gms.maps.model.LatLng latLngEnd = mapPoints.get(size - 1);
            MarkerOptions endMarker = new MarkerOptions()
                    .position(latLngEnd)
                    .icon(BitmapDescriptorFactory.fromBitmap(endXY));
            googleMap.addMarker(endMarker);

            // 设置地图类型
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(12)
                    .geodesic(true)
                    .color(Color.parseColor("#33F051"))
                    .zIndex(1000)
                    .addAll(mapPoints);

            // Despite its name, the map goes from minute (cell time + 1) to a palette colour.
            HashMap<Integer, Integer> secondMap = new HashMap<>();
            // Sport type 7 colours the route by fixed speed bands; every other type colours it by
            // pace bands.
            if (this.sportHead.sportType == 7) {
                List<List<SportInfoView.SportInfoCell>> speedDataCell = speedData.getCellData();

                List<SportInfoView.SportInfoCell> cells = new ArrayList<>();
                for (List<SportInfoView.SportInfoCell> row : speedDataCell) {
                    cells.addAll(row);
                }

                Collections.sort(cells);

                for (SportInfoView.SportInfoCell cell : cells) {
                    float speedValue = cell.getValue();

                    // Element 0 of the helper's result is the colour, so the map stores colours,
                    // not levels.
                    int[] arrayWithCurrentSpeed = getSpeedColorWithSpeed(speedValue);
                    int index = arrayWithCurrentSpeed[0];

                    secondMap.put(cell.getTime() + 1, index);
                }
            } else {
                List<List<SportInfoView.SportInfoCell>> paceDataCell = paceData.getCellData();

                List<SportInfoView.SportInfoCell> cells = new ArrayList<>();
                for (List<SportInfoView.SportInfoCell> row : paceDataCell) {
                    cells.addAll(row);
                }

                Collections.sort(cells);

                for (SportInfoView.SportInfoCell cell : cells) {
                    // The pace value is truncated to whole seconds before it is banded.
                    int secondValue = (int) cell.getValue();

                    int[] colors = getPaceColorWithTypeAndPace(secondValue);
                    int index = colors[0];

                    // The log prints the pace as minutes and seconds, for example 345 s as 05’45”.
                    Logger.t(TAG).e("-获取颜色-: | " + cell.toSmart() + "  -  colorIndex = " + colors[1] + String.format(Locale.US, " : %02d’%02d”", secondValue / 60, secondValue % 60));

                    secondMap.put(cell.getTime() + 1, index);
                }
            }

            // Logs each minute's level through color2Index, which gives -1 for a value that is not
            // a palette colour.
            for (Integer minute : secondMap.keySet()) {
                int index = secondMap.get(minute);
                Logger.t(TAG).e("--获取颜色--: | 第" + minute + "分钟 = " + color2Index(index));
            }

            Collections.sort(sportModeGpsBeans);

            // 画轨迹
            ArrayList<GpsPointBean> lineTrackPoints = new ArrayList<>();
            for (SportModeGpsBean sportModeGpsBean : sportModeGpsBeans) {
                double[] latArray = sportModeGpsBean.getLatArray();
                double[] lngArray = sportModeGpsBean.getLngArray();
                int[] signalArray = sportModeGpsBean.getSignalArray();
                int[] sportStateArray = sportModeGpsBean.getSportStateArray();
                int latArrayLength = latArray.length;

                Integer minute = sportModeGpsBean.getMinute();

                // Minutes with no pace or speed cell keep Color.TRANSPARENT, so their part of the
                // route is added but not visible.
                int classValue = Color.TRANSPARENT;
                if (secondMap.containsKey(minute)) {
                    classValue = secondMap.get(minute);
                }

                Logger.t(TAG).e("-getAMapLngLat-: | 第" + sportModeGpsBean.getMinute() + "分钟有" + latArrayLength + "个点");

                // 每分钟的点
                for (int i = 0; i < latArrayLength; i++) {
                    int signal = 0;
                    if (i < signalArray.length) {
                        signal = signalArray[i];
                    }

                    // A point without a state entry gets state 0; state 3 later splits the route.
                    int sportType = 0;
                    if (i < sportStateArray.length) {
                        sportType = sportStateArray[i];
                    }

                    // The same keep rule as the first pass, so this pass keeps the same points in
                    // the same order as mapPoints.
                    if (GPSConverterUtils.isLatLngEnable(latArray[i], lngArray[i]) && signal != 0) {
                        // The returned LatLng is of a different class; only its latitude and
                        // longitude are copied into GpsPointBean, together with the state and
                        // colour, whose state and flag fields are read further down.
                        com.amap.api.maps.model.LatLng latLng = GPSConverterUtils.WGS84_To_GCJ02(latArray[i], lngArray[i]);
                        lineTrackPoints.add(new GpsPointBean(latLng.latitude, latLng.longitude, sportType, classValue));
                        Logger.t(TAG).e("-点信息-: | state = " + sportType + "，第" + sportModeGpsBean.getMinute() + "分点，快慢等级 = " + color2Index(classValue));
                    } else {
                        Logger.t(TAG).e("-点信息-: | lat = " + latArray[i] + ",lng = " + lngArray[i] + " signal = " + signal + "第" + sportModeGpsBean.getMinute() + "分点，快慢等级 = " + color2Index(classValue));
                    }
                }
            }

            Logger.t(TAG).e("-getAMapLngLat- 一共有:" + lineTrackPoints.size());

            // 以状态为 3 的点为界将点拆分为片段
            List<List<GpsPointBean>> segments = new ArrayList<>();
            // A point with state 3 ends the current run and is not drawn itself; runs shorter than
            // two points are dropped, so states 0,0,3,0,3,0,0,0 give the runs [p0,p1] and
            // [p5,p6,p7].
            List<GpsPointBean> currentSegmentData = new ArrayList<>();
            for (GpsPointBean lineTrackPoint : lineTrackPoints) {
                if (lineTrackPoint.state != 3) {
                    currentSegmentData.add(lineTrackPoint);
                } else {
                    if (currentSegmentData.size() >= 2) {
                        // A copy is stored because currentSegmentData is cleared and reused for
                        // the next run.
                        segments.add(new ArrayList<>(currentSegmentData));
                    }
                    currentSegmentData.clear();
                }
            }

            // The run that is still open at the end is added directly, as the list is no longer
            // reused after this.
            if (currentSegmentData.size() >= 2) {
                segments.add(currentSegmentData);
            }

            // 绘制每个段落的线条
            for (List<GpsPointBean> segment : segments) {
                // 经纬度数组
                ArrayList<LatLng> sparseLatLngArray = new ArrayList<>();
                // 与之对应的颜色数组
                ArrayList<Integer> sparseColorArray = new ArrayList<>();
                // 更新经纬度数组和分类值数组
                for (int i = 0; i < segment.size(); i ++) {
                    // Each segment is split into parallel lists of coordinates and per-point
                    // colours.
                    LatLng latLng = new LatLng(segment.get(i).latitude, segment.get(i).longitude);
                    sparseLatLngArray.add(latLng);
                    sparseColorArray.add(segment.get(i).flag);
                }

                // This start colour matches neither a palette colour nor Color.TRANSPARENT, so the
                // first point always opens a new run and nothing is drawn for the empty run before
                // it.
                int currentColor = Color.parseColor("#61E3AD");
                ArrayList<LatLng> currentSegment = new ArrayList<>();

                // 将相邻相同颜色的点连接
                for (int i = 0; i < sparseLatLngArray.size(); i++) {
                    // The Integer is unboxed, so colours are compared by value.
                    if (sparseColorArray.get(i) == currentColor) {
                        currentSegment.add(new LatLng(sparseLatLngArray.get(i).latitude, sparseLatLngArray.get(i).longitude));
                    } else {
                        // 绘制当前段落的线条
                        if (currentSegment.size() > 0) {
                            PolylineOptions polylineOptions1 = new PolylineOptions()
                                    .width(10)
                                    .color(currentColor)
                                    .addAll(currentSegment)
                                    .zIndex(1000);
                            googleMap.addPolyline(polylineOptions1);
                        }

                        // 开始新的段落
                        currentColor = sparseColorArray.get(i);
                        // Each new run starts with the previous point: colours A,A,B,B give
                        // [p0,p1] drawn in A and [p1,p2,p3] drawn in B, so the line has no gap at
                        // the colour change.
                        currentSegment.clear();
                        // 添加上一个点，避免断点跳跃
                        if (i > 0) {
                            currentSegment.add(new LatLng(sparseLatLngArray.get(i - 1).latitude, sparseLatLngArray.get(i - 1).longitude));
                        }
                        currentSegment.add(new LatLng(sparseLatLngArray.get(i).latitude, sparseLatLngArray.get(i).longitude));
                    }
                }

                // 绘制最后一个段落的线条
                if (currentSegment.size() > 0) {
                    // The last run of each segment is drawn here, because the loop only draws a
                    // run when the colour changes.
                    PolylineOptions polylineOptions1 = new PolylineOptions()
                            .width(10)
                            .color(currentColor)
                            .addAll(currentSegment)
                            .zIndex(1000);
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    googleMap.addPolyline(polylineOptions1);
                }
            }

            // The bounds cover every valid point; building them needs at least one point, which
            // the size check above guarantees.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : mapPoints) {
                builder.include(latLng);
            }
            LatLngBounds bounds = builder.build();
            // Fits the whole track with 180 px of padding on each side; this form of camera update
            // needs the map view to already have a size.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 180));

            // Registered with the same mapPoints list, so later layout passes can fit the camera
            // to the track again.
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new TrackFitLayoutListener(this, mapPoints));
        }
    }

    /**
     * Called with the map snapshot from toShare; the full sheet content is joined beneath it and
     * passed to the share action.
     */
    public void shareScrollCapture(Bitmap polylineBitmap) {
        Bitmap scrollViewBitmap = captureScrollView(svBottomSheet);

        Bitmap bitmap2 = GPSSportGoogleDetailActivity.combineBitmaps(polylineBitmap, scrollViewBitmap);

        new ShareUtil(GPSSportGoogleDetailActivity.this).shareAction(bitmap2);
    }

    /**
     * 快慢等级对应的颜色，下标即等级
     */
    public final int[] colorPalette = new int[]{
            COLOR_LEVEL_0,
            COLOR_LEVEL_1,
            COLOR_LEVEL_2,
            COLOR_LEVEL_3,
            COLOR_LEVEL_4
    };

    /**
     * Runs on each layout pass until the grid has its first tile; the peek then reaches 6 dp below
     * that tile, for example top 300 px + tile 150 px + 18 px at density 3 = 468 px.
     */
    public final void initPeekHeight() {
        if (rvSportInfo != null && rvSportInfo.getChildAt(0) != null) {
            if (!peekHeightSet) {
                int top = rvSportInfo.getTop();
                int height = rvSportInfo.getChildAt(0).getHeight();
                peekHeight = top + height + ScreenUtils.dpToPx(this, 6);

                // Replaces the 26.5% estimate from initData, with animation.
                bottomSheetBehavior.setPeekHeight(peekHeight, true);

                ArrayList<LatLng> tmpMapPoints = mapPoints;
                // The listener gets the live mapPoints list, which may still be empty if
                // updateChartView has not run yet.
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(new TrackFitLayoutListener(this, tmpMapPoints));
                // Set last, so a layout pass without the first tile retries on the next pass.
                peekHeightSet = true;
            }
        }
    }

    /**
     * 配速计算颜色
     */
    public final int[] getPaceColorWithTypeAndPace(int currentSecond) {
        // Returns {colour, level} for a pace in seconds: above 420 or exactly 0 gives level 0,
        // 361–420 gives 1, 301–360 gives 2, 241–300 gives 3 and 1–240 gives 4, so 345 gives level
        // 2.
        int[] classesArray = {colorPalette[0], colorPalette[1], colorPalette[2], colorPalette[3], colorPalette[4]};

        int[] iconXY = new int[2];
        if ((currentSecond > 420 || currentSecond == 0)) {
            iconXY[0] = classesArray[0];
            iconXY[1] = 0;
        } else {
            if (currentSecond > 360 && currentSecond <= 420) {
                iconXY[0] = classesArray[1];
                iconXY[1] = 1;
            } else if (currentSecond > 300 && currentSecond <= 360) {
                iconXY[0] = classesArray[2];
                iconXY[1] = 2;
            } else if (currentSecond > 240 && currentSecond <= 300) {
                iconXY[0] = classesArray[3];
                iconXY[1] = 3;
            } else if (currentSecond > 0) {
                iconXY[0] = classesArray[4];
                iconXY[1] = 4;
            }
        }

        // A negative pace matches no band and returns {0, 0}, a fully transparent colour with
        // level 0.
        return iconXY;
    }

    /**
     * 速度获取颜色
     */
    public final int[] getSpeedColorWithSpeed(float speed) {
        // Returns {colour, level} in bands of 10: [0,10) gives level 0 up to ≥40 giving level 4,
        // so 25 gives level 2.
        int[] classesArray = {colorPalette[0], colorPalette[1], colorPalette[2], colorPalette[3], colorPalette[4]};

        int[] iconXY = new int[2];
        if (speed >= 0 && speed < 10) {
            iconXY[0] = classesArray[0];
            iconXY[1] = 0;
        } else if (speed >= 10 && speed < 20) {
            iconXY[0] = classesArray[1];
            iconXY[1] = 1;
        } else if (speed >= 20 && speed < 30) {
            iconXY[0] = classesArray[2];
            iconXY[1] = 2;
        } else if (speed >= 30 && speed < 40) {
            iconXY[0] = classesArray[3];
            iconXY[1] = 3;
        } else if (speed >= 40) {
            iconXY[0] = classesArray[4];
            iconXY[1] = 4;
        }

        // A negative or NaN speed matches no band and returns {0, 0}.
        return iconXY;
    }

    /**
     * 速度单位，如 km/h
     */
    public final String getSpeedUnit(boolean inch) {
        // Joins the distance unit and the hour unit with a slash, in miles or kilometres depending
        // on the flag.
        return (inch ? strUnitMile : strUnitKm) + "/" + strUnitHour;
    }

    /**
     * Draws the ScrollView's first child at its full laid-out size, including the part scrolled
     * off screen; that child must exist and have a non-zero size.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // 创建一个Canvas对象来绘制ScrollView的内容
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 在Canvas上绘制ScrollView的内容
        scrollView.getChildAt(0).draw(canvas);
        return bitmap;
    }

    public static float floorToOneDecimal(float value) {
        // NaN and infinities are returned unchanged because floor and signum would not give a
        // meaningful result for them.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value; // 处理NaN或无穷大的情况
        }

        // The cut is made on the absolute value and the sign is restored afterwards, so both 12.38
        // and -12.38 move toward zero, to 12.3 and -12.3.
        double abs = Math.abs(value);
        double floored = Math.floor(abs * 10) / 10;
        return (float) (floored * Math.signum(value));
    }

    /**
     * 合并两张bitmap：第一张在上方，其下补一块浅灰色区域，第二张绘制在最底部并与第一张底部 1/4 重叠
     *
     * @param bitmapA 上方的图片
     * @param bitmapB 底部的图片
     * @return 合并后的图片
     */
    public static Bitmap combineBitmaps(Bitmap bitmapA, Bitmap bitmapB) {
        // 获取bitmapA的宽度和高度
        int widthA = bitmapA.getWidth();
        // For example, A at 1080 × 2000 and B 1500 high give a 1000 px grey block and a 3000 px
        // result, with B drawn from y = 1500, so it covers A's bottom 500 px and the whole grey
        // block.
        int heightA = bitmapA.getHeight();

        int heightB = bitmapB.getHeight();

        // If B is shorter than a quarter of A, this height is zero or negative and createBitmap
        // throws.
        int emptyHeight = heightB - (heightA / 4);

        // 创建一个新的bitmapC，宽度与bitmapA相同，高度是bitmapA的高度加上空白区域的高度
        Bitmap bitmapC = Bitmap.createBitmap(widthA, heightA + emptyHeight, Bitmap.Config.ARGB_8888);

        // 创建一个Canvas对象来绘制bitmapC
        Canvas canvas = new Canvas(bitmapC);

        // 在Canvas上绘制bitmapA
        canvas.drawBitmap(bitmapA, 0, 0, null);

        // The grey block only shows where B is transparent or narrower than A; B is clipped if it
        // is wider.
        Bitmap bitmapD = Bitmap.createBitmap(widthA, emptyHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmapD);
        canvas1.drawColor(Color.parseColor("#F8F8F8"));

        canvas.drawBitmap(bitmapD, 0, heightA, null);

        // B is aligned to the bottom edge of the result, not placed directly under A.
        canvas.drawBitmap(bitmapB, 0, bitmapC.getHeight() - heightB, null);
        return bitmapC;
    }

    /**
     * onClick事件处理
     *
     * @param view
     */
    @OnClick({
            // Only the back arrow is bound; it follows the same rule as onBackPressed, so a
            // deleted device record shows the toast before closing.
            R.id.ivBack
    })
    public void onTiltBarClick(View view) {
        if (view.getId() == R.id.ivBack) {
            if (TextUtils.isEmpty(sportDbId)) {
                boolean suc = false;
                if (sportHeadCrc != -1) {
                    // Like onBackPressed, this overwrites the sportHead field with the query
                    // result.
                    sportHead = SqlHelperUtil.getInstance().getSportModelHead(sportHeadCrc);
                    if (sportHead == null) {
                        suc = true;
                    }
                }
                if (suc) {
                    showMsg(R.string.command_ble_disconnect_toast);
                    finish();
                    return;
                }
            }

            finish();
        }
    }

    /**
     * 分享监听
     */
    public static final class StravaShareListener implements ShareDataPopupView.ShareListener {

        /**
         * The activity whose ids, loading dialog and share method these callbacks use.
         */
        public final GPSSportGoogleDetailActivity activity;

        public StravaShareListener(GPSSportGoogleDetailActivity activity) {
            this.activity = activity;
        }

        // 同步到Strava
        @Override
        public final void shareToStrava() {
            // Without a Strava link, the authorization screen opens and nothing is uploaded.
            if (StravaDataOptManager.getInstance().isStravaUnbind()) {
                Intent intent = new Intent(activity, StravaAuthorizationActivity.class);
                activity.startActivity(intent);
            } else {
                activity.showDebugMsg("开始同步到Strava");

                // A phone record is uploaded by its database id; a device record is uploaded by
                // CRC; with neither id, nothing happens after the debug message.
                if (!TextUtils.isEmpty(activity.sportDbId)) {
                    activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
                    activity.mLoadingDialog.setCanceledOnTouchOutside(false);
                    activity.mLoadingDialog.setCancelable(false);
                    StravaDataOptManager.getInstance().uploadPhoneGPSSport(activity.sportDbId, new SinglePhoneSportStravaUploadListener(activity));
                } else if (activity.sportHeadCrc != -1) {
                    // 查询GPS数据条数
                    int gpsCount = SqlHelperUtil.getInstance().getDeviceSportGpsCount(activity.sportHeadCrc);
                    // The GPS row count and hasGpsPoints decide between a plain activity and a GPS
                    // upload.
                    Logger.t(TAG).e("-StravaDataOptManager-: |upload2Strava  一共有" + gpsCount + "条GPS数据, 是否有有效數據 = " + activity.hasGpsPoints);
                    // At most one GPS row, or no valid points, means a plain activity built from
                    // the head; for example, a count of 1 takes this path even when hasGpsPoints
                    // is true.
                    if (gpsCount <= 1 || !activity.hasGpsPoints) {
                        // 查询头表
                        if (activity.sportHead == null) {
                            // The head is loaded only if the detail screen has not already stored
                            // one.
                            activity.sportHead = SqlHelperUtil.getInstance().getSportModelHead(activity.sportHeadCrc);
                        }
                        // With no head row, this returns before any loading dialog is shown.
                        if (activity.sportHead == null) {
                            return;
                        }
                        // The loading dialog cannot be dismissed by touch or back while the upload
                        // runs.
                        activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
                        activity.mLoadingDialog.setCanceledOnTouchOutside(false);
                        activity.mLoadingDialog.setCancelable(false);
                        // 上传数据
                        StravaActivity stravaActivity = activity.sportHead.toStravaActivity();
                        Logger.t(TAG).e("-StravaDataOptManager-: | gps数据不存在 同步普通活动到Strava = " + stravaActivity);
                        // The plain activity goes through uploadSignalActivity with the detail
                        // screen's Strava listener.
                        StravaDataOptManager.getInstance().uploadSignalActivity(stravaActivity, new GPSSportGoogleDetailStravaListener(activity));
                    } else {
                        activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
                        activity.mLoadingDialog.setCanceledOnTouchOutside(false);
                        activity.mLoadingDialog.setCancelable(false);
                        // Enough GPS rows: the upload is made by CRC through uploadSignalGPSSport.
                        StravaDataOptManager.getInstance().uploadSignalGPSSport(activity.sportHeadCrc, new StravaUploadListener(activity));
                    }
                }
            }
        }

        @Override
        public final void shareData() {
            // The share entry runs the same path as the share icon: a map snapshot or the
            // placeholder, joined with the sheet content.
            activity.toShare();
        }
    }


    /**
     * Maps a palette colour back to its level for logging; comparison is by exact colour value.
     */
    public final int color2Index(int color) {
        if (color == COLOR_LEVEL_0) {
            return 0;
        } else if (color == COLOR_LEVEL_1) {
            return 1;
        } else if (color == COLOR_LEVEL_2) {
            return 2;
        } else if (color == COLOR_LEVEL_3) {
            return 3;
        } else if (color == COLOR_LEVEL_4) {
            return 4;
        }
        // Any other colour, such as the Color.TRANSPARENT given to minutes without a cell, gives
        // -1.
        return -1;
    }
}
