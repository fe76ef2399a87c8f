package com.evmero.zaltevia.ble.readmanager

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Intent
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.util.TimeUtils
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.ABSBleOpt
import com.evmero.zaltevia.ble.BleProfile
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.CrcUtil
import com.evmero.zaltevia.util.e
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.toHexShow
import com.evmero.zaltevia.util.toIntArray
import com.evmero.zaltevia.util.log.HBLogger
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.util.Arrays
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 *
 * AGPS 设置单例管理
 *
 */
class AGPSManager : ABSBleOpt() {

    /**
     * Nested holder for the singleton: the JVM initialises Holder on first access, so the single
     * AGPSManager is created when getInstance is first called, and every caller then shares its
     * transfer state.
     */
    object Holder {
        val instance = AGPSManager()
    }

    /**
     * Maps the status byte (bytes[3]) of a reply to the 0x01 setting command into a value passed
     * to onAGPSSettingReport; each flag equals the entry's position, 0 to 5.
     */
    enum class AGPSStatus(
        val flag: Int,
        val des: String
    ) {
        NOT_SUPPORT(
            0,
            "此功能不可用"
        ),
        ENTER_DATA_TRANSMITTING(
            1,
            "设备进入数据传输状态"
        ),
        NO_MEMORY(
            2,
            "没有可用空间"
        ),
        NO_POWER(
            3,
            "设备电量不足"
        ),
        ERROR(
            4,
            "中断，检测到异常，设备主动上报，app提示升级失败"
        ),
        READING(
            5,
            "0x03` 读取中，多包情况下会出现此状态"
        );

        companion object {
            fun getInstance(flag: Int): AGPSStatus? {
                // Only flags 0 to 5 are accepted. Any other flag gives null.
                if (flag < 0 || flag > 5) {
                    return null
                }
                // Scans from the last entry to the first and returns the first entry whose flag
                // matches, e.g. flag 3 gives NO_POWER.
                values().lastIndex.downTo(0).forEach {
                    val state = values()[it]
                    if (state.flag == flag) {
                        return state
                    }
                }
                return null
            }
        }
    }


    companion object {

        const val TAG = "-星历-"

        fun getInstance() =
            Holder.instance

        /**
         * Runs on the UI handler after a file block's write is confirmed. By then
         * startFileTransfer has already advanced the index past the block just sent, so index
         * minus one is the count of blocks sent. For example, with 3 blocks, after the second
         * block the index is 3, so 2 of 3 are reported as 66%. It then pauses this thread 10 ms
         * and sends the next block.
         */
        private fun reportProgressAndContinue(self: AGPSManager) {
            val s = self.currentSendPackageIndex - 1
            val totalSize = self.totalPackageSize
            val percentage = (s.toFloat() / totalSize.toFloat() * 100).toInt()
            self.listener?.onAGPSTransferProgress(totalSize, s, percentage)
            SystemClock.sleep(10)
            self.startFileTransfer()
        }

        /**
         * Only reached after handlerCmd has built aGpsInfo from a successful read reply, which the
         * !! relies on. A zero remaining time additionally raises the _ACTION_AGPS_INVALID local
         * broadcast.
         */
        private fun notifyAGPSInfoRead(self: AGPSManager) {
            self.listener?.onAGPSInfoRead(self.aGpsInfo!!)
            if (self.aGpsInfo!!.isAGPSInvalid) {
                LocalBroadcastManager.getInstance(ZalteViaApplication.instance)
                    .sendBroadcast(Intent("_ACTION_AGPS_INVALID"))
            }
        }


        private fun notifyAGPSSettingReport(self: AGPSManager, s: AGPSStatus) {
            self.listener?.onAGPSSettingReport(s)
        }

    }

    interface OnAGPSOptListener {
        fun onAGPSInfoRead(aGpsInfo: AGPSInfo)

        fun onAGPSTransferProgress(totalPackage: Int, currentPackage: Int, percent: Int)

        fun onAGPSSettingReport(s: AGPSStatus)
    }


    /**
     * Set by readAGPSInfo and cleared by removeListener; every callback goes through a safe call,
     * so reports are dropped while it is null.
     */
    var listener: OnAGPSOptListener? = null


    /**
     * 数据接收地址
     */
    var dataReceiveAddress: Int = -1

    /**
     * 剩余空间大小
     */
    var dataCanSendLength: Long = -1

    /**
     * APP发送校验码
     */
    private val AGPS_FLAG: Int = 0xA1.toByte().toInt()

    /**
     * [validDay] 有效天数
     * [validMinute] 剩余有效分钟
     * [crc] 校验码
     */
    var crc = -1
    var validDay = 0
    var validMinute = 0

    /**
     * 星历文件的CRC校验码
     */
    var checksum = 0


    var onePackageDataLength = 20
    /**
     * Block size in bytes for the file transfer; initFileAndMtu overwrites it with the given mtu.
     */
    var onePackageDataSize = 20

    /**
     * -1 until initFileAndMtu computes it, and reset to -1 when a transfer completes.
     */
    var totalPackageSize = -1
    /**
     * One-based count that startFileTransfer advances per block; reset to 1 on completion so
     * another transfer can start.
     */
    var currentSendPackageIndex = 1

    /**
     * Filled by initFileAndMtu; setAGPSInfo2Device, clearFlashData and the transfer read it, and
     * reading it before that call throws UninitializedPropertyAccessException.
     */
    lateinit var needSendData: ByteArray

    var filePath: String? = null


    /**
     * 将星历文件的CRC校验码发送到设备
     */
    fun sendCheckSum2Device() {
        // The checksum is the CRC16 computed in initFileAndMtu. It goes out on the broadcast
        // channel, not through sendCmd.
        sendData2UIChannel(getCheckSumData(checksum), "-发送CRC校验- checksum=$checksum")
    }

    fun isAGPSIsInvalid(): Boolean {
        // With no info read yet, the data counts as invalid.
        return aGpsInfo?.isAGPSInvalid ?: true
    }

    fun isSupportAGPS(): Boolean {
        return AppSPUtil.isSupportAGPS()
    }


    /**
     * Builds a 20-byte command: longitude and latitude are scaled by 100000 and written as the low
     * 32 bits, little-endian. For example, latitude 31.23 becomes 3123000 = 0x2FA738, written as
     * 38 A7 2F 00, and negative values go out in two's complement. The device's reply is parsed by
     * handlerGPS.
     */
    fun sendGPSTimezone2Device(longitude: Double, latitude: Double) {
        val gpsTimeZoneSetCmd = ByteArray(20)
        gpsTimeZoneSetCmd[0] = 0x8F.toByte()//cmd
        gpsTimeZoneSetCmd[1] = 0x01.toByte()//cmd
        val lat = (latitude * 100000).toLong()
        val lon = (longitude * 100000).toLong()
        gpsTimeZoneSetCmd[2] = (lon and 0xFF).toByte()
        gpsTimeZoneSetCmd[3] = (lon shr 8 and 0xFF).toByte()
        gpsTimeZoneSetCmd[4] = (lon shr 16 and 0xFF).toByte()
        gpsTimeZoneSetCmd[5] = (lon shr 24 and 0xFF).toByte()

        gpsTimeZoneSetCmd[6] = (lat and 0xFF).toByte()
        gpsTimeZoneSetCmd[7] = (lat shr 8 and 0xFF).toByte()
        gpsTimeZoneSetCmd[8] = (lat shr 16 and 0xFF).toByte()
        gpsTimeZoneSetCmd[9] = (lat shr 24 and 0xFF).toByte()


        val simpleDateFormat = TimeUtils.DATE_FORMAT
        // Offset from UTC in whole quarter hours, e.g. UTC+8 gives 28800000 ms / 1000 / 60 / 15 =
        // 32; bytes 10 and 11 take the first two bytes of its conversion.
        val rawOffset =
            TimeZone.getDefault().rawOffset / 1000 / 60 / 15
        val rawOffsetToInt15MinuteArray = ConvertHelper.intToByteArray(rawOffset)
        gpsTimeZoneSetCmd[10] = rawOffsetToInt15MinuteArray[0]
        gpsTimeZoneSetCmd[11] = rawOffsetToInt15MinuteArray[1]

        // Current Unix time in seconds, low 32 bits little-endian in bytes 12 to 15.
        val currentTime = System.currentTimeMillis() / 1000
        gpsTimeZoneSetCmd[12] = (currentTime and 0xFF).toByte()
        gpsTimeZoneSetCmd[13] = (currentTime shr 8 and 0xFF).toByte()
        gpsTimeZoneSetCmd[14] = (currentTime shr 16 and 0xFF).toByte()
        gpsTimeZoneSetCmd[15] = (currentTime shr 24 and 0xFF).toByte()

        TAG.logE("设置GPS时区信息=> 经度： $longitude  ,纬度： $latitude  ")
        TAG.logE("设置GPS时区信息=> 时区： $rawOffset")
        TAG.logE("设置GPS时区信息=> 秒级时间戳： $currentTime")
        TAG.logE("设置GPS时区信息=> CMD： ${gpsTimeZoneSetCmd.toHexShow()}")

        sendCmd(gpsTimeZoneSetCmd, "-设置GPS时区信息-")
    }


    /**
     * 读取手环的星历文件
     */
    fun readAGPSInfo(listener: OnAGPSOptListener) {
        // Keeps the listener so the reply handled in handlerCmd (bytes[1] == 0x02) can report
        // onAGPSInfoRead.
        this.listener = listener
        val data = ByteArray(20)
        data[0] = 0x50.toByte()
        data[1] = 0x02.toByte()
        data[2] = AGPS_FLAG.toByte()

        TAG.e("读取星历文件: ${data.toHexShow()}")
        sendCmd(data, "-读取星历文件信息-")
    }

    /**
     * 将返回的星历文件地址通过此指令写入设备
     */
    fun setAGPSInfo2Device() {
        // Writes the address taken from the read reply, the file size and the current time in
        // seconds, each as four little-endian bytes. It needs initFileAndMtu and a successful read
        // to have run first.
        val data = ByteArray(20)
        val currentTime = System.currentTimeMillis() / 1000
        data[0] = 0x50.toByte()
        data[1] = 0x01.toByte()
        data[2] = AGPS_FLAG.toByte()
        data[3] = (dataReceiveAddress and 0xFF).toByte()
        data[4] = (dataReceiveAddress shr 8 and 0xFF).toByte()
        data[5] = (dataReceiveAddress shr 16 and 0xFF).toByte()
        data[6] = (dataReceiveAddress shr 24 and 0xFF).toByte()

        val size = needSendData.size
        data[7] = (size and 0xFF).toByte()
        data[8] = (size shr 8 and 0xFF).toByte()
        data[9] = (size shr 16 and 0xFF).toByte()
        data[10] = (size shr 24 and 0xFF).toByte()


        data[11] = (currentTime and 0xFF).toByte()
        data[12] = (currentTime shr 8 and 0xFF).toByte()
        data[13] = (currentTime shr 16 and 0xFF).toByte()
        data[14] = (currentTime shr 24 and 0xFF).toByte()
        TAG.e("设置星历文件信息: ${data.toHexShow()}")
        HBLogger.dailTransferLog("-设置星历文件信息- ${ConvertHelper.byte2HexForShow(data)}")
        sendCmd(data, "-设置星历文件信息-")
    }


    /**
     * 清除数据
     */
    fun clearFlashData() {
        // Erases as many bytes as the loaded file holds, starting at the address the device
        // returned.
        sendData2UIChannel(
            getClearData(dataReceiveAddress, needSendData.size.toLong()),
            "-擦除Flash数据-"
        )
    }

    /**
     * 切换外部flash通道
     */
    fun changeFlashChannel2Outside() {
        sendData2UIChannel(
            getChangeOutsideFlashChannel(),
            "-切换外部flash通道-"
        )
    }

    /**
     * 数据发送完成
     */
    fun dataSendFinished() {
        sendData2UIChannel(getEndData(), "-数据发送完成-")
    }

    /**
     * 发送星历文件内容到UI通道
     */
    private fun sendAPGSData2UIChannel(data: ByteArray, o: String) {
        // File blocks use their own broadcast action, separate from the control commands sent by
        // sendData2UIChannel; both carry the bytes under "ble_cmd" and a label under
        // "ble_optinon".
        val intentBroadcast = Intent("AGPS_DATA_TRANSFER_CONTENT")
        intentBroadcast.putExtra("ble_cmd", data)
        intentBroadcast.putExtra("ble_optinon", o)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intentBroadcast)
    }


    private fun sendData2UIChannel(data: ByteArray, o: String) {
        val intentBroadcast = Intent("AGPS_DATA_TRANSFER_XXX")
        intentBroadcast.putExtra("ble_cmd", data)
        intentBroadcast.putExtra("ble_optinon", o)
        HBLogger.dailTransferLog("$TAG 发送数据到UI通道")
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intentBroadcast)
    }


    /**
     * One-shot 8-second watchdog for the block in flight; each block gets a fresh Timer.
     */
    private var sendTimer: Timer? = null

    fun startFileTransfer() {
        // Cancels the previous block's watchdog first, so a confirmed block does not also raise
        // the interruption broadcast.
        cancelTimer()

        // Completion test: once the index passes the package count, state is reset and
        // agps_data_send_finish is broadcast. An empty file gives 0 packages, so the first call
        // finishes at once (1 > 0).
        if (currentSendPackageIndex > totalPackageSize) {
            TAG.logE("-startFileTransfer- 星历文件传输完成")
            totalPackageSize = -1
            currentSendPackageIndex = 1
            LocalBroadcastManager.getInstance(ZalteViaApplication.instance)
                .sendBroadcast(Intent("agps_data_send_finish"))
            return
        }

        // Lowers the index to the zero-based block number for getCmdBlock, then restores it.
        currentSendPackageIndex--
        val content = getCmdBlock(currentSendPackageIndex)
        currentSendPackageIndex++

        if (content == null) {
            return
        }

        initTimer()

        sendAPGSData2UIChannel(
            content,
            "-发送AGPS内容--> ${currentSendPackageIndex - 1}/$totalPackageSize"
        )
        // handlerOnCharacteristicWrite compares the written value with this to confirm that the
        // block went out.
        lastCmd = content
        // Advances past the block just sent; the next call is triggered by the write confirmation,
        // not by a loop.
        currentSendPackageIndex++
        sendTimer?.schedule(object : TimerTask() {
            // Fires only if no confirmation cancels the timer within 8000 ms.
            override fun run() {
                TAG.logE("大数据传输中断了")
                LocalBroadcastManager.getInstance(ZalteViaApplication.instance).sendBroadcast(
                    Intent("update_ui_send_block")
                )
            }
        }, 8000)

    }


    private fun getCmdBlock(index: Int): ByteArray? {
        if (index > totalPackageSize) return null
        return getPositionContent(needSendData, index, onePackageDataSize)
    }

    private fun getPositionContent(
        data: ByteArray, positionOfPack: Int, singlePackSize: Int
    ): ByteArray {
        // A file shorter than one block is returned whole as its only package.
        if (data.size < singlePackSize) return data
        var dataBlock = ByteArray(singlePackSize)
        // Block n starts at n * size, and the last block holds only the remainder, e.g. 50 bytes
        // with size 20: block 2 starts at 40 and gets 10 bytes.
        val srcPos = positionOfPack * singlePackSize
        if (srcPos + singlePackSize > data.size) {
            val restLength = data.size - srcPos
            dataBlock = ByteArray(restLength)
            System.arraycopy(data, srcPos, dataBlock, 0, dataBlock.size)
        } else {
            System.arraycopy(data, srcPos, dataBlock, 0, dataBlock.size)
        }
        return dataBlock
    }


    private fun readByteFromPath(path: String): ByteArray {
        val outSteam = ByteArrayOutputStream()
        val mInputStream = FileInputStream(path)
        try {
            // The buffer is sized from available(), and reads repeat until read returns 0 or -1,
            // appending each chunk. The stream is closed in finally even if a read throws.
            val length = mInputStream.available()
            val buffer = ByteArray(length)
            var len = mInputStream.read(buffer, 0, buffer.size)
            // 空文件时 read 返回 0，需结束循环
            while (len > 0) {
                outSteam.write(buffer, 0, len)
                len = mInputStream.read(buffer, 0, buffer.size)
            }
            return outSteam.toByteArray()
        } finally {
            mInputStream.close()
        }
    }


    /**
     * Must run before any transfer command. It loads the file, computes its CRC16 and sets the
     * block size. Package count is the ceiling of length / mtu, e.g. 50 bytes with mtu 20 gives 2
     * plus 1 for the 10-byte rest, 3 in all. An mtu of 0 makes the division throw
     * ArithmeticException.
     */
    fun initFileAndMtu(filePath: String, mtu: Int) {
        this.filePath = filePath
        this.needSendData = readByteFromPath(filePath)
        this.checksum = CrcUtil.getCrc16Data(needSendData)
        this.onePackageDataSize = mtu

        val length = needSendData.size
        val singlePackSize = onePackageDataSize
        totalPackageSize = length / singlePackSize
        if (length % singlePackSize > 0) {
            totalPackageSize++
        }
        val totalSize = totalPackageSize

        TAG.logE("文件地址：${filePath}, " +
                    "总字节数据：${length}, 一包发送：$singlePackSize, 总包数：$totalSize"
        )
    }


    /**
     * The end, checksum, clear and channel commands share the same four leading bytes and differ
     * in the fifth byte: 0x02 end, 0x03 checksum, 0x01 clear, 0x05 channel.
     */
    private fun getEndData(): ByteArray {
        val data = ByteArray(20)
        data[0] = 0x44.toByte()
        data[1] = 0x4F.toByte()
        data[2] = 0x4F.toByte()
        data[3] = 0x47.toByte()
        data[4] = 0x02.toByte()
        return data
    }


    private fun getCheckSumData(checksum: Int): ByteArray {
        val data = ByteArray(20)
        data[0] = 0x44.toByte()//cmd
        data[1] = 0x4F.toByte()//cmd
        data[2] = 0x4F.toByte()//cmd
        data[3] = 0x47.toByte()//cmd
        data[4] = 0x03.toByte()//cmd
        // Checksum as four little-endian bytes.
        data[5] = (checksum and 0xFF).toByte()
        data[6] = (checksum shr 8 and 0xFF).toByte()
        data[7] = (checksum shr 16 and 0xFF).toByte()
        data[8] = (checksum shr 24 and 0xFF).toByte()
        return data
    }

    /**
     * Only 13 bytes long, unlike the 20-byte commands; the address and length are four
     * little-endian bytes each.
     */
    private fun getClearData(address: Int, totalLength: Long): ByteArray {
        return byteArrayOf(
            0x44.toByte(),
            0x4F.toByte(),
            0x4F.toByte(),
            0x47.toByte(),
            0x01.toByte(),
            (address and 0xFF).toByte(),
            (address shr 8 and 0xFF).toByte(),
            (address shr 16 and 0xFF).toByte(),
            (address shr 24 and 0xFF).toByte(),
            (totalLength and 0xFF).toByte(),
            (totalLength shr 8 and 0xFF).toByte(),
            (totalLength shr 16 and 0xFF).toByte(),
            (totalLength shr 24 and 0xFF).toByte()
        )
    }

    private fun getChangeOutsideFlashChannel(): ByteArray {
        return byteArrayOf(
            0x44.toByte(),
            0x4F.toByte(),
            0x4F.toByte(),
            0x47.toByte(),
            0x05.toByte(),
            0x00.toByte()
        )
    }


    /**
     * 重新创建发送超时计时器
     */
    private fun initTimer() {
        // Always ends with a new Timer, because a cancelled java.util.Timer cannot schedule tasks
        // again; cancel also drops any task still pending.
        if (sendTimer == null) {
            sendTimer = Timer()
        } else {
            try {
                sendTimer?.cancel()
                sendTimer = null
            } catch (e: RuntimeException) {
                e.printStackTrace()
            } finally {
                sendTimer = Timer()
            }
        }
    }


    private fun cancelTimer() {
        try {
            sendTimer?.cancel()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            sendTimer = null
        }
    }

    /**
     * 最后一次发送的命令
     */
    var lastCmd: ByteArray? = null


    var aGpsInfo: AGPSInfo? = null

    /**
     * bytes[1] selects the reply type. Single status values are read from the Int array, while
     * multi-byte fields are rebuilt from the raw bytes with masks. Listener calls are posted to
     * the UI handler.
     */
    override fun handlerCmd(byteArray: ByteArray) {
        TAG.logE("handlerCmd : ${byteArray.toHexShow()}")
        val bytes = byteArray.toIntArray()

        // app发送星历
        if (bytes[1] == 0x01) {
            val status =
                AGPSStatus.getInstance(bytes[3])
            if (status != null) {
                ZalteViaApplication.instance.uiHandler.post {
                    notifyAGPSSettingReport(this, status)
                }
            }
        }

        // app读取星历文件信息
        if (bytes[1] == 0x02) {
            when (bytes[3]) {
                0x00 -> {
                    TAG.logE("`0x00` 失败，此功能不可用"
                    )
                }
                0x01 -> {
                    TAG.logE("`0x01` 成功，可以对此空间进行数据写入"
                    )
                    // Four little-endian bytes; the masks drop sign extension, and -256 keeps only
                    // the top byte. For example, 00 10 00 00 gives 0x1000 = 4096.
                    dataReceiveAddress = byteArray[4].toInt() and 0xFF or
                            (byteArray[5].toInt() shl 8 and 0xFF00) or
                            (byteArray[6].toInt() shl 16 and 0xFF0000) or
                            (byteArray[7].toInt() shl 24 and -256.toInt())
                    // Only three bytes are used, so at most 0xFFFFFF (16777215) bytes.
                    dataCanSendLength =
                        byteArray[8].toLong() and 0xFF or
                                (byteArray[9].toLong() shl 8 and 0xFF00) or
                                (byteArray[10].toLong() shl 16 and 0xFF0000)
                    // The CRC comes from bytes 12 and 13, the remaining minutes from bytes 15 and
                    // 16, and the day count from byte 14.
                    crc = ConvertHelper.twoByteToInt(byteArray[13], byteArray[12])
                    validDay = bytes[14]
                    validMinute = ConvertHelper.twoByteToInt(byteArray[16], byteArray[15])
                    aGpsInfo = AGPSInfo(
                        dataReceiveAddress, dataCanSendLength, validDay, validMinute, crc
                    )
                    ZalteViaApplication.instance.uiHandler.post {
                        notifyAGPSInfoRead(this)
                    }
                }
                0x02 -> {
                    TAG.logE("`0x02` 失败，没有可用空间"
                    )
                }
                0x03 -> {
                    TAG.logE("`0x03` 读取中，多包情况下会出现此状态"
                    )
                }
            }
        }

        if (bytes[1] == 0x00) {
            val status = bytes[2]

        }
    }

    /**
     * Clears both listeners; reports that arrive afterwards are dropped by the safe calls.
     */
    fun removeListener() {
        listener = null
        gpsTimeZoneSettingListener = null
    }


    fun handlerOnCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Only writes to the UI config characteristic whose value equals lastCmd advance the
        // transfer, so other commands written there do not trigger the next block.
        if (characteristic.uuid.equals(BleProfile.UI_CONFIG_UUID)) {
            if (Arrays.equals(characteristic.value, lastCmd)) {
                ZalteViaApplication.instance.uiHandler.post {
                    reportProgressAndContinue(this)
                }
            }
        }
    }

    interface OnGPSTimeZoneSettingListener {
        fun onGPSTimeZoneSettingReport(state: State)

        /**
         * Maps the status byte of the time-zone reply to a state.
         */
        enum class State(val flag: Int, val des: String) {
            UN_SUPPORT(
                0,
                "不支持该功能"
            ),
            SUCCESS(
                1,
                "设置成功"
            ),
            FAIL(
                2,
                "设置失败"
            ),
            UNKNOWN(
                153,
                "未知状态"
            );

            companion object {
                fun getInstance(flag: Int): State? {
                    // Returns the matching entry, or null when no flag matches.
                    State.values().lastIndex.downTo(0).forEach {
                        val state = State.values()[it]
                        if (state.flag == flag) {
                            return state
                        }
                    }
                    return null
                }
            }
        }
    }

    var gpsTimeZoneSettingListener: OnGPSTimeZoneSettingListener? = null


    fun handlerGPS(byteArray: ByteArray) {
        // Matches the 0x8F 0x01 reply to sendGPSTimezone2Device. Unlike handlerCmd, it calls the
        // listener on the current thread, without posting to the UI handler.
        if (byteArray[0] == 0x8F.toByte() && byteArray[1] == 0x01.toByte()) {
            val status = byteArray[2].toInt()
            gpsTimeZoneSettingListener?.onGPSTimeZoneSettingReport(
                OnGPSTimeZoneSettingListener.State.getInstance(
                    status
                )!!
            )
        }
    }

    /**
     * Built in handlerCmd; remainderValidTime receives validMinute, so it is in minutes.
     */
    data class AGPSInfo(
        /* 数据接收地址*/
        val dataReceiveAddress: Int,
        /*剩余空间大小*/
        val dataCanSendLength: Long,
        /*经过最大有效时间*/
        val validDay: Int,
        /*剩余有效时间*/
        var remainderValidTime: Int,
        /*校验码*/
        val crc: Int
    ) {
        fun isCanUpdate(): Boolean {
            // Minutes already used are the full validity in minutes minus those left. For example,
            // validDay 7 gives 10080 minutes: with 9000 left, 1080 are used, which is over 60, so
            // true; with 10050 left, only 30 are used and 10050 is not over 10080, so false.
            val validTime = validDay * 60 * 24 - remainderValidTime
            return validTime > 60 || remainderValidTime > 7 * 24 * 60
        }

        /**
         * For example, 3000 minutes gives 2 days, and 3000 % 1440 = 120 gives 2 hours.
         */
        fun getRemainderDay() = remainderValidTime / (60 * 24)
        fun getRemainderHour() = remainderValidTime % (60 * 24) / 60

        /**
         * True only when exactly 0 minutes remain.
         */
        val isAGPSInvalid
            get() = remainderValidTime == 0
    }

}
