/*
 * Edits the night wrist-turn window and sensitivity and sends them to the watch. initData loads
 * the start and end times (08:00 and 18:00 by default) and the level, sets up the 0–10 slider and
 * registers the reply receiver. Time rows open a 24-hour picker that writes back through
 * onPopClick, steered by editStart. Save stores the level, sends window, switch and level through
 * NightTurnWristHandler, and the receiver closes the screen when the watch reports success.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.NightTurnWristHandler;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTimeLongSeat24;

import callback.OnPopClickCallback;

/**
 * Night wrist-turn: the time window in which turning the wrist lights the screen, and the
 * sensitivity level. Save sends the AA setting frame; the watch's answer, kept by
 * NightTurnWristHandler, closes the screen.
 */
public class NightTurnActivity extends BaseActivity implements OnPopClickCallback {
    TextView mStartTimetv;
    TextView mEndTimetv;
    ImageView imgleft;
    ImageView imgRight;
    TextView mLevelTv;
    SeekBar mLevelSeekbar;
    LinearLayout mSensitivityView;
    String mStrHeadTitle;
    String sensitiviy;
    String isNotConnected;
    String mStrStartTime;
    String mStrEndTime;
    String mStrhowlong;
    String mStrErr1;
    public NightTurnWristHandler handler;
    /**
     * Minutes since midnight, shown as HH:mm through HealthRemindSettingsActivity.clock.
     */
    public int startTime, endTime;
    public boolean editStart;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reply bytes arrive under "ble_cmd"; any status other than OPEN_SUCCESS leaves the
            // screen open.
            if (handler.getReturnData(intent.getByteArrayExtra("ble_cmd"), true) == NightTurnWristHandler.NightTurnWristOprate.OPEN_SUCCESS) {
                finish();
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_night_turn, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        handler = new NightTurnWristHandler(this);
        startTime = SpUtil.getInt(this, "night_turn_start_time", 480);
        endTime = SpUtil.getInt(this, "night_turn_end_time", 1080);
        // Eleven sensitivity levels, 0 to 10.
        mLevelSeekbar.setMax(10);
        mLevelSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step while the slider is dragged.
                mLevelTv.setText(sensitiviy + " " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The user's saved level wins; without one, the stored device default is used, and without
        // that, 0.
        int level = SpUtil.getInt(this, "night_turn_level_custom", SpUtil.getInt(this, "night_turn_level_default", 0));
        mLevelSeekbar.setProgress(level);
        // Set directly because setProgress does not fire onProgressChanged when the progress does
        // not change, for example when the level is 0.
        mLevelTv.setText(sensitiviy + " " + level);
        showTimes();
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("night_turn_opeate"));
    }

    public final void showTimes() {
        mStartTimetv.setText(HealthRemindSettingsActivity.clock(startTime));
        mEndTimetv.setText(HealthRemindSettingsActivity.clock(endTime));
    }

    /** The sensitivity row shows or hides its slider. */
    public void onClick() {
        mSensitivityView.setVisibility(mSensitivityView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void OnClickEvent(View view) {
        int id = view.getId();
        if (id == R.id.nightturn_but) {
            if (!ZalteViaApplication.isConnected()) {
                showMsg(isNotConnected);
            } else if (startTime == endTime) {
                showMsg(mStrErr1);
            } else {
                // The level is stored before sending, so it is kept even if the watch never
                // confirms.
                SpUtil.saveInt(this, "night_turn_level_custom", mLevelSeekbar.getProgress());
                // The third argument switches the function on; the receiver closes the screen once
                // the watch confirms.
                handler.setting(startTime, endTime, true, mLevelSeekbar.getProgress());
            }
            return;
        }
        // Any other id is a time row: nightturn_item1 edits the start, anything else the end.
        editStart = id == R.id.nightturn_item1;
        int time = editStart ? startTime : endTime;
        PopTimeLongSeat24 pop = new PopTimeLongSeat24(this, editStart ? mStrStartTime : mStrEndTime,
                HealthRemindSettingsActivity.timePopData(time), time / 60, time % 60, this);
        // The picker's hour check is off, unlike the sedentary reminder.
        pop.setNeedCheckHour(false);
        pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        // Hour column times 60 plus minutes, for example "22" and "00" give 1320.
        int time = BaseUtil.getInterValue(values[0]) * 60 + BaseUtil.getInterValue(values[1]);
        if (editStart) {
            startTime = time;
        } else {
            endTime = time;
        }
        showTimes();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
