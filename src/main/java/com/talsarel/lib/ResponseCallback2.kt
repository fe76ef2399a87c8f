/*
 * Adapts OkHttp's Callback interface to two lambdas, one for failure and one for success.
 */
package com.talsarel.lib

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ResponseCallback2(
    private val failureCallback: (Int, String) -> Unit,
    private val successCallback: (Response) -> Unit
) : Callback {


    override fun onFailure(call: Call, e: java.io.IOException) {
        Logger2.logError(
            "onFailure: ", e,
            1
        )

        // A timeout gives type 1 and any other IOException gives 0; ErrorMsgForwarder turns these
        // into "1101" and "1102".
        val isTimeout = e is java.net.SocketTimeoutException
        val message = e.message ?: "Unknown error"
        failureCallback.invoke(
            if (isTimeout) 1 else 0, message
        )
    }

    override fun onResponse(call: Call, response: Response) {
        // isSuccessful covers HTTP codes 200 to 299.
        if (response.isSuccessful) {
            successCallback.invoke(response)

        } else {
            failureCallback.invoke(
                0, "HTTP error code: ${response.code}"
            )
            // The response is closed only on this path; on success it is passed on open, and the
            // success callback must read or close it.
            response.close()
        }
    }


}
