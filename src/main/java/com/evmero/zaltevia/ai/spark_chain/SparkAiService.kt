/*
 * Implements VoiceSdkApi on the Spark chain SDK, offering text chat, recognition of an audio file,
 * and image generation. Every request first checks isReady; when that fails, it posts a
 * region-error task to the main thread and returns null. Accepted requests store their callback in
 * the shared listener field and return a fresh random UUID as the session id. The LLM and ASR
 * objects are created on first use and reused by later calls. release clears the listener only
 * while inChatPage is set, and only requestTextReply sets that flag.
 */
package com.evmero.zaltevia.ai.spark_chain

import app.ai.AudioUnsupportedRegionErrorTask
import app.ai.ChatUnsupportedRegionErrorTask
import app.ai.DrawUnsupportedRegionErrorTask
import app.ai.callback.ErrorCallback
import app.ai.callback.FileResultCallback
import app.ai.callback.InitCallback
import app.ai.callback.StringResultCallback
import app.ai.callback.TextResultCallback
import app.ai.callback.VoiceSdkApi
import tasks.CallbackRunnable
import com.iflytek.sparkchain.core.LLM
import com.iflytek.sparkchain.core.LLMConfig
import com.iflytek.sparkchain.core.d_2
import com.iflytek.sparkchain.core.asr.ASR
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.activity.ai.common.OnAISDKInitCallback
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.thread.HBThreadPools
import android.os.Handler
import android.os.Looper
import java.util.UUID

/**
 * 科大讯飞AI
 */
class SparkAiService : VoiceSdkApi {
    /**
     * Kotlin creates this holder object, and with it the single shared instance, on first access.
     */
    object InstanceHolder {
        val instance = SparkAiService()
    }

    private val TAG = "-科大讯飞AI-"
    private val APP_TYPE = ZalteViaApplication.APP_TYPE
    /**
     * Callbacks are posted through this handler so they run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 错误等回调
     */
    private var listener: ErrorCallback? = null

    /**
     * 是否在页面AI中
     */
    private var inChatPage = false

    /**
     * 文本对话LLM
     */
    private var textLlm: LLM? = null

    /**
     * 最后一次的文本对话文本
     */
    private var lastTextContent: String? = null

    /**
     * 大模型的回复文本
     */
    private val replyBuffer = StringBuilder()

    /**
     * 语音异步识别对象
     */
    private var asrEngine: ASR? = null

    /**
     * 音频上传次数
     */
    private var uploadCount = 0

    /**
     * 是否正在识别语音
     */
    private var recognizing = false

    /**
     * 使用语音文件转文本功能时用的语言
     */
    private val language = "zh_cn"

    /**
     * 绘图LLM
     */
    private var imageLlm: LLM? = null

    /**
     * Only these four type codes count as supported; any other value, including 0, gives false.
     */
    override fun isSupported(type: Int): Boolean {
        return when (type) {
            10013,
            10021,
            10022,
            10019 -> true

            else -> false
        }
    }

    override fun isReady(): Boolean {
        // Both preference flags must be true; if either is false, every request method reports the
        // region error.
        return AppSPUtil.isPrilaBexUseChinaSDK() && AppSPUtil.isAIQAUseChinaSDK()
    }

    /**
     * 初始化科大讯飞AI
     */
    override fun init(
        application: ZalteViaApplication, macAddress: String, deviceName: String,
        callback: InitCallback,
    ) {
        // When not ready, init only logs and returns, so neither method of the given callback
        // runs.
        if (!isReady()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆")
            return
        }

        Logger.t(TAG).e("-initSDK-: | macAddress = $macAddress deviceName = $deviceName")

        // 以设备地址作为wid初始化国内SDK
        AIInit.instance.initWYPAFlash(application, macAddress, deviceName, object : OnAISDKInitCallback {
            // Forwards the SDK init result to the caller's InitCallback unchanged.
            override fun onInitSuccess() = callback.onInitSuccess()
            override fun onInitFailed() = callback.onInitFailed()
        })
        Logger.t(TAG).e("-initSDK-: | 初始化SDK")
    }

    override fun requestStreamReply(
        inChatPage: Boolean,
        content: String,
        callback: StringResultCallback?,
    ): String? {

        // The region check comes before the null check, so the region error is posted only when a
        // callback exists.
        if (!isReady()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆")
            if (callback != null){
                mainHandler.post(ChatUnsupportedRegionErrorTask(callback, 1))
            }
            return null
        }
        if (callback == null) {
            Logger.t(TAG).e("-textChat-: | OnTextChatListener不能为null")
            return null
        }

        this.listener = callback
        // The text LLM is built once and reused for every later chat request.
        if (textLlm == null) {
            //创建Spark类型LLM实例
            val config = LLMConfig().apply {
                a = null
            }
            textLlm = LLM(
                d_2.TEXT_GENERATION,
                config
            )
        }

        this.lastTextContent = content
        Logger.t(TAG).e("-textChat-: | sendTextContent = $lastTextContent")
        val sessionId = UUID.randomUUID().toString()
        // Clearing the buffer stops a new reply from being appended to the text of the previous
        // one.
        replyBuffer.setLength(0)

        val ret: Int = textLlm!!.a(sessionId, content)
        // A nonzero return is logged, and an AudioUploadTask with this session id and 1 is posted
        // to the main thread; the session id is still returned.
        if (ret != 0) {
            Logger.t(TAG).e("-textChat-: | 问答失败: ret = ${ret}")
            mainHandler.post(AudioUploadTask(this, sessionId, 1))
        }

        return sessionId
    }

    override fun requestTextReply(
        inChatPage: Boolean,
        audioFilePath: String,
        dirPath: String,
        callback: TextResultCallback?,
    ) : String? {
        // This guard runs before the region check, so a second call during an upload returns null
        // with no callback at all.
        if (recognizing) {
            Logger.t(TAG).e("-audioFile2Text-: | 正在识别中，请勿重复开启。\n")
            return null
        }
        if (!isReady()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆")
            if (callback != null){
                mainHandler.post(AudioUnsupportedRegionErrorTask(callback, 1))
            }
            return null
        }

        this.inChatPage = inChatPage
        val sessionId = UUID.randomUUID().toString()
        listener = callback

        if (asrEngine == null) {
            asrEngine = ASR()
        }
        asrEngine?.apply {
            e(language)
            c()
            a()
            h()
            // language is a constant "zh_cn", so this branch is always taken.
            if (language == "zh_cn") {
                d()
            }
        }?.let {
            // The counter grows on every start attempt, failed ones included; on the third call f
            // receives "3".
            uploadCount++
            val ret: Int = it.f(uploadCount.toString())
            Logger.t(TAG).e("-audioFile2Text-: | 开始上传文件。\n$audioFilePath")
            if (ret == 0) {
                // The flag is set before the task is queued, so calls made while it waits in the
                // pool are also rejected.
                recognizing = true
                // The upload runs on the thread pool, off the calling thread; once it has ended or
                // failed, the next request is taken.
                HBThreadPools.getInstance().execute {
                    AudioUploadTask(
                        this,
                        audioFilePath,
                        0
                    ).run()
                    recognizing = false
                }
            } else {
                // On a failed start, recognizing stays false, so the caller may retry at once; the
                // error goes out as a CallbackRunnable carrying ret and 7.
                if (listener != null) {
                    mainHandler.post(
                        CallbackRunnable(
                            this,
                            sessionId,
                            ret,
                            7
                        )
                    )
                }

                Logger.t(TAG).e("--: | 识别开启失败，错误码:" + ret + "\n")
            }
        }
        // The session id is returned even when the recognition start failed.
        return sessionId
    }

    override fun requestVoiceReply(
        inputContent: String,
        path: String,
        style: Int,
        callback: FileResultCallback?,
    ): String? {
        if (!isReady()) {
            Logger.t(TAG).e("AI功能不可用，当前AI设备只支持中国大陆")
            if (callback != null){
                mainHandler.post(DrawUnsupportedRegionErrorTask(callback, 1))
            }
            return null
        }

        val sessionId = UUID.randomUUID().toString()
        listener = callback
        if (imageLlm == null) {
            val config = LLMConfig().apply {
                // The image LLM is configured once; later calls reuse this config.
                a = null
                a("width")
                a("height")
            }
            //创建IMAGE_GENERATION类型LLM实例
            imageLlm = LLM(
                d_2.IMAGE_GENERATION, config
            )
        }
        //=0正常运行，其他值为错误码
        val code = imageLlm!!.a(null, inputContent)
        // Unlike the posted region error, an SDK error code reaches callback.onError directly on
        // the calling thread.
        if (code != 0) {
            callback?.onError(code, "SDK调用，直接返回错误")
        }
        Logger.t(TAG).e("-text2DrawFile-: | inputContent = $inputContent style = $style dirPath = $path code = $code")

        // The returned session id is not passed to the SDK, which received null as its first
        // argument.
        return sessionId
    }

    override fun release() {
        Logger.t(TAG).e(" -release- 是否页面AI对话中 $inChatPage")
        // inChatPage keeps the value set by the last requestTextReply; the other request methods
        // never change it.
        if (inChatPage) {
            Logger.t(TAG).e("  -release- 移除监听")
            listener = null
        }
    }
}
