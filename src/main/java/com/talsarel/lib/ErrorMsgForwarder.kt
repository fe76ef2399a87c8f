package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode

// Maps the failure type of a request to an error code and reports it
class ErrorMsgForwarder(
    private val callback: (String, ErrorCode) -> Unit,
    private val sessionId: String
) : (Int, String) -> Unit {
    override fun invoke(errorType: Int, msg: String) {
        val i = errorType
        val type = msg
        // Type 1 (a timeout, from ResponseCallback2) maps to 1101, type 2 maps to 1103, and every
        // other type, including 0, maps to 1102.
        when (i) {
            1 -> {
                ErrorReporter.report("1101", type, callback, sessionId)
            }

            2 -> {
                ErrorReporter.report("1103", type, callback, sessionId)
            }

            else -> {
                ErrorReporter.report("1102", type, callback, sessionId)
            }
        }
    }
}
