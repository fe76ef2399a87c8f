/*
 * Turns an (Int, String) failure, such as those CallbackAdapter emits, into an ErrorCode: 1
 * becomes "1101", 2 becomes "1103", and any other value becomes "1102", keeping the message.
 */
package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode

class ErrorCallbackWrapper(
    private val callback: (ErrorCode) -> Unit
) : (Int, String) -> Unit {
    override fun invoke(code: Int, msg: String) {
        when (code) {
            1 -> callback(ErrorCode("1101", msg))
            2 -> callback(ErrorCode("1103", msg))
            else -> callback(ErrorCode("1102", msg))
        }
    }
}
