/*
 * Sets the heart-rate warning limits. initData loads the high and low limits from SpUtil (200 and
 * 30 by default), creates the HeartWarningHandler and listens for "heart_waring_operate" replies.
 * Tapping a limit row opens a one-column picker whose choice onPopClick writes into high or low,
 * chosen by editHigh. Save checks the connection and the order of the limits, then sends both
 * limits switched on, and the reply receiver closes the screen on success.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler;
import com.evmero.zaltevia.modle.HeartWaringSetting;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;

import callback.OnPopClickCallback;

/**
 * Heart-rate warning: the high and low limits, sent switched on with the AC frame. The watch's
 * answer is kept by HeartWarningHandler; a successful set closes the screen.
 */
public class HeartWarningActivity extends BaseActivity implements OnPopClickCallback {
    Button mBut;
    TextView mHighValuetv;
    TextView mLowValuetv;
    String mStrHeadTitle;
    String isNotConnected;
    String mStrStartTime;
    String mStrEndTime;
    String mStrhowlong;
    String mStrErr1;
    public HeartWarningHandler handler;
    public int high, low;
    public boolean editHigh;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The handler reads the reply bytes from "ble_cmd"; only a status of OPEN_SUCCESS
            // closes the screen, and any other reply leaves it open.
            if (handler.handler(intent.getByteArrayExtra("ble_cmd"), true).getStatus() == HeartWarningHandler.HWStatus.OPEN_SUCCESS) {
                finish();
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_heart_warning, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        handler = new HeartWarningHandler(this);
        high = SpUtil.getInt(this, "heart_waring_highrate", 200);
        low = SpUtil.getInt(this, "heart_waring_lowrate", 30);
        showValues();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("heart_waring_operate"));
    }

    public final void showValues() {
        mHighValuetv.setText(String.valueOf(high));
        mLowValuetv.setText(String.valueOf(low));
    }

    public void OnClickEvent(View view) {
        if (view.getId() == R.id.heartwarning_but) {
            if (!ZalteViaApplication.isConnected()) {
                showMsg(isNotConnected);
            } else if (low >= high) {
                showMsg(mStrErr1);
            } else {
                // The third argument switches the warning on; the screen stays open until the
                // receiver sees the watch confirm.
                handler.settingHeartWarning(new HeartWaringSetting(high, low, true));
            }
            return;
        }
        // Any tap other than save is treated as a limit row: heartwarning_item1 edits the high
        // limit, any other id edits the low one.
        editHigh = view.getId() == R.id.heartwarning_item1;
        // Passes 100 and 220 as bounds for the high limit and 30 and 100 for the low one, with the
        // current value preselected; this activity is the picker's callback.
        new PopTime1(this, "", BreakBreathRemindActivity.buildPopData(editHigh ? 100 : 30, editHigh ? 220 : 100,
                String.valueOf(editHigh ? high : low)), this).showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPopClick(String[] values) {
        // editHigh was fixed when the picker opened, so the value goes to the row that was tapped.
        if (editHigh) {
            high = BaseUtil.getInterValue(values[0]);
        } else {
            low = BaseUtil.getInterValue(values[0]);
        }
        showValues();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
