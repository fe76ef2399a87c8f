/*
 * Sends an asynchronous GET request with the same per-call client setup as ChatRequester. The
 * caller's url is used as given, and the response goes to StreamRequestCallback together with the
 * String success and failed callbacks. Exceptions thrown while the request is being built are
 * reported synchronously with type 0.
 */
package com.talsarel.lib

import com.talsarel.lib.data.TimeoutConfig
import com.talsarel.lib.RequestUtils.addHeaders
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

object GetRequester {

    fun sendGetRequest(
        timeoutConfig: TimeoutConfig,
        url: String,
        deviceId: String,
        identifier: String,
        success: (String) -> Unit,
        failed: (Int, String) -> Unit
    ) {
        try {
            // Logs the url exactly as passed in.
            Logger2.log(url)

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
                ).method("GET", null)
                .url(
                    url
                )
                .build()

            okHttpClient.newCall(build).enqueue(StreamRequestCallback(failed, success))

        } catch (e: Exception) {
            Logger2.logError(
                "onFailure: ", e,
                1
            )
            // For example, a malformed url makes Request.Builder.url throw
            // IllegalArgumentException, which is caught here and reported with type 0.
            failed.invoke(0, e.message ?: "Unknown error")
        }
    }
}
