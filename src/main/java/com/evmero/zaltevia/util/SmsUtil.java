/*
 * Forwards each newly arrived unread SMS to a connected watch as 20-byte packets sent through an
 * in-app local broadcast. A content observer on the SMS provider calls getSmsFromPhone, which
 * reads the newest unread received message and resolves the sender to a contact name where
 * possible. sendListCmd checks two stored flags, queues an alert command, and picks one of two
 * packet builders based on a stored setting. sendMessage then schedules the first packets on a
 * shared Timer at staggered delays. The fields lastDate, mTimer and the static MAX_SEND_PACKAGE
 * carry state between calls.
 */
package com.evmero.zaltevia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns one observer and one packet Timer per instance; registerSmsObserver must be called for
 * anything to be sent, and unRegisterSmsObserver stops it.
 */
public class SmsUtil {
    public static final String TAG = "SmsUtil";
    Context mContext;
    Handler mHandler;
    SmsObserver mSmsObserver;
    /**
     * Queried for the newest unread message, while the observer watches the broader SMS_URI so
     * that changes under any SMS sub-path trigger a check.
     */
    private Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private Uri SMS_URI = Uri.parse("content://sms/");
    /**
     * Delays in milliseconds: the first packet waits 400 ms, and each later packet waits 120 ms
     * more than the one before.
     */
    final int DIFF_TIME_FIRST = 400;
    final int DIFF_TIME = 120;
    /**
     * Date of the last message forwarded; -1 means none yet, so the first unread message found is
     * always sent.
     */
    long lastDate = -1;
    Timer mTimer;
    /**
     * Payload bytes per packet: each packet is 20 bytes, and the payload starts at offset 6.
     */
    private static final int ONE_PACKAGE_CONNECT_LENGHT = 14;
    /**
     * Static, so a value read in getSmsFromPhone from the stored "msgPostNumber" is shared by
     * every instance.
     */
    private static int MAX_SEND_PACKAGE = 4;//最大一次发送个数

    public SmsUtil(Context mContext, Handler mHandler) {
        Logger.t(TAG).i("SmsUtil");
        this.mContext = mContext;
        this.mHandler = mHandler;
        // The observer's onChange is delivered through this handler, so getSmsFromPhone runs on
        // that handler's thread.
        mSmsObserver = new SmsObserver(mContext, mHandler);
    }

    /**
     * 0 的协议
     */
    private List<byte[]> getMsgByteList0(boolean isHaveContactName, String nickName, String info) throws Exception {

        // Packet layout used by both builders: bytes 0 and 1 are fixed, byte 2 is the payload
        // length, byte 3 is the packet count announced, byte 4 is the 1-based index, and byte 5 is
        // the kind (0 or 1 for a title packet, 1 when a contact name was found, 2 for content).
        // The arraycopy below needs the title to be at most 14 bytes.
        byte[] byteTitle = ConvertHelper.getNickByte(nickName, 12);

        int byteTitleLenght = byteTitle.length;
        byte[] byteContent = info.getBytes("UTF-8");
        int byteContentLenght = byteContent.length;
        // The first packet always holds the title and the rest hold the body. For a 30-byte body:
        // 30/14+1 = 3, plus 1 for the remainder, gives 4 packets, with body chunks at offsets 0,
        // 14 and 28 (last length 30-2*14 = 2). For a 28-byte body it gives 3 packets, and the last
        // carries 14 bytes from offset 14.
        int allPackage = byteContentLenght / ONE_PACKAGE_CONNECT_LENGHT + 1;//默认值包数目
        if (byteContentLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {//消息内容超过一包的
            allPackage = allPackage + 1;

        }

        // Only the announced count is capped; every packet is still built, and sendMessage decides
        // how many are actually sent.
        int sendpackCount = allPackage < MAX_SEND_PACKAGE ? allPackage : MAX_SEND_PACKAGE;
        Logger.t(TAG).e("cmdlist->byteTitleLenght=" + byteTitleLenght + ",byteContentLenght=" + byteContentLenght + ",allPackage=" + allPackage);
        List<byte[]> contentList = new ArrayList<byte[]>(allPackage);
        for (int i = 1; i <= allPackage; i++) {
            byte[] ysCmd = new byte[20];
            ysCmd[0] = -62;
            ysCmd[1] = 1;
            ysCmd[3] = ConvertHelper.loUint16((short) sendpackCount);
            ysCmd[4] = ConvertHelper.loUint16((short) i);
            ysCmd[5] = 2;
            if (i == 1) {
                if (isHaveContactName) {
                    ysCmd[5] = 1;
                } else {
                    ysCmd[5] = 0;
                }
                ysCmd[2] = ConvertHelper.loUint16((short) byteTitleLenght);
                System.arraycopy(byteTitle, 0, ysCmd, 6, byteTitleLenght);
            } else if (i == allPackage) {

                // Content packet i starts at body offset (i-2)*14, because packet 1 is the title.
                short lastPackageLenght = (short) (byteContentLenght - (i - 2) * ONE_PACKAGE_CONNECT_LENGHT);
                ysCmd[2] = ConvertHelper.loUint16(lastPackageLenght);
                System.arraycopy(byteContent, (i - 2) * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ConvertHelper.loUint16(lastPackageLenght));

            } else {
                System.arraycopy(byteContent, (i - 2) * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
                ysCmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
            }

            contentList.add(ysCmd);

        }

        for (int i = 0; i < contentList.size(); i++) {
            Logger.t(TAG).e("cmdlist->" + i + "," + Arrays.toString(contentList.get(i)));
        }
        return contentList;
    }

    /**
     * Does nothing unless the stored connection flag and the SMS-notify switch are both true. Any
     * exception from building packets, such as a title too long for the copy, is printed and drops
     * the message.
     */
    private void sendListCmd(boolean isHaveContactName, String contactName, String body) {


        HBLogger.bleWriteLog("接收到短信监听[收到短信]");
        boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        boolean isSmsOpen = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);
        HBLogger.bleWriteLog("收到短信");
        if (!isConnected) {
            return;
        }
        if (!isSmsOpen) {
            return;
        }
        // The alert command is broadcast after 10 ms, before the first content packet at 400 ms.
        // The 200 ms task cancels this timer so its thread ends.
        final Timer alertTimer = new Timer();
        alertTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HBLogger.bleWriteLog("来电/信息振动命令");
                sendContentToWatch(BleProfile.MSG_CMD);
            }
        }, 10);
        alertTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HBLogger.bleWriteLog("发送C1");
                SpUtil.getInt(mContext, "msgPostNumber", 4);
                alertTimer.cancel();
            }
        }, 200);
        int CURRENT_POST_NUMBER = SpUtil.getInt(mContext, "msgPostNumber", 4);
        try {
            int NICKNAME_POST_NUMBER = SpUtil.getInt(mContext, "nickname_post_number", 0);
            Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + NICKNAME_POST_NUMBER);
            // A stored value of 0 selects the fixed single-packet title. Any other value is the
            // number of 14-byte packets the title may span.
            if (NICKNAME_POST_NUMBER == 0) {
                List<byte[]> cmdlist = getMsgByteList0(isHaveContactName, contactName, body);
                sendMessage(mContext, cmdlist, CURRENT_POST_NUMBER);
            } else {
                List<byte[]> cmdlist = getMsgByteListn(isHaveContactName, contactName, body, NICKNAME_POST_NUMBER);
                sendMessage(mContext, cmdlist, CURRENT_POST_NUMBER);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends at most min(list size, CURRENT_POST_NUMBER) packets. With four packets the delays are
     * 400, 520, 640 and 760 ms.
     */
    private void sendMessage(Context context, List<byte[]> list, int CURRENT_POST_NUMBER) throws InterruptedException {
        if (list == null || list.isEmpty()) {
            return;
        }
        int maxSend = list.size() < CURRENT_POST_NUMBER ? list.size() : CURRENT_POST_NUMBER;
        Logger.t(TAG).e("MAX_SEND_PACKAGE=" + CURRENT_POST_NUMBER + ",sendpackCount：" + maxSend);
        // Cancelling the old Timer discards any packets still pending from an earlier message, so
        // a new message replaces an unfinished one and is not interleaved with it.
        if (mTimer == null) {
            mTimer = new Timer();
        } else {
            try {
                mTimer.cancel();
                mTimer = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                mTimer = new Timer();
            }

        }

        for (int i = 0; i < maxSend; i++) {
            byte[] smgCmd = list.get(i);
            if (i == 0) {
                mTimer.schedule(new SendContent0(smgCmd), DIFF_TIME_FIRST);
            } else {
                mTimer.schedule(new SendContent0(smgCmd), DIFF_TIME * i + DIFF_TIME_FIRST);

            }
            Logger.t(TAG).e("cmdlist->currentPackage=" + i + ",content=" + Arrays.toString(smgCmd));

        }

    }

    /**
     * Returns the display name of the first contact matching the number, or null when the cursor
     * is null, nothing matches, or the query throws. Without the contacts permission it returns
     * the number itself. The permission is checked against mContext, but the query uses the
     * context passed in.
     */
    @SuppressLint("Range")
    public String getContactName(Context context, String phoneNumber) {
        String contactName = null;
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return phoneNumber;
        }
        try {
            Cursor cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(
                            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNumber)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null, null, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return contactName;
    }

    /**
     * 标题可分多包的协议
     */
    public List<byte[]> getMsgByteListn(boolean isHaveContactName, String nickName, String info, int nickNameTitleNumber) throws Exception {
        Logger.t(TAG).i("***************************************");
        Logger.t(TAG).i("nickNameTitleNumber=" + nickNameTitleNumber);
        Logger.t(TAG).i("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE);
        Logger.t(TAG).i("isHaveContactName=" + isHaveContactName);
        Logger.t(TAG).i("***************************************");
        // The title is limited to nickNameTitleNumber*14 bytes and split into ceil(length/14)
        // packets, capped at nickNameTitleNumber.
        byte[] byteTitle = ConvertHelper.getNickByte(nickName, nickNameTitleNumber * ONE_PACKAGE_CONNECT_LENGHT);
        int byteTitleLenght = byteTitle.length;
        int titlePackage = byteTitleLenght / ONE_PACKAGE_CONNECT_LENGHT;
        if (byteTitleLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {//消息内容超过一包的
            titlePackage = titlePackage + 1;
        }
        if (titlePackage > nickNameTitleNumber) {
            titlePackage = nickNameTitleNumber;
        }
        Logger.t(TAG).i("titlePackage=" + titlePackage);
        byte[] byteContent = info.getBytes("UTF-8");
        int byteContentLenght = byteContent.length;
        int contentPackage = byteContentLenght / ONE_PACKAGE_CONNECT_LENGHT;
        if (byteContentLenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {//消息内容超过一包的
            contentPackage = contentPackage + 1;
        }
        Logger.t(TAG).i("contentPackage=" + contentPackage);
        int allPackage = titlePackage + contentPackage;//默认值包数目

        // The total is capped at MAX_SEND_PACKAGE but never drops below the title packet count, so
        // the whole title is always kept and the body is cut off instead. Example: limit 2 with a
        // 20-byte title gives 2 title packets (14 and 6 bytes); a 50-byte body needs 4 more, 6 in
        // all, capped to 4.
        int readsendAllPackage = allPackage > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : allPackage;
        if (titlePackage > readsendAllPackage) {
            readsendAllPackage = titlePackage;
        }
        Logger.t(TAG).i("readsendAllPackage=" + readsendAllPackage);
        Logger.t(TAG).i("titleByteLength->" + byteTitleLenght);
        List<byte[]> contentList = new ArrayList<byte[]>(allPackage);
        //标题部分
        for (int i = 1; i <= titlePackage; i++) {
            byte[] ysCmd = new byte[20];
            ysCmd[0] = -62;
            ysCmd[1] = 1;
            ysCmd[3] = ConvertHelper.loUint16((short) readsendAllPackage);
            ysCmd[4] = ConvertHelper.loUint16((short) i);
            if (isHaveContactName) {
                ysCmd[5] = 1;
            } else {
                ysCmd[5] = 0;
            }
            if (i == titlePackage) {
                // The last title packet carries the remaining bytes, at most 14: with the 20-byte
                // title, packet 2 carries 20-14 = 6 bytes from offset 14.
                short lastPackageLenght = (short) (byteTitleLenght - (i - 1) * ONE_PACKAGE_CONNECT_LENGHT <= ONE_PACKAGE_CONNECT_LENGHT ? (byteTitleLenght - (i - 1) * ONE_PACKAGE_CONNECT_LENGHT) : ONE_PACKAGE_CONNECT_LENGHT);
                ysCmd[2] = ConvertHelper.loUint16(lastPackageLenght);
                System.arraycopy(byteTitle, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ConvertHelper.loUint16(lastPackageLenght));

            } else {
                ysCmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(byteTitle, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ONE_PACKAGE_CONNECT_LENGHT);


            }
            contentList.add(ysCmd);
        }

        for (int i = 0; i < contentList.size(); i++) {
            Logger.t(TAG).i("cmdlistn->" + i + "," + Arrays.toString(contentList.get(i)));
        }
        //内容部分
        Logger.t(TAG).i("----------");
        Logger.t(TAG).i("contentByteLength->" + byteContentLenght);
        // Content indexes continue after the title. position is the body chunk number, so in the
        // example packets 3 and 4 take body offsets 0 and 14. With an empty body,
        // readsendAllPackage equals titlePackage and no content packet is built.
        for (int i = titlePackage + 1; i <= readsendAllPackage; i++) {
            int position = i - titlePackage - 1;
            Logger.t(TAG).i("position->" + position);
            byte[] ysCmd = new byte[20];
            ysCmd[0] = -62;
            ysCmd[1] = 1;
            ysCmd[3] = ConvertHelper.loUint16((short) readsendAllPackage);
            ysCmd[4] = ConvertHelper.loUint16((short) i);
            ysCmd[5] = 2;
            if (i == readsendAllPackage) {//是最后一包
                Logger.t(TAG).i("contentByteLength->" + byteContentLenght);
                Logger.t(TAG).i("titlePackage->" + titlePackage);
                // For the packet at the cap this is the remaining body length, limited to 14. In
                // the example, 50-(4-2-1)*14 = 36, so it sends 14 bytes and the rest of the body
                // is dropped.
                int lastPackageLenght = (byteContentLenght - ((readsendAllPackage - titlePackage - 1) * ONE_PACKAGE_CONNECT_LENGHT)) > ONE_PACKAGE_CONNECT_LENGHT
                        ? ONE_PACKAGE_CONNECT_LENGHT : (byteContentLenght - ((readsendAllPackage - titlePackage - 1) * ONE_PACKAGE_CONNECT_LENGHT));
                Logger.t(TAG).i("lastPackageLenght->" + lastPackageLenght);
                ysCmd[2] = ConvertHelper.loUint16((short) lastPackageLenght);
                System.arraycopy(byteContent, position * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ConvertHelper.loUint16((short) lastPackageLenght));
            } else {
                ysCmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(byteContent, position * ONE_PACKAGE_CONNECT_LENGHT, ysCmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            contentList.add(ysCmd);
        }
        for (int i = 0; i < contentList.size(); i++) {
            Logger.t(TAG).i("cmdlistn->" + i + "," + Arrays.toString(contentList.get(i)));
        }
        return contentList;
    }

    /**
     * Called on every SMS provider change, and the provider can report several changes for one
     * message. Comparing the message date with lastDate ensures each message is forwarded once.
     */
    @SuppressLint("Range")
    public void getSmsFromPhone() {
        Logger.t(TAG).i("getSmsFromPhone");
        MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);//每次发送的最大包数目
        String phoneNumber = "";
        String temp = "";
        long date = 0;
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[]{"body", "address", "person",
                "read", "date", "_id"};
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Filters for unread (read=0) received (type=1) rows. The sort string appends a limit so
        // only the newest row comes back, and the loop keeps the values of that last row.
        Cursor cursor = cr.query(SMS_INBOX, projection, "read=? and type=?", new String[]{"0","1"},
                "date desc limit 1");
        boolean isHaveContactName = false;
        if (cursor != null) {
            boolean isHaveResult = false;

            while (cursor.moveToNext()) {
                phoneNumber = cursor.getString(cursor
                        .getColumnIndex("address"));// 手机号
                int smsbodyColumn = cursor.getColumnIndex("body");
                temp = cursor.getString(smsbodyColumn);
                date = cursor.getLong(cursor.getColumnIndex("date"));
                String contact = cursor.getString(cursor.getColumnIndex("person"));// 联系人
                int tempId = cursor.getInt(cursor.getColumnIndex("_id"));
                int read = cursor.getInt(cursor.getColumnIndex("read"));
                Logger.t(TAG).i("moveToNext date:" + date + ",lastDate:" + lastDate
                        + ",tempId:" + tempId + ",read:" + read);
                isHaveResult = true;
            }
            cursor.close();


            if (!isHaveResult) {
                Logger.t(TAG).i("没有未读短信.....");
            } else {
                if (lastDate != date) {
                    lastDate = date;
                    long currDate = System.currentTimeMillis();
                    // diff is only logged and does not affect whether the message is sent.
                    long diff = (currDate - date) / 1000;
                    Logger.t(TAG).i("diffence time:" + diff + ",currDate=" + currDate + ",date=" + date);
                    String temp_new = getContactName(mContext, phoneNumber);
                    if (temp_new == null || temp_new.equals("")) {
                        // With no contact name, the number is sent instead, with all whitespace
                        // removed.
                        temp_new = phoneNumber.trim().replaceAll("\\s*", "");
                        isHaveContactName = false;
                    } else {
                        isHaveContactName = true;
                    }

                    Logger.t(TAG).i("send isHaveContactName:" + isHaveContactName);
                    sendListCmd(isHaveContactName, temp_new, temp);
                }
            }
        } else {
            Logger.t(TAG).i("cursor null");

        }
    }

    /**
     * Unregisters first so repeated calls never leave two registrations. The check compares
     * against -1, the value of PackageManager.PERMISSION_DENIED.
     */
    public void registerSmsObserver() {
        this.unRegisterSmsObserver();
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_SMS) != -1) {
            Logger.t(TAG).i("registerSmsObserver");
            mContext.getContentResolver().registerContentObserver(SMS_URI, true, mSmsObserver);
        } else {
            Logger.t(TAG).i("registerSmsObserver fail");
        }
    }

    public void unRegisterSmsObserver() {
        Logger.t(TAG).i("unRegisterSmsObserver");
        if (mSmsObserver != null) {
            this.mContext.getContentResolver().unregisterContentObserver(mSmsObserver);
        }
    }

    /**
     * LocalBroadcastManager delivers only to receivers inside this app process. The intent is
     * built by SqlHelperFunctions with the packet bytes as an extra.
     */
    public void sendContentToWatch(byte[] smgCmd) {
        // 内容发送给手表
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd",
                smgCmd, "ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Reacts to any change under the SMS URI, including its descendants, by re-running the
     * unread-message check.
     */
    public class SmsObserver extends ContentObserver {
        //内容观察者
        public SmsObserver(Context context, Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            Logger.t(TAG).i("deliverSelfNotifications");
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            Logger.t(TAG).i("onChange");
            getSmsFromPhone();
        }
    }

    /**
     * Timer task that broadcasts one prepared packet when its delay expires, on the Timer's own
     * thread.
     */
    public class SendContent0 extends TimerTask {
        private byte[] smgCmd;

        public SendContent0(byte[] smgCmd) {
            this.smgCmd = smgCmd;
        }

        @Override
        public void run() {
            sendContentToWatch(smgCmd);
        }
    }

}
