/*
 * Builds 20-byte command frames for body-composition measurement and stored-record reads, sends
 * them by local broadcast, and turns the device's reply frames into listener callbacks. Reply
 * frames arrive through handlerDetect or handlerRead, which filter on the function byte at index 1
 * and post handlerData to the UI handler, so all parsing, buffering and callbacks run on that one
 * thread. Multi-packet results are collected in detectDataArray or readDataArray, which are reset
 * when packet index 1 arrives and decoded when the index equals the total. readBodyComponentById
 * records currentReadId, and that ID is stamped onto the next decoded read result, so one ID read
 * should finish before the next starts.
 */
package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.peldevo.commons.util.CommonUtils
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.BleProfile
import com.evmero.zaltevia.modle.BodyComponent
import com.evmero.zaltevia.modle.ELeadStatus
import com.evmero.zaltevia.modle.TimeBean
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.ConvertHelper.byte2HexForShow
import com.evmero.zaltevia.util.ConvertHelper.intToTwoByte
import com.evmero.zaltevia.util.ConvertHelper.twoByteToInt
import com.evmero.zaltevia.util.d

/**
 * The constructor is private, so the only instance is Holder.instance, reached through the
 * companion's instance property.
 */
class BodyComponentHandler private constructor() {


    companion object {
        val instance: BodyComponentHandler
            get() = Holder.instance

        const val TAG = "-身体成分-"

        /**
         * Several of these constants share byte values, so each one only has meaning at the frame
         * position where it is written or compared; the shown code sends and checks START_DETECT
         * and STOP_DETECT at byte 2.
         */
        object CMD {

            const val STOP_DETECT: Byte = 2

            const val START_DETECT: Byte = 1

            const val SUCCESS: Byte = 1

            const val FAILED: Byte = 0

            const val CLOSE: Byte = 0

            const val OPEN: Byte = 1

            const val READ: Byte = 2

            const val SETTING: Byte = 1

        }

        /**
         * Function codes are compared against byte index 1 of incoming frames and select the
         * branch in handlerData.
         */
        object FUN {

            const val DETECT: Byte = 4

            const val READ_ID: Byte = 5

            const val READ_DATA_BY_ID: Byte = 6

        }

        object Lead {
            const val OFF: Byte = 1

            const val THROUGH: Byte = 0
        }
    }

    object Holder {
        val instance = BodyComponentHandler()
    }

    /**
     * Gives empty defaults for every detect callback and for onBodyComponentIdsRead, but not for
     * onBodyComponentRead, so a subclass must still implement that one.
     */
    abstract class ABSBodyComponentOptListener : OnBodyComponentDetectListener, OnBodyComponentReadListener {

        override fun onDetecting(progress: Int, leadState: ELeadStatus) {

        }

        override fun onDetectSuccess(bodyComponent: BodyComponent) {

        }

        override fun onDetectFailed(detectState: DetectState) {

        }

        override fun onDetectStop() {

        }

        override fun onBodyComponentIdsRead(ids: ArrayList<Int>) {

        }
    }


    /**
     * code matches byte 3 of a START_DETECT reply; des is a readable label.
     */
    enum class DetectState(val code: Int, val des: String) {
        PROGRESS(0, "测量中"),//0
        SUCCESS(1, "测量成功-结果包"),//1
        FAILED(2, "测量失败-无结果"),//2
        BUSY(3, "设备正忙"),//3
        LOW_POWER(4, "低电");

        companion object {
            /**
             * findLast with !! throws when no entry has the code, so callers must check first, as
             * handlerData does; for example, byte 4 gives LOW_POWER.
             */
            fun code2State(code: Byte): DetectState {
                return values().findLast { it.code == code.toInt() }!!
            }
        }
    }

    interface OnBodyComponentReadListener {
        /** 读取到 以id数组形式 */
        fun onBodyComponentIdsRead(ids: ArrayList<Int>)

        /** 读取到 */
        fun onBodyComponentRead(bodyComponent: BodyComponent)
    }

    interface OnBodyComponentDetectListener {
        /**
         * 进度以及脱落状态
         * @param progress 进度值
         * @param leadState 脱落状态
         */
        fun onDetecting(progress: Int, leadState: ELeadStatus)

        /**
         * 测量完成并有数据包
         */
        fun onDetectSuccess(bodyComponent: BodyComponent)

        /**
         * 测量失败 错误码分类
         * @see DetectState.FAILED
         * @see DetectState.LOW_POWER
         * @see DetectState.BUSY
         */
        fun onDetectFailed(detectState: DetectState)

        /**
         * 停止测量
         */
        fun onDetectStop()
    }

    /**
     * Holds the raw packets of the detect result in progress, in arrival order.
     */
    private val detectDataArray: MutableList<ByteArray> = ArrayList()

    /**
     * Holds the raw packets of the ID read in progress, in arrival order.
     */
    private val readDataArray: MutableList<ByteArray> = ArrayList()

    var readListener: OnBodyComponentReadListener? = null

    var detectListener: OnBodyComponentDetectListener? = null

    /**
     * Stays -1 until readBodyComponentById sets it; handlerData copies it into each decoded read
     * result.
     */
    var currentReadId = -1

    fun handlerDetect(data: ByteArray, listener: OnBodyComponentDetectListener) {
        // The listener is replaced on every call, even when the frame is then dropped by the check
        // below.
        detectListener = listener

        if (data[1] != FUN.DETECT) return

        // Posting keeps buffer updates and callbacks on the UI thread, in the order the frames
        // were posted.
        ZalteViaApplication.instance.uiHandler.post {
            handlerData(data)
        }
    }

    /**
     * Takes every frame except DETECT and reports through the readListener field, not through an
     * argument.
     */
    fun handlerRead(data: ByteArray) {
        if (data[1] == FUN.DETECT) return

        ZalteViaApplication.instance.uiHandler.post {
            handlerData(data)
        }
    }


    /**
     * Handles data received from the device
     */
    private fun handlerData(bs: ByteArray) {

        CommonUtils.logDebugConcat("收到数据: ", byte2HexForShow(bs), TAG)

        // len holds the function code at index 1 and is only compared against FUN values.
        val len = bs[1]

        if (len == FUN.DETECT/* 检测指令 */) {
            val opt = bs[2]
            if (opt == CMD.START_DETECT) {
                // Unknown state codes are dropped here, so code2State's !! cannot throw.
                if (DetectState.values().none { it.code == bs[3].toInt() }) return
                val state = DetectState.code2State(bs[3])
                when (state) {

                    DetectState.PROGRESS -> {//当前进度 脱落状态
                        val detectProgress = bs[4].toInt()
                        val isThroughCode = bs[5]
                        // Byte 5 equal to ELeadStatus.THROUGH.code gives THROUGH; any other value
                        // gives OFF.
                        detectListener?.onDetecting(detectProgress, if (isThroughCode.toInt() == ELeadStatus.THROUGH.code) ELeadStatus.THROUGH else ELeadStatus.OFF)
                    }
                    DetectState.SUCCESS -> {//测量成功 包序号 总包数 正文
                        val dataIndex = bs[4]
                        val totalCount = bs[5]
                        // Packet index is byte 4 and the total is byte 5; index 1 starts a new
                        // result and discards older packets.
                        if (dataIndex == 1.toByte()) {
                            //第一个包,清空之前的数据
                            detectDataArray.clear()
                        }
                        detectDataArray.add(bs)

                        // With a total of 3, decoding runs after the third packet over 3 × 14 = 42
                        // payload bytes.
                        if (dataIndex == totalCount) {
                            val detectBodyComponent = byteArray2DetectBodyComponent(detectDataArray)
                            detectBodyComponent?.let {
                                // An id of -1 and idType 2 mark a live measurement rather than a
                                // stored record.
                                it.id = -1
                                it.idType = 2
                                detectListener?.onDetectSuccess(it)
                            }
                        }
                    }
                    DetectState.FAILED, DetectState.BUSY, DetectState.LOW_POWER -> {
                        detectListener?.onDetectFailed(state)
                    }
                }
            } else if (opt == CMD.STOP_DETECT) {
                detectListener?.onDetectStop()
            }
        } else if (len == FUN.READ_ID/*读取可用ID*/) {
            val id1 = bs[2]
            // When byte 2 is 0xA1, the ID request is issued again through BodyComponentReadManager
            // and no listener is called.
            if (id1 == 161.toByte()) {
                BodyComponentReadManager.instance.readBodyComponentIds(true)
                return
            }
            val totalCount = bs[4]
            val idList = ArrayList<Int>()
            // IDs are parsed only when the count is 7 or less; otherwise an empty list is
            // reported. Each ID is a pair starting at byte 5. For a count of 2, bytes (6,5) and
            // (8,7) are passed to twoByteToInt. A count of 7 reaches byte 18, inside a 20-byte
            // frame.
            if (totalCount <= 7) {//解析指定数量的int值
                (0 until totalCount).mapTo(idList) {
                    twoByteToInt(bs[6 + it * 2], bs[5 + it * 2])
                }
            }
            TAG.d("读取身体成分ID => id个数：" + totalCount + " array :" + idList.toTypedArray().contentToString())
            readListener?.onBodyComponentIdsRead(idList)
        } else if (len == FUN.READ_DATA_BY_ID/*真正读取*/) {

            // Byte 2 is the record type, byte 3 the packet index and byte 4 the total number of
            // packets.
            val idType = bs[2]

            val packageIndex = bs[3]

            val totalPkg = bs[4]

            if (packageIndex == 1.toByte()) {
                readDataArray.clear()
            }
            readDataArray.add(bs)

            // When the last packet arrives, the record gets currentReadId and the frame's type
            // byte. This replaces the idType of 1 set during decoding.
            if (packageIndex == totalPkg) {
                val bodyComponent = byteArray2ReadBodyComponent(readDataArray)
                bodyComponent?.let {
                    it.id = currentReadId
                    it.idType = idType.toInt()
                    readListener?.onBodyComponentRead(it)
                }
            }
        }

    }

    /**
     * Copies bytes 6 onward of each packet into a 14-byte slot at i × 14, which fits 20-byte
     * packets exactly. Returns null for an empty list or a wrong head byte.
     */
    private fun byteArray2DetectBodyComponent(list: MutableList<ByteArray>): BodyComponent? {
        if (list.isEmpty()) return null
        val realData = ByteArray(list.size * 14)

        // 去掉每包前6个字节后拼接正文
        list.forEachIndexed { i, bs ->
            bs.forEachIndexed { j, b ->
                if (j >= 6) {
                    realData[i * 14 + j - 6] = b
                }
            }
        }
        var bodyComponent: BodyComponent? = null
        /**
         * byte[0]:head 0xa0
         * byte[1]:length 数据长度
         */
        val head = realData[0]

        if (head == 160.toByte()) {
            val length = realData[1]
            // Each field is two bytes, and the byte at the higher index is passed first. Fields
            // reach index 29, so the payload must span at least three packets.
            val weight = twoByteToInt(realData[3], realData[2])
            val bmi = twoByteToInt(realData[5], realData[4])
            val bfr = twoByteToInt(realData[7], realData[6])
            val smr = twoByteToInt(realData[9], realData[8])
            val moi = twoByteToInt(realData[11], realData[10])
            val water = twoByteToInt(realData[13], realData[12])
            val pp = twoByteToInt(realData[15], realData[14])
            val vwc = twoByteToInt(realData[17], realData[16])
            val pbw = twoByteToInt(realData[19], realData[18])
            val pm = twoByteToInt(realData[21], realData[20])
            val mam = twoByteToInt(realData[23], realData[22])
            val vfa = twoByteToInt(realData[25], realData[24])
            val ic = twoByteToInt(realData[27], realData[26])
            val hs = twoByteToInt(realData[29], realData[28])

            bodyComponent = BodyComponent(weight, bmi, bfr, smr, moi, water, pp, vwc, pbw, pm, mam, vfa, ic, hs)
            Logger.t(TAG).e("【身体成分测量】" + "数据长度:" + length + " 解析结果:" + bodyComponent.toString())

            // The detect payload carries no timestamp, so a fresh TimeBean is attached as it is
            // constructed.
            val timeBean = TimeBean()

            bodyComponent.timeBean = timeBean
            bodyComponent.idType = 2
        }
        return bodyComponent

    }

    /**
     * Same layout as the detect decoder, but each packet has a 5-byte header, so bytes 5 onward
     * fill 15-byte slots at i × 15.
     */
    private fun byteArray2ReadBodyComponent(list: MutableList<ByteArray>): BodyComponent? {
        if (list.isEmpty()) return null

        val realData = ByteArray(list.size * 15)

        // 去掉每包前5个字节后拼接正文
        list.forEachIndexed { i, bs ->
            bs.forEachIndexed { j, b ->
                if (j >= 5) {
                    realData[i * 15 + j - 5] = b
                }
            }
        }

        var bodyComponent: BodyComponent? = null
        /**
         * byte[0]:head 0xa0
         * byte[1]:length 数据长度
         */
        val head = realData[0]

        if (head == 160.toByte()) {
            val length = realData[1]
            val weight = twoByteToInt(realData[3], realData[2])
            val bmi = twoByteToInt(realData[5], realData[4])
            val bfr = twoByteToInt(realData[7], realData[6])
            val smr = twoByteToInt(realData[9], realData[8])
            val moi = twoByteToInt(realData[11], realData[10])
            val water = twoByteToInt(realData[13], realData[12])
            val pp = twoByteToInt(realData[15], realData[14])
            val vwc = twoByteToInt(realData[17], realData[16])
            val pbw = twoByteToInt(realData[19], realData[18])
            val pm = twoByteToInt(realData[21], realData[20])
            val mam = twoByteToInt(realData[23], realData[22])
            val vfa = twoByteToInt(realData[25], realData[24])
            val ic = twoByteToInt(realData[27], realData[26])
            val hs = twoByteToInt(realData[29], realData[28])

            TAG.d("骨量 = ${mam}  骨骼肌 = ${pm}")

            bodyComponent = BodyComponent(weight, bmi, bfr, smr, moi, water, pp, vwc, pbw, pm, mam, vfa, ic, hs)
            Logger.t(TAG).e("【身体成分读取】" + "数据长度:" + length + " 解析结果:" + bodyComponent.toString())

            //年月日时分秒 持续时间
            if (realData[30] == 161.toByte() && realData[31] == 7.toByte()) {
                val year = realData[32]
                val month = realData[33]
                val day = realData[34]
                val hour = realData[35]
                val minute = realData[36]
                val second = realData[37]
                val duration = realData[38]

                val timeBean = TimeBean()
                // Year is an offset from 2000; a byte of 24 gives 2024.
                timeBean.year = year + 2000
                timeBean.month = month.toInt()
                timeBean.day = day.toInt()
                timeBean.hour = hour.toInt()
                timeBean.minute = minute.toInt()
                timeBean.second = second.toInt()

                bodyComponent.timeBean = timeBean
                bodyComponent.duration = duration.toInt()
            }

            // Marks a stored record; handlerData then replaces this with the type byte from the
            // reply.
            bodyComponent.idType = 1


        }

        return bodyComponent

    }

    /**
     * Wraps the frame and a text label in an intent built by SqlHelperFunctions and sends it
     * through LocalBroadcastManager to any receiver registered for it.
     */
    private fun sendCmd(bs: ByteArray, opt: String) {
        val dataIntent: Intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", bs,
                "ble_optinon", opt)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(dataIntent)
    }


    /**
     * Frame: two header bytes from BleProfile, byte 2 set to 1, and the remaining 17 bytes zero.
     */
    fun readBodyComponentIds() {
        val cmd = BleProfile.HEAD_BODY_COMPONENT_READ_ID
        val bytes = ByteArray(20)
        bytes[0] = cmd[0]
        bytes[1] = cmd[1]
        bytes[2] = 1
        CommonUtils.logDebugConcat("发送读取身体成分ID数组命令：", byte2HexForShow(bytes), TAG)
        sendCmd(bytes, "读取身体成分ID数组")
    }

    /**
     * Byte 2 is START_DETECT; replies come back through handlerDetect as progress, result packets
     * or a failure state.
     */
    fun startBodyComponentDetect() {
        val cmd = BleProfile.HEAD_BODY_COMPONENT_DETECT
        val bytes = ByteArray(20)
        bytes[0] = cmd[0]
        bytes[1] = cmd[1]
        bytes[2] = CMD.START_DETECT
        CommonUtils.logDebugConcat("发送开启身体成分测量命令：", byte2HexForShow(bytes), TAG)
        sendCmd(bytes, "开启身体成分测量")
    }

    /**
     * Byte 2 is STOP_DETECT; the device's STOP_DETECT reply triggers onDetectStop.
     */
    fun stopBodyComponentDetect() {
        val cmd = BleProfile.HEAD_BODY_COMPONENT_DETECT
        val bytes = ByteArray(20)
        bytes[0] = cmd[0]
        bytes[1] = cmd[1]
        bytes[2] = CMD.STOP_DETECT
        CommonUtils.logDebugConcat("发送关闭身体成分测量命令：", byte2HexForShow(bytes), TAG)
        sendCmd(bytes, "关闭身体成分测量")
    }

    fun readBodyComponentById(bodyComponentId: Int) {
        // Set before sending so the reply decoded in handlerData carries this ID.
        currentReadId = bodyComponentId

        val cmd = BleProfile.HEAD_BODY_COMPONENT_READ_BY_ID
        val bytes = ByteArray(20)
        bytes[0] = cmd[0]
        bytes[1] = cmd[1]
        bytes[2] = 1
        val id = intToTwoByte(bodyComponentId)
        // intToTwoByte's element 1 goes to byte 3 and element 0 to byte 4, the same pair order the
        // ID list is parsed in.
        bytes[3] = id[1]
        bytes[4] = id[0]
        CommonUtils.logDebugConcat("发送通过ID读取身体成分命令：", byte2HexForShow(bytes), TAG)
        sendCmd(bytes, "通过ID读取身体成分")
    }

}
