/*
 * Shows one day of blood composition history and switches between a uric-acid view and a
 * blood-lipid view. initData reads the unit and clock settings and builds the list adapter over
 * shared lists. It also resolves the start date, creates the calendar popup and renders the
 * current mode. The arrows and the calendar change selectedDate and tvDate; each change then hands
 * the load to a task on HBThreadPools and re-counts manual measurements from the database. A local
 * broadcast receiver keeps the auto-detect toggle in step with setting frames reported by the
 * device, and it is unregistered in onDestroy.
 */
package com.evmero.zaltevia.activity.history;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.history.measurement.blood_component.BloodComponentMeasurementHistoryActivity;
import com.evmero.zaltevia.adapter.BloodCompositionExpandListAdapter;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodCompositionDataItem;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BloodCompositionView;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * 健康 - 血液成分
 */
public class BloodCompositionHistoryActivity extends BaseActivity {

    public static final int DEFAULT_INDEX = 0;
    public final int slotsPerDay = 48;  //每天时间段总数
    @BindView(R.id.bcVIEW)
    BloodCompositionView bcVIEW;
    @BindView(R.id.clHeader)
    View headLayout;
    @BindView(R.id.ivBloodCompositionIcon)
    ImageView ivBloodCompositionIcon;
    @BindView(R.id.tvBloodCompositionInfo)
    TextView tvBloodCompositionInfo;
    @BindView(R.id.btnUA)
    Button btnUA;
    @BindView(R.id.btnBF)
    Button btnBF;
    @BindView(R.id.gpBCDotName)
    Group gpBCDotName;
    @BindView(R.id.tvAvgHDL)
    TextView tvAvgHDL;
    @BindView(R.id.tvAvgLDL)
    TextView tvAvgLDL;
    @BindView(R.id.tvAvgTAG)
    TextView tvAvgTAG;
    @BindView(R.id.tvAvgTCHO)
    TextView tvAvgTCHO;  //总胆固醇
    @BindView(R.id.tvRangHDL)
    TextView tvRangHDL;
    @BindView(R.id.tvRangLDL)
    TextView tvRangLDL;
    @BindView(R.id.tvRangTAG)
    TextView tvRangTAG;
    @BindView(R.id.tvRangTCHO)
    TextView tvRangTCHO; //总胆固醇
    @BindView(R.id.gpBF)
    Group gpBF;
    @BindView(R.id.gpUA)
    Group gpUA;
    @BindView(R.id.tvAvgValue)
    TextView tvAvgValue;
    @BindView(R.id.tvAvgValueUnit)
    TextView tvAvgValueUnit;
    @BindView(R.id.tvMaxValue)
    TextView tvMaxValue;
    @BindView(R.id.tvMaxValueUnit)
    TextView tvMaxValueUnit;
    @BindView(R.id.tvMinValue)
    TextView tvMinValue;
    @BindView(R.id.tvMinValueUnit)
    TextView tvMinValueUnit;
    @BindView(R.id.nsvBloodComposition)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tbAutoDetect)
    ToggleButton tbAutoDetect;
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvBGValue)
    TextView tvBGValue;
    @BindView(R.id.rvBloodComposition)
    NonScrollExpandableListView rvBloodComposition;
    @BindColor(R.color.app_color_helper_blood_glucose)
    int mHeadBackColor;
    @BindString(R.string.ai_blood_components)
    String strBloodComposition;
    @BindString(R.string.command_nodata)
    String stringNoData;
    /**
     * Alias for this, used as the Context inside calls and listeners.
     */
    public final BloodCompositionHistoryActivity self = this;
    public View rootView;
    /**
     * Starts as true; initData replaces it with the system's 24-hour setting before the adapter
     * and chart use it.
     */
    public boolean is24Hour = true;
    /**
     * The day currently shown, in the same string form as the "day" extra and DateUtil's offsets;
     * tvDate mirrors it.
     */
    public String selectedDate;
    /**
     * The right arrow compares against this value to stop stepping forward once today is reached.
     */
    public String yesterdayDate;
    /**
     * Timestamp of the last accepted share click. Its initial value of 0 lets the first click
     * always pass the 2000 ms check.
     */
    public long lastClickTime = 0;
    public boolean isUricAcidMode = true; //是否是尿酸模式，false：血脂模式
    /**
     * The unit flags get their defaults here, but initData overwrites both from AppSPUtil.
     */
    public boolean isUricAcidMgdL = false;
    public boolean isBloodFatsMgdL = true;
    /**
     * This list is final because the same instance is handed to the adapter in initData, so its
     * contents must be changed in place rather than replaced. Its capacity matches slotsPerDay.
     */
    public final ArrayList<BloodCompositionDataItem> dataItems= new ArrayList<>(48);
    /**
     * Also shared with the adapter by reference, like dataItems.
     */
    public final LinkedList<List<BloodCompositionBean>> groupedBeans = new LinkedList<>();
    public BloodCompositionExpandListAdapter adapter;

    /**
     * Created in initData. It must exist before refreshModeView runs, because that method calls
     * isEmpty on it.
     */
    public CopyOnWriteArrayList<BloodCompositionBean> bloodCompositionList;
    /**
     * Stays null until initData creates it. onClickCalendar guards against that, but a sliding
     * load dereferences it directly.
     */
    public CalendarPopView calendarPopView;
    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("person_watch_setting_operate")) {
                Logger.t("BloodCompositionHistoryActivity").i("读取到B8");
                byte[] cmdValue = intent.getByteArrayExtra("ble_cmd");
                // Bytes 11 and 19 are read below, so shorter frames are ignored and the loading
                // dialog stays up.
                if (cmdValue.length >= 20) {
                    if (cmdValue[19] == (byte) 0x01) { //有效性判断
                        dismissLoadingDialog();
                        // The toggle changes only when the device reports a different state.
                        // setChecked then fires the check-change listener installed in initData.
                        if (tbAutoDetect.isChecked() == (cmdValue[11] == (byte) 1)) {//当前开关与App请求状态一致，说明App手动切换的
                            Logger.t("BloodCompositionHistoryActivity").e("-BroadcastReceiver-: | 状态相同，可能是App手动的");
                        } else {
                            Logger.t("BloodCompositionHistoryActivity").e("-BroadcastReceiver-: | 状态不同，可能是设备设置的");
                            tbAutoDetect.setChecked(cmdValue[11] == (byte) 1);
                        }
                    }
                }
            }
        }
    };

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("BloodCompositionHistoryActivity").e("Click Share");
        long thisClickTime = System.currentTimeMillis();
        // This is a 2000 ms debounce. For example, clicks at 1000 ms and 2500 ms differ by 1500,
        // so the second one is ignored. lastClickTime moves only when the task actually runs.
        if (thisClickTime - lastClickTime > 2000L) {
            new BloodCompositionTask(this, 0).run();
            lastClickTime = thisClickTime;
        }
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPopView == null) {
            return;
        }
        // The date is re-read from tvDate so the popup highlights the day that is on screen.
        selectedDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        // Stepping back always leaves a later day to return to, so a disabled right arrow is
        // re-enabled.
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable((R.drawable.healthrepo_see_right)));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(selectedDate);
        loadBloodCompositionData(selectedDate, true);
        refreshManualCount(selectedDate);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // The check runs before the step. If the shown day is yesterday, this click lands on
        // today, so the arrow is greyed and disabled against further forward steps.
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable((R.drawable.healthrepo_see_right_gray)));
            ivDateRight.setEnabled(false);
        }
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        tvDate.setText(selectedDate);
        loadBloodCompositionData(selectedDate, true);
        refreshManualCount(selectedDate);
    }

    @OnClick(R.id.rlManualMeasurement)
    public void onManualMeasurementClick() {
        // Rapid repeat taps are dropped so the detail screen opens only once; it receives the
        // shown date under the "date" extra.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(self, BloodComponentMeasurementHistoryActivity.class);
        intent.putExtra("date", selectedDate);
        startActivity(intent);
    }

    @OnClick({R.id.btnUA, R.id.btnBF})
    public void onUABFClick(View view) {
        // The views are compared by identity. Any other view leaves the mode unchanged but still
        // triggers a refresh.
        if (view == btnUA) {
            isUricAcidMode = true;
        } else if (view == btnBF) {
            isUricAcidMode = false;
        }
        refreshModeView();
    }

    /**
     * The method is synchronized on the activity. A short loading dialog appears only for arrow or
     * calendar moves to a date the calendar reports as having data; the initial load shows none.
     * The load itself runs as a UiTaskRunnable on HBThreadPools, carrying the activity and the
     * date.
     */
    public final synchronized void loadBloodCompositionData(final String date, final boolean isSlide) {
        if (isSlide && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
        }

        HBThreadPools.getInstance().execute(new UiTaskRunnable(12, BloodCompositionHistoryActivity.this, date));
    }

    /**
     * Switches the buttons, groups, title, icon and unit label to the current mode, then pushes
     * the mode and unit flags into the adapter. It needs adapter and bloodCompositionList to be
     * set up, so it can only run after initData has created them. The chart is redrawn only when
     * there is data.
     */
    public final void refreshModeView() {
        if (isUricAcidMode) {
            btnUA.setSelected(true);
            btnBF.setSelected(false);
            gpUA.setVisibility(View.VISIBLE);
            gpBCDotName.setVisibility(View.INVISIBLE);
            tvBloodCompositionInfo.setText(R.string.ai_blood_components_uric_acid_profile);
            ivBloodCompositionIcon.setImageResource(R.drawable.blc_icon_uricacid_situation);
            gpBF.setVisibility(View.GONE);
            // Uric acid is shown in mg/dL or μmol/L, while lipids below use mg/dL or mmol/L.
            tvBGValue.setText(String.format("(%s)", isUricAcidMgdL ? "mg/dL" : "μmol/L"));
        } else {
            btnUA.setSelected(false);
            btnBF.setSelected(true);
            gpUA.setVisibility(View.GONE);
            gpBF.setVisibility(View.VISIBLE);
            gpBCDotName.setVisibility(View.VISIBLE);
            tvBloodCompositionInfo.setText(R.string.ai_blood_components_lipid_profile);
            ivBloodCompositionIcon.setImageResource(R.drawable.blc_icon_lipids_situation);
            tvBGValue.setText(String.format("(%s)", isBloodFatsMgdL ? "mg/dL" : "mmol/L"));
        }
        adapter.isShowBF = !isUricAcidMode;
        // The adapter receives the unit flag that belongs to the active mode.
        adapter.isMgdL = isUricAcidMode ? isUricAcidMgdL:isBloodFatsMgdL;
        adapter.notifyDataSetChanged();
        if (!bloodCompositionList.isEmpty()) {
            bcVIEW.setBloodCompositionData(bloodCompositionList, isUricAcidMode ? isUricAcidMgdL : isBloodFatsMgdL, !isUricAcidMode, is24Hour, true, false);
        }
    }

    public final void refreshManualCount(String date) {
        // When the device lacks manual blood-component measurement, tvCount is left untouched.
        if (ManualMeasurementReadManager.getInstance().isSupportBloodComponentManualMeasurement()) {
            int count = SqlHelperUtil.getInstance().getBloodComponentManualDataCount(date);
            tvCount.setText(count + self.getString(R.string.ai_ecg_history_set));
            // A count of 3 shows as "3" followed by the set-suffix string. A count of 0 clears the
            // label.
            if (count > 0) {
                tvCount.setText(count + self.getString(R.string.ai_ecg_history_set));
            } else {
                tvCount.setText("");
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        // Each initData starts in uric-acid mode, whatever the field held before.
        isUricAcidMode = true;
        initHeadView(strBloodComposition);
        bloodCompositionList = new CopyOnWriteArrayList<>();
        isUricAcidMgdL = AppSPUtil.isUricAcidUnit_MgdL();
        isBloodFatsMgdL = AppSPUtil.isBloodFatsUnit_MgdL();
        is24Hour = DateFormat.is24HourFormat(self);
        // The adapter reads dataItems and groupedBeans directly, so filling those lists and
        // calling notifyDataSetChanged is enough to update it.
        adapter = new BloodCompositionExpandListAdapter(dataItems, groupedBeans,is24Hour,self);
        adapter.isMgdL = isUricAcidMode?isUricAcidMgdL:isBloodFatsMgdL;
        rvBloodComposition.setGroupIndicator(null);
        rvBloodComposition.setAdapter(adapter);

        is24Hour = DateFormat.is24HourFormat(self);
        // The "day" extra must be present, because equals is called on it next.
        selectedDate = getIntent().getStringExtra("day");
        yesterdayDate = DateUtil.getYesterday();
        // When the screen opens on today, the right arrow starts disabled because there is no
        // later day to show.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        mHeadLayout.setBackgroundColor(mHeadBackColor);
        BaseUtil.setWindowStatusColor(self, mHeadBackColor);
        tvDate.setText(selectedDate);
        // The stored auto-test flag defaults to on when it has never been saved.
        boolean isOpen = SpUtil.getBoolean(self, "is_open_blood_composition_auto_test", true);
        tbAutoDetect.setChecked(isOpen);
        loadBloodCompositionData(selectedDate, false);
        refreshManualCount(selectedDate);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // Both listeners are attached after setChecked(isOpen), so restoring the saved state does
        // not fire the check-change listener.
        tbAutoDetect.setOnClickListener(new AutoDetectClickListener(this));
        tbAutoDetect.setOnCheckedChangeListener(new AutoDetectCheckListener(this, 0));

        // Dates picked in the popup are delivered to DateSelectListener. The popup is seeded with
        // the start date.
        calendarPopView = new CalendarPopView(this, self, selectedDate, 0, new DateSelectListener(this), CalendarPopView.DataType.BLOOD_COMPOSITION);
        // This runs only after the adapter and bloodCompositionList exist, because refreshModeView
        // uses both.
        refreshModeView();

        //注册广播 总开关
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("person_watch_setting_operate");
        // The receiver registered here is removed in onDestroy.
        instance.registerReceiver(settingReceiver, intentFilter);

        if (ManualMeasurementReadManager.getInstance().isSupportBloodComponentManualMeasurement()) {
            rlManualMeasurement.setVisibility(View.VISIBLE);
        } else {
            rlManualMeasurement.setVisibility(View.GONE);
        }

    }

    public String tempTextP, tempTextQ, tempTextR, tempTextS, tempTextT, tempTextU, tempTextV, tempTextW, tempTextX, tempTextY, tempTextZ;
    public String tempTextA, tempTextB, tempTextC, tempTextD;

    @Override
    public final View initVew() {
        // Inflated without a parent; the base activity takes the returned view as the screen
        // content.
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_blood_composition_history, null);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistering stops setting frames from reaching the toggle after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar colour is reapplied on every resume.
        BaseUtil.setWindowStatusColor(self, mHeadBackColor);
        // These three labels follow the uric-acid unit setting only, while tvBGValue below follows
        // the active mode.
        tvMaxValueUnit.setText(isUricAcidMgdL ? "mg/dL" : "μmol/L");
        tvMinValueUnit.setText(isUricAcidMgdL ? "mg/dL" : "μmol/L");
        tvAvgValueUnit.setText(isUricAcidMgdL ? "mg/dL" : "μmol/L");

        if (isUricAcidMode) {
            tvBGValue.setText(String.format("(%s)", isUricAcidMgdL ? "mg/dL" : "μmol/L"));
        } else {
            tvBGValue.setText(String.format("(%s)", isBloodFatsMgdL ? "mg/dL" : "mmol/L"));
        }
    }
}
