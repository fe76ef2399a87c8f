/*
 * Turns a successful HTTP response into either an imageHandler call or an error callback. The body
 * is parsed as JSON. When "TAmJ" is 0, the "UmCF" object supplies a URL and four edge offsets. Any
 * other code is forwarded with its "dqBXeXq" message, and local failures are reported under
 * requestId as "1103".
 */
package com.talsarel.lib

import android.text.TextUtils
import com.talsarel.lib.data.ErrorCode
import okhttp3.Response
import org.json.JSONObject

class ImageUrlHandler(
    val callback: (String, ErrorCode) -> Unit,
    val requestId: String,
    val imageHandler: (String, Int, Int, Int, Int) -> Unit,
    val imgUrl:String
) : (Response) -> Unit {

    override fun invoke(response: Response) {
        handleResponse(response)
    }

    private fun handleResponse(response: Response) {
        try {
            val contentType = response.header("Content-Type")
            // Event-stream replies return here unread, with no callback at all; substringBefore
            // drops parameters, so "text/event-stream; charset=utf-8" still matches.
            if (contentType?.substringBefore(';')?.trim() == "text/event-stream") {
                return
            }

            val body = response.body
            // string() reads the whole body and closes it, so it can be called only once per
            // response.
            val strResp = body?.string()

            Logger2.log("onResponse: $strResp")

            if (strResp != null) {
                val jsonResp = JSONObject(strResp)
                // optInt yields 0 for a missing or non-numeric key, so a reply without "TAmJ" is
                // treated as success.
                val errorCode = jsonResp.optInt("TAmJ")
                if (errorCode == 0) {
                    val items = jsonResp.getJSONObject("UmCF")
                    val outImgUrl = items.optString("Zypzvc")
                    val top = items.optInt("iqvFmeuwLHRK")
                    val bottom = items.optInt("WDnJRly")
                    val left = items.optInt("iqpZpRDWZq")
                    val right = items.optInt("gDnRmlyWZq")
                    if (TextUtils.isEmpty(outImgUrl)){
                        callback(requestId, ErrorCode("1103", "imgUrl is null"))
                    }else{
                        imageHandler(outImgUrl, top, bottom, left, right)
                    }
                } else {
                    val errorMessage = jsonResp.optString("dqBXeXq")
                    callback(requestId, ErrorCode(errorCode.toString(), errorMessage!!))
                }
            } else {
                callback(requestId, ErrorCode("1103", "response body is null"))
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            callback(requestId, ErrorCode("1103", errorMessage.toString()))
        }
    }

}
