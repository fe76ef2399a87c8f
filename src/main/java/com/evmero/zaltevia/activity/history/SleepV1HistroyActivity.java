/*
 * Shows one day's sleep history. initData reads the date from the launching intent, uses a stored
 * algorithm flag to pick one of two info panels, and calls requestSleepData, which starts a
 * background SleepInfoLoader thread for that date. onSleepInfoLoaded takes a list of sleep
 * segments and passes the last one to showSleepInfo, or resets every field when the list is empty.
 * showSleepInfo fills in durations, percentages, level labels, the star rating and arrow icons,
 * and replays the chart animation. The day arrows and the calendar reload by date, the bottom
 * buttons step through segments of the same day, and the gloss clicks open EcgGloassaryActivity
 * with the selected segment's values.
 */
package com.evmero.zaltevia.activity.history;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.PrecisionSleepView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One onTouch implementation serves both the sleep chart and the scroll view around it, telling
 * them apart by view id.
 */
public class SleepV1HistroyActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Alias of this, used wherever a Context is needed: inflation, prefs reads, the system
     * time-format check and toasts.
     */
    public final SleepV1HistroyActivity self = this;
    @BindView(R.id.history_sleepv1_sleepview)
    PrecisionSleepView sleepCustomView;
    @BindView(R.id.history_sleepv1_layout)
    LinearLayout rootview;
    @BindView(R.id.history_sleepv1_quickeye)
    TextView mEyeMoveTv;
    @BindView(R.id.history_sleepv1_wakeduring)
    TextView mWakeDurTv;
    @BindView(R.id.history_sleepv1_duration)
    TextView mDuartionTv;
    /**
     * Each field ending in an underscore receives the same text as its partner without the
     * underscore, both in showSleepInfo and in the no-data reset.
     */
    @BindView(R.id.history_sleep_duration)
    TextView mDuartionTv_;
    @BindView(R.id.history_sleepv1_deeptime)
    TextView mDeepTv;
    @BindView(R.id.history_sleep_deeptime)
    TextView mDeepTv_;
    @BindView(R.id.history_sleepv1_lighttime)
    TextView mLightTv;
    @BindView(R.id.history_sleep_lighttime)
    TextView mLightTv_;
    @BindView(R.id.history_sleepv1_awketime)
    TextView mAwakeTv;
    @BindView(R.id.history_sleep_awketime)
    TextView mAwakeTv_;
    @BindView(R.id.history_sleepv1_date)
    TextView mDateTv;
    @BindView(R.id.sleep_top_left)
    ImageView mDayLeftImg;
    @BindView(R.id.sleep_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.sleepv1_precent_deep)
    TextView mPrecentDeep;
    @BindView(R.id.sleepv1_precent_insinu)
    TextView mPrecentInsinu;
    @BindView(R.id.sleepv1_precent_eyemove)
    TextView mPrecentEyemove;
    @BindView(R.id.sleepv1_precent_light)
    TextView mPrecentLight;
    @BindView(R.id.sleepv1_precent_wakeduring)
    TextView mPrecentWake;
    @BindView(R.id.histoy_sleepv1_insinu)
    TextView mInsinuTv;
    @BindView(R.id.history_sleepv1_sleepefficiency)
    TextView mSleepEfficTv;
    @BindView(R.id.history_sleepv1_fallAsleep)
    TextView mFallSleepTv;
    @BindView(R.id.history_sleepv1_downanduptime)
    TextView mDownandUpTv;
    @BindView(R.id.history_sleep_downtime)
    TextView mDownTv;
    @BindView(R.id.history_sleep_wakeuptime)
    TextView mWakeupTv;

    @BindView(R.id.sleepv1_bottom_left)
    TextView mSleepBottomLeft;
    @BindView(R.id.sleepv1_bottom_right)
    TextView mSleepBottomRight;
    @BindView(R.id.sleepv1_bottom_time)
    RelativeLayout mSleepBottomTime;
    @BindView(R.id.sleepv1_netscroll)
    NestedScrollView nestedScrollView;
    @BindView(R.id.vCommonSleepInfo)
    View vCommonSleepInfo;
    @BindView(R.id.vAccurateSleepInfo)
    View vAccurateSleepInfo;
    /**
     * These six labels hold the level text for codes -1 to -6 of getSleepLevelText, in that order.
     */
    @BindView(R.id.sleep_right_1)
    TextView mSleepTv1;
    @BindView(R.id.sleep_right_2)
    TextView mSleepTv2;
    @BindView(R.id.sleep_right_3)
    TextView mSleepTv3;
    @BindView(R.id.sleep_right_4)
    TextView mSleepTv4;
    @BindView(R.id.sleep_right_5)
    TextView mSleepTv5;
    @BindView(R.id.sleep_right_6)
    TextView mSleepTv6;

    @BindView(R.id.history_sleepv1_ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.linear_head_sleep)
    LinearLayout headLayout;
    @BindView(R.id.ai_insomnia_type)
    TextView mInsomniaTypeTv;
    @BindView(R.id.setting_list_awake_ahight)
    ImageView mWakeCountArrow;
    @BindView(R.id.setting_list_efficiency_ahight)
    ImageView mSleepEffectArrow;
    @BindView(R.id.setting_list_arrow_fallasleep_1)
    ImageView mFallSleepArrow;
    @BindString(R.string.analysis_list_time)
    String mListTime;
    @BindString(R.string.ai_minute)
    String mMinute;
    @BindString(R.string.ai_insomnia_time)
    String mInsomniaStr;
    @BindString(R.string.ai_sleep_prepare)
    String mPrepareSleepStr;
    @BindString(R.string.head_title_history_sleep)
    String mStrHeadTitle;
    @BindString(R.string.alalysis_state_normal)
    String mStrNormal;
    @BindString(R.string.heartdetect_rate_low)
    String mStrLow;
    @BindString(R.string.heartdetect_rate_hight)
    String mStrHigh;
    @BindString(R.string.ai_deepsleep_low_comment)
    String mStrDeepsleepLow;
    @BindString(R.string.ai_sleep_difficult_comment)
    String mStrSleepDifficult;
    @BindString(R.string.ai_awake_more_comment)
    String mStrAwakeMore;
    @BindString(R.string.ai_getuptosleep_difficult_comment)
    String mStrGetuptosleepDifficult;
    @BindString(R.string.ai_sleep_late_comment)
    String mStrSleepLate;
    @BindString(R.string.ai_sleep_duration_short_comment)
    String mStrSleepDurationShort;
    @BindString(R.string.ai_sleep_duration_long_comment)
    String mStrSleepDurationLong;
    @BindString(R.string.ai_sleep_keep_comment)
    String mStrSleepKeep;

    @BindString(R.string.ai_minute)
    String mAiMinute;
    @BindString(R.string.command_nodata)
    String mNoData;
    @BindString(R.string.alalysis_state_error)
    String mStrError;

    @BindString(R.string.history_sleep_state)
    String mStrState;
    @BindString(R.string.history_sleep_state_null)
    String mStrStateNull;
    @BindString(R.string.history_sleep_state_one_bad)
    String mStrStateOneBad;
    @BindString(R.string.history_sleep_state_two_normal)
    String mStrStateTwoNormal;
    @BindString(R.string.history_sleep_state_three_good)
    String mStrStateThreeGood;
    @BindString(R.string.history_sleep_state_four_verygood)
    String mStrStatefourVerygood;
    @BindString(R.string.history_sleep_state_five_perfer)
    String mStrStatefivePerfer;
    /**
     * Text color for the bottom segment buttons when they can be clicked; unenableGray is used
     * when they cannot.
     */
    @BindColor(R.color.sleep_enable_white)
    int enableWhite;
    @BindColor(R.color.sleep_unenable_gray)
    int unenableGray;

    /**
     * Created at the end of initData, after the first requestSleepData call; that call passes
     * show=false, so it never touches this field while it is still null.
     */
    public CalendarPopView calendarPopView;
    /**
     * The most recently started loader thread. Each new request interrupts it, which only sets its
     * interrupt flag.
     */
    public Thread loadThread;
    /**
     * Time of the last accepted share click, used for the 2000 ms debounce in onClick.
     */
    public long lastClickTime = 0;
    public int themeColorBg;
    /**
     * Drives the chart's sleepProgress property from 0 to 1. It is replayed for every segment
     * shown and cancelled in onDestroy.
     */
    public ObjectAnimator sleepAnimator;

    /**
     * Raw screen Y of the last ACTION_DOWN on the chart. Vertical travel during ACTION_MOVE is
     * measured from this point.
     */
    public float touchDownY = 0;
    public final float dragThreshold = 500; // 手指拖动阈值（像素）

    @BindView(R.id.tvKSYD)
    TextView tvKSYD;

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("sleep_flag");
    }

    /**
     * Segments for the displayed date. It is cleared at the start of each request, and
     * onClickSleepView indexes into it.
     */
    public List<SleepInfoBean> sleepInfoList = new ArrayList<>();
    /**
     * Index of the displayed segment. onSleepInfoLoaded starts it at the last segment; the bottom
     * buttons move it down or up by one.
     */
    public int sleepInfoIndex = 0;
    /**
     * Read once in initData, so a change to the system clock format only shows after the activity
     * is recreated.
     */
    public boolean is24HourFormat = true;
    public String currentDate;
    /**
     * Null when the day has no data. onGlossClick checks it and shows the no-data toast instead of
     * opening the glossary.
     */
    public SleepInfoBean selectedSleepInfo;
    public boolean useCommonSleepInfo = false;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_history_sleepv1, null);
    }

    @Override
    public final void initData() {
        initTitleBarContent(mStrHeadTitle);
        // In a Japanese environment this label gets fixed Japanese text instead of its layout
        // text.
        if (EcgGloassaryActivity.isJapaneseEnvironment()) {
            tvKSYD.setText("身体の休息");
        }

        //根据睡眠算法判断，显示哪个信息
        int sleepFlag = SpUtil.getInt(this, "sleep_flag", 1);
        // A flag of 3 or 5 shows the common panel. Any other value, including the default 1, shows
        // the accurate panel.
        useCommonSleepInfo = sleepFlag == 3 || sleepFlag == 5;
        vCommonSleepInfo.setVisibility(useCommonSleepInfo ? View.VISIBLE : View.GONE);
        vAccurateSleepInfo.setVisibility(useCommonSleepInfo ? View.GONE : View.VISIBLE);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // Kept in a field because onResume also uses it for the status bar color.
        themeColorBg = SkinResourcesUtils.getColor(R.color.sleepv1_color_bg_0);
        int textColor = getResources().getColor(R.color.white);
        mHeadLayout.setBackgroundColor(themeColorBg);
        dynamicAddView(mHeadLayout, "background", R.color.sleepv1_color_bg_0);
        is24HourFormat = android.text.format.DateFormat.is24HourFormat(self);
        // Both listeners return false from onTouch, so the chart and the scroll view still handle
        // every event themselves.
        sleepCustomView.setOnTouchListener(this);
        sleepCustomView.setNullPaintColor(textColor);
        //下层才需要监听
        nestedScrollView.setOnTouchListener(this);
        // ObjectAnimator sets the property by name, so PrecisionSleepView must expose a
        // setSleepProgress(float) setter. The 500 ms run is sped up by the accelerate
        // interpolator.
        sleepAnimator = ObjectAnimator.ofFloat(sleepCustomView, "sleepProgress", 0, 1).setDuration(500);
        sleepAnimator.setInterpolator(new AccelerateInterpolator());

        //根据上一个页面传递的date来显示
        Intent intent = getIntent();
        // The launching intent must supply "day" in the same string format as DateUtil.getToday. A
        // missing extra gives null, and the equals call below would then throw.
        currentDate = intent.getStringExtra("day");
        // Opening on today disables the forward arrow, since there are no later days to show.
        if (currentDate.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        // Both segment buttons start disabled. onSleepInfoLoaded enables the left one when the day
        // has more than one segment.
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        mDateTv.setText(currentDate);

        SpUtil.getBoolean(self, "ble_is_binder", true);
        SpUtil.getString(self, "ble_last_connect_address", "");
        requestSleepData(currentDate, false);

        calendarPopView = new CalendarPopView(this, self, currentDate, 0, new SleepDateListener(this), CalendarPopView.DataType.SLEEP_V1);

    }

    /**
     * show is true only for user navigation. The 300 ms loading dialog appears only if the
     * calendar reports data for that date.
     */
    public final void requestSleepData(String date, boolean show) {
        if (show && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
        }
        Logger.t("SleepV1HistroyActivity").i("mDate: " + date);
        // The list is emptied before the new thread starts, so segment buttons pressed during the
        // load see an empty list.
        if (!sleepInfoList.isEmpty()) {
            sleepInfoList.clear();
        }
        if (loadThread != null) {
            loadThread.interrupt();
        }

        loadThread = new Thread(new SleepInfoLoader(this, date));
        loadThread.start();
    }


    /**
     * 根据类型和数值返回偏低/正常/偏高的文字
     *
     * @param type
     * @param currentnum
     * @return
     */
    public final String getSleepLevelText(int type, int currentnum) {
        // Unknown type codes fall through to default and return an empty string.
        String mShowText = "";
        // Callers pass minutes for -1 and -3, and percentages of total sleep for -2, -4, -5 and
        // -6. The glossary intents use the same codes.
        switch (type) {
            // Values under 120 are judged against a 30–60 band and larger values against 420–540.
            // For example, 480 minutes is normal, 400 is low and 90 is high.
            case -1:
                if (currentnum < 120) {
                    if (currentnum < 30) {
                        mShowText = mStrLow;
                    } else if (currentnum <= 60) {
                        mShowText = mStrNormal;
                    } else {
                        mShowText = mStrHigh;
                    }
                } else {
                    if (currentnum < 420) {
                        mShowText = mStrLow;
                    } else if (currentnum <= 540) {
                        mShowText = mStrNormal;
                    } else {
                        mShowText = mStrHigh;
                    }
                }
                break;

            case -2:
                // Only a negative percentage is low. For example, 1 is normal and 2 is high.
                if (currentnum < 0) {
                    mShowText = mStrLow;
                } else if (currentnum <= 1) {
                    mShowText = mStrNormal;
                } else {
                    mShowText = mStrHigh;
                }
                break;

            case -3:
                // From 15 to 30 inclusive is high. Below 15 and above 30 are both normal; for
                // example, 20 is high and 45 is normal.
                if (currentnum <= 30) {
                    if (currentnum < 15) {
                        mShowText = mStrNormal;
                    } else {
                        mShowText = mStrHigh;
                    }
                } else {
                    mShowText = mStrNormal;
                }
                break;
            case -4:
                // A percentage from 10 to 30 inclusive is normal. For example, 9 is low and 31 is
                // high.
                if (currentnum < 10) {
                    mShowText = mStrLow;
                } else if (currentnum <= 30) {
                    mShowText = mStrNormal;
                } else {
                    mShowText = mStrHigh;
                }

                break;
            case -5:
                if (currentnum < 0) {
                    mShowText = mStrLow;
                } else if (currentnum <= 59) {
                    mShowText = mStrNormal;
                } else {
                    mShowText = mStrHigh;
                }
                break;
            case -6:
                // A percentage from 21 to 100 inclusive is normal. For example, a deep share of 20
                // is low.
                if (currentnum < 21) {
                    mShowText = mStrLow;
                } else if (currentnum <= 100) {
                    mShowText = mStrNormal;
                } else {
                    mShowText = mStrHigh;
                }
                break;
            default:
        }
        return mShowText;
    }

    /**
     * 显示加载到的睡眠数据，没有数据时清空界面
     */
    public static void onSleepInfoLoaded(SleepV1HistroyActivity activity, List<SleepInfoBean> list) {
        if (list != null && !list.isEmpty()) {
            activity.mSleepBottomTime.setVisibility(View.VISIBLE);
            // Display starts at the last segment, so only stepping backwards is possible at first,
            // and the right button stays disabled.
            if (list.size() > 1) {
                activity.mSleepBottomLeft.setTextColor(activity.enableWhite);
                activity.mSleepBottomLeft.setClickable(true);
            }
            // With three segments the index becomes 2, so the latest segment is shown.
            activity.sleepInfoIndex = list.size() - 1;
            activity.selectedSleepInfo = list.get(activity.sleepInfoIndex);
            activity.showSleepInfo(activity.selectedSleepInfo);
        } else {
            //没有数据，所有数值都为零
            activity.mDownandUpTv.setText("00:00-00:00");
            activity.mDuartionTv.setText("0M");
            activity.mDuartionTv_.setText("0M");
            activity.mAwakeTv.setText("0");
            activity.mAwakeTv_.setText("0");
            activity.mDeepTv.setText("0M");
            activity.mDeepTv_.setText("0M");
            activity.mLightTv.setText("0M");
            activity.mLightTv_.setText("0M");
            activity.mEyeMoveTv.setText("0M");
            activity.mWakeDurTv.setText("0M");
            activity.mInsinuTv.setText("0M");
            activity.mPrecentWake.setText("0%");
            activity.mPrecentInsinu.setText("0%");
            activity.mPrecentEyemove.setText("0%");
            activity.mPrecentLight.setText("0%");
            activity.mPrecentDeep.setText("0%");
            // mAwakeTv and mAwakeTv_ end up showing "--", because these later lines overwrite the
            // "0" set above.
            activity.mSleepEfficTv.setText("--");
            activity.mFallSleepTv.setText("--");
            activity.mAwakeTv.setText("--");
            activity.mAwakeTv_.setText("--");
            activity.mDownTv.setText("--");
            activity.mWakeupTv.setText("--");

            // The one-argument setSleepLine overload is given an empty line, so the chart draws no
            // segment.
            activity.sleepCustomView.setSleepLine("");
            activity.mRatingbar.setRating(0);

            activity.mWakeCountArrow.setVisibility(View.GONE);
            activity.mSleepEffectArrow.setVisibility(View.GONE);
            activity.mFallSleepArrow.setVisibility(View.GONE);

            activity.mSleepTv1.setText(activity.mStrNormal);
            activity.mSleepTv2.setText(activity.mStrNormal);
            activity.mSleepTv3.setText(activity.mStrNormal);
            activity.mSleepTv4.setText(activity.mStrNormal);
            activity.mSleepTv5.setText(activity.mStrNormal);
            activity.mSleepTv6.setText(activity.mStrNormal);

            // A null selection makes every gloss click show the no-data toast.
            activity.selectedSleepInfo = null;
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            activity.mSleepBottomTime.setVisibility(View.INVISIBLE);
        }
    }

    public final void showSleepInfo(final SleepInfoBean item) {

        TimeBean downTime = item.getSleepTime();
        TimeBean upTime = item.getWakeTime();
        int quickEye = item.getGetUpTimes();
        int deepmins = item.getDeepDuration();
        int lightmins = item.getLightDuration();
        int sleeptime = item.getSleepDuration();

        // The stored quality is shifted up by one to give the star count. For example, quality 2
        // gives 3 stars, and quality 5 becomes 6 and shows 0 stars.
        int sleepDifficulty = item.getSleepQuality() + 1;
        int sleepEfficiency = item.getGetUpToDeepAve();
        int fallAsleep = item.getFirstDeepDuration();
        int wakeDuring = item.getOtherDuration();
        int wakeup = item.getGetUpDuration();
        int insinu = item.getInsomniaLength();
        mInsinuTv.setText(formatDuration(insinu));
        // Up to 30 minutes is labelled as preparing for sleep; longer is labelled as insomnia.
        if (insinu <= 30) {
            mInsomniaTypeTv.setText(mPrepareSleepStr);
        } else {
            mInsomniaTypeTv.setText(mInsomniaStr);
        }

        // Every share is taken against total sleep time. The wake label uses the get-up duration,
        // and the eye-move label uses the other duration.
        mPrecentInsinu.setText(calculatePercentage(insinu, sleeptime) + "%");
        mPrecentWake.setText(calculatePercentage(wakeup, sleeptime) + "%");
        mPrecentEyemove.setText(calculatePercentage(wakeDuring, sleeptime) + "%");
        mPrecentLight.setText(calculatePercentage(lightmins, sleeptime) + "%");
        mPrecentDeep.setText(calculatePercentage(deepmins, sleeptime) + "%");

        //获取睡眠曲线；
        StringBuffer sleepBuffer = new StringBuffer();
        sleepBuffer.append(item.getSleepLine());

        //睡眠时间的显示；
        if (is24HourFormat) {
            // Bed and wake times are shown in the 24-hour or 12-hour form, based on the flag read
            // in initData.
            mDownandUpTv.setText(downTime.getClock() + "-" + upTime.getClock());
        } else {
            mDownandUpTv.setText(downTime.getClock12() + "-" + upTime.getClock12());
        }

        mEyeMoveTv.setText("" + formatDuration(wakeDuring));
        //醒来时长；
        mWakeDurTv.setText("" + formatDuration(wakeup));

        //睡眠效率
        mSleepEfficTv.setText(sleepEfficiency + mMinute);
        //入睡时间；
        mFallSleepTv.setText(fallAsleep + mMinute);
        //醒来次数
        mAwakeTv.setText(quickEye + mListTime);
        mAwakeTv_.setText(quickEye + mListTime);
        //深度睡眠
        mDeepTv.setText(formatDuration(deepmins));
        mDeepTv_.setText(formatDuration(deepmins));
        //浅度睡眠
        mLightTv.setText(formatDuration(lightmins));
        mLightTv_.setText(formatDuration(lightmins));
        //睡眠时长
        mDuartionTv.setText(formatDuration(sleeptime));
        mDuartionTv_.setText(formatDuration(sleeptime));
        //入睡时间
        mDownTv.setText(is24HourFormat ? item.getSleepTime().getClock() : item.getSleepTime().getClock12());
        mWakeupTv.setText(is24HourFormat ? item.getWakeTime().getClock() : item.getWakeTime().getClock12());

        //计算状态
        mSleepTv1.setText(getSleepLevelText(-1, sleeptime));
        mSleepTv2.setText(getSleepLevelText(-2, calculatePercentage(item.getGetUpDuration(), sleeptime)));
        mSleepTv3.setText(getSleepLevelText(-3, insinu));
        mSleepTv4.setText(getSleepLevelText(-4, calculatePercentage(item.getOtherDuration(), sleeptime)));
        mSleepTv5.setText(getSleepLevelText(-5, calculatePercentage(item.getLightDuration(), sleeptime)));
        mSleepTv6.setText(getSleepLevelText(-6, calculatePercentage(item.getDeepDuration(), sleeptime)));

        final String sleepLine = sleepBuffer.toString();
        // The chart gets the curve text, the bed time's HM value and the clock format, so it can
        // place the curve on a time axis.
        sleepCustomView.setSleepLine(sleepLine, downTime.getHMValue(), is24HourFormat);

        ///星星显示
        final int sleepStar;
        if (sleepDifficulty > 5) {
            sleepStar = 0;
        } else {
            sleepStar = sleepDifficulty;
        }
        mRatingbar.setRating(sleepStar);
        // Replays the 0-to-1 progress animation, so the chart draws in again for each segment
        // shown.
        sleepAnimator.start();

        // From 0 to 29 minutes shows no arrow, 30 or more shows the high arrow, and a negative
        // value shows the low arrow. For example, 45 shows the high arrow.
        if (fallAsleep < 0) {
            mFallSleepArrow.setVisibility(View.VISIBLE);
            mFallSleepArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (fallAsleep <= 29) {
            mFallSleepArrow.setVisibility(View.GONE);
        } else {
            mFallSleepArrow.setVisibility(View.VISIBLE);
            mFallSleepArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }

        // From 0 to 4 shows no arrow, and 5 or more shows the high arrow. This matches the
        // 5-minute rule in the quality advice.
        if (sleepEfficiency < 0) {
            mSleepEffectArrow.setVisibility(View.VISIBLE);
            mSleepEffectArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (sleepEfficiency <= 4) {
            mSleepEffectArrow.setVisibility(View.GONE);
        } else {
            mSleepEffectArrow.setVisibility(View.VISIBLE);
            mSleepEffectArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }


        // Zero or one wake-up shows no arrow, and two or more shows the high arrow.
        if (quickEye < 0) {
            mWakeCountArrow.setVisibility(View.VISIBLE);
            mWakeCountArrow.setImageResource(R.drawable.ecg_detail_item_low);
        } else if (quickEye <= 1) {
            mWakeCountArrow.setVisibility(View.GONE);
        } else {
            mWakeCountArrow.setVisibility(View.VISIBLE);
            mWakeCountArrow.setImageResource(R.drawable.ecg_detail_item_high);
        }
    }

    /**
     * Splits minutes into hours and minutes. For example, 135 gives "2H15M", 45 gives "45M" and 60
     * gives "1H0M". Integer division truncates, so -75 gives hour -1, and the result is "-15M".
     */
    public final String formatDuration(int duration) {
        int hour = duration / 60;
        int minute = duration - hour * 60;
        if (hour <= 0) {
            return minute + "M";
        }
        String stringBuilerHour = hour + "H";
        String stringBuilerMinuter = minute + "M";
        return stringBuilerHour + stringBuilerMinuter;
    }

    /**
     * Scale factor that turns a fraction into a percentage.
     */
    private final static int fullDegree = 100;

    /**
     * Rounds half up for non-negative inputs. For example, 95 of 480 gives 0.1979, then 19.79 +
     * 0.5 = 20.29, which truncates to 20. With count 0, float division gives NaN for value 0 (cast
     * to 0) and Infinity for a positive value (cast to Integer.MAX_VALUE).
     */
    public static int calculatePercentage(int value, int count) {
        float per = value * 1.0f / count;
        Logger.t("SleepV1HistroyActivity").e("-calculatePercentages-: " + "| p = " + per);
        float per_ = per * fullDegree;
        per_ += 0.5f;
        Logger.t("SleepV1HistroyActivity").e("-calculatePercentages-: " + "| p% = " + per_);
        return (int) per_;
    }

    /**
     * Moves back one day from the date currently shown in mDateTv. The segment buttons stay
     * disabled until the new load enables them.
     */
    @OnClick(2131299274)
    public void onClickLeft() {
        sleepInfoIndex = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        String dateStr = mDateTv.getText().toString();
        currentDate = DateUtil.getOffsetDate(dateStr, -1);
        // Leaving today re-enables the forward arrow if it was disabled.
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDate);
        requestSleepData(currentDate, true);
    }

    /**
     * Moves forward one day. On reaching today the forward arrow is disabled, which stops further
     * clicks.
     */
    @OnClick(2131299275)
    public void onClickRight() {
        sleepInfoIndex = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        String dateStr = mDateTv.getText().toString();
        currentDate = DateUtil.getOffsetDate(dateStr, 1);
        if (currentDate.equals(DateUtil.getToday())) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(currentDate);
        requestSleepData(currentDate, true);
    }

    /**
     * Syncs the calendar's selection with the displayed date, then shows it centred on the window
     * if it is not already open.
     */
    @OnClick(2131299272)
    public void onClickClendar() {
        currentDate = mDateTv.getText().toString();
        calendarPopView.setSelectDate(currentDate);
        if (!calendarPopView.isShowing()) {
            View rootView = this.getWindow().getDecorView();
            calendarPopView.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    //同一天多段睡眠之间切换
    @OnClick({2131299277, 2131299278})
    public void onClickSleepView(View view) {
        int id = view.getId();
        if (sleepInfoList == null) {
            return;
        }
        int size = sleepInfoList.size();
        switch (id) {
            case R.id.sleepv1_bottom_left:
                // The opposite button is enabled before the bounds check, because moving either
                // way always leaves a segment on the other side.
                mSleepBottomRight.setTextColor(enableWhite);
                mSleepBottomRight.setClickable(true);
                sleepInfoIndex--;
                if (sleepInfoIndex >= 0 && sleepInfoIndex < size) {
                    selectedSleepInfo = sleepInfoList.get(sleepInfoIndex);
                    showSleepInfo(selectedSleepInfo);
                    if (sleepInfoIndex == 0) {
                        mSleepBottomLeft.setTextColor(unenableGray);
                        mSleepBottomLeft.setClickable(false);
                    }
                }
                break;
            case R.id.sleepv1_bottom_right:
                mSleepBottomLeft.setTextColor(enableWhite);
                mSleepBottomLeft.setClickable(true);
                sleepInfoIndex++;
                if (sleepInfoIndex >= 0 && sleepInfoIndex < size) {
                    selectedSleepInfo = sleepInfoList.get(sleepInfoIndex);
                    showSleepInfo(selectedSleepInfo);
                    if (sleepInfoIndex == size - 1) {
                        mSleepBottomRight.setTextColor(unenableGray);
                        mSleepBottomRight.setClickable(false);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        int id = v.getId();
        switch (id) {
            case R.id.sleepv1_netscroll:
                // 手指离开屏幕时，重新启用睡眠图
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    sleepCustomView.setEnabled(true);
                }
                break;
            case R.id.history_sleepv1_sleepview:
                int action = event.getAction();
                // Runs on every chart event, so a new touch on the chart takes the gesture back
                // from the scroll view.
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录手指按下时的初始位置
                        touchDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 计算手指移动的距离
                        float dy = Math.abs(event.getRawY() - touchDownY);
                        if (dy > dragThreshold) {
                            nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            sleepCustomView.setEnabled(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, since the status bar color can change while another screen is
        // on top.
        BaseUtil.setWindowStatusColor(self, themeColorBg);
    }

    @OnClick(2131297478)
    public void onClick() {
        Logger.t("SleepV1HistroyActivity").e("Click Share");

        long currentClickTime = System.currentTimeMillis();
        // Clicks less than 2000 ms after the last accepted one are ignored. run() is called here
        // directly; no new thread is started.
        if (currentClickTime - lastClickTime > 2000) {
            new SleepShareTask(this).run();
            lastClickTime = currentClickTime;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the animator so it no longer updates the chart after the activity is destroyed.
        if (sleepAnimator.isRunning()) {
            sleepAnimator.cancel();
        }
    }

    @OnClick({2131299250, 2131299244, 2131299252, 2131299248, 2131299246, 2131299249, 2131299245, 2131299247,
            2131299251, 2131299253})//语录说明
    public void onGlossClick(View view) {
        int id = view.getId();
        String content = "";
        if (selectedSleepInfo == null) {
            Toast.makeText(self, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }


        Intent intent = new Intent(this, EcgGloassaryActivity.class);
        //总时长
        int alltimeTotal = selectedSleepInfo.getSleepDuration();
        switch (id) {
            case R.id.sleep_gloass_alltime:
                intent.putExtra("type", -1);
                intent.putExtra("value", alltimeTotal);
                break;
            case R.id.sleep_gloass_wake:
                intent.putExtra("type", -2);
                intent.putExtra("value", calculatePercentage(selectedSleepInfo.getGetUpDuration(), alltimeTotal));
                break;
            case R.id.sleep_gloass_insinu:
                intent.putExtra("type", -3);
                // The insomnia entry sends raw minutes as "value" and its share of total sleep as
                // a separate extra.
                int insinu = selectedSleepInfo.getInsomniaLength();
                intent.putExtra("value", insinu);
                //用于百分比计算
                intent.putExtra("insinu_perscent_value", calculatePercentage(insinu, alltimeTotal));
                break;
            case R.id.sleep_gloass_eyemove:
                intent.putExtra("type", -4);
                intent.putExtra("value", calculatePercentage(selectedSleepInfo.getOtherDuration(), alltimeTotal));
                break;
            case R.id.sleep_gloass_lightsleep:
                intent.putExtra("type", -5);
                intent.putExtra("value", calculatePercentage(selectedSleepInfo.getLightDuration(), alltimeTotal));
                break;
            case R.id.sleep_gloass_deepsleep:
                intent.putExtra("type", -6);
                intent.putExtra("value", calculatePercentage(selectedSleepInfo.getDeepDuration(), alltimeTotal));
                break;
            case R.id.sleep_gloass_fallsleep:
                intent.putExtra("type", -11);
                intent.putExtra("value", selectedSleepInfo.getFirstDeepDuration());
                break;
            case R.id.sleep_gloass_sleepeffic:
                intent.putExtra("type", -12);
                intent.putExtra("value", selectedSleepInfo.getGetUpToDeepAve());
                break;
            case R.id.sleep_gloass_wakecount:
                intent.putExtra("type", -13);
                intent.putExtra("value", selectedSleepInfo.getGetUpTimes());
                break;
            case R.id.sleep_gloass_quality:
                // With an insomnia tag above 0, every matching piece of advice is joined together;
                // otherwise only the first match in priority order is used. For example, an 18%
                // deep share with 3 wake-ups gives both pieces of advice in the first case and
                // only the deep-sleep one in the second.
                intent.putExtra("type", 1000);
                SleepInfoBean infoBean = selectedSleepInfo;
                int tag = infoBean.getInsomniaTag();
                int insomniaTag = tag;
                int type = infoBean.getAccurateType();
                int sleeptime = infoBean.getSleepDuration();
                int deepDuration = infoBean.getDeepDuration();
                int deepPerCent = calculatePercentage(deepDuration, sleeptime);

                int fallAsleep = infoBean.getFirstDeepDuration();

                int wakeCount = infoBean.getGetUpTimes();


                int sleepEfficiency = infoBean.getGetUpToDeepAve();

                int sleepStartTime = infoBean.getSleepTime().getHour();


                if (insomniaTag > 0) {
                    StringBuffer buffer = new StringBuffer();
                    if (deepPerCent <= 20) { //20%
                        buffer.append(mStrDeepsleepLow);
                    }

                    // The fall-asleep and efficiency advice apply only when the accurate type is
                    // not 0.
                    if (fallAsleep > 30 && type != 0) { //30分钟
                        buffer.append(mStrSleepDifficult);
                    }

                    if (wakeCount > 2) {//2次
                        buffer.append(mStrAwakeMore);
                    }

                    if (sleepEfficiency >= 5 && type != 0) {//5分钟
                        buffer.append(mStrGetuptosleepDifficult);
                    }

                    // Start hours 1 to 5 count as late. Hour 0 does not.
                    if (sleepStartTime > 0 && sleepStartTime < 6) {
                        buffer.append(mStrSleepLate);
                    }

                    // Strictly between 120 and 360 minutes, so exactly 6 hours gives no
                    // short-duration advice.
                    if (sleeptime > 2 * 60 && sleeptime < 6 * 60) { //2到6小时
                        buffer.append(mStrSleepDurationShort);
                    }

                    if (sleeptime > 10 * 60) { //10小时
                        buffer.append(mStrSleepDurationLong);
                    }

                    // When no rule matches, the keep-it-up text is used, so the content is never
                    // empty.
                    if (buffer.length() == 0) {
                        buffer.append(mStrSleepKeep);
                    }
                    content = buffer.toString();
                } else {

                    if (deepPerCent <= 20) { //20%
                        content = mStrDeepsleepLow;
                    } else if (fallAsleep > 30 && type != 0) { //30分钟
                        content = mStrSleepDifficult;
                    } else if (wakeCount > 2) {//2次
                        content = mStrAwakeMore;
                    } else if (sleepEfficiency >= 5 && type != 0) {//5分钟
                        content = mStrGetuptosleepDifficult;
                    } else if (sleepStartTime > 0 && sleepStartTime < 6) {
                        content = mStrSleepLate;
                    } else if (sleeptime > 2 * 60 && sleeptime < 6 * 60) { //2到6小时
                        content = mStrSleepDurationShort;
                    } else if (sleeptime > 10 * 60) { //10小时
                        content = mStrSleepDurationLong;
                    } else {
                        content = mStrSleepKeep;
                    }
                }
                intent.putExtra("sleepqualitydes", content);
                // The stored quality is sent without the +1 used for the star rating.
                intent.putExtra("value", selectedSleepInfo.getSleepQuality());
                break;
            default:
                break;
        }

        startActivity(intent);
    }

}
