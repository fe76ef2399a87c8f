/*
 * Kotlin extensions where a String receiver serves as the Logger tag and the argument as the
 * message. The ByteArray helpers delegate hex formatting to ConvertHelper.
 */
package com.evmero.zaltevia.util

import com.orhanobut.logger.Logger

fun String.logD(msg: String) = Logger.t(this).d(msg)

fun String.logE(msg: String) = Logger.t(this).e(msg)

fun String.logI(msg: String) = Logger.t(this).i(msg)

fun String.logV(msg: String) = Logger.t(this).v(msg)

/**
 * Prints to standard output with a fixed arrow prefix.
 */
fun String.sout() = println("----> $this")

fun ByteArray.toHexShow(): String = ConvertHelper.byte2HexForShow(this)

fun ByteArray.toHexStrArray(): Array<String> = ConvertHelper.byte2HexToStrArr(this)

fun ByteArray.toIntArray(): IntArray = ConvertHelper.byte2HexToIntArr(this)
