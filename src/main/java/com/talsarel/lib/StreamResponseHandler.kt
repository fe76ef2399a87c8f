/*
 * Handles a successful Response by combining its JSON body with text carried Base64-encoded in the
 * audioText header. It delivers requestId, the decoded text, two language codes and four levels to
 * dataCallback. Errors reach errorCallback as an ErrorCode with requestId: the server's code and
 * message for a nonzero "TAmJ", or "1103" for a null body or any exception.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import okhttp3.Response
import org.json.JSONObject

class StreamResponseHandler(
    private val dataCallback: (String, String, String, String, Int, Int, Int, Int) -> Unit,
    private val requestId: String,
    private val errorCallback: (Any?, Any?) -> Unit
) : (Response) -> Unit {

    override fun invoke(response: Response) {
        try {
            val headers = response.headers
            val contentType = headers["Content-Type"]
            var audioText = headers["audioText"]
            // If audioText is absent or empty, decodedText stays "" and is passed to dataCallback
            // as is.
            var decodedText: String = ""
            if (!audioText.isNullOrEmpty()) {
                // Decoding happens before the Content-Type check, so a malformed header fails any
                // response with "1103", even an event stream.
                decodedText = Base64Utils.decodeBase64(audioText)
            }
            Logger2.log("onResponse: headers audioText:  $audioText")
            // The comparison ignores parameters such as a charset suffix. For an SSE match this
            // handler reports nothing, neither success nor error.
            if (contentType?.substringBefore(';')?.trim() != "text/event-stream") {    // 不是 SSE 数据
                // string() reads the whole body into memory and closes it.
                val responseBody = response.body?.string()
                Logger2.log("onResponse: $responseBody")

                if (responseBody != null) {
                    val jsonObject = JSONObject(responseBody)
                    // A missing code reads as 0 and takes the success branch.
                    val code = jsonObject.optInt("TAmJ")
                    if (code == 0) {
                        // getJSONObject throws if the payload object is missing, which leads to
                        // the "1103" error.
                        val jSONObject2 = jsonObject.getJSONObject("UmCF")
                        val languageCode = jSONObject2.optString("TAwYieF")
                        val originalLanguageCode = jSONObject2.optString("TAwYieFRI")
                        val level = jSONObject2.optInt("iqvFmeuwLHRK")
                        val musicLevel =
                            jSONObject2.optInt("WDnJRly")
                        val adaptabilityLevel =
                            jSONObject2.optInt("iqpZpRDWZq")
                        val rhythmLevel = jSONObject2.optInt("gDnRmlyWZq")
                        // The values are positional, and the last four are adjacent Ints, so the
                        // compiler will not catch them being swapped.
                        dataCallback(
                            requestId,
                            decodedText,
                            languageCode,
                            originalLanguageCode,
                            level,
                            musicLevel,
                            adaptabilityLevel,
                            rhythmLevel
                        )
                    } else {
                        val message = jsonObject.optString("dqBXeXq")
                        errorCallback.invoke(
                            requestId,
                            ErrorCode(
                                code.toString(),
                                message
                            )
                        )
                    }
                } else {
                    errorCallback.invoke(
                        requestId,
                        ErrorCode("1103", "response body is null")
                    )
                }
            }
        } catch (e: Exception) {
            // For example, a body that is not valid JSON reports ErrorCode("1103", <the parser's
            // message>).
            val message = e.message ?: "Unknown error"
            errorCallback.invoke(
                requestId,
                ErrorCode("1103", message.toString())
            )
        }
    }
}
