/*
 * Runs a blood composition test on the watch and follows it through local broadcasts. A start
 * click checks the link and the busy flags, asks for confirmation in private mode when no
 * adjustment values are set, then saves the mode and tells BloodCompositionHandler to start.
 * Incoming frames go to that handler, which calls listener with progress, the final values, a stop
 * or a failure. detectStatus and the global isDetecting flag change together, and each status
 * change ends in updateUi. A completed result is saved with the stored device address, binding
 * flag and account name on a pool thread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.BloodCompositionClickListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.BloodCompositionHandler;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodComposition;
import com.evmero.zaltevia.modle.EDetectState;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.HomeCircleView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Blood composition (uric acid and lipids) measured on the watch: normal or private mode, the
 * progress the watch reports, the five values at 100 %, saved as the BloodCompositionBean its history screen shows.
 */
public class BloodCompositionDetectActivity extends BaseActivity {
    /**
     * STOP covers a user stop, a disconnect, a stop request and a failure; only DETECTING blocks a
     * mode change.
     */
    public enum DetectStatus { INIT, DETECTING, COMPLETE, STOP }

    public final Context context = this;
    public View vRoot, llTestModel, vBloodCompositionPrivateSetting, gpDetectResult;
    public ImageView ivStart, ivBloodCompositionDetect;
    public HomeCircleView cvDetectProgress;
    public TextView tvProgress, tvDetectInfo, tvNormalModel, tvPrivateModel, tvUricAcid, tvTCHO, tvTAG, tvHDL, tvLDL;
    public DetectStatus detectStatus = DetectStatus.INIT;
    public WarningTipsDialog tipsDialog;
    /**
     * testMode is 0 for normal and 1 for private; tipsState is set to 1 just before the
     * private-mode prompt is shown.
     */
    public int testMode, tipsState, tintColor;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_blood_composition_detect, null);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(getString(R.string.ai_blood_components));
        vRoot = findViewById(R.id.vRoot);
        llTestModel = findViewById(R.id.llTestModel);
        vBloodCompositionPrivateSetting = findViewById(R.id.llBloodCompositionPrivateSetting);
        gpDetectResult = findViewById(R.id.gpDetectResult);
        ivStart = findViewById(R.id.ivStart);
        ivBloodCompositionDetect = findViewById(R.id.ivBloodCompositionDetect);
        cvDetectProgress = findViewById(R.id.cvDetectProgress);
        tvProgress = findViewById(R.id.tvProgress);
        tvDetectInfo = findViewById(R.id.tvDetectInfo);
        tvNormalModel = findViewById(R.id.tvNormalModel);
        tvPrivateModel = findViewById(R.id.tvPrivateModel);
        tvUricAcid = findViewById(R.id.tvUricAcid);
        tvTCHO = findViewById(R.id.tvTCHO);
        tvTAG = findViewById(R.id.tvTAG);
        tvHDL = findViewById(R.id.tvHDL);
        tvLDL = findViewById(R.id.tvLDL);
        tintColor = SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose);
        mHeadLayout.setBackgroundColor(tintColor);
        baseImgRight.setImageResource(R.drawable.app_share);
        baseImgRight.setVisibility(View.VISIBLE);
        // Share runs the action-0 runnable at once on the click, while updateUi posts the action-1
        // runnable.
        baseImgRight.setOnClickListener(v -> new BloodCompositionUiRunnable(this, 0).run());
        ivStart.setOnClickListener(v -> onStartClick());
        tvNormalModel.setOnClickListener(v -> changeMode(0));
        tvPrivateModel.setOnClickListener(v -> changeMode(1));
        // The settings row and the dialog's cancel use the same listener with action 1, so cancel
        // leads where tapping the row does.
        vBloodCompositionPrivateSetting.setOnClickListener(new BloodCompositionClickListener(this, 1));
        tipsDialog = new WarningTipsDialog(this);
        tipsDialog.setTips(getString(R.string.ai_blood_components), getString(R.string.ai_blood_comonent_private_mode));
        tipsDialog.tvConfirm.setOnClickListener(new BloodCompositionClickListener(this, 0));
        tipsDialog.tvCancel.setOnClickListener(new BloodCompositionClickListener(this, 1));
        cvDetectProgress.setCircleProgress(1);
        cvDetectProgress.setDrawOutCircle(false);
        // One receiver handles the data frames and both outside ways a test ends: a disconnect and
        // a stop request.
        IntentFilter filter = new IntentFilter("blood_composition_operate");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("_ACTION_STOP_DETECT");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Restores the last mode started, 0 (normal) on first use; it runs last because changeMode
        // updates views found above.
        changeMode(SpUtil.getInt(this, "blood_composition_test_mode", 0));
    }

    public final void changeMode(int mode) {
        // The mode can't change mid-test, since the handler was given the mode at start.
        if (detectStatus == DetectStatus.DETECTING) {
            return;
        }
        testMode = mode;
        tvNormalModel.setSelected(mode == 0);
        tvPrivateModel.setSelected(mode == 1);
        updateUi();
    }

    public final void updateUi() {
        runOnUiThread(new BloodCompositionUiRunnable(this, 1));
    }

    public final void onStartClick() {
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.command_ble_disconnect_toast);
            return;
        }
        // Refused while MainActivity is reading ten-minute data or while the application has
        // detection disabled.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(this, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            return;
        }
        // A second click stops the test: the watch gets the stop command and the status becomes
        // STOP at once, without waiting for onDetectStop.
        if (detectStatus == DetectStatus.DETECTING) {
            ZalteViaApplication.isDetecting = false;
            BloodCompositionHandler.Companion.getInstance().stopBloodCompositionDetect();
            detectStatus = DetectStatus.STOP;
            updateUi();
        } else if (testMode == 1 && !AppSPUtil.isBloodCompositionAdjustHasSetting()) {
            // private mode needs the user's own values; confirm measures anyway, cancel opens them
            tipsState = 1;
            tipsDialog.show();
        } else {
            proceedDetect();
        }
    }

    public final void proceedDetect() {
        // The mode is saved only when a test really starts, so the next visit opens in the mode
        // last measured.
        SpUtil.saveInt(this, "blood_composition_test_mode", testMode);
        BloodCompositionHandler.Companion.getInstance().setBloodComposition(testMode == 1);
        ZalteViaApplication.isDetecting = true;
        // Text and ring go back to zero before DETECTING, so the previous test's progress is not
        // shown.
        tvProgress.setText("0%");
        cvDetectProgress.setInnerProgress(0);
        detectStatus = DetectStatus.DETECTING;
        updateUi();
        BloodCompositionHandler.Companion.getInstance().startBloodCompositionDetect(true);
    }

    /**
     * handler is called from onReceive, which LocalBroadcastManager runs on the main thread, so
     * these callbacks set views directly.
     */
    public final BloodCompositionHandler.BloodCompositionOptListener listener = new BloodCompositionHandler.BloodCompositionOptListener() {
        @Override
        public void onDetecting(int progress, BloodComposition bloodComposition) {
            // progress is in percent: 45 becomes 0.45 on the ring and 45% in the text.
            cvDetectProgress.setInnerProgress(progress / 100f);
            tvProgress.setText(progress + "%");
            // A progress frame while not DETECTING, after a stop or with no start click here,
            // switches the screen back to DETECTING.
            if (detectStatus != DetectStatus.DETECTING) {
                detectStatus = DetectStatus.DETECTING;
                updateUi();
            }
        }

        @Override
        public void onDetectComplete(BloodComposition bc) {
            ZalteViaApplication.isDetecting = false;
            detectStatus = DetectStatus.COMPLETE;
            tvUricAcid.setText(String.valueOf(bc.getUricAcid()));
            tvTCHO.setText(String.valueOf(bc.getTCHO()));
            tvTAG.setText(String.valueOf(bc.getTAG()));
            tvHDL.setText(String.valueOf(bc.getHDL()));
            tvLDL.setText(String.valueOf(bc.getLDL()));
            updateUi();
            // The database write runs on a pool thread so the main thread does not wait on it.
            HBThreadPools.getInstance().execute(() -> {
                Context c = BloodCompositionDetectActivity.this;
                TimeBean time = new TimeBean();
                // The TimeBean is saved before the bean that references it.
                time.save();
                // An empty address, false and an empty account name are used when nothing is
                // stored.
                new BloodCompositionBean(SpUtil.getString(c, "ble_last_connect_address", ""), time.getDateForDb(),
                        SpUtil.getBoolean(c, "ble_is_binder", false), SpUtil.getString(c, "info_account_name", ""), time, bc).save();
            });
        }

        @Override
        public void onDetectStop() {
            ZalteViaApplication.isDetecting = false;
            detectStatus = DetectStatus.STOP;
            updateUi();
        }

        @Override
        public void onDetectFailed(EDetectState errorState) {
            // The status is reset first; BUSY then shows the device-busy text and every other
            // state the general failure text.
            onDetectStop();
            tvDetectInfo.post(() -> tvDetectInfo.setText(errorState == EDetectState.BUSY ? R.string.ai_device_busy : R.string.ai_test_failed));
        }
    };

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // ble_cmd is read for every action but used only for data frames.
            byte[] value = intent.getByteArrayExtra("ble_cmd");
            if ("blood_composition_operate".equals(intent.getAction())) {
                // Frames shorter than 15 bytes are dropped before the handler parses them.
                if (value != null && value.length >= 15) {
                    BloodCompositionHandler.Companion.getInstance().handler(value, listener);
                }
            } else if (detectStatus == DetectStatus.DETECTING) {
                listener.onDetectStop();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this no further frames reach the listener of the destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // A test still running is stopped on the watch and the global flag cleared, since nothing
        // else here would clear it.
        if (detectStatus == DetectStatus.DETECTING) {
            ZalteViaApplication.isDetecting = false;
            BloodCompositionHandler.Companion.getInstance().stopBloodCompositionDetect();
        }
        // The handler is released whatever state the test was in.
        BloodCompositionHandler.Companion.getInstance().release();
    }
}
