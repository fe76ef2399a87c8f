/*
 * Shows one day's pressure history and the device's automatic pressure detection switch. initData
 * reads the date from the launching intent, hands the activity's final lists to the list adapters
 * and calls loadPressureData, which passes the date to a UiTaskRunnable on the HBThreadPools pool.
 * The arrow buttons and the calendar popup change currentDate and call it again. The detection
 * toggle sends a command byte array as a local broadcast. autoDetectReceiver, registered in
 * initData and unregistered in onDestroy, dismisses the loading dialog and aligns the toggle with
 * the state the device reports.
 */
package com.evmero.zaltevia.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.history.measurement.pressure.PressureMeasurementHistoryActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.PressureAdapter;
import com.evmero.zaltevia.adapter.PressureExpandListAdapter;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureDataItem;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import com.evmero.zaltevia.view.PressureView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * @description :压力历史历史记录页面
 */

public class PressureHistoryActivity extends BaseActivity {
    @BindColor(R.color.app_color_pressure)
    int mHeadBackColor;
    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindView(R.id.pView)
    PressureView pressureView;
    @BindView(R.id.tvMaxValue)
    TextView tvMaxValue;
    @BindView(R.id.tvMinValue)
    TextView tvMinValue;
    @BindView(R.id.tvAvgValue)
    TextView tvAvgValue;
    @BindView(R.id.rvPressure)
    NonScrollExpandableListView rvPressure;
    @BindView(R.id.rvHalfPressure)
    RecyclerView rvHalfPressure;
    @BindView(R.id.tbAutoDetect)
    ToggleButton tbAutoDetect;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvMaxValueDetectTime)
    TextView tvMaxValueDetectTime;
    @BindView(R.id.tvMinValueDetectTime)
    TextView tvMinValueDetectTime;
    @BindView(R.id.tvAvgValueDetectTime)
    TextView tvAvgValueDetectTime;
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    @BindView(R.id.clAutoDetect)
    ConstraintLayout clAutoDetect;
    @BindView(R.id.clHeader)
    View headLayout;
    @BindView(R.id.nsvPressure)
    NestedScrollView nsvPressure;
    @BindView(R.id.tvCount)
    TextView tvCount;


    /**
     * Date the screen is showing, as produced by DateUtil. It is set from the "day" extra, the
     * arrow buttons and the calendar label, and passed to every load and to the manual measurement
     * screen.
     */
    public String currentDate;
    /**
     * Computed once in initData. The right arrow compares against it before stepping forward,
     * because a step from yesterday lands on today and the arrow must not go past today.
     */
    public String yesterday;
    public String headerDate;
    public String displayDate;
    public String maxValueStr;
    public String minValueStr;
    public String avgValueStr;
    public String detectTimeStr;

    /**
     * Used only as the initial capacity of pressureItems; the list still starts empty.
     */
    public final int slotCount = 48;
    public boolean isLoaded = false;
    /**
     * Time of the last share that ran, in milliseconds. Because it starts at zero, the first tap
     * always passes the 2-second check in onClick.
     */
    public long lastShareClickTime = 0L;
    /**
     * 日历组件
     */
    public CalendarPopView calendarPopView;
    /**
     * These lists are final and handed to the adapters in initData. Whatever fills them therefore
     * changes their contents, since the references themselves cannot be replaced.
     */
    public final ArrayList halfPressureItems = new ArrayList();
    public final ArrayList<PressureDataItem> pressureItems = new ArrayList<>(slotCount);
    public final LinkedList<List<PressureBean>> pressureGroups = new LinkedList<>();
    public final ArrayList<PressureView.PressureViewData> detailItems = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public PressureExpandListAdapter expandAdapter = null;
    public PressureAdapter halfAdapter = null;

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("function_pressure_type");
    }

    @Override
    public final View initVew() {
        // Inflated with no parent, so the caller of initVew decides where the view is attached.
        View v = LayoutInflater.from(this).inflate(R.layout.activity_pressure_history, null);
        return v;
    }


    @Override
    public final void initData() {
        PressureView.Companion.setHome(false);
        // Registered here and removed in onDestroy; the receiver reacts to device replies for the
        // detection switch.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("person_watch_setting_operate");
        broadcastManager.registerReceiver(autoDetectReceiver, filter);
        Intent intent = getIntent();
        // The "day" extra must be present, because currentDate is dereferenced a few lines below
        // and by every date step.
        currentDate = intent.getStringExtra("day");
        initTitleBarContent(getStringWithRes(R.string.ai_pressure_stress));
        expandAdapter = new PressureExpandListAdapter(pressureItems, pressureGroups, is24HourModel,this);
        // Passing null removes the default expand arrow that ExpandableListView draws for each
        // group.
        rvPressure.setGroupIndicator(null);
        rvPressure.setAdapter(expandAdapter);

        // Created before initDetailRecView, which reads halfAdapter when it sets up the
        // RecyclerView.
        halfAdapter = new PressureAdapter(halfPressureItems);
        initDetailRecView();
        // Must exist before any forced load, because loadPressureData asks it whether the date has
        // data before showing the loading dialog.
        calendarPopView = new CalendarPopView(this, this, currentDate, 0, new HistoryDispatchCallback(1, this), CalendarPopView.DataType.PRESSURE);
        yesterday = DateUtil.getYesterday();
        // When the page opens on today, the right arrow starts disabled and grey so the user
        // cannot step into the future. The left arrow re-enables it later.
        if (currentDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mHeadLayout.setBackgroundColor(mHeadBackColor);
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
        tvDate.setText(currentDate);

        // The stored switch state is shown only when the device has the pressure feature;
        // otherwise the toggle is forced off whatever was saved.
        boolean isAutoDetect = AppSPUtil.isPressureOpen();
        Logger.t("-压力历史-").e("-壓力開關-: | isOpenAutoPressureTest = " + isAutoDetect);
        if (AppSPUtil.getIsHavePressure()) {
            tbAutoDetect.setChecked(isAutoDetect);
        } else {
            tbAutoDetect.setChecked(false);
        }
        // Not forced, so the first load shows no loading dialog.
        loadPressureData(currentDate, false);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // The manual count is read once for the opening date. It is shown with a localized suffix
        // only when the device supports manual pressure measurement.
        if (ManualMeasurementReadManager.getInstance().isSupportPressureManualMeasurement()) {
            int countState = SqlHelperUtil.getInstance().getPressureManualDataCount(currentDate);
            tvCount.setText(countState + getString(R.string.ai_ecg_history_set));
        }
        if (ManualMeasurementReadManager.getInstance().isSupportPressureManualMeasurement()) {
            rlManualMeasurement.setVisibility(View.VISIBLE);
        } else {
            rlManualMeasurement.setVisibility(View.GONE);
        }
        // By the time onClick runs, the ToggleButton has already flipped, so isChecked is the
        // state the user asked for. With no connection the toggle is reset to off, a toast is
        // shown and nothing is sent. Otherwise a fresh B8 command is built and byte 9 is set to 1
        // when switching on or 2 when switching off. For example, tapping an unchecked toggle
        // gives isChecked true and byte 9 equal to 1. The loading dialog shown afterwards is
        // dismissed by autoDetectReceiver when the device replies.
        tbAutoDetect.setOnClickListener(v -> {
            Logger.t("-压力历史-").e("-onClick-: | ");

            if (!ZalteViaApplication.isConnected()) {
                tbAutoDetect.setChecked(false);
                showMsg(R.string.command_ble_disconnect_toast);
                return;
            }

            if (tbAutoDetect.isChecked()) {
                byte[] cmd = BleInfoUtil.getB8Cmd(PressureHistoryActivity.this);
                cmd[9] = 1;
                HBLogger.bleWriteLog("【B8开关指令】 压力历史页面开关设置-开:" + ConvertHelper.byte2HexForShow(cmd));
                Intent intent1 = new Intent("bbc_batter_server");
                intent1.putExtra("ble_cmd", cmd);
                intent1.putExtra("ble_optinon", "压力自动测量");
                LocalBroadcastManager.getInstance(PressureHistoryActivity.this).sendBroadcast(intent1);
            } else {
                byte[] cmd = BleInfoUtil.getB8Cmd(PressureHistoryActivity.this);
                cmd[9] = 2;
                HBLogger.bleWriteLog("【B8开关指令】 压力历史页面开关设置-关:" + ConvertHelper.byte2HexForShow(cmd));
                Intent intent1 = new Intent("bbc_batter_server");
                intent1.putExtra("ble_cmd", cmd);
                intent1.putExtra("ble_optinon", "压力自动测量");
                LocalBroadcastManager.getInstance(PressureHistoryActivity.this).sendBroadcast(intent1);
            }
            mLoadingDialog.show("");
            if (ZalteViaApplication.isConnected()) {
                ToastUtils.show(R.string.command_setting_success);
            }
        });
        // Attached after the initial setChecked above, so restoring the saved state does not fire
        // it. Later setChecked calls from autoDetectReceiver do fire it, because CompoundButton
        // notifies this listener on any state change.
        tbAutoDetect.setOnCheckedChangeListener(new AutoDetectCheckListener(this, 3));
        // The whole switch row is hidden when the device lacks the pressure function.
        if (AppSPUtil.isHavePressureFunction()) {
            clAutoDetect.setVisibility(View.VISIBLE);
        } else {
            clAutoDetect.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新列表
     */
    public final void loadPressureData(String date, boolean isForce) {
        // If isForce is set and the calendar reports data for the date, a loading dialog is shown
        // and closes itself after 300 ms. The load itself always runs off the main thread as a
        // UiTaskRunnable on the shared pool, and each call queues a new task.
        if (isForce && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L);
        }
        HBThreadPools.getInstance().execute(new UiTaskRunnable(21, this, date));
    }
    //广播接收
    public final BroadcastReceiver autoDetectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The command bytes come from the "ble_cmd" extra. They are inspected only when at
            // least 20 bytes long, since indices 9 and 19 are read, and only when byte 19 equals
            // 1. Byte 9 equal to 1 counts as on and any other value as off. If the toggle already
            // matches, nothing changes; otherwise it is set to the device state. For example, a
            // checked toggle and byte 9 equal to 2 turns the toggle off, which also fires
            // AutoDetectCheckListener.
            if (intent.getAction().equals("person_watch_setting_operate")) {
                Logger.t("-压力历史-").i("读取到B8");
                byte[] b8Data = intent.getByteArrayExtra("ble_cmd");
                if (b8Data.length >= 20) {
                    if (b8Data[19] == (byte) 1) {
                        dismissLoadingDialog();
                        if (tbAutoDetect.isChecked() == (b8Data[9] == (byte) 1 ? true : false)) {
                            Logger.t("-压力历史-").e("-BroadcastReceiver-: | 状态相同，可能是App手动的");
                        } else {
                            Logger.t("-压力历史-").e("-BroadcastReceiver-: | 状态不同，可能是设备设置的");
                            tbAutoDetect.setChecked(b8Data[9] == (byte) 1 ? true : false);
                        }
                    }
                }
            }
        }
    };


    /**
     * The list is not focusable and has nested scrolling off, so it neither grabs focus nor
     * scrolls on its own inside the NestedScrollView. setHasFixedSize tells RecyclerView that item
     * changes do not alter its own size.
     */
    private void initDetailRecView() {
        rvHalfPressure.setAdapter(halfAdapter);
        halfAdapter = new PressureAdapter(halfPressureItems);
        rvHalfPressure.setLayoutManager(new LinearLayoutManager(this));
        rvHalfPressure.setHasFixedSize(true);
        rvHalfPressure.setFocusable(false);
        rvHalfPressure.setNestedScrollingEnabled(false);
        rvHalfPressure.addItemDecoration(new DividerItemDecoration(this,
                1, true));
        rvHalfPressure.setAdapter(halfAdapter);

    }

    @OnClick({R.id.head_img_right})
    public void onClick() {
        Logger.t("-压力历史-").e("Click Share");
        // Taps within 2 seconds of the last share are ignored. With the last share at 9 000 ms, a
        // tap at 10 000 ms gives 1 000, which is not above 2 000, so nothing runs. ShareTask.run
        // is called directly, so it runs on the main thread.
        long now = System.currentTimeMillis();
        if (now - lastShareClickTime > 2000L) {
            new ShareTask(this, 0).run();
            lastShareClickTime = now;
        }
    }

    @OnClick({R.id.ivCalendar})
    public void onClickCalendar() {
        if (calendarPopView == null) {
            return;
        }
        // The date is taken from the label and copied into currentDate so both agree before the
        // popup preselects it. The popup is shown at the bottom only if it is not already visible.
        String date = tvDate.getText().toString();
        currentDate = date;
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({R.id.ivDateRight})
    public void onDateLeftRight() {
        // The check runs before the step: moving forward from yesterday lands on today, so the
        // right arrow is disabled and greyed first. A forced load follows, which may show the
        // loading dialog.
        if (currentDate.equals(yesterday)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        tvDate.setText(currentDate);
        loadPressureData(currentDate, true);
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Stepping back always leaves a date before today, so a disabled right arrow is turned
        // back on.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(currentDate);
        loadPressureData(currentDate, true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar shows the pressure colour each time the
        // screen comes back.
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(autoDetectReceiver);
    }

    @OnClick(R.id.rlManualMeasurement)
    public void onManualTestClick() {
        Intent intent = new Intent(this, PressureMeasurementHistoryActivity.class);
        // The manual measurement screen receives the date currently shown, under the "date" extra.
        intent.putExtra("date", currentDate);
        startActivity(intent);
    }
}
