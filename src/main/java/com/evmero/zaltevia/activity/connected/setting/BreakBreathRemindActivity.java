/*
 * Lets the user view and change a breathing-break reminder on the connected device: on or off, a
 * minimum blood oxygen percentage and a reminder time in seconds. initData registers a local
 * broadcast receiver and asks the handler to read the current settings. Replies arrive in
 * operateReceiver, which fills the fields, updates the views and caches the values. Picker popups
 * write back through onPopClick, using popMode to tell which value was picked, and the save button
 * sends all three values to the device.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.Spo2hBreathBreakRemainHandler;
import com.evmero.zaltevia.modle.BreathBreakRemindBean;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;
import callback.OnPopClickCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;

public class BreakBreathRemindActivity extends BaseActivity implements OnPopClickCallback{
    public Context context = null;
    /**
     * Sends read and write requests to the device and parses the reply bytes into a
     * BreathBreakRemindBean.
     */
    public Spo2hBreathBreakRemainHandler breathBreakHandler;
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.ssbr_setting_layout)
    LinearLayout mLineLayout;
    @BindView(R.id.ssbr_minspo2h_value)
    TextView mMinSpo2hValueTV;
    @BindView(R.id.ssbr_time_value)
    TextView mTimeValueTv;
    @BindView(R.id.ssbr_remind_toggle)
    ToggleButton mRemindToggle;
    public final int modeMinSpo2h = 0x01;
    public final int modeRemindTime = 0x02;
    /**
     * Stays 0 until a picker is opened, so onPopClick ignores results before then.
     */
    public int popMode = 0;
    /**
     * These defaults hold until a device reply or the picker replaces them; save sends whatever is
     * current.
     */
    public int remindTime = 5;
    public int minOxygen = 80;

    @BindString(R.string.ai_ssbr_title)
    String mStrHeadTitle;
    @BindString(R.string.setting_nightturn_open_success)
    String settingSuccess;
    @BindString(R.string.setting_nightturn_open_fail)
    String settingFail;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_spo2hbreathbreakremind, null);
    }

    @Override
    public final void initData() {
        // The application context is used for the handler and SpUtil so neither holds the activity
        // itself.
        context = getApplicationContext();
        breathBreakHandler = new Spo2hBreathBreakRemainHandler(context);
        initHeadView(mStrHeadTitle);
        int bar_colorId = getResources().getColor(R.color.app_color_helper_sp);
        mHeadLayout.setBackgroundColor(bar_colorId);

        // Registering before readSBBR means the receiver is already in place when the reply
        // broadcast comes back.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("spo2h_breath_break_remind_operate");
        localBroadcastManager.registerReceiver(operateReceiver, intentFilter);
        breathBreakHandler.readSBBR();
    }

    @Override
    public final void onPopClick(String[] getValue) {
        // Only the first column of the picker is used, since buildPopData builds a single column.
        if (popMode == modeMinSpo2h) {
            mMinSpo2hValueTV.setText(getValue[0] + "%");
            minOxygen = BaseUtil.getInterValue(getValue[0]);
        } else if(popMode == modeRemindTime){
            mTimeValueTv.setText(getValue[0] + "s");
            remindTime = BaseUtil.getInterValue(getValue[0]);
        }
    }

    /**
     * 准备pop数据
     */
    public static ArrayList<PopDataBean> buildPopData(int minTime, int maxTime, String currentValues) {
        // Lists every whole number from minTime to maxTime inclusive as strings, with
        // currentValues as the preselected entry; for example buildPopData(80, 94, "81") gives the
        // 15 values "80" to "94". If minTime is greater than maxTime the column is empty.
        ArrayList<PopDataBean> popDatas = new ArrayList<>();
        ArrayList<String> minMeans = new ArrayList<>();
        int i = minTime;
        while (i <= maxTime) {
            minMeans.add(i + "");
            i++;
        }
        popDatas.add(new PopDataBean(currentValues, minMeans));
        return popDatas;
    }

    @OnClick({R.id.ssbr_minspo2h_layout, R.id.ssbr_time_layout})
    public void onPopView(View view) {
        switch (view.getId()) {
            case R.id.ssbr_minspo2h_layout:
                // popMode is set before the popup opens so the later onPopClick callback updates
                // the oxygen value.
                popMode = modeMinSpo2h;
                // The preselected value is the last one cached from a device reply, or 81 if none
                // was saved.
                String minSpo2h = SpUtil.getInt(context, "ssbr_minspo2h_value", 81) + "";
                PopTime1 popMinSpo2h = new PopTime1(this, "", buildPopData(80, 94, minSpo2h), this);
                popMinSpo2h.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ssbr_time_layout:
                // This local string shadows the remindTime field and only sets the picker's
                // starting entry.
                String remindTime = SpUtil.getInt(context, "ssbr_time_value", 5) + "";
                popMode = modeRemindTime;
                // The range 5 to 90 gives 86 choices.
                PopTime1 popRemindTime = new PopTime1(this, "", buildPopData(5, 90, remindTime), this);
                popRemindTime.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:break;
        }

    }

    @OnClick(R.id.ssbr_remind_toggle)
    public void onClickToggle() {
        // Hides the value rows while the reminder is off.
        if (mRemindToggle.isChecked()) {
            mLineLayout.setVisibility(View.VISIBLE);
        } else {
            mLineLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ssbr_but_save)
    public void settingSbbr() {
        // The device encodes on as 1 and off as 2; the receiver decodes the same way by checking
        // for 1.
        int openStatus = 2;
        if(mRemindToggle.isChecked()){
            openStatus = 1;
        }
        BreathBreakRemindBean breathBreakRemindBean = new BreathBreakRemindBean(openStatus, minOxygen, remindTime);
        breathBreakHandler.settingSBBR(breathBreakRemindBean);
    }

    /**
     * Handles the device's reply to both readSBBR and settingSBBR.
     */
    public final BroadcastReceiver operateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 手机接收消息返回广播
            if (action.equals("spo2h_breath_break_remind_operate")){
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                int defaultIndex = DEFAULT_INDEX;
                Logger.t("BreakBreathRemindActivity").e("DATA=" + Arrays.toString(data));
                // The handler parses the raw command bytes into status, oxygen and time values.
                BreathBreakRemindBean breathBreakRemindBean = breathBreakHandler.handler(data);
                BreakBreathRemindActivity.this.remindTime = breathBreakRemindBean.getRemindTime();
                BreakBreathRemindActivity.this.minOxygen = breathBreakRemindBean.getMinOxygen();
                // setChecked does not fire the click listener, so onClickToggle is called by hand
                // to sync row visibility.
                mRemindToggle.setChecked(breathBreakRemindBean.getOpenStatus()==1);
                onClickToggle();
                mTimeValueTv.setText(remindTime + "s");
                mMinSpo2hValueTV.setText(minOxygen + "%");
                // Caching the device's values makes the pickers open on them next time.
                SpUtil.saveInt(BreakBreathRemindActivity.this.context, "ssbr_time_value", remindTime);
                SpUtil.saveInt(BreakBreathRemindActivity.this.context, "ssbr_minspo2h_value", minOxygen);
                // On success the screen shows a toast and closes; on failure it only shows a toast
                // and stays open; other statuses show nothing.
                if (breathBreakRemindBean.getSbbrStatus() == Spo2hBreathBreakRemainHandler.SBBRStatus.SETTING_SUCCESS) {
                    Toast.makeText(BreakBreathRemindActivity.this.context, settingSuccess, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (breathBreakRemindBean.getSbbrStatus() == Spo2hBreathBreakRemainHandler.SBBRStatus.SETTING_FAIL) {
                    Toast.makeText(BreakBreathRemindActivity.this.context, settingFail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    public final void onDestroy() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Matches the registration in initData so the receiver does not outlive the activity.
        localBroadcastManager.unregisterReceiver(operateReceiver);
        super.onDestroy();
    }
}
