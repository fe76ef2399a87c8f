/*
 * Maps a failure type and message to a string error code and passes it, with reqId, to
 * ErrorReporter.report.
 */
package com.talsarel.lib


class ErrorMessageReporter(
    private val errorHandler: (Any?, Any?) -> Unit,
    private val reqId: String
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // The casts require an Int and a String and throw ClassCastException on anything else.
        val type = p1 as Int
        val msg = p2 as String
        // Type 1 maps to "1101" and type 2 to "1103"; 0 and every other value map to "1102".
        val code = when (type) {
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
        ErrorReporter.report(code, msg, errorHandler, reqId)
    }
}
