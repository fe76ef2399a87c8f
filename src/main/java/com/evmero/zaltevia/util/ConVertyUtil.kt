/*
 * Encodes values into byte records for a type-length-value layout. Byte 0 is the caller's type
 * tag, byte 1 is the payload length, and the payload follows, with each method returning the
 * record as a List<Byte>. Integers are narrowed to Short and turned into bytes through
 * ConvertHelper.loUint16 and hiUint16, strings through UTF-8, and dates as year-offset fields.
 * Null or unusable input gives an empty list in the string, time and wind methods, while the
 * numeric methods throw on null through !!.
 */
package com.evmero.zaltevia.util

import com.evmero.zaltevia.modle.TimeBeanJson
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ConVertyUtil {
    companion object {
        fun getCRC(content: List<Byte>, type: Byte): List<Byte> {
            // The length is fixed at 2. For empty content the two checksum bytes stay 0, so the
            // record is type, 2, 0, 0 and CrcUtil is never called.
            val data = byteArrayOf(type, 0x02, 0x00, 0x00)
            if (content.isEmpty()) {
                return data.toList()
            }
            val crc16 = CrcUtil.getCrc16Data(content.toByteArray())
            // The checksum is cut to a Short, and its loUint16 byte is written before its hiUint16
            // byte.
            data[2] = ConvertHelper.loUint16(crc16.toShort())
            data[3] = ConvertHelper.hiUint16(crc16.toShort())
            return data.toList()
        }

        fun getIntAndType1(num: Int?, type: Byte): List<Byte> {
            val data = ByteArray(3)
            // num.toShort() keeps only the low 16 bits, and only the loUint16 byte of it is
            // written. A null num throws NullPointerException.
            val dataInt = ConvertHelper.loUint16(num!!.toShort())
            data[0] = type
            data[1] = 0x01 // 占用1字节
            data[2] = dataInt
            return data.toList()
        }

        fun getIntAndType2(num: Int?, type: Byte): List<Byte> {
            val data = ByteArray(4)
            val dataInt = ConvertHelper.loUint16(num!!.toShort())
            val dataInt2 = ConvertHelper.hiUint16(num.toShort())
            data[0] = type
            data[1] = 0x02 // 占用2字节
            data[2] = dataInt
            data[3] = dataInt2
            return data.toList()
        }

        fun getStringAndType(str: String?, type: Byte): List<Byte> {
            // A null or empty string gives no record at all, not a zero-length one.
            if (str == null || str.length == 0) return emptyList()
            try {
                val bytes = str.toByteArray(charset("UTF-8"))
                // The length counts UTF-8 bytes, not characters: "ab" gives type, 2, 'a', 'b',
                // while one Chinese character takes three payload bytes.
                val length = bytes.size
                val data = ByteArray(length + 2)
                data[0] = type
                data[1] = ConvertHelper.loUint16(length.toShort())
                for (i in 0..length - 1) {
                    data[i + 2] = bytes[i]
                }
                return data.toList()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return emptyList()
            }
        }

        fun getTemperature(content: Int?, type: Byte): List<Byte> {
            var content = content
            val data = ByteArray(4)
            data[0] = type
            data[1] = 0x02
            // The flag is 1 only for values above zero, so 0 and negative values share flag 0. For
            // example, -15 gives flag 0 and magnitude 15, and 20 gives flag 1 and 20.
            data[2] = (if (content!! > 0) 1 else 0).toByte()
            content = Math.abs(content)
            data[3] = ConvertHelper.loUint16(content.toShort())
            return data.toList()
        }

        fun getTemperatureMaxMinType(max: Int?, min: Int?, type: Byte): List<Byte> {
            val data = ByteArray(6)
            data[0] = type
            data[1] = 0x04
            // Uses the same flag-and-magnitude pair as getTemperature, written first for max and
            // then for min.
            data[2] = (if (max!! > 0) 1 else 0).toByte()
            data[3] = ConvertHelper.loUint16(Math.abs(max).toShort())
            data[4] = (if (min!! > 0) 1 else 0).toByte()
            data[5] = ConvertHelper.loUint16(Math.abs(min).toShort())
            return data.toList()
        }

        fun getTimeBeanAndType3(bean: TimeBeanJson?, type: Byte): List<Byte> {
            if (bean == null) return emptyList()
            // The year is stored as an offset from 2000, so 2024 becomes 24. The record holds
            // year, month and day.
            val data = byteArrayOf(
                type,
                0x03,
                ConvertHelper.loUint16((bean.year - 2000).toShort()),
                ConvertHelper.loUint16(bean.month.toShort()),
                ConvertHelper.loUint16(bean.day.toShort())
            )
            return data.toList()
        }

        fun getTimeBeanAndType5(bean: TimeBeanJson?, type: Byte): List<Byte> {
            if (bean == null) return emptyList()
            val data = byteArrayOf(
                type,
                0x05,  // 长度为5
                ConvertHelper.loUint16((bean.year - 2000).toShort()),
                ConvertHelper.loUint16(bean.month.toShort()),
                ConvertHelper.loUint16(bean.day.toShort()),
                ConvertHelper.loUint16(bean.hour.toShort()),
                ConvertHelper.loUint16(bean.minute.toShort())
            )
            return data.toList()
        }

        fun getWindlevel(vindlevel: String?, type: Byte): List<Byte> {
            val windStrs =
                vindlevel?.split("-")
            // Only the first two parts of the split are used. "3-5" takes max from "3" and min
            // from "5", "1-2-3" ignores the third part, and a string with no dash gives an empty
            // list.
            if (windStrs == null || windStrs.size < 2) return emptyList()
            val max = BaseUtil.getInterValue(windStrs!![0])
            val min = BaseUtil.getInterValue(windStrs[1])
            val data = byteArrayOf(
                type,
                0x02,
                ConvertHelper.loUint16(max.toShort()),
                ConvertHelper.loUint16(min.toShort())
            )
            return data.toList()
        }
    }
}
