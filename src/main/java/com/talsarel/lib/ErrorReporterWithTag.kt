/*
 * Forwards an (Int, String) failure to ErrorReporter.report with a code string (1 to "1101", 2 to
 * "1103", otherwise "1102"), passing along the message, callback and tag.
 */
package com.talsarel.lib

class ErrorReporterWithTag(
    private val callback: (Int, String) -> Unit,
    private val tag: String
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        when (code) {
            1 -> ErrorReporter.report("1101", message, callback, tag)
            2 -> ErrorReporter.report("1103", message, callback, tag)
            else -> ErrorReporter.report("1102", message, callback, tag)
        }
    }
}
