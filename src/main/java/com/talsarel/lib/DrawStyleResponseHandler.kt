/*
 * Parses a draw-style JSON reply and reports either a list of DrawStyle or an ErrorCode, passing
 * requestId as the first argument in both cases. A "TAmJ" value of 0 means success. Any other
 * value is forwarded as an ErrorCode together with the reply's message field. Malformed JSON or a
 * missing success payload ends in the catch block as code "1103".
 */
package com.talsarel.lib

import com.talsarel.lib.data.DrawStyle
import com.talsarel.lib.data.ErrorCode
import org.json.JSONObject

class DrawStyleResponseHandler(
    private val successCallback: (Any?, Any?) -> Unit,
    private val requestId: String,
    private val errorCallback: (Any?, Any?) -> Unit
) : (String) -> Unit {

    override fun invoke(json: String) {
        try {
            val jsonObject = JSONObject(json)
            // optInt returns 0 when the field is absent or not numeric, so a reply without this
            // field is treated as success.
            val code = jsonObject.optInt("TAmJ")
            if (code == 0) {
                val drawStyles = mutableListOf<DrawStyle>()
                // getJSONObject and getJSONArray throw when the path is missing, which produces a
                // "1103" error rather than an empty list.
                val drawStyleArray = jsonObject.getJSONObject("UmCF").getJSONArray("UDjbWkKuJPZEC")
                // An empty array still reaches successCallback, with an empty list.
                if (drawStyleArray.length() > 0) {
                    for (i in 0 until drawStyleArray.length()) {
                        val item = drawStyleArray.getJSONObject(i)
                        val txt = item.optString("emvJ")
                        val imgid = item.optString("RHjYeigAQ")
                        val gender = item.optInt("UDjbWkKuJZRxDJ")
                        // Missing item fields become "" or 0, so incomplete items are still added
                        // to the list.
                        drawStyles.add(DrawStyle(imgid, gender, txt))
                    }
                }
                successCallback.invoke(requestId, drawStyles)
            } else {
                val message = jsonObject.optString("dqBXeXq")
                val errorCode = ErrorCode(code.toString(), message)
                errorCallback.invoke(requestId, errorCode)

            }
        } catch (e: Exception) {
            Logger2.logError(error = e)
            val message = e.message ?: "Unknown error"
            val errorCode = ErrorCode("1103", message.toString())
            errorCallback.invoke(requestId, errorCode)
        }
    }
}
