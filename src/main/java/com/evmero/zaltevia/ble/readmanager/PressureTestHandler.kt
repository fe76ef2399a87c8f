/*
 * Starts and stops a pressure test on the device and turns its progress frames into listener
 * callbacks. Commands are 20-byte frames with header 0x89 and function byte 0x06, sent as a local
 * broadcast whose intent SqlHelperFunctions builds. Incoming frames go to handler, which reads the
 * switch state, status, progress and value bytes and reports them through the single shared
 * listener; frames that arrive while the listener is null are only logged.
 */
package com.evmero.zaltevia.ble.readmanager

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.logE

/**
 * 压力测试协议处理类
 */
class PressureTestHandler private constructor() {

    var listener: OnPressureDetectListener? = null

    /**
     * 支持的测试状态
     */
    enum class Status(val flag: Byte) {
        /**
         * Returned for any status byte that matches no other flag.
         */
        UNKNOWN(0xFF.toByte()),
        ENABLE(0x00),
        BUSY_DETECT_PRESSURE(0x01),//正忙，测试压力中
        LOW_POWER(0x02),//电量过低
        BUSY_DETECT_OTHER(0x03),//正忙，测试其他项目
        ERROR_NOT_WEAR(0x04),//未佩戴检测失败
        /**
         * handler also reports this whenever progress reaches 100, whatever the status byte says.
         */
        DETECT_COMPLETE(0x88.toByte());//数据处理完成
        companion object {
            /**
             * Flags are distinct, so findLast matches at most one entry, e.g. 0x02 gives LOW_POWER
             * and 0x07 gives UNKNOWN.
             */
            fun getStatusByCMD(byte: Byte): Status {
                return values().findLast {
                    it.flag == byte
                } ?: UNKNOWN
            }
        }
    }

    fun startTest(){
        // Only header, function and command bytes are set; bytes 3 to 19 stay zero, giving 89 06
        // 01 00 … for a start.
        val cmd = ByteArray(20)
        cmd[0] = 0x89.toByte()// 协议头
        cmd[1] = FUNCTION
        cmd[2] = CMD.START_TEST
        TAG.logE("----- 开始压力测试 "+ConvertHelper.byte2HexForShow(cmd))
        sendCmd(cmd,"开启压力测试")
    }

    fun stopTest(){
        val cmd = ByteArray(20)
        cmd[0] = 0x89.toByte()// 协议头
        cmd[1] = FUNCTION
        cmd[2] = CMD.STOP_TEST
        TAG.logE("----- 停止压力测试 "+ConvertHelper.byte2HexForShow(cmd))
        sendCmd(cmd,"关闭压力测试")
    }

    fun handler(data:ByteArray){
        // Frames with another header or function byte are ignored; accepted frames need at least 6
        // bytes: switch state, status, progress and value at bytes 2 to 5.
        if(data[0] == 0x89.toByte() && data[1] == FUNCTION){
            val pressureFun = data[2]
            val testStatus = Status.getStatusByCMD(data[3])
            val testProgress = data[4]
            val testValue = data[5]
            // Progress of exactly 100 replaces the reported status, e.g. status 0x01 with progress
            // 100 is passed on as DETECT_COMPLETE.
            val mStatus = if(testProgress == 100.toByte()){
                Status.DETECT_COMPLETE
            }else{
                testStatus
            }
            TAG.logE("--->压力测试数据 : ${ConvertHelper.byte2HexForShow(data)} ${if(pressureFun==1.toByte()) "开" else "关" } $mStatus 进度 = $testProgress% 压力值 = $testValue")
            listener?.apply {
                // A switch byte of 0 means the device lacks the function; any value other than 0
                // or 1 is passed on as a test that is off.
                if(pressureFun == 0.toByte()){// ack 为不支持功能
                    onFunctionNotSupport()
                }else{
                    // Progress and value are signed bytes widened to Int, so raw values above 0x7F
                    // arrive negative, e.g. 0xC8 becomes -56.
                    onPressureDetecting(mStatus,pressureFun == 1.toByte() , testProgress.toInt() , testValue.toInt())
                }
            }
        }
    }

    private fun sendCmd(cmdBytes: ByteArray , drInfo:String){
        val intent = SqlHelperFunctions.buildIntentWithExtras(
            "bbc_batter_server", "ble_cmd",
            cmdBytes,
            "ble_optinon", drInfo
        )
        // The intent goes through LocalBroadcastManager, so only receivers registered in this
        // process see it; no reply is awaited here.
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    interface OnPressureDetectListener{
        fun onFunctionNotSupport()
        fun onPressureDetecting( status: Status , onPressureDetect: Boolean, progress: Int , pressureValue:Int)
    }

    object Holder {
        val instance = PressureTestHandler()
    }

    companion object {
        val instance: PressureTestHandler
            get() = Holder.instance

        const val FUNCTION = 0x06.toByte()
        const val TAG = "-压力测试-"

        object CMD{
            const val START_TEST = 0x01.toByte()//开始测试
            const val STOP_TEST = 0X02.toByte()//停止测试
        }
    }

}
