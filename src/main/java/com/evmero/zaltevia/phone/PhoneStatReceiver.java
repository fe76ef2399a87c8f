/*
 * Reacts to phone broadcasts by forwarding incoming-call information to a connected watch as
 * 20-byte command packets sent over local broadcasts. onReceive filters the action, then
 * inCallNumber reads the telephony call state. On ringing it resolves a contact name, sends a
 * call-start command and then sends the caller text, either as one packet or as several 14-byte
 * chunks on a timer. On idle or off-hook after an incoming call it cancels pending chunks and
 * sends a close command. Call state is kept across broadcasts in a preference and in static
 * fields, and the timer tasks use the context saved by onReceive.
 */
package com.evmero.zaltevia.phone;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.peldevo.commons.util.CommonUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.PhoneCallUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 来电接收者，将来电信息组装成命令发给手环
 */
public class PhoneStatReceiver extends BroadcastReceiver {
    private static final String TAG = "【来电#PhoneStatReceiver】";
    public static final String ACTION_STOP_DETECT = "_ACTION_STOP_DETECT";
    public static final String CALL_INCOMING = "_CALL_INCOMING";
    /**
     * Instance copy of the last seen call state. onReceive reloads it from the
     * "phone_laster_state" preference before each call-state broadcast and saves it afterwards, so
     * it carries over between receiver instances.
     */
    public int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Static so that the ringing broadcast and the later idle or off-hook broadcast see the same
     * value; it is set on ringing and cleared only by an outgoing call.
     */
    private static boolean incomingFlag = false;
    private static String inPhoneNumber;
    private static int previousMuteMode = -1;//手机之前的状态
    /**
     * Payload bytes per chunk: a 20-byte packet holds a 6-byte header and 14 bytes of text.
     */
    final int ONE_PACKAGE_CONNECT_LENGHT = 14;//发送完整包的内容长度
    /**
     * Delays in milliseconds: the first packet leaves 400 ms after scheduling, and each later
     * chunk leaves 120 ms after the previous one.
     */
    final int DIFF_TIME_FIRST = 400;//发送第一包time与来电时timer时间
    final int DIFF_TIME = 120;//发送包的间隔时间
    private static int MAX_SEND_PACKAGE = 4;

    /**
     * Saved by onReceive and read by the sendContent0 timer tasks and the single-argument
     * resetPhoneModel, so those work only after onReceive has run.
     */
    Context contexts;
    AudioManager audioManager;

    /**
     * Holds the pending chunks of the current multi-packet send; sendMessage cancels and replaces
     * it, and it is cancelled on idle or off-hook.
     */
    Timer timer = null;

    NotificationManager notificationManager = null;


    /**
     * Splits the caller text into UTF-8 chunks of 14 bytes and wraps each in a 20-byte packet.
     * Byte 0 is 0xc2, byte 2 the chunk length, byte 3 the packet count the watch should expect,
     * byte 4 the 1-based sequence, byte 5 the contact flag, and bytes 6 onward the text. For
     * example, 30 bytes give 3 packets with lengths 14, 14 and 2; with maxPageNum 2, byte 3 says
     * 2, yet all 3 packets are built. Empty text yields an empty list.
     */
    private List<byte[]> getPhoneListByte(boolean isContact, String phoneName, int maxPageNum) throws UnsupportedEncodingException {
        //拿到字节数组
        byte[] cmd = phoneName.getBytes(StandardCharsets.UTF_8);
        //字节长度
        int byteLength = cmd.length;

        //将cmd拆成每包14字节
        int allPackage = byteLength / ONE_PACKAGE_CONNECT_LENGHT;
        // Round up so a partial final chunk gets its own packet.
        if (byteLength % ONE_PACKAGE_CONNECT_LENGHT != 0) {
            allPackage = allPackage + 1;
        }
        int sendpackCount = (allPackage <= maxPageNum) ? allPackage : maxPageNum;
        Logger.t(TAG).i("cmdlist->" + phoneName + ",byteLength=" + byteLength + ",allPackage=" + allPackage + ",content=" + ConvertHelper.byte2HexForShow(cmd));
        List<byte[]> totalBytes = new ArrayList<>(allPackage);
        //构造这些包
        for (int currentPackage = 1; currentPackage <= allPackage; currentPackage++) {
            byte[] tempCmd = new byte[20];
            tempCmd[0] = (byte) 0xc2;
            tempCmd[1] = 0x00;//预留
            tempCmd[3] = ConvertHelper.loUint16((short) sendpackCount);//要发送的包数
            tempCmd[4] = ConvertHelper.loUint16((short) currentPackage);//当前包序号

            if (isContact) {
                tempCmd[0 + 5] = 0x01;
            } else {
                tempCmd[0 + 5] = 0x00;
            }
            // The last chunk carries only the remaining bytes, which equal 14 when the length is
            // an exact multiple, e.g. 28 bytes gives 28 - 14 = 14.
            if (currentPackage == allPackage) {
                //最后一包
                int lastPackLenght = (short) (byteLength - ((currentPackage - 1) * ONE_PACKAGE_CONNECT_LENGHT));
                //完整包长度
                byte length = ConvertHelper.loUint16((short) lastPackLenght);
                tempCmd[2] = length;//内容长度，等于前面字节长度
                //把cmd数组拷贝到tempCmd数组内，从第6位开始
                System.arraycopy(cmd, (currentPackage - 1) * ONE_PACKAGE_CONNECT_LENGHT, tempCmd, 0 + 6, ConvertHelper.loUint16((short) lastPackLenght));
            } else {
                //完整包长度
                byte length = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                tempCmd[2] = length;//内容长度，等于前面字节长度
                System.arraycopy(cmd, (currentPackage - 1) * ONE_PACKAGE_CONNECT_LENGHT, tempCmd, 0 + 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            totalBytes.add(tempCmd);
        }

        return totalBytes;
    }

    /**
     * Builds the single-packet form used when the stored chunk limit is 0. The name goes through
     * ConvertHelper.getNickByte with 12, and the header marks the packet as 1 of 1, using the same
     * layout as the chunked packets.
     */
    private byte[] getPhoneByte(boolean isContact, String name) {
        //拿到字节数组
        byte[] cmd = ConvertHelper.getNickByte(name, 12);
        //字节长度
        int byteLength = cmd.length;
        // 构造电话包byte数组
        // 构造完整包(第一次)
        byte[] tempCmd = new byte[20];
        tempCmd[0] = (byte) 0xc2;
        tempCmd[1] = 0x00;//预留
        //完整包长度
        byte length = ConvertHelper.loUint16((short) byteLength);
        tempCmd[2] = length;//内容长度，等于前面字节长度
        //跟第一包标志
        tempCmd[3] = 0x01;
        tempCmd[4] = 0x01;
        //是否是联系人
        if (isContact) {
            tempCmd[5] = 0x01;
        } else {
            tempCmd[5] = 0x00;
        }
        Logger.t(TAG).e(app.logging.StringFormatter.appendList(cmd, new StringBuilder("最终发送内容[byte]：")));
        Logger.t(TAG).e("最终发送内容[byte],byteLength：" + byteLength);
        //把nickByte数组拷贝到tempCmd数组内，从第6位开始
        System.arraycopy(cmd, 0, tempCmd, 5 + 1, byteLength);
        return tempCmd;
    }

    /**
     * Handles one call-state broadcast and returns the state to remember.
     * PhoneCallUtil.restorePhoneModel is attempted first through resetPhoneModel, so it runs even
     * when the watch is disconnected or reminders are off. Both early returns give back
     * lastCallState as loaded, so a skipped broadcast leaves the stored state unchanged.
     */
    private int inCallNumber(Context context, Intent intent) {
        HBLogger.bleWriteLog("-----------inCallNumber start---------------");
        HBLogger.bleWriteLog("往手表发来电命令[inCallNumber]");
        int currentState = 0; //当前呼叫状态
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            currentState = tm.getCallState();
            resetPhoneModel(context, currentState);
        } catch (Exception e) {
            HBLogger.bleWriteLog("往手表发来电命令[inCallNumber],resetPhoneModel fail");
        }
        boolean isChecked = SpUtil.getBoolean(context, "msg_is_open_phonecall", true);//来电提醒开关
        boolean connected = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        if (!connected) {
            HBLogger.bleWriteLog("往手表发来电命令[电话响铃]-未连接");
            return lastCallState;
        }
        // Sent before the reminder switch is checked, so listeners hear about the call even when
        // call reminders are off.
        sendToCamerActivity(context);
        if (!isChecked) {
            HBLogger.bleWriteLog("往手表发来电命令[电话响铃]-未打开来电");
            return lastCallState;
        }
        Logger.t(TAG).e("callState=" + currentState);
        // Updated only after both checks pass, so the returned value is the live state only when
        // the watch is connected and reminders are on.
        lastCallState = currentState;
        HBLogger.bleWriteLog("往手表发来电命令[switch]");
        switch (currentState) {
            case TelephonyManager.CALL_STATE_RINGING:
                HBLogger.bleWriteLog("往手表发来电命令[电话响铃]");
                // 当电话正在响铃
                incomingFlag = true;
                //得到来电号码
                inPhoneNumber = intent.getStringExtra("incoming_number");
                Logger.t(TAG).e("state:RINGING-->来电,the number:" + inPhoneNumber);
                String contactName = getContactName(context, inPhoneNumber);
                HBLogger.bleWriteLog("联系人：" + contactName + ",电话:" + inPhoneNumber);
                Logger.t(TAG).e("联系人：" + contactName + ",电话:" + inPhoneNumber);

                //如果没有电话，无法获取内容
                if (TextUtils.isEmpty(contactName) && TextUtils.isEmpty(inPhoneNumber)) {
                    return lastCallState;
                }

                // The call-start command goes out at once, ahead of the caller text, which is
                // delayed by at least 400 ms.
                sendPhoneMessage(context, BleProfile.PHONE_CMD);
                try {
                    // A found contact name is sent with flag 1; otherwise the raw number is sent
                    // with flag 0.
                    boolean iscontact = !TextUtils.isEmpty(contactName);//是否为手机联系人
                    String callName = TextUtils.isEmpty(contactName) ? inPhoneNumber : contactName;//最终电话内容
                    HBLogger.bleWriteLog("电话内容：" + callName);
                    Logger.t(TAG).e("取发送内容：" + callName);
                    int maxPageNum = SpUtil.getInt(context, "nickname_post_number", 0);
                    Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + maxPageNum);
                    // The stored limit defaults to 0, which selects the single packet; any other
                    // value selects chunking capped at that many packets.
                    if (maxPageNum == 0) {
                        byte[] bytes = getPhoneByte(iscontact, callName);
                        sendPhoneOne(context, bytes);
                        Logger.t(TAG).e("最终发送byte:" + ConvertHelper.byte2HexForShow(bytes));
                    } else {
                        List<byte[]> list = getPhoneListByte(iscontact, callName, maxPageNum);
                        sendMessage(list, maxPageNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                HBLogger.bleWriteLog("往手表发来电命令[CALL_STATE_IDLE]");
                if (incomingFlag) {
                    //如果手机状态是空闲 && 之前有来电
                    HBLogger.bleWriteLog("往手表发关闭震动命令[挂断电话]:" + inPhoneNumber);
                    Logger.t(TAG).e("state:IDLE-->挂了，the  number:" + inPhoneNumber);
                    // Cancelling drops chunks not yet sent, so they cannot arrive after the close
                    // command. The single-packet send runs on its own timer and is not cancelled
                    // here.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    sendPhoneMessage(context, BleProfile.MSG_PHONE_CLOSE_CMD);
                }

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                HBLogger.bleWriteLog("往手表发来电命令[CALL_STATE_OFFHOOK]");
                // 当前电话正在通话
                if (incomingFlag) {
                    //如果手机状态是接听 && 之前有来电
                    HBLogger.bleWriteLog("往手表发关闭震动命令[接起电话]:" + inPhoneNumber);
                    Logger.t(TAG).e("state:OFFHOOK-->接电话,the number:" + inPhoneNumber);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    sendPhoneMessage(context, BleProfile.MSG_PHONE_CLOSE_CMD);
                }
                break;
        }
        HBLogger.bleWriteLog("-----------inCallNumber end---------------");
        return lastCallState;
    }

    /**
     * Restores the phone mode through PhoneCallUtil only when an incoming call was flagged and the
     * phone is now idle or off-hook; failures are printed and ignored.
     */
    private void resetPhoneModel(Context context, int currentState) {
        if (currentState == TelephonyManager.CALL_STATE_IDLE || currentState == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (incomingFlag) {
                //取消静音
                try {
                    PhoneCallUtil.restorePhoneModel(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 拨出电话
     */
    private void outCallNumber(Intent intent) {// 如果是去电（拨出）
        // Clearing the flag means a later idle or off-hook broadcast sends no close command.
        incomingFlag = false;
        // 获取拨出的号码
        String phoneNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        Logger.t(TAG).e("you are call the number:" + phoneNumber);
    }

    /**
     * Sends one packet after 400 ms on a timer that is local to this call and cancels itself once
     * the task has run.
     */
    private void sendPhoneOne(final Context context, final byte[] bytes) {
        Timer signalTimer = new Timer();
        signalTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendContentToWatch(context, bytes);
                signalTimer.cancel();
            }
        }, DIFF_TIME_FIRST);
    }

    /**
     * Local broadcast with action "get_in_call", sent on every call-state broadcast that finds the
     * watch connected.
     */
    private void sendToCamerActivity(Context context) {
        Intent intent = new Intent("get_in_call");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 分包定时发送
     */
    private void sendMessage(List<byte[]> list, int maxPageNum) {
        // Sends at most maxPageNum packets, with packet i scheduled at 400 + i × 120 ms, so four
        // packets leave at 400, 520, 640 and 760 ms. Any existing timer is cancelled and replaced,
        // which drops chunks still pending from an earlier ringing broadcast. A null or empty list
        // sends nothing.
        if (null == list || list.isEmpty()) {
            return;
        }
        int size = list.size();
        int sendCount = (size > maxPageNum) ? maxPageNum : size;
        Logger.t(TAG).e("MAX_SEND_PACKAGE=" + maxPageNum + ",sendpackCount：" + sendCount);//总共要发几个包
        if (null == timer) {
            timer = new Timer();
        } else {
            try {
                timer.cancel();
                timer = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                timer = new Timer();
            }
        }

        for (int currentPackage = 0; currentPackage < sendCount; currentPackage++) {
            byte[] smgCmd = list.get(currentPackage);
            if (currentPackage == 0) {
                timer.schedule(new sendContent0(smgCmd), DIFF_TIME_FIRST);
            } else {
                timer.schedule(new sendContent0(smgCmd), (currentPackage) * DIFF_TIME + DIFF_TIME_FIRST);
            }
            Logger.t(TAG).e("cmdlist->currentPackage=" + currentPackage + ",content=" + ConvertHelper.byte2HexForShow(smgCmd));
        }
    }

    /**
     * Drops the packet while isUpdatingUI is set. Otherwise it posts the bytes under "ble_cmd" and
     * a label under "ble_optinon", in an intent built by CommonUtils.logAndCreateIntent for
     * "bbc_batter_server".
     */
    public void sendContentToWatch(Context context, byte[] bytes) {
        if (ZalteViaApplication.isUpdatingUI == true) {
            return;
        }
        Intent itemt = CommonUtils.logAndCreateIntent(
                Logger.t(TAG),
                "发内容给手表",
                new Object[0],
                "bbc_batter_server");

        itemt.putExtra("ble_cmd", bytes);
        itemt.putExtra("ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(context).sendBroadcast(itemt);
    }


    /**
     * Timer task that sends one stored packet, using whatever context is in contexts at the time
     * it runs.
     */
    public class sendContent0 extends TimerTask {
        private byte[] smgCmd;

        public sendContent0(byte[] smgCmd) {
            this.smgCmd = smgCmd;
        }

        @Override
        public void run() {
            sendContentToWatch(contexts, smgCmd);
        }
    }

    /**
     * Ignores everything while ten-minute data is being read or an OTA is running. Outgoing calls
     * clear the incoming flag; the SMS actions and "phone_message" only log. Every other non-empty
     * action is treated as a call-state change.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isInOTA()) {
            return;
        }
        contexts = context;
        // The single-argument resetPhoneModel reads this field, so it must be set here first.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger.t(TAG).e("电话广播 action :" + action);
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //接收到电话广播[外打]
            HBLogger.bleWriteLog("接收到电话监听[外打]");
            outCallNumber(intent);
        } else if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
        } else if (action.equals("android.provider.Telephony.SMS_DELIVER")) {
        } else if (action.equals("phone_message")) {
            Logger.t(TAG).e("来电静音");
        } else {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(CALL_INCOMING));
            //接收到电话广播[来电]
            HBLogger.bleWriteLog("接收到电话监听[来电]");
            // Reload the remembered state, since lastCallState is an instance field and the
            // preference keeps it between broadcasts.
            lastCallState = SpUtil.getInt(context, "phone_laster_state", TelephonyManager.CALL_STATE_IDLE);
            Logger.t(TAG).e("上last callState=" + lastCallState);
            // While a measurement runs, it is stopped first and the call is handled 1000 ms later
            // on the UI handler. In that path the save below runs at once with the reloaded value,
            // and the delayed result updates only the field.
            if (ZalteViaApplication.isDetecting) {
                //停止测量
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STOP_DETECT));
                ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastCallState = inCallNumber(context, intent);
                    }
                }, 1000);
            } else {
                lastCallState = inCallNumber(context, intent);
            }
            SpUtil.saveInt(context, "phone_laster_state", lastCallState);
            Logger.t(TAG).e("下last callState=" + lastCallState);
        }
    }

    //获取联系人姓名过程
    public String getContactName(Context context, String phoneNumber) {
        // Looks up the display name of the first contact matching the number through PhoneLookup.
        // The result is null when the cursor is null, when nothing matches, or when the query
        // throws before a name is read.
        String displayName = null;
        try {
            ContentResolver cr = context.getContentResolver();
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            Cursor cursor = cr.query(
                    uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                displayName = cursor.getString((cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return displayName;
    }

    /**
     * Posts a command packet for "bbc_batter_server" with the "ble_cmd" and "ble_optinon" extras
     * via SqlHelperFunctions.buildIntentWithExtras. It is dropped while isUpdatingUI or
     * isReadTenMinuteData is set; sendContentToWatch checks only the first.
     */
    public void sendPhoneMessage(Context context, byte[] bytes) {
        //正在更新或忙碌时丢弃
        if (ZalteViaApplication.isUpdatingUI == true) {
            return;
        }
        if (MainActivity.isReadTenMinuteData) {
            return;
        }
        Intent itemt = SqlHelperFunctions.buildIntentWithExtras(
                "bbc_batter_server",
                "ble_cmd", bytes,
                "ble_optinon", "来电信息模块");
        LocalBroadcastManager.getInstance(context).sendBroadcast(itemt);
    }

    /**
     * 恢复设备为正常模式
     */
    private void resetPhoneModel(Context contexts) {
        // Restores the ringer mode saved under "previousMuteMode", where -1 means nothing is
        // saved. Without notification policy access it opens that settings screen instead of
        // changing the mode. In every case the saved value is reset to -1 in both the field and
        // the preference, so a saved mode is acted on at most once.
        Logger.t(TAG).i("来电静音 resetPhoneModel");
        if (audioManager == null) {
            audioManager = (AudioManager) contexts.getSystemService(Context.AUDIO_SERVICE);
        }
        previousMuteMode = SpUtil.getInt(this.contexts, "previousMuteMode", previousMuteMode);
        if (previousMuteMode != -1) {
            //恢复其他模式
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.contexts.startActivity(intent);
            } else {
                audioManager.setRingerMode(previousMuteMode);
            }
        }
        previousMuteMode = -1;
        SpUtil.saveInt(this.contexts, "previousMuteMode", previousMuteMode);
    }
}
