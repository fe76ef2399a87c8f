/*
 * Shows how long the watch's AGPS ephemeris data stays valid, and runs an update: a location
 * permission check, an HTTP download of the file, then a step-by-step transfer to the watch. The
 * update button or the expired-data dialog calls checkLocationPermission, which leads to
 * downloadAgpsFile. After the file is written it is loaded into the AGPSManager singleton and the
 * battery is read. Device progress arrives as local broadcasts handled by agpsReceiver and as
 * AGPSManager listener callbacks; each one triggers the next manager call or moves
 * AGPSTransferDialog to a new view state. mainHandler carries a 12-second timeout that many events
 * clear. The receiver and listener are set up in initData and removed in onDestroy.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LocationUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.AGPSTransferDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import download.DownloadProgressCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Response;

import rx.Subscriber;

public class AGPSSettingActivity extends BaseActivity implements AGPSManager.OnAGPSOptListener {
    /**
     * Static flag, set true in initData and onResume and false in onDestroy, so other classes can
     * read it without a reference to this activity.
     */
    public static boolean isForeground = false;

    @BindView(R.id.clInvalidTime)
    ConstraintLayout clInvalidTime;

    @BindView(R.id.tvValidDay)
    Dincondmediumfont tvValidDay;

    @BindView(R.id.tvValidHour)
    Dincondmediumfont tvValidHour;

    @BindView(R.id.btnUpdate)
    Button btnUpdate;

    @BindString(R.string.ai_alert_agps_expired_title)
    String strAGPSExpired;

    @BindString(R.string.ai_alert_agps_expired_message)
    String strAGPSExpiredMsg;

    @BindString(R.string.ai_alert_agps_validity_update_now)
    String strUpdateNow;

    @BindString(R.string.ai_alert_agps_validity_update_no)
    String strNoNeed2Update;

    /**
     * Its view state follows the update flow. It is set to null when the watch disconnects, which
     * is why most receiver paths check it for null first.
     */
    public AGPSTransferDialog transferDialog;
    public BatteryHandler batteryHandler;
    public WarningTipsDialog invalidTipsDialog;
    /**
     * Read from the launching intent's _IS_SHOW_INVALID_DIALOG extra, which defaults to true. When
     * true, the expired-data dialog opens on entry if the manager reports the data invalid.
     */
    public boolean showInvalidDialog = false;
    /**
     * The default of 20 is replaced in initData by the stored can_send_max_length value. It is
     * passed with the downloaded file to initFileAndMtu.
     */
    public int maxSendLength = 20;
    /**
     * Built in initData as the FileUtilQ files directory plus vp_agps.pgl. Each download writes to
     * this one path.
     */
    public String agpsFilePath = null;
    /**
     * Chosen once in initData and used by every download call, including the dialog's continue and
     * retry buttons.
     */
    public String downloadUrl = null;
    /**
     * Main-looper handler used for the transfer timeout. Each removeCallbacksAndMessages(null)
     * call clears every pending message on it, not just the timeout.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_agps_setting, null);
    }

    @Override
    public final void initData() {
        // isAPGSPager belongs to BaseActivity and is reset in onDestroy. The keep-screen-on flag
        // likewise lasts until onDestroy clears it, so the screen stays on through a transfer.
        isAPGSPager = true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isForeground = true;
        initHeadView(getString(R.string.ai_setting_row_agps_title));
        batteryHandler = new BatteryHandler(this);
        if (AppSPUtil.isSupportAGPS()) {
            if (AppSPUtil.isAllyStartAGPS()) {
                downloadUrl = "https://starcourse.rx-networks.cn/TempEvaluation2024Q1/f1e1G7C7E7J7.pgl";
            } else {
                downloadUrl = "https://starcourse.rx-networks.cn/TempEvaluation2024Q1/f1e1G7C7E7J7.pgl";
            }
        }

        // The final URL depends on the country: a CN SIM or a CN network country selects the first
        // host, and anything else selects the second. toUpperCase makes the match independent of
        // the case the telephony service returns.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tm.getSimCountryIso().toUpperCase();
        String countryIso = tm.getNetworkCountryIso().toUpperCase();
        if ("CN".equals(simCountryIso) || "CN".equals(countryIso)) {
            downloadUrl = "https://starcourse.rx-networks.cn/YOUR_ACCESS_KEY/f1e1G7C7E7J7.pgl";
        } else {
            downloadUrl = "https://starcourse.location.io/YOUR_ACCESS_KEY/f1e1G7C7E7J7.pgl";
        }
        // A JVM system property named agps.url, when set, takes precedence over the country-based
        // choice; otherwise the value chosen above is kept.
        downloadUrl = System.getProperty("agps.url", downloadUrl);
        agpsFilePath = new FileUtilQ(this).get_pack_files_hbands() + "vp_agps.pgl";

        showInvalidDialog = getIntent().getBooleanExtra("_IS_SHOW_INVALID_DIALOG", true);
        invalidTipsDialog = new WarningTipsDialog(this);
        invalidTipsDialog.setTips(strAGPSExpired, strAGPSExpiredMsg);
        invalidTipsDialog.setNormalStyle();
        invalidTipsDialog.setCanceledOnTouchOutside(false);
        // Confirming the expiry warning starts the same permission-then-download path as the
        // update button. Cancelling only closes the dialog.
        invalidTipsDialog.tvConfirm.setOnClickListener(view -> {
            invalidTipsDialog.dismiss();
            checkLocationPermission();
        });
        invalidTipsDialog.tvCancel.setOnClickListener(view -> {
            invalidTipsDialog.dismiss();
        });

        // The dialog's buttons re-enter the flow at different points. Download retry checks
        // permission and downloads again, while transfer retry reuses the file already loaded into
        // the manager.
        transferDialog = new AGPSTransferDialog(this);
        transferDialog.setAGPSOptClickListener(new AGPSTransferDialog.OnAGPSOptClickListener() {
            @Override
            public void toDownloadFile() {
                // "continue download" without location permission
                downloadAgpsFile(downloadUrl);
            }

            @Override
            public void gotoSettingPager() {
                // Opens the system app-details page for this package so the user can grant
                // location permission by hand.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }

            @Override
            public void onDismiss() {
                ToastUtils.showDebug("取消传输");
                // Closing the dialog drops the pending timeout and clears the global isUpdatingUI
                // flag, which was set when the watch entered transfer mode.
                mainHandler.removeCallbacksAndMessages(null);
                ZalteViaApplication.isUpdatingUI = false;
            }

            @Override
            public void onDownloadTryAgain() {
                ToastUtils.showDebug("重试下载");
                //下载，重新下载
                checkLocationPermission();
            }

            @Override
            public void onTransferTryAgain() {
                ToastUtils.showDebug("清空重试");
                // Retries without downloading again: the flash is cleared and the already loaded
                // file is sent again.
                AGPSManager.Companion.getInstance().clearFlashData();
                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.TRANSFER);
                AGPSManager.Companion.getInstance().startFileTransfer();
            }

        });

        // Fills the day and hour labels and the button state from whatever AGPS info the manager
        // already holds.
        refreshValidTime();

        btnUpdate.setOnClickListener(view -> {
            checkLocationPermission();
        });

        // Registers this activity for status, progress and info callbacks; onDestroy calls
        // removeListener to detach it.
        AGPSManager.Companion.getInstance().setListener(this);
        maxSendLength = SpUtil.getInt(this, "can_send_max_length", 20);

        if (showInvalidDialog) {
            if (AGPSManager.Companion.getInstance().isAGPSIsInvalid()) {
                invalidTipsDialog.show();
            }
        }

        // The watch's answer to the GPS time zone frame sent after the checksum step.
        AGPSManager.Companion.getInstance().setGpsTimeZoneSettingListener(state -> Logger.t("星历").i("GPS时区设置: " + state.getDes()));

        //广播注册 跟新界面
        LocalBroadcastManager mLB = LocalBroadcastManager.getInstance(this);
        // The receiver chains these actions. The 05 callback triggers clearFlashData, 01 starts
        // the file transfer, 02 sends the checksum, 03 sends the time zone, and
        // agps_data_send_finish ends the flow with a success toast.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("battery_big_data_tarn"); // 电池广播
        mFilter.addAction("big_data_content_progress"); //数据传输进度
        mFilter.addAction("update_ui_callback_05"); // 片外flash有回调-05
        mFilter.addAction("UPDATE_UI_CALLBACK_01"); // UI擦除结束了回调-01
        mFilter.addAction("agps_data_send_finish"); // 内容传送结束-发送02
        mFilter.addAction("update_ui_callback_02"); // 02
        mFilter.addAction("UPDATE_UI_CALLBACK_03"); //校验回调-03
        mFilter.addAction("update_ui_send_block");
        mFilter.addAction("bbc_disconnected_device_success"); // 手环断连接了
        mFilter.addAction("bbc_connecting_device_success");
        mFilter.addAction("battery_update_level");
        mFilter.addAction("agps_valid_minute");

        // Because it is registered with LocalBroadcastManager, only broadcasts sent through that
        // manager inside this process arrive. onDestroy unregisters it.
        mLB.registerReceiver(agpsReceiver, mFilter);

        if (TintImgUtils.Companion.getInstance().isGreenTheme() || ZalteViaApplication.isLiteFlavor()) {
            clInvalidTime.setBackgroundResource(R.drawable.device_gps_ephemeris_bg1);
        } else {
            clInvalidTime.setBackgroundResource(R.drawable.device_gps_ephemeris_bg2);
        }
    }

    /**
     * Runs on the main thread for each local broadcast. Empty or null actions are ignored, and
     * actions without a case fall through the switch with no effect beyond the log.
     */
    public final BroadcastReceiver agpsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                Logger.t("星历").e("收到广播：" + action);
                switch (action) {
                    // On disconnect the dialog is dismissed and set to null and the timeout is
                    // cleared. The activity then finishes and returns result code 5054 to its
                    // caller.
                    case "bbc_disconnected_device_success":
                        if (transferDialog != null) {
                            transferDialog.disMissDialog();
                            transferDialog = null;
                        }
                        mainHandler.removeCallbacksAndMessages(null);
                        AGPSSettingActivity.this.setResult(5054);
                        finish();
                        break;

                    case "agps_data_send_finish":
                        //   -----> 内容传送结束-发送02
                        Logger.t("星历").i("内容传送结束-发送02-----》 AGPS_DATA_SEND_FINISH");
                        if (transferDialog != null) {
                            transferDialog.disMissDialog();
                        }
                        Toast.makeText(context, R.string.ai_agps_transform_success_prompt, Toast.LENGTH_SHORT).show();
                        // Lets the manager complete its own state after the success toast. The
                        // timeout is cleared afterwards so it cannot turn the finished transfer
                        // into an error view.
                        AGPSManager.Companion.getInstance().dataSendFinished();
                        mainHandler.removeCallbacksAndMessages(null);
                        break;

                    case "UPDATE_UI_CALLBACK_01": // [01]UI擦除结束，开始传送内容
                        Logger.t("星历").i("UI擦除结束了回调-01");
                        AGPSManager.Companion.getInstance().startFileTransfer();
                        break;
                    case "update_ui_callback_02": // [02]内容发送完毕
                        AGPSManager.Companion.getInstance().sendCheckSum2Device();
                        break;
                    case "UPDATE_UI_CALLBACK_03": // [03]校验结束
                        Logger.t("星历").i("校验回调-03");
                        // The time zone step needs fine location. Without it, the checksum result
                        // ends here with only a debug toast, and no time zone frame is sent.
                        if (ContextCompat.checkSelfPermission(AGPSSettingActivity.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            LocationUtils.getInstance().startSendAGPSTimezone2Device();
                        } else {
                            ToastUtils.showDebug("没有定位权限");
                        }
                        break;
                    case "update_ui_callback_05": // [05]片外flash有回调-擦除
                        Logger.t("星历").i("片外flash有回调-05");
                        // Erasing is requested here. The UPDATE_UI_CALLBACK_01 case then starts
                        // the file transfer.
                        AGPSManager.Companion.getInstance().clearFlashData();
                        break;
                    case "update_ui_send_block": // 块内容发送超时中断
                        Logger.t("星历").i("内容传送超时中断");
                        // A timed-out block shows the transfer error view. From there the dialog's
                        // transfer retry clears the flash and resends the loaded file.
                        if (transferDialog != null) {
                            transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_TRANSFER);
                        }
                        mainHandler.removeCallbacksAndMessages(null);
                        break;

                    case "battery_update_level": // 电池
                        Logger.t("星历").i("获取电量");
                        //手环电量低时不允许使用此功能
                        if (SpUtil.getBoolean(AGPSSettingActivity.this, "info_is_low_battery", false)) {
                            if (transferDialog != null) {
                                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.LOW_POWER);
                            }
                            ZalteViaApplication.isUpdatingUI = false;
                        } else {
                            /*发送AGPS*/
                            mainHandler.removeCallbacksAndMessages(null);
                            // The timeout is armed before the first device command. If nothing
                            // clears mainHandler within 12 seconds (12 * 1000 ms), the dialog
                            // shows the transfer error and isUpdatingUI is reset. Progress
                            // reaching 100, the send-finish broadcast, a block timeout, a status
                            // report, a disconnect or closing the dialog each clear it.
                            mainHandler.postDelayed(() -> {
                                if (transferDialog != null) {
                                    transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_TRANSFER);
                                }
                                ZalteViaApplication.isUpdatingUI = false;
                            }, 12 * 1000);//12秒
                            // Called after the timeout is posted, so any status callback that
                            // clears mainHandler also cancels this timeout.
                            AGPSManager.Companion.getInstance().setAGPSInfo2Device();
                        }
                        break;

                    case "agps_valid_minute":
                        mainHandler.removeCallbacksAndMessages(null);
                        // A missing extra yields 0 minutes. Example: 3000 minutes gives 3000 /
                        // 1440 = 2 days, and 3000 % 1440 = 120, 120 / 60 = 2 hours in the log
                        // line.
                        int remindMinute = intent.getIntExtra("agpsValidMinute", 0);
                        Logger.t("星历").i("片外flash有回调-05 更新星历剩余有效时间：" + remindMinute + " | " + String.format(Locale.US, "%02d天%02d", remindMinute / (24 * 60), remindMinute % (24 * 60) / 60));
                        // Both the manager and its info object are updated before refreshValidTime
                        // reads the info back for the labels.
                        AGPSManager.Companion.getInstance().setValidMinute(remindMinute);
                        AGPSManager.Companion.getInstance().getAGpsInfo().setRemainderValidTime(remindMinute);
                        refreshValidTime();

                        ToastUtils.showDebug("更新星历剩余有效时间");

                        break;
                }
            }
        }
    };

    /**
     * Chooses between downloading and showing the permission view. If permission is granted, the
     * dialog moves to DOWNLOADING and the download starts. If a rationale is expected,
     * NO_LOCATION_PERMISSION is shown, and the dialog can continue without permission or open
     * settings. Otherwise Dexter asks the user, and its callbacks map to a download or to the
     * permission view.
     */
    public final void checkLocationPermission() {
        boolean isLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        Logger.t("星历").e("定位权限-------------isLocationPermissionGranted：" + isLocationPermissionGranted);

        if (!isLocationPermissionGranted) {
            // Android returns false here both before the first request and after the user asked
            // not to be asked again. Either way, the Dexter request below ends in one of its
            // listener callbacks.
            boolean isNeedExplanation = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            Logger.t("星历").e("定位权限-------------isNeedExplanation：" + isNeedExplanation);

            if (!isNeedExplanation) {
                Logger.t("星历").e("定位权限-------------Dexter->check：");
                Dexter.withContext(this)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Logger.t("星历").e("-onPermissionGranted-  定位权限通过了");
                                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.DOWNLOADING);
                                downloadAgpsFile(downloadUrl);
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Logger.t("星历").e("-onPermissionDenied-  定位权限被拒了");
                                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.NO_LOCATION_PERMISSION);
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
                                Logger.t("星历").e("-onPermissionRationaleShouldBeShown-  展示为什么需要该权限");
                                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.NO_LOCATION_PERMISSION);
                                // Cancelling the token ends this request, so Dexter does not wait
                                // for continuePermissionRequest. The user can retry from the
                                // dialog.
                                token.cancelPermissionRequest();
                            }
                        }).check();
            } else {
                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.NO_LOCATION_PERMISSION);
            }
        } else {
            Logger.t("星历").e("定位权限-------------有权限开始下载文件");
            transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.DOWNLOADING);
            downloadAgpsFile(downloadUrl);
        }
    }

    /**
     * Downloads url into agpsFilePath with HttpUtil, then loads the file into AGPSManager and
     * reads the battery. The dialog moves to DOWNLOADING, then to TRANSFER once the file is
     * written, or to ERROR_NETWORK through onError.
     */
    public final void downloadAgpsFile(String url) {
        Logger.t("星历").e("downloadApp");
        transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.DOWNLOADING);
        FileUtilQ fu = new FileUtilQ(this);
        File dirsFile = new File(fu.get_pack_files_hbands()); // hband路径
        // mkdir creates only the last directory level, so the parent of the files directory must
        // already exist.
        if (!dirsFile.exists()) {
            dirsFile.mkdir();
        }

        File agpsFile = new File(agpsFilePath); // 本地文件名

        //下载进度监听
        DownloadProgressCallback callActivity = (f, l) -> {
            // Example: 2048 of 8192 bytes gives 100 * 2048 / 8192 = 25. Multiplying before
            // dividing keeps integer division from rounding every partial value to 0.
            final int progresspercent = (int) (100 * f / l);
            Logger.t("星历").d("update, %d%% done\n", progresspercent);
            runOnUiThread(new AGPSDownloadProgressRunnable(progresspercent, f, l));
        };

        Subscriber<Response<ResponseBody>> subscriber = new Subscriber<Response<ResponseBody>>() {
            //下载请求处理
            @Override
            public void onCompleted() {
                Logger.t("星历").e("downloadApp,completed...");
                // Rx calls onCompleted after a successful onNext, which has already set TRANSFER,
                // so this repeats the same state.
                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.TRANSFER);
            }

            @Override
            public void onError(Throwable e) {
                //下载失败，更新界面
                Logger.t("星历").e("downloadApp,err...");
                runOnUiThread(new AGPSDownloadFailRunnable());
                // Network and write failures end here and show the network error view. From there
                // the dialog's download retry calls checkLocationPermission again.
                transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_NETWORK);
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                //得到了服务器返回的流，将文件写到手机空间
                Logger.t("星历").e("downloadApp,writer...");

                ResponseBody body = response.body();

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    try {
                        // The buffer holds 4096 bytes. The total from contentLength is only
                        // logged, and OkHttp returns -1 when the server sends no length.
                        byte[] buf = new byte[4096];
                        long total = body.contentLength();
                        is = body.byteStream();
                        // FileOutputStream truncates any earlier file at this path, so a retry
                        // rewrites it from scratch.
                        fos = new FileOutputStream(agpsFile);
                        long downloaded = 0;
                        for (; ; ) {
                            int read = is.read(buf);
                            if (read == -1) {
                                break;
                            }
                            fos.write(buf, 0, read);
                            downloaded += read;
                            Logger.t("星历").d(("file download: " + downloaded + " of " + total));
                        }
                        fos.flush();
                    } catch (IOException e) {
                        Logger.t("星历").e(("file download,err: " + e.getMessage()));
                        // Thrown from onNext, Rx hands it to onError, which shows the failure, and
                        // onCompleted is not called.
                        throw new RuntimeException(e);
                    } finally {
                        if (is != null) is.close();
                        if (fos != null) fos.close();
                    }
                    Logger.t("星历").e("downloadApp,下载成功");
                    // The file is loaded with maxSendLength before any device step, so the later
                    // startFileTransfer and the transfer retry send this loaded copy. The battery
                    // is read next, and the battery_update_level case checks the low-battery flag
                    // before the device steps begin.
                    AGPSManager.Companion.getInstance().initFileAndMtu(agpsFile.getPath(), maxSendLength);
                    transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.TRANSFER);
                    // 拿电量，获取更新必要条件
                    batteryHandler.readBattery();
                } catch (IOException e) {
                    // Catches an IOException raised while closing the streams in the finally
                    // block; write errors were already rethrown as RuntimeException inside.
                    Logger.t("星历").e(("file download,IOException,err: " + e.getMessage()));
                    throw new RuntimeException(e);
                }
            }
        };

        transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.DOWNLOADING);

        // HttpUtil is created with the app version. Progress goes to callActivity and the response
        // goes to subscriber.
        HttpUtil.getInstance(BaseUtil.getAppVersion(AGPSSettingActivity.this)).downloadFile(url, callActivity, subscriber);
    }

    /**
     * Does nothing while the manager has no info. The button is enabled when the info allows an
     * update or the app runs in debug mode; otherwise it is disabled with the no-need text.
     */
    public final void refreshValidTime() {
        if (AGPSManager.Companion.getInstance().getAGpsInfo() != null) {
            //星历有效时间
            tvValidDay.setText(String.valueOf(AGPSManager.Companion.getInstance().getAGpsInfo().getRemainderDay()));
            tvValidHour.setText(String.valueOf(AGPSManager.Companion.getInstance().getAGpsInfo().getRemainderHour()));

            if (AGPSManager.Companion.getInstance().getAGpsInfo().isCanUpdate() || AppSPUtil.isAppDebug()) {
                btnUpdate.setText(strUpdateNow);
                btnUpdate.setEnabled(true);
            } else {
                btnUpdate.setText(strNoNeed2Update);
                btnUpdate.setEnabled(false);
            }
        }
    }

    @Override
    public final void onAGPSSettingReport(@NonNull AGPSManager.AGPSStatus agpsStatus) {
        Logger.t("星历").e("-onAGPSSettingReport- status = " + agpsStatus.getDes());
        switch (agpsStatus) {
            case ENTER_DATA_TRANSMITTING:
                Logger.t("星历").i("进入UI升级状态成功");
                HBLogger.dailTransferLog("【星歷】---->進入UI升級傳輸模式成功");
                ZalteViaApplication.isUpdatingUI = true;
                // isUpdatingUI stays true until the dialog closes, the battery is reported low or
                // the timeout fires.
                AGPSManager.Companion.getInstance().changeFlashChannel2Outside();
                break;
            case NOT_SUPPORT:
                mainHandler.removeCallbacksAndMessages(null);
                // Leaves the dialog as it is and only shows a toast.
                ToastUtils.show(R.string.unsupport_function);
                break;
            case NO_MEMORY:
            case ERROR:
                mainHandler.removeCallbacksAndMessages(null);
                if (transferDialog != null) {
                    transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.ERROR_TRANSFER);
                }
                break;
            case NO_POWER:
                mainHandler.removeCallbacksAndMessages(null);
                if (transferDialog != null) {
                    transferDialog.resetByViewState(AGPSTransferDialog.AGPSViewState.LOW_POWER);
                }
                break;
        }
    }

    @Override
    public final void onAGPSTransferProgress(int total, int sent, int progress) {
        Logger.t("星历").e("====onAGPSTransferProgress》》》》》 " + sent + " / " + total + "  |  " + progress + "%");
        if (transferDialog != null) {
            transferDialog.onJLDialTransferProgress(progress);
        }
        if (progress == 100) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public final void onAGPSInfoRead(@NonNull AGPSManager.AGPSInfo agpsInfo) {
        // Only logs the info. The labels are refreshed from the agps_valid_minute broadcast
        // instead.
        Logger.t("星历").e("====onAGPSInfoRead》》》》》 " + agpsInfo.toString());
    }

    @Override
    public final void onDestroy() {
        // Undoes the setup from initData: it clears the flags, unregisters the receiver and
        // detaches from AGPSManager, so the singleton stops calling into this activity.
        super.onDestroy();
        Logger.t("星历").e("-onDestroy-: | ");
        isAPGSPager = false;
        isForeground = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.agpsReceiver);
        AGPSManager.Companion.getInstance().removeListener();
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.t("星历").e("-onPause-: | ");
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("星历").e("-onResume-: | ");
        // isForeground is set again on return, and invalid2ActDialog from BaseActivity is
        // dismissed if it is showing.
        isForeground = true;
        if (invalid2ActDialog != null && invalid2ActDialog.isShowing()) {
            invalid2ActDialog.disMissDialog();
        }
    }

    //下载进度
    class AGPSDownloadProgressRunnable implements Runnable {

        private int progresspercent;
        private long f;
        private long l;

        /**
         * Captures the percentage and the two counts from the download callback so they can be
         * handed to runOnUiThread.
         */
        public AGPSDownloadProgressRunnable(int progresspercent, long f, long l) {
            this.progresspercent = progresspercent;
            this.f = f;
            this.l = l;
        }

        @Override
        public void run() {
        }

    }

    //下载失败
    class AGPSDownloadFailRunnable implements Runnable {
        /**
         * 下载失败
         */
        @Override
        public void run() {
        }

    }


}
