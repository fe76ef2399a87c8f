/*
 * Packs GPS state, distance and coordinates into a 20-byte command and reads coordinates back from
 * the same layout. Coordinates are stored as magnitudes scaled by 10^9 in five big-endian bytes.
 * Their signs are kept in a flag byte built by getGpsInfoHeadByte, and parseGpsData applies those
 * signs again when decoding.
 */
package com.evmero.zaltevia.handler

import com.evmero.zaltevia.modle.GpsInfo
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.kotlin.model.GpsData
import kotlin.math.abs

class GpsConvertUtil {


    /**
     * 把gps相关的变量设置到字节数组中
     */
    fun getGpsInfoByteArr(gpsData: GpsInfo): ByteArray {
        // Byte 0 holds 0x70, byte 1 the sport state, 2 the GPS state, 3–4 the distance, 5 the flag
        // byte, 6–10 the longitude and 11–15 the latitude; bytes 16–19 stay zero.
        var bArr = ByteArray(20){0}
        bArr[0] = 0x70.toByte()
        bArr[1] = gpsData.gpsSportState.byte
        bArr[2] = gpsData.gpsState.byte
        // Distance is sent in tenths, so 12.34 becomes 123, then split into two bytes at 3 and 4.
        var distance = Math.round(gpsData.distance * 10.0).toShort()
        bArr[3] = ConvertHelper.loUint16(distance)
        bArr[4] = ConvertHelper.hiUint16(distance)
        bArr[5] = getGpsInfoHeadByte(gpsData)
        // Only the magnitude is stored, since the sign goes into the flag byte; 113.9 becomes
        // 113,900,000,000, which fits in the 40 bits written.
        val lonInt = abs(gpsData.lon * Math.pow(10.0, 9.0)).toLong()

        var lonByteArr = getGpsDataByteArr(lonInt)
        for (index in lonByteArr.indices) {
            bArr[index + 6] = lonByteArr[index]
        }

        val latInt = abs(gpsData.lat * Math.pow(10.0, 9.0)).toLong()
        var latByteArr = getGpsDataByteArr(latInt)
        for (index in latByteArr.indices) {
            bArr[index + 11] = latByteArr[index]
        }

        return bArr
    }

    /**
     * 设置GPS必要的标志位
     */
    fun getGpsInfoHeadByte(gpsInfo: GpsInfo): Byte {
        var status: Int = 0
        // Head state takes bit 5 and up, bit 4 is set when longitude is zero or negative, and bit
        // 3 when latitude is; data 1, lon 113.9 and lat -22.5 give 0x20 | 0x08 = 0x28.
        status = status or (gpsInfo.gpsDataHeadState.data shl 5)

        var isEast = if (gpsInfo.lon > 0) 0 else 1
        status = status or (isEast shl 4)

        var iSouth = if (gpsInfo.lat > 0) 0 else 1
        status = status or (iSouth shl 3)


        return (status and 0xFF).toByte()
    }

    /**
     * 解析sliceGpsData到gpsData
     */
    @Throws(ArrayIndexOutOfBoundsException::class)
    fun parseGpsData(sliceGpsData: ByteArray): GpsData {

        // Reads the layout that starts at byte 5 of getGpsInfoByteArr: index 0 is the flag byte,
        // 1..5 the longitude and 6..10 the latitude; a clear flag bit means a positive value, and
        // fewer than 11 bytes throws.
        val lonIsEast = if ((sliceGpsData[0].toInt() shr 4 and 0x01) == 0) 1 else -1
        val latIsSouth = if ((sliceGpsData[0].toInt() shr 3 and 0x01) == 0) 1 else -1
        val lonInt =  CUtil.getFiveByteToInt(sliceGpsData[1], sliceGpsData[2], sliceGpsData[3], sliceGpsData[4], sliceGpsData[5])
        var lon: Double = lonIsEast * lonInt * 1.0 / Math.pow(10.0, 9.0)
        val latInt = CUtil.getFiveByteToInt(sliceGpsData[6], sliceGpsData[7], sliceGpsData[8], sliceGpsData[9], sliceGpsData[10])
        var lat: Double = latIsSouth * latInt * 1.0 / Math.pow(10.0, 9.0)

        var gpsData = GpsData(lon, lat)
        return gpsData
    }


    /**
     * 把经纬度数值转为5字节数组（高位在前）
     */
    fun getGpsDataByteArr(data: Long):ByteArray {

        var bArr = ByteArray(5)
        // High byte first, so 0x1A2B3C4D5E becomes 1A 2B 3C 4D 5E, and bits above the 40th are
        // dropped.
        bArr[0] = (data and 0xFF00000000L shr 32).toByte()
        bArr[1] = (data and 0xFF000000L shr 24).toByte()
        bArr[2] = (data and 0xFF0000L shr 16).toByte()
        bArr[3] = (data and 0xFF00L shr 8).toByte()
        bArr[4] = (data and 0xFFL shr 0).toByte()

        return bArr
    }
}
