/*
 * Holds a single BLE GATT link to the watch and moves every command and reply between the app and
 * the watch. `connect` opens the link, and `onServicesDiscovered` and `onDescriptorWrite` enable
 * the notify characteristics one after another, then `onNotifyReady` sends the password. A passing
 * password reply queues the device reads, and the battery reply that follows starts a sync, which
 * runs the day-data readers one at a time through `mSyncSteps` and `readFinish`. Writes go through
 * `BleDataSendManager`'s queue, which `onCharacteristicWrite` wakes for the next one. `closeLink`
 * resets all link and sync state and schedules a reconnect after an unexpected loss.
 */
package com.evmero.zaltevia.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.ble.readmanager.QuickQRCodeHandler;
import com.evmero.zaltevia.ble.readmanager.AGPSManager;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.ble.readmanager.BaseHandler;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.ble.readmanager.DeviceFunctionHandler;
import com.evmero.zaltevia.ble.readmanager.AutoCallbackHandler;
import com.evmero.zaltevia.ble.readmanager.BloodGlucoseHandler;
import com.evmero.zaltevia.ble.readmanager.DeviceHandler;
import com.evmero.zaltevia.ble.readmanager.WorldClockHandler;
import com.evmero.zaltevia.ble.readmanager.DrinkHandler;
import com.evmero.zaltevia.ble.readmanager.GNSSOptHandler;
import com.evmero.zaltevia.ble.readmanager.PhoneGNSSOptListener;
import com.evmero.zaltevia.ble.readmanager.HRVHandler;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementHandler;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.ble.readmanager.OriginalDFHander;
import com.evmero.zaltevia.ble.readmanager.OriginalHander;
import com.evmero.zaltevia.ble.readmanager.PhotoAlbumHandler;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.ble.readmanager.SleepHandler;
import com.evmero.zaltevia.ble.readmanager.Spo2hOriginalHander;
import com.evmero.zaltevia.ble.readmanager.SportModelHander;
import com.evmero.zaltevia.ble.readmanager.TemptureOriginalHander;
import com.evmero.zaltevia.ble.readmanager.VideoDialHandler;
import com.evmero.zaltevia.ble.send.BleDataSendManager;
import com.evmero.zaltevia.ble.send.BleSendTask;
import com.evmero.zaltevia.ble.work.BleConnectWorker;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.ble.bluetrum.ota.BluetrumBleManager;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.phone.PhoneStatReceiver;
import com.evmero.zaltevia.phone.TimeChangedReceiver;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.UploadValveUtil;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.gps.GpsDataOperator;
import blewriter.BleWriterCallback;

/**
 * Owns the GATT link to the watch. Frames sent as "bbc_batter_server" broadcasts (extra "ble_cmd")
 * are written to F0080003 one at a time; every notification from F0080002 is re-broadcast under the
 * action BleProfileUtil gives it, with the bytes under "ble_cmd", and sync frames go to the
 * BaseHandler that asked for them.
 */
@SuppressLint("MissingPermission")
public class BluetoothService extends Service implements BleWriterCallback, OnReadFinishCallBack {
    private static final String TAG = "BluetoothService";
    public static final String BLE_KEY_IS_NEED_CONNECT_THIRD_APP = "ble_key_is_need_connect_third_app";
    private static final byte[] READ_DEVICE_FUNCTION = {BleProfile.HEAD_DEVICE_FUNCTION, 0x02};
    private static final byte[] READ_DEVICE_MSG = {BleProfile.HEAD_DEVICE_MSG_FUNCTION, 0x02};
    /**
     * The two-byte GPS list request padded with zero bytes to a 20-byte frame.
     */
    private static final byte[] READ_GPS_RECORDS = Arrays.copyOf(new byte[]{BleProfile.HEAD_GPS_DATA, 0x01}, 20);

    /**
     * Static so that other classes can read the link state; `closeLink` resets all three flags on
     * every disconnect.
     */
    public static boolean isFindJLService;
    public static boolean isJLNotificationOpen;
    public static boolean hasSendPwdCMD;
    public static ConnectDetails.ConnectType CONNECT_TYPE = ConnectDetails.ConnectType.UNKNOWN;
    /**
     * Volatile because `getCheckPwdPassFlag` can read it from threads other than the one that
     * writes it.
     */
    private static volatile boolean isCheckPwdPass;
    /**
     * Set in `onCreate` and cleared in `onDestroy`; the static entry points do nothing while it is
     * null.
     */
    private static BluetoothService sService;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sync reads still to run, polled one at a time by `nextSyncStep`; cleared by `closeLink` and
     * at each `startSync`.
     */
    private final ArrayDeque<Oprate> mSyncSteps = new ArrayDeque<>();
    private final BindDataBean mBindData = new BindDataBean();
    private BluetoothGatt mGatt;
    private String mPwd;
    /**
     * `isWaitSync` is true from a password pass until the battery reply starts the sync.
     * `isSyncing` is true while steps remain. `isReadAgain` records a refresh asked for during a
     * sync. `isManualDisconnect` blocks automatic reconnects.
     */
    private boolean isScreenSendPwd, isManualDisconnect, isWaitSync, isSyncing, isReadAgain;
    private PhoneStatReceiver mPhoneStatReceiver;
    private final AutoCallbackHandler mAutoCallback = new AutoCallbackHandler();
    /**
     * The readers of the current sync. `syncHandlerFor` routes reply frames to them by head byte,
     * and each new sync step replaces the matching field.
     */
    private BaseHandler mOriginal, mSleep, mHrv, mSpo2h, mSportModel, mDrink, mTempture;
    private GpsDataOperator mGps;
    /** A market face streamed on the UI channel (huitop_ui_server_start), the next block and the block in flight. */
    private HuitopUIUpdateHandler mUiUpdate;
    private int mUiBlock;
    private byte[] mUiBlockData;

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    /**
     * Data the JieLi SDK receives on the watch's own characteristics is handed in here and treated
     * like a GATT notification.
     */
    public static class JLBroadcastReceiver {
        /**
         * Only notifications are forwarded, and only while the service exists.
         */
        public static void notifyBleData(BluetoothDevice device, UUID serviceUuid, UUID characteristicUuid, boolean isNotify, byte[] value) {
            if (sService != null && isNotify) {
                sService.onNotify(characteristicUuid, value);
            }
        }
    }

    /** Writes the JieLi libraries' data (their sendDataToDevice) to the watch's JieLi characteristic; false without that link. */
    public static boolean sendJLData(byte[] data) {
        // Reads the static reference once, so a concurrent `onDestroy` cannot null it between the
        // check and the write.
        BluetoothService service = sService;
        if (service == null || service.mGatt == null || !isFindJLService) {
            return false;
        }
        service.write(BleProfile.JL_BLE_UUID_SERVICE, BleProfile.JL_BLE_UUID_WRITE, data, "杰理数据");
        return true;
    }

    /** True once the watch has answered the A1 password check with a pass. */
    public static boolean getCheckPwdPassFlag() {
        return isCheckPwdPass;
    }

    public static void sendLogByLocalBroadcast(String log, ShowLogActivity.ShowLog.Level level) {
        Intent intent = new Intent("_ACTION_WRITE_LOG");
        intent.putExtra("_KEY_LOG", log);
        intent.putExtra("_KEY_LEVEL", level);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }

    /** Reconnects to the last bound watch, recording why. */
    public static void handleConnectType(BluetoothService service, ConnectDetails.ConnectType type) {
        // Does nothing if no watch address was ever stored. The last `connect` argument is false,
        // so the service sends the stored password itself.
        String address = SpUtil.getString(service, "ble_last_connect_address", "");
        if (!TextUtils.isEmpty(address)) {
            service.connect(address, SpUtil.getString(service, "ble_last_connect_name", ""), type, false);
        }
    }

    public void refreshAndConnect(BluetoothDevice device, String name, String reason) {
        Logger.t(TAG).i("refreshAndConnect " + reason);
        // `reason` is only logged; a null device does nothing.
        if (device != null) {
            connect(device.getAddress(), name, ConnectDetails.ConnectType.CONNECT_TYPE_AUTO_CONNECT_IN_BIND_LIST, false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sService = this;
        // Starts foreground with a notification so the system keeps the link alive in the
        // background.
        NotificationUtil.startForegroundNotification(this);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{BleBroadCast.BATTERY_SERVER, BleBroadCast.BP_SERVER, BleBroadCast.ECG_SERVER, BleBroadCast.WANT_CONNECT_DEVICE,
                BleBroadCast.WANT_DISCONNECTING_DEVICE, BleBroadCast.WANT_PASSWORD_CHECK, BleBroadCast.REQUEST_MTU,
                BleBroadCast.READ_RSSI_VALUE, AlarmService.ACTION_RECONNECT_FROM_ALARM_SERVICE,
                NotificationUtil.ACTION_START_BLUETOOTH_SERVICE_FOREGROUND, "ACTION_JL_WATCH_INIT", BleBroadCast.CUSTOM_WATCH_UI_CONFIG,
                BleBroadCast.CUSTOM_WATCH_DIAL_TRANSFER, BleBroadCast.HUITOP_UI_SERVER, BleBroadCast.HUITOP_UI_SERVER_START,
                BleBroadCast.AGPS_DATA_TRANSFER_XXX, BleBroadCast.AGPS_DATA_TRANSFER_CONTENT, "battery_server_read_data"}) {
            filter.addAction(action);
        }
        // Every command action the app sends reaches `mCmdReceiver` through the local broadcast
        // manager.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCmdReceiver, filter);
        IntentFilter phoneFilter = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        mPhoneStatReceiver = new PhoneStatReceiver();
        CompatRegistrar.registerPhoneStatReceiver(this, mPhoneStatReceiver, phoneFilter);
        // Starts the shared write queue unless it is already running, so repeated service creation
        // does not start it twice.
        if (!BleDataSendManager.Companion.getInstance().isDataSend()) {
            BleDataSendManager.Companion.getInstance().start();
        }
        startService(new Intent(this, AlarmService.class));
        GNSSOptHandler.Companion.getInstance().setGNSSOptListener(new PhoneGNSSOptListener(this));
        // A fresh service has no link yet, so the stored connected flag is cleared.
        SpUtil.saveBoolean(this, "ble_is_connect_device_success", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it has been killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCmdReceiver);
        unregisterReceiver(mPhoneStatReceiver);
        BleDataSendManager.Companion.getInstance().stop();
        // Set before `closeLink` so that closing the link here does not schedule a reconnect.
        isManualDisconnect = true;
        closeLink(BluetoothGatt.GATT_SUCCESS);
        sService = null;
        super.onDestroy();
    }

    private final BroadcastReceiver mCmdReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BleBroadCast.BATTERY_SERVER:
                case BleBroadCast.BP_SERVER:
                case BleBroadCast.ECG_SERVER:
                    byte[] cmd = intent.getByteArrayExtra(BleIntentPut.BLE_CMD);
                    // Null or empty commands are dropped. All three actions write to the main
                    // config characteristic.
                    if (cmd != null && cmd.length > 0) {
                        write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, cmd, intent.getStringExtra(BleIntentPut.BLE_OPTION));
                    }
                    break;
                case BleBroadCast.WANT_CONNECT_DEVICE:
                    Object type = intent.getSerializableExtra("connect_type");
                    // Without a `connect_type` extra the request is treated as manual and typed
                    // `CONNECT_TYPE_AFTER_SCAN`. The manual flag becomes `screenSendPwd`, which
                    // tells `onNotifyReady` that a screen will send the password.
                    boolean manual = intent.getBooleanExtra(BleIntentPut.BLE_DEVICE_IS_MANUAL_CONNECT, !(type instanceof ConnectDetails.ConnectType));
                    connect(intent.getStringExtra(BleIntentPut.BLE_DEVICE_ADDRESS), intent.getStringExtra(BleIntentPut.BLE_DEVICE_NAME),
                            type instanceof ConnectDetails.ConnectType ? (ConnectDetails.ConnectType) type : ConnectDetails.ConnectType.CONNECT_TYPE_AFTER_SCAN, manual);
                    break;
                case BleBroadCast.WANT_DISCONNECTING_DEVICE:
                    // Set first so that neither close path below starts a reconnect.
                    isManualDisconnect = true;
                    if (mGatt != null && isCheckPwdPass) {
                        // the watch drops the link on AF 00; close it ourselves if it does not
                        write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.DISCONNECT_WATCH, "断开手表");
                        // Keeps the link being closed; if a new `connect` has replaced `mGatt`
                        // within the second, the delayed close leaves the new link alone.
                        BluetoothGatt closing = mGatt;
                        mHandler.postDelayed(() -> {
                            if (mGatt == closing) {
                                closeLink(BluetoothGatt.GATT_SUCCESS);
                            }
                        }, 1000);
                    } else {
                        closeLink(BluetoothGatt.GATT_SUCCESS);
                    }
                    break;
                case BleBroadCast.WANT_PASSWORD_CHECK:
                    sendPwd(intent.getStringExtra(BleIntentPut.BLE_PWD));
                    break;
                case BleBroadCast.REQUEST_MTU:
                    if (mGatt != null) {
                        // Asks for a 247-byte MTU; `onMtuChanged` stores the result.
                        mGatt.requestMtu(247);
                    }
                    break;
                case BleBroadCast.READ_RSSI_VALUE:
                    if (mGatt != null) {
                        mGatt.readRemoteRssi();
                    }
                    break;
                case AlarmService.ACTION_RECONNECT_FROM_ALARM_SERVICE:
                    // Reconnects only with no current link, no user disconnect and a watch that
                    // has been bound.
                    if (mGatt == null && !isManualDisconnect && SpUtil.getBoolean(context, "ble_is_binder", false)) {
                        handleConnectType(BluetoothService.this, ConnectDetails.ConnectType.CONNECT_TYPE_AUTO_CONNECT_WITH_ALARM_SERVICE);
                    }
                    break;
                case NotificationUtil.ACTION_START_BLUETOOTH_SERVICE_FOREGROUND:
                    NotificationUtil.startForegroundNotification(BluetoothService.this);
                    break;
                case BleBroadCast.CUSTOM_WATCH_UI_CONFIG:
                case BleBroadCast.CUSTOM_WATCH_DIAL_TRANSFER:
                case BleBroadCast.HUITOP_UI_SERVER:
                case BleBroadCast.AGPS_DATA_TRANSFER_XXX:
                case BleBroadCast.AGPS_DATA_TRANSFER_CONTENT:
                    write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, intent.getByteArrayExtra(BleIntentPut.BLE_CMD), intent.getStringExtra(BleIntentPut.BLE_OPTION));
                    break;
                case BleBroadCast.HUITOP_UI_SERVER_START:
                    byte[] face = intent.getByteArrayExtra("watch_face_data");
                    EWatchUIType uiType = EWatchUIType.getEWatchUIType(intent.getIntExtra("watchui_type", 0));
                    // The face comes either as bytes or as a file URI; the URI is parsed only when
                    // no bytes were sent.
                    Uri uri = face == null ? Uri.parse(intent.getStringExtra("fileuri")) : null;
                    mUiUpdate = face != null ? new HuitopUIUpdateHandler(context, face, AppSPUtil.getMTU(), true, uiType, false)
                            : new HuitopUIUpdateHandler(context, uri, uri.getPath(), AppSPUtil.getMTU(), intent.getBooleanExtra("isbinfile", false), uiType, intent.getBooleanExtra("isneedflip", false));
                    // The block counter restarts at 0 for each new face. Only the start command is
                    // written here; block sending begins on the watch's 01 03 reply in
                    // `onUiNotify`.
                    mUiBlock = 0;
                    write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, intent.getByteArrayExtra(BleIntentPut.BLE_CMD), intent.getStringExtra(BleIntentPut.BLE_OPTION));
                    break;
                case "battery_server_read_data": // pull-to-refresh, or a read after binding (after the read that runs)
                    // A refresh starts a sync only after a password pass and outside both the
                    // battery wait and a running sync. During a sync it sets `isReadAgain`, so one
                    // more sync follows the current one. In any other state the request is
                    // dropped.
                    if (isCheckPwdPass && !isWaitSync && !isSyncing) {
                        startSync();
                    } else {
                        isReadAgain = isSyncing;
                    }
                    break;
                case "ACTION_JL_WATCH_INIT":
                    BluetoothGatt gatt = mGatt;
                    // Reports 1 only when the JieLi service was found and the password check
                    // passed, otherwise 0.
                    WatchManager.getInstance().notifyBtDeviceConnection(gatt == null ? null : gatt.getDevice(), isFindJLService && isCheckPwdPass ? 1 : 0);
                    break;
            }
        }
    };

    private void connect(String address, String name, ConnectDetails.ConnectType type, boolean screenSendPwd) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A missing or disabled adapter, or a malformed address, fails at once with
        // `CONNECTED_DEVICE_FAIL`.
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            broadcast(BleBroadCast.CONNECTED_DEVICE_FAIL);
            return;
        }
        // Closes any current link first, so only one GATT object is ever live. Callbacks from the
        // old one are then ignored by the `gatt != mGatt` check.
        closeLink(BluetoothGatt.GATT_SUCCESS);
        CONNECT_TYPE = type;
        isScreenSendPwd = screenSendPwd;
        isManualDisconnect = false;
        SpUtil.saveString(this, "ble_last_connect_address", address);
        if (!TextUtils.isEmpty(name)) {
            SpUtil.saveString(this, "ble_last_connect_name", name);
        }
        Logger.t(TAG).i("connect " + address + " " + type.getDes());
        // A direct LE connection (autoConnect false). Its progress arrives in `mGattCallback`.
        mGatt = adapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    /** Drops the link; an unexpected loss of a bound watch is retried after 3 s. */
    private synchronized void closeLink(int status) {
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        mSyncSteps.clear();
        isWaitSync = false;
        isSyncing = false;
        isReadAgain = false;
        boolean wasConnected = isCheckPwdPass;
        isCheckPwdPass = false;
        hasSendPwdCMD = false;
        isFindJLService = false;
        if (gatt == null) {
            return;
        }
        gatt.disconnect();
        gatt.close();
        SpUtil.saveBoolean(this, "ble_is_connect_device_success", false);
        SqlHelperUtil.updateBleConnect(this);
        // GATT statuses 133 and 257 get their own broadcasts; every other status reports a normal
        // disconnect.
        broadcast(status == 133 ? BleBroadCast.DISCONNECTED_DEVICE_CODE_133 : status == 257 ? BleBroadCast.DISCONNECTED_DEVICE_CODE_257
                : BleBroadCast.DISCONNECTED_DEVICE_SUCCESS);
        // A reconnect is scheduled only when the password had passed and the user did not ask to
        // disconnect.
        if (!isManualDisconnect && wasConnected && ZalteViaApplication.isBackground) {
            // in the background the reconnect goes through WorkManager, which may start the service
            WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(BleConnectWorker.class)
                    .setInitialDelay(3, TimeUnit.SECONDS)
                    .setInputData(new Data.Builder().putString(BleConnectWorker.KEY_ADDRESS, gatt.getDevice().getAddress())
                            .putString(BleConnectWorker.KEY_NAME, SpUtil.getString(this, "ble_last_connect_name", "")).build())
                    .build());
        } else if (!isManualDisconnect && wasConnected) {
            // The foreground retry checks again after 3 s that no new link exists and no user
            // disconnect happened in the meantime.
            mHandler.postDelayed(() -> {
                if (mGatt == null && !isManualDisconnect) {
                    handleConnectType(this, ConnectDetails.ConnectType.CONNECT_TYPE_AUTO_GATT_CALLBACK_DISCONNECT);
                }
            }, 3000);
        }
    }

    private void broadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }

    @Override
    public void bleWriteCallback(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        write(serviceUuid, characteristicUuid, data, "同步数据");
    }

    private void write(UUID serviceUuid, UUID characteristicUuid, byte[] data, String option) {
        BluetoothGatt gatt = mGatt;
        // Writes without a link are logged with their hex and dropped, never queued.
        if (gatt == null) {
            Logger.t(TAG).e("未连接，丢弃 " + option + " " + ConvertHelper.byte2HexForShow(data));
            return;
        }
        // The queue sends writes one at a time and goes on to the next one when
        // `onCharacteristicWrite` wakes it.
        BleDataSendManager.Companion.getInstance().addTask(gatt, serviceUuid, characteristicUuid, data, option == null ? "未知命令" : option);
    }

    private void sendPwd(String pwd) {
        if (mGatt == null || pwd == null) {
            return;
        }
        mPwd = pwd;
        // Lets the delayed fallback in `onNotifyReady` see that a password has already been sent.
        hasSendPwdCMD = true;
        write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID,
                PwdHandler.pwdTrans(pwd, (byte) 0x01, false, true), "密码校验");
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Events from a GATT object that is no longer current, such as one replaced by a new
            // `connect`, are ignored.
            if (gatt != mGatt) {
                return;
            }
            // Only a successful connect starts discovery; a connected state with an error status
            // waits for a later disconnect event.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                closeLink(status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            BluetoothGattService service = gatt.getService(BleProfile.BATTERY_SERVICE_UUID);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(BleProfile.BATTERY_READ_UUID);
            // Without the main service and its notify characteristic the watch is unusable, so the
            // link is reported and closed.
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null) {
                broadcast(BleBroadCast.CONNECT_SUCCESS_HAVE_SERVICE_BUT_UNEXIT);
                closeLink(status);
                return;
            }
            isFindJLService = gatt.getService(BleProfile.JL_BLE_UUID_SERVICE) != null;
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor descriptor = notify.getDescriptor(BleProfile.DEC_2);
            // If the descriptor write cannot start, the notification chain is skipped and the link
            // goes straight to the password step. Otherwise `onDescriptorWrite` continues the
            // chain.
            if (descriptor == null || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) || !gatt.writeDescriptor(descriptor)) {
                onNotifyReady(gatt);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            // Continues the chain one descriptor at a time, since GATT allows only one pending
            // descriptor write. For example, when the main descriptor is done the wave descriptor
            // is started. When that completes the first test fails, so the UI descriptor is
            // started. When the UI descriptor completes, `onNotifyReady` runs. A missing
            // characteristic is simply skipped over.
            UUID written = descriptor.getCharacteristic().getUuid();
            if (!BleProfile.BATTERY_READ_UUID.equals(written) && !BleProfile.BP_READ_UUID.equals(written) && !BleProfile.UI_READ_UUID.equals(written)) {
                return; // the Bluetrum OTA link's own notification (BluetrumBleManager.init), not one of this chain's
            }
            // the wave characteristic (ECG/PTT "bp_adc" frames) after the main one, then the UI one
            BluetoothGattService bp = gatt.getService(BleProfile.BP_SERVICE_UUID);
            BluetoothGattCharacteristic bpRead = bp == null ? null : bp.getCharacteristic(BleProfile.BP_READ_UUID);
            if (bpRead != null && BleProfile.BATTERY_READ_UUID.equals(descriptor.getCharacteristic().getUuid()) && gatt.setCharacteristicNotification(bpRead, true)) {
                BluetoothGattDescriptor d = bpRead.getDescriptor(BleProfile.DEC_2);
                if (d != null && d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) && gatt.writeDescriptor(d)) {
                    return;
                }
            }
            BluetoothGattService ui = gatt.getService(BleProfile.UI_SERVICE_UUID);
            BluetoothGattCharacteristic uiRead = ui == null ? null : ui.getCharacteristic(BleProfile.UI_READ_UUID);
            if (uiRead != null && descriptor.getCharacteristic() != uiRead && gatt.setCharacteristicNotification(uiRead, true)) {
                BluetoothGattDescriptor d = uiRead.getDescriptor(BleProfile.DEC_2);
                if (d != null && d.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) && gatt.writeDescriptor(d)) {
                    return;
                }
            }
            onNotifyReady(gatt);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // The ATT header takes 3 bytes of each packet, so the usable payload is the MTU
                // minus 3; for example, 247 gives 244.
                SpUtil.saveInt(BluetoothService.this, "can_send_max_length", mtu - 3);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            // The RSSI value is broadcast whatever the status.
            Intent intent = new Intent(BleBroadCast.GET_RSSI_VALUE);
            intent.putExtra("rssi", rssi);
            LocalBroadcastManager.getInstance(BluetoothService.this).sendBroadcast(intent);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BleDataSendManager manager = BleDataSendManager.Companion.getInstance();
            BleSendTask task = manager.getMCurrentTask();
            if (task != null) {
                // Marks the current queued write with its status and wakes the send thread, so
                // each completed write lets the next one go.
                task.setBleGattState(status);
                manager.wakeupSendThread(gatt, task.getService(), task.getCharacter(), task.getBleSendData().getData(), task.getBleSendData().getAction());
            }
            WatchFaceTransferManager.getInstance().handleCharacteristicWrite(characteristic, status);
            AGPSManager.Companion.getInstance().handlerOnCharacteristicWrite(gatt, characteristic, status);
            BluetrumBleManager.getInstance().onCharacteristicWrite(characteristic, status);
            // The next face block is sent only when the written value equals the block in flight,
            // so other writes on the link do not advance the stream.
            if (mUiUpdate != null && mUiBlockData != null && Arrays.equals(characteristic.getValue(), mUiBlockData)) {
                mHandler.post(BluetoothService.this::sendUiBlock);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            // Empty notifications are ignored.
            if (value == null || value.length == 0) {
                return;
            }
            if (BleProfile.JL_BLE_UUID_NOTIFICATION.equals(characteristic.getUuid())) {
                WatchManager.getInstance().notifyReceiveDeviceData(gatt.getDevice(), value); // the JieLi watch library's data
                return;
            }
            WatchFaceTransferManager.getInstance().handlerCharacteristicChanged(gatt, characteristic);
            BluetrumBleManager.getInstance().onCharacteristicChanged(characteristic);
            // UI-channel frames go to `onUiNotify` unless they start with `FUNCTION_AI`; those
            // join the main parsing in `onNotify`.
            if (BleProfile.UI_READ_UUID.equals(characteristic.getUuid()) && value[0] != WatchRecordingManager.FUNCTION_AI) { // E8 D0: recorded audio
                onUiNotify(value);
            } else {
                onNotify(characteristic.getUuid(), value);
            }
        }
    };

    private void onNotifyReady(BluetoothGatt gatt) {
        Logger.t(TAG).i("notify on " + gatt.getDevice().getAddress());
        // Resets the payload limit to 20 bytes for each new link, until an MTU exchange raises it.
        SpUtil.saveInt(this, "can_send_max_length", 20);
        BluetrumBleManager.getInstance().init(this, gatt); // a Bluetrum watch's OTA link (service f003), once the chain's notifications are on
        broadcast(BleBroadCast.CONNECTING_DEVICE_AND_FINDER_SERVER);
        if (!isScreenSendPwd) {
            // With no screen sending the password, the stored one is sent at once, or "0000" if
            // none is stored.
            sendPwd(SpUtil.getString(this, "ble_last_connect_pwd", "0000"));
        } else { // the scan screens send it 600 ms after this; the Device tab's reconnect picture has no screen that does
            mHandler.postDelayed(() -> {
                // The fallback sends the stored password only if the link is unchanged and nothing
                // has been sent after 1 s.
                if (mGatt == gatt && !hasSendPwdCMD) {
                    sendPwd(SpUtil.getString(this, "ble_last_connect_pwd", "0000"));
                }
            }, 1000);
        }
    }

    private void onNotify(UUID uuid, byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }
        // On the wave characteristic, a frame starting with 0x88 is a wave frame; it is broadcast
        // as `BP_ADC` and not parsed further.
        if (BleProfile.BP_READ_UUID.equals(uuid) && value[0] == (byte) 0x88) { // a wave frame, not the 0x88 temperature record
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BleBroadCast.BP_ADC).putExtra(BleIntentPut.BLE_CMD, value));
            return;
        }
        // The broadcast action comes from `BleProfileUtil`, but the big-data-content and
        // take-photo cases below replace it.
        String action = BleProfileUtil.getAction(uuid, value);
        // heads BleProfileUtil leaves without an action
        if (value[0] == BleProfile.HEAD_BIG_DATA_SEND_CONTENT) {
            action = BleProfile.BATTERY_BIG_DATA_CONTENT;
        }
        switch (value[0]) {
            case BleProfile.HEAD_PWD:
                onPwdReply(value);
                break;
            case BleProfile.HEAD_DEVICE_FUNCTION:
                DeviceFunctionHandler.parseFunctionData(this, value);
                // package 3 tells whether the watch takes faces as big data; then read its market and DIY slots
                if (value.length >= 20 && value[19] == 3 && SpUtil.getInt(this, "fuction_big_data_tran_type", 0) > 1) {
                    BigDataHandler bigData = new BigDataHandler(this);
                    bigData.readBigTranBaseInfoServer();
                    bigData.readBigTranBaseInfoCustom();
                }
                // package 2 tells whether the watch has low-power mode; read its setting for the Device tab switch
                if (value.length >= 20 && value[19] == 2 && SpUtil.getBoolean(this, "low_batter_function", false)) {
                    new LowPowerHandler(this).readLowPower();
                }
                break;
            case BleProfile.HEAD_BIG_DATA_TARN:
                // These checks run in order, so an AGPS frame (0xA1 in byte 2) is handled before
                // any config or album frame.
                if (value.length >= 20 && value[2] == (byte) 0xA1) { // AGPS flag
                    AGPSManager.Companion.getInstance().handlerCmd(value);
                } else if (value.length > 2 && value[1] == 2 && value[2] == 4) { // video dial config
                    VideoDialHandler.getInstance().handlerData(value);
                } else if (value.length >= 20 && value[1] == 2) {
                    new BigDataHandler(this).handleBigTranBaseInfo(value);
                } else if (value.length >= 15 && value[1] == PhotoAlbumHandler.FLAG) {
                    PhotoAlbumHandler.Companion.getInstance().handlerCmd(value);
                }
                break;
            case BleProfile.HEAD_PERSON_WATCH_SETTING:
                DeviceFunctionHandler.getDevicePersonWatchSetting(this, value);
                break;
            case BleProfile.HEAD_DEVICE_MSG_FUNCTION:
                DeviceFunctionHandler.getDeviceMsgSupportData(this, value);
                break;
            case BleProfile.HEAD_MANUAL_MEASUREMENT:
                ManualMeasurementHandler.getInstance().handler(value);
                break;
            case BleProfile.HEAD_GPS_DATA:
                if (mGps != null) {
                    mGps.onDataReceived(value);
                }
                break;
            case BleProfile.HEAD_GPS_TIMEZONE: // the watch asks for or reports GNSS points
                GNSSOptHandler.Companion.getInstance().handler(value);
                break;
            case BleProfile.HEAD_CONTACT:
                ContactHandler.ContactHandlerHolder.INSTANCE.handler(value);
                break;
            case BleProfile.HEAD_TAKE_PHOTO: // the watch's camera key: with the camera screen closed, the main screen opens it
                if (!com.evmero.zaltevia.activity.connected.camera.CameraActivity.resumed) {
                    action = "take_photo_oprate_permission";
                }
                break;
            case BleProfile.HEAD_PHONE_MESSAGE: // the watch turns down the incoming call
                com.evmero.zaltevia.util.PhoneCallUtil.rejectCall(this);
                break;
            case BleProfile.HEAD_K_BT:
                com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler.getInstance().handler(value);
                break;
            case BleProfile.HEAD_QRCODE:
                QuickQRCodeHandler.Companion.getInstance().handler(value);
                break;
            case BleProfile.HEAD_WORLD_CLOCK:
                WorldClockHandler.Companion.getInstance().handler(value);
                break;
            case BleProfile.HEAD_ALARM_MULTI: // a text alarm reply settles on any screen (the list's switch too); plain alarm replies it leaves
                com.evmero.zaltevia.ble.readmanager.TextAlarmHandler.getInstance().handler(this, value);
                break;
            case WatchRecordingManager.FUNCTION_AI:
                AIFunctionHandler.Companion.getInstance().handlerCmd(value);
                // A start frame is left to `AIFunctionHandler` and is not passed to the recorder.
                if (value.length > 3 && value[1] == 1 && value[2] == 1 && (value[3] == (byte) 0xA0 || value[3] == (byte) 0xB0)) {
                    break; // a start: the recording starts once the AI has accepted it (AIFunctionHandler)
                }
                // The recorder takes a characteristic, so the frame is wrapped in a new one that
                // has the same UUID.
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, 0, 0);
                characteristic.setValue(value);
                WatchRecordingManager.getInstance().handlerRecordingData(characteristic);
                break;
            case BleProfile.HEAD_BATTERY_AUTO_CALLBACK: // music keys and PTT state from the watch
                mAutoCallback.handler(this, value);
                break;
            case BleProfile.HEAD_DEVICE_NUMBER:
                new DeviceHandler(this).getReturnData(value);
                break;
            case BleProfile.HEAD_BLOOD_GLUCOSE_DETECT: // 89 02: the reply to the glucose calibration, whose screen has closed
                if (value.length > 6 && value[1] == 2) {
                    BloodGlucoseHandler.getInstance().handlerBGAdjustingCmd(value);
                }
                break;
            case BleProfile.HEAD_READ_BATTERY:
                new BatteryHandler(this).getReturnData(value);
                // When someone else asked for the battery level, the read manager also handles the
                // reply.
                if (BatteryReadManager.Companion.getInstance().getListener() != null) { // a read of its own: it broadcasts the level too
                    BatteryReadManager.Companion.getInstance().handlerData(value);
                }
                // The first battery reply after a password pass ends the wait and starts the sync.
                if (isWaitSync) {
                    isWaitSync = false;
                    UploadValveUtil.timingSyncDataTag();
                    startSync();
                }
                break;
            default:
                // Data frames go to the reader of the current sync for their head; a head whose
                // reader has not run yet gets null, and the frame is only broadcast.
                BaseHandler handler = syncHandlerFor(value[0]);
                if (handler != null) {
                    handler.handlerCmd(value);
                }
        }
        // Every frame that reaches this point is broadcast, including the ones handled above.
        Intent intent = new Intent(action);
        intent.putExtra(BleIntentPut.BLE_CMD, value);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** UI channel answers to a market face stream: 05 ready to erase, 01 03 erased, 02 end taken, 03 its CRC. */
    private void onUiNotify(byte[] value) {
        // Frames are ignored unless a face stream is active or the AGPS screen is in front.
        if (mUiUpdate == null && !AGPSSettingActivity.isForeground) {
            return;
        }
        if (value[0] == 0x05) {
            broadcast(BleBroadCast.UPDATE_UI_CALLBACK_05);
        } else if (value[0] == 0x01 && value.length > 1 && value[1] == 0x03) {
            broadcast(BleBroadCast.UPDATE_UI_CALLBACK_01);
            // Block sending starts on the main thread once the watch reports the erase done.
            mHandler.post(this::sendUiBlock);
        } else if (value[0] == 0x02) {
            broadcast(BleBroadCast.UPDATE_UI_CALLBACK_02);
        } else if (value[0] == 0x03) {
            // Clearing both fields ends the stream, so later writes and replies no longer send
            // blocks.
            mUiUpdate = null;
            mUiBlockData = null;
            Intent intent = new Intent(BleBroadCast.UPDATE_UI_CALLBACK_03);
            intent.putExtra(BleIntentPut.BLE_CMD, value);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /** Writes the next block of the market face (after the last one was written), then reports the end. */
    private void sendUiBlock() {
        HuitopUIUpdateHandler update = mUiUpdate;
        if (update == null) {
            return;
        }
        // Stops after the last block. With 10 blocks, indices 0 to 9 are written, and the call
        // after that broadcasts the finish.
        if (mUiBlock >= update.getSumBlockCount()) {
            mUiBlockData = null;
            broadcast(BleBroadCast.UPDATE_UI_DATA_SEND_FINISH);
            return;
        }
        // The counter moves past the block being sent, so the progress is 1-based: the first block
        // reports 1 of 10.
        mUiBlockData = update.getCmdBlock(mUiBlock++);
        Intent progress = new Intent(BleBroadCast.BIG_DATA_CONTENT_PROGRESS);
        progress.putExtra("current_block", mUiBlock);
        progress.putExtra("all_block", update.getSumBlockCount());
        LocalBroadcastManager.getInstance(this).sendBroadcast(progress);
        write(BleProfile.UI_SERVICE_UUID, BleProfile.UI_CONFIG_UUID, mUiBlockData, "表盘数据");
    }

    private void onPwdReply(byte[] value) {
        switch (PwdHandler.getReturnData(this, value)) {
            case CHECK_SUCCESS:
            case CHECK_AND_TIME_SUCCESS:
                // The password check has passed: the link counts as usable from here on.
                isCheckPwdPass = true;
                SpUtil.saveBoolean(this, "ble_is_connect_device_success", true);
                SpUtil.saveBoolean(this, "ble_is_binder", true);
                // Keeps the password that was just sent, so later reconnects send it again.
                SpUtil.saveString(this, "ble_last_connect_pwd", mPwd);
                SpUtil.saveString(this, "ble_last_connect_success_address", SpUtil.getString(this, "ble_last_connect_address", ""));
                SqlHelperUtil.updateBleConnect(this);
                SqlHelperUtil.updateMac(this);
                SqlHelperUtil.updateBleBinder(this);
                broadcast(BleBroadCast.PASSWORD_CHECK_SUCCESS);
                broadcast(BleBroadCast.CONNECTED_DEVICE_SUCCESS);
                TimeChangedReceiver.resetTime2Watch(this);
                // The sync waits for the battery reply, and the battery read is queued last of the
                // four reads below.
                isWaitSync = true;
                String option = "读取设备信息";
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, READ_DEVICE_FUNCTION, option);
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.READ_B8, option);
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, READ_DEVICE_MSG, option);
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, BleProfile.READ_BATTERY, option);
                new DeviceHandler(this).readDevicenumber();
                break;
            case CHECK_FAIL:
                broadcast(BleBroadCast.PASSWORD_CHECK_FAIL);
                break;
            case SETTING_SUCCESS:
                broadcast(BleBroadCast.PASSWORD_MODIFY_SUCCESS);
                break;
            case SETTING_FAIL:
                broadcast(BleBroadCast.PASSWORD_MODIFY_FAIL);
                break;
            default:
                break;
        }
    }

    /** Builds the list of day-data reads the capability flags ask for and starts the first. */
    private synchronized void startSync() {
        // The bind details shared with every reader are refreshed at the start of each sync.
        mBindData.setAccount(SpUtil.getString(this, "info_account_name", ""));
        mBindData.setBluetoothAddress(SpUtil.getString(this, "ble_last_connect_address", ""));
        mBindData.setBind(SpUtil.getBoolean(this, "ble_is_binder", false));
        mSyncSteps.clear();
        // Original data and sleep are always read; the other steps follow in this fixed order,
        // each only if its capability flag or check is set. For example, with only the HRV and
        // drink flags set, and no GPS or manual measurement, the order is `ORIGINAL`, `SLEEP`,
        // `HRV`, `DRINK`.
        mSyncSteps.add(Oprate.ORIGINAL);
        mSyncSteps.add(Oprate.SLEEP);
        addStep("fuction_hrv", Oprate.HRV);
        addStep("fuction_spo2h", Oprate.SPO2H_ORIGINAL);
        addStep("fuction_sport_model", Oprate.SPORT_MODEL);
        if (AppSPUtil.isConnectGPSDevice()) {
            mSyncSteps.add(Oprate.GPS);
        }
        addStep("fuction_tempture", Oprate.TEMPTURE_ORIGINAL);
        addStep("fuction_drink", Oprate.DRINK);
        if (ManualMeasurementReadManager.getInstance().isSupportManualMeasurement()) {
            mSyncSteps.add(Oprate.MANUAL_MEASUREMENT);
        }
        isSyncing = true;
        broadcast(BleBroadCast.READ_DEVICE_DATA_START);
        nextSyncStep();
    }

    private void addStep(String key, Oprate oprate) {
        if (SpUtil.getBoolean(this, key, false)) {
            mSyncSteps.add(oprate);
        }
    }

    @Override
    public void readFinish(Oprate oprate) {
        // Readers may finish on any thread; the next step always runs on the main thread.
        mHandler.post(this::nextSyncStep);
    }

    private synchronized void nextSyncStep() {
        Oprate step = mSyncSteps.poll();
        // When the queue is empty the sync is over. The finish is broadcast only while the link
        // still exists, and one more sync runs if a refresh was asked for during this one.
        if (step == null) {
            isSyncing = false;
            if (mGatt != null) {
                broadcast(BleBroadCast.READ_DEVICE_DATA_FINISH);
            }
            if (isReadAgain) {
                isReadAgain = false;
                startSync();
            }
            return;
        }
        switch (step) {
            case ORIGINAL:
                int protocol = SpUtil.getInt(this, "int_proticl_type", 0);
                // Protocol types 3 and 5 use the singleton DF reader; every other type gets a new
                // `OriginalHander`.
                if (protocol == 3 || protocol == 5) {
                    OriginalDFHander df = OriginalDFHander.getInstance();
                    df.init(this);
                    mOriginal = prepare(df);
                    df.readOriginalDfFirst();
                } else {
                    OriginalHander original = new OriginalHander(this);
                    mOriginal = prepare(original);
                    original.readOriginalFirst();
                }
                break;
            case SLEEP:
                SleepHandler sleep = SleepHandler.getInstance();
                sleep.init(this, mBindData);
                mSleep = prepare(sleep);
                sleep.readSleepFirst();
                break;
            case HRV:
                HRVHandler hrv = new HRVHandler(this);
                mHrv = prepare(hrv);
                hrv.readOriginalFirst();
                break;
            case SPO2H_ORIGINAL:
                Spo2hOriginalHander spo2h = new Spo2hOriginalHander(this);
                mSpo2h = prepare(spo2h);
                spo2h.readSpo2hOriginalFirst();
                break;
            case SPORT_MODEL:
                SportModelHander sportModel = new SportModelHander(this);
                mSportModel = prepare(sportModel);
                sportModel.readSportModelCrc();
                break;
            case GPS: // the watch's GPS records: their list, then each record
                // GPS has no `BaseHandler`: `HEAD_GPS_DATA` frames go straight to `mGps`, which
                // reports through `readFinish` when it is done.
                mGps = new GpsDataOperator(this);
                mGps.setReadFinishCallBack(this);
                write(BleProfile.BATTERY_SERVICE_UUID, BleProfile.BATTERY_CONFIG_UUID, READ_GPS_RECORDS, "读取GPS记录");
                break;
            case TEMPTURE_ORIGINAL:
                TemptureOriginalHander tempture = new TemptureOriginalHander(this);
                mTempture = prepare(tempture);
                tempture.readTemptureFirst();
                break;
            case DRINK:
                DrinkHandler drink = new DrinkHandler();
                mDrink = prepare(drink);
                drink.readDrink();
                break;
            // The only step left for the default branch is `MANUAL_MEASUREMENT`, which is run by
            // the manual-measurement manager's own reader.
            default:
                ManualMeasurementReadManager manual = ManualMeasurementReadManager.getInstance();
                manual.setBindDataBean(mBindData);
                manual.setOnBleWriteCallback(this);
                manual.setOnReadFinishCallBack(this);
                manual.startReadDeviceManualMeasureData();
                break;
        }
    }

    private BaseHandler prepare(BaseHandler handler) {
        // Each reader gets this service both for its writes and for `readFinish`, plus the shared
        // bind details.
        handler.setContent(this, this, mBindData);
        return handler;
    }

    /**
     * Several heads can map to one reader; for example, all three sport-model heads go to
     * `mSportModel`.
     */
    private BaseHandler syncHandlerFor(byte head) {
        switch (head) {
            case BleProfile.HEAD_ORIGAL:
            case BleProfile.HEAD_ORIGAL_DF:
                return mOriginal;
            case BleProfile.HEAD_SLEEP:
                return mSleep;
            case BleProfile.HEAD_HRV:
                return mHrv;
            case BleProfile.HEAD_SPO2H_ORIGAL:
                return mSpo2h;
            case BleProfile.HEAD_SPORT_MODEL_CRC:
            case BleProfile.HEAD_SPORT_MODEL_ORIGIN:
            case BleProfile.HEAD_SPORT_MODEL_OPENCLOSE:
                return mSportModel;
            case BleProfile.HEAD_DRINK:
                return mDrink;
            case BleProfile.HEAD_TEMPTURE_ORIGAL:
                return mTempture;
            default:
                return null;
        }
    }
}
