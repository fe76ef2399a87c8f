/*
 * Runs a blood pressure measurement screen. A tap starts or stops a reading through BPHandler in
 * normal or private mode, and results arrive as local broadcasts handled by detectReceiver.
 * "bp_operate" packets carry progress, device state and the final systolic/diastolic pair,
 * "bp_adc" packets carry raw waveform samples plotted live on the line chart, and the other two
 * actions stop the session. Progress is either reported by the device or simulated by
 * ProgressTicker posting to progressHandler on the main looper every 1100 ms. The click handlers,
 * the receiver and the handler share detecting, progress, the ADC bounds and the scheduler, and
 * packets only act while detecting is true, which startDetect sets along with creating the
 * scheduler the ticker runs on.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.BPSettingActivity;
import com.evmero.zaltevia.ble.readmanager.BPHandler;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.LimitQueue;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.HomeCircleView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BPDetectActivity extends BaseActivity {
    private static final String TAG = "BPDetectActivity";
    /**
     * Created in initData; sends the start and close commands for each session.
     */
    public BPHandler bpHandler;
    @BindView(R.id.bp_adc_chart)
    LineChart mBpChart;
    @BindView(R.id.bpdetect_states)
    TextView mBpState;
    @BindView(R.id.bpdetect_undetectview)
    ImageView mUnDetectView;
    @BindView(R.id.detect_bp_layout)
    LinearLayout rootview;
    @BindView(R.id.ivDetect)
    ImageView ivStart;
    @BindView(R.id.detect_notify)
    ToggleButton notify;
    @BindView(R.id.vCircle)
    HomeCircleView mCircleView;
    @BindView(R.id.middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.bpdetect_model_normal)
    TextView mModleNormal;
    @BindView(R.id.bpdetect_model_private)
    TextView mModlePrivate;
    @BindView(R.id.llBPPrivateSettings)
    LinearLayoutCompat v2SettingBp;
    //xml
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.ai_device_busy)
    String mDeviceBusy;
    @BindString(R.string.head_title_bp_detect)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_bphigh)
    String mStrbphigh;
    @BindString(R.string.dpdetect_bplow)
    String mStrbplow;
    @BindString(R.string.dpdetect_bpnormal)
    String mStrbpnormal;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    //xml-save
    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.dpdetect_dialog_save_content)
    String mStrSaveContent;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;
    @BindString(R.string.dpdetect_dialog_setting_title)
    String mStrSettingTitle;
    @BindString(R.string.dpdetect_dialog_setting_content)
    String mStrSettingContent;
    @BindString(R.string.dpdetect_dialog_setting_ok)
    String mStrSettingOk;
    @BindString(R.string.dpdetect_dialog_setting_no)
    String mStrSettingNo;
    //normal private
    public static final int DEFAULT_STATE = 0;
    /**
     * Alias for this, passed as the Context for preferences, toasts, dialogs and intents,
     * including from inside the anonymous listeners.
     */
    public final BPDetectActivity activityContext = BPDetectActivity.this;
    /**
     * Private mode; detectModel is only ever compared against this and DEFAULT_STATE (0, normal
     * mode).
     */
    public final int MODEL_PRIVATE = 1;

    /**
     * Restored from the saved "laster_bp_detect_model" preference in initData, and saved again
     * each time the detect button starts or stops a session.
     */
    public int detectModel = DEFAULT_STATE;
    /**
     * True between startDetect and stopDetect; while false the receiver ignores "bp_operate"
     * packets, plots no ADC samples, and progressHandler drops ticks.
     */
    public boolean detecting = false;
    @BindColor(R.color.white)
    int white;
    public int themeColor;

    /**
     * Single-thread executor that runs ProgressTicker; created lazily in startDetect and shut down
     * and cleared in stopDetect, so each session gets a fresh one.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Current vertical axis bounds of the chart; reset to 0..1 at each start so the axis begins
     * with a non-empty range before samples widen it.
     */
    public int highAdcValue = 1;
    public int lowAdcValue = 0;
    /**
     * Time of the last accepted share click, used to ignore share clicks less than 2000 ms apart.
     */
    public long lastShareClickTime = 0l;
    /**
     * Simulated percentage, advanced by progressHandler in steps of 2 and zeroed at start and
     * stop.
     */
    public int progress = 0;
    /**
     * Keeps the ticker from being scheduled more than once per session, since every qualifying
     * "bp_operate" packet asks for it.
     */
    public boolean progressTaskStarted = false;
    /**
     * Read from the "ecg_function" preference; selects the 3-byte sample decoding and the
     * 512-point window instead of the 1024-point one.
     */
    public boolean v2EcgFunction = false;
    public boolean isSupportManualMeasurement = false;
    /**
     * Number of x points kept visible on the chart; set on each ADC packet to 512 or 1024
     * depending on v2EcgFunction.
     */
    public int visbleRange = 1024;
    /**
     * Recent samples for the v2 decoding path, from which the axis maximum and minimum are
     * recomputed on every packet.
     */
    public final LimitQueue<Integer> adcQueue = new LimitQueue<>(1024);

    @Override
    public final View initVew() {
        return LayoutInflater.from(activityContext).inflate(R.layout.activity_dpdetect, null);
    }

    @Override
    public final void initData() {
        bpHandler = new BPHandler(activityContext);
        v2EcgFunction = SpUtil.getBoolean(activityContext, "ecg_function", false);
        // The receiver registered here stays active until onDestroy unregisters it, so broadcasts
        // are received even between sessions and filtered by the detecting checks.
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(activityContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bp_operate");
        intentFilter.addAction("bp_adc");
        intentFilter.addAction("_ACTION_STOP_DETECT");
        localBroadcastHelper.registerReceiver(detectReceiver, intentFilter);
        activityContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // Falls back to the current value, DEFAULT_STATE, when no mode has been saved.
        detectModel = SpUtil.getInt(activityContext, "laster_bp_detect_model", detectModel);
        mBpChart.setDrawGridBackground(false);
        mBpChart.getDescription().setEnabled(false);
        mBpChart.setNoDataText("");
        // Zoom is disabled so the visible window is set only by setVisibleXRangeMaximum and
        // moveViewToX in the ADC handler.
        mBpChart.setScaleEnabled(false);
        mBpChart.setScaleYEnabled(false);
        YAxis mAxisLeft = mBpChart.getAxisLeft();
        // The initial 0..1 range matches the field defaults; startDetect resets it the same way.
        mAxisLeft.setAxisMinimum(lowAdcValue);
        mAxisLeft.setAxisMaximum(highAdcValue);
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setDrawLabels(false);
        mAxisLeft.setDrawGridLines(false);
        AxisBase mAxisRight = mBpChart.getAxisRight();
        mAxisRight.setDrawAxisLine(false);
        mAxisRight.setDrawLabels(false);
        mAxisRight.setDrawGridLines(false);
        AxisBase mTopAxis = mBpChart.getXAxis();
        mTopAxis.setDrawAxisLine(false);
        mTopAxis.setDrawLabels(false);
        mTopAxis.setDrawGridLines(false);
        mBpChart.setDrawBorders(false);

        mBpChart.getLegend().setEnabled(false);
        // An empty LineData is installed now so the ADC handler can always call getData and add
        // its data set when needed.
        LineData chartData = new LineData();
        mBpChart.setData(chartData);

        // Must be read before updateModelButtons below, which colours the selected mode's text
        // with it.
        themeColor = SkinResourcesUtils.getColor(R.color.app_color_helper_four);
        mHeadLayout.setBackgroundColor(themeColor);


        TintImgUtils.Companion.getInstance()
                .tintDetectStart(ivStart, themeColor);


        updateModelButtons();

        // The outer circle is hidden and the inner arc starts empty; the progress code passes
        // percentages divided by 100.
        mCircleView.setCircleProgress(1);
        mCircleView.setDrawOutCircle(false);
        mCircleView.setInnerProgress(0);


        isSupportManualMeasurement = ManualMeasurementReadManager.getInstance().isSupportBloodPressureManualMeasurement();
    }


    /**
     * Highlights the active mode segment with the theme colour and shows the private-settings link
     * only in private mode; any other detectModel value leaves the views untouched.
     */
    public final void updateModelButtons() {
        if (detectModel == MODEL_PRIVATE) {
            mModleNormal.setBackgroundResource(R.drawable.button_shape_left_normal);
            mModleNormal.setTextColor(white);
            mModlePrivate.setBackgroundResource(R.drawable.button_shape_right_press);
            mModlePrivate.setTextColor(themeColor);

            v2SettingBp.setVisibility(View.VISIBLE);

        } else if (detectModel == DEFAULT_STATE) {
            mModleNormal.setBackgroundResource(R.drawable.button_shape_left_press);
            mModleNormal.setTextColor(themeColor);
            mModlePrivate.setBackgroundResource(R.drawable.button_shape_right_normal);
            mModlePrivate.setTextColor(white);

            v2SettingBp.setVisibility(View.INVISIBLE);

        }
    }


    @OnClick(R.id.base_img_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        // Starts at most one background BpShareRunnable per 2000 ms; a click 1500 ms after the
        // last accepted one is ignored and does not reset the timer.
        long tempTime = System.currentTimeMillis();
        if ((tempTime - lastShareClickTime) > 2000) {
            new Thread(new BpShareRunnable(activityContext)).start();
            lastShareClickTime = tempTime;
        }
    }

    @OnClick(R.id.ivDetect)
    public void onClickDetect() {
        // Checks run in order: connection flag, then another read or the global detect lock, then
        // a double-click guard; each failing check returns without changing state.
        boolean isConnect = SpUtil.getBoolean(activityContext, "ble_is_connect_device_success", false);
        if (!isConnect) {
            Toast.makeText(activityContext, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mBpState.setText(mNeedConnectBLE);
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(activityContext, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // "0" is the default for both stored limits, so private mode counts as unconfigured until
        // both hold another value.
        String highTmp = SpUtil.getString(activityContext, "bp_setting_hight", "0");
        String lowTmp = SpUtil.getString(activityContext, "bp_setting_low", "0");
        // Private mode without both limits opens the setting dialog instead of starting, and the
        // mode is not saved in that case.
        if (detectModel == MODEL_PRIVATE && (TextUtils.equals(highTmp, "0") || TextUtils.equals(lowTmp, "0"))) {
            showSettingDialog();
        } else {
            //保存最后的状态
            SpUtil.saveInt(activityContext, "laster_bp_detect_model", detectModel);
            // The same button toggles: while detecting it stops and sends the close command,
            // otherwise it starts a session.
            if (detecting) {
                ZalteViaApplication.isDetecting = false;
                Logger.t(TAG).i("stop Detect 2");
                stopDetect(true);
            } else {
                ZalteViaApplication.isDetecting = true;
                // The show flag passed on to readCurrentBp is the inverse of the notify toggle, so
                // a checked toggle starts with show false.
                if (notify.isChecked()) {
                    startDetect(false);
                } else {
                    startDetect(true);
                }
            }
        }
    }

    @OnClick({R.id.bpdetect_model_normal, R.id.bpdetect_model_private, R.id.llBPPrivateSettings})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.bpdetect_model_normal:
                detectModel = DEFAULT_STATE;
                updateModelButtons();
                break;
            // Private mode is selected even when its limits are unset; the dialog's negative
            // button reverts it to normal.
            case R.id.bpdetect_model_private: {
                detectModel = MODEL_PRIVATE;
                String highTmp = SpUtil.getString(activityContext, "bp_setting_hight", "0");
                String lowTmp = SpUtil.getString(activityContext, "bp_setting_low", "0");
                if (TextUtils.equals(highTmp, "0") || TextUtils.equals(lowTmp, "0")) {
                    showSettingDialog();
                }
                updateModelButtons();
                break;
            }
            case R.id.llBPPrivateSettings: {
                Intent intentV2Setting = new Intent(this, BPSettingActivity.class);
                // Extra tells the settings screen it was opened from this screen's settings link.
                intentV2Setting.putExtra("_KEY_START_FROM_BP_DETECT", true);
                startActivity(intentV2Setting);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Non-cancelable prompt for private mode without limits: the positive button opens the
     * settings screen and keeps private mode selected, the negative one switches back to normal
     * mode and refreshes the buttons.
     */
    public final void showSettingDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activityContext);
        mBuilder.setTitle(mStrSettingTitle);
        mBuilder.setCancelable(false);
        mBuilder.setMessage(mStrSettingContent);
        mBuilder.setPositiveButton(mStrSettingOk,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent goSettingIntent = new Intent(activityContext, BPSettingActivity.class);
                        startActivity(goSettingIntent);
                    }
                });
        mBuilder.setNegativeButton(mStrSettingNo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                detectModel = DEFAULT_STATE;
                updateModelButtons();
            }
        });
        AlertDialog dialog = mBuilder.create();
        dialog.show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, themeColor);
        if (detectModel == MODEL_PRIVATE) {
            String highTmp = SpUtil.getString(activityContext, "bp_setting_hight", "0");
            String lowTmp = SpUtil.getString(activityContext, "bp_setting_low", "0");
            if (TextUtils.equals(highTmp, "0") || TextUtils.equals(lowTmp, "0")) {
            }
        }
    }

    /**
     * Marks detecting, resets the ticker guard, axis range and progress, swaps the button to its
     * stop look, shows the progress views and chart, locks the mode buttons, then asks bpHandler
     * to start reading in the current mode.
     */
    public final void startDetect(boolean show) {
        Logger.t(TAG).i("start Detect");
        detecting = true;
        //将标识位归位，否则可能导致进度条创建了多条
        progressTaskStarted = false;
        lowAdcValue = 0;
        highAdcValue = 1;
        mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
        mBpChart.getAxisLeft().setAxisMaximum(highAdcValue);

        v2SettingBp.setVisibility(View.INVISIBLE);
        TintImgUtils.Companion.getInstance()
                .tintDetectStop(ivStart, themeColor);
        mCircleView.setVisibility(View.VISIBLE);
        mBpChart.setVisibility(View.VISIBLE);
        mMiddleProgressTv.setVisibility(View.VISIBLE);

        mModleNormal.setEnabled(false);
        mModlePrivate.setEnabled(false);
        mBpState.setVisibility(View.GONE);
        mUnDetectView.setVisibility(View.GONE);
        bpHandler.readCurrentBp(detectModel, show);
        progress = 0;
        // Reused if one exists, otherwise created; the receiver schedules ProgressTicker on it.
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        mBpChart.invalidate();
    }

    /**
     * Ends a session and restores the idle screen; sendCommad decides whether the device gets the
     * close command and whether the state text is cleared, so a busy-device stop can keep its
     * message.
     */
    public final void stopDetect(boolean sendCommad) {
        Logger.t(TAG).i("stop Detect isNeedStop = " + sendCommad);
        detecting = false;
        progressTaskStarted = false;
        mMiddleProgressTv.setText("0%");
        if (detectModel == MODEL_PRIVATE) {
            v2SettingBp.setVisibility(View.VISIBLE);
        }
        TintImgUtils.Companion.getInstance()
                .tintDetectStart(ivStart, themeColor);
        mBpChart.setVisibility(View.GONE);
        mBpState.setVisibility(View.VISIBLE);
        if (sendCommad) {
            mBpState.setText("");
        }
        if (sendCommad) {
            bpHandler.closeCurrentBp(detectModel);
        }

        mModleNormal.setEnabled(true);
        mModlePrivate.setEnabled(true);
        mCircleView.setInnerProgress(0);
        mUnDetectView.setVisibility(View.VISIBLE);
        mCircleView.setVisibility(View.INVISIBLE);
        mMiddleProgressTv.setVisibility(View.INVISIBLE);
        // shutdownNow cancels the fixed-rate ticker; clearing the reference makes the next
        // startDetect create a new executor.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        // Scrolls back, empties the chart data and resets zoom so the next session plots from x =
        // 0.
        if (mBpChart != null) {
            mBpChart.moveViewToX(0);
            mBpChart.setData(mBpChart.getData());
            mBpChart.getData().clearValues();
            mBpChart.fitScreen();
            mBpChart.notifyDataSetChanged();
            mBpChart.invalidate();
        }

        progress = 0;
    }

    /**
     * Runs on the scheduler thread and only posts an empty message, so all view updates happen in
     * progressHandler on the main thread.
     */
    public final class ProgressTicker implements Runnable {

        @Override
        public final void run() {
            progressHandler.sendMessage(Message.obtain());
        }
    }

    /**
     * Each tick adds 2 percent: with ticks 1100 ms apart starting immediately, 100% is reached on
     * the 50th tick at about 53.9 s, and the 51st tick (progress 102) shows the invalid-test toast
     * and stops with the close command.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after stopDetect, before the executor shutdown takes effect, are
            // ignored here.
            if (!detecting) {
                return;
            }

            progress += 2;
            if (progress <= 100) {
                float progressTmp = (float) progress / 100;
                mCircleView.setInnerProgress(progressTmp);
                SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), progress, "%", mMiddleProgressTv);
                v2SettingBp.setVisibility(View.INVISIBLE);
                return;
            }
            Toast.makeText(activityContext, mStrTestInvalit, Toast.LENGTH_SHORT).show();
            Logger.t(TAG).i("stop Detect 1");
            stopDetect(true);
            v2SettingBp.setVisibility(View.VISIBLE);
        }
    };


    public final BroadcastReceiver detectReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // A disconnect stops the session with the close command and clears the global
            // detecting flag.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t(TAG).i("断开了");
                stopDetect(true);
                ZalteViaApplication.isDetecting = false;
            }
            // The converted array holds systolic at index 1, diastolic at 2, device progress at 3,
            // device state at 4 and an optional progress flag at 5.
            if (action.equals("bp_operate") && detecting) {
                byte[] value = intent.getByteArrayExtra("ble_cmd");
                ZalteViaApplication.isDetecting = true;
                Logger.t(TAG).i(app.logging.StringFormatter.appendList(value, new StringBuilder("接收到血压=")));
                if (value != null) {
                    // Packets shorter than 5 bytes end the session, since the fields read below
                    // would be out of range.
                    if (value.length < 5) {
                        Logger.t(TAG).i("stop Detect 4");
                        stopDetect(true);
                        return;
                    }
                    int[] bytes = ConvertHelper.byte2HexToIntArr(value);
                    int sbp = bytes[1];
                    int dbp = bytes[2];
                    // This local shadows the progress field, so device progress never changes the
                    // simulated counter.
                    int progress = bytes[3];
                    int state = bytes[4];
                    int progressExceptData = -1;
                    // With only 5 bytes the flag stays true and this packet skips all progress
                    // handling.
                    boolean progressExceptFlag = true;
                    if (value.length >= 6) {
                        progressExceptData = bytes[5];
                        // sbp 1 and dbp 0 with flag 1 is not a progress update
                        progressExceptFlag = sbp == 1 && dbp == 0 && progressExceptData == 1;
                    }
                    // For a packet of 6 or more bytes, byte 5 = 0 starts the simulated ticker,
                    // byte 5 = 1 with progress 40 shows 40% on the circle, and any other byte 5
                    // value also starts the ticker.
                    if (!progressExceptFlag) {
                        if (progressExceptData == 0) {
                            Logger.t(TAG).i("接收到血压,返回假进度");
                            if (!progressTaskStarted) {//如果未开启，则开启
                                // Relies on the scheduler created by startDetect; the guard flag
                                // limits this to one fixed-rate task per session.
                                scheduler.scheduleAtFixedRate(new ProgressTicker(), 0, 1100, TimeUnit.MILLISECONDS);
                                progressTaskStarted = true;
                            }
                        } else if (progressExceptData == 1) {
                            int exceptProgress = progress;
                            // Device progress above 100 only shows the settings link and leaves
                            // the circle and text unchanged.
                            if (exceptProgress <= 100) {
                                Logger.t(TAG).i("接收到血压,返回真实");
                                mCircleView.setInnerProgress((float) exceptProgress / 100);
                                SqlHelperFunctions.setTextConcatIntString(exceptProgress, "%", mMiddleProgressTv);
                                v2SettingBp.setVisibility(View.INVISIBLE);
                            } else {
                                v2SettingBp.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Logger.t(TAG).i("接收到血压,返回假进度");
                            if (!progressTaskStarted) {//如果未开启，则开启
                                scheduler.scheduleAtFixedRate(new ProgressTicker(), 0, 1100, TimeUnit.MILLISECONDS);
                                progressTaskStarted = true;
                            }
                        }
                    }
                    // Any state other than 0 or 3 counts as device busy; the session stops without
                    // the close command, so the busy message set just before is kept.
                    if (state != 0 && state != 3) {
                        mBpState.setText(mDeviceBusy);
                        Logger.t(TAG).i("stop Detect 5");
                        stopDetect(false);
                        mBpState.setVisibility(View.VISIBLE);
                        mUnDetectView.setVisibility(View.VISIBLE);
                        mCircleView.setVisibility(View.GONE);
                        mMiddleProgressTv.setVisibility(View.GONE);
                        mCircleView.setVisibility(View.VISIBLE);
                        mMiddleProgressTv.setVisibility(View.VISIBLE);
                        mUnDetectView.setVisibility(View.GONE);
                        return;
                    }

                    // A nonzero pressure value ends the session with the close command, then
                    // validates the pair.
                    if (sbp != 0 || dbp != 0) {

                        Logger.t(TAG).i("stop Detect 6");
                        stopDetect(true);

                        // Both ranges are inclusive: 120/80 passes, is shown as "120/80" and
                        // offers a save dialog, while 55/40 fails on systolic and shows the
                        // invalid-test message.
                        boolean dbpTvIsRight = dbp >= 20 && dbp <= 200;
                        boolean sbpTvIsRight = sbp >= 60 && sbp <= 300;
                        if (dbpTvIsRight && sbpTvIsRight) {
                            mMiddleProgressTv.setText(sbp + "/" + dbp);
                            mUnDetectView.setVisibility(View.GONE);
                            mCircleView.setVisibility(View.VISIBLE);
                            mMiddleProgressTv.setVisibility(View.VISIBLE);
                            mCircleView.setInnerProgress(100);
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(activityContext);
                            mBuilder.setTitle(mStrSaveTitle);
                            mBuilder.setCancelable(false);
                            mBuilder.setMessage(String.format(mStrSaveContent, bytes[1] + "/" + bytes[2]));
                            // Both listeners receive the measured pair; the dialog cannot be
                            // dismissed without choosing one.
                            mBuilder.setPositiveButton(mStrSaveOk, new BpConfirmDialogListener(BPDetectActivity.this, sbp, dbp));
                            mBuilder.setNegativeButton(mStrSaveNo, new BpStateDialogListener(BPDetectActivity.this, sbp, dbp));
                            AlertDialog dialog = mBuilder.create();
                            dialog.show();
                        } else {
                            mMiddleProgressTv.setText("0%");
                            mBpState.setText(mStrTestInvalit);
                        }
                    }
                }
            }
            // ADC packets are accepted only at exactly 20 bytes; they are decoded regardless of
            // session state but plotted only while detecting.
            if (action.equals("bp_adc")) {
                ZalteViaApplication.isDetecting = true;
                final byte[] bsadc = intent.getByteArrayExtra("ble_cmd");
                if (bsadc != null && bsadc.length != 20) {
                    return;
                }
                int[] yValue;

                int adcLength;
                if (v2EcgFunction) {
                    visbleRange = 512;

                    byte[] logSingleTime = bsadc;
                    String[] logHexTmp = ConvertHelper.byte2HexToStrArr(logSingleTime);
                    // Five 3-byte samples come from bytes 1..15: sample i uses bytes 3i+1, 3i+2
                    // and 3i+3, so sample 4 uses bytes 13, 14 and 15.
                    adcLength = 5;
                    yValue = new int[adcLength];
                    String highTmp,
                            middleTmp,
                            lowTmp;
                    for (int i = 0; i < adcLength; i++) {
                        highTmp = logHexTmp[i + i + i + 1];
                        middleTmp = logHexTmp[i + i + i + 2];
                        lowTmp = logHexTmp[i + i + i + 3];
                        int sumInt = SqlHelperFunctions.parseRadixInt(new StringBuilder(highTmp).append(middleTmp), lowTmp, 16);
                        // three flag bits sit above the 21-bit sample value
                        int flagTmp = (sumInt >> (3 * 7)) & (0x07);
                        // Flag 0 keeps the 21-bit value; flag 7 sets the top byte, so 0xE00010
                        // becomes 0xFFE00010, which is -2097136; flags 1 and 6 set the sample to
                        // 0x200000; any other flag gives 0.
                        if (0 == flagTmp) {
                            sumInt = sumInt & 0x001fffff;
                            yValue[i] = sumInt;
                        } else if (7 == flagTmp) {
                            sumInt = sumInt | 0xff000000;
                            yValue[i] = sumInt;
                        } else if (1 == flagTmp) {
                            sumInt = 0x00200000;
                            yValue[i] = sumInt;
                        } else if (6 == flagTmp) {
                            sumInt = 0x00200000;
                            yValue[i] = sumInt;
                        } else {
                            sumInt = 0x00000000;
                            yValue[i] = sumInt;
                        }
                    }
                } else {
                    // The whole packet is decoded by the helper, and the array length sets how
                    // many samples are plotted.
                    visbleRange = 1024;

                    yValue = ConvertHelper.byte2HexForAdcTranslateShortArr(bsadc);
                    adcLength = yValue.length;
                }
                int flag = adcLength;
                if (detecting) {
                    int maxChartSize = visbleRange;
                    LineData chartData = mBpChart.getData();
                    // The single data set is built whenever the data holds none, such as on the
                    // first sample after stopDetect clears the data.
                    if (chartData.getDataSetByIndex(0) == null) {
                        LineDataSet mLineDataSet = new LineDataSet(null, " ");
                        mLineDataSet.setDrawCircles(false);
                        mLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        mLineDataSet.setColor(Color.WHITE);
                        mLineDataSet.setCubicIntensity(0.3f);
                        mLineDataSet.setDrawValues(false);
                        mLineDataSet.setHighlightEnabled(false);
                        mLineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                        chartData.addDataSet(mLineDataSet);
                    }
                    if (v2EcgFunction) {
                        for (int j : yValue) {
                            adcQueue.offer(j);
                        }
                        // Zero entries are skipped when finding the range, so zero samples do not
                        // pull the bounds toward zero.
                        int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
                        for (Integer num : adcQueue) {
                            if (num != 0) {
                                if (num > max) max = num;
                                if (num < min) min = num;
                            }
                        }
                        int[] maxMinValue = {max, min};
                        highAdcValue = maxMinValue[0];
                        lowAdcValue = maxMinValue[1];
                        mBpChart.getAxisLeft().setAxisMaximum(highAdcValue);
                        mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
                        Printer loggerTimePrinter = Logger.t(TAG);
                        StringBuilder loggerTime = new StringBuilder();
                        loggerTime.append("接收ADC,yValue[i]=");
                        SqlHelperFunctions.appendArrayAndString(yValue, loggerTime, ",lowAdcValue=");
                        String stringBuilder = loggerTime
                                .append(lowAdcValue)
                                .append(",highAdcValue=")
                                .append(highAdcValue)
                                .toString();
                        loggerTimePrinter.i(stringBuilder);
                        for (int i = 0; i < yValue.length; i++) {
                            // X values continue from the data set's current entry count, so points
                            // are spaced one apart in arrival order.
                            Entry entry = new Entry(chartData.getDataSetByIndex(0).getEntryCount(), yValue[i]);
                            chartData.addEntry(entry, 0);
                        }
                    } else {
                        for (int i = 0; i < flag; i++) {
                            int intTmp = yValue[i];
                            // With highAdcValue 1, a sample of 500 raises it to 500 and sets the
                            // axis maximum to 550, a tenth added by integer division.
                            if (intTmp > highAdcValue) {
                                highAdcValue = intTmp;
                                mBpChart.getAxisLeft().setAxisMaximum(highAdcValue + highAdcValue / 10);
                            }
                            intTmp = yValue[i];
                            // A negative minimum is pushed a tenth further down, so a sample of
                            // -200 makes lowAdcValue -220; unlike the maximum, the stored bound
                            // itself includes this margin.
                            if (intTmp < lowAdcValue) {
                                lowAdcValue = intTmp;
                                if (intTmp > 0) {
                                    lowAdcValue = lowAdcValue - lowAdcValue / 10;
                                } else {
                                    lowAdcValue = lowAdcValue + lowAdcValue / 10;
                                }
                                mBpChart.getAxisLeft().setAxisMinimum(lowAdcValue);
                            }
                            Logger.t(TAG).i("接收ADC,yValue[i]=" + yValue[i] + ",lowAdcValue=" + lowAdcValue + ",highAdcValue=" + highAdcValue);
                            Entry entry = new Entry(chartData.getDataSetByIndex(0).getEntryCount(), yValue[i]);
                            chartData.addEntry(entry, 0);
                        }
                    }
                    chartData.notifyDataChanged();
                    mBpChart.notifyDataSetChanged();
                    // With 2000 entries and a 1024-point window, the view moves to x = 2000 - 256
                    // = 1744.
                    mBpChart.setVisibleXRangeMaximum(maxChartSize);
                    mBpChart.moveViewToX(chartData.getEntryCount() - maxChartSize / 4);

                    mBpChart.invalidate();
                }
            }
            // An external stop request clears the global flag, ends the session with the close
            // command, then shows the private-settings link.
            if (action.equals("_ACTION_STOP_DETECT")) {
                ZalteViaApplication.isDetecting = false;
                Logger.t(TAG).i("stop Detect 3");
                stopDetect(true);
                v2SettingBp.setVisibility(View.VISIBLE);
            }
        }
    };


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs stopDetect with the close command even when no session is active, then unregisters
        // the receiver registered in initData.
        stopDetect(true);
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(detectReceiver);
    }

}
