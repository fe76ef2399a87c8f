/*
 * Shows one day's sleep records. The date comes from the launching intent, the arrows move it one
 * day at a time, and the calendar popup can pick another date. Each date change calls
 * loadSleepData, which reads and sorts the day's entries on a worker thread. It then hands them to
 * the UI thread, where only the newest load's result is kept. The last sorted entry is drawn first
 * through showSleepData, and the bottom buttons step sleepIndex through the other entries of the
 * same day.
 */
package com.evmero.zaltevia.activity.history;

import android.animation.ObjectAnimator;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.SleepCustomView;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import cn.peldevo.commons.util.CommonUtils;

import java.util.Collections;
import java.util.List;

public class SleepHistroyActivity extends BaseActivity {
    /**
     * Reference to the activity itself, used inside the anonymous runnables of loadSleepData,
     * where a bare this would mean the runnable.
     */
    public final SleepHistroyActivity activity = this;
    /**
     * The loader thread sorts the loaded list, and the UI callback of the latest load stores it here.
     */
    public List<SleepBean> sleepList;
    /**
     * Date string shown in mDateTv. The day arrows shift it by one day, and loadSleepData receives
     * it as the day to query.
     */
    public String currentDate;
    @BindView(R.id.history_sleep_date)
    TextView mDateTv;
    @BindView(R.id.history_sleep_state)
    TextView mState;
    @BindView(R.id.history_sleep_ratingbar)
    RatingBar mRatingbar;
    @BindView(R.id.history_sleep_sleepview)
    SleepCustomView sleepCustomView;
    @BindView(R.id.history_sleep_downanduptime)
    TextView mDownandUpTv;
    @BindView(R.id.history_sleep_duration)
    TextView mDuartionTv;
    @BindView(R.id.history_sleep_awketime)
    TextView mAwakeTv;
    @BindView(R.id.history_sleep_downtime)
    TextView mDownTv;
    @BindView(R.id.history_sleep_wakeuptime)
    TextView mWakeupTv;
    @BindView(R.id.history_sleep_deeptime)
    TextView mDeepTv;
    @BindView(R.id.history_sleep_lighttime)
    TextView mLightTv;
    @BindView(R.id.sleep_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.sleep_bottom_left)
    TextView mSleepBottomLeft;
    @BindView(R.id.sleep_bottom_right)
    TextView mSleepBottomRight;
    @BindView(R.id.sleep_bottom_time)
    RelativeLayout mSleepBottomTime;
    @BindView(R.id.history_sleep_layout)
    LinearLayout rootview;

    @BindColor(R.color.sleep_enable_white)
    int enableWhite;
    @BindColor(R.color.sleep_unenable_gray)
    int unenableGray;

    @BindString(R.string.head_title_history_sleep)
    String mStrHeadTitle;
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
    @BindString(R.string.history_sleep_state)
    String mStrState;


    /**
     * Animates the sleep view's sleepProgress from 0 to 1 over 500 ms. It is created in initData,
     * restarted by every showSleepData call and cancelled in onDestroy.
     */
    public ObjectAnimator sleepAnimator;
    public CalendarPopView calendarPop;
    /**
     * Time at which the last share was started; share clicks within 2000 ms of it are dropped.
     */
    public long lastShareClickTime = 0;
    /**
     * Position in sleepList of the entry being shown. A load with data sets it to the last
     * position, and the day arrows reset it to 0 before loading.
     */
    public int sleepIndex = 0;
    /**
     * Replaced in initData by the system 24-hour setting. It chooses between the 24- and 12-hour
     * clock texts in showSleepData and is passed to the sleep curve.
     */
    public boolean is24Hour = true;
    /**
     * Most recently started loader. Each load's UI callback compares its own thread with this
     * field, so results from superseded loads are discarded.
     */
    public Thread loadThread;
    /**
     * Skin colour of the title bar, also applied to the status bar in onResume.
     */
    public int headerColor;
    public View contentView;

    /**
     * Zero written into every numeric field, and used as the rating and state, when a day has no
     * sleep data.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Steps through the loaded day's entries: left moves to the previous sorted entry and right to
     * the next. Moving either way re-enables the opposite button. A button is greyed and made
     * unclickable when the first or last entry is reached. With three entries, a load shows index
     * 2. One left click shows index 1 and enables right; another shows index 0 and disables left.
     */
    @OnClick({R.id.sleep_bottom_left, R.id.sleep_bottom_right})
    public void onClickSleepView(View view) {
        int id = view.getId();
        int sizeSleepList = sleepList.size();
        switch (id) {
            case R.id.sleep_bottom_left:
                mSleepBottomRight.setTextColor(enableWhite);
                mSleepBottomRight.setClickable(true);
                sleepIndex--;
                if (sleepIndex < 0) {
                    return;
                }
                showSleepData(sleepList.get(sleepIndex));
                if (sleepIndex == 0) {
                    mSleepBottomLeft.setTextColor(unenableGray);
                    mSleepBottomLeft.setClickable(false);
                }
                break;
            case R.id.sleep_bottom_right:
                mSleepBottomLeft.setTextColor(enableWhite);
                mSleepBottomLeft.setClickable(true);
                sleepIndex++;
                if (sleepIndex >= sleepList.size()) {
                    return;
                }
                showSleepData(sleepList.get(sleepIndex));
                if (sleepIndex == sizeSleepList - 1) {
                    mSleepBottomRight.setTextColor(unenableGray);
                    mSleepBottomRight.setClickable(false);
                }
                break;
        }
    }

    /**
     * Maps a quality score to the state label. Scores 1 to 5 pick the bad-to-perfect strings, and
     * any other value, 0 included, keeps the no-data string. The result is the state prefix, a
     * space and the label, so 3 gives mStrState, a space and mStrStateThreeGood.
     */
    public final String getStateText(int custemState) {
        String des = mStrStateNull;
        switch (custemState) {
            case 1:
                des = mStrStateOneBad;
                break;
            case 2:
                des = mStrStateTwoNormal;
                break;
            case 3:
                des = mStrStateThreeGood;
                break;
            case 4:
                des = mStrStatefourVerygood;
                break;
            case 5:
                des = mStrStatefivePerfer;
                break;
        }
        return mStrState + " " + des;
    }

    /**
     * Starts a background read of the entries for day and shows the result on the UI thread. The
     * loading dialog appears for 300 ms only when asked for and when the calendar popup reports
     * data for that day. initData passes false because calendarPop does not exist yet, and the &&
     * keeps it from being touched. Any earlier loader is interrupted, and its result is also
     * ignored by the callback if it still arrives.
     */
    public final void loadSleepData(final String day, boolean needSHowDialog) {
        if (needSHowDialog && calendarPop.isHaveData(day)) mLoadingDialog.showNoTipsWithDismiss(300L);
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SleepBean> list = SqlHelperUtil.getInstance().getSleepListData(day);
                final Thread self = Thread.currentThread();
                // Sorting uses SleepBean's natural order. The last element after sorting is shown
                // first, and the bottom buttons walk in this order.
                Collections.sort(list);
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A newer loadSleepData call has replaced loadThread, so this result is
                        // stale and dropped.
                        if (self != loadThread) {
                            return;
                        }
                        sleepList = list;
                        if (sleepList != null && !sleepList.isEmpty()) {//有睡眠数据
                            mSleepBottomTime.setVisibility(View.VISIBLE);
                            // With a single entry there is nothing earlier to move to, so the left
                            // button stays disabled as the callers left it. The right button also
                            // stays disabled because the last entry is the one shown.
                            if (sleepList.size() > 1) {
                                mSleepBottomLeft.setTextColor(enableWhite);
                                mSleepBottomLeft.setClickable(true);
                            }
                            SleepBean sleepBean = sleepList.get(sleepList.size() - 1);
                            sleepIndex = sleepList.size() - 1;
                            showSleepData(sleepBean);
                        } else {//没有睡眠数据

                            // No data: every field shows zeros and the curve gets an empty string.
                            // The rating, the state and the entry-navigation row are hidden.
                            mDownandUpTv.setText("00:00-00:00");
                            mDuartionTv.setText(DEFAULT_VALUE + "M");
                            mAwakeTv.setText(DEFAULT_VALUE + "");
                            mDownTv.setText("00:00");
                            mWakeupTv.setText("00:00");
                            mDeepTv.setText(DEFAULT_VALUE + "M");
                            mLightTv.setText(DEFAULT_VALUE + "M");
                            String custom = "";
                            sleepCustomView.setSleepCurve(custom);
                            sleepCustomView.setNullPaintColor(getResources().getColor(R.color.white));
                            mRatingbar.setRating(DEFAULT_VALUE);
                            mState.setText(getStateText(DEFAULT_VALUE));

                            mRatingbar.setVisibility(View.INVISIBLE);
                            mState.setVisibility(View.INVISIBLE);
                            mSleepBottomTime.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        });
        loadThread.start();
    }

    /**
     * Fills every field from one entry. Clock texts follow is24Hour, and the deep, light and total
     * times go through formatDuration. The curve string is the entry's sleep line with a 2 added
     * before and after it, drawn from the fall-asleep time. Quality above 5 becomes 0, which shows
     * the no-data label and no stars. The method ends by restarting sleepAnimator, so initData
     * must have created it before any load can reach this point.
     */
    public final void showSleepData(SleepBean sleepCurondaySleepBean) {
        mRatingbar.setVisibility(View.VISIBLE);
        mState.setVisibility(View.VISIBLE);
        TimeBean downTime = sleepCurondaySleepBean.getSleepDown();
        TimeBean upTiem = sleepCurondaySleepBean.getSleepUp();
        int awake = sleepCurondaySleepBean.getWakeCount();
        int deep = sleepCurondaySleepBean.getDeepSleepTime();
        int light = sleepCurondaySleepBean.getLowSleepTime();
        int duration = sleepCurondaySleepBean.getAllSleepTime();


        int surveyQuality = sleepCurondaySleepBean.getSleepQulity();
        StringBuffer custumSleepBuffer = new StringBuffer("2").append(sleepCurondaySleepBean.getSleepLine()).append('2');

        if (is24Hour) {
            mDownandUpTv.setText(downTime.getClock() + "-" + upTiem.getClock());

            mDownTv.setText("" + downTime.getDateForSleepshow());
            mWakeupTv.setText("" + upTiem.getDateForSleepshow());
        } else {
            mDownandUpTv.setText(downTime.getClock12() + "-" + upTiem.getClock12());

            mDownTv.setText("" + downTime.getDateForSleepshow12());
            mWakeupTv.setText("" + upTiem.getDateForSleepshow12());
        }
        SqlHelperFunctions.setTextConcatStringInt("",awake,mAwakeTv);
        mDeepTv.setText(formatDuration(deep));
        mLightTv.setText(formatDuration(light));

        mDuartionTv.setText(formatDuration(duration));
        sleepCustomView.setSleepCurve(custumSleepBuffer.toString(), downTime.getHMValue(), is24Hour);

        if (surveyQuality > 5) {
            surveyQuality = 0;
        }
        mRatingbar.setRating(surveyQuality);
        mState.setText(getStateText(surveyQuality));

        sleepAnimator.start();
    }

    /**
     * Turns a minute count into hours and minutes: 135 gives h = 2, m = 15 and the text 2H15M.
     * Under 60 minutes only the minutes are written, through CommonUtils.concatIntString with M.
     * Negative input also takes that branch, because integer division truncates toward zero.
     */
    public final String formatDuration(int src) {
        int h = src / 60;
        int m = src - h * 60;
        StringBuilder duration = new StringBuilder();
        if (h > 0) {
            duration.append(h).append("H").append(m).append("M");
        } else {
            duration.append(CommonUtils.concatIntString(m, "M"));
        }
        return duration.toString();
    }

    /**
     * Inflates the layout without a parent and keeps it in contentView before returning it.
     */
    @Override
    public final View initVew() {
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_history_sleep, null);
        return contentView;
    }

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("sleep_flag");
    }

    /**
     * Sets up the title bar, skin colour, clock mode and animator. It disables the next-day arrow
     * when the intent's date is today and greys both entry buttons until a load enables them. It
     * then loads the day and builds the calendar popup with a CalendarDateListener. Order matters
     * here: sleepAnimator must exist before loadSleepData can reach showSleepData, and calendarPop
     * is created only after the first load, which is why that load passes false.
     */
    @Override
    public final void initData() {
        BaseUtil.anchorPoint("SleepHistroyActivity,initData");
        initTitleBarContent(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        headerColor = SkinResourcesUtils.getColor(R.color.app_color_helper_two);
        mHeadLayout.setBackgroundColor(headerColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_two);
        is24Hour = DateFormat.is24HourFormat(activity);
        sleepAnimator = ObjectAnimator.ofFloat(sleepCustomView, "sleepProgress", 0f, 1f).setDuration(500);
        sleepAnimator.setInterpolator(new AccelerateInterpolator());
        // The date to show comes from the day extra. It is compared as a string with
        // DateUtil.getToday(), so both must use the same format.
        currentDate = getIntent().getStringExtra("day");
        String yesday = DateUtil.getBeforeYesterday();
        if (currentDate.equals(DateUtil.getToday())) {//不能点下一天
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        mDateTv.setText(currentDate);

        //手环已绑定
        boolean isBinder = SpUtil.getBoolean(activity, "ble_is_binder", true);
        //已连接的设备
        String lastConnectAddress = SpUtil.getString(activity, "ble_last_connect_address", "");
        loadSleepData(currentDate, false);

        calendarPop = new CalendarPopView(this, activity, currentDate, 0, new CalendarDateListener(this), CalendarPopView.DataType.SLEEP);
    }

    /**
     * Moves to the previous day. It resets sleepIndex and greys both entry buttons until the new
     * load decides. If the next-day arrow had been disabled at today, it is re-enabled, since a
     * later day now exists. The day is then loaded with the dialog allowed.
     */
    @OnClick({R.id.sleep_top_left})
    public void onClickLeft() {
        sleepIndex = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!mDayRightImg.isEnabled()) {//之前点到头了,现在换了一天,需要允许点左右箭头;
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDate);
        loadSleepData(currentDate, true);
    }

    /**
     * Moves to the next day with the same resets. Landing exactly on today, by string match,
     * disables the next-day arrow so that no later date can be chosen.
     */
    @OnClick({R.id.sleep_top_right})
    public void onClickRight() {
        sleepIndex = 0;
        mSleepBottomLeft.setTextColor(unenableGray);
        mSleepBottomLeft.setClickable(false);
        mSleepBottomRight.setTextColor(unenableGray);
        mSleepBottomRight.setClickable(false);

        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        if (currentDate.equals(DateUtil.getToday())) {//不能点下一天
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(currentDate);
        loadSleepData(currentDate, true);
    }

    /**
     * Syncs currentDate with the shown date and preselects it in the popup. The popup is then
     * shown centred over the window unless it is already open.
     */
    @OnClick({R.id.sleep_top_clendar0})
    public void onClickClendar() {
        currentDate = mDateTv.getText().toString();
        calendarPop.setSelectDate(currentDate);
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Starts sharing on a new thread through ShareRunnable at most once per 2000 ms. After a share
     * at 10000 ms, a click at 11500 ms (difference 1500) is ignored and one at 12100 ms starts
     * another. Ignored clicks do not move lastShareClickTime, and its starting value of 0 lets the
     * first click through.
     */
    @OnClick({R.id.head_img_right})
    public void onClick() {
        Logger.t(SleepHistroyActivity.class.getSimpleName()).e("Click Share");
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastShareClickTime > 2000) {
            new Thread(new ShareRunnable(this)).start();
            lastShareClickTime = clickTime;
        }
    }

    /**
     * Tints the status bar with the header colour each time the activity resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(activity, headerColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (sleepAnimator.isRunning()) {
            sleepAnimator.cancel();
        }
    }
}
