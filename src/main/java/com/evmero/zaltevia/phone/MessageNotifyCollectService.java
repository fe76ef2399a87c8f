/*
 * Listens to notifications posted on the phone and forwards chosen ones to a connected watch as
 * 20-byte packets. onNotificationPosted logs each notification in detail, drops it during
 * ten-minute data reading, UI updating or OTA, applies per-package repeat, rate and id filters,
 * then calls handlerNotification. That method gets a message type byte from isNeedAndCanSendMsg,
 * which reads per-app switches from SharedPreferences, and formats a "nickname:text" string. On a
 * pool thread the string is split into packets of 14 content bytes, and send puts them into
 * mCmdQueue. The sender thread started in onCreate takes the packets in order, posts each as a
 * local broadcast, pauses between them and stops when onDestroy interrupts it.
 */
package com.evmero.zaltevia.phone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.backdoor.ShowLogActivity;
import com.evmero.zaltevia.ble.BluetoothService;
import com.evmero.zaltevia.ble.CompatRegistrar;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.RegexUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import channel.NotificationChannelHelper;

public class MessageNotifyCollectService extends NotificationListenerService {

    /**
     * Runs on mSendThread and takes from mCmdQueue, which send fills. Packets come out in the
     * order they were put, each is handed to sendContentToWatch, and the thread pauses before the
     * next take.
     */
    public class SendContentRunable implements Runnable {

        @Override
        public void run() {
            // The outer loop ends only through interruption: the interrupt flag is checked here,
            // and an InterruptedException from take or sleep returns from run.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // The flag is read before each take, so while ZalteViaApplication.isUpdatingUI is
                    // set nothing is taken and packets stay queued in order. take blocks until a
                    // packet arrives.
                    while (!ZalteViaApplication.isUpdatingUI) {
                        byte[] currentPackage = mCmdQueue.take();
                        sendContentToWatch(currentPackage);

                        Logger.t(TAG).i("cmdlist->currentPackage take="
                                + ConvertHelper.byte2HexForShow(currentPackage));

                        // Bytes 3 and 4 are the packet count and the 1-based index written by
                        // getMessageByteList, so equality marks the last packet of a message.
                        // After it the pause grows with the message size, 100 ms per packet capped
                        // at 1500 ms: 4 packets give 400 ms, 20 would give 2000, cut to 1500.
                        // Packets inside one message are spaced 50 ms apart.
                        if (currentPackage[3] == currentPackage[4]) {
                            Logger.t(TAG).i("-----currentPackage take----");
                            int sleep = currentPackage[4] * 100;
                            sleep = sleep > 1500 ? 1500 : sleep;
                            Thread.sleep(sleep);
                        } else {
                            Thread.sleep(50);
                        }
                    }

                } catch (InterruptedException e) {
                    // An interrupt is logged and ends the thread; onDestroy interrupts it.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private static final String TAG = "MessageNotifyCollectService";

    /**
     * Package names compared against the sender of each notification. All are lowercase, which
     * matters because isNeedAndCanSendMsg lowercases the package before comparing, while
     * changeNickNameText, changenickContentMsg and changeNotifcationText compare the package
     * exactly as posted.
     */
    public static final String NOTIFY_PACKAGE_MESSAGE_CONTACT = "com.android.contacts";
    public static final String NOTIFY_PACKAGE_PHONE_INCALLUI = "com.android.incallui";
    public static final String NOTIFY_PACKAGE_MESSAGE = "com.android.mms";
    public static final String NOTIFY_PACKAGE_PHONE = "com.android.phone";
    public static final String NOTIFY_PACKAGE_WECHAT = "com.tencent.mm";
    public static final String NOTIFY_PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String NOTIFY_PACKAGE_TIKTOK = "com.ss.android.ugc.aweme";
    public static final String NOTIFY_PACKAGE_TIKTOK1 = "com.ss.hmos.ugc.aweme";
    public static final String NOTIFY_PACKAGE_TIKTOK_LITE = "com.ss.android.ugc.aweme.lite";
    public static final String NOTIFY_PACKAGE_TIKTOK_INTERNATIONAL = "com.zhiliaoapp.musically";
    public static final String NOTIFY_PACKAGE_SINA = "com.sina.weibo";
    public static final String NOTIFY_PACKAGE_FACEBOOK_SOCAI = "com.facebook.katana";
    public static final String NOTIFY_PACKAGE_TWIITER = "com.twitter.android";
    public static final String NOTIFY_PACKAGE_FLICKR = "com.yahoo.mobile.client.android.flickr";
    public static final String NOTIFY_PACKAGE_LINKIN = "com.linkedin.android";
    public static final String NOTIFY_PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String NOTIFY_PACKAGE_LINE = "jp.naver.line.android";
    public static final String NOTIFY_PACKAGE_INSTAGRAM = "com.instagram.android";
    public static final String NOTIFY_PACKAGE_SNAPCHAT = "com.snapchat.android";
    public static final String NOTIFY_PACKAGE_QQ_LITE = "com.tencent.qqlite";//QQ简洁版
    public static final String NOTIFY_PACKAGE_SKYPE_RAIDER = "com.skype.raider";
    public static final String NOTIFY_PACKAGE_SKYPE_ROVER = "com.skype.rover";
    public static final String NOTIFY_PACKAGE_SKYPE_POLARIS = "com.skype.polaris";
    public static final String NOTIFY_PACKAGE_QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    public static final String NOTIFY_PACKAGE_SKYPE_OFFIC = "com.microsoft.office.lync";
    public static final String NOTIFY_PACKAGE_GMAIL = "com.google.android.gm";
    public static final String NOTIFY_PACKAGE_WECHAT_WORK = "com.tencent.wework";
    public static final String NOTIFY_PACKAGE_PHONE_TELECOM = "com.android.server.telecom";
    public static final String NOTIFY_PACKAGE_DING_DING = "com.alibaba.android.rimet";
    public static final String NOTIFY_PACKAGE_TELEGRAM = "org.telegram.messenger";
    public static final String NOTIFY_PACKAGE_CONNECTED2_ME = "com.connected2.ozzy.c2m";
    public static final String NOTIFY_PACKAGE_KAKAO_TALK = "com.kakao.talk";
    public static final String NOTIFY_PACKAGE_MESSENGER = "com.facebook.orca";
    public static final String NOTIFY_PACKAGE_ZALO = "com.zing.zalo";
    public static final String NOTIFY_PACKAGE_VIBER = "com.viber.voip";

    /**
     * Appended by getRealMessageContent when text is cut to fit; its three bytes are counted
     * inside the packet budget.
     */
    private static final String MSG_SUFFIX = "...";
    /**
     * Content bytes carried by one 20-byte packet: bytes 0 to 5 are header and 6 to 19 hold
     * content. The same value sizes the nickname limit in handlerNotification.
     */
    final int ONE_PACKAGE_CONNECT_LENGHT = 14;
    private Context mContext = this;


    /**
     * Upper bound on packets per message, loaded from the msgPostNumber preference (default 4) in
     * onCreate and again on every send. Being static, it is shared by every instance, and it is
     * read both by getRealMessageContent, which trims text to MAX_SEND_PACKAGE * 14 bytes, and by
     * send, which enqueues no more than this many packets.
     */
    private static int MAX_SEND_PACKAGE = 4;

    //whatapp特殊处理
    long lastTimeMsgWhatapp = 0;

    /**
     * Title and text of the last NOTIFY_PACKAGE_LINE or NOTIFY_PACKAGE_LINKIN notification that
     * passed the repeat check. Both packages share this one pair, so a message from one that
     * equals the preceding message from the other is also dropped.
     */
    String lastTitle = "";
    String lastContext = "";

    /**
     * Package, id and formatted message of the last notification handed to the packet builder;
     * handlerNotification refuses a new one that matches all three. preID starts at -1 so nothing
     * counts as a repeat before the first send.
     */
    String prevPackageName = null;
    String preContent = null;
    long preID = -1l;
    //命令队列
    BlockingQueue<byte[]> mCmdQueue = new LinkedBlockingQueue<byte[]>();
    /**
     * Created and started in onCreate, interrupted in onDestroy.
     */
    private Thread mSendThread;
    /**
     * Known SMS app packages. Filled in onCreate only when
     * ZalteViaApplication.isEnableSMSPermission() is false, which is also one of the conditions of
     * the SMS branch in isNeedAndCanSendMsg that reads this list.
     */
    private List<String> mmsPackages = new ArrayList<>();
    int lastSize = 0;
    /**
     * Per-app capability flags. isNeedAndCanSendMsg reloads each from its msg_is_support_*
     * preference right before using it, so the stored values only reflect the most recent check.
     */
    boolean isSupportQQ;
    boolean isSupportWechat;
    boolean isSupportSina;
    boolean isSupportFacebook;
    boolean isSupportTwiiter;
    boolean isSupportFlickr;
    boolean isSupportLinkedIn;
    boolean isSupportWhatsApp;
    boolean isSupportLines;
    boolean isSupportInstagram;
    boolean isSupportSnaChat;
    boolean isSupportSkype;
    boolean isSupportWXWork;
    boolean isSupportGmail;
    boolean isSupportDingDing;
    boolean isSupportTiktok;
    boolean isSupportTelegram;
    boolean isSupportConnected;
    boolean isSupportKakaoTalk;
    boolean isSupportMessenger;
    boolean isSupportZalo;
    boolean isSupportViber;

    /**
     * Per-app user switches, reloaded from msg_is_open_* preferences the same way. An app's
     * message gets a type byte only when both its support flag and its open flag are true.
     */
    boolean isOpenQQ;
    boolean isOpenWechat;
    boolean isOpenSina;
    boolean isOpenFackbook;
    boolean isOpenTwitter;
    boolean isOpenSkype;
    boolean isOpenLinkedIn;
    boolean isOpenWhatsApp;
    boolean isOpenLines;
    boolean isOpenInstagram;
    boolean isOpenSnapChat;
    boolean isOpenFlickr;
    boolean isOpenGmail;
    boolean isOpenWXWork;
    boolean isOpenDingDing;
    boolean isOpenTiktok;
    boolean isOpenTelegram;
    boolean isOpenConnected;
    boolean isOpenKakaoTalk;
    boolean isOpenMessenger;
    boolean isOpenZalo;
    boolean isOpenViber;

    /**
     * isOpenOther, together with a match in the notify_other_app list, maps a package to type 0x11
     * in isNeedAndCanSendMsg.
     */
    boolean isSupportOther;
    boolean isOpenOther;

    /**
     * Returns the binder from NotificationListenerService, through which the system connects this
     * listener and delivers onNotificationPosted.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).e("onCreate");

        // Loads the packet limit before any notification arrives; send reloads it later, so a
        // changed preference takes effect on the next message.
        MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);
        if (!ZalteViaApplication.isEnableSMSPermission()) {
            // The list is built only when isEnableSMSPermission is false, the only case in which
            // isNeedAndCanSendMsg can reach the check that reads it.
            initSMSPackageList();
        }
        // One sender thread is started per onCreate. It drains mCmdQueue until onDestroy interrupts it.
        mSendThread = new Thread(new SendContentRunable());
        mSendThread.start();
    }

    /**
     * 保活的Notify提醒
     */
    private void initNotify() {

        int currVersion = Build.VERSION.SDK_INT;
        if (currVersion >= Build.VERSION_CODES.O) {
            initNotifyO();
        } else {
            initNotify26();
        }

    }

    private void initNotify26() {
        String packgeName = getPackageName();
        String appName = getString(R.string.app_name);
        Intent localIntent = new Intent(mContext, MainActivity.class);
        int maxQuality = 274;
        notifyApp(appName, localIntent, R.drawable.app_logo24, maxQuality);
    }

    private void initNotifyO() {
        String packgeName = getPackageName();
        String appName = getString(R.string.app_name);
        int currVersion = Build.VERSION.SDK_INT;
        if (currVersion >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = CompatRegistrar.createChannel(packgeName, packgeName + ".phone.MessageNotifiCollectService");

            String notifyHbRecord = getString(R.string.notify_zaltevia_record);
            String notify_content = String.format(notifyHbRecord, appName);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);

            Notification notification = NotificationChannelHelper.createBuilder(getApplicationContext(), packgeName).setSmallIcon(R.drawable.ic_h_band)
                    .setContentTitle(appName)
                    .setContentText(notify_content)
                    .build();

            startForeground(3, notification);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        if (mSendThread != null) {
            // Interrupting makes a blocked take or sleep throw InterruptedException, which ends
            // the sender thread; packets still in mCmdQueue are not sent.
            mSendThread.interrupt();
        }


        Logger.t(TAG).i("------------onDestroy------------------");
    }

    /**
     * 收到通知：打印通知信息，过滤后下发手表
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Logger.t(TAG).i("==================== onNotificationPosted 开始 ====================");
        Logger.t(TAG).i("原始StatusBarNotification基础信息打印：");
        Logger.t(TAG).i("sbn.packageName = " + sbn.getPackageName());
        Logger.t(TAG).i("sbn.tag = " + sbn.getTag());
        Logger.t(TAG).i("sbn.id = " + sbn.getId());
        Logger.t(TAG).i("sbn.uid = " + sbn.getUid());
        Logger.t(TAG).i("sbn.user = " + sbn.getUser());
        Logger.t(TAG).i("sbn.postTime(通知下发时间戳) = " + sbn.getPostTime() + " 格式化:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(sbn.getPostTime()));
        Logger.t(TAG).i("sbn.key = " + sbn.getKey());
        Logger.t(TAG).i("sbn.isGroup() = " + sbn.isGroup());
        Logger.t(TAG).i("sbn.isOngoing() = " + sbn.isOngoing());
        Logger.t(TAG).i("sbn.isClearable() = " + sbn.isClearable());


        // Global gates checked before any parsing: while ten-minute data is being read, the UI is
        // updating or OTA runs, the notification is dropped outright rather than held back.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isUpdatingUI || ZalteViaApplication.isInOTA()) {
            Logger.t(TAG).i("消息读取中/UI刷新/OTA升级，过滤推送。package=" + sbn.getPackageName());
            HBLogger.bleWriteLog("通知过滤(读取中/OTA)->" + sbn.getPackageName());
            Logger.t(TAG).i("==================== onNotificationPosted 结束(过滤) ====================\n");
            return;
        }
        try {
            Notification notification = sbn.getNotification();
            String packageName = sbn.getPackageName();
            int id = sbn.getId();
            String pckMsg = "packgername:" + packageName + ",id:" + id;
            // Everything in this block is logging or filtering; only handlerNotification leads to
            // packets. An exception thrown on the way is caught below and the notification is
            // dropped.
            if (notification != null) {
                Logger.t(TAG).i("\n===== Notification 对象完整信息 =====");
                Logger.t(TAG).i("notification.channelId(通知渠道) = " + notification.getChannelId());
                Logger.t(TAG).i("notification.defaults(默认提示音/震动/呼吸灯) = " + notification.defaults);
                Logger.t(TAG).i("notification.flags = " + notification.flags + " 解析:" + parseNotificationFlags(notification.flags));
                Logger.t(TAG).i("notification.priority(优先级) = " + notification.priority);
                Logger.t(TAG).i("notification.category(通知分类) = " + parseNotificationCategory(notification.category));
                Logger.t(TAG).i("notification.when(消息发生时间) = " + notification.when);
                Logger.t(TAG).i("notification.timeoutAfter(自动消失时间) = " + notification.getTimeoutAfter());
                Logger.t(TAG).i("notification.number(消息角标数字) = " + notification.number);
                Logger.t(TAG).i("notification.tickerText(滚动文字) = " + notification.tickerText);
                Logger.t(TAG).i("notification.sound(提示音uri) = " + notification.sound);
                Logger.t(TAG).i("notification.vibrate(震动数组) = " + notification.vibrate);
                Logger.t(TAG).i("notification.contentIntent(点击跳转意图) = " + notification.contentIntent);
                Logger.t(TAG).i("notification.deleteIntent(清除通知意图) = " + notification.deleteIntent);
                // 遍历extras的所有键值对
                Bundle extras = notification.extras;
                Logger.t(TAG).i("\n===== Notification extras 全部键值遍历 =====");
                if (extras != null && !extras.isEmpty()) {
                    // 遍历Bundle所有key
                    Set<String> keys = extras.keySet();
                    for (String key : keys) {
                        // 获取对应key的value
                        Object value = extras.get(key);
                        String logMsg = "extra[" + key + "] = " + value + " | type=" + (value != null ? value.getClass().getSimpleName() : "null");
                        Logger.t(TAG).i(logMsg);
                    }
                } else {
                    Logger.t(TAG).i("extras Bundle 为空");
                }
                // 提取标题、内容、副标题
                CharSequence[] texts = new CharSequence[1];
                String[] title = new String[1];

                CharSequence subText = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
                title[0] = extras.getString(Notification.EXTRA_TITLE);
                texts[0] = extras.getCharSequence(Notification.EXTRA_TEXT);

                Logger.t(TAG).i("\n业务提取字段：title=" + title[0] + " , text=" + texts[0] + " , subText=" + subText);

                // ============== 自动识别通知类型 ==============
                String notifyType = parseNotificationType(notification, extras);
                // The type label only goes to the log and does not change what is sent.
                Logger.t(TAG).i("识别当前通知类型：" + notifyType);

                String convertmsg = pckMsg + ",extars->title:" + title[0] + ",extars->Text:" + texts[0];

                Logger.t(TAG).i(convertmsg);
                // A NOTIFY_PACKAGE_WHATSAPP notification arriving within 200 ms of the last
                // accepted one is dropped. The timestamp moves only on acceptance: posts at 1000,
                // 1150 and 1210 ms keep the first, drop the second (150 ms later) and keep the
                // third (210 ms after 1000).
                if (packageName.equals(NOTIFY_PACKAGE_WHATSAPP)) {
                    long now = System.currentTimeMillis();

                    if ((now - lastTimeMsgWhatapp) < 200) {
                        Logger.t(TAG).i("whatsapp间隔<200ms，过滤");
                        Logger.t(TAG).i("==================== onNotificationPosted 结束(过滤Whatsapp) ====================\n");
                        return;
                    }
                    lastTimeMsgWhatapp = now;
                }
                // NOTIFY_PACKAGE_LINE and NOTIFY_PACKAGE_LINKIN notifications whose title and text
                // equal the last accepted pair are dropped. With empty text the check is skipped
                // and lastTitle and lastContext stay unchanged.
                if ((packageName.equals(NOTIFY_PACKAGE_LINE) || packageName.equals(NOTIFY_PACKAGE_LINKIN)) && !TextUtils.isEmpty(texts[0])) {
                    String text = texts[0].toString();
                    if (TextUtils.equals(title[0], lastTitle) && text.equals(lastContext)) {
                        Logger.t(TAG).i("linkedin/line重复内容过滤");
                        Logger.t(TAG).i("==================== onNotificationPosted 结束(过滤Line/Linkedin) ====================\n");
                        return;
                    }
                    lastTitle = title[0];
                    lastContext = text;
                }
                // NOTIFY_PACKAGE_GMAIL notifications with id 0 are dropped; other ids from that
                // package continue.
                if (packageName.equals(NOTIFY_PACKAGE_GMAIL) && id == 0) {
                    Logger.t(TAG).i("Gmail id=0 过滤重复通知");
                    Logger.t(TAG).i("==================== onNotificationPosted 结束(过滤Gmail) ====================\n");
                    return;
                }

                // Every notification that passes the filters above, from any app, triggers the
                // local music_change broadcast while the device is marked connected and the music
                // function is on. This happens before the empty-content check, so a notification
                // dropped just after still sends it.
                boolean connectSuccess = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                boolean fuctionMusic = SpUtil.getBoolean(mContext, "fuction_music", false);
                if (connectSuccess && fuctionMusic && !ZalteViaApplication.isUpdatingUI) {
                    Intent intent = new Intent("music_change");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    Logger.t(TAG).i("发送音乐状态变更广播 MUSIC_CHANGE");
                }

                // Only a notification with both title and text empty stops here; with just one of
                // them empty, handlerNotification substitutes a default for the missing part.
                if (TextUtils.isEmpty(texts[0]) && TextUtils.isEmpty(title[0])) {
                    Logger.t(TAG).i("通知标题、正文全部为空，放弃推送手表");
                    Logger.t(TAG).i("==================== onNotificationPosted 结束(空内容过滤) ====================\n");
                    return;
                }
                Logger.t(TAG).i("执行通知下发手表 handlerNotification");
                handlerNotification(sbn);
            } else {
                Logger.t(TAG).i("Notification 对象为 null，跳过处理");
            }
        } catch (Exception e) {
            Logger.t(TAG).e("onNotificationPosted 捕获异常", e);
            e.printStackTrace();
        }
        Logger.t(TAG).i("==================== onNotificationPosted 执行完成 ====================\n");
    }

    /**
     * Removals are ignored; packets already queued for a removed notification are still sent.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

    }

    /**
     * Turns a filtered notification into a watch message: checks connection and device state, gets
     * the type byte, formats "nickname:text", applies per-app rewrites, drops an exact repeat of
     * the previous message, then builds packets on a pool thread and queues them in the onDo
     * callback.
     */
    private void handlerNotification(final StatusBarNotification sbn) {
        // The connection state comes from the ble_is_connect_device_success preference. While it
        // is false nothing is built or queued, and the notification is lost rather than delayed.
        if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            return;
        }
        Notification notification = sbn.getNotification();
        String packageName = sbn.getPackageName();
        int id = sbn.getId();

        Bundle extras = notification.extras;
        // 文本
        CharSequence cTitle = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence cText = extras.getCharSequence(Notification.EXTRA_TEXT);

        String title = cTitle != null ? cTitle.toString() : "";
        String text = cText != null ? cText.toString() : "";
        // Empty text becomes the msg_setting_getnewmsg string and an empty title becomes "xx", so
        // the formatted message has both parts; changenickContentMsg later recognises the
        // substituted text for NOTIFY_PACKAGE_SNAPCHAT.
        if (TextUtils.isEmpty(text)) {
            text = mContext.getString(R.string.msg_setting_getnewmsg);
        }
        if (TextUtils.isEmpty(title)) {
            title = "xx";
        }

        HBLogger.bleWriteLog("通知内容->" + packageName + "[" + id + "], content:" + text + "，title = " + title);
        // Same OTA and ten-minute-read gates as in onNotificationPosted; notifications refused
        // here are logged and dropped, not retried.
        if (ZalteViaApplication.isInOTA()) {
            HBLogger.bleWriteLog("~~~设备处于OTA中，暂不发送通知~~~");
            return;
        }
        if (MainActivity.isReadTenMinuteData) {
            HBLogger.bleWriteLog("~~~设备处于十分钟数据同步中，暂不发送通知~~~");
            return;
        }
        String contentMsg;
        // The text passed in is after the default substitution, so the id-235 phrase check for the
        // QQ packages sees either the real text or the msg_setting_getnewmsg string.
        byte typeCmd = isNeedAndCanSendMsg(notification, packageName, id, text);
        // 0xff means the package is not forwarded or its switches are off.
        if (typeCmd == (byte) 0xff) return;

        // 从SharedPreferences中获取昵称值
        int nickNameNumber = SpUtil.getInt(mContext, "nickname_post_number", 0);
        Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + nickNameNumber);

        String realNickTitle = changeNickNameText(packageName, title);

        String nickString = "";
        // nickname_post_number sets the length limit passed to ConvertHelper.getNickString: 0
        // gives 14 - 2 = 12, and any other n gives n * 14, so 2 gives 28. The limit is applied to
        // the title after changeNickNameText.
        if (nickNameNumber == 0) {
            nickString = ConvertHelper.getNickString(realNickTitle, ONE_PACKAGE_CONNECT_LENGHT - 2);
        } else {
            nickString = ConvertHelper.getNickString(realNickTitle, nickNameNumber * ONE_PACKAGE_CONNECT_LENGHT);
        }
        //判断短信信息中是否有表情
        text = changeNotifcationText(packageName, text, nickString);

        // Default layout is "nickname:text", for example "Bob:Hi"; changenickContentMsg may
        // replace it for NOTIFY_PACKAGE_INSTAGRAM and NOTIFY_PACKAGE_SNAPCHAT. text has already
        // been through the emoji rewrite.
        contentMsg = nickString + ":" + text;
        contentMsg = changenickContentMsg(packageName, text, contentMsg, nickString);
        Logger.t(TAG).i("contentMsg->" + contentMsg);

        // 与上一条通知相同则不重复发送
        if (!TextUtils.isEmpty(prevPackageName) && !TextUtils.isEmpty(preContent)
                && preID != -1 && preID == id
                && prevPackageName.equals(packageName)
                && preContent.equals(contentMsg)) {
            // A repeat needs a previous message (non-empty package and content, preID not -1) and
            // a match on id, package and final content; a changed id or text from the same app is
            // sent again.
            HBLogger.bleWriteLog("【出现相同重复的通知-不发送】:" + packageName + "[" + id + "]:" + contentMsg);
            return;
        }

        // Guards against an empty result from the per-app rewrites.
        if (TextUtils.isEmpty(contentMsg)) return;

        final String finalContentMsg = contentMsg;
        try {
            HBLogger.bleWriteLog("发送通知内容->" + packageName + "[" + id + "]:" + contentMsg);
            // The previous-message fields are set before the packets exist, so an identical
            // notification is suppressed even when building this one fails in the background.
            preID = id;
            prevPackageName = packageName;
            preContent = contentMsg;
            // 子线程生成命令列表，再加入发送队列
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<List<byte[]>>() {
                @Override
                public List<byte[]> doBackground() {
                    try {
                        // Any exception from trimming, encoding or splitting gives null, which
                        // onDo treats as nothing to send.
                        return getMessageByteList(typeCmd, finalContentMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                @Override
                public void onDo(List<byte[]> list) {
                    // onDo receives the result of doBackground; an empty list, which empty content
                    // produces, is skipped as well. An interruption while send puts packets is
                    // rethrown unchecked.
                    if (list != null && list.size() > 0) {
                        lastSize = list.size();
                        try {
                            send(list);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getNoftymsg(Notification notification, String packageName, int id, String notificationTitle, String notificationText) {
        Logger.t(TAG).i("getNoftymsg,packageName=" + packageName + ",id=" + id + ",notificationTitle=" + notificationTitle
                + ",notificationText=" + notificationText);
        BluetoothService.sendLogByLocalBroadcast("通知栏消息：packageName:" + packageName + " ,notificationTitle :" + notificationTitle
                + " ,notificationText : " + notificationText, ShowLogActivity.ShowLog.Level.ERROR);
        byte typeCmd = isNeedAndCanSendMsg(notification, packageName, id, notificationText);
        if (typeCmd == (byte) 0xff) return;
        if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
            return;
        }
        int nickNameNumber = SpUtil.getInt(mContext, "nickname_post_number", 0);
        Logger.t(TAG).e("NICKNAME_POST_NUMBER=" + nickNameNumber);

        String realNickTitle = changeNickNameText(packageName, notificationTitle);

        String nickString;
        if (nickNameNumber == 0) {
            nickString = ConvertHelper.getNickString(realNickTitle, ONE_PACKAGE_CONNECT_LENGHT - 2);
        } else {
            nickString = ConvertHelper.getNickString(realNickTitle, nickNameNumber * ONE_PACKAGE_CONNECT_LENGHT);
        }
        String text = changeNotifcationText(packageName, notificationText, nickString);
        String contentMsg = changenickContentMsg(packageName, text, nickString + ":" + text, nickString);
        Logger.t(TAG).i("contentMsg->" + contentMsg);

        if (TextUtils.isEmpty(contentMsg)) return;

        try {
            HBLogger.bleWriteLog("通知内容->" + packageName + "[" + id + "]:" + contentMsg);
            List<byte[]> cmdlist = getMessageByteList(typeCmd, contentMsg);
            lastSize = cmdlist.size();
            send(cmdlist);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss||SSS", Locale.US);

    /**
     * For NOTIFY_PACKAGE_MESSENGER, a text containing the thumbs-up symbol is replaced whole, not
     * just the symbol, by "[" + ai_good + "]". Then, for every package, text that
     * RegexUtil.isEmonji accepts becomes "[" + ai_emoji + "]"; any other text is returned
     * unchanged.
     */
    private String changeNotifcationText(String packageName, String text, String nickString) {
        if (packageName.equals(NOTIFY_PACKAGE_MESSENGER)) {
            if (text.contains("👍")) {
                String name = mContext.getResources().getString(R.string.ai_good);
                text = String.format("[%s]", name);
            }
        }
        text = RegexUtil.isEmonji(text) ? String.format("[%s]", mContext.getResources().getString(R.string.ai_emoji)) : text;

        return text;
    }

    /**
     * For NOTIFY_PACKAGE_SKYPE_RAIDER only, a title containing the full-width colon is reduced to
     * the part after it: "Group：Ann" gives "Ann". With more colons only the second part is kept
     * ("A：B：C" gives "B"), and a title ending in the colon stays as it was because split drops the
     * trailing empty part, leaving one element.
     */
    private String changeNickNameText(String packageName, String title) {
        if (packageName.equals(NOTIFY_PACKAGE_SKYPE_RAIDER)) {
            //skype 标题取全角冒号后的名字
            if (title.contains("：")) {
                String[] split = title.split("：");
                if (split != null && split.length >= 2) {
                    title = split[1];
                }
            }

        }
        return title;
    }

    /**
     * NOTIFY_PACKAGE_INSTAGRAM messages lose the nickname prefix. A text containing the heart
     * symbol becomes the part before its first ':' plus ":[" + ai_heart + "]", so "Ann: ❤" gives
     * "Ann:[…]". A text that split turns into an empty array, such as ":", is sent as is, and any
     * other text is sent without the nickname. For NOTIFY_PACKAGE_SNAPCHAT, when the text is the
     * default new-message string set in handlerNotification, only the nickname is sent.
     */
    private String changenickContentMsg(String packageName, String text, String contentMsg, String nickString) {
        if (packageName.equals(NOTIFY_PACKAGE_INSTAGRAM)) {
            if (text.contains("❤")) {
                String[] split = text.split(":");
                if (split != null && split.length > 0) {
                    String heart = String.format(":[%s]", mContext.getResources().getString(R.string.ai_heart));
                    contentMsg = split[0] + heart;
                } else {
                    contentMsg = text;
                }
            } else {
                contentMsg = text;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_SNAPCHAT)) {
            if (text.equals(mContext.getString(R.string.msg_setting_getnewmsg))) {
                contentMsg = nickString;
            }
        }
        return contentMsg;
    }

    /**
     * Returns false, meaning not forwarded, for NOTIFY_PACKAGE_MESSENGER notifications with id
     * 20001 or 20009, and true for every other id and every other package.
     */
    private boolean filterFacebook(String packageName, int id) {
        if (packageName.equals(NOTIFY_PACKAGE_MESSENGER)) {
            if (id == 20001 || id == 20009) {
                //特定Id过滤
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    /**
     * 判断消息是否需要发送以及消息类型，不发送返回-1
     */
    private byte isNeedAndCanSendMsg(Notification notification, String packageName, int id, String msg) {
        // Maps a package and id to the type byte placed in packet byte 1; 0xff means not
        // forwarded. Branches are exclusive and tested in order; within an app branch listed ids
        // are excluded, and both the msg_is_support_* and msg_is_open_* preferences must be true.
        // Preferences are read on every call, so a switch change applies to the next notification.
        byte typeCmd = (byte) 0xff;//0xff 代表不在推送范围
        // Lowercasing lets mixed-case package names match the lowercase constants; the
        // notify_other_app match is case-insensitive anyway.
        packageName = packageName.toLowerCase();
        boolean phoneNoteOn = SpUtil.getBoolean(mContext, "msg_is_open_phonenote", false);

        // Contacts, in-call UI, telecom and phone packages return 0xff here, before the custom-app
        // check, so listing them in notify_other_app has no effect.
        if (TextUtils.isEmpty(packageName) || TextUtils.equals(NOTIFY_PACKAGE_MESSAGE_CONTACT, packageName)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE_INCALLUI, packageName)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE_TELECOM, packageName)
                || TextUtils.equals(NOTIFY_PACKAGE_PHONE, packageName)) {
            return typeCmd;
        } else if (phoneNoteOn && ZalteViaApplication.isEnableSMSWithNotification() && !ZalteViaApplication.isEnableSMSPermission() && isContainsOrEndWithMMS(packageName) && isSMSNotification(notification)) {
            // SMS is recognised only when all five conditions hold: phone notes switched on,
            // SMS-with-notification enabled, no SMS permission, an SMS-like package and category
            // "msg". It returns 0x01 at once, skipping the custom-app override. A notification
            // from an SMS package failing any condition falls through the app chain, where no
            // branch matches it.
            return 0x01;
        } else if (packageName.equals(NOTIFY_PACKAGE_WECHAT)) {
            // These NOTIFY_PACKAGE_WECHAT ids keep 0xff; any other id goes through the wechat
            // switches.
            if (id == Integer.MAX_VALUE || id == -1119860829 || id == -1213 || id == 419430
                    || id == 99) {
            } else {
                isOpenWechat = SpUtil.getBoolean(mContext, "msg_is_open_wechat", false);
                isSupportWechat = SpUtil.getBoolean(mContext, "msg_is_support_wechat", false);
                if (isSupportWechat && isOpenWechat) {
                    typeCmd = 0x02;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_QQ) || packageName.equals(NOTIFY_PACKAGE_QQ_LITE) || packageName.equals(NOTIFY_PACKAGE_QQ_INTERNATIONAL)) {
            // The three QQ package constants share one pair of switches. Ids 275 and 537060921 are
            // skipped; id 235 is forwarded only when the text contains one of the two call phrases
            // checked below, while any other id is forwarded when enabled.
            if (id == 275 || id == 537060921) {
            } else {
                isOpenQQ = SpUtil.getBoolean(mContext, "msg_is_open_qq", false);
                isSupportQQ = SpUtil.getBoolean(mContext, "msg_is_support_qq", false);
                if (isSupportQQ && isOpenQQ) {
                    if (id == 235) {
                        if (msg.contains("邀请你视频通话") || msg.contains("正在呼叫你")) {
                            typeCmd = 0x03;
                        }
                    } else {
                        typeCmd = 0x03;
                    }
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_SINA)) {
            // Here the filter is reversed: only id 10004 from NOTIFY_PACKAGE_SINA is forwarded,
            // every other id keeps 0xff.
            if (id == 10004) {
                isOpenSina = SpUtil.getBoolean(mContext, "msg_is_open_sina", false);
                isSupportSina = SpUtil.getBoolean(mContext, "msg_is_support_sina", false);
                if (isOpenSina && isSupportSina) {
                    typeCmd = 0x04;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_FACEBOOK_SOCAI)) {
            // Packages without id rules, like this one, get their type byte for every notification
            // once both switches are on.
            isOpenFackbook = SpUtil.getBoolean(mContext, "msg_is_open_facebook", false);
            isSupportFacebook = SpUtil.getBoolean(mContext, "msg_is_support_facebook", false);
            if (isSupportFacebook && isOpenFackbook) {
                typeCmd = 0x05;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_TWIITER)) {
            isOpenTwitter = SpUtil.getBoolean(mContext, "msg_is_open_twitter", false);
            isSupportTwiiter = SpUtil.getBoolean(mContext, "msg_is_support_twitter", false);
            if (isSupportTwiiter && isOpenTwitter) {
                typeCmd = 0x06;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_FLICKR)) {
            isOpenFlickr = SpUtil.getBoolean(mContext, "msg_is_open_flickr", false);
            isSupportFlickr = SpUtil.getBoolean(mContext, "msg_is_support_flickr", false);
            if (isSupportFlickr && isOpenFlickr) {
                typeCmd = 0x07;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_LINKIN)) {
            // These NOTIFY_PACKAGE_LINKIN ids return 0xff immediately, which also bypasses the
            // custom-app override; other ids use the linkedin switches.
            if (id == -1706746728 || id == -1986681143 || id == -1508523138 || id == 1977945494 || id == -1727474979
                    || id == -508645803 || id == -34236012 || id == 1155228064 || id == 2077027524 || id == 1984221386
                    || id == -1206582798 || id == 1767739520 || id == 2122740179 || id == 139761667
                    || id == 999241452 || id == 1646936598) {
                return typeCmd;
            } else {
                isOpenLinkedIn = SpUtil.getBoolean(mContext, "msg_is_open_linkedin", false);
                isSupportLinkedIn = SpUtil.getBoolean(mContext, "msg_is_support_linkedin", false);
                if (isSupportLinkedIn && isOpenLinkedIn) {
                    typeCmd = 0x08;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_WHATSAPP)) {
            isOpenWhatsApp = SpUtil.getBoolean(mContext, "msg_is_open_whatsapp", false);
            isSupportWhatsApp = SpUtil.getBoolean(mContext, "msg_is_support_whatsapp", false);
            if (isSupportWhatsApp && isOpenWhatsApp) {
                typeCmd = 0x09;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_LINE)) {
            isOpenLines = SpUtil.getBoolean(mContext, "msg_is_open_line", false);
            isSupportLines = SpUtil.getBoolean(mContext, "msg_is_support_line", false);
            if (isSupportLines && isOpenLines) {
                typeCmd = 0x0a;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_INSTAGRAM)) {
            isOpenInstagram = SpUtil.getBoolean(mContext, "msg_is_open_instagram", false);
            isSupportInstagram = SpUtil.getBoolean(mContext, "msg_is_support_instagram", false);
            if (isSupportInstagram && isOpenInstagram) {
                typeCmd = 0x0b;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_SNAPCHAT)) {
            // Id 1431325696 keeps 0xff but, unlike the early returns, still reaches the custom-app
            // check below.
            if (id == 1431325696) {
            } else {
                isOpenSnapChat = SpUtil.getBoolean(mContext, "msg_is_open_snapchat", false);
                isSupportSnaChat = SpUtil.getBoolean(mContext, "msg_is_support_snapchat", false);
                if (isSupportSnaChat && isOpenSnapChat) {
                    typeCmd = 0x0c;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_SKYPE_RAIDER) || packageName.equals(NOTIFY_PACKAGE_SKYPE_ROVER)
                || packageName.equals(NOTIFY_PACKAGE_SKYPE_POLARIS) || packageName.equals(NOTIFY_PACKAGE_SKYPE_OFFIC)) {
            // The four SKYPE package constants share the skype switches and type 0x0d; only id
            // 595162591 from NOTIFY_PACKAGE_SKYPE_RAIDER returns 0xff at once.
            if (packageName.equals(NOTIFY_PACKAGE_SKYPE_RAIDER) && id == 595162591) {
                return typeCmd;
            } else {
                isOpenSkype = SpUtil.getBoolean(mContext, "msg_is_open_skype", false);
                isSupportSkype = SpUtil.getBoolean(mContext, "msg_is_support_skype", false);
                if (isSupportSkype && isOpenSkype) {
                    typeCmd = 0x0d;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_GMAIL)) {
            isOpenGmail = SpUtil.getBoolean(mContext, "msg_is_open_gmail", false);
            isSupportGmail = SpUtil.getBoolean(mContext, "msg_is_support_gmail", false);
            if (isOpenGmail && isSupportGmail) {
                typeCmd = 0x0e;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_DING_DING)) {
            isOpenDingDing = SpUtil.getBoolean(mContext, "msg_is_open_dingding", false);
            isSupportDingDing = SpUtil.getBoolean(mContext, "msg_is_support_dingding", false);
            if (isOpenDingDing && isSupportDingDing) {
                typeCmd = 0x0f;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_WECHAT_WORK)) {
            isOpenWXWork = SpUtil.getBoolean(mContext, "msg_is_open_wxwork", false);
            isSupportWXWork = SpUtil.getBoolean(mContext, "msg_is_support_wxwork", false);
            if (isOpenWXWork && isSupportWXWork) {
                typeCmd = 0x10;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_TIKTOK) || packageName.equals(NOTIFY_PACKAGE_TIKTOK_LITE) || packageName.equals(NOTIFY_PACKAGE_TIKTOK_INTERNATIONAL) || packageName.equals(NOTIFY_PACKAGE_TIKTOK1)) {
            // The four TIKTOK package constants share the tiktok switches and type 0x12.
            isOpenTiktok = SpUtil.getBoolean(mContext, "msg_is_open_tiktok", false);
            isSupportTiktok = SpUtil.getBoolean(mContext, "msg_is_support_tiktok", false);
            Logger.t(TAG).e("---isOpenTiktok = " + isOpenTiktok + "   isSupportTiktok = " + isSupportTiktok);
            if (isOpenTiktok && isSupportTiktok) {
                typeCmd = 0x12;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_TELEGRAM)) {
            isOpenTelegram = SpUtil.getBoolean(mContext, "msg_is_open_telegram", false);
            isSupportTelegram = SpUtil.getBoolean(mContext, "msg_is_support_telegram", false);
            if (isOpenTelegram && isSupportTelegram) {
                typeCmd = 0x13;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_CONNECTED2_ME)) {
            isOpenConnected = SpUtil.getBoolean(mContext, "msg_is_open_connected", false);
            isSupportConnected = SpUtil.getBoolean(mContext, "msg_is_support_connected", false);
            if (isOpenConnected && isSupportConnected) {
                typeCmd = 0x14;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_KAKAO_TALK)) {
            isOpenKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_open_KakaoTalk", false);
            isSupportKakaoTalk = SpUtil.getBoolean(mContext, "msg_is_support_KakaoTalk", false);
            if (isOpenKakaoTalk && isSupportKakaoTalk) {
                typeCmd = 0x15;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_MESSENGER)) {
            // filterFacebook excludes two ids before the messenger switches are read.
            if (filterFacebook(packageName, id)) {
                isSupportMessenger = SpUtil.getBoolean(mContext, "msg_is_support_messenger", false);
                isOpenMessenger = SpUtil.getBoolean(mContext, "msg_is_open_messenger", false);
                if (isOpenMessenger && isSupportMessenger) {
                    typeCmd = 0x17;
                }
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_ZALO)) {
            isOpenZalo = SpUtil.getBoolean(mContext, "msg_is_open_zalo", false);
            isSupportZalo = SpUtil.getBoolean(mContext, "msg_is_support_zalo", false);
            if (isOpenZalo && isSupportZalo) {
                typeCmd = 0x18;
            }
        } else if (packageName.equals(NOTIFY_PACKAGE_VIBER)) {
            isOpenViber = SpUtil.getBoolean(mContext, "msg_is_open_viber", false);
            isSupportViber = SpUtil.getBoolean(mContext, "msg_is_support_viber", false);
            if (isOpenViber && isSupportViber) {
                typeCmd = 0x19;
            }
        }
        // Runs after every branch that did not return early: when other-app forwarding is on and
        // the package is in notify_other_app, the type becomes 0x11 even if the app's own branch
        // chose another type or 0xff. A NOTIFY_PACKAGE_VIBER notification with its own switches on
        // would then be sent as 0x11 instead of 0x19.
        isSupportOther = SpUtil.getBoolean(mContext, "msg_is_support_other", false);
        isOpenOther = SpUtil.getBoolean(mContext, "msg_is_open_other", false);
        if (isOpenOther && isContainOpenApp(packageName)) {
            typeCmd = 0x11;
        }

        Logger.t(TAG).e("  typeCmd = " + ConvertHelper.byte2HexForShow(new byte[]{typeCmd}) + " packageName = " + packageName);

        return typeCmd;
    }

    /**
     * 通过category字段判断是否是短信
     *
     * @param notification
     * @return
     */
    private boolean isSMSNotification(Notification notification) {
        // True only for category "msg" (Notification.CATEGORY_MESSAGE); a null category gives
        // false.
        return notification.category != null
                && !notification.category.equals("")
                && notification.category.equals(Notification.CATEGORY_MESSAGE);
    }

    /**
     * Matches a listed SMS package or any package ending in "mms" or "messaging".
     * com.android.mms.service ends in neither, so it depends on its list entry, while
     * com.samsung.android.messaging matches both ways. The list is empty unless initSMSPackageList
     * ran in onCreate.
     */
    private boolean isContainsOrEndWithMMS(String packageName) {
        return mmsPackages.contains(packageName) || packageName.endsWith(SMSNotification.TAG_MMS) || packageName.endsWith(SMSNotification.TAG_MESSAGING);
    }

    private void initSMSPackageList() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        mmsPackages.clear();
        //system default packageName
        mmsPackages.add(SMSNotification.SYSTEM);
        //google
        mmsPackages.add(SMSNotification.GOOGLE);
        //one plus
        mmsPackages.add(SMSNotification.ONE_PLUS);
        //samsung
        mmsPackages.add(SMSNotification.SAMSUNG);
        //vivo x50
        mmsPackages.add(SMSNotification.VIVO_X50);
        //lg g6
        mmsPackages.add(SMSNotification.LG_G6);

    }

    /**
     * 判断是否包含应持有app
     */
    private boolean isContainOpenApp(String str) {
        // notify_other_app holds a comma-separated package list; matching ignores case and skips
        // empty entries, so "com.a,,COM.B" matches "com.b". A missing or empty preference matches
        // nothing.
        String key = "notify_other_app";
        String openApp = SpUtil.getString(mContext, key, "");
        Logger.t(TAG).e("其他app支持：" + openApp);
        if (!TextUtils.isEmpty(openApp)) {
            String[] openApps = openApp.split(",");
            for (String app : openApps) {
                if (!TextUtils.isEmpty(app) && app.equalsIgnoreCase(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getRealContent(String content) {
        int length = content.length();
        List<Byte> bytes = new ArrayList<>();
        for (int i = 0; i < length; i++) {
        }
        System.out.println(TAG + content);
        return content.replace("\n", "");
    }


    /**
     * Splits the trimmed content's UTF-8 bytes into 14-byte chunks, one 20-byte packet each. A
     * 30-byte message needs 30 / 14 = 2 full packets plus 1 for the 2-byte remainder, so 3 packets
     * carrying 14, 14 and 2 bytes. Empty content yields an empty list.
     */
    private List<byte[]> getMessageByteList(final byte type, final String content) throws Exception {
        final String realContent = getRealMessageContent(content);
        List<byte[]> list = null;
        // Byte length, not character count, decides the split: a CJK character takes three UTF-8
        // bytes, and a chunk boundary can fall inside one, leaving its bytes in two packets.
        byte[] byteArray = realContent.getBytes("UTF-8");
        int lenght = byteArray.length;//全部字节长。
        int allPagerge = (lenght / ONE_PACKAGE_CONNECT_LENGHT);//需要发送的 包数目
        if (lenght % ONE_PACKAGE_CONNECT_LENGHT != 0) {
            allPagerge += 1;//加上最后一个包标记
        }


        // realMaxSend goes in byte 3 of every packet. Because getRealMessageContent trims to
        // MAX_SEND_PACKAGE * 14 bytes, allPagerge does not exceed the limit when the limit is
        // unchanged between the two calls.
        int realMaxSend = (allPagerge > MAX_SEND_PACKAGE) ? MAX_SEND_PACKAGE : allPagerge;
        Logger.t(TAG).i("发送内容->" + realContent + "\n字节数 = " + lenght + "\n最大支持" + MAX_SEND_PACKAGE + "包" + "\n需要发送 " + allPagerge + "包" + "\n实际发送 " + realMaxSend + " 包");
        Logger.t(TAG).i("cmdlist->" + realContent + ",byteLenght=" + lenght + ",allPackage=" + allPagerge + ",content=" + ConvertHelper.byte2HexForShow(byteArray));

        list = new ArrayList<>(allPagerge);
        for (int i = 1; i <= allPagerge; i++) {
            // Layout: 0 = 0xc2, 1 = type, 2 = content length, 3 = packet count, 4 = 1-based index,
            // 5 = 0x02, 6 to 19 = content; unused bytes of the last packet stay zero.
            byte[] currentCmd = new byte[20];
            //命令头
            currentCmd[0] = (byte) 0xc2;
            currentCmd[1] = type;//消息类型
            //有效字节数--剩余的字节数，最多14字节

            //最大包数量
            currentCmd[3] = ConvertHelper.loUint16((short) realMaxSend);
            //包序号---从1开始
            currentCmd[4] = ConvertHelper.loUint16((short) i);
            //内容字节
            currentCmd[5] = (byte) 0x02;
            //内容数组
            if (i == allPagerge) {
                //最后一个包，有效字节数为剩余长度
                int remainSize = lenght - (i - 1) * ONE_PACKAGE_CONNECT_LENGHT;
                // Remaining bytes for the final chunk: for 30 bytes and i = 3, 30 - 2 * 14 = 2.
                // When the length is an exact multiple of 14, for example 28, the last packet
                // carries a full 14 bytes.
                currentCmd[2] = ConvertHelper.loUint16((short) remainSize);
                System.arraycopy(byteArray, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT, currentCmd, 6, ConvertHelper.loUint16((short) remainSize));
            } else {
                //有效字节---14字节
                currentCmd[2] = ConvertHelper.loUint16((short) ONE_PACKAGE_CONNECT_LENGHT);
                System.arraycopy(byteArray, (i - 1) * ONE_PACKAGE_CONNECT_LENGHT,
                        currentCmd, 6, ONE_PACKAGE_CONNECT_LENGHT);
            }
            // Packets are added in index order, and the FIFO queue keeps that order for the
            // sender.
            list.add(currentCmd);
        }
        return list;
    }


    /**
     * Trims content so its bytes plus "..." fit MAX_SEND_PACKAGE * 14 bytes, 56 with the default
     * 4. Characters are removed from the end one at a time until the prefix plus 3 bytes fits: 70
     * ASCII characters shrink to 53 plus "...", exactly 56 bytes. Content already within the limit
     * is returned unchanged, without a suffix.
     */
    private String getRealMessageContent(String content) {
        // getBytes() uses the platform default charset, which on Android is UTF-8, the same
        // encoding getMessageByteList uses.
        int length = content.getBytes().length;
        String realContent = content;

        int maxSendLength = MAX_SEND_PACKAGE * ONE_PACKAGE_CONNECT_LENGHT;
        int dotLength = MSG_SUFFIX.getBytes().length;
        if (length > maxSendLength) {//超出发送限制，就需要裁剪 但最大也会有最大包*14字节
            int indexLengh = content.length() - 1;
            boolean isOk = false;
            while (!isOk && indexLengh > 0) {
                String subString = content.substring(0, indexLengh--);//截取
                int subLenght = subString.getBytes().length;
                if (subLenght + dotLength <= maxSendLength) {
                    realContent = subString.concat(MSG_SUFFIX);
                    isOk = true;
                }
            }
        }
        return realContent;
    }


    /**
     * Enqueues the packets for the sender thread in order. The limit is reread from msgPostNumber,
     * and packets past it are discarded: with a limit of 2 and a 3-packet list only the first two
     * are queued.
     */
    private void send(final List<byte[]> mCmdlist) throws InterruptedException {
        if (mCmdlist == null || mCmdlist.isEmpty()) {
            return;
        }


        int sendcount = mCmdlist.size();

        //设置支持的包数目--如果长度低于限制数量，会照常发送。
        MAX_SEND_PACKAGE = SpUtil.getInt(mContext, "msgPostNumber", 4);
        if (sendcount > MAX_SEND_PACKAGE) {
            sendcount = MAX_SEND_PACKAGE;
        }
        for (int i = 0; i < sendcount; i++) {
            byte[] mCurrentPackage = mCmdlist.get(i);
            // put waits only when the queue is full; a LinkedBlockingQueue built without a
            // capacity is bounded at Integer.MAX_VALUE.
            mCmdQueue.put(mCurrentPackage);
            Logger.t(TAG).i("cmdlist->currentPackage=" + ConvertHelper.byte2HexForShow(mCurrentPackage)
                    + ",content=" + i
            );
        }
        Logger.t(TAG).e("MAX_SEND_PACKAGE=" + MAX_SEND_PACKAGE + ",sendpackCount："
                + sendcount
        );

    }


    /**
     * Called from the sender thread for each packet. The intent is created by
     * CommonUtils.logAndCreateIntent with the string "bbc_batter_server" and carries the raw
     * packet in ble_cmd and a label in ble_optinon. LocalBroadcastManager delivers it only to
     * receivers registered in this process.
     */
    public void sendContentToWatch(byte[] mCurrentPackage) {
        Intent intent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(Logger.t(TAG), "发内容给手表 isUpdatingUI = " + ZalteViaApplication.isUpdatingUI, new Object[0], "bbc_batter_server");

        intent.putExtra("ble_cmd", mCurrentPackage);
        intent.putExtra("ble_optinon", "发内容给手表");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * 通知相关类型过滤
     */
    public interface SMSNotification {

        /**
         * Packages added to mmsPackages by initSMSPackageList; TAG_MMS and TAG_MESSAGING are the
         * suffixes tested by isContainsOrEndWithMMS.
         */
        public static final String SYSTEM = "com.android.mms";
        public static final String GOOGLE = "com.google.android.apps.messaging";
        public static final String ONE_PLUS = "com.oneplus.mms";
        public static final String SAMSUNG = "com.samsung.android.messaging";
        public static final String VIVO_X50 = "com.android.mms.service";
        public static final String LG_G6 = "com.android.systemui";
        //包名包含mms或以messaging结尾
        public static final String TAG_MMS = "mms";
        public static final String TAG_MESSAGING = "messaging";
    }

    /**
     * 解析通知的Flags标志
     */
    private String parseNotificationFlags(int flags) {
        // Log label for onNotificationPosted naming each of seven flags that is set; other bits
        // are ignored, and a value with none of them set gets the fallback label.
        StringBuilder sb = new StringBuilder();
        if ((flags & Notification.FLAG_NO_CLEAR) != 0) sb.append("FLAG_NO_CLEAR ");
        if ((flags & Notification.FLAG_FOREGROUND_SERVICE) != 0)
            sb.append("FLAG_FOREGROUND_SERVICE ");
        if ((flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
            sb.append("FLAG_ONLY_ALERT_ONCE ");
        if ((flags & Notification.FLAG_AUTO_CANCEL) != 0)
            sb.append("FLAG_AUTO_CANCEL ");
        if ((flags & Notification.FLAG_INSISTENT) != 0) sb.append("FLAG_INSISTENT ");
        if ((flags & Notification.FLAG_SHOW_LIGHTS) != 0) sb.append("FLAG_SHOW_LIGHTS ");
        if ((flags & Notification.FLAG_GROUP_SUMMARY) != 0)
            sb.append("FLAG_GROUP_SUMMARY(聚合通知) ");
        return sb.length() > 0 ? sb.toString() : "无特殊标记";
    }

    /**
     * 解析通知的Category分类
     */
    private String parseNotificationCategory(String category) {
        // Maps standard category strings to log labels; an unknown value is echoed after a prefix.
        // Used only for logging.
        if (category == null) return "未设置分类";
        switch (category) {
            case "call":
                return "CATEGORY_CALL 来电通知";
            case "msg":
                return "CATEGORY_MESSAGE 短信/聊天消息";
            case "email":
                return "CATEGORY_EMAIL 邮件";
            case "alarm":
                return "CATEGORY_ALARM 闹钟";
            case "progress":
                return "CATEGORY_PROGRESS 进度下载";
            case "reminder":
                return "CATEGORY_REMINDER 提醒";
            case "event":
                return "CATEGORY_EVENT 日历事件";
            case "promo":
                return "CATEGORY_PROMO 广告推广";
            case "service":
                return "CATEGORY_SERVICE 后台服务";
            default:
                return "其他分类:" + category;
        }
    }

    /**
     * 自动识别通知类型
     */
    private String parseNotificationType(Notification notification, Bundle extras) {
        // Log label where the first matching test wins: category call, message, email, alarm, then
        // big text, message history, big large icon, progress, otherwise plain text. A "msg"
        // notification with big text is therefore reported as a message.
        if (extras == null) return "未知类型(extras空)";

        // 系统分类判断
        String category = notification.category;
        if (Notification.CATEGORY_CALL.equals(category)) return "【来电通知】通话类";
        if (Notification.CATEGORY_MESSAGE.equals(category)) return "【短信/聊天消息类通知】";
        if (Notification.CATEGORY_EMAIL.equals(category)) return "【邮件通知】";
        if (Notification.CATEGORY_ALARM.equals(category)) return "【闹钟通知】";

        // 根据extras内部特征判断
        if (!TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_BIG_TEXT)))
            return "【大文本通知】长消息";
        // 会话消息一般以Parcelable数组保存
        Object messages = extras.get(Notification.EXTRA_MESSAGES);
        // EXTRA_MESSAGES counts whether it is a Parcelable array or an ArrayList, and only when
        // non-empty.
        if (messages instanceof Parcelable[] && ((Parcelable[]) messages).length > 0)
            return "【会话消息通知】多条聊天";
        if (messages instanceof ArrayList && ((ArrayList<?>) messages).size() > 0)
            return "【会话消息通知】多条聊天";
        if (extras.getParcelable(Notification.EXTRA_LARGE_ICON_BIG) != null)
            return "【大图通知】图片类推送";
        if (extras.containsKey(Notification.EXTRA_PROGRESS)) return "【进度条通知】下载/更新";

        return "【普通单行文本通知】标准消息";
    }

    private void notifyApp(String appName, Intent localIntent, int resId, int maxQuality) {
        PendingIntent pendingIntent;
        int currVersion = Build.VERSION.SDK_INT;

        if (currVersion >= Build.VERSION_CODES.S) {
            //android12及以上需指定FLAG_IMMUTABLE
            pendingIntent = PendingIntent.getActivity(this, 0, localIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, localIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        String notifyHbRecord = getString(R.string.notify_zaltevia_record);

        String notify_content = String.format(notifyHbRecord, appName);
        Notification notification = new Notification.Builder(mContext)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(resId)
                .setTicker("")
                .setContentTitle(appName)
                .setContentText(notify_content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .build();

        startForeground(maxQuality, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).e("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent; the intent is not used here.
        return START_STICKY;
    }


}
