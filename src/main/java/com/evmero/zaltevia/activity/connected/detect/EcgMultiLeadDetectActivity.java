/*
 * Runs a six-lead ECG measurement screen. Raw BLE command packets arrive as local broadcasts and
 * are handed to an ECGMultiLeadDetectHandler, which calls back into this activity with pre-info,
 * per-second progress, per-lead samples, a diagnosis result, and success or failure. Samples go to
 * one EcgViewUpdateUIManager per lead, which draws them and also keeps them in a buffer. On
 * success, after a 1500 ms delay, each lead's buffer is trimmed on a pool thread and saved as an
 * EcgMultiLeadBean in the static currentTestData, which the delete and detail buttons then use.
 * currentDetectState decides what a tap on the main button does and whether progress packets are
 * shown.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.history.ECGMultiLeadDetailActivity;
import com.evmero.zaltevia.ble.readmanager.multi_lead.ECGMultiLeadDetectHandler;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectState;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadPreInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;
import com.evmero.zaltevia.ble.readmanager.multi_lead.listener.IECGMultiLeadDetectListener;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.EcgViewUpdateUIManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.WeatherDataSendingStatusUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.CircleProgressBar;
import com.evmero.zaltevia.view.EcgMultiLeadView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * The listener callbacks change views without switching threads, so Android requires that they
 * arrive on the main thread.
 */
public class EcgMultiLeadDetectActivity extends BaseActivity implements IECGMultiLeadDetectListener {

    private final static String TAG = EcgMultiLeadDetectActivity.class.getSimpleName();
    /**
     * Log tag used only for the per-lead position and sample-count dumps around saving.
     */
    private static final String TAG_INFO = "多导测量详情";

    /**
     * Intent extra key under which onDetailClick passes the saved record's EDBFlag to the detail
     * screen.
     */
    public static final String MULTI_LEAD_FLAG = "_MULTI_LEAD_FLAG_";
    /**
     * 6 S数据
     */
    public static final int ECG_MULTI_LEAD_6S_SIZE = 1500;

    /**
     * Holds one manager per lead, added in initData in the order I, II, III, AVR, AVL, AVF.
     * Lookups match on the lead flag, so that order only matters for loops that touch every lead.
     */
    List<EcgViewUpdateUIManager> uiManagers = new ArrayList<>();

    @BindString(R.string.ai_ecg_multi_lead_test_title)
    String ecgMultiLeadTestTitle;
    /**
     * Shown when a ten-minute data read or the application's detect-disabled check blocks a start.
     */
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    /**
     * Shown when the stored connection flag is false at a start tap.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;

    /**
     * The six waveform views are paired with their leads only through the managers built in
     * initData.
     */
    @BindView(R.id.ecgViewI)
    EcgMultiLeadView ecgViewI;
    @BindView(R.id.ecgViewII)
    EcgMultiLeadView ecgViewII;
    @BindView(R.id.ecgViewIII)
    EcgMultiLeadView ecgViewIII;
    @BindView(R.id.ecgViewAVR)
    EcgMultiLeadView ecgViewAVR;
    @BindView(R.id.ecgViewAVL)
    EcgMultiLeadView ecgViewAVL;
    @BindView(R.id.ecgViewAVF)
    EcgMultiLeadView ecgViewAVF;

    /**
     * Live readouts that show "-- " whenever the latest progress packet has no usable value.
     */
    @BindView(R.id.tvEcgResultQT)
    Dincondmediumfont tvEcgResultQT;
    @BindView(R.id.tvEcgResultHRV)
    Dincondmediumfont tvEcgResultHRV;
    @BindView(R.id.tvEcgResultHeartRate)
    Dincondmediumfont tvEcgResultHeartRate;

    /**
     * The icon reflects currentDetectState, and tapping it either starts or stops a test, as
     * decided in onTestBtnClick.
     */
    @BindView(R.id.ivBtnState)
    ImageView ivBtnState;
    @BindView(R.id.progressBar)
    CircleProgressBar progressBar;
    @BindView(R.id.tvProgress)
    TextView tvProgress;
    /**
     * tvDelete and tvDetail are made visible only in onEcgDetectSuccess. Every start, stop,
     * failure or delete hides them again.
     */
    @BindView(R.id.tvDelete)
    TextView tvDelete;

    @BindView(R.id.tvDetail)
    TextView tvDetail;

    /**
     * Skin colour read once in initData. It is applied to the header there and to the status bar
     * on every resume.
     */
    int ecgHeadBackColor;
    ECGMultiLeadDetectHandler ecgMultiLeadDetectHandler;
    /**
     * Last diagnosis result from onDiseaseDiagnosisResults. It stays null if none has arrived, and
     * in that case the success handler saves nothing.
     */
    EcgMultiLeadDetectResult ecgDetectResult;
    /**
     * Starts at IDLE, so the first tap starts a test.
     */
    DetectState currentDetectState = DetectState.IDLE;
    /**
     * Only decides whether the two progress callbacks write extra log lines. It is cleared on
     * success and when too many lead-offs end a test.
     */
    private boolean isDetecting = false;
    /**
     * Counts progress packets since the last pre-info packet. Lead-off checks begin at the fifth
     * packet.
     */
    private int detectSeconds = 0;
    /**
     * Counts consecutive progress packets with lead I's lead-off flag set. Any packet without the
     * flag resets it to 0.
     */
    private int leadOffCount = 0;
    /**
     * Set by onEcgDetectFail or by the lead-off limit, and cleared only by a start tap. While it
     * is set, progress packets show the failure text instead of a percentage.
     */
    private boolean isTestFailed = false;
    /**
     * Created on the first delete tap and reused afterwards, so its listeners are attached only
     * once.
     */
    WarningTipsDialog tipsDialog = null;
    /**
     * True from a start tap until a stop, a lead-off failure or an interrupt. onDestroy checks it
     * to decide whether the device measurement still has to be stopped.
     */
    private boolean hasStartTest = false;
    /**
     * Holds the record built by the last successful save, or null. Because it is static it
     * outlives this instance, which is why initData, delete and onDestroy all set it to null.
     */
    public static EcgMultiLeadBean currentTestData;

    @Override
    public View initVew() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ecg_multi_lead_detect, null);
        return view;
    }

    @Override
    public void initData() {
        // Clears any record left by an earlier instance, so delete and detail start with nothing
        // to act on.
        currentTestData = null;
        // Keeps the screen on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ecgHeadBackColor = SkinResourcesUtils.getColor(R.color.ecg_multi_lead_color_them_head);
        mHeadLayout.setBackgroundColor(ecgHeadBackColor);
        initHeadView(ecgMultiLeadTestTitle);
        // Each instance creates its own handler and registers itself as the listener. The receiver
        // below feeds this handler the incoming commands.
        ecgMultiLeadDetectHandler = new ECGMultiLeadDetectHandler();
        ecgMultiLeadDetectHandler.setListener(this);
        uiManagers.add(new EcgViewUpdateUIManager(ecgViewI, ELeadFlag.I));
        uiManagers.add(new EcgViewUpdateUIManager(ecgViewII, ELeadFlag.II));
        uiManagers.add(new EcgViewUpdateUIManager(ecgViewIII, ELeadFlag.III));

        uiManagers.add(new EcgViewUpdateUIManager(ecgViewAVR, ELeadFlag.AVR));
        uiManagers.add(new EcgViewUpdateUIManager(ecgViewAVL, ELeadFlag.AVL));
        uiManagers.add(new EcgViewUpdateUIManager(ecgViewAVF, ELeadFlag.AVF));
        // Registered only after the handler and managers exist, because the receiver calls into
        // the handler as soon as a broadcast arrives.
        registerEcgMultiLeadReceiver();
        // Applies IDLE: start icon, empty progress text and hidden progress bar.
        initBtnState(currentDetectState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //状态栏颜色
        BaseUtil.setWindowStatusColor(this, ecgHeadBackColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the measurement through the handler's shared Companion instance rather than the
        // ecgMultiLeadDetectHandler field, and only while a started test has not been stopped.
        if (hasStartTest) ECGMultiLeadDetectHandler.Companion.getInstance().stopMultiLeadDetectECG();//结束多指标测量
        currentTestData = null;
        // Waveform updates stop on every lead before the receiver is removed.
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            uiManager.stopUpdateEcgWaveform();
        }
        unRegisterEcgMultiLeadReceiver();
    }

    @OnClick(R.id.tvDelete)
    public void onDeleteClick() {
        if (tipsDialog == null) {
            tipsDialog = new WarningTipsDialog(this);
            tipsDialog.setTips("", getString(R.string.ai_ecg_multi_lead_test_result_delete));
            tipsDialog.setNormalStyle();
            tipsDialog.tvConfirm.setOnClickListener(view -> {
                // The record and its shown values are cleared only when a record exists. The
                // button, link and progress reset below run either way.
                if (currentTestData != null) {
                    currentTestData.delete();
                    resetTestInfo();
                    showMsg(R.string.multialarm_delete_success);
                    for (EcgViewUpdateUIManager uiManager : uiManagers) {
                        uiManager.clearData();
                    }
                }
                tipsDialog.disMissDialog();
                // STOP shows the retry icon, and STOP is one of the states in which the next tap
                // starts a new test.
                initBtnState(DetectState.STOP);
                tvDelete.setVisibility(View.INVISIBLE);
                tvDetail.setVisibility(View.INVISIBLE);
                tvProgress.setText("");
                currentTestData = null;
            });
            tipsDialog.tvCancel.setOnClickListener(view -> {
                tipsDialog.disMissDialog();
            });
        }
        // Avoids calling show on a dialog that is already open.
        if (!tipsDialog.isShowing()) {
            tipsDialog.show();
        }
    }

    @OnClick(R.id.tvDetail)
    public void onDetailClick() {
        // The record's EDBFlag is the only thing passed to the detail screen, so detail works only
        // after a record has been built.
        if (null != currentTestData) {
            String fileName = currentTestData.EDBFlag;
            Intent intent = new Intent(this, ECGMultiLeadDetailActivity.class);
            intent.putExtra(MULTI_LEAD_FLAG, fileName);
            startActivity(intent);
        } else {
            showMsg(R.string.ai_ecg_multi_lead_data_deficiencies);
        }
    }

    @OnClick(R.id.ivBtnState)
    public void onTestBtnClick() {
        // Three gates run in order: no stored connection, then weather data being sent, then a
        // ten-minute read or the detect-disabled check. Each one shows a message and leaves the
        // state unchanged.
        if (!SpUtil.getBoolean(this, "ble_is_connect_device_success", false)) {
            showMsg(mNeedConnectBLE);
            return;
        }
        if (WeatherDataSendingStatusUtil.getInstance().isWeatherDataSending()) {
            Toast.makeText(this, R.string.ai_weather_sending_tips, Toast.LENGTH_SHORT).show();
            // Clears the application-wide detecting flag even though no test was started here.
            ZalteViaApplication.isDetecting = false;
            return;
        } else if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(this, mIsReading, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }
        Logger.t(TAG).e("onTestBtnClick -> 当前状态 = " + currentDetectState);
        // Every waiting, failed or blocked state starts a test, and START or DETECTING stops one.
        // For example, a tap during DETECTING sends stop, sets STOP through initBtnState and then
        // RETRY directly, so late packets are dropped and the next tap starts again.
        switch (currentDetectState) {
            case STOP:
            case IDLE:
            case RETRY:
            case TEST_INTERRUPT:
            case DEVICE_BUSY:
            case DEVICE_LOW_POWER:
                Logger.t(TAG).e("停止状态或者重试状态点击了 -> 开始测试");
                initBtnState(DetectState.START);
                // Clears any earlier failure so that progress packets show percentages again.
                isTestFailed = false;
                hasStartTest = true;
                // The start command is sent before drawing begins. Buffered samples are not
                // cleared here, so the managers keep whatever they already held.
                ecgMultiLeadDetectHandler.startMultiLeadDetectECG(true);
                tvDelete.setVisibility(View.INVISIBLE);
                tvDetail.setVisibility(View.INVISIBLE);
                startUpdateEcgWaveform();
                break;
            case START:
            case DETECTING:
                Logger.t(TAG).e("已经开始或者测量中点击了 -> 暂停");
                hasStartTest = false;
                ecgMultiLeadDetectHandler.stopMultiLeadDetectECG();
                stopUpdateEcgWaveform();
                initBtnState(DetectState.STOP);
                tvDelete.setVisibility(View.INVISIBLE);
                tvDetail.setVisibility(View.INVISIBLE);
                // Replaces the STOP set two lines up without touching the view. STOP and RETRY
                // share the retry icon and hidden bar, so only the state value changes.
                currentDetectState = DetectState.RETRY;
                break;
        }
    }

    /**
     * Applies the same start to every lead so the six views scroll together.
     */
    private void startUpdateEcgWaveform() {
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            uiManager.startUpdateEcgWaveform();
        }
    }

    /**
     * Mirrors startUpdateEcgWaveform for every lead. The buffered samples stay in place.
     */
    private void stopUpdateEcgWaveform() {
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            uiManager.stopUpdateEcgWaveform();
        }
    }

    @Override
    public void onEcgDetectPreInfoChange(EcgMultiLeadPreInfo ecgMultiLeadPreInfo) {
        Logger.t(TAG).e("-onEcgDetectPreInfoChange- : " + ecgMultiLeadPreInfo.toString());
        // A pre-info packet restarts the grace period, so the next four progress packets skip the
        // lead-off check.
        detectSeconds = 0;
        int status = ecgMultiLeadPreInfo.getStatus();
        // Status 0 leaves the state alone, status 3 shows low battery, and any other value shows
        // device busy. Both of those states start a new test on the next tap.
        if (status == 0) {
            if (isDetecting) {
                Logger.t(TAG).e("-onEcgDetectPreInfoChange- 正在测量中...: " + ecgMultiLeadPreInfo.toString());
            }
        } else if (status == 3) {
            initBtnState(DetectState.DEVICE_LOW_POWER);
        } else {
            initBtnState(DetectState.DEVICE_BUSY);
        }
    }

    private void resetTestInfo() {
        // Posts to the UI thread, so it can be called from any thread.
        runOnUiThread(() -> {
            tvEcgResultQT.setText("-- ");
            tvEcgResultHRV.setText("-- ");
            tvEcgResultHeartRate.setText("-- ");
        });
    }

    @Override
    public void onEcgDetectStateChange(EcgMultiLeadDetectState ecgMultiLeadDetectState) {
        // Packets that arrive after a stop, an interruption, a failure or a finished test are
        // dropped, so they can't overwrite the shown result or the progress.
        if (currentDetectState == DetectState.STOP || currentDetectState == DetectState.RETRY
                || currentDetectState == DetectState.TEST_INTERRUPT) {
            //本来就是停止状态或者重试状态，直接停止更新UI
            return;
        }
        Logger.t(TAG).e("-onEcgDetectStateChange- 每秒进度包: " + currentDetectState + " --- " + ecgMultiLeadDetectState.toString());
        // Every state that gets past the check, including START, IDLE and DEVICE_BUSY, becomes
        // DETECTING directly. Because initBtnState is not called, the icon and bar keep whatever
        // START last set.
        currentDetectState = DetectState.DETECTING;
        int hrv = ecgMultiLeadDetectState.getHrv();
        int qt = ecgMultiLeadDetectState.getQt();
        int heart = ecgMultiLeadDetectState.getHeart();
        // HRV is shown only for 1 to 254. For example, 0, 255 or -1 all show "-- ".
        if (hrv < 255 && hrv > 0) {
            tvEcgResultHRV.setText(String.valueOf(hrv));
        } else {
            tvEcgResultHRV.setText("-- ");
        }
        // QT and heart rate treat only -1 and 0 as missing. Any other value, including ones above
        // 254, is printed as it is.
        if (qt == -1 || qt == 0) {
            tvEcgResultQT.setText("-- ");
        } else {
            tvEcgResultQT.setText(String.valueOf(qt));
        }
        if (heart == -1 || heart == 0) {
            tvEcgResultHeartRate.setText("-- ");
        } else {
            tvEcgResultHeartRate.setText(String.valueOf(heart));
        }
        // A recorded failure wins over the packet's progress. Setting RETRY here also makes the
        // following packets return early at the top.
        if (isTestFailed) {
            initBtnState(DetectState.RETRY);
            tvProgress.setText(R.string.ai_ecg_lead_fail);
        } else {
            // A progress of 100 first shows 99% and reaches 100% after 1500 ms, the same delay
            // that onEcgDetectSuccess waits before showing the result.
            if (ecgMultiLeadDetectState.getProgress() == 100) {
                tvProgress.setText("99%");
                progressBar.setProgress(99);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvProgress.setText("100%");
                        progressBar.setProgress(100);
                    }
                }, 1500);
            } else {
                // MessageFormat turns a progress of 42 into "42%", and the bar is set to the same
                // number.
                tvProgress.setText(MessageFormat.format("{0}%", ecgMultiLeadDetectState.getProgress()));
                progressBar.setProgress(ecgMultiLeadDetectState.getProgress());
            }
        }
        if (isDetecting) {
            Logger.t(TAG).e("-onEcgDetectStateChange- 每秒进度包: 正在测量中...\n心率:" + ecgMultiLeadDetectState.getHeart() + "   QT:" + ecgMultiLeadDetectState.getQt() + "   HRV:" + ecgMultiLeadDetectState.getHrv());
        }
        // The counter is incremented on every accepted packet. Packets 1 to 4 skip the check, and
        // packet 5 is the first one examined.
        ++detectSeconds;//秒钟增加
        if (detectSeconds > 4) {
            // Only lead I's flag is checked. For example, if packets 5 to 9 are all flagged, the
            // count reaches 5 on packet 9, and 5 > 4 ends the test.
            if (ecgMultiLeadDetectState.getLeadI() == 1) { //出现导联脱落,连续超过5次终止测量
                ++leadOffCount;
                Logger.t(TAG).e("第" + leadOffCount + "次出现导联脱落");
                if (leadOffCount > 4) {
                    isDetecting = false;
                    hasStartTest = false;
                    // Stops the device, shows the unfinished message and failure text, and sets
                    // RETRY so further packets are dropped.
                    ecgMultiLeadDetectHandler.stopMultiLeadDetectECG();//结束多指标测量
                    showMsg(R.string.ai_ecg_multi_lead_test_unfinished);
                    tvProgress.setText(R.string.ai_ecg_lead_fail);
                    initBtnState(DetectState.RETRY);
                    tvDelete.setVisibility(View.INVISIBLE);
                    tvDetail.setVisibility(View.INVISIBLE);
                    // The drawn and buffered samples are cleared, so a failed test leaves nothing
                    // for a later save to trim.
                    for (EcgViewUpdateUIManager uiManager : uiManagers) {
                        uiManager.clearData();
                    }
                    // The count is reset and the failure recorded. Only a new start tap clears
                    // isTestFailed.
                    leadOffCount = 0;
                    isTestFailed = true;
                } else if (!isTestFailed) {
                    // Warns on each flagged packet before the limit, but not after a failure has
                    // already been recorded.
                    showMsg(R.string.ai_ecg_multi_lead_test_leads_fail_tip);
                }
            } else {
                // A single clean packet resets the count, so the five flagged packets must be
                // consecutive.
                leadOffCount = 0;
            }
        }
    }

    @Override
    public void onDiseaseDiagnosisResults(EcgMultiLeadDetectResult ecgDetectResult) {
        Logger.t(TAG).e("-onDiseaseDiagnosisResults- 疾病诊断结果: " + ecgDetectResult.toString());
        // Only stored here. The success block reads this field when its 1500 ms delay ends, so
        // only a result stored by then is saved.
        this.ecgDetectResult = ecgDetectResult;
    }

    @Override
    public void onEcgDetectFail() {
        Logger.t(TAG).e("-onEcgDetectFail- :测量失败");
        // The flag stays set until the next start tap. Setting RETRY also makes later progress
        // packets return early.
        isTestFailed = true;
        tvProgress.setText(R.string.ai_ecg_multi_lead_test_leads_fail_tip);
        showMsg(R.string.ai_ecg_multi_lead_test_unfinished);
        initBtnState(DetectState.RETRY);
        tvDelete.setVisibility(View.INVISIBLE);
        tvDetail.setVisibility(View.INVISIBLE);
    }

    /**
     * Logs each lead's position info from the result and each manager's buffered sample count,
     * before any trimming. getUIManager finds all six leads because initData adds one manager per
     * lead.
     */
    private void printECGTestDataInfoBefore(EcgMultiLeadDetectResult ecgDetectResult) {
        Logger.t(TAG_INFO).e("-------------------------------------------------------------------------------");
        Logger.t(TAG_INFO).e("波形位置信息 - I :" + ecgDetectResult.getPositionInfo(ELeadFlag.I));
        Logger.t(TAG_INFO).e("波形位置信息 - II :" + ecgDetectResult.getPositionInfo(ELeadFlag.II));
        Logger.t(TAG_INFO).e("波形位置信息 - III :" + ecgDetectResult.getPositionInfo(ELeadFlag.III));
        Logger.t(TAG_INFO).e("波形位置信息 - AVL :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVL));
        Logger.t(TAG_INFO).e("波形位置信息 - AVR :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVR));
        Logger.t(TAG_INFO).e("波形位置信息 - AVF :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVF));
        Logger.t(TAG_INFO).e("-------------------------------------------------------------------------------");
        Logger.t(TAG_INFO).e("波形数据个数 - I :" + getUIManager(ELeadFlag.I).getEcgData().size());
        Logger.t(TAG_INFO).e("波形数据个数 - II :" + getUIManager(ELeadFlag.II).getEcgData().size());
        Logger.t(TAG_INFO).e("波形数据个数 - III :" + getUIManager(ELeadFlag.III).getEcgData().size());
        Logger.t(TAG_INFO).e("波形数据个数 - AVL :" + getUIManager(ELeadFlag.AVL).getEcgData().size());
        Logger.t(TAG_INFO).e("波形数据个数 - AVR :" + getUIManager(ELeadFlag.AVR).getEcgData().size());
        Logger.t(TAG_INFO).e("波形数据个数 - AVF :" + getUIManager(ELeadFlag.AVF).getEcgData().size());
        Logger.t(TAG_INFO).e("-------------------------------------------------------------------------------");
    }

    /**
     * Logs the position info again after filter6SecondData has run, so it can be compared with the
     * earlier dump.
     */
    private void printECGTestDataInfoAfter(EcgMultiLeadDetectResult ecgDetectResult) {
        Logger.t(TAG_INFO).e("-------------------------------------------------------------------------------");
        Logger.t(TAG_INFO).e("波形位置信息 - I :" + ecgDetectResult.getPositionInfo(ELeadFlag.I));
        Logger.t(TAG_INFO).e("波形位置信息 - II :" + ecgDetectResult.getPositionInfo(ELeadFlag.II));
        Logger.t(TAG_INFO).e("波形位置信息 - III :" + ecgDetectResult.getPositionInfo(ELeadFlag.III));
        Logger.t(TAG_INFO).e("波形位置信息 - AVL :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVL));
        Logger.t(TAG_INFO).e("波形位置信息 - AVR :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVR));
        Logger.t(TAG_INFO).e("波形位置信息 - AVF :" + ecgDetectResult.getPositionInfo(ELeadFlag.AVF));
        Logger.t(TAG_INFO).e("-------------------------------------------------------------------------------");
    }

    @Override
    public void onEcgDetectSuccess() {
        Logger.t(TAG).e("-onEcgDetectSuccess- :测量成功");
        // Waits 1500 ms on the main looper, matching the 99%-to-100% delay, and then updates the
        // buttons before any saving starts.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Logger.t(TAG).e("-onEcgDetectSuccess- :3s 后 显示测量成功");
            isDetecting = false;
            Log.e("Test", "onEcgDetectSuccess");
            // RETRY drops late progress packets and lets the next tap start a new test.
            initBtnState(DetectState.RETRY);
            tvDelete.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            printECGTestDataInfoBefore(ecgDetectResult);
            // Without a diagnosis result, no record is built or saved and no result message
            // appears, but the delete and detail links stay visible.
            if (ecgDetectResult != null) {
                // doBackground builds and saves the record, and its return value reaches onDo as
                // success.
                HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Long>() {
                    @Override
                    public Long doBackground() {
                        // Runs first, so every lead position read by the trimming calls below is
                        // the filtered one.
                        ecgDetectResult.filter6SecondData();

                        // Each block trims the lead named in its own call, ELeadFlag.I here,
                        // whatever the local variable is called.
                        MultiLeadEcgData ecgDataListWithLeadFlagAVF = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.I, ecgDetectResult);
                        int[] dataI = ecgDataListWithLeadFlagAVF.getEcgData();
                        int[] powerI = ecgDataListWithLeadFlagAVF.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.I + " -- 组装后的数据长度 = " + dataI.length);

                        MultiLeadEcgData ecgDataListWithLeadFlagAVL = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.II, ecgDetectResult);
                        int[] dataII = ecgDataListWithLeadFlagAVL.getEcgData();
                        int[] powerII = ecgDataListWithLeadFlagAVL.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.II + " -- 组装后的数据长度 = " + dataII.length);

                        MultiLeadEcgData ecgDataListWithLeadFlagAVR = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.III, ecgDetectResult);
                        int[] dataIII = ecgDataListWithLeadFlagAVR.getEcgData();
                        int[] powerIII = ecgDataListWithLeadFlagAVR.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.III + " -- 组装后的数据长度 = " + dataIII.length);

                        MultiLeadEcgData ecgDataListWithLeadFlagI = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.AVL, ecgDetectResult);
                        int[] dataAVL = ecgDataListWithLeadFlagI.getEcgData();
                        int[] powerAVL = ecgDataListWithLeadFlagI.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.AVL + " -- 组装后的数据长度 = " + dataAVL.length);

                        MultiLeadEcgData ecgDataListWithLeadFlagII = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.AVR, ecgDetectResult);
                        int[] dataAVR = ecgDataListWithLeadFlagII.getEcgData();
                        int[] powerAVR = ecgDataListWithLeadFlagII.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.AVR + " -- 组装后的数据长度 = " + dataAVR.length);

                        MultiLeadEcgData ecgDataListWithLeadFlagIII = getMultiLeadEcgDataWithLeadFlag(ELeadFlag.AVF, ecgDetectResult);
                        int[] dataAVF = ecgDataListWithLeadFlagIII.getEcgData();
                        int[] powerAVF = ecgDataListWithLeadFlagIII.getPowerData();
                        Logger.t(TAG_INFO).e("导联：" + ELeadFlag.AVF + " -- 组装后的数据长度 = " + dataAVF.length);
                        printECGTestDataInfoAfter(ecgDetectResult);

                        if (dataI.length < ECG_MULTI_LEAD_6S_SIZE * 5 / 6) {
                            Logger.t(TAG).e("数据异常不保存"); // on a pool thread: no toast here; onDo says save failed
                            return -1L;
                        }
                        // The account, bound flag and last device address are read from stored
                        // preferences at save time.
                        BindDataBean useDataBean = getUseDataBean();
                        // The static field is assigned before saving, so detail and delete can see
                        // the record even if the save result below is not positive. The arrays go
                        // in the order I, II, III, AVL, AVR, AVF, first data then power.
                        currentTestData = new EcgMultiLeadBean(useDataBean.getBluetoothAddress(),
                                useDataBean.getAccount(), useDataBean.isBind(),
                                ecgDetectResult,
                                dataI,
                                dataII,
                                dataIII,
                                dataAVL,
                                dataAVR,
                                dataAVF,
                                powerI,
                                powerII,
                                powerIII,
                                powerAVL,
                                powerAVR,
                                powerAVF
                        );
                        // The detect-time object is saved first, then the record. The record's
                        // save result becomes the value passed to onDo.
                        currentTestData.getDetectTime().save();
                        long isSaveSuccess = currentTestData.save();
                        Logger.t(TAG).e("ecg多导联数据库对象：" + currentTestData.toString());
                        Logger.t(TAG).e("ecg多诊断数据保存成功");
                        return isSaveSuccess;
                    }

                    @Override
                    public void onDo(Long success) {
                        // Only a positive value counts as success. Both the -1 from short data and
                        // a non-positive save result show save failed.
                        if (success > 0) {
                            showMsg(R.string.ai_ecg_multi_lead_test_finished);
                        } else {
                            showMsg(R.string.save_failed);
                        }
                    }
                });
            }
        }, 1500);
    }

    public BindDataBean getUseDataBean() {
        // Missing preferences give an empty account, "no mac" as the address and false for bound.
        String account = SpUtil.getString(this, "info_account_name", "");
        boolean isBind = SpUtil.getBoolean(this, "ble_is_binder", false);
        BindDataBean bean = new BindDataBean();
        bean.setAccount(account);
        bean.setBluetoothAddress(SpUtil.getString(this, "ble_last_connect_address", "no mac"));
        bean.setBind(isBind);
        Logger.t(TAG).e("getUseDataBean=" + bean.toString());
        return bean;
    }

    @Override
    public void onEcgADCChange(ELeadFlag leadFlag, int[] ecgData, int sEcgData, int powerData) {
        // Each sample packet goes only to the manager whose lead matches. The sample arrays and
        // sEcgData are passed on unchanged.
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            if (uiManager.getLeadFlag().equals(leadFlag)) {
                uiManager.addData(ecgData, sEcgData);
            }
        }
    }

    /**
     * Flattens the list in two passes: the first sums the lengths, the second copies in list
     * order. For example, [[1,2],[3]] becomes [1,2,3], and an empty list gives an empty array.
     */
    private int[] intArrayListArray2IntArray(List<int[]> ecgDataList) {
        int len = 0;
        for (int i = 0; i < ecgDataList.size(); i++) {
            len += ecgDataList.get(i).length;
        }
        int[] ecdData = new int[len];
        int start = 0;
        for (int i = 0; i < ecgDataList.size(); i++) {
            int[] temp = ecgDataList.get(i);
            for (int j : temp) {
                ecdData[start] = j;
                start += 1;
            }
        }
        return ecdData;
    }

    /**
     * Returns the first manager whose lead matches by identity, or null if none is registered.
     */
    private EcgViewUpdateUIManager getUIManager(ELeadFlag leadFlag) {
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            if (uiManager.getLeadFlag() == leadFlag) return uiManager;
        }
        return null;
    }

    /**
     * Performs the same trimming as getMultiLeadEcgDataWithLeadFlag but returns only sample
     * values. A missing lead or a buffer of 1500 or fewer samples gives an empty array.
     */
    public int[] getEcgDataListWithLeadFlag1(ELeadFlag leadFlag, EcgMultiLeadDetectResult ecgDetectResult) {
        int lastPosition = ecgDetectResult.getLastLeadWaveformTypePosition(leadFlag);
        int lastRealPosition = lastPosition + 64 + ECG_MULTI_LEAD_6S_SIZE;
        int[] ecgDataList = null;
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            if (uiManager.getLeadFlag() == leadFlag) {
                List<Integer> ecgDataAll = uiManager.getEcgData();
                uiManager.getPowerData();
                // With a last position of 1200 and 4000 buffered samples, the end is min(1200 + 64
                // + 1500, 4000) = 2764, so indices 1500 to 2763 are kept, which is 1264 samples.
                int dataReallyLen = Math.min(lastRealPosition, ecgDataAll.size());
                Logger.t(TAG).e("导联：" + leadFlag + " -- 数据大小 = " + ecgDataAll.size());
                Logger.t(TAG_INFO).v("最后一个波类型位置：" + lastPosition + " 最后一个波的64个的位置 = " + lastRealPosition + " 实际的波长度 = " + (dataReallyLen - ECG_MULTI_LEAD_6S_SIZE));
                if (ecgDataAll.size() > ECG_MULTI_LEAD_6S_SIZE) {
                    ecgDataList = new int[dataReallyLen - ECG_MULTI_LEAD_6S_SIZE];
                    for (int i = ECG_MULTI_LEAD_6S_SIZE; i < dataReallyLen; i++) {
                        ecgDataList[i - ECG_MULTI_LEAD_6S_SIZE] = ecgDataAll.get(i);
                    }
                }
            }
        }
        if (ecgDataList == null) ecgDataList = new int[0];
        return ecgDataList;
    }

    /**
     * Skips the first 1500 buffered samples and keeps those up to 64 past the lead's last
     * waveform-type position, offset by that same 1500. Sample and power values are copied at the
     * same indices, so the power buffer must be at least as long as the kept range.
     */
    public MultiLeadEcgData getMultiLeadEcgDataWithLeadFlag(ELeadFlag leadFlag, EcgMultiLeadDetectResult ecgDetectResult) {
        int lastPosition = ecgDetectResult.getLastLeadWaveformTypePosition(leadFlag);
        int lastRealPosition = lastPosition + 64 + ECG_MULTI_LEAD_6S_SIZE;
        MultiLeadEcgData multiLeadEcgData = new MultiLeadEcgData();
        for (EcgViewUpdateUIManager uiManager : uiManagers) {
            if (uiManager.getLeadFlag() == leadFlag) {
                List<Integer> ecgDataAll = uiManager.getEcgData();
                List<Integer> powerDataAll = uiManager.getPowerData();
                // For example, a last position of 1000 with 2000 buffered samples gives min(2564,
                // 2000) = 2000, so 500 samples are kept from index 1500.
                int dataReallyLen = Math.min(lastRealPosition, ecgDataAll.size());
                Logger.t(TAG).e("导联：" + leadFlag + " -- 数据大小 = " + ecgDataAll.size());
                Logger.t(TAG_INFO).v("最后一个波类型位置：" + lastPosition + " 最后一个波的64个的位置 = " + lastRealPosition + " 实际的波长度 = " + (dataReallyLen - ECG_MULTI_LEAD_6S_SIZE));
                // With 1500 or fewer samples, the result keeps its default empty arrays. The
                // caller's 1250-sample check then rejects it.
                if (ecgDataAll.size() > ECG_MULTI_LEAD_6S_SIZE) {
                    int[] ecgData = new int[dataReallyLen - ECG_MULTI_LEAD_6S_SIZE];
                    int[] powerData = new int[dataReallyLen - ECG_MULTI_LEAD_6S_SIZE];
                    for (int i = ECG_MULTI_LEAD_6S_SIZE; i < dataReallyLen; i++) {
                        ecgData[i - ECG_MULTI_LEAD_6S_SIZE] = ecgDataAll.get(i);
                        powerData[i - ECG_MULTI_LEAD_6S_SIZE] = powerDataAll.get(i);
                    }
                    multiLeadEcgData.setEcgData(ecgData);
                    multiLeadEcgData.setPowerData(powerData);
                }
            }
        }
        return multiLeadEcgData;
    }


    /**
     * 注册ECG多导联广播
     */
    private void registerEcgMultiLeadReceiver() {
        // LocalBroadcastManager keeps these broadcasts inside the app. It is registered in
        // initData and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mEcgBroadCaster, getFilter());
    }

    /**
     * 注销ECG多导联广播
     */
    private void unRegisterEcgMultiLeadReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mEcgBroadCaster);
    }

    /**
     * Two actions report the connection, two carry command payloads, and two ask a running test to
     * stop.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("ecg_multi_lead_detect_operate");
        intentFilter.addAction("bp_adc");
        intentFilter.addAction("_STOP_ECG_DETECT_");
        intentFilter.addAction("_ACTION_STOP_DETECT");
        return intentFilter;
    }

    private final BroadcastReceiver mEcgBroadCaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each stop and connection case acts only while the state is START or DETECTING.
            // Otherwise it only logs, and for connection changes updates the text.
            switch (intent.getAction()) {
                // Stops the device and drawing and shows TEST_INTERRUPT with its start icon.
                // Buffered samples are kept, and the next tap starts a new test.
                case "_STOP_ECG_DETECT_":
                    Logger.t(TAG).e("正常测量ECG, 进入后台，自动停止ecg多导联测量 DetectState = " + currentDetectState);
                    if (currentDetectState == DetectState.DETECTING || currentDetectState == DetectState.START) {
                        ZalteViaApplication.isDetecting = false;
                        hasStartTest = false;
                        ecgMultiLeadDetectHandler.stopMultiLeadDetectECG();
                        stopUpdateEcgWaveform();
                        initBtnState(DetectState.TEST_INTERRUPT);
                    }
                    break;
                // Handled exactly like _STOP_ECG_DETECT_.
                case "_ACTION_STOP_DETECT":
                    Logger.t(TAG).e("正常测量ECG, 收到来电自动停止ecg多导联测量 DetectState = " + currentDetectState);
                    if (currentDetectState == DetectState.DETECTING || currentDetectState == DetectState.START) {
                        ZalteViaApplication.isDetecting = false;
                        hasStartTest = false;
                        ecgMultiLeadDetectHandler.stopMultiLeadDetectECG();
                        stopUpdateEcgWaveform();
                        initBtnState(DetectState.TEST_INTERRUPT);
                    }
                    break;
                // Shows the disconnect text, but if a test was running,
                // initBtnState(TEST_INTERRUPT) replaces it with the failed text. No stop command
                // is sent and drawing is not stopped.
                case "bbc_disconnected_device_success":
                    Logger.t(TAG).e("正常测量ECG, 蓝牙断开 DetectState = " + currentDetectState);
                    tvProgress.setText(R.string.command_ble_device_disconnect);
                    if (currentDetectState == DetectState.DETECTING || currentDetectState == DetectState.START) {
                        ZalteViaApplication.isDetecting = false;
                        initBtnState(DetectState.TEST_INTERRUPT);
                    }
                    break;
                // Shows the connected text, which TEST_INTERRUPT likewise replaces if a test was
                // running.
                case "bbc_connecting_device_success":
                    Logger.t(TAG).e("正常测量ECG, 蓝牙丽娜姐 DetectState = " + currentDetectState);
                    tvProgress.setText(R.string.ai_bt_connected);
                    if (currentDetectState == DetectState.DETECTING || currentDetectState == DetectState.START) {
                        ZalteViaApplication.isDetecting = false;
                        initBtnState(DetectState.TEST_INTERRUPT);
                    }
                    break;
                case "ecg_multi_lead_detect_operate":
                    byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                    // Commands shorter than 20 bytes are dropped. Of the rest, only those whose
                    // second byte is 0x07 reach the handler.
                    if (cmd.length < 20) {
                        return;
                    }
                    if (cmd[1] == 0x07) {
                        ecgMultiLeadDetectHandler.handlerCmd(cmd);
                    }
                    break;
                case "bp_adc":
                    // The payload goes to the handler's setLightData without any length or header
                    // check here.
                    byte[] cmd1 = intent.getByteArrayExtra("ble_cmd");
                    ecgMultiLeadDetectHandler.setLightData(cmd1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 多指标测试状态
     */
    enum DetectState {

        /**
         * 停止
         */
        STOP,

        /**
         * 开始
         */
        START,

        /**
         * 测量中
         */
        DETECTING,

        /**
         * 重新测量
         */
        RETRY,

        /**
         * 测量中断
         */
        TEST_INTERRUPT,

        /**
         * 设备忙
         */
        DEVICE_BUSY,

        /**
         * 低电量
         */
        DEVICE_LOW_POWER,

        /**
         * 空闲状态
         */
        IDLE,
    }

    /**
     * 修改按钮的状态
     */
    private void initBtnState(DetectState state) {
        // The state is stored before the views change, so currentDetectState always matches the
        // last call. START and DETECTING show the stop icon; STOP and RETRY show retry; the
        // remaining states show start.
        currentDetectState = state;
        switch (state) {
            case START:
                // A new test clears the text and resets the bar to 0 before the first progress
                // packet.
                tvProgress.setText("");
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_stop2_button);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                break;
            case DETECTING:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_stop2_button);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case IDLE:
                tvProgress.setText("");
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_start2_button);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            // STOP and RETRY leave the progress text as it is, so a failure message or "100%"
            // stays visible.
            case STOP:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_retry_button);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case RETRY:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_retry_button);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            // The interrupt, busy and low-power states each hide and reset the bar and write their
            // own text, replacing whatever a receiver case set just before.
            case TEST_INTERRUPT:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_start2_button);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                tvProgress.setText(R.string.ai_test_failed);
                break;
            case DEVICE_BUSY:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_start2_button);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                tvProgress.setText(R.string.ai_device_busy);
                break;
            case DEVICE_LOW_POWER:
                ivBtnState.setImageResource(R.drawable.ecgleads_test_icon_start2_button);
                progressBar.setVisibility(View.INVISIBLE);
                progressBar.setProgress(0);
                tvProgress.setText(R.string.ai_ui_low_battery_remind_1);
                break;
        }
    }

    /**
     * Carries one lead's trimmed sample and power arrays. Both default to empty arrays, so callers
     * get zero-length arrays rather than null when a lead is not trimmed.
     */
    static class MultiLeadEcgData {
        int[] ecgData = new int[0];
        int[] powerData = new int[0];

        public MultiLeadEcgData() {
        }

        /**
         * Stores the given arrays by reference, so later changes to them show through the getters.
         */
        public MultiLeadEcgData(int[] ecgData, int[] powerData) {
            this.ecgData = ecgData;
            this.powerData = powerData;
        }

        public int[] getEcgData() {
            return ecgData;
        }

        /**
         * Assigns the array reference as given, without copying.
         */
        public void setEcgData(int[] ecgData) {
            this.ecgData = ecgData;
        }

        public int[] getPowerData() {
            return powerData;
        }

        public void setPowerData(int[] powerData) {
            this.powerData = powerData;
        }

        @Override
        public String toString() {
            // Prints every element of both arrays, so a trimmed lead of more than a thousand
            // samples produces a very long string.
            return "MultiLeadEcgData{" +
                    "ecgData=" + Arrays.toString(ecgData) +
                    ", powerData=" + Arrays.toString(powerData) +
                    '}';
        }
    }
}
