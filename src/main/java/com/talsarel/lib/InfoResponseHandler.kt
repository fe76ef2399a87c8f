/*
 * Parses a successful HTTP response into either eight callback values or one onError report. When
 * "TAmJ" is 0, callback gets requestId, requestKey, the strings under "TAwYieF" and "TAwYieFRI",
 * and four ints from the "UmCF" object. A non-zero code is forwarded with its "dqBXeXq" message,
 * and local failures use "1103".
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import okhttp3.Response
import org.json.JSONObject

class InfoResponseHandler(
    val callback: (String, String, String, String, Int, Int, Int, Int) -> Unit,
    val requestId: String,
    val requestKey: String,
    val onError: (String, ErrorCode) -> Unit
) : (Response) -> Unit {

    override fun invoke(response: Response) {
        handleResponse(response)
    }


    private fun handleResponse(response: Response) {
        try {
            val contentType = response.header("Content-Type")
            // Event-stream replies end here unread, with neither callback nor onError invoked.
            if (contentType?.substringBefore(';')?.trim() == "text/event-stream") {
                return
            }

            val body = response.body
            val strResp = body?.string()

            Logger2.log("onResponse: $strResp")

            if (strResp != null) {
                val jsonResp = JSONObject(strResp)
                val errorCode = jsonResp.optInt("TAmJ")
                if (errorCode == 0) {
                    // getJSONObject throws when "UmCF" is absent or not an object; the catch below
                    // turns that into a "1103" report carrying the exception's message.
                    val items = jsonResp.getJSONObject("UmCF")
                    val xunfeiImgBase64 = items.optString("TAwYieF")
                    val xunfeiImgBase64RI = items.optString("TAwYieFRI")
                    // Missing offset keys read as 0 and missing strings as empty, so a sparse
                    // "UmCF" object still reaches callback.
                    val top = items.optInt("iqvFmeuwLHRK")
                    val bottom = items.optInt("WDnJRly")
                    val left = items.optInt("iqpZpRDWZq")
                    val right = items.optInt("gDnRmlyWZq")
                    callback(
                        requestId, requestKey,
                        xunfeiImgBase64!!, xunfeiImgBase64RI!!, top, bottom, left, right
                    )
                } else {
                    val errorMessage = jsonResp.optString("dqBXeXq")
                    onError(requestId, ErrorCode(errorCode.toString(), errorMessage!!))
                }
            } else {
                onError(requestId, ErrorCode("1103", "response body is null"))
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            onError(requestId, ErrorCode("1103", errorMessage.toString()))
        }
    }


}
