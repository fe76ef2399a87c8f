/*
 * Holds one outgoing BLE payload together with its action label and hex header. The byte array is
 * compared and hashed by content, so equal payloads held in separate arrays count as equal.
 */
package com.evmero.zaltevia.ble.send

import com.evmero.zaltevia.util.ConvertHelper

/**
 * [BleSendData]
 *
 * 蓝牙发送数据 Bean
 * @param action action           [String] 操作
 * @param header header           [String] 数据头
 * @param data data               [ByteArray] 蓝牙发送数据
 */
data class BleSendData(var action: String, var header: String, var data: ByteArray) {

    /**
     * Data class equality would compare the ByteArray by reference. contentEquals compares the
     * bytes, so two separate copies of {1, 2} match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BleSendData

        if (action != other.action) return false
        if (header != other.header) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Uses contentHashCode so that objects that are equal under equals also share a hash.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    /**
     * Prints the bytes as hex through ConvertHelper instead of the array's identity string.
     */
    override fun toString(): String {
        return "BleSendData(action='$action', header='$header', data=${ConvertHelper.byte2HexForShow(data)})"
    }
}
