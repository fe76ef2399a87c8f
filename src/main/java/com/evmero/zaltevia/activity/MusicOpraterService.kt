/*
 * Bridges a paired watch and the phone's current media player. Watch commands arrive as bytes on
 * the local "music_operate" broadcast and go to MusicHandler, which calls back into the
 * OnMusicCallBack methods here. Those methods send a down/up media key pair through AudioManager
 * or change the music stream volume. About 200 ms after each dispatched key, the first active
 * media session's metadata and the volume percentage are packed into a MusicBean, sent with
 * tellTheWatch and saved as JSON under "music_json_last". A system volume-change receiver sends a
 * framed volume packet to the watch. When a media-session query throws, a notification opens the
 * notification-listener settings.
 */
package com.evmero.zaltevia.activity

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioManager
import android.media.session.MediaSessionManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.phone.MessageNotifyCollectService
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.ToastUtils
import com.evmero.zaltevia.activity.callback.OnMusicCallBack
import com.evmero.zaltevia.activity.music.MusicBean
import com.evmero.zaltevia.activity.music.MusicHandler
import channel.NotificationChannelHelper

/**
 * Service that turns watch music commands into system media key events and volume changes, and
 * reports the current track, volume and play state back through MusicHandler. It implements
 * OnMusicCallBack so that MusicHandler can call these methods as its listener.
 */
class MusicOpraterService : Service(), OnMusicCallBack {
    private val tag = "MusicOpraterService"
    /**
     * Both lateinit fields are set in onCreate, so any receiver or callback that runs before it
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var mAudioManager: AudioManager
    private lateinit var mMusicHandler: MusicHandler
    /**
     * Holds the last permission prompt built by requestNotificationAccess, and is replaced on
     * every call.
     */
    private var notification: Notification? = null

    /**
     * Platform volume-change broadcast; mVolunmeBroadcaster compares the stream-type extra below
     * with STREAM_MUSIC.
     */
    private val volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION"
    private val volumeStreamExtra = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    override fun onMusicVoiceUp() {
        Logger.t(tag).e("-onMusicVoiceUp-   调高音量")
        // FLAG_SHOW_UI shows the system volume panel. A resulting volume-changed broadcast is what
        // reports the new level to the watch through mVolunmeBroadcaster.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
    }

    override fun onMusicVoiceDown() {
        Logger.t(tag).e("-onMusicVoiceDown-   调低音量")
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI)
    }

    override fun onMusicPause() {
        Logger.t(tag).i("【音乐控制】--> 手表控制音乐app-暂停")
        // With the pause flag, dispatchMusicKey schedules two delayed reports (key down and key
        // up), both marked paused. The next line also sends an immediate report, so the watch can
        // get up to three updates.
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE, false)
        sendMusicInfo(getActivePlayerPackage(), "【手表控制音乐app-暂停】", false)
    }

    override fun onMusicPre() {
        Logger.t(tag).i("【音乐控制】--> 手表控制音乐app-切换上一首")
        // No immediate report here; only the delayed ones scheduled by dispatchMusicKey, each
        // marked playing.
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS, true)
    }

    override fun onMusicPlay() {
        // The report goes out before the play key is dispatched, so it carries the session state
        // from before the player reacts.
        sendMusicInfo(getActivePlayerPackage(), "【手表控制音乐app-播放】", true)
        Logger.t(tag).i("【音乐控制】--> 手表控制音乐app-播放")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY, true)
    }

    override fun onMusicNext() {
        Logger.t(tag).i("【音乐控制】--> 手表控制音乐app-切换下一首 ")
        sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT, true)
    }

    /**
     * Returns the package of the first active media session, or "" when there are none or the
     * query throws. The permission check only logs; the result does not change the flow.
     */
    fun getActivePlayerPackage(): String {
        var pkgName = ""
        val systemService = getSystemService(Context.MEDIA_SESSION_SERVICE)
        val mediaSessionManager = systemService as MediaSessionManager
        val selfPermission = ContextCompat.checkSelfPermission(this, "android.permission.MEDIA_CONTENT_CONTROL")
        if (selfPermission == PackageManager.PERMISSION_GRANTED) {
            Logger.t(tag).e("===>音乐控制(MEDIA_CONTENT_CONTROL)权限：PERMISSION_GRANTED")
        } else {
            Logger.t(tag).e("===>音乐控制(MEDIA_CONTENT_CONTROL)权限：PERMISSION_DENIED")
        }
        try {
            // getActiveSessions needs the given component to be an enabled notification listener,
            // otherwise it throws SecurityException. That case lands in the catch below, which
            // posts the settings prompt.
            val activeSessions = mediaSessionManager.getActiveSessions(
                ComponentName(
                    this@MusicOpraterService,
                    MessageNotifyCollectService::class.java
                )
            )
            val stringBuffer = StringBuffer()
            activeSessions.forEach {
                stringBuffer.append(it.packageName)
                stringBuffer.append("\n")
            }
            Logger.t(tag).i("当前的播放器有${activeSessions.size}个$stringBuffer".trimIndent())
            // Only the first session in the system's list is treated as the current player.
            pkgName = if (activeSessions.size > 0) {
                val mediaController = activeSessions[0]
                val browserRootHints = mediaController.packageName
                Logger.t(tag).i("上一个播放器为:$browserRootHints")
                browserRootHints
            } else {
                Logger.t(tag).i("上一个播放器null")
                ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
            requestNotificationAccess()
            ToastUtils.showDebug("音乐控制异常：：：" + e.message)
        }
        return pkgName
    }


    /**
     * Reads the volume and the first session's metadata, builds a MusicBean, sends it to the watch
     * and stores its JSON. pkgName decides whether the song title is copied in; name is only a
     * label passed on to tellTheWatch.
     */
    fun sendMusicInfo(pkgName: String, name: String, isPlaying: Boolean) {

        val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percentage, e.g. current 7 of max 15 gives 700 / 15 = 46.
        val musicCurrentVolume = currentVolume * 100 / maxVolume
        // State codes sent to the watch: 1 for playing, 2 for paused.
        val playbackState = if (isPlaying) 1 else 2
        val systemService = getSystemService(Context.MEDIA_SESSION_SERVICE)
        val mediaSessionManager = systemService as MediaSessionManager
        try {
            val activeSessions = mediaSessionManager.getActiveSessions(
                ComponentName(
                    this@MusicOpraterService,
                    MessageNotifyCollectService::class.java
                )
            )
            var albumName = ""
            var singerName = ""
            var musicName = ""
            if (activeSessions.size > 0) {
                val mediaController = activeSessions[0]
                val metadata = mediaController.metadata
                if (metadata != null) {
                    val description = metadata.description
                    // The description line is used as the album, the subtitle as the singer and
                    // the title as the song. Null fields become "", and an album longer than 50
                    // chars is replaced with "UNKNOWN".
                    albumName = description.description?.toString() ?: ""
                    singerName = description.subtitle?.toString() ?: ""
                    musicName = description.title?.toString() ?: ""
                    if (!TextUtils.isEmpty(albumName) && albumName.length > 50) {
                        albumName = "UNKNOWN"
                    }
                }
                Logger.t(tag).i("当前音乐:\nablumName:$albumName\nsingerName:$singerName\nmusicName:$musicName")
            } else {
                Logger.t(tag).i("当前音乐null")
            }
            // Built even when no session exists, in which case the text fields are "" and only
            // volume and state carry data. Both of the first two arguments are singerName.
            val musicInfo =
                MusicBean(singerName, singerName, albumName, musicCurrentVolume, playbackState)

            // musicName is only assigned for the packages listed here. For any other player it
            // keeps whatever the MusicBean constructor set.
            when (pkgName) {
                "com.android.mediacenter" -> {
                    musicInfo.musicName = musicName
                }

                "com.kugou.android" -> {
                    musicInfo.musicName = musicName
                }

                "com.netease.cloudmusic" -> {
                    musicInfo.musicName = musicName
                }

                "com.miui.player" -> {
                    musicInfo.musicName = musicName
                }

                "com.tencent.qqmusic" -> {
                    musicInfo.musicName = musicName
                }

                "cmccwm.mobilemusic" -> {
                    musicInfo.musicName = musicName
                }
            }

            // The JSON is taken before tellTheWatch and saved after it, so if tellTheWatch throws
            // nothing is saved and the catch posts the settings prompt.
            val musicJson = Gson().toJson(musicInfo)
            mMusicHandler.tellTheWatch(musicInfo, name)
            SpUtil.saveString(applicationContext, "music_json_last", musicJson)
        } catch (e: Exception) {
            e.printStackTrace()
            requestNotificationAccess()
            ToastUtils.showDebug("音乐控制异常：：：" + e.message)
        }
    }


    /**
     * Local-broadcast receiver for three actions. The "fuction_music" preference, read on each
     * broadcast, must be true or everything is ignored.
     */
    private val mMusicBroadcaster = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fuctionMusic = SpUtil.getBoolean(context, "fuction_music", false)
            if (!fuctionMusic) {
                Logger.t(tag).i("mMusicBroadcaster 不支持音乐功能")
                return
            }

            val action = intent.action
            if (action.equals("music_operate", false)) {
                val datas = intent.getByteArrayExtra("ble_cmd")
                // The raw command bytes go to MusicHandler unchanged; a missing "ble_cmd" extra
                // passes null.
                mMusicHandler.handler(datas)
            } else if (action.equals("music_change", false)) {
                Logger.t(tag).i("MusicBroadcaster--------------------> MUSIC_CHANGE")
                if (isNotificationListenerEnabled()) {
                    // A change seen in the notification shade is always reported as playing.
                    scheduleMusicInfo("【通知栏状态改变】", true)
                }
            } else if (action.equals("MUSIC_CHANGE_STOP_9991_9992", false)) {
                Logger.t("9991-音乐控制").e("------------------->收到停止音乐广播")
                val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Same percentage rule as sendMusicInfo, e.g. 3 of 15 gives 20.
                val musicCurrentVolume = currentVolume * 100 / maxVolume
                val systemService = getSystemService(Context.MEDIA_SESSION_SERVICE)
                val mediaSessionManager = systemService as MediaSessionManager
                try {
                    val activeSessions = mediaSessionManager.getActiveSessions(
                        ComponentName(
                            this@MusicOpraterService,
                            MessageNotifyCollectService::class.java
                        )
                    )
                    var albumName = ""
                    var singerName = ""
                    var musicName = ""
                    val playbackState = 2
                    if (activeSessions.size > 0) {
                        val mediaController = activeSessions[0]
                        val metadata = mediaController.metadata
                        if (metadata != null) {
                            val description = metadata.description
                            albumName = description.description?.toString() ?: ""
                            singerName = description.subtitle?.toString() ?: ""
                            musicName = description.title?.toString() ?: ""
                            if (!TextUtils.isEmpty(albumName) && albumName.length > 50) {
                                albumName = "UNKNOWN"
                            }
                        }
                        Logger.t(tag).i(
                            "当前音乐:\n" +
                                    "ablumName:$albumName\n" +
                                    "singerName:$singerName\n" +
                                    "musicName:$musicName"
                        )
                    } else {
                        Logger.t(tag).i("当前音乐null")
                    }
                    val musicInfo =
                        MusicBean(
                            singerName,
                            singerName,
                            albumName,
                            musicCurrentVolume,
                            playbackState
                        )
                    // Unlike sendMusicInfo, the title is set here without checking the player
                    // package.
                    musicInfo.musicName = musicName

                    val musicJson = Gson().toJson(musicInfo)
                    Logger.t("9991-音乐控制").e("------------------->强制暂停-》watch")
                    mMusicHandler.tellTheWatch(musicInfo, "强制暂停")
                    SpUtil.saveString(
                        applicationContext, "music_json_last", musicJson
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                    requestNotificationAccess()
                    ToastUtils.showDebug("音乐控制异常：：：" + e.message)
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()
        Logger.t(tag).i("onCreate")
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // MusicHandler gets this service as its context, and both fields must exist before the
        // receivers below can fire.
        mMusicHandler = MusicHandler(this)
        // The listener must be set before the receivers are registered, so that BLE commands
        // handled by MusicHandler reach the OnMusicCallBack methods.
        mMusicHandler.setOnMusicCallBack(this)
        val lba = LocalBroadcastManager.getInstance(this)
        val filter = IntentFilter()
        filter.addAction("music_operate")
        filter.addAction("music_change")
        filter.addAction("MUSIC_CHANGE_STOP_9991_9992")
        lba.registerReceiver(mMusicBroadcaster, filter)

        // The volume broadcast comes from the system, so it goes to the context rather than
        // LocalBroadcastManager; onDestroy must unregister each receiver from the same source.
        registerVolunmeBroadcaster()
    }

    private fun registerVolunmeBroadcaster() {
        Logger.t(tag).i("registerVolunmeBroadcaster")
        val filter = IntentFilter()
        filter.addAction(volumeChangedAction)
        // From Android 14 an export flag is required for context-registered receivers.
        // RECEIVER_NOT_EXPORTED still delivers system broadcasts such as the volume change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mVolunmeBroadcaster, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mVolunmeBroadcaster, filter)
        }
    }

    private val mVolunmeBroadcaster = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val fuctionMusic = SpUtil.getBoolean(applicationContext, "fuction_music", false)
            if (!fuctionMusic) {
                Logger.t(tag).i("mVolunmeBroadcaster 不支持音乐功能")
                return
            }

            val action = intent.action
            // A missing stream extra yields -1, which never matches STREAM_MUSIC, so such
            // broadcasts are ignored.
            val extra = intent.getIntExtra(volumeStreamExtra, -1)
            if (action.equals(volumeChangedAction, false) && extra == AudioManager.STREAM_MUSIC) {
                Logger.t(tag).i("音量发现变化")
                val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // E.g. 15 of 15 gives 100; the percentage is always 0 to 100, so it fits in the
                // single low byte taken below.
                val musicCurrentVolume = currentVolume * 100 / maxVolume
                val connectState =
                    SpUtil.getBoolean(context, "ble_is_connect_device_success", false)
                val isSupportMusic =
                    SpUtil.getBoolean(context, "fuction_music", false)
                // Sends only when the preference "ble_is_connect_device_success" shows a connected
                // watch, music support is on, and this app is a notification listener.
                if (connectState && isSupportMusic && isNotificationListenerEnabled()) {
                    // Volume command wrapped in a length-prefixed frame, then split into 16-byte packets
                    val volumeCmd = byteArrayOf(-92, 1, ConvertHelper.loUint16(musicCurrentVolume.toShort()))
                    val cmdList = MusicHandler.getByteFormArr(volumeCmd)
                    val cmdSize = cmdList.size
                    // The frame is two header bytes followed by the command bytes, e.g. a 3-byte
                    // command list gives a 5-byte frame. The second header byte is the low byte of
                    // the command length.
                    val frame = ByteArray(cmdSize + 2)
                    frame[0] = -16
                    frame[1] = ConvertHelper.loUint16(cmdSize.toShort())
                    for (index in 0 until cmdSize) {
                        frame[index + 2] = cmdList[index]
                    }
                    val frameList = MusicHandler.getByteFormArr(frame)
                    val frameSize = frameList.size
                    // Rounds up to whole 16-byte packets: 5 bytes gives 1, 16 gives 1, 17 gives 2.
                    val packetCount = if (frameSize % 16 == 0) frameSize / 16 else frameSize / 16 + 1
                    val packets = ArrayList<ByteArray>()
                    // Packet indexes start at 1 and go up to packetCount; each call also gets the
                    // total and the whole frame list.
                    for (index in 1..packetCount) {
                        packets.add(MusicHandler.getByteArr(index, packetCount, frameList))
                    }
                    // Only InterruptedException is caught here. Any other exception from
                    // send reaches the receiver.
                    try {
                        mMusicHandler.send(packets)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun dispatchMusicKey(event: KeyEvent, isPlaying: Boolean) {
        if (isNotificationListenerEnabled()) {
            mAudioManager.dispatchMediaKeyEvent(event)
            scheduleMusicInfo("【DISPATCH_MUSIC_EVENT】", isPlaying)
        } else {
            Logger.t(tag).i("音乐控制不可以用：App没有通知栏权限")
            requestNotificationAccess()
        }
    }


    /**
     * Builds a key-down event with down time and event time both set to now and repeat 0.
     * changeAction copies it as key-up with the same times, so the player sees one press.
     */
    fun sendMusicKeyEvent(keyCode: Int, isPlaying: Boolean) {

        Logger.t(tag).i("控制系统音乐播放器--> " + when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> "上一首"
            KeyEvent.KEYCODE_MEDIA_NEXT -> "下一首"
            KeyEvent.KEYCODE_MEDIA_PAUSE -> "暂停"
            KeyEvent.KEYCODE_MEDIA_PLAY -> "播放"
            else -> "未知"
        })

        // The log line above runs before this check, so it appears even when the feature is off.
        val fuctionMusic = SpUtil.getBoolean(applicationContext, "fuction_music", false)
        if (!fuctionMusic) {
            Logger.t(tag).i("sendMusicKeyEvent 不支持音乐功能")
            return
        }

        val uptimeMillis = SystemClock.uptimeMillis()
        val keyEvent1 = KeyEvent(uptimeMillis, uptimeMillis, KeyEvent.ACTION_DOWN, keyCode, 0)
        dispatchMusicKey(keyEvent1, isPlaying)

        val keyEvent2 = KeyEvent.changeAction(keyEvent1, KeyEvent.ACTION_UP)
        dispatchMusicKey(keyEvent2, isPlaying)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Each receiver is removed from the registry it was added to in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicBroadcaster)
        unregisterReceiver(mVolunmeBroadcaster)
    }


    /**
     * The secure setting holds colon-separated flattened component names. The result is true if
     * any entry belongs to this package; null or empty gives false, and entries that fail to parse
     * are skipped.
     */
    fun isNotificationListenerEnabled(): Boolean {
        var result = false
        val packageName = packageName
        val flat = Settings.Secure.getString(this.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {

            val _list = flat.split(":").toTypedArray()

            for (i in _list.indices) {
                val cn = ComponentName.unflattenFromString(_list[i])
                if (cn != null && TextUtils.equals(packageName, cn.packageName)) {
                    result = true
                }
            }
        }
        return result

    }

    @TargetApi(Build.VERSION_CODES.O)
    fun scheduleMusicInfo(name: String, isPlaying: Boolean) {
        Logger.t(tag).e("*********************************getInfo>>>>>>>>>>>>>>>>>>>>>>>")
        // A new main-thread Handler per call, so earlier pending posts are neither replaced nor
        // cancelled. The session is read 200 ms after the call, giving the dispatched key that
        // long to take effect.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                sendMusicInfo(getActivePlayerPackage(), name, isPlaying)
            },
            200
        )

    }

    /**
     * When this package is already an enabled listener, it only shows a debug toast and returns.
     * Otherwise it posts a notification whose tap opens the notification-listener settings.
     */
    fun requestNotificationAccess() {
        var result = false
        val packageName = packageName
        val flat =
            Settings.Secure.getString(this.contentResolver, "enabled_notification_listeners")
        if (!TextUtils.isEmpty(flat)) {
            val names =
                flat.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()

            for (i in names.indices) {
                val cn = ComponentName.unflattenFromString(names[i])
                if (cn != null) {
                    if (TextUtils.equals(packageName, cn.packageName)) {
                        ToastUtils.showDebug("有app推送权限，但音乐还是无法获取")
                        return
                    }
                }
            }
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id updates its name and some settings rather
            // than adding a second channel, so repeated calls are harmless.
            val channel = NotificationChannel(
                NotificationChannelHelper.CHANNEL_SHOW_NOTICE, getString(R.string.music_control_need_notify_permission),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.enableLights(true)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }

        val intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
        val pi =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                // From Android 12 a PendingIntent must state mutability, so FLAG_IMMUTABLE is used
                // there. Request code 0 with the same intent resolves to the same PendingIntent on
                // each call.
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            else
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification =
                Notification.Builder(this, NotificationChannelHelper.CHANNEL_SHOW_NOTICE)
                    .setContentTitle(getString(R.string.music_control_need_notify_permission))
                    .setSmallIcon(R.drawable.app_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.drawable.app_logo))
                    .setColor(Color.parseColor("#ff0000"))
                    .setContentIntent(pi)
                    .setAutoCancel(true)
                    .build()
        } else {

            val remindContent = getString(R.string.music_control_need_notify_permission)
            notification = NotificationCompat.Builder(this)
                .setContentTitle(this.getString(R.string.music_control_need_notify_permission))
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentText(remindContent)
                .setLargeIcon(
                    BitmapFactory.decodeResource(
                        this.resources,
                        R.drawable.app_logo
                    )
                )
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.app_logo)
                .setContentIntent(pi)
                .build()
        }
        // On Android O and later, sound and vibration follow the channel settings, so these
        // defaults affect only earlier versions.
        notification?.let { it.defaults = it.defaults or Notification.DEFAULT_SOUND }
        notification?.let { it.defaults = it.defaults or Notification.DEFAULT_VIBRATE }
        // A fixed id, so each new prompt replaces the one already shown instead of stacking.
        manager.notify(1115, notification)
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.t(tag).i("onStartCommand")

        // Returns the base Service result, so no restart policy is chosen here.
        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        val defaultCode = 0;
    }
}
