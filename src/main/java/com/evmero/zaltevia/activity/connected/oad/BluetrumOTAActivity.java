/*
 * Runs a firmware-over-the-air update of a connected Bluetooth device from one screen. It asks the
 * server for the newest firmware, downloads the image when the local file is missing or its MD5
 * differs, loads the bytes into an ABOta engine and shows progress. The engine sends through the
 * BluetrumBleManager singleton, and that manager's callbacks come back here: sent packets go to
 * nextRun and received bytes go to handleData. Engine status codes are routed to small UI handlers
 * that set the static isUpgrading flag, which the back key, the disconnect receiver and the start
 * button all check. After a finished update, the stored connection state is reset and a reconnect
 * broadcast is sent.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import com.bluetrum.fota.abota.ABOta;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.ble.bluetrum.ota.BluetoothEventListener;
import com.evmero.zaltevia.ble.bluetrum.ota.BluetrumBleManager;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.AudioStreamConfig;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.MD5;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TimeRecord;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import app.logging.OtaMessageTask;
import app.logging.OtaStartTask;

import download.DownloadProgressCallback;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Listens to two sources at once: the ABOta engine's status events and the Bluetooth manager's
 * transport events.
 */
public class BluetrumOTAActivity extends BaseActivity implements ABOta.EventListener, BluetoothEventListener {

    private static final String TAG = "BluetrumOTAActivity-中科-";

    /**
     * Alias of this activity, used wherever a Context is needed and by the static handleBack to
     * reach the activity's bound strings.
     */
    public final BluetrumOTAActivity context = this;
    @BindView(R.id.oad_update)
    Button mUploadButton;
    @OnClick(R.id.oad_update)
    public void downloadAndUpdate() {

        // Once onFinish has set otaFinished, the same button shows the success text and only
        // closes the screen.
        if (otaFinished) {
            finish();
            return;
        }
        // Phones without Bluetooth LE support close the screen.
        boolean bleFlag=getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        if(!bleFlag){
            finish();
        }
        // 判断手机蓝牙是否打开
        BluetoothManager mManager =(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mAdapter = mManager.getAdapter();
        boolean isOpen = true;
        if (mAdapter == null || !mAdapter.isEnabled()) {
            isOpen = false;
        }
        // With Bluetooth off, the system enable prompt is shown with request code 2 and nothing
        // else happens; the user must tap again once Bluetooth is on.
        if (!isOpen) {
            Intent enableBtIent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIent, 2);
            return;
        }

        // 判断蓝牙设备是否连接
        if (!SpUtil.getBoolean(context,"ble_is_connect_device_success",false)) {
            Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // 开始下载文件并升级
        if (netVersionBean == null) {
            // netVersionBean is only set by a successful reply in requestOadVersion, which also
            // points oad_path at the firmware file. Until then this tap just repeats the request.
            Logger.t(TAG).e("拿不到网络版本");
            requestOadVersion();
            return;
        }
        netVersion = netVersionBean.getNewVersion();
        if (TextUtils.isEmpty(netVersion)) {
            Logger.t(TAG).e("zipBean.getVersion() is null");
            requestOadVersion();
            return;
        }

        // Dots are stripped before conversion, so the default "00.01.01" becomes "000101". The
        // field itself is overwritten, so later taps see the already stripped text.
        localVersion = localVersion.replace(".", "");
        int localVersionNumber = BaseUtil.VerisonStrTranInt(localVersion);
        int netVersionNumber = BaseUtil.VerisonStrTranInt(netVersion);
        Logger.t(TAG).e("-------> localVersionNumber = " + localVersionNumber + "  oadLocalVerison = " + localVersion);
        Logger.t(TAG).e("-------> netVersionNumber = " + netVersionNumber + "  oadNetVerison = " + netVersion);
        // An equal or lower server number means there is nothing to install, so only a toast is
        // shown.
        if (localVersionNumber >= netVersionNumber) {
            Logger.t(TAG).e("当前是最新版本");
            Toast.makeText(context, mStrIsNews, Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(oad_path);
        String newUrl = netVersionBean.getNewUrl();
        // A missing file starts a download, and this tap ends there; the writer subscriber in
        // downloadFirmware posts Md5CheckRunnable when the copy completes.
        if (!file.exists()) {
            Logger.t(TAG).e("文件不存在");
            downloadFirmware(newUrl);
        }else {
            String appMd5 = netVersionBean.getNewMD5();
            // A reply with no MD5 cannot validate the file, so the version is requested again
            // instead of flashing.
            if (TextUtils.isEmpty(appMd5)) {
                requestOadVersion();
                return;
            }
            // Both digests are lowercased so hex text in either case compares equal.
            appMd5 = appMd5.toLowerCase();
            String md5 = MD5.md5sum(oad_path).toLowerCase();
            if (!appMd5.equals(md5)) {
                Logger.t(TAG).e("md5不一致，appmd5=" + appMd5 + ",md5=" + md5);
                downloadFirmware(newUrl);
            }else {
                Logger.t(TAG).e("本地升级固件路径 oad_path = " + oad_path);
                // For a verified file, the flag is raised before the engine reports any status and
                // the bytes are reloaded into the engine. The manager is then told to get ready,
                // and OtaStartTask is posted 1.5 seconds later on a handler bound to the calling
                // thread's looper.
                isUpgrading = true;
                loadFirmwareData(oad_path);
                BluetrumBleManager.getInstance().callReady();
                Handler handler = new Handler();
                handler.postDelayed(new OtaStartTask(BluetrumOTAActivity.this), 1500);
            }
        }
    }

    /**
     * Emptied in onDestroy if it holds anything.
     */
    public final StringBuffer logBuffer = new StringBuffer();

    /**
     * localVersion is read from preferences in initData only when a device address is stored;
     * downloadAndUpdate strips its dots in place.
     */
    public String localVersion, netVersion;
    /**
     * Version3 entry of the last successful server reply; null until one arrives.
     */
    public OadBean.Version3Bean netVersionBean;

    @BindView(R.id.oad_Uploading)
    TextView mTextUploading;

    @BindView(R.id.oad_upload_progress_gv)
    TextView mTextPercentage;

    @BindString(R.string.oad_tip_descripe)
    String mDescripe;

    @BindString(R.string.ble_connect_cannot_find_server)
    String mUnFindServiceStr;

    @BindString(R.string.oad_progress)
    String proress;

    @BindString(R.string.oad_new_version)
    String mOadNewVersion;

    @BindString(R.string.oad_isnew)
    String mStrIsNews;

    @BindString(R.string.oad_down_progress)
    String mStrupdateInfo;


    @BindString(R.string.head_title_oad)
    String mStrHeadTitle;

    @BindString(R.string.oad_button)
    String startOAD;

    @BindString(R.string.aboutus_isnew)
    String isNews;

    @BindString(R.string.dfuing)
    String mStrdfuing;

    @BindString(R.string.oad_isdowning)
    String mIsDowning;
    @BindString(R.string.oad_download_success)
    String mDownSuccess;
    @BindString(R.string.oad_download_fail)
    String mStrDownloadFail;


    @BindString(R.string.aboutus_donwloading)
    String mStrDownloading;

    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;

    /**
     * Bound to the same string resource as mDisconnectStr.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;

    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;

    @BindString(R.string.oad_dfu_update_fail)
    String mStringContent;
    @BindString(R.string.ai_dfu_failure_zk_message)
    String mStringZKFailedContent;
    @BindString(R.string.command_network_err)
    String mSettingFail;

    /**
     * Static, so the value is shared by every instance and outlives any one of them; onDestroy
     * resets it to false. handleBack, onKeyDown and the disconnect receiver read it to decide
     * whether leaving is blocked.
     */
    public static boolean isUpgrading;
    /**
     * Set in onResume and cleared in onDestroy and onFinish; onPause leaves it unchanged.
     */
    public static boolean isResumed;

    @Override
    public View initVew() {
        View view= LayoutInflater.from(context).inflate(R.layout.activity_oad_custom,null);
        return view;
    }

    @BindView(R.id.oad_descripe)
    TextView oadDescripe;

    @BindView(R.id.oad_netversion)
    TextView oadVersionNetTv;
    @BindView(R.id.oad_localversion)
    TextView oadVersionLocalTv;

    @BindView(R.id.oad_upload_progress)
    ProgressBar pbOad;


    /**
     * Finishes without checking isUpgrading; initData disables mBack, and header back taps go
     * through ClickDispatcher instead.
     */
    @Override
    @OnClick(R.id.head_img_backlayout)
        //返回
    public void back() {
        this.finish();
    }
    @BindView(R.id.head_img_backlayout)
    RelativeLayout mBack;

    /**
     * 升级中只提示，否则关闭页面
     */
    public static void handleBack(BluetrumOTAActivity activity){
        if(isUpgrading){
            Toast.makeText(activity.context, activity.mStrdfuing, Toast.LENGTH_SHORT).show();
        }else {
            activity.finish();
        }
    }
    /**
     * Snapshot of the stored device address taken in initData. onFinish and the disconnect
     * receiver write it back into preferences.
     */
    public String lastConnectAddress;
    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        lastConnectAddress= SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        initHeadView(mStrHeadTitle);

        // The engine sends through the manager singleton, and this activity becomes that manager's
        // listener. The two callback paths form a loop: manager events reach onSend, onReceive and
        // onBluetoothReady here, which drive the engine again. onDestroy detaches both sides.
        otaEngine = new ABOta();
        otaEngine.setEventListener(BluetrumOTAActivity.this);
        otaEngine.setSendCallback(BluetrumBleManager.getInstance());
        BluetrumBleManager.getInstance().setEventListener(this);



        // Until a server reply arrives, oad_path is the firmware directory itself;
        // requestOadVersion later appends the file name to it.
        oad_path= new FileUtilQ(BluetrumOTAActivity.this).get_pack_files_hbands();
        Logger.t(TAG).e("initData::::: oad_path = " + oad_path);
        File file=new File(new FileUtilQ(BluetrumOTAActivity.this).get_pack_files_hbands());
        if(!file.exists()){
            file.mkdir();
        }
        // Without a stored device address, localVersion is left unset and the local version label
        // keeps its layout text.
        if(!TextUtils.isEmpty(SpUtil.getString(context,"ble_last_connect_address",""))) {    //连接过手环
            localVersion= SpUtil.getString(context, "info_oadverison", "00.01.01");
            String oadLoca = SpUtil.getString(context,"info_oadverison_forshow", "00.01.01.00");  //显示Oad版本
            oadVersionLocalTv.setText(oadLoca);
        }

        // The layout's back area is disabled, and taps on the header image are routed through
        // ClickDispatcher with code 6.
        mBack.setEnabled(false);
        baseImgLeft.setOnClickListener(new ClickDispatcher(6, this));  //设置返回的点击事件

        // The new-version label starts with an empty version; the server reply fills it in.
        oadVersionNetTv.setText(String.format(mOadNewVersion, ""));

        //升级的时候,背光常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        requestOadVersion();  //在网络上获取版本信息

        // 注册蓝牙开关广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // On UPSIDE_DOWN_CAKE and later the receiver is registered through
        // AudioStreamConfig.registerReceiverCompat; older releases use the plain call. onDestroy
        // unregisters it in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            AudioStreamConfig.registerReceiverCompat(BluetrumOTAActivity.this,bluetoothStateReceiver,
                                          filter);

        }else {
            BluetrumOTAActivity.this.registerReceiver(bluetoothStateReceiver, filter);
        }
        // 注册蓝牙连接广播
        LocalBroadcastManager l = LocalBroadcastManager.getInstance(context);
        // Connection events arrive only through the local broadcast manager, and onDestroy
        // unregisters this receiver there.
        l.registerReceiver(connectStateReceiver, cn.peldevo.commons.util.CommonUtils.createActionFilter("bbc_connecting_device_success", "connected_device_fail",
                "_ACTION_JL_OTA_RECONNECT_FAILED", "disconnected_device_code_257", "bbc_disconnected_device_success"));
        // Hidden tuning control: five or more taps on the header title reveal the send-interval
        // slider. clickCount is never reset, so the slider stays visible for the life of the
        // screen.
        baseHeadTv.setOnClickListener(new View.OnClickListener() {  //点击五次
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount >= 5) {
                    tvDuration.setVisibility(View.VISIBLE);
                    sbDuration.setVisibility(View.VISIBLE);
                }
            }
        });
        tvDuration.setText(ZalteViaApplication.JL_BIG_DATA_SEND_DURATION + "ms");
        sbDuration.setProgress(ZalteViaApplication.JL_BIG_DATA_SEND_DURATION);
        // The slider writes straight into the application-wide static JL_BIG_DATA_SEND_DURATION,
        // in milliseconds, so the value stays in effect after this screen closes.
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

    @BindView(R.id.tvDuration)
    TextView tvDuration;

    @BindView(R.id.sbDuration)
    SeekBar sbDuration;



    public int clickCount = 0;
    /**
     * Static path shared by the version, download and load code: first the firmware directory,
     * then that directory plus the file name from the server URL.
     */
    public static String oad_path="";
    /**
     * Created in initData and set to null in onDestroy.
     */
    public ABOta otaEngine;

    @Override
    public void onBackPressed() {
        // Checks the engine's own updating state, while onKeyDown and handleBack check the
        // isUpgrading flag instead.
        if (otaEngine.isUpdating()) {
            Toast.makeText(this, R.string.dfuing, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).e("=====================>-onPause-<=====================");
    }

    @Override
    public void onResume() {
        isResumed = true;
        super.onResume();
        Logger.t(TAG).e("=====================>-onResume-<=====================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
        // Detaches from the manager singleton before otaEngine is set to null below, so no
        // transport callback reaches a missing engine through this listener.
        BluetrumBleManager.getInstance().setEventListener(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(connectStateReceiver);
        if (logBuffer.length() != 0) {
            logBuffer.setLength(0);
        }
        isUpgrading = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Releases the system receiver registered in initData; the local connection receiver was
        // released above.
        BluetrumOTAActivity.this.unregisterReceiver(bluetoothStateReceiver);
        otaEngine.removeEventListener();
        otaEngine = null;
        Logger.t(TAG).e("=====================>-onPause-<=====================");
    }

    @Override
    public void onSend(byte[] data) {
        // Each packet the manager reports as sent lets the engine go on to its next step.
        otaEngine.nextRun();
    }

    @Override
    public void onReceive(byte[] data) {

        // Incoming device bytes are not inspected here; the engine parses them.
        otaEngine.handleData(data);
    }

    @Override
    public void onReceiveChannel(boolean isLeft) {
        String channel = isLeft ? "左耳" : "右耳";
        Logger.t(TAG).v("-onReceiveChannel- : " + channel);
    }

    @Override
    public void onReceiveVersion(int version) {
        // Unpacks four 4-bit fields from the low 16 bits, highest first. For example, 0x1234 gives
        // major 1, minor 2, revision 3 and customized 4, logged as 1.2.3.4. The result is only
        // logged, and the start button is disabled.
        int major = (version >> 12) & 0xF;
        int minor = (version >> 8) & 0xF;
        int revision = (version >> 4) & 0xF;
        int customized = version & 0xF;
        String versionStr = String.format(Locale.US, "版本号：%d.%d.%d.%d",
                major, minor, revision, customized);
        Logger.t(TAG).d("获取到固件版本号：%s", versionStr);
        mUploadButton.setEnabled(false);
    }

    @Override
    public void onStatusChanged(int status, int param) {
        // Engine status codes 0 through 7 each map to one handler; any other code is ignored.
        switch (status) {
            case 0:
                onInit();
                break;
            case 1:
                onUpdating(param);
                break;
            case 2:
                onProgress(param);
                break;
            case 3:
                onWaitPause(param);
                break;
            case 4:
                onWaitContinue(param);
                break;
            case 5:
                onFinish(param);
                break;
            case 6:
                onWaitFinish(param);
                break;
            case 7:
                onFailure(param);
                break;
        }
    }

    /**
     * Last percentage seen by onProgress. It avoids repeated log lines, and onWaitPause uses it to
     * tell a finished transfer from a paused one.
     */
    public int lastProgress = 0;
    void onInit() {
        isUpgrading = true;
        mTextUploading.setText(R.string.dfu_status_starting);
        // The button is shown with the start label but ends up disabled by the last line.
        mUploadButton.setEnabled(true);
        mUploadButton.setVisibility(View.VISIBLE);
        invalidateOptionsMenu();
        mUploadButton.setText(R.string.oad_button);
        mUploadButton.setEnabled(false);
    }

    void onUpdating(int param) {
        isUpgrading = true;
        mTextUploading.setText(R.string.dfuing);
        // Keeps the screen on through the progress bar view and resets the bar to 0 out of 100.
        pbOad.setKeepScreenOn(true);
        pbOad.setMax(100);
        pbOad.setProgress(0);
        mUploadButton.setEnabled(false);
    }

    void onProgress(int progress) {
        if (!isUpgrading) {
            isUpgrading = true;
        }
        pbOad.setProgress(progress);
        mTextPercentage.setText(String.format(Locale.US, "%d%%", progress));
        // Only a changed percentage is logged, so repeated reports of the same value do not flood
        // the log.
        if (progress != lastProgress) {
            Logger.t(TAG).e("-otaUpdating- 固件升级中：" + String.format(Locale.US, "%d%%", progress));
        }
        // 每次收到进度都重新开始 15 秒超时计时
        timeoutHandler.removeMessages(1116);
        // Clearing all callbacks and messages drops the previous OtaMessageTask along with
        // everything else on this handler, so only the newest task, due 15 seconds from this
        // report, stays pending.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.postDelayed(new OtaMessageTask(this), 15000L);
        lastProgress = progress;
    }

    /**
     * Started when the engine resumes and stopped when it pauses.
     */
    public final TimeRecord timeRecord = new TimeRecord();

    /**
     * Main-thread handler: message 1116 is turned into failure code 4099, which onFailure reports
     * as a receive timeout.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1116:
                    onFailure(4099);
                    break;
            }
        }
    };

    public boolean otaFinished = false;

    void onFinish(int param) {
        // Pending timeout work is cancelled first so a late task cannot report a failure after
        // success.
        timeoutHandler.removeMessages(1116);
        timeoutHandler.removeCallbacksAndMessages(null);
        isUpgrading = false;
        mTextUploading.setText(R.string.dfu_status_completed);
        pbOad.setKeepScreenOn(false);
        Logger.t(TAG).e("-otaFinish-  升级完成");
        ToastUtils.show(getString( R.string.oad_dfu_update_success));
        mUploadButton.setText(R.string.oad_dfu_update_success);
        mTextPercentage.setText("100%");
        pbOad.setIndeterminate(false);

        isUpgrading = false;
        isResumed = false;
        otaFinished = true;
        // The address is rewritten from the snapshot, the connection flags are cleared, the
        // database record is updated and a disconnect broadcast is sent. isUpgrading is already
        // false at this point, so this activity's own connection receiver does not close the
        // screen on that broadcast. The address is then saved again, the MAC record updated, and a
        // broadcast asks for a reconnect by scan.
        String address = lastConnectAddress;
        SpUtil.saveString(context, "ble_last_connect_address", address);
        SpUtil.saveString(context, "ble_last_connect_success_address", address);

        SpUtil.saveBoolean(context,"ble_is_connect_device_success",false);
        SpUtil.saveBoolean(context,"_IS_HAVE_BT_CALL",false);
        SpUtil.saveBoolean(context,"ble_pwd_callback",false);
        SqlHelperUtil.updateBleConnect(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("bbc_disconnected_device_success"));

        mUploadButton.setEnabled(true);

        SpUtil.saveString(context, "ble_last_connect_address", lastConnectAddress);
        SqlHelperUtil.updateMac(context);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("auto_connect_device_by_scan_after_oad_success"));
    }

    /**
     * Data transfer is done and the device finishes on its own; clearing the flag lets the user
     * leave the screen.
     */
    void onWaitFinish(int param) {
        isUpgrading = false;
        pbOad.setKeepScreenOn(false);
        Logger.t(TAG).e("-otaWaitFinish- 数据传输完成，设备将自动重启");
        mTextUploading.setText(R.string.dfu_status_completed);
    }

    void onWaitContinue(int param) {
        // Resuming restarts the time record and restores the in-progress text.
        timeRecord.startRecord(false);
        mTextUploading.setText(R.string.dfuing);
        Logger.t(TAG).e("-otaContinue- 正在升级固件...");
    }

    void onWaitPause(int param) {
        timeRecord.stopRecord();
        // A pause at 100 percent is shown as completed; any other pause is shown as a paused OTA.
        if (lastProgress == 100) {
            mTextUploading.setText(R.string.dfu_status_completed);
        } else {
            String prefix = "OTA ";
            mTextUploading.setText(prefix + getString(R.string.ps_pause_audio));
        }
        Logger.t(TAG).e("-otaPause- 升级已暂停...");
    }

    public void onFailure(final int param) {
        pbOad.setKeepScreenOn(false);
        String error;
        mUploadButton.setEnabled(false);
        // Known codes map to fixed messages, and any other code gets the unknown-error text. The
        // screen always shows one failure string, and the code itself appears only in the BLE log
        // line.
        switch (param) {
            case 4099:
                error = "接收超时";
                break;
            case 2:
                error = "Key不对应";
                break;
            case 11:
                error = "CRC错误";
                break;
            case 4097:
                error = "设备拒绝升级";
                break;
            case 4100:
                error = "TWS已断开，停止升级";
                break;
            case 1:
                error = "固件相同";
                break;
            default:
                error = "未知错误";
                break;
        }
        String log = String.format(Locale.US, "升级出错: %s", error);
        Logger.t(TAG).e("-otaStatusFail- " + "数据传输失败，" + log);
        String log2 = String.format(Locale.US, "升级出错: %s, %d", error, param);
        HBLogger.bleWriteLog("-otaStatusFail- 数据传输失败，" + log2);


        mTextUploading.setText(mStringZKFailedContent);
        // Clearing the flag and restoring the start label let the user retry or leave.
        isUpgrading = false;
        mUploadButton.setEnabled(true);
        mUploadButton.setText(R.string.oad_button);
    }

    @Override
    public void onReceiveTwsInfo(boolean isLeftExist, boolean isRightExist) {
    }

    @Override
    public void onBluetoothReady() {
        Logger.t(TAG).v("-onBluetoothReady- :  Ota prepareToUpdate");
        // When the manager reports the link ready, the engine prepares the update using the data
        // already loaded into it.
        otaEngine.prepareToUpdate();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During an update the back key is consumed and a toast is shown; otherwise the screen
        // finishes and the key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isUpgrading) {
                Toast.makeText(context, mStrdfuing, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void requestOadVersion() {
        // On a successful reply the handler sets netVersionBean and oad_path together, and then
        // loads the file named by the URL into the engine if it exists.
        Subscriber subscriber = new Subscriber<Response<OadBean>>() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(Response<OadBean> response) {
                Logger.t(TAG).e("onNext OadBean = " + (response.body()==null?"": response.body().toString()));
                if (response.isSuccessful()) {
                    OadBean bean=response.body();
                    // An empty body or a missing version3 entry is treated as already up to date.
                    if(bean==null){
                        oadDescripe.setText(mDescripe + isNews);
                        showMsg(isNews);
                        return;
                    }
                    if(bean.getVersion3()==null){
                        oadDescripe.setText(mDescripe + isNews);
                        showMsg(isNews);
                    }else {
                        netVersionBean=bean.getVersion3();
                        //拼接本地固件文件路径
                        String url=netVersionBean.getNewUrl();
                        String[] urls=url.split("/");
                        // The last URL segment is appended to the firmware directory path. For
                        // example, a directory path plus ".../fw/a.bin" gives directory + "a.bin".
                        // The file is then loaded into the engine before any version comparison.
                        oad_path=new FileUtilQ(BluetrumOTAActivity.this).get_pack_files_hbands()+urls[urls.length-1];
                        Logger.t(TAG).e("oad_path:"+oad_path);
                        loadFirmwareData(oad_path);
                        oadVersionNetTv.setText(String.format(mOadNewVersion, netVersionBean.getNewVersion()));
                        //显示description
                        oadDescripe.setText(mDescripe + "\n" + netVersionBean.getDes());
                        //转换版本
                        int localVersion=BaseUtil.str16version2Int(BluetrumOTAActivity.this.localVersion);
                        int netVersion=BaseUtil.str16version2Int(netVersionBean.getNewVersion());
                        if(localVersion>=netVersion){
                            Logger.t(TAG).e("当前是最新版本");
                            showMsg(isNews);
                        }
                    }
                }
                else{
                    // A non-success HTTP status shows the network-error text.
                    Logger.t(TAG).e("onNext else");
                    showMsg(mSettingFail);
                }
            }
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("onCompleted");
            }
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("onError");
                showMsg(mSettingFail);
            }
        };
        String locale = Locale.getDefault().getLanguage();
        String deviceNumber=BleInfoUtil.getDeviceNumber(context);
        String testVersion = SpUtil.getString(context,"info_oadverison_fortest","00.00.00.00");  //测试阶段的软件版本
        ArrayMap<String,String> headers=new ArrayMap<>();
        headers.put("type","android");
        headers.put("devicetype",deviceNumber);
        headers.put("testVersion", testVersion);
        headers.put("lang",locale);
        String appVersion = BaseUtil.getAppVersion(context);
        HttpUtil.getInstance(appVersion).getOadVersion(headers, subscriber);
    }

    public void downloadFirmware(String path) {
        Logger.t(TAG).e("downloadApp");
        Toast.makeText(context, mIsDowning, Toast.LENGTH_SHORT).show();
        // Recreates the directory if it is missing, so the file write below has a parent.
        File file=new File(new FileUtilQ(BluetrumOTAActivity.this).get_pack_files_hbands());
        if(!file.exists()){
            file.mkdir();
        }
        DownloadProgressCallback callBack = new DownloadProgressCallback() {
            @Override
            public void onProgress(long progress, long total) {
                // The percentage uses integer math, so 512 of 2048 bytes gives 25. Each report is
                // posted to the UI thread through OadProgressRunnable.
                Logger.t(TAG).d("update, %d%% done\n", (100 * progress) / total);
                OadProgressRunnable oar = new OadProgressRunnable(BluetrumOTAActivity.this, progress, total);
                runOnUiThread(oar);
            }
        };

        // The target file is fixed from oad_path at the moment of this call.
        File downloadfile = new File(oad_path);
        Subscriber<Response<ResponseBody>> subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("downloadApp,completed...");
            }
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("downloadApp,err...");
                String message = getString(R.string.command_network_err);
                showMsg(message);
            }
            @Override
            public void onNext(Response<ResponseBody> response) {
                Logger.t(TAG).e("downloadApp,writer...");
                ResponseBody responseBody = response.body();
                File path = downloadfile; //你下载的文件路径
                InputStream in = null;
                OutputStream out = null;
                try {
                    // Copies in 4096-byte chunks until read returns -1. fileLength is only logged,
                    // so it does not limit the copy.
                    byte[] buf = new byte[4096];
                    int len = 0;
                    long totalLength = 0;
                    long fileLength = responseBody.contentLength();
                    in = responseBody.byteStream();
                    out = new FileOutputStream(path);
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                        totalLength = totalLength + len;
                        Logger.t(TAG).d("file download: " + totalLength + " of " + fileLength);
                    }
                    out.flush();
                    in.close();
                    out.close();
                    // The completion runnable is posted only after the whole body has been copied
                    // and both streams closed. An IOException logs and shows a failure message, and
                    // the partial file stays on disk.
                    runOnUiThread(new Md5CheckRunnable(BluetrumOTAActivity.this));
                    Logger.t(TAG).e("downloadApp,下载成功");
                } catch (IOException e) {
                    Logger.t(TAG).e("file download,err: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMsg(mStrDownloadFail);
                        }
                    });
                }  finally {
                    // Closing again here releases the streams even when an exception interrupts
                    // the copy.
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    }catch (IOException e) {
                        Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());
                    }
                }
            }
        };

        // 获取版本号
        String versionName = BaseUtil.getAppVersion(context);

        // Starts the download of the given URL with the progress callback and the file-writing
        // subscriber.
        HttpUtil.getInstance(versionName).downloadFile(path, callBack, subscriber);
    }

    /**
     * 加载固件数据
     */
    public void loadFirmwareData(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            // The array is sized from available() and passed to setOtaData after a single read
            // call. An IOException is only printed, and setOtaData is then not called.
            int size = inputStream.available();
            byte[] data = new byte[size];
            inputStream.read(data);
            inputStream.close();

            Logger.t("中科").v("========需要发送的字节数：" + size);

            otaEngine.setOtaData(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 蓝牙开关广播
     */
    public final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Turning Bluetooth off closes the screen whether or not an update is running; turning
            // it on is only logged.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

                BluetoothManager mManager = (BluetoothManager) BluetrumOTAActivity.this
                        .getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter mAdapter = mManager.getAdapter();
                boolean isOpen = true;
                if (!mAdapter.isEnabled()) {
                    isOpen = false;
                }
                if (isOpen) {
                    Logger.t(TAG).i("蓝牙打开");
                } else {
                    Logger.t(TAG).i("蓝牙关闭");
                    finish();
                }
            }
        }
    };

    /**
     * 蓝牙连接广播
     */
    public final BroadcastReceiver connectStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A successful connection needs no action. Failure and disconnect actions close the
            // screen after one second, but only if an update is still running at that moment.
            switch (action) {
                case "bbc_connecting_device_success":  //连接设备成功
                    break;
                case "connected_device_fail":  //连接失败
                case "disconnected_device_code_257":
                case "bbc_disconnected_device_success":
                    final Handler h = ZalteViaApplication.instance.uiHandler;
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isUpgrading) {
                                // The address snapshot is written back before leaving.
                                SpUtil.saveString(ZalteViaApplication.instance, "ble_last_connect_address", lastConnectAddress);

                                Toast.makeText(BluetrumOTAActivity.this.context, mDisconnectStr, Toast.LENGTH_SHORT).show();

                                finish();
                            }
                        }
                    }, 1000);
                    break;
            }
        }
    };
}
