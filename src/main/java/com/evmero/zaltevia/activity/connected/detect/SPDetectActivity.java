/*
 * Runs a blood-oxygen measurement screen. A button starts or stops a reading on the connected
 * device through SPHandler. Device replies arrive as local broadcasts, and StatusReceiver decodes
 * them into SPObject values shown as a percentage, a progress ring and a status label. Every path
 * that ends a reading goes through stopDetect, which clears the local detecting flag and
 * ZalteViaApplication.isDetecting, calls spHandler.closeCurrentSp and picks the label from
 * endStatus, so endStatus must be set before that call. Valid readings can be collected in
 * spValues for a background save, and the last shown reading is stored under _KEY_LAST_SPO_VALUE
 * when a reading finishes or the screen is destroyed.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.ble.readmanager.SPHandler;
import com.evmero.zaltevia.modle.EndStatus;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.GlideGifManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.HomeCircleView;

import java.util.ArrayList;
import java.util.Arrays;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.callbacks.SpRemindCheckListener;
import app.callbacks.SpoManualSaveTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SPDetectActivity extends BaseActivity {

    /**
     * Both fields are this same instance under two names, used as the Context argument in the
     * calls below.
     */
    public final SPDetectActivity activity = this;
    public final SPDetectActivity context = this;

    @BindView(R.id.sp_state)
    TextView mStateTv;
    @BindView(R.id.sp_middle_progress_tv)
    TextView mMiddleProgressTv;
    @BindView(R.id.spdetect_states)
    TextView mBpState;
    @BindView(R.id.spdetect_circleview)
    HomeCircleView mSpCircleView;
    @BindView(R.id.sp_detect_but)
    ImageView ivDetect;
    @BindView(R.id.ivSPDetect)
    ImageView ivSPDetect;
    @BindView(R.id.detect_sp_layout)
    LinearLayout rootview;

    @BindString(R.string.head_title_sp_detect)
    String mStrHeadTitle;
    @BindString(R.string.dpdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.dpdetect_test_invalit)
    String mStrTestInvalit;
    @BindString(R.string.heartdetect_wearerr)
    String mStrNone;
    @BindString(R.string.alalysis_spo2h_level)
    String mSpo2hStr;
    @BindString(R.string.spo2h_detect_process)
    String mSpo2hProcessStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.command_remaind)
    String mStrRemind;
    @BindString(R.string.command_pop_ok)
    String mStrOK;
    @BindString(R.string.dpdetect_dialog_save_title)
    String mStrSaveTitle;
    @BindString(R.string.sp_state_showdialog)
    String mStrSaveContent;
    @BindString(R.string.dpdetect_dialog_save_ok)
    String mStrSaveOk;
    @BindString(R.string.dpdetect_dialog_save_no)
    String mStrSaveNo;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.unsupport_function)
    String mStrUnsupport;
    @BindString(R.string.heartdetect_wearerr)
    String mWearError;
    @BindString(R.string.spo2h_detect_ing)
    String mSpo2hDetcting;
    @BindString(R.string.spo2h_detect_ed)
    String mSpo2hDetcted;
    @BindString(R.string.heartdetect_detected)
    String mStrFinishDetect;
    @BindString(R.string.sp_state_err)
    String mStrSpErr;
    @BindString(R.string.sp_state_low)
    String mStrSpLow;
    @BindString(R.string.sp_state_toolow)
    String mStrSptooLow;
    @BindString(R.string.sp_state_normal)
    String mStrSpNormal;
    @BindString(R.string.dpdetect_bpinvalit)
    String mStrinvalit;
    @BindString(R.string.ai_wear_tip)
    String mStrFinishDetectWearTip;
    @BindString(R.string.ai_keep_queiet_tip)
    String mStrFinishDetectKeepQuit;

    /**
     * True between a start tap and stopDetect; StatusReceiver ignores sp_read_operate broadcasts
     * while it is false.
     */
    public boolean detecting = false;

    public AlertDialog dialog;

    public int appColor;

    /**
     * A reading value of 1 and a wave state of 1 are each handled as a wearing error that ends the
     * reading.
     */
    private static final int INVALID_VALUE = 1;
    private static final int INVALID_POWER = 1;

    public SPHandler.SPObject spObject = null;

    /**
     * Why the last reading ended; stopDetect reads it to choose the status label, so it must be
     * set before stopDetect is called. Starts as HANDER, the value also used for a stop from the
     * button.
     */
    public com.evmero.zaltevia.modle.EndStatus endStatus = EndStatus.HANDER;

    /**
     * Time in milliseconds of the last accepted share tap, used by onClick to drop repeated taps.
     */
    public long lastClickTime = 0;

    /**
     * Loaded once in initData from the stored flag; when true, the ring and middle text follow the
     * device's checking progress.
     */
    public boolean spo2hSupported = false;
    public boolean manualMeasureSupported = false;    //手动测量支持
    /**
     * Percent readings in the 75 to 99 range gathered during one reading when manual measurement
     * is supported; cleared on each start and handed to the save task on stop.
     */
    public final ArrayList spValues = new ArrayList();

    public SPHandler spHandler;
    public final StatusReceiver statusReceiver = new StatusReceiver();

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_spdetect, null);
    }

    @Override
    public final void initData() {

        appColor = SkinResourcesUtils.getColor(R.color.app_color_helper_sp);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, appColor);

        spHandler = new SPHandler(activity);
        spo2hSupported = SpUtil.getBoolean(activity, "fuction_spo2h_support_detect", false);

        // Keeps the screen on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("sp_read_operate");
        intentFilter.addAction("_ACTION_STOP_DETECT");
        localBroadcastHelper.registerReceiver(statusReceiver, intentFilter);

        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // Idle state is a full inner ring and a "--" reading; when checking progress is supported
        // the ring starts empty instead, because progress later fills it from 0 to 1.
        mSpCircleView.setCircleProgress(1);
        mSpCircleView.setDrawOutCircle(false);
        mSpCircleView.setInnerProgress(100);
        mMiddleProgressTv.setText("--");
        mBpState.setText(mStrNone);
        mStateTv.setText(mSpo2hStr);

        if (spo2hSupported) {
            mSpCircleView.setInnerProgress(0);
            mStateTv.setText(mSpo2hProcessStr);
        }
        boolean is24HourFormat = DateFormat.is24HourFormat(activity);
        mHeadLayout.setBackgroundColor(appColor);

        // Decides whether shown readings are collected into spValues and saved when the user
        // stops.
        manualMeasureSupported = ManualMeasurementReadManager.getInstance().isSupportSpoManualMeasurement();
    }


    /**
     * Handles three local broadcasts: a disconnect ends the reading, sp_read_operate carries a
     * device reply, and _ACTION_STOP_DETECT ends the reading and shows the reminder dialog.
     */
    final class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The disconnect status is set first so stopDetect shows the connect-device message.
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("SPDetectActivity").i("断开了");
                endStatus = EndStatus.DISCONNECTBLUETOOTH;
                stopDetect();
            }
            if (action.equals("sp_read_operate")) {
                // Replies that arrive while no reading is running are dropped.
                if (detecting) {
                    byte[] value = intent.getByteArrayExtra("ble_cmd");
                    Logger.t("SPDetectActivity").i("接收到血氧=" + Arrays.toString(value));

                    if (spObject != null) {
                        spObject = null;
                    }
                    // Decodes the raw bytes of the ble_cmd extra; a null result is handled as a
                    // busy device at the end of this branch.
                    spObject = spHandler.getSPObject(value);
                    if (spObject != null) {
                        SPHandler.SPRATE spState = spObject.getSpstateEnum();
                        // An unsupported or unknown state shows the unsupported label, clears the
                        // global flag and returns without calling stopDetect.
                        if (spState == SPHandler.SPRATE.NOT_SUPPORT || spState == SPHandler.SPRATE.UNKONW) {
                            mBpState.setText(mStrUnsupport);
                            ZalteViaApplication.isDetecting = false;
                            return;
                        }

                        Logger.t("SPDetectActivity").e("-血氧-| " + spObject.toString());

                        SPHandler.WATCHSTATE watchState = spObject.getWatchstateEnum();
                        // Only these six watch states let the reading go on; any other state ends
                        // it with the busy label.
                        if (watchState != SPHandler.WATCHSTATE.FREE
                                && watchState != SPHandler.WATCHSTATE.DETECT_AUTO_FIVE
                                && watchState != SPHandler.WATCHSTATE.DETECT_SP
                                && watchState != SPHandler.WATCHSTATE.DETECT_FINISH_SP
                                && watchState != SPHandler.WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR
                                && watchState != SPHandler.WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT) {
                            mBpState.setText(mDeviceBusy);
                            endStatus = EndStatus.BUSY;
                            Logger.t("SPDetectActivity").e("--: | BUSY");
                            stopDetect();

                            return;
                        }

                        int currentSPValue = spObject.getValue();
                        Logger.t("SPDetectActivity").e("测量状态 = " + watchState);
                        // A value of 1 ends the reading as a wearing error with a toast; endStatus
                        // is set first so stopDetect keeps the wear-error label.
                        if (currentSPValue == INVALID_VALUE) {
                            endStatus = EndStatus.WEAR_ERR;
                            Toast.makeText(activity, mWearError, Toast.LENGTH_SHORT).show();
                            stopDetect();
                            return;
                        }
                        int wavestate = spObject.getWaveState();
                        if (wavestate == INVALID_POWER) {
                            endStatus = EndStatus.WEAR_ERR;
                            Toast.makeText(activity, mWearError, Toast.LENGTH_SHORT).show();
                            stopDetect();
                            return;
                        }

                        // While the device is still checking, its progress drives the ring and
                        // middle text: 45 sets the ring to 0.45 and shows "45%". At 100 the middle
                        // text goes back to "--" until a value arrives.
                        if (spo2hSupported && spObject.isChecking()) {
                            int checkingProgress = spObject.getCheckingProgress();
                            mSpCircleView.setInnerProgress(checkingProgress / 100f);
                            mStateTv.setText(mSpo2hProcessStr);
                            mMiddleProgressTv.setText(checkingProgress + "%");
                            mBpState.setText(mSpo2hDetcting);
                            if (checkingProgress == 100) {
                                mMiddleProgressTv.setText("--");
                            }
                        } else {
                            mStateTv.setText(mSpo2hStr);

                            if (spo2hSupported) {
                                mBpState.setText(mSpo2hDetcted);
                            }

                            // A validity flag of 1 shows the wear-error label but does not end the
                            // reading.
                            int spo2hValueIsValit = spObject.getSpo2hValueIsValit();
                            if (spo2hValueIsValit == 1) {
                                mMiddleProgressTv.setText("--");
                                mBpState.setText(mWearError);
                            } else {
                                ZalteViaApplication.isDetecting = true;
                                // Only values from 75 to 99 are shown, stored in lastSpoValue and
                                // labelled; other values leave the display as it is. Within that
                                // range, 88 gets the too-low label, 93 the low label and 97 the
                                // normal label.
                                if (currentSPValue >= 75 && currentSPValue <= 99) {
                                    lastSpoValue = currentSPValue + "%";
                                    mMiddleProgressTv.setText(lastSpoValue);
                                    String strSP = "";
                                    if (currentSPValue == INVALID_VALUE) {
                                        strSP = mWearError;
                                    } else if (currentSPValue >= 75 && currentSPValue <= 99) {
                                        if (currentSPValue < 70) {
                                            strSP = mStrSpErr;
                                        } else if (currentSPValue < 90) {
                                            strSP = mStrSptooLow;
                                        } else if (currentSPValue < 95) {
                                            strSP = mStrSpLow;
                                        } else {
                                            strSP = mStrSpNormal;
                                        }
                                    } else {
                                        strSP = mStrinvalit;
                                    }
                                    mBpState.setText(strSP);

                                    // Each shown reading is appended, so spValues holds the valid
                                    // samples of this reading in arrival order.
                                    if (manualMeasureSupported) spValues.add(currentSPValue);

                                }
                            }

                        }

                        // Finish states end the reading and then set their own label. The label
                        // must come after stopDetect, because stopDetect rewrites it from
                        // endStatus.
                        if (watchState == SPHandler.WATCHSTATE.DETECT_FINISH_SP) {
                            stopDetect();
                            mBpState.setText(mStrFinishDetect);
                            // Stores the last reading shown. The "--" placeholder is never stored.
                            if (!TextUtils.isEmpty(lastSpoValue) && !lastSpoValue.equals("--")) {
                                SpUtil.saveString(activity, "_KEY_LAST_SPO_VALUE", lastSpoValue);
                            }
                            Logger.t("SPDetectActivity").e("--: | DETECT_FINISH_SP");
                        } else if (watchState == SPHandler.WATCHSTATE.DETECT_FINISH_SP_WEAR_ERR) {
                            stopDetect();
                            mBpState.setText(mStrFinishDetectWearTip);
                            Logger.t("SPDetectActivity").e("--: | DETECT_FINISH_SP_WEAR_ERR");
                        } else if (watchState == SPHandler.WATCHSTATE.DETECT_FINISH_SP_KEEP_QUIT) {
                            stopDetect();
                            mBpState.setText(mStrFinishDetectKeepQuit);
                            Logger.t("SPDetectActivity").e("--: | DETECT_FINISH_SP_KEEP_QUIT");
                        }
                    } else {
                        // A reply that SPHandler could not decode is shown as a busy device and
                        // ends the reading.
                        ToastUtils.show(mDeviceBusy);
                        stopDetect();
                    }
                }

            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // A stop sent by broadcast uses NORMAL, which has no branch in stopDetect, so the
                // current label stays.
                endStatus = EndStatus.NORMAL;
                stopDetect();
                showRemindDialog();
            }
        }
    }

    //提示测量完毕
    public final void showRemindDialog() {
        // Ends any running reading first, then shows the reminder only while the stored
        // preference, true by default, allows it.
        stopDetect();
        boolean beforeRemind = SpUtil.getBoolean(activity
                , "is_remind_after_sp_detect"
                , true);
        if (!beforeRemind) return;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_after_sp_remind, null);
        CheckBox cbRemind = view.findViewById(R.id.sp_after_detect);

        // A reminder still on screen is dismissed so that only one is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setTitle(mStrRemind);
        // The OK listener is given this activity and the checkbox; with setCancelable(false), back
        // presses and outside taps do not close the dialog.
        builder.setPositiveButton(mStrOK, new SpRemindCheckListener(this, cbRemind));
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * BUSY, HANDER, DISCONNECTBLUETOOTH and WEAR_ERR each set a label, and any other endStatus
     * leaves the label as it was. The start icon is restored and the gif is stopped on every call.
     */
    public final void stopDetect() {
        Logger.t("SPDetectActivity").i("stop Detect");
        detecting = false;
        ZalteViaApplication.isDetecting = false;
        spHandler.closeCurrentSp();
        TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, appColor);

        if (endStatus == EndStatus.BUSY) {
            mBpState.setText(mDeviceBusy);
        } else if (endStatus == EndStatus.HANDER) {
            mBpState.setText(mStrNone);
        } else if (endStatus == EndStatus.DISCONNECTBLUETOOTH) {
            mBpState.setText(mNeedConnectBLE);
        } else if (endStatus == EndStatus.WEAR_ERR) {
            mBpState.setText(mWearError);
        }
        GlideGifManager.getInstance().stopPlayGif(this);
    }


    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("SPDetectActivity").e("Click Share");
        // Taps less than 2000 ms apart are dropped. With lastClickTime at 0, a tap at 1500 is
        // ignored; a tap at 2100 starts a screenshot share task on a new thread and becomes the
        // new lastClickTime.
        long currentTime = System.currentTimeMillis();
        final int minInterval = 2000;
        if (currentTime - lastClickTime > minInterval) {
            Runnable runnable = new SpShareScreenshotTask(activity);
            new Thread(runnable).start();
            lastClickTime = currentTime;
        }
    }

    @OnClick(R.id.sp_detect_but)
    public void onClickDetect() {
        // Without the stored connection flag, a tap only shows a toast and the connect-device
        // label.
        boolean connect = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
        if (!connect) {    //未连接状态点击
            Toast.makeText(activity, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mBpState.setText(mNeedConnectBLE);
            return;
        }
        // No start or stop happens while MainActivity.isReadTenMinuteData is set or
        // ZalteViaApplication.isDetectDisEnable() returns true.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(activity, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The same button stops a running reading. HANDER gives the idle label, showRemindDialog
        // calls stopDetect, and any gathered samples go to SpoManualSaveTask on the HBThreadPools
        // pool.
        if (detecting) {
            endStatus = EndStatus.HANDER;
            showRemindDialog();
            if(manualMeasureSupported && !spValues.isEmpty()){
                HBThreadPools.getInstance().execute(new SpoManualSaveTask(this));
            }

        } else {
            Logger.t("SPDetectActivity").i("start Detect");
            // Starting clears the previous samples before asking the device for the current value
            // through spHandler.
            spValues.clear();
            detecting = true;

            spHandler.readCurrentSp();

            mMiddleProgressTv.setText("--");
            mBpState.setText(mStrNone);
            TintImgUtils.Companion.getInstance().tintDetectStop(ivDetect, appColor);
            if (spo2hSupported) {
                mSpCircleView.setInnerProgress(0);
            }
            Logger.t("SPDetectActivity").e("-playGif-: | ");
            GlideGifManager.getInstance().startPlayGif(this, ivSPDetect, R.drawable.spgif);
        }


    }

    @Override
    public final void onDestroy() {
        // The gif, the flags and the device reading are stopped before the receiver is
        // unregistered. The last shown reading is stored unless it is still "--".
        GlideGifManager.getInstance().clear(this);
        ZalteViaApplication.isDetecting = false;
        stopDetect();
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(statusReceiver);
        if (!TextUtils.isEmpty(lastSpoValue) && !lastSpoValue.equals("--")) {
            SpUtil.saveString(this, "_KEY_LAST_SPO_VALUE", lastSpoValue);
            Logger.t("SPDetectActivity").e("保存最后一次血氧数据 --》 " + lastSpoValue);
        }
        super.onDestroy();
    }

    /**
     * Starts as "--" and changes only when a 75 to 99 reading is shown; only a value other than
     * "--" is ever persisted.
     */
    public String lastSpoValue = "--";

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the status bar colour each time the screen returns to the foreground.
        BaseUtil.setWindowStatusColor(this, appColor);
    }
}
