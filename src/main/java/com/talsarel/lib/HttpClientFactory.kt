/*
 * Builds a new OkHttpClient with 60-second connect, read and write timeouts and with retries on
 * connection failure enabled; RequestUtils.client uses it as a lazy initializer.
 */
package com.talsarel.lib

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
}
