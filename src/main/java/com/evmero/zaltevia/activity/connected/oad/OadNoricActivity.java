/*
 * Runs a firmware update of the last connected Bluetooth LE device and shows its progress on
 * screen. initData loads the stored device address and local version, asks the server for the
 * newest version, and registers the DFU listeners and broadcast receivers. A tap on the update
 * button checks Bluetooth, the connection flag, the version order and the firmware file's MD5,
 * downloading the file again when needed, and then calls startUpload. startUpload reaches startDfu
 * either through a scan and the local broadcast receiver or through a timer, and startDfu picks
 * its engine from the stored "ble_dfulang_type". The listener callbacks drive the progress UI,
 * retries, the error report and the final success or failure. These steps share isUploading,
 * targetAddress, retryCount and mLogBuilder.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dfu.DfuDeviceCallbacks;
import app.dfu.DfuRequest;
import download.DownloadProgressCallback;
import app.logging.NoOpRunnable;
import app.logging.NoOpRunnableThree;
import app.logging.NoOpRunnableTwo;
import app.logging.OadErrorCallback;
import app.task.ActivityTask;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.MD5;
import com.evmero.zaltevia.util.SpUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

public class OadNoricActivity extends BaseActivity implements BluetoothAdapter.LeScanCallback, DfuDeviceCallbacks {
    /**
     * Alias for this activity, used as the Context in toasts, preferences and helpers, including
     * from inner classes.
     */
    public final OadNoricActivity self = this;
    public String filePath;

    public String targetAddress;
    public boolean isUploading = false;
    /**
     * Created while the activity is constructed, so this Handler is bound to the main looper, and
     * anything posted to it runs on the UI thread even when startDfu is called from a Timer
     * thread.
     */
    public final Handler handler = new Handler();
    @BindView(R.id.head_img_backlayout)
    RelativeLayout mBack;

    /**
     * Static, so every instance shares it and it stays set after the activity is destroyed. It is
     * the one location used for the existence check, the MD5 check, the download target and the
     * DFU input.
     */
    public static String firmwarePath="";
    public Uri fileUri;
    /**
     * Read from the "ble_is_dfulang" preference in initData. It picks the startUpload branch and
     * tells onDestroy whether the saved address must be translated back.
     */
    public boolean isDfuMode = false;
    /**
     * Set only in the "oad_noric" branch of startDfu, after which onLeScan ignores further hits
     * for the target address.
     */
    public boolean isDfuStarted=false;

    @BindView(R.id.oad_upload_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.oad_upload_progress_gv)
    TextView mTextPercentage;
    @BindView(R.id.oad_Uploading)
    TextView mTextUploading;
    @BindView(R.id.oad_update)
    Button mUploadButton;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.oad_dfu_update_fail)
    String mStringContent;

    @Override
    @OnClick(R.id.head_img_backlayout)
    public void back() {
        finish();
    }

    @BindString(R.string.head_title_oad)
    String mStrHeadTitle;

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);

        // The directory is created only when it is missing; mkdir does not create missing parents.
        firmwarePath = new FileUtilQ(self).get_pack_files_hbands();
        File dir = new File(new FileUtilQ(self).get_pack_files_hbands());
        if (!dir.exists()) {
            dir.mkdir();
        }
        lastConnectAddress = SpUtil.getString(self, "ble_last_connect_address", "");
        isDfuMode = SpUtil.getBoolean(self, "ble_is_dfulang", false);
        Logger.t("OadNoricActivity").e("isDfuModle=" + isDfuMode);
        // lastConnectMac and localVersion are filled only when an address was saved; otherwise
        // localVersion stays null when the update button compares versions.
        if(!TextUtils.isEmpty(lastConnectAddress)){
            lastConnectMac= BaseUtil.TranslateBlueAddressAdd(lastConnectAddress);
            BaseUtil.TranslateBlueAddressDelete(lastConnectAddress);
            localVersion = SpUtil.getString(self, "info_oadverison", "00.01.01");
            String versionForShow = SpUtil.getString(self, "info_oadverison_forshow", "00.01.01.00");
            oadVersionLocalTv.setText(versionForShow);
        }
        // The header back layout stays disabled. Closing goes through baseImgLeft's listener, and
        // the hardware back key is handled in onKeyDown.
        mBack.setEnabled(false);
        baseImgLeft.setOnClickListener(new CloseClickListener(this));
        oadVersionNetTv.setText(String.format(mOadNewVersion,""));
        // Keeps the screen on for the whole life of the activity so the device does not sleep
        // during a long transfer.
        self.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestOadVersion();
        // The Nordic DFU progress and log listeners are registered here and unregistered in
        // onDestroy, and they feed mLogBuilder and the progress views.
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        DfuServiceListenerHelper.registerLogListener(this, mDfuLogListener);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mBluetoothStateReceiver, intentFilter);
        LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(self);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("scan_and_finder_server_for_oad");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("connected_device_fail");
        filter.addAction("bbc_server_problem");
        // The local receiver handles four app-internal actions. Only
        // "scan_and_finder_server_for_oad" moves the update forward, by starting DFU on
        // targetAddress.
        localBroadcastHelper.registerReceiver(receiver, filter);

    }

    /**
     * Dispatches on the action string. A missing service ends the activity after a toast, a failed
     * connection only shows a toast, and the connecting-success action is ignored.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("scan_and_finder_server_for_oad")) {
                Logger.t("OadNoricActivity").i("找到了服务");
                startDfu(targetAddress);
            } else if (action.equals("bbc_connecting_device_success")) {
                //这里暂时不用
            } else if (action.equals("connected_device_fail")) {
                Toast.makeText(self, mDisconnectStr, Toast.LENGTH_SHORT).show();
            }else if(action.equals("bbc_server_problem")){
                Toast.makeText(self, mUnFindServiceStr, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * 当服务连接异常时候，退出应用
     */
    @BindString(R.string.ble_connect_cannot_find_server)
    String mUnFindServiceStr;

    /**
     * Watches the system Bluetooth state. When the adapter turns off while isUploading is true,
     * the non-cancelable failure dialog appears, and its only button closes the activity.
     */
    public final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                boolean enabled = bluetoothManager.getAdapter().isEnabled();
                if (enabled) {
                    Logger.t("OadNoricActivity").i("蓝牙打开");
                } else {
                    Logger.t("OadNoricActivity").i("蓝牙关闭");
                    if (isUploading) {
                        showFailDialog();
                    }
                }
            }
        }
    };
    @BindView(R.id.oad_localversion)
    TextView oadVersionLocalTv;
    @BindView(R.id.oad_netversion)
    TextView oadVersionNetTv;

    @BindString(R.string.aboutus_isnew)
    String isNews;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindView(R.id.oad_descripe)
    TextView oadDescripe;

    @BindString(R.string.oad_button)
    String startOAD;
    @BindString(R.string.oad_tip_descripe)
    String mDescripe;
    @BindString(R.string.oad_progress)
    String proress;
    @BindString(R.string.oad_down_progress)
    String mStrupdateInfo;
    @BindString(R.string.command_network_err)
    String mSettingFail;
    @BindString(R.string.oad_isnew)
    String mStrIsNews;

    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;

    /**
     * 下载成功
     */
    @BindString(R.string.oad_download_success)
    String mDownSuccess;
    /**
     * 正在下载
     */
    @BindString(R.string.oad_isdowning)
    String mIsDowning;
    /**
     * 下载失败
     */
    @BindString(R.string.oad_download_fail)
    String mStrDownloadFail;
    /**
     * 正在升级
     */
    @BindString(R.string.dfuing)
    String mStrdfuing;
    /**
     * 新版本
     */
    @BindString(R.string.oad_new_version)
    String mOadNewVersion;

    /**
     * netVersion is taken from netVersionBean on each button tap, and localVersion comes from the
     * "info_oadverison" preference.
     */
    public String netVersion, localVersion;
    public String lastConnectMac;

    public String lastConnectAddress;
    public String lastConnectName;

    /**
     * Latest-version data from the server. The button handler re-requests it, instead of going on,
     * when it is null or lacks a version or MD5.
     */
    public OadBean.Version3Bean netVersionBean;

    /**
     * Each early return leaves the user to tap again; nothing here waits for the enable dialog or
     * for the version response. The checks run in order: adapter enabled, device connected, server
     * version known, server version newer, file present, MD5 present, MD5 matching. Only when all
     * pass does startUpload run.
     */
    @OnClick(R.id.oad_update)
    public void downloadAndupdate() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
            finish();

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // Checks if Bluetooth is supported and enabled on the device.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 2);
            return;
        }
        // The connected state comes from the "ble_is_connect_device_success" preference, not from
        // the adapter.
        boolean isConnecting = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
        if (isConnecting) {
            if (netVersionBean == null) {
                Logger.t("OadNoricActivity").e("拿不到网络版本");
                requestOadVersion();//如果服务器上获取不到版本，就重新获取一次
                return;
            }
            netVersion = netVersionBean.getNewVersion();
            if (TextUtils.isEmpty(netVersion)) {
                Logger.t("OadNoricActivity").e("zipBean.getVersion() is null");
                requestOadVersion();//如果服务器上获取不到版本，就重新获取一次
                return;
            }
            // Both version strings become integers through BaseUtil so they can be compared as
            // numbers. An equal or higher local value shows the "already newest" toast and stops.
            int loaclVer = BaseUtil.VerisonStrTranInt(localVersion);
            int netVer = BaseUtil.VerisonStrTranInt(netVersion);
            if (loaclVer >= netVer) {
                Logger.t("OadNoricActivity").e("当前是最新版本");
                Toast.makeText(self, mStrIsNews, Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing file starts a download and returns. The download's success path runs
            // Md5VerifyRunnable instead of calling startUpload here.
            File file = new File(firmwarePath);
            String netUrl = netVersionBean.getNewUrl();
            if (!file.exists()) {
                Logger.t("OadNoricActivity").e("文件不存在");
                downloadFirmware(netUrl);
                return;
            }
            String appMd5 = netVersionBean.getNewMD5();
            if(TextUtils.isEmpty(appMd5)){
                requestOadVersion();
                return;
            }
            // Both digests are lowercased so that upper- and lowercase hex forms of the same MD5
            // compare equal; any other difference triggers a new download.
            appMd5 = appMd5.toLowerCase();
            String latestMd5 = MD5.md5sum(firmwarePath).toLowerCase();
            if (!appMd5.equals(latestMd5)) {
                Logger.t("OadNoricActivity").e("md5不一致，appmd5=" + appMd5 + ",md5=" + latestMd5);
                downloadFirmware(netUrl);
                return;
            }
            //OAD升级流程
            startUpload();

        } else {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Thread-safe buffer that collects DFU log and progress lines. It is cleared before each
     * upload, after success and in onDestroy, and sent as "OadInfo" when the retries run out.
     */
    public final StringBuffer mLogBuilder = new StringBuffer();
    public BluetoothAdapter bluetoothAdapter;


    public final void requestOadVersion() {
        String language = Locale.getDefault().getLanguage();
        String deviceNum = BleInfoUtil.getDeviceNumber(self);
        String tempVersion = SpUtil.getString(self, "info_oadverison_fortest", "00.00.00.00");
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "android");
        params.put("devicetype", deviceNum);
        params.put("testVersion", tempVersion);
        params.put("lang", language);
        HttpUtil.getInstance(BaseUtil.getAppVersion(self)).getOadVersion(params, new OadNoricVersionSubscriber(this));
    }

    /**
     * 下载固件
     */
    public final void downloadFirmware(String netUrl) {
        Logger.t("OadNoricActivity").e("downloadApp");
        Toast.makeText(self, mIsDowning, Toast.LENGTH_SHORT).show();
        File dir = new File(new FileUtilQ(self).get_pack_files_hbands());
        if (!dir.exists()) {
            dir.mkdir();
        }
        DownloadProgressCallback progressCallback = new DownloadProgressCallback() {
            @Override
            public void onProgress(long currentLength, long totalLength) {
                Logger.t("OadNoricActivity").d("update, %d%% done\n",
                        100 * currentLength / totalLength);
                Runnable runnable = new ProgressCalcRunnable(currentLength, totalLength);
                runOnUiThread(runnable);
            }
        };

        // Opening a FileOutputStream on this file replaces any earlier contents, so a failed MD5
        // check is followed by a full rewrite.
        final File firmwareFile = new File(firmwarePath);
        Subscriber<Response<ResponseBody>> subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t("OadNoricActivity").e("downloadApp,completed...");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("OadNoricActivity").e("downloadApp,err...");
                Runnable runnable = new ActivityTask(10, OadNoricActivity.this);
                runOnUiThread(runnable);
            }

            @Override
            public void onNext(Response<ResponseBody> res) {
                Logger.t("OadNoricActivity").e("downloadApp,writer...");
                ResponseBody responseBody = res.body();
                try {
                    InputStream inputStream = null;
                    OutputStream outputStream = null;
                    try {
                        // Copies in 4096-byte chunks until read returns -1; downloadBytes is only
                        // logged against contentLength.
                        byte[] fileReader = new byte[4096];
                        long contentLength = responseBody.contentLength();
                        long downloadBytes = 0;
                        inputStream = responseBody.byteStream();
                        outputStream = new FileOutputStream(firmwareFile);
                        while (true) {
                            int read = inputStream.read(fileReader);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(fileReader, 0, read);
                            downloadBytes += read;
                            Logger.t("OadNoricActivity").d("file download: " + downloadBytes + " of " + contentLength);
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        runOnUiThread(new NoOpRunnable());
                        runOnUiThread(new NoOpRunnableTwo());
                        runOnUiThread(new ActivityTask(10, OadNoricActivity.this));
                        Logger.t("OadNoricActivity").e("file download,err: " + e.getMessage());
                        return;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                    runOnUiThread(new Md5VerifyRunnable(OadNoricActivity.this));
                    Logger.t("OadNoricActivity").e("downloadApp,下载成功");
                } catch (IOException e) {
                    runOnUiThread(new NoOpRunnableThree());
                    Logger.t("OadNoricActivity").e("file download,IOException,err: " + e.getMessage());
                }
            }
        };
        HttpUtil.getInstance(BaseUtil.getAppVersion(self)).downloadFile(netUrl, progressCallback, subscriber);
    }

    @Override
    public final View initVew() {

        return LayoutInflater.from(self).inflate(R.layout.activity_oad_custom, null);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(self).unregisterReceiver(receiver);
        StringBuffer logBuilder = this.mLogBuilder;
        if (logBuilder.length() != 0) {
            logBuilder.setLength(0);
        }

        // Stops any LE scan that startUpload may have started on this activity's callback.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            this.bluetoothAdapter.stopLeScan(this);
        }

        // Whenever an upload was started, the address blanked in startUpload is saved again,
        // translated back through BaseUtil in DFU mode. The database is then updated and the app
        // is asked to reconnect by scanning. isUploading is never cleared on the success path
        // before finish, so this runs after a successful update too.
        if (isUploading) {
            String lastAddressCopy = lastConnectAddress;
            if(isDfuMode){
                lastAddressCopy = BaseUtil.TranslateBlueAddressDelete(lastConnectAddress);
            }
            SpUtil.saveString(self, "ble_last_connect_address", lastAddressCopy);
            //更新数据库
            SqlHelperUtil.updateMac(self);
            LocalBroadcastManager.getInstance(self).sendBroadcast(new Intent("auto_connect_device_by_scan_after_oad_success"));
        }


        isUploading = false;
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
        DfuServiceListenerHelper.unregisterLogListener(this, mDfuLogListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        unregisterReceiver(mBluetoothStateReceiver);
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isUploading) {
                Toast.makeText(self, mStrdfuing, Toast.LENGTH_SHORT).show();
                return true;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each library log message is appended to mLogBuilder, so the error report carries the full
     * DFU log of the current attempt.
     */
    public final DfuLogListener mDfuLogListener = new DfuLogListener() {
        @Override
        public void onLogEvent(String deviceAddress, int level, String message) {
            mLogBuilder.append("\n" + message);
            Logger.t("OadNoricActivity").e("deviceAddress=" + deviceAddress + ",message=" + message);
        }
    };
    public final DfuProgressListenerAdapter mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnected(String deviceAddress) {
            super.onDeviceConnected(deviceAddress);
            mLogBuilder.append("\nmDfuProgressListener onDeviceConnected");
        }

        @Override
        public void onDeviceConnecting(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDeviceConnecting");
            // Connecting and disconnecting have no known length, so the bar is switched to
            // indeterminate and a status string is shown instead of a percent.
            mProgressBar.setIndeterminate(true);
            mTextPercentage.setText(R.string.dfu_status_connecting);
            Logger.t("OadNoricActivity").e("onDeviceConnecting");
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDeviceDisconnected");
            super.onDeviceDisconnected(deviceAddress);
            Logger.t("OadNoricActivity").e("onDeviceDisconnected");
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDeviceDisconnecting");
            mProgressBar.setIndeterminate(true);
            mTextPercentage.setText(R.string.dfu_status_disconnecting);
            super.onDeviceDisconnecting(deviceAddress);
            Logger.t("OadNoricActivity").e("onDeviceDisconnecting");
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDfuAborted");
            Logger.t("OadNoricActivity").e("onDfuAborted");
            super.onDfuAborted(deviceAddress);
        }

        // The library's completion callback is the only shown path to finishUpgradeSuccess.
        @Override
        public void onDfuCompleted(String deviceAddress) {
            super.onDfuCompleted(deviceAddress);
            mLogBuilder.append("\nmDfuProgressListener onDfuCompleted");
            Logger.t("OadNoricActivity").e("onDfuCompleted");
            finishUpgradeSuccess();
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDfuProcessStarted");
            Logger.t("OadNoricActivity").e("onDfuProcessStarted");
            super.onDfuProcessStarted(deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            mLogBuilder.append("\nmDfuProgressListener onDfuProcessStarting");
            showStartingState();
            Logger.t("OadNoricActivity").e("onDfuProcessStarting");
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
            mLogBuilder.append("\nmDfuProgressListener onEnablingDfuMode");
        }

        // Each library error counts toward retryCount through handleUploadError.
        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            mLogBuilder.append("\nmDfuProgressListener onError");
            Logger.t("OadNoricActivity").e("onError=" + error + ",errorType=" + errorType + ",message=" + message);
            super.onError(deviceAddress, error, errorType, message);
            handleUploadError();

        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            mProgressBar.setIndeterminate(true);
            mLogBuilder.append("\nmDfuProgressListener onFirmwareValidating");
            mTextPercentage.setText(R.string.dfu_status_validating);
            super.onFirmwareValidating(deviceAddress);
            Logger.t("OadNoricActivity").e("onFirmwareValidating");
        }

        // Percent goes to updateProgress, which turns the bar back into a determinate 0–100 bar.
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            Logger.t("OadNoricActivity").e("onProgressChanged-" + percent);
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            updateProgress(percent);
        }
    };

    public final void showStartingState() {
        mProgressBar.setIndeterminate(true);
        mTextPercentage.setText(R.string.dfu_status_starting);
    }

    /**
     * 固件升级成功
     */
    public final void finishUpgradeSuccess() {
        mTextPercentage.setText(R.string.dfu_status_completed);
        Log.e("OadNoricActivity", "固件升级结束");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mUploadButton.setBackground(getResources().getDrawable(R.drawable.login_button_normal));
                Logger.t("OadNoricActivity").e("保存固件升级后的版本");
                mProgressBar.setVisibility(View.INVISIBLE);
                mTextPercentage.setVisibility(View.INVISIBLE);
                mTextUploading.setVisibility(View.GONE);
                mUploadButton.setEnabled(true);
                SqlHelperUtil.updateSuccessClearReadVersion(lastConnectAddress);
                Toast.makeText(self, R.string.oad_dfu_update_success, Toast.LENGTH_SHORT).show();
                StringBuffer logBuilder = OadNoricActivity.this.mLogBuilder;
                if (logBuilder.length() != 0) {
                    logBuilder.setLength(0);
                }
                finish();
                NotificationManager nm = (NotificationManager) self.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(283);
            }
        }, 200);
    }

    /**
     * retryCount is raised before the check, so errors 1 to 4 retry startDfu on the same
     * targetAddress, and the fifth error (count 5) sends the report and shows the failure dialog.
     * The count is not reset by startUpload. The progress views are hidden first, and
     * showUploadingState shows them again when a retry follows.
     */
    public final void handleUploadError() {
        retryCount++;
        mProgressBar.setVisibility(View.INVISIBLE);
        mTextPercentage.setVisibility(View.INVISIBLE);
        mTextUploading.setVisibility(View.GONE);
        mUploadButton.setEnabled(true);
        Logger.t("OadNoricActivity").e("showErrorMessage");
        // Pauses the calling thread for 300 ms before retrying or reporting; any exception from
        // the sleep is ignored.
        try {
            Thread.currentThread().sleep(300);
        } catch (Exception e) {
        }
        if (retryCount < 5) {

            Logger.t("OadNoricActivity").e("再试一次=" + retryCount);
            mLogBuilder.append("\n再试一次=" + retryCount);
            showUploadingState();
            startDfu(targetAddress);
        } else {
            // The error report carries the user account, with "" when no user row exists, phone
            // model and OS version, app version, device number, both firmware versions, the MAC,
            // and the collected DFU log.
            JsonObject jsonObject = new JsonObject();

            String oakVersion = SpUtil.getString(self, "info_oadverison_fortest", "00.00.00.00");
            UserBean userBean = SqlHelperUtil.getUserbean(self);
            String account = userBean != null ? userBean.getAccount() : "";
            jsonObject.addProperty("UserInfo", account);
            String phoneInfo = "手机型号=" + Build.MODEL + "_手机版本=" + Build.VERSION.RELEASE + "_安卓版本=" + Build.VERSION.SDK_INT;
            jsonObject.addProperty("PhoneInfo", phoneInfo);
            String appVersion = BaseUtil.getAppVersion(self);
            jsonObject.addProperty("AppInfo", appVersion);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("设备号=");
            stringBuilder.append(BleInfoUtil.getDeviceNumber(self))
                    .append("_正式版本号=")
                    .append(localVersion)
                    .append("_测试版本号=")
                    .append(oakVersion)
                    .append("_Mac=")
                    .append(lastConnectAddress);
            jsonObject.addProperty("DeviceInfo", stringBuilder.toString());
            String errorLog = mLogBuilder.toString();
            jsonObject.addProperty("OadInfo", errorLog);
            HttpUtil.getInstance(appVersion).updateErrorOad(jsonObject, new OadErrorCallback());
            showFailDialog();
        }

    }

    /**
     * Counts DFU errors across attempts in this activity instance.
     */
    public int retryCount = 0;

    /**
     * Clears the log, marks the upload as started and blanks the saved address before touching the
     * device, so onDestroy can restore it whatever the outcome. Normal mode sends the enter-update
     * command and scans after 6 s, and onLeScan finds the device at lastConnectMac. DFU mode
     * targets lastConnectAddress, asks for a disconnect and calls startDfu after 3 s.
     */
    public final void startUpload() {
        Logger.t("OadNoricActivity").e("可以uploadOad");
        StringBuffer logBuilder = this.mLogBuilder;
        if (logBuilder.length() != 0) {
            logBuilder.setLength(0);
        }

        isUploading = true;//一点击开始升级，不管成功不成功都更新数据库
        showUploadingState();
        SpUtil.saveString(self, "ble_last_connect_address", "");
        //更新数据库
        SqlHelperUtil.updateMac(self);
        if (!isDfuMode) {
            targetAddress=lastConnectMac;
            Logger.t("OadNoricActivity").e("固件升级广播,进入固件升级");
            BatteryHandler.enterOadCmd(self);
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread; the scan results arrive in onLeScan
                    // on this activity.
                    bluetoothAdapter.startLeScan(OadNoricActivity.this);
                }
            };
            timer.schedule(task, 6 * 1000);

        } else {
            Logger.t("OadNoricActivity").e("直接固件升级");
            targetAddress=lastConnectAddress;
            LocalBroadcastSender.getInstance().sendDisconnectAction();
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Called on the Timer thread. In the "oad_huiding" branch startDfu adds its
                    // own 2 s delay, so DFU starts about 5 s after the tap.
                    startDfu(targetAddress);
                }
            };
            timer.schedule(task, 3 * 1000);
        }

    }

    /**
     * Shows an indeterminate bar and percent label and disables the button, so a second tap cannot
     * start another upload.
     */
    public final void showUploadingState() {
        mUploadButton.setEnabled(false);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.VISIBLE);
        mTextPercentage.setVisibility(View.VISIBLE);
        mTextUploading.setVisibility(View.GONE);
    }

    /**
     * Chooses the update engine from the "ble_dfulang_type" preference. "oad_huiding" streams the
     * file through DfuRequest, "oad_noric" starts the Nordic DfuService, and any other value,
     * including the "" default, does nothing.
     */
    public final void startDfu(String targetAddress) {

        String langType = SpUtil.getString(self, "ble_dfulang_type", "");
        if (langType.equals("oad_huiding")) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    filePath = firmwarePath;
                    Logger.t("OadNoricActivity").e("enoadHuiDing:" + filePath + ",startDfu");
                    BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                    // Runs only with a Bluetooth service and a non-empty address; a missing
                    // firmware file is only printed as a stack trace, so no DFU callback follows.
                    if (bluetoothManager != null && !TextUtils.isEmpty(targetAddress)) {
                        final BluetoothDevice device = bluetoothManager.getAdapter().getRemoteDevice(targetAddress);
                        DfuRequest request = new DfuRequest();
                        request.context = OadNoricActivity.this;
                        request.mBinForGio = null;
                        File file = new File(firmwarePath);
                        Logger.t("OadNoricActivity").i("fileName:" + firmwarePath);
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            request.start(self, device, fis);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, 2 * 1000);

        } else if (langType.equals("oad_noric")) {
            Logger.t("OadNoricActivity").e("固件升级-NORIC");
            isDfuStarted=true;
            // startDfu may run on a Timer thread, so the UI change is posted to the main thread.
            runOnUiThread(new EnableUploadRunnable(OadNoricActivity.this));
            lastConnectName = SpUtil.getString(self, "ble_last_connect_name", "None");
            filePath=firmwarePath;
            // The bond is not kept after the update, and the device name comes from the
            // "ble_last_connect_name" preference, default "None".
            final DfuServiceInitiator starter = new DfuServiceInitiator(targetAddress)
                    .setDeviceName(lastConnectName)
                    .setKeepBond(false);
            // Android 8.0 and later require a notification channel before the DFU service can post
            // its notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(this);
            }
            // Passes both the saved Uri and the path of the firmware file to the initiator;
            // fileUri is set only in save.
            starter.setZip(fileUri,filePath).start(this, DfuService.class);
        }

    }

    /**
     * Cannot be dismissed by back or outside touch; its single button closes the activity.
     */
    public final void showFailDialog() {
        mUploadButton.setBackground(getResources().getDrawable(R.drawable.login_button_normal));
        AlertDialog.Builder builders = new AlertDialog.Builder(self);
        builders.setTitle(mStringTitle);
        builders.setCancelable(false);
        builders.setMessage(mStringContent);
        builders.setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                finish();
            }
        });

        Dialog dialogs = builders.create();
        dialogs.setCanceledOnTouchOutside(false);
        dialogs.show();
    }

    /**
     * Sets the bar and the label to the same integer percent and appends it to the log.
     */
    public final void updateProgress(int progress) {
        mProgressBar.setIndeterminate(false);
        mProgressBar.setProgress(progress);
        mTextPercentage.setText(progress + "%");
        mProgressBar.setIndeterminate(false);
        mLogBuilder.append("\nmDfuProgressListener onProgressChanged=" + progress);
    }

    /**
     * Reads the file path and Uri back from the "file_path" and "file_stream" keys; a null bundle
     * leaves both fields unchanged.
     */
    @Override
    public final void save(Bundle outState) {
        if (outState != null) {
            filePath = outState.getString("file_path");
            fileUri = (Uri) outState.getParcelable("file_stream");
        }
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String tAddress = device.getAddress();
        Logger.t("OadNoricActivity").e("address=" + tAddress);
        //非dfu模式下开始搜索
        if (tAddress.equals(this.targetAddress)) {
            if(!isDfuStarted){
                targetAddress=tAddress;
                bluetoothAdapter.stopLeScan(this);
                //连接dfu设备
                LocalBroadcastSender.getInstance().sendConnectActionByManual("dfulang",targetAddress,false);
            }
        }
    }
}
