/*
 * Maps the numeric codes from ResponseCallback to ErrorReporter calls under the stored key. It has
 * no JSON case, so a code of 10 would fall into the default branch.
 */
package com.talsarel.lib

class PlainErrorCallback(private val callback: (Any, Any) -> Unit, private val key: String): (Any, Any) -> Unit {
    override fun invoke(errorCode: Any, message: Any) {
        // Throws a ClassCastException unless the code is a Number and the message a String.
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

            2 -> {
                ErrorReporter.report(
                    "1103",
                    msg,
                    callback,
                    key
                )
            }

            else -> {
                // Code 0, from transport failures and HTTP error statuses, is reported here as
                // "1102".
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
