/*
 * Holds a shared OkHttpClient that HttpClientFactory builds on first access, plus a
 * Request.Builder extension that adds the fixed header set used by SttRequester.
 */
package com.talsarel.lib

import okhttp3.Request

object RequestUtils {
    val client by lazy(HttpClientFactory)

    /**
     * Sets the device id and identifier headers, two constant headers and a JSON content type,
     * then returns the same builder for chaining.
     */
    fun Request.Builder.addHeaders(deviceId: String, identifier: String): Request.Builder {
        this.addHeader("rGCMsiuIFxZAw", deviceId)
        this.addHeader("zpnSx", identifier)
        this.addHeader("uqENgV", "3")
        this.addHeader("ttjSrVx", "API_SECRET_PLACEHOLDER")
        this.addHeader("Content-type", "application/json")
        return this
    }

}
