/*
 * Forwards an (Int, String) failure to ErrorReporter.report with a code string (1 to "1101", 2 to
 * "1103", otherwise "1102") plus the held callback and tag.
 */
package com.talsarel.lib

class ErrorReporterWithIdent(
    private val callback: (Int, String) -> Unit,
    private val tag: String
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        when (code) {
            1 -> ErrorReporter.report("1101", msg, callback, tag)
            2 -> ErrorReporter.report("1103", msg, callback, tag)
            else -> ErrorReporter.report("1102", msg, callback, tag)
        }
    }
}
