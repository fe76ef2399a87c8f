/*
 * Adds String extensions that append the optional suffix, or nothing when it is null, and send the
 * result to Logger at the level each function is named after.
 */
package com.evmero.zaltevia.util

import com.orhanobut.logger.Logger

// region Log

fun String.d(logPrintControl: String? = null) {
    Logger.d(this + (logPrintControl ?: ""))
}

fun String.w(logPrintControl: String? = null) {
    Logger.w(this + (logPrintControl ?: ""))
}

fun String.e(logPrintControl: String? = null) {
    Logger.e(this + (logPrintControl ?: ""))
}

fun String.i(logPrintControl: String? = null) {
    Logger.i(this + (logPrintControl ?: ""))
}

fun String.v(logPrintControl: String? = null) {
    Logger.v(this + (logPrintControl ?: ""))
}

// endregion Log
