/*
 * Posts a JSON chat body to a fixed chat URL asynchronously with OkHttp, building a new client for
 * each call from the timeout settings. Parsing of a reply goes to a ChatEventHandler and failures
 * go to a ChatErrorReporter; both carry the uuid, and ResponseCallback routes the call's outcome
 * between them. If building or enqueueing the request throws, the error goes to the same reporter
 * synchronously.
 */
package com.talsarel.lib

import android.content.Context
import cc.c_2
import com.talsarel.lib.data.TimeoutConfig
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

class ChatApi {

    companion object {

        @JvmField
        val lazyService = lazy(SecondClientFactory)

        fun sendChatRequest(
            context: Context,
            timeoutConfig: TimeoutConfig,
            uuid: String,
            wid: String,
            language: String,
            body: String,
            successCallback: c_2,
            errorCallback: (Any?, Any?) -> Unit
        ) {
            // The device id is resolved before the try, so a failure here propagates to the caller
            // instead of reaching errorCallback.
            val deviceId = DeviceIdProvider.deviceId(context)
            val callback =
                ChatEventHandler(language, successCallback, uuid, errorCallback)
            val errorCallback1 = ChatErrorReporter(errorCallback, uuid)
            try {
                Logger2.log("https://api.chatservice.example/app/chat")
                Logger2.log(body)
                // The connect, read and write timeouts from timeoutConfig are passed in that
                // order, each in seconds.
                val client = OkHttpClient(
                    OkHttpClient.Builder().b(
                        timeoutConfig.connectTimeout.toLong(),
                        TimeUnit.SECONDS
                    ).c(
                        timeoutConfig.readTimeout.toLong(),
                        TimeUnit.SECONDS
                    ).e(
                        timeoutConfig.writeTimeout.toLong(),
                        TimeUnit.SECONDS
                    ).apply { f = false }
                )
                // Headers carry the device id and wid, and the body string is sent with the
                // application/json media type.
                RequestUtils.addHeaders(
                    Request.Builder(),
                    deviceId,
                    wid
                ).e(
                    RequestBody.Companion.a(
                        body,
                        MediaType.Companion.b("application/json")
                    )
                ).f("https://api.chatservice.example/app/chat").b()
                    .let {
                        client.newCall(it).enqueue(
                            ResponseCallback(
                                errorCallback1,
                                callback
                            )
                        )
                    }
            } catch (e: Exception) {
                Logger2.logError("onFailure: ", e)
                // Reported with type 0 and the exception message, or "Unknown error" when the
                // exception has none.
                val message = e.message ?: "Unknown error"
                errorCallback1.invoke(0, message.toString())
            }
        }
    }
}
