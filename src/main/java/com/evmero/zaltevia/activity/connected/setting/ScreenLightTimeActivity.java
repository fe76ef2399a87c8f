/*
 * Screen-light duration settings screen: it shows the current duration, lets the user pick a new
 * one from a bottom popup and sends it to the connected device. initData shows the last stored
 * duration, registers a local broadcast receiver and asks ScrenLightTimeHandler to read the device
 * value. Device replies come back as "screen_ligth_time_operate" broadcasts carrying the raw
 * bytes, and the receiver sorts them into read and setting results. The picker limits and
 * recommended value come from preferences. currentDuration is the shared state used by the label,
 * the picker and the save button.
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
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.ScrenLightTimeHandler;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;

import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.Arrays;

public class ScreenLightTimeActivity extends BaseActivity implements OnPopClickCallback {
    public ScrenLightTimeHandler timeHandler;
    @BindView(R.id.screenlighttime_item_content1)
    TextView mTimeValuetv;
    public PopTime1 popup;
    /**
     * Duration shown in the label and sent on save; it is set from preferences, the picker and
     * read replies.
     */
    public int currentDuration = 0;
    public View rootView;
    @BindString(R.string.ai_screenlight_time)
    String mStrHeadTitle;
    @BindString(R.string.count_down_seconds)
    String seconds;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.remaind)
    String mRecommandStr;
    public final ScreenLightTimeActivity self = this;
    public final String tag = "ScreenLightTimeActivity";
    public final ScreenLightTimeReceiver receiver = new ScreenLightTimeReceiver();

    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_screenlighttime, null);
        return rootView;
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        timeHandler = new ScrenLightTimeHandler(self);
        // The stored value, or 0 if there is none, is shown until the device answers, so the label
        // starts filled.
        currentDuration = SpUtil.getInt(self, "screenlight_time_currentduration", 0);
        mTimeValuetv.setText(currentDuration + seconds);
        //注册广播receiver
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("screen_ligth_time_operate");
        // The receiver is registered before the read request goes out, so the reply broadcast is
        // not missed.
        broadcastManager.registerReceiver(receiver, filter);
        timeHandler.readScreenLightTime();
    }

    @OnClick({R.id.screenlighttime_item1, R.id.screenlighttime_but})
    public void OnClickEvent(View view) {
        switch (view.getId()) {
            case R.id.screenlighttime_item1:
                int recommand = SpUtil.getInt(self, "screenlight_time_recommend", 0);
                String title = mStrHeadTitle;
                String currentLabel = currentDuration + "";
                int maxDura = SpUtil.getInt(self, "screenlight_time_maxduration", 0);
                int minDura = SpUtil.getInt(self, "screenlight_time_minduration", 0);
                ArrayList<PopDataBean> dparams = new ArrayList<>();
                ArrayList<String> mparams = new ArrayList<>();
                // Options run from the stored minimum to the stored maximum, both inclusive. With
                // minimum 5, maximum 7 and recommended 6, the list is "5", "6(...)", "7", with the
                // recommend text inside the brackets. If the maximum is below the minimum, the
                // list is empty.
                for (int i = minDura; i <= maxDura; i++) {
                    if (i == recommand) {
                        mparams.add(i + "" + "(" + mRecommandStr + ")");
                    } else {
                        mparams.add(i + "");
                    }
                }
                // The current value gets the same suffix when it is the recommended one, so it
                // matches its entry in the option list.
                if (currentLabel.equals(recommand + "")) {
                    currentLabel = currentLabel + "(" + mRecommandStr + ")";
                }
                PopDataBean pop1 = new PopDataBean(currentLabel, mparams);
                dparams.add(pop1);
                popup = new PopTime1(this, title, dparams, this);
                // The popup is given the exact recommended label built above, so it can pick out
                // that entry.
                popup.setSpecailStr(recommand + "" + "(" + mRecommandStr + ")");
                popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.screenlighttime_but:
                // A command is sent only when the stored connection flag is set; otherwise the
                // click does nothing.
                boolean isConnected = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
                if (isConnected) {
                    timeHandler.settingScreenLightTime(currentDuration);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPopClick(String[] values) {
        Logger.t(tag).d(Arrays.toString(values));
        StringBuilder builder = new StringBuilder();
        // The picked label can carry the recommended suffix. It is shown as is, while the number
        // kept in currentDuration comes from BaseUtil.getInterValue.
        mTimeValuetv.setText(builder.append(values[0]).append(seconds));
        currentDuration = BaseUtil.getInterValue(values[0]);
    }

    private class ScreenLightTimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("screen_ligth_time_operate")) {
                byte[] sendStyles = intent.getByteArrayExtra("ble_cmd");

                Logger.t(tag).e("DATA="+ Arrays.toString(sendStyles));
                String stateOpen = self.getString(R.string.setting_longseat_open_success);
                String stateClose = self.getString(R.string.setting_longseat_open_fail);
                // Sorts the raw reply bytes into a status; only the three statuses below lead to
                // any action.
                ScrenLightTimeHandler.ScreenLightTime status = timeHandler.getScreenLightTimeStatus(sendStyles);
                if (status == ScrenLightTimeHandler.ScreenLightTime.SETTING_SUCCESS) {
                    timeHandler.handler(sendStyles);
                    Toast.makeText(self, stateOpen, Toast.LENGTH_SHORT).show();
                    // A successful write closes the screen after the handler has processed the
                    // reply.
                    finish();
                } else if (status == ScrenLightTimeHandler.ScreenLightTime.SETTING_FAIL) {
                    Toast.makeText(self, stateClose, Toast.LENGTH_SHORT).show();
                } else if (status == ScrenLightTimeHandler.ScreenLightTime.READ_SUCCESS) {
                    timeHandler.handler(sendStyles);
                    // Reloads the duration from the same preference key initData used and
                    // refreshes the label with it.
                    currentDuration = SpUtil.getInt(self, "screenlight_time_currentduration", 0);
                    mTimeValuetv.setText(currentDuration + seconds);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Undoes the registration made in initData, so the receiver stops getting broadcasts once
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
