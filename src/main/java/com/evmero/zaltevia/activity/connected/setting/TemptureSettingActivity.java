/*
 * Shows a ruler-style temperature reminder picker and logs raw device data arriving on one local
 * broadcast action. initData sets the title and gives the RulerView a TemptureSettingHolder
 * callback together with 34.1, 37.3 and the two default temperatures. It then registers
 * nightTurnReceiver, which only logs the bytes it receives; onDestroy removes the receiver before
 * the base teardown.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.view.RulerView;

public class TemptureSettingActivity extends BaseActivity {

    public final String tag = "TemptureSettingActivity";

    public View rootView;
    @BindView(R.id.temp_rulerview)
    RulerView mTemptureView;
    public final float defaultLowTemp = 35.0f;
    public final float defaultHighTemp = 36.0f;
    /**
     * Lets the anonymous receiver and the setup code refer to the activity without a qualified
     * this.
     */
    public final TemptureSettingActivity self = this;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_temptureset, null);
        return rootView;
    }

    public final String headTitle = "温度提醒设置";


    /**
     * 接收夜间翻腕广播并打印数据
     */
    public final BroadcastReceiver nightTurnReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Only the byte array under "ble_cmd" is logged; nothing is parsed, stored or shown.
            if (action.equals("night_turn_opeate")) {
                byte[] bleCmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t(tag).e(app.logging.StringFormatter.appendList(bleCmd, new StringBuilder("DATA=")));

            }
        }
    };

    @Override
    public final void initData() {
        initHeadView(headTitle);
        mTemptureView.setOnRulerViewCallback(new TemptureSettingHolder(self),
                34.1f,
                37.3f,
                defaultLowTemp,
                defaultHighTemp);
        IntentFilter filter = new IntentFilter();
        filter.addAction("night_turn_opeate");
        LocalBroadcastManager.getInstance(this).registerReceiver(nightTurnReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        // The anonymous receiver holds this activity, so it must be removed here to release the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nightTurnReceiver);
        super.onDestroy();
    }
}
