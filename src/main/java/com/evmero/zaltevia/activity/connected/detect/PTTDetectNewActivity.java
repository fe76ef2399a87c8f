/*
 * Drives a live ECG measurement screen that listens for local broadcasts from a connected band. It
 * updates heart rate, HRV and QT readouts and averages from parsed result packets. It also decodes
 * raw ADC packets into 24-bit samples and runs them through a native filter one 250-sample batch
 * at a time. While a recording is active with PTT on and leads attached, it gathers per-packet
 * values, end-of-test results and, after the first five minutes, snapshots of filtered samples
 * that are written to the database on a five-minute cycle. Alert banners, sound and vibration are
 * raised for disconnects, leaving PTT, lead-off and high heart rate. The receiver is registered in
 * initData and unregistered in onDestroy, and the static elapsedSeconds counter is shared with the
 * static helpers.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.history.PTTResultOldActivity;
import com.evmero.zaltevia.ble.readmanager.EcgAppHandler;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.FttEcgFilterPointData;
import com.evmero.zaltevia.modle.FttResultData;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.EcgHeartRealthView;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.ScrollEndView;
import com.vp.cso.hrvreport.JNIChange;

import app.callbacks.MediaPlayerReleaser;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;

public class PTTDetectNewActivity extends BaseActivity {
    /**
     * Serializes fttResults, filterPointDataList and routineValues to JSON when a PttDataBean is
     * built in savePttData.
     */
    public final Gson gson = new Gson();
    public final PTTDetectNewActivity activityContext = this;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;
    /**
     * Runs the PttDetectNewWaveTask refresh; resetTimer swaps in a fresh Timer before any new
     * schedule, because a cancelled java.util.Timer rejects new tasks.
     */
    public Timer refreshTimer = new Timer();
    public EcgAppHandler ecgAppHandler;

    /**
     * Static so that stopRecord and getElapsedText can reach it; it timestamps routine values, end
     * results and filter snapshots, and is zeroed in stopRecord and onDestroy.
     */
    public static int elapsedSeconds = 0;

    @BindView(R.id.ptt_real_view)
    EcgHeartRealthView mEcgRealView;

    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv;
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv;
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv;

    /**
     * Filtered samples gathered for one database snapshot; filterToAfter2 fills it and clears it,
     * and a snapshot is written only once it holds at least 7500 samples.
     */
    public final ArrayList<Integer> pttSamples = new ArrayList<>();

    public EcgResult ecgResult;

    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView;
    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv;
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv;

    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;
    @BindString(R.string.nodata)
    String mStrNoData0;
    @BindString(R.string.nodata)
    String mStrNoData1;
    @BindString(R.string.nodata)
    String mStrNoData2;
    @BindString(R.string.nodata)
    String mStrNoData3;
    @BindString(R.string.nodata)
    String mStrNoData4;
    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord;
    @BindString(R.string.ai_start_record)
    String mStrStart;

    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;

    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;

    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;

    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_record_time)
    String mStrRecordTime;
    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_end_time)
    String mStoptimeStr;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;
    @BindString(R.string.command_pop_ok)
    String mStrOk;

    //ecg state
    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv;
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg;


    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    public JNIChange jniChange;

    /**
     * Set to 25 here and again in initData, but read by none of the methods shown.
     */
    public int frameRate = 25;

    /**
     * Cleared by a "ptt_model_state" broadcast other than "open" and by "_ACTION_STOP_DETECT";
     * while false, no routine values, results or filtered snapshots are recorded and startRecord
     * refuses to begin.
     */
    public boolean pttEnabled = true;
    /**
     * Mirrors the wear field of the latest middle packet: false while it reports 1, which blocks
     * recording of values until a later packet reports otherwise.
     */
    public boolean wearNormal = true;
    public int wearState = 0;
    //test result
    public int
            avgHeart = 0, avgHrv = 0, avgQt = 0,
            sumHeart = 0, sumHrv = 0, sumQt = 0;
    /**
     * Running sums and counts behind the session averages; showResult feeds them, savePttData
     * divides them, and initData and a PTT "open" broadcast reset them.
     */
    public int countHeart = 0, countHrv = 0, countQt = 0;
    /**
     * Cancelled by stopRecord and onDestroy; both null-check it because it stays null until it is
     * assigned outside this activity.
     */
    public Timer recordTimer = null;
    public boolean isRecording = false;

    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootView;

    /**
     * Expected values of bytes 1, 2 and 3 of an "ecg_data_app_operate" packet; byte 3 selects the
     * start (0), middle (1) or end (2) packet.
     */
    public final byte cmdHead = 0x01, cmdType = 0x03, middleCode = 0x01, endCode = 0x02;

    public final ArrayList<FttResultData> fttResults = new ArrayList<>();
    public final ArrayList<FttEcgFilterPointData> filterPointDataList = new ArrayList<>();

    /**
     * Holds decoded samples until 250 have gathered, then the whole batch moves to filterInput.
     */
    public final ArrayList rawSamples = new ArrayList<>();
    /**
     * Sliding input of the native filter; it is filtered at 500 samples on the first pass and at
     * 750 afterwards, then trimmed back to 500.
     */
    public final LinkedList<Integer> filterInput = new LinkedList<>();
    /**
     * Gets one power value per decoded sample as soon as it is decoded. It loses 250 entries from
     * the front together with filterInput, so index i of both lists refers to the same sample.
     */
    public final LinkedList<Integer> powerList = new LinkedList<>();
    /**
     * Grows with filtered samples; each later filter pass rewrites its last 250 entries and
     * appends 250 more.
     */
    public final LinkedList<Integer> filteredOutput = new LinkedList<>();
    public final ArrayList<RoutineValueData> routineValues = new ArrayList<>();

    public TimeBean startTime;
    public TimeBean stopTime;

    /**
     * Both come from ecgAppHandler.handlerTypeStart on a start packet and are stored in the saved
     * PttDataBean.
     */
    public int startValue1;
    public int startValue2;
    /**
     * Byte 17 of the most recent raw ADC packet; it is copied into every sample's powerList entry
     * and into the saved bean.
     */
    public int power;
    /**
     * Taken from the last saved PttDataBean and sent as the "flag" extra to the result screen; it
     * stays null until savePttData has run once.
     */
    public String pdbFlag;

    /**
     * Empties only the raw and filter pipelines; the recording lists (pttSamples, fttResults,
     * filterPointDataList, routineValues) are cleared by stopRecord instead.
     */
    public final void clearBuffers() {

        if (rawSamples != null && !rawSamples.isEmpty()) {
            rawSamples.clear();
        }
        if (filterInput != null && !filterInput.isEmpty()) {
            filterInput.clear();
        }
        if (powerList != null && !powerList.isEmpty()) {
            powerList.clear();
        }
        if (filteredOutput != null && !filteredOutput.isEmpty()) {
            filteredOutput.clear();
        }
    }

    /**
     * Sets up the header and animations, and registers the receiver for six actions before the
     * handler and JNI filter are created. It then resets buffers, results and the refresh timer
     * and asks ecgAppHandler to start PTT mode, so broadcasts can arrive as soon as setup
     * finishes.
     */
    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        baseImgRight.setImageResource(R.drawable.ptt_toggle);
        baseImgRight.setVisibility(View.VISIBLE);

        mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);
        // The casts expect the three drawables set just above to be animation-list resources; any
        // other type throws ClassCastException here.
        AnimationDrawable leftPop = (AnimationDrawable) mDetectLeft.getDrawable();
        AnimationDrawable rightPop = (AnimationDrawable) mDetectRight.getDrawable();
        AnimationDrawable imgRecordPop = (AnimationDrawable) mImgRecord.getDrawable();
        leftPop.start();
        rightPop.start();
        imgRecordPop.start();
        mSrollEndView.setOnScrollEndListener(new PttDetectScrollEndListener(this));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(activityContext);
        IntentFilter filter = cn.peldevo.commons.util.CommonUtils.createActionFilter("bbc_disconnected_device_success", "bbc_connecting_device_success",
                "ecg_data_app_operate", "bp_adc", "ptt_model_state");
        filter.addAction("_ACTION_STOP_DETECT");
        // Registered with LocalBroadcastManager, so only in-process broadcasts arrive and they are
        // delivered on the main thread; onDestroy unregisters this same receiver.
        broadcastHelper.registerReceiver(receiver, filter);
        jniChange = new JNIChange();
        ecgAppHandler = new EcgAppHandler(activityContext);
        hideState();
        mImgRecord.setVisibility(View.GONE);
        frameRate = 25;
        clearBuffers();
        Logger.t("PTTDetectNewActivity").i("ecgAppBean set null");
        ecgResult = null;
        mEcgRealView.clearData();
        resetTimer();
        ecgAppHandler.startPttApp(true);

        //test result
        sumHeart = 0;
        sumHrv = 0;
        sumQt = 0;
        countHeart = 0;
        countHrv = 0;
        countQt = 0;
    }

    /**
     * Inflates the screen layout with no parent; the base class is expected to attach the returned
     * view.
     */
    @Override
    public final View initVew() {
        final View contentView = LayoutInflater.from(activityContext).inflate(R.layout.activity_pttdetect, null);
        return contentView;
    }

    /**
     * While recording, the header back arrow only shows the exit dialog, which has a single
     * dismiss button, so the screen cannot be left until recording stops.
     */
    @OnClick(R.id.base_img_left)
    public void left() {
        if (isRecording) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @OnClick(R.id.base_img_right)
    public void onClick() {
        startActivity(new Intent(PTTDetectNewActivity.this, PTTSettingActivity.class));
    }

    /**
     * Same rule as the header back arrow: recording blocks leaving, otherwise the default back
     * handling runs.
     */
    @Override
    public final void onBackPressed() {
        Logger.t("PTTDetectNewActivity").i("onBackPressed");
        if (isRecording) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tears down in this order: clear the "is_in_ptt" flag, tell the band to leave PTT mode,
     * cancel both timers, zero the shared counter, clear the pipelines and unregister the
     * receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("PTTDetectNewActivity").i("onDestroy");
        SpUtil.saveBoolean(activityContext, "is_in_ptt", false);
        ZalteViaApplication.isDetecting = false;
        ZalteViaApplication.isDetecting = false;
        ecgAppHandler.stopPttApp();

        if (recordTimer != null) {
            recordTimer.cancel();
        }
        // Reset here because the static counter outlives this instance and would otherwise carry
        // into the next screen.
        elapsedSeconds = 0;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        clearBuffers();
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(receiver);
    }

    /**
     * Runs on every resume, so the timer is replaced first; this way repeated resumes never stack
     * wave tasks and never schedule onto a cancelled Timer.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PttEcgView.SAMPLING_RATE = 250;
        SpUtil.saveBoolean(activityContext, "is_in_ptt", true);
        resetTimer();
        PttDetectNewWaveTask t = new PttDetectNewWaveTask(this);
        // The first wave refresh runs after 1000 ms and then every 100 ms until the timer is
        // cancelled.
        refreshTimer.schedule(t, 1000, 100);
    }

    /**
     * Dispatches on the intent action; intent.getAction() must not be null, since equals is called
     * on it directly.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("ecg_data_app_operate")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // Packets shorter than 20 bytes are dropped before any state changes; isDetecting
                // is set only for packets long enough to parse.
                if (data.length < 20) {
                    return;
                }
                ZalteViaApplication.isDetecting = true;
                byte head = data[1];
                byte type = data[2];
                byte code = data[3];
                if (head == cmdHead && type == cmdType && code == 0) {
                    Logger.t("PTTDetectNewActivity").i("ptt首包:" + ConvertHelper.byte2HexForIOS(data));
                    int[] startValue = ecgAppHandler.handlerTypeStart(data);
                    startValue1 = startValue[0];
                    startValue2 = startValue[1];
                } else if (head == cmdHead && type == cmdType && code == middleCode) {
                    Logger.t("PTTDetectNewActivity").i("ptt中包:" + ConvertHelper.byte2HexForIOS(data));
                    EcgAppDetect detect = ecgAppHandler.handlerTypeMiddle(data);
                    int heartRate = detect.getHr1();
                    int hrv = detect.getHrv();
                    int qt = detect.getQtc();
                    showResult(heartRate, hrv, qt);
                    // The high-rate limit comes from preferences and falls back to 180 bpm; for
                    // example 185 raises banner 3, while 180 does not.
                    if (heartRate > SpUtil.getInt(activityContext, "heart_waring_highrate", 180)) {
                        showState(3);
                    }
                    wearState = detect.getWear();
                    if (wearState == 1) {
                        Logger.t("PTTDetectNewActivity").i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                        wearNormal = false;
                        showState(2);
                    } else {
                        wearNormal = true;
                    }
                    // The banner is hidden only when the rate is within the limit and the lead is
                    // attached, so a lead-off or high-rate banner stays up until both conditions
                    // clear.
                    if (heartRate <= SpUtil.getInt(activityContext, "heart_waring_highrate", 180) && wearState != 1) {
                        hideState();
                    }
                    // Each middle packet received while recording, with PTT on and the lead
                    // attached, adds one row stamped with the current elapsedSeconds.
                    if (isRecording && pttEnabled && wearNormal) {
                        RoutineValueData tmp = new RoutineValueData(elapsedSeconds, hrv, heartRate, qt);
                        routineValues.add(tmp);
                    }

                } else if (head == cmdHead && type == cmdType && code == endCode) {
                    Logger.t("PTTDetectNewActivity").i("ptt出值包(异常时,即存在疾病,才会出值):" + ConvertHelper.byte2HexForIOS(data));
                    ecgResult = ecgAppHandler.handlerTypeEnd(data);
                    int heartRate = ecgResult.getAveHeart();
                    showResult(heartRate, ecgResult.getAveHrv(), ecgResult.getAveQT());
                    if (heartRate > SpUtil.getInt(activityContext, "heart_waring_highrate", 180)) {
                        showState(3);
                    } else {
                        hideState();
                    }
                    // The end packet is stored as a hex string along with its result field, under
                    // the same recording conditions as routine values.
                    if (isRecording && pttEnabled && wearNormal) {
                        String byteToString = ConvertHelper.byte2HexForIOS(data);
                        FttResultData tmp = new FttResultData(elapsedSeconds, byteToString, ecgResult.getResult8());
                        fttResults.add(tmp);
                    }
                }
            } else if (action.equals("bbc_disconnected_device_success")
                    || action.equals("bbc_connecting_device_success")) {
                ZalteViaApplication.isDetecting = false;
                if (SpUtil.getBoolean(activityContext, "ble_is_connect_device_success", false)) {
                    hideState();
                } else {
                    resetTimer();
                    showState(0);
                }
            } else if (action.equals("bp_adc")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                if (data != null && data.length != 0) {
                    byte head = data[0];
                    // The head is compared as a signed byte, so -120 matches 0x88; the length
                    // check comes after, because only these packets need 20 bytes.
                    if (head == -120) {
                        ZalteViaApplication.isDetecting = true;
                        if (data.length < 20) {
                            return;
                        }
                        // result holds one hex string per byte: entries 1 to 15 carry five 3-byte
                        // samples and entry 17 carries the power value.
                        String[] result = ConvertHelper.byte2HexToStrArr(data);
                        power = ConvertHelper.byte2HexToIntArr(data)[17];
                        int values[] = new int[5];
                        // 每3个字节组成一个24位采样值，按高3位判断：正数取低21位，负数补符号位，其余溢出值做截断
                        for (int i = 0; i < 5; i++) {
                            // Sample i uses bytes 3i+1 to 3i+3, so sample 0 uses bytes 1 to 3 and
                            // sample 4 uses bytes 13 to 15.
                            int baseIndex = 3 * i;
                            StringBuilder hexBuilder = new StringBuilder()
                                    .append(result[baseIndex + 1])
                                    .append(result[baseIndex + 2]);
                            int tempInt = SqlHelperFunctions.parseRadixInt(hexBuilder, result[baseIndex + 3], 16);
                            // c1 takes bits 21 to 23 of the 24-bit value.
                            int c1 = (tempInt >> 21) & 7;
                            int v;
                            if (c1 == 0) {
                                // With c1 0 the value is kept as is; for example 0x012345 has c1 0
                                // and stays 74565.
                                v = tempInt & 2097151;
                            } else {
                                if (7 == c1) {
                                    // With c1 7 the top byte is filled with ones; for example
                                    // 0xFFFFFE becomes 0xFFFFFFFE, which is -2.
                                    v = tempInt | -16777216;
                                } else {
                                    // c1 values 1 and 6 both map to +2097152 (1<<21), and c1
                                    // values 2 to 5 map to 0.
                                    v = ((1 == c1) || (6 == c1)) ? (1 << 21) : 0;
                                }
                            }
                            values[i] = v;
                        }

                        // Power is added once per sample, five times per packet, so powerList
                        // keeps exactly one entry per decoded sample.
                        for (int i = 0; i < 5; i++) {
                            rawSamples.add(values[i]);
                            powerList.add(power);
                        }
                        // 250 samples take 50 packets; filterInput grows in 250-sample steps, so
                        // its size is always a multiple of 250.
                        if (rawSamples.size() >= 250) {
                            filterInput.addAll(rawSamples);
                            rawSamples.clear();
                            // Filtering starts once two batches are queued; after that,
                            // filterToAfter2 leaves 500 queued, so every following batch brings
                            // the size to 750.
                            if (filterInput.size() >= 500) {
                                filterToAfter2(filterInput, powerList);
                            }
                        }
                    }
                }
            } else if (action.equals("ptt_model_state")) {
                String status = intent.getStringExtra("state");
                // "open" restarts PTT mode, resets the averages and starts a new wave refresh on a
                // fresh timer; any other state disables PTT, shows banner 1 and stops the refresh.
                if (status.equals("open")) {
                    pttEnabled = true;
                    hideState();
                    ecgAppHandler.startPttApp(true);
                    sumHeart = 0;
                    sumHrv = 0;
                    sumQt = 0;
                    countHeart = 0;
                    countHrv = 0;
                    countQt = 0;
                    resetTimer();
                    PttDetectNewWaveTask t = new PttDetectNewWaveTask(PTTDetectNewActivity.this);
                    refreshTimer.schedule(t, 1000, 100);
                } else {
                    pttEnabled = false;
                    showState(1);
                    resetTimer();
                }
            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // Stops recording without calling savePttData, so whatever the recording lists
                // held and had not yet saved is discarded.
                pttEnabled = false;
                resetTimer();
                stopRecord(PTTDetectNewActivity.this);
            }
        }
    };

    /**
     * Formats the shared counter as minutes and seconds; 125 gives "02:05", and 6000 gives
     * "100:00" because the width is only a minimum.
     */
    public static String getElapsedText() {
        return String.format(Locale.US, "%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60);
    }

    /**
     * Plays the alarm and vibration for banner type 0 to 3 when that type's preference toggle is
     * on, unless do-not-disturb is enabled and the current minute lies in its "HH:mm-HH:mm"
     * window. Other type values do nothing.
     */
    public final void remindIfAllowed(int type) {
        Context appContext = activityContext;
        boolean toggleDisturb = SpUtil.getBoolean(appContext, "state_toggle_disturb", false);
        String timeRegionText = SpUtil.getString(appContext, "time_disturb", "23:00-08:00");
        boolean shouldSkipAlert = false;
        if (toggleDisturb) {
            String[] timerRegion = timeRegionText.split("-");
            String[] startHm = timerRegion[0].split(":");
            // Times are turned into minutes since midnight; for example "23:00" becomes 1380.
            int start = Integer.parseInt(startHm[0]) * 60 + Integer.parseInt(startHm[1]);
            String[] endHm = timerRegion[1].split(":");
            int end = Integer.parseInt(endHm[0]) * 60 + Integer.parseInt(endHm[1]);
            int now = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            // For a same-day window the bounds are inclusive; with 08:00-12:00, both 08:00 and
            // 12:00 stay silent.
            if (end > start) {
                if (now <= end && now >= start) {
                    shouldSkipAlert = true;
                }
            } else if (start <= end) {
                shouldSkipAlert = true;
            } else {
                // 跨天的免打扰时段
                end += 24 * 60;
                // Worked case for the default 23:00-08:00: end becomes 480+1440=1920. At 02:00,
                // 120+1440=1560 is at most 1920, so it stays silent; at 12:00 neither test holds,
                // so it alerts. At exactly 23:00 it alerts, because the start test is strict.
                if (now > start || now + 24 * 60 <= end) {
                    shouldSkipAlert = true;
                }
            }
        }
        if (shouldSkipAlert) {
            return;
        }

        switch (type) {
            case 0:
                if (SpUtil.getBoolean(appContext, "state_disconnectdevice", false)) {
                    playPhoneRing();
                    vibrate3();
                }
                break;
            case 1:
                if (SpUtil.getBoolean(appContext, "state_exitptt", false)) {
                    playPhoneRing();
                    vibrate3();
                }
                break;
            case 2:
                if (SpUtil.getBoolean(appContext, "state_toggle_leadoff", false)) {
                    playPhoneRing();
                    vibrate3();
                }
                break;
            case 3:
                if (SpUtil.getBoolean(appContext, "state_heartleat", false)) {
                    playPhoneRing();
                    vibrate3();
                }
                break;
        }

    }

    /**
     * Plays the raw sound once at 80% volume on both channels. The Handler binds to the calling
     * thread's looper and runs MediaPlayerReleaser with this player one second later.
     */
    public final void playPhoneRing() {
        Logger.t("PTTDetectNewActivity").i("PhoneRing");
        MediaPlayer mMediaPlayer =
                MediaPlayer.create(PTTDetectNewActivity.this, R.raw.findphone);
        mMediaPlayer.setLooping(false);
        mMediaPlayer.setVolume(0.8f, 0.8f);
        mMediaPlayer.start();
        new Handler().postDelayed(new MediaPlayerReleaser(mMediaPlayer), 1000);
    }

    /**
     * Builds and saves one PttDataBean from the JSON of the three recording lists, the averages,
     * the connection preferences and elapsedSeconds, and saves the start and stop TimeBeans with
     * it. startTime must be set beforehand, since save() is called on it directly.
     */
    public final void savePttData(boolean isCacheData) {
        ZalteViaApplication.isDetecting = false;
        Logger.t("PTTDetectNewActivity").i("savePttDataBean isCacheData=" + isCacheData);
        stopTime = new TimeBean();
        stopTime.setCurrentTime();
        String fttResultStr = gson.toJson(fttResults);
        Logger.t("PTTDetectNewActivity").i("getFttResultStr=" + fttResultStr);
        String filterPointDataStr = gson.toJson(filterPointDataList);
        Logger.t("PTTDetectNewActivity").i("getFilterPointDataStr=" + filterPointDataStr);
        String routineValueStr = gson.toJson(routineValues);
        Logger.t("PTTDetectNewActivity").i("getRoutineValueStr=" + routineValueStr);
        String currentAccount = SpUtil.getString(activityContext, "info_account_name", "");
        boolean currentBlingBlingBolean = SpUtil.getBoolean(activityContext, "ble_is_binder", false);
        String currentBlingBlingAddress = SpUtil.getString(activityContext, "ble_last_connect_address", "no mac");

        // Integer averages that skip the division when a count is zero; in that case the previous
        // avg value is kept. For example, a sum of 1500 over 20 readings gives 75.
        if (countHeart != 0) {
            avgHeart = sumHeart / countHeart;
        }
        if (countHrv != 0) {
            avgHrv = sumHrv / countHrv;
        }
        if (countQt != 0) {
            avgQt = sumQt / countQt;
        }
        // The flag is inverted: true, the cached snapshot case, stores 0, and false stores 1.
        int isCache = isCacheData ? 0 : 1;
        PttDataBean ptt = new PttDataBean(currentAccount,
                currentBlingBlingAddress, currentBlingBlingBolean, 1,
                startTime, stopTime, elapsedSeconds, 5,
                startValue1, startValue2, fttResultStr,
                filterPointDataStr, routineValueStr, avgHeart, avgHrv,
                avgQt, isCache);
        ptt.setPower(power);
        ptt.setEcgType(SpUtil.getInt(PTTDetectNewActivity.this, "ecg_function_int", 0));
        pdbFlag = ptt.getPdbFlag();
        startTime.save();
        stopTime.save();
        ptt.save();
    }

    /**
     * Filters on a sliding window. On the first pass, at exactly 500 samples, all 500 outputs are
     * appended. On later passes, at 750 samples, the newest 750 are filtered, the middle 250
     * outputs overwrite the previous tail, the last 250 are appended and the oldest 250 inputs are
     * dropped. It also feeds pttSamples and writes snapshots while recording.
     */
    private void filterToAfter2(final LinkedList<Integer> filterInput, final LinkedList<Integer> powerList) {

        Logger.t("PTTDetectNewActivity【PTT测量】").v("--->filterToAfter2<--- beforeFilter:" + filterInput.size() + "");
        // Only the very first pass after a reset, or after clearBuffers, reaches exactly 500,
        // because later calls always arrive with 750.
        if (filterInput.size() == 500) {
            int[] bfFilter = new int[500];
            int[] bfPower = new int[500];
            int[] afFilter = new int[500];
            for (int i = 0; i < 500; i++) {
                bfFilter[i] = filterInput.get(i);
                bfPower[i] = powerList.get(i);
            }

            // The sample rate (250) is passed to the native filter, along with the window length,
            // 500 here and 750 below; afFilter receives the output in place.
            jniChange.ecgFilter(bfFilter, bfPower, afFilter, 250, 100, 30, 124,
                    1.0f, 250 * 2, 7, 4, 3);

            for (int i = 0; i < 500; i++) {
                filteredOutput.add(afFilter[i]);
            }
            //录制超过5分钟后，在每5分钟周期的前60秒内添加过滤后的数据
            if (isRecording && pttEnabled && wearNormal) {
                // Example: at elapsedSeconds 310, 310%300 is 10, so the 500 outputs are added; at
                // 290 or at 370 they are not.
                if (elapsedSeconds > 5 * 60 && elapsedSeconds % 300 < 60) {
                    Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 2】" + getElapsedText()
                            + "---> 开始添加过滤数据:" + 250 * 2);
                    for (int i = 0; i < 250 * 2; i++) {
                        pttSamples.add(afFilter[i]);
                    }

                    Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 2】" + getElapsedText()
                            + "---> 添加后的数据大小:" + pttSamples.size());
                }
            }
        } else if (filterInput.size() >= 750) {
            int[] bfFilter = new int[750];
            int[] bfPower = new int[750];
            int[] afFilter = new int[750];
            // Copies the newest 750 entries of both lists into the arrays; with a size of exactly
            // 750 that means indices 0 to 749.
            for (int i = filterInput.size() - 750, j = 0; i < filterInput.size(); i++, j++) {
                bfFilter[j] = filterInput.get(i);
                bfPower[j] = powerList.get(i);
            }

            jniChange.ecgFilter(bfFilter, bfPower, afFilter, 250, 100, 30, 124,
                    1.0f, 250 * 3, 7, 4, 3);


            // Trace from 500 filtered outputs: nowSize is 500, so afFilter[250..499] overwrite
            // entries 250 to 499, and afFilter[500..749] are appended, giving 750.
            int index = 0;
            int nowSize = filteredOutput.size();
            for (int i = 250; i < 250 * 3; i++) {
                if (index < 250) {
                    filteredOutput.set(nowSize - 250 + index, afFilter[i]);
                    index++;
                } else {
                    filteredOutput.add(afFilter[i]);
                }
            }

            // Dropping 250 from the front of both lists keeps them aligned and brings filterInput
            // back to 500, ready for the next batch.
            for (int i = 0; i < 250; i++) {
                filterInput.pollFirst();
                powerList.pollFirst();
            }

            //录制超过5分钟后，在每5分钟周期的前60秒内累积最多30s(7500个)数据，
            //周期的其余时间内若已满30s则保存到数据库，然后清空。
            if (isRecording && pttEnabled && wearNormal) {
                if (elapsedSeconds > 5 * 60) {
                    // Position inside the current 300-second cycle; the first 60 seconds collect
                    // samples and the remaining 240 seconds write or discard them.
                    int recordSeconds = elapsedSeconds % 300;
                    int size = pttSamples.size();

                    if (recordSeconds < 60) {
                        Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 3】" + getElapsedText()
                                + "---> 开始添加过滤数据:" + 250 * 3);
                        // The size is checked before adding, so a batch is still added at exactly
                        // 7500 samples, and the list can reach 8250.
                        if (size <= 7500) {
                            Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 3】" + getElapsedText() + "---> filterPointData的数据已经【小于】30s，添加数据：" + 250 * 3 + "个");
                            for (int i = 0; i < 250 * 3; i++) {
                                pttSamples.add(afFilter[i]);
                            }
                        } else {
                            Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 3】" + getElapsedText() + "---> filterPointData的数据已经【大于】30s (7500个) 不处理。");
                        }
                    } else {
                        // Reached when at least 60 seconds of the cycle have passed, for example
                        // at 360 seconds and later within each cycle.
                        Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 3】" + getElapsedText() + "---> 时间大于6分钟");

                        if (!pttSamples.isEmpty()) {
                            // A collection under 7500 samples is never saved; it is still cleared
                            // below, so the next cycle starts empty.
                            if (size >= 7500) {
                                Logger.t("PTTDetectNewActivity【PTT测量】").v("【HZ * 3】" + getElapsedText() + "---> 时间大于6分钟，且数据存储了30s,开始保存数据库。ptt数据个数：" + pttSamples.size());
                                // Copies the samples into an int array and stamps it with the
                                // current time and elapsedSeconds before adding it to
                                // filterPointDataList.
                                int[] pttSamplePoints = new int[pttSamples.size()];
                                for (int i = 0; i < pttSamples.size(); i++) {
                                    pttSamplePoints[i] = pttSamples.get(i);
                                }
                                TimeBean sampleTimeBean = new TimeBean();
                                sampleTimeBean.setCurrentTime();
                                String smapleTime = sampleTimeBean.getDateAndClockForSleepSecond();
                                FttEcgFilterPointData pttEcgFilterPointData = new FttEcgFilterPointData(elapsedSeconds, smapleTime, pttSamplePoints);

                                filterPointDataList.add(pttEcgFilterPointData);
                                mImgRecord.setVisibility(View.VISIBLE);
                                // Saves with isCacheData true, so the bean gets cache flag 0. The
                                // whole filterPointDataList is serialized each time, including the
                                // snapshots already saved earlier.
                                savePttData(true);
                            }
                            pttSamples.clear();
                        }

                    }

                }

            }


        }
    }

    /**
     * Updates the readouts and feeds the session averages. Heart rate is counted only from 30 to
     * 200, HRV for any value but 255, QT for any value but 0 and -1. isDetecting is cleared on every
     * call.
     */
    public final void showResult(int heart, int hrv, int qt) {
        ZalteViaApplication.isDetecting = false;
        if (heart == 0 || heart == -1) {
            mPttResultHeartTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", heart, mPttResultHeartTv);
            if ((heart >= 30) && (heart <= 200)) {
                countHeart++;
                sumHeart += heart;
            }
        }
        if (hrv == 255) {
            mPttResultHrvTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatIntString(hrv, " ", mPttResultHrvTv);
        }
        // 255 is the only HRV value excluded, so an HRV of 0 is still shown and counted in the
        // average.
        if (hrv != 255) {

            countHrv++;
            sumHrv += hrv;
        }

        if (qt == 0 || qt == -1) {
            mPttResultQtTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", qt, mPttResultQtTv);
        }
        if (qt != 0 && qt != -1) {
            countQt++;
            sumQt += qt;

        }

    }

    /**
     * Cancelling stops any scheduled wave task; the new Timer is idle until something schedules
     * onto it.
     */
    public final void resetTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
    }

    /**
     * Static so that the broadcast path and helpers can end a recording on a given activity. It
     * restores the start button, stamps the stop time, cancels the record timer, zeroes the shared
     * counter and empties the four recording lists. It does not save anything.
     */
    public static void stopRecord(PTTDetectNewActivity activity) {
        ZalteViaApplication.isDetecting = false;
        activity.mSrollEndView.reset();
        activity.mSrollEndView.setVisibility(View.GONE);
        activity.mRelayout.setVisibility(View.VISIBLE);
        activity.isRecording = false;
        activity.mRecordTimeTv.setText(activity.mStoptimeStr + ":" + DateUtil.getSystemTime());
        if (activity.recordTimer != null) {
            activity.recordTimer.cancel();
        }
        elapsedSeconds = 0;

        activity.fttResults.clear();
        activity.filterPointDataList.clear();
        activity.pttSamples.clear();
        activity.routineValues.clear();
    }

    public final void hideState() {
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * The only button has no listener and just dismisses, and the dialog cannot be cancelled by
     * touching outside, so it serves only as a reminder to save.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrNeedSave);
        builder.setNegativeButton(mStrOk, null);
        builder.create().show();
    }

    /**
     * Shows the banner for state 0 (disconnected), 1 (left PTT), 2 (lead off) or 3 (high rate),
     * and triggers remindIfAllowed with the same code. The local pdbFlag holds only the banner
     * text and leaves the field unchanged.
     */
    public final void showState(int state) {
        mStateLayout.setVisibility(View.VISIBLE);
        String pdbFlag = "";
        int res = R.drawable.ftt_state_disconnect;
        switch (state) {
            case 0:
                pdbFlag = mStrBleDisconnect;
                remindIfAllowed(state);
                // Only the disconnect banner also stops the wave refresh.
                resetTimer();
                break;
            case 1:
                pdbFlag = mStrExitPtt;
                remindIfAllowed(state);
                res = R.drawable.ftt_state_exitptt;
                break;
            case 2:
                pdbFlag = mSLeadFail;
                remindIfAllowed(state);
                res = R.drawable.ftt_state_leadoff;
                break;
            case 3:
                pdbFlag = mStrAbnormal;
                remindIfAllowed(state);
                res = R.drawable.ftt_state_highrate;
                break;
        }
        // Other state values keep the disconnect image and show empty text, without any reminder.
        mStateImg.setBackgroundResource(res);
        final AnimationDrawable ftt_state = (AnimationDrawable) mStateImg.getBackground();
        ftt_state.start();

        mStateTv.setText(pdbFlag);
    }

    public final void vibrate3() {
        Vibrator vibrator = (Vibrator) (this.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE));
        // The Android pattern waits 100 ms, vibrates for 10 ms, pauses 100 ms and then vibrates
        // for 1000 ms; a repeat index of -1 plays it once.
        long[] pattern = {100, 10, 100, 1000};
        vibrator.vibrate(pattern, -1);
    }

    /**
     * A recording is offered only when the saved connection flag is true and PTT is enabled;
     * otherwise a toast explains why. The confirmation dialog hands this activity to
     * StartDetectClickListener on its positive button.
     */
    @OnClick(R.id.but_start_record)
    public void startRecord() {

        if (!SpUtil.getBoolean(activityContext, "ble_is_connect_device_success", false)) {
            ZalteViaApplication.isDetecting = false;
            Toast.makeText(activityContext, isNotConnected, Toast.LENGTH_SHORT).show();
        } else if (!pttEnabled) {
            ZalteViaApplication.isDetecting = false;
            Toast.makeText(activityContext, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            builder.setTitle(mStrRemind);
            builder.setCancelable(false);
            builder.setMessage(mStrTip);
            builder.setPositiveButton(mStrStart, new StartDetectClickListener(this));
            builder.setNegativeButton(mStrPopCancel, null);
            builder.create().show();
        }
    }

    /**
     * Opens the result screen with the flag from the last savePttData call, which is null if
     * nothing has been saved yet.
     */
    @OnClick(R.id.ptt_state)
    public void toResultActivity() {
        Intent mIntent = new Intent(PTTDetectNewActivity.this, PTTResultOldActivity.class);
        mIntent.putExtra("flag", pdbFlag);
        startActivity(mIntent);
    }
}
