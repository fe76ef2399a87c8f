/*
 * Sends a chat POST with a JSON string body through a new OkHttp client for each call, and hands
 * the unread Response to success through LambdaRequestCallback. The URL passes through
 * AFlash.route before use. Failures reach failed as a type and message pair. They come from the
 * callback asynchronously, or directly from here with type 0 if building or enqueueing throws.
 */
package com.talsarel.lib

import com.talsarel.lib.data.TimeoutConfig
import com.talsarel.lib.RequestUtils.addHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit

object ChatPostRequester {
    fun postChatRequest(
        timeoutConfig: TimeoutConfig,
        deviceId: String,
        identifier: String,
        params: String,
        success: (Response) -> Unit,
        failed: (Any?, Any?) -> Unit
    ) {
        try {
            Logger2.log("https://api.chatservice.example/app/chat")
            Logger2.log(params)
            // Timeouts are in seconds. With retry disabled, a dropped connection surfaces once as
            // onFailure and is not retried.
            val client = OkHttpClient.Builder()
                    .connectTimeout(timeoutConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(timeoutConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(timeoutConfig.writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false).build()
            Request.Builder().addHeaders(
                deviceId,
                identifier
            ).post(
                params.toRequestBody(
                    "application/json".toMediaType()
                )
            ).url(AFlash.route("https://api.chatservice.example/app/chat")).build()
                .let { it ->
                    client.newCall(it).enqueue(
                        LambdaRequestCallback(failed, success)
                    )
                }
        } catch (e: Exception) {
            Logger2.logError("onFailure: ", e)
            val message = e.message ?: "Unknown error"
            failed.invoke(0, message.toString())
        }
    }
}
