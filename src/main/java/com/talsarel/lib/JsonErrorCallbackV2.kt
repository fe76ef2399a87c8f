/*
 * Maps numeric error codes to results for the two-argument callback under the stored key, with the
 * same branches as JsonErrorCallback. A timeout (1) is reported as "1101", local failures (2) as
 * "1103", and all other codes as "1102" through ErrorReporter, while code 10 is parsed as a JSON
 * error body.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode
import org.json.JSONObject

class JsonErrorCallbackV2(private val callback: (Any, Any) -> Unit, private val key: String): (Any, Any) -> Unit {
    override fun invoke(errorCode: Any, message: Any) {
        // A code that is not a Number, or a message that is not a String, makes these casts throw
        // before any branch runs.
        val code = (errorCode as Number).toInt()
        val msg = message as String
        when (code) {
            1 -> {
                ErrorReporter.report(
                    "1101",
                    msg,
                    callback,
                    key
                )
            }

            // The message is a JSON error body from the server
            10 -> {
                try {
                    val errorJson = JSONObject(msg)
                    // Missing fields fall back to 0 and "", so an empty JSON object still produces
                    // ErrorCode("0", "").
                    val rtnCode = errorJson.optInt("TAmJ")
                    val rtnMsg = errorJson.optString("dqBXeXq")
                    callback(key, ErrorCode(rtnCode.toString(), rtnMsg))

                } catch (e: Exception) {
                    // Text that cannot be parsed as a JSON object produces "1103" carrying the
                    // exception message.
                    callback(key, ErrorCode("1103", e.message ?: "Unknown error"))
                }
            }

            2 -> {
                ErrorReporter.report(
                    "1103",
                    msg,
                    callback,
                    key
                )
            }

            else -> {
                ErrorReporter.report(
                    "1102",
                    msg,
                    callback,
                    key
                )
            }
        }
    }
}
