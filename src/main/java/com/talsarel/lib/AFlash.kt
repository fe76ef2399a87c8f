/*
 * Client for a remote AI service over OkHttp. initialize posts a JSON list of the watches and
 * stores the list the response yields, and textChat, speechToText and textDrawingToFile each
 * refuse a watch missing from it. Each request builds a JSON body and hands it to a requester
 * helper, along with handler objects that wrap the caller's callbacks. The image flow chains two
 * calls: the post yields an image URL, and a second OkHttp call downloads it into dirPath. A
 * thumbnail is then written and old files are cleaned before success is reported.
 */
package com.talsarel.lib

import android.content.Context
import android.graphics.BitmapFactory
import com.talsarel.lib.RequestUtils.addHeaders
import com.talsarel.lib.data.ErrorCode
import com.talsarel.lib.data.TimeoutConfig
import com.talsarel.lib.data.WatchInfo
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * The AI SDK: registers the watches with the AI service, then answers text chat, speech-to-text
 * and text-to-image requests for a registered watch. Results and failures arrive through the
 * callbacks, on an OkHttp thread.
 */
class AFlash(private var timeoutConfig: TimeoutConfig?) {

    companion object {
        /**
         * Created lazily, once, by AFlashFactory; getInstance casts it, so the factory must yield
         * an AFlash or the cast throws.
         */
        private val instance by lazy(AFlashFactory)

        fun getInstance(): AFlash = instance as AFlash

        /** The service host can be pointed elsewhere (e.g. http://127.0.0.1:8080) with the system property aflash.host. */
        fun route(url: String): String =
            System.getProperty("aflash.host")?.let { url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) } ?: url
    }

    /** The watches the service accepted, with the payment and member state it granted. */
    private var watches: List<WatchInfo> = emptyList()

    /**
     * Read on each use, so a config given later to initialize applies to every request after it;
     * with none, the TimeoutConfig defaults are used.
     */
    private val timeout get() = timeoutConfig ?: TimeoutConfig()

    fun initialize(
        context: Context,
        timeoutConfig: TimeoutConfig?,
        watchInfos: Array<WatchInfo>,
        successCallback: (List<WatchInfo>) -> Unit,
        failureCallback: (ErrorCode) -> Unit
    ) {
        // Null keeps the constructor's config rather than clearing it.
        if (timeoutConfig != null) this.timeoutConfig = timeoutConfig
        val list = JSONArray()
        for (w in watchInfos) {
            // The enums are sent as ordinals, so reordering their constants changes the values the
            // service receives.
            list.put(JSONObject().put("gmHrsUqu", w.paymentModel.ordinal).put("num", w.wid)
                .put("culJrjqVThVx", w.licenseModel.ordinal).put("jGkyCgq", w.memberModel.ordinal)
                .put("emvJ", w.devName).put("RHjYeigAQ", w.productModel).put("iqBTplFrTr", w.resolution)
                .put("ktDRfemrQVVExQykuxS", w.appName).put("cmwLyRsn", w.appVersion)
                .put("jGyUsiFnIPRzpZeXqB", w.systemVersion).put("iqvFmeuwLHRK", w.versionFirst)
                .put("WDnJRly", w.versionSecond).put("iqpZpRDWZq", w.versionBugFix).put("gDnRmlyWZq", w.versionBuild))
        }
        try {
            // The headers carry the device id and the first watch's wid, or an empty wid when the
            // array is empty; an empty list is still posted.
            val request = Request.Builder().addHeaders(DeviceIdProvider.deviceId(context), watchInfos.firstOrNull()?.wid ?: "")
                .post(JSONObject().put("nmCHlVE", list).toString().toRequestBody("application/json".toMediaType()))
                .url(route("https://api.chatservice.example/app/watch")).build()
            // On success the returned list replaces watches before successCallback runs, so
            // requests made from that callback already pass the check. Each initialize replaces
            // the list rather than adding to it.
            RequestUtils.client.newCall(request).enqueue(StreamRequestCallback(ErrorCallbackWrapper(failureCallback),
                WatchListResponseHandler({ watches = it; successCallback(it) }, failureCallback)))
        } catch (e: Exception) {
            // Errors while building or enqueueing are reported as 1102 at once, on the caller's
            // thread.
            failureCallback(ErrorCode("1102", e.message ?: "Unknown error"))
        }
    }

    /** Requests are refused for a watch the service has not accepted. */
    private fun registered(requestId: String, wid: String, failureCallback: (String, ErrorCode) -> Unit): Boolean {
        // Until an initialize succeeds, watches is empty, so every request fails here with 1100 on
        // the caller's thread.
        if (watches.any { it.wid == wid }) return true
        failureCallback(requestId, ErrorCode("1100", "watch $wid is not registered"))
        return false
    }

    fun textChat(
        context: Context, requestId: String, wid: String, content: String, contextId: String, language: String,
        successCallback: (String, String, String, String, Int, Int, Int, Int) -> Unit,
        failureCallback: (String, ErrorCode) -> Unit
    ) {
        if (!registered(requestId, wid, failureCallback)) return
        val params = JSONObject().put("requestId", requestId).put("content", content)
            .put("contextId", contextId).put("cmwLyRsn", language).toString()
        // The error lambda casts its untyped arguments back to the id string and the ErrorCode.
        ChatRequester.sendChatRequest(timeout, DeviceIdProvider.deviceId(context), wid, params,
            StreamResponseHandler(successCallback, requestId) { id, error -> failureCallback(id as String, error as ErrorCode) },
            ErrorMsgForwarder(failureCallback, requestId))
    }

    fun speechToText(
        context: Context, requestId: String, wid: String, audioFile: File, bizType: String, language: String,
        successCallback: (String, String) -> Unit,
        failureCallback: (String, ErrorCode) -> Unit
    ) {
        if (!registered(requestId, wid, failureCallback)) return
        // An unreadable file stops the request with 1103. The audio goes base64-encoded inside the
        // JSON body, so the whole file is held in memory as text.
        val audio = Base64Utils.encodeFileToBase64(audioFile)
            ?: return failureCallback(requestId, ErrorCode("1103", "cannot read ${audioFile.path}"))
        val params = JSONObject().put("requestId", requestId).put("format", bizType)
            .put("cmwLyRsn", language).put("audio", audio).toString()
        // The success handler gets the failure callback as well as the success callback.
        SttRequester.sendRequest(timeout, DeviceIdProvider.deviceId(context), wid, params,
            SttSuccessHandler(successCallback, requestId, failureCallback), SendErrorForwarder(failureCallback, requestId))
    }

    /** The image is downloaded into dirPath; the newest six files there are kept. */
    fun textDrawingToFile(
        context: Context, requestId: String, wid: String, content: String, dirPath: String, format: String,
        count: Int, language: String,
        successCallback: (String, String, File, File?, Int, Int, Int, Int) -> Unit,
        failureCallback: (String, ErrorCode) -> Unit
    ) {
        if (!registered(requestId, wid, failureCallback)) return
        val params = JSONObject().put("requestId", requestId).put("content", content).put("format", format)
            .put("count", count).put("cmwLyRsn", language).toString()
        // Adapts the typed failure callback to the untyped form the reporter calls; the casts
        // throw if other types arrive.
        val onError: (Any?, Any?) -> Unit = { id, error -> failureCallback(id as String, error as ErrorCode) }
        // The four ints that come with the URL are passed through unchanged to successCallback.
        ChatPostRequester.postChatRequest(timeout, DeviceIdProvider.deviceId(context), wid, params,
            ImageUrlHandler(failureCallback, requestId, { url, a, b, c, d ->
                val result: (Any, Any) -> Unit = { id, path ->
                    if (path is ErrorCode) {
                        // The download reports either an ErrorCode or a path string through the
                        // same lambda; an ErrorCode goes to the failure callback.
                        failureCallback(id as String, path)
                    } else {
                        val file = File(path as String)
                        // The thumbnail sits beside the image in dirPath, named with a thumb_
                        // prefix.
                        val thumb = File(dirPath, "thumb_" + file.name)
                        val bitmap = BitmapFactory.decodeFile(file.path)
                        // A file that does not decode as a bitmap gives no thumbnail, and the
                        // callback then gets null for it; the 120 x 120 centre crop is saved in
                        // the requested format.
                        val hasThumb = bitmap != null &&
                                BitmapUtils2.saveBitmap(BitmapUtils2.centerCropScale(bitmap, 120, 120), thumb.path, format)
                        // Cleanup runs on every successful download, after the thumbnail is
                        // written.
                        OldFileCleaner.deleteOldFiles(dirPath)
                        // Reports the original requestId and content rather than the id passed to
                        // the lambda.
                        successCallback(requestId, content, file, if (hasThumb) thumb else null, a, b, c, d)
                    }
                }
                // A plain GET with no added headers. Both the download error and the saved path
                // feed the same result lambda.
                RequestUtils.client.newCall(Request.Builder().url(url).build())
                    .enqueue(FileDownloadCallback(JsonErrorCallback(result, requestId), dirPath, FileNameParser(), FilePathCallback(result, requestId)))
            }, ""), ErrorCodeReporter(onError, requestId))
    }
}
