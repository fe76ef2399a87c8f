/*
 * Builds alarm-range commands for the BLE device, sends them as local broadcasts, and decodes the
 * replies. Each outgoing command is a 20-byte array that starts with 0xAC, holds the limits in
 * bytes 1–2 and a status or read marker in byte 3, and puts the range type code in byte 4.
 * Temperature commands also carry the lower limit in bytes 5–6, in tenths of a degree. The handler
 * method decodes a reply and chooses a listener callback from its ack and mode bytes. Temperature
 * limits and the switch state are cached in AppSPUtil, and setTemperatureAlarmSwitch resends the
 * last cached limits.
 */
package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.EAlarmRangeType
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.d
import com.evmero.zaltevia.util.logD

/**
 * This is a singleton reached through getInstance. The constructor is private, so every caller
 * shares the one listener field.
 */
class AlarmRangeHandler private constructor() {

    companion object {
        fun getInstance(): AlarmRangeHandler {
            return Holder.instance
        }

        const val TAG = "-报警区间-"

        /**
         * These values are written into byte 3 of the set commands.
         */
        object Status {
            const val OPEN: Byte = 1
            const val CLOSE: Byte = 0
        }

        /**
         * These are the values of the mode byte at index 4 of a reply. READ equals the 0x02 marker
         * that getReadAlarmRangeCmd writes into byte 3.
         */
        object Conn {
            const val CLOSE: Byte = 0x0
            const val OPEN: Byte = 0x1
            const val READ: Byte = 0x2
        }

        /**
         * These are the values of the ack byte at index 3 of a reply. Any byte other than SUCCESS
         * counts as a failure, and NO_FUNCTION ends handling early.
         */
        object ACK {
            const val SUCCESS: Byte = 0x1
            const val FAILED: Byte = 0x0
            const val NO_FUNCTION: Byte = 0x10
        }
    }

    object Holder {
        var instance = AlarmRangeHandler()
    }

    /**
     * Each call to handler replaces this listener, even when the value is null, so it keeps
     * whichever listener was passed last.
     */
    private var optListener: IAlarmRangeOptListener? = null

    /**
     * The reply must have at least 7 bytes, or 9 bytes for the temperature type, or indexing
     * throws ArrayIndexOutOfBoundsException.
     */
    fun handler(value: ByteArray?, listener: IAlarmRangeOptListener?, isRead: Boolean = false) {
        optListener = listener
        value ?: return
        val alarmRangeType = EAlarmRangeType.getEAlarmRangeTypeByCode(value[6])
        val ack: Byte = value[3]
        val connType: Byte = value[4]
        val reserve: Byte = value[5]
        // These defaults read the limits as signed bytes, so a reply byte of 0xC8 yields -56.0.
        var upper: Float = value[1].toFloat()
        var lower: Float = value[2].toFloat()
        if (ack == ACK.NO_FUNCTION) {
            //当前设备不支持此功能
            optListener?.onAlarmRangeFunctionNotSupport(alarmRangeType)
            return
        }
        val isSuccess: Boolean = ack == ACK.SUCCESS

        //TODO:体温特殊化
        if (alarmRangeType == EAlarmRangeType.TEMPERATURE_LOW_HIGH) {
            // Temperature limits arrive as two-byte values in tenths of a degree. For example, a
            // raw value of 375 becomes 37.5.
            upper = ConvertHelper.twoByteToInt(value[2], value[1]) / 10f
            lower = ConvertHelper.twoByteToInt(value[8], value[7]) / 10f
            AppSPUtil.setTemperatureAlarmLower(lower)
            AppSPUtil.setTemperatureAlarmUpper(upper)
        }

        // A mode byte outside 0–2 produces no callback.
        if (connType == Conn.CLOSE) {
            TAG.logD("类型：${alarmRangeType.des} 【关闭】，是否成功：$isSuccess, 上限值 = $upper, 下限值 = $lower")
            if (isSuccess && alarmRangeType == EAlarmRangeType.TEMPERATURE_LOW_HIGH) {
                AppSPUtil.setOpenTemperatureAlarmFunction(false)
            }
            optListener?.onAlarmRangeClose(isSuccess, alarmRangeType, upper, lower)
        } else if (connType == Conn.OPEN) {
            TAG.logD("类型：${alarmRangeType.des} 【打开】，是否成功：$isSuccess, 上限值 = $upper, 下限值 = $lower")
            if (isSuccess && alarmRangeType == EAlarmRangeType.TEMPERATURE_LOW_HIGH) {
                AppSPUtil.setOpenTemperatureAlarmFunction(true)
            }
            if (optListener == null) {
                TAG.logD("->>> optListener.onAlarmRangeOpen 为 null ")
            } else {
                TAG.logD("->>> optListener.onAlarmRangeOpen 不为 null ")
                // The open callback fires only when isRead is true. Otherwise an open reply is
                // only logged and cached.
                if (isRead) {
                    optListener?.onAlarmRangeOpen(isSuccess, alarmRangeType, upper, lower)
                }
            }
        } else if (connType == Conn.READ) {
            TAG.logD("类型：${alarmRangeType.des} 【读取】，是否成功：$isSuccess, 上限值 = $upper, 下限值 = $lower")
            optListener?.onAlarmRangeRead(isSuccess, alarmRangeType, upper, lower)
        }
    }


    /**
     * The layout depends on the type. Low blood oxygen sends only the lower limit, high
     * temperature sends the upper limit split by intToTwoByte, and any other type sends zeros.
     */
    private fun getLowerAndUpper(type: EAlarmRangeType, lower: Float, upper: Float): ByteArray {
        val data = ByteArray(2)
        when (type) {
            EAlarmRangeType.HEART_RATE -> {
                // toInt truncates and toByte keeps the low 8 bits, so 200.0 is sent as -56 (0xC8).
                data[0] = upper.toInt().toByte()
                data[1] = lower.toInt().toByte()
            }
            EAlarmRangeType.BLOOD_PRESSURE -> {
                data[0] = upper.toInt().toByte()
                data[1] = lower.toInt().toByte()
            }
            EAlarmRangeType.LOW_BLOOD_OXYGEN -> {
                data[0] = 0.toByte()
                data[1] = lower.toInt().toByte()
            }
            EAlarmRangeType.HIGH_TEMPERATURE -> {
                val twoByte = ConvertHelper.intToTwoByte(upper.toInt())
                data[0] = twoByte[0]
                data[1] = twoByte[1]
            }
            else -> {
                data[0] = 0.toByte()
                data[1] = 0.toByte()
            }
        }
        return data
    }

    /**
     * 获取读取的cmd
     * 读取格式：AC 00 00 02 XX
     */
    private fun getReadAlarmRangeCmd(type: EAlarmRangeType): ByteArray {
        // Bytes 5–19 stay zero.
        val data = ByteArray(20)
        data[0] = 0xAC.toByte()
        data[1] = 0x00.toByte()
        data[2] = 0x00.toByte()
        data[3] = 0x02.toByte()
        data[4] = type.code
        return data
    }

    /**
     * This is the same broadcast as the default ABSBleOpt.sendCmd. The class does not extend
     * ABSBleOpt, so it carries its own copy.
     */
    private fun sendCmd(cmd: ByteArray, optDes: String) {
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", optDes)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    /**
     * 读取报警区间
     */
    fun readAlarmRange(type: EAlarmRangeType) {
        val tempCmd = getReadAlarmRangeCmd(type)
        TAG.d("发送读取${type.des}：${ConvertHelper.byte2HexForShow(tempCmd)}")
        sendCmd(tempCmd, "读取" + type.des)
    }


    /**
     * 发送区间值
     */
    fun settingAlarmRangeLowerUpper(
        alarmType: EAlarmRangeType,
        lower: Float,
        upper: Float,
        isOpen: Boolean
    ) {
        //lower --> byte[2] ; upper --> byte[1]
        val lowerUpperByte = getLowerAndUpper(alarmType, lower, upper)
        // Bytes 5–19 stay zero. Temperature ranges have their own methods below because they need
        // two bytes per limit.
        val data = ByteArray(20)
        data[0] = 0xAC.toByte()
        data[1] = lowerUpperByte[0]
        data[2] = lowerUpperByte[1]
        data[3] = (if (isOpen) Status.OPEN else Status.CLOSE).toByte()
        data[4] = alarmType.code
        TAG.d("发送${alarmType.des}：isOpen:$isOpen Cmd：${ConvertHelper.byte2HexForShow(data)}")
        sendCmd(data, "发送" + alarmType.des)
    }

    /**
     * 发送区间值
     */
    fun setTemperatureAlarmSwitch(isOpen: Boolean) {
        // These are the limits cached by handler from the last temperature reply, so the switch
        // resends them unchanged.
        val lower: Float = AppSPUtil.getTemperatureAlarmLower()
        val upper: Float = AppSPUtil.getTemperatureAlarmUpper()
        //upper --> byte[1..2] ; lower --> byte[5..6]
        val arrayLower = ConvertHelper.intToTwoByte((lower * 10).toInt())
        // Multiplying by 10 and truncating stores tenths. For example, 37.5 becomes 375, and 37.55
        // also becomes 375.
        val arrayUpper = ConvertHelper.intToTwoByte((upper * 10).toInt())
        val data = ByteArray(20)
        data[0] = 0xAC.toByte()
        // The two bytes from intToTwoByte are written in reverse order, element 1 first, for both
        // the upper and lower limits.
        data[1] = arrayUpper[1]
        data[2] = arrayUpper[0]
        data[3] = (if (isOpen) Status.OPEN else Status.CLOSE).toByte()
        data[4] = EAlarmRangeType.TEMPERATURE_LOW_HIGH.code
        data[5] = arrayLower[1]
        data[6] = arrayLower[0]
        TAG.d("发送设置体温报警范围：isOpen:$isOpen Cmd：${ConvertHelper.byte2HexForShow(data)}")
        sendCmd(data, "设置体温报警范围")
    }

    /**
     * 发送区间值
     */
    fun settingTemperatureLowerUpper(lower: Float, upper: Float, isOpen: Boolean) {
        //upper --> byte[1..2] ; lower --> byte[5..6]
        val arrayLower = ConvertHelper.intToTwoByte((lower * 10).toInt())
        // Unlike setTemperatureAlarmSwitch, this takes the limits from the caller and does not
        // cache them. The cache is updated only when a reply goes through handler.
        val arrayUpper = ConvertHelper.intToTwoByte((upper * 10).toInt())
        val data = ByteArray(20)
        data[0] = 0xAC.toByte()
        data[1] = arrayUpper[1]
        data[2] = arrayUpper[0]
        data[3] = (if (isOpen) Status.OPEN else Status.CLOSE).toByte()
        data[4] = EAlarmRangeType.TEMPERATURE_LOW_HIGH.code
        data[5] = arrayLower[1]
        data[6] = arrayLower[0]
        TAG.d("发送设置体温报警范围：isOpen:$isOpen Cmd：${ConvertHelper.byte2HexForShow(data)}")
        TAG.d("发送设置体温报警范围：（℃）下限值:$lower 上限值：$upper")
        // The Fahrenheit values are for logging only. The packet always carries Celsius tenths.
        TAG.d("发送设置体温报警范围：（°F）下限值:${BaseUtil.tempTureCtoF(lower)} 上限值：\$${BaseUtil.tempTureCtoF(upper)}")
        TAG.logD("发送设置体温报警范围： Cmd：" + ConvertHelper.byte2HexForShow(data))
        // This shares its description text with setTemperatureAlarmSwitch, so the receiver cannot
        // tell the two apart by that extra.
        sendCmd(data, "设置体温报警范围")
    }

}
