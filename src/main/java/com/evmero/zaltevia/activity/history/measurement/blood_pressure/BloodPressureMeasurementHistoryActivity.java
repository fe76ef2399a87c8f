/*
 * Shows one day's manually measured blood pressure records in a list, with arrows and a calendar
 * popup to change the day and a header button to share the screen. Each day change sets
 * selectedDate, updates the date label and calls loadRecords. That query runs through the app's
 * thread pool, and its result refills records. A generation counter lets only the newest load
 * replace the rows when days change quickly.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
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
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CalendarPopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.scan.UiActionRunnable;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureMeasurementHistoryActivity extends BaseActivity {


    /**
     * The header, chart area and status bar share this skin color; it is set in initData and
     * reapplied on each resume.
     */
    public int statusBarColor = 0;
    public boolean is24Hour = false;
    public NormalBpManualMeasurementAdapter adapter = null;
    /**
     * In this class, only the result handler in loadRecords changes its contents.
     */
    public final ArrayList<BloodPressureManualData> records = new ArrayList<>();

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;

    @BindView(R.id.rvBpManualMeasurement)
    RecyclerView rvBpManualMeasurement;

    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;

    @BindView(R.id.clLabels)
    View clLabels;

    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;

    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;

    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.rootView)
    View rootView;
    // 昨天的日期
    public String yesterdayDate;
    // 当前的日期
    public String selectedDate;

    public LinearLayoutManager layoutManager = null;
    public CalendarPopView calendarPop;
    /**
     * Incremented once per loadRecords call. A result is applied only if its captured value still
     * matches; for example, if loads 3 and 4 start back to back, only the rows from load 4 are
     * kept.
     */
    private int loadGeneration = 0;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_bp_measurement_history, null);
    }

    @Override
    public final void initData() {
        // The launching intent must carry a date extra, since the value is compared with today
        // right away.
        selectedDate = getIntent().getStringExtra("date");
        is24Hour = DateFormat.is24HourFormat(this);
        // Yesterday is computed once here; onDateLeftRight compares against it to grey out the
        // right arrow.
        yesterdayDate = DateUtil.getYesterday();

        // 是当天日期无法选择明天
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        tvDate.setText(selectedDate);

        // 顶部背景色
        statusBarColor = SkinResourcesUtils.getColor(R.color.app_color_helper_four);
        mHeadLayout.setBackgroundColor(statusBarColor);
        clCharts.setBackgroundColor(statusBarColor);

        initHeadView("手动测量数据");
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        Logger.t("-血压手动测量-自动测量-").e("-initData-: " + "当前日期 = " + selectedDate);

        calendarPop = new CalendarPopView(this, this,
                selectedDate, 0,
                new BloodPressureDateChangeListener(this),
                CalendarPopView.DataType.BP_MANUAL_MEASUREMENT);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvBpManualMeasurement.setLayoutManager(layoutManager);
        rvBpManualMeasurement.setHasFixedSize(true);
        rvBpManualMeasurement.setFocusable(false);
        rvBpManualMeasurement.setNestedScrollingEnabled(false);

        rvBpManualMeasurement.addItemDecoration(new DividerItemDecoration(this, 1, true));

        adapter = new NormalBpManualMeasurementAdapter(this, records, is24Hour);
        rvBpManualMeasurement.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // The first load runs for the date taken from the intent.
        loadRecords(selectedDate);
    }

    /**
     * Time of the last accepted share click in milliseconds; starting at 0 lets the first click
     * through.
     */
    public long lastShareTime = 0;

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("-血压手动测量-自动测量-").e("Click Share");

        long time = System.currentTimeMillis();

        // Clicks within 2000 ms of the last accepted one are ignored; for example, a click at
        // 10000 starts a share, one at 11500 is dropped, and one at 12001 starts another.
        if (time - lastShareTime > 2000) {
            Thread thread = new Thread(new BloodPressureShareTask(this));
            thread.start();
            lastShareTime = time;
        }
    }

    public final void loadRecords(final String date) {
        // The generation is taken before the dialog shows and the task starts, so a newer call
        // always gets a higher number.
        final int generation = ++loadGeneration;
        mLoadingDialog.show("");

        HBThreadPools.getInstance().executeWitSmartCall(new BloodPressureDialogTask() {
            @Override
            public Object doBackground() {
                // The count is queried only for the log line; the rows come from the second query.
                int count = SqlHelperUtil.getInstance().getNormalBpManualDataCount(date);
                Logger.t("-血压手动测量-自动测量-").e("血压条数: " + count);

                List<BloodPressureManualData> data = SqlHelperUtil.getInstance().getNormalBpManualData(date);
                for (BloodPressureManualData i : data) {
                    Logger.t("-血压手动测量-自动测量-").e("手动测量血压: " + i.toString());
                }

                return data;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onDo(Object o) {
                // Only the most recent load replaces the rows.
                if (generation == loadGeneration) {
                    records.clear();
                    records.addAll((List<BloodPressureManualData>) o);
                }
                // A stale result still refreshes the list and the empty view, using whatever rows
                // the newest applied load left.
                adapter.notifyDataSetChanged();

                // 没有数据时显示空视图
                if (records.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);
                    clLabels.setVisibility(View.INVISIBLE);
                    rvBpManualMeasurement.setVisibility(View.INVISIBLE);
                } else {
                    ivEmpty.setVisibility(View.INVISIBLE);
                    tvNoData.setVisibility(View.INVISIBLE);
                    clLabels.setVisibility(View.VISIBLE);
                    rvBpManualMeasurement.setVisibility(View.VISIBLE);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new UiActionRunnable(25, this), 300);
            }
        });
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPop == null) {
            return;
        }
        // The label is read back so the popup opens on the day currently shown, whichever control
        // last changed it.
        selectedDate = tvDate.getText().toString();

        calendarPop.setSelectDate(selectedDate);

        // The popup opens at the bottom of the window only if it is not already showing, so a
        // repeat tap just updates its date.
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Any earlier day has a later one, so stepping back always re-enables the right arrow.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);

        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }

        tvDate.setText(selectedDate);
        Logger.t("-血压手动测量-自动测量-").e("Index: " + 0 + " 日期 = " + selectedDate);

        loadRecords(selectedDate);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // 这是最后一天数据，只能往左边看
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }

        selectedDate = DateUtil.getOffsetDate(selectedDate, +1);
        tvDate.setText(selectedDate);
        Logger.t("-血压手动测量-自动测量-").e("Index: " + 0 + " 日期 = " + selectedDate);

        loadRecords(selectedDate);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on each resume so the status bar keeps the skin color after returning from
        // another screen.
        BaseUtil.setWindowStatusColor(this, statusBarColor);
    }

    /** The day load; UiActionRunnable(25) dismisses the loading dialog of its outer screen. */
    public abstract class BloodPressureDialogTask implements ThreadPoolsUtil.SmartCall {
        /**
         * Exposes the enclosing activity to code that receives this task, such as the
         * UiActionRunnable posted after a load.
         */
        public final BloodPressureMeasurementHistoryActivity outer = BloodPressureMeasurementHistoryActivity.this;
    }
}
