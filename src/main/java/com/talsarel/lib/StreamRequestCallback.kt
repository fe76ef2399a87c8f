/*
 * Routes the outcome of an OkHttp call to two typed lambdas. A successful body string goes to
 * stateHandler. Failures go to errorHandler with type 1 for a socket timeout, 0 for other IO
 * failures or HTTP status errors, and 2 for a null body.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class StreamRequestCallback(
    private val errorHandler: (Int, String) -> Unit,
    private val stateHandler: (String) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError(error = e)
        val type = if (e is SocketTimeoutException) {
            1
        } else {
            0
        }
        val message = e.message ?: "Unknown error"
        errorHandler.invoke(type, message.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // Reading with string() consumes and closes the body. An IOException here goes through
            // onFailure, so timeout classification still applies.
            val body = try {
                response.body?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            body?.let {
                Logger2.log("onResponse: $it")
                stateHandler.invoke(it)
                return
            } ?: errorHandler.invoke(2, "response body is null")
        } else {
            // 处理 HTTP 错误
            response.close()
            // For example, a 503 status reports (0, "HTTP error code: 503").
            errorHandler.invoke(0, "HTTP error code: ${response.code}")
        }
    }
}
