/*
 * Adapts OkHttp's callback to two lambdas. A successful response goes unread to responseCallback,
 * which then owns the body and must close it. A failure gives errorCallback a type, 1 for a socket
 * timeout and 0 otherwise, plus a message.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class LambdaRequestCallback(
    private val errorCallback: (Any?, Any?) -> Unit,
    private val responseCallback: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError("onFailure: ", e)
        val type = if (e is SocketTimeoutException) {
            1
        } else {
            0
        }
        val message = e.message ?: "Unknown error"
        errorCallback.invoke(type, message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            responseCallback.invoke(response)
            return
        }
        response.close()
        // Non-2xx responses are closed here and reported with type 0, for example (0, "HTTP error
        // code: 500").
        errorCallback.invoke(0, "HTTP error code: ${response.code}")
    }
}
