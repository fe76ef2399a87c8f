/*
 * Fetches draw styles for a language with an asynchronous GET. The JSON reply is parsed by a
 * response handler and failures go to an error reporter; both carry the requestId.
 */
package com.talsarel.lib

import android.content.Context
import com.talsarel.lib.data.TimeoutConfig

class DrawStyleApi {

    companion object {

        @JvmField
        val lazyService = lazy(DrawStyleServiceFactory)

        fun fetchDrawStyles(
            context: Context,
            timeoutConfig: TimeoutConfig,
            requestId: String,
            wid: String,
            language: String,
            onSuccess: (Any?, Any?) -> Unit,
            onFailure: (Any?, Any?) -> Unit
        ) {
            // The language is the only query parameter; for example, "en" produces
            // ...drawStyle?cmwLyRsn=en.
            val paramString = "cmwLyRsn=${language}"
            val deviceId = DeviceIdProvider.deviceId(context)

            // 请求结果
            val responseCallback = DrawStyleResponseHandler(onSuccess, requestId, onFailure)
            // onFailure receives server and parse errors from the response handler and transport
            // errors from this reporter.
            val errorCallback = ErrorResultReporter(onFailure, requestId)

            HttpGetRequester.sendGetRequest(
                timeoutConfig,
                "https://api.chatservice.example/app/drawStyle?${paramString}",
                deviceId,
                wid,
                responseCallback,
                errorCallback
            )

        }
    }

}
