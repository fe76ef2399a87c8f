/*
 * Shows heart-rate history for one date in two pager tabs: manual measurement at index 0 and
 * automatic monitoring at index 1. Each tab is a fragment given the date under "_DATE_". The
 * starting date comes from the "date" intent extra and the starting tab from "type". The arrows
 * move the date by one day and queue a RateHistoryUpdateTask behind a loading dialog, and the
 * right arrow is disabled once the date reaches today. The calendar icon opens one of two date
 * pickers chosen by currentIndex. The share button captures a screenshot on a background thread,
 * and the activity finishes when the locale changes.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.RateHistoryData;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import app.heartrate.PageSelectListener;
import app.heartrate.RateHistoryUpdateTask;

import java.util.ArrayList;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pager.MeasurementPagerAdapter;

public class RateMeasurementHistoryActivity extends BaseActivity {

    public CalendarPopView heartCalendarPop;
    public CalendarPopView manualCalendarPop;

    public RateManualMeasurementInfoFragment manualFragment;
    public RateAutoMeasurementInfoFragment autoFragment;

    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;

    @BindView(R.id.miAIFunction)
    MagicIndicator miAIFunction;

    @BindView(R.id.vpMeasurementFunction)
    ViewPager vpMeasurementFunction;

    @BindString(R.string.ai_manual_auto_monitoring)
    String strAutoMeasurement;
    @BindString(R.string.ai_manual_manual_measurement)
    String strManualMeasurement;
    @BindString(R.string.ai_manual_all_data)
    String strAllData;
    @BindView(R.id.clCharts)
    View clCharts;

    @BindView(R.id.rootView)
    View rootView;

    /**
     * The order of titles and fragments must match: index 0 is manual and index 1 is automatic,
     * which is also how currentIndex is read in onClickCalendar.
     */
    public final ArrayList titles = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public int currentIndex = 0;

    public String selectedDate;
    public String yesterdayDate;
    public int themeColor;

    public int initialPage = 0;

    public final ArrayList unusedList = new ArrayList();

    public final ArrayList<RateHistoryData> historyData = new ArrayList<>();

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_measurement_history, null);
    }




    @Override
    public final void initData() {
        // The "date" extra must be present; a null value throws at the equals call below.
        selectedDate = getIntent().getStringExtra("date");
        initialPage = getIntent().getIntExtra("type", 0);
        boolean is24Hour = DateFormat.is24HourFormat(this);
        yesterdayDate = DateUtil.getYesterday();
        // When the screen opens on today, the right arrow starts disabled so the date cannot step
        // into the future.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(selectedDate);
        //获取背景颜色
        int theme = SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0);
        // A theme value of 2 selects the heart-measurement colour; any other value, including the
        // default 0, selects the helper colour. The result is also reapplied to the status bar in
        // onResume.
        if (theme == 2) {
            themeColor = SkinResourcesUtils.getColor(R.color.heart_measurement);
        } else {
            themeColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        }
        mHeadLayout.setBackgroundColor(themeColor);
        clCharts.setBackgroundColor(themeColor);

        initHeadView(strAllData);
        // The header's right image becomes the share button handled by onClick.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-心率手动测量-自动测量-").e("-initData-: 当前日期 = " + selectedDate);

        titles.clear();
        CommonNavigator commonNavigator;
        titles.add(strManualMeasurement);
        titles.add(strAutoMeasurement);
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new MeasurementTitleAdapter(this));
        miAIFunction.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miAIFunction, vpMeasurementFunction);

        // An existing fragment is reused; a new one is created only when the field is empty, and
        // either way it carries the date the activity opened with.
        if (manualFragment == null) {
            RateManualMeasurementInfoFragment fragment = new RateManualMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", selectedDate);
            fragment.setArguments(bundle);
            manualFragment = fragment;
        }
        fragments.add(manualFragment);
        if (autoFragment == null) {
            RateAutoMeasurementInfoFragment fragment = new RateAutoMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", selectedDate);
            fragment.setArguments(bundle);
            autoFragment = fragment;
        }
        fragments.add(autoFragment);
        MeasurementPagerAdapter adapter = new MeasurementPagerAdapter(getSupportFragmentManager(), fragments, 1);
        vpMeasurementFunction.setAdapter(adapter);
        vpMeasurementFunction.setOnPageChangeListener(new PageSelectListener(this));

        // There are two pickers, one per data type. The HEART picker serves the automatic tab and
        // the manual-measurement picker serves the manual tab, and each has its own date listener.
        heartCalendarPop = new CalendarPopView(this, this, selectedDate, 0, new HistoryDateListener(this), CalendarPopView.DataType.HEART);
        manualCalendarPop = new CalendarPopView(this, this, selectedDate, 0, new HistoryDateSelectListener(this), CalendarPopView.DataType.HEART_RATE_MANUAL_MEASUREMENT);


        // The indicator is told about the starting page directly, so its highlight matches the
        // pager from the first frame.
        vpMeasurementFunction.setCurrentItem(initialPage);
        miAIFunction.onPageSelected(initialPage);

    }

    public long lastShareTime = 0L;

    @OnClick({R.id.ivCalendar})
    public void onClickCalendar() {
        // The picker is seeded from the date shown on screen, so it opens on the currently
        // displayed day.
        selectedDate = tvDate.getText().toString();
        // Index 1, the automatic tab, uses the HEART picker, and any other index uses the manual
        // picker. If the chosen picker is null, nothing opens.
        if (currentIndex == 1) {
            if (heartCalendarPop == null) {
                return;
            }
            heartCalendarPop.setSelectDate(selectedDate);
            if (!heartCalendarPop.isShowing()) {
                heartCalendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        } else {
            if (manualCalendarPop == null) {
                return;
            }
            manualCalendarPop.setSelectDate(selectedDate);
            if (!manualCalendarPop.isShowing()) {
                manualCalendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        }
    }


    @OnClick({R.id.base_img_right})
    public void onClick() {
        Logger.t("-心率手动测量-自动测量-").e("Click Share");
        long now = System.currentTimeMillis();
        // Shares are throttled to one per 2000 ms. The first tap always passes because
        // lastShareTime starts at 0. Taps at t=5000 and t=6500 start one share, and a tap at
        // t=7001 starts another, since the timestamp only moves when a share actually starts.
        if (now - lastShareTime > 2000) {
            new Thread(new ShareScreenshotTask(this)).start();
            lastShareTime = now;
        }
    }

    @OnClick({R.id.ivDateLeft})
    public void onDateLeftClick() {
        // Stepping back always leaves a day after the new date, so the right arrow is re-enabled
        // if it was off.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(selectedDate);
        Logger.t("-心率手动测量-自动测量-").e("Index: " + currentIndex + " 日期 = " + selectedDate);
        loadDataByDate(selectedDate);
    }

    @OnClick({R.id.ivDateRight})
    public void onDateLeftRight() {
        // The check runs before stepping: moving forward from yesterday lands on today, so the
        // arrow is disabled for the next tap. yesterdayDate is computed once in initData.
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        tvDate.setText(selectedDate);
        Logger.t("-心率手动测量-自动测量-").e("Index: " + currentIndex + " 日期 = " + selectedDate);
        loadDataByDate(selectedDate);
    }


    public boolean busy = false;

    public final void loadDataByDate(String date) {
        // The loading dialog is shown before the update task is queued on the thread pool.
        mLoadingDialog.show("");
        HBThreadPools.getInstance().executeWitSmartCall(new RateHistoryUpdateTask(this,date));

    }


    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // If the incoming configuration's locale differs from the one in the current resources,
        // the activity closes instead of rebinding its bound strings.
        if (!Objects.equals(newConfig.locale, getResources().getConfiguration().locale)) {
            Logger.t("-心率手动测量-自动测量-").e("-onConfigurationChanged-: | 系统语言已变更");
            finish();
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        //设置状态栏颜色
        BaseUtil.setWindowStatusColor(this, themeColor);
    }

}
