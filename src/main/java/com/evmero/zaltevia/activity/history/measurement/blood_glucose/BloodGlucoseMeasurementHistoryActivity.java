/*
 * Shows one day of blood glucose history on two pager pages, manual readings first and automatic
 * monitoring second, under a date bar with previous and next arrows and a calendar popup. initData
 * reads the day, the starting page and a risk flag from the intent, then builds the tab indicator,
 * both fragments and the pager. Moving a day with the arrows updates selectedDate, shows the
 * loading dialog and runs reloadByDate. reloadByDate queries both kinds of readings from the
 * database in a pool task and then passes them to the two fragments. The share button is
 * rate-limited to one share every two seconds.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.scan.UiActionRunnable;

import bloodglucose.HistoryPageListener;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import pager.MeasurementPagerAdapter;

/**
 * 血糖手动 &自动测量
 */
public class BloodGlucoseMeasurementHistoryActivity extends BaseActivity {
    @BindString(R.string.ai_manual_manual_measurement)
    String strManualMeasurement;
    @BindString(R.string.ai_manual_auto_monitoring)
    String strAutoMeasurement;
    @BindString(R.string.ai_manual_all_data)
    String strAllData;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;
    @BindView(R.id.miAIFunction)
    MagicIndicator miAIFunction;
    @BindView(R.id.vpMeasurementFunction)
    ViewPager vpMeasurementFunction;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;

    public CalendarPopView calendarPopView;

    /**
     * tabTitles and fragments stay index-aligned with the pager: position 0 is manual and 1 is
     * automatic, which is also how the "type" extra picks the starting page.
     */
    public final ArrayList<String> tabTitles = new ArrayList<>();
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * Skin color resolved in initData and reapplied to the status bar in every onResume; it is 0
     * until then.
     */
    public int headColor = 0;
    public int initialTab = 0; // 初始化后显示的Tab
    public BloodGlucoseManualMeasurementInfoFragment manualFragment;
    public BloodGlucoseAutoMeasurementInfoFragment autoFragment;
    public boolean bloodGlucoseRisk = false;
    /**
     * The day shown in tvDate; the "date" extra must be present, or the equals call in initData
     * throws on null.
     */
    public String selectedDate;
    /**
     * Computed once in initData and compared with selectedDate to decide when a step forward
     * should disable the next arrow.
     */
    public String yesterdayDate;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_measurement_history, null);
    }

    /**
     * Reused by every reloadByDate: the pool task clears and refills both lists, and they are then
     * passed to the fragments.
     */
    public final ArrayList<BloodGlucoseBean> dailyData = new ArrayList<>();
    public final ArrayList<BloodGlucoseManualData> manualData = new ArrayList<>();

    @Override
    public void initData() {
        this.selectedDate = getIntent().getStringExtra("date");
        this.initialTab = getIntent().getIntExtra("type", 0);
        this.bloodGlucoseRisk = getIntent().getBooleanExtra("isBloodGlucoseRisk", false);
        DateFormat.is24HourFormat(this);
        this.yesterdayDate = DateUtil.getYesterday();

        // Opening on today leaves the next arrow disabled, since no later day can be shown.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(this.selectedDate);

        headColor = SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose);
        mHeadLayout.setBackgroundColor(headColor);
        clCharts.setBackgroundColor(headColor);
        initHeadView(strAllData);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-血糖手动测量-自动测量-").e("-initData-: 当前日期 = " + selectedDate);

        tabTitles.clear();
        tabTitles.add(strManualMeasurement);
        tabTitles.add(strAutoMeasurement);

        // 初始化tab指示器
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(true);
        BloodGlucoseTitleAdapter commonNavigatorAdapter = new BloodGlucoseTitleAdapter(this);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        miAIFunction.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miAIFunction, vpMeasurementFunction);

        // 初始化fragment
        if (null == manualFragment) {
            BloodGlucoseManualMeasurementInfoFragment fragment = new BloodGlucoseManualMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", selectedDate);
            fragment.setArguments(bundle);
            manualFragment = fragment;
        }
        fragments.add(manualFragment);
        if (null == autoFragment) {
            BloodGlucoseAutoMeasurementInfoFragment fragment = new BloodGlucoseAutoMeasurementInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("_DATE_", selectedDate);
            bundle.putBoolean("isBloodGlucoseRisk", bloodGlucoseRisk);
            fragment.setArguments(bundle);
            autoFragment = fragment;
        }
        fragments.add(autoFragment);

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed
        // state, and the other page stays started.
        MeasurementPagerAdapter adapter = new MeasurementPagerAdapter(getSupportFragmentManager(), fragments, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        vpMeasurementFunction.setAdapter(adapter);
        vpMeasurementFunction.setOnPageChangeListener(new HistoryPageListener(this));

        calendarPopView = new CalendarPopView(this, this, selectedDate, 0, new DateChangeListener(this), CalendarPopView.DataType.BLOOD_GLUCOSE);

        vpMeasurementFunction.setCurrentItem(initialTab);
        // Calling onPageSelected directly covers the case where setCurrentItem makes no page
        // change, as when initialTab is 0 and the pager already shows page 0.
        miAIFunction.onPageSelected(initialTab);

    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, headColor);
    }

    public long lastShareTime = 0;

    @OnClick({R.id.baseImgRight})
    public void onClick() {
        Logger.t("-血糖手动测量-自动测量-").e("Click Share");
        long now = System.currentTimeMillis();
        // Example with lastShareTime at 0: a click at t runs the share, a click at t+1500 is
        // ignored, and a click at t+2500 runs; ignored clicks do not reset the two-second window.
        if (now - lastShareTime > 2000) {
            new Thread(new ShareScreenRunnable(this)).start();
            lastShareTime = now;
        }
    }

    @OnClick({R.id.ivCalendar})
    public void onClickCalendar() {
        if (calendarPopView == null) return;
        // The day is taken from the label, so the popup opens on the day currently displayed.
        selectedDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDate);
        if (calendarPopView != null && !calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({R.id.ivDateLeft})
    public void onDateLeftClick() {
        this.selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        // After the step with offset -1, the next arrow is turned back on in case it was disabled
        // on today.
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        updateDailyData();
    }

    @OnClick({R.id.ivDateRight})
    public void onDateLeftRight() {
        // The check runs before the step: when the shown day is yesterday, the +1 step reaches
        // today, so the arrow is disabled on the same click that moves there.
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        this.selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        updateDailyData();
    }

    private void updateDailyData() {
        tvDate.setText(selectedDate);
        Logger.t("-血糖手动测量-自动测量-").e("Index: " + currentIndex + " 日期 = " + selectedDate);

        mLoadingDialog.show("");
        reloadByDate(selectedDate);
    }

    /**
     * 根据日期获取数据更新后续的UI等数据
     *
     * @param date 选择的日期
     */
    void reloadByDate(final String date) {
        HBThreadPools.getInstance().executeWitSmartCall(new BloodGlucoseDialogTask() {
            @Override
            public Object doBackground() {
                // The lists are cleared before each query and a null result adds nothing, so a day
                // with no rows reaches the fragments as an empty list, not the previous day's
                // readings.
                dailyData.clear();
                List<BloodGlucoseBean> data = SqlHelperUtil.getInstance().getBloodGlucoseDailyListData(date);
                if (data != null) {
                    dailyData.addAll(data);
                }

                manualData.clear();
                List<BloodGlucoseManualData> newList = SqlHelperUtil.getInstance().getBloodGlucoseManualData(date);
                if (newList != null) {
                    manualData.addAll(newList);
                }
                return true;
            }

            @Override
            public void onDo(Object obj) {
                // Posted to the main looper with a 300 ms delay, so if onDo runs on the main
                // thread, it runs after the two updateByDate calls below have returned.
                new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(23, this), 300L);
                autoFragment.updateByDate(date, dailyData);
                // manualFragment.updateByDate touches its adapter and views, so that fragment's
                // view must exist before a reload finishes.
                manualFragment.updateByDate(date, manualData);
            }
        });
    }

    /** The day load; UiActionRunnable(23) dismisses the loading dialog of its outer screen. */
    public abstract class BloodGlucoseDialogTask implements ThreadPoolsUtil.SmartCall {
        /**
         * Captured when the task is created, so it refers to the activity instance that started
         * the load.
         */
        public final BloodGlucoseMeasurementHistoryActivity outer = BloodGlucoseMeasurementHistoryActivity.this;
    }
}
