/*
 * Runs a screen that starts and stops a blood glucose measurement on the connected device, shows
 * progress on a circle view, and then shows the value or a risk level. A tap on ivStart calls
 * BloodGlucoseHandler to start or stop. Results come back through the listener set in initData,
 * and raw device commands arrive as local broadcasts that are passed to handlerCmd. The status
 * field is the shared state: callbacks and clicks set it, then resetStartBtnStatus redraws the
 * views and ZalteViaApplication.isDetecting from it. modelType (normal 0, private 1) is loaded
 * through SpUtil at start and saved in onDestroy. Private mode needs calibration settings; without
 * them a dialog sends the user to a settings screen.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucoseSettingActivity;
import com.evmero.zaltevia.adapter.BloodGlucoseExpandListAdapter;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.MealInfo;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.HomeCircleView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * @Description:血糖实时检测
 */
public class BloodGlucoseDetectActivity extends BaseActivity {
    public static final String TAG = "BloodGlucoseDetectActivity";
    @BindView(R.id.ivBloodGlucoseDetect)
    ImageView ivBloodGlucoseDetect;
    @BindView(R.id.tvBGLevel)
    TextView tvBGLevel;
    @BindView(R.id.tvBGValue)
    TextView tvBGValue;
    @BindView(R.id.tvBGUnit)
    TextView tvBGUnit;
    @BindView(R.id.ivStart)
    ImageView ivStart;
    @BindView(R.id.middle_progress_tv)
    TextView tvProgress;
    @BindView(R.id.cvBGDetect)
    HomeCircleView cvDetectProgress;
    @BindView(R.id.tvDetectInfo)
    TextView tvDetectInfo;
    @BindView(R.id.tvNormalModel)
    TextView tvNormalModel;
    @BindView(R.id.tvPrivateModel)
    TextView tvPrivateModel;
    @BindView(R.id.llBloodGlucosePrivateSetting)
    View vBloodGlucosePrivateSettings;
    @BindString(R.string.watch_is_busy)
    String mStrTesting;
    @BindString(R.string.ai_device_busy)
    String mStrDeviceBusy;
    @BindString(R.string.ai_temperature_des_2)
    String mStrWearingError;
    @BindString(R.string.unsupport_function)
    String mStrUnSupport;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String mStrLowPower;
    @BindString(R.string.ai_blood_glucose_test)
    String titleBloodGlucoseTest;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.ai_blood_glucose_personal_setting_alert)
    String toSettingTips;
    @BindView(R.id.vRoot)
    View vRoot;
    @BindColor(R.color.white)
    int white;
    /**
     * The activity itself, used for layout inflation, SpUtil reads and writes, toasts and building
     * intents.
     */
    private Context mContext = this;

    /**
     * Set at the end of initData. Only when true is a finished reading saved as a
     * BloodGlucoseManualData record.
     */
    boolean isSupportBGManualTest = false;
    /**
     * Read from storage in initData. Together with isSixBGAdjusting it decides whether the mode
     * switch and private settings entry are shown. When it is set, a stored target of 0 blocks a
     * private-mode start.
     */
    private boolean isBGAdjusting;
    private boolean isUnit_mmol_L = true;
    /**
     * Drives resetStartBtnStatus. It starts as STOP, becomes INIT only on a disconnect broadcast,
     * and moves to DETECTING, COMPLETE or STOP from handler callbacks. STOP, COMPLETE and INIT let
     * a tap start a run; START and DETECTING make a tap stop it.
     */
    private DetectStatus status = DetectStatus.STOP;
    WarningTipsDialog dialog;
    /**
     * Read in initData and again on every onResume. When set, the settings entry and dialog open
     * BloodGlucosePrivateSettingActivity instead of BloodGlucoseSettingActivity.
     */
    private boolean isSixBGAdjusting = false;
    /**
     * Last progress reported. In the STOP branch of resetStartBtnStatus only a value of 100 keeps
     * the result circle on screen.
     */
    private int currentProgress = 0;
    /**
     * Time of the last accepted share tap, used for the 2000 ms debounce in onClick.
     */
    private long mPressedTime = 0;
    /**
     * True when calibration is not configured. It is set from
     * AppSPUtil.haveSettingBloodGlucoseModel on each start tap, and also when a calibration read
     * returns all three MealInfo unset. In onDestroy it forces the saved mode back to normal.
     */
    private boolean isSixBGAdjustingNotSetting = false;

    @Override
    public View initVew() {
        return View.inflate(mContext, R.layout.activity_blood_glucose_detect, null);
    }

    @Override
    public void initData() {
        // Keeps the screen on for as long as this window is shown, so a measurement in progress
        // stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(titleBloodGlucoseTest);
        isSixBGAdjusting = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        initDialog();
        // Must be set before the tint call below and before changeModelView, which colour the
        // start button and the selected mode button with it.
        backgroundColor = SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, backgroundColor);
        mHeadLayout.setBackgroundColor(backgroundColor);
        // The handler is a singleton, so this listener replaces any earlier one. It is cleared
        // with setListener(null) in onDestroy.
        BloodGlucoseHandler.getInstance().setListener(new BloodGlucoseHandler.BloodGlucoseDetectListenerImpl() {

            @Override
            public void onDetectError(int opt, BloodGlucoseHandler.BloodGlucoseDetectStatus status) {
                Logger.t(TAG).e("onDetectError : opt = " + opt + " BloodGlucoseDetectStatus = " + status);
                // Each error first sets STOP and redraws. resetStartBtnStatus clears tvDetectInfo,
                // so the message must be set after it. For DETECTING the status becomes START
                // afterwards, which makes the next tap stop the run rather than start it.
                BloodGlucoseDetectActivity.this.status = DetectStatus.STOP;
                resetStartBtnStatus();
                switch (status) {
                    case NONSUPPORT:
                        tvDetectInfo.setText(mStrUnSupport);
                        break;
                    case LOW_POWER:
                        tvDetectInfo.setText(mStrLowPower);
                        break;
                    case DETECTING:
                        BloodGlucoseDetectActivity.this.status = DetectStatus.START;
                        tvDetectInfo.setText(mStrTesting);
                        break;
                    case BUSY:
                        tvDetectInfo.setText(mStrDeviceBusy);
                        break;
                    case WEARING_ERROR:
                        tvDetectInfo.setText(mStrWearingError);
                        break;
                }
            }

            @Override
            public void onBloodGlucoseDetect(int progress, int bloodGlucoseValue) {
                // Kept for the STOP branch of resetStartBtnStatus.
                currentProgress = progress;
                Logger.t(TAG).e("onBloodGlucoseDetect : progress = " + progress + " bloodGlucose = " + bloodGlucoseValue);
                // Progress runs in percent and the view takes a fraction, e.g. 45 becomes 0.45.
                cvDetectProgress.setInnerProgress(progress * 1.0f / 100f);
                cvDetectProgress.invalidate();
                tvProgress.setText(progress + "%");
                int riskLevel = 0;

                // type 5: the top 3 bits carry the risk level, the low 13 bits the value
                if(DeviceFunctionHandler.bloodGlucoseType == 0x05) {
                    // Example: raw 0x4230 gives riskLevel (0x4000 >> 13) = 2 and value 0x0230 =
                    // 560. For other types riskLevel stays 0 and the value is used as received.
                    riskLevel = (bloodGlucoseValue & 0xE000) >> 13;
                    bloodGlucoseValue = bloodGlucoseValue & 0x1FFF;
                }
                Logger.t(TAG).e("onBloodGlucoseDetect-Info##### : progress = " + progress + " bloodGlucose = " + bloodGlucoseValue + " riskLevel = " + riskLevel);

                // The value is in hundredths of mmol/L, e.g. 560 becomes 5.6. In mg/dL mode it is
                // converted with mmolL2mgdL before display.
                float bloodGlucoseFloat = bloodGlucoseValue / 100f;
                if (isUnit_mmol_L) {
                    tvBGValue.setText(String.valueOf(bloodGlucoseFloat));
                } else {
                    tvBGValue.setText(String.valueOf(BloodGlucoseManualData.mmolL2mgdL(bloodGlucoseFloat)));
                }
                // The number stays hidden while progress runs. It is only revealed in the
                // completion branch below, or by resetStartBtnStatus.
                tvBGValue.setVisibility(View.INVISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
                // Reaching 100 marks COMPLETE. The resetStartBtnStatus call below then also tells
                // the handler to stop detection.
                if (progress >= 100) {
                    BloodGlucoseDetectActivity.this.status = DetectStatus.COMPLETE;
                    // Devices with risk assessment show a level text in place of the number and
                    // unit.
                    if (ZalteViaApplication.isDeviceHaveBGRiskAssessment(null)) {
                        showBGLevel(bloodGlucoseFloat, riskLevel);
                    } else {
                        tvBGValue.setVisibility(View.VISIBLE);
                        tvBGUnit.setVisibility(View.VISIBLE);
                    }
                    tvProgress.setVisibility(View.INVISIBLE);
                    //存储测量的血糖数据
                    if (isSupportBGManualTest) {
                        // The undivided masked value (e.g. 560, not 5.6) and the risk level are
                        // passed. The time bean is stored before the record itself.
                        BloodGlucoseManualData manualData = BloodGlucoseManualData.appDetectData2BloodGlucoseManualData((float) bloodGlucoseValue, riskLevel);
                        Logger.t(TAG).e("-手动血糖测量完成-: | " + manualData);
                        manualData.timeBean.save();
                        manualData.save();
                    }
                } else {
                    // Clears any level left from a previous result while a new run is in progress.
                    tvBGLevel.setText("");
                    tvBGLevel.setVisibility(View.INVISIBLE);
                    BloodGlucoseDetectActivity.this.status = DetectStatus.DETECTING;
                    tvBGUnit.setVisibility(View.INVISIBLE);
                    tvBGValue.setVisibility(View.INVISIBLE);
                    tvProgress.setVisibility(View.VISIBLE);
                }
                // Redraws after every progress update so the button and views follow the new
                // status.
                resetStartBtnStatus();
            }

            @Override
            public void onBloodGlucoseStopDetect() {
                Logger.t(TAG).e("onBloodGlucoseStopDetect 血糖检测停止");
                // The stop is confirmed here, not at the tap. Setting STOP re-enables starting.
                BloodGlucoseDetectActivity.this.status = DetectStatus.STOP;
                resetStartBtnStatus();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mBloodGlucoseReceiver, getFilter());
        cvDetectProgress.setCircleProgress(1);
        cvDetectProgress.setDrawOutCircle(false);
        cvDetectProgress.setInnerProgress(0);
        isBGAdjusting = SpUtil.getBoolean(mContext, "fuction_blood_glucose_adjusting", false);
        Logger.t(TAG).e("===> isBGAdjusting = " + isBGAdjusting + " isSixBGAdjusting = " + isSixBGAdjusting);
        if (isBGAdjusting || isSixBGAdjusting) {
            findViewById(R.id.llTestModel).setVisibility(View.VISIBLE);
            tvPrivateModel.setVisibility(View.VISIBLE);
            vBloodGlucosePrivateSettings.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llTestModel).setVisibility(View.INVISIBLE);
            tvPrivateModel.setVisibility(View.INVISIBLE);
            vBloodGlucosePrivateSettings.setVisibility(View.INVISIBLE);
        }
        modelType = SpUtil.getInt(mContext, "blood_glucose_model", 0);
        changeModelView();
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        isSupportBGManualTest = ManualMeasurementReadManager.getInstance().isSupportBloodGlucoseManualMeasurement();
    }

    /**
     * A device-sent risk level above 0 is used as is. Otherwise the level is worked out from the
     * mmol/L value with BloodGlucose.getLevel, e.g. a non-type-5 device always takes that path
     * because its riskLevel stays 0.
     */
    private void showBGLevel(float bloodGlucoseFloat, int riskLevel) {
        if (ZalteViaApplication.isDeviceHaveBGRiskAssessment(null)) {
            if (riskLevel > 0) {
                tvBGLevel.setText(BloodGlucoseExpandListAdapter.getLevelStringRes(riskLevel));
            } else {
                tvBGLevel.setText(BloodGlucoseExpandListAdapter.getLevelStringRes(BloodGlucose.getLevel(bloodGlucoseFloat)));
            }
            tvBGLevel.setVisibility(View.VISIBLE);
            tvBGValue.setVisibility(View.INVISIBLE);
            tvBGUnit.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.base_right)
    public void onClick() {
        Logger.t(TAG).e("Click Share");
        long times = System.currentTimeMillis();
        // Taps less than 2000 ms after the last accepted one are ignored, e.g. taps at t and
        // t+1500 share once. mPressedTime starts at 0, so the first tap always passes.
        if ((times - mPressedTime) > 2000) {
            showShareView();
            mPressedTime = times;

        }
    }

    private void showShareView() {
        // Capture and sharing run on the UI thread. Any exception is only printed.
        runOnUiThread(() -> {
            Bitmap bitmapShot = null;
            try {
                // Captures the whole root view, so the shared image shows whatever result is
                // currently on screen.
                bitmapShot = BaseUtil.getViewBitmap(vRoot);
                ShareUtil shareUtil = new ShareUtil(BloodGlucoseDetectActivity.this);
                shareUtil.shareAction(bitmapShot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private IntentFilter getFilter() {
        // Registered through LocalBroadcastManager in initData, so only broadcasts sent inside
        // this app reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");//断开
        intentFilter.addAction("blood_glucose_detect_operate");
        intentFilter.addAction("_ACTION_STOP_DETECT");//结束
        return intentFilter;
    }

    private final BroadcastReceiver mBloodGlucoseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action would throw in the string switch below, so it returns early.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "blood_glucose_detect_operate":
                    // Raw command bytes from the "ble_cmd" extra are handed to the handler, whose
                    // parsing drives the listener callbacks above.
                    byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                    BloodGlucoseHandler.getInstance().handlerCmd(cmd);
                    break;
                case "bbc_disconnected_device_success":
                    ToastUtils.show(R.string.command_ble_disconnect_toast);
                    // INIT makes resetStartBtnStatus show the idle image and start tint.
                    status = DetectStatus.INIT;
                    resetStartBtnStatus();
                    break;
                case "_ACTION_STOP_DETECT":
                    // Same effect as tapping during a run. The status is left for the handler's
                    // callbacks to update.
                    set2SettingVisibility(true);
                    Logger.t(TAG).e("onBloodGlucoseBtnClick---true---- status = " + status);
                    ZalteViaApplication.isDetecting = false;
                    BloodGlucoseHandler.getInstance().stopBloodGlucoseDetect();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-reads the stored flag. When it is set, it registers a calibration listener and asks the
     * handler to read the calibration values. Only onReadSuccess acts: if all three meal settings
     * are unset it marks calibration as missing and, in private mode, shows the dialog.
     */
    private void checkSizeBGAdjusting() {
        isSixBGAdjusting = SpUtil.getBoolean(mContext, "fuction_blood_glucose_multiple_adjusting", false);
        if (isSixBGAdjusting) {
            BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(new BloodGlucoseHandler.SixBloodGlucoseCalibrationListener() {
                @Override
                public void onReadSuccess(boolean isReceiver, MealInfo mealInfo1, MealInfo mealInfo2, MealInfo mealInfo3) {
                    if (mealInfo1.isAllNotSetting() && mealInfo2.isAllNotSetting() && mealInfo3.isAllNotSetting()) {
                        isSixBGAdjustingNotSetting = true;
                        if (modelType == 1) {
                            dialog.show();
                        }

                    }
                }

                @Override
                public void onReadFailed() {

                }

                @Override
                public void onSettingSuccess(boolean isAllReceiverSuc, MealInfo mealInfo4, MealInfo mealInfo5, MealInfo mealInfo6) {

                }

                @Override
                public void onSettingFailed() {

                }
            });
            BloodGlucoseHandler.getInstance().readSixCalibrationBGValue();
        }
    }

    @OnClick(R.id.ivStart)
    public void onBloodGlucoseBtnClick(View view) {
        // The connection check comes first, so a disconnected device never reaches the busy or
        // status checks.
        if (ZalteViaApplication.isDisconnected()) {
            ToastUtils.show(R.string.command_ble_disconnect_toast);
            return;
        }
        // Any other device reading in progress, or detection being disabled, blocks both start and
        // stop.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
        } else {
            if (status == DetectStatus.STOP || status == DetectStatus.COMPLETE || status == DetectStatus.INIT) {
                // Re-evaluated on every start from the stored setting. This replaces any value
                // left by a calibration read.
                isSixBGAdjustingNotSetting = !AppSPUtil.haveSettingBloodGlucoseModel();
                Logger.t(TAG).e("onBloodGlucoseBtnClick---false---- status = " + status);

                // Defaults to 4 when nothing is stored. A stored 0 blocks a private-mode start
                // only when isBGAdjusting is set.
                int units = SpUtil.getInt(mContext, "blood_glucose_target", 4);
                if (modelType == 1) {//私人模式
                    // The isSixBGAdjusting check wins. For example, with both flags set,
                    // calibration done and a target of 0, the run still starts.
                    if (isSixBGAdjusting && isSixBGAdjustingNotSetting) {
                        dialog.show();
                        return;
                    } else if (isBGAdjusting && 0 == units) {
                        dialog.show();
                        return;
                    }
                }

                // Hides the settings entry before starting. The boolean passed is true only in
                // private mode.
                set2SettingVisibility(false);
                ZalteViaApplication.isDetecting = true;
                BloodGlucoseHandler.getInstance().startBloodGlucoseDetect(modelType == 1);
            } else {
                set2SettingVisibility(true);
                Logger.t(TAG).e("onBloodGlucoseBtnClick---true---- status = " + status);
                ZalteViaApplication.isDetecting = false;
                BloodGlucoseHandler.getInstance().stopBloodGlucoseDetect();
            }
        }
    }

    @OnClick(R.id.llBloodGlucosePrivateSetting)
    public void onBloodGlucoseSettingsClick() {
        // Blocked only in DETECTING; in START the settings screen can still open.
        if (status == DetectStatus.DETECTING) {
            return;
        }
        Intent intent = new Intent(mContext, BloodGlucoseSettingActivity.class);
        if (isSixBGAdjusting) {
            intent = new Intent(mContext, BloodGlucosePrivateSettingActivity.class);
        }
        // Marks that the settings screen was opened from this screen.
        intent.putExtra("START_FROM_BG_DETECT", true);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a unit change made elsewhere applies to the unit label and
        // to the next progress value.
        isUnit_mmol_L = AppSPUtil.isBloodGlucoseUnit_mmol_L();
        tvBGUnit.setText(isUnit_mmol_L ? "mmol/L" : "mg/dL");
        BaseUtil.setWindowStatusColor(this, SkinResourcesUtils.getColor(R.color.app_color_helper_blood_glucose));

        // Runs after returning from a settings screen too, so newly saved calibration is read
        // again.
        checkSizeBGAdjusting();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The calibration listener is set again by checkSizeBGAdjusting in onResume.
        if (isSixBGAdjusting) {
            BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the app-wide flag so other screens no longer treat a measurement as running.
        ZalteViaApplication.isDetecting = false;
        // With calibration missing, the saved mode falls back to normal. Otherwise the current
        // mode is saved and read back in initData.
        if (isSixBGAdjustingNotSetting && isSixBGAdjusting) {
            SpUtil.saveInt(mContext, "blood_glucose_model", 0);
        } else {
            SpUtil.saveInt(mContext, "blood_glucose_model", modelType);
        }
        // Stops detection before clearing the listener and receiver, so no callbacks reach this
        // screen's views after it is destroyed.
        BloodGlucoseHandler.getInstance().stopBloodGlucoseDetect();
        BloodGlucoseHandler.getInstance().setListener(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBloodGlucoseReceiver);
    }

    private void set2SettingVisibility(boolean visible) {
        // In normal mode the entry is always hidden, whatever the argument.
        vBloodGlucosePrivateSettings.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (modelType == 0) {
            vBloodGlucosePrivateSettings.setVisibility(View.INVISIBLE);
        }
    }

    private void resetStartBtnStatus() {
        // Clears the info text first. Callers that show a message must set it after this call.
        tvDetectInfo.setText("");
        if (status == DetectStatus.INIT) {
            ivBloodGlucoseDetect.setVisibility(View.VISIBLE);
            cvDetectProgress.setVisibility(View.INVISIBLE);
            tvBGValue.setVisibility(View.INVISIBLE);
            tvBGUnit.setVisibility(View.INVISIBLE);
            tvProgress.setVisibility(View.INVISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, backgroundColor);
            set2SettingVisibility(true);
            ZalteViaApplication.isDetecting = false;
        } else if (status == DetectStatus.STOP) {
            ivBloodGlucoseDetect.setVisibility(View.INVISIBLE);
            cvDetectProgress.setVisibility(View.VISIBLE);
            tvBGUnit.setVisibility(View.VISIBLE);
            // Overrides the line above: with risk assessment the number and unit are hidden and
            // the level is shown.
            tvBGUnit.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.INVISIBLE : View.VISIBLE);
            tvBGValue.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.INVISIBLE : View.VISIBLE);
            tvBGLevel.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.VISIBLE : View.INVISIBLE);
            tvProgress.setVisibility(View.INVISIBLE);
            set2SettingVisibility(true);
            // A stop before 100% returns to the idle image, e.g. stopping at 60% hides the circle,
            // while a stop after a full run keeps the result.
            if (currentProgress != 100) {
                cvDetectProgress.setVisibility(View.INVISIBLE);
                tvBGUnit.setVisibility(View.INVISIBLE);
                tvBGValue.setVisibility(View.INVISIBLE);
                ivBloodGlucoseDetect.setVisibility(View.VISIBLE);
            }
            ZalteViaApplication.isDetecting = false;
            TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, backgroundColor);
        } else if (status == DetectStatus.START || status == DetectStatus.DETECTING) {
            ivBloodGlucoseDetect.setVisibility(View.INVISIBLE);
            cvDetectProgress.setVisibility(View.VISIBLE);
            tvBGUnit.setVisibility(View.INVISIBLE);
            tvBGValue.setVisibility(View.INVISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            // START and DETECTING show the stop tint, matching the tap that will stop the run.
            TintImgUtils.Companion.getInstance().tintDetectStop(ivStart, backgroundColor);
            set2SettingVisibility(false);
            ZalteViaApplication.isDetecting = true;
        } else if (status == DetectStatus.COMPLETE) {
            ivBloodGlucoseDetect.setVisibility(View.INVISIBLE);
            cvDetectProgress.setVisibility(View.VISIBLE);
            tvBGUnit.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.INVISIBLE : View.VISIBLE);
            tvBGValue.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.INVISIBLE : View.VISIBLE);
            tvBGLevel.setVisibility(ZalteViaApplication.isDeviceHaveBGRiskAssessment(null) ? View.VISIBLE : View.INVISIBLE);
            tvProgress.setVisibility(View.INVISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectStop(ivStart, backgroundColor);
            // A finished reading also ends detection on the handler. The button returns to
            // startable because COMPLETE allows a new start.
            BloodGlucoseHandler.getInstance().stopBloodGlucoseDetect();
            set2SettingVisibility(true);
            ZalteViaApplication.isDetecting = false;
        }
    }

    /**
     * States of one measurement run. Which ones allow a start or a stop is decided in
     * onBloodGlucoseBtnClick.
     */
    enum DetectStatus {
        INIT, START, DETECTING, STOP, COMPLETE
    }

    /**
     * Cancel switches back to normal mode. Confirm leaves the mode as it is and opens the
     * calibration settings screen picked by isSixBGAdjusting.
     */
    private void initDialog() {
        dialog = new WarningTipsDialog(this);
        dialog.tvConfirm.setText(R.string.command_pop_ok);
        dialog.tvCancel.setText(R.string.cancel);
        dialog.setTips(getString(R.string.ai_blood_glucose_personal), toSettingTips);
        dialog.tvCancel.setOnClickListener(v -> {
            modelType = 0;
            dialog.disMissDialog();
            changeModelView();
        });
        dialog.tvConfirm.setOnClickListener(v -> {
            dialog.disMissDialog();
            Intent intent = new Intent(mContext, BloodGlucoseSettingActivity.class);
            if (isSixBGAdjusting) {
                intent = new Intent(mContext, BloodGlucosePrivateSettingActivity.class);
            }
            intent.putExtra("START_FROM_BG_DETECT", true);
            startActivity(intent);
        });
    }

    @OnClick({R.id.tvNormalModel, R.id.tvPrivateModel})
    public void onClickEvent(View v) {
        // Mode changes are blocked while a run is in DETECTING.
        if (status == DetectStatus.DETECTING) {
            return;
        }
        int id = v.getId();
        switch (id) {
            case R.id.tvNormalModel:
                modelType = 0;
                changeModelView();
                break;
            case R.id.tvPrivateModel:
                modelType = 1;
                changeModelView();
                break;
        }
    }

    /**
     * Called when private mode is selected. With isSixBGAdjusting set, the missing-calibration
     * flag decides; otherwise a stored target of 0 shows the dialog, without checking
     * isBGAdjusting.
     */
    private void showSetAdjustSettingDialog() {
        int units = SpUtil.getInt(mContext, "blood_glucose_target", 4);
        if (isSixBGAdjusting) {
            if (isSixBGAdjustingNotSetting) {
                dialog.show();
            }
        } else {
            if (0 == units) {
                dialog.show();
            }
        }
    }

    private final int modelNormal = 0;
    private final int modelPrivate = 1;
    /**
     * Loaded from "blood_glucose_model" in initData and saved back under the same key in
     * onDestroy.
     */
    private int modelType = modelNormal;

    /**
     * Gives the selected button the pressed drawable and theme colour, and the other one white
     * text. Private mode also shows the settings entry and may prompt the dialog, which can happen
     * right at launch when the saved mode is private.
     */
    private void changeModelView() {
        if (modelType == modelPrivate) {
            tvNormalModel.setBackgroundResource(R.drawable.button_shape_left_normal_red);
            tvNormalModel.setTextColor(white);
            tvPrivateModel.setBackgroundResource(R.drawable.button_shape_right_press);
            tvPrivateModel.setTextColor(backgroundColor);
            vBloodGlucosePrivateSettings.setVisibility(View.VISIBLE);
            showSetAdjustSettingDialog();
        } else if (modelType == modelNormal) {
            tvNormalModel.setBackgroundResource(R.drawable.button_shape_left_press);
            tvNormalModel.setTextColor(backgroundColor);
            tvPrivateModel.setBackgroundResource(R.drawable.button_shape_right_normal_red);
            tvPrivateModel.setTextColor(white);
            vBloodGlucosePrivateSettings.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Theme colour from the skin library, set in initData.
     */
    int backgroundColor;
}
