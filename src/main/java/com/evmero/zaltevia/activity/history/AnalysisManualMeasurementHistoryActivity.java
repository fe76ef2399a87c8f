/*
 * Shows one day of blood-oxygen analysis: a SpO2 range history view, six line charts, per-metric
 * average labels, a four-step severity highlight and a remind-setting row. initData binds fixed
 * texts and limit lines, builds the chart helpers and marker views, registers a local broadcast
 * receiver, and reads stored function flags to choose which blocks are visible. onResume and the
 * day arrows call loadHistoryData, which hands the date to a UiTaskRunnable on a thread pool; the
 * static applyHistoryData fills the charts and labels from a Spo2hOriginUtil built over that day's
 * records. refreshRemindState turns three stored booleans into remindMode, switches the layout
 * mode and queries the device, and receiver callbacks rewrite the remind status text.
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
import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenMeasurementHistoryActivity;
import com.evmero.zaltevia.activity.setting.LowSpo2hRemindActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.ble.readmanager.Spo2hBreathBreakRemainHandler;
import com.evmero.zaltevia.modle.BreathBreakRemindBean;
import com.evmero.zaltevia.modle.EnumGloossary;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AnimationUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.Spo2hChartViewUtil;
import com.evmero.zaltevia.util.Spo2hOriginUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.RoundRectView;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.logging.StringFormatter;
import androidx.collection.ArrayMap;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Activity for one selected day; it implements OnTouchListener so the six charts and the scroll
 * view can share the onTouch method, which tells them apart by view id.
 */
public class AnalysisManualMeasurementHistoryActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Rebuilt on every applyHistoryData call, so it always holds the records of the day loaded
     * most recently.
     */
    public Spo2hOriginUtil spo2hOriginUtil;
    @BindView(R.id.analysis_line_history_spo2h)
    Spo2hLineHistoryView mSpo2hLineHistoryView;
    public static final int DEFAULT_INT = 0;
    @BindView(R.id.analysis_layout_main_right)
    View vData;
    @BindView(R.id.analysis_layout_main_left)
    View vList;
    @BindView(R.id.analysis_layout_list)
    LinearLayout listLayout;
    @BindView(R.id.analysis_other_chart)
    LinearLayout chartLayout;
    /**
     * Text for the day's manual measurement count, written only by updateManualCount and only when
     * manual measurement is supported.
     */
    @BindView(R.id.tvCount)
    TextView tvCount;
    /**
     * Shown only when manual SpO2 measurement is supported; a click on it is routed through
     * showList to the measurement history screen with type 0.
     */
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    /**
     * Clicks are routed through showList, which chooses the measurement history screen or the
     * analysis list depending on manual measurement support.
     */
    @BindView(R.id.rlAutoMeasurement)
    RelativeLayout rlAutoMeasurement;
    /**
     * Row that opens the remind settings; refreshRemindState shows it for modes 1 and 4 and hides
     * it for mode 0, and initData hides it again for function values 5, 7 and 9.
     */
    @BindView(R.id.remind_layout)
    RelativeLayout mAnalyRemindLayout;
    @BindView(R.id.remind_title_tv)
    TextView mRemindTitleTv;
    /**
     * Remind status text, written by operateReceiver from device replies, by the disconnect
     * action, and by refreshRemindState when the mode is not supported.
     */
    @BindView(R.id.remind_status_tv)
    TextView mRemindStatus;
    @BindView(R.id.remind_arrow_tv)
    TextView mRemindArrowTv;
    /**
     * Chart blocks and list rows from here down are shown and hidden as groups by switchLayoutMode
     * and by the function-value checks in initData.
     */
    @BindView(R.id.analysis_linear_block_spo2h)
    LinearLayout mLinearyoutViewSpo2h;
    @BindView(R.id.analysis_linear_block_breathlv)
    LinearLayout mLinearyoutViewBreathlv;
    @BindView(R.id.analysis_linear_block_breathlv_up)
    LinearLayout mLinearyoutViewBreathlvup;
    @BindView(R.id.analysis_linear_block_ratev)
    LinearLayout mLinearyoutViewRatev;
    @BindView(R.id.analysis_linear_block_heart)
    LinearLayout mLinearyoutViewHeart;
    @BindView(R.id.analysis_linear_block_sleep)
    LinearLayout mLinearyoutViewSleep;
    @BindView(R.id.analysis_linear_block_lowsp)
    LinearLayout mLinearyoutViewLowsp;
    @BindView(R.id.analysis_linear_breathbreak)
    LinearLayout mLayBreathbreak;
    @BindView(R.id.analysis_linear_spo2h)
    LinearLayout mLaySpo2h;
    @BindView(R.id.analysis_linear_lowspo2h)
    LinearLayout mLayLowspo2h;
    @BindView(R.id.analysis_linear_sleep)
    LinearLayout mLaySleep;
    @BindView(R.id.analysis_linear_heart)
    LinearLayout mLayHeart;
    @BindView(R.id.analysis_linear_breathlv)
    LinearLayout mLayBreathlv;

    // --------------------breath break ---------------------str
    @BindView(R.id.analysis_title_osahs)
    TextView mOSAHSTitile;
    /**
     * The four severity labels must stay in this order, because highlightLevel adds them to a list
     * and colours the one whose index equals the level, from 0 up to 3.
     */
    @BindView(R.id.osaha_level_normal)
    TextView mTvMormal;
    @BindView(R.id.osaha_level_light)
    TextView mTvLight;
    @BindView(R.id.osaha_level_moder)
    TextView mTvModer;
    @BindView(R.id.osaha_level_server)
    TextView mTvServer;
    @BindView(R.id.breathbreak_list_breath)
    TextView mBreathTip;
    @BindView(R.id.breathbreak_list_lowspo2h)
    TextView mLowSpo2hTip;
    @BindView(R.id.breathbreak_list_heart)
    TextView mHeartTip;
    @BindView(R.id.breathbreak_list_sleep)
    TextView mSleepTip;
    @BindView(R.id.breathbreak_list_spo2h)
    TextView mSpo2hTip;
    @BindView(R.id.breathbreak_list_tip)
    TextView mBreathbreakTip;
    @BindView(R.id.state_tv_breathbreak)
    TextView mStateBreathBreakTv;
    @BindView(R.id.state_tv_spo2h)
    TextView mStateSpo2hTv;
    @BindView(R.id.state_tv_heart)
    TextView mStateHeartTv;
    @BindView(R.id.state_tv_lowsp)
    TextView mStateLowspTv;
    @BindView(R.id.state_tv_sleep)
    TextView mStateSleepTv;
    @BindView(R.id.state_tv_breathlv)
    TextView mStateBreathlvTv;

    @BindString(R.string.alalysis_state_osa_heavy)
    String Severe;
    @BindString(R.string.alalysis_state_osa_little)
    String litter;
    @BindString(R.string.alalysis_state_osa_middle)
    String middle;
    @BindString(R.string.alalysis_state_normal)
    String Normal;

    /**
     * Sleep chart; applyHistoryData feeds it the type 1 ten-minute list.
     */
    @BindView(R.id.analysis_chartview_sleep)
    LineChart mChartViewSleep;
    @BindView(R.id.analysis_chartview_breath)
    LineChart mChartViewBreath;
    @BindView(R.id.analysis_chartview_breath_up)
    LineChart mChartViewBreathUp;
    @BindView(R.id.analysis_chartview_lowspo2h)
    LineChart mChartViewLowspo2h;

    @BindView(R.id.analysis_chartview_rate_variation)
    LineChart mChartViewRateVariation;
    @BindView(R.id.analysis_chartview_heart)
    LineChart mChartViewHeart;
    @BindView(R.id.analysis_list_top_date)
    TextView mAnalysisDateTv;
    /**
     * Right-arrow day button; it is disabled and greyed whenever selectedDate is today, so the
     * user cannot step into a day that has not come yet.
     */
    @BindView(R.id.analysis_list_top_right)
    ImageView mDayRightImg;
    /**
     * Calendar button; refreshRemindState keeps it visible for every remind mode except 0, where
     * it becomes INVISIBLE and still holds its place in the layout.
     */
    @BindView(R.id.analysis_list_top_clendar)
    ImageView mCalendarView;
    @BindView(R.id.analysis_tip_sleep)
    TextView tipSleep;
    @BindView(R.id.analysis_tip_spo2h)
    TextView tipSpo2h;
    @BindView(R.id.analysis_tip_heart)
    TextView tipHeart;
    @BindView(R.id.analysis_tip_ratev)
    TextView tipRatev;
    @BindView(R.id.analysis_tip_beath)
    TextView tipBeath;
    @BindView(R.id.analysis_tip_beath_up)
    TextView tipBeathUp;
    @BindView(R.id.analysis_tip_lowsp)
    TextView tipLowsp;
    @BindView(R.id.analysis_chartview_title_spo2h)
    TextView spo2hTitile;
    @BindView(R.id.analysis_layout_main_chart)
    ImageView mLayoutMainChartImg;
    @BindView(R.id.analysis_layout_main_list)
    ImageView mLayoutMainListImg;
    @BindView(R.id.analysis_layout_repo_detail_more)
    TextView tipDetailMore;
    @BindView(R.id.analysis_layout_repo_detail_list)
    TextView mTextListTv;
    @BindView(R.id.ananly_scroll_view)
    NestedScrollView scrollview;
    @BindView(R.id.glossary_lowoxygen_title)
    TextView mSpo2hTitile;
    @BindView(R.id.glossary_breath_title)
    TextView mBreathTitile;
    @BindView(R.id.glossary_breathbreak_title)
    TextView mBreakTitile;
    @BindView(R.id.glossary_heart_title)
    TextView mHeartTitile;
    @BindView(R.id.glossary_sleep_title)
    TextView mSleepTitile;
    @BindView(R.id.glossary_oxygen_title)
    TextView mOxygenTitile;

    @BindView(R.id.linear_head_ananly)
    LinearLayout headLayout;
    @BindColor(R.color.ananly_backgroud_spo2h)
    int headbackcolor;
    @BindColor(R.color.app_color_helper_three)
    int mFrontColorHeart;
    @BindColor(R.color.white)
    int mBgColorHeart;
    @BindColor(R.color.roundbg)
    int mRoundbgColor;
    @BindColor(R.color.item_line)
    int mColorFour;
    /**
     * Colour of the bracketed subtitle that setTitleWithAverage adds after each glossary title.
     */
    @BindColor(R.color.text_five)
    int colorHint;
    /**
     * Colour for the active item: the highlighted severity label and the selected list or chart
     * tab text; mColorFour is used for the inactive ones.
     */
    @BindColor(R.color.text_three)
    int mColorThere;
    @BindString(R.string.bleconnected_title_pickup)
    String mStrPickup;
    @BindString(R.string.bleconnected_title_more)
    String mStrmore;

    @BindString(R.string.alalysis_tilte_item_spo2h)
    String mStrHeadTitle;

    @BindString(R.string.alalysis_tilte_item_lowspo2h)
    String mStrSpo2h;

    @BindString(R.string.alalysis_tilte_item_heart)
    String mStrHeart;

    @BindString(R.string.alalysis_tilte_item_breath)
    String mStrBreath;

    @BindString(R.string.alalysis_tilte_item_averge)
    String mStrAve;

    @BindString(R.string.alalysis_tilte_item_count)
    String mStrCount;

    @BindString(R.string.alalysis_tilte_item_refervalue)
    String mStrRefer;

    @BindString(R.string.analysis_result)
    String mStrResult;
    @BindString(R.string.osahs)
    String mStrOSAHS;
    @BindString(R.string.alalysis_state_calm)
    String mStrCalm;
    @BindString(R.string.title_item_breathbreak)
    String mStrBreathBreak;
    @BindString(R.string.ai_ssbr_title)
    String mStrSSBRTitle;
    @BindString(R.string.alalysis_spo2h_level)
    String mStrOxygen;
    @BindString(R.string.analy_low_remain)
    String mStrLowRemind;

    @BindColor(R.color.breathlv_text_color)
    int mTopTextColorBreathlv;
    @BindColor(R.color.breathlv_start)
    int mStartColorBreathlv;
    @BindColor(R.color.breathlv_end)
    int mEndColorBreathlv;
    @BindColor(R.color.breath_text_color)
    int mTopTextColorBreath;
    @BindColor(R.color.breath_start)
    int mStartColorBreath;
    @BindColor(R.color.breath_end)
    int mEndColorBreath;
    @BindColor(R.color.sleep_text_color)
    int mTopTextColorSleep;
    @BindColor(R.color.sleep_start)
    int mStartColorSleep;
    @BindColor(R.color.sleep_end)
    int mEndColorSleep;
    @BindColor(R.color.spo2h_text_color)
    int mTopTextColorSpo2h;
    @BindColor(R.color.spo2h_start)
    int mStartColorSpo2h;
    @BindColor(R.color.spo2h_end)
    int mEndColorSpo2h;
    @BindColor(R.color.heart_text_color)
    int mTopTextColorHeart;
    @BindColor(R.color.heart_start)
    int mStartColorHeart;
    @BindColor(R.color.heart_end)
    int mEndColorHeart;
    @BindColor(R.color.lowsp_text_color)
    int mTopTextColorLowsp;
    @BindColor(R.color.lowsp_start)
    int mStartColorLowsp;
    @BindColor(R.color.lowsp_end)
    int mEndColorLowsp;
    @BindView(R.id.roundrectviewspo2h)
    RoundRectView mRoundRectViewSpo2h;
    @BindView(R.id.roundrectviewlowsp)
    RoundRectView mRoundRectViewLowsp;
    @BindView(R.id.roundrectviewsleep)
    RoundRectView mRoundRectViewSleep;
    @BindView(R.id.roundrectviewbreathlv)
    RoundRectView mRoundRectViewBreathlv;
    @BindView(R.id.roundviewbreathbreak)
    RoundRectView mRoundRectViewBreath;
    @BindView(R.id.roundrectviewheart)
    RoundRectView mRoundRectViewHeart;
    /**
     * The head, the top report area and the first chart area are recoloured together by
     * switchLayoutMode so the three keep the same background.
     */
    @BindView(R.id.head_layout)
    RelativeLayout mHeadLyaoutView;
    @BindView(R.id.repo_first_chart)
    LinearLayout mRepoTopChartView;
    @BindView(R.id.repo_top_analy)
    RelativeLayout mRepoTopView;
    @BindString(R.string.command_setting_success)
    String mSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mSettingFail;
    @BindString(R.string.analysis_sleep_sportvalue)
    String mStrSleep;
    @BindString(R.string.ai_screenlight_close)
    String mClose;
    @BindString(R.string.ai_screenlight_open)
    String mOpen;
    @BindString(R.string.command_ble_disconnect_toast)
    String unDisconnect;
    /**
     * Holds the view inflated in initVew.
     */
    public View rootView;
    /**
     * Built at the end of initData; loadHistoryData dereferences it whenever isClickDate is true,
     * so it must exist before a day arrow is clicked.
     */
    public CalendarPopView calendarPopView;
    @BindString(R.string.alalysis_state_normal)
    String stateNormal;
    @BindString(R.string.alalysis_state_little)
    String stateLittle;
    @BindString(R.string.alalysis_state_low)
    String stateLow;
    @BindString(R.string.alalysis_state_high)
    String stateHigh;
    @BindString(R.string.alalysis_state_mulsport)
    String stateMulSport;
    @BindString(R.string.alalysis_state_mulmulsport)
    String stateMulMulSport;
    @BindString(R.string.alalysis_state_calm)
    String stateCalm;
    @BindString(R.string.alalysis_state_error)
    String stateError;
    @BindString(R.string.analysis_time_min)
    String timeMin;
    @BindString(R.string.analysis_list_time)
    String times;
    @BindString(R.string.title_item_breathbreak)
    String breathBreakStr;
    @BindString(R.string.alalysis_tilte_item_spo2h)
    String spo2hStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.unsupport_function)
    String unSupport;

    /**
     * Read once in initData and handed to every marker view and chart helper at construction, so a
     * change of clock format only takes effect when the screen is rebuilt.
     */
    public boolean is24Hour;
    /**
     * Named reference to the activity, used as the context inside the anonymous receiver and
     * Runnable, where this would refer to the inner object.
     */
    public final AnalysisManualMeasurementHistoryActivity thisActivity = this;
    // spo2h line view levels
    public final int spo2hLimitLow = 70;
    /**
     * The three levels go to mSpo2hLineHistoryView.initProperty in initData as the array [70, 94,
     * 100].
     */
    public final int spo2hLimitMid = 94;
    public final int spo2hLimitHigh = 100;

    /**
     * Y position recorded on ACTION_DOWN over a chart; onTouch measures vertical drag from it
     * against a 150-pixel threshold.
     */
    public float touchStartY = 0;

    //曲线图的最大值
    public final float rateMaxValue = 210;
    /**
     * Chart maxima; each also sets the y range of its Spo2hChartViewUtil, and half of it goes to
     * the matching marker view, for example 50 / 2 = 25 for the breath markers.
     */
    public final float breathMaxValue = 50;
    public final float lowSpo2hMaxValue = 300;

    // marker views
    public AnalysisMarkerView heartMarkerView;
    /**
     * Marker views for the six charts; applyHistoryData gives each the same list as its chart so
     * the marker shows values from the plotted data.
     */
    public AnalysisMarkerView sleepMarkerView;
    public AnalysisMarkerView rateMarkerView;
    public AnalysisMarkerView breathMarkerView;
    public AnalysisMarkerView breathUpMarkerView;
    public AnalysisMarkerView lowSpo2hMarkerView;

    // chart utils
    public Spo2hChartViewUtil heartChartUtil;
    /**
     * Chart helpers created in initData; each wraps one LineChart with its marker view, y maximum
     * and data type.
     */
    public Spo2hChartViewUtil sleepChartUtil;
    public Spo2hChartViewUtil rateChartUtil;
    public Spo2hChartViewUtil breathChartUtil;
    public Spo2hChartViewUtil breathUpChartUtil;
    public Spo2hChartViewUtil lowSpo2hChartUtil;

    /**
     * Starts as today but is overwritten in initData with the intent's "day" extra, then moved by
     * the day arrows and the calendar.
     */
    public String selectedDate = DateUtil.getToday();

    @BindString(R.string.ai_dashboard_message_no_data)
    String stringNoData;

    /**
     * Each limits array holds the same numbers that applyHistoryData writes as literals in its
     * state-label rules, for example 7 for the breath break count and 18 and 26 for the breath
     * average.
     */
    public final int[] breathBreakLimits = {7};
    /**
     * The next five pairs of fields hold the values applyHistoryData computes for a day with data:
     * the count of non-zero type 6 values and index 2 of each one-day data array.
     */
    public int breathBreakCount = 0;

    public final int[] spo2hLimits = {94};
    public int spo2hAverage = 0;

    public final int[] breathLimits = {18, 26};
    public int breathAverage = 0;

    public final int[] lowSpo2hLimits = {20};
    public int lowSpo2hAverage = 0;

    public final int[] heartLimits = {20, 40};
    public int heartAverage = 0;

    public final int[] sleepLimits = {20};
    public int sleepAverage = 0;

    /**
     * Stays -1 until refreshRemindState finds one of its three stored flags set; when none is set,
     * the field keeps the value it already had. Modes 0, 1 and 4 are the ones handled.
     */
    public int remindMode = -1;
    /**
     * Stored function value read in initData with default 0; it is used only to hide the sleep
     * list row when it equals 5.
     */
    public int functionValueSpo = 0;

    /**
     * Listens for five local actions registered in initData and keeps mRemindStatus and the remind
     * mode up to date; it runs until onDestroy unregisters it.
     */
    public final BroadcastReceiver operateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("spo2h_breath_break_remind_operate")) {
                byte[] spo2hBreathBreakRemindCmd = intent.getByteArrayExtra("ble_cmd");
                // The command bytes are parsed by Spo2hBreathBreakRemainHandler; an open status of
                // 1 shows the open text, and any other value shows the closed text.
                BreathBreakRemindBean spo2hBreathBreakRemindBean = new Spo2hBreathBreakRemainHandler(thisActivity).handler(spo2hBreathBreakRemindCmd);
                Logger.t("AnalysisManualMeasurementHistoryActivity").i("读取到86 SPO2H_BREATH_BREAK_REMIND_OPRATE:" + spo2hBreathBreakRemindBean.getOpenStatus());
                mRemindStatus.setText(spo2hBreathBreakRemindBean.getOpenStatus() == 1 ? mOpen : mClose);
            } else if (action.equals("person_watch_setting_operate")) {
                Logger.t("AnalysisManualMeasurementHistoryActivity").i("读取到B8");
                byte[] personSettingCmd = intent.getByteArrayExtra("ble_cmd");
                // The reply is used only when it is at least 20 bytes long and byte 19 is 0; the
                // length test keeps the reads at indices 19 and 10 inside the array. Byte 10 equal
                // to 1 shows the open text.
                if (personSettingCmd.length >= 20 && personSettingCmd[19] == 0) {
                    mRemindStatus.setText(personSettingCmd[10] == 1 ? mOpen : mClose);
                }
            } else if (action.equals("read_device_data_start")) {
                Logger.t("AnalysisManualMeasurementHistoryActivity").i("读取到标志位");
                refreshRemindState();
            } else if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("AnalysisManualMeasurementHistoryActivity").i("断开了");
                // The disconnect text is shown only when the stored connection flag is already
                // false, so a stale disconnect action does not overwrite the status while
                // connected.
                if (!SpUtil.getBoolean(thisActivity, "ble_is_connect_device_success", false)) {
                    mRemindStatus.setText(unDisconnect);
                }
            } else if (action.equals("bbc_connecting_device_success")) {
                // On connect the mode is recomputed at once, which itself sends a query, and a
                // second query goes out 1000 ms later on a Handler bound to the current thread's
                // looper.
                refreshRemindState();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRemindQuery();
                    }
                }, 1000);
            }
        }
    };

    /**
     * Switches between the breath layout (true, used for remind mode 0) and the SpO2 layout
     * (false). The rate-variation block is GONE in both branches; the breath branch also hides the
     * SpO2, breath-level and low-SpO2 blocks and their list rows, and shows the breath-up block.
     */
    public final void switchLayoutMode(boolean inBreathMode) {
        if (inBreathMode) {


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

            // The same background colour is applied to the head, the top report area, the first
            // chart area and the status bar so they match.
            int breathBgColor = getResources().getColor(R.color.ananly_backgroud_beath);
            mHeadLyaoutView.setBackgroundColor(breathBgColor);
            mRepoTopView.setBackgroundColor(breathBgColor);
            mRepoTopChartView.setBackgroundColor(breathBgColor);
            BaseUtil.setWindowStatusColor(this, breathBgColor);
        } else {
            // Spo2h 模式
            mLinearyoutViewBreathlvup.setVisibility(View.GONE);
            mLinearyoutViewSpo2h.setVisibility(View.VISIBLE);

            int spo2hBgColor = getResources().getColor(R.color.ananly_backgroud_spo2h);
            mHeadLyaoutView.setBackgroundColor(spo2hBgColor);
            mRepoTopView.setBackgroundColor(spo2hBgColor);
            mRepoTopChartView.setBackgroundColor(spo2hBgColor);
            BaseUtil.setWindowStatusColor(this, spo2hBgColor);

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

    /**
     * Sends a query to the device for the current mode: mode 4 goes through
     * Spo2hBreathBreakRemainHandler.readSBBR, mode 1 goes as a local broadcast carrying
     * BleProfile.READ_B8, and any other mode sends nothing. Nothing is returned; the status text
     * changes only when operateReceiver receives one of its actions.
     */
    public final void sendRemindQuery() {
        if (remindMode == 4) {
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("发送86");
            new Spo2hBreathBreakRemainHandler(thisActivity).readSBBR();
        } else if (remindMode == 1) {
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("发送B8");
            Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", BleProfile.READ_B8, "ble_optinon", "发内容给手表");
            LocalBroadcastManager.getInstance(thisActivity).sendBroadcast(intent);
        }
    }

    @Override
    public final String getTitleBarTips() {
        // The title-bar tip comes from the base class's getFunctionTypeStr for the stored
        // "_FUNCTION_VALUE_SPO" key.
        return getFunctionTypeStr("_FUNCTION_VALUE_SPO");
    }

    @Override
    public final void initData() {
        // Read with default 0; the same key is read again further down with default 1 into a
        // local, and the two reads feed different visibility checks.
        functionValueSpo = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);

        final LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(thisActivity);
        // The filter covers the five actions operateReceiver handles; registering here and
        // unregistering in onDestroy keeps one registration per activity instance.
        IntentFilter intentFilter = cn.peldevo.commons.util.CommonUtils
                .createActionFilter("read_device_data_start", "bbc_disconnected_device_success", "bbc_connecting_device_success", "spo2h_breath_break_remind_operate", "person_watch_setting_operate");
        localBroadcastHelper.registerReceiver(operateReceiver, intentFilter);

        initTitleBarContent(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // The header is coloured directly, and dynamicAddView also records the header and SpO2
        // block backgrounds under the "background" attribute with their resource ids.
        mHeadLayout.setBackgroundColor(headbackcolor);
        dynamicAddView(mHeadLayout, "background", R.color.ananly_backgroud_spo2h);
        dynamicAddView(mLinearyoutViewSpo2h, "background", R.drawable.analysis_round_spo2h);

        is24Hour = DateFormat.is24HourFormat(thisActivity);
        new AnimationUtil();
        Intent intent = getIntent();
        // The intent must carry a "day" extra, because equals is called on it next; a missing
        // extra would make selectedDate null.
        selectedDate = intent.getStringExtra("day");
        String nowDay = DateUtil.getToday();
        // Opening on today disables the right arrow at once, the same state onClickRight leaves
        // when it steps onto today.
        if (selectedDate.equals(nowDay)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mAnalysisDateTv.setText(selectedDate);

        StringFormatter
                .setText(new StringBuilder(spo2hStr
                        + "/"), breathBreakStr, spo2hTitile);

        // The range tips below match the limit lines added later: heart [0-20], [21-40], [≥41]
        // against lines at 0, 20, 41 and 70, and sleep [0-20], [21-50], [51-80] against 0, 20, 50
        // and 80.
        StringFormatter.setText(new StringBuilder("[95-99]"), stateNormal, tipSpo2h);

        StringFormatter.setText(

                new StringBuilder("[0-20]" + stateLittle + "\t\t" + "[21-40]" + stateNormal + "\t\t" + "[≥41]"),

                stateError, tipHeart);
        StringFormatter.setText(

                new StringBuilder("[0-20]" + stateCalm + "\t\t" + "[21-50]" + stateMulSport + "\t\t" + "[51-80]"),

                stateMulMulSport, tipSleep);
        StringFormatter.setText(
                new StringBuilder("[0-70]" + stateNormal + "\t\t" + "[71-180]" + stateLittle + "\t\t" + "[181-210]"),
                stateError, tipRatev);
        StringFormatter.setText(
                new StringBuilder("[0-26]" + stateNormal + "\t\t" + "[27-50]"),
                stateError, tipBeath);
        StringFormatter.setText(
                new StringBuilder("[0-26]" + stateNormal + "\t\t" + "[27-50]"),
                stateError, tipBeathUp);
        StringFormatter.setText(
                new StringBuilder("[0-20]" + stateNormal + "\t\t" + "[21-300]"),
                stateError, tipLowsp);

        // Reference values on the list rows; the thresholds here are the ones applyHistoryData
        // uses for its labels, such as ≤7 for breath break and 18-26 for breath.
        mBreathbreakTip.setText(mStrRefer + ":\n≤7");
        mSpo2hTip.setText(mStrRefer + ":\n95%-99%");
        mBreathTip.setText(mStrRefer + ":\n18-26(" + timeMin + ")");
        mLowSpo2hTip.setText(mStrRefer + ":\n≤20(" + timeMin + ")");
        mHeartTip.setText(mStrRefer + ":\n20-40(pi)");
        mSleepTip.setText(mStrRefer + ":\n≤20(" + mStrCalm + ")");

        // Runs before the charts are built; it needs only the bound views, since it sets
        // visibility and colours through switchLayoutMode and sends the remind query.
        refreshRemindState();
        // The last argument is the data type and matches the list each marker later gets from
        // applyHistoryData: 0 heart, 1 sleep, 2 rate, 3 breath (used twice), 4 low SpO2. The third
        // argument is 35 and 40 for heart and sleep, and half the chart maximum for the rest: 105,
        // 25, 25 and 150.
        heartMarkerView = new AnalysisMarkerView(this, is24Hour, 35f, 0);
        sleepMarkerView = new AnalysisMarkerView(this, is24Hour, 40f, 1);
        rateMarkerView = new AnalysisMarkerView(this, is24Hour, (rateMaxValue + 0f) / 2, 2);
        breathMarkerView = new AnalysisMarkerView(this, is24Hour, (breathMaxValue + 0f) / 2, 3);
        breathUpMarkerView = new AnalysisMarkerView(this, is24Hour, (breathMaxValue + 0f) / 2, 3);
        lowSpo2hMarkerView = new AnalysisMarkerView(this, is24Hour, (lowSpo2hMaxValue + 0f) / 2, 4);

        // The history view gets the three SpO2 levels, the no-data text, false, and a solid line
        // colour with a second colour made of the same RGB plus an alpha byte.
        mSpo2hLineHistoryView.initProperty(new int[]{spo2hLimitLow, spo2hLimitMid, spo2hLimitHigh}, stringNoData, false, Color.parseColor("#FF5A61"), Color.parseColor("#50FF5A61"));

        // Each helper gets its chart, marker, clock format, a y range from 0 up to a maximum (70,
        // 80, 210, 50, 50, 300) and the same type number as its marker.
        heartChartUtil = new Spo2hChartViewUtil(mChartViewHeart, heartMarkerView, is24Hour, 70f, 0f, stringNoData, 0);
        sleepChartUtil = new Spo2hChartViewUtil(mChartViewSleep, sleepMarkerView, is24Hour, 80f, 0f, stringNoData, 1);
        rateChartUtil = new Spo2hChartViewUtil(mChartViewRateVariation, rateMarkerView, is24Hour, rateMaxValue, 0f, stringNoData, 2);
        breathChartUtil = new Spo2hChartViewUtil(mChartViewBreath, breathMarkerView, is24Hour, breathMaxValue, 0f, stringNoData, 3);
        breathUpChartUtil = new Spo2hChartViewUtil(mChartViewBreathUp, breathUpMarkerView, is24Hour, breathMaxValue, 0f, stringNoData, 3);
        lowSpo2hChartUtil = new Spo2hChartViewUtil(mChartViewLowspo2h, lowSpo2hMarkerView, is24Hour, lowSpo2hMaxValue, 0f, stringNoData, 4);


        // The six charts and the scroll view all report to onTouch; the SpO2 history view gets its
        // own SpoTouchListener below.
        mChartViewHeart.setOnTouchListener(this);
        mChartViewSleep.setOnTouchListener(this);
        mChartViewRateVariation.setOnTouchListener(this);
        mChartViewBreath.setOnTouchListener(this);
        mChartViewBreathUp.setOnTouchListener(this);
        mChartViewLowspo2h.setOnTouchListener(this);
        scrollview.setOnTouchListener(this);

        // Limit-line arrays give the y positions of the band edges and share the chart's type
        // number; the third argument differs per chart and is passed through to the helper.
        heartChartUtil.addLimmitLine(new int[]{0, 20, 41, 70}, 0, 8);
        sleepChartUtil.addLimmitLine(new int[]{0, 20, 50, 80}, 1, 9);
        rateChartUtil.addLimmitLine(new int[]{0, 70, 180, 210}, 2, 22);
        breathChartUtil.addLimmitLine(new int[]{0, 26, 50}, 3, 3);
        breathUpChartUtil.addLimmitLine(new int[]{0, 26, 50}, 3, 3);
        lowSpo2hChartUtil.addLimmitLine(new int[]{0, 20, 300}, 4, 4);
        StringFormatter.setText(new StringBuilder(mStrOSAHS + "("), mStrResult, ")", mOSAHSTitile);
        // The breath-break title carries the count subtitle, while the other five glossary titles
        // carry the average subtitle.
        setTitleWithAverage(mBreakTitile, mStrBreathBreak, mStrCount);
        setTitleWithAverage(mOxygenTitile, mStrOxygen, mStrAve);
        setTitleWithAverage(mBreathTitile, mStrBreath, mStrAve);
        setTitleWithAverage(mSpo2hTitile, mStrSpo2h, mStrAve);
        setTitleWithAverage(mHeartTitile, mStrHeart, mStrAve);
        setTitleWithAverage(mSleepTitile, mStrSleep, mStrAve);

        // The calendar gets the current selectedDate and a CalendarSelectListener holding this
        // activity, which is how a calendar pick can reach back to it.
        calendarPopView = new CalendarPopView(this, thisActivity, selectedDate, 0, new CalendarSelectListener(this), CalendarPopView.DataType.ANALYSIS);

        mSpo2hLineHistoryView.setOnTouchListener(new SpoTouchListener(this));

        // Function value 5 hides both tab buttons, most list rows and the remind row; 7 or 9 hides
        // the four detail rows and the remind row. These run after refreshRemindState, so they
        // override the remind row visibility it just set.
        int functionValue = SpUtil.getInt(this, "_FUNCTION_VALUE_SPO", 1);
        if (functionValue == 5) {
            vList.setVisibility(View.GONE);
            vData.setVisibility(View.GONE);
            mLayBreathlv.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            mLayHeart.setVisibility(View.GONE);
            mLaySleep.setVisibility(View.GONE);
            mAnalyRemindLayout.setVisibility(View.GONE);
        } else if (functionValue == 7 || functionValue == 9) {
            mLaySleep.setVisibility(View.GONE);
            mLayBreathlv.setVisibility(View.GONE);
            mLayLowspo2h.setVisibility(View.GONE);
            mLayHeart.setVisibility(View.GONE);
            mAnalyRemindLayout.setVisibility(View.GONE);
        }
        // mLaySleep is assigned again after the block above, so this later assignment decides its
        // final visibility: hidden in all-day SpO2 mode or when functionValueSpo is 5, otherwise
        // shown.
        mLinearyoutViewSleep.setVisibility(AppSPUtil.isAllDaySPO2() ? View.GONE : View.VISIBLE);
        mLaySleep.setVisibility(AppSPUtil.isAllDaySPO2() || functionValueSpo == 5 ? View.GONE : View.VISIBLE);

        // The manual-measurement row follows the same support check that updateManualCount and
        // showList use.
        if (ManualMeasurementReadManager.getInstance().isSupportSpoManualMeasurement()) {
            rlManualMeasurement.setVisibility(View.VISIBLE);
        } else {
            rlManualMeasurement.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.glossary_breath, R.id.glossary_heart, R.id.glossary_breathbreak,
            R.id.glossary_oxygen, R.id.glossary_sleep, R.id.glossary_sleepbreathbreak,
            R.id.glossary_lowoxygen, R.id.glossary_osahs})
    public void showGlossary(View v) {
        // Maps the clicked glossary view to its EnumGloossary value and passes it as the "type"
        // extra; an id not in the switch sends 0.
        Intent intent = new Intent(this, AnalysisGlossaryActivity.class);
        int type = 0;
        switch (v.getId()) {
            case R.id.glossary_breath:
                type = EnumGloossary.BREATH.getValue();
                break;
            case R.id.glossary_heart:
                type = EnumGloossary.HEART.getValue();
                break;
            case R.id.glossary_breathbreak:
                type = EnumGloossary.BREATHBREAK.getValue();
                break;
            case R.id.glossary_oxygen:
                type = EnumGloossary.OXGEN.getValue();
                break;
            case R.id.glossary_sleep:
                type = EnumGloossary.SLEEP.getValue();
                break;
            case R.id.glossary_sleepbreathbreak:
                type = EnumGloossary.SLEEPBREATHBREAKTIP.getValue();
                break;
            case R.id.glossary_lowoxygen:
                type = EnumGloossary.LOWOXGEN.getValue();
                break;
            case R.id.glossary_osahs:
                type = EnumGloossary.OSHAHS.getValue();
                break;
        }
        BaseUtil.anchorPoint("AnalysisManualMeasurementHistoryActivity,showGlossary");
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * History Click Method;
     *
     * @param v
     */
    @OnClick({2131297649, 2131297652, 2131297651, 2131297647, 2131297648, 2131297650, 2131298989, 2131298993})
    public void showList(View v) {
        // Chooses a destination for a history click. List rows map to value types 5 (SpO2), 4 (low
        // SpO2), 3 (both breath rows), 1 (sleep) and 2 (rate); other views keep 0. The manual row
        // goes to the measurement history screen with type 0. The auto row goes there with type 1
        // when manual measurement is supported, and otherwise falls through to the analysis list
        // with type 5.
        int type = 0;
        switch (v.getId()) {
            case R.id.histroy_list_spo2h:
                type = 5;
                break;
            case R.id.histroy_list_lowsp:
                type = 4;
                break;
            case R.id.histroy_list_beath_up:
            case R.id.histroy_list_beath:
                type = 3;
                break;
            case R.id.histroy_list_sleep:
                type = 1;
                break;
            case R.id.histroy_list_ratev:
                type = 2;
                break;
            default:
                break;
        }
        // The row checks come after the switch so they can override its type or return before the
        // analysis list is opened.
        if (v.getId() == R.id.rlManualMeasurement) {
            Intent intent = new Intent(this, BloodOxygenMeasurementHistoryActivity.class);
            intent.putExtra("date", selectedDate);
            intent.putExtra("type", 0);
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.rlAutoMeasurement) {
            if (ManualMeasurementReadManager.getInstance().isSupportSpoManualMeasurement()) {
                Intent intent = new Intent(this, BloodOxygenMeasurementHistoryActivity.class);
                intent.putExtra("date", selectedDate);
                intent.putExtra("type", 1);
                startActivity(intent);
                return;
            }
            type = 5;
        }
        Intent intent = new Intent(this, AnalysisListActivity.class);
        intent.putExtra("day", selectedDate);
        intent.putExtra("valueType", type);
        startActivity(intent);
    }

    /**
     * Turns a level into its label: -1 gives low, 1 gives high, and 0 or any other value gives
     * normal.
     */
    public final String levelText(int level) {
        switch (level) {
            case -1:
                return stateLow;
            case 1:
                return stateHigh;
            case 0:
            default:
                return stateNormal;
        }
    }

    /**
     * Shows the title followed by a smaller, hint-coloured subtitle in brackets.
     *
     * @param textView
     * @param title    标题
     * @param subTitle 副标题
     */
    public final void setTitleWithAverage(TextView textView, String title, String subTitle) {
        // The two spans start where the title ends, so both the hint colour and the 0.6 relative
        // size cover the whole " (subtitle)" part, leading space included. For "Heart" with
        // subtitle "Average", they cover positions 5 to 15.
        final SpannableStringBuilder sb = new SpannableStringBuilder();


        sb.append(title);
        int start = sb.length();
        String text1 = " (" + subTitle + ")";
        sb.append(text1);
        // subtitle colour
        ForegroundColorSpan foreStart = new ForegroundColorSpan(colorHint);
        sb.setSpan(foreStart, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sp1 = new RelativeSizeSpan(0.6f);
        sb.setSpan(sp1, start, sb.length(), 256);
        textView.setText(sb);
    }

    /**
     * Sets remindMode from three stored flags in precedence order: zero mode gives 0, then breath
     * break gives 4, then SpO2 gives 1. With breath and SpO2 both set and zero clear, the result
     * is 4.
     */
    public final void refreshRemindState() {
        boolean spo2hMode = SpUtil.getBoolean(thisActivity, "fuction_spo2h", false);
        boolean breathMode = SpUtil.getBoolean(thisActivity, "fuction_spo2h_breathbreak", false);
        boolean zeroMode = SpUtil.getBoolean(thisActivity, "fuction_spo2h_breathbreak_zero", false);
        if (zeroMode) {
            remindMode = 0;
        } else if (breathMode) {
            remindMode = 4;
        } else if (spo2hMode) {
            remindMode = 1;
        }

        // Mode 0 hides the remind row and uses the breath layout; modes 1 and 4 show it with their
        // own title and the SpO2 layout. Any other mode only writes the not-supported text and
        // leaves layout and visibility as they were.
        switch (remindMode) {
            case 0:
                mAnalyRemindLayout.setVisibility(View.GONE);
                switchLayoutMode(true);
                break;
            case 1:
                // remind Menu

                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrLowRemind);
                mRemindArrowTv.setVisibility(View.VISIBLE);
                switchLayoutMode(false);
                break;
            case 4:

                mAnalyRemindLayout.setVisibility(View.VISIBLE);
                mRemindArrowTv.setVisibility(View.VISIBLE);
                mRemindTitleTv.setText(mStrSSBRTitle);
                switchLayoutMode(false);
                break;
            default:
                mRemindStatus.setText(unSupport); // Not Support Function;
        }
        // The query goes out on every refresh, including from initData and the connect broadcast;
        // sendRemindQuery itself ignores modes other than 1 and 4.
        sendRemindQuery();
        if (remindMode != 0) {
            mCalendarView.setVisibility(View.VISIBLE);
        } else {
            mCalendarView.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.remind_layout})
    public void toAnalyRemainBreathbreak() {
        // The remind settings open only when the stored connection flag is true; otherwise a
        // not-connected toast is shown. Mode 1 opens the low-SpO2 remind screen, mode 4 the
        // breath-break remind screen, and other modes show the not-supported toast.
        boolean isConnected = SpUtil.getBoolean(thisActivity, "ble_is_connect_device_success", false);
        if (isConnected) {
            Intent intent;
            switch (remindMode) {
                case 1:
                    intent = new Intent(thisActivity, LowSpo2hRemindActivity.class);
                    break;
                case 4:
                    intent = new Intent(thisActivity, BreakBreathRemindActivity.class);
                    break;
                default:
                    Toast.makeText(thisActivity, unSupport, Toast.LENGTH_SHORT).show();
                    return;
            }
            startActivity(intent);
        } else {
            Toast.makeText(thisActivity, isNotConnected, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver stops touching this activity's
        // views after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The status-bar colour follows the same zero-mode flag that makes refreshRemindState pick
        // mode 0 and the breath layout, so both use the breath colour together.
        boolean bboff = SpUtil.getBoolean(thisActivity, "fuction_spo2h_breathbreak_zero", false);
        if (bboff) {
            BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath));
        } else {
            BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.ananly_backgroud_spo2h));
        }
        // Every resume reloads the selected day with isClickDate false, so no loading dialog is
        // shown for these reloads.
        loadHistoryData(selectedDate, false);
        updateManualCount(selectedDate);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // For the scroll view, ACTION_UP re-enables the charts after a vertical drag disabled
        // them. Returning false lets the scroll view keep handling the gesture normally.
        if (v.getId() == R.id.ananly_scroll_view) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setChartsEnabled(true);
            }
            return false;
        }
        // For a chart, every event first asks the scroll view not to intercept, so horizontal
        // chart gestures are not taken over by scrolling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollview.requestDisallowInterceptTouchEvent(true);
        } else {
            scrollview.requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // 计算Y方向的滑动距离
                float deltaY = Math.abs(event.getY() - touchStartY);
                if (deltaY > 150) {
                    // 滑动距离超过阈值，释放子View的拦截权限
                    scrollview.requestDisallowInterceptTouchEvent(false);
                    setChartsEnabled(false);
                }
            }
        }
        // Returning false leaves the event to the chart's own handling, such as marker display.
        return false;
    }

    /**
     * Applies one enabled state to the SpO2 history view and the charts listed; onTouch disables
     * them for a vertical drag and enables them on the scroll view's ACTION_UP.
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
     * Time of the last share that actually ran, used by onClick to let a share through at most
     * once every 2000 ms.
     */
    public long lastShareTime = 0;

    @OnClick(2131297478)
    public void onClick() {
        Logger.t("AnalysisManualMeasurementHistoryActivity").e("Click Share");
        // A click runs the share task only if more than 2000 ms have passed since the last
        // accepted one, and only accepted clicks update lastShareTime. With the last share at
        // 10000 ms, a click at 11500 is ignored and a click at 12500 runs. ManualShareTask.run is
        // called directly, on the clicking thread.
        long currentTime = System.currentTimeMillis();
        long timeInterval = 2000;
        if (currentTime - lastShareTime > timeInterval) {
            new ManualShareTask(this).run();
            lastShareTime = currentTime;
        }
    }

    /**
     * Colours the label whose index equals level (0 normal, 1 light, 2 moderate, 3 severe) and
     * gives the others mColorFour; -1 or any value outside 0-3 leaves all four unhighlighted.
     */
    public final void highlightLevel(int level) {
        List<TextView> tvs = new ArrayList<>();
        tvs.add(mTvMormal);
        tvs.add(mTvLight);
        tvs.add(mTvModer);
        tvs.add(mTvServer);
        for (int i = 0; i < tvs.size(); i++) {
            if (i == level) {
                tvs.get(i).setTextColor(mColorThere);
            } else {
                tvs.get(i).setTextColor(mColorFour);
            }
        }
    }


    @OnClick(R.id.analysis_layout_main_left)
    public void list() {
        // Shows the list pane and hides the chart pane, swapping the tab icons and text colours so
        // the list tab looks selected.
        chartLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chartgray);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list);
        mTextListTv.setTextColor(mColorThere);
        tipDetailMore.setTextColor(mColorFour);
    }

    @OnClick(R.id.analysis_layout_main_right)
    public void onClickMore() {
        // Shows the chart pane and hides the list pane, the reverse of list().
        chartLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
        mLayoutMainChartImg.setImageResource(R.drawable.analy_main_chart);
        mLayoutMainListImg.setImageResource(R.drawable.analy_main_list_gray);
        tipDetailMore.setTextColor(mColorThere);
        mTextListTv.setTextColor(mColorFour);
    }


    @OnClick(R.id.analysis_list_top_clendar)
    public void onClickClendar() {
        // The date is set before showing so the calendar opens on the current day, and
        // showAtLocation is skipped while the popup is already showing.
        if (calendarPopView == null) {
            return;
        }
        calendarPopView.setSelectDate(selectedDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.analysis_list_top_left)
    public void onClickLeft() {
        // Moves one day back; the right arrow is re-enabled because the new day is before today.
        // The reload passes isClickDate true so the loading dialog can appear.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mAnalysisDateTv.setText(selectedDate);
        loadHistoryData(selectedDate, true);
        updateManualCount(selectedDate);
    }

    @OnClick(R.id.analysis_list_top_right)
    public void onClickRight() {
        // Checks against yesterday before moving: when the current day is yesterday, the step
        // lands on today, so the arrow is disabled to stop further forward steps.
        String dayBefore = DateUtil.getYesterday();
        if (selectedDate.equals(dayBefore)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        mAnalysisDateTv.setText(selectedDate);
        loadHistoryData(selectedDate, true);
        updateManualCount(selectedDate);
    }

    /**
     * 刷新布局
     */
    public final synchronized void loadHistoryData(String date, boolean isClickDate) {
        // Synchronized on the activity. The 300 ms dialog is shown only for user date changes
        // where the calendar reports data for the date. The actual loading runs as UiTaskRunnable
        // type 11 on the shared thread pool, so this method returns before any chart is updated.
        if (isClickDate && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
        }
        UiTaskRunnable updateViewRunnable = new UiTaskRunnable(11, AnalysisManualMeasurementHistoryActivity.this, date);
        HBThreadPools.getInstance().execute(updateViewRunnable);
    }

    /**
     * Fills every chart, label and highlight from a day's records. It writes to views and builds
     * Handlers, so it must run on a thread with a Looper that may touch the views. A null or empty
     * list takes the no-data branch.
     */
    public static void applyHistoryData(final AnalysisManualMeasurementHistoryActivity ctx, List<SpohOriginalDailyBean> spohOriginalDailyBeans, String date) {
        ctx.spo2hOriginUtil = new Spo2hOriginUtil(spohOriginalDailyBeans);
        if (spohOriginalDailyBeans != null && !spohOriginalDailyBeans.isEmpty()) {


            Logger.t("AnalysisManualMeasurementHistoryActivity").e(StringFormatter.appendList(spohOriginalDailyBeans, new StringBuilder("SpohOriginalDailyBean size = ")));
            for (SpohOriginalDailyBean spo : spohOriginalDailyBeans) {
                Logger.t("AnalysisManualMeasurementHistoryActivity").e(spo.toString());
                Logger.t("AnalysisManualMeasurementHistoryActivity").e(StringFormatter.builder(date, "-")
                        .append(spo.getmTime().getClockAndSecond())
                        .append(" ----- ")
                        .append(spo.getOxygenValue()).toString());
            }
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("有数据");

            Logger.t("AnalysisManualMeasurementHistoryActivity").i("updateChartView");
            // Ten-minute lists by type: 1 feeds the sleep chart, 2 rate, 0 heart, 3 both breath
            // charts and 4 low SpO2.
            List<Map<String, Float>> spo2hList = ctx.spo2hOriginUtil.getTenMinuteData(1);
            ctx.spo2hOriginUtil.getTenMinuteData(6);
            List<Map<String, Float>> rateList = ctx.spo2hOriginUtil.getTenMinuteData(2);
            List<Map<String, Float>> heartsdList = ctx.spo2hOriginUtil.getTenMinuteData(0);
            List<Map<String, Float>> breathList = ctx.spo2hOriginUtil.getTenMinuteData(3);
            List<Map<String, Float>> lowSpo2hList = ctx.spo2hOriginUtil.getTenMinuteData(4);

            // Type 5 max/min list drives the SpO2 range view; each entry must hold "min", "max"
            // and "breahbreak" keys, because the float unboxing below fails on a missing key.
            List<Map<String, Float>> maxMinlist = ctx.spo2hOriginUtil.getMaxMinlist(5);

            if (!maxMinlist.isEmpty()) {
                boolean allDaySpo = AppSPUtil.isAllDaySPO2();

                float average = 0;
                TimeBean timeBean = new TimeBean();
                timeBean.setHour(0);
                timeBean.setMinute(0);
                // All-day mode reads 48 entries, one per half hour, and the other mode reads 42,
                // so the list must hold at least that many. Row 0 takes the minimums, row 1 the
                // maximums and row 2 the breath-break values, each truncated to int, so a min of
                // 96.8 becomes 96.
                if (allDaySpo) {
                    // one column per half hour of the day
                    final int ONE_DAY_INTERVAL_30M = 48;
                    int[][] array = new int[3][ONE_DAY_INTERVAL_30M];
                    for (int i = 0; i < ONE_DAY_INTERVAL_30M; i++) {
                        Map<String, Float> floatMap = maxMinlist.get(i);
                        float sr_min = floatMap.get("min");

                        float sr_max = floatMap.get("max");
                        float sr_bb = floatMap.get("breahbreak");
                        array[0][i] = (int) sr_min;
                        array[1][i] = (int) sr_max;
                        array[2][i] = (int) sr_bb;
                        average += (sr_min + sr_max);
                    }
                    // average is only the sum of every min and max and serves as a test for any
                    // data; when all are zero, the view gets null and shows its no-data state.
                    if (average != 0) {
                        ctx.mSpo2hLineHistoryView.updateVlaue(timeBean, array);
                    } else {
                        ctx.mSpo2hLineHistoryView.updateVlaue(timeBean, null);
                    }
                } else {
                    final int ONE_DAY_INTERVAL = 42;
                    int[][] array = new int[3][ONE_DAY_INTERVAL];
                    for (int i = 0; i < ONE_DAY_INTERVAL; i++) {
                        Map<String, Float> floatMap = maxMinlist.get(i);
                        float sr_min = floatMap.get("min");

                        float sr_max = floatMap.get("max");
                        float sr_bb = floatMap.get("breahbreak");
                        array[0][i] = (int) sr_min;
                        array[1][i] = (int) sr_max;
                        array[2][i] = (int) sr_bb;
                        average += (sr_min + sr_max);
                    }
                    if (average != 0) {
                        ctx.mSpo2hLineHistoryView.updateVlaue(timeBean, array);
                    } else {
                        ctx.mSpo2hLineHistoryView.updateVlaue(timeBean, null);
                    }
                }
            }
            // The variable named spo2hList holds type 1 data and goes to the sleep chart;
            // breathList feeds both breath charts.
            ctx.heartChartUtil.updateChartView(heartsdList);
            ctx.sleepChartUtil.updateChartView(spo2hList);
            ctx.rateChartUtil.updateChartView(rateList);
            ctx.breathChartUtil.updateChartView(breathList);
            ctx.breathUpChartUtil.updateChartView(breathList);

            ctx.lowSpo2hChartUtil.updateChartView(lowSpo2hList);

            ctx.heartMarkerView.setData(heartsdList);
            ctx.sleepMarkerView.setData(spo2hList);
            ctx.rateMarkerView.setData(rateList);
            ctx.breathMarkerView.setData(breathList);
            ctx.breathUpMarkerView.setData(breathList);
            ctx.lowSpo2hMarkerView.setData(lowSpo2hList);


            Logger.t("AnalysisManualMeasurementHistoryActivity").e(StringFormatter.appendList(breathList, new StringBuilder("呼吸率：：：： 数据个数：")));
            for (final Map<String, Float> map : breathList) {
                Logger.t("AnalysisManualMeasurementHistoryActivity").e("time => " + map.get("time") + " value = " + map.get("value"));
            }
            {
                int LOW_LEVEL = 1;
                int MIDDLE_LEVEL = 2;
                int HEIGHT_LEVEL = 3;
                // The hypoxia value is bucketed for highlightLevel: 3 or more gives 3, 2 gives 2,
                // 1 gives 1, and anything lower gives 0. A value of 5 therefore highlights the
                // fourth label.
                int toHighLight = ctx.spo2hOriginUtil.getIsHypoxia();
                toHighLight = toHighLight >= 3 ? HEIGHT_LEVEL : toHighLight >= 2 ? MIDDLE_LEVEL : toHighLight >= 1 ? LOW_LEVEL : 0;
                ctx.highlightLevel(toHighLight);
            }
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("updateListView");

            // Per the log labels, each one-day array holds max at index 0, min at 1 and average at
            // 2; index 2 is read below, so each array needs at least three entries.
            int[] heartData = ctx.spo2hOriginUtil.getOnedayDataArr(0);
            int[] sleepData = ctx.spo2hOriginUtil.getOnedayDataArr(1);
            int[] rateData = ctx.spo2hOriginUtil.getOnedayDataArr(2);
            int[] breathData = ctx.spo2hOriginUtil.getOnedayDataArr(3);
            int[] lowSpo2hData = ctx.spo2hOriginUtil.getOnedayDataArr(4);
            int[] spo2hValueData = ctx.spo2hOriginUtil.getOnedayDataArr(5);

            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(heartData,
                            new StringBuilder("HEART(0 MAX;1 MIN;2 AVE):")));
            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(sleepData,
                            new StringBuilder("Sleep(0 MAX;1 MIN;2 AVE):")));
            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(rateData,
                            new StringBuilder("Ratev(0 MAX;1 MIN;2 AVE):")));
            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(breathData,
                            new StringBuilder("Breat(0 MAX;1 MIN;2 AVE):")));
            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(lowSpo2hData,
                            new StringBuilder("Lowsp(0 MAX;1 MIN;2 AVE):")));
            Logger.t("AnalysisManualMeasurementHistoryActivity").i(
                    app.logging.StringFormatter.appendList(spo2hValueData,
                            new StringBuilder("spo2h(0 MAX;1 MIN;2 AVE):")));


            // count the non-zero values of data type 6
            final int TYPE_SPO2H_THREE = 6;
            // The type 6 list is reduced to the number of entries whose value is not zero; the
            // ArrayMap list only collects them for that count. Values 0, 3, 0 and 5 give a count
            // of 2, and a null or empty list gives 0.
            final List<Map<String, Float>> manualMeasurement = ctx.spo2hOriginUtil.getTenMinuteData(TYPE_SPO2H_THREE);

            int breathBreakCount;
            if (manualMeasurement != null && !manualMeasurement.isEmpty()) {
                final int size = manualMeasurement.size();
                final List<ArrayMap> manualMeasurementValid = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    final float value = manualMeasurement.get(i).get("value");
                    final float time = manualMeasurement.get(i).get("time");
                    if (value != 0) {
                        ArrayMap params = new ArrayMap<>();
                        params.put("value", value);
                        params.put("time", time);
                        manualMeasurementValid.add(params);
                    }
                }
                breathBreakCount = manualMeasurementValid.size();
            } else {
                breathBreakCount = 0;
            }

            ctx.breathBreakCount = breathBreakCount;
            ctx.spo2hAverage = spo2hValueData[2];
            ctx.breathAverage = breathData[2];
            ctx.lowSpo2hAverage = lowSpo2hData[2];
            ctx.heartAverage = heartData[2];
            ctx.sleepAverage = sleepData[2];
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("get ave");
            // Labels per metric: breath break normal at 7 or less, otherwise high. SpO2 low below
            // 95, otherwise normal, with no high case. Breath shows "--" for 0, low below 18,
            // normal from 18 to 26 and high above, so 30 is high. Low SpO2 is high above 20. Heart
            // is high above 40, low below 20, otherwise normal. Sleep is normal at 20 or less.
            ctx.mStateBreathBreakTv.setText(ctx.breathBreakCount <= 7 ? ctx.stateNormal : ctx.stateHigh);

            ctx.mStateSpo2hTv.setText(ctx.levelText(ctx.spo2hAverage < 95 ? -1 : 0));
            ctx.mStateBreathlvTv.setText(ctx.breathAverage == 0 ? "--" : ctx.levelText(ctx.breathAverage < 18 ? -1 : (ctx.breathAverage >= 18 && ctx.breathAverage <= 26 ? 0 : 1)));
            ctx.mStateLowspTv.setText(ctx.levelText(ctx.lowSpo2hAverage > 20 ? 1 : 0));
            ctx.mStateHeartTv.setText(ctx.levelText(ctx.heartAverage > 40 ? 1 : (ctx.heartAverage < 20 ? -1 : (ctx.heartAverage >= 20 && ctx.heartAverage <= 40 ? 0 : -1))));
            ctx.mStateSleepTv.setText(ctx.sleepAverage <= 20 ? ctx.stateNormal : ctx.stateHigh);

            // The round-view update is posted 200 ms later on a Handler for the current thread and
            // receives the activity with its averages already stored.
            new Handler().postDelayed(new ManualRoundViewUpdater(ctx), 200);
        } else {
            Logger.t("AnalysisManualMeasurementHistoryActivity").i("无数据");
            // With no data, a delayed refresh is posted, and at once the range view gets null,
            // each chart gets an immutable empty list, and no severity label is highlighted. The
            // average fields are not reset in this branch and keep the values of the last day with
            // data.
            new Handler().postDelayed(new DelayedNullRefreshRunnable(ctx)
                    , 200);

            Logger.t("AnalysisManualMeasurementHistoryActivity").i("updateChartNullView");
            TimeBean timeBean = new TimeBean();
            timeBean.setHour(0);
            timeBean.setMinute(0);
            ctx.mSpo2hLineHistoryView.updateVlaue(timeBean, null);
            List<Map<String, Float>> listNull = Collections.emptyList();
            ctx.heartChartUtil.updateChartView(listNull);
            ctx.sleepChartUtil.updateChartView(listNull);
            ctx.rateChartUtil.updateChartView(listNull);
            ctx.breathChartUtil.updateChartView(listNull);
            ctx.breathUpChartUtil.updateChartView(listNull);
            ctx.lowSpo2hChartUtil.updateChartView(listNull);
            ctx.highlightLevel(-1);
        }

    }

    @Override
    public final View initVew() {
        // Inflates the screen's layout without a parent and keeps it in rootView before returning
        // it.
        rootView = LayoutInflater.from(thisActivity)
                .inflate(R.layout.activity_multi_main_list_manual_measurement, null);
        return rootView;
    }

    public final void updateManualCount(String date) {
        // Runs only when manual measurement is supported; otherwise the text is left as it was. A
        // positive count shows the number followed by the suffix string, for example 3 followed by
        // it; zero clears the text.
        if (ManualMeasurementReadManager.getInstance().isSupportSpoManualMeasurement()) {
            int bloodOxygenManualDataCount = SqlHelperUtil.getInstance().getBloodOxygenManualDataCount(date);
            if (bloodOxygenManualDataCount > 0) {
                tvCount.setText(bloodOxygenManualDataCount +
                        getString(R.string.ai_ecg_history_set));
            } else {
                tvCount.setText("");
            }
        }
    }
}
