/*
 * Shows one day's temperature readings as a chart, maximum/minimum/average labels and a 48-slot
 * expandable list, starting from the "day" extra of the launching intent. The previous and next
 * arrows, the calendar popup, the body/skin switch and onResume all go through loadTempture.
 * loadTempture empties the shared dataItems and childData lists and starts a UiTaskRunnable query
 * on a new thread. The static updateTemptureData entry point takes a reading list and refills the
 * views and those same lists. Separately, the auto-measurement switch sends a B8 frame by local
 * broadcast, and a receiver registered in initData and removed in onDestroy updates the switch
 * from device replies.
 */
package com.evmero.zaltevia.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.history.measurement.body_temperature.BodyTemperatureMeasurementHistoryActivity;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.TemphistroyExpandlistAdapter;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TemptureDataItem;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import com.evmero.zaltevia.view.TemptureView;

import app.zaltevia.history.TemptureHourKeyFunc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public class TemptureHistoryActivity extends BaseActivity {
    /**
     * Alias of this, used as the Context for inflation, preferences, adapters and broadcasts,
     * including inside the toggle lambda.
     */
    public final TemptureHistoryActivity self = this;
    @BindView(R.id.history_tempture_date)
    TextView mDateTv;
    @BindView(R.id.tempture_top_right)
    ImageView mDayRightImg;

    @BindView(R.id.history_tempture_expandable_list_line)
    LinearLayout mExpandableListLine;

    @BindView(R.id.tempture_max_value)
    TextView mTemptureMaxValueTv;
    @BindView(R.id.tempture_min_value)
    TextView mTemptureMinValueTv;
    @BindView(R.id.tempture_ave_value)
    TextView mTemptureAveValueTv;

    @BindView(R.id.tempture_max_time)
    TextView mTemptureMaxTimeTv;
    @BindView(R.id.tempture_min_time)
    TextView mTemptureMinTimeTv;
    @BindView(R.id.tempture_ave_time)
    TextView mTemptureAveTimeTv;

    @BindView(R.id.history_tempture_expandable_list)
    NonScrollExpandableListView mTemptureListExpand;

    @BindColor(R.color.app_color_helper_tempture)
    int mHeadBackColor;
    @BindString(R.string.ai_temperature)
    String mStrHeadTitle;
    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;

    /**
     * Set once in initData; onClickRight compares the current date with it to grey out the right
     * arrow when the step lands on today.
     */
    public String yesterday;
    /**
     * The day currently shown, as a DateUtil string; every reload, manual count query and manual
     * measurement launch uses it.
     */
    public String date;
    @BindView(R.id.history_temptureview)
    TemptureView mTemptureView;
    @BindView(R.id.history_tempture_unit)
    TextView mTemptureUnitStr;
    @BindView(R.id.item_toggle_auto_tempture)
    ToggleButton mAutoTemputeToggle;
    @BindView(R.id.tempture_set)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.history_layout_tempture)
    RelativeLayout rootview;
    public View contentView;
    /**
     * The adapter holds this exact instance, so it is cleared and refilled in place and never
     * reassigned; capacity 48 matches dayCount.
     */
    public final ArrayList<TemptureDataItem> dataItems = new ArrayList<>(48);
    /**
     * One child list per time slot, filled with 48 empty lists whenever there is valid data, and
     * also shared with the adapter.
     */
    public final LinkedList<List<TemptureBean>> childData = new LinkedList<>();
    public TemphistroyExpandlistAdapter expandListAdapter;
    /**
     * Picks getClock or getClock12 for every time label and is passed to the chart and the
     * adapter.
     */
    public boolean is24Hour = true;
    /**
     * Time of the last accepted share click, in milliseconds; starting at 0 lets the first click
     * through.
     */
    public long lastClickTime = 0;

    @BindView(R.id.linear_head_tempture)
    LinearLayout headLayout;
    @BindView(R.id.tempture_nestedscrool)
    NestedScrollView nestedScrollView;
    public LinearLayoutManager layoutManager;
    public CalendarPopView calendarPopView;
    public boolean isCelsius = false;
    public boolean isSkinEnabled = false;
    /**
     * Chooses which series the labels and chart show: true for body temperature (getTempture),
     * false for skin (getBaseTempture).
     */
    public boolean isBodyTempSelected = true;
    @BindView(R.id.btnBodyTemp)
    TextView btnBodyTemp;
    @BindView(R.id.btnSkinTemp)
    TextView btnSkinTemp;
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.tvTempProfile)
    TextView tvTempProfile;

    @BindView(R.id.clTP4)
    View viewTp4;

    @Override
    public final View initVew() {
        contentView = LayoutInflater.from(self).inflate(R.layout.activity_history_tempture, null);
        return contentView;
    }

    @Override
    public final void initData() {
        BaseUtil.anchorPoint("TemptureHistoryActivity,initData");

        initHeadView(mStrHeadTitle);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .registerReceiver(bleCmdReceiver, new IntentFilter("person_watch_setting_operate"));
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        is24Hour = DateFormat.is24HourFormat(self);
        mHeadLayout.setBackgroundColor(mHeadBackColor);
        Intent intent = getIntent();
        // The intent must carry a "day" extra in the same format as DateUtil.getToday(), because
        // the comparison below calls equals on it.
        date = intent.getStringExtra("day");
        //判断，如果时间是当天，则右键无效！
        if (date.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);

        }
        mDateTv.setText(date);
        yesterday = DateUtil.getYesterday();

        boolean isBinder = SpUtil.getBoolean(self, "ble_is_binder", true);
        String bindAddress = SpUtil.getString(self, "ble_last_connect_address", "");
        isCelsius = AppSPUtil.isTempUnitC();
        if (isCelsius) {
            mTemptureUnitStr.setText(String.format("(%s)", mStrUnitC));
        } else {
            mTemptureUnitStr.setText(String.format("(%s)", mStrUnitF));
        }
        // Defaults to on when the preference was never saved; bleCmdReceiver may later correct it
        // from a device reply.
        boolean open = SpUtil.getBoolean(self, "is_open_tempture_auto_test", true);
        mAutoTemputeToggle.setChecked(open);
        mAutoTemputeToggle.setOnClickListener(view -> toggleAutoTempture());
        // The adapter gets the same dataItems and childData instances, which is why updates change
        // them in place and then call notifyDataSetChanged.
        expandListAdapter = new TemphistroyExpandlistAdapter(is24Hour,isCelsius,self, dataItems, childData);
        mTemptureListExpand.setGroupIndicator(null);
        mTemptureListExpand.setAdapter(expandListAdapter);
        layoutManager = new LinearLayoutManager(self);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        // Besides picking dates, the popup's isHaveData decides in loadTempture whether the short
        // loading dialog appears.
        calendarPopView = new CalendarPopView(this, self, date, 0, new TemptureDateSelectListener(this), CalendarPopView.DataType.TEMPTURE);

        // Only shows the auto-measurement row when the "fuction_tempture" preference is set.
        boolean functionEnable = SpUtil.getBoolean(self, "fuction_tempture", false);
        if (functionEnable) {
            mRelativeLayout.setVisibility(View.VISIBLE);

        } else {
            mRelativeLayout.setVisibility(View.GONE);
        }

        btnBodyTemp.setSelected(true);
        // Skin support also tightens filtering in updateTemptureData, where a reading then also
        // needs a valid skin value.
        isSkinEnabled = SpUtil.getBoolean(this, "fuction_tempture_skin", false);
        viewTp4.setVisibility(isSkinEnabled?View.VISIBLE:View.GONE);

        //手表不支持手动测体温时隐藏手动测体温模块
        if (ManualMeasurementReadManager.getInstance().isSupportTemperatureManualMeasurement()) {
            rlManualMeasurement.setVisibility(View.VISIBLE);
        } else {
            rlManualMeasurement.setVisibility(View.GONE);
        }
        // No data is loaded here; onResume, which runs after this, calls loadTempture for the
        // initial query.
        updateManualCount(date);
    }

    @OnClick(2131299482)
    public void onClickLeft() {
        //获取date的前一天
        date = DateUtil.getOffsetDate(date, -1);
        // Any step back leaves a day before today, so the right arrow is enabled again if it was
        // greyed out.
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(date);
        loadTempture(date, true);
        updateManualCount(date);
    }

    @OnClick(2131299483)
    public void onClickRight() {
        // Checked before the offset: if the current day is yesterday, adding one day lands on
        // today, so the arrow is disabled. From an earlier day it stays enabled.
        if (date.equals(yesterday)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }

        date = DateUtil.getOffsetDate(date, 1);
        mDateTv.setText(date);
        loadTempture(date, true);
        updateManualCount(date);
    }

    @OnClick(2131297478)
    public void onClick() {
        Logger.t("TemptureHistoryActivity").e("Click Share");
        long clickTime = System.currentTimeMillis();
        // 2000 ms debounce: clicks at 5000 and 6500 ms share only once (1500 < 2000), while a
        // third at 7100 ms shares again (2100 > 2000).
        if ((clickTime - lastClickTime) > 2000L) {
            shareTempture(this);
            lastClickTime = clickTime;
        }
    }

    @OnClick(2131299481)
    public void onClickClendar() {
        if (calendarPopView == null) return;
        // Re-reads the day from the label so the popup opens on the day actually on screen.
        date = mDateTv.getText().toString();
        calendarPopView.setSelectDate(date);
        if (!calendarPopView.isShowing()) {
            // Showing only when hidden avoids calling showAtLocation on a window that is already
            // open.
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * isShow is true only for arrow navigation; even then the 300 ms loading dialog appears only
     * when the calendar reports data for that day. onResume and the body/skin switch pass false.
     */
    public final void loadTempture(String date, boolean isShow) {
        if (isShow && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300);
        }
        // The shared lists are emptied here but the adapter is not notified until
        // updateTemptureData runs.
        dataItems.clear();
        childData.clear();
        Logger.t("TemptureHistoryActivity").i("mChildData 1 size:" + childData.size());
        BaseUtil.anchorPoint("TemptureHistoryActivity,search tempture before");
        // interrupt only sets the flag on the earlier query thread; it ends early only if
        // UiTaskRunnable checks that flag.
        if (queryThread != null) {
            queryThread.interrupt();
        }
        //重新查询
        queryThread = new Thread(new UiTaskRunnable(26, this, date));
        queryThread.start();
        BaseUtil.anchorPoint("TemptureHistoryActivity,search tempture after");
    }

    public Thread queryThread;

    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("TemptureHistoryActivity").i("onResume");
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);
        // Reloads each time the screen returns, without the loading dialog, so edits made
        // elsewhere appear.
        loadTempture(date, false);
    }

    /**
     * A null or empty list becomes an empty list; otherwise it is sorted in TemptureBean's natural
     * order, which fixes which readings are first and last below.
     */
    private void updateTemptureData(List<TemptureBean> temptureBeans) {
        if (temptureBeans == null || temptureBeans.isEmpty())
            temptureBeans = new ArrayList<>();
        else
            Collections.sort(temptureBeans);

        ArrayList<TemptureBean> validateBeans = new ArrayList<>();

        for (TemptureBean temptureBean : temptureBeans) {
            //过滤无效温度
            boolean isBodyValit = BaseUtil.isTemptureValit(temptureBean.getTempture());
            // A reading is dropped when its body value is invalid, or when skin is enabled and its
            // skin value is invalid. With skin disabled, a reading with a valid body value and an
            // invalid skin value is kept.
            if ((isSkinEnabled && !BaseUtil.isTemptureValit(temptureBean.getBaseTempture())) || !isBodyValit)
                continue;
            validateBeans.add(temptureBean);
        }
        //动态绘制tempture
        mTemptureView.setModle24(is24Hour, isCelsius,false);
        mTemptureView.updateTemperatureParameter(isBodyTempSelected);
        //标记 哪些时间段有测量
        LinkedList<List<TemptureBean>> mChildData = childData;
        // With no valid readings, every label shows "--", the chart gets null data, and the list
        // is hidden and emptied.
        if (validateBeans.isEmpty()) {
            //无数据情况下
            mTemptureMaxValueTv.setText("--");
            mTemptureMinValueTv.setText("--");
            mTemptureAveValueTv.setText("--");
            mTemptureMaxTimeTv.setText("--");
            mTemptureMinTimeTv.setText("--");
            mTemptureAveTimeTv.setText("--");
            mTemptureView.setTemptureData(null,null,false);
            mTemptureView.invalidate();
            mExpandableListLine.setVisibility(View.GONE);
            dataItems.clear();
            mChildData.clear();
            expandListAdapter.notifyDataSetChanged();
        } else {
            //时间分段，固定48段
            for (int i = 0; i < 48; i++) {
                mChildData.add(Collections.<TemptureBean>emptyList());
            }
            mExpandableListLine.setVisibility(View.VISIBLE);
            // The average time range below prints the last sorted reading's time, then the first
            // one's.
            TemptureBean beanMax = validateBeans.get(0);
            TemptureBean beanMin = (TemptureBean) SqlHelperFunctions.getFromEnd(validateBeans, 1);

            // Both extremes of each series start from the first reading's values and time, so a
            // single reading gives max = min = that reading.
            float maxTemp = validateBeans.get(0).getBaseTempture();
            float maxTempTemp = validateBeans.get(0).getTempture();
            float minTemp = validateBeans.get(0).getBaseTempture();
            float minTempTemp = validateBeans.get(0).getTempture();
            String maxTempTime = is24Hour?validateBeans.get(0).getTime().getClock():validateBeans.get(0).getTime().getClock12();
            String minTempTime = is24Hour?validateBeans.get(0).getTime().getClock():validateBeans.get(0).getTime().getClock12();
            String maxTempTimeSkip = is24Hour?validateBeans.get(0).getTime().getClock():validateBeans.get(0).getTime().getClock12();
            String minTempTimeSkip = is24Hour?validateBeans.get(0).getTime().getClock():validateBeans.get(0).getTime().getClock12();
            float skin = 0;
            float body = 0;
            float sCount = 0f;
            float bCount = 0f;
            // Because the comparisons are >= and <=, ties move the time to the later reading in
            // sorted order: 36.5 then 36.5 again reports the second reading's time for both max
            // and min.
            for (int i = 0; i < validateBeans.size(); i++) {
                TemptureBean bean = validateBeans.get(i);
                Logger.t("TemptureHistoryActivity").e("TemptureBean ==> " + bean.toString());
                float tempTemp = bean.getTempture();
                float temp = bean.getBaseTempture();
                if (BaseUtil.isTemptureValit(tempTemp)) {
                    body += tempTemp;
                    bCount += 1f;
                    if (tempTemp >= maxTempTemp) {
                        maxTempTemp = tempTemp;
                        maxTempTime = is24Hour?bean.getTime().getClock():bean.getTime().getClock12();
                    }
                    if (tempTemp <= minTempTemp) {
                        minTempTemp = tempTemp;
                        minTempTime = is24Hour?bean.getTime().getClock():bean.getTime().getClock12();
                    }
                }
                // Skin values use their own validity check, isSkinTemptureValit, which is separate
                // from the body check used for filtering.
                if (BaseUtil.isSkinTemptureValit(temp)) {
                    skin += temp;
                    sCount += 1f;
                    if (temp >= maxTemp) {
                        maxTemp = temp;
                        maxTempTimeSkip = is24Hour?bean.getTime().getClock():bean.getTime().getClock12();
                    }
                    if (temp <= minTemp) {
                        minTemp = temp;
                        minTempTimeSkip = is24Hour?bean.getTime().getClock():bean.getTime().getClock12();
                        Logger.t("TemptureHistoryActivity").e("aaaaa = > skinTemp = "+temp+"  minTempSkip = "+temp+" minTempTimeSkip ==> "+minTempTimeSkip);
                    }
                }
            }
            // Each label takes the value and time of whichever series isBodyTempSelected picks.
            mTemptureMaxValueTv.setText(formatTempture(isBodyTempSelected ? maxTempTemp : maxTemp));
            mTemptureMaxTimeTv.setText(isBodyTempSelected ? maxTempTime : maxTempTimeSkip);
            mTemptureMinValueTv.setText(formatTempture(isBodyTempSelected ? minTempTemp : minTemp));
            Logger.t("TemptureHistoryActivity").e("TTTTTTTTT----> minTempTime = "+minTempTime+" minTempTimeSkip = "+minTempTimeSkip );
            mTemptureMinTimeTv.setText(isBodyTempSelected ? minTempTime : minTempTimeSkip);
            // The average is the sum divided by the count, then passed through
            // BigDecimalUtil.getDownFloat with scale 1. For body values 36.5, 36.8 and 37.0 the
            // sum is 110.3 over 3, about 36.77 before scaling. If the chosen series has no valid
            // values, the average labels keep their previous text.
            if (!isBodyTempSelected && sCount != 0) {
                float aveTemp = skin / sCount;
                aveTemp = BigDecimalUtil.getDownFloat(aveTemp + "", 1);
                mTemptureAveValueTv.setText(formatTempture(aveTemp));
                if(is24Hour)
                    mTemptureAveTimeTv.setText(beanMin.getTime().getClock() + " - " + beanMax.getTime().getClock());
                else
                    mTemptureAveTimeTv.setText(beanMin.getTime().getClock12() + " - " + beanMax.getTime().getClock12());
            }
            if (isBodyTempSelected && bCount != 0) {
                float aveTemp = body / bCount;
                aveTemp = BigDecimalUtil.getDownFloat(aveTemp + "", 1);
                mTemptureAveValueTv.setText(formatTempture(aveTemp));
                if(is24Hour)
                    mTemptureAveTimeTv.setText(beanMin.getTime().getClock() + " - " + beanMax.getTime().getClock());
                else
                    mTemptureAveTimeTv.setText(beanMin.getTime().getClock12() + " - " + beanMax.getTime().getClock12());
            }

            // One entry per time slot, sized by dayCount (48), handed to the subscriber to fill.
            float[] maxArray = new float[dayCount];
            float[] minArray = new float[dayCount];
            // Readings are grouped by the key TemptureHourKeyFunc computes, and
            // TemptureDataSubscriber receives each group together with the two arrays.
            Observable.from(validateBeans)
                    .groupBy(new TemptureHourKeyFunc())
                    .subscribe(new TemptureDataSubscriber(this, maxArray, minArray));

        }
    }

    /**
     * The number comes from BaseUtil.getTemptureStr in the current unit, followed by the matching
     * unit string.
     */
    public final String formatTempture(float tempture) {
        return BaseUtil.getTemptureStr(tempture, isCelsius) + (isCelsius ? mStrUnitC : mStrUnitF);
    }

    /**
     * Only replies of at least 20 bytes whose byte 19 is 0x01 change the switch, which is checked
     * exactly when byte 4 is 0x01. Shorter or unsuccessful replies leave it as it is.
     */
    public final BroadcastReceiver bleCmdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("person_watch_setting_operate")) {
                Logger.t("TemptureHistoryActivity").i("读取到B8");
                byte[] bleCmd = intent.getByteArrayExtra("ble_cmd");
                if (bleCmd.length >= 20 && bleCmd[19] == 0x01) {
                    //读取功能成功了
                    mAutoTemputeToggle.setChecked(bleCmd[4] == 0x01);

                }
            }
        }
    };

    /**
     * When disconnected, the switch is forced off and a message is shown. When connected, byte 4
     * of the B8 frame is set to 0x01 if the switch is now checked and to 0x02 otherwise. The frame
     * is then broadcast on "bbc_batter_server" with the ble_cmd and ble_optinon extras.
     */
    private void toggleAutoTempture() {
        if (!ZalteViaApplication.isConnected()) {
            mAutoTemputeToggle.setChecked(false);
            showMsg(R.string.command_ble_disconnect_toast);
        } else {
            if (mAutoTemputeToggle.isChecked()) {
                byte[] bleCmd = BleInfoUtil.getB8Cmd_2(self);
                bleCmd[4] = 0x01;
                //建立cmd
                String bleCmdStr = ConvertHelper.byte2HexForShow(bleCmd);
                HBLogger.bleWriteLog("【B8开关指令】 体温历史页面开关设置-关:" + bleCmdStr);
                //发送
                Intent intentCmd = new Intent("bbc_batter_server");
                intentCmd.putExtra("ble_cmd", bleCmd);
                intentCmd.putExtra("ble_optinon", "温度自动测量");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(self).sendBroadcast(intentCmd);
            } else {
                byte[] bleCmd = BleInfoUtil.getB8Cmd_2(self);
                bleCmd[4] = 0x02;
                //建立cmd
                String bleCmdStr = ConvertHelper.byte2HexForShow(bleCmd);
                HBLogger.bleWriteLog("【B8开关指令】 体温历史页面开关设置-关:" + bleCmdStr);
                Intent intentCmd = new Intent("bbc_batter_server");
                intentCmd.putExtra("ble_cmd", bleCmd);
                intentCmd.putExtra("ble_optinon", "温度自动测量");
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(self).sendBroadcast(intentCmd);

            }
            // The success toast appears right after the broadcast, without waiting for a reply;
            // bleCmdReceiver reflects the device's answer later.
            if (ZalteViaApplication.isConnected()) {
                ToastUtils.show(R.string.command_setting_success);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(bleCmdReceiver);
    }

    /**
     * Every element of the raw list must be a TemptureBean, or the sort or loop throws
     * ClassCastException. It must run on the main thread because it updates views.
     */
    public static void updateTemptureData(TemptureHistoryActivity activity, List temptureBeans) {
        activity.updateTemptureData(temptureBeans);
    }

    /**
     * The header and the full scroll content are rendered to bitmaps and joined before sharing.
     * Any exception is only printed, so a failed share shows the user nothing.
     */
    public static void shareTempture(final TemptureHistoryActivity activity) {
        try {
            Bitmap topBitmap = BaseUtil.getViewBitmap(activity.headLayout);
            Bitmap bottomBitmap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);
            Bitmap all = BaseUtil.combineBitmap(topBitmap, bottomBitmap);
            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(all);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 24 × 2 = 48 time slots per day; it sizes the max/min arrays and matches the 48 child lists.
     */
    public final int dayCount = 24 * 2;
    public final static int DEFAULT_INDEX = 0;

    /**
     * The selected states are always updated, but a reload, with no dialog, runs only when the
     * choice actually changes, so tapping the active button again costs nothing.
     */
    @OnClick({R.id.btnBodyTemp, R.id.btnSkinTemp})
    public void onTP4ButtonsClick(View view) {
        if (view == btnBodyTemp) {
            btnBodyTemp.setSelected(true);
            btnSkinTemp.setSelected(false);
            if (!isBodyTempSelected){
                isBodyTempSelected = true;
                tvTempProfile.setText(R.string.ai_temperature_detail);
                loadTempture(date, false);
            }

        } else if (view == btnSkinTemp) {
            btnBodyTemp.setSelected(false);
            btnSkinTemp.setSelected(true);
            if (isBodyTempSelected){
                isBodyTempSelected = false;
                tvTempProfile.setText(R.string.ai_temperature_detail_v2);
                loadTempture(date, false);
            }

        }
    }
    @OnClick({R.id.rlManualMeasurement})
    public void onManualMeasurementClick() {
        // Ignores a second tap that DoubleClickCheckUtil counts as too fast, so only one history
        // screen opens.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(this, BodyTemperatureMeasurementHistoryActivity.class);
        intent.putExtra("date", date);
        startActivity(intent);
    }

    /**
     * Runs only when the watch supports manual temperature measurement; otherwise the label is
     * left untouched and its row is hidden by initData. A count of 3 shows "3" followed by the
     * ai_ecg_history_set string, and 0 clears the label.
     */
    public final void updateManualCount(String date) {
        if (ManualMeasurementReadManager.getInstance().isSupportTemperatureManualMeasurement()) {
            int count = SqlHelperUtil.getInstance().getBodyTemperatureManualDataCount(date);
            if (count > 0) {
                tvCount.setText(count + getString(R.string.ai_ecg_history_set));
            } else {
                tvCount.setText("");
            }
        }
    }
}
