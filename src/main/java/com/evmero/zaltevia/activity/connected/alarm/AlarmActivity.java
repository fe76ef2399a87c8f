/*
 * Shows and edits three watch alarms. Each alarm is kept as minutes of the day with an on/off flag
 * in SpUtil under alarm_time_1..3 and alarm_open_1..3. initData draws the saved values, registers
 * a local receiver for alarm_operate and asks AlarmHandler to read the watch. Each toggle click or
 * picked time sends all three alarms through sendAlarms. The receiver redraws on READ_SUCCESS and
 * stores the on-screen values on OPEN_SUCCESS, so a change is saved only after the watch confirms
 * it.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.HealthRemindSettingsActivity;
import com.evmero.zaltevia.ble.readmanager.AlarmHandler;
import com.evmero.zaltevia.modle.Alarm;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTimeLongSeat24;

import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch's three plain alarms (watches without multi alarms). The alarms are read when the
 * screen opens; each change of a time or a switch sends all three in one AB frame, and the
 * values are kept once the watch confirms them.
 */
public class AlarmActivity extends BaseActivity implements OnPopClickCallback {
    TextView alarmContent1;
    ToggleButton alarmToggle1;
    TextView alarmContent2;
    ToggleButton alarmToggle2;
    TextView alarmContent3;
    ToggleButton alarmToggle3;
    String mStrHeadTitle;
    String isNotConnected;
    String mStrAlarm1;
    String mStrAlarm2;
    String mStrAlarm3;
    /**
     * Minutes of the day per alarm, e.g. 450 is 7:30. Index 0 is alarm 1.
     */
    public final int[] times = new int[3];
    /** Index of the alarm whose time picker is open. */
    public int editing;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] data = intent.getByteArrayExtra("ble_cmd");
            // Each frame first goes to a new AlarmHandler, then getReturnData tells which answer
            // it was.
            new AlarmHandler(AlarmActivity.this).handlerAlarm(data, false);
            AlarmHandler.AlarmOprate result = AlarmHandler.getReturnData(data);
            if (result == AlarmHandler.AlarmOprate.READ_SUCCESS) {
                showAlarms();
            } else if (result == AlarmHandler.AlarmOprate.OPEN_SUCCESS) {
                ToggleButton[] toggles = {alarmToggle1, alarmToggle2, alarmToggle3};
                for (int i = 0; i < 3; i++) {
                    // The toggles' current states are stored. These match what sendAlarms sent
                    // unless the user has changed them since.
                    SpUtil.saveInt(AlarmActivity.this, "alarm_time_" + (i + 1), times[i]);
                    SpUtil.saveBoolean(AlarmActivity.this, "alarm_open_" + (i + 1), toggles[i].isChecked());
                }
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_alarm, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        alarmToggle2.setOnClickListener(this::OnClickEvent);
        alarmToggle3.setOnClickListener(this::OnClickEvent);
        // The saved values are drawn before registering and reading, so the screen is filled while
        // the watch answers.
        showAlarms();
        // The receiver is registered before readingAlarm so that it is already in place when the
        // reply comes.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("alarm_operate"));
        new AlarmHandler(this).readingAlarm();
    }

    public final void showAlarms() {
        TextView[] contents = {alarmContent1, alarmContent2, alarmContent3};
        ToggleButton[] toggles = {alarmToggle1, alarmToggle2, alarmToggle3};
        for (int i = 0; i < 3; i++) {
            // Missing keys give 0 minutes and off.
            times[i] = SpUtil.getInt(this, "alarm_time_" + (i + 1), 0);
            contents[i].setText(HealthRemindSettingsActivity.clock(times[i]));
            toggles[i].setChecked(SpUtil.getBoolean(this, "alarm_open_" + (i + 1), false));
        }
    }

    public void OnClickEvent(View view) {
        int id = view.getId();
        // A toggle click has already flipped the button, so sendAlarms sends the new state.
        if (id == R.id.alarm_item_toggle1 || id == R.id.alarm_item_toggle2 || id == R.id.alarm_item_toggle3) {
            sendAlarms();
            return;
        }
        // Any id other than the first two rows selects alarm 3.
        editing = id == R.id.alarm_item1 ? 0 : id == R.id.alarm_item2 ? 1 : 2;
        PopTimeLongSeat24 pop = new PopTimeLongSeat24(this, new String[]{mStrAlarm1, mStrAlarm2, mStrAlarm3}[editing],
                HealthRemindSettingsActivity.timePopData(times[editing]), times[editing] / 60, times[editing] % 60, this);
        pop.setNeedCheckHour(false);
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        // values[0] is the hour and values[1] the minute, so hour 7 and minute 30 give 7*60+30 =
        // 450.
        times[editing] = BaseUtil.getInterValue(values[0]) * 60 + BaseUtil.getInterValue(values[1]);
        new TextView[]{alarmContent1, alarmContent2, alarmContent3}[editing].setText(HealthRemindSettingsActivity.clock(times[editing]));
        sendAlarms();
    }

    public final void sendAlarms() {
        // Without a connection nothing is sent or saved. The screen then shows a change that
        // neither the watch nor SpUtil has, until showAlarms runs again.
        if (!ZalteViaApplication.isConnected()) {
            showMsg(isNotConnected);
            return;
        }
        List<Alarm> alarms = new ArrayList<>();
        alarms.add(new Alarm(times[0], alarmToggle1.isChecked()));
        alarms.add(new Alarm(times[1], alarmToggle2.isChecked()));
        alarms.add(new Alarm(times[2], alarmToggle3.isChecked()));
        new AlarmHandler(this, alarms).settingAlarm();
    }

    @Override
    public void onDestroy() {
        // Unregistered so the destroyed activity gets no more frames.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
