/*
 * Shows the detail screen for one recorded workout: a header with sport type, source and start
 * time, a headline figure, min/avg/max text rows, per-metric charts and a three-column grid of
 * summary items. initData sets the unit labels, reads the title and the record key headCrc from
 * the intent, and submits a task to HBThreadPools. bindSportData is the static step that takes a
 * head record and its per-minute list, fills the six chart series in place and writes every view,
 * so it has to run on the UI thread. detailedMode and the record's own flags (old data, steps,
 * altitude) decide which sections are hidden. Sharing goes through openShareDialog, which either
 * captures the scroll content as a bitmap in shareScreenshot or opens a popup whose choices reach
 * SportShareCallback.
 */
package com.evmero.zaltevia.activity.gps;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.core.BasePopupView;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.adapter.NewSportInfoAdapter;
import com.evmero.zaltevia.modle.SportInfoItemBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.SportInfoView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import popup.SharePopupConfig;
import app.scan.UiActionRunnable;

/**
 * The static helpers bindSportData and openShareDialog take this activity as a parameter and read
 * and write its public fields directly, so those fields act as shared state between the helpers
 * and the instance methods.
 */
@SuppressLint("NonConstantResourceId")
public class SportDetailActivity extends BaseActivity {

    /**
     * Six chart series, one per metric, each created once with a fixed type. bindSportData passes
     * them to StatisticsCalculator as output targets and then hands the same instances to the
     * SportInfoView charts.
     */
    public final SportInfoView.SportInfoData heartRateData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.HEART_RATE);//心率
    public final SportInfoView.SportInfoData paceData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE);//配速
    public final SportInfoView.SportInfoData speedData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.SPEED);//速度
    public final SportInfoView.SportInfoData cadenceData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CADENCE);//步频率
    public final SportInfoView.SportInfoData caloriesData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.CALORIES);//卡路里
    public final SportInfoView.SportInfoData altitudeData = new SportInfoView.SportInfoData(SportInfoView.SportInfoType.ALTITUDE);//海拔
    /**
     * Backing list of the summary grid. bindSportData clears and refills it on every call and
     * gives this same list object to NewSportInfoAdapter.
     */
    public final ArrayList infoItems = new ArrayList<>();
    /**
     * Built in initData with the Strava upload-failed and duplicate-activity texts and a single OK
     * button.
     */
    public WarningTipsDialog warningDialog = null;

    @BindView(R.id.tvMaxHeartRate)
    TextView tvMaxHeartRate;//最大心率
    @BindView(R.id.tvMinHeartRate)
    TextView tvMinHeartRate;//最小心率
    @BindView(R.id.tvAvgHeartRate)
    TextView tvAvgHeartRate;//平均心率
    @BindView(R.id.tvMaxPace)
    TextView tvMaxPace;//最大配速
    @BindView(R.id.tvMinPace)
    TextView tvMinPace;//最小配速
    @BindView(R.id.tvAvgPace)
    TextView tvAvgPace;//平均配速
    @BindView(R.id.tvMaxSpeed)
    TextView tvMaxSpeed;//最大速度
    @BindView(R.id.tvMinSpeed)
    TextView tvMinSpeed;//最小速度
    @BindView(R.id.tvAvgSpeed)
    TextView tvAvgSpeed;//平均速度
    @BindView(R.id.tvMaxCadence)
    TextView tvMaxCadence;//最大步频
    @BindView(R.id.tvMinCadence)
    TextView tvMinCadence;//最小步频
    @BindView(R.id.tvAvgCadence)
    TextView tvAvgCadence;//平均步频
    @BindView(R.id.tvMaxCalories)
    TextView tvMaxCalories;//最大卡路里
    @BindView(R.id.tvMinCalories)
    TextView tvMinCalories;//最小卡路里
    @BindView(R.id.tvAvgCalories)
    TextView tvAvgCalories;//平均卡路里
    @BindView(R.id.sivHeartRate)
    SportInfoView sivHeartRate;//心率
    @BindView(R.id.sivPace)
    SportInfoView sivPace;//配速
    @BindView(R.id.sivSpeed)
    SportInfoView sivSpeed;//速度
    @BindView(R.id.sivCadence)
    SportInfoView sivCadence;//步频率
    @BindView(R.id.sivCalories)
    SportInfoView sivCalories;//卡路里
    @BindView(R.id.sivAltitude)
    SportInfoView sivAltitude;//海拔
    @BindView(R.id.ivSportType)
    ImageView ivSportType;//运动类型
    @BindView(R.id.tvSportType)
    TextView tvSportType;//运动类型
    @BindView(R.id.ivSourceType)
    ImageView ivSourceType;//数据来源设备类型
    @BindView(R.id.tvSportSource)
    TextView tvSportSource;//数据来源设备类型
    @BindView(R.id.tvSportTime)
    TextView tvSportTime;//运动时间
    @BindView(R.id.tvDistance)
    TextView tvDistance;//运动距离
    @BindView(R.id.tvDistanceUnit)
    TextView tvDistanceUnit;//距离单位
    @BindView(R.id.rvSportInfo)
    RecyclerView rvSportInfo;//数据列表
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
    @BindView(R.id.tvAvgAltitude)
    TextView tvAvgAltitude;//平均海拔
    @BindView(R.id.tvMaxAltitude)
    TextView tvMaxAltitude;//最大海拔
    @BindView(R.id.tvMinAltitude)
    TextView tvMinAltitude;//最小海拔
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vTitle)
    View vTitle;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.vSportInfo)
    View vSportInfo;
    @BindView(R.id.tvPaceUnit)
    TextView tvPaceUnit;//配速单位
    @BindView(R.id.tvSpeedUnit)
    TextView tvSpeedUnit;//速度单位
    @BindView(R.id.tvCCaloriesUnit)
    TextView tvCaloriesUnit;//卡路里单位
    @BindView(R.id.tvCAltitudeUnit)
    TextView tvAltitudeUnit;//海拔单位
    @BindView(R.id.tvHeartRateUnit)
    TextView tvHeartRateUnit;//心率单位
    @BindView(R.id.tvCadenceUnit)
    TextView tvCadenceUnit;//步频单位
    @BindView(R.id.tvSource)
    TextView tvSource;//运动来源文字
    @BindView(R.id.slSport)
    ScrollView slSport;//截图scrollView

    /**
     * Record for this screen: set by bindSportData, replaced by a database lookup on headCrc when
     * the user goes back, and loaded by SportShareCallback before a Strava upload if it is still
     * null.
     */
    public SportModelHeadBean headBean;
    /**
     * Per-minute records that StatisticsCalculator turns into the chart series.
     */
    public List<SportModelOriginBean> originBeans;
    public List<SportModeGpsBean> gpsBeans;
    public NewSportInfoAdapter sportInfoAdapter;


    public static final int DEFAULT_VALUE = 0;

    /**
     * While false, the pace, speed and cadence charts are hidden and the headline and grid use the
     * short calorie-based layout instead of distance.
     */
    public boolean detailedMode = false; //详情模式

    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.gps_peisu)
    String mStrPeisu;
    @BindString(R.string.sport_model_item_averate)
    String mStrAverate;
    @BindString(R.string.history_sport_burns)
    String mStrBurns;
    @BindString(R.string.register_goalsetting_step)
    String mStrStep;
    @BindString(R.string.analysis_time_min)
    String heartRateUnit;
    @BindString(R.string.sport_model_item_pausecount)
    String mStrPauseCount;

    @BindString(R.string.gps_kcal_s)
    String mUnitkcal;
    @BindString(R.string.ai_kcal)
    String mStrKcal;
    @BindString(R.string.minute)
    String mUnitMinute;
    @BindString(R.string.sport_model_item_oxgensporttime)
    String mStrOxgenSporttime;
    @BindString(R.string.ai_motion_duration)
    String mStrSportTime;
    @BindString(R.string.sport_model_item_pausetime)
    String mStrPauseTime;
    @BindString(R.string.fgm_home_step_unit)
    String mUnitStep;
    @BindString(R.string.ai_mile)
    String mUnitMile;

    @BindString(R.string.sport_model_data_detail)
    String mStrHeadTitle;

    @BindString(R.string.ai_device_gps_sport_avg_heart)
    String strAvgHeartRate;
    @BindString(R.string.ai_device_gps_sport_min_heart)
    String strMinHeartRate;
    @BindString(R.string.ai_device_gps_sport_max_heart)
    String strMaxHeartRate;

    @BindString(R.string.ai_device_gps_sport_avg_minkm)
    String strAvgPace;
    @BindString(R.string.ai_device_gps_sport_max_minkm)
    String strMaxPace;
    @BindString(R.string.ai_device_gps_sport_min_minkm)
    String strMinPace;
    @BindString(R.string.ai_device_gps_sport_min_speed)
    String strMinSpeed;
    @BindString(R.string.ai_device_gps_sport_max_speed)
    String strMaxSpeed;
    @BindString(R.string.ai_device_gps_sport_avg_speed)
    String strAvgSpeed;
    @BindString(R.string.ai_device_gps_sport_min_step_frequency)
    String strMinStepFrequency;
    @BindString(R.string.ai_device_gps_sport_max_step_frequency)
    String strMaxStepFrequency;
    @BindString(R.string.ai_device_gps_sport_avg_step_frequency)
    String strAvgStepFrequency;
    @BindString(R.string.ai_motion_calories)
    String strHeat;
    @BindString(R.string.ai_motion_altitude_cumulative_climb)
    String strCumulativeClimb;
    @BindString(R.string.ai_motion_altitude_cumulative_decline)
    String strCumulativeDecline;
    @BindString(R.string.sport_model_item_pausecount)
    String strPauseCount;
    @BindString(R.string.analysis_list_time)
    String strTimes;
    @BindString(R.string.sport_model_item_pausetime)
    String strPauseDuration;
    @BindString(R.string.ai_m)
    String strM;
    @BindString(R.string.ai_feet)
    String strFeet;
    @BindString(R.string.ai_kms)
    String strUnitKm;
    @BindString(R.string.count_down_hour)
    String strUnitHour;
    @BindString(R.string.register_goalsetting_step)
    String strStep;
    @BindString(R.string.ai_mile)
    String strUnitMile;
    /**
     * Key of the head record from the _SPORT_HEAD_CRC_ extra. -1 means no key was passed, and
     * SportShareCallback skips the upload in that case.
     */
    public int headCrc = -1;
    /**
     * Title text from the _SPORT_NAME_ extra, with a fixed fallback. bindSportData reuses it for
     * both the sport type label and the title.
     */
    public String sportName = "";

    @Override
    public View initVew() {
        // Inflated without a parent, so layout params declared on the root element of the layout
        // are not applied by this call.
        return LayoutInflater.from(this).inflate(R.layout.activity_sport_detail, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so returning from another screen restores white status and
        // navigation bars with dark status icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(0xFFFFFFFF)
                .autoNavigationBarDarkModeEnable(false)
                .navigationBarColorInt(0xFFFFFFFF)
                .init();
        //设置浅色窗口
        setLightStatusBar(this, true);
    }

    @Override
    public boolean isNeedPaddingNavigationBar() {
        return false;
    }

    @Override
    public void initData() {
        mHeadLayout.setBackgroundColor(Color.TRANSPARENT);
        // The base header gets a share icon here but is hidden further down, so the share entry
        // the user actually sees is ivShare in vTitle.
        initRightImg(R.drawable.sports_icon_detail_share, new SportDetailShareClickListener(this));
        baseImgLeft.setImageResource(R.drawable.iv_server_dial_arrow);
        warningDialog = new WarningTipsDialog(this);
        // Texts for a failed or duplicate Strava upload, confirmed with a single OK button.
        warningDialog.setTips(getStringWithRes(R.string.ai_strava_upload_failed), getStringWithRes(R.string.ai_strava_duplicate_activity_detected));
        warningDialog.setCenterButtonStyle(getStringWithRes(R.string.command_pop_ok));
        // isInch comes from the base activity and switches the chart unit labels to miles and
        // feet. The grid items later use BaseUtil.isOpenLengthInch instead.
        if (isInch) {
            tvPaceUnit.setText(MessageFormat.format("(/{0})", strUnitMile));
            tvSpeedUnit.setText(MessageFormat.format("({0}/{1})", strUnitMile, strUnitHour));
            tvAltitudeUnit.setText(MessageFormat.format("({0})", strFeet));
        } else {
            tvPaceUnit.setText(MessageFormat.format("(/{0})", strUnitKm));
            tvSpeedUnit.setText(MessageFormat.format("({0}/{1})", strUnitKm, strUnitHour));
            tvAltitudeUnit.setText(MessageFormat.format("({0})", strM));
        }

        // Cadence, calorie and heart rate units do not depend on the unit system. Calories are
        // labelled as the kcal string over the minute string.
        tvCadenceUnit.setText(MessageFormat.format("({0})", getStringWithRes(R.string.ai_motion_steps_per_min)));
        tvCaloriesUnit.setText(MessageFormat.format("({0}/{1})", mStrKcal, mUnitMinute));
        tvHeartRateUnit.setText(MessageFormat.format("({0})", heartRateUnit));


        // The source label is built with a trailing colon. The device name itself is written into
        // tvSportSource by bindSportData.
        tvSource.setText(getString(R.string.ai_motion_source) + ":");
        // The extra is assigned and tested in one expression, so a null or empty name both fall
        // back to the fixed literal.
        if (TextUtils.isEmpty(sportName = getIntent().getStringExtra("_SPORT_NAME_")))
            sportName = "运动详情";
        tvTitle.setText(sportName);
        // If the extra is missing, headCrc stays at -1.
        headCrc = getIntent().getIntExtra("_SPORT_HEAD_CRC_", -1);
        HBThreadPools.getInstance().execute(new UiActionRunnable(9, this));

        // 配置沉浸式标题栏
        paddingStatusBarHeight2TitleLayoutForAndroid15(vTitle);
        // vTitle receives status bar padding in the call above. The base header is hidden so that
        // only the custom title bar shows.
        mHeadLayout.setVisibility(View.GONE);
        // Up to API 34, the root fits system windows and the window uses sticky immersive
        // fullscreen flags that hide the status and navigation bars. On newer releases only the
        // padding call above applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rootView.setFitsSystemWindows(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Share clicks go through ClickDispatcher with code 20. The @OnClick handler below is
        // bound only to ivBack.
        ivShare.setOnClickListener(new ClickDispatcher(20, this));
    }

    /**
     * Fills the whole screen from one head record and its per-minute list. The steps run in a
     * fixed order: store the beans, compute the series, apply the correction labels, fill the
     * min/avg/max rows, hide or fill the charts, then rebuild the grid and its adapter. Views are
     * only ever set to GONE here and never back to VISIBLE, so a section hidden by one call stays
     * hidden on a later call.
     */
    public static void bindSportData(SportDetailActivity activity, SportModelHeadBean headBean, List originBeans, List gpsBeans) {
        activity.headBean = headBean;
        activity.originBeans = originBeans;
        activity.gpsBeans = gpsBeans;
        //设置运动信息
        StatisticsCalculator.analyzeSportInfoWithSportModelOriginBean(headBean.getLastMinuteSeconds(), originBeans, activity.heartRateData, activity.paceData, activity.speedData, activity.caloriesData, activity.cadenceData, activity.altitudeData);
        SportInfoView.SportInfoData heartRateData = activity.heartRateData;
        // Logs each heart rate segment and its cells. This is diagnostics only and changes no
        // state.
        for (List<SportInfoView.SportInfoCell> cell : heartRateData.getCellData()) {
            Logger.t("GPSSportDetailActivity").e("-计算数据-: | 段个数：" + cell.size());
            for (SportInfoView.SportInfoCell sportInfoCell : cell) {
                Logger.t("GPSSportDetailActivity").e("-计算数据-" + ": | cell：" + sportInfoCell);
            }
        }
        SportInfoView.SportInfoData altitudeData = activity.altitudeData;
        SportInfoView.SportInfoData caloriesData = activity.caloriesData;
        SportInfoView.SportInfoData cadenceData = activity.cadenceData;
        SportInfoView.SportInfoData paceData = activity.paceData;
        SportInfoView.SportInfoData speedData = activity.speedData;
        boolean haveMaxAvgMinData = headBean.isHaveMaxAvgMinData();

        // Correction labels are set only when the header carries max/avg/min values. Each call
        // passes max, min and a midpoint label built from the header extremes, padded outward.
        // Without those values the series keep whatever the calculator gave them.
        if (haveMaxAvgMinData) {
            //做校正

            int maxPace = (int) (headBean.maxPace * 0.9f);
            int minPace = (int) (headBean.minPace * 1.1f);
            int avgPace = (maxPace + minPace) / 2;

            // Pace is widened by 10% each way. A maxPace of 300 becomes (int)(300*0.9f)=270, a
            // minPace of 500 becomes 550, and the middle label is (270+550)/2=410. Each value is
            // formatted by getPaceStr for the current unit system.
            paceData.setCorrectionLabelData(SportModelHeadBean.getPaceStr(activity.isInch, maxPace), SportModelHeadBean.getPaceStr(activity.isInch, minPace), SportModelHeadBean.getPaceStr(activity.isInch, avgPace));
            Logger.t("GPSSportDetailActivity").e("-updateChartView-: | maxPace = " + maxPace + " minPace = " + minPace + " avgPace = " + avgPace);

            // Speed runs from 0 up to 10% above the recorded maximum. A maximum of 120 gives
            // (int)(120*1.1f)=132 and a middle of 66, and all three go through m2Speed with its
            // last argument false.
            int maxSpeed = (int) (headBean.maxSpeed * 1.1f);
            int minSpeed = 0;
            int avgSpeed = (maxSpeed + minSpeed) / 2;

            speedData.setCorrectionLabelData(SportModelHeadBean.m2Speed(maxSpeed, activity.isInch, false), SportModelHeadBean.m2Speed(minSpeed, activity.isInch, false), SportModelHeadBean.m2Speed(avgSpeed, activity.isInch, false));


            // Altitude is divided by 100, converted to feet when isInch, truncated to int and
            // padded by 3. In metric, a max of 12345 and a min of 10010 give 126 and 97, with a
            // midpoint of 111.
            int maxAltitude = (activity.isInch ? (int) GPSSportDetailActivity.m2Feet(headBean.getMaxAltitude() / 100f) : (int) (headBean.getMaxAltitude() / 100)) + 3;
            int minAltitude = (activity.isInch ? (int) GPSSportDetailActivity.m2Feet(headBean.getMinAltitude() / 100f) : (int) (headBean.getMinAltitude() / 100)) - 3;
            int avgAltitude = (maxAltitude + minAltitude) / 2;

            altitudeData.setCorrectionLabelData(maxAltitude + "", minAltitude + "", "" + avgAltitude);

            // Heart rate is padded by 10 or 9 so both bounds land on even numbers. A max of 151 or
            // 150 both give 160. A min of 61 gives 52 and a min of 60 gives 50. With 160 and 52
            // the middle label is 106.
            int maxHeartRate = headBean.getMaxHeartRate() + (headBean.getMaxHeartRate() % 2 == 0 ? 10 : 9);
            int minHeartRate = headBean.getMinHeartRate() - (headBean.getMinHeartRate() % 2 == 0 ? 10 : 9);
            int avgHeartRate = (maxHeartRate + minHeartRate) / 2;

            heartRateData.setCorrectionLabelData(maxHeartRate + "", minHeartRate + "", "" + avgHeartRate);
        }

        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 心率| " + heartRateData);
        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 配速| " + paceData);
        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 速度| " + speedData);
        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 步频| " + cadenceData);
        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 卡路里| " + caloriesData);
        Logger.t("GPSSportDetailActivity").e("-updateChartView-: 海拔| " + altitudeData);

        // Calorie rows always come from the computed series, whatever the age of the record.
        activity.tvMaxCalories.setText(caloriesData.getRealMaxValue(activity.isInch));
        activity.tvMinCalories.setText(caloriesData.getRealMinValue(activity.isInch));
        activity.tvAvgCalories.setText(caloriesData.getRealAvgValue(activity.isInch));

        // For old records, max and min come from the computed series, and averages come from
        // header fields except for speed, which is taken wholly from the series. Newer records
        // read every row from the header.
        if (headBean.isOldSportData()) {
            //兼容历史数据

            // 心率
            activity.tvMaxHeartRate.setText(heartRateData.getRealMaxValue(activity.isInch));
            activity.tvMinHeartRate.setText(heartRateData.getRealMinValue(activity.isInch));
            // The average comes from the header's getAverrate, not from the series.
            activity.tvAvgHeartRate.setText("" + headBean.getAverrate());

            // 心率结束

            //配速
            if (headBean.isHaveStep()) {
                activity.tvMaxPace.setText(paceData.getRealMaxValue(activity.isInch));
                activity.tvMinPace.setText(paceData.getRealMinValue(activity.isInch));
                activity.tvAvgPace.setText(headBean.getAvgPaceFromOld(activity.isInch));
                Logger.t("GPSSportDetailActivity").e("-=============-: | max = " + paceData.getRealMaxValue(activity.isInch));
                Logger.t("GPSSportDetailActivity").e("-=============-: | min = " + paceData.getRealMinValue(activity.isInch));
                Logger.t("GPSSportDetailActivity").e("-=============-: | avg = " + headBean.getAvgPaceFromOld(activity.isInch));

                //速度
                activity.tvMaxSpeed.setText(speedData.getRealMaxValue(activity.isInch));
                activity.tvMinSpeed.setText(speedData.getRealMinValue(activity.isInch));
                activity.tvAvgSpeed.setText(speedData.getRealAvgValue(activity.isInch));

                //步频
                activity.tvMaxCadence.setText(cadenceData.getRealMaxValue(activity.isInch));
                activity.tvMinCadence.setText(cadenceData.getRealMinValue(activity.isInch));
                activity.tvAvgCadence.setText(headBean.getOldCadenceStr());

            } else {
                // Old records without steps lose the pace, speed and cadence sections completely.
                activity.vCadence.setVisibility(View.GONE);
                activity.vPace.setVisibility(View.GONE);
                activity.vSpeed.setVisibility(View.GONE);
            }
        } else {
            // 心率
            activity.tvMaxHeartRate.setText(headBean.getMaxHeartRate() + "");
            activity.tvMinHeartRate.setText(headBean.getMinHeartRate() + "");
            activity.tvAvgHeartRate.setText(headBean.getAvgHeartRate() + "");

            // 硬件运动计步数据显示
            if (headBean.isHaveStep()) {

                // 配速
                activity.tvMaxPace.setText(headBean.getMaxPaceStr(activity.isInch));
                activity.tvMinPace.setText(headBean.getMinPaceStr(activity.isInch));
                activity.tvAvgPace.setText(headBean.getAvgPaceStr(activity.isInch));


                //速度
                activity.tvMaxSpeed.setText(headBean.getMaxSpeedStr(activity.isInch));
                activity.tvMinSpeed.setText(headBean.getMinSpeedStr(activity.isInch));
                activity.tvAvgSpeed.setText(headBean.getAvgSpeedStr(activity.isInch));

                //步频
                activity.tvMaxCadence.setText(headBean.getMaxCadence() + "");
                activity.tvMinCadence.setText(headBean.getMinCadence() + "");
                activity.tvAvgCadence.setText(headBean.getAvgCadence() + "");
            } else {
                // Newer records without steps hide these sections only when
                // isNoGpsStepDistanceAltitude is true. Otherwise their text rows are left
                // unwritten.
                if (headBean.isNoGpsStepDistanceAltitude()) {
                    // 无计步距离海拔
                    activity.vCadence.setVisibility(View.GONE);
                    activity.vPace.setVisibility(View.GONE);
                    activity.vSpeed.setVisibility(View.GONE);
                }
            }

        }


        //心率
        if (heartRateData.isEmptyData()) {//无数据
            activity.vHeartRate.setVisibility(View.GONE);
        } else {
            activity.sivHeartRate.setChartData(heartRateData, activity.isInch);
        }

        //配速
        if (paceData.isEmptyData() || !activity.detailedMode) {//无数据
            // The pace, speed and cadence charts need both data and detailedMode. The heart rate
            // and calorie charts need only data.
            activity.vPace.setVisibility(View.GONE);
        } else {
            activity.sivPace.setChartData(paceData, activity.isInch);
        }

        //速度
        if (speedData.isEmptyData() || !activity.detailedMode) {//无数据
            activity.vSpeed.setVisibility(View.GONE);
        } else {
            activity.sivSpeed.setChartData(speedData, activity.isInch);
        }

        //卡路里
        if (caloriesData.isEmptyData()) {//无数据
            activity.vCalories.setVisibility(View.GONE);
        } else {
            activity.sivCalories.setChartData(caloriesData, activity.isInch);
        }

        //步频
        if (cadenceData.isEmptyData() || !activity.detailedMode) {//无数据
            activity.vCadence.setVisibility(View.GONE);
        } else {
            activity.sivCadence.setChartData(cadenceData, activity.isInch);
        }

        //海拔
        if (altitudeData.isEmptyData() || !headBean.isHaveAltitude()) {//无数据 或者 没有大气压
            // The altitude chart and its rows need both series data and isHaveAltitude on the
            // header.
            activity.vAltitude.setVisibility(View.GONE);
        } else {
            if (headBean.isHaveAltitude()) {
                activity.sivAltitude.setChartData(altitudeData, activity.isInch);


                // The text rows use the exact header values divided by 100, in feet when isInch,
                // rather than the padded integers used for the labels.
                float maxAltitude = activity.isInch ? GPSSportDetailActivity.m2Feet(headBean.getMaxAltitude() / 100f) : headBean.getMaxAltitude() / 100f;
                float minAltitude = activity.isInch ? GPSSportDetailActivity.m2Feet(headBean.getMinAltitude() / 100f) : headBean.getMinAltitude() / 100f;
                float avgAltitude = activity.isInch ? GPSSportDetailActivity.m2Feet(headBean.getAvgAltitude() / 100f) : headBean.getAvgAltitude() / 100f;

                // Values are truncated toward zero to one decimal and then printed with Locale.US,
                // so the separator is always a dot. For example, 123.47 is shown as 123.4.
                float max = roundToOneDecimal(maxAltitude);
                float min = roundToOneDecimal(minAltitude);
                float avg = roundToOneDecimal(avgAltitude);
                activity.tvMaxAltitude.setText((String.format(Locale.US, "%.01f", max)));
                activity.tvAvgAltitude.setText((String.format(Locale.US, "%.01f", avg)));
                activity.tvMinAltitude.setText((String.format(Locale.US, "%.01f", min)));
            }
        }

        // The grid list is the activity's infoItems. It is cleared before rebuilding, so repeated
        // binds do not append duplicate items.
        List<SportInfoItemBean> data = activity.infoItems;
        data.clear();
        headBean.getDataType();

        // Grid values and units follow this setting, while the charts and text rows above follow
        // activity.isInch.
        boolean openIn = BaseUtil.isOpenLengthInch(activity);
        data.clear();
        //运动类型
        activity.tvSportType.setText(activity.sportName);
        //运动类型来源
        activity.tvSportSource.setText(R.string.ai_motion_device_workout);
        //运动日期
        activity.tvSportTime.setText(headBean.getStartTime().getYyyyMMdd_hhmmss_ap(activity.is24HourModel));
        //数据来源类型
        activity.ivSourceType.setImageResource(R.drawable.sports_icon_record_source_watch);
        //运动图标
        activity.ivSportType.setImageResource(ResourceUtils.INSTANCE.getSportImageWithType(headBean.getSportType()));

        Logger.t("GPSSportDetailActivity").e("更新运动详情：" + headBean);
        // This block sets the headline and the grid items. detailedMode selects the full layouts.
        // Otherwise the headline shows calories and the grid holds duration, heart rate, pauses
        // and the optional climb and decline.
        if (activity.detailedMode) {
            // Sport types 4 and 6 use the header's current-format averages. Other types in
            // detailed mode use the computed speed, getPeisuStr pace, getAverrate heart rate and
            // the old cadence string.
            if (headBean.a7ProtectSportType == 4 || headBean.a7ProtectSportType == 6) {
                // A dataType of 4 replaces the distance headline with calories and cuts the
                // leading items to duration and average heart rate. Steps, cadence, altitude and
                // pauses are still appended afterwards.
                if (headBean.dataType == 4) {
                    //无步数无距离无GPS
                    Logger.t("GPSSportDetailActivity").e("--: 更新运动详情| 无步数无距离无GPS");
                    //运动距离
                    activity.tvDistance.setText(MinuteStatistics.speedFormat.format(headBean.getCal() / 1000f));
                    // Integer division by 1000 gives whole kcal for the headline, so 245678
                    // becomes 245.
                    activity.tvDistance.setText(headBean.getCal() / 1000 + "");
                    //距离单位
                    activity.tvDistanceUnit.setText(activity.mStrKcal);

                    String dur = headBean.getSportDurationStr();
                    String durLabel = activity.mStrSportTime;
                    String durUnit = "";
                    SportInfoItemBean durItem = new SportInfoItemBean(dur, durLabel, durUnit);
                    data.add(durItem);

                    int heat = headBean.getAvgHeartRate();
                    String heatLabel = activity.strAvgHeartRate;
                    String heatUnit = activity.heartRateUnit;
                    SportInfoItemBean heatItem = new SportInfoItemBean(heat, heatLabel, heatUnit);
                    data.add(heatItem);

                } else {
                    // The distance headline and its unit follow openIn: miles or kilometres.
                    activity.tvDistance.setText(headBean.getDistanceStr(openIn));
                    activity.tvDistanceUnit.setText(openIn ? activity.mUnitMile : activity.strUnitKm);//根据是否有公英制

                    String dur = headBean.getSportDurationStr();
                    String durLabel = activity.mStrSportTime;
                    String durUnit = "";
                    SportInfoItemBean durItem = new SportInfoItemBean(dur, durLabel, durUnit);
                    data.add(durItem);

                    // Whole kcal, using the same /1000 truncation as the headline.
                    int bur = headBean.getCal() / 1000;
                    String burLabel = activity.strHeat;
                    String burUnit = activity.mStrKcal;
                    SportInfoItemBean calorieItem = new SportInfoItemBean(bur, burLabel, burUnit);
                    data.add(calorieItem);

                    int hea = headBean.getAvgHeartRate();
                    String heaLabel = activity.strAvgHeartRate;
                    String heaUnit = activity.heartRateUnit;
                    SportInfoItemBean heartRateItem = new SportInfoItemBean(hea, heaLabel, heaUnit);
                    data.add(heartRateItem);

                    String speed = headBean.getAvgSpeedStr(openIn);
                    String speedLabel = activity.strAvgSpeed;
                    // The unit is built as length over hour, matching openIn.
                    String speedUnit = activity.getSpeedUnitLabel(openIn);
                    SportInfoItemBean speedItem = new SportInfoItemBean(speed, speedLabel, speedUnit);
                    data.add(speedItem);

                    String pace = headBean.getAvgPaceStr(openIn);
                    String paceLabel = activity.strAvgPace;
                    String paceUnit = openIn ? activity.strUnitMile : activity.strUnitKm;
                    SportInfoItemBean paceItem = new SportInfoItemBean(pace, paceLabel, paceUnit);
                    data.add(paceItem);

                }
                // For sport types 4 and 6, steps, average cadence, optional climb and decline,
                // pause count and pause time are appended after either branch, in that order.
                String step = headBean.getStepCount() + "";
                String stepLabel = activity.mStrStep;
                String stepUnit = activity.mUnitStep;
                SportInfoItemBean stepItem = new SportInfoItemBean(step, stepLabel, stepUnit);
                data.add(stepItem);

                int cadence = headBean.getAvgCadence();
                String cadenceLabel = activity.strAvgStepFrequency;
                String cadenceUnit = activity.mUnitStep + "/" + activity.mUnitMinute;
                SportInfoItemBean cadenceItem = new SportInfoItemBean(cadence, cadenceLabel, cadenceUnit);
                data.add(cadenceItem);

                // Climb and decline appear only for records with altitude, in feet or metres
                // according to openIn.
                if (headBean.isHaveAltitude()) {
                    String altitude = headBean.getCumulativeClimbStr(openIn);
                    String altitudeLabel = activity.strCumulativeClimb;
                    String altitudeUnit = openIn ? activity.strFeet : activity.strM;
                    SportInfoItemBean climbItem = new SportInfoItemBean(altitude, altitudeLabel, altitudeUnit);
                    data.add(climbItem);

                    String decline = headBean.getCumulativeDeclineStr(openIn);
                    String declineLabel = activity.strCumulativeDecline;
                    String declineUnit = openIn ? activity.strFeet : activity.strM;
                    SportInfoItemBean declineItem = new SportInfoItemBean(decline, declineLabel, declineUnit);
                    data.add(declineItem);
                }

                int pauseCount = headBean.getPauseCount();
                String pauseCountLabel = activity.mStrPauseCount;
                String pauseCountUnit = activity.strTimes;
                SportInfoItemBean pauseCountItem = new SportInfoItemBean(pauseCount, pauseCountLabel, pauseCountUnit);
                data.add(pauseCountItem);

                String pauseTime = headBean.getPauseTimeStr();
                String pauseTimeLabel = activity.mStrPauseTime;
                SportInfoItemBean pauseTimeItem = new SportInfoItemBean(pauseTime, pauseTimeLabel);
                data.add(pauseTimeItem);
            } else {
                //运动距离
                activity.tvDistance.setText(headBean.getDistanceStr(openIn));
                activity.tvDistanceUnit.setText(openIn ? activity.mUnitMile : activity.strUnitKm);//根据是否有公英制

                String dur = headBean.getSportDurationStr();
                String durLabel = activity.mStrSportTime;
                String durUnit = "";
                SportInfoItemBean durItem = new SportInfoItemBean(dur, durLabel, durUnit);
                data.add(durItem);

                int bur = headBean.getCal() / 1000;
                String burLabel = activity.strHeat;
                String burUnit = activity.mStrKcal;
                SportInfoItemBean calorieItem = new SportInfoItemBean(bur, burLabel, burUnit);
                data.add(calorieItem);

                // The average heart rate here comes from getAverrate, not getAvgHeartRate.
                int hea = headBean.getAverrate();
                String heaLabel = activity.strAvgHeartRate;
                String heaUnit = activity.heartRateUnit;
                SportInfoItemBean heartRateItem = new SportInfoItemBean(hea, heaLabel, heaUnit);
                data.add(heartRateItem);

                // Average speed comes from the computed series rather than the header. Imperial
                // units convert through LButil.kmToLBKM1, and metric prints two decimals, so 8.456
                // is shown as 8.46.
                float avgSpeed = speedData.getAvgValue();
                String speed = openIn ? "" + LButil.kmToLBKM1(avgSpeed) : String.format(Locale.US, "%.02f", avgSpeed);
                String speedLabel = activity.strAvgSpeed;
                String speedUnit = activity.getSpeedUnitLabel(openIn);
                SportInfoItemBean speedItem = new SportInfoItemBean(speed, speedLabel, speedUnit);
                data.add(speedItem);

                // Pace comes from getPeisuStr rather than getAvgPaceStr.
                String pace = headBean.getPeisuStr(openIn);
                String paceLabel = activity.strAvgPace;
                String paceUnit = openIn ? activity.strUnitMile : activity.strUnitKm;
                SportInfoItemBean paceItem = new SportInfoItemBean(pace, paceLabel, paceUnit);
                data.add(paceItem);

                String step = headBean.getStepCount() + "";
                String stepLabel = activity.mStrStep;
                String stepUnit = activity.mUnitStep;
                SportInfoItemBean stepItem = new SportInfoItemBean(step, stepLabel, stepUnit);
                data.add(stepItem);

                String cadence = headBean.getOldCadenceStr();
                String cadenceLabel = activity.strAvgStepFrequency;
                String cadenceUnit = activity.mUnitStep + "/" + activity.mUnitMinute;
                SportInfoItemBean cadenceItem = new SportInfoItemBean(cadence, cadenceLabel, cadenceUnit);
                data.add(cadenceItem);

                int pauseCount = headBean.getPauseCount();
                String pauseCountLabel = activity.mStrPauseCount;
                String pauseCountUnit = activity.strTimes;
                SportInfoItemBean pauseCountItem = new SportInfoItemBean(pauseCount, pauseCountLabel, pauseCountUnit);
                data.add(pauseCountItem);

                String pauseTime = headBean.getPauseTimeStr();
                String pauseTimeLabel = activity.mStrPauseTime;
                SportInfoItemBean pauseTimeItem = new SportInfoItemBean(pauseTime, pauseTimeLabel);
                data.add(pauseTimeItem);

                if (headBean.isHaveAltitude()) {
                    String altitude = headBean.getCumulativeClimbStr(openIn);
                    String altitudeLabel = activity.strCumulativeClimb;
                    String altitudeUnit = openIn ? activity.strFeet : activity.strM;
                    SportInfoItemBean climbItem = new SportInfoItemBean(altitude, altitudeLabel, altitudeUnit);
                    data.add(climbItem);

                    String decline = headBean.getCumulativeDeclineStr(openIn);
                    String declineLabel = activity.strCumulativeDecline;
                    String declineUnit = openIn ? activity.strFeet : activity.strM;
                    SportInfoItemBean declineItem = new SportInfoItemBean(decline, declineLabel, declineUnit);
                    data.add(declineItem);
                }
            }

        } else {
            // In the non-detailed layout, the headline is calories in whole kcal instead of
            // distance.
            activity.tvDistance.setText(headBean.getCal() / 1000 + "");
            activity.tvDistanceUnit.setText(activity.mStrKcal);

            String dur = headBean.getSportDurationStr();
            String durLabel = activity.mStrSportTime;
            String durUnit = "";
            SportInfoItemBean durItem = new SportInfoItemBean(dur, durLabel, durUnit);
            data.add(durItem);

            // Older records keep their average heart rate in getAverrate, newer ones in
            // getAvgHeartRate.
            if (activity.headBean.isOldSportData()) {
                int hea = headBean.getAverrate();
                String heaLabel = activity.strAvgHeartRate;
                String heaUnit = activity.heartRateUnit;
                SportInfoItemBean heartRateItem = new SportInfoItemBean(hea, heaLabel, heaUnit);
                data.add(heartRateItem);
            } else {
                int hea = headBean.getAvgHeartRate();
                String heaLabel = activity.strAvgHeartRate;
                String heaUnit = activity.heartRateUnit;
                SportInfoItemBean heartRateItem = new SportInfoItemBean(hea, heaLabel, heaUnit);
                data.add(heartRateItem);
            }

            int pauseCount = headBean.getPauseCount();
            String pauseCountLabel = activity.mStrPauseCount;
            String pauseCountUnit = activity.strTimes;
            SportInfoItemBean pauseCountItem = new SportInfoItemBean(pauseCount, pauseCountLabel, pauseCountUnit);
            data.add(pauseCountItem);

            String pauseTime = headBean.getPauseTimeStr();
            String pauseTimeLabel = activity.mStrPauseTime;
            SportInfoItemBean pauseTimeItem = new SportInfoItemBean(pauseTime, pauseTimeLabel);
            data.add(pauseTimeItem);

            // Altitude items are the last entries in this layout.
            if (headBean.isHaveAltitude()) {
                String altitude = headBean.getCumulativeClimbStr(openIn);
                String altitudeLabel = activity.strCumulativeClimb;
                String altitudeUnit = openIn ? activity.strFeet : activity.strM;
                SportInfoItemBean climbItem = new SportInfoItemBean(altitude, altitudeLabel, altitudeUnit);
                data.add(climbItem);

                String decline = headBean.getCumulativeDeclineStr(openIn);
                String declineLabel = activity.strCumulativeDecline;
                String declineUnit = openIn ? activity.strFeet : activity.strM;
                SportInfoItemBean declineItem = new SportInfoItemBean(decline, declineLabel, declineUnit);
                data.add(declineItem);
            }
        }

        // A new adapter is created on every bind over the same infoItems list and shown in three
        // columns.
        activity.sportInfoAdapter = new NewSportInfoAdapter(activity, data);
        activity.rvSportInfo.setLayoutManager(new GridLayoutManager(activity, 3));
        activity.rvSportInfo.setAdapter(activity.sportInfoAdapter);
        activity.sportInfoAdapter.notifyDataSetChanged();

        activity.tvTitle.setText(activity.sportName);

    }

    /**
     * 显示分享对话框
     */
    public static void openShareDialog(SportDetailActivity activity) {
        // With no GPS device connected, or in the lite flavour, no choice is offered and the
        // screenshot share runs at once.
        if (!AppSPUtil.isConnectGPSDevice() || ZalteViaApplication.isLiteFlavor()) {
            activity.shareScreenshot();
            return;
        }
        // Popup options: it is dismissed by back or an outside touch, has a shadow but no blur, a
        // border radius of 15, and is not destroyed on dismiss.
        SharePopupConfig config = new SharePopupConfig();
        config.isDismissOnBackPressed = Boolean.TRUE;
        config.isDismissOnTouchOutside = Boolean.TRUE;
        config.autoDismiss = Boolean.TRUE;
        config.hasShadowBg = Boolean.TRUE;
        config.hasBlurBg = Boolean.FALSE;
        config.touchPoint = null;
        config.borderRadius = 15f;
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
        // Anchors the popup to the visible share button.
        config.atView = activity.ivShare;
        // SportShareCallback receives the popup's Strava and share-image choices for this
        // activity.
        BasePopupView shareDataPopupView = new ShareDataPopupView(activity, new SportShareCallback(activity));
        shareDataPopupView.popupInfo = config;
        shareDataPopupView.show();
    }


    /**
     * Renders the full scroll content, not just the visible part, into one bitmap and passes it to
     * ShareUtil. Memory grows with content height: 1080 by 3200 pixels in ARGB_8888 at 4 bytes
     * each is 13,824,000 bytes. The views must already be laid out, because Bitmap.createBitmap
     * throws on a zero width or height.
     */
    public final void shareScreenshot() {
        // 获取ScrollView的滚动视图的宽度和高度
        int width = slSport.getWidth();
        int height = slSport.getHeight();
        // The height of the single child is the full scrollable length of the content.
        int totalHeight = slSport.getChildAt(0).getHeight();

        // 创建一个与ScrollView滚动视图尺寸相匹配的Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);

        // 在ScrollView的滚动视图上绘制内容
        canvas.drawColor(Color.parseColor("#F8F8F8"));
        // The canvas is filled with light grey first, so transparent parts of the layout come out
        // grey in the shared image.
        slSport.draw(canvas);
        ShareUtil shareUtil = new ShareUtil(SportDetailActivity.this);
        shareUtil.shareAction(bitmap);
    }

    /**
     * Truncates toward zero to one decimal instead of rounding: 2.79 gives 2.7 and -2.79 gives
     * -2.7. NaN and the infinities are returned unchanged.
     */
    public static float roundToOneDecimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return value;
        }
        double result = Math.abs(value);
        // Working on the absolute value and restoring the sign with signum keeps negative values
        // truncated toward zero instead of floored away from it.
        result = Math.floor(result * 10.0) / 10.0;
        return (float) (result * Math.signum(value));
    }

    /**
     * Builds the unit from resource strings: the mile string or the km string, then "/" and the
     * hour string.
     */
    public final String getSpeedUnitLabel(boolean isFoot) {
        return isFoot ? strUnitMile + "/" + strUnitHour : strUnitKm + "/" + strUnitHour;
    }

    /**
     * super.onBackPressed is not called. Both paths end the screen with finish.
     */
    @Override
    public void onBackPressed() {
        // Reloads the head record by headCrc and replaces the field. If the record is gone, the
        // disconnect toast is shown before the screen closes.
        headBean = SqlHelperUtil.getInstance().getSportModelHead(headCrc);
        if (headBean == null) {
            showMsg(R.string.command_ble_disconnect_toast);
            finish();
            return;
        }
        finish();
    }


    /**
     * Bound through ButterKnife to ivBack only. It repeats the onBackPressed logic of reloading
     * headBean by headCrc before finishing.
     */
    @OnClick(R.id.ivBack)
    public void onTiltBarClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                headBean = SqlHelperUtil.getInstance().getSportModelHead(headCrc);
                if (headBean == null) {
                    showMsg(R.string.command_ble_disconnect_toast);
                    finish();
                    return;
                }
                finish();
                break;
            // This case captures the screenshot directly, without the share popup.
            case R.id.ivShare:
                showDebugMsg("分享");
                shareScreenshot();
                break;

        }
    }
}
