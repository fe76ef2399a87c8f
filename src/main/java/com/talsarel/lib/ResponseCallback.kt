/*
 * OkHttp callback that passes a successful response to successCallback, while transport failures
 * and non-2xx statuses go to PlainErrorCallback as code 1 for a timeout or code 0 otherwise.
 */
package com.talsarel.lib

import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback(
    private val errorCallback: PlainErrorCallback,
    private val successCallback: (Response) -> Unit
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError("onFailure: ", e)
        errorCallback(
            if (e is SocketTimeoutException) 1 else 0,
            e.message ?: "Unknown error"
        )
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The response is passed on unclosed, so successCallback is responsible for reading
            // and closing it.
            successCallback(response)
        } else {
            errorCallback(
                0,
                "HTTP error code: ${response.code}"
            )
            // The error response is closed after reporting, because nothing reads its body.
            response.close()
        }
    }
}
