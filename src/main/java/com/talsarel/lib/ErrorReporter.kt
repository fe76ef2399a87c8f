package com.talsarel.lib

import com.talsarel.lib.data.ErrorCode

object ErrorReporter {
    /** Hands (id, ErrorCode(code, msg)) to the request's error callback. */
    @Suppress("UNCHECKED_CAST")
    fun report(code: String, msg: String, callback: Function2<*, *, *>, id: String) {
        (callback as (Any?, Any?) -> Any?)(id, ErrorCode(code, msg))
    }
}
