/*
 * Edits a reminder's start time, end time and interval, then sends them to the watch. initData
 * picks the mode: with no "_remind_" extra it loads the sedentary values from SpUtil and listens
 * for the watch's reply; with the extra it edits that HealthRemind. Row taps open pickers, and
 * each picker writes its value back through onPopClick, steered by popRow. Save validates the
 * window, then either sends the sedentary frame and waits for the reply broadcast, or updates the
 * reminder, sends it and closes at once.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.HealthRemindHandler;
import com.evmero.zaltevia.ble.readmanager.LongseatHanlder;
import com.evmero.zaltevia.modle.HealthRemind;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;
import com.evmero.zaltevia.view.PopTimeLongSeat24;

import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Time window and interval of a reminder. Opened from the Device tab it is the sedentary
 * reminder (E1 frame, values kept by LongseatHanlder); with the "_remind_" extra from the health
 * reminder list it edits that reminder (E7 frame).
 */
public class HealthRemindSettingsActivity extends BaseActivity implements OnPopClickCallback {
    TextView mStartTimetv;
    TextView mEndTimetv;
    TextView mHowlongtv;
    String mStrHeadTitle;
    String isNotConnected;
    String mStrStartTime;
    String mStrEndTime;
    String mStrhowlong;
    String mStrErr1;
    String mStrErr2;
    /**
     * Null in sedentary mode; that null also decides which save path OnClickEvent takes and
     * whether the picker's hour check is on.
     */
    public HealthRemind remind;
    /** Minutes since midnight, and the interval in minutes. */
    public int startTime, endTime, howLong;
    /** Id of the row whose picker value onPopClick takes. */
    public int popRow;

    /**
     * Each "long_seat_operate" broadcast carries the watch's reply bytes under "ble_cmd". A new
     * LongseatHanlder built from the values on screen handles the reply, and the screen closes
     * only when the reply reads OPEN_SUCCESS. The receiver is registered only in sedentary mode.
     */
    public final BroadcastReceiver longSeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra("ble_cmd");
            new LongseatHanlder(HealthRemindSettingsActivity.this, startTime, endTime, howLong).handlerLongseat(data, true);
            if (LongseatHanlder.getReturnData(data) == LongseatHanlder.Longseat.OPEN_SUCCESS) {
                finish();
            }
        }
    };

    /** Hour and minute columns ("00".."23", "00".."59") opening at the given time. */
    public static ArrayList<PopDataBean> timePopData(int minutes) {
        // One loop fills both columns: all 60 values become minutes, and the first 24 also become
        // hours. The opening cells come from minutes, for example 485 gives "08" and "05".
        ArrayList<String> hours = new ArrayList<>();
        ArrayList<String> mins = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            String value = String.format(Locale.US, "%02d", i);
            if (i < 24) hours.add(value);
            mins.add(value);
        }
        ArrayList<PopDataBean> data = new ArrayList<>();
        data.add(new PopDataBean(String.format(Locale.US, "%02d", minutes / 60), hours));
        data.add(new PopDataBean(String.format(Locale.US, "%02d", minutes % 60), mins));
        return data;
    }

    /**
     * For example 1080 minutes gives "18:00".
     */
    public static String clock(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_health_remind_settings, null);
    }

    @Override
    public void initData() {
        remind = (HealthRemind) getIntent().getSerializableExtra("_remind_");
        if (remind == null) {
            // Defaults: 480 is 08:00, 480 + 600 is 18:00, and the interval is 60 minutes.
            startTime = SpUtil.getInt(this, "long_seat_start_time", 480);
            endTime = SpUtil.getInt(this, "long_seat_end_time", 480 + 600);
            howLong = SpUtil.getInt(this, "long_seat_howlong_time", 60);
            LocalBroadcastManager.getInstance(this).registerReceiver(longSeatReceiver, new IntentFilter("long_seat_operate"));
        } else {
            // Only a passed reminder sets the title; in sedentary mode mStrHeadTitle keeps
            // whatever it already holds.
            mStrHeadTitle = remind.remindType.getName();
            startTime = remind.getStartTimeByMinute();
            endTime = remind.getEndTimeByMinute();
            howLong = remind.interval;
        }
        initHeadView(mStrHeadTitle);
        showValues();
    }

    public final void showValues() {
        mStartTimetv.setText(clock(startTime));
        mEndTimetv.setText(clock(endTime));
        mHowlongtv.setText(String.valueOf(howLong));
    }

    public void OnClickEvent(View view) {
        // Stored because the pickers report back through onPopClick without the view that opened
        // them.
        popRow = view.getId();
        if (popRow == R.id.vStartTime || popRow == R.id.vStopTime) {
            boolean start = popRow == R.id.vStartTime;
            int time = start ? startTime : endTime;
            // The callback sets popRow again before delegating, so the picked time lands on the
            // row that opened this picker even if a later tap changed popRow.
            PopTimeLongSeat24 pop = new PopTimeLongSeat24(this, start ? mStrStartTime : mStrEndTime, timePopData(time), time / 60, time % 60, v -> { popRow = start ? R.id.vStartTime : R.id.vStopTime; onPopClick(v); });
            // Only the sedentary mode asks the picker for its hour check.
            pop.setNeedCheckHour(remind == null);
            pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (popRow == R.id.vInterval) {
            ArrayList<String> intervals = new ArrayList<>();
            // Offers 30, 45, ..., 240 minutes, 15 choices, with the current interval preselected.
            for (int i = 30; i <= 240; i += 15) intervals.add(String.valueOf(i));
            ArrayList<PopDataBean> data = new ArrayList<>();
            data.add(new PopDataBean(String.valueOf(howLong), intervals));
            new PopTime1(this, mStrhowlong, data, v -> { popRow = R.id.vInterval; onPopClick(v); }).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // its OK comes 500 ms later
        } else if (popRow == R.id.btnSave) {
            // The checks run in this order: connection first, then the window must run forward
            // within one day, so a window crossing midnight is refused.
            if (!ZalteViaApplication.isConnected()) {
                showMsg(isNotConnected);
            } else if (startTime >= endTime) {
                showMsg(mStrErr1);
            } else if (endTime - startTime < howLong) {
                showMsg(mStrErr2);
            } else if (remind == null) {
                // The screen stays open; longSeatReceiver closes it once the watch confirms.
                new LongseatHanlder(this, startTime, endTime, howLong).openLongSeat();
            } else {
                // The reminder is updated, switched on and sent, and the screen closes without
                // waiting for a reply.
                remind.setStartTimeByMinute(startTime);
                remind.setEndTimeByMinute(endTime);
                remind.interval = howLong;
                remind.status = true;
                HealthRemindHandler.Companion.getInstance().settingHealthRemind(remind);
                // The list reads the reminders again when it comes back.
                HealthRemindListActivity.needReload = true;
                finish();
            }
        }
    }

    @Override
    public void onPopClick(String[] values) {
        if (popRow == R.id.vInterval) {
            // values[0] is the only column of the interval picker.
            howLong = BaseUtil.getInterValue(values[0]);
        } else {
            // The hour column times 60 plus the minute column, for example "09" and "30" give 570.
            int time = BaseUtil.getInterValue(values[0]) * 60 + BaseUtil.getInterValue(values[1]);
            if (popRow == R.id.vStartTime) {
                startTime = time;
            } else {
                endTime = time;
            }
        }
        showValues();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(longSeatReceiver);
        super.onDestroy();
    }
}
