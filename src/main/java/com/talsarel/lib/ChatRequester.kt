/*
 * Sends a chat request as an asynchronous JSON POST. Each call builds its own OkHttpClient, using
 * the connect, read and write timeouts from TimeoutConfig in seconds. It adds the device headers,
 * posts params unchanged to the address returned by AFlash.route, and enqueues the call. Results
 * arrive through ResponseCallback2: a 2xx response reaches success still open, and anything else
 * reaches failed. Exceptions thrown while the request is being built are reported synchronously
 * with type 0.
 */
package com.talsarel.lib

import com.talsarel.lib.data.TimeoutConfig
import okhttp3.MediaType.Companion.toMediaType
import com.talsarel.lib.RequestUtils.addHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit

object ChatRequester {

    fun sendChatRequest(
        timeoutConfig: TimeoutConfig,
        deviceId: String,
        identifier: String,
        params: String,
        success: (Response) -> Unit,
        failed: (Int, String) -> Unit
    ) {
        try {
            // Logs the target address and the raw request body before anything is sent.
            Logger2.log("https://api.chat-service.example/api/chat")
            Logger2.log(params)

            val builder = OkHttpClient.Builder()
                .connectTimeout(timeoutConfig.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(timeoutConfig.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(timeoutConfig.writeTimeout, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
            val okHttpClient = builder.build()

            val build: Request = Request.Builder()
                .addHeaders(
                    deviceId,
                    identifier
                )
                .post(
                    params.toRequestBody(
                        "application/json".toMediaType()
                    )
                )
                .url(
                    AFlash.route("https://api.chat-service.example/api/chat")
                )
                .build()

            // enqueue returns at once, and the callbacks later run on an OkHttp dispatcher thread,
            // not on the caller's thread.
            okHttpClient.newCall(build).enqueue(ResponseCallback2(failed, success))

        } catch (e: Exception) {
            Logger2.logError(
                "onFailure: ", e,
                1
            )
            // Type 0 is the non-timeout case, which ErrorMsgForwarder maps to "1102".
            failed.invoke(
                0, e.message ?: "Unknown error"
            )
        }

    }

}
