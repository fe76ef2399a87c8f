package com.evmero.zaltevia.util

import com.evmero.zaltevia.modle.TimeBean

// Field readers for the watch's TLV records (multi-byte values high byte first).
class CUtil {
    companion object {
        @JvmStatic
        fun getTwoByteToInt(high: Byte, low: Byte): Int = (high.toInt() and 0xFF shl 8) or (low.toInt() and 0xFF)

        @JvmStatic
        fun getFiveByteToInt(b1: Byte, b2: Byte, b3: Byte, b4: Byte, b5: Byte): Long =
            byteArrayOf(b1, b2, b3, b4, b5).fold(0L) { acc, b -> (acc shl 8) or (b.toLong() and 0xFF) }

        /** The whole field as one unsigned number. */
        @JvmStatic
        fun getByteValue(data: ByteArray): Int = data.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

        /** The field split into values of [size] bytes each. */
        @JvmStatic
        fun getByteArrayValue(data: ByteArray, size: Int): IntArray =
            IntArray(data.size / size) { getByteValue(data.copyOfRange(it * size, it * size + size)) }

        @JvmStatic
        fun getStrValue(data: ByteArray): String = String(data, Charsets.UTF_8).trimEnd('\u0000')

        /** year (2 bytes, or 1 byte counted from 2000), month, day, hour, minute, second. */
        @JvmStatic
        fun getByteTimeValue(data: ByteArray): TimeBean {
            val v = data.map { it.toInt() and 0xFF }
            val long = v.size >= 7
            val year = if (long) v[0] shl 8 or v[1] else 2000 + v[0]
            val o = if (long) 2 else 1
            return TimeBean(year, v[o], v[o + 1], v.getOrElse(o + 2) { 0 }, v.getOrElse(o + 3) { 0 }, v.getOrElse(o + 4) { 0 })
        }
    }
}
