/*
 * Bridges an OkHttp Callback to two plain functions. Transport failures and non-2xx replies go to
 * onFailureCallback as a type and message, while 2xx responses pass to onResponseCallback, which
 * then owns reading and closing them.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class NetworkCallbackAdapter(
    private val onFailureCallback: (Int, String) -> Unit,
    private val onResponseCallback: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError("onFailure: ", e)
        // Only a socket timeout is marked 1; every other IOException is 0.
        val errorType = if (e is SocketTimeoutException) 1 else 0
        val errorMessage = e.message ?: "Unknown error"
        onFailureCallback(errorType, errorMessage.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            onResponseCallback(response)
        } else {
            // 处理非2xx响应码
            response.use {
                onFailureCallback(0, "HTTP error code: ${response.code}")
            }
        }
    }
}
