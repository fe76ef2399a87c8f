/*
 * Maps a failure type and message to a code for ErrorReporter.report. This reporter is the failure
 * path for HttpGetRequester and GetRequestCallback.
 */
package com.talsarel.lib


class ErrorResultReporter(
    val errorCallback: (Any?, Any?) -> Unit,
    private val requestId: String
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        // The casts throw ClassCastException unless the caller passes an Int and a String.
        val errorType = p1 as Int
        val errorMsg = p2 as String
        // Type 1 maps to "1101" and type 2 to "1103". Type 0 and any other value map to "1102", so
        // (0, "HTTP error code: 500") reports "1102".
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
        ErrorReporter.report(code, errorMsg, errorCallback, requestId)
    }
}
