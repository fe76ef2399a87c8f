/*
 * Runs the screen for connecting the device's classic Bluetooth link and keeps its button, status
 * text, loading view and system-settings prompt in step with link events. initData reads the last
 * BLE device name and address from preferences, draws the first state through resetBTStatus, then
 * registers a ClassicBTManager callback and a local broadcast receiver. Both listeners update
 * currentState and the "_K_IS_BT_CONNECTED" preference, and resetBTStatus redraws from that
 * preference. A disconnect is acted on only 2 s later, through handleStart, and only if no connect
 * has arrived in between. onDestroy removes both listeners that initData added.
 */
package com.evmero.zaltevia.activity.binderbluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;
import app.dispatch2.DispatchRunnable;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.j_l.classic.BluetoothEventCallback;
import com.evmero.zaltevia.j_l.classic.BluetoothUtil;
import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ClassicBTControlActivity extends BaseActivity {


    private static final String TAG = "ClassicBTControlActivity" + "【经典蓝牙】";
    @BindView(R.id.btnBTOpt)
    Button btnBTOpt;
    @BindView(R.id.btnSwitchPairType)
    Button btnSwitchPairType;

    @BindView(R.id.clLoading)
    View vLoading;
    @BindView(R.id.tv2Setting)
    TextView tv2Setting;
    @BindView(R.id.cl2SettingBT)
    View cl2SettingBT;


    public static final int MSG_CONNECT_BT_TIMEOUT = 257;
    public static final int MSG_CONNECT_BT = 273;

    /**
     * Main-looper handler, so its UI changes are safe to post from the Bluetooth callback threads.
     * Only MSG_CONNECT_BT_TIMEOUT is handled, and it replaces the loading view with the prompt to
     * open system Bluetooth settings.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONNECT_BT_TIMEOUT) {
                Logger.t(TAG).e("连接超时: 显示去设置");
                cl2SettingBT.setVisibility(View.VISIBLE);
                vLoading.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_classic_bt_control, null);
    }

    /**
     * Static, so every instance of this screen shares it; it keeps the default 0 unless set from
     * outside, and getPairType treats 0 as one label and any other value as the second.
     */
    public static int CONTROL_PAIR_TYPE;


    private String getPairType() {
        return CONTROL_PAIR_TYPE == 0 ? "双模桥接" : "经典配对";
    }

    /**
     * Holds the saved BLE address; the bond and connect callbacks compare device addresses with it
     * to pick out the device this screen tracks.
     */
    String connectBLEAddress = "";

    @Override
    public void initData() {
        initHeadView(getResources().getString(R.string.ai_bt_call));
        // Draws the first state from preferences before any listener is registered; with
        // currentState still null and Bluetooth off, this lands in CLOSED.
        resetBTStatus(false);
        KDeviceBTHandler.getInstance().readBTInfo();
        // Hides the settings prompt unconditionally, since resetBTStatus only hides it in the
        // connected case.
        cl2SettingBT.setVisibility(View.INVISIBLE);

        // Name and address must be loaded before the callback is registered at
        // initClassicBTManager, or early bond and connect events would be compared with nothing
        // saved yet.
        String oldBleDeviceName = SpUtil.getString(ClassicBTControlActivity.this, "ble_last_connect_name", "device");
        connectBLEAddress = SpUtil.getString(ClassicBTControlActivity.this, "ble_last_connect_address", "");
        tv2Setting.setText(getResources().getString(R.string.ai_bt_tip_goto_system, oldBleDeviceName));

        initClassicBTManager();
        registerBTStatusReceiver();

        // Green theme tints the step icons itself and swaps both buttons to the hollow themed
        // background with app_background text; other themes only tint the two icons.
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            int color = SkinResourcesUtils.getColor(R.color.app_background);

            int imgCurrentRes;

            imgCurrentRes = R.drawable.bt3_icon_step_1;
            ImageUtils.setTintAppThemeColor(ivStep1, imgCurrentRes);

            imgCurrentRes = R.drawable.bt3_icon_step_2;
            ImageUtils.setTintAppThemeColor(ivStep2, imgCurrentRes);

            btnBTOpt.setBackgroundResource(R.drawable.btn_hollow_them1);
            btn2Setting.setBackgroundResource(R.drawable.btn_hollow_them1);

            btnBTOpt.setTextColor(color);
            btn2Setting.setTextColor(color);

        } else {


            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivStep1, R.drawable.bt3_icon_step_1);
            TintImgUtils.Companion.getInstance().tintAppThemeColor(ivStep2, R.drawable.bt3_icon_step_2);
        }

        /** debug **/
        if (isEnableDebugMode) {
            initDebugMode();
        } else {
            gpDebug.setVisibility(View.GONE);
        }

        // Tapping the title 10 times enables debug mode
        baseHeadTv.setOnClickListener(v -> {
            // clickCount only ever increments, so each tap from the tenth onward passes the check.
            clickCount++;
            if (clickCount >= 10) {
                if (!isEnableDebugMode) {
                    initDebugMode();
                }
            }
        });
    }

    /**
     * Reads the "ENABLE_CONTROL_BT_CONNECT" flag (false when absent) and returns one of two labels
     * for it.
     */
    private String getEnableDes() {
        return SpUtil.getBoolean(this, "ENABLE_CONTROL_BT_CONNECT", false) ? "强制切换【是】" : "强制切换【否】";
    }

    enum BTState {
        OPENED, CLOSED, OPENING, CONNECTED, DISCONNECT
    }

    /** debug **/
    @BindView(R.id.svInfo)
    ScrollView svInfo;
    @BindView(R.id.gpDebug)
    Group gpDebug;
    @BindView(R.id.btnClearLocalLog)
    Button btnClearLocalLog;
    @BindView(R.id.btnShareLog)
    Button btnShareLog;
    @BindView(R.id.btnEnableSwitch)
    Button btnEnableSwitch;
    @BindView(R.id.tvCmdInfo)
    TextView tvCmdInfo;
    @BindView(R.id.btnClearLog)
    Button btnClearLog;

    /**
     * Null until resetBTStatus or an event assigns it; OPENING is set only by the button tap, and
     * resetBTStatus keeps it while Bluetooth still reads as off.
     */
    BTState currentState;

    @BindView(R.id.ivStep1)
    ImageView ivStep1;
    @BindView(R.id.btn2Setting)
    Button btn2Setting;
    @BindView(R.id.ivStep2)
    ImageView ivStep2;
    @BindView(R.id.tvBTStatus)
    TextView tvBTStatus;

    private static boolean isEnableDebugMode = false;
    private int clickCount = 0;

    private void initDebugMode() {
    }

    /**
     * Both start at -1, so the BOND_NONE plus STATE_DISCONNECTED check cannot fire until the saved
     * device has reported a bond status and a connect status.
     */
    private int deviceBTBoundStatus = -1;
    private int deviceBTConnectStatus = -1;

    /**
     * Receives classic Bluetooth events from ClassicBTManager once initClassicBTManager registers
     * it; only bond and connect status change screen state, the other overrides just log.
     */
    private final BluetoothEventCallback callback = new BluetoothEventCallback() {
        @Override
        public void onAdapterStatus(final boolean isEnabled, final boolean connected) {
            super.onAdapterStatus(isEnabled, connected);

        }

        @Override
        public void onBondStatus(BluetoothDevice device, int status) {
            super.onBondStatus(device, status);
            Logger.t(TAG).e("-onBondStatus- dev = " + BluetoothUtil.printBtDeviceInfo(device) + " status = " + BluetoothUtil.printBondStatus2Str(status));

            // Bond status of other devices is logged but not stored.
            if (device.getAddress().equals(connectBLEAddress)) {
                deviceBTBoundStatus = status;
            }
        }

        @Override
        public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
            super.onBtDeviceConnectStatus(device, status);
            Logger.t(TAG).e("-onBtDeviceConnectStatus- dev = " + BluetoothUtil.printBtDeviceInfo(device) + " status = " + BluetoothUtil.printConnectStatus2Str(status));

            // Any device reaching STATE_CONNECTED marks the screen connected, not only the saved
            // address; UI work is moved to the main thread with runOnUiThread.
            if (status == BluetoothProfile.STATE_CONNECTED) {
                runOnUiThread(() -> {
                    currentState = BTState.CONNECTED;
                    btnBTOpt.setText(R.string.ai_bt_connected);
                    SpUtil.saveBoolean(ClassicBTControlActivity.this, "_K_IS_BT_CONNECTED", true);
                    btnBTOpt.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
                    btnBTOpt.setTextColor(ClassicBTControlActivity.this.getResources().getColor(R.color.white));
                    String stringWithRes = BaseActivity.getStringWithRes(R.string.ai_bt_connected_tip);
                    tvBTStatus.setText(String.format("*%s", stringWithRes));
                    cl2SettingBT.setVisibility(View.INVISIBLE);
                });

            }

            // Records the disconnect right away but defers the visible change: the runnable posted
            // here fires after 2000 ms and handleStart shows the disconnected view only if
            // currentState is still DISCONNECT.
            if (status == BluetoothProfile.STATE_DISCONNECTED) {
                currentState = BTState.DISCONNECT;
                SpUtil.saveBoolean(ClassicBTControlActivity.this, "_K_IS_BT_CONNECTED", false);

                Logger.t(TAG).e("onBtDeviceConnectStatus: 显示去设置--》 #showDisconnectedView# : BluetoothProfile.STATE_DISCONNECTED");

                new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(28, ClassicBTControlActivity.this), 2000);
            }

            //检查超时
            if (device.getAddress().equals(connectBLEAddress)) {
                // Example: saved device reports bond BOND_NONE, then STATE_DISCONNECTED; both
                // conditions hold and the settings prompt appears at once instead of after a
                // timeout.
                deviceBTConnectStatus = status;
                if (deviceBTBoundStatus == BluetoothDevice.BOND_NONE && deviceBTConnectStatus == BluetoothProfile.STATE_DISCONNECTED) {
                    // Clears any message already queued on mHandler first, so at most one timeout
                    // message is pending.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendEmptyMessage(MSG_CONNECT_BT_TIMEOUT);
                }
            }

            // Redraws from the preferences last written above, so a connect or disconnect saved in
            // this call is reflected immediately.
            resetBTStatus(false);

        }

        @Override
        public void onConnection(BluetoothDevice device, int profile) {
            super.onConnection(device, profile);
            Logger.t(TAG).e("-onConnection- dev = " + BluetoothUtil.printBtDeviceInfo(device) + " status = " + BluetoothUtil.printConnectStatus2Str(profile));
        }

        @Override
        public void onA2dpStatus(BluetoothDevice device, int status) {
            super.onA2dpStatus(device, status);
            Logger.t(TAG).e("-onA2dpStatus- dev = " + BluetoothUtil.printBtDeviceInfo(device) + " status = " + BluetoothUtil.printConnectStatus2Str(status));
        }


    };

    /**
     * Must be paired with the unregister in onDestroy; the callback holds a reference to this
     * activity.
     */
    private void initClassicBTManager() {
        ClassicBTManager.getInstance().registerBluetoothCallback(callback);
    }

    /**
     * Picks the display from two saved booleans, with connected taking priority over the on/off
     * state. Example: connected false and on/off true gives OPENED with the enable text (or the
     * retry text when isShowRetryBtn is true); both false gives CLOSED unless the screen is
     * already OPENING.
     */
    private void resetBTStatus(boolean isShowRetryBtn) {
        boolean btStatus = SpUtil.getBoolean(ClassicBTControlActivity.this, "_K_BT_ON_OFF_STATE", false);
        boolean isBTConnected = SpUtil.getBoolean(ClassicBTControlActivity.this, "_K_IS_BT_CONNECTED", false);

        Logger.t(TAG).e("resetBTStatus: btStatus = " + btStatus + " isBTConnected = " + isBTConnected);

        if (isBTConnected) {

            currentState = BTState.CONNECTED;
            btnBTOpt.setText(R.string.ai_bt_connected);
            btnBTOpt.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
            btnBTOpt.setTextColor(getResources().getColor(R.color.white));
            String stringWithRes = getStringWithRes(R.string.ai_bt_connected_tip);
            tvBTStatus.setText(String.format("*%s", stringWithRes));

            cl2SettingBT.setVisibility(View.INVISIBLE);

        } else {

            int color = SkinResourcesUtils.getColor(R.color.app_background);
            if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
                btnBTOpt.setBackgroundResource(R.drawable.btn_hollow_them1);
                btnBTOpt.setTextColor(color);
            } else {
                btnBTOpt.setBackgroundResource(R.drawable.btn_hollow);
            }

            int resId = R.string.ai_bt_enable;

            // Bluetooth reported on but not connected: the button stays enabled so the user can
            // try again, and the status line shows the timeout tip.
            if (btStatus) {

                currentState = BTState.OPENED;
                // 超时，显示重试文字
                if (isShowRetryBtn) {
                    resId = R.string.ai_try_again;
                }
                btnBTOpt.setText(resId);
                btnBTOpt.setTextColor(color);
                tvBTStatus.setText(R.string.ai_bt_tip_timeout);
                btnBTOpt.setEnabled(true);
            } else {

                // Keeps OPENING while waiting and disables the button, so repeated taps cannot
                // start a second open request.
                if (currentState == BTState.OPENING) {
                    resId = R.string.ai_bt_enabling;
                    btnBTOpt.setText(resId);
                    btnBTOpt.setTextColor(color);
                    tvBTStatus.setText(R.string.ai_bt_tip_close);
                    btnBTOpt.setEnabled(false);
                } else {
                    currentState = BTState.CLOSED;
                    btnBTOpt.setText(resId);
                    btnBTOpt.setTextColor(color);
                    tvBTStatus.setText(R.string.ai_bt_tip_close);
                    btnBTOpt.setEnabled(true);
                }
            }
        }
    }

    /** ************************bt************************ **/

    @OnClick({R.id.btnBTOpt, R.id.btn2Setting})
    public void onBTOptBtnClick(View v) {

        if (v.getId() == R.id.btnBTOpt) {
            Logger.t(TAG).e("| ST = " + KDeviceBTHandler.getInstance().currentBTStatus + " currentState = " + currentState);
            // Acts only when the handler does not report CONNECTED and no open request is in
            // progress; otherwise the tap is only logged.
            if (KDeviceBTHandler.getInstance().currentBTStatus != KDeviceBTHandler.BTStatus.CONNECTED && currentState != BTState.OPENING) {
                // OPENING is set before resetBTStatus so the redraw shows the enabling text and
                // disables the button.
                currentState = BTState.OPENING;
                resetBTStatus(false);
                HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "《《《《《手动点击了BT控制页面的BT连接开关-告诉手表，打开BT开关，让APP去回连》》》》》");
                // Asks the device side to turn its Bluetooth on; the result arrives later through
                // the receiver or callback, which hide the loading view on connect or timeout.
                KDeviceBTHandler.getInstance().openBT(false);
                vLoading.setVisibility(View.VISIBLE);
            }
        }

        if (v.getId() == R.id.btn2Setting) {
            // Opens the system Bluetooth settings screen for manual pairing.
            startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both listeners added in initData so neither keeps a reference to this destroyed
        // screen.
        ClassicBTManager.getInstance().unregisterBluetoothCallback(callback);
        unregisterBTStatusReceiver();
    }

    private void registerBTStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("_ACTION_BT_BROADCASTING");
        filter.addAction("_ACTION_BT_CONNECTING");
        filter.addAction("_ACTION_BT_CONNECTED");
        filter.addAction("_ACTION_BT_DISCONNECTED");
        filter.addAction("_ACTION_BT_CONNECT_TIME_OUT");
        filter.addAction("_ACTION_BT_CMD");
        // Registers on the application-wide LocalBroadcastManager; unregisterBTStatusReceiver must
        // use the same instance for removal to work.
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).registerReceiver(btStatusReceiver, filter);
    }

    public void unregisterBTStatusReceiver() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).unregisterReceiver(btStatusReceiver);
    }

    /**
     * Handles in-app link broadcasts: connecting and broadcasting redraw, disconnect and timeout
     * start the 2 s delayed check, connected redraws and hides loading, and command text is
     * appended only in debug mode.
     */
    private final BroadcastReceiver btStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            // A broadcast without an action is ignored instead of reaching the switch.
            if (TextUtils.isEmpty(action)) {
                return;
            }


            switch (action) {

                case "_ACTION_BT_CONNECTING":
                case "_ACTION_BT_BROADCASTING":
                    resetBTStatus(false);
                    break;

                case "_ACTION_BT_CONNECT_TIME_OUT":
                case "_ACTION_BT_DISCONNECTED":

                    Logger.t(TAG).e("btStatusReceiver: 显示去设置--》 #showDisconnectedView# action = " + action);
                    // Same delayed path as the callback's disconnect branch; a later
                    // "_ACTION_BT_CONNECTED" within 2 s sets CONNECTED and cancels the visible
                    // change.
                    currentState = BTState.DISCONNECT;

                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(28, ClassicBTControlActivity.this), 2000);

                    break;

                case "_ACTION_BT_CONNECTED":
                    // currentState is set here, but the redraw still follows the
                    // "_K_IS_BT_CONNECTED" preference read by resetBTStatus.
                    currentState = BTState.CONNECTED;
                    resetBTStatus(false);
                    vLoading.setVisibility(View.INVISIBLE);
                    break;

                case "_ACTION_BT_CMD":

                    // Command traces are ignored unless debug mode is on.
                    if (!isEnableDebugMode) {
                        return;
                    }

                    String cmdInfo = intent.getStringExtra("_CMD_");
                    String currentCmds = tvCmdInfo.getText().toString();

                    // Example: box holds "A" and the command is "B", giving
                    // "A\nB\n------------------"; the first command into an empty box is shown
                    // alone, with no separator.
                    if (!TextUtils.isEmpty(currentCmds)) {
                        cmdInfo = currentCmds + "\n" + cmdInfo + "\n------------------";
                    }
                    tvCmdInfo.setText(cmdInfo);
                    break;
            }
        }
    };

    /**
     * Run 2 s after a disconnect (DispatchRunnable kind 28): a reconnect in between keeps the
     * connected view.
     */
    public static void handleStart(ClassicBTControlActivity activity) {
        Logger.t(TAG).e("showDisconnectedView: 2s 后 " + activity.currentState);
        // Checks the state again after the delay, so a reconnect within the 2 s keeps the
        // connected view.
        if (activity.currentState == BTState.DISCONNECT) {
            activity.showDisconnectedView();
        }
    }

    /**
     * Posts to the UI thread itself, so it works from whatever thread the delayed runnable calls
     * it on; it shows the settings prompt, hides loading and offers the retry text on an enabled
     * button.
     */
    private void showDisconnectedView() {
        runOnUiThread(() -> {
            cl2SettingBT.setVisibility(View.VISIBLE);
            vLoading.setVisibility(View.INVISIBLE);

            btnBTOpt.setText(R.string.ai_try_again);
            btnBTOpt.setEnabled(true);

            int color = SkinResourcesUtils.getColor(R.color.app_background);
            if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
                btnBTOpt.setBackgroundResource(R.drawable.btn_hollow_them1);
                btnBTOpt.setTextColor(color);
            } else {
                btnBTOpt.setBackgroundResource(R.drawable.btn_hollow);
            }

            btnBTOpt.setTextColor(color);
            tvBTStatus.setText(R.string.ai_bt_tip_close);
        });
    }
}
