/*
 * Handles a successful chat Response, which matches the (Response) -> Unit success callback of
 * ResponseCallback2. A non-empty audioText header is passed to AudioTextHandler first. Unless the
 * Content-Type is text/event-stream, the body is read as JSON. If the result code is 0, a
 * non-empty image field triggers imageListener, and an empty one reports "1103". A nonzero code
 * reports that code with the response message. A null body or any exception also reports "1103"
 * for this handler's sessionId.
 */
package com.talsarel.lib

import android.text.TextUtils
import com.talsarel.lib.data.ErrorCode
import cc.u_2
import okhttp3.Headers
import okhttp3.Response
import org.json.JSONObject

class ChatResponseHandler(
    private val errorCallback: (String, ErrorCode) -> Unit,
    private val sessionId: String,
    private val imageListener: u_2
) : (Response) -> Unit {
    override fun invoke(response: Response) {
        handleResponse(response)
    }

    fun handleResponse(response: Response) {
        val headers: Headers = response.headers
        try {
            // OkHttp header lookup ignores case and returns null when the header is absent;
            // "text/event-stream; charset=utf-8" still counts as an event stream because
            // parameters after ';' are dropped.
            val contentType = headers["Content-Type"]
            val audioText = headers["audioText"]
            // A null or empty header skips the handler, but the value is logged either way.
            if (audioText?.isNotEmpty() == true) {
                AudioTextHandler.handle(audioText)
            }
            Logger2.log("onResponse: headers audioText:  $audioText")


            // event streams are not read here
            if (contentType?.substringBefore(';')?.trim() != "text/event-stream") {
                val body = response.body
                // string() reads the whole body into memory and closes it, so the body cannot be
                // read a second time.
                val rsp: String? = body?.string()

                Logger2.log("onResponse: $rsp")

                if (rsp != null) {
                    val root = JSONObject(rsp)
                    // A missing key reads as 0 and takes the success path.
                    val resultCode = root.optInt("TAmJ")
                    if (resultCode == 0) {
                        val dataObject = root.getJSONObject("UmCF")
                        val imgUrl = dataObject.optString("Zypzvc")
                        dataObject.optInt("iqvFmeuwLHRK")
                        dataObject.optInt("WDnJRly")
                        dataObject.optInt("iqpZpRDWZq")
                        dataObject.optInt("gDnRmlyWZq")
                        // optString returns "" for a missing field, and isEmpty is true for both
                        // null and "", so a missing image field is reported as an error.
                        if (TextUtils.isEmpty(imgUrl)) {
                            errorCallback.invoke(
                                sessionId, ErrorCode(
                                    "1103", "imgUrl is null"
                                )
                            )
                        } else {
                            imageListener.i()
                        }

                    } else {
                        // Defaults to "" when the response has no message.
                        val optString3 = root.optString("dqBXeXq")
                        errorCallback.invoke(
                            sessionId, ErrorCode(
                                resultCode.toString(), optString3
                            )
                        )
                    }


                } else {
                    errorCallback.invoke(
                        sessionId, ErrorCode(
                            "1103", "response body is null"
                        )
                    )
                }

            }

        } catch (e: java.lang.Exception) {
            // Covers JSON errors and IOExceptions thrown while reading the body; unlike
            // AgentListParser, nothing is logged here.
            errorCallback.invoke(
                sessionId, ErrorCode(
                    "1103", e.message ?: "Unknown error"
                )
            )

        }
    }
}
