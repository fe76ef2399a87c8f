/*
 * Shows the details of one recorded workout: a route map, a three-column grid of summary figures
 * and three line charts. onCreate picks the Google Maps or AMap view from the "isGoogleMap" intent
 * extra, builds one chart helper per chart and starts a SportModelLoadRunnable thread.
 * bindSportData fills the activity's fields and views from a head record, per-interval samples and
 * GPS batches, and keeps the sample arrays that the toggle buttons later use to redraw the top
 * chart. onTouch splits vertical drags between the scroll view and the charts and map inside it.
 * The lifecycle overrides forward resume, pause and destroy to whichever map view exists.
 */
package com.evmero.zaltevia.activity.history;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.adapter.SportInfoAdapter;
import com.evmero.zaltevia.modle.SportInfoItemBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.GPSConverterUtils;
import com.evmero.zaltevia.util.SportModelChartUtil;
import com.evmero.zaltevia.view.MapContainer;

import app.zaltevia.history.SportMapReadyCallback;
import app.zaltevia.history.SportModelLoadRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The activity is its own View.OnTouchListener, so one onTouch method serves the scroll view, the
 * three charts and the map container, and tells them apart by view id.
 */
public class SportModelHistoryNewActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Read from the "crc" intent extra in onCreate; it is 0 when the extra is absent.
     */
    public int crc;
    /**
     * Set only on the AMap path of onCreate, so it stays null when isGoogleMap is true;
     * bindSportData dereferences it only on the AMap branch.
     */
    public AMap aMap;

    /**
     * Built in code by initGoogleMap and added to mContainerLayout at runtime rather than inflated
     * from the layout; it stays null on the AMap path.
     */
    public com.google.android.gms.maps.MapView googleMapView;
    /**
     * No method shown here assigns it. bindSportData checks it for null before calling
     * drawGoogleRoute, which dereferences it without a check, so it must be non-null before any
     * direct call to drawGoogleRoute.
     */
    public GoogleMap googleMap;
    /**
     * Shown or hidden only on the AMap branch of bindSportData, depending on whether the route has
     * points and whether hasGpsInfo is set.
     */
    @BindView(R.id.vMap)
    View vMapLayout;
    /**
     * Copied from headBean.isHasGpsInfo(); when the route has no points, it decides whether
     * vMapLayout stays visible so the no-data placeholder can be seen.
     */
    public boolean hasGpsInfo;//表示手表检测到了GPS设备
    /**
     * bindSportData first sets this for data types 1 and 2, then each switch case overwrites it;
     * any other type leaves it false, so no route is drawn.
     */
    public boolean hasMap;//表示手表中记录了Map数据

    /**
     * These values are passed as the second argument to SportModelChartUtil.updateChartView to say
     * which series is being drawn; bindSportData passes a literal 0, which equals modeNone.
     */
    public static final int modeNone = 0;//曲线无状态，normal
    public final int modeDistance = 1;//曲线距离状态
    public final int modeKcal = 2;//曲线卡路里状态
    public final int modeRate = 3;//曲线心率状态
    public final int modeSport = 4;//曲线运动状态
    public int chartMode = 0;

    /**
     * The loader started in onCreate; any earlier thread held here is interrupted before a new one
     * replaces it.
     */
    public Thread thread;

    /**
     * There is one marker view and one chart helper per LineChart, paired in onCreate; the step
     * helper is the only one whose series changes later, through the toggle buttons.
     */
    public SportModelMarkerView rateMarkerView;
    public SportModelMarkerView stepMarkerView;
    public SportModelMarkerView sportMarkerView;
    public SportModelChartUtil rateChartUtil;
    public SportModelChartUtil stepChartUtil;
    public SportModelChartUtil sportChartUtil;

    /**
     * Parent layout for the Google map view, which initGoogleMap adds at runtime to fill it.
     */
    @BindView(R.id.map_container)
    LinearLayout mContainerLayout;
    /**
     * The AMap view from the layout; it is GONE on the Google path but is still bound, so the
     * lifecycle overrides see it as non-null.
     */
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Receives the scroll view in onCreate and is registered with onTouch.
     */
    @BindView(R.id.mapContainer)
    MapContainer mapContainer;
    /**
     * Placeholder shown in place of the map when no route point survives filtering.
     */
    @BindView(R.id.clNoMapData)
    View clNoMapData;//绑定无地图数据
    /**
     * Built once in onCreate with width 8 and geodesic segments; bindSportData appends to it with
     * addAll, so points accumulate if the same options object receives more than one route.
     */
    public PolylineOptions polylineOptions;
    public com.google.android.gms.maps.model.PolylineOptions googlePolylineOptions;

    //UI定义
    @BindView(R.id.sport_model_history_step)
    LineChart chartViewStep;
    @BindView(R.id.sport_model_history_rate)
    LineChart chartViewRate;
    @BindView(R.id.sport_model_history_sport)
    LineChart chartViewSport;
    /**
     * These three buttons are handled by onT1or3SelectStep, which moves the pressed style among
     * them and redraws chartViewStep.
     */
    @BindView(R.id.btnT1or3Step)
    TextView btnT1or3Step;
    @BindView(R.id.btnT1or3Kcal)
    TextView btnT1or3Kcal;
    @BindView(R.id.btnT1or3Distance)
    TextView btnT1or3Distance;

    /**
     * These two buttons are handled by onT2SelectStep, the two-button version of the same toggle.
     */
    @BindView(R.id.btnT2Kcal)
    TextView btnT2Kcal;
    @BindView(R.id.btnT2Distance)
    TextView btnT2Distance;

    /**
     * Unit label of the top chart; it is rewritten each time the top chart's series changes.
     */
    @BindView(R.id.sport_model_stepunit)
    TextView tvStepUnit;
    /**
     * Unit label of the sport chart, set to "J/" plus the minute unit for every data type handled
     * in bindSportData.
     */
    @BindView(R.id.sport_model_sportunit)
    TextView tvSportUnit;
    /**
     * Title of the top chart, kept in step with its series by bindSportData and the toggle
     * handlers.
     */
    @BindView(R.id.sport_model_step_title)
    TextView tvSportTitle;
    /**
     * Filled with the start date and the start time on two lines.
     */
    @BindView(R.id.sport_model_date)
    TextView tvDate;
    @BindView(R.id.sport_model_kcal)
    TextView tvKcal;
    /**
     * Hidden for data types 3 and 4; types 1 and 2 leave it as the layout set it.
     */
    @BindView(R.id.vLineDetail)
    View vLineDetail;
    @BindView(R.id.rvSportInfo)
    RecyclerView rvSportInfo;

    //通用运动显示控件绑定
    @BindView(R.id.llType4)
    LinearLayout llType4;
    @BindView(R.id.tvAerobicExerciseDuration)
    TextView tvAerobicExerciseDuration;
    @BindView(R.id.tvSportDuration)
    TextView tvSportDuration;

    /**
     * The two-button toggle area, visible only for data type 2.
     */
    @BindView(R.id.llKcalDistance)
    LinearLayout llKcalDistance;
    /**
     * The three-button toggle area, visible for data types 1 and 3.
     */
    @BindView(R.id.llStepDistanceKcal)
    LinearLayout llStepDistanceKcal;


    @BindView(R.id.scrollView_sportmodel_history)
    NestedScrollView mScrollView;
    /**
     * Y of the last ACTION_DOWN on a child view, in that view's coordinates; ACTION_MOVE measures
     * the drag from this value.
     */
    public float y = 0;

    //other
    public boolean isGoogleMap = true;
    /**
     * Alias for this, used wherever a Context is needed.
     */
    public final SportModelHistoryNewActivity self = this;
    /**
     * Read once in onCreate from BaseUtil.isOpenLengthInch; bindSportData reads the same setting
     * again into its own local inch flag.
     */
    public boolean isInchUnit = false;//是否是英制单位

    /**
     * These strings must already be bound when onCreate passes mStrHeadTitle to initHeadView right
     * after super.onCreate.
     */
    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.minute)
    String mUnitMinute;
    /**
     * The unit shown by the calorie button of the three-button toggle; the two-button toggle and
     * bindSportData use mStrKcal instead.
     */
    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;

    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.sport_model_item_sportime)
    String mStrSportTime;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;
    @BindString(R.string.ai_device_gps_sport_avg_speed)
    String strAvgSpeed;
    @BindString(R.string.ai_device_gps_sport_max_speed)
    String strMaxSpeed;
    @BindString(R.string.ai_device_gps_sport_min_speed)
    String strMinSpeed;
    @BindString(R.string.ai_device_gps_sport_avg_minkm)
    String strAvgPace;
    @BindString(R.string.ai_device_gps_sport_max_minkm)
    String strMaxPace;
    @BindString(R.string.ai_device_gps_sport_min_minkm)
    String strMinPace;
    @BindString(R.string.ai_device_gps_sport_max_heart)
    String strMaxHeartRate;
    @BindString(R.string.ai_device_gps_sport_avg_heart)
    String strAvgHeartRate;
    @BindString(R.string.ai_device_gps_sport_min_heart)
    String strMinHeartRate;
    @BindString(R.string.ai_mile)
    String strUnitMile;
    @BindString(R.string.ai_kms)
    String strUnitKm;
    @BindString(R.string.count_down_hour)
    String strUnitHour;
    @BindString(R.string.analysis_time_min)
    String heartRateUnit;
    @BindString(R.string.ai_device_gps_sport_avg_step_frequency)
    String strAvgStepFrequency;
    @BindString(R.string.ai_device_gps_sport_max_step_frequency)
    String strMaxStepFrequency;
    @BindString(R.string.ai_device_gps_sport_min_step_frequency)
    String strMinStepFrequency;


    /**
     * white and colorWhite are bound to the same color resource.
     */
    @BindColor(R.color.app_color_helper_four)
    int bpHeadBackColor;
    @BindColor(R.color.white)
    int white;
    /**
     * Used by setHighlightText to color the unit line.
     */
    @BindColor(R.color.sport_model_chartview_tv)
    int colorRed;
    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.fgm_viewpager_head)
    int sportbut;


    /**
     * The head record last passed to bindSportData; it stays null until that runs.
     */
    public SportModelHeadBean headBean;
    /** Taps on the title; every 8th shows the header details (ClickDispatcher kind 22). */
    public int clickCount;
    /**
     * The per-interval samples last passed to bindSportData; the chart arrays below are built from
     * them.
     */
    public List<SportModelOriginBean> originList;
    public List<SportModeGpsBean> gpsList;

    public SportInfoAdapter sportInfoAdapter;

    /**
     * Raw list shared with sportInfoAdapter; bindSportData clears and refills it on every call, so
     * the grid never shows items from an earlier bind.
     */
    public final ArrayList sportInfoItems = new ArrayList();

    //运动原始数据曲线
    public int[] stepCounts = null;
    public int[] distances = null;
    public int[] kcals = null;
    public int[] heartRates = null;
    public int[] sportCounts = null;

    /**
     * Content view supplied to BaseActivity; with a null parent, the root's layout attributes are
     * not resolved against a parent.
     */
    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.sport_model_history_new, null);
    }

    /**
     * Nothing is loaded here; the data arrives through the thread started in onCreate.
     */
    @Override
    public final void initData() {

    }

    /**
     * Sets up the header, picks the map provider, builds the chart helpers and touch wiring, then
     * starts the loader thread; all bound views are used here, so they must be bound by the time
     * super.onCreate returns.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initHeadView(mStrHeadTitle);
        // The share icon is set but stays invisible.
        baseImgRight.setVisibility(View.INVISIBLE);//默认隐藏
        baseImgRight.setImageResource(R.drawable.app_share);

        crc = getIntent().getIntExtra("crc", 0);
        isGoogleMap = getIntent().getBooleanExtra("isGoogleMap", false);

        // Only one provider is shown: the Google path shows the container and hides the AMap view,
        // and the AMap path does the reverse.
        if (isGoogleMap) {
            mContainerLayout.setVisibility(View.VISIBLE);
            mapView.setVisibility(View.GONE);
            initGoogleMap();
        } else {
            mContainerLayout.setVisibility(View.GONE);
            mapView.setVisibility(View.VISIBLE);
            //地图绘制缓存
            mapView.setDrawingCacheEnabled(true);
            // The AMap view gets the activity's saved state here; the overrides at the end of the
            // class forward the later lifecycle steps to it.
            mapView.onCreate(savedInstanceState);
            // Map labels are Chinese only when the default locale's language is exactly "zh";
            // every other language, including an empty one, gets English.
            if (aMap == null) {
                aMap = mapView.getMap();
                if (Locale.getDefault().getLanguage().equals("zh")) {
                    aMap.setMapLanguage(AMap.CHINESE);
                } else {
                    aMap.setMapLanguage(AMap.ENGLISH);
                }
            }
            // The same color string and width of 8 are used for the Google polyline in
            // initGoogleMap, so both providers draw the route alike.
            int mPathLineColor = Color.parseColor("#33F051");
            int mPathLineWidth = 8;
            polylineOptions = new PolylineOptions().width(mPathLineWidth).geodesic(true).color(mPathLineColor);
        }

        //1.初始单位设置
        isInchUnit = BaseUtil.isOpenLengthInch(self);
        //2.线条初始
        rateMarkerView = new SportModelMarkerView(self);
        stepMarkerView = new SportModelMarkerView(self);
        sportMarkerView = new SportModelMarkerView(self);
        // Each helper receives its own chart and marker view, so updating one chart never touches
        // the other two.
        rateChartUtil = new SportModelChartUtil(self, chartViewRate, rateMarkerView);
        stepChartUtil = new SportModelChartUtil(self, chartViewStep, stepMarkerView);
        sportChartUtil = new SportModelChartUtil(self, chartViewSport, sportMarkerView);
        // Registering all five views lets onTouch coordinate them; the AMap view is left out here
        // and gets its own listener through interceptTouchEvent.
        mScrollView.setOnTouchListener(this);
        chartViewRate.setOnTouchListener(this);
        chartViewStep.setOnTouchListener(this);
        chartViewSport.setOnTouchListener(this);
        mapContainer.setOnTouchListener(this);

        if (thread != null) {
            thread.interrupt();
        }

        // Started only after the chart helpers exist, so work that reaches the helpers through
        // this activity finds them non-null.
        thread = new Thread(new SportModelLoadRunnable(this, 1));
        thread.start();
        //对scrollView和mapView设置滑动冲突
        mapContainer.setScrollView(mScrollView);
        interceptTouchEvent(mapView);

        // Taps on the header title are handed to a ClickDispatcher of kind 22 for this activity.
        baseHeadTv.setOnClickListener(new ClickDispatcher(22, this));
    }

    /**
     * A view keeps a single OnTouchListener, so this replaces whatever listener the given view
     * had; onCreate uses it for the AMap view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void interceptTouchEvent(View mapView) {
        mapView.setOnTouchListener(new SportModelScrollTouchListener(this));
    }


    /**
     * Creates the Google map view in code, centred on 0,0 at zoom 16 until a route moves the
     * camera. It calls onCreate(null) and onResume at once, so the view does not restore saved
     * state. The view is added to fill mContainerLayout, the polyline style is prepared, and the
     * map is requested asynchronously through SportMapReadyCallback.
     */
    public final void initGoogleMap() {
        com.google.android.gms.maps.model.LatLng latlng = new com.google.android.gms.maps.model.LatLng(0, 0);
        CameraPosition cameraPosition = new CameraPosition(latlng, 16, 0, 0);
        googleMapView = new com.google.android.gms.maps.MapView(this, new GoogleMapOptions().camera(cameraPosition));
        googleMapView.onCreate(null);
        googleMapView.onResume();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainerLayout.addView(googleMapView, params);

        int mPathLineColor = Color.parseColor("#33F051");
        int mPathLineWidth = 8;
        googlePolylineOptions = new com.google.android.gms.maps.model.PolylineOptions().width(mPathLineWidth).geodesic(true).color(mPathLineColor);

        googleMapView.getMapAsync(new SportMapReadyCallback(this));
    }


    /**
     * Copies the records onto the activity, then fills the date, calories, summary grid, route and
     * charts in that order. It is static and receives the activity explicitly, and because it
     * changes views it must run on the main thread. An empty originList gives zero-length chart
     * arrays, and the GPS list is sorted in place.
     */
    public static void bindSportData(SportModelHistoryNewActivity activity,
                                     SportModelHeadBean headBean,
                                     List<SportModelOriginBean> originList,
                                     List<SportModeGpsBean> gpsList) {

        activity.headBean = headBean;
        activity.originList = originList;
        activity.gpsList = gpsList;
        activity.hasGpsInfo = headBean.isHasGpsInfo();
        // This is provisional: the switch below sets hasMap again for types 1 to 4.
        activity.hasMap = headBean.getDataType() == 1 || headBean.getDataType() == 2;
        ArrayList sportInfoItems = activity.sportInfoItems;
        sportInfoItems.clear();

        final int dataType = headBean.getDataType();
        // The first line is the date and the second is the clock time, formatted by
        // is24HourModel().
        activity.tvDate.setText(headBean.getStartTime().getDateForDb() + "\n" + headBean.getStartTime().getClockAndSecond(activity.is24HourModel()));
        //卡路里单位设为较小字号
        SpannableStringBuilder kcalBuilder = new SpannableStringBuilder();
        kcalBuilder.append("" + headBean.getKcalStr());
        final int kcalLength = kcalBuilder.length();
        kcalBuilder.append(activity.mStrKcal);
        kcalBuilder.setSpan(new AbsoluteSizeSpan(35), kcalLength, kcalBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.tvKcal.setText(kcalBuilder);

        final boolean inch = BaseUtil.isOpenLengthInch(activity.self);
        sportInfoItems.clear();

        activity.llType4.setVisibility(dataType == 4 ? View.VISIBLE : View.GONE);

        Logger.t("SportModelHistoryNewActivity").e("更新运动详情：" + headBean.toString());
        // Each case sets which toggle area is visible, fills the grid and sets the top chart's
        // title and unit. Any other data type, such as 0, leaves the grid empty and keeps the
        // toggle areas as the layout had them.
        switch (dataType) {
            // The type 1 grid has 18 items, six rows of three. Its first item uses
            // getSportDurationStr where types 2 to 4 use getSportTimeStr.
            case 1: {
                activity.hasMap = true;
                activity.llType4.setVisibility(View.GONE);
                activity.llKcalDistance.setVisibility(View.GONE);
                activity.llStepDistanceKcal.setVisibility(View.VISIBLE);

                sportInfoItems.add(new SportInfoItemBean(headBean.getSportDurationStr(), activity.mStrSportTime, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getDistanceStr(inch), activity.mStrDistance, activity.getDistanceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getStepCount() + "", activity.mStrStep, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxHeartRate(), activity.strMaxHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgHeartRate(), activity.strAvgHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinHeartRate(), activity.strMinHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxPaceStr(inch), activity.strMaxPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgPaceStr(inch), activity.strAvgPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinPaceStr(inch), activity.strMinPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxSpeedStr(inch), activity.strMaxSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgSpeedStr(inch), activity.strAvgSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinSpeedStr(inch), activity.strMinSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxCadence(), activity.strMaxStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgCadence(), activity.strAvgStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinCadence(), activity.strMinStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getOxsporttimestr(), activity.mStrOxgenSporttime, ""));
                // The two-argument constructor is used for values that have no unit.
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseTimeStr(), activity.mStrPauseTime));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseCount(), activity.mStrPauseCount));

                activity.tvSportTitle.setText(activity.mStrStep);

                activity.tvStepUnit.setText(activity.mUnitStep + "/" + activity.mUnitMinute);
                activity.tvSportUnit.setText("J/" + activity.mUnitMinute);

            }
            break;
            // The type 2 grid has 14 items, with no step or cadence figures, and the top chart
            // starts on calories.
            case 2: {
                activity.hasMap = true;
                activity.llType4.setVisibility(View.GONE);
                activity.llKcalDistance.setVisibility(View.VISIBLE);
                activity.llStepDistanceKcal.setVisibility(View.GONE);
                sportInfoItems.add(new SportInfoItemBean(headBean.getSportTimeStr(), activity.mStrSportTime, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getDistanceStr(inch), activity.mStrDistance, activity.getDistanceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getOxsporttimestr(), activity.mStrOxgenSporttime, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxHeartRate(), activity.strMaxHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgHeartRate(), activity.strAvgHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinHeartRate(), activity.strMinHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxPaceStr(inch), activity.strMaxPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgPaceStr(inch), activity.strAvgPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinPaceStr(inch), activity.strMinPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxSpeedStr(inch), activity.strMaxSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgSpeedStr(inch), activity.strAvgSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinSpeedStr(inch), activity.strMinSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseTimeStr(), activity.mStrPauseTime));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseCount(), activity.mStrPauseCount));

                activity.tvSportTitle.setText(activity.mStrBurns);

                activity.tvStepUnit.setText(activity.mStrKcal + "/" + activity.mUnitMinute);
                activity.tvSportUnit.setText("J/" + activity.mUnitMinute);
            }
            break;
            // Same 18 items as type 1 apart from the first, but no route is drawn and the detail
            // line is hidden.
            case 3: {
                activity.hasMap = false;
                activity.vLineDetail.setVisibility(View.GONE);
                activity.llType4.setVisibility(View.GONE);
                activity.llKcalDistance.setVisibility(View.GONE);
                activity.llStepDistanceKcal.setVisibility(View.VISIBLE);
                sportInfoItems.add(new SportInfoItemBean(headBean.getSportTimeStr(), activity.mStrSportTime, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getDistanceStr(inch), activity.mStrDistance, activity.getDistanceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getStepCount() + "", activity.mStrStep, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxHeartRate(), activity.strMaxHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgHeartRate(), activity.strAvgHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinHeartRate(), activity.strMinHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxPaceStr(inch), activity.strMaxPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgPaceStr(inch), activity.strAvgPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinPaceStr(inch), activity.strMinPace, activity.getPaceUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxSpeedStr(inch), activity.strMaxSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgSpeedStr(inch), activity.strAvgSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinSpeedStr(inch), activity.strMinSpeed, activity.getSpeedUnit(inch)));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxCadence(), activity.strMaxStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgCadence(), activity.strAvgStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinCadence(), activity.strMinStepFrequency, activity.mUnitStep + "/" + activity.mUnitMinute));
                sportInfoItems.add(new SportInfoItemBean(headBean.getOxsporttimestr(), activity.mStrOxgenSporttime, ""));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseTimeStr(), activity.mStrPauseTime));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseCount(), activity.mStrPauseCount));

                activity.tvSportTitle.setText(activity.mStrStep);

                activity.tvStepUnit.setText(activity.mUnitStep + "/" + activity.mUnitMinute);
                activity.tvSportUnit.setText("J/" + activity.mUnitMinute);
            }
            break;
            // The duration and aerobic time move into the two highlighted views, so the grid keeps
            // only five items: the three heart rates and the two pause figures.
            case 4: {
                activity.hasMap = false;
                activity.vLineDetail.setVisibility(View.GONE);
                activity.llType4.setVisibility(View.VISIBLE);
                activity.llKcalDistance.setVisibility(View.GONE);
                activity.llStepDistanceKcal.setVisibility(View.GONE);
                //设置大类型界面
                activity.setHighlightText(activity.tvAerobicExerciseDuration, headBean.getOxsporttimestr(), activity.mStrOxgenSporttime);
                activity.setHighlightText(activity.tvSportDuration, headBean.getSportTimeStr() + "", activity.mStrSportTime);

                sportInfoItems.add(new SportInfoItemBean(headBean.getMaxHeartRate(), activity.strMaxHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getAvgHeartRate(), activity.strAvgHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getMinHeartRate(), activity.strMinHeartRate, activity.heartRateUnit));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseTimeStr(), activity.mStrPauseTime));
                sportInfoItems.add(new SportInfoItemBean(headBean.getPauseCount(), activity.mStrPauseCount));

                activity.tvSportTitle.setText(activity.mStrBurns);
                activity.tvStepUnit.setText(activity.mStrKcal + "/" + activity.mUnitMinute);
                activity.tvSportUnit.setText("J/" + activity.mUnitMinute);
            }
            break;
        }

        // A new adapter is built on every bind over the shared list; the grid has 3 columns, so n
        // items fill ceil(n/3) rows.
        activity.sportInfoAdapter = new SportInfoAdapter(activity, sportInfoItems);
        activity.rvSportInfo.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.rvSportInfo.setAdapter(activity.sportInfoAdapter);
        activity.sportInfoAdapter.notifyDataSetChanged();


        // A route is drawn only when hasMap is set and getA7ProtectSportType() returns 4. With
        // Google Maps not ready yet, nothing is drawn here: SportMapReadyCallback draws the route
        // once the map view made in onCreate is ready.
        if (activity.hasMap && headBean.getA7ProtectSportType() == 4) {
            if (activity.isGoogleMap) {
                if (activity.googleMap == null) {
                    if (activity.googleMapView == null) {
                        activity.initGoogleMap();
                    }
                } else {
                    activity.drawGoogleRoute(gpsList);
                }
            } else {
                // On the AMap branch the batches are logged, sorted, flattened into points,
                // converted and then drawn.
                List<LatLng> latLangList = new ArrayList<>();
                for (SportModeGpsBean sportModeGpsBean : gpsList) {
                    Logger.t("SportModelHistoryNewActivity").e("运动数据 = " + sportModeGpsBean.toString());
                }
                //将运动数据按照时间排序，1,2,3,4:
                Collections.sort(gpsList);

                for (SportModeGpsBean sportModeGpsBean : gpsList) {
                    double[] latArray = sportModeGpsBean.getLatArray();
                    double[] lngArray = sportModeGpsBean.getLngArray();
                    for (int i = 0; i < latArray.length; i++) {
                        // A point is dropped when either coordinate is exactly 0, so (0, 113.2) is
                        // skipped as well as (0, 0).
                        if (latArray[i] != 0 && lngArray[i] != 0) {
                            double wgLat = latArray[i];
                            double wgLng = lngArray[i];
                            // AMap points pass through WGS84_To_GCJ02, while drawGoogleRoute uses
                            // the raw values.
                            latLangList.add(GPSConverterUtils.WGS84_To_GCJ02(wgLat, wgLng));
                        }
                    }
                }
                for (LatLng latLng : latLangList) {
                    Logger.t("SportModelHistoryNewActivity").i("latLang :" + latLng.toString());
                }
                List<LatLng> finalList = new ArrayList<>(latLangList);
                int size = finalList.size();

                Logger.t("SportModelHistoryNewActivity").i("size :" + size);
                // INVISIBLE rather than GONE keeps the map's space, so the placeholder and the map
                // swap without moving the layout.
                activity.clNoMapData.setVisibility(size == 0 ? View.VISIBLE : View.INVISIBLE);
                activity.mapView.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);

                if (size == 0) {
                    // With no points, the map area is still shown when the watch reported GPS, so
                    // the placeholder appears; otherwise the whole area is removed.
                    activity.vMapLayout.setVisibility(activity.hasGpsInfo ? View.VISIBLE : View.GONE);
                } else {
                    activity.vMapLayout.setVisibility(View.VISIBLE);
                    LatLng startPoint = finalList.get(0);
                    MarkerOptions startPointMarker = new MarkerOptions()
                            .position(startPoint)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_start_point));
                    // The camera moves twice. The second, immediate move to the end point at zoom
                    // 16 wins, so the map ends centred on the last point.
                    activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16));
                    activity.aMap.addMarker(startPointMarker);


                    LatLng endPoint = finalList.get(size - 1);
                    MarkerOptions endPointMarker = new MarkerOptions()
                            .position(endPoint)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.fit_end_point));
                    activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(endPoint, 16));
                    activity.aMap.addMarker(endPointMarker);

                    //画笔配置
                    activity.polylineOptions.addAll(finalList);
                    //设置Polyline的颜色
                    activity.polylineOptions.color(Color.parseColor("#33F051"));
                    //加入Polyline
                    activity.aMap.addPolyline(activity.polylineOptions);
                }

            }
        }


        //2.绘制运动原始数据曲线
        int type = headBean.getDataType();

        // All five arrays share one length, with index i coming from originList.get(i).
        int size = originList.size();
        activity.stepCounts = new int[size];
        activity.distances = new int[size];
        activity.kcals = new int[size];
        activity.heartRates = new int[size];
        activity.sportCounts = new int[size];

        for (int i = 0; i < size; i++) {
            SportModelOriginBean originBean = originList.get(i);
            activity.stepCounts[i] = originBean.getStepCount();
            activity.distances[i] = originBean.getDistance();
            activity.kcals[i] = originBean.getKcal();
            activity.heartRates[i] = originBean.getRate();
            activity.sportCounts[i] = originBean.getSportCount();
        }
        Logger.t("SportModelHistoryNewActivity").i("step:" + Arrays.toString(activity.stepCounts));
        Logger.t("SportModelHistoryNewActivity").i("heart:" + Arrays.toString(activity.heartRates));
        Logger.t("SportModelHistoryNewActivity").i("sport:" + Arrays.toString(activity.sportCounts));
        // Types 0, 1 and 3 start the top chart on steps; 2 and 4 start it on calories; any other
        // type falls back to steps. The heart rate and sport charts are always drawn.
        if (type == 1 || type == 3 || type == 0) {
            activity.stepChartUtil.updateChartView(activity.stepCounts, 0);
        } else if (type == 2 || type == 4) {
            activity.stepChartUtil.updateChartView(activity.kcals, activity.modeKcal);
        } else {
            activity.stepChartUtil.updateChartView(activity.stepCounts, 0);
        }
        activity.rateChartUtil.updateChartView(activity.heartRates, activity.modeRate);
        activity.sportChartUtil.updateChartView(activity.sportCounts, activity.modeSport);
    }

    /**
     * Draws the route on googleMap, which must be non-null. The list is sorted in place, points
     * with a zero coordinate are dropped, and the raw coordinates are used without conversion.
     * With no points it shows the placeholder and returns before adding markers. Calling it again
     * appends more points to the same googlePolylineOptions.
     */
    public final void drawGoogleRoute(List<SportModeGpsBean> gpsList) {
        for (SportModeGpsBean sportModeGpsBean : gpsList) {
            Logger.t("SportModelHistoryNewActivity").e("运动数据 = " + sportModeGpsBean.toString());
        }
        //将运动数据按照时间排序，1,2,3,4:
        Collections.sort(gpsList);

        List<com.google.android.gms.maps.model.LatLng> latLangList = new ArrayList<>();
        for (SportModeGpsBean sportModeGpsBean : gpsList) {
            double[] latArray = sportModeGpsBean.getLatArray();
            double[] lngArray = sportModeGpsBean.getLngArray();
            for (int i = 0; i < latArray.length; i++) {
                if (latArray[i] != 0 && lngArray[i] != 0) {
                    latLangList.add(new com.google.android.gms.maps.model.LatLng(latArray[i], lngArray[i]));
                }
            }
        }
        for (com.google.android.gms.maps.model.LatLng latLng : latLangList) {
            Logger.t("SportModelHistoryNewActivity").i("latLang :" + latLng.toString());
        }
        int size = latLangList.size();
        clNoMapData.setVisibility(size == 0 ? View.VISIBLE : View.INVISIBLE);
        mContainerLayout.setVisibility(size == 0 ? View.INVISIBLE : View.VISIBLE);

        if (size == 0) return;

        // A LinkedList copy gives getFirst and getLast for the two markers.
        LinkedList<com.google.android.gms.maps.model.LatLng> finalList = new LinkedList<>(latLangList);

        com.google.android.gms.maps.model.LatLng startPoint = finalList.getFirst();
        com.google.android.gms.maps.model.MarkerOptions startPointMarker = new com.google.android.gms.maps.model.MarkerOptions();
        // The marker drawables must be bitmap resources for this cast. Each is scaled to 34 by 45
        // pixels without filtering.
        Bitmap old = ((BitmapDrawable) getResources().getDrawable(R.drawable.fit_start_point)).getBitmap();
        Bitmap startBitmap = Bitmap.createScaledBitmap(old, 34, 45, false);
        googleMap.addMarker(startPointMarker
                .position(startPoint)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(startBitmap)));
        // As on the AMap path, the later move to the end point at zoom 15.5 decides the final
        // camera.
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(startPoint, 15.5f));

        com.google.android.gms.maps.model.LatLng endPoint = finalList.getLast();
        com.google.android.gms.maps.model.MarkerOptions endPointMarker = new com.google.android.gms.maps.model.MarkerOptions();
        Bitmap oldBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.fit_end_point)).getBitmap();
        Bitmap endBitmap = Bitmap.createScaledBitmap(oldBitmap, 34, 45, false);
        googleMap.addMarker(endPointMarker
                .position(endPoint)
                .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(endBitmap)));
        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(endPoint, 15.5f));

        googlePolylineOptions.addAll(finalList);
        googlePolylineOptions.color(Color.parseColor("#33F051"));
        googleMap.addPolyline(googlePolylineOptions);
    }

    /**
     * For example, with inch false this returns "/" followed by strUnitKm, the unit shown after
     * pace values.
     */
    public final String getPaceUnit(boolean inch) {
        return "/" + (inch ? strUnitMile : strUnitKm);
    }

    /**
     * The distance unit, a slash, then the hour unit; for example strUnitKm + "/" + strUnitHour.
     */
    public final String getSpeedUnit(boolean inch) {
        return (inch ? strUnitMile : strUnitKm) + "/" + strUnitHour;
    }

    public final String getDistanceUnit(boolean inch) {
        return inch ? strUnitMile : strUnitKm;
    }

    /**
     * Logs which view was touched, then shares the gesture between parent and child. A touch on a
     * child asks the scroll view not to intercept until the finger has moved more than 300 px
     * vertically from its down point. At that point the scroll view may take over, and the charts
     * and maps are disabled until the scroll view itself sees ACTION_UP. Returning false lets
     * every touched view still handle the event itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        // This switch only logs and does not change how the event is handled.
        int id = view.getId();
        switch (id) {
            case R.id.mapContainer:
                Logger.t("SportModelHistoryNewActivity").e("++++++++++++++++++>>> onTouch-> mapContainer id = " + id);
                break;
            case R.id.scrollView_sportmodel_history:
                Logger.t("SportModelHistoryNewActivity").e("++++++++++++++++++>>> onTouch-> scrollView id = " + id);
                break;
            case R.id.sport_model_history_rate:
                Logger.t("SportModelHistoryNewActivity").e("++++++++++++++++++>>> onTouch-> rateView id = " + id);
                break;
            case R.id.sport_model_history_sport:
                Logger.t("SportModelHistoryNewActivity").e("++++++++++++++++++>>> onTouch-> sportView id = " + id);
                break;
            case R.id.sport_model_history_step:
                Logger.t("SportModelHistoryNewActivity").e("++++++++++++++++++>>> onTouch-> stepView id = " + id);
                break;
        }

        //处理scrollView的上下滑动冲突
        if (id == R.id.scrollView_sportmodel_history) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //解放给子
                chartViewStep.setEnabled(true);
                chartViewRate.setEnabled(true);
                chartViewSport.setEnabled(true);
                mapView.setEnabled(true);
                mContainerLayout.setEnabled(true);
            }
        } else {
            //子
            int action = motionEvent.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    mScrollView.requestDisallowInterceptTouchEvent(true); // 请求父类不要拦截
                    break;
                case MotionEvent.ACTION_DOWN:
                    mScrollView.requestDisallowInterceptTouchEvent(true); // 请求父类不要拦截
                    y = motionEvent.getY();//获取尝试滑动点坐标
                    break;
                case MotionEvent.ACTION_MOVE:
                    mScrollView.requestDisallowInterceptTouchEvent(true); // 请求父类不要拦截
                    float y1 = motionEvent.getY();//获取在当前父View的位置
                    // getY is relative to the touched view, so the threshold uses that view's
                    // coordinates. For example, a down at 100 and a move to 450 gives 350, which
                    // passes the threshold; a move to 380 gives 280, and the child keeps the
                    // gesture.
                    if (Math.abs(y1 - y) > 300) {
                        //当滑动距离大于一定数时，可获得滑动冲突对象
                        mScrollView.requestDisallowInterceptTouchEvent(false);//请求父类拦截事件
                        chartViewStep.setEnabled(false);//父子，谁拦截单个子事件就给所有事件
                        chartViewRate.setEnabled(false);//父子，谁拦截单个子事件就给所有事件
                        chartViewSport.setEnabled(false);//父子，谁拦截单个子事件就给所有事件
                        mapView.setEnabled(false);//父子，谁拦截单个子事件就给所有事件
                        mContainerLayout.setEnabled(false);
                    }
                    break;
                default:
                    mScrollView.requestDisallowInterceptTouchEvent(true); // 请求父类不要拦截
                    break;
            }
        }

        return false;
    }


    /**
     * Moves the pressed style to the tapped button and the normal style to the other two, then
     * redraws the top chart with the matching array and mode and updates its unit label. Each
     * style change is paired with a dynamicAddView call that names the same attribute and
     * resource.
     */
    @OnClick({R.id.btnT1or3Step, R.id.btnT1or3Distance, R.id.btnT1or3Kcal})
    public void onT1or3SelectStep(View view) {
        switch (view.getId()) {
            case R.id.btnT1or3Step:
                tvSportTitle.setText(mStrStep);

                btnT1or3Step.setTextColor(white);
                dynamicAddView(btnT1or3Step, "textColor", R.color.white);
                btnT1or3Step.setBackgroundResource(R.drawable.sportmodel_shape_left_press);
                dynamicAddView(btnT1or3Step, "background", R.drawable.sportmodel_shape_left_press);

                btnT1or3Kcal.setTextColor(sportbut);
                dynamicAddView(btnT1or3Kcal, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Kcal.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(btnT1or3Kcal, "background", R.drawable.sportmodel_shape_middle_normal);

                btnT1or3Distance.setTextColor(sportbut);
                dynamicAddView(btnT1or3Distance, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Distance.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(btnT1or3Distance, "background", R.drawable.sportmodel_shape_right_normal);

                // Steps are drawn with modeNone, as bindSportData does for types 0, 1 and 3.
                stepChartUtil.updateChartView(stepCounts, modeNone);
                tvStepUnit.setText(mUnitStep + "/" + mUnitMinute);
                break;
            case R.id.btnT1or3Kcal:
                tvSportTitle.setText(mStrBurns);


                btnT1or3Step.setTextColor(sportbut);
                dynamicAddView(btnT1or3Step, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Step.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(btnT1or3Step, "background", R.drawable.sportmodel_shape_left_normal);

                btnT1or3Kcal.setTextColor(sportbut);
                dynamicAddView(btnT1or3Kcal, "textColor", R.color.white);
                btnT1or3Kcal.setBackgroundResource(R.drawable.sportmodel_shape_middle_press);
                dynamicAddView(btnT1or3Kcal, "background", R.drawable.sportmodel_shape_middle_press);

                btnT1or3Distance.setTextColor(white);
                dynamicAddView(btnT1or3Distance, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Distance.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(btnT1or3Distance, "background", R.drawable.sportmodel_shape_right_normal);

                stepChartUtil.updateChartView(kcals, modeKcal);
                // This toggle labels calories with mUnitkcal; onT2SelectStep and bindSportData use
                // mStrKcal.
                tvStepUnit.setText(mUnitkcal + "/" + mUnitMinute);
                break;
            case R.id.btnT1or3Distance:
                tvSportTitle.setText(mStrDistance);


                btnT1or3Step.setTextColor(sportbut);
                dynamicAddView(btnT1or3Step, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Step.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(btnT1or3Step, "background", R.drawable.sportmodel_shape_left_normal);

                btnT1or3Kcal.setTextColor(white);
                dynamicAddView(btnT1or3Kcal, "textColor", R.color.fgm_viewpager_head);
                btnT1or3Kcal.setBackgroundResource(R.drawable.sportmodel_shape_middle_normal);
                dynamicAddView(btnT1or3Kcal, "background", R.drawable.sportmodel_shape_middle_normal);

                btnT1or3Distance.setTextColor(sportbut);
                dynamicAddView(btnT1or3Distance, "textColor", R.color.white);
                btnT1or3Distance.setBackgroundResource(R.drawable.sportmodel_shape_right_press);
                dynamicAddView(btnT1or3Distance, "background", R.drawable.sportmodel_shape_right_press);

                // setInch is called before updateChartView, so the helper already has the unit
                // when it draws distances. The label text is the same in both branches.
                if (isInchUnit==false){
                    stepChartUtil.setInch(false);
                    tvStepUnit.setText(getDistanceUnit(isInchUnit) + "/" + mUnitMinute);
                }else {
                    tvStepUnit.setText(getDistanceUnit(isInchUnit) + "/" + mUnitMinute);
                    stepChartUtil.setInch(true);
                }
                stepChartUtil.updateChartView(distances, modeDistance);
                break;

            default:
                break;
        }
    }

    /**
     * The two-button toggle shown for data type 2; it redraws the top chart with either kcals or
     * distances, just as the three-button handler does.
     */
    @OnClick({R.id.btnT2Kcal, R.id.btnT2Distance})
    public void onT2SelectStep(View view) {
        switch (view.getId()) {
            case R.id.btnT2Kcal:    //卡路里
                tvSportTitle.setText(mStrBurns);
                btnT2Kcal.setTextColor(white);

                dynamicAddView(btnT2Kcal, "textColor", R.color.white);
                btnT2Kcal.setBackgroundResource(R.drawable.sportmodel_shape_left_press);
                dynamicAddView(btnT2Kcal, "background", R.drawable.sportmodel_shape_left_press);

                btnT2Distance.setTextColor(sportbut);
                dynamicAddView(btnT2Distance, "textColor", R.color.fgm_viewpager_head);
                btnT2Distance.setBackgroundResource(R.drawable.sportmodel_shape_right_normal);
                dynamicAddView(btnT2Distance, "background", R.drawable.sportmodel_shape_right_normal);

                stepChartUtil.updateChartView(kcals, modeKcal);
                tvStepUnit.setText(mStrKcal + "/" + mUnitMinute);
                break;
            case R.id.btnT2Distance:    //距离
                tvSportTitle.setText(mStrDistance);

                btnT2Kcal.setTextColor(sportbut);
                dynamicAddView(btnT2Kcal, "textColor", R.color.fgm_viewpager_head);
                btnT2Kcal.setBackgroundResource(R.drawable.sportmodel_shape_left_normal);
                dynamicAddView(btnT2Kcal, "background", R.drawable.sportmodel_shape_left_normal);

                btnT2Distance.setTextColor(sportbut);
                dynamicAddView(btnT2Distance, "textColor", R.color.white);
                btnT2Distance.setBackgroundResource(R.drawable.sportmodel_shape_right_press);
                dynamicAddView(btnT2Distance, "background", R.drawable.sportmodel_shape_right_press);

                // As in the three-button handler, the helper gets the unit before the distance
                // series is drawn.
                if (isInchUnit==false){
                    stepChartUtil.setInch(false);
                    tvStepUnit.setText(getDistanceUnit(isInchUnit) + "/" + mUnitMinute);
                }else {
                    tvStepUnit.setText(getDistanceUnit(isInchUnit) + "/" + mUnitMinute);
                    stepChartUtil.setInch(true);
                }
                stepChartUtil.updateChartView(distances, modeDistance);
                break;
            default:
                break;
        }
    }


    /**
     * Builds the value, a newline, then the unit, and colors only the newline and unit with
     * colorRed. For example, "35:20" with a three-character unit is colored from index 5 to 9. A
     * null value becomes the text "null".
     */
    public final void setHighlightText(TextView textView, String value, String unit) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(value + "");
        final int len1 = spannableStringBuilder.length();
        spannableStringBuilder.append("\n" + unit);

        // 单位部分设为红色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorRed), len1, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);

    }


    /**
     * Both map fields are checked because only the chosen provider's view is in use; googleMapView
     * is null on the AMap path.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (googleMapView != null) {
            googleMapView.onResume();
        }

    }


    /**
     * The map views are paused after the activity, in the same order as onResume.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
        if (googleMapView != null) {
            googleMapView.onPause();
        }
    }

    /**
     * Each existing map view is destroyed after super.onDestroy; mapView is bound from the layout,
     * so it is non-null on both paths.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (googleMapView != null) {
            googleMapView.onDestroy();
        }
    }
}
