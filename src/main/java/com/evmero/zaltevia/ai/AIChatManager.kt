/*
 * Routes the app's AI requests (text chat, speech to text, text to image) to the `AIOptManager`
 * singleton and adapts its listeners to the callback interfaces the callers pass. Each request
 * goes through `whenReady`: it runs at once if the SDK reports itself initialised, otherwise
 * `init` runs first and the request follows on success. Nothing is cached here: readiness and
 * availability are read from `AIOptManager` on every call.
 */
package com.evmero.zaltevia.ai

import android.os.Handler
import android.os.Looper
import app.ai.callback.ErrorCallback
import app.ai.callback.FileResultCallback
import app.ai.callback.InitCallback
import app.ai.callback.StringResultCallback
import app.ai.callback.TextResultCallback
import com.evmero.zaltevia.activity.ai.common.OnAISDKInitCallback
import com.evmero.zaltevia.activity.ai.common.OnSpeechToTextListener
import com.evmero.zaltevia.activity.ai.common.OnText2DrawListener
import com.evmero.zaltevia.activity.ai.common.OnTextChatListener
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean
import java.io.File

/**
 * The AI calls of the screens and of the watch handler, made through AIOptManager. A request made
 * before the SDK is initialised initialises it first; a failed init is reported to the request's
 * callback (code 255) and the next request tries again.
 */
class AIChatManager private constructor() {
    /**
     * `Holder` creates the single instance when it is first used; the private constructor stops
     * any other instance being made.
     */
    object Holder {
        @JvmField
        val INSTANCE = AIChatManager()
    }

    companion object {
        val instance: AIChatManager get() = Holder.INSTANCE
    }

    /**
     * Re-fetched on every use rather than stored, so each call reaches whatever `getInstance`
     * returns at that moment.
     */
    private val opt get() = AIOptManager.getInstance()
    /**
     * Used only to deliver the init-failure error on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    val isInitialized: Boolean get() = opt.isInit

    fun isAvailable(): Boolean = opt.isAIFunctionEnable

    /**
     * Starts SDK init with a wrapper that calls `unInit` before reporting a failure. If AI is not
     * enabled for the watch, it also calls `unInit` and reports failure straight away, after
     * `initSDK` has been called.
     */
    fun init(callback: InitCallback) {
        opt.initSDK(object : OnAISDKInitCallback {
            override fun onInitSuccess() = callback.onInitSuccess()
            override fun onInitFailed() {
                opt.unInit()
                callback.onInitFailed()
            }
        })
        // The backends stay silent when AI is off for this watch
        if (!opt.isAIFunctionEnable) {
            opt.unInit()
            callback.onInitFailed()
        }
    }

    /**
     * Runs `request` at once when initialised. Otherwise the request runs from the init success
     * callback, and a failed init sends error 255 to this request's callback through
     * `mainHandler`. No state is kept, so the next request starts init again.
     */
    private fun whenReady(callback: ErrorCallback, request: () -> Unit) {
        if (isInitialized) return request()
        init(object : InitCallback {
            override fun onInitSuccess() = request()
            override fun onInitFailed() {
                mainHandler.post { callback.onError(255, "AI SDK not initialised") }
            }
        })
    }

    /**
     * Only the answer text reaches the caller; the request id, the echoed question and the content
     * id are dropped.
     */
    fun askQuestion(inChatPage: Boolean, question: String, callback: StringResultCallback) = whenReady(callback) {
        opt.textChat(inChatPage, question, object : OnTextChatListener {
            override fun onTextChat(requestId: String, question: String, answer: String, contentId: String) =
                callback.onStringResult(answer)

            override fun onError(requestId: String, errorCode: Int, msg: String) = callback.onError(errorCode, msg)
        })
    }

    /**
     * The recognised text is passed on together with its request id.
     */
    fun sendQaAudio(inChatPage: Boolean, path: String, format: String, callback: TextResultCallback) = whenReady(callback) {
        opt.speechToText(inChatPage, path, format, object : OnSpeechToTextListener {
            override fun onSpeechToText(requestId: String, text: String) = callback.onTextResult(text, requestId)
            override fun onError(requestId: String, errorCode: Int, msg: String) = callback.onError(errorCode, msg)
        })
    }

    /**
     * Passes on the image file and its history bean; the thumbnail the listener receives is not
     * passed on.
     */
    fun generateImage(prompt: String, dirPath: String, style: Int, callback: FileResultCallback) = whenReady(callback) {
        opt.text2DrawFile(prompt, dirPath, style, object : OnText2DrawListener {
            override fun onText2Drawing(requestId: String, prompt: String, file: File, thumbnail: File?, bean: PrilaBexHistoryBean) =
                callback.onFileResult(file, bean)

            override fun onError(requestId: String, errorCode: Int, msg: String) = callback.onError(errorCode, msg)
        })
    }

    /**
     * Lets callers ask `AIOptManager` whether an error code means the request was refused for
     * sensitive words.
     */
    fun isSensitiveError(errorCode: Int): Boolean = opt.isErrorWithSensitiveWords(errorCode)

    fun release() = opt.release()
}
