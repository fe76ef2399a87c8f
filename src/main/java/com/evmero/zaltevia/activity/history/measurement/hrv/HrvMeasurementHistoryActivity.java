/*
 * Screen that shows one day's HRV history in two pages, manual and automatic measurement, switched
 * through a MagicIndicator tab bar bound to a ViewPager. initData reads the starting page and date
 * from the Intent, builds both fragments with that date, wires the calendar popup and page
 * listener, then loads data. Each date change, whether from the arrows or the calendar, updates
 * date and tvDate and calls loadData, which runs HrvHistoryLoader on a pool thread behind a
 * loading dialog. The right arrow is kept disabled on today so the user cannot move past it.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;

import pager.MeasurementPagerAdapter;
import callback.DateSelectListener;
import app.hrv.HrvHistoryPageListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HrvMeasurementHistoryActivity extends BaseActivity {

    @BindString(R.string.ai_manual_auto_monitoring)
    String strAutoMeasurement;
    @BindString(R.string.ai_manual_manual_measurement)
    String strManualMeasurement;
    @BindString(R.string.ai_manual_all_data)
    String strAllData;

    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.miAIFunction)
    MagicIndicator miAIFunction;
    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;
    @BindView(R.id.vpMeasurementFunction)
    ViewPager vpMeasurementFunction;
    @BindView(R.id.rootView)
    View rootView;
    public final ArrayList<String> titles = new ArrayList<>();
    public CalendarPopView calendarPop;
    public HrvManualMeasurementInfoFragment manualFragment;
    public HrvAutoMeasurementInfoFragment autoFragment;
    public final ArrayList fragments = new ArrayList<>();
    /**
     * Tab index last chosen by clicking a title; it is used in the date-change log lines.
     */
    public int index = 0;
    public String date;    //当前日期
    public int color = 0;
    public int type = 0;
    public final ArrayList childData = new ArrayList<>();

    public final ArrayList childGroups = new ArrayList<>();

    /**
     * Computed once in initData and compared in onDateLeftRight; it is not refreshed later while
     * the screen stays open.
     */
    public String yesterday;

    @Override
    public final void initData() {

        // The Intent must supply a non-null "date", because it is compared with today before any
        // null check.
        type = getIntent().getIntExtra("type",0); //0：手动，1：自动

        date = getIntent().getStringExtra("date");
        DateFormat.is24HourFormat(HrvMeasurementHistoryActivity.this);
        //计算前一天
        yesterday = DateUtil.getYesterday();

        // Opening on today starts with the forward arrow disabled and gray.
        if (date.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(date);

        // One accent color is shared by the header, chart area, status bar (in onResume) and the
        // tab indicator and selected title.
        color = Color.parseColor("#EC1A3B");
        mHeadLayout.setBackgroundColor(color);
        clCharts.setBackgroundColor(color);

        initHeadView(strAllData);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        Logger.t("-血糖手动测量-自动测量-").e("-initData-: 当前日期 = " + date);

        //MagicIndicator
        titles.clear();
        // The order of titles fixes the page order: index 0 is manual, index 1 is automatic,
        // matching the fragments list and the type extra.
        titles.add(strManualMeasurement);
        titles.add(strAutoMeasurement);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new HrvTitleNavigatorAdapter(this));
        miAIFunction.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miAIFunction, vpMeasurementFunction);//MagicIndicator和viewPager结合使用

        // Each fragment receives the start date under "_DATE_" in its arguments; later date
        // changes reach them through loadData, not through these arguments.
        if (manualFragment == null) {
            HrvManualMeasurementInfoFragment fragment = new HrvManualMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", date);
            fragment.setArguments(bundle);
            manualFragment = fragment;
        }
        fragments.add(manualFragment);

        if (autoFragment == null) {
            HrvAutoMeasurementInfoFragment fragment = new HrvAutoMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", date);
            fragment.setArguments(bundle);
            autoFragment = fragment;
        }

        fragments.add(autoFragment);

        MeasurementPagerAdapter pagerAdapter = new MeasurementPagerAdapter(getSupportFragmentManager(), fragments, 1);
        vpMeasurementFunction.setAdapter(pagerAdapter);
        vpMeasurementFunction.setOnPageChangeListener(new HrvHistoryPageListener(this));
        DateSelectListener calendarSelectListener = new HrvCalendarSelectListener(this);
        calendarPop = new CalendarPopView(this, this, date, 0, calendarSelectListener, CalendarPopView.DataType.HRV);


        // The page chosen by type is set on the pager and also reported to the indicator directly,
        // so the selected tab matches the opening page.
        vpMeasurementFunction.setCurrentItem(type);
        miAIFunction.onPageSelected(type);
        loadData(date);

    }

    public long lastShareTime = 0;

    // 加载该日期的数据
    public final void loadData( String date) {

        // The dialog is shown here on the calling thread before the loader is submitted to the
        // pool.
        mLoadingDialog.show("");
        HBThreadPools.getInstance().executeWitSmartCall(new HrvHistoryLoader(this, date));
    }

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_measurement_history, null
        );
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(HrvMeasurementHistoryActivity.this, color);
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("-血糖手动测量-自动测量-").e("Click Share");
        long clickTime = System.currentTimeMillis();
        // Clicks less than 2000 ms after the last accepted one are ignored, e.g. a click at t+1500
        // after one at t is dropped, while one at t+2500 is accepted and becomes the new
        // reference.
        if (clickTime - lastShareTime > 2000) {
            lastShareTime = clickTime;
        } else {
            return;
        }
        new Thread(new HrvShareRunnable(this)).start();
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPop == null) {
            return;
        }
        // Re-reads the date from the label, so the popup opens on the day currently shown.
        date = tvDate.getText().toString();
        calendarPop.setSelectDate(date);
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        date = DateUtil.getOffsetDate(date, -1);
        // Any earlier day has a later one, so the right arrow is re-enabled whenever it was
        // disabled.
        if (ivDateRight.isEnabled() == false) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(date);
        Logger.t("-血糖手动测量-自动测量-").e("Index: " + index + " 日期 = " + date);
        loadData(date);    //当天数据
    }


    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // Moving forward from yesterday lands on today, so the arrow is grayed and disabled before
        // the date is advanced.
        if (date.equals(yesterday)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        date = DateUtil.getOffsetDate(date, 1);
        tvDate.setText(date);
        Logger.t("-血糖手动测量-自动测量-").e("Index: " + index + " 日期 = " + date);
        loadData(date);   //当天数据
    }

}
