/*
 * Decodes the watch's classic-Bluetooth status packets, keeps the last reported state in one
 * process-wide instance, and drives the app's side of the classic connection. handler() reads each
 * reply or report and saves the audio, switch and connected flags. It posts listener callbacks to
 * the UI handler and sends local broadcasts for state changes. Depending on the report and on how
 * the BLE link was made, it waits, asks the device to stop reconnecting by itself through
 * openBT(false), or starts connectBT(). connectBT() runs its attempts and 15-second timeouts on a
 * main-looper Handler. Outgoing setting and read commands are 20-byte arrays sent out by local
 * broadcast, and the device's answers come back through handler().
 */
package com.evmero.zaltevia.ble.readmanager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.ConnectDetails;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.AppLogManager;
import com.evmero.zaltevia.util.log.HBLogger;

import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import app.bluetooth.BleDeviceLookup;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import app.logging.StringFormatter;

/**
 * 经典蓝牙处理逻辑
 * 接收设备的BT上报，并对经典蓝牙进行设置、读取、处理。
 */
@SuppressLint("MissingPermission")
public class KDeviceBTHandler {

    public static final String TAG = KDeviceBTHandler.class.getSimpleName()+"【经典蓝牙】";
    public static final String KEY_CLASSIC_BT = "【经典蓝牙】";

    public static final String CONNECT_TAG = "~~~[连接蓝牙3.0]~~~";
    public static final String JX_TAG = "~~~[指令逻辑解析]~~~";
    public static final String CMD_TAG = "~~~[BT上报指令]~~~";

    public static final String ACT_TAG = "~~~[指令逻辑解析]~~~";
    /**
     * Cleared only when it reaches 3, at which point openBT(false) is sent; no other path resets
     * it.
     */
    private int FULLY_BLE_CONNECTED_BT_CONNECTING_COUNT = 0;//手动连接且密码已返回时，收到“广播中且设备回连”上报的次数

    /*手环BT状态改变广播*/
    public static final String ACTION_BT_CONNECTING = "_ACTION_BT_CONNECTING";
    public static final String ACTION_BT_CONNECTED = "_ACTION_BT_CONNECTED";
    public static final String ACTION_BT_BROADCASTING = "_ACTION_BT_BROADCASTING";
    public static final String ACTION_BT_DISCONNECTED = "_ACTION_BT_DISCONNECTED";
    //连接BT超时的action
    public static final String ACTION_BT_CONNECT_TIME_OUT = "_ACTION_BT_CONNECT_TIME_OUT";

    /*BT开关是否打开*/
    public boolean isBTOpen;

    //是否设备自动回连 设备端设置
    //true:设备自动回连
    //false:设备不自动回连,需要App主动去连接
    public boolean isAutoCon;

    /*设备上报的BT状态*/
    public BTStatus currentBTStatus;

    /* 0: 不支持
       1: 设置
       2: 读取
       3: 设备主动上报
     */
    public static final byte OPT_NOT_SUPPORT = 0;
    public static final byte OPT_SETTING = 1;
    public static final byte OPT_READ = 2;
    public static final byte OPT_REPORT = 3;

    public static boolean hasReceiveBTReportAction = false;//是否收到0XBD的BT上报命令

    //0x0， 无配对信息
    //0x01，设备端有配对信息
    //0x02，清除配对信息
    public static final byte PAIR_INFO_NONE = 0;
    public static final byte PAIR_INFO_HAVE = 1;
    public static final byte PAIR_INFO_CLEAR = 2;

    public static final String ACTION_BT_CMD = "_ACTION_BT_CMD";

    public static final String KEY_IS_AUTO_CON = "IS_AUTO_CON";

    /**
     * Written as the fifth byte of a setting command when isReconnPairedDevice is true; otherwise
     * that byte is 1.
     */
    public static final int RECONNECT_TIMES = 2;

    /**
     * Set only when connectBT has an address to use. A timeout or a CONNECTED or later
     * DISCONNECTED report clears it. While it is true, connectBT returns at once.
     */
    boolean isBTConnecting = false;//是否处于BT连接中

    /**
     * Counts connect attempts in pairs: connectBT resets it when even and then increments it, and
     * the timeout handler uses its parity to choose between one more round and giving up.
     */
    private int timeOutCount = 0;

    /**
     * handler() calls these through notify methods posted to the application's uiHandler, so
     * implementations run on that handler's thread, not on the thread that delivered the packet.
     */
    public interface OnKDeviceBTInfoListener {
        /**
         * BT信息读取成功
         *
         * @param BTStatus   设备的BT工作状态
         * @param isBTOpen   BT开关是否打开
         * @param isAutoCon  手表是否自动回连APP
         * @param isAudioOpen 多媒体音频是否打开
         */
        void onKDeviceBTInfoReadSuccess(BTStatus BTStatus, boolean isBTOpen, boolean isAutoCon, boolean isAudioOpen, boolean isHasPairInfo);
        void onKDeviceBTInfoReadFailed();

        /**
         * BT信息设置成功
         *
         * @param BTStatus   设备的BT工作状态
         * @param isBTOpen   BT开关是否打开
         * @param isAutoCon  手表是否自动回连APP
         * @param isAudioOpen 多媒体音频是否打开
         */
        void onKDeviceBTInfoSettingSuccess(BTStatus BTStatus, boolean isBTOpen, boolean isAutoCon, boolean isAudioOpen, boolean isHasPairInfo);
        void onKDeviceBTInfoSettingFailed();
        /**
         * 设备主动上报了BT信息
         */
        void onKDeviceBTInfoReport(BTStatus BTStatus, boolean isBTOpen, boolean isAutoCon, boolean isAudioOpen, boolean isHasPairInfo);

        /**
         * 该设备不支持经典BT功能
         */
        void onKDeviceBTFunctionNotSupport();
    }

    /**
     * Single slot: setListener replaces any earlier listener and removeListener clears it. Each
     * notify method reads it again at the moment it runs.
     */
    private OnKDeviceBTInfoListener listener;

    /**
     * 设备经典蓝牙状态
     */
    public enum BTStatus {
        DISCONNECTED(0),//蓝牙经典未连接
        CONNECTED(1),//蓝牙经典已连接
        BROADCASTING(2);//蓝牙经典广播中
        public final int value;
        BTStatus(int value) {
            this.value = value;
        }

        /**
         * Linear search over the three values. Any unmatched value, such as 5, falls back to
         * DISCONNECTED, so an unknown status is treated as not connected.
         */
        public static BTStatus getBTStatusByValue (int value) {
            for (BTStatus btStatus : BTStatus.values()) {
                if (btStatus.value == value) {
                    return btStatus;
                }
            }
            return DISCONNECTED;
        }
    }


    //0x00:关闭，0x01：开启（设备处于广播状态且设备主动连接手机）  0x2：开启（设备处于广播状态且不主动连接手机）
    public enum BTSwitchStatus {
        CLOSE((byte) 0, "【BT】开关状态:关"),
        OPEN_BROADCASTING_DEVICE_CON((byte) 1, "【BT】开关状态:开-设备要开启BT且处于广播状态且主动回连手机"),
        OPEN_BROADCASTING_APP_CON((byte) 2, "【BT】开关状态:开-设备要开启BT且处于广播状态且不主动回连手机");

        public final byte value;
        public final String des;

        BTSwitchStatus(byte value, String des) {
            this.value = value;
            this.des = des;
        }

        /**
         * Any byte that matches no constant maps to CLOSE.
         */
        public static BTSwitchStatus getBTSwitchStatusByValue(byte value) {
            for (BTSwitchStatus btSwitchStatus : BTSwitchStatus.values()) {
                if (btSwitchStatus.value == value) {
                    return btSwitchStatus;
                }
            }
            return CLOSE;
        }
        /**
         * These take an int so callers can pass a raw byte. The byte widens to int before
         * comparing, so (byte) 2 matches OPEN_BROADCASTING_APP_CON.
         */
        public static boolean isClose(int status) {
            return status == CLOSE.value;
        }
        public static boolean isOpenAppCon(int status) {
            return status == OPEN_BROADCASTING_APP_CON.value;
        }
        public static boolean isOpenDeviceCon(int status) {
            return status == OPEN_BROADCASTING_DEVICE_CON.value;
        }
    }

    /**
     * 处理设备返回的0xBD指令
     */
    public void handler(byte[] data) {
        // Logs the raw packet before any check, so packets ignored below still appear in the logs.
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(data, new StringBuilder("收到BT信息  data = ")));
        HBLogger.btConnectLog(HBLogger.BTLogType.CMD, "###-> 收到BT信息 data:" + ConvertHelper.byte2HexForShow(data));

        // Packets that arrive before the A1 password command has been sent are dropped entirely.
        // No state is updated and no listener is told.
        if (!BluetoothService.hasSendPwdCMD) {
            HBLogger.btConnectLog(HBLogger.BTLogType.CMD, "A1密码指令还没有发送，该BT指令不做处理。");
            return;
        }

        // The hex dump goes out on ACTION_BT_CMD even for packets shorter than 20 bytes, which are
        // then ignored.
        sendCMDAction(ConvertHelper.byte2HexForShow(data));
        // Indexes 1 to 7 are read below, and the 20-byte minimum covers every one of them.
        if (data.length < 20) {
            return;
        }

        // Layout read here: byte 1 is the operation (not supported, setting, read, report), byte 2
        // the result (1 success, 0 failure), byte 3 the BT status, byte 4 the switch state, byte 5
        // audio, byte 6 pair info and byte 7 the pair type.
        byte OPT_STATUS = data[1];
        byte OPT_RESULT = data[2];

        byte BT_STATUS = data[3];
        byte BT_ON_OFF_STATE = data[4];
        byte AUDIO_STATUS = data[5];
        byte PAIR_INFO_STATUS = data[6];

        // Either open value counts as open, and only CLOSE or an unknown byte gives false. Both
        // fields stay set on the instance, where the notify methods and static getters read them
        // later.
        isBTOpen = BTSwitchStatus.isOpenAppCon(BT_ON_OFF_STATE) ||
                BTSwitchStatus.isOpenDeviceCon(BT_ON_OFF_STATE);

        //定义 设备是主动回连APP标记
        isAutoCon = BTSwitchStatus.isOpenDeviceCon(BT_ON_OFF_STATE);

        // Only exactly 1 counts as audio on. Likewise only PAIR_INFO_HAVE counts as having pair
        // info, so PAIR_INFO_CLEAR reads as false.
        boolean isAudioOpen = AUDIO_STATUS == AUDIO_SWITCH_OPEN;
        boolean isHasPairInfo = PAIR_INFO_STATUS == PAIR_INFO_HAVE;

        byte PAIR_TYPE = data[7];

        // Updated for every accepted packet whatever its operation or result, before the switch
        // below runs.
        currentBTStatus = BTStatus.getBTStatusByValue(BT_STATUS);
        //保存BT信息
        updateBTInfo(currentBTStatus, isBTOpen, isAudioOpen);
        // a watch that answers 0xBD has the classic-BT (call) side: the BT call row and banner show
        SpUtil.saveBoolean(ZalteViaApplication.instance, "_IS_HAVE_BT_CALL", OPT_STATUS != OPT_NOT_SUPPORT);

        //BT已连接，移除所有连接相关的延时任务
        if (currentBTStatus == BTStatus.CONNECTED) {
            // A CONNECTED status in any operation drops every connect retry, timeout and delayed
            // openBT retry queued on mHandler.
            mHandler.removeCallbacksAndMessages(null);
            //连接成功之后，原来的蓝牙连接超时就可以移除了
            mHandler.removeMessages(MSG_CONNECT_BT_TIMEOUT);
        }

        // In the setting and read cases, a result other than 0 or 1 produces no log and no
        // callback.
        switch (OPT_STATUS) {
            case OPT_NOT_SUPPORT:
                Logger.t(TAG).e("该设备不支持 0xBD协议");
                HBLogger.btConnectLog(HBLogger.BTLogType.CMD, "【该设备不支持 0xBD协议】");
                sendCMDAction("【该设备不支持 0xBD协议】");
                if (listener != null) {
                    // Posted rather than called directly so the listener runs on the UI handler;
                    // the notify method checks the listener again, since it may have been removed
                    // by then.
                    ZalteViaApplication.instance.uiHandler.post(() -> notifyFunctionNotSupported());
                }
                break;
            case OPT_SETTING:

                if (OPT_RESULT == 1) {
                    String cmd = "###-> 指令解析:蓝牙3.0 opt:【设置BT】" + "-> 成功 " + "\nBT状态 = " + currentBTStatus +
                            ", BT开关是否打开 = " + isBTOpen
                            + ", isAutoCon = " + isAutoCon
                            + ", 配对方式(舍弃) = " + getPairTypeDes(PAIR_TYPE)
                            + ", 微信运动 = " + getWechatSportType()
                            + ", 多媒体音频是否打开 = " + isAudioOpen
                            + ", 是否有配对信息 = " + isHasPairInfo;
                    Logger.t(TAG).d(cmd);
                    sendCMDAction(cmd);

                    AppLogManager.writeBTCMDLogInfo("设置BT", currentBTStatus, isBTOpen, isAutoCon, false, getPairTypeDes(PAIR_TYPE), "getPairTypeDes(PAIR_TYPE)", getWechatSportType(), isAudioOpen, isHasPairInfo);

                    if (listener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> notifySettingSuccess(isAudioOpen, isHasPairInfo));
                    }
                    // isAutoCon is true only for OPEN_BROADCASTING_DEVICE_CON, so this fires when
                    // the device is broadcasting or waiting for the app and will not connect back
                    // by itself. This is how an openBT(false) reply turns into the app's own
                    // connect attempt.
                    if ((currentBTStatus == BTStatus.BROADCASTING || BTSwitchStatus.isOpenAppCon(BT_ON_OFF_STATE)) && !isAutoCon) {
                        Logger.t(TAG).e("设置打开BT开关，设备不自动回连 =》 开始连接");
                        connectBT("设置打开BT开关，设备不自动回连 =》 开始连接");
                    }
                } else if (OPT_RESULT == 0) {
                    Logger.t(TAG).d("###-> 指令解析:蓝牙3.0 opt:【设置BT】" + "-> 失败");
                    sendCMDAction("###-> 指令解析:蓝牙3.0 opt:【设置BT】" + "-> 失败");
                    HBLogger.btConnectLog(HBLogger.BTLogType.CMD, "###-> 指令解析:蓝牙3.0 opt:【设置BT】" + "-> 失败");
                    if (listener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> notifySettingFailed());
                    }
                }
                break;
            case OPT_READ:
                //读取
                Logger.t(TAG).d("KDevice 蓝牙3.0 opt:读取信息");
                if (OPT_RESULT == 1) {
                    String cmd = "###-> 指令解析:蓝牙3.0 opt:【读取BT】" + "-> 成功 " + "\nBT状态 = " + currentBTStatus
                            + ", BT开关是否打开 = " + isBTOpen
                            + ", isAutoCon = " + isAutoCon
                            + ", 配对方式 = " + getPairTypeDes(PAIR_TYPE)
                            + ", 微信运动 = " + getWechatSportType()
                            + ", 多媒体音频是否打开 = " + isAudioOpen
                            + ", 是否有配对信息 = " + isHasPairInfo;
                    Logger.t(TAG).d(cmd);
                    sendCMDAction(cmd);

                    AppLogManager.writeBTCMDLogInfo("读取BT", currentBTStatus, isBTOpen, isAutoCon, false, getPairTypeDes(PAIR_TYPE), "getPairTypeDes(PAIR_TYPE)", getWechatSportType(), isAudioOpen, isHasPairInfo);

                    if (listener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> notifyReadSuccess(isAudioOpen, isHasPairInfo));
                    }

                    // A read success is also passed to LocalBroadcastSender with the decoded
                    // status, in addition to the listener callback.
                    LocalBroadcastSender.sendBTStatusReadResult(currentBTStatus);

                } else if (OPT_RESULT == 0) {
                    Logger.t(TAG).d("###-> 指令解析:蓝牙3.0 opt:【读取BT】" + "-> 失败");
                    sendCMDAction("###-> 指令解析:蓝牙3.0 opt:【读取BT】" + "-> 失败");
                    HBLogger.btConnectLog(HBLogger.BTLogType.CMD, "###-> 指令解析:蓝牙3.0 opt:【读取BT】" + "-> 失败");
                    if (listener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> notifyReadFailed());
                    }
                }
                break;
            case OPT_REPORT:
                // Read before the flag is cleared on the next line, so only the first report after
                // the flag was last set takes the first-report branch below.
                boolean isFirstGetBDReport = AppSPUtil.isGetFirstGetBDReport();
                AppSPUtil.setHasGetFirstGetBDReport(false); // 之后再收到上报就不是第一次了
                hasReceiveBTReportAction = true;

                Logger.t(TAG).d("KDevice 蓝牙3.0 opt:设备主动上报");
                if (OPT_RESULT == 1) {
                    String cmd = "###-> 指令解析:蓝牙3.0 opt:设备主动上报-> " + "\nBT状态 = " + currentBTStatus + " , BT开关是否打开 = " + isBTOpen + " , isAutoCon = "
                            + isAutoCon + ", 配对方式 = " + getPairTypeDes(PAIR_TYPE) + ", 微信运动 = "
                            + getWechatSportType() + " , 多媒体音频是否打开 = " + isAudioOpen + " , 是否有配对信息 = " + isHasPairInfo;
                    Logger.t(TAG).d(cmd);

                    sendCMDAction(cmd);

                    AppLogManager.writeBTCMDLogInfo("设备主动上报", currentBTStatus, isBTOpen, isAutoCon, false, getPairTypeDes(PAIR_TYPE), "getPairTypeDes(PAIR_TYPE)", getWechatSportType(), isAudioOpen, isHasPairInfo);

                    if (listener != null) {
                        ZalteViaApplication.instance.uiHandler.post(() -> notifyReport(isAudioOpen, isHasPairInfo));
                    }

                    // Only successful reports reach this per-status handling. A report with result
                    // 0 does nothing more, and unlike setting or read it has no failure callback.
                    switch (currentBTStatus) {
                        case DISCONNECTED: {
                            boolean isBLEConnectManual;
                            // Only CONNECT_TYPE_HANDLE_FROM_BROADCAST counts as a manual BLE
                            // connection; every other connect type is treated as automatic.
                            if (BluetoothService.CONNECT_TYPE == ConnectDetails.ConnectType.CONNECT_TYPE_HANDLE_FROM_BROADCAST) {
                                isBLEConnectManual = true;
                            } else {
                                isBLEConnectManual = false;
                            }

                            Logger.t(TAG).e("主动上报断开连接, isFirstGetBDReport  = " + isFirstGetBDReport + " isBLEConnectManual = " + isBLEConnectManual);

                            HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "主动上报断开连接, isFirstGetBDReport  = " + isFirstGetBDReport + " isBLEConnectManual = " + isBLEConnectManual);

                            // On the first report, a disconnected device with its switch on gets
                            // one chance: automatic BLE links just show disconnected, and manual
                            // ones ask the device to stop reconnecting so the app can connect.
                            // Later reports only show disconnected and cancel pending work.
                            if (isFirstGetBDReport) {
                                if (isBTOpen) {
                                    ToastUtils.showDebug("BT连接断开" + "--第一次上报");

                                    // The return leaves handler(), which has nothing after the
                                    // switch, so it acts like a break. The manual path below uses
                                    // a new main-looper Handler rather than mHandler, so
                                    // removeCallbacksAndMessages on mHandler does not cancel its
                                    // 500 ms task.
                                    if (!isBLEConnectManual) {
                                        Logger.t(TAG).e("================== BLE自动回连 不去连接BT");
                                        sendAction(ACTION_BT_DISCONNECTED);
                                        return;
                                    }

                                    // BLE手动连接：让设备不回连，由APP去连接
                                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                        sendAction(ACTION_BT_CONNECTING);
                                        Logger.t(TAG).e("================== BLE手动连接 去设置手表不回连指令");
                                        // The device answers with a setting reply. When that reply
                                        // shows it will not reconnect by itself, the OPT_SETTING
                                        // branch calls connectBT.
                                        openBT(false);
                                    }, 500);

                                } else {
                                    Logger.t(TAG).e("设备端BT开关已【关闭】, app不能主动去打开BT开关，不做处理");
                                    sendAction(ACTION_BT_DISCONNECTED);
                                    return;
                                }
                            } else {
                                HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "======> 非第一次收到BT上报，直接显示未连接并取消BT连接，让用户手动连接 <======");
                                ToastUtils.showDebug("BT连接断开");
                                HBLogger.dailTransferLog("===========>BT连接断开<===========");

                                // Clearing the flag and the queue lets a later connectBT start
                                // over instead of returning as already connecting.
                                isBTConnecting = false;
                                //蓝牙连接状态改变，应该都要移除Handler保存的操作
                                mHandler.removeCallbacksAndMessages(null);
                                sendAction(ACTION_BT_DISCONNECTED);
                            }

                            break;
                        }
                        case CONNECTED:
                            ToastUtils.showDebug("BT连接成功");
                            HBLogger.dailTransferLog("===========>BT连接成功<===========");
                            // A successful connection restarts the two-attempt count, so the next
                            // connect run again gets two timeouts before giving up.
                            timeOutCount = 0;

                            isBTConnecting = false;
                            //蓝牙连接状态改变，应该都要移除Handler保存的操作
                            mHandler.removeCallbacksAndMessages(null);
                            HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "======> BT状态上报连接成功，更新主页BT横幅状态 <======");
                            sendAction(ACTION_BT_CONNECTED);

                            break;
                        case BROADCASTING:
                            if (isAutoCon) {
                                /*设备端配置了自动回连*/
                                String btConPath = BluetoothService.CONNECT_TYPE.getDes();
                                boolean isPasswordCallback = BluetoothService.getCheckPwdPassFlag();

                                boolean isBLEConnectManual = BluetoothService.CONNECT_TYPE == ConnectDetails.ConnectType.CONNECT_TYPE_HANDLE_FROM_BROADCAST;

                                Logger.t(TAG).d("【REP-BROADCASTING】-设备自动回连- A1指令是否返回=" + isPasswordCallback + " BLE是否手动连接 = " + isBLEConnectManual);

                                HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "=======> BT上报广播中，A1指令是否返回:" + isPasswordCallback + ", BLE是否手动连接:" + isBLEConnectManual + " <=======");

                                // With a manual BLE link the app does the connecting, so a device
                                // that reconnects by itself is asked to stop. Before the password
                                // check passes, openBT only keeps re-queuing itself every second.
                                if (isBLEConnectManual) {
                                    if (!isPasswordCallback) {//BLE手动连接且A1指令未返回：先发送不回连命令，等待设备重新返回BT状态
                                        HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, btConPath + "手动连接且A1指令未返回-收到BT上报：状态广播中且设备自动回连。=> 发送 只广播不回连命令给设备，等待设备重新返回BT状态");
                                        Logger.t(TAG).d("【REP-BROADCASTING】- BLE手动连接且设备自动回连->发送不回连命令-->等待设备重新返回BT状态  isPasswordCallback = " + isPasswordCallback);
                                        openBT(false);
                                    } else { //A1密码已返回
                                        HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, btConPath + "-收到BT上报：（BLE手动连接）状态广播中且设备自动回连但密码已返回。=> 不处理 结束");
                                        Logger.t(TAG).d("【REP-BROADCASTING】- 收到BT上报：（BLE手动连接）状态广播中且设备自动回连但密码已返回，不处理等待openBT(false)设置成功上报 再APP主动连接设备");
                                        sendAction(ACTION_BT_CONNECTING);
                                        // Counts repeated reports of this state. The 1st and 2nd
                                        // only show connecting. The 3rd resets the count to 0 and
                                        // sends openBT(false), and the cycle starts again.
                                        FULLY_BLE_CONNECTED_BT_CONNECTING_COUNT ++;

                                        HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "--------------------->第" + FULLY_BLE_CONNECTED_BT_CONNECTING_COUNT + "次出现：手动连接-密码返回-广播中且设备回连");
                                        if (FULLY_BLE_CONNECTED_BT_CONNECTING_COUNT == 3) {
                                            FULLY_BLE_CONNECTED_BT_CONNECTING_COUNT = 0;
                                            HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, btConPath + "--------------------->连续三次出现（BLE手动连接）状态广播中且设备自动回连但密码已返回，强制将设备的主动回连设置为false,让HBand去连接");
                                            openBT(false);
                                        }
                                    }
                                } else {
                                    // An automatic BLE link with a device that reconnects by
                                    // itself: the app makes no attempt and only shows
                                    // disconnected.
                                    HBLogger.bleConnectLog(btConPath + "-收到BT上报：状态广播中且设备自动回连。=> 结束");
                                    Logger.t(TAG).d("【REP-BROADCASTING】- 设备自动回连，BLE非手动连接，一般来说都会连接不成功，发送断开Action通知UI");
                                    sendAction(ACTION_BT_DISCONNECTED);
                                }

                            } else {
                                // The device will not connect back and its switch is in
                                // app-connect mode, so the app starts the connection. Any other
                                // combination is shown as disconnected.
                                if (isBTOpen && BTSwitchStatus.isOpenAppCon(BT_ON_OFF_STATE)) {
                                    Logger.t(TAG).d("【REP-BROADCASTING】- 设备不回连 - App发起连接->connectBT");
                                    HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, "====> 收到设备上报 设备不回连 App发起连接->connectBT <====");
                                    connectBT("收到设备上报 设备不回连 App发起连接->connectBT");
                                } else {
                                    sendAction(ACTION_BT_DISCONNECTED);
                                }
                            }
                    break;
                    }
                }
                break;
        }
    }

    /**
     * 连接经典蓝牙，地址为空时300ms后重试
     *
     * @param alert 发起连接的原因，用于日志
     */
    private void connectBT(String alert) {
        // btName holds the value stored under ble_last_connect_address, which connectBTDevice
        // looks up as the device address.
        String btName = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");

        // Stops overlapping attempts: a second call while one is pending only logs.
        if (isBTConnecting) {
            HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "-connectBT- type:[" + alert + "]" +" 连接中....return");
            return;
        }

        // An even count means the last pair of attempts is over, so a new pair starts. Example: 0
        // becomes 1 here, and the timeout sees odd 1 and sends openBT(false). The follow-up
        // connectBT keeps 1 and makes it 2. The next timeout sees even 2, resets to 0 and
        // broadcasts ACTION_BT_CONNECT_TIME_OUT.
        if (timeOutCount % 2 == 0) {
            timeOutCount = 0;
        }

        HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "-connectBT- type:[" + alert + "]");
        // Broadcast even when the address is still empty and the call will only reschedule itself.
        sendAction(ACTION_BT_CONNECTING);
        Logger.t(TAG).e("******开始连接经典蓝牙3.0");

        HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "******开始连接经典蓝牙3.0");

        // With no stored address, it polls: after 300 ms, MSG_CONNECT_BT calls connectBT again,
        // with no limit on the number of polls. isBTConnecting stays false throughout the polling.
        if (TextUtils.isEmpty(btName)) {
            HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "******开始连接经典蓝牙3.0==> 密码为空 直到A1校验结束 密码不为空为止");
            mHandler.postDelayed(() -> mHandler.sendEmptyMessage(MSG_CONNECT_BT), 300);
        } else {
            ++timeOutCount;
            isBTConnecting = true;
            HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "******开始连接经典蓝牙3.0==> 第" + timeOutCount + "次发起连接");
            // The real connect runs 1 s later on the main looper, so a CONNECTED report that
            // arrives first cancels it through removeCallbacksAndMessages.
            mHandler.postDelayed(() -> connectBTDevice(btName), 1000);
        }
    }

    /**
     * 连接手表
     *
     * @param deviceBTName 需要连接的设备蓝牙地址
     */
    private void connectBTDevice(final String deviceBTName) {
        sendCMDAction("*****开始连接经典蓝牙3.0*****");
        // Only logs the bonded case; the attempt goes ahead either way.
        if (currentBTStatus != BTStatus.CONNECTED && isDevicePaired(deviceBTName)) {
            /*如果有配对相关设备，则大概率无法回连配对成功*/
            HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "####>>>>>" + "当前BT状态:" + currentBTStatus + " 设备已配对:" + deviceBTName + " ===== > 大概率無法鏈接配對成功");
        }

        // Reads the flag that updateBTInfo wrote from the last packet, as a second check that the
        // link did not come up during the 1 s delay.
        boolean isBTConnected = SpUtil.getBoolean(ZalteViaApplication.instance, "_K_IS_BT_CONNECTED", false);
        if (isBTConnected) {
            //已经连接，移除所有延时操作
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeMessages(MSG_CONNECT_BT_TIMEOUT);
            return;
        }
        BluetoothDevice device = BleDeviceLookup.getDevice(deviceBTName);
        // This class learns the outcome only from later 0xBD reports. The 15 s timeout queued next
        // is a Runnable that sends MSG_CONNECT_BT_TIMEOUT, so removeCallbacksAndMessages(null) on
        // mHandler cancels it.
        WatchManager.getInstance().syncEdrConnectionStatus(device);
        //15s后仍未连接成功则按超时处理
        mHandler.postDelayed(() -> mHandler.sendEmptyMessage(MSG_CONNECT_BT_TIMEOUT), 15000L);

    }

    /**
     * 判断手机是否已与该设备配对
     */
    private boolean isDevicePaired(String deviceBTName) {
        // False when the lookup gives null; otherwise true only for BOND_BONDED, not while bonding
        // is still in progress.
        BluetoothDevice bleDevice = BleDeviceLookup.getDevice(deviceBTName);
        return bleDevice != null && BluetoothDevice.BOND_BONDED == bleDevice.getBondState();
    }


    /**
     * Message codes for mHandler. Any other code gets only the base class handling.
     */
    public static final int MSG_CONNECT_BT = 17;
    public static final int MSG_CONNECT_BT_TIMEOUT = 18;


    /**
     * Bound to the main looper, so connect attempts, timeouts and openBT retries all run on the
     * main thread in one queue that removeCallbacksAndMessages(null) empties at once.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONNECT_BT:
                    connectBT("等待A1校验通过，循环监测到密码后开始连接BT");
                    break;
                case MSG_CONNECT_BT_TIMEOUT:
                    HBLogger.btConnectLog(HBLogger.BTLogType.CONNECT, "********连接超时" + " timeOutCount = " + timeOutCount);
                    Logger.t(TAG).e("********连接超时" + " timeOutCount = " + timeOutCount);
                    // Clearing the flag lets the connectBT that follows openBT(false) go ahead
                    // instead of being dropped as already connecting.
                    isBTConnecting = false;
                    //如果超时,再去尝试
                    if (timeOutCount % 2 == 0) {
                        // An even count means both attempts of the pair have timed out, so the UI
                        // is told. An odd count means only the first has, and the else branch
                        // tries one more round.
                        timeOutCount = 0;
                        sendAction(ACTION_BT_CONNECT_TIME_OUT);
                    } else {
                        Logger.t(TAG).e("********************-【第二次连接超时=>发不回连命令等待再次连接】-********************");
                        openBT(false);
                    }
                    break;
            }
        }
    };


    /**
     * A bare intent with no extras: receivers learn the new state only from the action string.
     */
    public static void sendAction(String action) {
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(new Intent(action));
    }


    /**
     * 发送打开BT开关命令
     * @param isAutoCon  设备是否主动回连APP
     */
    private void sendBDCmd(boolean isAutoCon) {
        // Sends the last reported audio state back, so changing the reconnect mode leaves media
        // audio as it was. isReconnPairedDevice is false here, so the fifth byte is 1.
        byte[] cmd = getSettingCmd(true, isAutoCon,
                SpUtil.getBoolean(ZalteViaApplication.instance, "_K_AUDIO_STATUS", false), false);
        String des = app.logging.StringFormatter.appendList(cmd,
                cn.peldevo.commons.util.CommonUtils.newBuilderWithFlag("******发送打开BT开关蓝牙命令，设置设备是否回连 = ", isAutoCon, " : "));
        Logger.t(TAG).d(des);
        HBLogger.btConnectLog(HBLogger.BTLogType.CMD, des);
        sendBTOptCmd2Device("【经典蓝牙】BT-OPEN", cmd);
    }

    /**
     * Maps the stored flag: 0 and 1 have their own labels and any other value gets the third. The
     * result is used only in log text.
     */
    private String getWechatSportType() {
        int WECH_SPORT_TYPE = SpUtil.getInt(ZalteViaApplication.instance, "_key_wechat_flag", 0);
        String wechatSportType;
        if (WECH_SPORT_TYPE == 0) {
            wechatSportType = "不支持";
        } else if (WECH_SPORT_TYPE == 1) {
             wechatSportType = "支持";
        } else {
            wechatSportType = "杰理设备支持";
        }
        return wechatSportType;
    }

    /**
     * Only 0 is read as bridge mode, and every other pair-type byte, negative ones included, reads
     * as classic pairing. The number is appended to the label, so 0 gives the bridge label
     * followed by 0.
     */
    private String getPairTypeDes(int pairType) {
        String pairTypeStr;

        if (pairType == 0) {
            pairTypeStr = "双模桥接:";
        } else {
            pairTypeStr = "经典配对:";
        }

        return app.logging.StringFormatter.concat(pairTypeStr, pairType);

    }

    /**
     * True only if the lookup finds a device, the BLE side has set isFindJLService, and the device
     * type is DEVICE_TYPE_DUAL. Classic-only or LE-only devices give false.
     */
    public boolean isDeviceBTCanConnect(String deviceBLEName) {
        BluetoothDevice clientBluetoothDevice = BleDeviceLookup.getDevice(deviceBLEName);
        if (clientBluetoothDevice == null) {
            return false;
        }

        boolean canConnect = false;
        if (BluetoothService.isFindJLService) {
            if (clientBluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                canConnect = true;
            }
        }

        Logger.t(TAG).e("-【isDeviceBTCanConnect】- 是否有杰理服务：" + BluetoothService.isFindJLService);
        Logger.t(TAG).e("-【isDeviceBTCanConnect】- 蓝牙设备类型为：" + clientBluetoothDevice.getType());
        Logger.t(TAG).e(app.logging.StringFormatter.concat("-【isDeviceBTCanConnect】- BT蓝牙是否可连：", canConnect));

        return canConnect;
    }

    /**
     * 打开设备BT开关；A1校验未返回或正在读取数据时，1s后重试
     *
     * @param isAutoCon 设备是否主动回连APP
     */
    public void openBT(boolean isAutoCon) {
        // Retries every second with no upper limit until the password check has passed and no UI
        // data update is running. Each retry checks both conditions again.
        boolean isPasswordCallback = BluetoothService.getCheckPwdPassFlag();
        if (!isPasswordCallback) {
            String des = app.logging.StringFormatter.concat("******>>>>>>A1校验没有返回，1s后再查询设置BT回连：", isAutoCon);
            Logger.t(TAG).d(des);
            HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, des);
            // The retry is queued on mHandler, so a CONNECTED status or a later disconnect report
            // that empties mHandler also drops it.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openBT(isAutoCon);
                }
            }, 1000);
        } else if (ZalteViaApplication.isUpdatingUI) {
            ToastUtils.showDebug("正在读取数据");
            String des = "******>>>>>>正在读取数据(or表盘升级)，1s后再查询设置BT回连：" + isAutoCon;
            Logger.t(TAG).d(des);
            HBLogger.btConnectLog(HBLogger.BTLogType.LOGIC, des);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openBT(isAutoCon);
                }
            }, 1000);
        } else {
            sendBDCmd(isAutoCon);
        }
    }

    /**
     * Sends the switch-off byte with the stored audio state. Unlike openBT, it does not wait for
     * the password check.
     */
    public void closeBT() {
        sendBTOptCmd2Device("【经典蓝牙】BT-CLOSE",
                getSettingCmd(false, false, SpUtil.getBoolean(ZalteViaApplication.instance, "_K_AUDIO_STATUS", false), false));
    }

    /**
     * Uses the same stored address as connectBT and does nothing when it is empty. It disconnects
     * first, then removes the bond.
     */
    private void unPair() {
        String btName = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        if (!TextUtils.isEmpty(btName)) {
            BluetoothDevice device = BleDeviceLookup.getDevice(btName);
            ClassicBTManager.Holder.INSTANCE.disconnect(device);
            ClassicBTManager.Holder.INSTANCE.removeBond(device);
        }
    }

    /**
     * Only unpairs; the classic link and bond are dropped so the device can be paired some other
     * way.
     */
    public void useOtherBTConnectType() {
        unPair();
    }

    /**
     * The device's answer comes back through handler() as an OPT_READ packet.
     */
    public void readBTInfo() {
        sendBTOptCmd2Device("【经典蓝牙】读取状态", BleProfile.CMD_READ_K_BT_INFO);
    }

    // 不允许外部创建实例
    private KDeviceBTHandler() {}
    /**
     * Compared with byte 5 of incoming packets and written as byte 4 of setting commands.
     */
    public static final byte AUDIO_SWITCH_OPEN = 0x01;
    public static final byte AUDIO_SWITCH_CLOSE = 0x00;

    /**
     * 经典蓝牙设置命令
     *
     * @param isAutoCon 设备是否自动回连app
     * @return 设置命令
     */
    private byte[] getSettingCmd(boolean isBTOpen,
                                 boolean isAutoCon,
                                 boolean isOpenMusic,
                                 boolean isReconnPairedDevice) {
        // Byte 1 is always OPT_SETTING, so the device answers with a setting reply that handler()
        // takes through its OPT_SETTING case.
        byte CMD_ID = (byte) 0xBD;
        byte CMD_TYPE = (byte) 1;
        byte ON_OFF_STATE;
        byte AUDIO_STATE;
        byte RECONN_PAIRED_STATE;

        if (isBTOpen) {
            // When open, the byte is DEVICE_CON if the device should reconnect by itself and
            // APP_CON otherwise. The switch and audio bytes are set independently.
            ON_OFF_STATE = isAutoCon ? BTSwitchStatus.OPEN_BROADCASTING_DEVICE_CON.value : BTSwitchStatus.OPEN_BROADCASTING_APP_CON.value;
        } else {
            ON_OFF_STATE = BTSwitchStatus.CLOSE.value;
        }

        AUDIO_STATE = isOpenMusic ? AUDIO_SWITCH_OPEN : AUDIO_SWITCH_CLOSE;
        RECONN_PAIRED_STATE = isReconnPairedDevice ? (byte) RECONNECT_TIMES : (byte) 1;

        // Always 20 bytes, the same length handler() requires. Example: openBT(false) with audio
        // on gives 0xBD, 1, 2, 1, 1 followed by fifteen zeros.
        return new byte[]{CMD_ID, CMD_TYPE, ON_OFF_STATE, AUDIO_STATE, RECONN_PAIRED_STATE, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    }

    /**
     * Puts the bytes under ble_cmd and the label under ble_optinon and broadcasts them locally.
     * This class never learns whether they reached the device except through a later reply.
     */
    private void sendBTOptCmd2Device(String opType, byte[] cmd) {
        final Intent intent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t(TAG),
                app.logging.StringFormatter.appendList(cmd, StringFormatter.builder(opType, " - ")),
                new Object[0], "bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", opType);
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
    }


    /**
     * Carries one text line under _CMD_ on ACTION_BT_CMD. handler() sends both raw hex dumps and
     * decoded summaries this way.
     */
    public static void sendCMDAction(String cmdAction) {
        final Intent intent = new Intent(ACTION_BT_CMD);
        intent.putExtra("_CMD_", cmdAction);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);
    }

    public void setListener(OnKDeviceBTInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 更新BT信息
     */
    private void updateBTInfo(BTStatus btStatus, boolean isBTOpen, boolean isAudioStatus) {
        // connectBTDevice, sendBDCmd and closeBT read these flags back, so they always reflect the
        // last accepted packet, whatever its operation or result.
        SpUtil.saveBoolean(ZalteViaApplication.instance, "_K_AUDIO_STATUS", isAudioStatus);
        SpUtil.saveBoolean(ZalteViaApplication.instance, "_K_BT_ON_OFF_STATE", isBTOpen);
        SpUtil.saveBoolean(ZalteViaApplication.instance, "_K_IS_BT_CONNECTED", btStatus == BTStatus.CONNECTED);
    }

    void notifySettingSuccess(boolean isAudioOpen, boolean isHasPairInfo) {
        // Copies the field first, so a removeListener between the check and the call cannot lead
        // to a call on null.
        OnKDeviceBTInfoListener l = listener;
        // Reports the instance's fields as they are when the posted task runs, and a newer packet
        // may already have overwritten them while it was queued.
        if (l != null) l.onKDeviceBTInfoSettingSuccess(currentBTStatus, isBTOpen, isAutoCon, isAudioOpen, isHasPairInfo);
    }

    private void notifySettingFailed() {
        OnKDeviceBTInfoListener l = listener;
        if (l != null) l.onKDeviceBTInfoSettingFailed();
    }

    void notifyReadSuccess(boolean isAudioOpen, boolean isHasPairInfo) {
        OnKDeviceBTInfoListener l = listener;
        if (l != null) l.onKDeviceBTInfoReadSuccess(currentBTStatus, isBTOpen, isAutoCon, isAudioOpen, isHasPairInfo);
    }
    private void notifyReadFailed() {
        OnKDeviceBTInfoListener l = listener;
        if (l != null) l.onKDeviceBTInfoReadFailed();
    }
    void notifyReport(boolean isAudioOpen, boolean isHasPairInfo) {
        OnKDeviceBTInfoListener l = listener;
        if (l != null) l.onKDeviceBTInfoReport(currentBTStatus, isBTOpen, isAutoCon, isAudioOpen, isHasPairInfo);
    }
    private void notifyFunctionNotSupported() {
        OnKDeviceBTInfoListener l = listener;
        if (l != null) l.onKDeviceBTFunctionNotSupport();
    }

    /**
     * Holder class: INSTANCE is created when ClassHolder is first initialised, which the JVM does
     * once, safely across threads, on the first getInstance call.
     */
    public static final class ClassHolder {
        @SuppressLint("StaticFieldLeak")
        private static final KDeviceBTHandler INSTANCE = new KDeviceBTHandler();

        private ClassHolder() {}

        public static KDeviceBTHandler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every static helper below goes through this single instance.
     */
    public static KDeviceBTHandler getInstance() {
        return KDeviceBTHandler.ClassHolder.getInstance();
    }

    /**
     * 移除监听器
     */
    public void removeListener() {
        this.listener = null;
    }

    /**
     * Only the attempt count is reset. Connection flags, the status and pending handler tasks are
     * left as they are.
     */
    public void resetData() {
        timeOutCount = 0;
    }

    /**
     * BT是否处于广播状态
     */
    public static boolean isBTBroadcasting() {
        // currentBTStatus is null until the first accepted packet, so all three status checks
        // return false before then.
        return getInstance().currentBTStatus == BTStatus.BROADCASTING;
    }

    /**
     * BT是否处于未连接状态
     */
    public static boolean isBTDisconnected() {
        return getInstance().currentBTStatus == BTStatus.DISCONNECTED;
    }

    /**
     * BT是否处于连接状态
     */
    public static boolean isBTConnected() {
        return getInstance().currentBTStatus == BTStatus.CONNECTED;
    }


    /**
     * A static accessor with the same name as the field; it returns false until a packet has been
     * handled.
     */
    public static boolean isBTOpen() {
        return getInstance().isBTOpen;
    }


}
