/*
 * Runs a live ECG monitoring screen for a connected device in its PTT mode. Local broadcasts carry
 * BLE packets: ECG packets are decoded by EcgAppHandler into heart rate, HRV and QT values that
 * update the views and feed running averages, and ADC packets are queued on a PttDataCollector
 * thread that draws the waveform and hands back sample batches. While recording, each one-second
 * reading is buffered and stored in groups of 60, and each end packet adds an FTT result; each
 * collector batch saves a group record and a 30-second record keyed by pdbFlag. Static flags on
 * ZalteViaApplication (isStartRecording, isInPttModel, isWear, timeCount) are shared with the rest
 * of the app and gate what gets stored. initData registers the receiver and starts the collector;
 * onDestroy unregisters it and stops the thread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.history.PTTResultNewActivity;
import com.evmero.zaltevia.activity.history.PTTResultOldActivity;
import com.evmero.zaltevia.ble.readmanager.EcgAppHandler;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgData;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.FttResultData;
import com.evmero.zaltevia.modle.PTT30STestBean;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PTT60STestRoutineValueData;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.EcgHeartRealthViewG01;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.ScrollEndView;
import com.vp.cso.hrvreport.JNIChange;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.MediaPlayerReleaseRunnable;
import app.callbacks.PttDetect3220NewDataForwarder;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.task.ActivityTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements both collector listener interfaces: onEcgData draws waveform points and
 * onPttDataSaved stores a finished batch of sample points.
 */
public class PTTDetect3220_5515NewActivity extends BaseActivity
        implements PttDataCollector.EcgDataListener, PttDataCollector.PttSaveListener {

    public static final int stateIdle = 0;

    /**
     * These four state codes pick the banner text and image in showState and the preference that
     * gates ring and vibration in remindByType; showState switches on the literals 0 to 3, so the
     * two must stay in step.
     */
    private static final int ecgStateDisconnect = 0;
    private static final int ecgStateOutModel = 1;
    private static final int ecgStateLeadOff = 2;
    private static final int ecgStateHighrate = 3;

    /**
     * Serializes fttResultList to JSON in savePttData.
     */
    public final Gson gson = new Gson();
    public final PTTDetect3220_5515NewActivity self = this;
    /**
     * Counts onPttDataSaved calls since initData; it is only logged.
     */
    public int pointListCount = 0;//检测点列表条目数量
    public List<Integer> unusedList;

    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;//呼吸动画
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;//呼吸动画
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;//记录图标
    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout;//开始记录按钮布局
    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView;//结束记录按钮
    @BindView(R.id.ptt_real_view)
    EcgHeartRealthViewG01 mEcgRealView;//实时图片
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv;//QT TV
    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv;//心率TV
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv;//HRV
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv;//记录时长
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv;//计时counter

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.nodata)
    String mStrNoData1;//--
    @BindString(R.string.nodata)
    String mStrNoData2;//--
    @BindString(R.string.nodata)
    String mStrNoData3;//--
    @BindString(R.string.nodata)
    String mStrNoData4;//--
    @BindString(R.string.nodata)
    String mStrNoData0;//--
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    @BindString(R.string.ai_start_record)
    String mStrStart;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord;
    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;
    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord;
    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.ai_record_time)
    String mStrRecordTime;
    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_end_time)
    String mStoptimeStr;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;

    public long startElapsedTime = 0;
    public TimeBean startTime;
    public TimeBean stopTime;

    public EcgResult ecgResult;

    public EcgAppHandler ecgAppHandler;
    /**
     * Every ECG packet must carry cmdHeader at index 1 and cmdStartType at index 2; index 3 then
     * selects the packet kind: 0 is the first packet, cmdMiddleType a one-second reading,
     * cmdEndType a result packet.
     */
    public final byte cmdHeader = (byte) 0x01;
    public final byte cmdStartType = (byte) 0x03;
    public final byte cmdMiddleType = (byte) 0x01;
    public final byte cmdEndType = (byte) 0x02;
    /**
     * Set from the first packet in onEcgDataReady and written into every group record by
     * savePttData.
     */
    public int pttSampleIndex;
    public int pttSampleScore;
    /**
     * Collects FttResultData from end packets while recording; savePttData serializes it and
     * stopRecordUi clears it.
     */
    public final ArrayList fttResultList = new ArrayList();
    public final ArrayList unusedListRaw = new ArrayList();

    /**
     * Holds one RoutineValueData per middle packet while recording; onEcgDataReady saves and
     * clears it each time it reaches 60 entries.
     */
    public final ArrayList routineValueList = new ArrayList();//60秒的动态均值数据存放处

    //用户信息
    public int ecgType = -1;
    /**
     * Loaded from preferences only when still null, on the first savePttData call; the binder
     * flag, last address and ecgType are loaded with it and then reused.
     */
    public String accountName = null;
    public boolean isBinder = false;
    public String lastConnectAddress = null;

    /**
     * Key that ties stored records together: savePttData takes it from the new group, the
     * 60-second routine save and each 30-second record use it, and the result screen receives it
     * as the "flag" extra. Routine saves wait while it is null.
     */
    public String pdbFlag;

    /**
     * Running sums and counts behind the averages; updateResultViews adds to them, and initData
     * and the "open" state broadcast reset them to zero.
     */
    public int sumHeart = 0;
    public int sumHrv = 0;
    public int sumQt = 0;
    public int heartCount = 0;
    public int hrvCount = 0;
    public int qtCount = 0;
    /**
     * Averages keep their previous value whenever the matching count is zero, so they are computed
     * only from counted readings.
     */
    public int avgHeart = 0;
    public int avgHrv = 0;
    public int avgQt = 0;
    /**
     * Read again in initData just before the collector is built, and that value is the one passed
     * to the thread.
     */
    public int ecgFunction = SpUtil.getInt(this, "ecg_function_int", 0);

    /**
     * Collector thread that takes raw ADC packets; it is null whenever stopEcgThread has run.
     */
    public PttDataCollector pttThread = null;

    /**
     * Main-looper handler, so the timer can touch views directly and resetTimer can remove its
     * pending runs.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 使用Runnable实现定时器功能
     */
    public class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // A cleared flag ends the one-second self-reposting chain on its next run, even if a
            // post is still pending.
            if (!isTiming) {
                return;
            }
            // 计算经过的秒数
            long elapsedMillis = SystemClock.elapsedRealtime() - startElapsedTime;
            // Seconds come from elapsedRealtime, so wall-clock changes do not shift them; 61,500
            // ms elapsed gives 61.
            int sec = (int) (elapsedMillis / 1000);
            // The global second count stamps routine values, FTT entries and saved records, and
            // resetTimer sets it back to 0.
            ZalteViaApplication.timeCount = sec;

            mTimeCounterTv.setText(mStrRecordTime + ":" + TimeBean.getSportModelTime(sec));

            // 每秒执行一次
            mainHandler.postDelayed(this, 1000);
        }
    }

    /**
     * The run loop keeps reposting only while this is true; resetTimer clears it.
     */
    public boolean isTiming = false;
    public final TimerRunnable timerTask = new TimerRunnable();

    /**
     * 格式化日志时间，格式为：[时间]:00:00:00 |->
     */
    public static String formatElapsedTime(int sec) {
        // Splits seconds into fields: 3725 gives 1 hour, then 125 gives 2 minutes and 5 seconds,
        // formatted as "[时间]:01:02:05 |->".
        int hours = sec / 3600;
        sec = sec % 3600;
        int minutes = sec / 60;
        int seconds = sec % 60;
        return String.format(Locale.US, "[时间]:%02d:%02d:%02d |->", hours, minutes, seconds);
    }

    /**
     * Chooses between the 24-hour and 12-hour stop-time text in stopRecordUi.
     */
    public boolean is24Hour = false;

    /**
     * Wear value from the last middle packet; 1 marks leads off.
     */
    public int wearState = 0X00;

    @Override
    public void initData() {
        // Resets session state; isStartRecording false lets back and the head button leave without
        // the exit dialog until recording starts.
        pointListCount = 0;
        is24Hour = DateFormat.is24HourFormat(self);
        ZalteViaApplication.isStartRecording = false;//状态控制
        ZalteViaApplication.isInPttModel = true;
        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        baseImgRight.setImageResource(R.drawable.ptt_toggle);
        baseImgRight.setVisibility(View.VISIBLE);

        //心动动画的赋值
        mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);
        // The casts require the three drawables to be animation lists, or a ClassCastException is
        // thrown here.
        AnimationDrawable animDetectLeft = (AnimationDrawable) mDetectLeft.getDrawable();
        AnimationDrawable animDetectRight = (AnimationDrawable) mDetectRight.getDrawable();
        AnimationDrawable animtRecord = (AnimationDrawable) mImgRecord.getDrawable();
        animDetectLeft.start();
        animDetectRight.start();
        animtRecord.start();

        //滑动结束
        mSrollEndView.setOnScrollEndListener(new PttDetect3220NewScrollEndListener(this));

        PTTDetect3220_5515NewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Receiver is registered on the local broadcast manager only, and onDestroy unregisters
        // it.
        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(self);
        IntentFilter filter = cn.peldevo.commons.util.CommonUtils.createActionFilter(
                "bbc_disconnected_device_success",
                "bbc_connecting_device_success",
                "ecg_data_app_operate",
                "bp_adc",
                "ptt_model_state");
        filter.addAction("_ACTION_STOP_DETECT");
        broadcastHelper.registerReceiver(pttReceiver, filter);
        new JNIChange();
        // Handler that decodes ECG packets and sends the start and stop commands for the device
        // app.
        ecgAppHandler = new EcgAppHandler(self);
        // Starts with no state banner; packets and broadcasts show it later.
        hideStateLayout();

        ecgFunction = SpUtil.getInt(self, "ecg_function_int", 0);
        // Any collector left from before is stopped before a new one is built, so two threads
        // never receive the same ADC packets.
        stopEcgThread();
        // The forwarder passed here and the second one assigned as saveListener both wrap this
        // activity.
        pttThread = new PttDataCollector(ecgFunction, new PttDetect3220NewDataForwarder(this));
        pttThread.setPriority(Thread.MAX_PRIORITY);
        // --- 注册回调
        pttThread.saveListener = new PttDetect3220NewDataForwarder(this);
        // Order matters: the collector is reset before start, and refreshing is restarted only
        // once the thread is running.
        pttThread.reset();
        pttThread.start();
        pttThread.restartRefresh();
        HBLogger.pttTestRecord("【开始PTT监测】");

        mImgRecord.setVisibility(View.GONE);
        Logger.t("PTTDetect3220_5515NewActivity").i("ecgAppBean set null");
        // Clears any result left from a previous session before the device app is started.
        ecgResult = null;
        mEcgRealView.clearData();
        // Asks the device to start its PTT app; onDestroy sends the matching stop.
        ecgAppHandler.startPttApp(true);

        //初始化
        sumHeart = 0;
        // Counters start at zero so averages cover only this session.
        sumHrv = 0;
        sumQt = 0;
        heartCount = 0;
        hrvCount = 0;
        qtCount = 0;
    }

    @Override
    public View initVew() {
        // Inflated with no parent; BaseActivity places the returned view.
        return LayoutInflater.from(self).inflate(R.layout.activity_ptt_detect_3220_5515, null);
    }

    @Override
    public void onEcgData(EcgData data) {
        // Empty ECG arrays are skipped; otherwise the samples and power values go to the live
        // chart with 20 as its third argument.
        int[] ecgData = data.getEcgData();
        int[] pon = data.getPowerData();
        if (ecgData != null && ecgData.length != 0) {
            mEcgRealView.changeData(ecgData, pon, 20);
        }
    }

    @OnClick(R.id.base_back)
    public void left() {
        // While recording, the exit dialog offers only OK, so the screen stays open until
        // recording is ended.
        if (ZalteViaApplication.isStartRecording) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Logger.t("PTTDetect3220_5515NewActivity").i("onBackPressed");
        if (ZalteViaApplication.isStartRecording) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.base_img_set)
    public void onClick() {
        // Opens the PTT settings screen; this activity keeps running under it.
        startActivity(new Intent(this, PTTSettingActivity.class));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t("PTTDetect3220_5515NewActivity").i("onDestroy");
        // Clears the global flags before the device app, timer, receiver and collector are shut
        // down.
        ZalteViaApplication.isDetecting = false;
        SpUtil.saveBoolean(self, "is_in_ptt", false);
        ZalteViaApplication.isDetecting = false;
        // Stops the device app started in initData.
        ecgAppHandler.stopPttApp();
        // Also sets the global second count back to 0.
        resetTimer();
        LocalBroadcastManager.getInstance(self).unregisterReceiver(pttReceiver);
        // The collector is stopped last, after the receiver is gone, so no ADC packet reaches a
        // thread being torn down.
        stopEcgThread();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t("PTTDetect3220_5515NewActivity").i("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the shared chart sampling rate to 512 on every resume, so other screens that change
        // it are overridden here.
        PttEcgView.SAMPLING_RATE = 512;
        SpUtil.saveBoolean(self, "is_in_ptt", true);
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.ecg_color_them_head));
    }

    /**
     * Dispatches on the broadcast action; each branch runs on the main thread.
     */
    class PttBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("ecg_data_app_operate")) {
                byte[] pttData = intent.getByteArrayExtra("ble_cmd");
                // ECG packets shorter than 20 bytes are dropped, which keeps the index reads in
                // onEcgDataReady inside the array.
                if (pttData.length < 20) {
                    return;
                }
                onEcgDataReady(pttData);
            } else if (action.equals("bbc_disconnected_device_success")
                    || action.equals("bbc_connecting_device_success")) {
                // Both connect and disconnect broadcasts are decided by the stored flag: true
                // hides the banner, false shows the disconnect banner and closes the screen.
                boolean connectSuccessState = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
                if (connectSuccessState) {
                    hideStateLayout();
                } else {
                    showState(ecgStateDisconnect);
                    finish();
                }
            } else if (action.equals("bp_adc")) {
                byte[] bcgResData = intent.getByteArrayExtra("ble_cmd");
                if (bcgResData != null && bcgResData.length != 0) {
                    HBLogger.pttDataLog(bcgResData.length + " -> " + ConvertHelper.byte2HexForShow(bcgResData));
                    HBLogger.pttTestRecord("✈>ADC-> h=" + bcgResData[0] + " l= " + bcgResData.length);
                    // Only ADC packets whose first byte is 0x88 are queued on the collector;
                    // others are just logged.
                    if (bcgResData[0] == (byte) 0x88) {
                        if (pttThread != null) {
                            pttThread.offerRawData(bcgResData);
                        } else {
                            HBLogger.pttTestRecord("PTT-Thread-Error");
                        }

                    }
                }
            } else if (action.equals("ptt_model_state")) {
                String state = intent.getStringExtra("state");
                Logger.t("PTTDetect3220_5515NewActivity").e("====================>>>>>> state = " + state);
                // Re-entering the mode restarts the device app, clears the sums so averages start
                // fresh, and restarts the chart refresh.
                if (state.equals("open")) {
                    ZalteViaApplication.isInPttModel = true;
                    hideStateLayout();
                    ecgAppHandler.startPttApp(true);
                    sumHeart = 0;
                    sumHrv = 0;
                    sumQt = 0;
                    heartCount = 0;
                    hrvCount = 0;
                    qtCount = 0;
                    if (pttThread != null) {
                        pttThread.restartRefresh();
                    }
                } else {
                    // Leaving the mode stops routine and FTT buffering, which require
                    // isInPttModel, but recording and the timer keep running.
                    ZalteViaApplication.isInPttModel = false;
                    showState(ecgStateOutModel);
                }

            } else if (action.equals("_ACTION_STOP_DETECT")) {//接收退出检测模式，手动停止检测
                // A stop request ends recording just as a completed scroll-to-end would, via
                // stopRecordUi.
                ZalteViaApplication.isInPttModel = false;
                stopRecordUi(PTTDetect3220_5515NewActivity.this);
            }
        }
    }

    /**
     * 停止记录：重置界面和计时，清空缓存数据
     */
    public static void stopRecordUi(PTTDetect3220_5515NewActivity activity) {
        // Static so the scroll and click helper classes can call it with this activity.
        ZalteViaApplication.isDetecting = false;

        activity.mSrollEndView.reset();
        activity.mSrollEndView.setVisibility(View.GONE);
        activity.mRelayout.setVisibility(View.VISIBLE);
        ZalteViaApplication.isStartRecording = false;
        // The stop time shown follows the phone's 24-hour setting read in initData.
        if (activity.is24Hour) {
            activity.mRecordTimeTv.setText(activity.mStoptimeStr + ":" + DateUtil.getSystemTime());
        } else {
            activity.mRecordTimeTv.setText(activity.mStoptimeStr + ":" + DateUtil.getSystemTime12());
        }

        // 停止定时器
        activity.resetTimer();

        //清理缓存数据
        activity.fttResultList.clear();
        // Buffers are dropped without a save; anything not flushed before this call is lost.
        activity.unusedListRaw.clear();
        activity.routineValueList.clear();
    }

    /**
     * Single receiver instance so onDestroy can unregister the same object initData registered.
     */
    public final PttBroadcastReceiver pttReceiver = new PttBroadcastReceiver();

    /**
     * Sorts a packet by bytes 1 to 3 into first, middle or end handling; packets matching none are
     * ignored.
     */
    private void onEcgDataReady(byte[] ecgResData) {
        ZalteViaApplication.isDetecting = true;
        if (ecgResData[1] == cmdHeader
                && ecgResData[2] == cmdStartType
                && ecgResData[3] == 0) {
            Logger.t("PTTDetect3220_5515NewActivity").i(app.logging.StringFormatter.appendList(ecgResData, new StringBuilder("ptt首包:")));
            // handlerTypeStart returns the sample score at index 0 and the sample index at index
            // 1.
            int[] pttSample = ecgAppHandler.handlerTypeStart(ecgResData);
            pttSampleScore = pttSample[0];
            pttSampleIndex = pttSample[1];
            Logger.t("PTTDetect3220_5515NewActivity").i("ptt首包:" + "==========> PTT采样评" + pttSampleScore + " ----- " + pttSampleIndex);
        } else if (ecgResData[1] == cmdHeader
                && ecgResData[2] == cmdStartType
                && ecgResData[3] == cmdMiddleType) {

            // Middle packets carry one reading each, which drives the views, the banners and the
            // routine buffer.
            EcgAppDetect ecgAppBean = ecgAppHandler.handlerTypeMiddle(ecgResData);
            int hr = ecgAppBean.getHr1();
            int hrv = ecgAppBean.getHrv();
            int qt = ecgAppBean.getQtc();
            updateResultViews(hr, hrv, qt);
            // Warning threshold comes from preferences, 180 by default; a reading of 190 shows the
            // high-rate banner.
            if (hr > SpUtil.getInt(self, "heart_waring_highrate", 180)) {
                showState(ecgStateHighrate);
            }
            // A wear value of 1 sets isWear false, which stops buffering below until a later
            // packet reports another value.
            wearState = ecgAppBean.getWear();
            if (wearState == 1) {
                Logger.t("PTTDetect3220_5515NewActivity").i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                ZalteViaApplication.isWear = false;
                showState(ecgStateLeadOff);
            } else {
                ZalteViaApplication.isWear = true;
            }

            // The banner is hidden only when the rate is within the threshold and the leads are
            // on, so either warning keeps it visible.
            if (hr <= SpUtil.getInt(self, "heart_waring_highrate", 180)
                    && wearState != 1) {//当前心率不高于预警心率且没有导联脱落
                hideStateLayout();
            }

            // A reading is buffered only while recording, in the mode and worn, so seconds failing
            // any check leave gaps rather than zeros.
            if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) {
                RoutineValueData tmpRoutineValue = new RoutineValueData(ZalteViaApplication.timeCount, hrv, hr, qt);
                HBLogger.pttTestRecord("【1s常规数据上报】" + formatElapsedTime(ZalteViaApplication.timeCount) + tmpRoutineValue.toSmart());
                routineValueList.add(tmpRoutineValue);//保存到动态均值类
                //60次，存储
                if (pdbFlag != null && routineValueList.size() >= 60) {
                    // The record is stamped with the second count of its first reading.
                    int time = ((RoutineValueData) routineValueList.get(0)).getTime();
                    try {
                        new PTT60STestRoutineValueData(time, pdbFlag, routineValueList).save();
                        HBLogger.pttTestRecord("【一分钟常规数据保存】 " + formatElapsedTime(ZalteViaApplication.timeCount) + "个数=" + routineValueList.size()
                                + " 开始时间 = " + formatElapsedTime(time));
                        Logger.t("PTTDetect3220_5515NewActivity【PTT~Test】").e("保存数据数据到数据库 SAVE 【60S Routine】 --》 = Routine长度：" + routineValueList.size() + " ::: Thread = " + Thread.currentThread().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The buffer is cleared even when the save throws, so a failed minute is
                        // dropped instead of retried.
                        routineValueList.clear();
                    }
                }
            }
        } else if (ecgResData[1] == cmdHeader
                && ecgResData[2] == cmdStartType
                && ecgResData[3] == cmdEndType) {
            Logger.t("PTTDetect3220_5515NewActivity").i(app.logging.StringFormatter.appendList(ecgResData, new StringBuilder("ptt出值包(异常时,即存在疾病,才会出值):")));

            // End packets repeat the averaged values and add the result tags that are kept below.
            ecgResult = ecgAppHandler.handlerTypeEnd(ecgResData);
            int hr = ecgResult.getAveHeart();
            int hrv = ecgResult.getAveHrv();
            int qt = ecgResult.getAveQT();
            updateResultViews(hr, hrv, qt);
            if (hr > SpUtil.getInt(self, "heart_waring_highrate", 180)) {
                showState(ecgStateHighrate);
            } else {
                hideStateLayout();
            }

            if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) {
                // The whole packet is kept as a hex string next to its tags and second count.
                String ftt = ConvertHelper.byte2HexForIOS(ecgResData);
                int[] tag = ecgResult.getResult8();
                FttResultData fttResultData = new FttResultData(ZalteViaApplication.timeCount, ftt, tag);
                fttResultList.add(fttResultData);
            }
        }
    }

    /**
     * Converts "HH:MM" to minutes since midnight: "23:00" gives 1380. Input without a colon or
     * with non-numeric parts throws.
     */
    public static int parseTimeToMinutes(String timeString) {
        String[] components = timeString.split(":");
        int hours = Integer.valueOf(components[0]);
        int minutes = Integer.valueOf(components[1]);
        return hours * 60 + minutes;
    }

    /**
     * Non-cancelable notice whose only button does nothing, so it blocks leaving without stopping
     * anything.
     */
    public void showExitDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(self);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrNeedSave);
        builder.setNegativeButton(mStrOk, null);
        builder.create().show();
    }

    public void remindByType(int type) {
        //防打扰，判断是否进行提醒
        boolean isDisturb = SpUtil.getBoolean(self, "state_toggle_disturb", false);
        // Quiet window defaults to "23:00-08:00" when none is stored.
        String isTime = SpUtil.getString(self, "time_disturb", "23:00-08:00");

        boolean isNotRemind = false;
        if (isDisturb) {
            //防打扰模式开关开启，再去判断时间
            String[] timeSegment = isTime.split("-");
            int startTime = parseTimeToMinutes(timeSegment[0]);

            int endTime = parseTimeToMinutes(timeSegment[1]);
            int totalTime = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();
            // Same-day window, inclusive at both ends: for 09:00-17:00 alerts are suppressed from
            // minute 540 through 1020.
            if (endTime > startTime) {
                isNotRemind = totalTime <= endTime && totalTime >= startTime;
            } else {
                // 跨过午夜的时间段
                isNotRemind = startTime <= endTime || totalTime > startTime || totalTime <= endTime;
            }

            if (isNotRemind) {
                return;
            }
        }

        // Each state checks its own preference, false by default, before ringing and vibrating;
        // unknown codes do nothing.
        switch (type) {
            case ecgStateDisconnect:
                boolean isRemindBlueDisconnect = SpUtil.getBoolean(self, "state_disconnectdevice", false);
                if (isRemindBlueDisconnect) {
                    ringPhone();
                    vibrateDevice();
                }
                break;
            case ecgStateOutModel:
                boolean isRemindPttExitStatus = SpUtil.getBoolean(self, "state_exitptt", false);
                if (isRemindPttExitStatus) {
                    ringPhone();
                    vibrateDevice();
                }
                break;
            case ecgStateLeadOff:
                boolean isRemindLeadOtDetached = SpUtil.getBoolean(self, "state_toggle_leadoff", false);
                if (isRemindLeadOtDetached) {
                    ringPhone();
                    vibrateDevice();
                }
                break;
            case ecgStateHighrate:
                boolean isReminHeartbeat = SpUtil.getBoolean(self, "state_heartleat", false);
                if (isReminHeartbeat) {
                    ringPhone();
                    vibrateDevice();
                }
                break;
        }
    }

    public void ringPhone() {
        Logger.t("PTTDetect3220_5515NewActivity").i("PhoneRing");
        // Plays the sound once at 80% volume; the player is handed to a release task posted one
        // second later on the calling thread's looper.
        final MediaPlayer player = MediaPlayer.create(this, R.raw.findphone);
        player.setLooping(false);// 不循环播放
        player.setVolume(0.8f, 0.8f);
        player.start();
        new Handler().postDelayed(new MediaPlayerReleaseRunnable(player), 1000);
    }

    @SuppressLint("MissingPermission")
    public void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        //等待100ms,振动10ms,停止100ms,振动1000ms
        long[] pattern = {100, 10, 100, 1000};
        vibrator.vibrate(pattern, -1);
    }

    @OnClick(R.id.base_text_right)
    public void toResultActivity() {
        Intent pttIntent;
        // Chooses the newer result screen only above a per-flavor version code (10315 for the
        // China flavor, 60 for the lite flavor); every other build gets the older screen.
        long currentVersion = SystemUtil.INSTANCE.getAppVersionCode();
        if ((ZalteViaApplication.isChinaFlavor() && currentVersion > 10315)
                || (ZalteViaApplication.isLiteFlavor() && currentVersion > 60)) {
            pttIntent = new Intent(this, PTTResultNewActivity.class);
        } else {
            pttIntent = new Intent(this, PTTResultOldActivity.class);
        }


        pttIntent.putExtra("flag", pdbFlag);
        // The result screen is told the session is complete only when no recording is running.
        boolean isComplete = !ZalteViaApplication.isStartRecording;
        pttIntent.putExtra("isComplete", isComplete);
        startActivity(pttIntent);
    }

    public void showState(int ecgState) {
        // Each shown state also clears the global detecting flag.
        ZalteViaApplication.isDetecting = false;
        mStateLayout.setVisibility(View.VISIBLE);
        String stateStr = "";
        int stateImg;
        // Cases match the ecgState constants by value; the default case shows the disconnect image
        // with empty text and no alert.
        switch (ecgState) {
            case 0:
                stateStr = mStrBleDisconnect;
                stateImg = R.drawable.ftt_state_disconnect;
                remindByType(ecgState);
                break;
            case 1:
                stateStr = mStrExitPtt;
                stateImg = R.drawable.ftt_state_exitptt;
                remindByType(ecgState);
                break;
            case 2:
                stateStr = mSLeadFail;
                stateImg = R.drawable.ftt_state_leadoff;
                remindByType(ecgState);
                break;
            case 3:
                stateStr = mStrAbnormal;
                stateImg = R.drawable.ftt_state_highrate;
                remindByType(ecgState);
                break;
            default:
                stateImg = R.drawable.ftt_state_disconnect;
                break;
        }
        mStateImg.setBackgroundResource(stateImg);
        // Requires the state drawables to be animation lists, or the cast throws.
        AnimationDrawable anim = (AnimationDrawable) mStateImg.getBackground();
        anim.start();
        mStateTv.setText(stateStr);
    }

    public void hideStateLayout() {
        mStateLayout.setVisibility(View.GONE);
    }


    /**
     * Builds and saves the session group record and refreshes pdbFlag; isCacheData only sets the
     * global detecting flag.
     */
    public void savePttData(boolean isCacheData) {
        ZalteViaApplication.isDetecting = isCacheData;
        Logger.t("PTTDetect3220_5515NewActivity").i("savePttDataBean isCacheData=" + isCacheData);

        stopTime = new TimeBean();
        stopTime.setCurrentTime();

        String fttResultStr = gson.toJson(fttResultList);
        Logger.t("PTTDetect3220_5515NewActivity").i("getFttResultStr=" + fttResultStr);

        if (accountName == null) {
            accountName = SpUtil.getString(self, "info_account_name", "");
            isBinder = SpUtil.getBoolean(self, "ble_is_binder", false);
            lastConnectAddress = SpUtil.getString(self, "ble_last_connect_address", "no mac");
            ecgType = SpUtil.getInt(this, "ecg_function_int", 0);
        }
        // Integer division truncates: a sum of 215 over 3 readings gives 71.
        if (heartCount != 0) {
            avgHeart = sumHeart / heartCount;
        }
        if (hrvCount != 0) {
            avgHrv = sumHrv / hrvCount;
        }
        if (qtCount != 0) {
            avgQt = sumQt / qtCount;
        }
        PTT30TestGroupBean group = new PTT30TestGroupBean(accountName, lastConnectAddress,
                isBinder, 1, startTime, stopTime,
                ZalteViaApplication.timeCount,
                5,
                pttSampleScore,
                pttSampleIndex,
                null,
                avgHeart,
                avgHrv,
                avgQt,
                1);
        Logger.t("PTTDetect3220_5515NewActivity【PTT~Test】").e("保存数据数据到数据库 SAVE 【Group】 --》 = " + group.getBeanDes1() + " ::: Thread = " + Thread.currentThread().toString());

        // Reads the collector's power value, so the collector must still exist when this is
        // called.
        group.setPower(pttThread.adcPower);
        group.setEcgType(ecgType);

        //获取唯一标识，在下一个活动调用
        pdbFlag = group.getPdbFlag();
        // Start time, stop time and group are saved separately and their ids are only logged.
        long ids1 = startTime.save();
        long ids2 = stopTime.save();
        long ids3 = group.save();
        HBLogger.pttTestRecord("【PTT 30S数据保存】 更新 PTT30TestGroupBean : " + formatElapsedTime(ZalteViaApplication.timeCount));
        Logger.t("PTTDetect3220_5515NewActivity【PTT~Test】").e("保存数据数据到数据库 SAVE 完成 【Group】 id1 = " + ids1 + " id2 = " + ids2 + " id3 = " + ids3);
    }

    @OnClick(R.id.but_start_record)
    public void startRecord() {
        // Recording needs a connected device and the device in the mode; otherwise a toast
        // explains why and nothing starts.
        if (!SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        } else if (!ZalteViaApplication.isInPttModel) {
            Toast.makeText(self, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(self);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrTip);
        // Recording starts only from the dialog's positive button, in the helper click class.
        builder.setPositiveButton(mStrStart, new PttDetect3220NewStartRecordClick(this));
        builder.setNegativeButton(mStrPopCancel, null);
        builder.create().show();
    }

    public void updateResultViews(int heart, int hrv, int qt) {
        // Every reading, including placeholders, clears the global detecting flag.
        ZalteViaApplication.isDetecting = false;
        // 0 or -1 shows "--"; other values are displayed, but only 30 to 200 bpm count toward the
        // average, so 25 is shown yet left out.
        if (heart == 0 || heart == -1) {
            mPttResultHeartTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", heart, mPttResultHeartTv);
            if (heart >= 30 && heart <= 200) {
                heartCount++;
                sumHeart += heart;
            }
        }
        // 255 shows "--" and is left out of the average; every other value, 0 included, is
        // counted.
        if (hrv == 255) {
            mPttResultHrvTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatIntString(hrv, " ", mPttResultHrvTv);
        }
        if (hrv != 255) {
            hrvCount++;
            sumHrv += hrv;
        }
        // 0 or -1 shows "--" for QT.
        if (qt == 0 || qt == -1) {
            mPttResultQtTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", qt, mPttResultQtTv);
        }
        // A QT of 0 or -1 is left out of the average.
        if (qt != 0 && qt != -1) {
            qtCount++;
            sumQt += qt;
        }
    }

    /**
     * Static so helper classes can reveal the recording icon that initData hides.
     */
    public static void showRecordIcon(PTTDetect3220_5515NewActivity activity) {
        activity.mImgRecord.setVisibility(View.VISIBLE);
    }

    public void resetTimer() {
        // Clearing the flag stops the chain even if a run is already queued.
        isTiming = false; // 停止定时器

        // 移除计时任务
        int sdk = Build.VERSION.SDK_INT;
        // hasCallbacks exists only from API 29; older versions call removeCallbacks directly,
        // which does nothing when none is pending.
        if (sdk >= 29) {
            if (mainHandler.hasCallbacks(timerTask)) {
                mainHandler.removeCallbacks(timerTask);
            }
        } else {
            mainHandler.removeCallbacks(timerTask);
        }
        // Zeroing the shared count means any record saved after this gets second 0.
        ZalteViaApplication.timeCount = 0;
    }

    @Override
    public void onPttDataSaved(ArrayList sample) {

        // Counts batches for the log only.
        pointListCount++;
        Logger.t("PTTDetect3220_5515NewActivity").e("-addToPointList-: | count = " + pointListCount);

        // The group is saved first so pdbFlag is set before it keys the 30-second record below.
        this.savePttData(true);
        int count = sample.size();
        // Copies the boxed samples into an int array; a null element would throw while unboxing.
        int[] pttSamplePoint = new int[count];
        for (int i = 0; i < sample.size(); i++) {
            Integer point = (Integer) sample.get(i);
            pttSamplePoint[i] = point;
        }

        TimeBean pttSampleCollectTime = new TimeBean();
        pttSampleCollectTime.setCurrentTime();
        // The collect time is taken when the batch arrives, not when its samples were measured.
        String collectTime = pttSampleCollectTime.getDateAndClockForSleepSecond();

        // Averages are computed again here even though savePttData just did the same; the result
        // is identical.
        if (heartCount != 0) {
            avgHeart = sumHeart / heartCount;
        }
        if (hrvCount != 0) {
            avgHrv = sumHrv / hrvCount;
        }
        if (qtCount != 0) {
            avgQt = sumQt / qtCount;
        }
        // The function setting is read again so each 30-second record carries its current value.
        int updateEcgFunction = SpUtil.getInt(this, "ecg_function_int", 0);
        PTT30STestBean pttData30S = new PTT30STestBean(
                pdbFlag, ZalteViaApplication.timeCount,
                collectTime,
                avgHeart, avgHrv, avgQt,
                updateEcgFunction, pttSamplePoint);
        pttData30S.save();
        HBLogger.pttTestRecord("【PTT 30S数据保存】 新增 PTT30STestBean : " + formatElapsedTime(ZalteViaApplication.timeCount) + " --> " + collectTime);
        Logger.t("PTTDetect3220_5515NewActivity【PTT~Test】").e("保存数据数据到数据库 SAVE 【30s PTT】 --》 = " + count + " ::: Thread = " + Thread.currentThread().toString());

        // Posts ActivityTask with code 6 to the UI thread, since this callback can come from the
        // collector thread.
        runOnUiThread(new ActivityTask(6, this));

    }


    /**
     * Stops and detaches the collector; safe to call repeatedly because it returns when pttThread
     * is null.
     */
    public void stopEcgThread() {
        if (pttThread != null) {
            HBLogger.pttTestRecord("-------> 【停止】刷新ECG图表 >>>>>");
            Handler handler = pttThread.handler;
            handler.removeCallbacks(null);
            // Passing null removes every pending callback and message on the collector's handler.
            handler.removeCallbacksAndMessages(null);
            pttThread.reset();
            // Clearing running and both listeners keeps a thread that is still draining from
            // calling back into this activity.
            pttThread.running = false;
            pttThread.ecgListener = null;
            pttThread.saveListener = null;
            // Interrupts the thread only while it is alive, so a thread that has already ended is
            // left as is.
            if (pttThread.isAlive()) {
                pttThread.interrupt();
            }
            // Dropping the reference marks the collector as stopped for the null checks elsewhere.
            pttThread = null;
            HBLogger.pttTestRecord("【停止PTT监测】");
        }
    }
}
