/*
 * Runs a firmware over-the-air update screen for a connected Bluetooth device. It asks the server
 * for the newest firmware version, compares it with the version saved in preferences, and
 * downloads the zip package to oadPath when no cached copy exists or when the cached copy's MD5
 * differs from the server value. The verified zip is unpacked, the first .ufw file inside is
 * handed to the JlOtaManager singleton, and that manager's OtaState updates drive the progress
 * bar, percentage text and button through handleOtaState. The static flags isDfuRunning,
 * isDfuPending and isResumed are shared across instances. Back handling and the delayed disconnect
 * check both read these flags. Two receivers are registered in initData and removed in onDestroy:
 * one for the system Bluetooth on/off broadcast and one for the app's local connection broadcasts.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.jieli.jl_bt_ota.util.FileUtil;
import com.jieli.jl_lansanix.utils.ZipUtil;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.MD5;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import download.DownloadProgressCallback;
import app.bluetooth.BleDeviceScanner;
import app.bluetooth.JlOtaManager;
import app.bluetooth.OtaState;
import app.logging.BtCallbackAdapter;
import app.logging.DfuLangScanCallback;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

public class JLOTAActivity extends BaseActivity {
    
    
    /**
     * Points at this activity and serves as the Context inside anonymous classes and in the static
     * helpers handleBackClick and scanAndConnectDfu.
     */
    public final JLOTAActivity selfActivity = this;
    @BindView(R.id.oad_update)
    Button mUploadButton;
    /**
     * 下载结果
     */
    @BindString(R.string.oad_download_success)
    String mDownSuccess;
    @BindString(R.string.oad_download_fail)
    String mStrDownloadFail;
    @BindString(R.string.oad_isdowning)
    String mIsDowning;
    @BindString(R.string.aboutus_donwloading)
    String mStrDownloading;
    
    
    public final StringBuffer textBuffer = new StringBuffer();

    
    
    /**
     * Static, so it keeps the last assigned value across instances and stays empty until initData
     * runs. It is both the download target file and the input to the MD5 check and to startOTA.
     */
    public static String oadPath = "";
    /**
     * Filled from versionBean in downloadAndUpdate just before the version comparison.
     */
    public String netVersion;
    /**
     * Stays null unless a last-connected address is saved, because initData only reads it inside
     * that check.
     */
    public String localVersion;

    @BindString(R.string.ble_connect_cannot_find_server)
    String mUnFindServiceStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindView(R.id.oad_netversion)
    TextView oadVersionNetTv;
    @BindView(R.id.oad_descripe)
    TextView oadDescripe;
    @BindView(R.id.oad_localversion)
    TextView oadVersionLocalTv;
    @BindString(R.string.oad_button)
    String startOAD;
    @BindString(R.string.oad_tip_descripe)
    String mDescripe;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;
    @BindString(R.string.oad_new_version)
    String mOadNewVersion;
    @BindString(R.string.command_network_err)
    String mSettingFail;
    @BindView(R.id.oad_upload_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.oad_upload_progress_gv)
    TextView mTextPercentage;
    @BindView(R.id.head_img_backlayout)
    RelativeLayout mBack;
    @BindString(R.string.oad_progress)
    String proress;
    @BindView(R.id.oad_Uploading)
    TextView mTextUploading;
    @BindString(R.string.head_title_oad)
    String mStrHeadTitle;
    @BindString(R.string.oad_isnew)
    String mStrIsNews;
    @BindString(R.string.aboutus_isnew)
    String isNews;

    @BindString(R.string.oad_down_progress)
    String mStrupdateInfo;
    @BindString(R.string.oad_dfu_update_fail)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.dfuing)
    String mStrdfuing;

    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.sbDuration)
    SeekBar sbDuration;
    
    /**
     * Counts taps on the header title; from the fifth tap on, the hidden send-duration controls
     * are shown.
     */
    public int clickCount = 0;
    
    @Override
    public final View initVew() {
        LayoutInflater inflater = LayoutInflater.from(selfActivity);
        return inflater.inflate(R.layout.activity_oad_custom, null);
    }

    @Override
    public final void initData() {

        // Captured at start so it can be written back to the same preference key after a completed
        // update or a disconnect while updating.
        lastConnectAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        initHeadView(mStrHeadTitle);
        oadPath = new FileUtilQ(selfActivity).get_pack_files_hbands();
        Logger.t("JLOTAActivity-杰理-").e("initData::::: oad_path = " + oadPath);
        File file = new File(new FileUtilQ(selfActivity).get_pack_files_hbands());
        if (!file.exists()) {
            file.mkdir();
        }
 
         // Without a saved device address, the local-version label keeps its layout text and
         // localVersion remains null.
         if (!TextUtils.isEmpty(SpUtil.getString(selfActivity, "ble_last_connect_address", ""))) {
             localVersion = SpUtil.getString(selfActivity, "info_oadverison", "00.01.01");
             String oadVersionForShow = SpUtil.getString(selfActivity, "info_oadverison_forshow", "00.01.01.00");
             oadVersionLocalTv.setText(oadVersionForShow);
         }

        
        // mBack is disabled, so its bound back() handler does not run from taps. The title-bar
        // image routes clicks through ClickDispatcher with code 7 instead.
        mBack.setEnabled(false);
        baseImgLeft.setOnClickListener(new ClickDispatcher(7,this));
        // The version slot is filled with an empty string until the server reply arrives.
        oadVersionNetTv.setText(String.format(mOadNewVersion, ""));
        // Keeps the screen on so the display stays awake during a long download and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Asynchronous: the reply goes to OadVersionSubscriber, and downloadAndUpdate asks again
        // whenever versionBean is still null at tap time.
        requestOadVersion();

        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, intent);

        IntentFilter connectionFilter = new IntentFilter();
        connectionFilter.addAction("bbc_connecting_device_success");
        connectionFilter.addAction("connected_device_fail");
        connectionFilter.addAction("_ACTION_JL_OTA_RECONNECT_FAILED");
        connectionFilter.addAction("disconnected_device_code_257");
        connectionFilter.addAction("bbc_disconnected_device_success");
        // These local broadcasts drive connectionReceiver: disconnect-type actions start a delayed
        // abort check, and a reconnect failure starts a new scan.
        LocalBroadcastManager.getInstance(selfActivity).registerReceiver(connectionReceiver, connectionFilter);

        baseHeadTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if(clickCount >= 5){
                    tvDuration.setVisibility(View.VISIBLE);
                    sbDuration.setVisibility(View.VISIBLE);
                }
            }
        });

        tvDuration.setText(ZalteViaApplication.JL_BIG_DATA_SEND_DURATION + "ms");

        // The seek bar writes straight into the static application field, so every later reader of
        // JL_BIG_DATA_SEND_DURATION sees the new value. The label shows it in milliseconds.
        sbDuration.setProgress(ZalteViaApplication.JL_BIG_DATA_SEND_DURATION);
        sbDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ZalteViaApplication.JL_BIG_DATA_SEND_DURATION = progress;
                tvDuration.setText(ZalteViaApplication.JL_BIG_DATA_SEND_DURATION + "ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 蓝牙开启关闭广播
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // ACTION_STATE_CHANGED fires for intermediate states too. The adapter is re-read each
            // time, and the screen closes whenever Bluetooth is not fully enabled.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                boolean enabled = bluetoothAdapter.isEnabled();
                if (enabled) {
                    Logger.t("JLOTAActivity-杰理-").i("蓝牙打开");
                } else {
                    Logger.t("JLOTAActivity-杰理-").i("蓝牙关闭");
                    finish();
                }
            }
        }
    };
    
    

    /**
     * 网络请求，检验是否要下载
     */
    public final void requestOadVersion() {

        OadVersionSubscriber subscriber = new OadVersionSubscriber(this);
        String language = Locale.getDefault().getLanguage();
        String deviceKey = BleInfoUtil.getDeviceNumber(selfActivity);
        String oad_version_for_test = SpUtil.getString(selfActivity, "info_oadverison_fortest", "00.00.00.00");
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "android");
        map.put("devicetype", deviceKey);
        map.put("testVersion", oad_version_for_test);
        map.put("lang", language);
        HttpUtil.getInstance(BaseUtil.getAppVersion(selfActivity)).getOadVersion(map,subscriber);

    }

    /**
     * Checks run in a fixed order, and each failing step returns early: done means close, then BLE
     * support, adapter on, device connected, server version known, newer than local, cached file
     * present, and MD5 equal. Only when all pass is startOTA called with the cached file.
     */
    @OnClick(R.id.oad_update)
    public void downloadAndUpdate() {


        // After a completed update the same button acts as a close button.
        if (isUpdateComplete()) {
            finish();
            return;
        }

        // 获取蓝牙适配器
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            finish();
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Asks the user to turn Bluetooth on (request code 2) and returns; the user has to tap
            // again afterwards.
            startActivityForResult(enableBtIntent, 2);
            return;
        }

        // 判断是否链接
        if (!SpUtil.getBoolean(selfActivity, "ble_is_connect_device_success", false)) {
            Toast.makeText(selfActivity, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        if (versionBean == null) {
            Logger.t("JLOTAActivity-杰理-").e("拿不到网络版本");
            // A missing reply triggers a new request; this tap ends, and the next tap uses the
            // fresh versionBean.
            requestOadVersion();
            return;
        }
        netVersion = versionBean.getNewVersion();
        if (TextUtils.isEmpty(netVersion)) {
            Logger.t("JLOTAActivity-杰理-").e("zipBean.getVersion() is null");
            requestOadVersion();
            return;
        }

        /**
         * 版本比较
         */
        if (BaseUtil.VerisonStrTranInt(localVersion) >= BaseUtil.VerisonStrTranInt(netVersion)) {
            Logger.t("JLOTAActivity-杰理-").e("当前是最新版本");
            Toast.makeText(selfActivity, mStrIsNews, Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 校验MD5
         */
        File file = new File(oadPath);
        String zipUrl = versionBean.getNewUrl();
        String netFileMd5 = "";
        String fileMd5 = "";
        //1. 判断文件是否存在
        if (!file.exists()) {
            Logger.t("JLOTAActivity-杰理-").e("文件不存在");
            // With no cached package, the download runs first; after it is written,
            // JLMd5CheckRunnable runs on the UI thread instead of this method continuing.
            downloadFirmware(zipUrl);
            return;
        }
        netFileMd5 = versionBean.getNewMD5();
        netFileMd5 = netFileMd5.toLowerCase();

        if (TextUtils.isEmpty(netFileMd5)) {
            requestOadVersion();
            return;
        }
        // Both digests are lowercased so that hex case alone never forces a download; for example,
        // "AB12" and "ab12" match.
        fileMd5 = MD5.md5sum(oadPath);
        fileMd5 = fileMd5.toLowerCase();

        if (!netFileMd5.equals(fileMd5)) {
            Logger.t("JLOTAActivity-杰理-").e("md5不一致，" + "appmd5=" + netFileMd5 + ",md5=" + fileMd5);
            // A mismatch re-downloads and overwrites the same oadPath file.
            downloadFirmware(zipUrl);
            return;
        }

        Logger.t("JLOTAActivity-杰理-").e("本地升级固件路径 oad_path = " + oadPath);
        startOTA(oadPath);
    }

    /**
     * Streams the response body into oadPath in 4096-byte chunks. Progress reports go to the UI
     * thread through DownloadProgressRunnable, and a fully written file posts JLMd5CheckRunnable
     * on the UI thread.
     */
    public final void downloadFirmware(String zipUrl) {
        Logger.t("JLOTAActivity-杰理-").e("downloadApp");

        Toast.makeText(selfActivity, mIsDowning, Toast.LENGTH_SHORT).show();

        File file = new File(new FileUtilQ(selfActivity).get_pack_files_hbands());
        if (!file.exists()) {
            file.mkdir();
        }

        DownloadProgressCallback callback = new DownloadProgressCallback() {
            @Override
            public void onProgress(final long bytesRead, final long contentLength) {
                // Integer percentage, e.g. 512000 read of 1024000 gives 100*512000/1024000 = 50.
                Logger.t("JLOTAActivity-杰理-").d("update, %d%% done\n", 100 * bytesRead / contentLength);
                runOnUiThread(new DownloadProgressRunnable(JLOTAActivity.this, bytesRead, contentLength));
            }
        };

        final File outFile=new File(oadPath);
        Subscriber<Response<ResponseBody>> subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t("JLOTAActivity-杰理-").e("downloadApp,completed...");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t("JLOTAActivity-杰理-").e("downloadApp,err...");
                showMsg(getString(R.string.command_network_err));
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Logger.t("JLOTAActivity-杰理-").e("downloadApp,writer...");
                ResponseBody body = response.body();
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    try {
                        byte[] fileReader = new byte[4096];
                        long fileSize = body.contentLength();
                        long fileSizeDownloaded = 0;
                        inputStream = body.byteStream();
                        outputStream = new FileOutputStream(outFile);
                        // read returns -1 at end of stream; any other count, including a short
                        // final chunk, is written exactly as read.
                        while (true) {
                            int read = inputStream.read(fileReader);
                            if (read == -1) {
                                break;
                            }
                            outputStream.write(fileReader, 0, read);
                            fileSizeDownloaded += read;
                            Logger.t("JLOTAActivity-杰理-").d("file download: " + fileSizeDownloaded + " of " + fileSize);
                        }
                        outputStream.flush();
                    } catch (IOException e) {
                        Logger.t("JLOTAActivity-杰理-").e("file download,err: " + e.getMessage());
                        return;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    }
                } catch (IOException e2) {
                    Logger.t("JLOTAActivity-杰理-").e("file download,IOException,err: " + e2.getMessage());
                    return;
                }

                // Reached only when the write and both closes succeeded.
                runOnUiThread(new JLMd5CheckRunnable(JLOTAActivity.this));
                Logger.t("JLOTAActivity-杰理-").e("downloadApp,下载成功");
            }
            
        }; 
                
        HttpUtil.getInstance(BaseUtil.getAppVersion(selfActivity)).downloadFile(zipUrl, callback, subscriber);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Resets the static flags so that a later instance does not inherit a running or pending
        // state from this one.
        isResumed = false;
        isDfuPending = false;
        LocalBroadcastManager.getInstance(selfActivity).unregisterReceiver(connectionReceiver);

        if (textBuffer.length() != 0) {
            textBuffer.setLength(0);
        }
        isDfuRunning = false;

        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Balances the registerReceiver call in initData; the connection receiver was removed just
        // above.
        unregisterReceiver(bluetoothStateReceiver);
        finish();
    }

    /**
     * Side effect: this clears the static isDfuRunning once the screen shows both "100%" and the
     * success text; otherwise the flag is left as the update set it. isUpgradeDone is not part of
     * that test.
     */
    public final boolean isUpdateComplete() {
        String percentage = mTextPercentage.getText().toString();
        String buttonText = mUploadButton.getText().toString();

        // With a &= b, the flag is only ever cleared here, never set.
        isDfuRunning &= !(percentage.equals("100%") && buttonText.equals(getString(R.string.oad_dfu_update_success)));

        // True from the screen text, or from isUpgradeDone, which handleOtaState sets on success.
        // For example, "99.50%" on screen gives false unless isUpgradeDone is true.
        return (percentage.equals("100%") && buttonText.equals(getString(R.string.oad_dfu_update_success))) || isUpgradeDone;
    }

    /**
     * 标题栏返回：升级中只提示，否则关闭页面
     */
    public static void handleBackClick(JLOTAActivity activity) {
        // Same decision as the back-key branch of onKeyDown: only an unfinished, running update
        // blocks closing, and it shows the "updating" toast instead.
        if (activity.isUpdateComplete()) {
            activity.finish();
        } else if (isDfuRunning) {
            Toast.makeText(activity.selfActivity, activity.mStrdfuing, Toast.LENGTH_SHORT).show();
        } else {
            activity.finish();
        }
    }

    @Override
    @OnClick(R.id.head_img_backlayout)
    public void back() {
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an unfinished update is running, the back key is consumed (true) with a toast.
        // Every other back press calls finish() and returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isUpdateComplete()) {
                if (isDfuRunning) {
                    Toast.makeText(selfActivity, mStrdfuing, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    finish();
                }
            } else {
                finish();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        // Sets the static isResumed flag; the completion, cancel and abort paths in handleOtaState
        // reset it to false.
        isResumed = true;
        super.onResume();
    }


    public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Switch on a String; the three disconnect-type actions share one delayed check.
            switch (action) {
                case "bbc_connecting_device_success":
                    break;
                case "connected_device_fail":
                case "disconnected_device_code_257":
                case "bbc_disconnected_device_success":
                    
                    
                    // The check runs 1000 ms later and reads isDfuRunning and isDfuConnected as
                    // they are then. It restores the saved address and closes only if an update is
                    // still running with no device connected.
                    ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (isDfuRunning && !isDfuConnected) {
                                SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", lastConnectAddress);
                                Toast.makeText(selfActivity, mDisconnectStr, Toast.LENGTH_SHORT).show();
                                finish();
                            }
                            
                        }
                    }, 1000);
                  
                    break;

                case "_ACTION_JL_OTA_RECONNECT_FAILED":
                    // 重连失败 再次搜索连接
                    Logger.t("JLOTAActivity-杰理-").e("重连失败 再次搜索连接 dfuLangAddress = " + dfuAddress);
                    // Starts a new scan-and-connect using the address stored in dfuAddress.
                    scanAndConnectDfu(selfActivity, dfuAddress);
                    break;
                default:
            }
        }
    };

    /**
     * Static flags shared by every instance. isDfuRunning blocks closing through back and enables
     * the disconnect abort.
     */
    public static boolean isResumed = false;
    public static boolean isDfuPending = false;
    public static boolean isDfuRunning = false;
    /**
     * Empty by default; an empty value passes the null check in scanAndConnectDfu but fails
     * checkBluetoothAddress.
     */
    public String dfuAddress = "";
    public OadBean.Version3Bean versionBean;
    public boolean isDfuConnected = false;
    public boolean isReconnecting = false;

    /**
     * Marks the update as running before scanning, so back is blocked and disconnect broadcasts
     * can close the screen. checkBluetoothAddress accepts only the upper-case "AA:BB:CC:DD:EE:FF"
     * form, so other values start the scan without setting a reconnect address. Scan results go to
     * a new DfuLangScanCallback.
     */
    public static void scanAndConnectDfu(final JLOTAActivity jlotaActivity, String dfuAddress) {
        jlotaActivity.isReconnecting = false;
        JlOtaManager jlOtaManager = JlOtaManager.Holder.INSTANCE;
        if (BluetoothAdapter.checkBluetoothAddress(dfuAddress)) {
            jlOtaManager.setReconnectAddress(dfuAddress);
        }
        isDfuRunning = true;
        Logger.t("JLOTAActivity-杰理-").e("-scanDfuLang2Connected- 【搜索并连接DFULang设备】 dfuLangAddress = " + dfuAddress);
        if (dfuAddress != null) {
            BleDeviceScanner scanner = BleDeviceScanner.InstanceHolder.INSTANCE;
            scanner.initBluetooth(jlotaActivity);
            scanner.listener = new DfuLangScanCallback(jlotaActivity, dfuAddress);
            scanner.startScan();
        }
    }

    /**
     * Set only when handleOtaState receives a successful stop; from then on isUpdateComplete
     * returns true.
     */
    public boolean isUpgradeDone = false;

    public String lastConnectAddress;

    private void startOTA(String path) {
        String filePath = path;
        Logger.t("JLOTAActivity-杰理-").e("startOTA==================filePath : " + filePath);

        JlOtaManager jlOtaManager = JlOtaManager.Holder.INSTANCE;
        // Does nothing while the manager already reports an OTA in progress.
        if (jlOtaManager.isOTA()) return;
        // Only .zip paths are handled. Any other path returns without an update or a message.
        if (filePath.endsWith(".zip")) {
            // Splits at the last '/', e.g. "/data/pkg/fw.zip" gives dirPath "/data/pkg" and
            // fileName "fw.zip"; fileName is only logged.
            int index = filePath.lastIndexOf("/");
            String dirPath = filePath.substring(0, index);
            String fileName = filePath.replace(dirPath + File.separator, "").trim();
            Logger.t("JLOTAActivity-杰理-").e("startOTA==================dirPath : " + dirPath);
            Logger.t("JLOTAActivity-杰理-").e("startOTA==================fileName : " + fileName);
            try {
                // Unpacks into the zip's own directory, so the search below also walks any files
                // already in that directory.
                ZipUtil.unZipFolder(filePath, dirPath);
                String unZipFolderFilename = findFirmwareFile(dirPath);
                Logger.t("JLOTAActivity-杰理-").e("==================unZipFolder : " + unZipFolderFilename);
                File f = new File(dirPath + "/res.ori");
                if (f.exists()) {
                    FileUtil.deleteFile(f);
                }
                // If no .ufw file is found, nothing starts and no message is shown; exceptions in
                // this block are only printed.
                if (unZipFolderFilename != null) {
                    jlOtaManager.getBluetoothOption().setFirmwareFilePath(unZipFolderFilename);
                    jlOtaManager.registerBluetoothCallback(new BtCallbackAdapter());

                    // The firmware path is set on the bluetooth option before startOTA, and state
                    // updates then reach handleOtaState through JLOTAUpgradeCallback.
                    jlOtaManager.startOTA(new JLOTAUpgradeCallback(this, unZipFolderFilename));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Depth-first search that returns the first path ending in ".ufw", following listFiles order,
     * which the platform does not sort. A null path, a missing path, or a tree with no match gives
     * null. For example, "dir" holding "a.txt" and "sub/fw.ufw" gives "dir/sub/fw.ufw".
     */
    public static String findFirmwareFile(String path) {
        if (path == null) return null;
        File sdfile = new File(path);
        if (!sdfile.exists()) return null;
        String filePath = null;
        if (sdfile.isFile()) {
            if (path.endsWith(".ufw")) { //检测是否以.ufw结尾，确认升级文件类型
                filePath = path;
            }
        } else if (sdfile.isDirectory()) {
            File[] filelist = sdfile.listFiles();
            if (filelist != null) {
                for (File file : filelist) {
                    filePath = findFirmwareFile(file.getPath());
                    if (filePath != null) {
                        break;
                    }
                }
            }
        }
        return filePath;
    }




    /**
     * Runs on whatever thread delivers the OtaState while updating views, and dispatches on state
     * 5 (stop), 4 (sending) and 3 (resources ready); other states are ignored.
     */
    public final void handleOtaState(OtaState otaState) {
        switch (otaState.state) {
            case 5://OTA停止
                SpUtil.saveBoolean(selfActivity, "is_jl_ota_upgrading", false);
                switch (otaState.stopResult) {
                    case 1: // 1:完成
                        ToastUtils.show(getString(R.string.oad_dfu_update_success));
                        mUploadButton.setText(R.string.oad_dfu_update_success);
                        mTextPercentage.setText("100%");
                        mProgressBar.setIndeterminate(false);
                        isDfuPending = false;
                        isDfuRunning = false;
                        isResumed = false;

                        isUpgradeDone = true;

                        // Restores the saved address, then resets the connected, call and password
                        // flags and the stored connection status, because the device drops its
                        // link after the update.
                        SpUtil.saveString(selfActivity, "ble_last_connect_address", lastConnectAddress);
                        SpUtil.saveString(selfActivity, "ble_last_connect_success_address", lastConnectAddress);
                        // save config to default
                        SpUtil.saveBoolean(selfActivity, "ble_is_connect_device_success", false);
                        SpUtil.saveBoolean(selfActivity, "_IS_HAVE_BT_CALL", false);
                        
                        // 密码验证状态
                        SpUtil.saveBoolean(selfActivity, "ble_pwd_callback", false);
                        //显示的状态全部保存为未连接
                        SqlHelperUtil.updateBleConnect(selfActivity);

                        LocalBroadcastManager.getInstance(selfActivity).sendBroadcast(new Intent("bbc_disconnected_device_success"));

                        // Matches the progress*100 scale used in state 4, where 100% maps to
                        // 10000.
                        mProgressBar.setProgress(10000);
                        mUploadButton.setEnabled(true);

                        JlOtaManager.Holder.INSTANCE.release();
                        
                        SpUtil.saveString(selfActivity, "ble_last_connect_address", lastConnectAddress);

                        SqlHelperUtil.updateMac(selfActivity);
                        // Sent after the manager is released and the address is restored, so the
                        // reconnect that follows starts from the saved address.
                        LocalBroadcastManager.getInstance(selfActivity).sendBroadcast(new Intent("auto_connect_device_by_scan_after_oad_success"));
                        break;
                    case 3://手动取消停止
                        isResumed = false;
                        isDfuRunning = false;
                        ToastUtils.showDebug("升级取消");
                        HBLogger.bleWriteLog("杰理OTA-SDK升级取消");
                        finish();
                        break;
                    case 2://异常停止
                        if (otaState.error != null) {
                            String errorMessage = otaState.error.getMessage();
                            // Only sub-code 4114 closes the screen; every other error is logged
                            // and the screen stays open with its last progress.
                            if (otaState.error.getSubCode() == 4114) {
                                isResumed = false;
                                isDfuRunning = false;
                                ToastUtils.showDebug(errorMessage);
                                finish();
                                return;
                            }
                        }
                        HBLogger.bleWriteLog("杰理OTA-SDK升级失败 =》 error:" + otaState.error);
                        break;
                }
                break;
            case 4://OTA发送数据过程
                String tipsAction = "校验文件中";
                if (otaState.type == 3) {
                    tipsAction = String.format("正在传输表盘资源（%1$d/%2$d）", 0, 0);

                } else if (otaState.type == 2) {
                    tipsAction = "正在升级";
                }
                if (Math.round(otaState.progress) < 100) {
                    int deviation = Math.round(otaState.progress) % 100;
                }
                Logger.t("JLOTAActivity-杰理-").e(tipsAction + "OTA_STATE_WORKING ==> 升级进度 = " + otaState.progress);
                mProgressBar.setIndeterminate(false);
                // progress is a percentage float; for example, 37.456 sets the bar to 3745 and the
                // text to "37.46%". Locale.US keeps '.' as the decimal separator.
                int newProgress = (int) (otaState.progress * 100);
                mProgressBar.setProgress(newProgress);

                mUploadButton.setEnabled(false);
                mTextPercentage.setText((String.format(Locale.US, "%.2f", otaState.progress)) + "%");
                break;

            // Switches the bar to indeterminate, shows the progress views, hides the uploading
            // text and disables the button until sending starts.
            case 3://OTA准备资源完成
                mProgressBar.setIndeterminate(false);
                tipsAction = "正在检验升级文件";
                mUploadButton.setEnabled(false);
                mProgressBar.setIndeterminate(true);
                mProgressBar.setVisibility(View.VISIBLE);
                mTextPercentage.setVisibility(View.VISIBLE);
                mTextUploading.setVisibility(View.GONE);
                if (otaState.type == 3) {
                    tipsAction = String.format("正在传输表盘资源（%1$d/%2$d）", 0, 0);
                }
                int newPro = Math.round(0);
                mProgressBar.setProgress(newPro);
                Logger.t("JLOTAActivity-杰理-").e(tipsAction +
                        String.format(Locale.US, "%s\t\t%d%%", tipsAction, 0));
                break;
            default:
                break;
        }
    }
}
