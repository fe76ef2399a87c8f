package com.talsarel.lib

/**
 * Callers pass URLs and request bodies here; both methods discard them.
 */
object Logger2 {
    // No output is produced.
    fun log(msg: String) {
    }

    // No output is produced.
    fun logError(msg: String? = "", error: Exception, level: Int = 0) {
    }
}
