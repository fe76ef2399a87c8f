/*
 * Runs a manual pressure measurement screen. Tapping the start image checks the saved connection
 * flag and the read-busy flags, then starts or stops a test through the PressureTestHandler
 * singleton. BLE bytes arrive as local broadcasts and are passed to that handler, which has this
 * activity as its listener. Each onPressureDetecting status is mapped to a display state through
 * setDetectState, which toggles the progress and result groups, the idle image and the start/stop
 * tint. A completed reading is labelled by range and, when the device supports manual pressure
 * measurement, saved to the database.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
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
import com.evmero.zaltevia.ble.readmanager.PressureTestHandler;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.CircleProgressBar;
import com.evmero.zaltevia.view.RingIndicatorView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.callbacks.EmptyTipsDialogListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.task.ActivityTask;


public class PressureDetectActivity extends BaseActivity implements PressureTestHandler.OnPressureDetectListener {

    /**
     * Alias of this, used as the Context for toasts and inflation and handed to the posted
     * ActivityTask.
     */
    public final PressureDetectActivity activity = this;
    /**
     * 更新测试进度
     */
    @BindView(R.id.tvTestProgress)
    TextView tvProgress;
    /**
     * 测试状态文本
     */
    @BindView(R.id.tvDetectState)
    TextView tvState;
    /**
     * 测试结果文本
     */
    @BindView(R.id.tvDetectResult)
    TextView tvDetectResult;
    /**
     * 开始测试按钮
     */
    @BindView(R.id.ivDetect)
    ImageView ivDetect;
    /**
     * 进度控件
     */
    @BindView(R.id.circleView)
    CircleProgressBar circleView;
    /**
     * 环形指针
     */
    @BindView(R.id.rView)
    RingIndicatorView rView;

    /**
     * Visible while idle, after an error or after a stop hint; hidden during a test and while a
     * result is shown.
     */
    @BindView(R.id.ivIdle)
    ImageView ivIdle;

    /**
     * Whole screen area that shareScreenshot draws into a bitmap.
     */
    @BindView(R.id.rootView)
    View rootView;
    /**
     * Result views, made visible only by state 2 (complete).
     */
    @BindView(R.id.gResult)
    Group gResult;
    /**
     * Progress views, made visible only by state 1 (testing).
     */
    @BindView(R.id.gDetect)
    Group gDetect;

    /**
     * 上一次点击事件  < 2s则防止连续点击
     */
    public long lastClickTime = 0;
    /**
     * 是否正在测试
     */
    public boolean detecting = false;
    /**
     * Created at the end of initData. setDetectState type 3 shows it, so that state must not be
     * requested before then.
     */
    public WarningTipsDialog tipsDialog;
    /**
     * 界面主题色
     */
    public int mThemeColor;

    @BindString(R.string.head_title_heart_detect)
    String mStrHeadTitle;
    @BindString(R.string.heartdetect_detected)
    String strDetectComplete;
    @BindString(R.string.heartdetect_wearerr)
    String strWearErr;
    @BindString(R.string.command_ble_device_disconnect)
    String strDisconnect;
    @BindString(R.string.ai_device_busy)
    String strBusy;
    @BindString(R.string.heartdetect_detecting)
    String strDetecting;
    /**
     * Shown as a toast and as status text when the saved connection flag is false.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    /**
     * Toast shown while a ten-minute data read is running or detection is disabled app-wide.
     */
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;

    /**
     * 将根布局截图并分享
     */
    public static void shareScreenshot(PressureDetectActivity activity) {
        try {
            // createBitmap throws IllegalArgumentException when the root view has zero width or
            // height, for example before layout. The catch turns that into a printed stack trace
            // and no share.
            Bitmap bitmap = Bitmap.createBitmap(activity.rootView.getWidth(), activity.rootView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            activity.rootView.draw(canvas);
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        long currentTime = System.currentTimeMillis();
        // A click counts only if more than 2000 ms have passed since the last accepted one. For
        // example, after a click accepted at 10000 ms, a click at 11500 ms is dropped and one at
        // 12001 ms is accepted. lastClickTime starts at 0, so the first click always passes.
        if (currentTime - lastClickTime > 2000) {
            runOnUiThread(new ActivityTask(7, activity));
            // Updated only for accepted clicks, so dropped clicks do not extend the wait.
            lastClickTime = currentTime;
        }
    }


    @Override
    public final void initData() {
        // Keeps the display on while this window is shown, so it stays on through a running test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initTitleBarContent(getStringWithRes(R.string.ai_pressure_test));
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        // The theme colour comes from the skin library and is reused for the title bar, the status
        // bar and both start/stop tints.
        mThemeColor = SkinResourcesUtils.getColor(R.color.app_color_pressure);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);

        mHeadLayout.setBackgroundColor(mThemeColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_pressure);

        //注册广播，接收数据
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        // Three actions are handled: raw BLE pressure bytes, device disconnect, and an outside
        // request to stop detection. The receiver is unregistered in onDestroy.
        filter.addAction("pressure_detect_operate");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("_ACTION_STOP_DETECT");
        manager.registerReceiver(actionReceiver, filter);
        // The ring runs from 0 to 100, matching the countTime percentage shown in tvProgress.
        circleView.setProgress(0);
        circleView.setMaxValue(100);
        // Makes this activity the handler's listener, so onPressureDetecting and
        // onFunctionNotSupport are called on it.
        PressureTestHandler.Companion.getInstance().setListener(this);
        // Starts idle. Type 0 does not touch tipsDialog, which is created only on the next line.
        setDetectState(0, null);
        tipsDialog = new WarningTipsDialog(this);
    }

    @Override
    public final View initVew() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        return inflater.inflate(R.layout.activity_detect_pressure, null);
    }

    @OnClick(R.id.ivDetect)
    public void onClickStart() {
        //确认手机蓝牙连接（一般可以不用再次检测设备）
        boolean phoneConnected = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);
        // Reads a stored flag rather than asking the BLE stack, so it reflects the last saved
        // connection result.
        if (!phoneConnected) {
            Toast.makeText(activity, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            tvState.setText(mNeedConnectBLE);
            return;
        }
        // Checked before the start/stop toggle, so a busy read blocks stopping as well as
        // starting.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(activity, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }
        // The local detecting flag and the global ZalteViaApplication.isDetecting are changed
        // together, so other screens see the same test state.
        if (!detecting) { //如果没有测试则开始测试
            ZalteViaApplication.isDetecting = true;
            detecting = true;
            // Progress text is reset here, and the first ENABLE callback overwrites it.
            tvProgress.setText("0%");
            tvState.setText(strDetecting);
            PressureTestHandler.Companion.getInstance().startTest();
            // Only the button tint changes here. The groups switch to the testing layout when the
            // first ENABLE callback calls setDetectState(1).
            TintImgUtils.Companion.getInstance().tintDetectStop(ivDetect, mThemeColor);
        } else {
            // A stop from the button resets the flags and tint but leaves the current groups and
            // texts as they are.
            ZalteViaApplication.isDetecting = false;
            ZalteViaApplication.isDetecting = false;
            PressureTestHandler.Companion.getInstance().stopTest();
            detecting = false;
            TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The global flag is cleared whether or not a test was running.
        ZalteViaApplication.isDetecting = false;
        // Unregistered before stopping, so no further BLE broadcasts reach this finishing screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        // 退出界面时 如果正在测试则停止测试
        if (detecting) {
            ZalteViaApplication.isDetecting = false;
            PressureTestHandler.Companion.getInstance().stopTest();
            detecting = false;
            TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);
        }
    }

    /**
     * Last completed pressure value; it stays 0 until a test completes and decides whether the
     * reading is saved.
     */
    public int currentValue = 0;

    @Override
    public final void onPressureDetecting(PressureTestHandler.Status status, boolean enabled, int countTime, int value) {
        switch (status) {
            case ENABLE:
                // A progress tick treats countTime as a percentage: 45 shows "45%" and fills the
                // ring to 45 of 100. With enabled false, the test ends with a stop hint through
                // state 4.
                if (enabled) {
                    setDetectState(1, null);
                    //更新检测进度数据
                    SqlHelperFunctions.setTextConcatIntString(countTime, "%", tvProgress);
                    tvState.setText(getStringWithRes(R.string.ai_temperature_des_2));
                    //更新进度环型进度条
                    circleView.setProgress(countTime);
                } else {
                    setDetectState(4, getStringWithRes(R.string.ps_stop_audio));
                }
                break;
            case DETECT_COMPLETE:
                // Switches to the result layout before filling it in.
                setDetectState(2, null);
                int pv = value;
                rView.setCurrentValue(pv);
                currentValue = pv;

                String des = "";
                // Labels by range: 1–29 relax, 30–59 normal, 60–79 medium, 80–99 high. For
                // example, 72 gives the medium label. A value of 0, or 100 and above, leaves the
                // label empty, so only the prefix and colon are shown.
                if (pv >= 1 && pv <= 29) {
                    des = getStringWithRes(R.string.ai_pressure_relax);
                } else if (pv >= 30 && pv <= 59) {
                    des = getStringWithRes(R.string.alalysis_state_normal);

                } else if (pv >= 60 && pv <= 79) {
                    des = getStringWithRes(R.string.history_heart_medium);

                } else if (pv >= 80 && pv <= 99) {
                    des = getStringWithRes(R.string.alalysis_state_high);
                }
                tvDetectResult.setText(getStringWithRes(R.string.ai_pressure_current) + ":" + des);

                // Saving needs device support and a value strictly between 0 and 100, so 0 or 100
                // are displayed but never stored. The time record is saved before the data row.
                if (ManualMeasurementReadManager.getInstance().isSupportPressureManualMeasurement()) {
                    if (currentValue > 0 && currentValue < 100) {
                        PressureManualData data = PressureManualData.appDetectData2PressureManualData(currentValue);
                        Logger.t("PressureDetectActivity").e("-手动压力测量完成-: | " + data);
                        data.timeBean.save();
                        data.save();
                    }
                }
                break;
            // Both busy statuses show the same busy dialog.
            case BUSY_DETECT_OTHER:
            case BUSY_DETECT_PRESSURE:
                setDetectState(3, strBusy);
                break;
            case LOW_POWER:
                setDetectState(3, getStringWithRes(R.string.ai_ui_low_battery_remind_1));
                break;
            case ERROR_NOT_WEAR:
                setDetectState(3, strWearErr);
                break;
        }
    }

    @Override
    public final void onFunctionNotSupport() {
        // Only the status text changes; the detecting flags are left as they are.
        tvState.setText(getStringWithRes(R.string.unsupport_function));
    }

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("pressure_detect_operate")) {
                // A broadcast without a payload is dropped. Otherwise the bytes go to the handler,
                // whose listener is this activity.
                byte[] bytes = intent.getByteArrayExtra("ble_cmd");
                if (bytes != null) {
                    PressureTestHandler.Companion.getInstance().handler(bytes);
                }
            } else if (action.equals("bbc_disconnected_device_success")) {
                // A disconnect shows the dialog through state 3 and clears both flags, even when
                // no test was running.
                setDetectState(3, strDisconnect);
            } else if (action.equals("_ACTION_STOP_DETECT")) {
                // Acts only during a test. The global flag is cleared just below, and
                // setDetectState(0) clears the local one.
                if (detecting) {
                    ZalteViaApplication.isDetecting = false;
                    PressureTestHandler.Companion.getInstance().stopTest();
                    setDetectState(0, null);
                }
            }
        }
    };

    /**
     * 切换界面状态：0 空闲，1 测试中，2 测试完成，3 弹窗提示，4 显示提示文本
     */
    public final void setDetectState(int type, String hint) {
        // Every listed type sets the local detecting flag, and 1 is the only one that sets it to
        // true. Types 2, 3 and 4 also clear the global flag. Type 3 puts the hint in a dialog,
        // type 4 puts it in the result text, and any other number changes nothing.
        switch (type) {
            case 0:
                detecting = false;
                gDetect.setVisibility(View.INVISIBLE);
                gResult.setVisibility(View.INVISIBLE);
                ivIdle.setVisibility(View.VISIBLE);
                TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);
                break;
            case 3:
                detecting = false;
                ZalteViaApplication.isDetecting = false;
                gDetect.setVisibility(View.INVISIBLE);
                gResult.setVisibility(View.INVISIBLE);
                ivIdle.setVisibility(View.VISIBLE);
                TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);
                // The dialog gets an empty title and uses the hint as its message.
                tipsDialog.setTips("", hint);
                tipsDialog.setCenterButtonStyle(getStringWithRes(R.string.ps_know));
                tipsDialog.show(new EmptyTipsDialogListener());
                break;
            case 1:
                detecting = true;
                gDetect.setVisibility(View.VISIBLE);
                gResult.setVisibility(View.INVISIBLE);
                ivIdle.setVisibility(View.INVISIBLE);
                TintImgUtils.Companion.getInstance().tintDetectStop(ivDetect, mThemeColor);
                break;
            case 2:
                detecting = false;
                ZalteViaApplication.isDetecting = false;
                gDetect.setVisibility(View.INVISIBLE);
                gResult.setVisibility(View.VISIBLE);
                ivIdle.setVisibility(View.INVISIBLE);
                TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);
                break;
            case 4:
                detecting = false;
                ZalteViaApplication.isDetecting = false;
                gDetect.setVisibility(View.INVISIBLE);
                gResult.setVisibility(View.INVISIBLE);
                ivIdle.setVisibility(View.VISIBLE);
                TintImgUtils.Companion.getInstance().tintDetectStart(ivDetect, mThemeColor);
                tvDetectResult.setText(hint);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The status bar colour is set on every resume, not only once at start.
        BaseUtil.setWindowStatusColor(this, mThemeColor);
    }
}
