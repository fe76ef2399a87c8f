/*
 * Shows one day's blood glucose history. initData reads the day and risk flag from the launching
 * intent, sets up the title, arrows and auto-test toggle, then loads data and creates the calendar
 * popup. loadDataForDate fills the record count synchronously from SqlHelperUtil and hands the
 * rest of the load to a UiTaskRunnable on HBThreadPools; the arrow buttons and the calendar change
 * selectedDate and reload through it. buildGlucoseList turns the glucoseBeans field into
 * BloodGlucose values. The manual and auto panels open BloodGlucoseMeasurementHistoryActivity, and
 * the share icon starts a throttled background task. A static flag on BloodGlucoseView is cleared
 * on create and resume and set on destroy.
 */
package com.evmero.zaltevia.activity.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseMeasurementHistoryActivity;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.BloodGlucoseView;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;

public class BloodGlucoseManualMeasurementHistoryActivity extends BaseActivity{

    public View rootView;
    /**
     * Alias for this, passed wherever a Context or the activity instance itself is needed.
     */
    public final BloodGlucoseManualMeasurementHistoryActivity activity = this;

    @BindView(R.id.ivDateLeft)
    ImageView ivDateLeft;
    @BindView(R.id.ivDateRight)
    ImageView ivDateRight;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvMaxValue)
    TextView tvMaxValue;
    @BindView(R.id.tvMinValue)
    TextView tvMinValue;
    @BindView(R.id.tvAvgValue)
    TextView tvAvgValue;
    @BindView(R.id.ivCalendar)
    ImageView ivCalendar;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.bgVIEW)
    BloodGlucoseView bgVIEW;
    @BindView(R.id.vLevel)
    ConstraintLayout vLevel;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.clBloodGlucoseDetail)
    ConstraintLayout clBloodGlucoseDetail;
    @BindView(R.id.tvMaxValueUnit)
    TextView tvMaxValueUnit;
    @BindView(R.id.tvMinValueUnit)
    TextView tvMinValueUnit;
    @BindView(R.id.tvAvgValueUnit)
    TextView tvAvgValueUnit;
    @BindView(R.id.rlManualMeasurement)
    RelativeLayout rlManualMeasurement;
    @BindView(R.id.rlAutoMeasurement)
    RelativeLayout rlAutoMeasurement;
    @BindView(R.id.tbAutoDetect)
    ToggleButton tbAutoDetect;
    @BindView(R.id.clHeader)
    View headLayout;
    @BindView(R.id.nsvBloodGlucose)
    NestedScrollView nestedScrollView;
    @BindColor(R.color.app_color_helper_blood_glucose)
    int mHeadBackColor;
    @BindString(R.string.ai_blood_glucose)
    String strBloodGlucose;
    @BindString(R.string.command_nodata)
    String stringNoData;
    //日历选择数据的项
    public CalendarPopView calendarPopView;
    //是否是24小时
    public boolean is24HourFormat = true;
    //当天日期
    public String selectedDate;
    //昨天日期
    public String yesterdayDate;
    public String tempDate;
    public ArrayList<BloodGlucoseBean> glucoseBeans;
    /**
     * Passed to the CalendarPopView constructor in initData.
     */
    public static final int DEFAULT_VALUE = 0;
    public String previousDate;
    public String cachedDate;

    //是否支持风险评估
    public boolean bloodGlucoseRisk = false;

    /**
     * Starts at 0, so the first share tap always passes the 2000 ms check in onClick.
     */
    public long lastShareTime = 0L;
    /**
     * Read only in initData; onResume uses it to pick the unit labels.
     */
    public boolean mmolUnit = true;
    public String maxValueText, minValueText, avgValueText;


    @Override
    public final View initVew() {
        // Inflated with no parent; the returned view is handed back to BaseActivity.
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_blood_glucose_manual_measurement_history, null);
        return rootView;
    }

    @Override
    public final String getTitleBarTips() {

        return getFunctionTypeStr("fuction_blood_glucose_value");
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        BloodGlucoseView.Companion.setHome(false);
        mmolUnit = AppSPUtil.isBloodGlucoseUnit_mmol_L();

        // The intent must carry "day": selectedDate is dereferenced a few lines below and compared
        // with strings from DateUtil, so it must use the same format.
        selectedDate = getIntent().getStringExtra("day");
        // The field's default of false is the fallback when the extra is absent.
        bloodGlucoseRisk = getIntent().getBooleanExtra("isBloodGlucoseRisk", bloodGlucoseRisk);
        Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("initUI====>血糖风险等级是否支持 = " + bloodGlucoseRisk);
        if(bloodGlucoseRisk){
            vLevel.setVisibility(View.VISIBLE);
        }else {
            vLevel.setVisibility(View.GONE);
        }
        String title = bloodGlucoseRisk ?
                getString(R.string.ai_dido_blood_glucose_risk_assessment) : strBloodGlucose;
        initTitleBarContent(title);

        glucoseBeans = new ArrayList<>();
        is24HourFormat = DateFormat.is24HourFormat(activity);
        is24HourFormat = DateFormat.is24HourFormat(activity);

        // Computed once; onDateLeftRight compares against it to know when the next step lands on
        // today.
        yesterdayDate = DateUtil.getYesterday();
        // Opening on today disables the forward arrow, so the user cannot move past today.
        if (selectedDate.equals(DateUtil.getToday())) {
            ivDateRight.setEnabled(false);
            ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        mHeadLayout.setBackgroundColor(mHeadBackColor);
        BaseUtil.setWindowStatusColor(this, mHeadBackColor);

        tvDate.setText(selectedDate);
        // The stored preference defaults to true, but the toggle is forced off when AppSPUtil
        // reports no blood glucose function.
        boolean is_open_blood_glucose_auto_test = SpUtil.getBoolean(activity, "is_open_blood_glucose_auto_test", true);
        if (AppSPUtil.isHaveBloodGlucoseFunction()) {
            tbAutoDetect.setChecked(is_open_blood_glucose_auto_test);
        } else {
            tbAutoDetect.setChecked(false);
        }

        // isShowLoading is false here, so loadDataForDate does not touch calendarPopView, which is
        // created only at the end of this method.
        loadDataForDate(selectedDate,false);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // In risk mode the max, min and average block is hidden.
        if(bloodGlucoseRisk){
            clBloodGlucoseDetail.setVisibility(View.GONE);
        }

        // The listener is attached after the setChecked calls above, so setting the initial state
        // does not fire it.
        tbAutoDetect.setOnCheckedChangeListener(new AutoDetectCheckListener(activity, 2));
        calendarPopView = new CalendarPopView(this, activity, selectedDate,
                DEFAULT_VALUE, new BloodGlucoseDateListener(this), CalendarPopView.DataType.BLOOD_GLUCOSE);
    }

    /**
     * Runs on the calling thread. The count query is synchronous: a count of 3 shows "3" followed
     * by the suffix string, and zero clears the text.
     */
    public final void loadDataForDate(final String date, boolean isShowLoading) {


        SqlHelperUtil instance = SqlHelperUtil.getInstance();
        int bloodGlucoseManualDataCount = instance.getBloodGlucoseManualDataCount(date);
        if(bloodGlucoseManualDataCount>0){
            tvCount.setText(bloodGlucoseManualDataCount+getString(R.string.ai_ecg_history_set));
        }else{
            tvCount.setText("");
        }

        // Short-circuit order matters: when isShowLoading is false, calendarPopView is never read
        // and may still be null. The dialog appears only when the calendar reports data for the
        // date.
        if (isShowLoading && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300);
        }
        // The rest of the load runs off the UI thread in a UiTaskRunnable that receives this
        // activity and the date.
        HBThreadPools.getInstance().execute(new UiTaskRunnable(14,this, date));
    }

    /**
     * Reads glucoseBeans at call time, so initData must have set it. Each stored integer is
     * divided by 100, so 560 becomes 5.6.
     */
    public final ArrayList<BloodGlucose> buildGlucoseList() {
        ArrayList<BloodGlucose> glucoseList = new ArrayList<>();
        for (int i = 0; i < glucoseBeans.size(); i++) {
            BloodGlucoseBean glucoseBean = glucoseBeans.get(i);
            float bloodGlucose = (float)glucoseBean.bloodGlucose / 100f;
            BloodGlucose glucose = new BloodGlucose(bloodGlucose, glucoseBean.getTime().getHMValue());
            // Only type 5 readings copy riskLevel onto the point; other points keep the
            // BloodGlucose default level.
            if (glucoseBean.getBloodGlucoseType() == 5) {
                glucose.level = glucoseBean.riskLevel;
            }
            glucoseList.add(glucose);
        }
        // A single non-risk reading gets a second point 0.5 higher at the same time, so 560 yields
        // 5.6 and 6.1. A single risk reading stays alone.
        if (glucoseList.size() == 1) {
            BloodGlucoseBean glucoseBean = glucoseBeans.get(0);
            if (!glucoseBean.isBloodGlucoseRiskType()) {
                float bloodGlucose = (float)glucoseBean.bloodGlucose / 100f + 0.5F;
                glucoseList.add(new BloodGlucose(bloodGlucose, glucoseBean.getTime().getHMValue()));
            }
        }

        return glucoseList;
    }

    @OnClick(R.id.rlManualMeasurement)
    public void onManualMeasurementClick() {
        Intent intent = new Intent(this, BloodGlucoseMeasurementHistoryActivity.class);
        intent.putExtra("date", this.selectedDate);
        // The manual panel passes type 0, and onAutoMeasurementClick passes type 1 to the same
        // screen, along with the date and the risk flag.
        intent.putExtra("type", 0);
        intent.putExtra("isBloodGlucoseRisk", bloodGlucoseRisk);
        startActivity(intent);
    }

    @OnClick(R.id.rlAutoMeasurement)
    public void onAutoMeasurementClick() {
        Intent intent = new Intent(this, BloodGlucoseMeasurementHistoryActivity.class);
        intent.putExtra("date", this.selectedDate);
        intent.putExtra("type", 1);
        intent.putExtra("isBloodGlucoseRisk", bloodGlucoseRisk);
        startActivity(intent);
    }

    @OnClick(R.id.ivDateLeft)
    public void onDateLeftClick() {
        // Stepping back always lands before today, so the forward arrow is re-enabled if it was
        // off.
        selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
        if (!ivDateRight.isEnabled()) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            ivDateRight.setEnabled(true);
        }
        tvDate.setText(selectedDate);
        loadDataForDate(selectedDate,true);
    }

    @OnClick(R.id.ivDateRight)
    public void onDateLeftRight() {
        // Checked before advancing: from yesterday the step lands on today, so the arrow is
        // disabled here to stop at today.
        if (selectedDate.equals(yesterdayDate)) {
            ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            ivDateRight.setEnabled(false);
        }
        selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
        tvDate.setText(selectedDate);
        loadDataForDate(selectedDate,true);
    }

    @OnClick(R.id.ivCalendar)
    public void onClickCalendar() {
        if (calendarPopView == null) return;
        // tvDate is treated as the displayed truth; selectedDate is resynced from it before the
        // popup is told the date.
        selectedDate = tvDate.getText().toString();
        calendarPopView.setSelectDate(selectedDate);

        // Skips showAtLocation when the popup is already open, so it is never shown twice.
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("BloodGlucoseManualMeasurementHistoryActivity").e("Click Share");
        long sendTime = System.currentTimeMillis();
        // Taps within 2000 ms of the last accepted tap are dropped. If a tap at 10000 is accepted,
        // one at 11500 is ignored and one at 12100 is accepted (2100 > 2000).
        if (sendTime - lastShareTime > 2000) {
            lastShareTime = sendTime;
        } else {
            return;
        }

        // Each accepted tap starts a new plain thread rather than using HBThreadPools.
        new Thread(new BloodGlucoseRefreshTask(activity, 0)).start();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Sets the static flag back to true for BloodGlucoseView users after this screen is gone.
        BloodGlucoseView.Companion.setHome(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared again on resume, because another screen may have changed the shared static flag
        // while this one was paused.
        BloodGlucoseView.Companion.setHome(false);
        BaseUtil.setWindowStatusColor(BloodGlucoseManualMeasurementHistoryActivity.this, mHeadBackColor);
        // The labels follow mmolUnit, which is read only in initData.
        tvMaxValueUnit.setText(mmolUnit ? "mmol/L" : "mg/dL");
        tvMinValueUnit.setText(mmolUnit ? "mmol/L" : "mg/dL");
        tvAvgValueUnit.setText(mmolUnit ? "mmol/L" : "mg/dL");
    }
}
