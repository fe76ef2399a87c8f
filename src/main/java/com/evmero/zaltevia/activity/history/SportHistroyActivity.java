/*
 * Shows one day of step data: the day's step, distance and calorie totals checked against the
 * user's step goal, plus a 48-slot half-hour bar chart and a list with one row per half hour that
 * has steps. Every day change, whether from the arrows or from the calendar's SportDateListener,
 * updates selectedDate and the date text and then calls loadSportData. That method reads from the
 * database on HBThreadPools and hands the results back to the UI thread. The tab titles choose
 * which value the list rows show, and the share action captures the header and the scrolled
 * content as one image.
 */
package com.evmero.zaltevia.activity.history;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.HistorySportBaseAdapter;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DistanceConverter;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.SportBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.collection.ArrayMap;
import app.scan.UiActionRunnable;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Steps card history: one day's steps per half hour (bar chart and list), the day's steps,
 * distance and calories against the step goal. Arrows and the calendar change the day.
 */
public class SportHistroyActivity extends BaseActivity {
    /**
     * Tells the adapter which value each list row shows.
     */
    public enum SportListItem {STEP, DISTANCE, BURN}

    TextView mDateTv, mState, mStepTv, mDistanceTv, mBurnTv, mStepTitleTv, mDistanceTitleTv, mBurnTitleTv;
    SportBarView sportCustomView;
    ImageView mDayRightImg;
    RecyclerView mSportList;
    LinearLayout sporthistoryview, headLayout;
    NestedScrollView nestedScrollView;
    int stepSelectColor, distanceSelectColor, kcalSelectColor, UnSelectColor;
    String mStrHeadTitle, mStrKcal, mStrKms, mStrMiles, mStrSteps, mStrdistance, mStrBurns, mStringAimSport,
            mStringAimSportFinish, unitStep, kcalStr;

    public String selectedDate;
    public CalendarPopView calendarPop;
    public HistorySportBaseAdapter adapter;
    public final List<Map<String, String>> itemData = new ArrayList<>();
    public long lastShareTime;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_history_sport, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        mHeadLayout.setBackgroundColor(SkinResourcesUtils.getColor(R.color.app_color_helper_one));
        // The caller must pass a "day" extra, since equals is called on it directly; when it is
        // today the forward arrow starts greyed and disabled.
        selectedDate = getIntent().getStringExtra("day");
        if (selectedDate.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mDateTv.setText(selectedDate);
        mStepTitleTv.setText(mStrSteps);
        mDistanceTitleTv.setText(mStrdistance + "(" + (isInch ? mStrMiles : mStrKms) + ")");
        mBurnTitleTv.setText(mStrBurns + "(" + mStrKcal + ")");
        // The adapter has to exist before changeListView runs, because that method calls
        // adapter.setDatatype.
        adapter = new HistorySportBaseAdapter(this, itemData, SportListItem.STEP);
        mSportList.setLayoutManager(new LinearLayoutManager(this));
        mSportList.setNestedScrollingEnabled(false);
        mSportList.setAdapter(adapter);
        changeListView(mStepTitleTv);
        // isDelay is false here, so the && short-circuits before calendarPop is used; calendarPop
        // is only built on the next line and is still null at this point.
        loadSportData(selectedDate, false);
        calendarPop = new CalendarPopView(this, this, selectedDate, 0, new SportDateListener(this), CalendarPopView.DataType.SPORT);
    }

    /**
     * Loads the day's totals (SportDataLoader) and its half-hour records off the UI thread; the
     * short loading dialog shows only for a day the calendar has data for.
     */
    public final void loadSportData(String date, boolean isDelay) {
        // The 300 ms loading dialog appears only for a day the calendar reports as having data.
        if (isDelay && calendarPop.isHaveData(date)) mLoadingDialog.showNoTipsWithDismiss(300);
        HBThreadPools.getInstance().execute(new SportDataLoader(this));
        HBThreadPools.getInstance().execute(() -> {
            List<HalfHourRate> list = SqlHelperUtil.getInstance().getHalfHourRateListData(date);
            // showHalfHours changes views and itemData, so it is posted back to the UI thread.
            runOnUiThread(() -> showHalfHours(list));
        });
    }

    /** The day's totals; null shows zeros. */
    public final void showSportData(SportBean bean) {
        int steps = bean == null ? 0 : bean.getStepCount();
        double km = bean == null ? 0 : bean.getDisValue();
        mStepTv.setText(String.valueOf(steps));
        mDistanceTv.setText(isInch ? DistanceConverter.kilometersToMilesStr(km) : String.format(Locale.US, "%.2f", km));
        mBurnTv.setText(String.format(Locale.US, "%.1f", bean == null ? 0 : bean.getCalValue()));
        // The goal is parsed as a float and truncated; with a goal of 8000, a day of 8000 steps
        // shows the finished text, and 7999 shows the aim text followed by 8000 and the step unit.
        int goal = (int) BaseUtil.getFloatValue(SqlHelperUtil.getUserbean(this).getTargetStep());
        mState.setText(steps >= goal ? mStringAimSportFinish : mStringAimSport + goal + unitStep);
    }

    /** Bars and list rows of the half hours that have steps. */
    public final void showHalfHours(List<HalfHourRate> list) {
        // One bar per half hour of the day; a day with no qualifying records ends with an empty
        // itemData.
        int[] bars = new int[48];
        itemData.clear();
        if (list != null) {
            for (HalfHourRate rate : list) {
                // A record with no time or with zero steps gets neither a bar nor a list row.
                if (rate.getTime() == null || rate.getStepValue() <= 0) continue;
                // Integer division gives the slot, so getHMValue() must stay below 1440; 810 lands
                // in slot 27, and a later record in the same slot overwrites the bar.
                bars[rate.getTime().getHMValue() / 30] = rate.getStepValue();
                double km = rate.getDisValue();
                Map<String, String> row = new ArrayMap<>();
                row.put("time", is24HourModel ? rate.getTime().getClock() : rate.getTime().getClock12());
                row.put("value_step", rate.getStepValue() + unitStep);
                row.put("value_dis", (isInch ? DistanceConverter.kilometersToMilesStr(km) + mStrMiles
                        : String.format(Locale.US, "%.2f", km) + mStrKms));
                row.put("value_burn", String.format(Locale.US, "%.1f", rate.getCalValue()) + kcalStr);
                itemData.add(row);
            }
        }
        // When there are no rows, null is passed instead of 48 zero bars.
        sportCustomView.setSportData(itemData.isEmpty() ? null : bars, true);
        adapter.notifyDataSetChanged();
    }

    public void onClickLeft() {
        // Going back a day always leaves a day before today, so the forward arrow is re-enabled
        // unconditionally.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        mDayRightImg.setImageResource(R.drawable.healthrepo_see_right);
        mDayRightImg.setEnabled(true);
        mDateTv.setText(selectedDate);
        loadSportData(selectedDate, true);
    }

    public void onClickRight() {
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        // Only landing exactly on today disables the arrow; otherwise it keeps the state it
        // already had.
        if (selectedDate.equals(DateUtil.getToday())) {
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
            mDayRightImg.setEnabled(false);
        }
        mDateTv.setText(selectedDate);
        loadSportData(selectedDate, true);
    }

    public void onClickClendar() {
        // The date text always mirrors selectedDate, so the calendar opens on the day being shown.
        selectedDate = mDateTv.getText().toString();
        calendarPop.setSelectDate(selectedDate);
        if (!calendarPop.isShowing()) calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /** The tapped tab (steps, distance or calories) colours its title and picks the list's value. */
    public void changeListView(View view) {
        int id = view.getId();
        // Any id other than the distance and calorie layout ids selects steps, and that is how
        // initData's call with mStepTitleTv picks the steps tab.
        boolean dis = id == R.id.history_sport_distances_titlelayout, burn = id == R.id.history_sport_burneds_titlelayout;
        mStepTitleTv.setTextColor(!dis && !burn ? stepSelectColor : UnSelectColor);
        mDistanceTitleTv.setTextColor(dis ? distanceSelectColor : UnSelectColor);
        mBurnTitleTv.setTextColor(burn ? kcalSelectColor : UnSelectColor);
        adapter.setDatatype(dis ? SportListItem.DISTANCE : burn ? SportListItem.BURN : SportListItem.STEP);
    }

    /** Share, at most once per 2 s. */
    public void onClick() {
        long now = System.currentTimeMillis();
        // lastShareTime starts at 0, so the first tap always passes; a second tap 1500 ms later is
        // ignored, while one 2001 ms later shares again.
        if (now - lastShareTime > 2000) {
            lastShareTime = now;
            new UiActionRunnable(19, this).run();
        }
    }

    public static void shareHistory(SportHistroyActivity activity) {
        try {
            // The header bitmap and the full scroll-view bitmap are joined into one image; if this
            // throws, the trace is printed and nothing is shared.
            new ShareUtil(activity).shareAction(BaseUtil.combineBitmap(BaseUtil.getViewBitmap(activity.headLayout),
                    BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
