/*
 * Test screen for a device's low-power setting. Five wheel pickers supply durations in eighths of
 * a second. The "open" and "close" buttons parse them into a LowPowerSetting with state 1 or 2 and
 * pass it to LowPowerHandler; the read button asks the handler for the device's current setting.
 * The five String fields hold the chosen values as decimal text and are shared by the buttons and
 * the broadcast receiver. A "battery_lowpower" local broadcast carries the device's reply bytes,
 * which the handler decodes. The receiver then overwrites those fields, moves the wheels and fills
 * tvReading. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.LowPowerHandler;
import com.evmero.zaltevia.modle.LowPowerSetting;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import app.logging.StringFormatter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * 低功耗模式界面
 */
public class LowPowerSettingActivity extends Activity {

    public static final int ZERO_INDEX = 0;
    /**
     * Self-reference assigned in onCreate. The broadcast receiver and onDestroy reach the handler,
     * views and fields through it, so it is null until onCreate runs.
     */
    public LowPowerSettingActivity activity;
    @BindView(R.id.lowpower_notify)
    LoopView mLooperNotify;
    @BindView(R.id.lowpower_trunwrister)
    LoopView mLooperTrunwrister;
    @BindView(R.id.lowpower_normallight)
    LoopView mLooperNormallight;
    @BindView(R.id.lowpower_screenlevel)
    LoopView mLooperScreenlevel;
    @BindView(R.id.lowpower_shockdelay)
    LoopView mLooperShockdelay;
    @BindView(R.id.lowpower_shocklevel)
    LoopView mLooperShocklevel;
    @BindView(R.id.lowpower_shocktime)
    LoopView mLooperShocktime;

    @BindColor(R.color.text_one)
    int textOne;
    @BindColor(R.color.text_second)
    int textSecond;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_reading)
    TextView tvReading;
    @BindView(R.id.head_tv_center)
    TextView tvHead;
    @BindView(R.id.tv_support)
    TextView tvSupport;
    /**
     * Created in onCreate with this activity. Every button method and the receiver use it, so none
     * of them may run before onCreate.
     */
    public LowPowerHandler handler;
    /**
     * Starting selections as decimal text in eighths of a second: "8" shows as 1.0 s, "10" as 1.25
     * s, "12" as 1.5 s and "5" as 0.625 s. A device reply replaces them.
     */
    public String notifyValue = "8";
    public String trunwristerValue = "10";
    public String normallightValue = "12";
    public String shockdelayValue = "5";
    public String shocktimeValue = "5";


    @OnClick(R.id.read_lowpower)
    public void readLowPower(View v) {
        handler.readLowPower();
    }

    @OnClick(R.id.set_lowpower_open)
    public void settingLowPower(View v) {

        // The stored text is parsed back to int here. The value sent is whatever the fields hold
        // at click time, not the wheels' values read directly.
        int notifyvalue = BaseUtil.getInterValue(notifyValue);
        int trunwristervalue = BaseUtil.getInterValue(trunwristerValue);
        int normallightvalue = BaseUtil.getInterValue(normallightValue);
        int shockdelayvalue = BaseUtil.getInterValue(shockdelayValue);
        int shocktimevalue = BaseUtil.getInterValue(shocktimeValue);

        StringBuffer contentBuffer = buildSummary(notifyvalue, trunwristervalue, normallightvalue, shockdelayvalue, shocktimevalue);
        tvSetting.setText("设置(开)：" + contentBuffer.toString());

        // State 1 means "on", the same code the receiver labels (开) when the device reports it
        // back.
        LowPowerSetting low = new LowPowerSetting(1,
                notifyvalue, trunwristervalue, normallightvalue, shockdelayvalue, shocktimevalue
        );

        handler.settingLowerPower(low);
    }

    @OnClick(R.id.set_lowpower_close)
    public void settingLowPowerClose(View v) {
        int notifyvalue = BaseUtil.getInterValue(notifyValue);
        int trunwristervalue = BaseUtil.getInterValue(trunwristerValue);
        int normallightvalue = BaseUtil.getInterValue(normallightValue);
        int shockdelayvalue = BaseUtil.getInterValue(shockdelayValue);
        int shocktimevalue = BaseUtil.getInterValue(shocktimeValue);

        StringBuffer contentBuffer = buildSummary(notifyvalue, trunwristervalue, normallightvalue, shockdelayvalue, shocktimevalue);

        tvSetting.setText("设置(关)：" + contentBuffer.toString());

        // State 2 means "off", labelled (关) by the receiver. The five durations are sent the same
        // way as for "on".
        LowPowerSetting low = new LowPowerSetting(2,
                 notifyvalue, trunwristervalue, normallightvalue, shockdelayvalue, shocktimevalue
        );

        handler.settingLowerPower(low);
    }

    /**
     * 将设置参数 拼成字符串
     */
    public static StringBuffer buildSummary(int notifyvalue, int trunwristervalue, int normallightvalue, int shockdelayvalue, int shocktimevalue) {
        // Multiplies each raw value by 0.125f, so one unit is an eighth of a second. For example,
        // 8 becomes "1.0秒" and 10 becomes "1.25秒". Every entry, including the last, ends with a
        // comma.
        StringBuffer sb = new StringBuffer();

        sb.append("消息亮屏时长:" + notifyvalue * 0.125f + "秒,");
        sb.append("转腕亮屏时长:" + trunwristervalue * 0.125f + "秒,");
        sb.append("常规亮屏时长:" + normallightvalue * 0.125f + "秒,");
        sb.append("震动延时:" + shockdelayvalue * 0.125f + "秒,");
        sb.append("震动时长:" + shocktimevalue * 0.125f + "秒,");
        return sb;
    }

    /**
     * Uses the colours injected by ButterKnife, so it only gives the intended colours after bind.
     * Every styled wheel starts on the entry "1".
     */
    public final void styleLooper(LoopView loopView) {
        loopView.setCenterTextColor(textOne);
        loopView.setOuterTextColor(textSecond);
        loopView.setTextSize(12.0F);
        loopView.setSelected("1");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lowerpower);
        // Must follow setContentView and come before any wheel or TextView use; until then the
        // bound fields are null.
        ButterKnife.bind(this);
        activity = LowPowerSettingActivity.this;

        handler = new LowPowerHandler(activity);
        tvHead.setText("低功耗内测");

        // Shows the stored flag "low_batter_function" as true or false, or false when nothing is
        // stored.
        tvSupport.setText("功能是否支持：" + SpUtil.getBoolean(activity, "low_batter_function", false));

        // Ranges are inclusive. 1 to 40 gives 40 entries, covering 0.125 s to 5 s. 0 to 10 gives
        // 11 entries, covering 0 s to 1.25 s.
        mLooperNotify.setData(range(1, 40));
        mLooperTrunwrister.setData(range(1, 40));
        mLooperNormallight.setData(range(1, 40));
        mLooperShockdelay.setData(range(0, 10));
        mLooperShocktime.setData(range(0, 10));

        styleLooper(mLooperNotify);
        styleLooper(mLooperTrunwrister);
        styleLooper(mLooperNormallight);
        styleLooper(mLooperShockdelay);
        styleLooper(mLooperShocktime);

        // Each listener is given this activity, one per wheel.
        mLooperNotify.setOnSelectListener(new PowerSettingNotifyListener(LowPowerSettingActivity.this));
        mLooperTrunwrister.setOnSelectListener(new PowerSettingTrunwristerListener(LowPowerSettingActivity.this));
        mLooperNormallight.setOnSelectListener(new PowerSettingNormallightListener(LowPowerSettingActivity.this));
        mLooperShockdelay.setOnSelectListener(new PowerSettingShockdelayListener(LowPowerSettingActivity.this));
        mLooperShocktime.setOnSelectListener(new PowerSettingShocktimeListener(LowPowerSettingActivity.this));

        // Listens for connect, disconnect and low-power reply actions. The same receiver instance
        // must be passed to unregisterReceiver in onDestroy.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
        IntentFilter statusIntentFilter = new IntentFilter();
        statusIntentFilter.addAction("bbc_connecting_device_success");
        statusIntentFilter.addAction("bbc_disconnected_device_success");
        statusIntentFilter.addAction("battery_lowpower");

        instance.registerReceiver(statusReceiver, statusIntentFilter);
    }

    /**
     * 生成从 from 到 to 的数值字符串列表
     */
    public static ArrayList range(int from, int to) {
        // The loop runs while from <= to, so both ends are included, and an empty list results
        // when from > to. The loop body is empty. StringFormatter.addAndAdvance receives the
        // current value, an empty string and the list, and its return value becomes the next from.
        ArrayList result = new ArrayList();
        for (; from <= to; from = StringFormatter.addAndAdvance(from, "", result, from, 1)) {
        }
        return result;
    }

    /**
     * Runs on local broadcasts. The three action checks are independent ifs, and only
     * "battery_lowpower" changes state.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_connecting_device_success")) {
                Logger.t("LowPowerSettingActivity").i("连接上了");
            }

            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("LowPowerSettingActivity").i("断开了");
            }

            if (action.equals("battery_lowpower")) {
                // The raw reply is read from the "ble_cmd" extra. It is logged as hex before
                // decoding.
                byte[] cmdData = intent.getByteArrayExtra("ble_cmd");
                String data = ConvertHelper.byte2HexForShow(cmdData);
                Logger.t("LowPowerSettingActivity").e(StringFormatter.concat("DATA=", data));

                // The activity's handler decodes the bytes. Everything shown below comes from the
                // returned LowPowerSetting.
                LowPowerSetting lowPowerSetting = activity.handler.handleByte(cmdData);
                int switchState = lowPowerSetting.getState();

                int interNotify = lowPowerSetting.getNotifyInt();
                int interTrunwrister = lowPowerSetting.getTrunwristerInt();
                int interNormallight = lowPowerSetting.getNormallightInt();
                int interShockdelay = lowPowerSetting.getShockdelayInt();
                int interShocktime = lowPowerSetting.getShocktimeInt();

                // The device's values are written back as decimal text. A later open/close click
                // then resends what the device reported unless a wheel changes them.
                activity.notifyValue = cn.peldevo.commons.util.CommonUtils.concatIntString(interNotify, "");
                activity.trunwristerValue = cn.peldevo.commons.util.CommonUtils.concatIntString(interTrunwrister, "");
                activity.normallightValue = cn.peldevo.commons.util.CommonUtils.concatIntString(interNormallight, "");
                activity.shockdelayValue = cn.peldevo.commons.util.CommonUtils.concatIntString(interShockdelay, "");
                activity.shocktimeValue = cn.peldevo.commons.util.CommonUtils.concatIntString(interShocktime, "");

                // Wheels are moved by matching the text, which must equal a wheel entry, such as
                // "8" within "1" to "40".
                activity.mLooperNotify.setSelected(activity.notifyValue);
                activity.mLooperTrunwrister.setSelected(activity.trunwristerValue);
                activity.mLooperNormallight.setSelected(activity.normallightValue);
                activity.mLooperShockdelay.setSelected(activity.shockdelayValue);
                activity.mLooperShocktime.setSelected(activity.shocktimeValue);

                StringBuffer contentBuffer = buildSummary(interNotify, interTrunwrister, interNormallight, interShockdelay, interShocktime);

                String resultSttaus = "";
                // A readState of 1 shows success and 0 shows failure; any other value adds no
                // status word.
                if (lowPowerSetting.getReadState() == 1) {
                    resultSttaus = "成功,";
                } else if (lowPowerSetting.getReadState() == 0) {
                    resultSttaus = "失败,";
                } else {
                    resultSttaus = "";
                }

                String openCloseStatus = "";
                // A state of 1 shows on and 2 shows off; any other value is shown as unsupported.
                if (switchState == 1) {
                    openCloseStatus = "(开)";
                } else if (switchState == 2) {
                    openCloseStatus = "(关)";
                } else {
                    openCloseStatus = "(不支持)";
                }

                // A reply of state 1, read state 1 and notify 8 gives text like
                // "读取成功,(开):消息亮屏时长:1.0秒,…".
                activity.tvReading.setText("读取" + resultSttaus + openCloseStatus + ":" + contentBuffer.toString());
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate. After this, no broadcast can reach the
        // destroyed activity's views.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(activity);
        instance.unregisterReceiver(statusReceiver);
    }
}
