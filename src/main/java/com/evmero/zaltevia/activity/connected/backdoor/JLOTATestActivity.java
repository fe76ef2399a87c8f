/*
 * Runs a firmware upgrade screen for a Bluetooth device through JlOtaManager. onCreate prepares
 * the local JLOta folder and keeps a single candidate file. The select button opens
 * OadInnerListActivity, and onActivityResult keeps the chosen file and downloads it if it is
 * absent. The update button unzips a .zip, finds the first .ufw file inside and starts the OTA.
 * handleOtaState maps each OtaState onto the progress views and stored connection flags. The
 * static flags are shared by all instances and are reset in onDestroy, which also unregisters both
 * receivers registered in onCreate.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.bluetooth.BleDeviceScanner;
import app.bluetooth.JlOtaManager;
import app.bluetooth.OtaState;

import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.util.FileUtil;
import com.jieli.jl_lansanix.utils.ZipUtil;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.HttpUtilInnerOad;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.File;
import java.util.Locale;

public class JLOTATestActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Starts empty and is passed on when a reconnect fails. An empty string fails
     * checkBluetoothAddress, so no reconnect address is set, but the scan still starts because the
     * value is not null.
     */
    public String dfuLangAddress = "";
    /**
     * When true, the delayed disconnect task in connectReceiver returns without doing anything.
     */
    public boolean manualDisconnect = false;
    public boolean reconnecting = false;
    /**
     * Set to this in onCreate and used as the context in the receivers and in handleOtaState.
     */
    public JLOTATestActivity activity;
    /**
     * Assigned in onCreate, so checkFirmwareExists and getFirmwarePath must not run before it.
     */
    public String otaDirPath;
    /**
     * Bare name of the chosen firmware inside otaDirPath, with no directory part. It stays null
     * until a file is found or picked.
     */
    public String fileName;
    public TextView filePathText, infoText, progressText;
    public Button reSelectButton;//选择文件
    public Button updateButton;
    public ProgressBar progressBar;
    /**
     * Saved as the last connected address when a disconnect is confirmed and after a successful
     * upgrade.
     */
    public String deviceAddress;
    /**
     * Static, so it outlives this instance. connectDfuLangDevice sets it; success, cancel, the
     * 4114 failure and onDestroy clear it.
     */
    public static boolean reconnectPending;

    /**
     * Registered with LocalBroadcastManager in onCreate for the five actions listed there, so it
     * only sees broadcasts from inside this app.
     */
    public final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            String action = intent.getAction();

            switch (action) {
                // A successful connection needs no action here.
                case "bbc_connecting_device_success":
                    break;
                case "connected_device_fail":
                case "disconnected_device_code_257":
                case "bbc_disconnected_device_success":
                    filePathText.setText("收到蓝牙断开广播");
                    // The flags are read when the task runs, a second later, not when the
                    // broadcast arrives. A manual disconnect, or reconnectPending being cleared
                    // within that second, suppresses the toast and the saved address.
                    ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!reconnectPending || manualDisconnect) {
                                return;
                            }
                            SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", deviceAddress);

                            Toast.makeText(activity, "设备断开连接", Toast.LENGTH_SHORT).show();
                        }
                    }, 1000);
                    break;
                // Each failed reconnect starts a new scan for the same address, so failures keep
                // triggering further scans while this receiver is registered.
                case "_ACTION_JL_OTA_RECONNECT_FAILED":
                    Logger.t("JLOTATestActivity-杰理-").e("重连失败 再次搜索连接 dfuLangAddress = " + dfuLangAddress);

                    connectDfuLangDevice(JLOTATestActivity.this, dfuLangAddress);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Static flags shared with any other instance. onDestroy and a successful upgrade set them
     * back to false.
     */
    public static boolean isUpgrading;//表示是否正在升级
    public static boolean resumed;

    /**
     * 连接Dfu设备
     *
     * @param dfuLangAddress 需要连接的DFU的地址
     */
    public static void connectDfuLangDevice(JLOTATestActivity jloTATestActivity, String dfuLangAddress) {
        // Clears the reconnecting flag on the given instance before a new scan starts.
        jloTATestActivity.reconnecting = false;
        JlOtaManager jlOtaManager = JlOtaManager.Holder.INSTANCE;
        // checkBluetoothAddress accepts only the upper-case colon form such as 00:11:22:AA:BB:CC.
        // Any other string is not handed to the manager.
        if (BluetoothAdapter.checkBluetoothAddress(dfuLangAddress)) {
            jlOtaManager.setReconnectAddress(dfuLangAddress);
        }
        reconnectPending = true;
        //开始扫描连接DfuLang设备
        Logger.t("JLOTATestActivity-杰理-").e("-scanDfuLang2Connected- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuLangAddress);
        // The scanner is a shared singleton. It is initialised before its listener is replaced and
        // before scanning starts, and replacing the listener drops any previous DfuScanCallback.
        if (null != dfuLangAddress) {
            BleDeviceScanner scanner = BleDeviceScanner.InstanceHolder.INSTANCE;
            scanner.initBluetooth(jloTATestActivity);
            scanner.listener = new DfuScanCallback(jloTATestActivity, dfuLangAddress);
            scanner.startScan();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t("JLOTATestActivity-杰理-").e("-onActivityResult- requestCode = " + requestCode + " resultCode = " + resultCode);
        switch (requestCode) {
            // 277 is the request code that onClick uses when it opens OadInnerListActivity.
            case 277:
                // A cancelled pick returns no data and leaves the folder untouched.
                if (null == data) return;
                //获取从列表页返回的文件名字，并删除下载目录里的其他文件,并且检测选择的文件 当前文件夹里是不是存在
                String pathName = data.getStringExtra("fileName");
                File localFile = new File(otaDirPath);
                if (!localFile.exists()) localFile.mkdirs();
                File[] localFiles = localFile.listFiles();
                //保留列表页选中的文件，删除其他文件
                if (localFiles != null && localFiles.length > 0) {
                    for (File selectFile : localFiles) {
                        if (selectFile.isFile() && selectFile.getName().equals(pathName)) {
                            Logger.t("JLOTATestActivity-杰理-").e("-删除其他文件-  不删除：" + pathName);
                        } else {
                            selectFile.delete();
                            Logger.t("JLOTATestActivity-杰理-").e("-删除其他文件-  删除：" + selectFile.getName());
                        }
                    }
                }
                //检测选择的文件 当前文件夹里是不是存在
                boolean exist = checkFirmwareExists(pathName);
                fileName = pathName;
                if (exist) {
                    filePathText.setText("已存在文件:\n" + getFirmwarePath());
                } else {
                    filePathText.setText("开始下载固件:\n" + fileName);
                    if (!TextUtils.isEmpty(fileName)) {

                        if (!checkFirmwareExists(fileName)) {
                            // On Android File.separator is "/". For fileName fw.zip this builds
                            // BASE_URL + "DevicePackage/File?filename=fw.zip".
                            String name = HttpUtilInnerOad.BASE_URL +
                                    "DevicePackage" +
                                    File.separator +
                                    "File" +
                                    "?filename=" +
                                    fileName;
                            Logger.t("JLOTATestActivity-杰理-").i("服务器路径：" + name);

                            HttpUtilInnerOad.getInstance().downloadInnerOad(name, new OtaProgressListener(this), new OtaDownloadSubscriber(this));
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, because this activity is the click listener for both
        // buttons.
        if (v == reSelectButton) {
            Intent intent = new Intent(this, OadInnerListActivity.class);
            startActivityForResult(intent, 277);
        } else if (v == updateButton) {
            if (TextUtils.isEmpty(fileName)) {
                ToastUtils.show("没有升级文件");
                return;
            }
            // The folder is checked again on each press, so a file removed since it was picked is
            // reported as missing.
            if (checkFirmwareExists(fileName)) {
                infoText.setText("开始升级");
                String filePath = getFirmwarePath();
                Logger.t("JLOTATestActivity-杰理-").e("startOTA==================filePath : " + filePath);
                JlOtaManager jlOtaManager = JlOtaManager.Holder.INSTANCE;
                //已经在升级或者不是zip文件时不处理
                if (!jlOtaManager.isOTA() && filePath.endsWith(".zip")) {
                    //解压文件
                    String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
                    String fileName = filePath.replace(dirPath + File.separator, "").trim();

                    Logger.t("JLOTATestActivity-杰理-").e("startOTA==================dirPath : " + dirPath);
                    Logger.t("JLOTATestActivity-杰理-").e("startOTA==================fileName : " + fileName);
                    try {
                        // Extraction goes into the same folder, so its output sits beside the zip.
                        // On the next onCreate only one entry is kept and everything else is
                        // deleted.
                        ZipUtil.unZipFolder(filePath, dirPath);

                        // The search is depth first in listFiles order and returns the first .ufw
                        // it finds.
                        String path = findUfwFile(dirPath);
                        Logger.t("JLOTATestActivity-杰理-").e("==================unZipFolder : " + path);
                        File file2 = new File(dirPath + "/res.ori");
                        if (file2.exists()) {
                            FileUtil.deleteFile(file2);
                        }

                        // If no .ufw is found, nothing is started and no message is shown.
                        if (path != null) {
                            jlOtaManager.getBluetoothOption().setFirmwareFilePath(path);
                            //监听OTA事件
                            jlOtaManager.registerBluetoothCallback(new OtaEventCallback());

                            jlOtaManager.startOTA(new OtaUpgradeCallback(this, path));
                        }

                    } catch (Exception e) {

                        // Unzip or start failures are printed and shown in infoText.
                        e.printStackTrace();
                        infoText.setText("升级失败");
                    }
                }

            } else {
                infoText.setText("升级文件不存在");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_jl_ota_test);
        filePathText = findViewById(R.id.tvOtaFilePath);
        infoText = findViewById(R.id.tvOtaInfo);
        TextView countText = findViewById(R.id.tvOtaCount);
        progressText = findViewById(R.id.tvOtaProgress);
        reSelectButton = findViewById(R.id.btnReSelect);
        updateButton = findViewById(R.id.btnUpdate);
        progressBar = findViewById(R.id.pbOTA);
        // The path is <external files dir>/ZalteVia/JLOta. Downloads, unzipping and existence checks
        // all use this folder.
        otaDirPath = getExternalFilesDir(null) + File.separator + "ZalteVia" + File.separator + "JLOta";
        File innerOadFolder = new File(otaDirPath);
        if (!innerOadFolder.exists()) innerOadFolder.mkdirs();
        File dirFile = new File(otaDirPath);
        if (!dirFile.exists()) dirFile.mkdirs();
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (File file : files) {
                Logger.t("JLOTATestActivity-杰理-").e("文件：===> " + file.getAbsolutePath());
            }
        } else {
            Logger.t("JLOTATestActivity-杰理-").e("文件：===> 文件夹为空：" + otaDirPath);
        }

        // The first .zip file (or files[0] when there is none) becomes the current firmware and
        // every other entry is deleted.
        if (files != null && files.length > 0) {
            // Defaults to the first entry when no .zip file is present.
            int keep = 0;
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile() && files[i].getName().endsWith(".zip")) {
                    keep = i;
                    break;
                }
            }
            // If the kept entry is a directory, fileName stays null and onClick then reports that
            // there is no upgrade file.
            if (files[keep].isFile()) {
                fileName = files[keep].getName();
                filePathText.setText(files[keep].getAbsolutePath());
            } else {
                filePathText.setText("文件异常");
            }
            //只保留第一个文件，删除其余文件
            for (int i = 0; i < files.length; i++) {
                if (i != keep) {
                    files[i].delete();
                }
            }
        } else {
            filePathText.setText("本地没有升级文件");
        }

        reSelectButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);

        //蓝牙监听：在蓝牙断开的时候关闭升级界面
        IntentFilter filter = new IntentFilter();
        // Adapter on/off changes are system broadcasts, so this receiver goes through
        // registerReceiver. Connection events go through LocalBroadcastManager below.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);
        //连接事件的广播接收器
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("bbc_connecting_device_success");
        actionFilter.addAction("connected_device_fail");
        actionFilter.addAction("_ACTION_JL_OTA_RECONNECT_FAILED");
        actionFilter.addAction("disconnected_device_code_257");
        actionFilter.addAction("bbc_disconnected_device_success");
        LocalBroadcastManager.getInstance(activity).registerReceiver(connectReceiver, actionFilter);
        // Connection monitoring stays on for the life of this screen and is switched off in
        // onDestroy.
        JlOtaManager.Holder.INSTANCE.setMonitoringConnectStatus(true);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Static state is reset so that a later instance does not inherit this one's flags.
        resumed = false;
        isUpgrading = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(connectReceiver);
        reconnectPending = false;
        new IntentFilter().addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        unregisterReceiver(bluetoothStateReceiver);
        JlOtaManager.Holder.INSTANCE.setMonitoringConnectStatus(false);
        this.finish();
    }

    @Override
    public final void onResume() {
        resumed = true;
        super.onResume();
    }

    /**
     * Returns str itself when it names an existing .ufw file; otherwise it searches folders
     * recursively. For /d containing a/ with a/x.ufw, it returns /d/a/x.ufw. It returns null when
     * str is null, missing, or contains no .ufw.
     */
    public static String findUfwFile(String str) {
        if (str == null) return null;
        File file = new File(str);
        if (!file.exists()) return null;
        if (file.isFile()) {
            if (str.endsWith(".ufw")) {
                return str;
            } else {
                return null;
            }
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (null == files) return null;
            for (File value : files) {
                String found = findUfwFile(value.getPath());
                if (found != null) return found;
            }
        }
        return null;
    }

    public final void handleOtaState(OtaState otaState) {

        // Only states 3, 4 and 5 change the screen; all others are ignored.
        switch (otaState.state) {
            case 3:
                progressBar.setIndeterminate(false);
                updateButton.setEnabled(false);

                // The bar ends up indeterminate and visible. The update button stays disabled
                // until a successful stop enables it again; cancel and failure leave it disabled.
                progressBar.setIndeterminate(true);
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);
                String message;
                if (otaState.type == 3) {
                    message = String.format("正在传输表盘资源（%1$d/%2$d）", 0, 0);
                } else {
                    message = "正在检验升级文件";
                }
                progressBar.setProgress(0);
                Logger.t("JLOTATestActivity-杰理-").e(message + String.format(Locale.US, "%s\t\t%d%%", message, 0));
                break;
            case 4://OTA正在进行中
                String info;
                if (otaState.type == 3) {
                    info = String.format("正在传输表盘资源（%1$d/%2$d）", 0, 0);
                } else if (otaState.type == 2) {
                    info = "正在升级";
                } else {
                    info = "校验文件中";
                }
                if (Math.round(otaState.progress) < 100) {
                    int percent = Math.round(otaState.progress) % 100;
                }
                Logger.t("JLOTATestActivity-杰理-").e(info + "OTA_STATE_WORKING ==> 升级进度 = " + otaState.progress);
                progressBar.setIndeterminate(false);
                // The cast truncates, so progress 42.7 shows as 42 on the bar and as "42%".
                progressBar.setProgress((int) otaState.progress);
                updateButton.setEnabled(false);
                progressText.setText((int) otaState.progress + "%");
                break;
            case 5://OTA升级完成
                // The stored upgrading flag is cleared for every stop result, before the result is
                // examined.
                SpUtil.saveBoolean(activity, "is_jl_ota_upgrading", false);
                switch (otaState.stopResult) {
                    case 1://升级成功
                        ToastUtils.show(getString(R.string.oad_dfu_update_success));
                        updateButton.setText(R.string.oad_dfu_update_success);
                        progressText.setText("100%");
                        progressBar.setIndeterminate(false);
                        isUpgrading = false;
                        reconnectPending = false;
                        resumed = false;
                        SpUtil.saveString(activity, "ble_last_connect_address", deviceAddress);
                        SpUtil.saveString(activity, "ble_last_connect_success_address", deviceAddress);

                        // 重置连接成功的标识
                        SpUtil.saveBoolean(activity, "ble_is_connect_device_success", false);
                        SpUtil.saveBoolean(activity, "_IS_HAVE_BT_CALL", false);
                        SpUtil.saveBoolean(activity, "ble_pwd_callback", false);

                        SqlHelperUtil.updateBleConnect(activity);

                        // connectReceiver also receives this broadcast, but reconnectPending was
                        // already cleared above, so its delayed task returns early.
                        Intent intent = new Intent("bbc_disconnected_device_success");

                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        progressBar.setProgress(100);
                        updateButton.setEnabled(true);
                        // The manager is released before the address and MAC are recorded and
                        // before the auto-connect broadcast is sent.
                        JlOtaManager.Holder.INSTANCE.release();
                        //记录当前更新的mac地址
                        SpUtil.saveString(activity, "ble_last_connect_address", deviceAddress);
                        //执行sql更新mac
                        SqlHelperUtil.updateMac(activity);

                        Intent intentForOad = new Intent("auto_connect_device_by_scan_after_oad_success");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intentForOad);
                        break;
                    case 3://升级取消
                        ToastUtils.showDebug("升级取消");
                        HBLogger.bleWriteLog("杰理OTA-SDK升级取消");
                        infoText.setText("杰理OTA-SDK升级取消");
                        resumed = false;
                        reconnectPending = false;
                        break;
                    case 2://升级失败
                        BaseError error = otaState.error;
                        if (null != error) {
                            String str = error.getMessage();
                            // For subcode 4114 the method returns early, so the log line below is
                            // skipped. Any other failure, or a null error, is only logged and
                            // leaves infoText and the flags unchanged.
                            if (otaState.error.getSubCode() == 4114) {
                                ToastUtils.showDebug(str);
                                resumed = false;
                                reconnectPending = false;
                                infoText.setText("升级失败[OTA_RES_FAILED]：" + str);
                                return;
                            }
                        }
                        HBLogger.bleWriteLog("杰理OTA-SDK升级失败 =》 error:" + otaState.error);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Besides returning the result, this rewrites filePathText each time it is called. It creates
     * the folder with mkdir, which does not create missing parent directories.
     */
    public final boolean checkFirmwareExists(String fileName) {
        boolean exists = false;
        File localFile = new File(otaDirPath);
        if (!localFile.exists()) localFile.mkdir();
        //本地文件夹中拼接文件名
        File firmwarePath = new File(otaDirPath, fileName);
        if (firmwarePath.exists()) {
            Logger.t("JLOTATestActivity-杰理-").e("文件存在");
            exists = true;
        }
        if (exists) {
            filePathText.setText("已存在固:\n" + getFirmwarePath());
        } else {
            filePathText.setText("不存在固件,请下载固件");
        }
        return exists;
    }

    /**
     * Joins the folder with the current fileName field, so it reflects the last picked or kept
     * file.
     */
    public final String getFirmwarePath() {
        return otaDirPath + File.separator + fileName;
    }

    /**
     * Registered in onCreate for adapter state changes and unregistered in onDestroy.
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
                BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                // isEnabled is false while the adapter is turning on as well as off, so the
                // turning-on state is treated as on and only turning off closes the screen.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (mBluetoothAdapter.isEnabled() || state == BluetoothAdapter.STATE_TURNING_ON) {
                    Logger.t("JLOTATestActivity-杰理-").i("蓝牙打开");
                } else {
                    Logger.t("JLOTATestActivity-杰理-").i("蓝牙关闭");
                    boolean upgrading = isUpgrading;
                    // The screen closes even in the middle of an upgrade.
                    JLOTATestActivity.this.finish();//关闭当前升级容器
                }
            }
        }
    };
}
