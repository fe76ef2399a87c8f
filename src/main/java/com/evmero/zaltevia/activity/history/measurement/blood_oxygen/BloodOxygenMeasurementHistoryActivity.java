/*
 * Hosts the manual and automatic blood-oxygen history tabs for one date, with a date bar for
 * stepping days or picking one from a calendar, and a share button. initData reads the "date" and
 * "type" extras and applies the skin color. It builds the tab indicator, creates each fragment
 * once with the date in a "_DATE_" bundle, and opens the pager on the requested tab. Arrow changes
 * to currentDate go through loadDataByDate, which shows the loading dialog and submits a
 * HistoryDataLoader to the thread pool. The right arrow is disabled whenever the shown date is
 * today.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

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

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import bloodoxygen.HistoryDataLoader;
import bloodoxygen.HistoryPageChangeListener;
import pager.MeasurementPagerAdapter;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class BloodOxygenMeasurementHistoryActivity extends BaseActivity {

    /**
     ********************************************************************************************
     * widget binding block
     * <br></br>使用 ButterKnife 进行布局控件绑定
     ********************************************************************************************
     */
    @BindView(R.id.rootView)
    View rootView;

    @BindView(R.id.miAIFunction)
    MagicIndicator miAIFunction;
    @BindView(R.id.vpMeasurementFunction)
    ViewPager vpMeasurementFunction;

    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;

    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;

    @BindString(R.string.ai_manual_manual_measurement)
    String strManualMeasurement;
    @BindString(R.string.ai_manual_auto_monitoring)
    String strAutoMeasurement;
    @BindString(R.string.ai_manual_all_data)
    String strAllData;

    /**
     ********************************************************************************************
     * fragment
     ********************************************************************************************
     */
    public BloodOxygenManualMeasurementInfoFragment manualFragment;
    /**
     * Added to fragments after the manual fragment, so the pager order matches the titles order:
     * manual first, then automatic.
     */
    public BloodOxygenAutoMeasurementInfoFragment autoFragment;
    public final ArrayList fragments = new ArrayList();
    /**
     * Included in the date-change log lines.
     */
    public int currentIndex = 0; // 两个fragment
    public int appColor = 0;

    /**
     ********************************************************************************************
     * data
     ********************************************************************************************
     */
    public int initialPage = 0; // init by parent activity
    public String yesterdayDate;
    public final ArrayList titles = new ArrayList();

    public final ArrayList tempList = new ArrayList();
    public final ArrayList tempList2 = new ArrayList();

    /**
     * Time of the last accepted share click, in milliseconds; starts at 0, so the first click
     * always passes.
     */
    public long lastClickTime = 0;

    /**
     * Shows mLoadingDialog before submitting HistoryDataLoader, which receives this activity and
     * the date.
     */
    public void loadDataByDate(String date) {
        HistoryDataLoader updatetask = new HistoryDataLoader(this, date);
        mLoadingDialog.show("");
        HBThreadPools.getInstance().executeWitSmartCall(updatetask);
    }

    public String currentDate;
    public CalendarPopView calendarPopView;

    @Override
    public void initData() {
        // The intent must carry a "date" extra, because equals is called on it directly.
        currentDate = getIntent().getStringExtra("date");
        initialPage = getIntent().getIntExtra("type", 0);
        boolean is24Hour = DateFormat.is24HourFormat(this);
        yesterdayDate = DateUtil.getYesterday();
        // On today's date the right arrow starts disabled and gray, since no later day can be
        // chosen.
        if (currentDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(currentDate);

        appColor = SkinResourcesUtils.getColor(R.color.app_spo);
        mHeadLayout.setBackgroundColor(appColor);
        clCharts.setBackgroundColor(appColor);

        initHeadView(strAllData);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-血氧手动测量-自动测量-").e("-initData-: 当前日期 = " + currentDate);

        // 初始化两个 fragment
        titles.clear();
        titles.add(strManualMeasurement);
        titles.add(strAutoMeasurement);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true); // 平滑移动
        commonNavigator.setAdjustMode(true); // 自适应方式，平均分布距离
        // Supplies the tab views drawn by the indicator, which ViewPagerHelper then keeps in step
        // with the pager.
        commonNavigator.setAdapter(new TabNavigatorAdapter(this));
        miAIFunction.setNavigator(commonNavigator);
        ViewPagerHelper.bind(miAIFunction, vpMeasurementFunction);

        // Each fragment is created only while its field is null, and the date reaches it through
        // its arguments bundle.
        if (manualFragment == null) {
            String manualDate = currentDate;
            manualFragment = new BloodOxygenManualMeasurementInfoFragment();
            Bundle sendBundle = new Bundle();
            sendBundle.putString("_DATE_", manualDate);
            manualFragment.setArguments(sendBundle);
        }
        fragments.add(manualFragment);
        if (autoFragment == null) {
            String autoDate = currentDate;
            autoFragment = new BloodOxygenAutoMeasurementInfoFragment();
            Bundle sendBundle = new Bundle();
            sendBundle.putString("_DATE_", autoDate);
            autoFragment.setArguments(sendBundle);
        }
        fragments.add(autoFragment);

        MeasurementPagerAdapter adapter = new MeasurementPagerAdapter(getSupportFragmentManager(), fragments, 1);
        vpMeasurementFunction.setAdapter(adapter);
        // HistoryPageChangeListener receives this activity and is notified of page changes.
        vpMeasurementFunction.setOnPageChangeListener(new HistoryPageChangeListener(this));

        // The calendar starts on currentDate; DateSelectHandler gets this activity to act on the
        // chosen date.
        calendarPopView = new CalendarPopView(this, this, currentDate, 0, new DateSelectHandler(this), CalendarPopView.DataType.ANALYSIS);
        // Pager and indicator are both set to initialPage so the highlighted tab matches the shown
        // page.
        vpMeasurementFunction.setCurrentItem(initialPage);
        miAIFunction.onPageSelected(initialPage);
    }

    @Override
    public View initVew() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_measurement_history, null);
        return view;
    }

    /**
     ********************************************************************************************
     * region message handling
     * <br></br>处理分享
     ********************************************************************************************
     */
    @OnClick(R.id.base_right_img)
    public void onClick() {
        Logger.t("-血氧手动测量-自动测量-").e("Click Share");
        // Only clicks more than 2000 ms after the last accepted one start a ShareTask thread.
        // Example: clicks at 1000 and 2500 ms give one share, because 1500 is not over 2000. A
        // click at 3100 ms shares again.
        long time = System.currentTimeMillis();
        // 禁止 2 秒内多次分享
        if (time - lastClickTime > 2000L) {
            Runnable shareTask = new ShareTask(BloodOxygenMeasurementHistoryActivity.this);
            new Thread(shareTask).start();
            lastClickTime = time;
        }
    }

    @OnClick(R.id.iv_calendar)
    public void onClickCalendar() {
        if (calendarPopView == null) return;
        // The picker opens on the date the bar currently shows.
        currentDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(currentDate);
        // Calling showAtLocation again while the pop-up is showing is skipped.
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.iv_date_left)
    public void onDateLeftClick() {
        // Stepping back always leaves a later day to return to, so the right arrow is enabled
        // again if it was off.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(currentDate);
        Logger.t("-血氧手动测量-自动测量-").e("Index: " + currentIndex + " 日期 = " + currentDate);
        loadDataByDate(currentDate);
    }

    @OnClick(R.id.iv_date_right)
    public void onDateLeftRight() {
        // Checked before adding a day: if the shown date is yesterday, the step lands on today, so
        // the arrow is disabled ahead of time.
        if (currentDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        tvDate.setText(currentDate);
        Logger.t("-血氧手动测量-自动测量-").e("Index: " + currentIndex + " 日期 = " + currentDate);
        loadDataByDate(currentDate);
    }

    @Override
    public void onResume() {
        // Reapplies the skin color that initData stored in appColor to the status bar each time
        // the activity resumes.
        super.onResume();
        // 设置状态栏颜色
        BaseUtil.setWindowStatusColor(this, appColor);
    }


    /**
     ********************************************************************************************
     * endregion message handling
     ********************************************************************************************
     */

}
