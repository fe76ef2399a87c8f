package com.talsarel.lib

import cc.l_2
import cc.p_2
import com.talsarel.lib.data.TimeoutConfig
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.util.concurrent.TimeUnit

object ChatPostRequester {
    /**
     * Posts params as JSON to the chat endpoint. success receives the raw Response. failed gets
     * (type, message) pairs: 1 for timeouts and 0 otherwise.
     */
    fun postChatRequest(
        timeoutConfig: TimeoutConfig,
        deviceId: String,
        identifier: String,
        params: String,
        success: l_2<Response, Unit>,
        failed: p_2<Any?, Any?, Unit>
    ) {
        try {
            Logger2.log("https://api.chatservice.example/app/chat")
            Logger2.log(params)
            // A new client per call, with connect, read and write timeouts in seconds taken from
            // timeoutConfig.
            val client = OkHttpClient(
                OkHttpClient.Builder()
                    .b(timeoutConfig.connectTimeout.toLong(), TimeUnit.SECONDS)
                    .c(timeoutConfig.readTimeout.toLong(), TimeUnit.SECONDS)
                    .e(timeoutConfig.writeTimeout.toLong(), TimeUnit.SECONDS)
                    .apply { f = false }
            )
            RequestUtils.addHeaders(
                Request.Builder(),
                deviceId,
                identifier
            ).e(
                RequestBody.Companion.a(
                    params,
                    MediaType.Companion.b("application/json")
                )
            ).f("https://api.chatservice.example/app/chat").b()
                .let { it ->
                    client.newCall(it).enqueue(
                        LambdaRequestCallback(failed, success)
                    )
                }
        } catch (e: Exception) {
            Logger2.logError("onFailure: ", e)
            val message = e.message ?: "Unknown error"
            // Failures before the call is queued reach failed as type 0, with "Unknown error" when
            // the exception has no message.
            failed.invoke(0, message.toString())
        }
    }
}
