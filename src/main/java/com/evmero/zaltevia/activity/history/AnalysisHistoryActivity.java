/*
 * Shows one day's blood-oxygen analysis: a min/max oxygen line view, six MPAndroidChart line
 * charts, a list of per-metric averages rated against fixed reference bands, and an OSAHS level
 * row. loadDayData hands the chosen day to a UiTaskRunnable on HBThreadPools, and updateData
 * receives the day's records, rebuilds originUtil and either draws charts and list or resets them
 * to empty. A local broadcast receiver and refreshRemindState keep the remind row in step with the
 * device, and remindType, picked from stored feature flags, also chooses between the breath-rate
 * layout and the oxygen layout. Shared touch handling passes vertical drags between the charts and
 * the enclosing scroll view, while the date arrows and calendar popup move currentDay and reload.
 */
package com.evmero.zaltevia.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.AnalysisMarkerView;
import com.evmero.zaltevia.activity.connected.setting.BreakBreathRemindActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.setting.LowSpo2hRemindActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.readmanager.Spo2hBreathBreakRemainHandler;
import com.evmero.zaltevia.modle.BreathBreakRemindBean;
import com.evmero.zaltevia.modle.EnumGloossary;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AnimationUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.RoundObject;
import com.evmero.zaltevia.view.RoundRectView;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in initData as the touch listener of the charts and the scroll view, so one onTouch
 * arbitrates drags between them.
 */
public class AnalysisHistoryActivity extends BaseActivity implements View.OnTouchListener {


    /**
     * Alias for this, used inside anonymous and inner classes such as statusReceiver, where this
     * would name the inner object instead of the activity.
     */
    public final AnalysisHistoryActivity host = this;


    /**
     * Scale of the oxygen history line view: initData passes {minValue, normalValue, maxValue} =
     * {70, 94, 100} to initProperty, with minValue worked out as 94 - 24 = 70.
     */
    public final int normalValue = 94;

    public final int maxValue = 100;

    public final int minValue = normalValue - 24;

    /**
     * Y position of the last ACTION_DOWN on a chart; onTouch measures later ACTION_MOVE positions
     * against it to spot a vertical drag of more than 150 px.
     */
    public float touchStartY = 0F;


    /**
     * Top of the y range for the rate-variation, breath and low-oxygen charts, each with a bottom
     * of 0; their markers get the midpoint of that range, e.g. (210 + 0) / 2 = 105, (50 + 0) / 2 =
     * 25 and (300 + 0) / 2 = 150.
     */
    public final float rateMax = 210;
    public final float breathMax = 50;
    public final float lowSpo2hMax = 300;


    @BindView(R.id.breathbreak_list_sleep)
    TextView mSleepTip;
    @BindView(R.id.breathbreak_list_heart)
    TextView mHeartTip;
    @BindView(R.id.breathbreak_list_breath)
    TextView mBreathTip;
    @BindView(R.id.breathbreak_list_lowspo2h)
    TextView mLowSpo2hTip;
    @BindView(R.id.breathbreak_list_spo2h)
    TextView mSpo2hTip;
    @BindView(R.id.breathbreak_list_tip)
    TextView mBreathbreakTip;
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLyaoutView;
    @BindView(R.id.remind_title_tv)
    TextView mRemindTitleTv;
    @BindView(R.id.remind_arrow_tv)
    TextView mRemindArrowTv;
    @BindView(R.id.remind_status_tv)
    TextView mRemindStatus;
    @BindView(R.id.remind_layout)
    RelativeLayout mAnalyRemindLayout;
    @BindView(R.id.ananly_scroll_view)
    NestedScrollView scrollview;
    @BindView(R.id.linear_head_ananly)
    LinearLayout headLayout;
    @BindView(R.id.analysis_linear_spo2h)
    LinearLayout mLaySpo2h;
    @BindView(R.id.analysis_linear_breathbreak)
    LinearLayout mLayBreathbreak;
    @BindView(R.id.analysis_linear_lowspo2h)
    LinearLayout mLayLowspo2h;
    @BindView(R.id.analysis_linear_breathlv)
    LinearLayout mLayBreathlv;
    @BindView(R.id.analysis_linear_heart)
    LinearLayout mLayHeart;
    @BindView(R.id.analysis_linear_sleep)
    LinearLayout mLaySleep;
    @BindView(R.id.state_tv_spo2h)
    TextView mStateSpo2hTv;
    @BindView(R.id.state_tv_breathbreak)
    TextView mStateBreathBreakTv;
    @BindView(R.id.state_tv_sleep)
    TextView mStateSleepTv;
    @BindView(R.id.state_tv_heart)
    TextView mStateHeartTv;
    @BindView(R.id.state_tv_breathlv)
    TextView mStateBreathlvTv;
    @BindView(R.id.state_tv_lowsp)
    TextView mStateLowspTv;
    @BindView(R.id.roundrectviewlowsp)
    RoundRectView mRoundRectViewLowsp;
    @BindView(R.id.roundrectviewspo2h)
    RoundRectView mRoundRectViewSpo2h;
    @BindView(R.id.roundrectviewbreathlv)
    RoundRectView mRoundRectViewBreathlv;
    @BindView(R.id.roundviewbreathbreak)
    RoundRectView mRoundRectViewBreath;
    @BindView(R.id.roundrectviewheart)
    RoundRectView mRoundRectViewHeart;
    @BindView(R.id.roundrectviewsleep)
    RoundRectView mRoundRectViewSleep;
    @BindView(R.id.repo_top_analy)
    RelativeLayout mRepoTopView;
    @BindView(R.id.repo_first_chart)
    LinearLayout mRepoTopChartView;
    @BindView(R.id.analysis_linear_block_spo2h)
    LinearLayout mLinearyoutViewSpo2h;
    @BindView(R.id.analysis_linear_block_breathlv_up)
    LinearLayout mLinearyoutViewBreathlvup;
    @BindView(R.id.analysis_linear_block_breathlv)
    LinearLayout mLinearyoutViewBreathlv;
    @BindView(R.id.analysis_linear_block_heart)
    LinearLayout mLinearyoutViewHeart;
    @BindView(R.id.analysis_linear_block_sleep)
    LinearLayout mLinearyoutViewSleep;
    @BindView(R.id.analysis_linear_block_ratev)
    LinearLayout mLinearyoutViewRatev;
    @BindView(R.id.analysis_linear_block_lowsp)
    LinearLayout mLinearyoutViewLowsp;
    @BindView(R.id.analysis_line_history_spo2h)
    Spo2hLineHistoryView mSpo2hLineHistoryView;

    @BindView(R.id.analysis_list_top_date)
    TextView mAnalysisDateTv;
    @BindView(R.id.analysis_list_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.analysis_list_top_clendar)
    ImageView mCalendarView;
    @BindView(R.id.analysis_title_osahs)
    TextView mOSAHSTitile;
    @BindView(R.id.glossary_breath_title)
    TextView mBreathTitile;
    @BindView(R.id.glossary_sleep_title)
    TextView mSleepTitile;
    @BindView(R.id.glossary_oxygen_title)
    TextView mOxygenTitile;
    @BindView(R.id.glossary_lowoxygen_title)
    TextView mSpo2hTitile;
    @BindView(R.id.glossary_heart_title)
    TextView mHeartTitile;
    @BindView(R.id.glossary_breathbreak_title)
    TextView mBreakTitile;

    @BindView(R.id.analysis_chartview_breath)
    LineChart mChartViewBreath;
    @BindView(R.id.analysis_chartview_lowspo2h)
    LineChart mChartViewLowspo2h;
    @BindView(R.id.analysis_chartview_rate_variation)
    LineChart mChartViewRateVariation;
    @BindView(R.id.analysis_chartview_heart)
    LineChart mChartViewHeart;
    @BindView(R.id.analysis_chartview_sleep)
    LineChart mChartViewSleep;

    @BindView(R.id.analysis_chartview_breath_up)
    LineChart mChartViewBreathUp;
    @BindView(R.id.analysis_chartview_title_spo2h)
    TextView spo2hTitile;

    @BindView(R.id.analysis_tip_beath_up)
    TextView tipBeathUp;

    @BindView(R.id.analysis_tip_spo2h)
    TextView tipSpo2h;
    @BindView(R.id.analysis_tip_heart)
    TextView tipHeart;
    @BindView(R.id.analysis_tip_sleep)
    TextView tipSleep;
    @BindView(R.id.analysis_tip_beath)
    TextView tipBeath;
    @BindView(R.id.analysis_tip_lowsp)
    TextView tipLowsp;
    @BindView(R.id.analysis_tip_ratev)
    TextView tipRatev;
    @BindView(R.id.analysis_layout_repo_detail_list)
    TextView mTextListTv;
    @BindView(R.id.analysis_layout_repo_detail_more)
    TextView tipDetailMore;
    @BindView(R.id.analysis_layout_main_right)
    View vData;
    @BindView(R.id.analysis_layout_main_left)
    View vList;

    @BindView(R.id.analysis_layout_main_chart)
    ImageView mLayoutMainChartImg;
    @BindView(R.id.analysis_layout_main_list)
    ImageView mLayoutMainListImg;
    @BindView(R.id.analysis_other_chart)
    LinearLayout chartLayout;
    @BindView(R.id.analysis_layout_list)
    LinearLayout listLayout;
    @BindString(R.string.analysis_time_min)
    String timeMin;
    @BindString(R.string.alalysis_state_low)
    String stateLow;
    @BindString(R.string.alalysis_state_high)
    String stateHigh;
    @BindString(R.string.alalysis_state_normal)
    String stateNormal;
    @BindString(R.string.alalysis_state_error)
    String stateError;
    @BindString(R.string.alalysis_state_little)
    String stateLittle;
    @BindString(R.string.alalysis_state_calm)
    String stateCalm;
    @BindString(R.string.alalysis_state_mulsport)
    String stateMulSport;
    @BindString(R.string.alalysis_state_mulmulsport)
    String stateMulMulSport;
    @BindString(R.string.osahs)
    String mStrOSAHS;
    @BindString(R.string.analysis_result)
    String mStrResult;
    @BindColor(R.color.breathlv_start)
    int mStartColorBreathlv;
    @BindColor(R.color.breathlv_end)
    int mEndColorBreathlv;
    @BindColor(R.color.breathlv_text_color)
    int mTopTextColorBreathlv;
    @BindColor(R.color.breath_start)
    int mStartColorBreath;
    @BindColor(R.color.breath_end)
    int mEndColorBreath;
    @BindColor(R.color.breath_text_color)
    int mTopTextColorBreath;
    @BindColor(R.color.roundbg)
    int mRoundbgColor;
    @BindColor(R.color.lowsp_start)
    int mStartColorLowsp;
    @BindColor(R.color.lowsp_end)
    int mEndColorLowsp;
    @BindColor(R.color.lowsp_text_color)
    int mTopTextColorLowsp;
    @BindColor(R.color.heart_start)
    int mStartColorHeart;
    @BindColor(R.color.heart_end)
    int mEndColorHeart;
    @BindColor(R.color.heart_text_color)
    int mTopTextColorHeart;
    @BindColor(R.color.sleep_start)
    int mStartColorSleep;
    @BindColor(R.color.sleep_end)
    int mEndColorSleep;
    @BindColor(R.color.sleep_text_color)
    int mTopTextColorSleep;
    @BindColor(R.color.spo2h_start)
    int mStartColorSpo2h;
    @BindColor(R.color.spo2h_end)
    int mEndColorSpo2h;
    @BindColor(R.color.spo2h_text_color)
    int mTopTextColorSpo2h;
    @BindColor(R.color.item_line)
    int mColorFour;
    @BindColor(R.color.text_three)
    int mColorThere;
    @BindColor(R.color.text_five)
    int colorHint;
    @BindColor(R.color.ananly_backgroud_spo2h)
    int headbackcolor;
    @BindColor(R.color.app_color_helper_three)
    int mFrontColorHeart;
    @BindColor(R.color.white)
    int mBgColorHeart;

    @BindString(R.string.alalysis_tilte_item_spo2h)
    String spo2hStr;
    @BindString(R.string.title_item_breathbreak)
    String breathBreakStr;
    @BindString(R.string.alalysis_tilte_item_breath)
    String mStrBreath;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String mStrHeadTitle;
    @BindString(R.string.ai_ssbr_title)
    String mStrSSBRTitle;
    @BindString(R.string.alalysis_tilte_item_count)
    String mStrCount;
    @BindString(R.string.alalysis_state_calm)
    String mStrCalm;
    @BindString(R.string.alalysis_spo2h_level)
    String mStrOxygen;
    @BindString(R.string.alalysis_tilte_item_averge)
    String mStrAve;
    @BindString(R.string.title_item_breathbreak)
    String mStrBreathBreak;
    @BindString(R.string.alalysis_tilte_item_lowspo2h)
    String mStrSpo2h;
    @BindString(R.string.alalysis_tilte_item_heart)
    String mStrHeart;
    @BindString(R.string.analysis_sleep_sportvalue)
    String mStrSleep;

    @BindString(R.string.alalysis_tilte_item_refervalue)
    String mStrRefer;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_ble_disconnect_toast)
    String unDisconnect;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.unsupport_function)
    String unSupport;
    @BindString(R.string.ai_screenlight_open)
    String mOpen;
    @BindString(R.string.ai_screenlight_close)
    String mClose;
    @BindString(R.string.analy_low_remain)
    String mStrLowRemind;
    @BindString(R.string.bleconnected_title_more)
    String mStrmore;
    @BindString(R.string.alalysis_state_osa_little)
    String litter;
    @BindString(R.string.alalysis_state_osa_middle)
    String middle;
    @BindString(R.string.alalysis_state_osa_heavy)
    String Severe;
    @BindString(R.string.alalysis_state_normal)
    String Normal;
    @BindString(R.string.analysis_list_time)
    String times;
    @BindString(R.string.bleconnected_title_pickup)
    String mStrPickup;
    @BindString(R.string.ai_dashboard_message_no_data)
    String stringNoData;

    @BindView(R.id.osaha_level_normal)
    TextView mTvMormal;
    @BindView(R.id.osaha_level_light)
    TextView mTvLight;
    @BindView(R.id.osaha_level_moder)
    TextView mTvModer;
    @BindView(R.id.osaha_level_server)
    TextView mTvServer;

    /**
     * Reference thresholds handed to the round views in updateListNullView; they mirror the
     * reference tips set in initData, e.g. breath break ≤7, breath rate 18-26, low oxygen ≤20,
     * heart 20-40. Each average field beside them starts at 0 and is filled by updateListView from
     * index 2 of that metric's one-day array.
     */
    public final int[] breathRoundValues = new int[]{7};
    public int breathBreakCount = 0;  // count of non-zero breath break entries
    public final int[] spo2hRoundValues = new int[]{94};
    public int spo2hAverage = ZERO;
    public final int[] breathlvRoundValues = new int[]{18, 26};
    public int breathlvAverage = ZERO;
    public final int[] lowSpo2hRoundValues = new int[]{20};
    public int lowSpo2hAverage = ZERO;
    public final int[] heartRoundValues = new int[]{20, 40};
    public int heartAverage = ZERO;
    public final int[] sleepRoundValues = new int[]{20};
    public int sleepAverage = ZERO;
    /**
     * Replaced in updateData for every loaded day, even an empty one; updateChartView and
     * updateListView read all their series from it, so neither may run before updateData has set
     * it.
     */
    public Spo2hOriginUtil originUtil;

    /**
     * Each helper owns one LineChart. breathChartUtil and breathUpChartUtil are given the same
     * breath series, one for each layout mode chosen by applyLayoutMode.
     */
    public Spo2hChartViewUtil breathChartUtil;
    public Spo2hChartViewUtil breathUpChartUtil;
    public Spo2hChartViewUtil lowSpo2hChartUtil;
    public Spo2hChartViewUtil heartChartUtil;
    public Spo2hChartViewUtil sleepChartUtil;
    public Spo2hChartViewUtil rateChartUtil;


    /**
     * Each marker receives the same ten-minute list as its chart in updateChartView, so
     * highlighted points and marker data stay aligned.
     */
    public AnalysisMarkerView breathMarker;
    public AnalysisMarkerView breathUpMarker;
    public AnalysisMarkerView lowSpo2hMarker;
    public AnalysisMarkerView heartMarker;
    public AnalysisMarkerView sleepMarker;
    public AnalysisMarkerView rateMarker;
    /**
     * Created once in initData; onClickClendar syncs it to currentDay before showing it, and
     * loadDayData asks it whether a day has data before showing the loading dialog.
     */
    public CalendarPopView calendarPop;

    /**
     * Replaced in initData by the 'day' intent extra, then moved one day at a time by the arrows;
     * compared as a string with DateUtil's today and yesterday to decide whether the right arrow
     * is enabled.
     */
    public String currentDay = DateUtil.getToday();

    public boolean is24Hour;
    public View rootView;

    public int remindType = -1;  // 0: no remind, 1: low spo2h remind, 4: breath break remind
    /**
     * Read from the same preference key as the local functionValue in initData but with default 0
     * instead of 1; used only to decide the sleep item's visibility at the end of initData.
     */
    public int functionType = 0;


    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(host).inflate(R.layout.activity_multi_main_list, null);
        return rootView;
    }

    public static final int ZERO = 0;

    @Override
    public final void initData() {
        functionType = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", ZERO);
        // Stays registered until onDestroy; statusReceiver has one branch for each of these five
        // actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_device_data_start");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("spo2h_breath_break_remind_operate");
        filter.addAction("person_watch_setting_operate");
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, filter);

        initTitleBarContent(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        mHeadLayout.setBackgroundColor(headbackcolor);
        dynamicAddView(mHeadLayout, "background", R.color.ananly_backgroud_spo2h);
        dynamicAddView(mLinearyoutViewSpo2h, "background", R.drawable.analysis_round_spo2h);


        // Read once here and passed to every marker and chart helper below.
        is24Hour = DateFormat.is24HourFormat(host);
        new AnimationUtil();
        Intent intent = getIntent();
        // currentDay takes the 'day' extra from the launching intent; when it equals today the
        // right arrow is greyed and disabled so the user cannot step past today.
        currentDay = intent.getStringExtra("day");

        if (currentDay.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mAnalysisDateTv.setText(currentDay);

        // The tip strings spell out the same bands as the limit lines added below, e.g. heart
        // [0-20], [21-40], [≥41] against limit values 0, 20, 41, 70.
        spo2hTitile.setText(spo2hStr + "/" + breathBreakStr);
        tipSpo2h.setText("[95-99]" + stateNormal);

        tipHeart.setText("[0-20]" + stateLittle + "\t\t[21-40]" + stateNormal + "\t\t[≥41]" + stateError);
        tipSleep.setText("[0-20]" + stateCalm + "\t\t[21-50]" + stateMulSport + "\t\t[51-80]" + stateMulMulSport);
        tipRatev.setText("[0-70]" + stateNormal + "\t\t[71-180]" + stateLittle + "\t\t[181-210]" + stateError);
        tipBeath.setText("[0-26]" + stateNormal + "\t\t[27-50]" + stateError);
        tipBeathUp.setText("[0-26]" + stateNormal + "\t\t[27-50]" + stateError);
        tipLowsp.setText("[0-20]" + stateNormal + "\t\t[21-300]" + stateError);
        mBreathbreakTip.setText(mStrRefer + ":\n≤7");
        mSpo2hTip.setText(mStrRefer + ":\n95%-99%");
        mBreathTip.setText(mStrRefer + ":\n18-26(" + timeMin + ")");
        mLowSpo2hTip.setText(mStrRefer + ":\n≤20(" + timeMin + ")");
        mHeartTip.setText(mStrRefer + ":\n20-40(pi)");
        mSleepTip.setText(mStrRefer + ":\n≤20(" + mStrCalm + ")");
        // Runs before the markers and chart helpers exist; it only touches the remind row, layout
        // blocks and calendar icon, and may already send a remind status request to the device.
        refreshRemindState();
        // Third argument is the midpoint of each chart's 0..max range, e.g. 105 for rate
        // variation; the last argument is the same metric code given to the matching chart helper
        // and its limit lines.
        heartMarker = new AnalysisMarkerView(this, is24Hour, 35f, 0);
        sleepMarker = new AnalysisMarkerView(this, is24Hour, 40f, 1);
        rateMarker = new AnalysisMarkerView(this, is24Hour, (rateMax + 0) / 2f, 2);
        breathMarker = new AnalysisMarkerView(this, is24Hour, (breathMax + 0) / 2f, 3);
        breathUpMarker = new AnalysisMarkerView(this, is24Hour, (breathMax + 0) / 2f, 3);
        lowSpo2hMarker = new AnalysisMarkerView(this, is24Hour, (lowSpo2hMax + 0) / 2f, 4);
        int[] mValues = new int[3];
        mValues[0] = minValue;
        mValues[1] = normalValue;
        mValues[2] = maxValue;
        mSpo2hLineHistoryView.initProperty(mValues, stringNoData, false,
                Color.parseColor("#FF5A61"), Color.parseColor("#50FF5A61"));

        // Each helper gets its chart's maximum and a minimum of 0; heart tops out at 70 and sleep
        // at 80, equal to the last entry of their limit-line arrays.
        heartChartUtil = new Spo2hChartViewUtil(mChartViewHeart, heartMarker, is24Hour, 70f, 0f, stringNoData, 0);
        sleepChartUtil = new Spo2hChartViewUtil(mChartViewSleep, sleepMarker, is24Hour, 80f, 0f, stringNoData, 1);
        rateChartUtil = new Spo2hChartViewUtil(mChartViewRateVariation, rateMarker, is24Hour, rateMax, 0f, stringNoData, 2);
        breathChartUtil = new Spo2hChartViewUtil(mChartViewBreath, breathMarker, is24Hour, breathMax, 0f, stringNoData, 3);
        breathUpChartUtil = new Spo2hChartViewUtil(mChartViewBreathUp, breathUpMarker, is24Hour, breathMax, 0f, stringNoData, 3);
        lowSpo2hChartUtil = new Spo2hChartViewUtil(mChartViewLowspo2h, lowSpo2hMarker, is24Hour, lowSpo2hMax, 0f, stringNoData, 4);

        // The charts and the scroll view share onTouch, which hands vertical drags from a chart to
        // the scroll view.
        mChartViewHeart.setOnTouchListener(this);
        mChartViewSleep.setOnTouchListener(this);
        mChartViewRateVariation.setOnTouchListener(this);
        mChartViewBreath.setOnTouchListener(this);
        mChartViewBreathUp.setOnTouchListener(this);
        mChartViewLowspo2h.setOnTouchListener(this);

        scrollview.setOnTouchListener(this);

        // Band boundaries per chart, e.g. rate variation {0, 70, 180, 210} matches the tip bands
        // [0-70], [71-180], [181-210], and low oxygen {0, 20, 300} matches [0-20], [21-300].
        heartChartUtil.addLimmitLine(new int[]{0, 20, 41, 70}, 0, 8);
        sleepChartUtil.addLimmitLine(new int[]{0, 20, 50, 80}, 1, 9);
        rateChartUtil.addLimmitLine(new int[]{0, 70, 180, (int) rateMax}, 2, 22);
        breathChartUtil.addLimmitLine(new int[]{0, 26, 50}, 3, 3);
        breathUpChartUtil.addLimmitLine(new int[]{0, 26, 50}, 3, 3);
        lowSpo2hChartUtil.addLimmitLine(new int[]{0, 20, 300}, 4, 4);
        mOSAHSTitile.setText(mStrOSAHS + "(" + mStrResult + ")");
        // Each glossary title gets its name followed by a smaller grey '(key)' suffix; see
        // setTitleWithCount for the span layout.
        setTitleWithCount(mBreakTitile, mStrBreathBreak, mStrCount);
        setTitleWithCount(mOxygenTitile, mStrOxygen, mStrAve);
        setTitleWithCount(mBreathTitile, mStrBreath, mStrAve);
        setTitleWithCount(mSpo2hTitile, mStrSpo2h, mStrAve);
        setTitleWithCount(mHeartTitile, mStrHeart, mStrAve);
        setTitleWithCount(mSleepTitile, mStrSleep, mStrAve);

        calendarPop = new CalendarPopView(this, host, currentDay, 0, new AnalysisHistoryDateListener(this), CalendarPopView.DataType.ANALYSIS);

        // While the oxygen line view is pressed or dragged, the line view and the charts toggled
        // by setChartsEnabled are disabled so only one view reacts; ACTION_UP enables them again.
        // Returning false lets the line view still handle the event itself.
        mSpo2hLineHistoryView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        setChartsEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        setChartsEnabled(true);
                        break;
                }
                return false;
            }
        });
        // Value 5 hides the list and data switches, the breath-rate, low-oxygen, heart and sleep
        // items and the remind row; value 7 hides the sleep, breath-rate, low-oxygen and heart
        // items and the remind row. Other values keep the layout set by refreshRemindState.
        int functionValue = SpUtil.getInt(this, "_FUNCTION_VALUE_SPO", 1);
        if (functionValue == 5) {
            vList.setVisibility(View.GONE);
            vData.setVisibility(View.GONE);
            mLayBreathlv.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            mLayHeart.setVisibility(View.GONE);
            mLaySleep.setVisibility(View.GONE);
            mAnalyRemindLayout.setVisibility(View.GONE);
        } else if (functionValue == 7) {
            mLaySleep.setVisibility(View.GONE);
            mLayBreathlv.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            mLayHeart.setVisibility(View.GONE);
            mAnalyRemindLayout.setVisibility(View.GONE);
        }
        // These run last, so they decide the sleep block and sleep item here: in all-day mode both
        // are gone, otherwise the item shows unless functionType is 5, which can show it again
        // after the value-7 branch hid it. A later refreshRemindState from the receiver runs
        // applyLayoutMode again and resets these visibilities.
        mLinearyoutViewSleep.setVisibility(AppSPUtil.isAllDaySPO2() ? View.GONE : View.VISIBLE);
        mLaySleep.setVisibility(AppSPUtil.isAllDaySPO2() ? View.GONE : (functionType == 5 ? View.GONE : View.VISIBLE));

    }


    /**
     * Delivered through LocalBroadcastManager on the main thread, so the branches update views
     * directly; each branch matches one action registered in initData and any other action is
     * ignored.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            String action = intent.getAction();
            if (action.equals("spo2h_breath_break_remind_operate")) {
                // The handler parses the raw command bytes; an open status of 1 shows the open
                // text, any other value the close text.
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                BreathBreakRemindBean spo2hBreathBreakRemindBean = new Spo2hBreathBreakRemainHandler(host).handler(cmd);
                Logger.t(TAG).i("读取到86 SPO2H_BREATH_BREAK_REMIND_OPRATE:" + spo2hBreathBreakRemindBean.getOpenStatus());
                mRemindStatus.setText(spo2hBreathBreakRemindBean.getOpenStatus() == 1 ? mOpen : mClose);

            } else if (action.equals("person_watch_setting_operate")) {
                Logger.t(TAG).i("读取到B8");
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                // Commands shorter than 20 bytes, or with a non-zero byte 19, are dropped;
                // otherwise byte 10 equal to 1 shows the open text and any other value the close
                // text.
                if (cmd.length < 20) {
                    return;
                }
                if (cmd[19] != 0) {
                    return;
                }
                mRemindStatus.setText(cmd[10] == 1 ? mOpen : mClose);
            } else if (action.equals("read_device_data_start")) {
                Logger.t(TAG).i("读取到标志位");
                refreshRemindState();
            } else if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                // A disconnect broadcast changes the text only when the stored connection flag is
                // also false.
                boolean isConnect = SpUtil.getBoolean(host, "ble_is_connect_device_success", false);
                if (!isConnect) {
                    mRemindStatus.setText(unDisconnect);
                }
            } else if (action.equals("bbc_connecting_device_success")) {
                // refreshRemindState already sends one status request; the delayed call sends a
                // second one 1000 ms later on the main looper.
                refreshRemindState();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestRemindStatus();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Picks remindType from three stored flags in priority order: the zero flag gives 0, else
     * breath-break gives 4, else low-oxygen gives 1. When none is set remindType keeps its
     * previous value, so on a first call it stays -1 and the default branch shows the unsupported
     * text. It then lays out the screen for that type and asks the device for the current remind
     * status.
     */
    public final void refreshRemindState() {
        boolean supportRemind = SpUtil.getBoolean(host, "fuction_spo2h", false);
        boolean supportBreathRemind = SpUtil.getBoolean(host, "fuction_spo2h_breathbreak", false);
        boolean supportBreathRemind0 = SpUtil.getBoolean(host, "fuction_spo2h_breathbreak_zero", false);
        if (supportBreathRemind0) {
            remindType = 0;
        } else if (supportBreathRemind) {
            remindType = 4;
        } else if (supportRemind) {
            remindType = 1;
        }

        // Type 0 hides the remind row and switches to the breath-rate layout; types 1 and 4 show
        // the row with their own title and arrow and use the oxygen layout.
        switch (remindType) {
            case 0:
                mAnalyRemindLayout.setVisibility(View.GONE);
                applyLayoutMode(true);
                break;
            case 1:
                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrLowRemind);
                mRemindArrowTv.setVisibility(View.VISIBLE);

                applyLayoutMode(false);
                break;
            case 4:
                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindArrowTv.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrSSBRTitle);
                applyLayoutMode(false);
                break;
            default:
                mRemindStatus.setText(unSupport);
                break;
        }

        requestRemindStatus();

        // INVISIBLE rather than GONE keeps the icon's space in the header row for type 0.
        if (remindType == 0) {
            mCalendarView.setVisibility(View.INVISIBLE);
        } else {
            mCalendarView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * true gives the breath-rate layout: the top breath chart replaces the oxygen block and only
     * the breath-rate, heart and sleep items stay in the list. false brings back the oxygen block,
     * the breath-rate, low-oxygen, heart and sleep charts and all six list items. Both paint the
     * header, report top, top chart and status bar in one color, and the rate-variation block
     * stays hidden either way.
     */
    public final void applyLayoutMode(boolean breathlvMode) {
        if (breathlvMode) {
            mLinearyoutViewSpo2h.setVisibility(View.GONE);
            mLinearyoutViewBreathlvup.setVisibility(View.VISIBLE);
            mLinearyoutViewHeart.setVisibility(View.VISIBLE);
            mLinearyoutViewSleep.setVisibility(View.VISIBLE);
            mLinearyoutViewRatev.setVisibility(View.GONE);
            mLinearyoutViewBreathlv.setVisibility(View.GONE);
            mLinearyoutViewLowsp.setVisibility(View.GONE);
            mLayBreathbreak.setVisibility(View.GONE);
            mLaySpo2h.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            mLayBreathlv.setVisibility(View.VISIBLE);
            mLayHeart.setVisibility(View.VISIBLE);
            mLaySleep.setVisibility(View.VISIBLE);
            int color = getResources().getColor(R.color.ananly_backgroud_beath);
            mHeadLyaoutView.setBackgroundColor(color);
            mRepoTopView.setBackgroundColor(color);
            mRepoTopChartView.setBackgroundColor(color);
            BaseUtil.setWindowStatusColor(this, color);
        } else {
            mLinearyoutViewBreathlvup.setVisibility(View.GONE);
            mLinearyoutViewSpo2h.setVisibility(View.VISIBLE);
            int color = getResources().getColor(R.color.ananly_backgroud_spo2h);
            mHeadLyaoutView.setBackgroundColor(color);
            mRepoTopView.setBackgroundColor(color);
            mRepoTopChartView.setBackgroundColor(color);
            BaseUtil.setWindowStatusColor(this, color);
            mLinearyoutViewHeart.setVisibility(View.VISIBLE);
            mLinearyoutViewSleep.setVisibility(View.VISIBLE);
            mLinearyoutViewRatev.setVisibility(View.GONE);
            mLinearyoutViewBreathlv.setVisibility(View.VISIBLE);
            mLinearyoutViewLowsp.setVisibility(View.VISIBLE);
            mLayBreathbreak.setVisibility(View.VISIBLE);
            mLaySpo2h.setVisibility(View.VISIBLE);
            mLayLowspo2h.setVisibility(View.VISIBLE);
            mLayBreathlv.setVisibility(View.VISIBLE);
            mLayHeart.setVisibility(View.VISIBLE);
            mLaySleep.setVisibility(View.VISIBLE);
        }
    }


    private static final String TAG = "AnalysisHistoryActivity";


    /**
     * Type 4 reads the breath-break remind through Spo2hBreathBreakRemainHandler; type 1
     * broadcasts READ_B8 on the 'bbc_batter_server' action. Types 0 and -1 send nothing. The
     * status text is updated in the receiver's 'spo2h_breath_break_remind_operate' and
     * 'person_watch_setting_operate' branches.
     */
    public final void requestRemindStatus() {
        if (remindType == 4) {
            Logger.t(TAG).i("发送86");
            new Spo2hBreathBreakRemainHandler(host).readSBBR();
        } else if (remindType == 1) {
            Logger.t(TAG).i("发送B8");
            // Sent through LocalBroadcastManager, so only receivers registered in this process get
            // the command.
            Intent intent = SqlHelperFunctions.buildIntentWithExtras(
                    "bbc_batter_server",
                    "ble_cmd", BleProfile.READ_B8,
                    "ble_optinon", "发内容给手表");
            LocalBroadcastManager.getInstance(host).sendBroadcast(intent);
        }
    }


    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("_FUNCTION_VALUE_SPO");
    }

    /**
     * Builds 'title (key)' with the ' (key)' part in colorHint at 60% size. E.g. title 'Heart' and
     * key 'Average' give 'Heart (Average)', and both spans cover indexes 5 to 15.
     */
    public final void setTitleWithCount(TextView textView, String title, String key) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(title);
        int startOfTitle = spannableString.length();
        spannableString.append(" (" + key + ")");
        spannableString.setSpan(new ForegroundColorSpan(colorHint), startOfTitle, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(0.6f), startOfTitle, spannableString.length(), Spannable.SPAN_INTERMEDIATE);
        textView.setText(spannableString);
    }


    /**
     * Shows the loading dialog only when asked and when the calendar reports data for that day,
     * with a 300 ms dismiss; the load itself runs off the main thread as UiTaskRunnable with code
     * 9. Synchronized on the activity, so two threads cannot run this method at once.
     */
    public final synchronized void loadDayData(String day, boolean needLoading) {
        if (needLoading) {
            if (calendarPop.isHaveData(day)) {
                mLoadingDialog.showNoTipsWithDismiss(300L);
            }
        }
        HBThreadPools.getInstance().execute(new UiTaskRunnable(9, this, day));
    }


    /**
     * Maps -1, 0 and 1 to low, normal and high; any other level also yields normal.
     */
    public final String stateLabel(int level) {
        switch (level) {
            case 1:
                return stateHigh;
            case 0:
                return stateNormal;
            case -1:
                return stateLow;
            default:
                return stateNormal;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (SpUtil.getBoolean(host, "fuction_spo2h_breathbreak_zero", false)) {
            BaseUtil.setWindowStatusColor(AnalysisHistoryActivity.this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath));
        } else {
            BaseUtil.setWindowStatusColor(AnalysisHistoryActivity.this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h));
        }

        loadDayData(currentDay, false);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ananly_scroll_view) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setChartsEnabled(true);
            }
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    scrollview.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_DOWN:
                    touchStartY = event.getY();
                    scrollview.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollview.requestDisallowInterceptTouchEvent(true);
                    if (Math.abs(event.getY() - touchStartY) > 150) {
                        scrollview.requestDisallowInterceptTouchEvent(false);
                        setChartsEnabled(false);
                    }
                    break;
                default:
                    scrollview.requestDisallowInterceptTouchEvent(true);
                    break;
            }
        }
        return false;
    }

    /**
     * Switches the oxygen line view and the charts listed here together; called from both touch
     * handlers.
     */
    public final void setChartsEnabled(boolean enabled) {
        mSpo2hLineHistoryView.setEnabled(enabled);
        mChartViewHeart.setEnabled(enabled);
        mChartViewSleep.setEnabled(enabled);
        mChartViewRateVariation.setEnabled(enabled);
        mChartViewBreath.setEnabled(enabled);
        mChartViewLowspo2h.setEnabled(enabled);
    }

    /**
     * Static entry that delivers one day's records. With data, the charts are drawn first and then
     * the list, which posts the round-view update 200 ms later; without data, the charts are
     * cleared at once and NullListUpdater resets the list 200 ms later. new Handler() binds to the
     * calling thread's Looper and the view updates need the main thread, so this must be called
     * there.
     */
    public static void updateData(AnalysisHistoryActivity activity, List<SpohOriginalDailyBean> spo2bBeans, String day) {
        activity.originUtil = new Spo2hOriginUtil(spo2bBeans);
        if (spo2bBeans != null && !spo2bBeans.isEmpty()) {
            Logger.t(TAG).e("SpohOriginalDailyBean size = " + spo2bBeans.size());
            for (SpohOriginalDailyBean bean : spo2bBeans) {
                Logger.t(TAG).e(bean.toString());
                Logger.t(TAG).e(day + "-" + bean.getmTime().getClockAndSecond() + " ----- " + bean.getOxygenValue());
            }

            Logger.t(TAG).i("有数据");
            activity.updateChartView();
            activity.updateListView();
        } else {
            Logger.t(TAG).i("无数据");
            // Posting NullListUpdater keeps the empty list reset on the same 200 ms delay as the
            // round-view update on the data path.
            new Handler().postDelayed(new NullListUpdater(activity), 200);
            activity.updateChartNullView();
        }
    }

    /**
     * Clears every chart with an empty list and the line view with null from 00:00;
     * highlightLevel(-1) matches no index, so all four level labels get the dim color.
     */
    private void updateChartNullView() {
        Logger.t(TAG).i("updateChartNullView");
        TimeBean timeBean = new TimeBean();
        timeBean.setHour(0);
        timeBean.setMinute(0);
        mSpo2hLineHistoryView.updateVlaue(timeBean, null);
        List<Map<String, Float>> values = Collections.emptyList();
        heartChartUtil.updateChartView(values);
        sleepChartUtil.updateChartView(values);
        rateChartUtil.updateChartView(values);
        breathChartUtil.updateChartView(values);
        breathUpChartUtil.updateChartView(values);
        lowSpo2hChartUtil.updateChartView(values);
        highlightLevel(-1);
    }


    /**
     * Index 2 of each one-day array is used as the average, as the log labels show; the array
     * codes 0-5 match those in showList and updateChartView. Breath breaks are counted as the
     * ten-minute entries of series 6 with a non-zero value; a null or empty list counts 0.
     */
    private void updateListView() {
        Logger.t(TAG).i("updateListView");

        int[] heartArr = originUtil.getOnedayDataArr(0);
        int[] sleepArr = originUtil.getOnedayDataArr(1);
        int[] rateArr = originUtil.getOnedayDataArr(2);
        int[] breathArr = originUtil.getOnedayDataArr(3);
        int[] lowspo2hArr = originUtil.getOnedayDataArr(4);
        int[] spo2hArr = originUtil.getOnedayDataArr(5);
        Logger.t(TAG).i("HEART(0 MAX;1 MIN;2 AVE):" + Arrays.toString(heartArr));
        Logger.t(TAG).i("Sleep(0 MAX;1 MIN;2 AVE):" + Arrays.toString(sleepArr));
        Logger.t(TAG).i("Ratev(0 MAX;1 MIN;2 AVE):" + Arrays.toString(rateArr));
        Logger.t(TAG).i("Breat(0 MAX;1 MIN;2 AVE):" + Arrays.toString(breathArr));
        Logger.t(TAG).i("Lowsp(0 MAX;1 MIN;2 AVE):" + Arrays.toString(lowspo2hArr));
        Logger.t(TAG).i("spo2h(0 MAX;1 MIN;2 AVE):" + Arrays.toString(spo2hArr));

        List<Map<String, Float>> breathBreakList = originUtil.getTenMinuteData(6);
        int size = 0;
        if (breathBreakList != null && !breathBreakList.isEmpty()) {
            int sizeTotal = breathBreakList.size();
            List<Map<String, Float>> dataSrc = new ArrayList<>();
            for (int i = 0; i < sizeTotal; i++) {
                float value = breathBreakList.get(i).get("value");
                float time = breathBreakList.get(i).get("time");
                // Zero entries are skipped, e.g. values [0, 3, 0, 1] count 2, which is ≤7 and
                // reads normal.
                if (value == 0) continue;
                Map<String, Float> map = new HashMap<>();
                map.put("value", value);
                map.put("time", time);
                dataSrc.add(map);
            }
            size = dataSrc.size();
        }
        breathBreakCount = size;
        spo2hAverage = spo2hArr[2];
        breathlvAverage = breathArr[2];
        lowSpo2hAverage = lowspo2hArr[2];
        heartAverage = heartArr[2];
        sleepAverage = sleepArr[2];

        Logger.t(TAG).i("get ave");

        // Breath breaks ≤7 read normal, else high; oxygen below 95 reads low, else normal, and is
        // never rated high.
        mStateBreathBreakTv.setText(breathBreakCount <= 7 ? stateNormal : stateHigh);
        mStateSpo2hTv.setText(stateLabel(spo2hAverage < 95 ? -1 : 0));

        // An average of 0 shows '--'; otherwise below 18 is low, 18-26 normal and above 26 high,
        // e.g. 22 is normal and 30 high.
        if (breathlvAverage == 0) {
            mStateBreathlvTv.setText("--");
        } else {
            mStateBreathlvTv.setText(stateLabel(breathlvAverage < 18 ? -1 : breathlvAverage >= 18 && breathlvAverage <= 26 ? 0 : 1));
        }


        // Low oxygen above 20 is high, else normal; heart above 40 is high, 20-40 normal, below 20
        // low, e.g. 15 is low; sleep ≤20 is normal, else high.
        mStateLowspTv.setText(stateLabel(lowSpo2hAverage > 20 ? 1 : 0));
        mStateHeartTv.setText(stateLabel(heartAverage > 40 ? 1 : heartAverage >= 20 && heartAverage <= 40 ? 0 : -1));
        mStateSleepTv.setText(sleepAverage <= 20 ? stateNormal : stateHigh);

        Handler uiHandler = new Handler();
        // AnalysisRoundViewUpdater gets this activity 200 ms later, after the average and count
        // fields above are set.
        uiHandler.postDelayed(new AnalysisRoundViewUpdater(this), 200);
    }


    /**
     * Package-private so NullListUpdater can call it. Every state text becomes '--' and each round
     * view gets a RoundObject built from zeros, its reference array and its own color set; the
     * third argument differs per metric, e.g. 20 for breath break and 99 for oxygen.
     */
    void updateListNullView() {
        Logger.t(TAG).i("updateListNullView");
        mStateSpo2hTv.setText("--");
        mStateBreathBreakTv.setText("--");
        mStateBreathlvTv.setText("--");
        mStateLowspTv.setText("--");
        mStateHeartTv.setText("--");
        mStateSleepTv.setText("--");


        RoundObject breathbreathObj = new RoundObject(0, 0, 20, breathRoundValues, mRoundbgColor, mStartColorBreath, mEndColorBreath, mTopTextColorBreath);
        RoundObject breathObj = new RoundObject(0, 0, 40, breathlvRoundValues, mRoundbgColor, mStartColorBreathlv, mEndColorBreathlv, mTopTextColorBreathlv);
        RoundObject lowSpObj = new RoundObject(0, 0, 100, lowSpo2hRoundValues, mRoundbgColor, mStartColorLowsp, mEndColorLowsp, mTopTextColorLowsp);
        RoundObject heartObj = new RoundObject(0, 0, 60, heartRoundValues, mRoundbgColor, mStartColorHeart, mEndColorHeart, mTopTextColorHeart);
        RoundObject sleepObj = new RoundObject(0, 0, 50, sleepRoundValues, mRoundbgColor, mStartColorSleep, mEndColorSleep, mTopTextColorSleep);
        RoundObject spo2hObj = new RoundObject(0, 0, 99, spo2hRoundValues, mRoundbgColor, mStartColorSpo2h, mEndColorSpo2h, mTopTextColorSpo2h);
        // Only the oxygen round view gets a '%' suffix.
        spo2hObj.setSpecailStr("%");

        mRoundRectViewBreath.setDrawTop(false);
        mRoundRectViewBreath.setRoundObject(breathbreathObj);
        mRoundRectViewSpo2h.setDrawTop(false);
        mRoundRectViewSpo2h.setRoundObject(spo2hObj);
        mRoundRectViewBreathlv.setDrawTop(false);
        mRoundRectViewBreathlv.setRoundObject(breathObj);
        mRoundRectViewLowsp.setDrawTop(false);
        mRoundRectViewLowsp.setRoundObject(lowSpObj);
        mRoundRectViewHeart.setDrawTop(false);
        mRoundRectViewHeart.setRoundObject(heartObj);
        mRoundRectViewSleep.setDrawTop(false);
        mRoundRectViewSleep.setRoundObject(sleepObj);
    }


    /**
     * Takes the ten-minute series for codes 0-4 and the min/max list for code 5 from originUtil,
     * feeds the line view, each chart and its marker, then turns getIsHypoxia into a level from 0
     * to 3 for the level row.
     */
    private void updateChartView() {
        Logger.t(TAG).i("updateChartView");

        List<Map<String, Float>> sleepList = originUtil.getTenMinuteData(1);
        originUtil.getTenMinuteData(6);

        List<Map<String, Float>> rateVariationList = originUtil.getTenMinuteData(2);
        List<Map<String, Float>> heartList = originUtil.getTenMinuteData(0);
        List<Map<String, Float>> breathList = originUtil.getTenMinuteData(3);
        List<Map<String, Float>> loewspo2hList = originUtil.getTenMinuteData(4);

        List<Map<String, Float>> minMaxList = originUtil.getMaxMinlist(5);
        // An empty min/max list leaves the line view as it was. Otherwise all-day mode reads 48
        // slots and the other mode 42, one map per slot, so the list needs at least that many
        // entries; rows 0, 1 and 2 take min, max and the 'breahbreak' value, truncated to int.
        if (!minMaxList.isEmpty()) {
            int[][] lineOxygenValues;
            if (AppSPUtil.isAllDaySPO2()) {
                lineOxygenValues = new int[3][48];
                TimeBean timeBean = new TimeBean();
                timeBean.setHour(0);
                timeBean.setMinute(0);
                float sum = 0f;

                for (int i = 0; i < lineOxygenValues[0].length; i++) {

                    Map<String, Float> map = minMaxList.get(i);

                    float min = map.get("min");
                    float max = map.get("max");
                    float breathbreak = map.get("breahbreak");

                    sum = sum + min + max;
                    lineOxygenValues[0][i] = (int) min;
                    lineOxygenValues[1][i] = (int) max;
                    lineOxygenValues[2][i] = (int) breathbreak;
                }
                // A day whose mins and maxes are all zero is drawn like no data, e.g. 48 slots of
                // 0/0 give a sum of 0 and null is passed.
                if (sum != 0) {
                    mSpo2hLineHistoryView.updateVlaue(timeBean, lineOxygenValues);
                } else {
                    mSpo2hLineHistoryView.updateVlaue(timeBean, null);
                }
            } else {
                lineOxygenValues = new int[3][42];
                TimeBean timeBean = new TimeBean();
                timeBean.setHour(0);
                timeBean.setMinute(0);

                float sum = 0f;
                for (int i = 0; i < lineOxygenValues[0].length; i++) {
                    Map<String, Float> map = minMaxList.get(i);
                    float min = map.get("min");
                    float max = map.get("max");
                    float breathbreak = map.get("breahbreak");

                    sum = sum + min + max;
                    lineOxygenValues[0][i] = (int) min;
                    lineOxygenValues[1][i] = (int) max;
                    lineOxygenValues[2][i] = (int) breathbreak;
                }
                if (sum != 0) {
                    mSpo2hLineHistoryView.updateVlaue(timeBean, lineOxygenValues);
                } else {
                    mSpo2hLineHistoryView.updateVlaue(timeBean, null);
                }
            }

        }

        heartChartUtil.updateChartView(heartList);

        sleepChartUtil.updateChartView(sleepList);
        rateChartUtil.updateChartView(rateVariationList);
        breathChartUtil.updateChartView(breathList);
        // Both breath charts get the same list, so either layout mode shows the breath series.
        breathUpChartUtil.updateChartView(breathList);
        lowSpo2hChartUtil.updateChartView(loewspo2hList);

        heartMarker.setData(heartList);
        sleepMarker.setData(sleepList);
        rateMarker.setData(rateVariationList);
        breathMarker.setData(breathList);
        breathUpMarker.setData(breathList);
        lowSpo2hMarker.setData(loewspo2hList);

        Logger.t(TAG).e("呼吸率：：：： 数据个数：" + breathList.size());
        for (Map<String, Float> stringFloatMap : breathList) {
            Logger.t(TAG).e("time => " + stringFloatMap.get("time") + " value = " + stringFloatMap.get("value"));
        }


        // Clamped into 0-3: e.g. 5 gives 3, 2 gives 2, and 0 or any negative gives 0. The result
        // indexes the four level labels in the order highlightLevel adds them.
        int osType = originUtil.getIsHypoxia();
        if (osType >= 3) {
            osType = 3;
        } else if (osType >= 2) {
            osType = 2;
        } else if (osType >= 1) {
            osType = 1;
        } else {
            osType = 0;
        }

        highlightLevel(osType);


    }

    /**
     * Colors the label at index osType with mColorThere and the others with mColorFour; an index
     * outside 0-3, such as -1, dims all four.
     */
    public final void highlightLevel(int osType) {
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(mTvMormal);
        textViewList.add(mTvLight);
        textViewList.add(mTvModer);
        textViewList.add(mTvServer);

        for (int i = 0; i < textViewList.size(); i++) {
            if (i == osType) {
                textViewList.get(i).setTextColor(mColorThere);
            } else {
                textViewList.get(i).setTextColor(mColorFour);
            }
        }
    }


    @OnClick({R.id.glossary_oxygen, R.id.glossary_breath, R.id.glossary_sleep, R.id.glossary_lowoxygen, R.id.glossary_heart,
            R.id.glossary_breathbreak, R.id.glossary_osahs, R.id.glossary_sleepbreathbreak})
    public void showGlossary(View v) {
        int type = 0;
        switch (v.getId()) {
            case R.id.glossary_oxygen:
                type = EnumGloossary.OXGEN.getValue();
                break;
            case R.id.glossary_breathbreak:
                type = EnumGloossary.BREATHBREAK.getValue();
                break;
            case R.id.glossary_breath:
                type = EnumGloossary.BREATH.getValue();
                break;
            case R.id.glossary_lowoxygen:
                type = EnumGloossary.LOWOXGEN.getValue();
                break;
            case R.id.glossary_heart:
                type = EnumGloossary.HEART.getValue();
                break;
            case R.id.glossary_sleep:
                type = EnumGloossary.SLEEP.getValue();
                break;
            case R.id.glossary_sleepbreathbreak:
                type = EnumGloossary.SLEEPBREATHBREAKTIP.getValue();
                break;
            case R.id.glossary_osahs:
                type = EnumGloossary.OSHAHS.getValue();
                break;
        }

        Intent intent = new Intent(this, AnalysisGlossaryActivity.class);
        BaseUtil.anchorPoint("AnalysisHistoryActivity,showGlossary");
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @OnClick({R.id.histroy_list_beath, R.id.histroy_list_beath_up,
            R.id.histroy_list_lowsp,
            R.id.histroy_list_sleep,
            R.id.histroy_list_ratev,
            R.id.histroy_list_spo2h,
            2131297649})
    public void showList(View v) {
        int valueType = 0;
        switch (v.getId()) {
            case R.id.histroy_list_beath:
            case R.id.histroy_list_beath_up:
                valueType = 3;
                break;
            case R.id.histroy_list_lowsp:
                valueType = 4;
                break;
            case R.id.histroy_list_sleep:
                valueType = 1;
                break;
            case R.id.histroy_list_ratev:
                valueType = 2;
                break;
            case R.id.histroy_list_spo2h:
                valueType = 5;
                break;
        }
        Intent intent = new Intent(this, AnalysisListActivity.class);
        intent.putExtra("day", currentDay);
        intent.putExtra("valueType", valueType);
        startActivity(intent);
    }

    @OnClick(R.id.analysis_list_top_clendar)
    public void onClickClendar() {
        if (calendarPop == null) {
            return;
        }
        calendarPop.setSelectDate(currentDay);
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.analysis_list_top_left)
    public void onClickLeft() {
        currentDay = DateUtil.getOffsetDate(currentDay, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mAnalysisDateTv.setText(currentDay);
        loadDayData(currentDay, true);
    }

    @OnClick(R.id.analysis_list_top_right)
    public void onClickRight() {
        if (currentDay.equals(DateUtil.getYesterday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        currentDay = DateUtil.getOffsetDate(currentDay, 1);
        mAnalysisDateTv.setText(currentDay);
        loadDayData(currentDay, true);
    }

    @OnClick(R.id.analysis_layout_repo_detail_more)
    public void onClickMore() {
        chartLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chart);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list_gray);
        tipDetailMore.setTextColor(mColorThere);
        mTextListTv.setTextColor(mColorFour);
    }


    /**
     * Time of the last share that ran; starting at 0 lets the first tap through.
     */
    public long lastShareTime = 0;

    @OnClick(R.id.head_right_icon)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long currentTime = System.currentTimeMillis();
        // Clicks within 2000 ms of the last accepted one are ignored. The share task runs on the
        // UI thread.
        if (currentTime - lastShareTime > 2000) {
            new AnalysisHistoryShareTask(this).run();
            lastShareTime = currentTime;
        }

    }

    @OnClick(2131296424)
    public void list() {
        chartLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chartgray);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list);
        mTextListTv.setTextColor(mColorThere);
        tipDetailMore.setTextColor(mColorFour);
    }


    @OnClick(R.id.remind_layout)
    public void toAnalyRemainBreathbreak() {
        boolean isConn = SpUtil.getBoolean(host, "ble_is_connect_device_success", false);
        if (isConn) {
            if (remindType == 1) {
                Intent intent = new Intent(this, LowSpo2hRemindActivity.class);
                startActivity(intent);

            } else if (remindType == 4) {

                Intent intent = new Intent(this, BreakBreathRemindActivity.class);
                startActivity(intent);

            } else {
                Toast.makeText(host, unSupport, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(host, isNotConnected, Toast.LENGTH_SHORT).show();
        }

    }

}
