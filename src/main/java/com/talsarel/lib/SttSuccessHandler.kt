/*
 * Parses a JSON reply and sends either the "kqGY" string inside "UmCF" to onSuccess or an
 * ErrorCode to onFailure. Both paths pass the stored tag first.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import org.json.JSONObject

class SttSuccessHandler(
    private val onSuccess: (String, String) -> Unit,
    private val tag: String,
    private val onFailure: (String, ErrorCode) -> Unit
) : (String) -> Unit {
    override fun invoke(json: String) {
        try {
            val root = JSONObject(json)
            val errorCode = root.optInt("TAmJ")
            // A missing "TAmJ" reads as 0 and counts as success, and a missing "kqGY" gives an
            // empty string.
            if (errorCode == 0) {
                val payload = root.getJSONObject("UmCF")
                onSuccess(tag, payload.optString("kqGY", ""))
            } else {
                val message = root.optString("dqBXeXq")
                onFailure(tag, ErrorCode(errorCode.toString(), message))
            }
        } catch (e: Exception) {
            // Malformed JSON or a missing "UmCF" object ends up here as "1103" with the exception
            // message.
            onFailure(tag, ErrorCode("1103", e.message ?: "Unknown error"))
        }
    }
}
