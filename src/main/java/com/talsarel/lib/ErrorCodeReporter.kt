/*
 * Turns a transport failure type and message into a string error code and forwards it, with the
 * request id, to ErrorReporter.report.
 */
package com.talsarel.lib


class ErrorCodeReporter(
    private val errorHandler: (Any?, Any?) -> Unit,
    private val requestId: String
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 must be an Int and p2 a String; any other types throw ClassCastException here.
        val errorType = p1 as Int
        val errorMsg = p2 as String
        // Type 1 maps to "1101" and type 2 to "1103", while 0 or any other value maps to "1102".
        // For example, (5, "x") reports "1102".
        val code = when (errorType) {
            1 -> {
                // SocketTimeoutException
                "1101"
            }

            0 -> {
                // HTTP error
                "1102"
            }

            2 -> {
                // Response body null
                "1103"
            }

            else -> {
                "1102"
            }
        }
        ErrorReporter.report(code, errorMsg, errorHandler, requestId)
    }
}
