/*
 * Shows one day of meto data. initData reads the starting day from the "day" intent extra,
 * connects both list adapters to lists this class owns, and starts a background load through
 * loadMetoData. The arrow buttons and the calendar popup change selectedDate, keep tvDate showing
 * it and reload; the right arrow is disabled on today. The adapters keep the same final list
 * instances, so loaded data goes into those lists and is followed by a notify.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.history.measurement.meto.MetoMeasurementHistoryActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.MetoAdapter;
import com.evmero.zaltevia.adapter.MetoExpandListAdapter;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoDataItem;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.MetoView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MetoHistoryActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * These annotated fields are filled in by MetoHistoryActivity_ViewBinding, and each is null
     * before binding and after unbind.
     */
    @BindColor(R.color.app_color_meto)
    int mHeadBackColor;
    @BindString(R.string.command_nodata)
    String stringNoData;

    @BindView(R.id.rvMeto)
    NonScrollExpandableListView rvMeto;
    @BindView(R.id.rvHalfMeto)
    RecyclerView rvHalfMeto;
    @BindView(R.id.nsvMeto)
    NestedScrollView nsvMeto;

    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvMaxValue)
    TextView tvMaxValue;
    @BindView(R.id.tvMinValue)
    TextView tvMinValue;
    @BindView(R.id.tvAvgValue)
    TextView tvAvgValue;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvMaxValueDetectTime)
    TextView tvMaxValueDetectTime;
    @BindView(R.id.tvMinValueDetectTime)
    TextView tvMinValueDetectTime;
    @BindView(R.id.tvAvgValueDetectTime)
    TextView tvAvgValueDetectTime;
    @BindView(R.id.pView)
    MetoView metoView;
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    @BindView(R.id.clHeader)
    View headLayout;

    /**
     * The day on screen, mirrored in tvDate. It must be non-null after initData, because equals is
     * called on it directly.
     */
    public String selectedDate;
    /**
     * Computed once in initData. The right arrow compares against it to detect the step that lands
     * on today.
     */
    public String yesterdayDate;
    public CalendarPopView calendarPopView;

    /**
     * 24 * 2 = 48 slots per day, matching the presized capacity of metoDataItems.
     */
    public final int slotsPerDay = 24 * 2;
    public final ArrayList halfDayItems = new ArrayList<>();

    /**
     * These final lists are passed to the adapters in initData and are never replaced, so all
     * updates must go into them in place.
     */
    public final ArrayList<MetoDataItem> metoDataItems = new ArrayList(48);
    public final LinkedList<List<MetoBean>> metoBeanGroups = new LinkedList();
    public final ArrayList<MetoView.MetoViewData> metoValueDataList = new ArrayList<>();
    public MetoExpandListAdapter expandAdapter = null;
    public String maxValueText;
    public MetoAdapter metoAdapter = null;
    public boolean loadingFlag = false;
    public final ArrayList<MetoView.SportValueData> sportValueList = new ArrayList<>();
    public final ArrayList<MetoView.SportValueData> sportValueDataList = new ArrayList<>();
    public String minValueText;
    public String avgValueText;
    public String maxValueTimeText;
    public String minValueTimeText;
    public String avgValueTimeText;

    /**
     * Time of the last accepted share click in milliseconds. It starts at 0, so the first click
     * always passes.
     */
    public long lastShareTime = 0L;

    /**
     * A loading dialog appears only when checkData is true and the calendar reports data for the
     * date, and it dismisses itself after 300 ms. The load itself is always queued on the shared
     * pool as a UiTaskRunnable.
     */
    public final void loadMetoData(String date, boolean checkData) {
        if(checkData && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
        }

        HBThreadPools.getInstance().execute(new UiTaskRunnable(20, this, date));
    }

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("function_meto_type");
    }

    @Override
    public final void initData() {
        MetoView.Companion.setHome(false);

        // If the intent has no "day" extra this is null, and the equals call below throws, so
        // callers must supply it.
        selectedDate = getIntent().getStringExtra("day");

        initTitleBarContent(getStringWithRes(R.string.ai_meto_met));

        expandAdapter = new MetoExpandListAdapter(metoDataItems, metoBeanGroups, is24HourModel, this);

        // Passing null removes the default expand arrow from each group.
        rvMeto.setGroupIndicator(null);
        rvMeto.setAdapter(expandAdapter);

        metoAdapter = new MetoAdapter(halfDayItems);

        rvHalfMeto.setLayoutManager(new LinearLayoutManager(this));
        rvHalfMeto.setHasFixedSize(true);
        // With focus refused and nested scrolling off, this list neither grabs focus nor joins a
        // parent's nested scroll.
        rvHalfMeto.setFocusable(false);
        rvHalfMeto.setNestedScrollingEnabled(false);
        rvHalfMeto.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, true));
        rvHalfMeto.setAdapter(metoAdapter);
        calendarPopView = new CalendarPopView(this, this, selectedDate, 0, new MetoDateListener(this), CalendarPopView.DataType.METO);

        yesterdayDate = DateUtil.getYesterday();
        // Opening on today starts with the right arrow disabled and grey, the same state that
        // onDateLeftRight sets when it steps onto today.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        mHeadLayout.setBackgroundColor(mHeadBackColor);
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
        tvDate.setText(selectedDate);

        // The first load passes false, so no loading dialog is shown on opening.
        loadMetoData(selectedDate, false);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        String date = this.selectedDate;
        ManualMeasurementReadManager readManager = ManualMeasurementReadManager.getInstance();
        // The count of manual records for the day is queried and shown only when the read manager
        // reports support.
        if(readManager.isSupportMetoManualMeasurement()) {
            int metoManualDataCount = SqlHelperUtil.getInstance().getMetoManualDataCount(date);
            int ecgCount = metoManualDataCount;
            this.tvCount.setText(ecgCount + this.getString(R.string.ai_ecg_history_set));
        }

        if(ManualMeasurementReadManager.getInstance().isSupportMetoManualMeasurement()){
            // This uses the same support check as the count above.
            this.rlManualMeasurement.setVisibility(View.VISIBLE);
        } else {
            this.rlManualMeasurement.setVisibility(View.GONE);
        }

    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_meto_history, null);
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("-梅脱历史-").e("Click Share");
        // For example, an accepted click at 10,000 ms followed by one at 11,500 ms gives 1,500,
        // which is not over 2,000, so the second click is ignored. lastShareTime moves only on
        // accepted clicks.
        long l = System.currentTimeMillis();
        // Ignore repeated share clicks within two seconds
        if(l - this.lastShareTime > 2000L) {
            (new Thread(new MetoRefreshTask(this, 0))).start();
            this.lastShareTime = l;
        }
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        // calendarPopView is assigned in initData, so this guards a click that comes before that.
        if (calendarPopView == null)
            return;

        // The popup opens on the day that tvDate currently shows.
        selectedDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDate);

        if (!calendarPopView.isShowing())
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // The check uses the date before the step. For example, if the 9th is shown and the 10th
        // is today, this click moves to the 10th and greys the arrow.
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }

        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        tvDate.setText(selectedDate);
        loadMetoData(selectedDate, true);
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Stepping back leaves a later day to return to, so a disabled right arrow is re-enabled
        // with its normal icon.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);

        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }

        tvDate.setText(selectedDate);
        loadMetoData(selectedDate, true);
    }

    @OnClick(R.id.rlToLearnMeto)
    public void onToLearnMetoClick() {
        startActivity(new Intent(this, MetoToLearnActivity.class));
    }

    @OnClick(R.id.rlManualMeasurement)
    public void onManualTestClick() {
        Intent intent = new Intent(this, MetoMeasurementHistoryActivity.class);
        // The target screen reads the day under "date", while this screen reads it from "day".
        intent.putExtra("date", selectedDate);
        startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar color is set again on every resume, not only in initData.
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
    }
}
