/*
 * Fetches stored sport and GPS records from a watch over BLE in two phases and decodes them.
 * readCrc asks the watch for its list of record identifiers. The reply arrives as 20-byte packets
 * passed to handleByte, which buffers them by type and, on the closing packet, turns them into
 * mCRCArray. Each entry of that array is then requested in turn with readDataByCrc. Its reply
 * packets are joined and decoded by a tag-length-value walk into one summary block and per-minute
 * blocks carrying GPS points, and then the next entry is requested. When the array is empty or
 * used up, mReadFinishCallBack.readFinish is called; requests go out as local broadcasts, so
 * mContext must be set first.
 */
package com.evmero.zaltevia.handler

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.activity.callback.OnBleWriteCallback
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack
import com.evmero.zaltevia.modle.BindDataBean
import com.evmero.zaltevia.util.CUtil.Companion.getByteArrayValue
import com.evmero.zaltevia.util.CUtil.Companion.getByteTimeValue
import com.evmero.zaltevia.util.CUtil.Companion.getByteValue
import com.evmero.zaltevia.util.CUtil.Companion.getTwoByteToInt
import com.evmero.zaltevia.util.ConvertHelper.byte2HexForShow
import com.evmero.zaltevia.util.ConvertHelper.hiUint16
import com.evmero.zaltevia.util.ConvertHelper.loUint16
import com.evmero.kotlin.model.GpsData
import com.evmero.kotlin.model.OneMinuteData
import com.evmero.kotlin.model.SportDateInfo
import com.evmero.kotlin.model.SportSumData

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Holds the state of one read session. The packet buffers, the identifier array and the read
 * counter are plain shared fields, so two transfers interleaved on one instance would mix their
 * packets and their position in the list.
 */
class GpsDataOprate {

    var TAG = "GpsDataOprate"
    var mBindDataBean: BindDataBean? = null
    var mBleWriterCall: OnBleWriteCallback? = null
    var mReadFinishCallBack: OnReadFinishCallBack? = null
    /**
     * The no-argument constructor leaves this unset, so sendContentToWatch throws
     * UninitializedPropertyAccessException until a Context is assigned.
     */
    lateinit var mContext: Context

    /**
     * Record identifiers decoded from the last complete list reply. COUNT_HAVE_READ_CRC indexes
     * into it, and it is replaced on every type 0x02 packet.
     */
    var mCRCArray: IntArray = IntArray(0)

    /**
     * Raw packets of the identifier list being received, kept whole so that handCrcList can sort
     * them by their index byte.
     */
    var mCrcByteList: MutableList<ByteArray> = mutableListOf()
    /**
     * Raw packets of the single data record currently being received. The list is cleared when a
     * packet with index 1 arrives.
     */
    var mSportDataByteList: ArrayList<ByteArray> = arrayListOf()


    /**
     * Only stores the references. readFinish is reached through a safe call, so with a null
     * mReadFinishCallBack the end of a session goes unreported.
     */
    fun setContent(
        bleWriterCall: OnBleWriteCallback?,
        readFinishCallBack: OnReadFinishCallBack?,
        bindDataBean: BindDataBean?,
    ) {
        mBindDataBean = bindDataBean
        mBleWriterCall = bleWriterCall
        mReadFinishCallBack = readFinishCallBack
    }

    constructor()

    /**
     * This constructor sets mContext, which every outgoing request needs.
     */
    constructor(context: Context) {
        mContext = context

        mCRCArray = IntArray(0)
        mCrcByteList = mutableListOf()
        mSportDataByteList = arrayListOf()
    }


    /**
     * Byte 1 of a packet gives its kind: 0x01 and 0x03 carry list or record payload, and 0x02 and
     * 0x04 close them. Byte 2 is the packet's index within its group. Packets shorter than 20
     * bytes are dropped because the joiners slice bytes 4 to 19 of every stored packet. Unknown
     * kinds are ignored.
     */
    fun handleByte(byteArray: ByteArray) {
        if (byteArray.size < 20) {
            return
        }
        val type = byteArray[1].toInt()
        if (type == 0x01) {
            val order = byteArray[2].toInt()
            // Index 1 opens a new group and discards leftovers from an earlier or broken transfer.
            // A packet that arrives before index 1 is lost when the list is cleared, while later
            // packets may arrive in any order because they are sorted before joining.
            if (order == 0x01) {
                mCrcByteList.clear()
            }
            mCrcByteList.add(byteArray)
        } else if (type == 0x02) {
            // Only the arrival of the closing packet matters here; its own bytes are not read. The
            // list is decoded and the first record is requested at once.
            mCRCArray = handCrcList(mCrcByteList)
            readFirstData()
        } else if (type == 0x03) {
            val order = byteArray[2].toInt()
            if (order == 0x01) {
                mSportDataByteList.clear()
            }
            mSportDataByteList.add(byteArray)
        } else if (type == 0x4) {
            // The record is decoded from the buffered packets, and then the next identifier is
            // requested whatever the decode produced.
            handSportDataList(mSportDataByteList)
            readNextData()
        }
    }

    /**
     * Zero-based index of the identifier whose record is being fetched. It is reset by
     * readFirstData and advanced once per finished record.
     */
    var COUNT_HAVE_READ_CRC = 0

    /**
     * Must follow handCrcList, since it reads the freshly decoded mCRCArray. An empty list ends
     * the session at once with the same ECG_AUTO code that readNextData uses.
     */
    private fun readFirstData() {
        COUNT_HAVE_READ_CRC = 0
        if (mCRCArray.isEmpty()) {
            // 没有可读的数据，直接结束
            mReadFinishCallBack?.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO)
            return
        }
        readDataByCrc(mCRCArray[0])
    }

    /**
     * The counter moves before the bounds check. With 3 identifiers, the records at indexes 1 and
     * 2 are requested after the first and second records finish, and the third finish makes the
     * counter 3, which is at least 3, so the session ends.
     */
    private fun readNextData() {
        COUNT_HAVE_READ_CRC++
        val crcArray = mCRCArray
        val crcSize = crcArray.size
        if (crcArray.size == 0 || (COUNT_HAVE_READ_CRC >= crcSize)) {
            mReadFinishCallBack?.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO)//读完了，结束
        } else {
            readDataByCrc(crcArray[COUNT_HAVE_READ_CRC])
        }
    }


    /**
     * Starts a session. Only bytes 0 and 1 are set, and the remaining 18 bytes stay zero.
     */
    fun readCrc() {
        val cmdBytes = ByteArray(20)
        cmdBytes[0] = 0x70
        cmdBytes[1] = 0x01
        sendContentToWatch(cmdBytes)
    }

    private fun readDataByCrc(crc: Int) {
        // toShort keeps only the low 16 bits, so an identifier of 0x1ABCD is sent as 0xABCD. The
        // identifiers come from getTwoByteToInt on two bytes.
        val value = crc.toShort()
        val cmdBytes = ByteArray(20)
        cmdBytes[0] = 0x70
        cmdBytes[1] = 0x03
        cmdBytes[2] = loUint16(value)
        cmdBytes[3] = hiUint16(value)
        sendContentToWatch(cmdBytes)
    }

    /**
     * 处理字节列表,获取运动数据
     */
    fun handSportDataList(sportDataByteList: ArrayList<ByteArray>): SportDateInfo {
        // Returned when parsing throws, so callers get an object with both parts null rather than
        // an exception.
        val oneMinuteData = SportDateInfo(null, null)
        val byteList = mutableListOf<Byte>()
        if (sportDataByteList.size > 1) {
            // Like handCrcList, the list is sorted in place by the index byte at position 2, read
            // as unsigned, before the payloads are joined.
            sportDataByteList.sortWith(compareBy { it[2].toInt() and 0xFF })
        }
        // Each packet contributes its 16 payload bytes, 4 to 19, and the 4-byte header is dropped.
        // Three packets therefore give a 48-byte stream that is parsed as one piece, so a block
        // may span packet boundaries.
        sportDataByteList.forEach {
            Logger.t(TAG).i(byte2HexForShow(it))
            val subList = it.slice(IntRange(4, 19))
            subList.forEach { subIt ->
                byteList.add(subIt)
            }
        }
        val byteArray = byteList.toByteArray()
        Logger.t(TAG).i(byte2HexForShow(byteArray))
        // A truncated stream makes ByteBuffer.get throw BufferUnderflowException, and a length
        // running past the end makes buffer.position throw. Both are caught here, and any partial
        // result is discarded.
        try {
            return parseSportData(byteArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return oneMinuteData
    }


    /**
     * 字节转数据
     */
    private fun parseSportData(byteData: ByteArray): SportDateInfo {
        var hourInfo: SportSumData? = null
        val minuteInfoList = mutableListOf<OneMinuteData>()
        val contentBytes = byteData
        val contentLength = byteData.size
        val buffer = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN)
        // Reads one key byte at a time until the stream ends. A key that matches no branch
        // consumes only that byte, so zero bytes at the end of the last packet are stepped over
        // one by one.
        while (buffer.position() < contentLength) {
            val key = buffer.get().toInt() and 255
            when (key) {
                0xA0 -> {
                    val highIndex = buffer.get()
                    val lowIndex = buffer.get()
                    // Outer blocks A0, C1 and CC take a two-byte length, passed to getTwoByteToInt
                    // in the order read. The inner fields use a single unsigned length byte.
                    val contentLength = getTwoByteToInt(highIndex, lowIndex)
                    val content0xA0 =
                        getBlockContentLength(contentLength, buffer, "0xA0", byteData)
                    Logger.t(TAG).i("A0->" + byte2HexForShow(content0xA0))
                    // A later A0 block replaces the summary from an earlier one.
                    hourInfo = parseSportDatagAllInfo(content0xA0)
                }
                // Four bytes are consumed and their values dropped, which keeps the walk aligned
                // on the next key.
                0xC0 -> {
                    val highIndex = buffer.get()
                    val lowIndex = buffer.get()
                    val startIndex = buffer.get()
                    val secondIndex = buffer.get()
                }
                0xC1 -> {
                    val highIndex = buffer.get()
                    val lowIndex = buffer.get()
                    val contentLength = getTwoByteToInt(highIndex, lowIndex)
                    val content0xC1 =
                        getBlockContentLength(contentLength, buffer, "0xC1", byteData)
                    Logger.t(TAG).i("C1->" + byte2HexForShow(content0xC1))
                    val parseSportInfo = parseSportDatagOneMinute(content0xC1)
                    // An empty C1 block decodes to null and adds no entry, so minute entries
                    // follow the order of the C1 blocks in the stream.
                    parseSportInfo?.let {
                        minuteInfoList.add(it)
                    }
                }
            }
        }
        return SportDateInfo(hourInfo, minuteInfoList)
    }


    /**
     * Fills a SportSumData from one-byte-length fields A1 to AF and B1 to B4, and returns null for
     * an empty block. A field missing from the block keeps whatever SportSumData() starts it with,
     * and a repeated key overwrites the earlier value.
     */
    private fun parseSportDatagAllInfo(byteData: ByteArray): SportSumData? {
        val hourSportData = SportSumData()
        val contentBytes = byteData
        if (contentBytes.size == 0) {
            return null
        }
        val contentLength = byteData.size
        val buffer = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN)
        // Unknown keys consume one byte, the same as in parseSportData.
        while (buffer.position() < contentLength) {
            val key = buffer.get().toInt() and 255
            when (key) {
                0xA1 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA1 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA1", byteData)
                    // A1 and A2 are decoded with getByteTimeValue, while every other summary field
                    // uses getByteValue.
                    hourSportData.startTime = getByteTimeValue(content0xA1)
                    Logger.t(TAG)
                        .i("A1->" + byte2HexForShow(content0xA1) + "->" + hourSportData.startTime)
                }
                0xA2 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA2 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA2", byteData)
                    hourSportData.stopTime = getByteTimeValue(content0xA2)
                    Logger.t(TAG)
                        .i("A2->" + byte2HexForShow(content0xA2) + "->" + hourSportData.stopTime)
                }
                0xA3 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA3 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA3", byteData)
                    hourSportData.sumStep = getByteValue(content0xA3)
                    Logger.t(TAG)
                        .i("A3->" + byte2HexForShow(content0xA3) + "->" + hourSportData.sumStep)
                }
                0xA4 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA4 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA4", byteData)
                    hourSportData.sumDistance = getByteValue(content0xA4)
                    Logger.t(TAG)
                        .i("A4->" + byte2HexForShow(content0xA4) + "->" + hourSportData.sumDistance)
                }
                0xA5 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA5 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA5", byteData)
                    hourSportData.sumKcal = getByteValue(content0xA5)
                    Logger.t(TAG)
                        .i("A5->" + byte2HexForShow(content0xA5) + "->" + hourSportData.sumKcal)
                }
                0xA6 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA6 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA6", byteData)
                    hourSportData.sumExerciseCount = getByteValue(content0xA6)
                    Logger.t(TAG).i(
                        "A6->" + byte2HexForShow(content0xA6) + "->" + hourSportData.sumExerciseCount
                    )
                }
                0xA7 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA7 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA7", byteData)
                    hourSportData.sumRecordCount = getByteValue(content0xA7)
                    Logger.t(TAG)
                        .i("A7->" + byte2HexForShow(content0xA7) + "->" + hourSportData.sumRecordCount)
                }
                0xA8 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA8 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA8", byteData)
                    hourSportData.sumStopCount = getByteValue(content0xA8)
                    Logger.t(TAG)
                        .i("A8->" + byte2HexForShow(content0xA8) + "->" + hourSportData.sumStopCount)
                }
                0xA9 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xA9 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA9", byteData)
                    hourSportData.sumStopMinute = getByteValue(content0xA9)
                    Logger.t(TAG)
                        .i("A9->" + byte2HexForShow(content0xA9) + "->" + hourSportData.sumStopMinute)
                }
                0xAA -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAA =
                        getBlockContentLength(bodyContentLength, buffer, "0xAA", byteData)
                    hourSportData.sportOrSwolfEffective = getByteValue(content0xAA)
                    Logger.t(TAG).i(
                        "AA->" + byte2HexForShow(content0xAA) + "->" + hourSportData.sportOrSwolfEffective
                    )
                }
                0xAB -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAB =
                        getBlockContentLength(bodyContentLength, buffer, "0xAB", byteData)
                    hourSportData.aveSwolfEffective = getByteValue(content0xAB)
                    Logger.t(TAG).i(
                        "AB->" + byte2HexForShow(content0xAB) + "->" + hourSportData.aveSwolfEffective
                    )
                }
                0xAC -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAC =
                        getBlockContentLength(bodyContentLength, buffer, "0xAC", byteData)
                    hourSportData.sumSwimCount = getByteValue(content0xAC)
                    Logger.t(TAG)
                        .i("AC->" + byte2HexForShow(content0xAC) + "->" + hourSportData.sumSwimCount)
                }
                0xAD -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAD =
                        getBlockContentLength(bodyContentLength, buffer, "0xAD", byteData)
                    hourSportData.swingArmCount = getByteValue(content0xAD)
                    Logger.t(TAG)
                        .i("AD->" + byte2HexForShow(content0xAD) + "->" + hourSportData.swingArmCount)
                }
                0xAE -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAE =
                        getBlockContentLength(bodyContentLength, buffer, "0xAE", byteData)
                    hourSportData.overShootWarningCount = getByteValue(content0xAE)
                    Logger.t(TAG).i(
                        "AE->" + byte2HexForShow(content0xAE) + "->" + hourSportData.overShootWarningCount
                    )
                }
                0xAF -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xAF =
                        getBlockContentLength(bodyContentLength, buffer, "0xAF", byteData)
                    hourSportData.exitFlag = getByteValue(content0xAF)
                    Logger.t(TAG)
                        .i("AF->" + byte2HexForShow(content0xAF) + "->" + hourSportData.exitFlag)
                }
                0xB1 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xB1 =
                        getBlockContentLength(bodyContentLength, buffer, "0xB1", byteData)
                    hourSportData.sportModelType = getByteValue(content0xB1)
                    Logger.t(TAG)
                        .i("B1->" + byte2HexForShow(content0xB1) + "->" + hourSportData.sportModelType)
                }
                0xB2 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xB2 =
                        getBlockContentLength(bodyContentLength, buffer, "0xB2", byteData)
                    hourSportData.swimPoolLenght = getByteValue(content0xB2)
                    Logger.t(TAG)
                        .i("B2->" + byte2HexForShow(content0xB2) + "->" + hourSportData.swimPoolLenght)
                }
                0xb3 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xB3 =
                        getBlockContentLength(bodyContentLength, buffer, "0xB3", byteData)
                    hourSportData.gpsFlag = getByteValue(content0xB3)
                    Logger.t(TAG)
                        .i("B3->" + byte2HexForShow(content0xB3) + "->" + hourSportData.gpsFlag)
                }
                0xb4 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xB4 =
                        getBlockContentLength(bodyContentLength, buffer, "0xB4", byteData)
                    hourSportData.sumSprotDataTime = getByteValue(content0xB4)
                    Logger.t(TAG)
                        .i("B4->" + byte2HexForShow(content0xB4) + "->" + hourSportData.sumSprotDataTime)
                }
            }
        }
        return hourSportData
    }

    /**
     * Builds one OneMinuteData from the fields C2 to CC of a C1 block, and returns null for an
     * empty block. Absent fields keep the defaults of OneMinuteData().
     */
    private fun parseSportDatagOneMinute(byteData: ByteArray): OneMinuteData? {
        val minuteData = OneMinuteData()
        val contentBytes = byteData
        val contentLength = contentBytes.size
        if (contentLength == 0) {
            return null
        }
        val buffer = ByteBuffer.wrap(contentBytes).order(ByteOrder.LITTLE_ENDIAN)
        while (buffer.position() < contentLength) {
            val key = buffer.get().toInt() and 255
            when (key) {
                0xC2 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC2 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC2", contentBytes)
                    minuteData.positionMinute = getByteValue(content0xC2)
                    Logger.t(TAG).i(
                        "C2->" + byte2HexForShow(content0xC2) + "->" + minuteData.positionMinute
                    )
                }
                0xC3 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC3 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC3", contentBytes)
                    // The second argument to getByteArrayValue differs by field: 2 for C3 to C6
                    // and 1 for C8 to CA. C2, C7 and CB use getByteValue instead.
                    minuteData.exerciseCount = getByteArrayValue(content0xC3, 2)
                    Logger.t(TAG)
                        .i(
                            "C3->" + byte2HexForShow(content0xC3) + "->" + minuteData.exerciseCount
                        )
                }
                0xC4 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC4 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC4", contentBytes)
                    minuteData.step = getByteArrayValue(content0xC4, 2)
                    Logger.t(TAG)
                        .i("C4->" + byte2HexForShow(content0xC4) + "->" + minuteData.step)
                }
                0xC5 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC5 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC5", contentBytes)
                    minuteData.kcal = getByteArrayValue(content0xC5, 2)
                    Logger.t(TAG)
                        .i("C5->" + byte2HexForShow(content0xC5) + "->" + minuteData.kcal)
                }
                0xC6 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC6 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC6", contentBytes)
                    minuteData.distance = getByteArrayValue(content0xC6, 2)
                    Logger.t(TAG)
                        .i("C6->" + byte2HexForShow(content0xC6) + "->" + minuteData.distance)
                }
                0xC7 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC7 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC7", contentBytes)
                    minuteData.stopFlag = getByteValue(content0xC7)
                    Logger.t(TAG)
                        .i("C7->" + byte2HexForShow(content0xC7) + "->" + minuteData.stopFlag)
                }
                0xC8 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC8 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC8", contentBytes)
                    minuteData.sportHeart = getByteArrayValue(content0xC8, 1)
                    Logger.t(TAG)
                        .i("C8->" + byte2HexForShow(content0xC8) + "->" + minuteData.sportHeart)
                }
                0xC9 -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xC9 =
                        getBlockContentLength(bodyContentLength, buffer, "0xC9", contentBytes)
                    minuteData.sportOrSwolfEffective = getByteArrayValue(content0xC9, 1)
                    Logger.t(TAG).i(
                        "C9->" + byte2HexForShow(content0xC9) + "->" + minuteData.sportOrSwolfEffective
                    )
                }
                0xCA -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xCA =
                        getBlockContentLength(bodyContentLength, buffer, "0xCA", contentBytes)
                    minuteData.swimWaterEffective = getByteArrayValue(content0xCA, 1)
                    Logger.t(TAG).i(
                        "CA->" + byte2HexForShow(content0xCA) + "->" + minuteData.swimWaterEffective
                    )
                }
                0xCB -> {
                    val bodyContentLength = buffer.get().toInt() and 255
                    val content0xCB =
                        getBlockContentLength(bodyContentLength, buffer, "0xCB", contentBytes)
                    minuteData.overShootWarning = getByteValue(content0xCB)
                    Logger.t(TAG)
                        .i("CB->" + byte2HexForShow(content0xCB) + "->" + minuteData.overShootWarning)
                }
                // GPS points can exceed 255 bytes, so this field alone uses the two-byte length of
                // the outer blocks.
                0xCC -> {
                    val highIndex = buffer.get()
                    val lowIndex = buffer.get()
                    val contentLength = getTwoByteToInt(highIndex, lowIndex)
                    val content0xA0 =
                        getBlockContentLength(contentLength, buffer, "0xCC", contentBytes)
                    minuteData.gpsDataList = parseGpsDataByteArray(content0xA0)
                    Logger.t(TAG)
                        .i("CC->" + byte2HexForShow(content0xA0) + "->" + minuteData.gpsDataList)
                }
            }
        }
        return minuteData
    }


    /**
     * 将字节转数据
     */
    private fun parseGpsDataByteArray(byteArray: ByteArray): MutableList<GpsData> {
        val gpsDataList = mutableListOf<GpsData>()
        // Points are fixed 11-byte records. For 33 bytes, time is 2 and the slices are 0..10,
        // 11..21 and 22..32. For 25 bytes, the last 3 bytes are dropped. Any size under 11,
        // including 0, gives time -1, so the range is empty and the list stays empty.
        val time = byteArray.size / 11 - 1
        for (i in 0..time) {
            val from = 11 * i
            val to = 11 * (i + 1) - 1
            val sublist = byteArray.slice(IntRange(from, to))
            // A new GpsConvertUtil is created for every record, and each result is appended in
            // stream order.
            val gpsData = GpsConvertUtil().parseGpsData(sublist.toByteArray())
            gpsDataList.add(gpsData)
        }
        return gpsDataList
    }


    /**
     * 将列表转换成CRC数组
     */
    fun handCrcList(crcByteList: MutableList<ByteArray>): IntArray {
        // Joins the list packets and decodes their identifiers. Like the data path, it expects
        // packets of at least 20 bytes and sorts the caller's list in place.
        val crcTotalBLList = mutableListOf<Byte>()
        if (crcByteList.size > 1) {
            // This compares the signed Byte, so an index of 0x80 or above sorts before 0x01. The
            // data path masks the index to unsigned.
            crcByteList.sortWith(compareBy { it[2] })
        }
        crcByteList.forEach {
            // Same 16-byte payload window as handSportDataList, so the identifier stream is 16
            // bytes per packet.
            val subList = it.slice(IntRange(4, 19))
            subList.forEach { subIt ->
                crcTotalBLList.add(subIt)
            }
        }
        return parseGpsCrcData(crcTotalBLList.toByteArray())
    }

    /**
     * 将字节转成CRC数组，每两个字节一个CRC
     */
    private fun parseGpsCrcData(byteData: ByteArray): IntArray {
        val contentLength = byteData.size
        var body0xA1 = byteArrayOf()
        val buffer = ByteBuffer.wrap(byteData).order(ByteOrder.LITTLE_ENDIAN)
        // F0 carries one byte that is read and dropped, and A1 carries the identifiers after a
        // one-byte length. Other keys consume one byte.
        while (buffer.position() < contentLength) {
            val key = buffer.get().toInt() and 255
            when (key) {
                0xF0 -> {
                    val count = buffer.get()
                }
                0xA1 -> {
                    val bodyContentLength =
                        buffer.get().toInt() and 255
                    // If several A1 blocks occur, only the last one is kept.
                    body0xA1 =
                        getBlockContentLength(bodyContentLength, buffer, "0xA1", byteData)
                }
            }
        }
        var crcArray = IntArray(0)
        // Only the pair loop below is inside the try. An exception from the block walk above, such
        // as a length that runs past the end, reaches handCrcList and handleByte.
        try {
            // Identifiers are two bytes each, and an odd trailing byte is ignored. A 7-byte body
            // gives 3 identifiers from the pairs 0-1, 2-3 and 4-5.
            val size = body0xA1.size / 2
            crcArray = IntArray(size)
            for (i in 0..size - 1) {
                val crcContent = getTwoByteToInt(body0xA1[2 * i], body0xA1[2 * i + 1])
                crcArray[i] = crcContent
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return crcArray
    }

    /**
     * 根据 byte直接获取内容
     * @return byte[]
     */
    private fun getBlockContentLength(
        idex: Int,
        buffer: ByteBuffer,
        typeStr: String,
        byteData: ByteArray,
    ): ByteArray {
        Logger.t(TAG).i("--------$typeStr----------")
        // The slice is taken from byteData using the buffer's position as the index. This lines up
        // because every caller wraps that same array from offset 0.
        val position = buffer.position()
        val sublistEnd = position + idex
        // The cursor moves past the block before the bytes are copied. Buffer.position throws
        // IllegalArgumentException when the new position is past the limit, so an overlong length
        // fails here, before the slice.
        buffer.position(sublistEnd)
        val body1 = try {
            // A zero length gives the range position..position-1, which is empty, so an empty
            // array is returned. The block parsers then return null.
            val sublist = byteData.slice(IntRange(position, sublistEnd - 1))
            sublist.toByteArray()
        } catch (e: Exception) {
            byteArrayOf()
        }
        return body1
    }

    /**
     * Requests reach the watch only through this local broadcast. Whatever listens for the action
     * receives the 20-byte command in the ble_cmd extra.
     */
    private fun sendContentToWatch(cmd: ByteArray) {
        Logger.t(TAG).e("发内容给手表")
        // The action string and both extra keys must match the receiver's filter exactly, or the
        // command is silently not delivered.
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", "发内容给手表")
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
    }
}
