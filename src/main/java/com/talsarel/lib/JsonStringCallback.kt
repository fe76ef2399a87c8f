/*
 * Parses an already-read JSON reply string. A "TAmJ" of 0 passes the "kqGY" string of the "UmCF"
 * object to onSuccess, and any other code goes to onError with its "dqBXeXq" message.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import org.json.JSONObject

/**
 * 返回jsonString接口处理回调
 */
class JsonStringCallback(
    val onSuccess: (String, String) -> Unit,
    val requestId: String,
    val onError: (String, ErrorCode) -> Unit
) : (String) -> Unit {

    override fun invoke(json: String) {

        try {
            val strResp = json
            val jsonResp = JSONObject(strResp)
            val errorCode = jsonResp.optInt("TAmJ")
            if (errorCode == 0) {
                val items = jsonResp.getJSONObject("UmCF")
                val url = items.optString("kqGY")
                onSuccess(requestId,url!!)
            } else {
                val errorMessage = jsonResp.optString("dqBXeXq")
                onError(requestId,ErrorCode(errorCode.toString(), errorMessage!!))
            }
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown error"
            // Malformed JSON or a missing "UmCF" object lands here and is reported as "1103", with
            // "Unknown error" when the exception has no message.
            onError(requestId,ErrorCode("1103", errorMessage.toString()))

        }
    }

}
