/*
 * Builds fixed 20-byte commands that read, write and measure blood composition values (uric acid,
 * total cholesterol, triglycerides, HDL, LDL), and parses the replies the device sends back.
 * Outgoing commands are never written to the device here: sendCmd wraps the bytes and a label in a
 * local broadcast. Incoming packets enter through one of the two handler overloads, which post the
 * parsing onto the application's uiHandler. The parser branches on byte 1 (measurement or
 * read/setting group) and then on byte 2 (sub-command), updates currentBloodComposition, saves
 * values through AppSPUtil and notifies the listeners. Every caller shares one instance through
 * the companion's instance, so the listener fields and the cached composition stay shared until
 * release clears the listeners.
 */
package com.evmero.zaltevia.ble.readmanager

import android.widget.Toast
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.modle.BloodComposition
import com.evmero.zaltevia.modle.EDetectState
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.BleInfoUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.d
import com.evmero.zaltevia.util.e
import com.evmero.zaltevia.util.log.HBLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 血液成分单次测量或读取处理类
 */
class BloodCompositionHandler private constructor() {

    /**
     * Holds the last composition decoded from a successful read or setting reply. It becomes null
     * only when a read fails, and setBloodComposition(adjustSwitch) sends these values.
     */
    var currentBloodComposition: BloodComposition? = null
    /**
     * Receives read and setting results. Callers can assign it directly, but handler(data,
     * listener) overwrites it on every report and release clears it.
     */
    var optListener: OnBloodCompositionOptListener? = null
    /**
     * Receives measurement progress and results. Only handler(data, listener) can assign it, so
     * packets fed through handler(data) reach a detection listener only if an earlier call to that
     * overload stored one.
     */
    private var detectListener: OnBloodCompositionDetectListener? = null

    /**
     * Passing true sends the packet from BleInfoUtil.getB8Cmd_2 with byte 11 set to 1. Passing
     * false sends it with byte 11 set to 2.
     */
    fun changeBloodCompositionAutoDetectSwitch(isOn: Boolean) {
        if (isOn) {
            openBloodCompositionAutoDetect()
        } else {
            closeBloodCompositionAutoDetect()
        }
    }

    /**
     * Parses with whatever listeners are already stored. The work is posted to uiHandler and runs
     * after this call returns, and the array is not copied here, so the caller must not change it
     * meanwhile.
     */
    fun handler(data: ByteArray) {
        ZalteViaApplication
                .instance
                .uiHandler.post { handleData(data, this) }
    }

    /**
     * Stores one object as both listeners before posting, so each report replaces any earlier
     * listener, including one assigned to optListener directly. It also logs the raw packet and
     * routes to handleReportData, which adds logging for read and setting replies.
     */
    fun handler(data: ByteArray, listener: BloodCompositionOptListener) {
        TAG.e("收到血液成分上报数据: ${ConvertHelper.byte2HexForShow(data)}")
        detectListener = listener
        optListener = listener
        ZalteViaApplication
                .instance
                .uiHandler.post { handleReportData(data, this) }
    }

    /**
     * Sends byte 2 as READ_SETTING and byte 3 as 1, from the default adjustSwitch. Bytes 4 to 19
     * stay zero because no composition is passed. The answer arrives later as a READ /
     * READ_SETTING packet.
     */
    fun readBloodComposition() {
        val cmd = getBloodCompositionOptCMD()
        TAG.e("发送读取血液成分命令：${ConvertHelper.byte2HexForShow(cmd)}")
        sendCmd(cmd, "读取血液成分")
    }

    /**
     * 设置血液成分
     */
    fun setBloodComposition(adjustSwitch: Boolean, bloodComposition: BloodComposition) {
        // Encodes the values passed in, not the cached ones. currentBloodComposition changes only
        // when a SETTING success reply is parsed.
        val cmd = getBloodCompositionOptCMD(false, adjustSwitch, bloodComposition)
        TAG.d("设置血液成功：")
        TAG.e("发送设置血液成分命令：${ConvertHelper.byte2HexForShow(cmd)}")
        sendCmd(cmd, "设置血液成分")
    }

    /**
     * 设置血液成分校准值
     */
    fun setBloodComposition(adjustSwitch: Boolean) {
        // The local copy means the null check and the later use see the same value.
        val bloodComposition = currentBloodComposition
        // Nothing is sent until a successful read or setting reply has filled the cache, or after
        // a read failure has cleared it.
        if (null == bloodComposition) {
            TAG.e("当前血液成分校准值未null 不可设置")
            return
        }
        val cmd = getBloodCompositionOptCMD(false, adjustSwitch, bloodComposition)
        TAG.d("设置血液成功：")
        TAG.e("发送设置血液成分命令：${ConvertHelper.byte2HexForShow(cmd)}")
        sendCmd(cmd, "设置血液成分")
    }

    /**
     * 开启手表上血液成分单次测量
     */
    fun startBloodCompositionDetect(detectHardWare: Boolean = true) {
        // Byte 3 is 1 when detectHardWare is true and 0 otherwise, and bytes 4 to 19 stay zero.
        // Progress comes back as DETECT packets whose byte 2 is not STOP_DETECT.
        val cmd = ByteArray(20)
        cmd[0] = 0x8a.toByte()
        cmd[1] = CMD.DETECT
        cmd[2] = CMD.START_DETECT
        cmd[3] = (if (detectHardWare) 1 else 0).toByte()
        TAG.e("发送开启血液成分单次测量命令：${ConvertHelper.byte2HexForShow(cmd)}")
        sendCmd(cmd, "开启血液成分单次测量")
    }

    /**
     * 停止手表上血液成分单次测量
     */
    fun stopBloodCompositionDetect() {
        // Uses the same layout as the start command, with STOP_DETECT in byte 2 and byte 3
        // cleared. A reply with STOP_DETECT in byte 2 triggers onDetectStop.
        val cmd = ByteArray(20)
        cmd[0] = 0x8a.toByte()
        cmd[1] = CMD.DETECT
        cmd[2] = CMD.STOP_DETECT
        cmd[3] = 0
        TAG.e("发送停止血液成分单次测量命令：${ConvertHelper.byte2HexForShow(cmd)}")
        sendCmd(cmd, "停止血液成分单次测量")
    }

    /**
     * 发送自动上报血液成分切换命令
     */
    private fun openBloodCompositionAutoDetect() {
        // Only byte 11 of the helper's packet is changed, so every other byte keeps what
        // getB8Cmd_2 produced.
        val cmd = BleInfoUtil.getB8Cmd_2(ZalteViaApplication.mContext)
        cmd[11] = 1
        HBLogger.bleWriteLog("【B8开关指令】 开启血液自动监测-第二包:" + ConvertHelper.byte2HexForShow(cmd))
        sendCmd(cmd, "血液成分自动监测-开启")
    }

    /**
     * Mirrors the open command and differs only in the value written to byte 11.
     */
    private fun closeBloodCompositionAutoDetect() {
        val cmd = BleInfoUtil.getB8Cmd_2(ZalteViaApplication.mContext)
        cmd[11] = 2
        HBLogger.bleWriteLog("【B8开关指令】 关闭血液自动监测-第二包:" + ConvertHelper.byte2HexForShow(cmd))
        sendCmd(cmd, "血液成分自动监测-关闭")
    }


    /**
     * 生成血液成分操作命令
     */
    private fun getBloodCompositionOptCMD(read: Boolean = true,
                                          adjustSwitch: Boolean = true,
                                          bloodComposition: BloodComposition? = null): ByteArray {
        // Packet layout: byte 0 is the header, byte 1 is the READ group, byte 2 is the
        // sub-command, byte 3 is the adjust switch, bytes 4 to 13 hold five two-byte values and
        // the rest is zero. Scaling example: uric acid 35.5 becomes 355 and cholesterol 4.5
        // becomes 450. toInt drops any fraction, so a float product just below a whole number
        // loses one unit.
        val cmd = ByteArray(20)
        cmd[0] = 0x8a.toByte()
        cmd[1] = CMD.READ
        cmd[2] = (if (read) CMD.READ_SETTING else CMD.SETTING)
        cmd[3] = (if (adjustSwitch) 1 else 0).toByte()
        if (null != bloodComposition) {
            val uricAcid: Int = (bloodComposition.uricAcid * 10).toInt()
            val tcho: Int = (bloodComposition.tCHO * 100).toInt()
            val tag: Int = (bloodComposition.tAG * 100).toInt()
            val hdl: Int = (bloodComposition.hDL * 100).toInt()
            val ldl: Int = (bloodComposition.lDL * 100).toInt()

            // Only indices 0 and 1 of intToByteArray's result are copied, so each scaled value has
            // to fit in two bytes. The order uric acid, cholesterol, triglycerides, HDL, LDL
            // matches the isPreviousSDK = false layout that the reply parsers decode.
            val uricAcidBytes = ConvertHelper.intToByteArray(uricAcid)
            TAG.e("尿酸：${ConvertHelper.byte2HexForShow(uricAcidBytes)}")
            cmd[4] = uricAcidBytes[0]
            cmd[5] = uricAcidBytes[1]

            val tchoBytes = ConvertHelper.intToByteArray(tcho)
            TAG.e("总胆固醇：${ConvertHelper.byte2HexForShow(tchoBytes)}")
            cmd[6] = tchoBytes[0]
            cmd[7] = tchoBytes[1]

            val tagBytes = ConvertHelper.intToByteArray(tag)
            TAG.e("甘油三酯：${ConvertHelper.byte2HexForShow(tagBytes)}")
            cmd[8] = tagBytes[0]
            cmd[9] = tagBytes[1]

            val hdlBytes = ConvertHelper.intToByteArray(hdl)
            TAG.e("高密度脂蛋白：${ConvertHelper.byte2HexForShow(hdlBytes)}")
            cmd[10] = hdlBytes[0]
            cmd[11] = hdlBytes[1]

            val ldlBytes = ConvertHelper.intToByteArray(ldl)
            TAG.e("低密度脂蛋白：${ConvertHelper.byte2HexForShow(ldlBytes)}")
            cmd[12] = ldlBytes[0]
            cmd[13] = ldlBytes[1]
        }
        return cmd
    }

    /**
     * 发送命令
     */
    private fun sendCmd(cmd: ByteArray, option: String) {
        // The command travels under the "ble_cmd" key and the label under "ble_optinon", and a
        // receiver must use these exact spellings. LocalBroadcastManager delivers only inside this
        // process, so a receiver registered in the app has to perform the write.
        val intent = SqlHelperFunctions
                .buildIntentWithExtras("bbc_batter_server",
                        "ble_cmd", cmd,
                        "ble_optinon", option)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    /**
     * Uses the application context, so the posted parsing tasks can show it without an Activity.
     */
    private fun showToast(strId: Int) {
        Toast.makeText(ZalteViaApplication.mContext, strId, Toast.LENGTH_SHORT).show()
    }

    /**
     * 资源释放
     * */
    fun release() {
        // Only the listeners are cleared. currentBloodComposition and the values saved through
        // AppSPUtil remain, and a task already posted to uiHandler still runs but finds null
        // listeners.
        detectListener = null
        optListener = null
    }

    /**
     * 处理血液成分数据
     */
    private fun handleData(data: ByteArray, handler: BloodCompositionHandler) {
        // Apart from a stop report, every branch reads up to byte 14: status in byte 3, progress
        // or switch in byte 4, and values from byte 5. A shorter array throws when indexed.
        // Packets whose byte 1 is neither DETECT nor READ are ignored.
        if (data[1] == CMD.DETECT) {
            when (data[2]) {
                CMD.STOP_DETECT -> {
                    //停止测量
                    handler.detectListener?.onDetectStop()
                }
                else -> {
                    // 测量
                    val dResult = cmd2EDetectState(data[3])
                    when (dResult) {
                        EDetectState.ENABLE -> {
                            //每次都上报所以每次都判断是否是测量结束（100）
                            val progress = data[4].toInt()
                            val bloodComposition = byteArray2BloodComposition(data, isPreviousSDK = false)
                            handler.detectListener?.onDetecting(progress, bloodComposition)
                            if (100 == progress) {
                                handler.detectListener?.onDetectComplete(bloodComposition)
                            }
                        }
                        EDetectState.BUSY,
                        EDetectState.DETECTING,
                        EDetectState.LOW_POWER,
                        EDetectState.WEAR_ERROR -> {
                            handler.detectListener?.onDetectFailed(dResult)
                        }
                        else -> {
                            handler.detectListener?.onDetectFailed(EDetectState.UNKNOWN)
                        }
                    }
                }
            }
        } else if (data[1] == CMD.READ) {
            // 初始化（读取）
            when {
                // byte 4 equal to OPEN means the switch is on; any other value means off. The
                // cache and both saved settings are updated before onBloodCompositionReadSuccess
                // fires. Status bytes other than SUCCESS or FAILED do nothing.
                data[2] == CMD.READ_SETTING -> {
                    when {
                        data[3] == CMD.SUCCESS -> {
                            val adjustSwitch = (data[4] == CMD.OPEN)
                            val bloodComposition = byteArray2BloodComposition(data, 5, false)
                            handler.currentBloodComposition = bloodComposition
                            AppSPUtil.setBloodCompositionAdjustSwitch(adjustSwitch)
                            AppSPUtil.setBloodCompositionAdjustHasSetting(bloodComposition)
                            handler.optListener?.onBloodCompositionReadSuccess(adjustSwitch, bloodComposition)
                        }
                        data[3] == CMD.FAILED -> {
                            // After a failed read, setBloodComposition(adjustSwitch) refuses to
                            // send until another success.
                            handler.currentBloodComposition = null
                            handler.optListener?.onBloodCompositionReadFailed()
                        }
                    }
                }
                data[2] == CMD.SETTING -> {
                    when {
                        // A setting success updates the cache but, unlike a read, saves nothing
                        // through AppSPUtil. The inner check on byte 2 always matches, because the
                        // outer branch already required SETTING.
                        data[3] == CMD.SUCCESS -> {
                            //设置成功
                            when (data[2]) {
                                CMD.SETTING -> {
                                    handler.showToast(R.string.command_setting_success)
                                }
                            }
                            val adjustSwitch = (data[4] == CMD.OPEN)
                            val bloodComposition = byteArray2BloodComposition(data, 5, false)
                            handler.currentBloodComposition = bloodComposition
                            handler.optListener?.onBloodCompositionSettingSuccess(adjustSwitch, bloodComposition)
                        }
                        data[3] == CMD.FAILED -> {
                            //设置失败
                            handler.showToast(R.string.command_setting_fail)
                            handler.optListener?.onBloodCompositionSettingFailed()
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理血液成分数据，并输出上报日志
     */
    private fun handleReportData(data: ByteArray, handler: BloodCompositionHandler) {
        // Follows the same branching, state updates and callbacks as handleData. The only
        // differences are the extra log lines for read and setting replies.
        if (data[1] == CMD.DETECT) {
            when (data[2]) {
                CMD.STOP_DETECT -> {
                    //停止测量
                    handler.detectListener?.onDetectStop()
                }
                else -> {
                    // 测量
                    val dResult = cmd2EDetectState(data[3])
                    when (dResult) {
                        EDetectState.ENABLE -> {
                            //每次都上报所以每次都判断是否是测量结束（100）
                            val progress = data[4].toInt()
                            val bloodComposition = byteArray2BloodComposition(data, isPreviousSDK = false)
                            handler.detectListener?.onDetecting(progress, bloodComposition)
                            if (100 == progress) {
                                handler.detectListener?.onDetectComplete(bloodComposition)
                            }
                        }
                        EDetectState.BUSY,
                        EDetectState.DETECTING,
                        EDetectState.LOW_POWER,
                        EDetectState.WEAR_ERROR -> {
                            handler.detectListener?.onDetectFailed(dResult)
                        }
                        else -> {
                            handler.detectListener?.onDetectFailed(EDetectState.UNKNOWN)
                        }
                    }
                }
            }
        } else if (data[1] == CMD.READ) {// 初始化（读取）
            when {
                data[2] == CMD.READ_SETTING -> {
                    when {
                        data[3] == CMD.SUCCESS -> {
                            val adjustSwitch = (data[4] == CMD.OPEN)
                            TAG.e("读取上报: ${ConvertHelper.byte2HexForShow(data)}")
                            val bloodComposition = byteArray2BloodComposition(data, 5, false)
                            handler.currentBloodComposition = bloodComposition
                            TAG.d("读取成功：$bloodComposition")
                            AppSPUtil.setBloodCompositionAdjustSwitch(adjustSwitch)
                            AppSPUtil.setBloodCompositionAdjustHasSetting(bloodComposition)
                            handler.optListener?.onBloodCompositionReadSuccess(adjustSwitch, bloodComposition)
                        }
                        data[3] == CMD.FAILED -> {
                            handler.currentBloodComposition = null
                            handler.optListener?.onBloodCompositionReadFailed()
                        }
                    }
                }
                data[2] == CMD.SETTING -> {
                    when {
                        data[3] == CMD.SUCCESS -> {
                            //设置成功
                            when (data[2]) {
                                CMD.SETTING -> {
                                    handler.showToast(R.string.command_setting_success)
                                }
                            }
                            TAG.e("设置上报: ${ConvertHelper.byte2HexForShow(data)}")
                            val adjustSwitch = (data[4] == CMD.OPEN)
                            val bloodComposition = byteArray2BloodComposition(data, 5, false)
                            handler.currentBloodComposition = bloodComposition
                            handler.optListener?.onBloodCompositionSettingSuccess(adjustSwitch, bloodComposition)
                        }
                        data[3] == CMD.FAILED -> {
                            //设置失败
                            handler.showToast(R.string.command_setting_fail)
                            handler.optListener?.onBloodCompositionSettingFailed()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "-血液成分-"
        /**
         * Delegates to Holder, whose object is created on first access, so every call returns the
         * same handler.
         */
        val instance: BloodCompositionHandler get() = Holder.instance

        /**
         * 解析血液成分原始数据
         * @param source          byte[] 血液成分原始字节数组
         * @param offset          byte[]解析开始位置偏移量
         * @param isPreviousSDK   boolean true 时总胆固醇在前、尿酸在后；false 时尿酸在前
         * @return bloodComposition
         * @see BloodComposition
         */
        fun byteArray2BloodComposition(source: ByteArray, offset: Int = 5, isPreviousSDK: Boolean = true): BloodComposition {
            // Reads five two-byte values starting at offset, so the array needs offset + 10 bytes.
            // Each pair passes the higher index first to twoByteToInt. Division reverses the
            // command scaling: raw 355 gives uric acid 35.5 and raw 450 gives cholesterol 4.5. The
            // branches differ only in where uric acid sits, and every call in this class passes
            // false.
            val bloodComposition = BloodComposition()
            if (isPreviousSDK) {
                val tcho = ConvertHelper.twoByteToInt(source[offset + 1], source[offset]).toFloat()
                val tag = ConvertHelper.twoByteToInt(source[offset + 3], source[offset + 2]).toFloat()
                val hdl = ConvertHelper.twoByteToInt(source[offset + 5], source[offset + 4]).toFloat()
                val ldl = ConvertHelper.twoByteToInt(source[offset + 7], source[offset + 6]).toFloat()
                val uricAcid = ConvertHelper.twoByteToInt(source[offset + 9], source[offset + 8]).toFloat()

                bloodComposition.uricAcid = uricAcid / 10F
                bloodComposition.tCHO = tcho / 100F
                bloodComposition.tAG = tag / 100F
                bloodComposition.hDL = hdl / 100F
                bloodComposition.lDL = ldl / 100F
            } else {
                val uricAcid = ConvertHelper.twoByteToInt(source[offset + 1], source[offset]).toFloat()
                val tcho = ConvertHelper.twoByteToInt(source[offset + 3], source[offset + 2]).toFloat()
                val tag = ConvertHelper.twoByteToInt(source[offset + 5], source[offset + 4]).toFloat()
                val hdl = ConvertHelper.twoByteToInt(source[offset + 7], source[offset + 6]).toFloat()
                val ldl = ConvertHelper.twoByteToInt(source[offset + 9], source[offset + 8]).toFloat()


                bloodComposition.uricAcid = uricAcid / 10F
                bloodComposition.tCHO = tcho / 100F
                bloodComposition.tAG = tag / 100F
                bloodComposition.hDL = hdl / 100F
                bloodComposition.lDL = ldl / 100F
            }
            return bloodComposition
        }

        // 按状态码查找检测状态，从后往前匹配
        fun cmd2EDetectState(cmd: Byte) = EDetectState.values().findLast { it.code == cmd }

        /**
         * The same numbers mean different things at different positions. In bytes 1 to 3, the
         * sequence 02 01 01 means READ group, SETTING, SUCCESS, while 01 01 01 means DETECT,
         * START_DETECT and a status code. A value only has meaning together with the byte position
         * being checked.
         */
        object CMD {
            // 单次测量
            const val DETECT: Byte = 1
            //开始测量
            const val START_DETECT: Byte = 1
            //停止测量
            const val STOP_DETECT: Byte = 2

            // 设置 & 查询
            const val READ: Byte = 2
            //设置
            const val SETTING: Byte = 1
            //读取
            const val READ_SETTING: Byte = 2

            // 设置状态
            const val FAILED: Byte = 0
            /**
             * Compared against byte 3 of read and setting replies.
             */
            const val SUCCESS: Byte = 1

            // 开关
            const val CLOSE: Byte = 0
            /**
             * Compared against byte 4 to derive the adjust switch.
             */
            const val OPEN: Byte = 1
        }
    }

    /**
     * instance is built the first time Holder is accessed.
     */
    object Holder {
        val instance = BloodCompositionHandler()
    }

    /**
     * Driven by DETECT packets. onDetecting fires on every ENABLE report, and onDetectComplete
     * fires as well when progress is 100.
     */
    interface OnBloodCompositionDetectListener {
        fun onDetecting(progress: Int, bloodComposition: BloodComposition)
        fun onDetectComplete(bloodComposition: BloodComposition)
        fun onDetectStop()
        fun onDetectFailed(errorState: EDetectState)
    }

    /**
     * The success callbacks carry the switch taken from byte 4 and the values decoded from byte 5.
     */
    interface OnBloodCompositionOptListener {
        fun onBloodCompositionReadSuccess(adjustSwitch: Boolean, bloodComposition: BloodComposition)
        fun onBloodCompositionReadFailed()
        fun onBloodCompositionSettingSuccess(adjustSwitch: Boolean, bloodComposition: BloodComposition)
        fun onBloodCompositionSettingFailed()
    }

    /**
     * Implements both interfaces with empty bodies, so a subclass overrides only the callbacks it
     * needs. handler(data, listener) takes this type because it stores the same object in both
     * listener fields.
     */
    abstract class BloodCompositionOptListener : OnBloodCompositionOptListener, OnBloodCompositionDetectListener {
        override fun onBloodCompositionReadSuccess(adjustSwitch: Boolean, bloodComposition: BloodComposition) {}

        override fun onBloodCompositionReadFailed() {}

        override fun onBloodCompositionSettingSuccess(adjustSwitch: Boolean, bloodComposition: BloodComposition) {}

        override fun onBloodCompositionSettingFailed() {}

        override fun onDetecting(progress: Int, bloodComposition: BloodComposition) {}

        override fun onDetectComplete(bloodComposition: BloodComposition) {}

        override fun onDetectStop() {}

        override fun onDetectFailed(errorState: EDetectState) {}
    }
}
