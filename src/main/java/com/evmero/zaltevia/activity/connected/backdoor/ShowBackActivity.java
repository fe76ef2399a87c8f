/*
 * A debug settings screen that reads persisted switches from SpUtil and AppSPUtil, plus several
 * static flags, into its check boxes and button labels when initData runs, then lets each click
 * flip one switch, store it and redraw the label. A large onClick switch sends data-inspection
 * buttons to ShowDataActivity with a "view" extra, and also handles log sharing, log upload,
 * call-ending tests, connection tests and OTA entry. A local broadcast receiver, registered in
 * initData and unregistered in onDestroy, reports connection results while
 * ConnectTestManager.isEnableConnectTest is on. It also closes the OTA wait while isWaitingAuth is
 * set. Changes to sync mode, server address or account mode all go through disconnectAndRestart,
 * which closes the screen after a 200 ms delay.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.backdoor.opus.Opus2PcmActivity;
import com.evmero.zaltevia.activity.connected.detect.PttDataCollector;
import com.evmero.zaltevia.activity.music.WeatherActivityDemo;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.ble.readmanager.SynDataCompleteManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.phone.MessageNotifyCollectService;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.PhoneUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.WeatherUtilSDK;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.view.ConnectTestDialog;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.TintToggleButton;

import app.bluetooth.JlOtaManager;
import auth.RcspAuthHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

public class ShowBackActivity extends BaseActivity {

    /**
     * Holds the three sync-mode choices rbOld, rbNew1 and rbNew2; SyncModeListener reacts to them
     * once initData has restored the current mode.
     */
    @BindView(R.id.rbSynDataType)
    RadioGroup rbSynDataType;
    @BindView(R.id.check_gps)
    CheckBox mCheckBoxGps;
    @BindView(R.id.check_weather)
    CheckBox mCheckBoxWeather;
    @BindView(R.id.check_write_change)
    CheckBox mCheckBoxWrite;
    @BindView(R.id.check_reconnect)
    CheckBox mCheckBoxReconnect;

    /**
     * Container that initData hides when the stored function_cpu_type is 0 and shows for any other
     * value.
     */
    @BindView(R.id.llJL)
    View vJL;

    @BindView(R.id.cbLog)
    CheckBox cbLog;
    @BindView(R.id.cbRecodeDialLog)
    CheckBox cbRecodeDialLog;
    @BindView(R.id.cbShowBTType)
    CheckBox cbShowBTType;
    @BindView(R.id.cb3sReadSport)
    CheckBox cb3sReadSport;
    @BindView(R.id.cbTitleFunctionType)
    CheckBox cbTitleFunctionType;
    @BindView(R.id.cbTitleBleAction)
    CheckBox cbTitleBleAction;
    /**
     * Shows the run count kept by ConnectTestManager; it is refreshed by initData and by the plus
     * and minus buttons.
     */
    @BindView(R.id.tvConnectTestCount)
    TextView tvConnectTestCount;
    @BindView(R.id.btnAutoConnectClassic)
    Button btnAutoConnectClassic;

    @BindView(R.id.btnEnableDataUpload)
    Button btnEnableDataUpload;
    @BindView(R.id.btnControlBTConnectType)
    Button btnControlBTConnectType;
    @BindView(R.id.cbPTTData)
    CheckBox cbRecodePTTData;
    @BindView(R.id.ttbDebug)
    TintToggleButton ttbDebug;//调试模式
    @BindView(R.id.btnAIDebug)
    Button btnAIDebug;//AI接口调试模式
    @BindView(R.id.btnMultiThreadSaveData)
    Button btnMultiThreadSaveData;//多线程保存数据
    @BindView(R.id.btnPTTTestInterval)
    Button btnPTTTestInterval;
    @BindView(R.id.btn4SecondReConnect)
    Button btn4SecondReConnect; //密码校验4秒没有返回：直接重连/重新校验
    @BindView(R.id.btnOpenTestOptimize)
    Button btnConnectTestOptimize;//连接测试优化

    @BindView(R.id.btnThirdPictureCrop)
    Button btnPictureCrop; //使用第三方【拍照/从相册选择/裁剪】功能
    @BindView(R.id.btnSwitchUrlPath)
    Button btnSwitchUrlPath; //正式/测试 地址

    @BindView(R.id.btnStartMsgService)
    Button btnStartMsgService; //消息通知
    @BindView(R.id.btnWeatherSDKLocationType)
    Button btnWeatherSDKLocationType; //天气获取地址方式切换
    @BindView(R.id.btnTestGDLocation)
    Button btnTestGDLocation; //测试高德地图
    @BindView(R.id.btnMtu)
    Button btnMtu; //申请mtu
    @BindView(R.id.btnNoAccount)
    Button btnNoAccount; //无账号登录

    /**
     * Created in initData and shown in the btnInnerOta branch, so that branch relies on initData
     * having run first; it is dismissed by dismissLoadingDialog from the OTA callbacks or the auth
     * receiver.
     */
    public CustomProgressDialog progressDialog;

    /**
     * Only the btnInnerOta branch sets this to true; the receiver reacts to the two auth actions
     * only while it is true and then clears it, so auth broadcasts that arrive without a pending
     * OTA request neither close the dialog nor show a toast.
     */
    public boolean isWaitingAuth = false;
    public final static int DEFAULT_FLAG = 0;

    /**
     * Inflates the screen layout with a null parent, so the layout params declared on the XML root
     * are not applied at inflate time.
     */
    @Override
    public final View initVew() {
        return LayoutInflater.from(activityContext).inflate(
                R.layout.fragment_setting_app, null);
    }

    /**
     * Gives anonymous classes and lambdas a name for the activity, where a bare "this" would mean
     * the inner object.
     */
    public final ShowBackActivity activityContext = this;

    /**
     * Receives local broadcasts for the seven actions registered in initData and turns them into
     * password confirmation, connection-test results or the end of an OTA auth wait.
     */
    public final BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent paramAnonymousIntent) {
            final String str = paramAnonymousIntent.getAction();
            // Starting a connection is the only action here that sends anything to the device; the
            // other branches only record results or close the auth wait.
            if (str.equals("bbc_connecting_device")) { //连接设备Doing
                Logger.t("ShowBackActivity").i("CONNECTING_DEVICE_AND_FINDER_SERVER..");
                //确认密码
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.t("【密码校验发送】").i("------------延迟600ms校验密码");
                        // A new PwdHandler is built for each connecting broadcast and is given a
                        // fixed four-character value to confirm.
                        new PwdHandler(activityContext).comfirmPassWord("0000");
                    }
                }, 600);

            } else if (str.equals("bbc_connecting_device_success")) { //连接设备Success
                // Results count only while a connection test is running; btnConnectTest turns the
                // flag on, and initData and onDestroy turn it off.
                if (ConnectTestManager.isEnableConnectTest) {
                    ConnectTestManager.getInstance().putConnectResult(true, ConnectTestManager.Result.SUCCESS);
                }
            } else if (str.equals("disconnected_device_code_133")) {
                if (ConnectTestManager.isEnableConnectTest) {
                    ConnectTestManager.getInstance().putConnectResult(false, ConnectTestManager.Result.ERROR_133);
                }
            } else if (str.equals("bbc_server_problem") || str.equals("disconnected_device_code_257")) {
                if (ConnectTestManager.isEnableConnectTest) {
                    // For server problems and code 257, the sender supplies the failure reason as
                    // a serializable extra; if that extra is absent, a null result is passed on.
                    ConnectTestManager.Result result = (ConnectTestManager.Result) paramAnonymousIntent.getSerializableExtra("BLE_ERROR_MSG");
                    ConnectTestManager.getInstance().putConnectResult(false, result);
                }
            } else if (str.equals("_ACTION_AUTH_SUCCESS")) {
                // Success and failure both close the loading dialog and end the wait; only the
                // debug toast differs.
                if (isWaitingAuth) {
                    dismissLoadingDialog();
                    isWaitingAuth = false;
                    ToastUtils.showDebug("设备认证已通过，前往OTA页面");
                }
            } else if (str.equals("ACTION_AUTH_FAILED")) {
                if (isWaitingAuth) {
                    dismissLoadingDialog();
                    isWaitingAuth = false;
                    ToastUtils.showDebug("设备认证未通过，无法进行OTA");
                }
            }

        }
    };

    @Override
    public final void initData() {
        initHeadView("back door");

        // The action list must match the receiver's branches; an action missing here never reaches
        // onReceive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device_success"); //连接设备成功
        intentFilter.addAction("disconnected_device_code_133"); //断连code133
        intentFilter.addAction("bbc_server_problem"); //服务错误
        intentFilter.addAction("disconnected_device_code_257");
        intentFilter.addAction("bbc_connecting_device");
        intentFilter.addAction("_ACTION_AUTH_SUCCESS");
        intentFilter.addAction("ACTION_AUTH_FAILED");
        // Registered with the local manager, so only broadcasts sent through LocalBroadcastManager
        // in this process arrive; onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectReceiver, intentFilter);

        // Reloads the application-wide flag from storage so the static value and the button label
        // agree when the screen opens.
        ZalteViaApplication.isEnableDataUploadLog = SpUtil.getBoolean(this, "ENABLE_DATA_UPLOAD_LOG", false);
        if (ZalteViaApplication.isEnableDataUploadLog) {
            btnEnableDataUpload.setText("记录数据上传日志[是]");
        } else {
            btnEnableDataUpload.setText("记录数据上传日志[否]");
        }

        boolean bt = SpUtil.getBoolean(this, "ENABLE_CONTROL_BT_CONNECT", false);
        if (bt) {
            btnControlBTConnectType.setText("控制蓝牙3.0连接方式[是]");
        } else {
            btnControlBTConnectType.setText("控制蓝牙3.0连接方式[否]");
        }
        boolean isAIDebug = SpUtil.getBoolean(this, "AI_DEBUG_TEST", false);
        if (isAIDebug) {
            btnAIDebug.setText("AI是否开启调试:开启");
        } else {
            btnAIDebug.setText("AI是否开启调试:关闭");
        }
        // Each visit starts with connection testing off, so the receiver ignores results until
        // btnConnectTest is pressed again.
        ConnectTestManager.isEnableConnectTest = false;

        // The defaults differ by key: when nothing is stored, gps, not-delete-log, PTT recording
        // and BT-type display start unchecked, while weather, ten-minute read, reconnect, write,
        // dial log and 3s step read start checked.
        boolean gps = SpUtil.getBoolean(activityContext, "recording_gps", false);
        boolean weather = SpUtil.getBoolean(activityContext, "recording_weather", true);
        boolean read10Mins = SpUtil.getBoolean(activityContext, "read_data_10_minute", true);
        boolean reconnect = SpUtil.getBoolean(activityContext, "recording_reconnect", true);
        boolean write = SpUtil.getBoolean(activityContext, "recording_write", true);
        boolean notDeleteLog = SpUtil.getBoolean(activityContext, "not_delete_log", false);
        boolean recodeDialLog = SpUtil.getBoolean(activityContext, "is_recode_dial_transfer", true);
        boolean recodePTTData = SpUtil.getBoolean(activityContext, "is_recode_ptt_data", false);
        boolean isShowBTType = SpUtil.getBoolean(activityContext, "is_show_bt_type", false);
        boolean cb_3s_read_step = SpUtil.getBoolean(activityContext, "_3s_read_step", true);
        cb3sReadSport.setChecked(cb_3s_read_step);

        // Created here but not shown anywhere in this class.
        connectTestDialog = new ConnectTestDialog(this);

        mCheckBoxGps.setChecked(gps);
        mCheckBoxReconnect.setChecked(reconnect);
        mCheckBoxWrite.setChecked(write);
        mCheckBoxWeather.setChecked(weather);
        // mCheckBoxSch10 is declared near the end of the class but is bound together with the
        // other views before initData runs.
        mCheckBoxSch10.setChecked(read10Mins);

        cbLog.setChecked(notDeleteLog);
        cbShowBTType.setChecked(isShowBTType);
        cbTitleFunctionType.setChecked(AppSPUtil.isShowFunctionType());
        cbTitleBleAction.setChecked(AppSPUtil.isShowBleAction());
        cbRecodeDialLog.setChecked(recodeDialLog);
        cbRecodePTTData.setChecked(recodePTTData);

        progressDialog = new CustomProgressDialog(this);
        // Only the value 300 selects the first label; any other cycle length, such as the 64 set
        // by btnPTTTestInterval, selects the second.
        if (PttDataCollector.cycleLength == 300) {
            btnPTTTestInterval.setText("PTT测试300s间隔保存30s数据。（点击切换成61s）");
        } else {
            btnPTTTestInterval.setText("PTT测试70s间隔保存61s数据。（点击切换成300s）");
        }

        if (ZalteViaApplication.isUseThirdPictureCrop()) {
            btnPictureCrop.setText("切换为系统拍照/相册/裁剪");
        } else {
            btnPictureCrop.setText("切换为第三方拍照/相册/裁剪");
        }

        //判断通知服务是否在本进程中运行
        notifyListenerComponent = new ComponentName(this, MessageNotifyCollectService.class);
        boolean isServiceRuning = false;
        ActivityManager notifyMAnager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8.0 this call returns only the caller's own services, so the scan
        // effectively asks whether MessageNotifyCollectService runs in this app.
        List<ActivityManager.RunningServiceInfo> services = notifyMAnager.getRunningServices(Integer.MAX_VALUE);
        if (services != null && !services.isEmpty()) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Matching the pid as well as the component reports the service as running only
                // when it is in this process, not in another process of the same app.
                if (service.service.equals(notifyListenerComponent) && service.pid == android.os.Process.myPid()) {
                    isServiceRuning = true;
                    break;
                }
            }
        }
        Logger.t("ShowBackActivity").i("notifyListen find the notifylistener service:" + isServiceRuning);
        String txt = "重启通知服务";
        if (!isServiceRuning) {
            txt += "（当前状态：停止运行）";
        } else {
            txt += "（当前状态：正在运行）";
        }
        btnStartMsgService.setText(txt);

        // Shows the stored maximum send length, or 20 when none is saved, together with whether
        // the MTU dialog is enabled.
        int max_send_length = SpUtil.getInt(this, "can_send_max_length", 20);
        boolean isShowMtu = AppSPUtil.isShowMtu();

        btnMtu.setText("申请mtu【当前" + max_send_length + "】,是否弹框：" + (isShowMtu ? "✔" : "✘"));

        // The same key decides OTA handling in the btnInnerOta branch, where value 1 marks that
        // device family.
        int function_cpu_type = SpUtil.getInt(this, "function_cpu_type", 0);
        int type = function_cpu_type;
        if (type == 0) {
            vJL.setVisibility(View.GONE);
        } else {
            vJL.setVisibility(View.VISIBLE);
        }
        tvConnectTestCount.setText("测试" + ConnectTestManager.getInstance().getConnectTestCount() + "次");

        btnConnectTestOptimize.setText("连接测试优化：" + (ConnectTestManager.isOpenConnectOptimize ? "已开启" : "已关闭"));

        //天气的地址获取
        btnWeatherSDKLocationType.setText(ZalteViaApplication.isWeatherSDKOnlyUseGoogleLocation ?
                "天气定位方式：高德(x)->谷歌" : "天气定位方式：高德->谷歌");
        // This listener is attached directly instead of through @OnClick; it flips only the
        // in-memory static, so the choice is lost when the process ends.
        btnWeatherSDKLocationType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZalteViaApplication.isWeatherSDKOnlyUseGoogleLocation = !ZalteViaApplication.isWeatherSDKOnlyUseGoogleLocation;
                btnWeatherSDKLocationType.setText(ZalteViaApplication.isWeatherSDKOnlyUseGoogleLocation ?
                        "天气定位方式：高德(x)->谷歌" : "天气定位方式：高德->谷歌");
            }
        });

        //4秒重连还是密码校验
        if (ZalteViaApplication.IS_PWD_4_SECOND_NOT_CALLBACK_DISCONNECT) {
            btn4SecondReConnect.setText("连接方式:密码校验4秒没有返回直接重连");
        } else {
            btn4SecondReConnect.setText("连接方式:密码校验4秒没有返回重新校验");
        }

        // This button gets its handler here rather than through the @OnClick lists.
        findViewById(R.id.btnInsertSportModeDB).setOnClickListener(new ImportClickListener());

        ttbDebug.setChecked(AppSPUtil.isAppDebug());

        refreshNoAccountText();
        // The listener is attached after the check() calls below. RadioGroup.check() notifies it
        // whenever the selection changes, and each branch of SyncModeListener restarts the app.

        if (!SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN && !SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI) {
            rbSynDataType.check(R.id.rbOld);
        }

        if (SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN && !SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI) {
            rbSynDataType.check(R.id.rbNew1);
        }

        if (SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN && SynDataCompleteManager.MULTI_THREAD_SYNCHRONIZATION_REFRESH_UI) {
            rbSynDataType.check(R.id.rbNew2);
        }
        // If this line moved above the check calls, opening the screen would at once run a
        // sync-mode setter, disconnect and close the screen.
        rbSynDataType.setOnCheckedChangeListener(new SyncModeListener());

        // Keeps the static URL flag in step with its stored value before the label is chosen.
        HttpUtil.isUseTestURL = AppSPUtil.isTestUrl();
        if (HttpUtil.isUseTestURL) {
            btnSwitchUrlPath.setText("服务器切换为正式地址");
        } else {
            btnSwitchUrlPath.setText("服务器切换为测试地址");
        }

        boolean isMultiThreadSaveData = AppSPUtil.isMultiThreadSaveData();
        if (isMultiThreadSaveData) {
            btnMultiThreadSaveData.setText("多线程保存数据：开启");
        } else {
            btnMultiThreadSaveData.setText("多线程保存数据：关闭");
        }

    }

    /**
     * Flips the stored multi-thread flag, then reads it back to pick the label, so the label
     * always matches what was saved.
     */
    @OnClick(R.id.btnMultiThreadSaveData)
    public void btnMultiThreadSaveData() {
        boolean isMultiThreadSaveData = AppSPUtil.isMultiThreadSaveData();
        AppSPUtil.saveMultiThreadSaveData(!isMultiThreadSaveData);
        if (AppSPUtil.isMultiThreadSaveData()) {
            btnMultiThreadSaveData.setText("多线程保存数据：开启");
        } else {
            btnMultiThreadSaveData.setText("多线程保存数据：关闭");
        }
    }

    /**
     * Toggles the PTT cycle between 300 and 64: 300 becomes 64 and shows the second label, while
     * 64, or any other value, becomes 300. The value is a static and is not persisted.
     */
    @OnClick(R.id.btnPTTTestInterval)
    public void btnPTTTestInterval() {
        if (PttDataCollector.cycleLength == 300) {
            PttDataCollector.cycleLength = 64;
        } else {
            PttDataCollector.cycleLength = 300;
        }
        if (PttDataCollector.cycleLength == 300) {
            btnPTTTestInterval.setText("PTT测试300s间隔保存30s数据。（点击切换成61s）");
        } else {
            btnPTTTestInterval.setText("PTT测试70s间隔保存61s数据。（点击切换成300s）");
        }
    }

    /**
     * Builds a new BigDataHandler for each click; the custom and video variants differ only in the
     * read method they call.
     */
    @OnClick(R.id.btnReadCustomDialInfo)
    public void btnReadCustomDialInfo() {
        BigDataHandler bigDataHandler = new BigDataHandler(this);
        bigDataHandler.readBigTranBaseInfoCustom();
    }

    @OnClick(R.id.btnReadVideoDialInfo)
    public void btnReadVideoDialInfo() {
        BigDataHandler bigDataHandler = new BigDataHandler(this);
        bigDataHandler.readBigTranBaseInfoVideo();
    }

    @OnClick(R.id.btnTTSTest)
    public void btnTTSTest() {
        startActivity(new Intent(ShowBackActivity.this, Opus2PcmActivity.class));
    }

    /**
     * Reuses one WeatherUtilSDK across clicks and sets its test flag, which onDestroy clears;
     * stopping before starting restarts location even if a request is still running.
     */
    @OnClick(R.id.btnTestGDLocation)
    public void btnTestGDLocation() {
        showMsg("测试高德地图");
        Logger.t("ShowBackActivity").e("测试高德地图: ");
        if (weatherUtil == null) {
            weatherUtil = new WeatherUtilSDK(this);
        }
        weatherUtil.isGDTest = true;
        weatherUtil.stopLocation();
        weatherUtil.startLocation();
    }

    @OnClick({R.id.back_readdb, R.id.back_readdbagain, R.id.back_ratedb, R.id.back_bpdb, R.id.back_origindb, R.id.back_rate_five_thirty,
            R.id.back_uploadtime, R.id.back_downloaddb, R.id.back_cleardb, R.id.back_spu, R.id.send_setting, R.id.sendmsg, R.id.translate_watch, R.id.weather,
            R.id.send_message, R.id.low_power, R.id.hrv_str, R.id.hrv, R.id.ecg_version, R.id.ecg_handler,
            R.id.gps_head, R.id.gps_vcs, R.id.sport_model_vcs,
            R.id.sport_model_origin, R.id.sport_model_head, R.id.ecg_app, R.id.ecg_auto, R.id.back_sportdb,
            R.id.back_drinkdb, R.id.back_alarmlist, R.id.back_binder, R.id.delete_crash, R.id.back_spo2hdb, R.id.back_spo2hdb_all, R.id.pttdata, R.id.cute_sleepdb,
            R.id.back_sleepdb, R.id.back_rejectCall, R.id.back_rejectCall_demo1, R.id.back_rejectCall_demo2, R.id.btnA7, R.id.btnB8,
            R.id.cancle_account, R.id.weather_demo, R.id.btnRealTimeLog, R.id.btnSendSMS, R.id.btnDialLog, R.id.btnShareWeatherLog,
            R.id.btnShareJLOTA, R.id.btnShareJLWatch, R.id.btnShareDataUploadLog, R.id.btnShareReport, R.id.share_logble_unlogin,
            R.id.share_log_crash, R.id.share_logble_login, R.id.btnConnectTest, R.id.btnOpenTestOptimize, R.id.btnEnableDataUpload,
            R.id.btnControlBTConnectType, R.id.ttbDebug, R.id.btnjia, R.id.btnJian, R.id.btnThirdPictureCrop, R.id.btnSwitchUrlPath,
            R.id.btnInnerOta, R.id.btn4SecondReConnect, R.id.btnTestVCWeather})
    public void onClick(View v) {
        // One ShowDataActivity intent is built for every click; only the cases that add a "view"
        // extra start it, and the other cases leave it unused.
        Intent intent = new Intent(activityContext, ShowDataActivity.class);
        switch (v.getId()) {
            case R.id.cute_sleepdb:
                intent.putExtra("view", "cute_sleep");
                startActivity(intent);
                break;
            case R.id.pttdata:
                intent.putExtra("view", "ptt");
                startActivity(intent);
                break;
            case R.id.back_spo2hdb:
                intent.putExtra("view", "spo2hdb");
                startActivity(intent);
                break;
            case R.id.back_spo2hdb_all:
                intent.putExtra("view", "spo2hdball");
                startActivity(intent);
                break;
            // Deletes the crash file when it exists and ignores whether the delete succeeded;
            // there is no user feedback.
            case R.id.delete_crash:
                File file = new File(new FileUtilQ(activityContext).get_pack_files_hbands_crash_txt());
                if (file.exists()) {
                    file.delete();
                }
                break;
            case R.id.back_alarmlist:
                intent.putExtra("view", "alarm");
                startActivity(intent);
                break;
            case R.id.back_sportdb:
                intent.putExtra("view", "sport");
                startActivity(intent);
                break;
            case R.id.back_drinkdb:
                intent.putExtra("view", "drink");
                startActivity(intent);
                break;
            // Both buttons open A7B8InfoActivity; CMD_TYPE 0 or 1 tells it which command set to
            // show.
            case R.id.btnA7:
                Intent intentA7 = new Intent(this, A7B8InfoActivity.class);
                intentA7.putExtra("CMD_TYPE", 0);
                startActivity(intentA7);
                break;
            case R.id.btnB8:
                Intent intentB8 = new Intent(this, A7B8InfoActivity.class);
                intentB8.putExtra("CMD_TYPE", 1);
                startActivity(intentB8);
                break;

            case R.id.ecg_auto:
                intent.putExtra("view", "ecg_auto");
                startActivity(intent);
                break;
            case R.id.ecg_app:
                intent.putExtra("view", "ecg_app");
                startActivity(intent);
                break;

            case R.id.hrv:
                intent.putExtra("view", "hrv");
                startActivity(intent);
                break;
            case R.id.hrv_str:
                intent.putExtra("view", "hrvstr");
                startActivity(intent);
                break;
            case R.id.ecg_handler:
                intent.putExtra("view", "ecg_handler");
                startActivity(intent);
                break;

            case R.id.ecg_version:
                intent.putExtra("view", "ecg_version");
                startActivity(intent);
                break;

            //GPS数据测试
            case R.id.gps_head:
                intent.putExtra("view", "gps_head");
                startActivity(intent);
                break;
            case R.id.gps_vcs:
                intent.putExtra("view", "gps_vcs");
                startActivity(intent);
                break;

            case R.id.weather:
                intent.putExtra("view", "weather");
                startActivity(intent);
                break;

            case R.id.sport_model_head:
                intent.putExtra("view", "model_head");
                startActivity(intent);
                break;
            case R.id.sport_model_origin:
                intent.putExtra("view", "model_origin");
                startActivity(intent);
                break;
            case R.id.sport_model_vcs:
                intent.putExtra("view", "sport_model_vcs");
                startActivity(intent);
                break;

            case R.id.back_spu:
                Intent intent_spu = new Intent(activityContext, ShowSPUActivity.class);
                startActivity(intent_spu);
                break;

            // Sends the account-cancel request for the current app version; ResponseSubscriber
            // receives the reply.
            case R.id.cancle_account:
                new ThreadLocal<Object>();
                CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activityContext)).cancleAccount(new ResponseSubscriber());
                break;
            case R.id.back_readdb:
                intent.putExtra("view", "read");
                startActivity(intent);
                break;
            case R.id.back_readdbagain:
                intent.putExtra("view", "readagin");
                startActivity(intent);
                break;
            case R.id.back_ratedb:
                intent.putExtra("view", "rate");
                startActivity(intent);
                break;
            case R.id.back_bpdb:
                intent.putExtra("view", "bp");
                startActivity(intent);
                break;
            case R.id.back_origindb:
                intent.putExtra("view", "origin");
                startActivity(intent);
                break;
            case R.id.back_rate_five_thirty:
                intent.putExtra("view", "rate_five_thirty");
                startActivity(intent);
                break;
            case R.id.back_uploadtime:
                intent.putExtra("view", "uploadtime");
                startActivity(intent);
                break;
            case R.id.back_downloaddb:
                intent.putExtra("view", "download");
                startActivity(intent);
                break;
            case R.id.back_sleepdb:
                intent.putExtra("view", "sleep");
                startActivity(intent);
                break;
            // Clears the database through SqlHelperUtil and shows the toast without checking any
            // result.
            case R.id.back_cleardb:
                SqlHelperUtil.clearAllData();
                Toast.makeText(activityContext, "清除", Toast.LENGTH_SHORT).show();
                break;
            // Splits a short fixed text into SMS-sized parts and sends each part to a fixed
            // number, with a one-shot immutable broadcast as the sent callback; FLAG_IMMUTABLE is
            // required for PendingIntents on Android 12 and later.
            case R.id.sendmsg:
                SmsManager smsManager = SmsManager.getDefault();
                List<String> divideMessages = smsManager.divideMessage("帅哥");
                PendingIntent sentIntent = PendingIntent.getBroadcast(this, 0, new Intent(
                        "com.android.TinySMS.RESULT"), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


                for (String text : divideMessages) {
                    smsManager.sendTextMessage("13000000000", null, text, sentIntent, null);
                }

                break;
            // Opens the system screen where the user grants notification-listener access.
            case R.id.send_setting:
                startActivity(new Intent(
                        "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                break;
            case R.id.send_message:
                startActivity(new Intent(activityContext, SendMessageActivity.class));
                break;
            case R.id.low_power:
                startActivity(new Intent(ShowBackActivity.this, LowPowerSettingActivity.class));
                break;
            case R.id.translate_watch:
                startActivity(new Intent(ShowBackActivity.this, TranslateActivity.class));
                break;

            case R.id.back_binder:
                intent.putExtra("view", "binder");
                startActivity(intent);
                break;
            case R.id.weather_demo:
                startActivity(new Intent(ShowBackActivity.this, WeatherActivityDemo.class));
                break;

            // Without CALL_PHONE, this branch only asks for the permission with request code 17,
            // or logs when a rationale is due, and then breaks; the call is ended on a later click
            // after the grant.
            case R.id.back_rejectCall:
                if (ContextCompat.checkSelfPermission(activityContext, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_DENIED) {
                    Logger.t("ShowBackActivity").d("PERMISSION_DENIED");
                    if (ContextCompat.checkSelfPermission(activityContext, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CALL_PHONE")) {
                            Logger.t("ShowBackActivity").i("永久拒绝-联系人");
                        } else {
                            Logger.t("ShowBackActivity").i("请求-联系人");
                            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CALL_PHONE"}, 17);
                        }
                    }
                    break;
                }
                Logger.t("ShowBackActivity").d("rejectCallUseZalteVia");
                // Looks up the hidden phone binder through reflection and calls endCall on it; any
                // step that fails, whether a missing class or method, a hidden-API block or a
                // security error, lands in the catch and is only logged.
                try {
                    //通过系统服务反射挂断电话
                    IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                            .getMethod("getService", String.class).invoke(null, "phone");
                    if (binder != null) {
                        Object telephony = Class.forName("com.android.internal.telephony.ITelephony$Stub")
                                .getMethod("asInterface", IBinder.class).invoke(null, binder);
                        if (telephony != null) {
                            Method endCallMethod = telephony.getClass().getMethod("endCall");
                            endCallMethod.setAccessible(true);
                            endCallMethod.invoke(telephony);
                        }
                    }
                } catch (Exception e) {
                    Logger.t("ShowBackActivity").e("rejectCallUseZalteVia 失败: " + e.getMessage());
                }
                break;
            // On Android 9 and later this uses the public TelecomManager.endCall, which needs
            // ANSWER_PHONE_CALLS; without that permission nothing happens, and the break keeps the
            // reflection path for older versions only.
            case R.id.back_rejectCall_demo1: {
                Context context = activityContext;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    if (telecomManager != null
                            && context.checkSelfPermission("android.permission.ANSWER_PHONE_CALLS") == PackageManager.PERMISSION_GRANTED) {
                        try {
                            boolean endCall = telecomManager.endCall();
                            Logger.t("ShowBackActivity").d("rejectCallDemo5 (TelecomManager) success: " + endCall);
                        } catch (SecurityException e) {
                            Logger.t("ShowBackActivity").e("缺少权限: " + e.getMessage());
                        }
                    }
                    break;
                }
                if (context != null) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    try {
                        // Before Android 9, the private getITelephony method of TelephonyManager
                        // supplies the object whose endCall is invoked through reflection.
                        Method getITelephony = telephonyManager.getClass().getDeclaredMethod("getITelephony");
                        getITelephony.setAccessible(true);
                        Object telephony = getITelephony.invoke(telephonyManager);
                        if (telephony != null) {
                            Method endCallMethod = telephony.getClass().getDeclaredMethod("endCall");
                            endCallMethod.setAccessible(true);
                            boolean success = (Boolean) endCallMethod.invoke(telephony);
                            Logger.t("ShowBackActivity").d("rejectCallDemo5 (Reflection) success: " + success);
                        }
                    } catch (Exception e) {
                        Logger.t("ShowBackActivity").e("rejectCallDemo5 Reflection failed: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
                break;
            }
            // Same reflection path as the older-version branch above, but with no version or null
            // checks; a null telephony object raises an exception that the generic catch logs.
            case R.id.back_rejectCall_demo2: {
                Context context = activityContext;
                Logger.t("ShowBackActivity").i("rejectCallUseZalteVia 2");
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    Method getITelephony = Class.forName(telephonyManager.getClass().getName())
                            .getDeclaredMethod("getITelephony");
                    getITelephony.setAccessible(true);
                    Object telephony = getITelephony.invoke(telephonyManager);
                    Method endCallMethod = Class.forName(telephony.getClass().getName())
                            .getDeclaredMethod("endCall");
                    endCallMethod.setAccessible(true);
                    endCallMethod.invoke(telephony);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("ShowBackActivity", "rejectCallUseZalteVia: " + e.toString());
                }
                break;
            }

            case R.id.btnRealTimeLog:
                startActivity(new Intent(ShowBackActivity.this, ShowLogActivity.class));
                break;
            case R.id.btnSendSMS:
                startActivity(new Intent(this, SendSMSActivity.class));
                break;
            case R.id.btnDialLog:
                // Each share button hands the matching log or report to HBLogger, which carries
                // out the sharing.
                HBLogger.getInstance().shareDailLog(this);
                break;
            case R.id.btnShareWeatherLog:
                HBLogger.getInstance().shareWeatherLog(this);
                break;
            case R.id.btnShareJLOTA:
                HBLogger.getInstance().shareJLOTALog(this);
                break;
            case R.id.btnShareJLWatch:
                HBLogger.getInstance().shareJLWatchLog(this);
                break;
            case R.id.btnShareDataUploadLog:
                HBLogger.getInstance().shareDataUploadLog(this);
                break;
            case R.id.btnShareReport:
                HBLogger.getInstance().shareConnectTestReport(this);
                break;
            case R.id.share_logble_unlogin:
                HBLogger.getInstance().shareLogFile(this);
                break;

            // Shares the crash file only when it exists; otherwise the click does nothing.
            case R.id.share_log_crash: {
                String file_name_crash = new FileUtilQ(activityContext).get_pack_files_hbands_crash_txt();
                Logger.t("ShowBackActivity").e("file_name_crash:" + file_name_crash);
                if (!(new File(file_name_crash)).exists()) {
                    break;
                }

                Uri uri;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    uri = Uri.fromFile(new File(file_name_crash));
                } else {
                    uri = FileProvider.getUriForFile(activityContext, ZalteViaApplication.appProvider, new File(file_name_crash));
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(shareIntent);
                break;
            }

            // Uploads the BLE change and write logs as one JSON record. Despite its name, the Mac
            // field holds the current time string from DateUtil.
            case R.id.share_logble_login: {
                ShowBackSubscriber showBackSubscriber = new ShowBackSubscriber(this);
                String mac = DateUtil.getSystemTimeSimple();
                String phoneBand = PhoneUtil.getBand();
                String sysVersion = PhoneUtil.getSysversion();
                String appVersion = BaseUtil.getAppVersion(activityContext);
                String info_account_name = SpUtil.getString(activityContext, "info_account_name", "");
                // The note joins six parts with underscores, in the order
                // time_account_brand_appType_appVersion_sysVersion; with an empty stored account
                // name, two underscores sit next to each other.
                final String errorNote = mac + "_" + info_account_name + "_" + phoneBand + "_" + ZalteViaApplication.httpAppType + "_" + appVersion + "_" + sysVersion;
                JsonObject map = new JsonObject();
                map.addProperty("DataType", "蓝牙日志-Android");
                map.addProperty("Mac", mac);
                map.addProperty("ErrorNote", errorNote);
                FileUtilQ fileUtil = new FileUtilQ(activityContext);

                JsonArray file_content = new JsonArray();
                JsonObject subMap = new JsonObject();
                subMap.addProperty("appType", ZalteViaApplication.httpAppType);
                subMap.addProperty("phoneBand", phoneBand);
                subMap.addProperty("sysVersion", sysVersion);
                subMap.addProperty("appVersion", appVersion);
                // readFileContent returns a short placeholder text instead of log content when
                // storage, the folder or the file is missing, so the upload still goes out.
                String readContent = readFileContent(HBLogger.getBleChangeFilePath());
                subMap.addProperty("readLog", readContent);
                String writeContent = readFileContent(HBLogger.getBleWriteFilePath());
                subMap.addProperty("writeLog", writeContent);
                // The Data array holds one element: the sub-object serialised as a JSON string,
                // not a nested object.
                file_content.add(subMap.toString());
                map.add("Data", file_content);
                HttpUtil.getInstance(appVersion).updateErrorSleep(map, showBackSubscriber);
                break;
            }

            // A connection test needs a live connection and both a stored address and a stored
            // name. The flag is set before the disconnect broadcast so the receiver records the
            // results; the old test log is cleared, and ConnectTestStarter runs on the main looper
            // 3000 ms later.
            case R.id.btnConnectTest:
                if (ZalteViaApplication.isConnected()) {
                    String lastConnectAddress = SpUtil.getString(activityContext, "ble_last_connect_success_address", "");
                    String lastConnectName = SpUtil.getString(activityContext, "ble_last_connect_name", "");
                    if (TextUtils.isEmpty(lastConnectAddress) || TextUtils.isEmpty(lastConnectName)) {
                        ToastUtils.show("没有设备信息");
                        break;
                    }

                    ConnectTestManager.isEnableConnectTest = true;
                    LocalBroadcastSender.getInstance().sendDisconnectAction();

                    HBLogger.getInstance().clearBLEConnectTestLog();
                    mainHandler.postDelayed(new ConnectTestStarter(this, lastConnectName, lastConnectAddress), 3000);
                } else {
                    ToastUtils.show("设备未连接");
                }
                break;

            // Connection optimisation is a static flag that is not persisted.
            case R.id.btnOpenTestOptimize:
                ConnectTestManager.isOpenConnectOptimize = !ConnectTestManager.isOpenConnectOptimize;
                btnConnectTestOptimize.setText("连接测试优化：" + (ConnectTestManager.isOpenConnectOptimize ? "已开启" : "已关闭"));
                break;

            // Flips the stored upload-log flag, copies it to the application static, and picks the
            // label from the stored value.
            case R.id.btnEnableDataUpload: {
                boolean enableDataUploadLog = SpUtil.getBoolean(this, "ENABLE_DATA_UPLOAD_LOG", false);
                enableDataUploadLog = !enableDataUploadLog;
                SpUtil.saveBoolean(this, "ENABLE_DATA_UPLOAD_LOG", enableDataUploadLog);
                ZalteViaApplication.isEnableDataUploadLog = enableDataUploadLog;
                ZalteViaApplication.isEnableDataUploadLog = SpUtil.getBoolean(this, "ENABLE_DATA_UPLOAD_LOG", false);
                if (ZalteViaApplication.isEnableDataUploadLog) {
                    btnEnableDataUpload.setText("记录数据上传日志[是]");
                } else {
                    btnEnableDataUpload.setText("记录数据上传日志[否]");
                }
                break;
            }

            // Only the stored preference changes here; no static is updated in this method.
            case R.id.btnControlBTConnectType: {
                boolean bt = SpUtil.getBoolean(this, "ENABLE_CONTROL_BT_CONNECT", false);
                bt = !bt;
                SpUtil.saveBoolean(this, "ENABLE_CONTROL_BT_CONNECT", bt);
                if (SpUtil.getBoolean(this, "ENABLE_CONTROL_BT_CONNECT", false)) {
                    btnControlBTConnectType.setText("控制蓝牙3.0连接方式[是]");
                } else {
                    btnControlBTConnectType.setText("控制蓝牙3.0连接方式[否]");
                }
                break;
            }

            // Reads the toggle's public isChecked field, inverts it and saves it as the app debug
            // flag.
            case R.id.ttbDebug:
                ttbDebug.setChecked(!ttbDebug.isChecked);
                AppSPUtil.setAppDebug(ttbDebug.isChecked);
                break;

            // changeTestCount returns the new total, which the label shows as is; plus and minus
            // move it in steps of 10.
            case R.id.btnjia: {
                int count = ConnectTestManager.getInstance().changeTestCount(10);
                tvConnectTestCount.setText("测试" + count + "次");
                break;
            }

            case R.id.btnJian: {
                int count = ConnectTestManager.getInstance().changeTestCount(-10);
                tvConnectTestCount.setText("测试" + count + "次");
                break;
            }

            // Flips the static picture-crop flag; initData reads the same setting through
            // isUseThirdPictureCrop().
            case R.id.btnThirdPictureCrop:
                ZalteViaApplication.isUseThirdPictureCrop = !ZalteViaApplication.isUseThirdPictureCrop;
                if (ZalteViaApplication.isUseThirdPictureCrop) {
                    btnPictureCrop.setText("切换为系统拍照/相册/裁剪");
                } else {
                    btnPictureCrop.setText("切换为第三方拍照/相册/裁剪");
                }
                break;

            // The new value is the inverse of the stored value, not of the static. It is saved
            // before disconnectAndRestart closes the screen, so the restart picks up the new
            // server address.
            case R.id.btnSwitchUrlPath:
                HttpUtil.isUseTestURL = !AppSPUtil.isTestUrl();
                AppSPUtil.setTestUrl(HttpUtil.isUseTestURL);
                if (HttpUtil.isUseTestURL) {
                    btnSwitchUrlPath.setText("服务器切换为正式地址");
                } else {
                    btnSwitchUrlPath.setText("服务器切换为测试地址");
                }
                disconnectAndRestart(false);
                break;

            case R.id.btnTestVCWeather:
                // Sends a weather test request with a fixed latitude, longitude and place name.
                new WeatherUtilSDK(activityContext).requestVCWeatherTest(24.778211, 118.637389, "湘阴县");
                break;

            // Acts only for function_cpu_type 1 or when BluetoothService has found that service;
            // for any other device the click does nothing.
            case R.id.btnInnerOta: {
                int function_cpu_type = SpUtil.getInt(activityContext, "function_cpu_type", 0);
                boolean isLogin = RcspAuthHandler.Holder.instance.authenticated;
                if (function_cpu_type == 1 || BluetoothService.isFindJLService) { //杰理手表
                    boolean isOkOnTheFly = JlOtaManager.Holder.INSTANCE.isInitialized;
                    // When the device is not yet authenticated or the OTA manager is not
                    // initialised, the screen waits with a dialog and starts initialisation;
                    // otherwise it opens the OTA screen directly.
                    if (!isLogin || !isOkOnTheFly) {
                        Logger.t(activityContext.getClass().getSimpleName()).e("-杰理-设备认证未通过---发送广播进行设备认证和初始化");
                        isWaitingAuth = true;
                        String msg = "杰理OTA库初始化...";
                        ToastUtils.showDebug(msg);
                        progressDialog.showNoTips();
                        // Both callbacks close the dialog and clear the manager's initListener
                        // field, so the manager keeps no listener that refers to this activity.
                        // They do not reset isWaitingAuth, so a later auth broadcast can still end
                        // the wait.
                        JlOtaManager.Holder.INSTANCE.init(new JlOtaManager.OnInitListener() {
                            @Override
                            public void onInitSuccess() {
                                dismissLoadingDialog();
                                //启动OTA升级
                                startActivity(new Intent(activityContext, JLOTATestActivity.class));
                                JlOtaManager.Holder.INSTANCE.initListener = null;
                            }

                            @Override
                            public void onInitFailed() {
                                dismissLoadingDialog();
                                ToastUtils.showDebug("杰理OTA库初始化失败，无法进入升级");
                                JlOtaManager.Holder.INSTANCE.initListener = null;
                            }

                        });

                    } else {
                        Logger.t(activityContext.getClass().getSimpleName()).e("-杰理-设备认证已过直接进入升级界面");
                        startActivity(new Intent(activityContext, JLOTATestActivity.class));
                    }
                }
                break;
            }

            // The password-timeout mode is a static toggle; initData shows its state, but it is
            // not persisted.
            case R.id.btn4SecondReConnect:
                ZalteViaApplication.IS_PWD_4_SECOND_NOT_CALLBACK_DISCONNECT = !ZalteViaApplication.IS_PWD_4_SECOND_NOT_CALLBACK_DISCONNECT;
                if (ZalteViaApplication.IS_PWD_4_SECOND_NOT_CALLBACK_DISCONNECT) {
                    btn4SecondReConnect.setText("连接方式:密码校验4秒没有返回直接重连");
                } else {
                    btn4SecondReConnect.setText("连接方式:密码校验4秒没有返回重新校验");
                }
                break;

        }
    }

    /**
     * Created on the first location test and kept so that onDestroy can clear its test flag.
     */
    public WeatherUtilSDK weatherUtil = null;

    /**
     * Each logging check box saves its state, then sends "update_log_write" so that listeners
     * re-read the logging switches.
     */
    @OnClick(R.id.check_gps)
    public void checkGps() {
        SpUtil.saveBoolean(activityContext, "recording_gps", mCheckBoxGps.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_weather)
    public void checkWeather() {
        SpUtil.saveBoolean(activityContext, "recording_weather", mCheckBoxWeather.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_write_change)
    public void checkWriteChange() {
        SpUtil.saveBoolean(activityContext, "recording_write", mCheckBoxWrite.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));
    }

    @OnClick(R.id.check_reconnect)
    public void checkReconnect() {
        SpUtil.saveBoolean(activityContext, "recording_reconnect", mCheckBoxReconnect.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));

    }

    /**
     * Warns only when the box is being unchecked; the new state is saved either way and, as the
     * message says, applies after the main page is left.
     */
    @OnClick(R.id.cb3sReadSport)
    public void cb3sReadSport() {
        boolean checked = cb3sReadSport.isChecked();
        if (!checked) {
            showMsg("警告：取消3s同步步数，页面的步数将不会刷新！（退出主页面生效）");
        }
        SpUtil.saveBoolean(activityContext, "_3s_read_step", cb3sReadSport.isChecked());

    }

    /**
     * Returns the file's text with every line ending changed to "\n" and a final "\n" added, so
     * "a\r\nb" comes back as "a\nb\n". It returns placeholder text when external storage is not
     * mounted, the app log folder is missing or the file is missing. On an IOException it returns
     * whatever was read before the error. The platform default charset is used.
     */
    public final String readFileContent(String filePath) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return "没有内部储存";
        }
        String file_dir = new FileUtilQ(activityContext).get_pack_files_hbands();
        File dir = new File(file_dir);
        if (!dir.exists()) {
            return "没有对应文件夹";
        }

        if (!new File(filePath).exists()) {
            return "没有对应文件";
        }
        StringBuffer sb = new StringBuffer();
        try {
            FileInputStream fis = new FileInputStream(filePath);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String str = br.readLine();
            while (str != null) {
                sb.append(str).append("\n");
                str = br.readLine();
            }
            br.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Stores the last connected name that btnConnectTest reads; an empty or null name becomes
     * "None", and only trailing spaces are removed, so "Watch  " is saved as "Watch" while
     * trailing tabs stay.
     */
    public static void saveLastConnectName(ShowBackActivity activityContext, String name) {
        if (TextUtils.isEmpty(name)) {
            name = "None";
        }
        if (!TextUtils.isEmpty(name)) {
            //去掉末尾的空格
            while (name.endsWith(" ")) {
                name = name.substring(0, name.length() - 1);
            }
        }
        SpUtil.saveString(activityContext.activityContext, "ble_last_connect_name", name);
    }

    @OnClick(R.id.cbTitleFunctionType)
    public void cbTitleFunctionType() {
        AppSPUtil.setIsShowFunctionType(cbTitleFunctionType.isChecked());
    }

    @OnClick(R.id.cbTitleBleAction)
    public void cbTitleBleAction() {
        AppSPUtil.setIsShowBleAction(cbTitleBleAction.isChecked());
    }

    /**
     * Created in initData; nothing in this class shows it.
     */
    public ConnectTestDialog connectTestDialog = null;

    /**
     * Bound to the main looper, so the delayed ConnectTestStarter runs on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Flips an in-memory static; initData does not set this button's label, so the layout text is
     * shown until the first click.
     */
    @OnClick(R.id.btnAutoConnectClassic)
    public void setAutoConnectClassicBT() {
        ZalteViaApplication.isAutoConnectClassicBT = !ZalteViaApplication.isAutoConnectClassicBT;
        btnAutoConnectClassic.setText("自动连接蓝牙3.0（" + (ZalteViaApplication.isAutoConnectClassicBT ? "是）" : "否）"));
    }

    /**
     * Flips the stored AI debug flag and sets the label from the value read back.
     */
    @OnClick(R.id.btnAIDebug)
    public void onAIBtnTest() {
        boolean aiDebugTest = SpUtil.getBoolean(this, "AI_DEBUG_TEST", false);
        SpUtil.saveBoolean(this, "AI_DEBUG_TEST", !aiDebugTest);
        if (SpUtil.getBoolean(this, "AI_DEBUG_TEST", false)) {
            btnAIDebug.setText("AI是否开启调试:开启");
        } else {
            btnAIDebug.setText("AI是否开启调试:关闭");
        }
    }

    /**
     * Saves the PTT recording choice and mirrors it into the application static, so it takes
     * effect without a restart.
     */
    @OnClick(R.id.cbPTTData)
    public void setCbRecodePTTData() {
        SpUtil.saveBoolean(activityContext, "is_recode_ptt_data", cbRecodePTTData.isChecked());
        ZalteViaApplication.isRecodePTTData = cbRecodePTTData.isChecked();
    }

    /**
     * Saves the dial-log choice and mirrors it into the application static, in the same way as PTT
     * recording.
     */
    @OnClick(R.id.cbRecodeDialLog)
    public void cbRecodeDialLog() {
        SpUtil.saveBoolean(activityContext, "is_recode_dial_transfer", cbRecodeDialLog.isChecked());
        ZalteViaApplication.isRecodeDialTransfer = cbRecodeDialLog.isChecked();
    }

    @OnClick(R.id.cbShowBTType)
    public void cbShowBTType() {
        SpUtil.saveBoolean(activityContext, "is_show_bt_type", cbShowBTType.isChecked());
    }

    /**
     * Disabling and then re-enabling the listener component with DONT_KILL_APP makes the system
     * drop its binding to the notification listener and bind again. From Android 7.0,
     * requestRebind asks for the binding as well, and startService then starts the service
     * directly. This depends on notifyListenerComponent set in initData, and the status label is
     * not refreshed.
     */
    @OnClick(R.id.btnStartMsgService)
    public void startMsgService() {
        Logger.t("ShowBackActivity").i("notifyListen rebootServiceEnable:" + Build.VERSION.SDK_INT);
        PackageManager pm = this.getPackageManager();
        pm.setComponentEnabledSetting(notifyListenerComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(notifyListenerComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Logger.t("ShowBackActivity").i("notifyListen requestRebind");
            NotificationListenerService.requestRebind(notifyListenerComponent);
        }
        Intent intent = new Intent(this, MessageNotifyCollectService.class);
        startService(intent);
        Logger.t("ShowBackActivity").i("重新启动消息通知服务:sdk = " + Build.VERSION.SDK_INT);
    }

    /**
     * The label and the request both use the new value: when the dialog is turned from off to on,
     * the label shows ✔ and an MTU request broadcast is sent; when it is turned from on to off,
     * the label shows ✘ and nothing is sent.
     */
    @OnClick(R.id.btnMtu)
    public void requestMtu() {
        int max_send_length = SpUtil.getInt(activityContext, "can_send_max_length", 20);
        boolean isShowMtu = AppSPUtil.isShowMtu();
        AppSPUtil.setShowMtu(!isShowMtu);
        btnMtu.setText("申请mtu【当前" + max_send_length + "】,是否弹框：" + (!isShowMtu ? "✔" : "✘"));
        if (!isShowMtu) {
            LocalBroadcastSender.requestMtu();
        }
    }

    public ComponentName notifyListenerComponent = null;

    /**
     * Sends the disconnect command only when the stored flag says the last connection succeeded.
     * After 200 ms on the application's UI handler it optionally clears
     * BLE_KEY_IS_NEED_CONNECT_THIRD_APP and sends the connect-other-app command, then finishes
     * this screen and calls clearAllModuleTask.
     */
    public final void disconnectAndRestart(boolean isNeedBroadcastThird) {
        boolean is_connect_device_success = SpUtil.getBoolean(activityContext, "ble_is_connect_device_success", false);
        if (is_connect_device_success) {
            LocalBroadcastSender.getInstance().sendDisconnectCMD();
        }

        ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
            if (isNeedBroadcastThird) {
                SpUtil.saveBoolean(ZalteViaApplication.instance, BluetoothService.BLE_KEY_IS_NEED_CONNECT_THIRD_APP, false);
                LocalBroadcastSender.getInstance().sendConnectOtherAppCMD();
            }
            finish();
            ActivityControl.clearAllModuleTask(activityContext);
        }, 200);
    }

    /**
     * Turning no-account mode on saves it and restarts with the third-app broadcast; turning it
     * off only saves it and updates the label.
     */
    @OnClick(R.id.btnNoAccount)
    public void switch2NoAccount() {
        boolean noAccount = SpUtil.getBoolean(this, "_KEY_NO_ACCOUNT", false);
        SpUtil.saveBoolean(this, "_KEY_NO_ACCOUNT", !noAccount);
        refreshNoAccountText();
        if (!noAccount) {
            disconnectAndRestart(true);
        }
    }

    /**
     * Reads the stored no-account flag each time, so the label follows the saved value rather than
     * a field.
     */
    public final void refreshNoAccountText() {
        boolean isUseNoAccount = SpUtil.getBoolean(this, "_KEY_NO_ACCOUNT", false);
        String curTip = isUseNoAccount ? "已开启" : "已关闭";
        String substring = "无账号登录:(" +
                curTip +
                ")：无账号将自动退出登录";
        btnNoAccount.setText(substring);
    }


    /**
     * Runs the setter for the chosen sync mode and shows its result, then restarts through
     * disconnectAndRestart even when the setter reports failure.
     */
    private final class SyncModeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.rbOld: {
                    boolean b = SynDataCompleteManager.setSynTypeOld();
                    showMsg(b ? "切换成旧的同步方式成功" : "切换失败");
                    disconnectAndRestart(false);
                }
                break;
                case R.id.rbNew1: {
                    boolean b = SynDataCompleteManager.setSynTypeNew1();
                    showMsg(b ? "切换成新1的同步方式成功" : "切换失败");
                    disconnectAndRestart(false);
                }
                break;
                case R.id.rbNew2: {
                    boolean b = SynDataCompleteManager.setSynTypeNew2();
                    showMsg(b ? "切换成新2的同步方式成功" : "切换失败");
                    disconnectAndRestart(false);
                }
                break;

            }
        }
    }

    /**
     * Clears the location test flag and the connection-test flag, and unregisters the receiver, so
     * neither flag stays on after the screen is gone.
     */
    @Override
    public final void onDestroy() {
        if (weatherUtil != null) {
            weatherUtil.isGDTest = false;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectReceiver);
        ConnectTestManager.isEnableConnectTest = false;
        super.onDestroy();
    }

    /**
     * Saves the keep-log choice and tells listeners through "update_log_write".
     */
    @OnClick(R.id.cbLog)
    public void notDeleteLog() {
        SpUtil.saveBoolean(activityContext, "not_delete_log", cbLog.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));
    }

    /**
     * Bound like the other views, although declared here; initData sets it from
     * "read_data_10_minute", whose default is true.
     */
    @BindView(R.id.check_sch_10)
    CheckBox mCheckBoxSch10;

    /**
     * Saves the ten-minute read choice and sends the same "update_log_write" broadcast as the
     * other logging switches.
     */
    @OnClick(R.id.check_sch_10)
    public void READ_DATA_10_MINUTE() {
        SpUtil.saveBoolean(activityContext, "read_data_10_minute", mCheckBoxSch10.isChecked());
        LocalBroadcastManager.getInstance(activityContext).sendBroadcast(new Intent("update_log_write"));
    }

}
