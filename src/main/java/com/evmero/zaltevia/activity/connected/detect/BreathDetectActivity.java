/*
 * Runs a breath-rate measurement on the connected watch and shows its progress and result. A tap
 * on the start button calls BreathHandler.readCurrentBreath, and the watch's replies arrive as
 * local broadcasts that the receiver decodes into progress updates, a final rate, or an error.
 * stopDetect ends every measurement, and the endStatus set just before it picks the status text
 * and whether the progress display is reset. isDetecting is the shared flag: it turns the start
 * button into a stop toggle and gates incoming packets. initData must run before any click,
 * because it creates the handler and registers the receiver, and onDestroy stops detection and
 * unregisters.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.BreathHandler;
import com.evmero.zaltevia.modle.EndStatus;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.HomeCircleView;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BreathDetectActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public BreathHandler breathHandler;
    public int themeColor;
    @BindView(R.id.breath_detect_but)
    ImageView ivStart;
    @BindView(R.id.breathdetect_states)
    TextView mBpState;
    @BindView(R.id.breathdetect_circleview)
    HomeCircleView mBreathCircleView;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindView(R.id.breath_middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.countMinute)
    String mStrCountMinute;
    @BindString(R.string.alalysis_tilte_item_breath)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.unsupport_function)
    String mStrUnsupport;
    @BindString(R.string.heartdetect_wearerr)
    String mStrWear;
    @BindView(R.id.detect_breath_layout)
    LinearLayout rootview;
    /**
     * Used wherever a Context is needed, including inside the anonymous receiver.
     */
    public final BreathDetectActivity activity = this;
    /**
     * True between a start and the next stopDetect; breath packets are ignored while false.
     */
    public boolean isDetecting = false;
    /**
     * Holds the most recently decoded packet; replaced on every breath broadcast.
     */
    public BreathHandler.BreathObject breathObject = null;
    /**
     * Read by stopDetect: BUSY, HANDER and DISCONNECTBLUETOOTH pick a status message, and any
     * value other than NORMAL also resets the progress to 0.
     */
    public EndStatus endStatus;
    /**
     * Millisecond timestamp of the last accepted share tap, used for the two-second throttle.
     */
    public long lastShareTime;
    public final BroadcastReceiver bleReceiver;

    public BreathDetectActivity() {
        // these lists are created but never kept
        new ArrayList<>();
        new ArrayList<>();
        // HANDER is the default so that a stop with no other cause shows the wear prompt.
        this.endStatus = EndStatus.HANDER;
        this.lastShareTime = 0L;
        this.bleReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Disconnects are handled even when not detecting, so stopDetect still runs and
                // the status switches to the connect-Bluetooth message.
                if (action.equals("bbc_disconnected_device_success")) {
                    int i = BreathDetectActivity.DEFAULT_VALUE;
                    Logger.t("BreathDetectActivity").i("断开了");
                    BreathDetectActivity.this.endStatus = EndStatus.DISCONNECTBLUETOOTH;
                    BreathDetectActivity.this.stopDetect();
                }
                // Packets arriving after a stop are dropped by the isDetecting check.
                if (action.equals("breath_read_operate") && BreathDetectActivity.this.isDetecting) {
                    byte[] byteExtra = intent.getByteArrayExtra("ble_cmd");
                    int i2 = BreathDetectActivity.DEFAULT_VALUE;
                    Logger.t("BreathDetectActivity").i(app.logging.StringFormatter.appendList(byteExtra, new StringBuilder("接收到呼吸率=")));
                    if (BreathDetectActivity.this.breathObject != null) {
                        BreathDetectActivity.this.breathObject = null;
                    }
                    // A null result means the packet could not be decoded, and it is then ignored
                    // without stopping.
                    BreathDetectActivity.this.breathObject = BreathDetectActivity.this.breathHandler.getBreathObject(byteExtra);
                    if (BreathDetectActivity.this.breathObject != null) {
                        BreathHandler.SPRATE spstateEnum = BreathDetectActivity.this.breathObject.getSpstateEnum();
                        // Returns without calling stopDetect, so isDetecting stays true and later
                        // packets are still processed.
                        if (spstateEnum == BreathHandler.SPRATE.NOT_SUPPORT || spstateEnum == BreathHandler.SPRATE.UNKONW) {
                            BreathDetectActivity.this.mBpState.setText(BreathDetectActivity.this.mStrUnsupport);
                            return;
                        }
                        BreathHandler.WATCHSTATE watchstateEnum = BreathDetectActivity.this.breathObject.getWatchstateEnum();
                        // Only these two watch states count as available; any other state falls
                        // through to the busy branch below.
                        if (watchstateEnum == BreathHandler.WATCHSTATE.FREE || watchstateEnum == BreathHandler.WATCHSTATE.DETECT_AUTO_FIVE) {
                            int progressValue = BreathDetectActivity.this.breathObject.getProgressValue();
                            int value = BreathDetectActivity.this.breathObject.getValue();
                            // A value of 1 while in progress is treated as a wearing error, which
                            // ends detection with the default HANDER status.
                            if (value == 1) {
                                BreathDetectActivity.this.mBpState.setText(BreathDetectActivity.this.mStrWear);
                                Toast.makeText(BreathDetectActivity.this.activity, BreathDetectActivity.this.mStrWear, Toast.LENGTH_SHORT).show();
                                BreathDetectActivity.this.stopDetect();
                                return;
                            }
                            // Progress arrives as 0–100 and the circle takes a fraction, e.g. 45
                            // becomes 0.45f.
                            BreathDetectActivity.this.mBreathCircleView.setInnerProgress((progressValue * 1.0f) / 100.0f);
                            SqlHelperFunctions.setTextConcatIntString(progressValue, "%", BreathDetectActivity.this.mMiddleProgressTv);
                            if (progressValue == 100) {
                                // The final rate is accepted only from 10 to 50 inclusive; for
                                // example 8 or 51 shows 0 and the invalid-test message.
                                if (value < 10 || value > 50) {
                                    BreathDetectActivity.this.mMiddleProgressTv.setText("0");
                                    BreathDetectActivity.this.mBpState.setText(BreathDetectActivity.this.mStrTestInvalit);
                                } else {
                                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                                    spannableStringBuilder.append("" + value);
                                    int length = spannableStringBuilder.length();
                                    spannableStringBuilder.append(BreathDetectActivity.this.mStrCountMinute);
                                    // For value 18, length is 2, so the 40px size applies only to
                                    // the per-minute unit after the digits; flag 33 is
                                    // SPAN_EXCLUSIVE_EXCLUSIVE.
                                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(40), length, spannableStringBuilder.length(), 33);
                                    BreathDetectActivity.this.mMiddleProgressTv.setText(spannableStringBuilder);
                                }
                                // NORMAL makes stopDetect keep the result and the status text just
                                // set.
                                BreathDetectActivity.this.endStatus = EndStatus.NORMAL;
                                BreathDetectActivity.this.stopDetect();
                                return;
                            }
                            // Below 100 the measurement continues and waits for the next packet.
                            return;
                        }
                        // The watch is doing something else, so the run ends with the busy
                        // message.
                        BreathDetectActivity.this.mBpState.setText(BreathDetectActivity.this.mDeviceBusy);
                        BreathDetectActivity.this.endStatus = EndStatus.BUSY;
                        BreathDetectActivity.this.stopDetect();
                    }
                }
            }
        };
    }

    @OnClick(2131296596)
    public void onClickDetect() {
        // Reset first so that a stop through this tap shows the wear prompt and not a leftover
        // status.
        this.endStatus = EndStatus.HANDER;
        // Connection state is read from the stored preference flag, not queried from the device.
        if (!SpUtil.getBoolean(this.activity, "ble_is_connect_device_success", false)) {
            Toast.makeText(this.activity, this.mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            this.mBpState.setText(this.mNeedConnectBLE);
        } else if (!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable()) {
            // A second tap during a measurement acts as stop.
            if (this.isDetecting) {
                stopDetect();
                return;
            }
            Logger.t("BreathDetectActivity").i("start Detect");
            this.isDetecting = true;
            this.breathHandler.readCurrentBreath();
            this.mMiddleProgressTv.setText("0%");
            this.mBpState.setText(this.mStrWear);
            // The start icon is re-tinted as a stop icon until stopDetect restores it.
            TintImgUtils.Companion.getInstance().tintDetectStop(this.ivStart, this.themeColor);
            this.mBreathCircleView.setInnerProgress(0.0f);
        } else {
            Toast.makeText(this.activity, this.mIsReading, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(2131297478)
    public void onClick() {
        Logger.t("BreathDetectActivity").e("Click Share");
        // Shares at most once per two seconds; e.g. taps at 0 ms and 1500 ms start one share, and
        // one at 2100 ms starts another, because only accepted taps update lastShareTime.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastShareTime > 2000) {
            new Thread(new BreathDetectShareRunnable(this)).start();
            this.lastShareTime = currentTimeMillis;
        }
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this.activity).inflate(R.layout.activity_breathdetect, null);
    }

    @Override
    public final void initData() {
        this.themeColor = SkinResourcesUtils.getColor(R.color.ananly_backgroud_beath);
        TintImgUtils.Companion.getInstance().tintDetectStart(this.ivStart, this.themeColor);
        // Created before the receiver is registered, since the receiver uses breathHandler to
        // decode packets.
        this.breathHandler = new BreathHandler(this.activity);
        // keep the screen on while detecting
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.activity);
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("bbc_disconnected_device_success");
        ifilter.addAction("breath_read_operate");
        lbm.registerReceiver(this.bleReceiver, ifilter);
        initHeadView(this.mStrHeadTitle);
        // The header's right image becomes the share icon.
        this.baseImgRight.setVisibility(View.VISIBLE);
        this.baseImgRight.setImageResource(R.drawable.app_share);
        // The outer circle is drawn full and the inner progress starts empty.
        this.mBreathCircleView.setCircleProgress(1.0f);
        this.mBreathCircleView.setDrawOutCircle(false);
        this.mBreathCircleView.setInnerProgress(0.0f);
        this.mMiddleProgressTv.setText("0%");
        this.mBpState.setText(this.mStrWear);
        this.mHeadLayout.setBackgroundColor(this.themeColor);
    }

    /**
     * Can run when no measurement is active, as on disconnect or destroy; it still asks the
     * handler to close the read.
     */
    public final void stopDetect() {
        Logger.t("BreathDetectActivity").i("stop Detect");
        this.isDetecting = false;
        this.breathHandler.closeCurrentBreath();
        TintImgUtils.Companion.getInstance().tintDetectStart(this.ivStart, this.themeColor);
        EndStatus endStatus = this.endStatus;
        if (endStatus == EndStatus.BUSY) {
            this.mBpState.setText(this.mDeviceBusy);
        } else if (endStatus == EndStatus.HANDER) {
            this.mBpState.setText(this.mStrWear);
        } else if (endStatus == EndStatus.DISCONNECTBLUETOOTH) {
            this.mBpState.setText(this.mNeedConnectBLE);
        }
        // For NORMAL the final rate stays visible; every other cause clears progress back to 0%.
        if (this.endStatus != EndStatus.NORMAL) {
            this.mBreathCircleView.setInnerProgress(0.0f);
            this.mMiddleProgressTv.setText("0%");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume so the status bar keeps the theme colour after returning from
        // another screen.
        BaseUtil.setWindowStatusColor(this, this.themeColor);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops with whatever endStatus was last set, then unregisters so no broadcast reaches the
        // destroyed activity.
        stopDetect();
        LocalBroadcastManager.getInstance(this.activity).unregisterReceiver(this.bleReceiver);
    }
}
