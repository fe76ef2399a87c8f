/*
 * Dispatches broadcast actions to MainActivity. The action string picks one branch, which updates
 * the activity's dialogs, flags, step-reading executor or permission requests, or starts follow-up
 * work such as the battery upload, the delayed data upload and the Strava sync. Every branch reads
 * and writes fields of the single MainActivity passed in, so the fields a branch uses must be set
 * before that action can arrive. Nothing is handled while ConnectTestManager.isEnableConnectTest
 * is set.
 */
package com.evmero.zaltevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.detect.PlayerReleaseTask;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.strava.StravaDataOptManager;
import com.evmero.zaltevia.modle.BatterManagerBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;

import app.bluetooth.JlOtaManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class MainBroadcastReceiver extends BroadcastReceiver {

    /**
     * The activity whose fields and methods each branch below uses.
     */
    public final MainActivity mainActivity;

    public MainBroadcastReceiver(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // While connection-test mode is on, every broadcast is dropped, disconnects included.
        if (ConnectTestManager.isEnableConnectTest) {
            return;
        }
        String action = intent.getAction();
        // A switch on a String throws NullPointerException if the intent carries no action;
        // unmatched actions do nothing.
        switch (action) {
            // Matched so that it is recognised, but it has no effect.
            case "MessageNotifiCollectService":
                break;
            case "bbc_connecting_device_success":
                Logger.t("MainActivity").i("连接上了");
                HBLogger.bleConnectLog("-连接成功-");
                // The main loop is stopped first; bindDevice and the connection update in
                // SqlHelperUtil follow it.
                mainActivity.stopMainLoop();
                Logger.t("MainActivity--动画").e("-Main afterConenct ----连接上了 ");

                mainActivity.bindDevice(context);
                SqlHelperUtil.updateBleConnect(mainActivity.activity);
                break;
            case "chamge_theme":
                ToastUtils.showDebug("修改了主题");
                // The theme change is handled 100 ms later by StatusBarColorTask; new Handler()
                // with no argument attaches to the calling thread's Looper.
                new Handler().postDelayed(new StatusBarColorTask(this), 100);
                break;
            case "bbc_disconnected_device_success":
                // The null check covers a broadcast that arrives after unbind has cleared
                // ivAIDoor.
                ImageView ivAIDoor = mainActivity.ivAIDoor;
                if (ivAIDoor != null) {
                    ivAIDoor.setVisibility(View.INVISIBLE);
                }
                // Clearing isActive also stops the wrong-password toast in the
                // bbc_check_pasword_fail branch.
                mainActivity.isActive = false;
                Logger.t("MainActivity").i("断开了");

                // Each of the four dialogs is dismissed only if it exists and is showing.
                if (mainActivity.connectDialog != null && mainActivity.connectDialog.isShowing()) {
                    mainActivity.connectDialog.dismiss();
                }
                if (mainActivity.oadConfirmDialog != null && mainActivity.oadConfirmDialog.isShowing()) {
                    mainActivity.oadConfirmDialog.dismiss();
                }
                if (mainActivity.oadDialog != null && mainActivity.oadDialog.isShowing()) {
                    mainActivity.oadDialog.dismiss();
                }
                if (mainActivity.binderDialog != null && mainActivity.binderDialog.isShowing()) {
                    mainActivity.binderDialog.dismiss();
                }
                Logger.t("MainActivity").e("停止计步读取: 》》》》》 DISCONNECTED_DEVICE_SUCCESS");
                // Shutting down and dropping the executor ends periodic step reading;
                // read_device_data_finish can restart it through startStepReading when
                // needStartStepReading is set.
                if (mainActivity.scheduledExecutor != null) {
                    mainActivity.scheduledExecutor.shutdown();
                    mainActivity.scheduledExecutor = null;
                }
                break;
            case "bbc_check_pasword_fail":
                //密码其实没验证成功
                if (!mainActivity.connectDialog.isShowing()) {
                    mainActivity.connectDialog.show();
                }
                if (mainActivity.connectDialog.isShowing() && mainActivity.isActive) {
                    Toast.makeText(mainActivity.activity, mainActivity.mPwdWrong, Toast.LENGTH_SHORT).show();
                }

                break;
            case "read_device_data_finish": {
                mainActivity.checkWomenFunction();
                // Clears the static first-connect flag once a full data read has finished.
                MainActivity.isFirstConnect = false;
                boolean isBinder = SpUtil.getBoolean(mainActivity.activity, "ble_is_binder", false);

                MainActivity.fetchWeather(mainActivity);
                Logger.t("MainActivity").e("开始计步读取: 》》》》》 十分钟读取结束");
                if (MainActivity.needStartStepReading) {
                    mainActivity.startStepReading();
                }
                // The upload runs only for a bound device and a non-tourist account.
                if (isBinder && !mainActivity.isTourist) {
                    Logger.t("MainActivity").i("读取上传 数据读取结束");
                    // A one-shot Timer runs the upload 5000 ms later on its own thread and cancels
                    // itself in finally, so that thread ends even if the upload throws.
                    final Timer uploadTimer = new Timer();
                    final UploadDataTask uploadTask = new UploadDataTask(this);
                    uploadTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                uploadTask.run();
                            } finally {
                                uploadTimer.cancel();
                            }
                        }
                    }, 5000);

                } else {
                    Logger.t("MainActivity").i("读取上传 数据读取结束，非绑定，不用上传");
                }
                HBLogger.bleWriteLog("读数据结束---->更新6个血糖校准值(from main)");
                // 读取血糖校准值
                if (SpUtil.getBoolean(mainActivity.activity, "fuction_blood_glucose_multiple_adjusting", false)) {
                    BloodGlucoseHandler.getInstance().setSixBloodGlucoseCalibrationListener(new BloodGlucoseCalibrationCallback(mainActivity));
                    BloodGlucoseHandler.getInstance().readSixCalibrationBGValue();
                }
                // 启动子线程
                try {
                    // MainActivityTask is started with argument 1 on a new thread; if the thread
                    // fails to start, the exception is ignored.
                    new Thread(new MainActivityTask(mainActivity, 1)).start();
                } catch (Exception e) {
                }
                Logger.t("MainActivity").e("-StravaDataOptManager-: | 开始同步所有设备运动！");
                HBLogger.stravaLog(">>>>>>>>>>>手表数据同步完成，开始同步所有【设备运动】数据到Strava");
                // The Strava sync runs after every finished read, whatever the binding state.
                StravaDataOptManager.getInstance().uploadAllDeviceSport(true, new StravaUploadListener());
            }
            break;
            case "read_device_data_after_binder":
                //app绑定成功了
                Logger.t("MainActivity--动画").e("-Main 来自于连接成功的是否绑定 ");
                mainActivity.sendReadBleDataBroadcast();
                break;
            case "take_photo_oprate_permission":
                // 设备控制，手表的拍照模块
                byte[] currentOperateCmd = intent.getByteArrayExtra("ble_cmd");
                if (currentOperateCmd != null && currentOperateCmd.length >= 3
                        && currentOperateCmd[1] == 0x01 && currentOperateCmd[2] == 0x00) {
                    Logger.t("MainActivity").e("忽略充电退出拍照！");
                    break;
                }
                Logger.t("MainActivity").i("checkPermissionCamera");
                mainActivity.permissionRequestUtil.requestMultPermission(mainActivity, new String[]{"android.permission.CAMERA"},
                        R.drawable.permission_icon_camera, mainActivity.mStrPermissionCamera, mainActivity.cameraPermissionTips,
                        mainActivity.mRecommandStr, mainActivity.mSettingStr, true, 1005, new CameraPermissionCallback(mainActivity));
                break;
            case "find_phone_by_watch_operate":
                // 手表找手机: the phone rings as the PTT screens ring it (0x0a/0x0b answer the phone's own search for the watch)
                byte[] findCmd = intent.getByteArrayExtra("ble_cmd");
                // The length check ensures index 1 exists. For example, {x, 0x0a} stays silent and
                // {x, 0x01} plays the sound once at 0.8 volume.
                if (findCmd != null && findCmd.length > 1 && findCmd[1] != 0x0a && findCmd[1] != 0x0b) {
                    MediaPlayer player = MediaPlayer.create(mainActivity.activity, R.raw.findphone);
                    player.setLooping(false);
                    player.setVolume(0.8f, 0.8f);
                    player.start();
                    // The player is handed to PlayerReleaseTask 1000 ms after it starts.
                    new Handler().postDelayed(new PlayerReleaseTask(player), 1000);
                }
                break;
            case "must_update_oad":
                // A missing AlertType defaults to 1, so only an explicit 0 skips the dialogs.
                int type = intent.getIntExtra("AlertType", 1);

                if (type != 0) {
                    // Both dialogs are dismissed first, so only the one chosen below ends up
                    // showing.
                    if (mainActivity.oadDialog != null && mainActivity.oadDialog.isShowing()) {
                        mainActivity.oadDialog.dismiss();
                    }
                    if (mainActivity.oadConfirmDialog != null && mainActivity.oadConfirmDialog.isShowing()) {
                        mainActivity.oadConfirmDialog.dismiss();
                    }

                    String deviceNumber = BleInfoUtil.getDeviceNumber(mainActivity.activity);
                    String oadversion = SpUtil.getString(mainActivity.activity, "info_oadverison", "00.01.01");
                    Logger.t("MainActivity").e("deviceNumber=" + deviceNumber + ",oadversion=" + oadversion);
                    // Device number "14" with OAD version "00.06.22" gets oadDialog; every other
                    // pair, including a missing version read as "00.01.01", gets oadConfirmDialog.
                    // Both dialogs must exist, because they are used here without null checks.
                    if (TextUtils.equals(deviceNumber, "14") && TextUtils.equals(oadversion, "00.06.22")) {
                        if (!mainActivity.oadDialog.isShowing()) {
                            mainActivity.oadDialog.show();
                        }
                    } else {
                        if (!mainActivity.oadConfirmDialog.isShowing()) {
                            mainActivity.oadConfirmDialog.show();
                        }
                    }
                }
                break;
            case "premiss_call_phone":
                Logger.t("MainActivity").i("checkPermissionCamera");
                // Call-phone uses request code 1006 and answer-calls uses 1007, each with its own
                // callback class.
                mainActivity.permissionRequestUtil.requestSinglePermission(mainActivity, "android.permission.CALL_PHONE",
                        R.drawable.permission_icon_call, mainActivity.mStrPermissionPhone, mainActivity.callPermissionTip,
                        mainActivity.mRecommandStr, mainActivity.mKnowStr, 1006, new MainPermissionRetryCallback(mainActivity));
                break;
            case "premiss_answer_phone_calls":
                Logger.t("MainActivity").i("checkPermissionCamera");
                mainActivity.permissionRequestUtil.requestSinglePermission(mainActivity, "android.permission.ANSWER_PHONE_CALLS",
                        R.drawable.permission_icon_call, mainActivity.mStrPermissionPhone, mainActivity.callPermissionTip,
                        mainActivity.mRecommandStr, mainActivity.mKnowStr, 1007, new MainPermissionRetryFallbackCallback(mainActivity));
                break;
            case "scan_device_null":
                Logger.t("MainActivity").i("service扫不到设备(main循环)");
                // The flag is set and then cleared at once if the activity is in the foreground,
                // where the main loop restarts straight away; otherwise it stays true.
                SpUtil.saveBoolean(mainActivity.activity, "is_need_scan_in_main", true);
                if (mainActivity.isForeground) {
                    SpUtil.saveBoolean(mainActivity.activity, "is_need_scan_in_main", false);
                    mainActivity.startMainLoop();
                }
                break;
            case "battery_manager_operate":
                byte[] batteryCmd = intent.getByteArrayExtra("ble_cmd");
                // batteryHandler parses the raw command; null means there is nothing to handle.
                BatterManagerBean batterManagerBeanList = mainActivity.batteryHandler.handerBattery(batteryCmd);
                if (batterManagerBeanList != null) {
                    //判断数据库是否存在
                    List<BatterManagerBean> batterManagerBeans = new Select()
                            .from(BatterManagerBean.class)
                            .where("batterManagerBeanFlags=?", batterManagerBeanList.getBatterManagerBeanFlag())
                            .execute();
                    if (!batterManagerBeans.isEmpty()) {
                        break;
                    }
                    Logger.t("MainActivity").i("电池信息:处理");
                    // Byte 3 decides: 0xfe uploads everything in pendingItems, 0x00 does nothing,
                    // and any other value appends this record to pendingItems; batteryCmd must be
                    // at least 4 bytes long.
                    switch (batteryCmd[3]) {
                        case (byte) 0xfe:
                            //立马上传
                            Logger.t("MainActivity").i("电池信息:今天上传");
                            ArrayList<BatterManagerBean> list = mainActivity.pendingItems;
                            Logger.t("MainActivity").i("电池信息:上传");
                            // Each pending bean becomes one JSON object with these 16 properties,
                            // in list order.
                            JsonArray array = new JsonArray();
                            for (int i = 0; i < list.size(); i++) {
                                BatterManagerBean item = list.get(i);
                                JsonObject object = new JsonObject();
                                object.addProperty("appType", item.getAppType());
                                object.addProperty("mac", item.getMac());
                                object.addProperty("deviceVersion", item.getDeviceVersion());
                                object.addProperty("deviceNumber", item.getDeviceNumber());
                                object.addProperty("appVersion", item.getAppVersion());
                                object.addProperty("phoneName", item.getPhoneName());
                                object.addProperty("phoneVersion", item.getPhoneVersion());
                                object.addProperty("date", item.getDate());
                                object.addProperty("brightTimes", item.getBrightTimes());
                                object.addProperty("brightDuration", item.getBrightDuration());
                                object.addProperty("motorTimes", item.getMotorTimes());
                                object.addProperty("motorDuration", item.getMotorDuration());
                                object.addProperty("bleConnectDuration", item.getBleConnectDuration());
                                object.addProperty("charge", item.getCharge());
                                object.addProperty("resetTimes", item.getResetTimes());
                                object.addProperty("content", item.getContent());
                                array.add(object);
                            }
                            // An empty pending list sends nothing; the subscriber is given the
                            // same list object that was serialized.
                            if (array.size() != 0) {
                                HttpUtil.getInstance(BaseUtil.getAppVersion(mainActivity.activity))
                                        .addPowerInfo(array, new BatteryUploadSubscriber(mainActivity, list));
                            }
                            break;
                        case (byte) 0x00:
                            Logger.t("MainActivity").i("电池信息:今天不上传");
                            break;
                        default:
                            mainActivity.pendingItems.add(batterManagerBeanList);
                            break;
                    }
                }
                break;
            case "_ACTION_AUTH_SUCCESS":
            {
                // The OTA wait is closed only when an OTA start is pending and JlOtaManager's
                // singleton reports that auth passed; clearing oadInitPending makes a repeat
                // broadcast do nothing.
                if (mainActivity.oadInitPending && (JlOtaManager.Holder.INSTANCE.isAuthPassed)) {
                    mainActivity.dismissOtaDialog();
                    mainActivity.oadInitPending = false;
                    ToastUtils.showDebug("设备认证已通过，前往OTA页面");
                }
                break;
            }
            case "ACTION_AUTH_FAILED":
                // A pending OTA is dropped the same way; the final debug toast shows whether or
                // not one was pending.
                if (mainActivity.oadInitPending) {
                    mainActivity.dismissOtaDialog();
                    mainActivity.oadInitPending = false;
                    ToastUtils.showDebug("设备认证未通过，无法进行OTA");
                }
                ToastUtils.showDebug("MainActivity:杰理设备认证失败");
                break;
            // All three weather outcomes lead to the AGPS check, so it runs whether the weather
            // updated, was skipped or failed.
            case "WEATHER_UPDATE_COMPLETE":
            case "UNNECESSARY_2_UPDATE_WEATHER":
            case "WEATHER_LOCATION_FAILED":
                ToastUtils.showDebug("--->" + action);
                Logger.t("MainActivity").e("天气数据同步结束或者无需同步天气数据 --- > 同步星历数据");
                mainActivity.checkAgpsInfo();
                break;
            case "HAVE_AI_FUNCTION":
                Logger.t("MainActivity").v("***收到有AI功能广播***");
                ToastUtils.showDebug("收到有AI功能广播");
                mainActivity.updateAiDoorVisibility(false);
                break;
        }
    }
}
