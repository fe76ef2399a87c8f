/*
 * Sends in-process broadcasts through LocalBroadcastManager for connect, disconnect, MTU,
 * BT-status and packet-receipt events. Each sender logs a line, then builds an Intent whose action
 * string and extras form the contract with the receiver. It sends that Intent with
 * ZalteViaApplication.instance as the Context, so that field must be set before any call. Instance
 * methods are reached through the Holder singleton, while the static senders can be called without
 * it.
 */
package com.evmero.zaltevia.util;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.ConnectDetails;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.util.log.HBLogger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 本地广播发送
 */
public class LocalBroadcastSender {

    private static final String TAG = "本地广播发送";

    /**
     * These action strings are public so that receivers can register for the same strings the
     * senders use.
     */
    public static final String ACTION_READ_BT_STATUS_RESULT = "_ACTION_READ_BT_STATUS_RESULT";

    public static final String ACTION_A7_RECEIVE_FINISHED = "_ACTION_A7_RECEIVE_FINISHED";

    /**
     * Returns the single instance held by Holder, which is created when Holder is first
     * initialised.
     */
    public static LocalBroadcastSender getInstance(){
        return Holder.getInstance();
    }


    private LocalBroadcastSender (){}


    /**
     * 发送断开蓝牙连接的本地广播
     */
    public void sendDisconnectAction() {

        Logger.t(TAG).i("*****" +"发送断开蓝牙连接事件"+"*****");
        Intent intentDisconnect = new Intent();
        // Both disconnect overloads use this action and extra key, so receivers can tell them
        // apart only by the "ble_optinon" text.
        intentDisconnect.setAction("bbc_want_disconnecting_device");
        intentDisconnect.putExtra("ble_optinon", "断开连接");
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentDisconnect);
    }


    /**
     * 发送断开蓝牙连接的本地广播，附带断开说明
     */
    public void sendDisconnectAction(String optinon) {

        Logger.t(TAG).i("*****" +"发送断开蓝牙连接事件"+"*****");
        Intent intentDisconnect = new Intent();
        intentDisconnect.setAction("bbc_want_disconnecting_device");
        // The note is appended after a prefix, and a null note becomes the text "null" through
        // string concatenation.
        intentDisconnect.putExtra("ble_optinon", "断开连接:"+optinon);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentDisconnect);
    }


    /**
     * 发送主界面连接设备的本地广播
     */
    public void sendConnectActionByMain(String deviceName, String deviceAddress,int connectCount) {
        Logger.t(TAG).i("*****" +"发送主界面连接设备事件"+"*****");
        Intent intentConnectAction = new Intent();
        // All three connect senders use this action with address and name extras, and the
        // "connect_type" value tells the receiver which path made the request.
        intentConnectAction.setAction("bbc_want_connect_device");
        intentConnectAction.putExtra("ble_device_address", deviceAddress);
        intentConnectAction.putExtra("ble_device_name", deviceName);
        intentConnectAction.putExtra("ble_optinon", "我想要连接设备-MainActivity");
        intentConnectAction.putExtra("connect_type", ConnectDetails.ConnectType.CONNECT_TYPE_AUTO_MAIN);
        // Only the main-screen request carries a "connect_count" extra.
        intentConnectAction.putExtra("connect_count",connectCount);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentConnectAction);
    }


    /**
     * 发送连接设备的本地广播-杰理OTA用
     */
    public void sendConnectActionByJLOTA(String deviceName, String deviceAddress) {
        Logger.t(TAG).i("*****" +"发送连接杰理OTA的连接事件"+"*****");
        Intent intentConnectAction = new Intent();
        intentConnectAction.setAction("bbc_want_connect_device");
        intentConnectAction.putExtra("ble_device_address", deviceAddress);
        intentConnectAction.putExtra("ble_device_name", deviceName);
        intentConnectAction.putExtra("ble_optinon", "我想要连接设备-杰理");
        // This OTA reconnect request carries neither a count nor a manual flag.
        intentConnectAction.putExtra("connect_type",ConnectDetails.ConnectType.CONNECT_TYPE_JL_OTA_RECONNECT);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentConnectAction);
    }


    /**
     * 发送手动连接设备的本地广播
     */
    public void sendConnectActionByManual(String deviceName, String deviceAddress,boolean isManual) {

        Logger.t(TAG).i("*****" +"发送手动连接设备事件"+"*****");
        Intent intentConnectAction = new Intent();
        intentConnectAction.setAction("bbc_want_connect_device");
        intentConnectAction.putExtra("ble_device_address", deviceAddress);
        intentConnectAction.putExtra("ble_device_name", deviceName);
        intentConnectAction.putExtra("ble_optinon", "我想要连接设备");
        // Only the manual request carries the "BLE_DEVICE_IS_MANUAL_CONNECT" flag, together with
        // the broadcast-origin connect type.
        intentConnectAction.putExtra("BLE_DEVICE_IS_MANUAL_CONNECT",isManual);
        intentConnectAction.putExtra("connect_type",ConnectDetails.ConnectType.CONNECT_TYPE_HANDLE_FROM_BROADCAST);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intentConnectAction);
    }

    /**
     * 发送断开手表的本地广播
     */
    public  void sendDisconnectCMD() {
        Logger.t(TAG).i("*****" +"发断开事件给手表"+"*****");
        HBLogger.bleConnectLog("*****发断开事件给手表*****");
        // Unlike sendDisconnectAction, this goes to the "bbc_batter_server" action with a command
        // value in "ble_cmd", and it is also written to the BLE connect log.
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", BleProfile.DISCONNECT_WATCH);
        intent.putExtra("ble_optinon", "发断开给手表");
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);
    }


    public static void sendHaveAIFunctionAction(){
        Logger.t(TAG).i("*****" +"发送本地广播：拥有AI功能"+"*****");
        // The broadcast has no extras, so the action name alone is the signal.
        Intent aiFunction = new Intent("HAVE_AI_FUNCTION");
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(aiFunction);
    }


    /**
     * 通知APP已读取BT状态，发送广播
     */
    public static void sendBTStatusReadResult(KDeviceBTHandler.BTStatus btStatus) {
        Logger.t(TAG).i("*****" +"发送本地广播：读取BT状态广播"+", btStatus:"+btStatus+"*****");
        Intent intent = new Intent(ACTION_READ_BT_STATUS_RESULT);
        // btStatus must not be null: the log line accepts null, but reading value here would throw
        // NullPointerException.
        intent.putExtra("BT_CONNECT_STATE", btStatus.value);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);
    }


    /**
     * A7指令接收完成后发送广播
     */
    public void sendA7CmdReceiveFinished(int packageNumber){
        Logger.t(TAG).i("*****发送A7指令接受完成时间*****");

        Intent intent = new Intent(ACTION_A7_RECEIVE_FINISHED);
        // The package count travels in the "packageNumber" int extra.
        intent.putExtra("packageNumber",packageNumber);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);

    }

    /**
     * 让手表连接其他应用（无账号切换后）; nothing in this build receives it yet.
     */
    public void sendConnectOtherAppCMD() {
        // Sent through the generic helper, so the broadcast has only an action and no extras.
        sendLocalBroadcast("connect_other_app_cmd", "连接其他应用");
    }

    /**
     * 发送指定名称的本地广播
     */
    public static void sendLocalBroadcast(String broadcastName,String desString) {
        Logger.t(TAG).i("*****发送本地广播："+broadcastName+", des:"+desString+"*****");
        // desString goes only to the log, and the Intent carries no extras.
        Intent intent = new Intent(broadcastName);
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);
    }

    /**
     * 发送申请MTU的本地广播
     */
    public static void requestMtu(){
        Logger.t(TAG).i("*****发送申请MTU广播*****");
        Intent intent = new Intent("_REQUEST_MTU");
        LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(intent);
    }


    public static final class Holder{

        /**
         * Keeping the instance in a nested class delays its creation until Holder is first used,
         * and JVM class initialisation makes that creation happen once.
         */
        private static final LocalBroadcastSender INSTANCE = new LocalBroadcastSender();

        private Holder() {}

        public static LocalBroadcastSender getInstance() {
            return INSTANCE;
        }
    }

}
