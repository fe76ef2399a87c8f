/*
 * Forwards failures through ErrorReporter under requestId, choosing the code by type: "1101" for
 * 1, "1103" for 2, and "1102" for 0 or anything unlisted.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode

/**
 * 异常回调处理
 */
class MsgErrorForwarder(
    val callback: (String, ErrorCode) -> Unit,
    val requestId: String
) : (Int, String) -> Unit {

    override fun invoke(errorType: Int, msg: String) {
        when (errorType) {
            1 -> ErrorReporter.report("1101", msg, callback, requestId)
            2 -> ErrorReporter.report("1103", msg, callback, requestId)
            else -> ErrorReporter.report("1102", msg, callback, requestId)
        }
    }
}
