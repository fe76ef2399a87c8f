/*
 * Shows the manual pressure measurements recorded on one day, with arrows and a calendar popup to
 * change the day and a header button that shares a screenshot. initData sets up the header, popup
 * and list from the intent's date and starts the first load. Every date change goes through
 * loadPressureData, which queries the database on a pool thread, refills dataList (the list the
 * adapter also reads) and switches between the empty-state views and the list. The navigation
 * handlers keep selectedDate, the date text and the right arrow's enabled state in step.
 */
package com.evmero.zaltevia.activity.history.measurement.pressure;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class PressureMeasurementHistoryActivity extends BaseActivity {
    /**
     * Skin color for pressure screens, set in initData and reapplied to the status bar in
     * onResume.
     */
    public int statusBarColor = 0;

    public PressureManualMeasurementAdapter adapter = null;
    /**
     * The adapter reads this same list, so it is final and is only cleared and refilled, never
     * replaced.
     */
    public final ArrayList<PressureManualData> dataList = new ArrayList<>();

    public String selectedDate;
    public CalendarPopView calendarPopView;
    public LinearLayoutManager layoutManager = null;
    /**
     * Time of the last accepted share tap in milliseconds; because it starts at 0, the first tap
     * always passes the two-second check.
     */
    public long lastShareTime = 0;
    /**
     * Computed once in initData and used to detect the step onto today.
     */
    public String yesterdayDate;

    /**
     * Filled from the layout by Butter Knife's generated binding.
     */
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.clLabels)
    View clLabels;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;
    @BindView(R.id.rvPressureManualMeasurement)
    RecyclerView rvPressureManualMeasurement;
    @BindView(R.id.rootView)
    View rootView;

    @Override
    public View initVew() {
        View v = LayoutInflater.from(this).inflate(
                R.layout.activity_pressure_measurement_history, null);
        return v;
    }

    @Override
    public void initData() {
        // The intent must carry a date string in DateUtil's format: equals below throws on null,
        // and the comparison is exact text.
        selectedDate = getIntent().getStringExtra("date");
        yesterdayDate = DateUtil.getYesterday();
        // Opening on today disables the forward arrow because no later day exists.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(selectedDate);

        // One color tints the header, the chart area and, in onResume, the status bar.
        statusBarColor = SkinResourcesUtils.getColor(R.color.app_color_pressure);
        mHeadLayout.setBackgroundColor(statusBarColor);
        clCharts.setBackgroundColor(statusBarColor);

        initHeadView("手动测量数据");

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-压力手动测量-").e("-initData-: 当前日期 = " + selectedDate);

        // The popup starts on selectedDate; days picked in it go to the listener built here.
        calendarPopView = new CalendarPopView(this, this,
                selectedDate, 0, new PressureDateSelectListener(this),
                CalendarPopView.DataType.METO_MANUAL_MEASUREMENT);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvPressureManualMeasurement.setLayoutManager(layoutManager);
        // The list does not take focus or take part in nested scrolling, and its own size is
        // treated as unaffected by item changes.
        rvPressureManualMeasurement.setHasFixedSize(true);
        rvPressureManualMeasurement.setFocusable(false);
        rvPressureManualMeasurement.setNestedScrollingEnabled(false);
        rvPressureManualMeasurement.addItemDecoration(
                new DividerItemDecoration(this, 1, true));

        adapter = new PressureManualMeasurementAdapter();
        // Sharing dataList by reference lets loadPressureData refill it in place and then just
        // notify the adapter.
        adapter.items = dataList;
        adapter.is24HourFormat = is24HourModel;
        rvPressureManualMeasurement.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadPressureData(selectedDate);
    }

    /**
     * Loads the rows stored for date on a pool thread and shows them; the loading dialog opens
     * first and closes 300 ms after the views are updated.
     */
    public final void loadPressureData(final String date) {
        mLoadingDialog.show("");
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {
            @Override
            public Object doBackground() {
                int dataCount = SqlHelperUtil.getInstance()
                        .getPressureManualDataCount(date);
                Logger.t("-压力手动测量-").e(app.logging.StringFormatter.concat("压力条数: ", dataCount));
                List<PressureManualData> manualDataList = SqlHelperUtil.getInstance()
                        .getPressureManualBean(date);
                for (PressureManualData pmd : manualDataList) {
                    Logger.t("-压力手动测量-").e("手动测量压力: " + pmd.toString());
                }
                // onDo replaces the list's contents with these rows on the UI thread.
                return manualDataList;
            }

            @Override
            public void onDo(Object dataCount) {
                // Clearing before adding replaces the rows, so the previous day's rows are not
                // kept alongside the new ones.
                dataList.clear();
                dataList.addAll((List<PressureManualData>) dataCount);
                adapter.notifyDataSetChanged();
                // An empty day shows the empty image and message and hides the labels and list;
                // INVISIBLE keeps their layout space.
                if (dataList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);
                    clLabels.setVisibility(View.INVISIBLE);
                    rvPressureManualMeasurement.setVisibility(View.INVISIBLE);
                } else {
                    ivEmpty.setVisibility(View.INVISIBLE);
                    tvNoData.setVisibility(View.INVISIBLE);
                    clLabels.setVisibility(View.VISIBLE);
                    rvPressureManualMeasurement.setVisibility(View.VISIBLE);
                }
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mLoadingDialog.dismiss();
                }, 300);
            }
        });
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("-压力手动测量-").e("Click Share");
        long nowTime = System.currentTimeMillis();
        // Share at most once every two seconds
        if (nowTime - lastShareTime > 2000) {
            // Capture runs on the UI thread and sharing on a new thread. lastShareTime is set right
            // away, so a second tap within 2000 ms is dropped even while the first share is still
            // running.
            final Bitmap bitmap = BaseUtil.getViewBitmap(rootView);
            // Exceptions from sharing are caught and printed inside the thread, so they do not
            // crash the app.
            new Thread(() -> {
                try {
                    ShareUtil shareUtil = new ShareUtil(PressureMeasurementHistoryActivity.this);
                    shareUtil.shareAction(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
            lastShareTime = nowTime;
        }
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        // Nothing happens until initData has created the popup.
        if (calendarPopView == null) return;
        // Reads the date back from the text view so the popup opens on the day currently shown.
        selectedDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDate);
        // A tap while the popup is open only updates its selected date.
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // Stepping from yesterday to today: no further days to the right
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        // The check above tested the old date, so stepping from yesterday lands on today with the
        // arrow already gray and disabled.
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        tvDate.setText(selectedDate);
        Logger.t("-压力手动测量-").e("Index: 0 日期 = " + selectedDate);
        loadPressureData(selectedDate);
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);

        // Any earlier day has a later one, so stepping back always re-enables a disabled forward
        // arrow.
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }

        tvDate.setText(selectedDate);
        Logger.t("-压力手动测量-").e("Index: 0 日期 = " + selectedDate);
        loadPressureData(selectedDate);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, statusBarColor);
    }
}
