/*
 * Shows one day's heart-rate history as a 48-slot chart, a five-way breakdown of readings by their
 * sport value, and a list of the raw half-hour records. The day comes from the "day" intent extra
 * and changes through the left arrow, the right arrow or the calendar popup. initData and the two
 * arrow handlers call loadData directly, and the calendar reaches it through showDate. loadData
 * clears the shared list and starts a fresh loader thread for that date. showHeartData is the
 * static entry that fills the chart, breakdown and list from a delivered result, and the right
 * arrow is disabled while the selected day is today.
 */
package com.evmero.zaltevia.activity.history;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.HistoryHearteBaseAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.BlockPercentView;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.HeartRateView;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * @description 历史心率界面
 */
public class HeartHistoryActivity extends BaseActivity {

    @BindView(R.id.history_heart_date)
    TextView mDateTv;

    @BindView(R.id.history_heart_rateview)
    HeartRateView heartRateView;

    /**
     * Forward-one-day arrow; its enabled state records whether the selected day is today, and
     * onClickLeft reads it back.
     */
    @BindView(R.id.heart_top_right)
    ImageView mDayRightImg;
    @BindView(R.id.history_heart_list)
    RecyclerView mHeartRateList;
    @BindView(R.id.history_heart_blockpercent)
    BlockPercentView mBlockPercent;

    @BindView(R.id.history_heart_blockView)
    LinearLayout mBlockView;

    @BindView(R.id.history_heart_layout)
    RelativeLayout rootview;

    @BindView(R.id.linear_head_heart)
    LinearLayout headLayout;

    @BindView(R.id.heart_nestedscrool)
    NestedScrollView nestedScrollView;


    /**
     * Compared by equals with DateUtil.getToday and with yesterdayDate, so it must keep the same
     * string format those return.
     */
    public String selectedDate;

    public int statusBarColor;
    /**
     * Alias of this, passed wherever a Context or the activity itself is needed.
     */
    public final HeartHistoryActivity activity = this;

    @BindString(R.string.head_title_history_heart)
    String mStrHeadTitle;

    public HistoryHearteBaseAdapter adapter;
    /**
     * Backing list handed to the adapter: loadData clears it and showHeartData appends to it, so
     * the adapter always shows what the last of those calls left.
     */
    public final ArrayList<HalfHourRate> heartDataList = new ArrayList<>();

    public ObjectAnimator progressAnimator;
    /**
     * Taken once in initData; when the right arrow is pressed on this day, the step lands on
     * today.
     */
    public String yesterdayDate;

    public View contentView;

    public CalendarPopView calendarPop;

    public boolean is24Hour = true;

    @Override
    public final void initData() {
        BaseUtil.anchorPoint("HeartHistoryActivity,initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // The head bar and the status bar, reapplied in onResume, use the skin's helper colour;
        // dynamicAddView registers the head background with the skin library under the same
        // resource.
        statusBarColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        mHeadLayout.setBackgroundColor(statusBarColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three);


        heartRateView.setCirclePaintColor(getResources().getColor(R.color.white));
        heartRateView.setLinePiantColor(getResources().getColor(R.color.white_50));

        heartRateView.setLinePiantColor(getResources().getColor(R.color.white_50));
        // ObjectAnimator drives HeartRateView's heartProgress from 0 to 1 over one second through
        // its setter; showHeartData starts it after new data is set.
        progressAnimator = ObjectAnimator.ofFloat(heartRateView, "heartProgress", 0f, 1f).setDuration(1000);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // The launching intent must carry "day": equals is called on it below, so a missing extra
        // throws NullPointerException.
        selectedDate = getIntent().getStringExtra("day");


        if (selectedDate.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        mDateTv.setText(selectedDate);

        yesterdayDate = DateUtil.getYesterday();


        final HeartHistoryActivity activity = this.activity;


        SpUtil.getBoolean(activity, "ble_is_binder", true);

        is24Hour = DateFormat.is24HourFormat(activity);

        SpUtil.getString(activity, "ble_last_connect_address", "");

        // The list lives inside the nested scroll view, so its own nested scrolling and focus are
        // turned off and the outer view does the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mHeartRateList.setLayoutManager(linearLayoutManager);
        mHeartRateList.addItemDecoration(new DividerItemDecoration(activity, 1, true));
        mHeartRateList.setHasFixedSize(true);
        mHeartRateList.setFocusable(false);
        mHeartRateList.setNestedScrollingEnabled(false);
        adapter = new HistoryHearteBaseAdapter(activity, heartDataList, is24Hour);
        mHeartRateList.setAdapter(adapter);

        adapter.notifyDataSetChanged();//刷新一次

        // This first load passes isDelay false, so the && in loadData never reaches calendarPop,
        // which is only built on the next line; passing true here would throw
        // NullPointerException.
        loadData(selectedDate, false);
        // Picking a day in the popup goes through showDate, which updates the arrow and label and
        // reloads.
        calendarPop = new CalendarPopView(this, activity, selectedDate, DEFAULT_INT, date -> showDate(this, date), CalendarPopView.DataType.HEART);

    }

    /**
     * Current loader; each loadData interrupts it before replacing it with a new thread.
     */
    public Thread loadThread;


    @Override
    public final View initVew() {
        return contentView = LayoutInflater.from(activity).inflate(R.layout.activity_history_heart, null);
    }

    @OnClick(R.id.heart_top_left)
    public void onClickLeft() {
        // A step back from any day re-enables a disabled forward arrow.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(selectedDate);
        loadData(selectedDate, true);
    }

    @OnClick(R.id.heart_top_right)
    public void onClickRight() {
        // The check uses the date before the step: from yesterday the step lands on today, so the
        // arrow greys out first and selectedDate then becomes today.
        if (selectedDate.equals(yesterdayDate)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        mDateTv.setText(selectedDate);
        loadData(selectedDate, true);
    }

    public final void loadData(String selectedDate, boolean isDelay) {
        // The short loading dialog appears only for user-driven loads whose day the calendar
        // reports as having data.
        if (isDelay && calendarPop.isHaveData(selectedDate))
            mLoadingDialog.showNoTipsWithDismiss(300);
        // Cleared before the new thread starts, so rows appended afterwards by showHeartData start
        // from an empty list.
        heartDataList.clear();
        if (null != loadThread)
            loadThread.interrupt();
        loadThread = new Thread(new UiTaskRunnable(18, HeartHistoryActivity.this,selectedDate));
        loadThread.start();
    }

    public long lastClickTime = 0l;

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("HeartHistoryActivity").e("Click Share");


        // Runs the share at most once per 2000 ms, and only a run resets the timer: clicks at 0,
        // 1500 and 2500 ms run, skip and run.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > 2000) {
            HeartHistoryShareTask shareTask = new HeartHistoryShareTask(this);
            // run() executes the task on the calling thread; no new thread is started.
            shareTask.run();
            lastClickTime = currentTimeMillis;
        }

    }


    @OnClick(R.id.heart_top_clendar)
    public void onClickClendar() {
        if (calendarPop == null)
            return;
        // Read back from the label, so the popup opens on the day currently shown.
        selectedDate = mDateTv.getText().toString();
        calendarPop.setSelectDate(selectedDate);
        if (!calendarPop.isShowing())
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops a chart animation that is still running when the screen goes away.
        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, statusBarColor);
    }


    public static final int DEFAULT_INT = 0;

    /**
     * Calendar callback, static with the activity passed in; empty dates are ignored, today
     * disables the forward arrow and any other date enables it, then the day reloads with the
     * delay dialog.
     */
    public static void showDate(HeartHistoryActivity activity, String selectedDate) {
        if (TextUtils.isEmpty(selectedDate))
            return;
        activity.selectedDate = selectedDate;
        if (!selectedDate.equals(DateUtil.getToday())) {
            activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right));
            activity.mDayRightImg.setEnabled(true);
        } else {
            activity.mDayRightImg.setImageDrawable(activity.getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            activity.mDayRightImg.setEnabled(false);
        }
        activity.mDateTv.setText(selectedDate);
        activity.loadData(activity.selectedDate, true);
    }

    /**
     * A null or empty result clears the chart and hides the breakdown; the list is still
     * refreshed, so it shows empty too.
     */
    public static void showHeartData(HeartHistoryActivity activity, List<HalfHourRate> heartRate) {
        if (null == heartRate || heartRate.isEmpty()) {
            activity.heartRateView.setHeartData(null, activity.is24Hour);
            activity.mBlockView.setVisibility(View.GONE);
        } else {
            float[] heartRateTypeArr = new float[5];
            int count = heartRate.size();
            // One slot per half hour of the day.
            final int dataSize = 2 * 24;
            int[] heartRateValueArr = new int[dataSize];
            for (int i = 0; i < count; i++) {
                // Slot index is getHMValue() / 30, so 810 goes to slot 27; values must stay from 0
                // to 1439 to fit the 48 slots, and a later record in the same slot overwrites an
                // earlier one.
                heartRateValueArr[heartRate.get(i).getTime().getHMValue() / 30] = heartRate.get(i).getRate();
                int sportValue = heartRate.get(i).getSportValue();
                // Five buckets by sport value: up to 220, 221 to 700, 701 to 1400, 1401 to 3200,
                // above 3200.
                if (sportValue <= 220) {
                    heartRateTypeArr[0] += 1;
                } else if (sportValue <= 700) {
                    heartRateTypeArr[1] += 1;
                } else if (sportValue <= 1400) {
                    heartRateTypeArr[2] += 1;
                } else if (sportValue <= 3200) {
                    heartRateTypeArr[3] += 1;
                } else {
                    heartRateTypeArr[4] += 1;
                }
            }

            Logger.t("HeartHistoryActivity").i("type count=" + Arrays.toString(heartRateTypeArr));
            // Counts become fractions of all records; count is at least 1 in this branch. With 3
            // records in the first bucket and 1 in the fourth, the array becomes 0.75, 0, 0, 0.25,
            // 0.
            for (int j = 0; j < 5; j++) {
                heartRateTypeArr[j] = heartRateTypeArr[j] / count;
            }
            Logger.t("HeartHistoryActivity").i("Bar count=" + count);
            Logger.t("HeartHistoryActivity").i("progress =" + Arrays.toString(heartRateTypeArr));

            activity.mBlockView.setVisibility(View.VISIBLE);
            activity.heartRateView.setHeartData(heartRateValueArr, activity.is24Hour);
            activity.mBlockPercent.setProgressArr(heartRateTypeArr);
            activity.progressAnimator.start();
        }

        //数据
        if (heartRate != null) {
            // Appended to the list cleared by loadData, then the adapter is refreshed.
            activity.heartDataList.addAll(heartRate);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
