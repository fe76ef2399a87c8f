/*
 * Listens for posted status-bar notifications and filters them by source package, notification id
 * and stored settings. Accepted ones become short UTF-8 byte frames that are broadcast for
 * delivery to a connected watch. onNotificationPosted drops notifications while the app is busy
 * and drops near-duplicates, then starts one worker thread per notification that runs getNoftymsg.
 * getNoftymsg picks a message type with isNeedAndCanSendMsg, rewrites the title and text, and
 * splits the result into 20-byte frames that send puts on mCmdQueue. A single SendContentRunable
 * thread, started in onCreate and interrupted in onDestroy, takes frames from that queue one by
 * one, broadcasts each and pauses between them.
 */
package com.evmero.zaltevia.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.ShowLogActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.RegexUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class MessageNotifiCollectService extends NotificationListenerService {
    /**
     * Lowercase package names matched against StatusBarNotification.getPackageName().
     * isNeedAndCanSendMsg compares them with a lowercased name, so they must stay lowercase to
     * match there.
     */
    public static final String NOTIFIY_PACKAGE_CONNECTED2_ME = "com.connected2.ozzy.c2m";
    public static final String NOTIFIY_PACKAGE_DING_DING = "com.alibaba.android.rimet";
    public static final String NOTIFIY_PACKAGE_FACEBOOK_MSG = "com.facebook.orca";
    public static final String NOTIFIY_PACKAGE_FACEBOOK_SOCAI = "com.facebook.katana";
    public static final String NOTIFIY_PACKAGE_FLICKR = "com.yahoo.mobile.client.android.flickr";
    public static final String NOTIFIY_PACKAGE_GMAIL = "com.google.android.gm";
    public static final String NOTIFIY_PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String NOTIFIY_PACKAGE_LINE = "jp.naver.line.android";
    public static final String NOTIFIY_PACKAGE_LINKIN = "com.linkedin.android";
    public static final String NOTIFIY_PACKAGE_MESSAGE = "com.android.mms";
    public static final String NOTIFIY_PACKAGE_MESSAGE_CONTACT = "com.android.contacts";
    public static final String NOTIFIY_PACKAGE_PHONE = "com.android.phone";
    public static final String NOTIFIY_PACKAGE_PHONE_INCALLUI = "com.android.incallui";
    public static final String NOTIFIY_PACKAGE_PHONE_TELECOM = "com.android.server.telecom";
    public static final String NOTIFIY_PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String NOTIFIY_PACKAGE_QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    public static final String NOTIFIY_PACKAGE_QQ_LITE = "com.tencent.qqlite";
    public static final String NOTIFIY_PACKAGE_SINA = "com.sina.weibo";
    public static final String NOTIFIY_PACKAGE_SKYPE_OFFIC = "com.microsoft.office.lync";
    public static final String NOTIFIY_PACKAGE_SKYPE_POLARIS = "com.skype.polaris";
    public static final String NOTIFIY_PACKAGE_SKYPE_RAIDER = "com.skype.raider";
    public static final String NOTIFIY_PACKAGE_SKYPE_ROVER = "com.skype.rover";
    public static final String NOTIFIY_PACKAGE_SNAPCHAT = "com.snapchat.android";
    public static final String NOTIFIY_PACKAGE_TELEGRAM = "org.telegram.messenger";
    public static final String NOTIFIY_PACKAGE_TIKTOK = "com.zhiliaoapp.musically";
    public static final String NOTIFIY_PACKAGE_TWIITER = "com.twitter.android";
    public static final String NOTIFIY_PACKAGE_WECHAT = "com.tencent.mm";
    public static final String NOTIFIY_PACKAGE_WECHAT_WORK = "com.tencent.wework";
    public static final String NOTIFIY_PACKAGE_WHATSAPP = "com.whatsapp";

    /**
     * The service itself, used for preferences, resources, string formatting and
     * LocalBroadcastManager throughout.
     */
    private Context mContext = this;
    private static final String TAG = MessageNotifiCollectService.class.getSimpleName();

    //一个包中发送内容的字节长度
    final int ONE_PACKAGE_CONNECT_LENGHT = 14;
    //发送包个数，默认4个
    private static int MAX_SEND_PACKAGE = 4;

    /**
     * mFilePath is the directory writeFile creates when missing, and mFilePathWrite is the text
     * file it appends to. Both are resolved once in onCreate through FileUtilQ.
     */
    String mFilePath;
    String mFilePathWrite;


    //上次收到whatsapp消息的时间
    long lastTimeMsgWhatapp = 0l;

    //防止安卓发送多个相同的消息
    String lastTitle = "";
    /**
     * Together with lastTitle, this holds the last non-empty notification from
     * NOTIFIY_PACKAGE_LINE or NOTIFIY_PACKAGE_LINKIN. Both packages share this one pair, so a
     * repeat is caught even when the second copy comes from the other package.
     */
    String lastContext = "";
    //上次发送包的个数
    int lastSize = 0;
    /**
     * Kept so onDestroy can interrupt the sender loop.
     */
    private Thread mSendThread;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).e("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed for memory.
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        Logger.t(TAG).e("onCreate");

        // MAX_SEND_PACKAGE is static, so every instance shares this value. send reads it again
        // from the preferences before each message, so a changed setting applies without a
        // restart.
        MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);

        mFilePath = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_zaltevia();
        mFilePathWrite = new FileUtilQ(mContext.getApplicationContext()).get_pack_files_hbands_write_txt();

        //初始化短信黑名单列表
        if (!ZalteViaApplication.isEnableSMSPermission()) {
            // The SMS branch of isNeedAndCanSendMsg is taken only while SMS permission is off,
            // which is the same condition under which this list is filled.
            initSMSPackageList();
        }
        // One sender thread is started per onCreate and runs until onDestroy interrupts it.
        mSendThread = new Thread(new SendContentRunable());
        mSendThread.start();

    }

    /**
     * On API 26 and later a notification must name a channel, so that path creates one first.
     * Older versions use the channel-less builder.
     */
    private void initNotify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initNotifyO();
        } else {
            initNotify26();
        }
    }

    /**
     * Pre-channel path: the notification opens MainActivity and uses notification id 274.
     */
    private void initNotify26() {
        final Context ctx = mContext;
        getPackageName();
        String appName = getString(R.string.app_name);
        Intent progress = new Intent(ctx, MainActivity.class);
        notifyApp(appName, progress, R.drawable.app_logo24, 274);
    }

    private void notifyApp(String appName, Intent intent, int icon, int progressId) {

        // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // and its extras are replaced rather than a second one being created.
        PendingIntent ii = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        String progressText = getString(R.string.notify_zaltevia_record);
        // notify_zaltevia_record is a format string, and the app name fills its placeholder.
        progressText = String.format(progressText, appName);
        Notification n = new Notification.Builder(mContext).setAutoCancel(true)
                .setWhen(System.currentTimeMillis()).setSmallIcon(icon).setTicker("")
                .setContentTitle(appName).setContentText(progressText).setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(ii).build();
        // startForeground shows n under progressId and keeps the service in the foreground until
        // onDestroy calls stopForeground(true).
        startForeground(progressId, n);
    }


    /**
     * The channel id is the package name, and the builder below passes the same id so the
     * notification lands on this channel. Creating a channel whose id already exists does not add
     * a second one.
     */
    private void initNotifyO() {
        String PKG = getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = PKG;
            String name = PKG + ".phone.MessageNotifiCollectService";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            String progressText = getString(R.string.notify_zaltevia_record);
            String appName = getString(R.string.app_name);

            progressText = String.format(progressText, appName);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification mNotification = new Notification.Builder(getApplicationContext(), PKG)
                    .setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(appName)
                    .setContentText(progressText).build();

            // Foreground notification id 3 on this path, different from the 274 used before
            // channels.
            startForeground(3, mNotification);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The true argument also removes the foreground notification.
        stopForeground(true);
        if (mSendThread != null) {
            // The interrupt wakes SendContentRunable from take() or sleep(), and its catch block
            // then returns, ending the thread.
            mSendThread.interrupt();
        }
        Logger.t(TAG).i("------------onDestroy------------------");

    }

    @Override
    public IBinder onBind(Intent intent) {

        // NotificationListenerService's own onBind returns the binder the system uses to deliver
        // notifications, so the call to super is what keeps callbacks arriving.
        return super.onBind(intent);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Logger.t(TAG).i("onNotificationPosted");

        // While either flag is set, notifications are dropped outright, not deferred for later.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isUpdatingUI) {
            Logger.t(TAG).i("\u6d88\u606f\u8bfb\u53d6\u4e2d\uff0c\u4e0d\u63a5\u53d7\u63a8\u9001\u3002");
            return;
        }

        try {
            Notification mNotification = sbn.getNotification();

            String packageName = sbn.getPackageName();
            int id = sbn.getId();
            final String loginfo = "packgername:" + packageName + ",id:" + id;

            //Whatsapp 200ms以内连续的多条消息只处理第一条
            if (packageName.equals(NOTIFIY_PACKAGE_WHATSAPP)) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastTimeMsgWhatapp < 200) {
                    // In the dropped case the extras are read only for the log line.
                    if (mNotification != null) {
                        Bundle extra = mNotification.extras;
                        String notificationTitle = extra.getString("android.title");
                        CharSequence notificationText = extra.getCharSequence("android.text");
                        extra.getCharSequence("android.subText");
                        Logger.t(TAG).i(loginfo + "\u8fc7\u6ee4 extars->title:" + notificationTitle + ",extars->Text:" + notificationText);
                    }
                    return;
                }
                lastTimeMsgWhatapp = currentTime;
            }


            if (mNotification != null) {
                Bundle extras = mNotification.extras;
                String notificationTitle = extras.getString("android.title");
                CharSequence notificationText = extras.getCharSequence("android.text");
                extras.getCharSequence("android.subText");
                Logger.t(TAG).i(loginfo + ",extars->title:" + notificationTitle + ",extars->Text:" + notificationText);

                // Deduplication applies only to these two packages; every other package passes
                // straight through to the music broadcast and dispatch.
                boolean isLineOrIn = (packageName.equals(NOTIFIY_PACKAGE_LINE)
                        || packageName.equals(NOTIFIY_PACKAGE_LINKIN));

                //line 或 linkedin：与上一条标题和内容都相同的消息不再处理
                if (isLineOrIn) {
                    // An empty text neither triggers the duplicate check nor replaces the
                    // remembered pair.
                    if (!TextUtils.isEmpty(notificationText)) {
                        String content = notificationText.toString();
                        if (TextUtils.equals(notificationTitle, lastTitle) && content.equals(lastContext)) {
                            Logger.t(TAG).i("linkedin or line \u91cd\u590d\u5185\u5bb9");
                            return;
                        }
                        lastTitle = notificationTitle;
                        lastContext = content;
                    }


                }

                //音乐播放
                boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                boolean isOpenMusic = SpUtil.getBoolean(mContext, "fuction_music", false);
                // music_change is broadcast for every notification that gets this far, whatever
                // its package and whether or not it is later forwarded.
                if (isConnected && isOpenMusic && !ZalteViaApplication.isUpdatingUI) {
                    Intent bbc_batter = new Intent("music_change");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(bbc_batter);
                }

                //选择分发
                final String nname = notificationTitle;
                final CharSequence nctext = notificationText;
                final String packagenameCopy = packageName;
                final int idCopy = id;

                // A new thread per notification moves the rest of the work off the listener
                // callback. Several of these threads can run getNoftymsg at once, which is why
                // send is synchronized.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(nctext) && TextUtils.isEmpty(nname)) {
                            return;
                        }
                        String notificationTitle = nname;

                        CharSequence notificationText = nctext;
                        if (TextUtils.isEmpty(notificationText)) {
                            notificationText = mContext.getString(R.string.msg_setting_getnewmsg);
                        }
                        if (TextUtils.isEmpty(notificationTitle)) {
                            notificationTitle = "xx";
                        }

                        getNoftymsg(packagenameCopy, idCopy, notificationTitle, notificationText.toString());

                    }
                }).start();

            }
        } catch (Exception ex) {
            // Any exception during filtering is printed, and the notification is not forwarded.
            ex.printStackTrace();
        }

    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

    /**
     * Runs on a per-notification worker thread. The steps are: log it, pick the type, check the
     * connection, rewrite the title, rewrite the text, build the content string, log it to file,
     * split it into frames and queue them.
     */
    private void getNoftymsg(String packagenameCopy, int idCopy,
                             String notificationTitle, String notificationText) {

        Logger.t(TAG).i("getNoftymsg,packageName=" + packagenameCopy + ",id=" + idCopy + ",notificationTitle=" + notificationTitle + ",notificationText=" + notificationText);
        BluetoothService.sendLogByLocalBroadcast("\u901a\u77e5\u680f\u6d88\u606f\uff1apackageName:" + packagenameCopy + " ,notificationTitle :" +
                notificationTitle + " ,notificationText : " + notificationText, ShowLogActivity.ShowLog.Level.ERROR);

        // The type is decided before the connection check, so filtered notifications return early
        // even when no device is connected.
        byte type = isNeedAndCanSendMsg(packagenameCopy, idCopy, notificationText);
        if (type == -1) {
            return;
        }
        //判断连接状态
        boolean isConnected = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        // The connection state comes from the stored ble_is_connect_device_success flag, not from
        // a live query.
        if (!isConnected) return;

        //格式化title
        int NICKNAME_POST_NUMBER = SpUtil.getInt(mContext, "nickname_post_number", 0);

        Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + NICKNAME_POST_NUMBER);
        notificationTitle = changenickNameText(packagenameCopy, notificationTitle);
        // A NICKNAME_POST_NUMBER of 0 gives a limit of 12. Otherwise the limit is that many
        // 14-byte frame payloads; for example, 2 gives 28.
        String nickName = ConvertHelper.getNickString(notificationTitle, NICKNAME_POST_NUMBER == 0 ? 12 : NICKNAME_POST_NUMBER * ONE_PACKAGE_CONNECT_LENGHT);

        //--changeNotifcationText-----------------------------------------
        String dealMsg = changeNotifcationText(packagenameCopy, notificationText, nickName);

        ///--------changenickContentMsg-----------------------------------------------
        String contentMsg = changenickContentMsg(packagenameCopy, dealMsg, nickName + ":" + dealMsg, nickName);
        Logger.t(TAG).i("contentMsg->" + contentMsg);
        // contentMsg defaults to nickName + ":" + text. Only the Instagram and Snapchat rules in
        // changenickContentMsg change that, and an empty result sends nothing.
        if (TextUtils.isEmpty(contentMsg)) {
            return;
        }
        try {
            writeFile("\u901a\u77e5\u5185\u5bb9->" + packagenameCopy + "[" + idCopy + "]:" + contentMsg);
            // lastSize records every frame built, while send may queue fewer when the message
            // exceeds msgPostNumber.
            List<byte[]> list = getMessageByteList(type, contentMsg);
            lastSize = list.size();
            send(list);
        } catch (Exception ecp) {
            // A failure while encoding, writing or queueing drops just this message.
            ecp.printStackTrace();
        }


    }

    /**
     * Instagram content is the message without the nickName prefix. If the message contains the
     * U+2764 character, only the part before the first ':' is kept and ":[ai_heart text]" is
     * appended. For example, "bob:<U+2764>" becomes "bob:[" + ai_heart + "]".
     */
    private String changenickContentMsg(String packagenameCopy, String message, String contentMsg, String nickName) {
        //instagram 只发送消息本身，点赞的爱心表情替换为文字
        if (packagenameCopy.equals(NOTIFIY_PACKAGE_INSTAGRAM)) {

            if (message.contains("\u2764")) {

                String[] content = message.split(":");

                if (content != null && content.length > 0) {
                    String emotion = String.format(":[%s]", mContext.getResources().getString(R.string.ai_heart));
                    contentMsg = content[0] + emotion;
                } else {
                    contentMsg = message;
                }
            } else {
                contentMsg = message;
            }
        }

        // For Snapchat, the placeholder text added for an empty notification is dropped and just
        // the nickname is sent.
        if (packagenameCopy.equals(NOTIFIY_PACKAGE_SNAPCHAT)) {
            if (message.equals(mContext.getString(R.string.msg_setting_getnewmsg))) {
                contentMsg = nickName;
            }
        }

        return contentMsg;
    }

    /**
     * For NOTIFIY_PACKAGE_SKYPE_RAIDER, a title holding the full-width colon U+FF1A is replaced by
     * the part after the first one. For example, "A：B" gives "B", and "A：B：C" also gives "B".
     */
    private String changenickNameText(String packagenameCopy, String notificationTitle) {
        if (packagenameCopy.equals(NOTIFIY_PACKAGE_SKYPE_RAIDER)) {
            if (notificationTitle.contains("\uff1a")) {
                String[] contents = notificationTitle.split("\uff1a");
                if (contents != null && contents.length >= 2) {
                    notificationTitle = contents[1];
                }
            }
        }
        return notificationTitle;
    }

    /**
     * Both replacements swap out the whole text, not only the matched character. For
     * NOTIFIY_PACKAGE_FACEBOOK_MSG, any text containing the U+1F44D surrogate pair becomes "[" +
     * ai_good + "]".
     */
    private String changeNotifcationText(String packagenameCopy, String notificationText, String nickName) {
        //facebook 处理原生表情消息无法解析表情的问题
        if (packagenameCopy.equals(NOTIFIY_PACKAGE_FACEBOOK_MSG)) {
            if (notificationText.contains("\uD83D\uDC4D")) {
                notificationText = String.format("[%s]", mContext.getResources().getString(R.string.ai_good));
            }
        }

        //表情替换为文字
        if (RegexUtil.isEmonji(notificationText)) {
            // When RegexUtil.isEmonji accepts the text, the entire text becomes "[" + ai_emoji +
            // "]".
            notificationText = String.format("[%s]", mContext.getResources().getString(R.string.ai_emoji));
        }
        return notificationText;
    }


    /**
     * Each frame is 20 bytes. Byte 0 is 0xC2, byte 1 is the type, byte 2 is this frame's payload
     * length, byte 3 is the capped frame count, byte 4 is the 1-based frame index and byte 5 is
     * 0x02. Bytes 6 to 19 carry up to 14 payload bytes, which is ONE_PACKAGE_CONNECT_LENGHT.
     */
    private List<byte[]> getMessageByteList(byte type, String content) throws Exception {
        byte[] bytesmsg = content.getBytes("UTF-8");

        int bytecontentlengh = bytesmsg.length;
        //计算一个消息包多个个连接包
        int allpackage = bytecontentlengh / ONE_PACKAGE_CONNECT_LENGHT;
        // Ceiling division: 30 bytes gives 30 / 14 = 2 with remainder 2, so 3 frames. Exactly 14
        // bytes gives 1 frame.
        if (bytecontentlengh % ONE_PACKAGE_CONNECT_LENGHT != 0) {
            allpackage += 1;
        }
        // Every frame of the message is built, but byte 3 carries the count capped at
        // MAX_SEND_PACKAGE. For 70 bytes and a cap of 4, five frames are built, and each says 4.
        int sendpackCount = allpackage > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : allpackage;
        Logger.t(TAG).i("cmdlist->" + content + ",byteLenght=" + bytecontentlengh + ",allPackage=" + allpackage + ",content=" + ConvertHelper.byte2HexForShow(bytesmsg));

        List<byte[]> hEx = new ArrayList<byte[]>(allpackage);

        for (int j = 1; j <= allpackage; j++) {
            // Fresh arrays start zeroed, so a short last frame is zero-padded after its payload.
            byte[] byteas = new byte[20];

            byteas[0] = (byte) 0xC2;
            byteas[1] = type;
            // SendContentRunable treats byte 3 equal to byte 4 as the end of a message. With the
            // cap in place, that is frame number sendpackCount, which is also the last one send
            // queues.
            byteas[3] = ConvertHelper.loUint16((short) sendpackCount);
            byteas[4] = ConvertHelper.loUint16((short) j);
            byteas[5] = 0x02;

            // The last frame carries the remainder. For 30 bytes, frame 3 starts at offset 28 and
            // holds 2 bytes, so byte 2 is 2.
            if (j == allpackage) {
                int srcoffset = (j - 1) * ONE_PACKAGE_CONNECT_LENGHT;
                short oddCharNum = (short) (bytecontentlengh - srcoffset);
                byteas[2] = ConvertHelper.loUint16(oddCharNum);
                System.arraycopy(bytesmsg, srcoffset, byteas, 6, ConvertHelper.loUint16(oddCharNum));
            } else {
                byteas[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(bytesmsg, (j - 1) * ONE_PACKAGE_CONNECT_LENGHT, byteas, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            hEx.add(byteas);
        }
        return hEx;
    }

    /**
     * Synchronized so the frames of one message enter mCmdQueue together, never interleaved with
     * frames from another worker thread calling send at the same time.
     */
    private synchronized void send(List<byte[]> list) throws InterruptedException {
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        // 设置的包数比消息自身的包数小时取设置的个数，否则直接发送全部。
        MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);
        int sendPackageSize = size > MAX_SEND_PACKAGE ? MAX_SEND_PACKAGE : size;

        for (int i = 0; i < sendPackageSize; i++) {
            byte[] currentPackage = list.get(i);
            // The queue is an unbounded LinkedBlockingQueue, so put does not wait for the sender
            // to catch up.
            mCmdQueue.put(currentPackage);

            Logger.t(TAG).i("cmdlist->currentPackage=" + ConvertHelper.byte2HexForShow(currentPackage) + ",content=" + i);
        }
        Logger.t(TAG).e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount\uff1a" + sendPackageSize);
    }

    //    ble command Queue
    BlockingQueue<byte[]> mCmdQueue = new LinkedBlockingQueue<>();

    /**
     * Sends one 20-byte frame, as the ble_cmd extra, to whichever local receiver listens for
     * bbc_batter_server; this service does not write to Bluetooth itself.
     */
    public void sendContentToWatch(byte[] data) {
        Logger.t(TAG).e("\u53d1\u5185\u5bb9\u7ed9\u624b\u8868 isUpdatingUI = " + ZalteViaApplication.isUpdatingUI);
        Intent bbc_batter = new Intent("bbc_batter_server");
        bbc_batter.putExtra("ble_cmd", data);
        bbc_batter.putExtra("ble_optinon", "\u53d1\u5185\u5bb9\u7ed9\u624b\u8868");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bbc_batter);
    }

    /**
     * The single consumer of mCmdQueue, so frames are broadcast in the order send queued them.
     */
    class SendContentRunable implements Runnable {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // While ZalteViaApplication.isUpdatingUI is set, nothing is taken, so frames stay
                    // queued in order until it clears.
                    if (!ZalteViaApplication.isUpdatingUI) {
                        byte[] data = mCmdQueue.take();
                        sendContentToWatch(data);
                        Logger.t(TAG).i("cmdlist->currentPackage take=" + ConvertHelper.byte2HexForShow(data));
                        //一条消息的最后一包发送完后按包数等待
                        if (data[3] == data[4]) {
                            int timesleep;
                            Logger.t(TAG).i("-----currentPackage take----");
                            // After a message's last frame the thread pauses 100 ms per frame,
                            // capped at 1500 ms. A 4-frame message is paced 50, 50, 50 and then
                            // 400 ms, and the cap applies from 15 frames up.
                            timesleep = data[4] * 100;
                            if (timesleep > 1500) {
                                timesleep = 1500;
                            }
                            Thread.sleep((long) timesleep);
                        } else {
                            // Frames within the same message are spaced 50 ms apart.
                            Thread.sleep(50);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged and ends the loop, as when the service is destroyed.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Package names treated as SMS notifications by isContainsOrEndWithMMS, filled by
     * initSMSPackageList.
     */
    private List<String> mmsPackages = new ArrayList<>();

    /**
     * 初始化默认短信黑名单列表
     */
    private void initSMSPackageList() {
        // Cleared first so repeated calls do not add duplicates.
        mmsPackages.clear();
        mmsPackages.add(SMSNotification.SYSTEM);  //系统短信通知
        mmsPackages.add(SMSNotification.GOOGLE); // Google Pixel 3、Pixel 3 XL、OnePlus6
        mmsPackages.add(SMSNotification.ONE_PLUS);  // 1+ oneplus 通知
        mmsPackages.add(SMSNotification.SAMSUNG);  // 三星 Samsung galaxy S10
        mmsPackages.add(SMSNotification.VIVO_X50);  // VIVO X50
        mmsPackages.add(SMSNotification.LG_G6);

    }

    /**
     * 是否属于黑名单或以mms结尾
     *
     * @param packageName
     * @return
     */
    private boolean isContainsOrEndWithMMS(String packageName) {
        // The name passed in is already lowercased. The suffixes catch names such as
        // "com.example.mms", while com.android.mms.service and com.android.systemui end
        // differently and so must be listed explicitly.
        return mmsPackages.contains(packageName) || packageName.endsWith(SMSNotification.TAG_MMS) || packageName.endsWith(SMSNotification.TAG_MESSAGING);
    }

    boolean isOpenWechat = false;
    boolean isSupportWechat = false;
    boolean isOpenQQ = false;
    boolean isSupportQQ = false;
    boolean isOpenSina = false;
    boolean isSupportSina = false;
    boolean isOpenFackbook = false;
    boolean isSupportFacebook = false;
    boolean isOpenSkype = false;
    boolean isSupportSkype = false;
    boolean isOpenSnapChat = false;
    boolean isSupportSnaChat = false;
    boolean isOpenTwitter = false;
    boolean isSupportTwiiter = false;
    boolean isOpenFlickr = false;
    boolean isSupportFlickr = false;
    boolean isOpenLines = false;
    boolean isSupportLines = false;
    boolean isOpenInstagram = false;
    boolean isSupportInstagram = false;
    boolean isOpenGmail = false;
    boolean isSupportGmail = false;
    boolean isOpenDingDing = false;
    boolean isSupportDingDing = false;
    boolean isOpenWXWork = false;
    boolean isSupportWXWork = false;
    boolean isOpenWhatsApp = false;
    boolean isSupportWhatsApp = false;
    boolean isOpenOther = false;
    boolean isSupportOther = false;
    boolean isOpenLinkedIn = false;
    boolean isSupportLinkedIn = false;

    /**
     * 返回消息类型，-1 表示不发送
     */
    private byte isNeedAndCanSendMsg(String packageName, int id, String message) {
        // Lowercased so it matches the lowercase constants. The phone and contacts packages in the
        // first branch fall through to the final -1 and are never forwarded.
        String packagenameNew = packageName.toLowerCase();
        // The SMS branch returns type 1 only when this flag is on, notifications are the chosen
        // SMS source, SMS permission is off and the package is an SMS package. It is tested before
        // any app branch, so an app whose name ends in ".messaging" is treated as SMS.
        boolean isOpenSms = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);

        if (TextUtils.isEmpty(packagenameNew) ||
                TextUtils.equals(NOTIFIY_PACKAGE_MESSAGE_CONTACT, packagenameNew) ||
                TextUtils.equals(NOTIFIY_PACKAGE_PHONE_INCALLUI, packagenameNew) ||
                TextUtils.equals(NOTIFIY_PACKAGE_PHONE_TELECOM, packagenameNew) ||
                TextUtils.equals(NOTIFIY_PACKAGE_PHONE, packagenameNew)) {
            //电话、联系人类通知不推送
        } else if (isOpenSms && ZalteViaApplication.isEnableSMSWithNotification() && !ZalteViaApplication.isEnableSMSPermission() && isContainsOrEndWithMMS(packagenameNew)) {
            //短信提醒：短信提醒开关 && 通过通知提醒短信 && 未开启短信权限 && 属于短信包名
            return 1;
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_WECHAT)) {
            //屏蔽非聊天消息的特殊id
            if (id == Integer.MAX_VALUE || id == -1119860829 || id == -1213 || id == 419430 || id == 99) {
                // These WeChat ids are dropped before the settings are read, whatever the user
                // chose.
                return -1;
            }
            isOpenWechat = SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
            isSupportWechat = SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
            // Each app needs both its open flag and its support flag to be true. Otherwise the
            // method ends with -1.
            if (isSupportWechat && isOpenWechat) {
                return 2;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_QQ)
                || packagenameNew.equals(NOTIFIY_PACKAGE_QQ_LITE)
                || packagenameNew.equals(NOTIFIY_PACKAGE_QQ_INTERNATIONAL)) {
            // These QQ ids are always dropped.
            if (id == 275 || id == 537060921) {
                return -1;
            }
            isOpenQQ = SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
            isSupportQQ = SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
            if (isSupportQQ && isOpenQQ) {
                // With QQ enabled, id 235 is forwarded only if the message contains either of two
                // fixed phrases. The "" concatenation turns a null message into "null" instead of
                // throwing.
                if (id == 235 && !(message + "").contains("\u9080\u8bf7\u4f60\u89c6\u9891\u901a\u8bdd") && !(message + "").contains("\u6b63\u5728\u547c\u53eb\u4f60")) {
                    return -1;
                }
                return 3;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_SINA) && id == 10004) {
            // A Sina notification whose id is not 10004 fails this branch's condition and ends up
            // in the final else, so it is handled like any other app there.
            isOpenSina = SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
            isSupportSina = SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
            if (isOpenSina && isSupportSina) {
                return 4;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_FACEBOOK_MSG)
                || packagenameNew.equals(NOTIFIY_PACKAGE_FACEBOOK_SOCAI)) {
            // filterFacebook returns false for two NOTIFIY_PACKAGE_FACEBOOK_MSG ids, and those are
            // never forwarded.
            if (filterFacebook(packagenameNew, id)) {
                isOpenFackbook = SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
                isSupportFacebook = SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
                if (isSupportFacebook && isOpenFackbook) {
                    return 5;
                }
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_TWIITER)) {
            isOpenTwitter = SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
            isSupportTwiiter = SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
            if (isSupportTwiiter && isOpenTwitter) {
                return 6;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_FLICKR)) {
            isOpenFlickr = SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
            isSupportFlickr = SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
            if (isSupportFlickr && isOpenFlickr) {
                return 7;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_LINKIN)) {
            // A fixed set of LinkedIn notification ids is dropped before the settings are read.
            if (id == -1706746728 || id == -1986681143 || id == -1508523138 || id == 1977945494
                || id == -1727474979 || id == -508645803 || id == -34236012 || id == 1155228064
                || id == 2077027524 || id == 1984221386 || id == -1206582798 || id == 1767739520
                || id == 2122740179 || id == 139761667 || id == 999241452 || id == 1646936598) {
                    return -1;
            }

            isOpenLinkedIn = SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
            isSupportLinkedIn = SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
            if (isSupportLinkedIn && isOpenLinkedIn) {
                return 8;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_WHATSAPP)) {
            isOpenWhatsApp = SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
            isSupportWhatsApp = SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
            if (isSupportWhatsApp && isOpenWhatsApp) {
                return 9;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_LINE)) {
            isOpenLines = SpUtil.getBoolean(mContext, "msg_is_open_line", false);
            isSupportLines = SpUtil.getBoolean(mContext, "msg_is_support_line", false);
            if (isSupportLines && isOpenLines) {
                return 10;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_INSTAGRAM)) {
            isOpenInstagram = SpUtil.getBoolean(mContext, "msg_is_open_instagram", false);
            isSupportInstagram = SpUtil.getBoolean(mContext, "msg_is_support_instagram", false);
            if (isSupportInstagram && isOpenInstagram) {
                return 11;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_SNAPCHAT)) {
            // This Snapchat id is dropped before the settings are read.
            if (id == 1431325696) {
                return -1;
            }
            isOpenSnapChat = SpUtil.getBoolean(mContext, "msg_is_open_snapchat", false);
            isSupportSnaChat = SpUtil.getBoolean(mContext, "msg_is_support_snapchat", false);
            if (isSupportSnaChat && isOpenSnapChat) {
                return 12;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_SKYPE_RAIDER)
                || packagenameNew.equals(NOTIFIY_PACKAGE_SKYPE_ROVER)
                || packagenameNew.equals(NOTIFIY_PACKAGE_SKYPE_POLARIS)
                || packagenameNew.equals(NOTIFIY_PACKAGE_SKYPE_OFFIC)) {

            //过滤skype 播报机器人的
            if (packagenameNew.equals(NOTIFIY_PACKAGE_SKYPE_RAIDER) && id == 595162591) {
                // Only the NOTIFIY_PACKAGE_SKYPE_RAIDER package has an id filter; the other Skype
                // packages go straight to the settings check.
                return -1;
            }

            isOpenSkype = SpUtil.getBoolean(mContext, "msg_is_open_skype", false);
            isSupportSkype = SpUtil.getBoolean(mContext, "msg_is_support_skype", false);
            if (isSupportSkype && isOpenSkype) {
                return 13;
            }
        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_GMAIL)) {
            isOpenGmail = SpUtil.getBoolean(mContext, "msg_is_open_gmail", false);
            isSupportGmail = SpUtil.getBoolean(mContext, "msg_is_support_gmail", false);
            if (isOpenGmail && isSupportGmail) {
                return 14;
            }

        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_DING_DING)) {
            isOpenDingDing = SpUtil.getBoolean(mContext, "msg_is_open_dingding", false);
            isSupportDingDing = SpUtil.getBoolean(mContext, "msg_is_support_dingding", false);
            if (isOpenDingDing && isSupportDingDing) {
                return 15;
            }

        } else if (packagenameNew.equals(NOTIFIY_PACKAGE_WECHAT_WORK)) {
            isOpenWXWork = SpUtil.getBoolean(mContext, "msg_is_open_wxwork", false);
            isSupportWXWork = SpUtil.getBoolean(mContext, "msg_is_support_wxwork", false);
            if (isOpenWXWork && isSupportWXWork) {
                return 16;
            }

        } else {
            isSupportOther = SpUtil.getBoolean(mContext, "msg_is_support_other", false);
            isOpenOther = SpUtil.getBoolean(mContext, "msg_is_open_other", false);
            // The decision for other apps rests on msg_is_open_other and whether the package name
            // appears in the notify_other_app string.
            if (isOpenOther && isContainOpenApp(packagenameNew)) {
                return 17;
            }
        }

        return -1;
    }

    /**
     * Returns false only for com.facebook.orca ids 20001 and 20009; every other id and package
     * returns true.
     */
    private boolean filterFacebook(String packageName, int id) {
        //过滤一些无效的提醒
        boolean isMustSend = true;
        if (packageName.equals("com.facebook.orca")) {
            if (id == 20001) {
                return false;
            }
            if (id == 20009) {
                return false;
            }
        } else if (packageName.equals("com.facebook.katana")) {
        }

        return isMustSend;
    }

    private boolean isContainOpenApp(String packageName) {
        // This is a plain substring test on one stored string. A stored entry
        // "com.example.app.pro" also matches "com.example.app", and an empty string matches
        // nothing but the empty name.
        String listStr = SpUtil.getString(mContext, "notify_other_app", "");
        return listStr.contains(packageName);
    }

    /**
     * Each call creates the directory if needed and then opens, appends and closes the log file.
     * Any failure is swallowed, so logging never stops a message from being sent.
     */
    private void writeFile(String content) {
        File file = new File(mFilePath);

        if (!file.exists()) {
            file.mkdirs();
        }

        File f = new File(mFilePathWrite);
        try {
            // Second-level timestamp, then "||" and the milliseconds.
            String spFormat = "yyyy-MM-dd HH:mm:ss||SSS";
            long time = System.currentTimeMillis();

            Date date = new Date(time);
            String createDay = new SimpleDateFormat(
                    spFormat).format(date);

            // The true argument opens in append mode. Each entry is one timestamped line followed
            // by a blank line.
            PrintWriter pWriter = new PrintWriter(new BufferedWriter(new FileWriter(f, true)));//true,则表示新的内容continue写入。false覆盖
            pWriter.println(createDay + ":-->" + content);
            pWriter.println();
            pWriter.close();

        } catch (Exception ex) {
        }
    }

    /**
     * SMS NotificationTag or packageName
     */
    public interface SMSNotification {
        /**
         * Constants used by initSMSPackageList for exact matches and by isContainsOrEndWithMMS for
         * the suffix test.
         */
        String SYSTEM = "com.android.mms";    //系统
        String GOOGLE = "com.google.android.apps.messaging";    //谷歌
        String ONE_PLUS = "com.oneplus.mms";    //一加
        String SAMSUNG = "com.samsung.android.messaging";   //三星
        String LG_G6 = "com.android.systemui"; //lg g6有部分过来的是这个包名
        /**
         * Suffixes compared against the lowercased package name, so any package ending in ".mms"
         * or ".messaging" counts as an SMS source.
         */
        String TAG_MMS = ".mms";
        String TAG_MESSAGING = ".messaging";
        String VIVO_X50 = "com.android.mms.service";
    }


}
