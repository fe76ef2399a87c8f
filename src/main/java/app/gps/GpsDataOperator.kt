/*
 * Reassembles multi-packet notifications from a device into byte streams, runs a request-reply
 * loop that pulls a list of frames one at a time, and decodes each frame's tag-length-value data
 * into a header and per-minute records with GPS points. onDataReceived dispatches on byte 1 of
 * each packet. Types 1 and 3 buffer fragments, type 2 assembles an index list and requests its
 * first frame, and type 4 assembles one frame, parses it and requests the next. Requests leave
 * through sendFrameRequest as local broadcasts, and readFinishCallBack fires once the index list
 * is empty or used up. The fragment lists, frameIndexes and currentIndex carry state between
 * calls, so a type-2 message must come before the type-4 replies it leads to, and every block read
 * goes through readBytes.
 */
package app.gps

import android.content.Context
import android.content.Intent
import gpssport.GpsHeader
import gpssport.GpsPacket
import gpssport.GpsPoint
import gpssport.MinuteRecord
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.pow

/**
 * context is used only to reach LocalBroadcastManager when a frame is requested.
 */
class GpsDataOperator(private val context: Context) {
    /**
     * Called with OnReadFinishCallBack.Oprate.ECG_AUTO when there is nothing to request or after
     * the last frame reply is handled; when null, completion passes silently.
     */
    var readFinishCallBack: OnReadFinishCallBack? = null
    /**
     * Position in frameIndexes of the frame being awaited; set to 0 by each type-2 message and
     * advanced by one per type-4 message.
     */
    private var currentIndex = 0
    /**
     * Frame numbers to request, decoded from the 0xA1 block of the type-2 stream; it starts empty,
     * so a type-4 message before any index list ends the read at once.
     */
    private var frameIndexes = intArrayOf()

    /**
     * Whole raw packets of the index-list stream (type 1), header bytes included, held until a
     * type-2 message assembles them.
     */
    private val crcByteList = ArrayList<ByteArray>()
    /**
     * Whole raw packets of one frame (type 3), assembled when its type-4 message arrives; the list
     * is not cleared afterwards, so the next frame's first packet must carry 1 in byte 2 or the
     * old fragments are merged in.
     */
    private val sportDataByteList = ArrayList<ByteArray>()

    /**
     * Entry point for each incoming packet; the type byte at index 1 decides whether the packet is
     * only stored or triggers assembly, parsing and the next request.
     */
    fun onDataReceived(bytes: ByteArray) {
        val src = bytes
        // Every branch reads payload bytes 4..19, so shorter packets are dropped; bytes past index
        // 19 in longer packets are never read.
        if (src.size < 20) return

        // The when has no else branch, so type values other than 1 to 4 are ignored.
        when (src[1].toInt()) {
            1 -> {
                // Byte 2 equal to 1 marks the first fragment of a new stream and drops whatever
                // was left from the previous one; any other value appends.
                if (src[2].toInt() == 1) {
                    crcByteList.clear()
                }
                crcByteList.add(src)
            }

            2 -> {
                val datas = ArrayList<Byte>()

                // The list holds fragments in arrival order, so they are put in the order
                // PacketSequenceComparator defines before concatenation; a single fragment needs
                // no sort.
                if (crcByteList.size > 1) {
                    crcByteList.sortWith(PacketSequenceComparator<ByteArray>())
                }

                // Each fragment adds its 16 payload bytes at indexes 4..19; for example three
                // fragments give a 48-byte stream, including any padding the last fragment
                // carries.
                for (b in crcByteList) {
                    val list = b.slice(4..19)
                    for (s in list) {
                        datas.add(s)
                    }
                }

                val r2 = datas.toByteArray()
                val totalDataLength = r2.size
                val crcByteBuffer = ByteBuffer.wrap(r2).order(ByteOrder.LITTLE_ENDIAN)
                var dataA1 = byteArrayOf()
                // Tag scan over the stream: 0xF0 consumes one more byte, 0xA1 carries a one-byte
                // length and its value, and any other byte is consumed alone so the next byte is
                // read as a tag. A later 0xA1 block replaces an earlier one.
                while (crcByteBuffer.position() < totalDataLength) {
                    val propIndex: Byte = crcByteBuffer.get()
                    if (propIndex == 0xF0.toByte()) {
                        // 0xF0 is followed by one byte that is skipped
                        crcByteBuffer.get()

                    } else if (propIndex == 0xA1.toByte()) {
                        // Masking with 0xff turns the signed byte into a length of 0..255; e.g. a
                        // length byte of 0x90 gives 144 instead of -112.
                        val dataLengthOfProp = crcByteBuffer.get().toInt() and 0xff

                        dataA1 = readBytes(
                            dataLengthOfProp,
                            crcByteBuffer,
                            "0xA1",
                            r2
                        )
                    }
                }

                var indexes: IntArray
                try {
                    // Two bytes per frame number, so a 6-byte 0xA1 value yields three indexes and
                    // an odd trailing byte is dropped by the integer division; how each pair is
                    // combined is left to CUtil.getTwoByteToInt.
                    indexes = IntArray(dataA1.size / 2) {
                        val b1 = dataA1[it * 2]
                        val b2 = dataA1[it * 2 + 1]
                        CUtil.getTwoByteToInt(b1, b2)
                    }
                } catch (e: Exception) {
                    // An empty list here leads straight to the finish callback below.
                    indexes = intArrayOf()
                    e.printStackTrace()
                }

                // Resetting the cursor makes each type-2 message restart the request loop from its
                // first index.
                frameIndexes = indexes
                currentIndex = 0
                if (frameIndexes.isNotEmpty()) {
                    // Only the first frame is requested now; each later request is sent from the
                    // type-4 branch once the previous frame is handled.
                    sendFrameRequest(frameIndexes[currentIndex])
                } else {
                    // No indexes means nothing to fetch, so the read finishes without sending any
                    // request.
                    readFinishCallBack?.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO)
                }
            }

            3 -> {
                if (src[2].toInt() == 1) {
                    sportDataByteList.clear()
                }
                sportDataByteList.add(src)
            }

            4 -> {
                val datas = ArrayList<Byte>()
                // Same assembly as in type 2, but ordered with UnsignedPacketSequenceComparator.
                if (sportDataByteList.size > 1) {
                    sportDataByteList.sortWith(UnsignedPacketSequenceComparator<ByteArray>())
                }

                for (b in sportDataByteList) {
                    Logger.t("GpsDataOprate").i(ConvertHelper.byte2HexForShow(b))
                    val list = b.slice(4..19)
                    for (l1 in list) {
                        datas.add(l1)
                    }
                }

                val r2 = datas.toByteArray()

                Logger.t("GpsDataOprate").i(ConvertHelper.byte2HexForShow(r2))

                try {
                    // Parse errors are printed and swallowed so the loop still moves on to the
                    // next frame.
                    parseGpsData(r2)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The cursor advances even when parsing failed, so a bad frame is skipped rather
                // than asked for again.
                currentIndex += 1

                // With indexes [5, 9], the first type-4 message moves currentIndex to 1 and
                // requests frame 9; the second moves it to 2, equal to the size, and fires the
                // finish callback.
                if (frameIndexes.size == 0 || currentIndex >= frameIndexes.size) {
                    // 结束了
                    readFinishCallBack?.readFinish(OnReadFinishCallBack.Oprate.ECG_AUTO)
                } else {
                    sendFrameRequest(frameIndexes[currentIndex])
                }
            }
        }


    }

    /**
     * Builds the 20-byte request: byte 0 is 112, byte 1 is 3, bytes 2 and 3 hold the frame number
     * as returned by ConvertHelper.loUint16 and hiUint16, and every other byte stays zero.
     */
    private fun sendFrameRequest(frameNumber: Int) {
        val cmd = ByteArray(20, {
            0
        })

        cmd[0] = 112
        cmd[1] = 3
        // toShort keeps only the low 16 bits, so frame numbers above 65535 wrap; e.g. 70000
        // becomes 4464.
        cmd[2] = ConvertHelper.loUint16(frameNumber.toShort())
        cmd[3] = ConvertHelper.hiUint16(frameNumber.toShort())

        Logger.t("GpsDataOprate").i("发内容给手表")
        // Only receivers registered in this process with LocalBroadcastManager for the action
        // bbc_batter_server get the command, under the extra ble_cmd, with a text label under
        // ble_optinon.
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", cmd)
        intent.putExtra("ble_optinon", "发内容给手表")

        // sendBroadcast queues delivery and returns at once, so this method does not wait for any
        // reply.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }


    /**
     * Decodes one assembled frame. At the top level 0xA0 header blocks and 0xC1 minute records
     * carry two-byte lengths, 0xC0 is followed by four skipped bytes, and any other byte is
     * consumed alone. Returns the header from the last 0xA0 block, or null if that block was empty
     * or none occurred, and the records in stream order.
     */
    private fun parseGpsData(data: ByteArray): GpsPacket {
        var header: GpsHeader? = null

        // Recreated for each 0xC1 block before its fields are filled.
        var currenElement: MinuteRecord?

        val recordsList = ArrayList<MinuteRecord>()

        val totalDataLength = data.size
        val ecgBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        // ecgBuffer wraps data from offset 0, so its position is also an index into data, which
        // readBytes relies on.
        while (ecgBuffer.position() < totalDataLength) {
            val propIndex: Byte = ecgBuffer.get()

            when (propIndex) {
                DATA_FILE_HEADER -> {
                    // The header block length takes two bytes, unlike the one-byte lengths of its
                    // inner fields, so the block can exceed 255 bytes.
                    val dataLengthOfProp = CUtil.getTwoByteToInt(ecgBuffer.get(), ecgBuffer.get())
                    val dataA0 = readBytes(
                        dataLengthOfProp,
                        ecgBuffer,
                        "0xA0",
                        data
                    )

                    Logger.t("GpsDataOprate").i("A0->" + ConvertHelper.byte2HexForShow(dataA0))
                    // A fresh header replaces any earlier one, so with several 0xA0 blocks only
                    // the last counts, and fields that block omits keep the GpsHeader defaults.
                    header = GpsHeader()
                    if (dataA0.isEmpty()) {
                        // an empty header block discards the header
                        header = null
                        // Skips the inner parse; the buffer already sits past the block because
                        // readBytes moved it.
                        continue
                    }
                    val dataA0BufferLength = dataA0.size
                    val dataA0Buffer = ByteBuffer.wrap(dataA0).order(ByteOrder.LITTLE_ENDIAN)

                    // Inner fields are tag, one-byte length, value; each tag sets one header
                    // field, a repeated tag overwrites the earlier value, and unknown bytes are
                    // consumed one at a time.
                    while (dataA0Buffer.position() < dataA0BufferLength) {
                        val propIndexA0 = dataA0Buffer.get()
                        when (propIndexA0) {
                            DATA_HEADER_A1 -> {
                                val lengthA1 = dataA0Buffer.get().toInt() and 0xff

                                val dataA1 = readBytes(
                                    lengthA1,
                                    dataA0Buffer,
                                    "0xA1",
                                    dataA0
                                )
                                // The start and end times go through CUtil.getByteTimeValue, while
                                // every other header field uses CUtil.getByteValue; in both cases
                                // the whole value slice is passed, so its width is set by the
                                // length byte.
                                header.startTime = CUtil.getByteTimeValue(dataA1)
                                Logger.t("GpsDataOprate").i("A1->${ConvertHelper.byte2HexForShow(dataA1)}->${header.startTime}")
                            }

                            DATA_HEADER_A2 -> {
                                val lengthA2 = dataA0Buffer.get().toInt() and 0xff

                                val dataA2 = readBytes(
                                    lengthA2,
                                    dataA0Buffer,
                                    "0xA2",
                                    dataA0
                                )
                                header.endTime = CUtil.getByteTimeValue(dataA2)
                                Logger.t("GpsDataOprate").i("A2->${ConvertHelper.byte2HexForShow(dataA2)}->${header.endTime}")
                            }

                            DATA_HEADER_A3 -> {
                                val lengthA3 = dataA0Buffer.get().toInt() and 0xff

                                val dataA3 = readBytes(
                                    lengthA3,
                                    dataA0Buffer,
                                    "0xA3",
                                    dataA0
                                )
                                header.step = CUtil.getByteValue(dataA3)
                                Logger.t("GpsDataOprate").i("A3->${ConvertHelper.byte2HexForShow(dataA3)}->${header.step}")
                            }

                            DATA_HEADER_A4 -> {
                                val lengthA4 = dataA0Buffer.get().toInt() and 0xff

                                val dataA4 = readBytes(
                                    lengthA4,
                                    dataA0Buffer,
                                    "0xA4",
                                    dataA0
                                )
                                header.distance = CUtil.getByteValue(dataA4)
                                Logger.t("GpsDataOprate").i("A4->${ConvertHelper.byte2HexForShow(dataA4)}->${header.distance}")
                            }

                            DATA_HEADER_A5 -> {
                                val lengthA5 = dataA0Buffer.get().toInt() and 0xff

                                val dataA5 = readBytes(
                                    lengthA5,
                                    dataA0Buffer,
                                    "0xA5",
                                    dataA0
                                )
                                header.calories = CUtil.getByteValue(dataA5)
                                Logger.t("GpsDataOprate").i("A5->${ConvertHelper.byte2HexForShow(dataA5)}->${header.calories}")
                            }

                            DATA_HEADER_A6 -> {
                                val lengthA6 = dataA0Buffer.get().toInt() and 0xff

                                val dataA6 = readBytes(
                                    lengthA6,
                                    dataA0Buffer,
                                    "0xA6",
                                    dataA0
                                )
                                header.sport = CUtil.getByteValue(dataA6)
                                Logger.t("GpsDataOprate").i("A6->${ConvertHelper.byte2HexForShow(dataA6)}->${header.sport}")
                            }

                            DATA_HEADER_A7 -> {
                                val lengthA7 = dataA0Buffer.get().toInt() and 0xff

                                val dataA7 = readBytes(
                                    lengthA7,
                                    dataA0Buffer,
                                    "0xA7",
                                    dataA0
                                )
                                header.recordCount = CUtil.getByteValue(dataA7)
                                Logger.t("GpsDataOprate").i("A7->${ConvertHelper.byte2HexForShow(dataA7)}->${header.recordCount}")
                            }

                            DATA_HEADER_A8 -> {
                                val lengthA8 = dataA0Buffer.get().toInt() and 0xff

                                val dataA8 = readBytes(
                                    lengthA8,
                                    dataA0Buffer,
                                    "0xA8",
                                    dataA0
                                )
                                header.spauseTimes = CUtil.getByteValue(dataA8)
                                Logger.t("GpsDataOprate").i("A8->${ConvertHelper.byte2HexForShow(dataA8)}->${header.spauseTimes}")
                            }

                            DATA_HEADER_A9 -> {
                                val lengthA9 = dataA0Buffer.get().toInt() and 0xff

                                val dataA9 = readBytes(
                                    lengthA9,
                                    dataA0Buffer,
                                    "0xA9",
                                    dataA0
                                )
                                header.spauseDuration = CUtil.getByteValue(dataA9)
                                Logger.t("GpsDataOprate").i("A9->${ConvertHelper.byte2HexForShow(dataA9)}->${header.spauseDuration}")
                            }

                            DATA_HEADER_AA -> {
                                val lengthAA = dataA0Buffer.get().toInt() and 0xff

                                val dataAA = readBytes(
                                    lengthAA,
                                    dataA0Buffer,
                                    "0xAA",
                                    dataA0
                                )
                                header.swolf = CUtil.getByteValue(dataAA)
                                Logger.t("GpsDataOprate").i("AA->${ConvertHelper.byte2HexForShow(dataAA)}->${header.swolf}")
                            }

                            DATA_HEADER_AB -> {
                                val lengthAB = dataA0Buffer.get().toInt() and 0xff

                                val dataAB = readBytes(
                                    lengthAB,
                                    dataA0Buffer,
                                    "0xAB",
                                    dataA0
                                )
                                header.aveSwolf = CUtil.getByteValue(dataAB)
                                Logger.t("GpsDataOprate").i("AB->${ConvertHelper.byte2HexForShow(dataAB)}->${header.aveSwolf}")
                            }

                            DATA_HEADER_AC -> {
                                val lengthAC = dataA0Buffer.get().toInt() and 0xff

                                val dataAC = readBytes(
                                    lengthAC,
                                    dataA0Buffer,
                                    "0xAC",
                                    dataA0
                                )
                                header.swimTrips = CUtil.getByteValue(dataAC)
                                Logger.t("GpsDataOprate").i("AC->${ConvertHelper.byte2HexForShow(dataAC)}->${header.swimTrips}")
                            }

                            DATA_HEADER_AD -> {
                                val lengthAD = dataA0Buffer.get().toInt() and 0xff

                                val dataAD = readBytes(
                                    lengthAD,
                                    dataA0Buffer,
                                    "0xAD",
                                    dataA0
                                )
                                header.swingArmTimes = CUtil.getByteValue(dataAD)
                                Logger.t("GpsDataOprate").i("AD->${ConvertHelper.byte2HexForShow(dataAD)}->${header.swingArmTimes}")
                            }

                            DATA_HEADER_AE -> {
                                val lengthAE = dataA0Buffer.get().toInt() and 0xff

                                val dataAE = readBytes(
                                    lengthAE,
                                    dataA0Buffer,
                                    "0xAE",
                                    dataA0
                                )
                                header.impulseTimes = CUtil.getByteValue(dataAE)
                                Logger.t("GpsDataOprate").i("AE->${ConvertHelper.byte2HexForShow(dataAE)}->${header.impulseTimes}")
                            }

                            DATA_HEADER_AF -> {
                                val lengthAF = dataA0Buffer.get().toInt() and 0xff

                                val dataAF = readBytes(
                                    lengthAF,
                                    dataA0Buffer,
                                    "0xAF",
                                    dataA0
                                )
                                header.exitTag = CUtil.getByteValue(dataAF)
                                Logger.t("GpsDataOprate").i("AF->${ConvertHelper.byte2HexForShow(dataAF)}->${header.exitTag}")
                            }

                            DATA_HEADER_B1 -> {
                                val lengthB1 = dataA0Buffer.get().toInt() and 0xff

                                val dataB1 = readBytes(
                                    lengthB1,
                                    dataA0Buffer,
                                    "0xB1",
                                    dataA0
                                )
                                header.sportType = CUtil.getByteValue(dataB1)
                                Logger.t("GpsDataOprate").i("B1->${ConvertHelper.byte2HexForShow(dataB1)}->${header.sportType}")
                            }

                            DATA_HEADER_B2 -> {
                                val lengthB2 = dataA0Buffer.get().toInt() and 0xff

                                val dataB2 = readBytes(
                                    lengthB2,
                                    dataA0Buffer,
                                    "0xB2",
                                    dataA0
                                )
                                header.poolLength = CUtil.getByteValue(dataB2)
                                Logger.t("GpsDataOprate").i("B2->${ConvertHelper.byte2HexForShow(dataB2)}->${header.poolLength}")
                            }

                            DATA_HEADER_B3 -> {
                                val lengthB3 = dataA0Buffer.get().toInt() and 0xff

                                val dataB3 = readBytes(
                                    lengthB3,
                                    dataA0Buffer,
                                    "0xB3",
                                    dataA0
                                )
                                header.gpsTag = CUtil.getByteValue(dataB3)
                                Logger.t("GpsDataOprate").i("B3->${ConvertHelper.byte2HexForShow(dataB3)}->${header.gpsTag}")
                            }

                            DATA_HEADER_B4 -> {
                                val lengthB4 = dataA0Buffer.get().toInt() and 0xff

                                val dataB4 = readBytes(
                                    lengthB4,
                                    dataA0Buffer,
                                    "0xB4",
                                    dataA0
                                )
                                header.sportDuration = CUtil.getByteValue(dataB4)
                                Logger.t("GpsDataOprate").i("B4->${ConvertHelper.byte2HexForShow(dataB4)}->${header.sportDuration}")
                            }
                        }
                    }
                }

                // 0xC0 has no length byte: exactly four bytes follow, and they are consumed and
                // discarded so scanning resumes after them.
                DATA_FIXED_C0 -> {
                    ecgBuffer.get()
                    ecgBuffer.get()
                    ecgBuffer.get()
                    ecgBuffer.get()
                }

                DATA_FIXED_C1 -> {
                    // A new record per 0xC1 block; it is added to recordsList only after all its
                    // inner fields are read.
                    currenElement = MinuteRecord()

                    // Two-byte length, as for 0xA0, so a record with many GPS points can exceed
                    // 255 bytes.
                    val dataLengthC1 = CUtil.getTwoByteToInt(ecgBuffer.get(), ecgBuffer.get())
                    val dataC1 = readBytes(
                        dataLengthC1,
                        ecgBuffer,
                        "0xC1",
                        data
                    )

                    Logger.t("GpsDataOprate").i("C1->${ConvertHelper.byte2HexForShow(dataC1)}")

                    val dataC1Fix = dataC1

                    // An empty block, from length 0 or from a failed slice in readBytes, yields no
                    // record at all.
                    if (dataC1Fix.isEmpty()) {
                        continue
                    }
                    val dataC1FixBufferLength = dataC1Fix.size
                    val dataA0Buffer = ByteBuffer.wrap(dataC1Fix).order(ByteOrder.LITTLE_ENDIAN)

                    // Inner fields follow the same tag, length, value pattern as the header; only
                    // 0xCC uses a two-byte length.
                    while (dataA0Buffer.position() < dataC1FixBufferLength) {
                        val propIndexC1Fix = dataA0Buffer.get()
                        when (propIndexC1Fix) {
                            DATA_FIXED_C2 -> {
                                val lengthC2 = dataA0Buffer.get().toInt() and 0xff

                                val dataC2 = readBytes(
                                    lengthC2,
                                    dataA0Buffer,
                                    "0xC2",
                                    dataC1Fix
                                )
                                currenElement.recordMinute = CUtil.getByteValue(dataC2)
                                Logger.t("GpsDataOprate").i("C2->${ConvertHelper.byte2HexForShow(dataC2)}->${currenElement.recordMinute}")
                            }

                            DATA_FIXED_C3 -> {
                                val lengthC3 = dataA0Buffer.get().toInt() and 0xff

                                val dataC3 = readBytes(
                                    lengthC3,
                                    dataA0Buffer,
                                    "0xC3",
                                    dataC1Fix
                                )
                                // Count, steps, calories and distance pass a width of 2 to
                                // CUtil.getByteArrayValue, while heart rate and the two
                                // effectiveness fields pass 1; the pause tag and impulse use
                                // CUtil.getByteValue instead.
                                currenElement.exerciseCount = CUtil.getByteArrayValue(dataC3, 2)
                                Logger.t("GpsDataOprate").i("C3->${ConvertHelper.byte2HexForShow(dataC3)}->${currenElement.exerciseCount}")
                            }

                            DATA_FIXED_C4 -> {
                                val lengthC4 = dataA0Buffer.get().toInt() and 0xff

                                val dataC4 = readBytes(
                                    lengthC4,
                                    dataA0Buffer,
                                    "0xC4",
                                    dataC1Fix
                                )
                                currenElement.step = CUtil.getByteArrayValue(dataC4, 2)
                                Logger.t("GpsDataOprate").i("C4->${ConvertHelper.byte2HexForShow(dataC4)}->${currenElement.step}")
                            }

                            DATA_FIXED_C5 -> {
                                val lengthC5 = dataA0Buffer.get().toInt() and 0xff

                                val dataC5 = readBytes(
                                    lengthC5,
                                    dataA0Buffer,
                                    "0xC5",
                                    dataC1Fix
                                )
                                currenElement.kcal = CUtil.getByteArrayValue(dataC5, 2)
                                Logger.t("GpsDataOprate").i("C5->${ConvertHelper.byte2HexForShow(dataC5)}->${currenElement.kcal}")
                            }

                            DATA_FIXED_C6 -> {
                                val lengthC6 = dataA0Buffer.get().toInt() and 0xff

                                val dataC6 = readBytes(
                                    lengthC6,
                                    dataA0Buffer,
                                    "0xC6",
                                    dataC1Fix
                                )
                                currenElement.distance = CUtil.getByteArrayValue(dataC6, 2)
                                Logger.t("GpsDataOprate").i("C6->${ConvertHelper.byte2HexForShow(dataC6)}->${currenElement.distance}")
                            }

                            DATA_FIXED_C7 -> {
                                val lengthC7 = dataA0Buffer.get().toInt() and 0xff

                                val dataC7 = readBytes(
                                    lengthC7,
                                    dataA0Buffer,
                                    "0xC7",
                                    dataC1Fix
                                )
                                currenElement.spauseTag = CUtil.getByteValue(dataC7)
                                Logger.t("GpsDataOprate").i("C7->${ConvertHelper.byte2HexForShow(dataC7)}->${currenElement.spauseTag}")
                            }

                            DATA_FIXED_C8 -> {
                                val lengthC8 = dataA0Buffer.get().toInt() and 0xff

                                val dataC8 = readBytes(
                                    lengthC8,
                                    dataA0Buffer,
                                    "0xC8",
                                    dataC1Fix
                                )
                                currenElement.sportHeart = CUtil.getByteArrayValue(dataC8, 1)
                                Logger.t("GpsDataOprate").i("C8->${ConvertHelper.byte2HexForShow(dataC8)}->${currenElement.sportHeart}")
                            }

                            DATA_FIXED_C9 -> {
                                val lengthC9 = dataA0Buffer.get().toInt() and 0xff

                                val dataC9 = readBytes(
                                    lengthC9,
                                    dataA0Buffer,
                                    "0xC9",
                                    dataC1Fix
                                )
                                currenElement.sportOrSwolfEffective = CUtil.getByteArrayValue(dataC9, 1)
                                Logger.t("GpsDataOprate").i("C9->${ConvertHelper.byte2HexForShow(dataC9)}->${currenElement.sportOrSwolfEffective}")
                            }

                            DATA_FIXED_CA -> {
                                val lengthCA = dataA0Buffer.get().toInt() and 0xff

                                val dataCA = readBytes(
                                    lengthCA,
                                    dataA0Buffer,
                                    "0xCA",
                                    dataC1Fix
                                )
                                currenElement.swimWaterEffective = CUtil.getByteArrayValue(dataCA, 1)
                                Logger.t("GpsDataOprate").i("CA->${ConvertHelper.byte2HexForShow(dataCA)}->${currenElement.swimWaterEffective}")
                            }

                            DATA_FIXED_CB -> {
                                val lengthCB = dataA0Buffer.get().toInt() and 0xff

                                val dataCB = readBytes(
                                    lengthCB,
                                    dataA0Buffer,
                                    "0xCB",
                                    dataC1Fix
                                )
                                currenElement.impulse = CUtil.getByteValue(dataCB)
                                Logger.t("GpsDataOprate").i("CB->${ConvertHelper.byte2HexForShow(dataCB)}->${currenElement.impulse}")
                            }

                            DATA_FIXED_CC -> {
                                // Two-byte length because the point list can exceed 255 bytes: at
                                // 11 bytes per point, 24 points already need 264.
                                val lengthCC = CUtil.getTwoByteToInt(dataA0Buffer.get(), dataA0Buffer.get())

                                val dataCC = readBytes(
                                    lengthCC,
                                    dataA0Buffer,
                                    "0xCC",
                                    dataC1Fix
                                )

                                val gpsPoints = ArrayList<GpsPoint>()

                                // Last index of whole 11-byte points; e.g. 33 bytes give 2 so
                                // points 0..2 are read, 34 bytes still give 2 and the spare byte
                                // is ignored, and fewer than 11 bytes give -1 so the loop does not
                                // run.
                                val pointSize = dataCC.size / 11 - 1
                                for (idx in 0..pointSize) {
                                    val lengthPerGpsPoint = 11

                                    // Point idx takes bytes idx*11 through idx*11+10: one flag
                                    // byte, five latitude bytes, then five longitude bytes.
                                    val pointData = dataCC.slice(IntRange(idx * lengthPerGpsPoint, (idx + 1) * lengthPerGpsPoint - 1)).toByteArray()

                                    // bit 4 of the first byte marks a negative latitude, bit 3 a negative longitude
                                    val lat = pointData[0].toInt()
                                    // Both sign bits come from the same flag byte; e.g. a flag of
                                    // 0x18 sets bits 4 and 3 and makes both coordinates negative,
                                    // while 0x08 negates only the longitude.
                                    val shouldMultipleNegativeNum1 = lat shr 4 and 1

                                    val lon = pointData[0].toInt()
                                    val shouldMultipleNegativeNum2 = lon shr 3 and 1

                                    val latByte = CUtil.getFiveByteToInt(pointData[1], pointData[2], pointData[3], pointData[4], pointData[5])
                                    val lonByte = CUtil.getFiveByteToInt(pointData[6], pointData[7], pointData[8], pointData[9], pointData[10])

                                    // The magnitude is divided by 10^9 and multiplied by (-1)
                                    // raised to the sign bit; e.g. a combined value of 31230000000
                                    // gives 31.23 with bit 0 and -31.23 with bit 1.
                                    val valLat = Math.pow(-1.0, shouldMultipleNegativeNum1.toDouble()) * latByte * 1.0 / 10.0.pow(9.0)
                                    val valLon = Math.pow(-1.0, shouldMultipleNegativeNum2.toDouble()) * lonByte * 1.0 / 10.0.pow(9.0)

                                    // GpsPoint takes longitude first, so the arguments are swapped
                                    // relative to the order in which they are read.
                                    gpsPoints.add(GpsPoint(valLon, valLat))
                                }

                                // A second 0xCC field in the same record replaces the earlier
                                // list.
                                currenElement.gpsList = gpsPoints
                                Logger.t("GpsDataOprate").i("CC->${ConvertHelper.byte2HexForShow(dataCC)}->${currenElement.gpsList}")
                            }
                        }
                    }

                    if (currenElement != null) {
                        recordsList.add(currenElement)
                    }
                }

            }
        }

        // Records appear in the order their 0xC1 blocks occur in the frame.
        return GpsPacket(header, recordsList)

    }

    companion object {


        /**
         * Copies the next lengthPerProp bytes of byteList from the buffer's current position and
         * moves the position past them. byteList must be the array the buffer wraps, starting at
         * offset 0, so that position and array index match; every caller here passes it that way.
         */
        fun readBytes(lengthPerProp: Int, buffer: ByteBuffer, propName: String, byteList: ByteArray): ByteArray {
            Logger.t("GpsDataOprate").i("--------$propName----------")

            val idx = buffer.position()

            val finalIdx = idx + lengthPerProp

            // The position moves before the copy; ByteBuffer.position throws
            // IllegalArgumentException when finalIdx is past the limit, so that case reaches the
            // caller instead of returning an empty array.
            buffer.position(finalIdx)

            var valuePerProp = byteArrayOf()

            try {
                // A zero length gives the empty range idx..idx-1 and so an empty array; any slice
                // error is swallowed and also leaves the result empty.
                valuePerProp = byteList.slice(IntRange(idx, finalIdx - 1)).toByteArray()
            } catch (e: Exception) {
            }

            return valuePerProp
        }


        // A0
        private const val DATA_HEADER_A1 = (-95).toByte()
        /**
         * Kotlin Byte is signed, so tags from 0x80 up are written as negative literals: -95 is the
         * same byte as 0xA1.toByte(), and each step of one here is the next tag.
         */
        private const val DATA_HEADER_A2 = (-94).toByte()
        private const val DATA_HEADER_A3 = (-93).toByte()
        private const val DATA_HEADER_A4 = (-92).toByte()
        private const val DATA_HEADER_A5 = (-91).toByte()
        private const val DATA_HEADER_A6 = (-90).toByte()
        private const val DATA_HEADER_A7 = (-89).toByte()
        private const val DATA_HEADER_A8 = (-88).toByte()
        private const val DATA_HEADER_A9 = (-87).toByte()
        private const val DATA_HEADER_AA = (-86).toByte()
        private const val DATA_HEADER_AB = (-85).toByte()
        private const val DATA_HEADER_AC = (-84).toByte()
        private const val DATA_HEADER_AD = (-83).toByte()
        private const val DATA_HEADER_AE = (-82).toByte()
        private const val DATA_HEADER_AF = (-81).toByte()
        private const val DATA_HEADER_B1 = (-79).toByte()
        private const val DATA_HEADER_B2 = (-78).toByte()
        private const val DATA_HEADER_B3 = (-77).toByte()
        private const val DATA_HEADER_B4 = (-76).toByte()

        // C1
        private const val DATA_FIXED_C2 = (-62).toByte()
        /**
         * Matched only inside a 0xC1 block; the same byte at the top level or inside a header
         * block is consumed as an unknown single byte.
         */
        private const val DATA_FIXED_C3 = (-61).toByte()
        private const val DATA_FIXED_C4 = (-60).toByte()
        private const val DATA_FIXED_C5 = (-59).toByte()
        private const val DATA_FIXED_C6 = (-58).toByte()
        private const val DATA_FIXED_C7 = (-57).toByte()
        private const val DATA_FIXED_C8 = (-56).toByte()
        private const val DATA_FIXED_C9 = (-55).toByte()
        private const val DATA_FIXED_CA = (-54).toByte()
        private const val DATA_FIXED_CB = (-53).toByte()
        private const val DATA_FIXED_CC = (-52).toByte()

        // data
        private const val DATA_FILE_HEADER = (-96).toByte()

        /**
         * Top-level tags, matched only by the outer loop of parseGpsData.
         */
        private const val DATA_FIXED_C0 = (-64).toByte()
        private const val DATA_FIXED_C1 = (-63).toByte()

    }
}
