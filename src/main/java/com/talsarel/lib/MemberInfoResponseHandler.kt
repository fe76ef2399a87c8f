/*
 * Parses a member-info JSON reply into a language code and a MemberInfo with three levels, and
 * delivers them with requestId to dataCallback. A nonzero "TAmJ" becomes an ErrorCode built from
 * that code and the message field. Any exception, including a missing payload object, becomes
 * ErrorCode "1103".
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import com.talsarel.lib.data.MemberInfo
import org.json.JSONObject

class MemberInfoResponseHandler(
    private val dataCallback: (String, String, MemberInfo) -> Unit,
    private val requestId: String,
    private val errorCallback: (Any?, Any?) -> Unit
) : (String) -> Unit {

    override fun invoke(json: String) {
        try {
            val jSONObject = JSONObject(json)
            // An absent or non-numeric code reads as 0 and is treated as success.
            val code = jSONObject.optInt("TAmJ")
            if (code == 0) {
                val jSONObject2 = jSONObject.getJSONObject("UmCF")
                val languageCode = jSONObject2.optString("TAwYieF")
                val LRLevel = jSONObject2.optInt("nmCHlKKyJ")
                val lyricLevel = jSONObject2.optInt("nmCHlEGv")
                val vocalLevel = jSONObject2.optInt("iqvFmeuwLHRK")
                // Missing level fields default to 0 through optInt, and a missing language gives
                // "".
                val memberInfo = MemberInfo(LRLevel, lyricLevel, vocalLevel)
                dataCallback(requestId, languageCode, memberInfo)
                return
            }
            val message = jSONObject.optString("dqBXeXq")
            val codes = "$code"
            val errorCode = ErrorCode(codes, message)
            errorCallback.invoke(requestId, errorCode)
        } catch (e: Exception) {
            val message = e.message ?: "Unknown error"
            val errorCode = ErrorCode("1103", message.toString())
            errorCallback.invoke(requestId, errorCode)
        }
    }
}
