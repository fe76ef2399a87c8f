/*
 * Sends a GET to the given URL through a new OkHttp client for each call, using the timeouts from
 * timeoutConfig in seconds and no retry on connection failure. Headers come from addHeaders with
 * the device id and identifier. GetRequestCallback delivers the outcome to success or failed. If
 * building or enqueueing throws, failed is called at once with type 0.
 */
package com.talsarel.lib

import com.talsarel.lib.data.TimeoutConfig
import com.talsarel.lib.RequestUtils.addHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object HttpGetRequester {
    fun sendGetRequest(
        timeoutConfig: TimeoutConfig,
        url: String,
        deviceId: String,
        identifier: String,
        success: DrawStyleResponseHandler,
        failed: ErrorResultReporter
    ) {
        try {
            Logger2.log(url)
            val client = OkHttpClient.Builder()
                    .connectTimeout(timeoutConfig.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(timeoutConfig.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(timeoutConfig.writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false).build()
            Request.Builder().addHeaders(
                deviceId,
                identifier
            )
                .method("GET", null)
                .url(url)
                .build().let {
                    client.newCall(it).enqueue(
                        GetRequestCallback(failed, success)
                    )
                }
        } catch (e: Exception) {
            Logger2.logError("onFailure: ", e)
            val message = e.message ?: "Unknown error"
            // With type 0, ErrorResultReporter reports code "1102".
            failed.invoke(0, message.toString())
        }
    }
}
