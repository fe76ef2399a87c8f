/*
 * Builds the read and setting commands for health reminders and decodes the band's replies into
 * HealthRemind values. readHealthRemind and settingHealthRemind produce 20-byte frames that start
 * with 0xE7 and a direction byte, then send them through a local broadcast. Replies come back
 * through handler, which switches first on the direction byte and then on an ACK byte before it
 * calls IHealthRemindListener. The listener passed to each handler call is stored in
 * remindListener, and the single instance is reached through getInstance.
 */
package com.evmero.zaltevia.ble.readmanager

import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.HealthRemind
import com.evmero.zaltevia.modle.HealthRemindType
import com.evmero.zaltevia.modle.TimeData
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.d
import com.evmero.zaltevia.util.e
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 健康提醒
 */
class HealthRemindHandler private constructor() {

    // 健康提醒监听
    private var remindListener: IHealthRemindListener? = null

    /**
     * Holds the instance that getInstance returns; the constructor is private.
     */
    object Holder {
        var instance = HealthRemindHandler()
    }


    // 获取读取命令的字节数组
    private fun getReadHealthRemindCmd(
        remindType: HealthRemindType
    ): ByteArray {
        // Read request: 0xE7, READ and the reminder flag, followed by 17 zero bytes.
        val data = ByteArray(20)
        data[0] = 0xE7.toByte()
        data[1] = Conn.READ
        data[2] = remindType.flag
        return data
    }

    // 获取健康提醒设置指令
    private fun getSettingHealthRemindCmd(healthRemind: HealthRemind): ByteArray {
        // Setting layout: 0xE7, SETTING, flag, start hour, start minute, end hour, end minute,
        // interval and status, followed by 11 zero bytes.
        val data = ByteArray(20)
        data[0] = 0xE7.toByte()
        data[1] = Conn.SETTING // 固定值
        data[2] = healthRemind.remindType.flag // 提醒功能类型
        data[3] = healthRemind.startTime.hour.toByte() // 开始时
        data[4] = healthRemind.startTime.minute.toByte() // 开始分
        data[5] = healthRemind.endTime.hour.toByte() // 结束时
        data[6] = healthRemind.endTime.minute.toByte()  // 结束分
        // toByte keeps only the low 8 bits, so an interval of 300 minutes is sent as 44; only
        // values from 0 to 255 survive when the byte is read back unsigned.
        data[7] = healthRemind.interval.toByte() // 提醒间隔  单位分钟
        data[8] = if (healthRemind.status) Status.OPEN else Status.CLOSE // 开关状态
        return data
    }


    // -------------------------------------------------指令发送---------------------------------------------------
    private fun sendCmd(cmd: ByteArray, des: String) {
        val mIntent = SqlHelperFunctions.buildIntentWithExtras(
            "bbc_batter_server",
            "ble_cmd",
            cmd,
            "ble_optinon",
            des
        )
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(mIntent)
    }



    // -------------------------------------------------指令解析处理--------------------------------------------------
    // 处理数据
    fun handler(data: ByteArray?, listener: IHealthRemindListener) {
        // The listener is saved before the null check, so even a null frame replaces the previous
        // listener.
        remindListener = listener
        // In replies, byte 2 holds the ACK, so the reminder fields sit one byte later than in the
        // setting command: flag at 3, start at 4-5, end at 6-7, interval at 8 and status at 9.
        if (data == null) return
        // 命令标签
        when (data[1]) {
            // NOT_SUPPORT calls the listener parameter directly; a direction byte that matches no
            // branch falls through and nothing is reported.
            Conn.NOT_SUPPORT -> {
                listener.functionNotSupport()
            }

            Conn.SETTING -> {
                // ACK values other than FAILED and SUCCESS are ignored.
                when (data[2]) {
                    ACK.FAILED -> {
                        // 设置对应的功能类型
                        val remindFlag = data[3]
                        val remindType = HealthRemindType.getHealthRemindTypeByFlag(remindFlag)
                        TAG.e("设置健康提醒失败:$remindType")
                        remindListener?.onHealthRemindSettingFailed(remindType)
                    }

                    ACK.SUCCESS -> {
                        // 健康提醒类型
                        val remindFlag = data[3]
                        val remindType = HealthRemindType.getHealthRemindTypeByFlag(remindFlag)
                        // 开始时间
                        val startTime = TimeData(data[4], data[5])
                        // 结束时间
                        val endTime = TimeData(data[6], data[7])
                        // 提醒间隔
                        val remindInterval = data[8].toUByte().toInt()
                        // 提醒开关
                        val remindOpenOrClose = data[9] == Status.OPEN
                        // The interval is read unsigned, so byte 0xF0 gives 240 rather than -16;
                        // the status counts as open only for exactly 0x01, and any other byte
                        // counts as closed.
                        val healthRemind = HealthRemind(remindType, startTime, endTime, remindInterval, remindOpenOrClose)
                        TAG.d("设置健康提醒成功：$healthRemind")
                        remindListener?.onHealthRemindSettingSuccess(healthRemind)
                    }
                }
            }

            Conn.READ -> {
                when (data[2]) {
                    ACK.FAILED -> {
                        TAG.e("读取健康提醒失败")
                        remindListener?.onHealthRemindReadFailed()
                    }

                    ACK.SUCCESS -> {
                        // 健康提醒类型
                        val remindFlag = data[3]
                        val remindType = HealthRemindType.getHealthRemindTypeByFlag(remindFlag)
                        // 开始时间
                        val startTime = TimeData(data[4], data[5])
                        // 结束时间
                        val endTime = TimeData(data[6], data[7])
                        // 提醒间隔
                        val remindInterval = data[8].toInt() and 0xFF
                        // 提醒开关
                        val remindOpenOrClose = data[9] == Status.OPEN
                        // 是否设置时间
                        val time10: Byte = data[10]
                        // isSetTime is true whenever bytes 10 and 11 are equal, including when
                        // both are zero, so a successful read reply must be at least 12 bytes
                        // long.
                        val time11: Byte = data[11]
                        val isSetTime = time10 == time11
                        val healthRemind = HealthRemind(remindType, startTime, endTime, remindInterval, remindOpenOrClose)
                        TAG.d("收到健康提醒读取：$healthRemind")
                        remindListener?.onHealthRemindRead(healthRemind, isSetTime)
                    }
                }
            }

            // Reports are decoded like read replies, but without the check on bytes 10 and 11.
            Conn.REPORT -> {
                when (data[2]) {
                    ACK.FAILED -> {
                        TAG.e("上报健康提醒失败")
                        remindListener?.onHealthRemindReportFailed()
                    }

                    ACK.SUCCESS -> {
                        // 健康提醒类型
                        val remindFlag = data[3]
                        val remindType = HealthRemindType.getHealthRemindTypeByFlag(remindFlag)
                        // 开始时间
                        val startTime = TimeData(data[4], data[5])
                        // 结束时间
                        val endTime = TimeData(data[6], data[7])
                        // 提醒间隔
                        val remindInterval = data[8].toInt() and 0xFF
                        // 提醒开关
                        val remindOpenOrClose = data[9] == Status.OPEN
                        val healthRemind = HealthRemind(remindType, startTime, endTime, remindInterval, remindOpenOrClose)
                        TAG.d("收到健康提醒上报：$healthRemind")
                        remindListener?.onHealthRemindReport(healthRemind)
                    }
                }
            }

        }
    }


    // 读取健康提醒
    fun readHealthRemind(type: HealthRemindType) {
        // Sends the request and returns; nothing here waits for the band's answer.
        val cmd = getReadHealthRemindCmd(type)
        TAG.d("发送读取健康提醒命令：" + ConvertHelper.byte2HexForShow(cmd))
        val message = "读取健康提醒命令"
        sendCmd(cmd, message)
    }

    // 设置健康提醒
    fun settingHealthRemind(healthRemind: HealthRemind) {
        // Fields are copied as they are, with no range check on the hours, minutes or interval.
        val cmd = getSettingHealthRemindCmd(healthRemind)
        TAG.d("发送设置健康提醒命令：" + ConvertHelper.byte2HexForShow(cmd))
        val message = "设置健康提醒"
        sendCmd(cmd, message)
    }

    companion object {
        const val TAG = "-健康提醒-"

        // 通信方向
        object Conn {
            // 不支持
            const val NOT_SUPPORT: Byte = 0x00

            // 设置
            const val SETTING: Byte = 0x01

            // 读取
            const val READ: Byte = 0x02

            // 上报
            const val REPORT: Byte = 0x03
        }

        // ACK 响应观察
        object ACK {
            // 失败
            const val FAILED: Byte = 0x00

            // 成功
            const val SUCCESS: Byte = 0x01
        }

        // 状态
        object Status {
            // 关闭
            const val CLOSE: Byte = 0x00

            // 打开
            const val OPEN: Byte = 0x01
        }

        // 单例模式
        fun getInstance(): HealthRemindHandler {
            // Holder.instance is a var, so this returns whatever instance Holder holds at the time
            // of the call.
            return Holder.instance
        }
    }
}
