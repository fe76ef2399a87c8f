/*
 * Builds and parses the 18-byte GNSS location frames that the App and the band exchange for three
 * functions: GNSS sport, safety protection and SOS. Outgoing locations go from
 * pushGNSSLocationData through a per-function wrapper to getGNSSLocationDataPushCmd and then
 * sendCmd. sendCmd wraps the bytes in an intent and sends it as a local broadcast. Incoming frames
 * enter handler, are decoded by parseGNSSCommand and reach GNSSOptListener either as a pushed
 * point or as a request for the latest point. The only shared state is that listener, and the
 * single instance is reached through getInstance.
 */
package com.evmero.zaltevia.ble.readmanager

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.EGNSSOptType
import com.evmero.zaltevia.modle.EGNSSState
import com.evmero.zaltevia.modle.GNSSLocationData
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.logD
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.logI
import com.evmero.zaltevia.util.log.HBLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 *  GNSS指令处理中心
 */
class GNSSOptHandler private constructor(){

    /**
     * Receives the decoded device frames from handler; while it is null, incoming reports and
     * requests are dropped without notice.
     */
    var GNSSOptListener: IGNSSOptListener? = null

    // GNSS获取推送点位数据
    private fun getGNSSLocationDataPushCmd(function: Int, data: GNSSLocationData): ByteArray {
        // Frame layout: 0x8F, 0x08, function, operation, state and RSSI take one byte each, then
        // longitude, latitude and altitude take four bytes each, for 18 bytes in total.
        val buffer = ByteBuffer.allocate(18)
        buffer.order(ByteOrder.LITTLE_ENDIAN)
        buffer.put(0x8F.toByte())
        buffer.put(0x08.toByte())
        buffer.put(function.toByte()) // 功能类型
        buffer.put(0x02.toByte()) // 推送
        buffer.put(data.state.code.toByte()) // 状态
        buffer.put(data.rssi.toByte()) // RSSI
        // Degrees are scaled by 100000 and truncated toward zero, so 113.123456 becomes 11312345
        // and the sixth decimal is lost.
        val longitude = (data.longitude * 100000).toInt() // 经度
        val latitude = (data.latitude * 100000).toInt() // 纬度
        val altitude = data.altitude // 海拔
        buffer.putInt(longitude)
        buffer.putInt(latitude)
        buffer.putInt(altitude)
        return buffer.array()
    }


    // 解析GNSS指令
    private fun parseGNSSCommand(data: ByteArray): GNSSLocationData? {
        // A frame shorter than 18 bytes, or one without the 0x8F 0x08 header, yields null, and
        // handler then treats the frame as carrying no location.
        if (data.size < 18) return null
        if ((data[0] == 0x8F.toByte() && data[1] == 0x08.toByte()).not()) return null

        val buffer = ByteBuffer.wrap(data)
        buffer.order(ByteOrder.LITTLE_ENDIAN)

        // The function and operation codes are read unsigned so they compare with the positive
        // GNSS constants; RSSI stays signed, so byte 0xC8 becomes -56.
        val functionCode = data[2].toUByte().toInt()
        val optCode = data[3].toUByte().toInt()
        val stateCode = data[4]
        val rssi = data[5]
        // The absolute getInt calls at offsets 6, 10 and 14 do not depend on the buffer position;
        // bytes 39 9C AC 00 at offset 6 give 11312185, which is longitude 113.12185.
        val longitude = buffer.getInt(6)
        val latitude = buffer.getInt(10)
        val altitude = buffer.getInt(14)

        val state = EGNSSState.getStateWithCMD(stateCode)
        // These two descriptions feed only the log line below; unlike funDes, this mapping has no
        // IDLE entry.
        val funDes = when (functionCode) {
            GNSS.Function.GNSS_SPORT -> "GNSS运动"
            GNSS.Function.SAFETY_PROTECTION -> "亲情安全守护"
            GNSS.Function.SOS -> "SOS紧急求助"
            else -> "未知"
        }
        val optTypeDes = when (optCode) {
            GNSS.Type.GET_POINTS -> "请求"
            GNSS.Type.PUSH_POINTS -> "推送"
            else -> "未知"
        }

        val locationData = GNSSLocationData(
            state = state,
            rssi = rssi.toInt(),
            longitude = longitude / 100000.0,
            latitude = latitude / 100000.0,
            altitude = altitude
        )
        Logger.t(TAG).e("-parseGNSSCommand-: | 解析的GNSS数据：【$funDes】 - 【$optTypeDes】 -> $locationData")
        return locationData
    }


    /**
     * The three push wrappers differ only in the function code they pass to
     * getGNSSLocationDataPushCmd and in their log text; the operation byte is always 0x02, which
     * means push.
     */
    private fun pushGNSSLocationDataWithGNSSSport(data: GNSSLocationData) {
        val cmd = getGNSSLocationDataPushCmd(GNSS.Function.GNSS_SPORT, data)
        val des = "【${funDes(GNSS.Function.GNSS_SPORT)}：推送位置信息】"
        TAG.logD("$des：${ConvertHelper.byte2HexForShow(cmd)} data=$data")
        sendCmd(cmd, des)
    }

    private fun pushGNSSLocationDataWithSafetyProtection(data: GNSSLocationData) {
        val cmd = getGNSSLocationDataPushCmd(GNSS.Function.SAFETY_PROTECTION, data)
        val des = "【${funDes(GNSS.Function.SAFETY_PROTECTION)}：推送位置信息】"
        TAG.logD("$des：${ConvertHelper.byte2HexForShow(cmd)} data=$data")
        sendCmd(cmd, des)
    }

    private fun pushGNSSLocationDataWithSOS(data: GNSSLocationData) {
        val cmd = getGNSSLocationDataPushCmd(GNSS.Function.SOS, data)
        val des = "【${funDes(GNSS.Function.SOS)}：推送位置信息】"
        TAG.logD("$des：${ConvertHelper.byte2HexForShow(cmd)} data=$data")
        sendCmd(cmd, des)
    }

    /**
     * Hands the frame to whatever listens for the local broadcast; nothing here waits for or
     * checks a reply from the band.
     */
    private fun sendCmd(cmd: ByteArray, des: String) {
        TAG.logI("-----> $des :::: ${ConvertHelper.byte2HexForShow(cmd)}")
        val mIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", cmd, "ble_optinon", des)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(mIntent)
    }


    /**
     * Entry point for sending a location to the band; optType selects the function byte, and for
     * UNKNOWN the code only logs, so no frame is sent.
     */
    fun pushGNSSLocationData(optType: EGNSSOptType, data: GNSSLocationData){
        val des = "【${funDes(optType.code)}：推送位置信息】"
        HBLogger.bleWriteLog("============> $des：${data}")
        when(optType){
            EGNSSOptType.GNSS_SPORT -> {
                pushGNSSLocationDataWithGNSSSport(data)
            }

            EGNSSOptType.SAFETY_PROTECTION -> {
                pushGNSSLocationDataWithSafetyProtection(data)
            }

            EGNSSOptType.SOS -> {
                pushGNSSLocationDataWithSOS(data)
            }
            EGNSSOptType.UNKNOWN -> {
                TAG.logE("不支持推送未知类型GNSS数据")
            }
        }
    }

    // 手环上报GNSS运动指令
    fun handler(data: ByteArray?) {
        Logger.t(TAG).e("GNSS运动&安全守护&SOS上报指令->：${ConvertHelper.byte2HexForShow(data)}")
        HBLogger.bleConnectLog("GNSS运动&安全守护&SOS上报指令->：${ConvertHelper.byte2HexForShow(data)}")
        if (data == null) return
        // Only the second header byte is checked here; the full 0x8F 0x08 check happens in
        // parseGNSSCommand, so a frame can reach the switch below with a null locationData.
        if (data[1] == 0x08.toByte()) {
            val functionCode = data[2]
            val optCode = data[3]
            val locationData = parseGNSSCommand(data)

            // functionCode is passed as a signed Int, so a byte above 0x7F arrives as a negative
            // number.
            val gnssFunction = EGNSSOptType.getTypeWithCMD(functionCode.toInt())

            when(optCode.toInt()){
                GNSS.Type.PUSH_POINTS -> {
                    // 位置点位数据
                    locationData?.let { GNSSOptListener?.onDeviceGNSSOptReport(gnssFunction, it) }
                }
                // The band asks the App for its latest point; if the frame did not parse, the
                // request is still forwarded, with 0.0 and 0.0 as coordinates.
                GNSS.Type.GET_POINTS -> {
                    // 最新一个点位
                    GNSSOptListener?.onDeviceGNSSOptRequest(
                        gnssFunction,
                        locationData?.longitude ?: 0.0, locationData?.latitude ?: 0.0
                    )
                }
            }

        } else {
            Logger.t(TAG).e("-handler-: | GNSS运动&安全守护&SOS上报指令【异常】！！！ ")
        }
    }

    /**
     * Holds the single instance, which is created when Holder is first accessed; because the
     * constructor is private, getInstance is the way to obtain it.
     */
    object Holder {
        val INSTANCE = GNSSOptHandler()
    }

    companion object {

        // GNSS运动
        const val FUNCTION_GNSS = 0x08.toByte()

        // 健康功能-安全守护
        const val FUNCTION_SAFETY_PROTECTION = 0x09.toByte()


        // Logger Tag
        const val TAG = "-GNSS设备运动-"

        object GNSS {
            // GNSS 操作类型
            object Type {
                // 手环向App获取点位数据，
                const val GET_POINTS = 0x01
                // GNSS 推送点位数据，接收App的推送，手环不会主动推送数据
                const val PUSH_POINTS = 0x02
            }

            // GNSS 的功能
            object Function {
                // GNSS 运动点位
                const val GNSS_SPORT = 0x01

                // 安全守护
                const val SAFETY_PROTECTION = 0x02

                // SOS紧急求助
                const val SOS = 0x03

                // 空闲
                const val IDLE = 0x04
            }

            // GNSS 状态
            object State {
                // 信号状态  有效位置
                const val VALID_POSITION = 0x01

                // 信号状态 无效位置
                const val INVALID_POSITION = 0x02

                // 信号状态 弱信号
                const val POOR_SIGNAL = 0x03

                // 信号状态 没有权限
                const val NO_PERMISSION = 0x04
            }
        }


        fun getInstance(): GNSSOptHandler {
            return Holder.INSTANCE
        }

    }


    /**
     * Maps a GNSS.Function code to a label for logs and command descriptions; IDLE has its own
     * label, and any other unmatched code yields 未知.
     */
    private fun funDes(code: Int): String {
        return when (code) {
            GNSS.Function.GNSS_SPORT -> "GNSS运动"
            GNSS.Function.SAFETY_PROTECTION -> "亲情安全守护"
            GNSS.Function.SOS -> "SOS紧急求助"
            GNSS.Function.IDLE -> "预留"
            else -> "未知"
        }
    }
}
