/*
 * Shows one day's manual blood-component records, with a toggle between a uric acid list and a
 * blood lipid list that both read the same dataList. initData takes the day from the intent's
 * "date" extra, sets up both RecyclerViews and the calendar popup, then calls loadData. The date
 * arrows and the calendar change currentDate and reload. loadData queries SqlHelperUtil through
 * HBThreadPools; onDo refills dataList, refreshes both adapters, sets visibility from showUricAcid
 * and emptiness, and posts UiActionRunnable(21) after 300 ms. Share clicks are throttled to one
 * per two seconds, and each runs ShareRunnable on a new thread.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;


import app.scan.UiActionRunnable;

/**
 * 血液成分检查历史Activity
 */
public class BloodComponentMeasurementHistoryActivity extends BaseActivity {

    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;

    @BindView(R.id.btnUA)
    Button btnUA;
    @BindView(R.id.btnBF)
    Button btnBF;

    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindColor(R.color.app_color_helper_blood_glucose)
    int mHeadBackColor;
    @BindView(R.id.clLabels)
    View clLabels;
    @BindView(R.id.tvUnit)
    TextView tvUnit;

    @BindView(R.id.clBloodCompositionCheck)
    View clBloodCompositionCheck;

    @BindView(R.id.rvUricAcid)
    RecyclerView rvUricAcid;
    @BindView(R.id.rvBloodLipids)
    RecyclerView rvBloodLipids;

    @BindView(R.id.clCharts)
    ConstraintLayout clCharts;

    public BloodLipidsManualMeasurementAdapter lipidsAdapter = null;
    public UricAcidManualMeasurementAdapter uricAcidAdapter = null;
    /**
     * A single raw list backs both adapters; loadData clears and refills this same object, so both
     * adapters always show the same records.
     */
    public final ArrayList dataList = new ArrayList<>();
    public CalendarPopView calendarPopView = null;
    /**
     * Set in initData from AppSPUtil; here it only chooses the unit text shown in tvUnit.
     */
    public boolean uricAcidMgdl = false;
    /**
     * Starts true, so the uric acid list is shown first; only onUABFClick changes it.
     */
    public boolean showUricAcid = true;
    public String currentDate = null;
    /**
     * Captured once in initData; onDateLeftRight compares against it to disable the forward arrow
     * when stepping onto today.
     */
    public String yesterdayDate = null;

    /**
     * Milliseconds of the last accepted share click; starting at 0 lets the first click pass,
     * because now - 0 is far above 2000.
     */
    public long lastShareTime = 0;

    public LinearLayoutManager lipidsLayoutManager = null;
    public LinearLayoutManager uricAcidLayoutManager = null;

    @Override
    public final void initData() {
        // The "date" extra is required, because currentDate.equals is called on it just below and
        // in onDateLeftRight.
        currentDate = getIntent().getStringExtra("date");
        uricAcidMgdl = AppSPUtil.isUricAcidUnit_MgdL();
        boolean bloodFatsUnit = AppSPUtil.isBloodFatsUnit_MgdL();

        yesterdayDate=DateUtil.getYesterday();
        // When the screen opens on today, the forward arrow starts disabled and gray, so the user
        // cannot step into future days.
        if (currentDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        tvDate.setText(currentDate);
        mHeadLayout.setBackgroundColor(mHeadBackColor);
        clCharts.setBackgroundColor(mHeadBackColor);
        initHeadView("手动测量数据");
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        String tag = "-血液成分手动测量-自动测量-";
        Logger.t(tag).e("-initData-: " +"当前日期 = "+ currentDate);

        calendarPopView = new CalendarPopView(this, this,
                currentDate, 0, new DateSelectedListener(this),
                CalendarPopView.DataType.BLOOD_COMPOSITION_MANUAL_MEASUREMENT);

        // rvBloodLipids
        lipidsLayoutManager = new LinearLayoutManager(this);
        lipidsLayoutManager.setSmoothScrollbarEnabled(true);
        lipidsLayoutManager.setAutoMeasureEnabled(true);

        // rvUricAcid
        uricAcidLayoutManager = new LinearLayoutManager(this);
        uricAcidLayoutManager.setSmoothScrollbarEnabled(true);
        uricAcidLayoutManager.setAutoMeasureEnabled(true);

        rvBloodLipids.setLayoutManager(lipidsLayoutManager);
        rvBloodLipids.setHasFixedSize(true);
        rvBloodLipids.setFocusable(false);
        rvBloodLipids.setNestedScrollingEnabled(false);
        // The two lists use different DividerItemDecoration classes: this one takes a colour and a
        // 10 dp size, and the uric acid one takes (1, true).
        rvBloodLipids.addItemDecoration(new com.evmero.zaltevia.view.DividerItemDecoration(this, Color.parseColor("#F8F8F8"), ViewUtil.dp2px(this, 10)));

        lipidsAdapter = new BloodLipidsManualMeasurementAdapter(dataList, this);
        rvBloodLipids.setAdapter(lipidsAdapter);
        lipidsAdapter.notifyDataSetChanged();

        rvUricAcid.setLayoutManager(uricAcidLayoutManager);
        rvUricAcid.setHasFixedSize(true);
        rvUricAcid.setFocusable(false);
        rvUricAcid.setNestedScrollingEnabled(false);
        rvUricAcid.addItemDecoration(new com.evmero.zaltevia.adapter.DividerItemDecoration(this, 1, true));

        uricAcidAdapter = new UricAcidManualMeasurementAdapter(dataList, this);
        rvUricAcid.setAdapter(uricAcidAdapter);
        uricAcidAdapter.notifyDataSetChanged();

        // clLabels is shown only together with the uric acid list, both here and in every later
        // visibility switch.
        if (showUricAcid) {
            rvUricAcid.setVisibility(View.VISIBLE);
            clLabels.setVisibility(View.VISIBLE);
            rvBloodLipids.setVisibility(View.GONE);
        } else {
            rvUricAcid.setVisibility(View.GONE);
            clLabels.setVisibility(View.GONE);
            rvBloodLipids.setVisibility(View.VISIBLE);
        }
        loadData(currentDate);
        String unitStr = uricAcidMgdl ? "mg/dL" : "μmol/L";
        tvUnit.setText(String.format("(%s)", unitStr));
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_blood_component_measurement_history,
                null);
    }

    @OnClick(R.id.baseImgRight)
    public void onClick() {
        String tag = "-血液成分手动测量-自动测量-";
        Logger.t(tag).e("Click Share");
        long nowTime = System.currentTimeMillis();
        // Example: a click at 11000 ms after one accepted at 10000 ms gives 1000, which is not
        // above 2000, so it is ignored; a click exactly 2000 ms later is also ignored.
        // lastShareTime moves only when a share starts.
        if (nowTime - lastShareTime > 2000) {
            new Thread(new ShareRunnable(this)).start();
            lastShareTime = nowTime;
        }
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPopView == null) return;
        // The date is re-read from tvDate so the popup opens on the day currently displayed;
        // showAtLocation runs only if the popup is not already open.
        currentDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(currentDate);

        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Stepping back always re-enables the forward arrow if it was disabled, e.g. when leaving
        // today.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(currentDate);
        String tag = "-血液成分手动测量-自动测量-";
        Logger.t(tag).e("Index: 0 " + "日期 = " + currentDate);
        loadData(currentDate);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // The check runs before the step: when yesterday is shown, this tap moves to today, so the
        // arrow is disabled now and the next tap cannot fire.
        if(currentDate.equals(yesterdayDate)){
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        tvDate.setText(currentDate);
        String tag = "-血液成分手动测量-自动测量-";
        Logger.t(tag).e("Index: 0 " + "日期 = " + currentDate);
        loadData(currentDate);
    }

    /**
     * Shows the loading dialog, queries in the background, then refills dataList with the result.
     * A null query result leaves the list empty.
     */
    public final void loadData(final String date) {
        mLoadingDialog.show("");
        HBThreadPools.getInstance().executeWitSmartCall(new BloodComponentDialogTask() {
            @Override
            public final Object doBackground() {
                // A fresh list is returned even when the query gives null, so onDo always receives
                // a list to cast and copy.
                ArrayList result = new ArrayList<>();
                List<BloodComponentManualData> bloodOxygenManualDatas
                        = SqlHelperUtil.getInstance().getBloodComponentManualData(date);
                if (bloodOxygenManualDatas != null) {
                    result.addAll(bloodOxygenManualDatas);
                }
                return result;
            }

            @Override
            public final void onDo(Object o) {
                dataList.clear();
                dataList.addAll((ArrayList) o);
                uricAcidAdapter.notifyDataSetChanged();
                lipidsAdapter.notifyDataSetChanged();

                // These settings are overridden by the empty and non-empty block below, which
                // applies the same toggle rule when data exists.
                if (showUricAcid) {
                    rvUricAcid.setVisibility(View.VISIBLE);
                    clLabels.setVisibility(View.VISIBLE);
                    rvBloodLipids.setVisibility(View.GONE);
                } else {
                    rvUricAcid.setVisibility(View.GONE);
                    clLabels.setVisibility(View.GONE);
                    rvBloodLipids.setVisibility(View.VISIBLE);
                }

                // An empty day makes the labels, the check container and both lists INVISIBLE, so
                // they keep their layout space, and shows the empty image and text. Otherwise the
                // lists are restored according to showUricAcid.
                if (dataList.isEmpty()) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.VISIBLE);

                    clLabels.setVisibility(View.INVISIBLE);
                    clBloodCompositionCheck.setVisibility(View.INVISIBLE);
                    rvBloodLipids.setVisibility(View.INVISIBLE);
                    rvUricAcid.setVisibility(View.INVISIBLE);
                } else {
                    ivEmpty.setVisibility(View.INVISIBLE);
                    tvNoData.setVisibility(View.INVISIBLE);

                    clLabels.setVisibility(showUricAcid ? View.VISIBLE : View.GONE);
                    clBloodCompositionCheck.setVisibility(View.VISIBLE);
                    rvBloodLipids.setVisibility(showUricAcid ? View.GONE : View.VISIBLE);
                    rvUricAcid.setVisibility(showUricAcid ? View.VISIBLE : View.GONE);
                }

                Handler handler = new Handler(Looper.getMainLooper());
                // The task itself, not the activity, is passed to UiActionRunnable, which is why
                // BloodComponentDialogTask exposes outer; the delay is posted on the main looper.
                handler.postDelayed(new UiActionRunnable(21,this), 300);
            }

        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar colour is reapplied on each resume so it matches the header colour set in
        // initData.
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
    }

    @OnClick({R.id.btnUA, R.id.btnBF})
    public void onUABFClick(View v) {
        // Views are compared by identity with the bound buttons; a view matching neither leaves
        // showUricAcid unchanged, though the button selection is still refreshed.
        if (v == btnUA) {
            showUricAcid = true;
        } else if (v == btnBF) {
            showUricAcid = false;
        }
        if (showUricAcid) {
            btnUA.setSelected(true);
            btnBF.setSelected(false);
        } else {
            btnUA.setSelected(false);
            btnBF.setSelected(true);
        }
        // With no data, everything stays INVISIBLE from the empty state. The new choice is applied
        // by the next loadData, whose onDo reads showUricAcid.
        if (!dataList.isEmpty()) {
            rvUricAcid.setVisibility(showUricAcid ? View.VISIBLE : View.GONE);
            clLabels.setVisibility(showUricAcid ? View.VISIBLE : View.GONE);
            rvBloodLipids.setVisibility(showUricAcid ? View.GONE : View.VISIBLE);
        }
    }

    /** The day load; UiActionRunnable(21) dismisses the loading dialog of its outer screen. */
    public abstract class BloodComponentDialogTask implements ThreadPoolsUtil.SmartCall {
        /**
         * Gives code that holds only the task a way to reach the enclosing activity.
         */
        public final BloodComponentMeasurementHistoryActivity outer = BloodComponentMeasurementHistoryActivity.this;
    }
}
