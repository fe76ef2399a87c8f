/*
 * Lists upgrade files from an app folder, lets the user pick one, and dispatches on the file
 * extension. .ufw/.buf files go to a firmware upgrade through JLOTAManager, .zip files go to a
 * watch-face resource upgrade through WatchManager, and anything else yields an immediate failed
 * state. Each callback from either path is turned into an OtaState and passed to changeState,
 * which drives the message text, progress bar and upgrade button. A finished resource file can
 * chain into a firmware upgrade. After a firmware upgrade asks to reconnect, the screen scans for
 * a derived address and broadcasts a local connect request, which ACTION_RECONNECT_133 can repeat.
 */
package com.evmero.zaltevia.activity.connected;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.util.BluetoothUtil;
import com.jieli.jl_bt_ota.util.CHexConver;
import com.jieli.jl_bt_ota.util.FileUtil;
import com.jieli.jl_bt_ota.util.JL_Log;
import com.jieli.jl_rcsp.interfaces.watch.OnUpdateResourceCallback;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.FileSelectorAdapter;
import com.evmero.zaltevia.j_l.dial.AppUtil;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.j_l.ota.BLEScanner;
import com.evmero.zaltevia.j_l.ota.JLOTAManager;
import com.evmero.zaltevia.j_l.ota.OtaState;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description:杰理OTA测试界面
 */

public class JLOTATestActivity extends AppCompatActivity {
    /**
     * Log tag made of the simple class name plus a fixed suffix, used by every log call here.
     */
    private static final String TAG = JLOTATestActivity.class.getSimpleName() + "-杰理-";

    private Button btnOtaUpgrade;
    private RecyclerView rvOtaFiles;
    private TextView tvTopBarTitle;
    private TextView tvOtaMessage;
    private ProgressBar pbOtaProgress;

    private RcspAuth mRcspAuth;
    private FileSelectorAdapter mAdapter;
    /**
     * Set by the resource path just before it hands a file to otaFirmware, so a non-null value
     * means the current firmware run came from a resource package; the firmware stop, cancel and
     * error callbacks reset it to null.
     */
    private String mUpgradeZipPath;

    /**
     * Local broadcast action that makes this screen re-send the connect request for the device
     * matched after a firmware upgrade; registered in reg.
     */
    public static final String ACTION_RECONNECT_133 = "ACTION_RECONNECT_133";

    /**
     * Static, so they outlive the instance: isShow is true from onResume until onDestroy or
     * upgradeFailed, and isOTAUpgrading is set during the post-upgrade rescan and cleared on
     * creation or failure.
     */
    public static boolean isShow = false;
    public static boolean isOTAUpgrading = false;

    /**
     * Set only when scanDfuLang2Connected finds the reconnect address; the ACTION_RECONNECT_133
     * receiver reads its address.
     */
    private BluetoothDevice dfuLangDevice;

    /**
     * One static callback registered on every firmware start; it adds nothing beyond the base
     * onConnection behaviour.
     */
    private static final BtEventCallback OTA_BT_EVENT_CALLBACK = new BtEventCallback() {
        @Override
        public void onConnection(BluetoothDevice device, int status) {
            super.onConnection(device, status);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, because initData looks up views from it.
        setContentView(R.layout.activtiy_ota);
        initData();
        JLOTAManager.sendInitBroadcast();
        // Reset here because the static flag keeps its value from any earlier instance.
        isOTAUpgrading = false;
        // Paired with unreg in onDestroy, so each instance registers its receiver exactly once.
        reg();
    }

    void _initView() {
        btnOtaUpgrade = findViewById(R.id.btn_ota_upgrade);
        rvOtaFiles = findViewById(R.id.rvOtaFiles);
        tvTopBarTitle = findViewById(R.id.tv_topbar_title);
        tvOtaMessage = findViewById(R.id.tv_ota_message);
        pbOtaProgress = findViewById(R.id.pb_ota_progress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
        unreg();
    }


    public void initData() {
        // Views are looked up first because _initData and bindListener dereference them.
        _initView();
        _initData();
        bindListener();
    }

    void _initData() {
        mAdapter = new FileSelectorAdapter();
        rvOtaFiles.setLayoutManager(new LinearLayoutManager(JLOTATestActivity.this));
        rvOtaFiles.setAdapter(mAdapter);
        View emptyView = LayoutInflater.from(JLOTATestActivity.this).inflate(R.layout.view_file_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_file_empty_tips);
        tvEmpty.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The empty view shows when the folder yields no files; its tip text can scroll.
        mAdapter.setEmptyView(emptyView);
        tvTopBarTitle.setText("设备升级");
        readUpgradeFileList();
    }

    public void readUpgradeFileList() {
        String defaultFilePath = AppUtil.createFilePath(this, "zaltevia");
        List<File> fileList = new ArrayList<>();
        // A missing path gives an empty list, a directory gives its direct regular files with no
        // recursion, and a plain file gives a one-item list.
        if (FileUtil.checkFileExist(defaultFilePath)) {
            File file = new File(defaultFilePath);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // listFiles returns null on an I/O error, so the null check keeps the list empty
                // in that case.
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.isFile()) {
                            fileList.add(f);
                        }
                    }
                }
            } else {
                fileList.add(file);
            }
        }
        // The selection is reset before the list is replaced, so an old index cannot point into
        // the new list.
        mAdapter.resetSelectedIndex();
        mAdapter.setList(fileList);
    }

    void bindListener() {
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            }
        });

        btnOtaUpgrade.setOnClickListener(v -> {
            String filePath = mAdapter.getSelectFilePath();
            // A null path means nothing valid is selected; the toast is shown and the button state
            // is left as it is.
            if (filePath == null) {
                ToastUtils.show(JLOTATestActivity.this,"请选择有效的升级文件");
                return;
            }
            startOTA(filePath);
            // Keeps the button visible but disabled while the upgrade runs; changeState re-enables
            // it on failure or cancel.
            updateOtaBtn(false, true);
        });
    }


    //升级
    public boolean isDevOta() {
        return JLOTAManager.getInstance().isOTA();
    }

    public void startOTA(final String filePath) {
        // A request is silently ignored while the manager reports an upgrade in progress.
        if (isDevOta()) {
            return;
        }
        // The suffix match is case-sensitive, so "fw.UFW" falls through to the failed state below.
        boolean isUFW = filePath.endsWith(".ufw") || filePath.endsWith(".buf");
        if (isUFW) {
            otaFirmware(filePath);
        } else {
            if (filePath.endsWith(".zip")) {
                // 升级表盘
                otaResource(filePath);
            } else {
                // An unrecognised extension goes through changeState as ended and failed with an
                // error; case 5 then shows the message and calls upgradeFailed, which closes the
                // screen.
                OtaState state = new OtaState();
                state.setState(5)//升级结束
                        .setOtaType(1)//固件升级
                        .setStopResult(2)//失败
                        .setOtaProgress(0)
                        .setError(new BaseError(4097, "Ota File is error."));
                changeState(state);
            }
        }
    }

    //OTA升级固件（System-bfu） */
    public void otaFirmware(final String filePath) {
        //OTA 设置文件路径
        JLOTAManager.getInstance().getBluetoothOption().setFirmwareFilePath(filePath);
        // The file path is set on the bluetooth option before startOTA, so the upgrade reads the
        // chosen file.
        JLOTAManager.getInstance().registerBluetoothCallback(OTA_BT_EVENT_CALLBACK);

        JLOTAManager.getInstance().startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                JL_Log.i(TAG, "-otaFirmware- onStart >>>>>> ");
                OtaState state = new OtaState();
                // State 3 with type 1 makes changeState disable the button and show the verifying
                // message at 0%.
                state.setState(3).setOtaType(1);//升级开始，bfu升级

                changeState(state);
            }

            @Override
            public void onNeedReconnect(String newMac, boolean isNeed) {
                //升级完成后，需要DFULang设备重新扫描连接（地址末字节加1）
                byte[] bytes = BluetoothUtil.addressCovertToByteArray(newMac);
                // Only the last byte changes, with no carry into earlier bytes. For example,
                // "AA:BB:CC:DD:EE:0F" has last byte 15, which becomes 16 (0x10), giving
                // "AA:BB:CC:DD:EE:10".
                int lastByte = CHexConver.byteToInt(bytes[bytes.length - 1]) + 1;
                bytes[bytes.length - 1] = CHexConver.intToByte(lastByte);
                String newAddress = BluetoothUtil.hexDataCovetToAddress(bytes);

                Logger.t(TAG).e("-onNeedReconnect- 【重新开始连接DFULang 设备】 old mac = " + newMac + " , new mac = " + newAddress);

                // The manager gets the new address before scanning starts; the saved
                // last-connected address is then cleared and updateMac called, and the scan
                // repeats both steps once the device is found.
                JLOTAManager.getInstance().setReconnectAddr(newAddress);
                //重置原先连接方式
                SpUtil.saveString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
                SqlHelperUtil.updateMac(ZalteViaApplication.mContext);//原设备连接方式
                //扫描并连接
                scanDfuLang2Connected(newAddress);

            }

            @Override
            public void onProgress(int type, float progress) {
                JL_Log.i(TAG, "-otaFirmware- onProgress >>>>>> type = " + type + ", progress = " + progress);
                // Zero progress reports are dropped. Type 0 maps to otaType 1 (verifying message);
                // any other type maps to 2 (upgrading message).
                if (progress > 0) {
                    OtaState state = new OtaState();
                    state.setState(4)//升级中
                            .setOtaType(type == 0 ? 1 : 2)
                            .setOtaProgress(progress);
                    changeState(state);

                }
            }

            @Override
            public void onStopOTA() {
                JL_Log.e(TAG, "-otaFirmware- :: onStopOTA");
                OtaState state = new OtaState();
                // No otaType is set, since case 5 does not read it; result 1 shows completion and
                // leaves the button visible but disabled.
                state.setState(5)
                        .setStopResult(1)////成功
                        .setOtaProgress(0);

                changeState(state);

                // filePath here is the firmware file passed to otaFirmware, and it is deleted only
                // when the run came from a resource package.
                if (mUpgradeZipPath != null) {
                    FileUtil.deleteFile(new File(filePath));
                    mUpgradeZipPath = null;
                }
            }

            @Override
            public void onCancelOTA() {
                OtaState state = new OtaState();
                state.setState(5)
                        .setStopResult(3)////取消
                        .setOtaProgress(0);
                changeState(state);

                if (mUpgradeZipPath != null) {
                    FileUtil.deleteFile(new File(filePath));
                    mUpgradeZipPath = null;
                }
            }

            @Override
            public void onError(BaseError baseError) {
                JL_Log.e(TAG, "-otaFirmware- :: onError, baseError = " + baseError);

                // A non-null error makes changeState call upgradeFailed, which ends the activity.
                postOtaFailed(2, baseError);
                if (mUpgradeZipPath != null) {
                    mUpgradeZipPath = null;
                }
            }
        });
    }

    /**
     * Builds an ended, failed state. When baseError is non-null, changeState shows its message and
     * closes the screen; otherwise it shows a generic failure text.
     */
    private void postOtaFailed(int otaType, BaseError baseError) {
        OtaState state = new OtaState();
        state.setState(5)
                .setOtaType(otaType)
                .setStopResult(2)//失败
                .setOtaProgress(0)
                .setError(baseError);
        changeState(state);
    }

    /* * 表盘升级 */
    public void otaResource(final String filePath) {

        WatchManager.getInstance().updateWatchResource(filePath, new OnUpdateResourceCallback() {
            @Override
            public void onStart(String filePath, int total) {
                JL_Log.i(TAG, "-otaResource- onStart >>>>>> filePath = " + filePath + ", total = " + total);

                OtaState state = new OtaState();
                // The file count travels in this start state, and case 3 formats it into the
                // transfer message.
                state.setState(3)
                        .setOtaType(3)//资源升级
                        .setOtaTotal(total);//资源升级文件总数
                changeState(state);

            }

            @Override
            public void onProgress(int index, String filePath, float progress) {
                // index 为正在升级第几个（从 0 开始），progress 为对应文件升级进度
                if (progress > 0) {
                    OtaState state = new OtaState();
                    state.setState(4)
                            .setOtaType(3)//资源升级
                            .setOtaIndex(index + 1)//资源升级第几个
                            .setOtaFileInfo(AppUtil.getFileNameByPath(filePath))
                            .setOtaProgress(progress);//资源文件升级总进度
                    changeState(state);
                }
            }

            @Override
            public void onStop(String otaFilePath) {
                JL_Log.i(TAG, "-otaResource- onStop >>>>>> otaFilePath = " + otaFilePath);
                // A null path marks the whole package as done. A non-null path is one file to
                // install as firmware.
                if (otaFilePath == null) {
                    // 资源全部升级完成，显示「升级成功」信息
                    OtaState state = new OtaState();
                    state.setState(5)
                            .setOtaType(3)
                            .setStopResult(1);
                    changeState(state);


                } else {
                    // 一个文件升级完成，继续升级流程
                    mUpgradeZipPath = filePath;

                    otaFirmware(otaFilePath);

                }

            }

            @Override
            public void onError(int code, String message) {
                // 显示「升级失败」信息，并显示失败原因

                JL_Log.i(TAG, "-onError- >>>>>> code = " + code + " , message = " + message);

                // Failure is reported as type 3; the error is never null, so changeState ends the
                // screen through upgradeFailed.
                postOtaFailed(3, new BaseError(code, message));
            }
        });
    }


    private void changeState(OtaState state) {
        // State codes: 1 not started, 3 started, 4 in progress, 5 ended. Any other value,
        // including 2, just re-enables and shows the button.
        switch (state.getState()) {
            case 1: {//未开始
                updateOtaBtn(true, true);
                break;
            }
            case 3: {//升级开始
                updateOtaBtn(true, false);
                String msg;
                if (state.getOtaType() == 3) {//升级表盘
                    msg = String.format("正在传输表盘资源（%1$d/%2$d）", state.getOtaIndex(), state.getOtaTotal());

                } else {//升级固件
                    msg = "正在检验升级文件";
                }
                tvOtaMessage.setVisibility(View.VISIBLE);
                tvOtaMessage.setText(getOtaMessage(msg, 0));
                pbOtaProgress.setProgress(0);
                break;
            }
            case 4: {//升级中
                String msg;

                if (state.getOtaType() == 3) {//升级表盘
                    msg = String.format("正在传输表盘资源（%1$d/%2$d）", state.getOtaIndex(), state.getOtaTotal());

                } else if (state.getOtaType() == 2) {//升级bfu
                    msg = "正在升级";
                } else {
                    msg = "校验文件中";
                }
                int progress = 100;
                // Progress is rounded and capped at 100. For example, 42.4 becomes 42, 99.6 rounds
                // to 100 and fails the test so stays 100, and 150 stays 100.
                if (Math.round(state.getOtaProgress()) < 100) {
                    progress = Math.round(state.getOtaProgress()) % 100;
                }

                tvOtaMessage.setText(getOtaMessage(msg, progress));
                pbOtaProgress.setProgress(progress);

                break;
            }
            case 5: {//升级结束
                String msg;
                switch (state.getStopResult()) {
                    case 1:
                        msg = "升级完成";
                        break;
                    case 2:
                        if (state.getError() != null) {
                            msg = state.getError().getMessage();
                            // upgradeFailed shows a toast and finishes the activity; the text
                            // below is still written to the closing screen.
                            upgradeFailed(msg);
                        } else {
                            msg = "升级失败";
                        }
                        break;
                    case 3:
                        msg = "升级取消";
                        break;
                    default:
                        msg = "升级失败";
                        break;
                }
                tvOtaMessage.setText(getOtaMessage(msg));
                pbOtaProgress.setProgress(0);
                // The button is re-enabled unless the result is success, so a completed upgrade
                // cannot be restarted from this screen.
                updateOtaBtn(state.getStopResult() != 1, true);

                break;
            }
            default:
                updateOtaBtn(true, true);
                break;
        }
    }

    private String getOtaMessage(String msg, int progress) {
        // A fixed locale keeps the digits stable; for "msg" and 42 the output is "msg", two tabs,
        // then "42%".
        return String.format(Locale.CHINA, "%s\t\t%d%%", msg, progress);
    }

    /**
     * Used for end states, which show no percentage.
     */
    private String getOtaMessage(String msg) {
        return msg;
    }


    /**
     * The isShow parameter hides the static field and controls only visibility; enable picks both
     * the clickable state and the background.
     */
    private void updateOtaBtn(boolean enable, boolean isShow) {
        btnOtaUpgrade.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        btnOtaUpgrade.setEnabled(enable);
        btnOtaUpgrade.setBackgroundResource(enable ? R.drawable.dbg_btn_blue_selector : R.drawable.dbg_btn_gary_shape);
    }


    private void testScanDevice() {
        //1、搜索设备
        BLEScanner.getInstance().initBLE(this);
        BLEScanner.getInstance().setListener(new BLEScanner.OnBLEDeviceScanListener() {
            @Override
            public void onStartScan() {
                Logger.t(TAG).e("-onStartScan- 【开始】");
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
                Logger.t(TAG).e("-onDeviceFound- 【搜索】 device = " + device.getName() + " - " + device.getAddress());

            }

            @Override
            public void onStopScan(List<BluetoothDevice> deviceList) {
                Logger.t(TAG).e("-onStopScan- 【结束】");

            }
        });
        BLEScanner.getInstance().startScanBluetoothDevice();

    }


    //重新扫描并连接指定mac地址设备
    private void scanDfuLang2Connected(String dfuLangAddress) {
        // Set before scanning so other code reading the static flag sees that a reconnect is under
        // way.
        isOTAUpgrading = true;//正在升级中，重新搜索连接
        Logger.t(TAG).e("-scanDfuLang2Connected- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress);
        //1、搜索设备
        BLEScanner.getInstance().initBLE(this);
        BLEScanner.getInstance().setListener(new BLEScanner.OnBLEDeviceScanListener() {
            @Override
            public void onStartScan() {
                Logger.t(TAG).e("-onStartScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress);
            }

            @Override
            public void onDeviceFound(BluetoothDevice device) {
                Logger.t(TAG).e("-onDeviceFound- 【搜索并连接DFULang设备】 device = " + device.getName() + " - " + device.getAddress());

                // An exact, case-sensitive string match against the address derived in
                // onNeedReconnect.
                if (device.getAddress().equals(dfuLangAddress)) {
                    // Scanning stops at the first match, so only one connect request is sent per
                    // scan.
                    BLEScanner.getInstance().stopScanBluetoothDevice();

                    dfuLangDevice = device;

                    SpUtil.saveString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
                    SqlHelperUtil.updateMac(ZalteViaApplication.mContext);//原设备连接方式

                    connect(dfuLangAddress, "DFULang");
                }
            }

            @Override
            public void onStopScan(List<BluetoothDevice> deviceList) {
                Logger.t(TAG).e("-onStopScan- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress);

            }
        });
        BLEScanner.getInstance().startScanBluetoothDevice();
    }


    //连接设备
    private void connect(String address, String deviceName) {
        Logger.t(TAG).e("-connect- 》》》【BluetoothService】 address = " + address);
        // The request goes out as a local broadcast carrying the address, the name, a descriptive
        // option string and connect_type 1 as extras.
        Intent intentBroadcastConnect = new Intent("bbc_want_connect_device");
        intentBroadcastConnect.putExtra("ble_device_address", address);
        intentBroadcastConnect.putExtra("ble_device_name", deviceName);
        intentBroadcastConnect.putExtra("ble_optinon", "我想要连接设备-杰理");
        intentBroadcastConnect.putExtra("connect_type", 1);

        // The application instance is used as context, so sending does not depend on this
        // activity's lifetime.
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentBroadcastConnect);
    }


    public void reg() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RECONNECT_133);
        // LocalBroadcastManager delivers only in-process broadcasts sent through it, so only this
        // app's code can trigger the reconnect.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, filter);

    }

    public void unreg() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver);
    }


    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-sends the connect request using the address of the device matched during the
            // rescan.
            if (intent.getAction().equals(ACTION_RECONNECT_133)) {
                //重连DFULang设备
                connect(dfuLangDevice.getAddress(), "DFULang");

            }
        }
    };

    /**
     * Clears both static flags before showing the message and finishing, so later readers see no
     * upgrade and no visible screen.
     */
    private void upgradeFailed(String msg) {
        isOTAUpgrading = false;
        isShow = false;
        ToastUtils.show(msg);
        finish();
    }

}
