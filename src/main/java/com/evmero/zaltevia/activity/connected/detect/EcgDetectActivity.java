/*
 * A test goes from IDLE to TESTING on the start click and ends as TESTING_BREAK on a second click,
 * a disconnect or a stop request, or as END when the result frame arrives. While TESTING, wave
 * frames append samples and each frame's power to ecgDataList and powerDataList, which a Timer
 * task draws on the live view, and ECG frames update the live values, progress and lead state.
 * finishTest builds the EcgResult from those lists and asks whether to keep it; after END the same
 * lists feed playback, save or delete and the report. resetUi stops the watch and the timers on
 * every way out, onDestroy included. The methods left non-final are where a subclass changes frame
 * handling or the result.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.EcgDetectSaveTask;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.history.EcgRepoActivity;
import com.evmero.zaltevia.ble.readmanager.EcgAppHandler;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.EcgHeartRealthView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Single-lead ECG measurement (first-generation watches, ecg_function_int 1); the other ECG
 * generations extend it. The start button sends the ECG start frame, "bp_adc" frames carry the
 * wave, "ecg_data_app_operate" frames the start values, live values and the result; the result can
 * be saved, played back, deleted and opened as a report.
 */
public class EcgDetectActivity extends BaseActivity {
    /**
     * TESTING_BREAK is the state kept for both a user stop and a lost link; TESTING_CONNECT_BREAK
     * is only passed to updateState for its text.
     */
    public enum EcgStates { IDLE, TESTING, TESTING_BREAK, TESTING_CONNECT_BREAK, END }

    /**
     * 250 samples is one second at the default rate in ecgParams.
     */
    public static final int MIN_PLAYBACK_SIZE = 250;

    public ImageView ivStart, mEcgFakeView, mEcgStateEndReviewLeft, mEcgStateEndReviewRight, mEcgStateEndPlay;
    public LinearLayout mEcgLayout, mEcgEndLay, rootview;
    public TextView mEcgResultHeartTv, mEcgResultQtTv, mEcgResultHrvTv, mEcgDisconnetTv, mEcgDetectingTv, mEcgStateEndTv, mEcgStateEndReviewTv;
    public EcgHeartRealthView mEcgRealView;
    public RelativeLayout mEcgDetectLay;
    public ProgressBar mEcgDetectingProgress;
    public Button mEcgStateEndDelete, mEcgStateEndSeeRepo;
    public String mStrHeadTitle, mDisconnect, mIsReading, mStringTest, mStringTestFail, mStringTestOverFail, mStrDetest,
            mStringSaveData, mStringNotComplete, isNotConnected, mStrDeviceisReading, mStrContent, mStrDelete, mStrOK, mStrCancle,
            mStrLeadFail, mLeadFail, mSaveTip, mStrReadTest, mStrDisconnect, mStrDeviceBusy, mStrUnSave, mSave, mUnSave;

    public final Context context = this;
    /**
     * Copy-on-write lists, because the receiver appends on the main thread while the Timer's task
     * runs on the Timer thread; powerDataList has one entry per sample, in step with ecgDataList.
     */
    public final CopyOnWriteArrayList<Integer> ecgDataList = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<Integer> powerDataList = new CopyOnWriteArrayList<>();
    public final List<EcgAppDetect> appDetectList = new ArrayList<>();
    /**
     * Sample and drawing frequency, 250 each until a start frame replaces them; finishTest copies
     * both into the result.
     */
    public int[] ecgParams = {250, 250};
    public EcgAppHandler ecgAppHandler;
    public EcgResult ecgResult;
    public String savedDbFlag;
    public EcgStates state = EcgStates.IDLE;
    /**
     * Volatile because the Timer thread shares them: readPosition is the next sample to draw and
     * refreshCount the samples per tick, 25 at x1.
     */
    public volatile int leadState, readPosition, refreshCount = 25;
    /**
     * speedLevel runs from 1 to 5 and only sets refreshCount and the xN label.
     */
    public int appColor, speedLevel = 1;
    public boolean isSaved, isCountingDown, isPlayback;
    public TimeBean startTime;
    public long startMillis;
    public Timer waveTimer;
    public EcgLeadFailCountdown leadFailCountdown;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ecgdetect, null);
    }

    @Override
    public void initData() {
        initHeadView(mStrHeadTitle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(appColor);
        baseImgRight.setImageResource(R.drawable.app_share);
        baseImgRight.setVisibility(View.VISIBLE);
        ivStart.setOnClickListener(v -> onClickDetect());
        ecgAppHandler = new EcgAppHandler(this);
        IntentFilter filter = new IntentFilter("ecg_data_app_operate");
        filter.addAction("bp_adc");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("_ACTION_STOP_DETECT");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, appColor);
        updateState(EcgStates.IDLE);
    }

    public void onClickDetect() {
        if (state == EcgStates.TESTING) {
            state = EcgStates.TESTING_BREAK;
            updateState(EcgStates.TESTING_BREAK);
            resetUi();
            return;
        }
        // The link is read from the stored preference flag; when false the disconnected text shows
        // and the state stays as it was.
        if (!SpUtil.getBoolean(this, "ble_is_connect_device_success", false)) {
            Toast.makeText(this, isNotConnected, Toast.LENGTH_SHORT).show();
            mEcgDisconnetTv.setVisibility(View.VISIBLE);
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(this, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // Everything from the last test is cleared, savedDbFlag included, so a later delete can't
        // reach the previous record.
        ecgDataList.clear();
        powerDataList.clear();
        appDetectList.clear();
        ecgResult = null;
        isSaved = false;
        isPlayback = false;
        savedDbFlag = null;
        leadState = 0;
        readPosition = 0;
        refreshCount = 25;
        speedLevel = 1;
        startTime = new TimeBean();
        // Both start values are taken at the click; finishTest uses them for the record time and
        // the duration.
        startTime.setCurrentTime();
        startMillis = System.currentTimeMillis();
        mEcgRealView.clearData();
        ZalteViaApplication.isDetecting = true;
        state = EcgStates.TESTING;
        updateState(EcgStates.TESTING);
        TintImgUtils.Companion.getInstance().tintDetectStop(ivStart, appColor);
        // The watch gets the start command before the drawing timer and the lead check start.
        ecgAppHandler.startEcgApp(true);
        startWave();
        new EcgLeadCheckTimer(this).start();
    }

    /** Draws refreshCount points per tick, so a tick lasts as long as they take at 250 Hz. */
    public final void startWave() {
        // Any running timer is cancelled first, so a restart never leaves two timers drawing.
        stopWave();
        waveTimer = new Timer();
        // Every 100 ms with no first delay: 25 points per tick at 250 Hz keep pace with real time,
        // and x2 draws 35, 1.4 times as fast.
        waveTimer.schedule(new EcgRefreshTask(this), 0, 100);
    }

    public final void stopWave() {
        if (waveTimer != null) {
            // A cancelled Timer can't be scheduled again, so startWave always makes a new one.
            waveTimer.cancel();
            waveTimer = null;
        }
    }

    /** Ends a running test on the watch and returns the start button and timers to idle. */
    public void resetUi() {
        // Only a test still flagged as running gets the stop command, so a second resetUi, or one
        // after a disconnect, sends nothing.
        if (ZalteViaApplication.isDetecting) {
            ecgAppHandler.stopEcgApp(true);
        }
        ZalteViaApplication.isDetecting = false;
        stopWave();
        // The lead-off countdown is cancelled and its flag cleared so a new test can start
        // another.
        if (leadFailCountdown != null) {
            leadFailCountdown.cancel();
            isCountingDown = false;
        }
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, appColor);
    }

    public final void updateState(EcgStates s) {
        boolean testing = s == EcgStates.TESTING, end = s == EcgStates.END;
        // IDLE shows mEcgFakeView; every other state shows the live view, so a broken test keeps
        // its partial wave on screen.
        mEcgFakeView.setVisibility(s == EcgStates.IDLE ? View.VISIBLE : View.GONE);
        mEcgRealView.setVisibility(s == EcgStates.IDLE ? View.GONE : View.VISIBLE);
        // The disconnect text is hidden on every change; callers that need it show it after this
        // call.
        mEcgDisconnetTv.setVisibility(View.GONE);
        mEcgDetectLay.setVisibility(end ? View.GONE : View.VISIBLE);
        mEcgDetectingProgress.setVisibility(testing ? View.VISIBLE : View.GONE);
        mEcgEndLay.setVisibility(end ? View.VISIBLE : View.GONE);
        mEcgLayout.setVisibility(s == EcgStates.IDLE ? View.GONE : View.VISIBLE);
        // Starting a test sets progress to 0 and the three values to -- until live frames arrive.
        if (testing) {
            mEcgDetectingProgress.setProgress(0);
            mEcgDetectingTv.setText(mStringTest);
            mEcgResultHeartTv.setText("--");
            mEcgResultQtTv.setText("--");
            mEcgResultHrvTv.setText("--");
        } else if (s == EcgStates.IDLE) {
            mEcgDetectingTv.setText(mStrReadTest);
        } else if (s == EcgStates.TESTING_BREAK) {
            mEcgDetectingTv.setText(mStringTestOverFail);
        } else if (s == EcgStates.TESTING_CONNECT_BREAK) {
            mEcgDetectingTv.setText(mStringTestFail);
        } else {
            mEcgStateEndTv.setText(mStrDetest);
            mEcgStateEndDelete.setText(mStringSaveData);
            mEcgStateEndReviewTv.setText("x" + speedLevel);
            mEcgStateEndPlay.setImageResource(R.drawable.ecg_test_playback_start);
        }
    }

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            byte[] value = intent.getByteArrayExtra("ble_cmd");
            // Disconnect and stop request end only a running test; the state becomes TESTING_BREAK
            // while the text is the connection one.
            if ("bbc_disconnected_device_success".equals(action) || "_ACTION_STOP_DETECT".equals(action)) {
                if (state == EcgStates.TESTING) {
                    ZalteViaApplication.isDetecting = false;
                    state = EcgStates.TESTING_BREAK;
                    updateState(EcgStates.TESTING_CONNECT_BREAK);
                    resetUi();
                    mEcgDisconnetTv.setText(mDisconnect);
                    mEcgDisconnetTv.setVisibility(View.VISIBLE);
                }
            } else if (value != null && value.length >= 20 && state == EcgStates.TESTING) {
                // Only bp_adc frames whose first byte is 0x88 carry wave samples.
                if ("bp_adc".equals(action) && value[0] == (byte) 0x88) {
                    onWave(value);
                } else if ("ecg_data_app_operate".equals(action)) {
                    onEcgFrame(value);
                }
            } else if (value != null && value.length >= 20 && state == EcgStates.END && "ecg_data_app_operate".equals(action)) {
                receiveAfterEnd(value);
            }
        }
    };

    /** One wave frame: the samples of this generation's format and the power of the frame. */
    public void onWave(byte[] value) {
        // The stored ECG generation picks the sample format; null means the 24-bit decode below.
        int[] samples = BaseUtil.byteArray2ADCInts(value, SpUtil.getInt(this, "ecg_function_int", 0));
        if (samples == null) {
            samples = new int[5];
            for (int i = 0; i < 5; i++) {
                // Five big-endian 24-bit samples in bytes 1 to 15; high is the top three bits: 0
                // keeps the value, 7 sign-extends it, 1 or 6 give 0x200000, 2 to 5 give 0.
                // Example: bytes E0 00 01 give raw 0xE00001, high 7, sample 0xFFE00001, which is
                // -2097151.
                int raw = (value[3 * i + 1] & 0xFF) << 16 | (value[3 * i + 2] & 0xFF) << 8 | value[3 * i + 3] & 0xFF, high = raw >> 21;
                samples[i] = high == 0 ? raw : high == 7 ? raw | 0xff000000 : high == 1 || high == 6 ? 0x200000 : 0;
            }
        }
        // The frame's one power value is stored beside each of its samples, keeping both lists the
        // same length.
        int power = BaseUtil.getAdcPower(value);
        for (int sample : samples) {
            ecgDataList.add(sample);
            powerDataList.add(power);
        }
    }

    /** Byte 3 is the kind of an ECG frame: 0 start values, 1 live values, 2 result. */
    public void onEcgFrame(byte[] cmd) {
        // Frames whose bytes 1 and 2 are not both 1 are ignored.
        if (cmd[1] != 1 || cmd[2] != 1) {
            return;
        }
        if (cmd[3] == 0) {
            ecgParams = ecgAppHandler.handlerTypeStart(cmd);
        } else if (cmd[3] == 1) {
            EcgAppDetect bean = ecgAppHandler.handlerTypeMiddle(cmd);
            appDetectList.add(bean);
            showValues(bean.getHr1(), bean.getQtc(), bean.getHrv());
            // Byte 19, read unsigned, is the progress in percent.
            int progress = cmd[19] & 0xFF;
            mEcgDetectingProgress.setProgress(progress);
            mEcgDetectingTv.setText(mStringTest + " " + progress + "%");
            leadState = bean.getWear();
            // While isCountingDown is set, further lead-off reports start no second countdown.
            if (leadState == 1 && !isCountingDown) {
                isCountingDown = true;
                leadFailCountdown = new EcgLeadFailCountdown(this);
                leadFailCountdown.start();
            }
        } else if (cmd[3] == 2) {
            ecgResult = ecgAppHandler.handlerTypeEnd(cmd);
            finishTest();
        }
    }

    /** Frames that still come after the result; this generation has none. */
    public void receiveAfterEnd(byte[] cmd) {
    }

    public final void showValues(int heart, int qt, int hrv) {
        // Zero or less shows --, while HRV uses 255 as its no-value mark.
        mEcgResultHeartTv.setText(heart <= 0 ? "--" : String.valueOf(heart));
        mEcgResultQtTv.setText(qt <= 0 ? "--" : String.valueOf(qt));
        mEcgResultHrvTv.setText(hrv == 255 ? "--" : String.valueOf(hrv));
    }

    /** The result gets the recorded wave and times, then the user is asked whether to keep it. */
    public void finishTest() {
        Logger.t("EcgDetectActivity").i("ecg result heart=" + ecgResult.getAveHeart());
        // Timers and the watch test stop before the lists are read.
        resetUi();
        int[] wave = new int[ecgDataList.size()];
        String[] maxPower = new String[wave.length]; // each sample with its frame's power: the detail and report read them
        for (int i = 0; i < wave.length; i++) {
            wave[i] = ecgDataList.get(i);
            // Each entry is sample$power, for example 1234$3; a sample with no power entry gets 0.
            maxPower[i] = wave[i] + "$" + (i < powerDataList.size() ? powerDataList.get(i) : 0);
        }
        ecgResult.setMaxPower(maxPower);
        ecgResult.setState(1); // a finished test; the history lists state 1 only
        ecgResult.setTimeBean(startTime);
        ecgResult.setFrequency(ecgParams[0]);
        ecgResult.setDrawfrequency(ecgParams[1]);
        // Whole seconds since the start click: 65.8 s becomes 65.
        ecgResult.setDuration((int) ((System.currentTimeMillis() - startMillis) / 1000));
        ecgResult.setOriginSign(wave);
        // The recorded wave is stored as both the origin and the filtered signal; nothing filters
        // it here.
        ecgResult.setFilterSignals(wave);
        showValues(ecgResult.getAveHeart(), ecgResult.getAveQT(), ecgResult.getAveHrv());
        state = EcgStates.END;
        updateState(EcgStates.END);
        // The dialog can't be dismissed without a choice; an average heart rate of 0 shows
        // mSaveTip instead of the usual question.
        new AlertDialog.Builder(this).setCancelable(false)
                .setMessage(ecgResult.getAveHeart() == 0 ? mSaveTip : mStrContent)
                .setPositiveButton(mStrOK, new EcgDetectSaveClickListener(this))
                .setNegativeButton(mStrCancle, new EcgDetectUnsaveClickListener(this))
                .show();
    }

    /** Writes ecgResult with the live values; sets savedDbFlag when done. */
    public Runnable saveTask() {
        return new EcgDetectSaveTask(this, ecgResult);
    }

    public void leftLevel() {
        if (speedLevel > 1) {
            speedLevel--;
            // Points per tick: x1 25, x2 35, up to x5 65, so at 100 ms ticks and 250 Hz playback
            // runs 1 to 2.6 times real speed.
            refreshCount = 15 + 10 * speedLevel;
            mEcgStateEndReviewTv.setText("x" + speedLevel);
        }
    }

    public void leftRight() {
        if (speedLevel < 5) {
            speedLevel++;
            refreshCount = 15 + 10 * speedLevel;
            mEcgStateEndReviewTv.setText("x" + speedLevel);
        }
    }

    /** Saves an unsaved result, or deletes the saved one. */
    public void saveAndDelete() {
        if (ecgResult == null) {
            return;
        }
        if (!isSaved) {
            // Saves through the listener behind the dialog's OK; with no dialog shown, the dialog
            // and button arguments are null and 0.
            new EcgDetectSaveClickListener(this).onClick(null, 0);
            return;
        }
        // The stored record is deleted first, then the discard path runs as the dialog's cancel
        // would.
        deleteSaved();
        new EcgDetectUnsaveClickListener(this).onClick(null, 0);
    }

    public void deleteSaved() {
        // With no flag or no matching row there is nothing to delete; the flag is cleared either
        // way.
        EcgResultSql saved = savedDbFlag == null ? null : SqlHelperUtil.getInstance().getEcgResultFormFlag(savedDbFlag);
        if (saved != null) {
            saved.delete();
        }
        savedDbFlag = null;
    }

    /** Plays the recorded wave again from the start, or stops the play back. */
    public void playing() {
        // Playback needs a finished test with at least MIN_PLAYBACK_SIZE samples.
        if (ecgDataList.size() < MIN_PLAYBACK_SIZE || state != EcgStates.END) {
            return;
        }
        isPlayback = !isPlayback;
        if (isPlayback) {
            // Each start draws again from the first sample on a cleared view; a stop keeps no
            // position to resume from.
            readPosition = 0;
            mEcgRealView.clearData();
            startWave();
        } else {
            stopWave();
        }
        mEcgStateEndPlay.setImageResource(isPlayback ? R.drawable.ecg_detail_record_pause : R.drawable.ecg_test_playback_start);
    }

    public void seeRepo() {
        // The report opens by the saved record's flag, so an unsaved result only shows the
        // not-saved message.
        if (!isSaved || savedDbFlag == null) {
            Toast.makeText(this, mStrUnSave, Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, EcgRepoActivity.class).putExtra("flag", savedDbFlag));
    }

    public void onClick() {
        // The screenshot and share run on a new thread.
        new Thread(new EcgShareScreenshotTask(this)).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // resetUi stops a running test on the watch and the timers before the receiver is
        // unregistered.
        resetUi();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }
}
