/*
 * Shows a live PTT (ECG) measurement screen, turns device packets into on-screen heart, HRV and QT
 * values, and records periodic filtered ECG snapshots into the database. A single local broadcast
 * receiver drives all of it. Raw-sample packets go through dealwithData into the sample queues and
 * then into filterToAfter2. Result packets go through resolovePttData into showResults and the
 * recording lists. Connection and mode broadcasts toggle the state overlay and the drawing timer.
 * Recording state is shared through isRecording, pttModelOpen, wearOk and the static
 * detectSeconds, and savePttData persists whatever the recording lists hold at that moment.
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

import cn.peldevo.commons.util.CommonUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Timer;

public class PTTDetectActivity extends BaseActivity {
    public final Gson gson = new Gson();
    public final PTTDetectActivity self = this;
    @BindString(R.string.heartdetect_detected)
    String mStrDetest;
    @BindString(R.string.nodata)
    String mStrNoData4;
    @BindString(R.string.nodata)
    String mStrNoData3;
    @BindString(R.string.nodata)
    String mStrNoData2;
    @BindString(R.string.nodata)
    String mStrNoData1;
    @BindString(R.string.nodata)
    String mStrNoData0;
    @BindString(R.string.command_pop_cancel)
    String mStrPopCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.command_ble_device_isreading)
    String mStrDeviceisReading;
    @BindString(R.string.ai_ble_disconnected)
    String mStrBleDisconnect;
    @BindString(R.string.ai_ecg_eixt_ptt_tip)
    String mStrNeedSave;
    @BindString(R.string.ai_ecg_not_access_ptt_tip)
    String mStrEcgNoinPtt;
    @BindString(R.string.ai_lead_failed)
    String mStrLeadFail;
    @BindString(R.string.ai_save_data)
    String mStringSaveData;
    @BindString(R.string.ai_test_failure)
    String mStringTestFail;
    @BindString(R.string.ai_testing)
    String mStringTest;
    @BindString(R.string.ai_ecg_test_over)
    String mStringTestOverFail;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnect;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.ai_lead_failed)
    String mLeadFail;
    @BindString(R.string.ai_ecg_lead_fail)
    String mSLeadFail;
    @BindString(R.string.ai_continue_record)
    String mStrContinueRecord;
    @BindString(R.string.ai_ecg_no_record_tip)
    String mStrNoDataRecord;
    @BindString(R.string.ai_ecg_product_record_tip)
    String mStrDataRecord;

    /**
     * Packets on "ecg_data_app_operate" are identified by bytes 1 to 3: byte 1 must equal
     * startType, byte 2 must equal cmdId, and byte 3 picks start (0), middle (middleType) or end
     * (endType). startType and middleType share the value 1.
     */
    public final byte startType = 1;
    public final byte cmdId = 3;
    public final byte middleType = 1;
    public final byte endType = 2;
    /**
     * Filled from the start packet by EcgAppHandler.handlerTypeStart and stored unchanged in every
     * PttDataBean saved afterwards.
     */
    public int firstValue;
    public int secondValue;

    @BindView(R.id.detect_ecg_layout)
    LinearLayout rootView;
    @BindColor(R.color.ecg_color_them_head)
    int ecgHeadBackColor;
    @BindView(R.id.ptt_detect_left)
    ImageView mDetectLeft;
    @BindView(R.id.ptt_detect_right)
    ImageView mDetectRight;
    @BindString(R.string.ai_ecg_test)
    String mStrHeadTitle;
    @BindView(R.id.ptt_real_view)
    EcgHeartRealthView mEcgRealView;
    @BindView(R.id.ptt_time_counter)
    TextView mTimeCounterTv;
    @BindView(R.id.ptt_detect_record)
    ImageView mImgRecord;
    @BindView(R.id.ptt_result_heart)
    TextView mPttResultHeartTv;
    @BindView(R.id.ptt_result_hrv)
    TextView mPttResultHrvTv;
    @BindView(R.id.ptt_result_qt)
    TextView mPttResultQtTv;
    @BindView(R.id.ptt_recording_time)
    TextView mRecordTimeTv;
    @BindView(R.id.state_layout)
    RelativeLayout mStateLayout;
    @BindView(R.id.ptt_state_img)
    ImageView mStateImg;
    @BindView(R.id.ptt_state_tv)
    TextView mStateTv;

    /**
     * Runs PttDrawTimerTask every 100 ms after a 1 s delay. It is rebuilt by resetTimer whenever
     * drawing must stop or restart.
     */
    public Timer timer = new Timer();

    /**
     * Together with isRecording, these two flags gate every addition to the recording lists. Mode
     * off or lead off stops collection without ending the recording.
     */
    public boolean pttModelOpen = true;
    /**
     * Wear field of the latest middle packet; 1 means the lead is off.
     */
    public int wearState;
    public boolean wearOk = true;
    /**
     * Written only by savePttData, and only when the matching count is non-zero, so a category
     * with no valid readings keeps its previous average.
     */
    public int avgHeart = 0;
    public int avgHrv = 0;
    public int avgQt = 0;
    /**
     * Running totals fed by showResults and zeroed on screen start and whenever PTT mode reopens,
     * so the saved averages cover only the current session.
     */
    public int heartSum = 0;
    public int hrvSum = 0;
    public int qtSum = 0;
    public int heartCount = 0;
    public int hrvCount = 0;
    public int qtCount = 0;

    /**
     * Not created in this class; it is only cancelled here, by resetDetect and onDestroy.
     */
    public Timer recordTimer = null;
    /**
     * Byte 17 of the latest 0x88 packet. It is saved with each record and also queued as the
     * status of every sample from that packet.
     */
    public int power;

    public boolean isRecording = false;

    @BindView(R.id.but_start_record)
    RelativeLayout mRelayout;
    @BindView(R.id.but_end_record)
    ScrollEndView mSrollEndView;
    /**
     * Elapsed recording seconds. It is static, so it is shared by every instance and must be
     * zeroed on destroy and on reset.
     */
    public static int detectSeconds = 0;
    public JNIChange jniChange;
    public EcgAppHandler ecgAppHandler;
    public EcgResult ecgResult;
    /**
     * Flag of the last saved PttDataBean, handed to the result screen. It stays null until a save
     * happens.
     */
    public String pdbFlag;

    @BindString(R.string.ai_start_time)
    String mStartTimeStr;
    @BindString(R.string.ai_record_time)
    String mStrRecordTime;
    @BindString(R.string.ai_end_record)
    String mStrStopRecord;
    @BindString(R.string.ai_end_time)
    String mStoptimeStr;
    @BindString(R.string.ai_start_record)
    String mStrStart;
    @BindString(R.string.ai_heart_abnormal)
    String mStrAbnormal;
    @BindString(R.string.ai_ecg_ptt_exit_ptt)
    String mStrExitPtt;

    @BindString(R.string.ai_ecg_test_noresult_save_tip)
    String mSaveTip;
    @BindString(R.string.ai_ecg_start_record_tip)
    String mStrTip;
    public int displayStep = 25;

    @Override
    public final View initVew() {
        View inflate = LayoutInflater.from(self).inflate(R.layout.activity_pttdetect, null);
        return inflate;
    }

    /**
     * While recording, neither the header back button nor the system back key leaves the screen;
     * both only show the reminder dialog.
     */
    @OnClick(R.id.back)
    public void left() {
        if (isRecording) {
            showExitDialog();
        } else {
            self.finish();
        }

    }

    @Override
    public final void onBackPressed() {
        Logger.t("PTTDetectActivity").i("onBackPressed");
        if (isRecording) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.right)
    public void onClick() {
        Intent intent = new Intent(this, PTTSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Dispatches every broadcast registered in initData. Delivery comes through
     * LocalBroadcastManager, so all handling runs on the main thread and may touch views directly.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ecg_data_app_operate")) {
                byte[] ecgRawData = intent.getByteArrayExtra("ble_cmd");
                // Packets under 20 bytes are dropped before any byte is read by index.
                if (ecgRawData.length < 20) {
                    return;
                }
                ZalteViaApplication.isDetecting = true;
                resolovePttData(ecgRawData);
            } else if (action.equals("bbc_disconnected_device_success") || action.equals("bbc_connecting_device_success")) {
                ZalteViaApplication.isDetecting = false;
                // Both connection actions are resolved by the saved connection flag rather than by
                // the action name, so a late disconnect broadcast is ignored if the flag already
                // says connected.
                boolean isConnected = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
                if (isConnected) {
                    hideState();
                    return;
                } else {
                    resetTimer();
                    showState(0);
                }
            } else if (action.equals("bp_adc")) {
                byte[] polls = intent.getByteArrayExtra("ble_cmd");
                if (polls == null) {
                    return;
                }
                if (polls.length == 0) {
                    return;
                }
                // Only packets headed by 0x88 carry samples. 20 bytes are needed because power is
                // read at index 17 and the five samples occupy indexes 1 to 15.
                if (polls[0] == (byte) (0x88)) {
                    ZalteViaApplication.isDetecting = true;
                    if (polls.length >= 20) {
                        // Power is updated before dealwithData so the samples of this packet are
                        // queued with this packet's power.
                        power = ConvertHelper.byte2HexToIntArr(polls)[17];
                        dealwithData(polls);
                    }
                }
            } else if (action.equals("ptt_model_state")) {//ptt开关
                String state = intent.getStringExtra("state");
                if (state.equals("open")) {

                    // Reopening restarts the device app, zeroes the average totals and restarts
                    // drawing on a fresh Timer, since a cancelled Timer cannot schedule again.
                    pttModelOpen = true;
                    hideState();
                    ecgAppHandler.startPttApp(true);
                    heartSum = 0;
                    hrvSum = 0;
                    qtSum = 0;
                    heartCount = 0;
                    hrvCount = 0;
                    qtCount = 0;
                    resetTimer();
                    PttDrawTimerTask timerTask = new PttDrawTimerTask(PTTDetectActivity.this);
                    timer.schedule(timerTask, 1000, 100);
                } else {
                    // Closing only shows the overlay and stops drawing. The recording, if running,
                    // continues but collects nothing while pttModelOpen is false.
                    pttModelOpen = false;
                    showState(1);
                    resetTimer();//关闭定时器
                }
            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // A stop request ends the recording without saving: drawing stops and resetDetect
                // empties all recording lists.
                PTTDetectActivity.this.pttModelOpen = false;
                resetTimer();//关闭定时器
                resetDetect(PTTDetectActivity.this);

            }

        }
    };

    /**
     * The player is released after 1 s whether or not the clip has finished. Each call creates its
     * own player, so overlapping alerts do not share state.
     */
    public final void playPhoneRing() {
        Logger.t("PTTDetectActivity").i("PhoneRing");
        final MediaPlayer mp = MediaPlayer.create(self, R.raw.findphone);
        mp.setLooping(false);
        mp.setVolume(0.8f, 0.8f);
        mp.start();
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                mp.release();
            }
        }, 1000);
    }

    public final void vibrate() {
        Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Android pattern semantics: wait 100 ms, vibrate 10 ms, wait 100 ms, vibrate 1000 ms. A
        // repeat index of -1 plays it once.
        long[] pattern = {100, 10, 100, 1000};
        vibrator.vibrate(pattern, -1);
    }

    public final void hideState() {
        mStateLayout.setVisibility(View.GONE);
    }

    /**
     * java.util.Timer cannot schedule after cancel, so the old timer is cancelled, which stops its
     * drawing task, and a new empty one is created for the next schedule call.
     */
    public final void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
    }

    /**
     * States are 0 disconnected, 1 PTT mode exited, 2 lead off and 3 heart rate above the limit.
     * Any other value shows the disconnect image with empty text and raises no alert.
     */
    public final void showState(int state) {
        mStateLayout.setVisibility(View.VISIBLE);
        String desc = "";
        int imgId = R.drawable.ftt_state_disconnect;
        switch (state) {
            case 0:
                desc = mStrBleDisconnect;
                handleAlert(state);
                resetTimer();//关闭定时器
                break;
            case 1:
                desc = mStrExitPtt;
                handleAlert(state);
                imgId = R.drawable.ftt_state_exitptt;
                break;
            case 2:
                desc = mSLeadFail;
                handleAlert(state);
                imgId = R.drawable.ftt_state_leadoff;
                break;
            case 3:
                desc = mStrAbnormal;
                handleAlert(state);
                imgId = R.drawable.ftt_state_highrate;
                break;
        }
        mStateImg.setBackgroundResource(imgId);
        // The cast requires every state drawable to be an animation list; a plain drawable would
        // throw ClassCastException here.
        AnimationDrawable ad = (AnimationDrawable) mStateImg.getBackground();
        ad.start();
        mStateTv.setText(desc);
    }

    /**
     * Decides whether to ring and vibrate for a state. With do-not-disturb on, the saved
     * "HH:MM-HH:MM" window is converted to minutes since midnight and the alert is skipped inside
     * it. Outside the window, or with do-not-disturb off, the per-state setting alone decides.
     */
    public final void handleAlert(int state) {
        boolean isOpen = SpUtil.getBoolean(self, "state_toggle_disturb", false);
        String desc = SpUtil.getString(self, "time_disturb", "23:00-08:00");
        if (isOpen) {
            String[] time = desc.split("-");
            String[] timeAs = time[0].split(":");
            int startTime = Integer.parseInt(timeAs[0]) * 60 + Integer.parseInt(timeAs[1]);
            String[] timeAe = time[1].split(":");
            int endTime = Integer.parseInt(timeAe[0]) * 60 + Integer.parseInt(timeAe[1]);

            int sys = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();

            // Same-day window, both ends inclusive. For example, 12:00-14:00 gives 720 to 840, and
            // at 14:00 (840) the alert is suppressed.
            if (endTime > startTime) {

                if (sys <= endTime && sys >= startTime) {
                    return;
                }
            } else if (startTime > endTime) {
                endTime = endTime + 1440;
                // 跨天的免打扰时段，凌晨的时间也要加一天再比较
                if (sys < startTime) {
                    sys = sys + 1440;
                }
                if (sys <= startTime || sys > endTime) {

                } else {
                    return;
                }
            } else {
                return;
            }
        }
        // Each state has its own saved toggle, all off by default, so nothing rings until the user
        // enables that state's alert.
        switch (state) {
            case 0:
                boolean isDisconnect = SpUtil.getBoolean(self, "state_disconnectdevice", false);
                if (isDisconnect) {
                    playPhoneRing();
                    vibrate();
                }
                break;
            case 1:
                boolean isExitptt = SpUtil.getBoolean(self, "state_exitptt", false);
                if (isExitptt) {
                    playPhoneRing();
                    vibrate();
                }
                break;
            case 2:
                boolean isLead = SpUtil.getBoolean(self, "state_toggle_leadoff", false);
                if (isLead) {
                    playPhoneRing();
                    vibrate();
                }
                break;
            case 3:
                boolean isRate = SpUtil.getBoolean(self, "state_heartleat", false);
                if (isRate) {
                    playPhoneRing();
                    vibrate();
                }
                break;

        }
    }

    /**
     * Sets up the screen for a fresh measurement: header and animations, the receiver for all six
     * actions, the native filter and device handler, then empty buffers and a restarted PTT app.
     * Drawing is not scheduled here; onResume does that.
     */
    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        baseImgRight.setImageResource(R.drawable.ptt_toggle);
        baseImgRight.setVisibility(View.VISIBLE);
        mDetectLeft.setImageResource(R.drawable.ptt_detect_img_left);
        mDetectRight.setImageResource(R.drawable.ptt_detect_img_right);
        mImgRecord.setImageResource(R.drawable.ptt_detect_img_record);
        AnimationDrawable leftAnim = (AnimationDrawable) mDetectLeft.getDrawable();
        AnimationDrawable rightAnim = (AnimationDrawable) mDetectRight.getDrawable();
        AnimationDrawable recordAnim = (AnimationDrawable) mImgRecord.getDrawable();
        leftAnim.start();
        rightAnim.start();
        recordAnim.start();
        mSrollEndView.setOnScrollEndListener(new PttScrollEndListener(this));
        // 保持屏幕常亮
        self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(self);
        IntentFilter intentFilter = CommonUtils.createActionFilter(
                "bbc_disconnected_device_success",
                "bbc_connecting_device_success",
                "ecg_data_app_operate",
                "bp_adc",
                "ptt_model_state"
        );

        // The stop action is added separately to the same filter, so one receiver handles all six
        // actions.
        intentFilter.addAction("_ACTION_STOP_DETECT");
        instance.registerReceiver(receiver, intentFilter);
        jniChange = new JNIChange();
        ecgAppHandler = new EcgAppHandler(self);

        hideState();
        mImgRecord.setVisibility(View.GONE);
        displayStep = 25;
        clearBuffers();

        //初始化重新测量ptt
        Logger.t("PTTDetectActivity").i("ecgAppBean set null");
        // Clears the previous end-packet result so no old values carry into this session.
        ecgResult = null;

        mEcgRealView.clearData();

        resetTimer();

        // Starts the device-side PTT app and zeroes the average totals, so readings from before
        // this screen never enter the averages.
        ecgAppHandler.startPttApp(true);
        heartSum = 0;
        hrvSum = 0;
        qtSum = 0;
        heartCount = 0;
        hrvCount = 0;
        qtCount = 0;
    }

    /**
     * Empties only the four raw-sample queues. The recording lists (fttResults and the others) are
     * cleared by resetDetect instead.
     */
    public final void clearBuffers() {
        if (pendingSamples != null && !pendingSamples.isEmpty()) {
            pendingSamples.clear();
        }
        if (samples != null && !samples.isEmpty()) {
            samples.clear();
        }
        if (sampleStatuses != null && !sampleStatuses.isEmpty()) {
            sampleStatuses.clear();
        }
        if (filteredSamples != null && !filteredSamples.isEmpty()) {
            filteredSamples.clear();
        }
    }

    /**
     * Recording can only be requested when the saved connection flag is true and PTT mode is open.
     * Otherwise a toast explains why and the detecting flag is cleared.
     */
    @OnClick(R.id.but_start_record)
    public void startRecord() {
        boolean sucess = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
        if (!sucess) {
            ZalteViaApplication.isDetecting = false;
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
        } else {
            if (!pttModelOpen) {
                ZalteViaApplication.isDetecting = false;
                Toast.makeText(self, mStrEcgNoinPtt, Toast.LENGTH_SHORT).show();
            } else {
                final AlertDialog.Builder tempBuilder = new AlertDialog.Builder(self);
                tempBuilder.setTitle(mStrRemind);
                tempBuilder.setCancelable(false);
                tempBuilder.setMessage(mStrTip);
                // Starting is left to PttStartDialogListener on confirmation; cancel simply closes
                // the dialog.
                tempBuilder.setPositiveButton(mStrStart, new PttStartDialogListener(PTTDetectActivity.this));
                tempBuilder.setNegativeButton(mStrPopCancel, null);
                tempBuilder.show();
            }
        }

    }

    /**
     * Informational only: the single button dismisses the dialog and the screen stays open.
     */
    public final void showExitDialog() {
        final AlertDialog.Builder tempBuilder = new AlertDialog.Builder(self);
        tempBuilder.setTitle(mStrRemind);
        tempBuilder.setCancelable(false);
        tempBuilder.setMessage(mStrNeedSave);
        tempBuilder.setNegativeButton(mStrOk, null);
        tempBuilder.show();
    }

    /**
     * Each resume sets the shared view sampling rate to 250 and replaces the timer, so only one
     * drawing task is ever scheduled at a time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        PttEcgView.SAMPLING_RATE = 250;

        SpUtil.saveBoolean(self, "is_in_ptt", true);
        resetTimer();
        PttDrawTimerTask timerTask = new PttDrawTimerTask(this);
        timer.schedule(timerTask, 1000, 100);

    }

    /**
     * Undoes initData and onResume: clears the in-PTT and detecting flags, stops the device app
     * and both timers, zeroes the static counter so the next instance starts at 0, empties the
     * sample queues and unregisters the receiver.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("PTTDetectActivity").i("onDestroy");
        SpUtil.saveBoolean(self, "is_in_ptt", false);
        ZalteViaApplication.isDetecting = false;
        ZalteViaApplication.isDetecting = false;
        ecgAppHandler.stopPttApp();

        if (recordTimer != null) {
            recordTimer.cancel();
        }
        detectSeconds = 0;
        if (timer != null) {
            timer.cancel();
        }
        clearBuffers();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(self);
        instance.unregisterReceiver(receiver);
    }

    /**
     * pdbFlag is null unless savePttData has run during this screen's life.
     */
    @OnClick(R.id.but_end_record)
    public void toResultActivity() {
        Intent intent = new Intent(PTTDetectActivity.this, PTTResultOldActivity.class);
        intent.putExtra("flag", pdbFlag);
        startActivity(intent);
    }

    /**
     * Static and operating on the given activity: it restores the start button, hides the end
     * slider, shows the stop time, cancels the record timer and empties every recording list, so
     * nothing from this session can be saved later.
     */
    public static void resetDetect(PTTDetectActivity activity) {
        ZalteViaApplication.isDetecting = false;
        activity.mSrollEndView.reset();
        activity.mSrollEndView.setVisibility(View.GONE);
        activity.mRelayout.setVisibility(View.VISIBLE);
        activity.isRecording = false;
        String timeStr = activity.mStoptimeStr + ":" + DateUtil.getSystemTime();
        activity.mRecordTimeTv.setText(timeStr);
        if (activity.recordTimer != null) {
            activity.recordTimer.cancel();
        }

        detectSeconds = 0;
        activity.fttResults.clear();
        activity.filterPointDataList.clear();
        activity.tempFilteredList.clear();
        activity.routineValues.clear();
    }

    /**
     * Minutes and seconds of the static counter. For example, 125 seconds gives "02:05".
     */
    public static String formatTime() {
        return String.format(Locale.US, "%02d:%02d", detectSeconds / 60, detectSeconds % 60);
    }

    /**
     * Raw pipeline. pendingSamples collects packets until 250 points are ready. samples and
     * sampleStatuses hold the unfiltered window and the matching power values, and are kept the
     * same length. filteredSamples holds the filter output.
     */
    public final ArrayList<Integer> pendingSamples = new ArrayList<>();
    public final LinkedList<Integer> samples = new LinkedList<>();
    public final LinkedList<Integer> sampleStatuses = new LinkedList<>();
    public final LinkedList<Integer> filteredSamples = new LinkedList<>();

    /**
     * Recording lists serialized by savePttData: end-packet results, saved filtered snapshots, the
     * snapshot being gathered (tempFilteredList) and middle-packet readings.
     */
    public final ArrayList<FttResultData> fttResults = new ArrayList<>();
    public final ArrayList<FttEcgFilterPointData> filterPointDataList = new ArrayList<>();
    public final ArrayList<Integer> tempFilteredList = new ArrayList<>();
    public final ArrayList<RoutineValueData> routineValues = new ArrayList<>();
    /**
     * startTime must be assigned before savePttData runs, since it is saved without a null check;
     * endTime is set by savePttData itself.
     */
    public TimeBean startTime;
    public TimeBean endTime;

    /**
     * Filters the raw window through the native filter in overlapping steps. The first call, at
     * 500 points, filters it all. Each later call at 750 points re-filters the newest 750,
     * replaces the last 250 outputs, appends 250 new ones and drops the oldest 250 inputs, so the
     * window returns to 500. While recording, it also gathers and saves periodic 30 s snapshots.
     */
    private void filterToAfter2(LinkedList<Integer> beforeFilter, LinkedList<Integer> firstList) {
        dataLog("--->filterToAfter2<--- beforeFilter:" + beforeFilter.size());

        int size = beforeFilter.size();
        LinkedList<Integer> afterFilter = filteredSamples;
        ArrayList<Integer> afterFilterTemp = this.tempFilteredList;

        // 第一次 2S = 500
        if (size == 500) {
            int[] temp = new int[500];
            int[] temp1 = new int[500];
            int[] temp3 = new int[500];
            for (int i = 0; i < 500; i++) {
                temp[i] = beforeFilter.get(i);
                temp1[i] = firstList.get(i);
            }
            // Results are written into temp3, one output per input point.
            jniChange.ecgFilter(temp, temp1, temp3,
                    250, 100, 30,
                    124, 1.0f, 500,
                    7, 4, 3);
            for (int i = 0; i < 500; i++) {
                afterFilter.add(temp3[i]);
            }

            // Snapshot window rule: only after the first 5 minutes and within the first minute of
            // each 5-minute block. For example, second 301 collects, 300 does not and 360 does
            // not.
            if (isRecording && pttModelOpen && wearOk) {
                if (detectSeconds > 5 * 60 && detectSeconds % (5 * 60) < 60) {
                    dataLog("【HZ * 2】" + formatTime() + "---> 开始添加过滤数据:" + 500);
                    for (int i = 0; i < 500; i++) {
                        afterFilterTemp.add(temp3[i]);
                    }

                    dataLog("【HZ * 2】" + formatTime() + "---> 添加后的数据大小:" + afterFilterTemp.size());
                }
            }
        } else if (size >= 750) {
            int[] temp = new int[750];
            int[] temp1 = new int[750];
            int[] temp3 = new int[750];
            int index = 0;
            // Takes the newest 750 points. Because callers arrive each time 250 points are added
            // to a 500-point window, size is 750 in practice.
            for (int i = size - 750; i < size; i++) {
                temp[index] = beforeFilter.get(i);
                temp1[index] = firstList.get(i);
                index++;
            }
            jniChange.ecgFilter(temp, temp1, temp3,
                    250, 100, 30,
                    124, 1.0f, 750,
                    7, 4, 3);
            int j = 0;
            int afterSize = afterFilter.size();
            // Outputs 250 to 499 re-filter the second whose earlier result is the current tail of
            // filteredSamples and overwrite it. Outputs 500 to 749 are the new second and are
            // appended.
            for (int i = 250; i < 750; i++) {
                if (j < 250) {
                    afterFilter.set(afterSize - 250 + j, temp3[i]);
                    j++;
                } else {
                    afterFilter.add(temp3[i]);
                }
            }
            // Both queues drop the same 250 oldest entries, so samples and sampleStatuses stay
            // aligned point for point.
            for (int i = 0; i < 250; i++) {
                beforeFilter.pollFirst();
                firstList.pollFirst();
            }
            if (isRecording && pttModelOpen && wearOk) {
                // For example, second 615 gives 615 % 300 = 15, which is collecting time; second
                // 370 gives 70, which is saving time.
                int modSeconds = detectSeconds > 5 * 60 ? detectSeconds % (5 * 60) : 0;
                int afterFilterTempSize = afterFilterTemp.size();
                if (detectSeconds > 5 * 60) {
                    if (modSeconds < 60) {
                        dataLog("【HZ * 3】" + formatTime() + "---> 开始添加过滤数据:" + 750);
                        // 7500 points is 30 s at 250 Hz. The check is made before adding, so the
                        // list can reach 7750. Each pass adds only the 250 new points at the end of
                        // the window.
                        if (afterFilterTempSize <= 7500) {
                            dataLog("【HZ * 3】" + formatTime() + "---> filterPointData的数据已经【小于】30s，添加数据：750个");
                            for (int i = 500; i < 750; i++) {
                                afterFilterTemp.add(temp3[i]);
                            }
                        } else {
                            dataLog("【HZ * 3】" + formatTime() + "---> filterPointData的数据已经【大于】30s (7500个) 不处理。");
                        }
                    } else {
                        // After the first minute of a block, a gathered snapshot of at least 7500
                        // points is saved once. The list is then cleared on every pass, so later
                        // passes in the same block save nothing.
                        dataLog("【HZ * 3】" + formatTime() + "---> 时间大于6分钟");
                        if (afterFilterTempSize != 0 && afterFilterTempSize >= 7500) {
                            dataLog("【HZ * 3】" + formatTime() + "---> 时间大于6分钟，且数据存储了30s,开始保存数据库。ptt数据个数："
                                    + afterFilterTemp.size());
                            int[] hz3 = new int[afterFilterTemp.size()];
                            for (int i = 0; i < afterFilterTemp.size(); i++) {
                                hz3[i] = afterFilterTemp.get(i);
                            }
                            TimeBean timeBean = new TimeBean();
                            timeBean.setCurrentTime();
                            String dateTime = timeBean.getDateAndClockForSleepSecond();
                            // The snapshot is tagged with the elapsed seconds and the save time.
                            // filterPointDataList grows for the whole recording, and each save
                            // writes all snapshots so far.
                            FttEcgFilterPointData filterPointData = new FttEcgFilterPointData(detectSeconds, dateTime, hz3);
                            filterPointDataList.add(filterPointData);
                            mImgRecord.setVisibility(View.VISIBLE);
                            savePttData(true);
                        }

                        afterFilterTemp.clear();
                    }
                }
            }
        }
    }

    private void dataLog(String s) {
        Logger.t("PTTDetectActivity【PTT测量】").v(s);
    }

    /**
     * Persists the whole recording state as it stands. The three lists are serialized to JSON, the
     * averages are computed, and the bean is saved with a flag of 0 for a periodic cache save or 1
     * otherwise. It can run many times per recording, each time writing a new bean.
     */
    public final void savePttData(boolean isCacheData) {
        ZalteViaApplication.isDetecting = false;
        Logger.t("PTTDetectActivity").i("savePttDataBean isCacheData=" + isCacheData);
        endTime = new TimeBean();
        endTime.setCurrentTime();
        String fttResultStr = gson.toJson(fttResults);
        Logger.t("PTTDetectActivity").i("getFttResultStr=" + fttResultStr);
        String filterPointDataStr = gson.toJson(filterPointDataList);
        Logger.t("PTTDetectActivity").i("getFilterPointDataStr=" + filterPointDataStr);
        String routineValueStr = gson.toJson(routineValues);
        Logger.t("PTTDetectActivity").i("getRoutineValueStr=" + routineValueStr);
        String userName = SpUtil.getString(self, "info_account_name", "");
        boolean isBinder = SpUtil.getBoolean(self, "ble_is_binder", false);
        String address = SpUtil.getString(self, "ble_last_connect_address", "no mac");
        // Integer division: a heartSum of 215 over 3 readings gives 71.
        if (heartCount != 0) {
            avgHeart = heartSum / heartCount;
        }
        if (hrvCount != 0) {
            avgHrv = hrvSum / hrvCount;
        }
        if (qtCount != 0) {
            avgQt = qtSum / qtCount;
        }
        PttDataBean pttDataBean = new PttDataBean(userName, address, isBinder, 1,
                startTime, endTime, detectSeconds, 5, firstValue, secondValue,
                fttResultStr, filterPointDataStr, routineValueStr, avgHeart, avgHrv, avgQt, isCacheData ? 0 : 1);
        pttDataBean.setPower(power);
        int function = SpUtil.getInt(self, "ecg_function_int", 0);
        pttDataBean.setEcgType(function);
        pdbFlag = pttDataBean.getPdbFlag();
        startTime.save();
        endTime.save();
        pttDataBean.save();
    }

    public final void showResults(int moodHeart, int hrv, int moodQt) {
        ZalteViaApplication.isDetecting = false;
        if (moodHeart == 0 || moodHeart == -1) {
            mPttResultHeartTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", moodHeart, mPttResultHeartTv);
            // Readings outside 30 to 200 are shown but kept out of the average; 0 and -1 are
            // treated as no value.
            if (moodHeart >= 30 && moodHeart <= 200) {//过滤错误的心率
                heartCount++;
                heartSum = heartSum + moodHeart;
            }
        }
        if (hrv == 255) {
            mPttResultHrvTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatIntString(hrv, " ", mPttResultHrvTv);
        }
        // 255 means no HRV. Any other value, including 0, is counted in the average.
        if (hrv != 255) {//过滤错误的hrv
            hrvCount++;
            hrvSum = hrvSum + hrv;
        }
        if (moodQt == 0 || moodQt == -1) {
            mPttResultQtTv.setText("-- ");
        } else {
            SqlHelperFunctions.setTextConcatStringInt("", moodQt, mPttResultQtTv);
        }
        if (moodQt != 0 && moodQt != -1) {//过滤错误的qt
            qtCount++;
            qtSum = qtSum + moodQt;
        }
    }

    /**
     * Handles the three result packet kinds. Start stores the two PTT values. Middle updates the
     * live readings, the high-rate and lead-off overlays and the per-second readings. End shows
     * the averaged result and records the raw packet while recording.
     */
    private void resolovePttData(byte[] cmd) {
        if (cmd[1] == startType && cmd[2] == cmdId && cmd[3] == 0) {
            Logger.t("PTTDetectActivity").i("ptt首包:" + ConvertHelper.byte2HexForIOS(cmd));
            int[] pttValue = ecgAppHandler.handlerTypeStart(cmd);
            firstValue = pttValue[0];
            secondValue = pttValue[1];
            return;
        }
        if (cmd[1] == startType && cmd[2] == cmdId && cmd[3] == middleType) {
            Logger.t("PTTDetectActivity").i("ptt中包:" + ConvertHelper.byte2HexForIOS(cmd));
            EcgAppDetect bean = ecgAppHandler.handlerTypeMiddle(cmd);
            int moodHeart = bean.getHr1();
            int hrv = bean.getHrv();
            int moodQt = bean.getQtc();
            showResults(moodHeart, hrv, moodQt);
            // The same saved limit, 180 by default, is used to raise and to clear the alert. For
            // example, 185 raises state 3 and a later 175 clears it if the lead is on.
            int rateLimit = SpUtil.getInt(self, "heart_waring_highrate", 180);
            if (moodHeart > rateLimit) {
                showState(3);
            }

            wearState = bean.getWear();
            if (wearState == 1) {
                Logger.t("PTTDetectActivity").i("佩戴状态异常(导联脱落)，只显示(提示声+振动+动画，5秒去掉):" + wearState);
                this.wearOk = false;
                showState(2);
            } else {
                this.wearOk = true;
            }
            int rateRecover = SpUtil.getInt(self, "heart_waring_highrate", 180);
            if (moodHeart <= rateRecover) {
                // The overlay is not hidden while the lead is off, so the lead-off state stays
                // visible even when the rate is normal.
                if (wearState != 1) {
                    hideState();
                }
            }

            // Per-packet readings are kept only while recording, with PTT mode open and the lead
            // on.
            if (isRecording && pttModelOpen && wearOk) {
                RoutineValueData routineValue = new RoutineValueData(detectSeconds, hrv, moodHeart, moodQt);
                routineValues.add(routineValue);
            }

            return;
        }
        if (cmd[1] == startType && cmd[2] == cmdId && cmd[3] == endType) {
            Logger.t("PTTDetectActivity").i("ptt出值包(异常时,即存在疾病,才会出值):" + ConvertHelper.byte2HexForIOS(cmd));
            ecgResult = ecgAppHandler.handlerTypeEnd(cmd);
            int heart = ecgResult.getAveHeart();
            showResults(heart, ecgResult.getAveHrv(), ecgResult.getAveQT());
            int rateLimit = SpUtil.getInt(self, "heart_waring_highrate", 180);
            // Unlike the middle packet, the end packet hides any overlay when the rate is within
            // the limit, including a lead-off one.
            if (heart > rateLimit) {
                showState(3);
            } else {
                hideState();
            }
            if (isRecording && pttModelOpen && wearOk) {
                String cmdHexData = ConvertHelper.byte2HexForIOS(cmd);
                FttResultData fttResult = new FttResultData(detectSeconds, cmdHexData, ecgResult.getResult8());
                fttResults.add(fttResult);
            }
        }
    }

    /**
     * Decodes five 24-bit samples from bytes 1 to 15 and queues them with the packet's power.
     * Every 250 points (50 packets) they move into the filter window, and filtering starts once
     * that window holds 500.
     */
    private void dealwithData(byte[] ecgRawData) {
        // 每包解析5个24位采样点，每个点占3个字节
        int[] points = new int[5];
        String[] hexArr = ConvertHelper.byte2HexToStrArr(ecgRawData);
        for (int i = 0; i < 5; i++) {
            StringBuilder builder = new StringBuilder();
            int offset = i * 3;
            int raw = SqlHelperFunctions.parseIntConcat(builder.append(hexArr[offset + 1]).append(hexArr[offset + 2]),
                    hexArr[offset + 3], 16);
            // The top three bits of the 24-bit value pick the conversion. With 0, the low 21 bits
            // are kept as a positive value. With 7, the value is sign-extended to 32 bits, so
            // FFFFFE becomes -2. With 1 or 6, the value is pinned to 2097152. With 2 to 5, it is
            // set to 0.
            int highBits = raw >> 21 & 7;
            int value;
            if (highBits == 0) {
                value = raw & 0x1fffff;
            } else if (highBits == 7) {
                value = raw | 0xff000000;
            } else if (highBits == 1 || highBits == 6) {
                value = 2097152;
            } else {
                value = 0;
            }
            points[i] = value;
        }
        // A status is queued for each point as it arrives. samples receives the same points in
        // 250-point steps, so both lists have equal length whenever filterToAfter2 runs.
        for (int i = 0; i < 5; i++) {
            pendingSamples.add(points[i]);
            sampleStatuses.add(power);
        }
        // Each packet adds exactly 5 points, so the list reaches 250 exactly and moves as a whole.
        if (pendingSamples.size() >= 250) {
            samples.addAll(pendingSamples);
            pendingSamples.clear();
            if (samples.size() >= 500) {
                filterToAfter2(samples, sampleStatuses);
            }
        }
    }

}
