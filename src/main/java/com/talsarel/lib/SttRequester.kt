/*
 * Posts a JSON string to the stt endpoint asynchronously with a client built per call from
 * TimeoutConfig, not the shared RequestUtils.client. The reply goes to StreamRequestCallback
 * together with the failed and success lambdas. Any exception thrown while building or enqueueing
 * the request is reported through failed with code 0.
 */
package com.talsarel.lib

import com.talsarel.lib.RequestUtils.addHeaders
import com.talsarel.lib.data.TimeoutConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

object SttRequester {

    fun sendRequest(
        timeoutConfig: TimeoutConfig,
        deviceId: String,
        identifier: String,
        params: String,
        success: (String) -> Unit,
        failed: (Int, String) -> Unit
    ) {
        try {
            Logger2.log("https://api.speech-host.example/svc/stt")
            Logger2.log(params)
            // A fresh client applies the caller's timeouts, counted in seconds, and turns off
            // retry on connection failure, so a failed POST is not resent automatically.
            val client = OkHttpClient.Builder()
                .connectTimeout(timeoutConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(timeoutConfig.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(timeoutConfig.writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build()
            // addHeaders comes from RequestUtils, the body is params sent as application/json, and
            // the URL is passed through AFlash.route before it is set.
            val request = Request.Builder()
                .addHeaders(deviceId, identifier)
                .post(params.toRequestBody("application/json".toMediaType()))
                .url(AFlash.route("https://api.speech-host.example/svc/stt"))
                .build()
            // enqueue returns at once, so results reach the caller only through
            // StreamRequestCallback.
            client.newCall(request).enqueue(StreamRequestCallback(failed, success))
        } catch (e: Exception) {
            Logger2.logError("onFailure: ", e)
            // Code 0 is the same generic code CallbackAdapter uses, which the error wrappers map
            // to "1102".
            failed(0, e.message ?: "Unknown error")
        }
    }

}
