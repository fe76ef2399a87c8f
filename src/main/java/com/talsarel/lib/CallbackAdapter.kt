/*
 * Adapts an OkHttp Callback into two Kotlin lambdas. Transport failures and non-2xx responses go
 * to onFailureCallback as an Int code and a message, and successful responses go to
 * onSuccessCallback.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

class CallbackAdapter(
    private val onFailureCallback: (Int, String) -> Unit,
    private val onSuccessCallback: (Response) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError("onFailure: ",e)
        // Code 1 marks a socket timeout and 0 marks any other IOException; a null exception
        // message becomes "Unknown error".
        onFailureCallback(if (e is SocketTimeoutException) 1 else 0, e.message ?: "Unknown error")
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            onSuccessCallback(response)
        } else {
            // use closes the unsuccessful response; a successful response is passed on without
            // being closed here.
            response.use {
                onFailureCallback(0, "HTTP error code: ${response.code}")
            }
        }
    }
}
