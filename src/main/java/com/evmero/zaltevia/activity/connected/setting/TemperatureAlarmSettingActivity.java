/*
 * Lets the user pick a lower and an upper body-temperature alarm threshold on a range seek bar and
 * sends them to the device through AlarmRangeHandler. initData first shows the range held in
 * AppSPUtil in the chosen unit and wires the seek bar to the two value labels. It then registers a
 * receiver and asks the device for its current range. Device replies arrive as local broadcasts,
 * which AlarmSettingReceiver hands back to AlarmRangeHandler; its callbacks refresh the labels or
 * close the screen after a successful save. The labels are the shared state here: the seek bar,
 * the read callback and the save path all go through them.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.AlarmRangeHandler;
import com.evmero.zaltevia.ble.readmanager.IAlarmRangeOptListener;
import com.evmero.zaltevia.modle.EAlarmRangeType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.rangeseekbar.OnRangeChangedListener;
import com.evmero.zaltevia.view.rangeseekbar.RangeSeekBar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class TemperatureAlarmSettingActivity extends BaseActivity {

    @BindView(R.id.rsbTemperature)
    RangeSeekBar rsb1;

    @BindView(R.id.rsbTemperatureGreen)
    RangeSeekBar rsb2;

    @BindView(R.id.tvTemperatureMin)
    TextView tvTemperatureMin;

    @BindView(R.id.tvTemperatureMax)
    TextView tvTemperatureMax;

    @BindView(R.id.tvTemperatureRange)
    TextView tvTemperatureRange;

    @BindString(R.string.ai_device_temperature_alarm)
    String temperatureAlarm;

    @BindString(R.string.ai_device_temperature_alarm_threshold_value)
    String temperatureAlarmThresholdValue;

    @BindView(R.id.btnSave)
    Button btnSave;


    /**
     * Points at whichever of rsb1 or rsb2 initData makes visible, and later code touches only this
     * bar, so it must be set before any range, progress or listener call.
     */
    public RangeSeekBar currentSeekBar;


    /**
     * Formats with at most one fractional digit and a dot separator whatever the device locale, so
     * parseTemperature, which parses with Locale.US, can read the label text back; for example
     * 36.46 becomes "36.5" and 37.0 becomes "37".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));

    /**
     * Built with this activity so that device replies can update its views; it is registered in
     * initData and unregistered in onDestroy.
     */
    public final AlarmSettingReceiver alarmReceiver = new AlarmSettingReceiver(this);

    /**
     * Overwritten from AppSPUtil in initData; it picks the seek bar scale and decides whether
     * values read from or sent to the device are converted between Celsius and Fahrenheit.
     */
    public boolean isCelsius = true;

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_temperture_alarm_setting, null);
    }

    /**
     * Order matters: choose the bar, apply the unit and bounds, show the stored thresholds, attach
     * the listeners, then register the receiver before asking the device for its range so that the
     * reply is not missed.
     */
    @Override
    public final void initData() {
        // The green theme or lite flavor uses rsb2 with green labels, and otherwise rsb1 is used.
        // The hidden bar is INVISIBLE, not GONE, so it keeps its layout space.
        if (TintImgUtils.Companion.getInstance().isGreenTheme() || ZalteViaApplication.isLiteFlavor()) {
            tvTemperatureMax.setTextColor(getResources().getColor(R.color.theme_green));
            tvTemperatureMin.setTextColor(getResources().getColor(R.color.theme_green));
            rsb1.setVisibility(View.INVISIBLE);
            rsb2.setVisibility(View.VISIBLE);
            currentSeekBar = rsb2;
        } else {
            tvTemperatureMax.setTextColor(getResources().getColor(R.color.app_background));
            tvTemperatureMin.setTextColor(getResources().getColor(R.color.app_background));
            currentSeekBar = (RangeSeekBar) findViewById(R.id.rsbTemperature);
            rsb1.setVisibility(View.VISIBLE);
            rsb2.setVisibility(View.INVISIBLE);
            currentSeekBar = rsb1;
        }


        initHeadView(temperatureAlarm);

        isCelsius = AppSPUtil.isTempUnitC();

        // In Fahrenheit mode both values are turned into text by BaseUtil.getTemptureStr and
        // parsed back, so they match the Fahrenheit scale before they reach the bar.
        float low = AppSPUtil.getTemperatureAlarmLower();
        float high = AppSPUtil.getTemperatureAlarmUpper();
        if (isCelsius) {
            // Steps are 0.1. The Fahrenheit bounds used in the other branch are these bounds
            // converted: 33.5 × 1.8 + 32 = 92.3 and 42 × 1.8 + 32 = 107.6.
            currentSeekBar.setRange(33.5f, 42f, 0.1f);
            tvTemperatureRange.setText(MessageFormat.format("{0}（℃）", temperatureAlarmThresholdValue));
        } else {
            tvTemperatureRange.setText(MessageFormat.format("{0}（°F）", temperatureAlarmThresholdValue));
            low = parseTemperature(BaseUtil.getTemptureStr(low, false));
            high = parseTemperature(BaseUtil.getTemptureStr(high, false));
            currentSeekBar.setRange(92.3f, 107.6f, 0.1f);
        }
        tvTemperatureMin.setText(decimalFormat.format(low));
        tvTemperatureMax.setText(decimalFormat.format(high));
        // The range listener is attached only after this call, so the first label text comes from
        // the formatted stored values and not from a range callback.
        currentSeekBar.setProgress(low, high);

        currentSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Every move of either thumb rewrites both labels, which keeps them equal to the
                // bar values rounded to one decimal; saving reads these labels and not the bar.
                String min = decimalFormat.format(leftValue);
                String max = decimalFormat.format(rightValue);
                tvTemperatureMin.setText(min);
                tvTemperatureMax.setText(max);
                Logger.t("-体温报警设置-").e("-onRangeChanged- [" + min + "-" + max + "]");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAlarmRange(TemperatureAlarmSettingActivity.this);

            }
        });

        // 第一次注册 读取体温范围

        IntentFilter filter = new IntentFilter();
        // This is the only action in the filter, and the receiver checks it again before it
        // handles the intent.
        filter.addAction("heart_waring_operate");
        LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver, filter);

        // The answer comes back as a broadcast and ends in onAlarmRangeRead, which overwrites the
        // stored values shown above.
        AlarmRangeHandler.Companion.getInstance().readAlarmRange(EAlarmRangeType.TEMPERATURE_LOW_HIGH);
    }


    /**
     * Reads the thresholds from the labels, so the values sent are the one-decimal rounded ones on
     * screen; a label that fails to parse is sent as 0. In Fahrenheit mode both values are
     * converted to Celsius with BaseUtil before sending.
     */
    public static void saveAlarmRange(TemperatureAlarmSettingActivity activity) {
        float low = parseTemperature(activity.tvTemperatureMin.getText().toString());
        float high = parseTemperature(activity.tvTemperatureMax.getText().toString());
        if (!activity.isCelsius) {
            low = BaseUtil.fahrenheit2Celsius(low);
            high = BaseUtil.fahrenheit2Celsius(high);
        }
        // The loading dialog is scheduled to close after 1000 ms even without a reply, and
        // onAlarmRangeOpen also dismisses it when the device answers.
        activity.mLoadingDialog.showNoTips();
        activity.dismissLoadDialogDelay(1000L);
        // The result arrives later as a broadcast that AlarmSettingReceiver passes to
        // onAlarmRangeOpen.
        AlarmRangeHandler.Companion.getInstance().settingTemperatureLowerUpper(low, high, true);
    }

    /**
     * Parses the leading number of str with US symbols, which matches decimalFormat, and ignores
     * any text after it, so "36.5abc" gives 36.5. It returns 0 when the text does not start with a
     * number or the parse yields null, so a failed parse looks the same as a real zero.
     */
    public static float parseTemperature(String str){
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        Number value = null;
        try {
            value = nf.parse(str);
            if (value != null) {
                return value.floatValue();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    /**
     * A static nested class that holds an explicit reference to the activity. It feeds each device
     * reply to AlarmRangeHandler.handler and maps the callbacks onto the activity's labels, seek
     * bar and dialogs.
     */
    public static final class AlarmSettingReceiver extends BroadcastReceiver {
        private final TemperatureAlarmSettingActivity activity;

        public AlarmSettingReceiver(TemperatureAlarmSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("heart_waring_operate")) {
                byte[] bleCmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t("-体温报警设置-").e(app.logging.StringFormatter.appendList(bleCmd, new StringBuilder("DATA=")));
                Logger.t("-报警区间-").e(app.logging.StringFormatter.appendList(bleCmd, new StringBuilder("DATA=")));
                Logger.t("-报警区间-").e("体温报警功能，数据上报：--mSettingActionReceiver");

                // The handler decodes bleCmd and calls back the method that matches the reply.
                // Replies that report the function as not supported are ignored here, and close
                // replies are only logged.
                AlarmRangeHandler.Companion.getInstance().handler(bleCmd, new IAlarmRangeOptListener() {

                    @Override
                    public void onAlarmRangeFunctionNotSupport(EAlarmRangeType type) {

                    }

                    @Override
                    public void onAlarmRangeRead(boolean isSuccess, EAlarmRangeType type, float max, float min) {
                        // min and max come in as Celsius and are formatted as they are. In
                        // Fahrenheit mode they are converted with tempTureCtoF and formatted
                        // again, and the bar is then set from that label text, so the bar and the
                        // labels show the same rounded values.
                        String low = activity.decimalFormat.format(min);
                        String high = activity.decimalFormat.format(max);
                        Logger.t("-体温报警设置-").e("-onAlarmRangeRead- " + type.getDes() + " : [" + low + "," + high + "]");
                        if (!activity.isCelsius) {
                            low = activity.decimalFormat.format(BaseUtil.tempTureCtoF(min));
                            high = activity.decimalFormat.format(BaseUtil.tempTureCtoF(max));
                        }
                        activity.tvTemperatureMin.setText(low);
                        activity.tvTemperatureMax.setText(high);
                        activity.currentSeekBar.setProgress(parseTemperature(low), parseTemperature(high));
                        activity.currentSeekBar.setProgress(parseTemperature(low), parseTemperature(high));
                        activity.showDebugMsg("读取成功");
                    }

                    @Override
                    public void onAlarmRangeOpen(boolean isSuccess, EAlarmRangeType type, float max, float min) {
                        Logger.t("-体温报警设置-").e("-onAlarmRangeOpen- " + type.getDes() + " : [" + min + "," + max + "]");
                        activity.dismissLoadingDialog();
                        // On success the screen closes. On failure it stays open with the chosen
                        // values, so the user can save again.
                        if (isSuccess) {
                            Logger.t("-报警区间-").e("设置成功=============================");
                            activity.showMsg(BaseActivity.getStringWithRes(R.string.command_setting_success));
                            activity.finish();
                        } else {
                            activity.showMsg(R.string.command_setting_fail);
                        }

                    }

                    @Override
                    public void onAlarmRangeClose(boolean isSuccess, EAlarmRangeType type, float max, float min) {
                        Logger.t("-体温报警设置-").e("-onAlarmRangeClose- " + type.getDes() + " : [" + min + "," + max + "]");
                    }
                }, true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The LocalBroadcastManager would otherwise keep the receiver and, through its field, this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);
    }
}
