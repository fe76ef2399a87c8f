/*
 * Runs a live ECG/PTT detection screen. A local broadcast receiver turns BLE command packets into
 * the heart rate, HRV and QT shown on screen, and turns raw ADC packets into filtered waveform
 * samples. ADC samples flow through adcValues, adcBuffer and powerBuffer into filterEcgSegment,
 * which filters overlapping windows through JNIChange and writes the output to filteredBuffer.
 * Collection happens only while isRecording is set, PTT mode is on and the leads are worn:
 * per-packet values, end-packet results and 30-second filtered segments are gathered, and
 * savePttData stores them as a PttDataBean. Connection, PTT-mode, lead-off and high-rate changes
 * show a state banner, with optional sound and vibration outside quiet hours, and restart or
 * cancel the 100 ms wave refresh timer.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.annotation.SuppressLint;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.EcgHeartRealthView;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.ScrollEndView;
import com.vp.cso.hrvreport.JNIChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Timer;

public class PTTDetect1182_5515Activity extends BaseActivity {
    private static final String TAG = "PTTDetect1182_5515Activity";
    /**
     * Banner state codes passed to showState; remindByType switches on the same values 0 to 3, so
     * the two must stay aligned.
     */
    private static final int TYPE_SHOW_CONNECT = 0;
    private static final int TYPE_SHOW_EXITPTT = 1;
    private static final int TYPE_SHOW_LEAFFOFF = 2;
    private static final int TYPE_SHOW_HIGERATE = 3;
    // 监听器
    public final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Dispatches on the action string; every action handled here is registered in
            // initData, so a new action must be added in both places.
            String action = intent.getAction();
            if ("ecg_data_app_operate".equals(action)) {
                byte[] var_operate_data = intent.getByteArrayExtra("ble_cmd");
                // Packets shorter than 20 bytes are dropped before any index is read; bytes 1 and
                // 2 identify an ECG command and byte 3 selects the start (0), middle (1) or end
                // (2) packet.
                if (var_operate_data.length < 20) return;
                ZalteViaApplication.isDetecting = true;
                if ((var_operate_data[1] == startPacketFlag && var_operate_data[2] == ecgCommandFlag && var_operate_data[3] == 0)) {   // 首包
                    Logger.t(TAG).i("ptt首包:" + Arrays.toString(var_operate_data));
                    // The start packet yields a two-element array whose values are kept as
                    // startCode and startCount and later stored by savePttData.
                    int[] tempA = ecgAppHandler.handlerTypeStart(var_operate_data);
                    startCode = tempA[0];
                    startCount = tempA[1];
                } else if (var_operate_data[1] == startPacketFlag && var_operate_data[2] == ecgCommandFlag && var_operate_data[3] == middlePacketFlag) { // 中间包
                    Logger.t(TAG).i("ptt中包:" + Arrays.toString(var_operate_data));
                    EcgAppDetect appDetect = ecgAppHandler.handlerTypeMiddle(var_operate_data);
                    int heart = appDetect.getHr1();
                    int hrv = appDetect.getHrv();
                    int qt = appDetect.getQtc();
                    //在这里更新相应结果heart、HRV、qt
                    showResults(heart, hrv, qt);
                    // The high-rate limit comes from preferences and defaults to 180, so under
                    // default settings a middle packet with heart 181 raises the banner.
                    if (heart > SpUtil.getInt(activity, "heart_waring_highrate", 180)) { // 高心率
                        showState(TYPE_SHOW_HIGERATE);
                    }
                    // Lead-off is checked after the high-rate check, so when both hold, the
                    // lead-off text and image replace the high-rate ones.
                    wearState = appDetect.getWear();
                    if (wearState == 1) { // 佩戴脱落就直接提示
                        Logger.t(TAG).i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                        wearOk = false;
                        showState(TYPE_SHOW_LEAFFOFF);
                    } else {
                        wearOk = true;
                    }
                    // The banner is hidden only when neither condition holds; whatever banner is
                    // showing at that moment is hidden.
                    if (heart <= SpUtil.getInt(activity, "heart_waring_highrate", 180) && wearState != 1) {
                        hideStateLayout();
                    }


                    // Per-packet values are recorded only during a recording with PTT mode on and
                    // the leads attached, each tagged with the current recordSeconds.
                    if (isRecording && pttEnabled && wearOk) {
                        RoutineValueData d = new RoutineValueData(recordSeconds, hrv, heart, qt);
                        routineValues.add(d);
                    }


                } else if (var_operate_data[1] == startPacketFlag && var_operate_data[2] == ecgCommandFlag && var_operate_data[3] == endPacketFlag) {  // 尾包
                    Logger.t(TAG).i("ptt出值包(异常时,即存在疾病,才会出值):" + Arrays.toString(var_operate_data));
                    // End packets carry averaged values, which replace the display and are also
                    // added to the running sums through showResults.
                    ecgResult = ecgAppHandler.handlerTypeEnd(var_operate_data);

                    showResults(ecgResult.getAveHeart(), ecgResult.getAveHrv(), ecgResult.getAveQT());

                    if (ecgResult.getAveHeart() > SpUtil.getInt(activity, "heart_waring_highrate", 180)) { // 高心率
                        showState(TYPE_SHOW_HIGERATE);
                    } else {
                        hideStateLayout();
                    }
                    if (isRecording && pttEnabled && wearOk) {
                        // The raw end packet is stored as a hex string, together with getResult8
                        // and the second it arrived.
                        String hex = ConvertHelper.byte2HexForIOS(var_operate_data);
                        FttResultData fttResultData = new FttResultData(recordSeconds, hex, ecgResult.getResult8());
                        fttResults.add(fttResultData);
                    }
                }
            } else if ("bbc_disconnected_device_success".equals(action) || "bbc_connecting_device_success".equals(action)) {
                // Connect and disconnect broadcasts are handled alike; the stored connection flag,
                // not the action, decides which branch runs.
                boolean isConnected = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
                if (isConnected) {
                    hideStateLayout();
                    // The wave task is scheduled on the fresh timer: its first run comes after 1
                    // s, then it repeats every 100 ms.
                    resetTimer();
                    refreshTimer.schedule(new PttDetect1182WaveTask(PTTDetect1182_5515Activity.this), 1000, 100);
                } else {

                    resetTimer();
                    // showState also calls resetTimer for this type, so the waves stay stopped
                    // until a connect broadcast restarts them.
                    showState(TYPE_SHOW_CONNECT);
                }
            } else if ("bp_adc".equals(action)) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                if (data == null || data.length == 0) return;
                // Only ADC packets whose first byte is -120 are passed on; null or empty extras
                // are ignored.
                if (data[0] == -120) {
                    ZalteViaApplication.isDetecting = true;
                    adcRealData(data);
                }
            } else if (action.equals("ptt_model_state")) {
                String tempStr = intent.getStringExtra("state");
                // Entering PTT mode restarts the device app, zeroes the sums behind the averages
                // and restarts the wave timer; leaving it only stops the timer and shows the exit
                // banner.
                if (tempStr.equals("open")) {
                    pttEnabled = true;
                    hideStateLayout();
                    ecgAppHandler.startPttApp(true);
                    heartSum = 0;
                    hrvSum = 0;
                    qtSum = 0;
                    heartCount = 0;
                    hrvCount = 0;
                    qtCount = 0;
                    resetTimer();
                    PttDetect1182WaveTask pttDetect1182WaveTask = new PttDetect1182WaveTask(PTTDetect1182_5515Activity.this);
                    refreshTimer.schedule(pttDetect1182WaveTask, 1000, 100);
                } else {
                    pttEnabled = false;
                    showState(TYPE_SHOW_EXITPTT);
                    resetTimer();
                }
            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // A stop broadcast ends the recording without saving here; resetDetect empties the
                // collected lists.
                resetDetect(PTTDetect1182_5515Activity.this);
            }

        }
    };
    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;
    @BindView(R.id.ptt_real_view)
    EcgHeartRealthView mEcgRealView;
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv;
    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout;
    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv; // 检测时长
    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv; // ptt 心率
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv; // ptt hrv
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv; // ptt qt
    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;
    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;
    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord;
    @BindString(R.string.ai_start_record)
    String mStrStart;
    @BindString(R.string.ai_record_time)
    String mStrRecordTime;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord;
    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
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
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord;
    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;
    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_end_time)
    String mStoptimeStr;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    // 记录时间
    public static int recordSeconds = 0;
    /**
     * Both recording fields are static, so every instance sees the same values; resetDetect clears
     * both, initData clears isRecording and onDestroy zeroes recordSeconds.
     */
    public static boolean isRecording = false;
    /**
     * Protocol bytes compared with positions 1 to 3 of each ecg_data_app_operate packet;
     * startPacketFlag and middlePacketFlag share the value 1 but are checked at different
     * positions.
     */
    public final byte startPacketFlag = 0x01;
    public final byte ecgCommandFlag = 0x03;
    public final byte middlePacketFlag = 0x01;
    public final byte endPacketFlag = 0x02;
    /**
     * fttResults, filterPoints and routineValues are serialized by savePttData; pendingResults
     * only stages filtered samples before they become a filterPoints entry. resetDetect clears all
     * four.
     */
    public final ArrayList fttResults = new ArrayList();
    public final ArrayList filterPoints = new ArrayList();
    public final ArrayList pendingResults = new ArrayList();
    public final ArrayList routineValues = new ArrayList();
    public final Gson gson = new Gson();
    public final PTTDetect1182_5515Activity activity = this;
    public Timer refreshTimer = new Timer();
    /**
     * Sample pipeline: adcValues gathers parsed samples, adcBuffer holds the unfiltered window,
     * powerBuffer gets one power value per kept sample, and filteredBuffer holds the filter
     * output.
     */
    public final ArrayList adcValues = new ArrayList();
    public final LinkedList<Integer> adcBuffer = new LinkedList<>();
    public final LinkedList<Integer> powerBuffer = new LinkedList<>();
    public final LinkedList<Integer> filteredBuffer = new LinkedList<>();
    public JNIChange jniChange;
    public String pdbFlag; // 跳转时查询PTTECG缓存列表项的特征码
    public TimeBean startTime;
    public TimeBean endTime;
    public int startCode;
    public int startCount;
    public EcgResult ecgResult;
    public EcgAppHandler ecgAppHandler;
    public int adcPower;
    public boolean pttEnabled = true;
    public boolean wearOk = true;
    /**
     * savePttData recomputes the averages from the sums and counts below; showResults updates
     * those sums and counts, and initData and PTT re-entry zero them.
     */
    public int avgHeart = 0;
    public int avgHrv = 0;
    public int avgQt = 0;
    public int heartSum = 0;
    public int hrvSum = 0;
    public int qtSum = 0;
    public int heartCount = 0;
    public int hrvCount = 0;
    public int qtCount = 0;
    /**
     * Cancelled by resetDetect and onDestroy when set.
     */
    public Timer countdownTimer = null;
    public int pendingTicks = 25;
    // 佩戴状态 int
    public int wearState = 0;

    public PTTDetect1182_5515Activity() {
    }

    /**
     * Ends a recording on the given activity. It restores the start button, stamps the stop time,
     * cancels countdownTimer and empties the collected lists, so any data not yet saved is
     * discarded.
     */
    public static void resetDetect(PTTDetect1182_5515Activity activity) {
        ZalteViaApplication.isDetecting = false;
        activity.mSrollEndView.reset();
        activity.mSrollEndView.setVisibility(View.GONE);
        activity.mRelayout.setVisibility(View.VISIBLE);
        isRecording = false;
        activity.mRecordTimeTv.setText(activity.mStoptimeStr + ":" + DateUtil.getSystemTime());
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
        }

        recordSeconds = 0;
        activity.fttResults.clear();
        activity.filterPoints.clear();
        activity.pendingResults.clear();
        activity.routineValues.clear();


    }

    /**
     * Converts an "HH:MM" string to minutes since midnight, e.g. "23:00" gives 23*60+0 = 1380. A
     * string without a colon, or with non-digits, throws.
     */
    public static int toMinutes(String str) {
        String[] parts = str.split(":");
        return Integer.valueOf(parts[0]) * 60 + Integer.valueOf(parts[1]);
    }

    /**
     * Parses one ADC packet and keeps its valid samples. Samples move to adcBuffer in batches of
     * at least 250, and filtering starts once adcBuffer holds 500.
     */
    private void adcRealData(byte[] data) {
        if (data.length < 20) {
            return;
        }
        ConvertHelper.byte2HexToIntArr(data);
        this.adcPower = BaseUtil.getAdcPower(data);

        int[] realAdc = BaseUtil.getAdcArrInt1182_5515(data);
        int len = realAdc.length;
        for (int i = 0; i < len; ++i) {
            int adc = realAdc[i];
            // Integer.MAX_VALUE marks a slot with no sample; such slots add neither a sample nor a
            // power value.
            if (adc != Integer.MAX_VALUE) {
                adcValues.add(adc);
                powerBuffer.add(adcPower);
            }
        }

        // Fewer than 250 pending samples wait for later packets; at 250 samples per second, one
        // batch is about one second of signal.
        if (adcValues.size() < 250) {
            return;
        }
        adcBuffer.addAll(adcValues);
        adcValues.clear();
        if (adcBuffer.size() < 500) {
            return;
        }
        // Exceptions from filtering are caught and printed, so they do not propagate out of
        // onReceive.
        try {
            filterEcgSegment(adcBuffer, powerBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties all four sample buffers; it runs at setup and teardown so a new session does not
     * filter samples left from an earlier one.
     */
    public final void clearBuffers() {
        if (this.adcValues != null && !this.adcValues.isEmpty()) {
            this.adcValues.clear();
        }

        if (!this.adcBuffer.isEmpty()) {
            this.adcBuffer.clear();
        }

        if (!this.powerBuffer.isEmpty()) {
            this.powerBuffer.clear();
        }

        if (!this.filteredBuffer.isEmpty()) {
            this.filteredBuffer.clear();
        }

    }

    // 滤波缓存
    public final void filterEcgSegment(LinkedList<Integer> adcBuf, LinkedList<Integer> powerBuf) {
        // Works in two modes. Exactly 500 samples is the first pass and filters everything; 750 or
        // more filters the newest 750 and slides forward by 250. A size from 501 to 749 does
        // nothing until more samples arrive.
        int total = adcBuf.size();
        Logger.t(TAG).e("filterToAfter2 == size = " + total);
        if (total == 500) {
            int[] ecgPt = new int[500];
            int[] powPt = new int[500];
            int[] out = new int[500];
            int i;
            for (i = 0; i < 500; ++i) {
                ecgPt[i] = adcBuf.get(i);
                powPt[i] = powerBuf.get(i);
            }
            // 滤波 缓存得到的数据
            jniChange.ecgFilter(ecgPt, powPt, out, 250, 100, 30, 124, 1.0F, 500, 7, 4, 3);
            // 返回滤波后的数据再导入 filteredBuffer
            for (i = 0; i < 500; ++i) {
                filteredBuffer.add(out[i]);
            }
            if (isRecording && pttEnabled && wearOk) {
                // Filtered samples are queued only in the first 60 seconds of each 5-minute mark
                // after the first: at recordSeconds 310, 310 % 300 = 10 queues; at 360, the
                // remainder 60 does not; 300 itself is excluded.
                if (recordSeconds > 300 && recordSeconds % 300 < 60) {
                    for (i = 0; i < 500; ++i) {
                        pendingResults.add(out[i]);
                    }
                }
            }
        } else if (total >= 750) {
            int filterLen = 750;
            int step = 250;
            int[] ecgPt = new int[filterLen];
            int[] powPt = new int[filterLen];
            int[] out = new int[filterLen];
            // idx starts at total - 750, so with 760 samples, positions 10..759 are filtered and
            // the older ones are skipped.
            int i, idx = total - filterLen;
            for (i = 0; i < filterLen; ++i) {
                ecgPt[i] = adcBuf.get(idx);
                powPt[i] = powerBuf.get(idx);
                ++idx;
            }
            jniChange.ecgFilter(ecgPt, powPt, out, 250, 100, 30, 124, 1.0F, filterLen, 7, 4, 3);
            // Output 250..499 overwrites the last 250 filtered values, now filtered with more
            // history, and output 500..749 is appended. Trace: with filteredBuffer 500 long, j =
            // 250..499 sets k = 250..499 and j = 500..749 appends, leaving 750. When
            // filteredBuffer holds fewer than 250 values, k is negative and every value is
            // appended.
            idx = filteredBuffer.size();
            i = 0;
            int j;
            int k;
            for (j = step; j < filterLen; ++j) {
                if (i < step && (k = idx - step + i) >= 0) {
                    filteredBuffer.set(k, out[j]);
                    ++i;
                } else {
                    filteredBuffer.add(out[j]);
                }
            }
            // Dropping the 250 oldest samples leaves 500, so the next window overlaps this one by
            // 500 and each new batch of 250 triggers one filter pass.
            for (j = 0; j < step; ++j) {
                adcBuf.pollFirst();
                powerBuf.pollFirst();
            }
            if (isRecording && pttEnabled && wearOk) {
                if (recordSeconds > 300) {
                    if (recordSeconds % 300 < 60) {
                        // The size is checked before adding, so the queue may pass 7500 by up to
                        // 250. At 250 samples per second, 7500 is 30 seconds.
                        if (pendingResults.size() <= 7500) {
                            // Only the 250 newest outputs are queued, the ones that come from this
                            // pass's new samples.
                            for (i = filterLen - step; i < filterLen; ++i) {
                                pendingResults.add(out[i]);
                            }
                        }
                    }
                    // 数组缓存完成
                    else if (pendingResults.size() != 0) {
                        // Once the 60-second window has passed, a queue below 7500 samples is
                        // thrown away. A full queue becomes one FttEcgFilterPointData tagged with
                        // recordSeconds and the current time, and triggers a cache save.
                        if (pendingResults.size() < 7500) {
                            pendingResults.clear();
                        } else {
                            FttEcgFilterPointData fttEcgFilterPointData = null;
                            int[] pendings = new int[pendingResults.size()];
                            for (i = 0; i < pendingResults.size(); ++i) {
                                pendings[i] = (Integer) pendingResults.get(i);
                            }
                            TimeBean timeBean = new TimeBean();
                            timeBean.setCurrentTime();
                            String time = timeBean.getDateAndClockForSleepSecond();
                            fttEcgFilterPointData = new FttEcgFilterPointData(recordSeconds, time, pendings);
                            filterPoints.add(fttEcgFilterPointData);
                            pendingResults.clear();
                            // 缓存完成才保存数据
                            mImgRecord.setVisibility(View.VISIBLE);
                            // Passing true stores the bean with its last field set to 0.
                            savePttData(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays sound and vibration for a banner type unless quiet hours are on and the current time
     * falls inside them; after that, each type has its own on/off preference, all defaulting to
     * off.
     */
    public final void remindByType(int type) {
        // 免打扰
        boolean disturbOn = SpUtil.getBoolean(activity, "state_toggle_disturb", false);
        String timeDistrub = SpUtil.getString(activity, "time_disturb", "23:00-08:00");
        String[] timeStrs;
        int timeStart;
        int timeEnd;
        int sysHourMinutes;
        if (disturbOn) {// 开启免打扰
            timeStrs = timeDistrub.split("-");
            timeStart = toMinutes(timeStrs[0]);
            timeEnd = toMinutes(timeStrs[1]);
            sysHourMinutes = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            // Same-day range, e.g. "09:00-17:00" (540 to 1020): at 10:00 (600) the method returns.
            // Both ends are inclusive, so at exactly 17:00 it also stays quiet.
            if (timeEnd > timeStart) {
                if (sysHourMinutes > timeEnd || sysHourMinutes < timeStart) {

                } else {
                    return;
                }
            } else {
                // Reached when end <= start; equal ends return at once, so a range like
                // "08:00-08:00" silences reminders all day.
                if (timeStart <= timeEnd) {
                    return;
                }
                // Overnight range: the end time and early-morning times are shifted into the next
                // day. With "23:00-08:00", end 480 becomes 1920 and 02:00 (120) becomes 1560,
                // inside 1380..1920, so it returns; exactly 23:00 (1380) is not greater than start
                // and still alerts.
                timeEnd += 1440;
                if (sysHourMinutes < timeStart) {
                    sysHourMinutes += 1440;
                }
                if (sysHourMinutes > timeStart && sysHourMinutes <= timeEnd) {
                    return;
                }
            }
        }
        switch (type) {
            case 0:
                if (SpUtil.getBoolean(activity, "state_disconnectdevice", false)) {
                    this.playPhoneRing();
                    this.vibrate2();
                }
                break;    //断开连接
            case 1:
                if (SpUtil.getBoolean(activity, "state_exitptt", false)) {
                    this.playPhoneRing();
                    this.vibrate2();
                }
                break;
            case 2:
                if (SpUtil.getBoolean(activity, "state_toggle_leadoff", false)) {
                    this.playPhoneRing();
                    this.vibrate2();
                }
                break;
            case 3:
                if (SpUtil.getBoolean(activity, "state_heartleat", false)) {
                    this.playPhoneRing();
                    this.vibrate2();
                }
                break;
        }
    }

    public final void playPhoneRing() {
        Logger.t(TAG).i("PhoneRing");
        // PlayerReleaseTask stops and releases the player one second later, so a longer sound is
        // cut off there; the Handler posts to the calling thread's Looper.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.findphone);
        mp.setLooping(false);
        mp.setVolume(0.8f, 0.8f);
        mp.start();
        (new Handler()).postDelayed(new PlayerReleaseTask(mp), 1000L);
    }

    /**
     * Builds one PttDataBean from the collected lists, the averages and preferences, and saves it
     * together with startTime and endTime; startTime must already be set, because it is saved
     * here.
     */
    public final void savePttData(boolean isCacheData) {
        Logger.t(TAG).i("savePttDataBean isCacheData=" + isCacheData);
        endTime = new TimeBean();
        endTime.setCurrentTime();
        String fttstr = this.gson.toJson(this.fttResults);
        Logger.t(TAG).i("getFttResultStr=" + fttstr);
        String filterstr = this.gson.toJson(this.filterPoints);
        Logger.t(TAG).i("getFilterPointDataStr=" + filterstr);
        String routinestr = this.gson.toJson(this.routineValues);
        Logger.t(TAG).i("getRoutineValueStr=" + routinestr);
        String accountName = SpUtil.getString(activity, "info_account_name", "");
        boolean isBinder = SpUtil.getBoolean(activity, "ble_is_binder", false);
        String lastHardCode = SpUtil.getString(activity, "ble_last_connect_address", "no mac");
        // A zero count leaves the previous average in place, so with no valid heart readings
        // avgHeart stays 0 or keeps the value from an earlier save.
        if (heartCount != 0) avgHeart = heartSum / heartCount;
        if (hrvCount != 0) avgHrv = hrvSum / hrvCount;
        if (qtCount != 0) avgQt = qtSum / qtCount;
        // isCacheData maps to the last argument: true gives 0, false gives 1.
        PttDataBean pttDataBean = new PttDataBean(accountName, lastHardCode, isBinder, 1, startTime, endTime, recordSeconds, 5, startCode, startCount, fttstr, filterstr, routinestr, avgHeart, avgHrv, avgQt, isCacheData ? 0 : 1);
        // pdbFlag is the value toResultActivity passes on to open this record.
        this.pdbFlag = pttDataBean.getPdbFlag();
        pttDataBean.setPower(adcPower);
        pttDataBean.setEcgType(SpUtil.getInt(this, "ecg_function_int", 0));

        startTime.save();
        endTime.save();
        pttDataBean.save();
    }

    /**
     * Updates the three value labels and the running sums behind the averages; heart is counted
     * only from 30 to 200, so 25 is shown but not averaged.
     */
    public final void showResults(int heart, int hrv, int qt) {
        //显示hert：当且仅当不为0 或者-1时，使用新值替换旧值；否则重置
        if (heart == 0 || heart == -1) {
            this.mPttResultHeartTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", heart, this.mPttResultHeartTv);
            if (heart >= 30 && heart <= 200) {
                ++this.heartCount;
                this.heartSum = heartSum + heart;
            }
        }
        //显示hrv：不为255时，使用新值替换旧值 否则重置
        if (hrv == 255) {
            this.mPttResultHrvTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatIntString(hrv, " ", this.mPttResultHrvTv);
        }
        // Only 255 is kept out of the HRV average, so 0 is counted; for heart and QT, 0 and -1 are
        // skipped.
        if (hrv != 255) {
            ++this.hrvCount;
            this.hrvSum = hrvSum + hrv;
        }
        //显示qt：当且仅当不为0 或者-1时，使用新值替换旧值；否则重置
        if (qt != 0 && qt != -1) {
            SqlHelperFunctions.setTextConcatStringInt("", qt, this.mPttResultQtTv);
        } else {
            this.mPttResultQtTv.setText("-- ");
        }
        if (qt != 0 && qt != -1) {
            ++this.qtCount;
            this.qtSum = qtSum + qt;
        }
    }

    //设置震动提醒
    @SuppressLint("MissingPermission")
    public final void vibrate2() {
        // In the Android pattern format the first value is an initial delay: wait 100 ms, vibrate
        // 10, pause 100, vibrate 1000; -1 means the pattern does not repeat.
        Vibrator myVibrator = (Vibrator) this.getApplication().getSystemService(VIBRATOR_SERVICE);
        // 开启振动模式，数组内容为震动静止时交替出现的毫秒值
        myVibrator.vibrate(new long[]{100, 10, 100, 1000}, -1);
    }

    /**
     * Only informs while recording: the single OK button has no listener, so the dialog closes and
     * the activity stays open.
     */
    public final void showExitConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrNeedSave);
        builder.setNegativeButton(mStrOk, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // 把状态变化提示匹配到本类
    public final void showState(int state) {
        String tips;
        int isDetecting = R.drawable.ftt_state_disconnect;
        // Any banner marks detection as stopped; the receiver sets isDetecting true again on the
        // next data packet.
        ZalteViaApplication.isDetecting = false;
        this.mStateLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case TYPE_SHOW_EXITPTT:
                tips = this.mStrExitPtt;
                this.remindByType(state);
                isDetecting = R.drawable.ftt_state_exitptt;
                break;
            case TYPE_SHOW_CONNECT:
                tips = this.mStrBleDisconnect;
                this.remindByType(state);
                isDetecting = R.drawable.ftt_state_disconnect;
                // Of the four states, only the disconnect state stops the wave refresh timer.
                this.resetTimer();
                break;
            case TYPE_SHOW_LEAFFOFF:
                tips = this.mSLeadFail;
                this.remindByType(state);
                isDetecting = R.drawable.ftt_state_leadoff;
                break;
            case TYPE_SHOW_HIGERATE:
                tips = this.mStrAbnormal;
                this.remindByType(state);
                isDetecting = R.drawable.ftt_state_highrate;
                break;
            default:
                tips = "";
        }
        // The cast below requires every state drawable chosen above to be an animation list; any
        // other drawable type throws ClassCastException.
        this.mStateImg.setBackgroundResource(isDetecting);
        ((AnimationDrawable) this.mStateImg.getBackground()).start();
        this.mStateTv.setText(tips);
    }

    /**
     * A cancelled java.util.Timer cannot accept new tasks, so it is cancelled and replaced with a
     * fresh one; callers schedule on the new instance afterwards.
     */
    public final void resetTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
    }

    //进入检测时，无论ble是否连接都要隐藏起来，直到ble断开连接，在连接时，又隐藏起来
    public final void hideStateLayout() {
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen and registers the receiver for the six actions handled in onReceive. It
     * also creates the JNI filter and EcgAppHandler, clears buffers and sums, and starts the
     * device PTT app; the wave task itself is scheduled in onResume.
     */
    @Override
    public final void initData() {
        pttEnabled = true;
        isRecording = false;
        initHeadView(mStrHeadTitle);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        this.baseImgRight.setImageResource(R.drawable.ptt_toggle);
        this.baseImgRight.setVisibility(View.VISIBLE);
        this.mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        this.mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        this.mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);
        // These casts require the three image resources to be animation lists.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.mDetectLeft.getDrawable();
        AnimationDrawable animationDrawable2 = (AnimationDrawable) this.mDetectRight.getDrawable();
        AnimationDrawable animationDrawable3 = (AnimationDrawable) this.mImgRecord.getDrawable();
        animationDrawable.start();
        animationDrawable2.start();
        animationDrawable3.start();
        this.mSrollEndView.setOnScrollEndListener(new PttDetect1182ScrollEndListener(this));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("ecg_data_app_operate");
        intentFilter.addAction("bp_adc");
        intentFilter.addAction("ptt_model_state");
        intentFilter.addAction("_ACTION_STOP_DETECT");
        // The receiver stays registered until onDestroy unregisters it.
        localBroadcastManager.registerReceiver(bleReceiver, intentFilter);
        jniChange = new JNIChange();
        ecgAppHandler = new EcgAppHandler(activity);
        hideStateLayout();
        mImgRecord.setVisibility(View.GONE);
        pendingTicks = 25;
        clearBuffers();
        Logger.t(TAG).i("ecgAppBean set null");
        ecgResult = null;
        mEcgRealView.clearData();
        resetTimer();
        ecgAppHandler.startPttApp(true);
        heartSum = 0;
        hrvSum = 0;
        qtSum = 0;
        heartCount = 0;
        hrvCount = 0;
        qtCount = 0;

    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity)
                .inflate(R.layout.activity_pttdetect, null);
    }

    @Override
    public final void onBackPressed() {
        Logger.t(TAG).i("onBackPressed");
        // While recording, Back only shows the warning dialog and does not leave the screen.
        if (isRecording) {
            showExitConfirm();
        } else {
            super.onBackPressed();
        }

    }

    @OnClick(R.id.ptt_detect_left)
    public void left() {
        if (isRecording) {
            this.showExitConfirm();
        } else {
            this.finish();
        }
    }

    //点击设置界面
    @OnClick(R.id.head_right)
    public void onClick() {
        this.startActivity(new Intent(this, PTTSettingActivity.class));
    }

    //点击就进入结果界面
    @OnClick(R.id.ptt_result_linear)
    public void toResultActivity() {
        Intent intent = new Intent(this, PTTResultOldActivity.class);
        // pdbFlag stays null until savePttData has run, so this extra may be null.
        intent.putExtra("flag", this.pdbFlag);
        this.startActivity(intent);

    }

    @Override
    public final void onDestroy() {
        // Stops the device PTT app, both timers and the buffers, and unregisters the receiver;
        // recordSeconds is static, so it is zeroed here for the next session.
        super.onDestroy();
        ZalteViaApplication.isDetecting = false;
        Logger.t(TAG).i("onDestroy");
        SpUtil.saveBoolean(activity, "is_in_ptt", false);
        ZalteViaApplication.isDetecting = false;
        this.ecgAppHandler.stopPttApp();
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
        }
        recordSeconds = 0;
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        this.clearBuffers();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(bleReceiver);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Sets PttEcgView's static sampling rate to 250 each time the screen resumes.
        PttEcgView.SAMPLING_RATE = 250;
        SpUtil.saveBoolean(activity, "is_in_ptt", true);
        resetTimer();
        PttDetect1182WaveTask pttDetect1182WaveTask = new PttDetect1182WaveTask(this);
        // Each resume replaces the timer, so returning from PTTSettingActivity does not stack wave
        // tasks.
        refreshTimer.schedule(pttDetect1182WaveTask, 1000, 100);
    }

    @OnClick(R.id.ptt_detect_record)
    public void startRecord() {
        // Recording needs a connection and PTT mode; if either is missing, a toast names it and
        // nothing starts. The confirm button hands the work to PttDetect1182StartRecordClick.
        ZalteViaApplication.isDetecting = false;
        boolean connectState = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
        if (!connectState) {
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
        } else if (!pttEnabled) {
            Toast.makeText(activity, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder e = new AlertDialog
                    .Builder(activity)
                    .setTitle(mStrRemind)
                    .setCancelable(false)
                    .setMessage(mStrTip);
            e.setPositiveButton(mStrStart, new PttDetect1182StartRecordClick(activity))
            ;
            e.setNegativeButton(mStrPopCancel, null);
            e.create().show();
        }
    }
}
