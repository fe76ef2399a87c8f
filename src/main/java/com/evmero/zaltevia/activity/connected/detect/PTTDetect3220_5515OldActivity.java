/*
 * Runs the PTT recording screen: a local broadcast receiver takes device packets, hands start,
 * middle and end packets to EcgAppHandler and sends raw "bp_adc" frames to a PttDataCollector
 * thread. Middle and end packets update the heart, HRV and QT fields, add to the sums behind the
 * saved averages, and raise state overlays whose sound and vibration obey a do-not-disturb window.
 * Recording state lives in static ZalteViaApplication flags and timeCount, which the one-second
 * timer advances. Collector callbacks arrive through PttDetect3220OldDataForwarder; each save
 * callback appends a filter-point snapshot and persists a full PttDataBean. initData must create
 * the handler and collector before packets arrive, and onDestroy tears both down.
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
import com.evmero.zaltevia.modle.EcgData;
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
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.EcgHeartRealthViewG01;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.ScrollEndView;
import com.vp.cso.hrvreport.JNIChange;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.MediaPlayerReleaseRunnableB;
import app.callbacks.PttDetect3220OldDataForwarder;
import cn.peldevo.commons.util.CommonUtils;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * Acts as the collector's ECG-data and save listener; the collector receives forwarder objects
 * built on this activity rather than the activity itself.
 */
public class PTTDetect3220_5515OldActivity extends BaseActivity implements PttDataCollector.EcgDataListener, PttDataCollector.PttSaveListener {

    /**
     * Serializes the result, filter-point and routine lists to JSON on every save.
     */
    public final Gson gson = new Gson();
    /**
     * Alias used as the Context for preferences, dialogs and LocalBroadcastManager, including
     * inside anonymous classes.
     */
    public final PTTDetect3220_5515OldActivity self = this;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;
    @BindView(R.id.ptt_real_view)
    EcgHeartRealthViewG01 mEcgRealView;
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv;
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv;
    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv;
    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootview;
    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout ;
    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView ;
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv ;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;
    /**
     * headerByte1 and headerByte2 must match cmd[1] and cmd[2] of an "ecg_data_app_operate"
     * packet; cmd[3] then picks start (0), middle (middleFlag) or end (endFlag).
     */
    public final byte headerByte1 = 1;
    public final byte headerByte2 = 3;
    public final byte middleFlag = 1;
    public final byte endFlag = 2;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;

    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.nodata)
    String mStrNoData0;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg ;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv ;
    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip ;
    @BindString(R.string.ai_start_record)
    String mStrStart ;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord ;
    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord ;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord ;
    @BindString(R.string.ai_record_time)
    String mStrRecordTime ;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord ;
    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_end_time)
    String mStoptimeStr;
    @BindString(R.string.nodata)
    String mStrNoData1;
    @BindString(R.string.nodata)
    String mStrNoData2;
    @BindString(R.string.nodata)
    String mStrNoData3;
    @BindString(R.string.nodata)
    String mStrNoData4;
    /**
     * Running sums and counts feed avgHeart, avgHrv and avgQt in savePttData; initData and a
     * "ptt_model_state" open broadcast reset them to zero.
     */
    public int heartSum = 0;
    public int hrvSum = 0;
    public int qtSum = 0;
    public int avgHeart = 0;
    public int avgHrv = 0;
    public int avgQt = 0;
    /**
     * Zero is used both as the first array index in toSeconds and as the "no samples yet" count
     * tested before dividing.
     */
    private static final int DEFAULT_INDEX = 0;
    public int heartCount = DEFAULT_INDEX;
    public int hrvCount = DEFAULT_INDEX;
    public int qtCount = DEFAULT_INDEX;
    /**
     * initData reads this preference again before building the collector, so the value used there
     * is the fresh one.
     */
    public int ecgFunction = SpUtil.getInt(this, "ecg_function_int", 0);
    /**
     * Null until initData and again after releaseEcgThread; the "bp_adc" branch and savePttData
     * dereference it.
     */
    public PttDataCollector ecgDrawThread = null;
    /**
     * Filled from the two values handlerTypeStart returns for a start packet and stored unchanged
     * in every PttDataBean.
     */
    public int sampleFirst;
    public int sampleSecond;
    public TimeBean startTime;
    public TimeBean endTime;
    /**
     * The middle-packet branch treats a value of 1 as lead-off.
     */
    public int wearState = 0 ;
    /**
     * Set by each savePttData call and passed as the "flag" extra so the result screen can open
     * the latest saved record.
     */
    public String pdbFlag;
    public EcgAppHandler ecgAppHandler;
    public EcgResult ecgResult;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;


    @OnClick(R.id.ecg_top_left)
    public void left() {
        // While recording, back navigation only shows the exit dialog, so the recording keeps
        // running.
        if(ZalteViaApplication.isStartRecording == true){ //测试中返回的话询问
            showExitDialog();
        }else{ //没有测试
            finish();
        }
    }


    @OnClick(R.id.but_start_record)
    public void startRecord(){
        //判断蓝牙是否连接
        if (!SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }

        if (!ZalteViaApplication.isInPttModel) {
            Toast.makeText(self, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrTip);
        builder.setPositiveButton(mStrStart, new PttStartRecordClickListener(PTTDetect3220_5515OldActivity.this));
        builder.setNegativeButton(mStrPopCancel, null);

        AlertDialog alert = builder.create();
        alert.show();

    }

    @OnClick(R.id.ptt_result_btn)
    public void toResultActivity() {
        Intent intentpttdetail = new Intent(this, PTTResultOldActivity.class);
        intentpttdetail.putExtra("flag", pdbFlag);
        // isComplete is true only when no recording is running at the moment the result screen
        // opens.
        intentpttdetail.putExtra("isComplete", !ZalteViaApplication.isStartRecording);
        startActivity(intentpttdetail);
    }

    /**
     * Static so callers holding only the activity can reset the recording UI: the slider is reset
     * and hidden, the start button shown, the flag cleared and the end time written before the
     * timer stops.
     */
    public static void stopRecordUi(PTTDetect3220_5515OldActivity activity) {

        ZalteViaApplication.isDetecting = false;
        // 恢复布局
        activity.mSrollEndView.reset();
        activity.mSrollEndView.setVisibility(ScrollEndView.GONE);
        activity.mRelayout.setVisibility(RelativeLayout.VISIBLE);
        ZalteViaApplication.isStartRecording = false;
        // 显示录制时间
        activity.mRecordTimeTv.setText(activity.mStoptimeStr + ":" + DateUtil.getSystemTime());
        // 计时结束
        activity.stopTimer();

        // 释放数据
        activity.fttResults.clear();
        // Clearing all four lists makes the next recording start empty; anything added since the
        // last savePttData call is not persisted.
        activity.filterPoints.clear();
        activity.extraList.clear();
        activity.routineValues.clear();

    }

    @OnClick(R.id.ecg_top_right)
    public void onClick() {
        Intent intent = new Intent(this, PTTSettingActivity.class);
        startActivity(intent);
    }

    private final static String TAG = "PTTDetect3220_5515OldActivity";

    // 广播接收
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        // Dispatches on the action string; actions not listed in the filter built in initData
        // never reach here.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Packets shorter than 20 bytes are dropped before any header byte is read; if bytes 1
            // to 3 match none of the three patterns, the packet is ignored apart from isDetecting
            // being set.
            if (action.equals("ecg_data_app_operate")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                if(cmd.length < 20){
                    return;
                }
                ZalteViaApplication.isDetecting = true;
                if (cmd[1] == headerByte1 && cmd[2] == headerByte2 && cmd[3] == 0) {
                    String sendStr = HBLogger.ByteToString(cmd);
                    Logger.t(TAG).i("ptt首包:" + sendStr);
                    // handlerTypeStart returns at least two ints; they are only kept for the saved
                    // bean and logged.
                    int[] samples = ecgAppHandler.handlerTypeStart(cmd);
                    sampleFirst = samples[0];
                    sampleSecond = samples[1];
                    Logger.t(TAG).i("ptt首包:==========> PTT采样评" + sampleFirst + " ----- " + sampleSecond);
                } else if (cmd[1] == headerByte1 && cmd[2] == headerByte2 && cmd[3] == middleFlag) {
                    String sendStr = HBLogger.ByteToString(cmd);
                    Logger.t(TAG).i("ptt中包:" + sendStr);
                    EcgAppDetect ecgAppDetect = ecgAppHandler.handlerTypeMiddle(cmd);
                    Logger.t(TAG).i("ptt中包:EcgAppDetect = > " + ecgAppDetect.toString());

                    // Heart is compared with the stored threshold (default 180), then lead-off is
                    // checked; for heart 185 with wear 1, updateState(3) and then updateState(2)
                    // both run, so both alerts may fire but the lead-off text and image are what
                    // remain.
                    int heart = ecgAppDetect.getHr1();
                    int hrv = ecgAppDetect.getHrv();
                    int qt = ecgAppDetect.getQtc();
                    showResult(heart,hrv,qt);

                    //返回情况处理
                    if (heart > SpUtil.getInt(self, "heart_waring_highrate", 180)){
                        updateState(3);
                    }

                    wearState = ecgAppDetect.getWear();
                    //导联脱落
                    if(wearState == 1){
                        Logger.t(TAG).i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                        ZalteViaApplication.isWear = false;
                        updateState(2);
                    }else{
                        ZalteViaApplication.isWear = true;
                    }

                    // The overlay is hidden only when neither condition holds; for example, heart
                    // 180 equals the default threshold and with wear 0 the layout hides.
                    if (heart <= SpUtil.getInt(self, "heart_waring_highrate", 180) && wearState != 1) {
                        hideStateLayout();
                    }



                    // Routine values are kept only while recording, in PTT mode and worn; each is
                    // stamped with the recording's elapsed seconds from
                    // ZalteViaApplication.timeCount.
                    if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) {
                        // 常规值
                        RoutineValueData routineValueData = new RoutineValueData(ZalteViaApplication.timeCount, hrv, heart, qt);
                        routineValues.add(routineValueData);
                    }

                } else if (cmd[1] == headerByte1 && cmd[2] == headerByte2 && cmd[3] == endFlag) {
                    String sendStr = HBLogger.ByteToString(cmd);
                    Logger.t(TAG).i("ptt出值包(异常时,即存在疾病,才会出值):" + sendStr);
                    // End packets carry the device's averages; unlike the middle branch, wear is
                    // not rechecked here, so the overlay shows only the high-rate state or hides.
                    ecgResult = ecgAppHandler.handlerTypeEnd(cmd);
                    int heart = ecgResult.getAveHeart();
                    int hrv = ecgResult.getAveHrv();
                    int qt = ecgResult.getAveQT();
                    showResult(heart,hrv,qt);
                    if (heart > SpUtil.getInt(self, "heart_waring_highrate", 180)){
                        updateState(3);
                    }else {
                        hideStateLayout();
                    }



                    // isWear still holds the value from the last middle packet; each stored result
                    // is the whole packet in hex, stamped with the elapsed seconds.
                    if (ZalteViaApplication.isStartRecording && ZalteViaApplication.isInPttModel && ZalteViaApplication.isWear) {
                        // 结果
                        String bytePtt = ConvertHelper.byte2HexForIOS(cmd);
                        FttResultData fttResultData = new FttResultData(ZalteViaApplication.timeCount, bytePtt, ecgResult.getResult8());
                        fttResults.add(fttResultData);
                    }

                }
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
                // Both connection actions are decided by the persisted connection flag, not by
                // which action arrived.
                boolean isConnect = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
                if (isConnect) {
                    hideStateLayout();
                } else { // 未连接
                    int state = 0;
                    updateState(state);
                }
            }
            // 接收表端发送过来的数据
            else if (action.equals("bp_adc")) {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                // Only non-empty frames whose first byte is 0x88 reach the collector thread for
                // decoding.
                if (data == null || data.length == 0 || !(data[0] == (byte) 0x88)) {
                    return;
                }

                // 分解数据
                ecgDrawThread.offerRawData(data);
            } else if (action.equals("ptt_model_state")) {
                String state = intent.getStringExtra("state");
                Logger.t(TAG).e("====================>>>>>> state = " + state);
                // "open" re-enters PTT: the device app is restarted, the statistics are zeroed and
                // the collector refresh restarts; any other state shows the exit-PTT overlay
                // (state 1).
                if (state.equals("open")) {
                    ZalteViaApplication.isInPttModel = true;
                    hideStateLayout();
                    // 开启ptt
                    ecgAppHandler.startPttApp(true);
                    // 统计值初始化
                    heartSum = 0;
                    hrvSum = 0;
                    qtSum = 0;
                    heartCount = 0;
                    hrvCount = 0;
                    qtCount = 0;
                    ecgDrawThread.restartRefresh();
                } else {
                    ZalteViaApplication.isInPttModel = false;
                    updateState(1);
                }
            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // An external stop clears PTT mode and resets the recording UI through the same
                // static helper.
                ZalteViaApplication.isInPttModel = false;
                stopRecordUi(PTTDetect3220_5515OldActivity.this);
            }
        }
    };


    @Override
    public View initVew() {
        // 初始化布局
        View v = LayoutInflater.from(self).inflate(R.layout.activity_ptt_detect_3220_5515, null);
        return v;
    }

    @Override
    public void initData() {
        // Order matters: the flags are reset first, the receiver is registered before
        // EcgAppHandler and the collector exist, so a packet arriving in between would find them
        // null.
        ZalteViaApplication.isStartRecording = false;
        ZalteViaApplication.isInPttModel = true;

        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        baseImgRight.setImageResource(R.drawable.ptt_toggle);
        baseImgRight.setVisibility(View.VISIBLE);

        mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);

        // 强制转化为AnimationDrawable对象，用于播放动画
        AnimationDrawable leftAniDrawable = (AnimationDrawable) mDetectLeft.getDrawable();
        AnimationDrawable rightAniDrawable = (AnimationDrawable) mDetectRight.getDrawable();
        AnimationDrawable recordAniDrawable = (AnimationDrawable) mImgRecord.getDrawable();
        leftAniDrawable.start();
        rightAniDrawable.start();
        recordAniDrawable.start();

        // 根据监听控制是否滑动到底部
        mSrollEndView.setOnScrollEndListener(new PttDetect3220OldScrollEndListener(this));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final String[] actions = new String[]{"bbc_disconnected_device_success",
                "bbc_connecting_device_success", "ecg_data_app_operate", "bp_adc", "ptt_model_state",
        };

        // The filter has the five listed actions plus "_ACTION_STOP_DETECT", matching every branch
        // of the receiver.
        IntentFilter filter = CommonUtils.createActionFilter(actions);
        filter.addAction("_ACTION_STOP_DETECT");
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, filter);
        //库初始化
        new JNIChange();
        //处理类初始化
        ecgAppHandler = new EcgAppHandler(self);

        // 一开始隐藏状态布局
        hideStateLayout();

        ecgFunction = SpUtil.getInt(self, "ecg_function_int", 0);

        //数据刷新
        releaseEcgThread();
        // Any earlier collector is released first; two separate forwarder instances serve as the
        // data listener and the save listener, then the thread is reset, started at maximum
        // priority and its refresh restarted.
        ecgDrawThread = new PttDataCollector(ecgFunction, new PttDetect3220OldDataForwarder(this));
        ecgDrawThread.setPriority(Thread.MAX_PRIORITY);
        ecgDrawThread.saveListener = new PttDetect3220OldDataForwarder(this);
        ecgDrawThread.reset();
        ecgDrawThread.start();
        ecgDrawThread.restartRefresh();
        mImgRecord.setVisibility(View.GONE);

        //数据重置
        Logger.t(TAG).i("ecgAppBean set null");
        // Clearing ecgResult ensures an end-packet result from an earlier session is not kept.
        ecgResult = null;
        mEcgRealView.clearData();
        ecgAppHandler.startPttApp(true);
        // 统计值初始化
        heartSum = 0;
        hrvSum = 0;
        qtSum = 0;
        heartCount = 0;
        hrvCount = 0;
        qtCount = 0;

    }

    /**
     * 更新状态布局
     *
     * @param state
     */
    public void updateState(int state) {
        // State codes: 0 disconnect, 1 left PTT, 2 lead-off, 3 high rate; state 0 keeps the
        // default disconnect image, and an unknown code shows the overlay with that image and
        // empty text without alerting.
        ZalteViaApplication.isDetecting = false;
        String stateStr = "";
        int imgId = R.drawable.ftt_state_disconnect;
        mStateLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case 3:
                imgId = R.drawable.ftt_state_highrate;
                stateStr = mStrAbnormal;
                // 心率异常
                alertByState(3);
                break;
            case 2:
                imgId = R.drawable.ftt_state_leadoff;
                stateStr = mSLeadFail;
                // 导联脱落
                alertByState(2);
                break;
            case 0:
                stateStr = mStrBleDisconnect;
                // 设备断开
                alertByState(0);
                break;
            case 1:
                imgId = R.drawable.ftt_state_exitptt;
                stateStr = mStrExitPtt;
                alertByState(1);
                break;
            default:
                break;
        }
        mStateImg.setBackgroundResource(imgId);
        // The background must be an animation-list drawable for this cast to work.
        AnimationDrawable anim = (AnimationDrawable) mStateImg.getBackground();
        anim.start();
        mStateTv.setText(stateStr);
    }

    /**
     * 警告
     *
     * @param type
     */
    public void alertByState(int type) {
        // Times are converted to minutes since midnight; with the default "23:00-08:00", start is
        // 1380 and end is 480, so the overnight branch applies.
        boolean isDisturbChecked = SpUtil.getBoolean(self, "state_toggle_disturb", false);
        String disturbTime = SpUtil.getString(self, "time_disturb", "23:00-08:00");
        boolean isCurrentDisturbTime = false;
        if (isDisturbChecked) { // 开启了勿扰模式
            String[] disturbTimeString = disturbTime.split("-");
            int startDisTurbSecond = toSeconds(disturbTimeString[0]);// 开始时间对应的分钟数
            int endDisTurbSecond = toSeconds(disturbTimeString[1]);// 结束时间对应的分钟数
            int current = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();

            // Same-day window, bounds inclusive: with "13:00-14:00" (780 to 840), 13:00 and 14:00
            // are both quiet and 14:01 (841) is not.
            if (endDisTurbSecond > startDisTurbSecond) { // 开始时间小于结束时间
                if (current > endDisTurbSecond || current < startDisTurbSecond) {
                    isCurrentDisturbTime = false;
                } else {
                    isCurrentDisturbTime = true;
                }
            } else if (startDisTurbSecond == endDisTurbSecond) { // 开始时间等于结束时间，整天勿扰
                isCurrentDisturbTime = true;
            } else { // 开始时间大于结束时间，需要跨天
                // Overnight window: end becomes 1920; at 02:00 current 120 is below 1380 and
                // becomes 1560, which lies in (1380, 1920], so quiet; at 12:00, 720 becomes 2160,
                // so alerts sound; exactly 23:00 is not quiet because the lower bound is
                // exclusive.
                endDisTurbSecond += 24 * 60;
                if (current < startDisTurbSecond) {
                    current += 24 * 60;
                }
                if (current<= startDisTurbSecond || current > endDisTurbSecond) {
                    isCurrentDisturbTime = false;
                } else {
                    isCurrentDisturbTime = true;
                }
            }
        }
        if (isCurrentDisturbTime) { // 当前的时间在勿扰时间段内，不预警
            return;
        }

        // Each state has its own preference switch, default off; only an enabled switch triggers
        // sound and vibration.
        switch (type) {
            case 0:
                boolean isSaveDisconnect = SpUtil.getBoolean(self, "state_disconnectdevice", false);
                if (isSaveDisconnect) {
                    ringPhone();
                    vibrate();
                }
                break;
            case 1:
                boolean isSaveExit = SpUtil.getBoolean(self, "state_exitptt", false);
                if (isSaveExit) {
                    ringPhone();
                    vibrate();
                }
                break;
            case 2:
                boolean isSaveLeadFail = SpUtil.getBoolean(self, "state_toggle_leadoff", false);
                if (isSaveLeadFail) {
                    ringPhone();
                    vibrate();
                }
                break;
            case 3:
                boolean isSaveHeartError = SpUtil.getBoolean(self, "state_heartleat", false);
                if (isSaveHeartError) {
                    ringPhone();
                    vibrate();
                }
                break;
            default:
                break;
        }
    }


    public void ringPhone() {
        Logger.t(TAG).i("PhoneRing");
        // Plays the raw sound once at 0.8 volume and posts MediaPlayerReleaseRunnableB with the
        // player one second later, on a Handler bound to the calling thread's looper.
        MediaPlayer media = MediaPlayer.create(this, R.raw.findphone);
        media.setLooping(false);
        media.setVolume(0.8f, 0.8f);
        media.start();
        new Handler().postDelayed(new MediaPlayerReleaseRunnableB(media), 1000);
    }

    @SuppressLint("MissingPermission")
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Per the Vibrator pattern API, the first value is the delay before vibrating, then on and
        // off times alternate: wait 100 ms, vibrate 10, pause 100, vibrate 1000; -1 means the
        // pattern does not repeat.
        long[] pattern = {100, 10, 100, 1000}; // 停止 开启 停止 开启
        vibrator.vibrate(pattern, -1);
    }

    /**
     * 显示结果
     *
     * @param heart 心率
     * @param hrv   hrv
     * @param qt    qt
     */
    public void showResult(int heart, int hrv, int qt) {
        ZalteViaApplication.isDetecting = false;
        // Heart 0 and -1 show "--"; other values are shown but only 30 to 200 enter the average,
        // so 25 is displayed yet not counted.
        if (heart == 0 || heart == -1) {
            mPttResultHeartTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("",heart,mPttResultHeartTv);
            if (heart >= 30 && heart <= 200) {
                heartCount += 1;
                heartSum += heart;
            }
        }

        // 255 marks a missing HRV: it is neither shown nor averaged; every other value, 0
        // included, counts.
        if (hrv == 255) {
            mPttResultHrvTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatIntString(hrv," ",mPttResultHrvTv);
        }

        if (hrv != 255) {
            hrvCount += 1;
            hrvSum += hrv;
        }

        if (qt == 0 || qt == -1) {
            mPttResultQtTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("",qt,mPttResultQtTv);
        }

        // The average drops a qt of 0 or -1, the same values the display hides.
        if (qt != 0 && qt != -1) {
            qtCount += 1;
            qtSum += qt;
        }
    }

    @Override
    public void onEcgData(EcgData data) {

        // Frames with no ECG samples are skipped; otherwise the samples and power data go to the
        // live view with 20 as the third argument.
        int[] ecgDt = data.getEcgData();
        int[] adc = data.getPowerData();
        if (ecgDt == null || ecgDt.length == 0) {
            return;
        }
        Logger.t(TAG).e("onPTTDataChanged->"+data.toString());

        mEcgRealView.changeData(ecgDt, adc, 20);

    }


    /**
     * 将 HH:mm 格式的时间转化为分钟数
     *
     * @param time
     * @return
     */
    public static int toSeconds(String time) {
        // Expects "HH:mm" and returns minutes since midnight, e.g. "08:30" gives 8*60+30 = 510;
        // input without a colon causes an ArrayIndexOutOfBoundsException.
        String[] temp = time.split(":");
        int hour = Integer.valueOf(temp[DEFAULT_INDEX]);
        int min = Integer.valueOf(temp[1]);
        int sec = hour * 60 + min ;
        return sec;
    }

    @Override
    public void onBackPressed() {
        // Uses the same guard as the top-left button: while recording, only the dialog is shown.
        Logger.t(TAG).i("onBackPressed");
        //测试中 ：提示， 不直接退出
        if(ZalteViaApplication.isStartRecording)
            showExitDialog();
        else
            super.onBackPressed();
    }


    public void showExitDialog(){
        // The dialog has only an OK button with no listener, so it informs without stopping or
        // saving the recording.
        AlertDialog.Builder builder = new AlertDialog.Builder(self);
        builder.setTitle(mStrRemind);
        builder.setCancelable(false);
        builder.setMessage(mStrNeedSave);
        builder.setNegativeButton(mStrOk, null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void stopTimer() {
        // Clearing timerRunning stops a tick already queued, even if removal misses it;
        // hasCallbacks exists only from API 29, and timeCount returns to 0, so later saves carry 0
        // as the duration.
        timerRunning = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mainHandler.hasCallbacks(timerTask)) {
                mainHandler.removeCallbacks(timerTask);
            }
        }else{
            mainHandler.removeCallbacks(timerTask);
        }
        ZalteViaApplication.timeCount = 0;
    }

    /**
     * Base for elapsed time; it has to come from SystemClock.elapsedRealtime, because timerTask
     * subtracts it from that clock.
     */
    public long startMillis = 0 ;
    public boolean timerRunning = false ;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Each tick recomputes the seconds from startMillis rather than adding one, so late
            // ticks cause no drift; e.g. a difference of 61500 ms gives 61.
            if (!timerRunning) return;
            long now = SystemClock.elapsedRealtime();
            ZalteViaApplication.timeCount = (int) ((now - startMillis) / 1000) ;
            mTimeCounterTv.setText(mStrRecordTime + ":" + TimeBean.getSportModelTime(ZalteViaApplication.timeCount));
            mainHandler.postDelayed(this, 1000);
        }
    };


    public void hideStateLayout(){
        mStateLayout.setVisibility(View.GONE);
    }


    /**
     * fttResults and routineValues are filled by the receiver, filterPoints by onPttDataSaved;
     * extraList is only cleared.
     */
    public final ArrayList<FttResultData> fttResults = new ArrayList<>();
    public final ArrayList<FttEcgFilterPointData> filterPoints = new ArrayList<>();
    public final ArrayList<Object> extraList = new ArrayList<>();
    public final ArrayList<RoutineValueData> routineValues = new ArrayList<>();

    /**
     * Each call serializes the whole lists, so every saved bean holds everything since recording
     * began; isCacheData is only logged, and startTime must already be set because it is saved
     * without a null check.
     */
    public void savePttData(boolean isCacheData) {

        ZalteViaApplication.isDetecting = false;
        // 数据即时保存在本地化
        Logger.t(TAG).i("savePttDataBean isCacheData=" + isCacheData);

        endTime = new TimeBean(); // 时间，秒

        endTime.setCurrentTime(); // 结束时间

        String getFttResultStr = gson.toJson(fttResults);
        Logger.t(TAG).i("getFttResultStr=" + getFttResultStr);

        String getFilterPointDataStr = gson.toJson(filterPoints);
        Logger.t(TAG).i("getFilterPointDataStr=" + getFilterPointDataStr);
        String getRoutineValueStr = gson.toJson(routineValues);
        Logger.t(TAG).i("getRoutineValueStr=" + getRoutineValueStr);
        String accounStr = SpUtil.getString(self, "info_account_name", "");
        boolean is_binder = SpUtil.getBoolean(self, "ble_is_binder", false);
        String macStr = SpUtil.getString(self, "ble_last_connect_address", "no mac");
        // Integer division: heart sum 215 over 3 samples gives 71; a zero count leaves the
        // previous average in place.
        if(heartCount != DEFAULT_INDEX){
            avgHeart = heartSum/heartCount;
        }
        if(hrvCount != DEFAULT_INDEX){
            avgHrv = hrvSum/hrvCount;
        }
        if(qtCount != DEFAULT_INDEX){
            avgQt = qtSum/qtCount;
        }

        PttDataBean pttDataBean = new PttDataBean(accounStr, macStr, is_binder, 1, startTime, endTime, ZalteViaApplication.timeCount, 5, sampleFirst, sampleSecond, getFttResultStr, getFilterPointDataStr, getRoutineValueStr, avgHeart, avgHrv, avgQt, 1);
        int ecgType = SpUtil.getInt(self,"ecg_function_int",0);

        Logger.t(TAG).e("filterToAfter2 保存数据数据到数据库 SAVE--》》》》》》 PttDataBean = " + pttDataBean.getBeanDes() + " ::: Thread = " + Thread.currentThread().toString());


        // Reads adcPower from the collector, so this fails if the collector has already been
        // released.
        pttDataBean.setPower(ecgDrawThread.adcPower);
        pttDataBean.setEcgType(ecgType);
        long issucess_ptt_local;
        pdbFlag = pttDataBean.getPdbFlag();
        issucess_ptt_local = System.currentTimeMillis(); // 本地化
        startTime.save();
        endTime.save();
        pttDataBean.save();

    }
    @Override
    public void onPttDataSaved(ArrayList list) {
        // Every list element must be an Integer, or the cast throws ClassCastException; the
        // snapshot is stamped with elapsed seconds and the wall-clock time and then saved at once.
        int[] array = new int[list.size()];
        for (int i=0; i<list.size();i++){
            array[i] = (Integer) list.get(i);
        }

        TimeBean timeBean = new TimeBean(); // 时间，秒
        timeBean.setCurrentTime();
        String timeStr = timeBean.getDateAndClockForSleepSecond() ;
        filterPoints.add(new FttEcgFilterPointData(ZalteViaApplication.timeCount,timeStr, array));

        // 保存数据
        Logger.t(TAG).e("filterToAfter2 addToPointList 保存数据数据到数据库 -》 filterPointDataList = " + filterPoints.toString());
        savePttData(true);
        // runOnUiThread keeps the view change on the main thread, whichever thread delivers the
        // callback.
        runOnUiThread(() -> mImgRecord.setVisibility(View.VISIBLE));
    }





    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).i("onPause");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the static PttEcgView sampling rate to 512 and marks PTT as active in preferences
        // each time the screen resumes.
        PttEcgView.SAMPLING_RATE = 512;
        SpUtil.saveBoolean(self, "is_in_ptt", true);
        // 设置状态栏颜色
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.ecg_color_them_head));
    }


    @Override
    public void onDestroy() {
        // Teardown order: mark PTT inactive, stop the device app, stop the timer, unregister the
        // receiver, then release the collector so no broadcast can reach a released collector.
        super.onDestroy();
        Logger.t(TAG).i("onDestroy");
        ZalteViaApplication.isDetecting = false;
        SpUtil.saveBoolean(self, "is_in_ptt", false);
        ZalteViaApplication.isDetecting = false;
        // 关闭ptt测量
        ecgAppHandler.stopPttApp();
        // 停止计时
        stopTimer();
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        releaseEcgThread();
    }


    public void releaseEcgThread() {
        // Does nothing when no collector exists; otherwise it drops pending messages, ends the
        // loop flag, clears both listeners so no callback reaches this activity, interrupts a live
        // thread and nulls the field.
        if (ecgDrawThread != null) {
            ecgDrawThread.handler.removeCallbacksAndMessages(null);
            ecgDrawThread.running = false;
            ecgDrawThread.ecgListener = null;
            ecgDrawThread.saveListener = null;
            if (ecgDrawThread.isAlive()) {
                ecgDrawThread.interrupt();
            }
            ecgDrawThread = null;
        }
    }
}
