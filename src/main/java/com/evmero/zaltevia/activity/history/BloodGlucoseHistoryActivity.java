/*
 * Shows one day of blood glucose history. initData reads the unit, the "day" extra and the
 * risk-mode extra, then builds the expandable list adapter over the shared glucoseItems and
 * beanGroups collections. It then calls loadDay, which hands the day to a UiTaskRunnable on the
 * HBThreadPools pool. The date arrows and the calendar popup change selectedDay and call loadDay
 * again, and buildGlucoseList turns beanList into chart points. A local broadcast receiver,
 * registered in initData and unregistered in onDestroy, keeps the auto-detect toggle in step with
 * device replies.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.BloodGlucoseExpandListAdapter;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseDataItem;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BloodGlucoseView;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BloodGlucoseHistoryActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Alias of this, passed as the Context and as the owner to listeners, the adapter and
     * background runnables.
     */
    public final BloodGlucoseHistoryActivity self = this;

    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindColor(R.color.app_color_helper_blood_glucose)
    int mHeadBackColor;
    @BindView(R.id.tvMaxValue)
    TextView tvMaxValue;
    @BindView(R.id.tvMinValue)
    TextView tvMinValue;
    @BindView(R.id.tvAvgValue)
    TextView tvAvgValue;
    @BindView(R.id.rvBloodGlucose)
    NonScrollExpandableListView rvBloodGlucose;
    public BloodGlucoseExpandListAdapter expandAdapter;
    @BindView(R.id.tbAutoDetect)
    ToggleButton tbAutoDetect;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindString(R.string.ai_blood_glucose)
    String strBloodGlucose;
    public CalendarPopView calendarPopView;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMaxValueUnit)
    TextView tvMaxValueUnit;
    @BindView(R.id.tvMinValueUnit)
    TextView tvMinValueUnit;
    @BindView(R.id.tvAvgValueUnit)
    TextView tvAvgValueUnit;
    @BindView(R.id.tvBGValue)
    TextView tvBGValue;
    @BindView(R.id.tvNoData)
    TextView tvNoData;


    public boolean is24HourFormat = true;
    /**
     * Time in milliseconds of the last share click that was accepted; starting at 0 lets the first
     * click through.
     */
    public long lastShareTime = 0;
    public boolean riskModeEnabled = false;

    /**
     * Final, so the adapter built in initData always refers to this same list; the initial
     * capacity of 48 matches itemCapacity.
     */
    public final ArrayList<BloodGlucoseDataItem> glucoseItems = new ArrayList<BloodGlucoseDataItem>(48);
    public final LinkedList<List<BloodGlucoseBean>> beanGroups = new LinkedList<>();

    /**
     * Created empty in initData; buildGlucoseList iterates it, so it must be set before that
     * method runs.
     */
    public ArrayList<BloodGlucoseBean> beanList;
    public String selectedDay;
    public String yesterdayDay;

    public String maxValueText;
    public String minValueText;
    public String avgValueText;

    public final int itemCapacity = 48;

    public View rootView;
    public boolean isMmolUnit = true;
    @BindView(R.id.clBloodGlucoseDetail)
    ConstraintLayout clBloodGlucoseDetail;
    @BindView(R.id.bgVIEW)
    BloodGlucoseView bgVIEW;

    @BindView(R.id.vLevel)
    ConstraintLayout vLevel;
    @BindView(R.id.clHeader)
    View headLayout;
    @BindView(R.id.nsvBloodGlucose)
    NestedScrollView nestedScrollView;

    @Override
    public final View initVew() {

        rootView = LayoutInflater.from(self).inflate(R.layout.activity_blood_glucose_history, null);
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final void initData() {
        BloodGlucoseView.Companion.setHome(false);
        isMmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();
        // The intent must carry a "day" extra, because selectedDay.equals is called on it a few
        // lines below.
        selectedDay = getIntent().getStringExtra("day");
        riskModeEnabled = getIntent().getBooleanExtra("isBloodGlucoseRisk", riskModeEnabled);
        Logger.t("BloodGlucoseHistoryActivity").e("initUI====>血糖风险等级是否支持 = " + riskModeEnabled);
        if (riskModeEnabled) {
            vLevel.setVisibility(View.VISIBLE);
        } else {
            vLevel.setVisibility(View.GONE);
        }
        initTitleBarContent(riskModeEnabled ? getString(R.string.ai_dido_blood_glucose_risk_assessment) : strBloodGlucose);

        beanList = new ArrayList<>();

        // 血糖分组展示
        is24HourFormat = DateFormat.is24HourFormat(self);
        // The adapter receives the two final collections plus the time format and the risk flag,
        // so it must be built after riskModeEnabled is read from the intent.
        expandAdapter = new BloodGlucoseExpandListAdapter(
                glucoseItems,
                beanGroups,
                is24HourFormat,
                self,
                riskModeEnabled
        );


        rvBloodGlucose.setGroupIndicator(null); // 去掉默认带的箭头,伸缩按钮
        rvBloodGlucose.setAdapter(expandAdapter); // 设置适配器

        // is24HourFormat 再次赋值
        is24HourFormat = DateFormat.is24HourFormat(self);
        yesterdayDay = DateUtil.getYesterday();
        // When the shown day is today, the forward arrow starts disabled and grey, so the user
        // cannot move into a future date.
        if (selectedDay.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        mHeadLayout.setBackgroundColor(mHeadBackColor);
        BaseUtil.setWindowStatusColor(self, mHeadBackColor);
        tvDate.setText(selectedDay);

        // Defaults to true when nothing is stored; a device without the blood glucose function
        // always shows the toggle unchecked, whatever is stored.
        boolean is_open_blood_glucose_auto_test = SpUtil.getBoolean(self, "is_open_blood_glucose_auto_test", true);
        if (AppSPUtil.isHaveBloodGlucoseFunction()) {
            tbAutoDetect.setChecked(is_open_blood_glucose_auto_test);
        } else {
            tbAutoDetect.setChecked(false);
        }

        // Runs before calendarPopView is created further down. needDelay is false here, so the &&
        // short-circuits and isHaveData is never called on the still-null field; passing true here
        // would dereference null.
        loadDay(selectedDay, false);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        if(riskModeEnabled){
            clBloodGlucoseDetail.setVisibility(View.GONE);
        }


        // Click and checked-change listeners are both attached. The receiver below calls
        // setChecked, which reaches only the checked-change listener and not the click listener.
        tbAutoDetect.setOnClickListener(new BloodGlucoseAutoDetectListener(self));


        tbAutoDetect.setOnCheckedChangeListener(new AutoDetectCheckListener(self, 1));


        calendarPopView = new CalendarPopView(BloodGlucoseHistoryActivity.this, self, selectedDay, 0, new BloodGlucoseDateSelectListener(self), CalendarPopView.DataType.BLOOD_GLUCOSE);

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(self);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("person_watch_setting_operate");
        // Must be balanced by the unregisterReceiver call in onDestroy, or the receiver keeps a
        // reference to this activity.
        broadcastManager.registerReceiver(settingReceiver, intentFilter);
    }

    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("person_watch_setting_operate")) {
                Logger.t("BloodGlucoseHistoryActivity").i("读取到B8");
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // Acts only on payloads of at least 20 bytes whose byte 19 equals 1; shorter
                // arrays are ignored, so the index reads cannot go out of bounds.
                if (data.length >= 20 && data[19] == (byte) 0x01) {
                    dismissLoadingDialog();
                    // The code treats byte 7 equal to 1 as the checked state and any other value
                    // as unchecked.
                    boolean open = data[7] == (byte) 0x01;
                    if (tbAutoDetect.isChecked() == open) {
                        Logger.t("BloodGlucoseHistoryActivity").e("-BroadcastReceiver-: | 状态相同，可能是App手动的");
                    } else {
                        Logger.t("BloodGlucoseHistoryActivity").e("-BroadcastReceiver-: | 状态不同，可能是设备设置的");
                        // CompoundButton.setChecked fires the OnCheckedChangeListener only when
                        // the state actually changes, which is why the equal-state case above
                        // skips it.
                        tbAutoDetect.setChecked(open);

                    }

                }
            }
        }
    };


    // mmol/L 换算为 mg/dL
    public static int toPixels(float mmol) {
        // Adding 0.5 before the int cast rounds half up for positive input; for example, 5.5 gives
        // 99.0 + 0.5 = 99.5, which truncates to 99.
        return (int) (mmol * 18.0F + 0.5);
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("BloodGlucoseHistoryActivity").e("Click Share");

        long current = System.currentTimeMillis();
        // Throttles sharing to one accepted click per 2000 ms. For example, clicks at 1000 and
        // 2500 are only 1500 apart, so the second is dropped and lastShareTime stays 1000.
        if (current - lastShareTime > 2000) {
            new Thread(new BloodGlucoseUpdateTask(this, 0)).start();
            lastShareTime = current;
        }
    }


    public final ArrayList<BloodGlucose> buildGlucoseList() {

        ArrayList<BloodGlucose> result = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            BloodGlucoseBean beanForDay = beanList.get(i);
            // Stored values are hundredths, so a bloodGlucose of 550 becomes a point of 5.5; the
            // time comes from getHMValue of the bean.
            BloodGlucose db = new BloodGlucose(beanForDay.bloodGlucose / 100f, beanForDay.getTime().getHMValue());
            // Only beans of type 5 carry a risk level onto the point; other points keep whatever
            // level the BloodGlucose constructor gives them.
            if(beanForDay.getBloodGlucoseType() == 5){
                db.level = beanForDay.riskLevel;
            }
            result.add(db);
        }

        // A single point gets a second point at the same time, 0.5 higher, so 5.5 becomes 5.5 and
        // 6.0. Risk-type beans are left as one point.
        if (result.size() == 1) { // 只有一个点时，补一个点
            BloodGlucoseBean beanForDay = beanList.get(0);
            if(!beanForDay.isBloodGlucoseRiskType()){
                BloodGlucose db_ = new BloodGlucose(beanForDay.bloodGlucose / 100f + 0.5f, beanForDay.getTime().getHMValue());
                result.add(db_);
            }


        }
        return result;
    }

    public final void loadDay(final String day, final boolean needDelay) {

        // The loading dialog shows only when navigation asked for the delay and the calendar
        // reports data for that day; it dismisses itself after 300 ms.
        if (needDelay && calendarPopView.isHaveData(day)) {
            mLoadingDialog.showNoTipsWithDismiss(300);
        }

        HBThreadPools.getInstance().execute(new UiTaskRunnable(13, self, day));
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPopView == null) {
            return;
        }
        // Re-reads the day from tvDate so the popup opens on the date that is actually displayed.
        selectedDay = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDay);
        if (!calendarPopView.isShowing()) {
            //显示在整个view的最底部
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Moving back always leaves a past day, so a disabled forward arrow is re-enabled with the
        // normal drawable.
        selectedDay = DateUtil.getOffsetDate(selectedDay, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }

        tvDate.setText(selectedDay);
        loadDay(selectedDay, true);
    }


    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // Checked before the offset: if the current day is yesterday, the step lands on today, so
        // the forward arrow is greyed and disabled for the next click.
        if (selectedDay.equals(yesterdayDay)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }

        selectedDay = DateUtil.getOffsetDate(selectedDay, 1);
        tvDate.setText(selectedDay);
        loadDay(selectedDay, true);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Restores the flag that initData and onResume set to false while this screen is in front.
        BloodGlucoseView.Companion.setHome(true);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(self);
        broadcastManager.unregisterReceiver(settingReceiver);
    }

    @Override
    public final String getTitleBarTips() {
        return getFunctionTypeStr("fuction_blood_glucose_value");
    }

    @Override
    public final void onResume() {
        super.onResume();

        BloodGlucoseView.Companion.setHome(false);
        BaseUtil.setWindowStatusColor(self, mHeadBackColor);

        tvMaxValueUnit.setText(isMmolUnit ? "mmol/L" : "mg/dL");
        tvMinValueUnit.setText(isMmolUnit ? "mmol/L" : "mg/dL");
        tvAvgValueUnit.setText(isMmolUnit ? "mmol/L" : "mg/dL");
        // The same unit string is used in all four labels; tvBGValue wraps it in parentheses,
        // giving for example "(mg/dL)".
        tvBGValue.setText("(" + (isMmolUnit ? "mmol/L" : "mg/dL") + ")");


        // Runs after the unit label is set, so in risk mode the assessment text and the 15sp size
        // replace it.
        if (riskModeEnabled) {
            tvBGValue.setText(R.string.ai_dido_risk_assessment);
            tvBGValue.setTextSize(15);
        }
    }


}
