/*
 * Routes the outcome of a draw-style GET. A successful body string goes to
 * DrawStyleResponseHandler, and everything else becomes a type and message for
 * ErrorResultReporter. The types are 1 for a socket timeout, 0 for other IO failures or HTTP
 * status errors, and 2 when a successful response has no body.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class GetRequestCallback(
    private val errorCallback: ErrorResultReporter,
    private val drawStyleResponseHandler: DrawStyleResponseHandler
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError(error = e)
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
            // string() reads the whole body and closes it. An IOException while reading goes
            // through onFailure, so it receives the same timeout classification.
            val body = try {
                response.body?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            // Because of the return inside let, the elvis branch runs only when body is null.
            body?.let {
                Logger2.log("onResponse: $it")
                drawStyleResponseHandler.invoke(it)
                return
            } ?: errorCallback.invoke(2, "response body is null")
        } else {
            // 处理 HTTP 错误
            response.close()
            // response.code is still readable after close, because it is not part of the body; for
            // example, a 404 reports (0, "HTTP error code: 404").
            errorCallback.invoke(0, "HTTP error code: ${response.code}")
        }
    }
}
