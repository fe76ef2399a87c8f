/*
 * Runs one temperature measurement on a connected BLE wearable and shows its progress and result.
 * Start and stop commands come from TemptureDetectHandler as bytes and go out as local broadcasts.
 * Device replies come back as local broadcasts, and stateReceiver decodes them with the same
 * handler into a TemptureDetectBean. detectState (0 idle, 1 detecting, 3 finished) is shared by
 * the click handler, the receiver and updateViewsForState, which redraws the circle, the
 * percentage and the start button from it. At 100% a result popup dims the window and locks the
 * controls until it is dismissed, and onClick(View) saves lastDetectBean when the view with id
 * tempture_dialog_ok is clicked.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.ble.readmanager.TemptureDetectHandler;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TemptureDetectBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.HomeCircleView;
import com.evmero.zaltevia.view.TempturePopWindow;

import app.callbacks.TemperatureDismissListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.task.ActivityTask;

public class TemperatureDetectActivity extends BaseActivity implements View.OnClickListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Created in initData; builds the start and stop command bytes and parses each reply packet
     * into a TemptureDetectBean.
     */
    public TemptureDetectHandler detectHandler;
    @BindView(R.id.tvTemperature)
    TextView tvBodyTemp;
    @BindView(R.id.tvTemperatureUnit)
    TextView tvBodyTempUnit;

    @BindView(R.id.tvSkinTemperature)
    TextView tvSkinTemp;
    @BindView(R.id.tvSkinTemperatureUnit)
    TextView tvSkinTempUnit;
    @BindView(R.id.ll_body_temperature)
    LinearLayout llBodyTemp;
    @BindView(R.id.ll_skin_temperature)
    LinearLayout llSkinTemp;
    @BindView(R.id.head_img_backlayout)
    View vBack;
    @BindView(R.id.detect_tempture_layout)
    LinearLayout rootView;
    @BindView(R.id.tempture_detect_states)
    TextView mTemperatureDetectTv;
    @BindView(R.id.tempture_detect_circleview)
    HomeCircleView mCircleView;
    @BindView(R.id.tempture_detect_undetectview)
    ImageView mDetectBg;
    @BindView(R.id.middle_progress_tv)
    TextView mProgressTv;

    @BindView(R.id.ivDetect)
    ImageView ivDetect;

    @BindString(R.string.tempture_unit_c)
    String mStrUnitC;
    @BindString(R.string.tempture_unit_f)
    String mStrUnitF;
    @BindString(R.string.ai_temperature_des_2)
    String mStrDes2;
    @BindString(R.string.ai_temperature_des_3)
    String mStrDes3DataForRecommend;
    @BindString(R.string.ai_temperature_des_1)
    String mStrDes1WearCorrect;
    @BindString(R.string.ai_know)
    String mStrKnow;
    @BindString(R.string.ai_temperature_handler_test)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.unsupport_function)
    String mStrUnsupported;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery;
    @BindString(R.string.ai_device_error_alert)
    String mDeviceError;

    public final TemperatureDetectActivity activity = this;
    public final int STATE_DETECTING = 1;
    public final int STATE_FINISHED = 3;
    /**
     * Holds 0 for idle, STATE_DETECTING or STATE_FINISHED; the receiver ignores reply packets
     * unless it is STATE_DETECTING.
     */
    public int detectState = 0;
    /**
     * Read once in initData, so it picks both the number format and the unit label for every
     * result on this screen.
     */
    public boolean isCelsius;
    /**
     * Time of the last share click that was accepted, used for the two-second throttle in
     * onClick().
     */
    public long lastClickTime;
    public TempturePopWindow popWindow;
    /**
     * When true, a completed reading with skin temperature enabled also queues ActivityTask(8,
     * activity) on HBThreadPools.
     */
    public boolean supportsManualMeasure = false;
    /**
     * Also decides whether a device stop or busy reply returns to idle (0) or to STATE_FINISHED;
     * initData overwrites this default from preferences.
     */
    public boolean skinTempEnabled = true; // 皮肤温度是否有效（启用、不启用）
    public int tintColor; // 基调色

    @Override
    public final void initData() {
        // The receiver listens for disconnect, reply and stop-request actions; onDestroy
        // unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("tempture_detect_operate");
        intentFilter.addAction("_ACTION_STOP_DETECT");
        LocalBroadcastManager.getInstance(activity).registerReceiver(stateReceiver, intentFilter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // The unit is read only here, so a change made elsewhere is not seen until the activity is
        // recreated.
        isCelsius = AppSPUtil.isTempUnitC();

        // The outer ring is drawn full and the inner progress starts empty, so a measurement fills
        // the inner circle from 0 up.
        mCircleView.setCircleProgress(1.0f);
        mCircleView.setDrawOutCircle(false);
        mCircleView.setInnerProgress(0.0f);

        // The one tint is reused for the header here, the status bar in onResume and the
        // start/stop button state.
        tintColor = SkinResourcesUtils.getColor(R.color.app_color_helper_tempture);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, tintColor);
        mHeadLayout.setBackgroundColor(tintColor);

        popWindow = new TempturePopWindow(this, activity);
        detectHandler = new TemptureDetectHandler();

        // 佩戴说明提示框
        dialog = new Dialog(this, R.style.loading_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_phone_find_device, null);
        findDeviceContentTv = (TextView) view.findViewById(R.id.find_device_content);
        findDeviceButton = (TextView) view.findViewById(R.id.find_device_but);
        findDeviceButton.setOnClickListener(new TemperatureDismissListener(this));
        findDeviceContentTv.setText(mStrDes1WearCorrect);
        findDeviceButton.setText(mStrKnow);
        dialog.setContentView(view);
        dialog.setCancelable(false);// 不可以用“返回键”取消
        dialog.setCanceledOnTouchOutside(false);// 不能取消

        // 显示测量说明
        showDetectHint();

        // 是否启用皮肤温度
        skinTempEnabled = SpUtil.getBoolean(TemperatureDetectActivity.this, "fuction_tempture_skin", false);

        // 是否支持手动测量
        supportsManualMeasure = ManualMeasurementReadManager.getInstance().isSupportTemperatureManualMeasurement();
    }

    /**
     * 显示测量提示
     */
    public final void showDetectHint() {
        // 显示测量说明
        String text = new StringBuilder().append(mStrDes2).append(" .").toString();
        SpannableString ss = new SpannableString(text);
        Drawable d = getResources().getDrawable(R.drawable.btp_test1_icon_info);
        // The text size is cast to int before the integer 7/8 scaling; a size of 40.0 gives
        // 40*7=280, then 280/8=35 px square.
        int size = (int) mTemperatureDetectTv.getTextSize() * 7 / 8;
        d.setBounds(0, 0, size, size);
        ss.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE),
                text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTemperatureDetectTv.setText(ss);
        // Re-enables the status text so its click opens the dialog again; updateViewsForState
        // disables it while detecting.
        mTemperatureDetectTv.setEnabled(true);
    }

    public TextView findDeviceButton;
    public TextView findDeviceContentTv;
    public Dialog dialog;

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_tempturedetect,
                null);
    }


    /**
     * Last progress percent received; updateViewsForState keeps the background hidden when it is
     * 100 and skin temperature is enabled.
     */
    public int lastProgress = 0;
    /**
     * Set to the bean that reached 100%, cleared when a new measurement starts, and saved by
     * onClick(View).
     */
    public TemptureDetectBean lastDetectBean = null;
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A disconnect forces the screen back to idle whatever the current state.
            if (action.equals("bbc_disconnected_device_success")) {// BLE断开
                Logger.t("TemperatureDetectActivity").i("断开了");
                Toast.makeText(activity, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
                detectState = 0;
                updateViewsForState();
            } else if (action.equals("tempture_detect_operate")) { // 接收到体温变化
                // Packets that arrive while not detecting, such as late ones after a stop, are
                // dropped without redrawing.
                if (detectState != STATE_DETECTING) {
                    return;
                }
                int progress = 0;

                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                TemptureDetectBean bean = detectHandler.handlerCmd(cmd);
                // Operation codes 0x00 and 0x02 end the measurement before the device state is
                // looked at.
                int oprate = bean.getOprate();

                if (oprate == 0x00) { //不支持温度跟皮肤温度
                    Toast.makeText(activity, mStrUnsupported, Toast.LENGTH_SHORT).show();
                    detectState = 0;
                    sendStopDetectCommand();
                    updateViewsForState();
                    return;
                } else if (oprate == 0x02) { //体温测量关闭
                    Logger.t("TemperatureDetectActivity").e("关闭》=" + ConvertHelper.byte2HexForShow(cmd) + " Bean = " + bean.toString());
                    if (skinTempEnabled) {
                        detectState = 0;
                    } else {
                        detectState = STATE_FINISHED;
                    }
                    sendStopDetectCommand();
                    updateViewsForState();
                    return;
                }

                // Device states 0 and 7 carry progress, 1 to 6 mean busy, 8 only warns, 9 is an
                // error, and anything else is ignored.
                switch (bean.getDeviceState()) {
                    case 0:
                    case 7:
                        progress = bean.getProgress();
                        // Progress runs 0 to 100 and is scaled to a 0.0 to 1.0 fraction; 45
                        // becomes 0.45.
                        float g = 1.0f * progress / 100;
                        mCircleView.setInnerProgress(g);
                        mCircleView.invalidate();

                        progress = bean.getProgress();
                        float temp = bean.getTempture();
                        // The label shows the raw percent, for example "45%".
                        mProgressTv.setText(String.valueOf(progress) + "%");
                        mCircleView.setInnerProgress(1.0f * progress / 100);

                        lastProgress = progress;
                        // Completion is only exactly 100; the bean is kept so the OK button can
                        // save it.
                        if (progress == 100) { // 表示测量结束
                            // 设置结果页面
                            lastDetectBean = bean;
                            // With skin temperature on, the result rows replace the circle and
                            // show both getTempture and getTemptureBase in the chosen unit.
                            if (skinTempEnabled) {
                                setResultVisible(true);
                                String stringTemperature = BaseUtil.getTemptureStr(lastDetectBean.getTempture(), isCelsius);
                                String stringSkinTemperature = BaseUtil.getTemptureStr(lastDetectBean.getTemptureBase(), isCelsius);
                                tvBodyTemp.setText(stringTemperature);
                                tvSkinTemp.setText(stringSkinTemperature);
                                tvBodyTempUnit.setText(isCelsius ? mStrUnitC : mStrUnitF);
                                tvSkinTempUnit.setText(isCelsius ? mStrUnitC : mStrUnitF);

                                if (supportsManualMeasure) {
                                    HBThreadPools.getInstance().execute(
                                            new ActivityTask(8, activity));
                                }
                            }
                            // This string comes from the same bean's body temperature and feeds
                            // the popup below.
                            String str = BaseUtil.getTemptureStr(temp, isCelsius);
                            mTemperatureDetectTv.setText(mStrDes3DataForRecommend);
                            TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, tintColor);
                            // sendStopDetectCommand clears ZalteViaApplication.isDetecting;
                            // updateViewsForState is not called, so the full circle stays on
                            // screen.
                            sendStopDetectCommand();
                            detectState = STATE_FINISHED;

                            // 显示测量结果
                            if (isCelsius) {
                                // The popup text is the formatted number directly followed by the
                                // unit string.
                                showResultPopup(new StringBuilder().append(str).append(mStrUnitC).toString());
                            } else {
                                showResultPopup(new StringBuilder().append(str).append(mStrUnitF).toString());
                            }
                        }
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // A busy device stops the run, and the background is shown after
                        // updateViewsForState so it wins over the INVISIBLE that the finished
                        // branch sets.
                        Toast.makeText(activity, mDeviceBusy, Toast.LENGTH_SHORT).show();
                        if (skinTempEnabled) {
                            detectState = 0;
                        } else {
                            detectState = STATE_FINISHED;
                        }
                        sendStopDetectCommand();
                        updateViewsForState();
                        mDetectBg.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        // State is left unchanged, so the measurement goes on and later packets
                        // are still handled.
                        Toast.makeText(activity, isLowBattery, Toast.LENGTH_SHORT).show();
                        break;
                    case 9:
                        // An error resets the views by hand to idle at "0%" rather than through
                        // updateViewsForState.
                        Toast.makeText(activity, mDeviceError, Toast.LENGTH_SHORT).show();
                        sendStopDetectCommand();
                        detectState = 0;
                        mCircleView.setVisibility(View.INVISIBLE);
                        mProgressTv.setVisibility(View.VISIBLE);
                        mProgressTv.setText("0%");
                        mDetectBg.setVisibility(View.VISIBLE);
                        TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, tintColor);
                        break;
                    default:
                        break;
                }
                // Every packet that got past the early returns is logged as hex together with its
                // decoded bean.
                Logger.t("TemperatureDetectActivity").i(
                        "接收到体温=" + ConvertHelper.byte2HexForShow(cmd) + " Bean = " + bean.toString());
            } else if (action.equals("_ACTION_STOP_DETECT")) { // 停止测量
                // A stop request acts only while detecting; it sends the stop command but does not
                // redraw the views.
                if (detectState == STATE_DETECTING) {
                    detectState = STATE_FINISHED;
                    sendStopDetectCommand();
                }
            }
        }
    };

    /**
     * 点击了【探测信息】
     */
    @OnClick(R.id.tempture_detect_states)
    public void detectStates() {
        // An open dialog is closed first, then shown again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * 点击了【开始测量】
     */
    @OnClick(R.id.ivDetect)
    public void onClickDetect() {
        // 关闭结果再开始问题
        setResultVisible(false);

        // The connection flag is read from shared preferences; without it the global detecting
        // flag is cleared and nothing is sent.
        if (!SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
            Toast.makeText(activity, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }
        // A start is refused while the main screen reads ten-minute data or the application
        // reports detection disabled.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(activity, mIsReading, Toast.LENGTH_SHORT).show();
            ZalteViaApplication.isDetecting = false;
            return;
        }
        Logger.t("TemperatureDetectActivity").e("onClickDetect---- status = " + detectState);
        // The same button toggles: idle or finished starts a run, detecting stops it.
        if (detectState == 0 || detectState == STATE_FINISHED) { // 开始测量
            detectState = STATE_DETECTING;
            // Cleared so that a result from an earlier run cannot be saved for this one.
            lastDetectBean = null; // 重置为 NULL
            ZalteViaApplication.isDetecting = true;
            // The start bytes travel in the "ble_cmd" extra of a local broadcast with action
            // "bbc_batter_server".
            Intent i = SqlHelperFunctions.buildCommandIntent("bbc_batter_server", "ble_cmd",
                    detectHandler.getStartDetectCmd(), "ble_optinon", "开始测试");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
            updateViewsForState();
        } else if (detectState == STATE_DETECTING) { // 结束测量，手动停止测量
            // Manual stop: the state becomes finished and the hint is rebuilt before the stop
            // command goes out.
            detectState = STATE_FINISHED;
            mTemperatureDetectTv.setText(mStrDes2);
            showDetectHint();
            sendStopDetectCommand();
            updateViewsForState();
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("TemperatureDetectActivity").e("Click Share");
        // 两秒内只响应一次分享
        long currentTime = System.currentTimeMillis();
        // Clicks at 1000 ms and 2500 ms: the second is ignored (1500 ≤ 2000); one at 3100 ms is
        // accepted and resets the window.
        if ((currentTime - lastClickTime) > 2000) {
            // Each accepted click starts a new plain thread for the screenshot share task.
            new Thread(new TemperatureShareScreenshotTask(this)).start();
            lastClickTime = currentTime;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar is recolored on every resume, not just once in initData.
        BaseUtil.setWindowStatusColor(this, tintColor);
    }

    // 以下是关于结果视图的控制代码

    /**
     * 点击了结果的【完成】，确定按钮
     */
    @Override
    public void onClick(View v) {
        // Only the view with id tempture_dialog_ok saves; the state goes back to idle without
        // redrawing the views.
        if (v.getId() == R.id.tempture_dialog_ok) {
            // save
            saveDbTempture(lastDetectBean);
            detectState = 0;
        }
    }


    /**
     * 保存测量结果到数据库中来
     */
    private void saveDbTempture(TemptureDetectBean detectBean) {
        // Address and account name fall back to empty strings when they were never stored.
        String address = SpUtil.getString(activity,
                "ble_last_connect_address", "");
        String curentTime = DateUtil.getToday();
        String saveUsername = SpUtil.getString(activity,
                "info_account_name", "");
        TimeBean timeBean = new TimeBean();
        timeBean.setCurrentTime();

        float temp = detectBean.getTempture();
        float tempBase = detectBean.getTemptureBase();
        // The stored binder flag is passed to the record as its way value.
        boolean way = SpUtil.getBoolean(activity, "ble_is_binder", false);
        boolean state = true;
        TemptureBean temptureBean = new TemptureBean(curentTime,
                saveUsername, address, timeBean, way, temp, tempBase, state);
        // The TimeBean handed to the record is saved first, then the record itself.
        timeBean.save();
        temptureBean.save();
    }

    /**
     * Result rows and the measuring view are mutually exclusive: true shows the rows and hides the
     * circle, background and percentage.
     */
    public final void setResultVisible(boolean visible) {
        llBodyTemp.setVisibility(visible ? View.VISIBLE : View.GONE);
        llSkinTemp.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCircleView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mDetectBg.setVisibility(visible ? View.GONE : View.VISIBLE);
        Logger.t("TemperatureDetectActivity").e("-----------------------------------mDetectBg  ？ " + visible);
        mProgressTv.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示测量结果的弹窗
     */
    public final void showResultPopup(String str) {
        // The popup is centered on the root layout, and the window alpha is set to 0.5 to dim
        // everything behind it.
        popWindow.setTemptureTv(str);
        popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The listener undoes the dimming and re-enables the three controls disabled below when
        // the popup closes.
        popWindow.setOnDismissListener(new BpConfirmDialogListener());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        ivDetect.setEnabled(false);
        baseImgRight.setEnabled(false);
        vBack.setEnabled(false);
    }


    public final void sendStopDetectCommand() {
        // Only the global flag and the device are touched here; each caller sets detectState
        // itself.
        ZalteViaApplication.isDetecting = false;
        Intent i = SqlHelperFunctions.buildCommandIntent("bbc_batter_server", "ble_cmd",
                detectHandler.getStopDetectCmd(), "ble_optinon", "结束测试");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(i);
    }

    public final void updateViewsForState() {
        // Idle hides the progress and shows the background, except when a completed
        // skin-temperature result is on screen.
        if (detectState == 0) { // init
            mCircleView.setVisibility(View.INVISIBLE);
            mProgressTv.setVisibility(View.INVISIBLE);
            mProgressTv.setText("0%");
            mDetectBg.setVisibility(View.VISIBLE);
            if (skinTempEnabled && lastProgress == 100) {
                mDetectBg.setVisibility(View.INVISIBLE);
            }
            TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, tintColor);
        } else if (detectState == STATE_DETECTING) { // 开始测量
            mCircleView.setInnerProgress(0.0f);
            mProgressTv.setText("0%");
            ZalteViaApplication.isDetecting = true;
            mCircleView.setVisibility(View.VISIBLE);
            mProgressTv.setVisibility(View.VISIBLE);
            mTemperatureDetectTv.setText(mStrDes2);
            mTemperatureDetectTv.setEnabled(false);
            mDetectBg.setVisibility(View.GONE);
            Logger.t("TemperatureDetectActivity").e("-----------------------------------mDetectBg  不可见");
            TintImgUtils.Companion.getInstance().tintDetectStop(ivDetect, tintColor);
        } else if (detectState == STATE_FINISHED) { // 结束测量，手动停止测量
            ZalteViaApplication.isDetecting = false;
            mCircleView.setVisibility(View.VISIBLE);
            mProgressTv.setVisibility(View.VISIBLE);
            mDetectBg.setVisibility(View.INVISIBLE);
            TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, tintColor);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the global flag, unregisters the receiver registered in initData and closes the
        // dialog if it is open.
        ZalteViaApplication.isDetecting = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(stateReceiver);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Restores full window alpha and the controls that showResultPopup disabled.
     */
    public final class BpConfirmDialogListener implements PopupWindow.OnDismissListener {

        @Override
        public final void onDismiss() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);

            ivDetect.setEnabled(true);
            baseImgRight.setEnabled(true);
            vBack.setEnabled(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // The stop command is sent whatever detectState is before leaving with the system back
        // key.
        sendStopDetectCommand();
        super.onBackPressed();
    }

    @Override
    public final void back() {
        // The header back action sends the same stop command before closing.
        sendStopDetectCommand();
        super.back();
    }
}
