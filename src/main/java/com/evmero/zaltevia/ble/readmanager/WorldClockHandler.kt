/*
 * Manages world clock entries on a connected BLE device: it builds 20-byte command frames that
 * start with 0xBE for read, add, move and delete, sends them as local broadcasts, and decodes the
 * device's replies. Replies come in through handler, which posts dispatchCommand onto the
 * application's uiHandler. dispatchCommand switches on the reply's command byte, reassembles
 * multi-packet reads with getRealContent and parseContentList, and reports through the listener.
 * Add, delete and bean-based move calls remember their target in pending fields, and the matching
 * success reply applies that change to deviceWorldClockList, so a request should complete before
 * the next of the same kind is sent. Payloads use tag-length-value blocks, where an 0xA0 entry
 * wraps 0xA1 id, 0xA2 offset and 0xA3 name blocks.
 */
package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.WorldClock
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.d
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.internal.Ref

/**
 * The private constructor means the shared object is reached through Holder.instance or the
 * companion's instance getter.
 */
class WorldClockHandler private constructor() {

    /**
     * Receives the outcomes decoded by dispatchCommand; when replies arrive through handler, these
     * callbacks run on the application's uiHandler.
     */
    interface OnWorldClockOptListener {

        enum class WorldClockOpt {
            READ,
            ADD,
            MOVE,
            DELETE,
            DELETE_BY_DEVICE,
        }

        fun onWorldClockReadSuccess(list: List<WorldClock>, crc: Int)

        fun onWorldClockOptSuccess(type: WorldClockOpt, crc: Int)

        fun onWorldClockOptFailed(type: WorldClockOpt)
    }

    /**
     * Holds the shared instance; the property is a var, and the companion getter returns whatever
     * it holds at call time.
     */
    object Holder {
        var instance = WorldClockHandler()
    }

    var listener: OnWorldClockOptListener? = null

    /**
     * Raw read-reply packets, headers included, collected until the last packet arrives; the list
     * is cleared whenever a packet with id 1 comes in.
     */
    private val readWorldClockByteList: MutableList<ByteArray> = mutableListOf()
    /**
     * Backing list reused by byteData2WorldClock; it is cleared on each call, so a returned
     * reference changes contents later.
     */
    private val worldClockList: MutableList<WorldClock> = mutableListOf()

    /**
     * Pending target of the last addWorldClock; it is appended to deviceWorldClockList on an add
     * success and is not reset in this class.
     */
    private var currentAddBean: WorldClock? = null
    /**
     * Pending target of the last deleteWorldClock; it is removed from deviceWorldClockList on a
     * delete success.
     */
    private var currentDeleteBean: WorldClock? = null

    /**
     * Pending pair of the last bean-based moveWorldClock; moveCachedClock consumes both and sets
     * them to null.
     */
    private var currentFromBean: WorldClock? = null
    private var currentToBean: WorldClock? = null

    /**
     * App-side mirror of the device list: it is replaced wholesale after a complete read, then
     * edited in place by add, move and delete successes.
     */
    var deviceWorldClockList = mutableListOf<WorldClock>()

    companion object {
        const val TAG = "-世界时钟-"

        object CMD {
            /**
             * Type bytes are compared against index 1 of a reply, and SUCCESS and FAILED against
             * index 2. Several names share the value 1 (SETTING, SUCCESS, DETECT), so each
             * comparison only means something at its position in the frame.
             */
            const val SETTING: Byte = 0x01
            const val SUCCESS: Byte = 0x01
            const val FAILED: Byte = 0x00

            const val READ_SETTING: Byte = 0x02
            const val READ: Byte = 0x02

            const val DETECT: Byte = 0x01
            const val DELETE: Byte = 0x04
            const val MOVE: Byte = 0x03

            const val DELETE_BY_DEVICE: Byte = 0x05
        }

        val instance: WorldClockHandler
            get() = Holder.instance

        // Copies the short generic name from the first timeZoneDataList entry whose cityName
        // equals the clock's timeZoneName. When none matches, first throws NoSuchElementException,
        // which is caught, leaving genericTimeZoneName unchanged.
        fun initGTimezoneName(worldClock: WorldClock) {
            try {
                ZalteViaApplication.instance.timeZoneDataList.first { it.cityName == worldClock.timeZoneName }
                    .apply {
                        worldClock.genericTimeZoneName = this.shortGenericTimeZoneName
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Reply layout: index 1 is the command type and index 2 the status. Read replies add the
        // packet total at 3 and the packet id at 4, and other successes carry the CRC in bytes 3
        // and 4. Status values other than SUCCESS or FAILED, and unknown types, produce no
        // callback.
        fun dispatchCommand(data: ByteArray, handler: WorldClockHandler, crcInt: Ref.IntRef) {
            val type = data[1].toInt()
            when (type) {
                CMD.READ.toInt() -> {
                    val success = data[2].toInt()
                    when (success) {
                        CMD.SUCCESS.toInt() -> {
                            val packetTotal = data[3].toInt()
                            val packetId = data[4].toInt()

                            // Total 0 with id 0 means the device has no clocks: the mirror is
                            // emptied and an empty list is reported at once, leaving the packet
                            // buffer untouched.
                            if (packetTotal == 0 && packetId == 0) {
                                handler.deviceWorldClockList.clear()
                                // Read replies never set crcInt, and handler creates a fresh Ref
                                // for every reply, so this value is the Ref's initial 0.
                                handler.listener?.onWorldClockReadSuccess(arrayListOf(), crcInt.element)
                            } else {
                                // A response's first packet resets the buffer; chunks accumulate
                                // until total equals id, so the last chunk must arrive last.
                                if (packetId == 1) {
                                    handler.readWorldClockByteList.clear()
                                }
                                handler.readWorldClockByteList.add(data)

                                // Example: a total of 3 arriving as ids 1, 2 and 3 buffers three
                                // packets and parses only when id 3 arrives.
                                if (packetTotal == packetId) {
                                    val realContent = handler.getRealContent(handler.readWorldClockByteList)

                                    TAG.d("读取结束，拼接有效数据：${ConvertHelper.byte2HexForShow(realContent)}")

                                    val parseContentList = handler.parseContentList(realContent)
                                    parseContentList.forEachIndexed { index, worldClock ->
                                        TAG.d("读取结束，解析世界时钟【$index】：$worldClock")
                                    }

                                    handler.deviceWorldClockList.clear()
                                    handler.deviceWorldClockList.addAll(parseContentList)
                                    handler.listener?.onWorldClockReadSuccess(parseContentList, crcInt.element)
                                }
                            }
                        }
                        CMD.FAILED.toInt() -> handler.listener?.onWorldClockOptFailed(OnWorldClockOptListener.WorldClockOpt.READ)
                    }
                }
                CMD.SETTING.toInt() -> {
                    val success = data[2].toInt()
                    when (success) {
                        CMD.SUCCESS.toInt() -> {
                            // The CRC is built from byte 4 and byte 3 through twoByteToInt; move,
                            // delete and device delete read the same pair.
                            crcInt.element = ConvertHelper.twoByteToInt(data[4], data[3])
                            // With no pending add bean the success produces neither a mirror
                            // change nor a callback.
                            handler.currentAddBean?.let {
                                handler.deviceWorldClockList.add(it)
                                handler.listener?.onWorldClockOptSuccess(OnWorldClockOptListener.WorldClockOpt.ADD,
                                        crcInt.element)
                            }
                        }
                        CMD.FAILED.toInt() -> handler.listener?.onWorldClockOptFailed(OnWorldClockOptListener.WorldClockOpt.ADD)
                    }
                }

                CMD.MOVE.toInt() -> {
                    val success = data[2].toInt()
                    when (success) {
                        // A successful move reports the CRC and moves the pending from bean to the
                        // to bean's position in deviceWorldClockList.
                        CMD.SUCCESS.toInt() -> {
                            crcInt.element = ConvertHelper.twoByteToInt(data[4], data[3])
                            handler.moveCachedClock()
                            handler.listener?.onWorldClockOptSuccess(OnWorldClockOptListener.WorldClockOpt.MOVE,
                                    crcInt.element)
                        }
                        CMD.FAILED.toInt() -> handler.listener?.onWorldClockOptFailed(OnWorldClockOptListener.WorldClockOpt.MOVE)
                    }
                }

                CMD.DELETE.toInt() -> {
                    val success = data[2].toInt()
                    when (success) {
                        CMD.SUCCESS.toInt() -> {
                            crcInt.element = ConvertHelper.twoByteToInt(data[4], data[3])
                            // remove drops the first element equal to the pending bean; if no
                            // element matches, the list stays unchanged, and the callback fires
                            // either way.
                            handler.currentDeleteBean?.let { handler.deviceWorldClockList.remove(it) }
                            handler.listener?.onWorldClockOptSuccess(OnWorldClockOptListener.WorldClockOpt.DELETE,
                                    crcInt.element)
                        }
                        CMD.FAILED.toInt() -> handler.listener?.onWorldClockOptFailed(OnWorldClockOptListener.WorldClockOpt.DELETE)
                    }
                }

                // Only the CRC is reported; deviceWorldClockList is not changed for this type.
                CMD.DELETE_BY_DEVICE.toInt() -> {
                    val success = data[2].toInt()
                    when (success) {
                        CMD.SUCCESS.toInt() -> {
                            crcInt.element = ConvertHelper.twoByteToInt(data[4], data[3])
                            handler.listener?.onWorldClockOptSuccess(OnWorldClockOptListener.WorldClockOpt.DELETE_BY_DEVICE,
                                    crcInt.element)
                        }
                        CMD.FAILED.toInt() -> handler.listener?.onWorldClockOptFailed(OnWorldClockOptListener.WorldClockOpt.DELETE_BY_DEVICE)
                    }
                }
            }
        }
    }

    /**
     * Both indices are taken before removal, and the item is reinserted at the old target index.
     * Example: in [A,B,C], moving A to C removes index 0 to give [B,C], then inserts at 2 to give
     * [B,C,A]; moving C to A gives [C,A,B].
     */
    private fun moveCachedClock() {
        val from = currentFromBean ?: return
        val to = currentToBean ?: return
        // Cleared before the index lookups, so one success consumes the pair even when either item
        // is missing from the list.
        currentFromBean = null
        currentToBean = null
        val fromIndex = deviceWorldClockList.indexOf(from)
        val toIndex = deviceWorldClockList.indexOf(to)
        if (fromIndex < 0 || toIndex < 0) return
        deviceWorldClockList.add(toIndex, deviceWorldClockList.removeAt(fromIndex))
    }

    /**
     * Rebuilds worldClockList from the buffered packets; an empty buffer or empty joined content
     * yields the empty shared list.
     */
    private fun byteData2WorldClock(): List<WorldClock> {
        worldClockList.clear()
        if (readWorldClockByteList.isEmpty()) return worldClockList
        val realContent = getRealContent(readWorldClockByteList)

        if (realContent.isEmpty()) return worldClockList
        worldClockList.addAll(parseContentList(realContent))

        return worldClockList
    }

    /**
     * Frame layout is 0xBE, add type 0x01, packet id, packet total, then 16 payload bytes. Packet
     * n carries payload bytes (n-1)*16 through n*16-1, zero-padded past the end. Example: for a
     * 24-byte payload, packet 2 holds bytes 16 to 23 followed by 8 zeros.
     */
    private fun getAddWorldClockCmd(packetId: Int, packetTotal: Int, byteArray: ByteArray): ByteArray {
        val cmdByteArray = ByteArray(20)
        cmdByteArray[0] = 0xbe.toByte()
        cmdByteArray[1] = 0x01
        cmdByteArray[2] = packetId.toByte()
        cmdByteArray[3] = packetTotal.toByte()
        (0..15).forEach { index ->
            val contentIndex = (packetId - 1) * 16 + index
            cmdByteArray[index + 4] = if (contentIndex < byteArray.size) byteArray[contentIndex] else 0x00
        }
        return cmdByteArray
    }

    /**
     * Returns the contentLength bytes at the buffer's current position and advances the buffer
     * past them. The buffer moves first, and ByteBuffer.position throws IllegalArgumentException
     * when end passes the limit, so an oversized block raises before slicing and the caller's
     * catch decides what is lost.
     */
    private fun getBlockContentLength(contentLength: Int, buffer: ByteBuffer, blockName: String, byteArray: ByteArray): ByteArray {
        val start = buffer.position()
        val end = buffer.position() + contentLength
        Logger
            .t(TAG)
            .e("--------$blockName---------- length = $contentLength  [$start - $end]")
        Logger
            .t(TAG)
            .e("--------> = ${ConvertHelper.byte2HexForShow(byteArray)}")
        // 跳过该数据块的内容
        buffer.position(end)
        var indexByte = ByteArray(0)
        try {
            indexByte = byteArray.sliceArray(start until end)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return indexByte
    }

    /**
     * Joins the packets after sorting them by their byte at index 3, dropping a 5-byte header from
     * each, so every packet adds its size minus 5 bytes. The first two joined bytes are a length
     * read through twoByteToInt(second, first), and the returned array leaves out those two length
     * bytes.
     */
    private fun getRealContent(readWorldClockByteList: MutableList<ByteArray>): ByteArray {
        val bytes = readWorldClockByteList
            .sortedBy { it[3] }
        val byteList = mutableListOf<Byte>()
        bytes.forEach {
            Logger
                .t(TAG)
                .e(ConvertHelper.byte2HexForShow(it))
            val contentSlice = it.slice(5 until it.size)
            contentSlice.forEach { byte ->
                byteList.add(byte)
            }
        }

        val segmentByteArray = byteList.toByteArray()
        val totalContentLength = ConvertHelper.twoByteToInt(segmentByteArray[1], segmentByteArray[0])
        // When the declared length is larger than the data received, everything after the two
        // length bytes is kept instead of reading past the end.
        if (totalContentLength > segmentByteArray.size) {
            Logger
                .t(TAG)
                .e("拼接后的数据：${ConvertHelper.byte2HexForShow(segmentByteArray)}")
            Logger
                .t(TAG)
                .e("拼接后的数据长度：${segmentByteArray.size}")
            Logger
                .t(TAG)
                .e("totalContentLength：${segmentByteArray.size}")
            val validContentArray = ByteArray(segmentByteArray.size - 2)
            for (i in 2 until segmentByteArray.size) {
                validContentArray[i - 2] = segmentByteArray[i]
            }
            return validContentArray
        } else {
            Logger
                .t(TAG)
                .e("拼接后的数据：${ConvertHelper.byte2HexForShow(segmentByteArray)}")
            Logger
                .t(TAG)
                .e("拼接后的数据长度：${segmentByteArray.size}")
            Logger
                .t(TAG)
                .e("totalContentLength：$totalContentLength")
            // Otherwise the array has totalContentLength slots and receives joined bytes 2 through
            // totalContentLength-1 at the front; any joined bytes beyond the declared length are
            // ignored.
            val validContentArray = ByteArray(totalContentLength)
            for (i in 2 until totalContentLength) {
                validContentArray[i - 2] = segmentByteArray[i]
            }
            return validContentArray
        }
    }

    /**
     * Reads one entry's inner blocks in any order; each tag is followed by a one-byte length
     * masked to 0..255. Missing tags keep the defaults (id 0, offset 0, empty name), a repeated
     * tag overwrites the earlier value, and an unknown tag is logged with only its tag byte
     * consumed.
     */
    private fun parse2WorldClock(byteArray: ByteArray): WorldClock {
        val length = byteArray.size
        val buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN)

        var id = 0
        var timezone = 0
        var timezoneName = ""

        while (buffer.position() < length) {
            val type = buffer.get()
            when (type) {
                0xa1.toByte() -> {
                    val indexLength = 0xff and buffer.get().toInt()
                    val indexByte = getBlockContentLength(indexLength, buffer, "0xA1", byteArray)
                    id = CUtil.getByteValue(indexByte)
                    Logger
                        .t(TAG)
                        .e("A1->(ID)-> $id -> ${ConvertHelper.byte2HexForShow(indexByte)}")
                }
                0xa2.toByte() -> {
                    val indexLength = 0xff and buffer.get().toInt()
                    val indexByte = getBlockContentLength(indexLength, buffer, "0xA2", byteArray)
                    // toByte followed by toInt sign-extends, so the offset spans -128..127; a
                    // stored 0xF8 becomes -8.
                    timezone = CUtil.getByteValue(indexByte).toByte().toInt()
                    Logger
                        .t(TAG)
                        .e("A2->(时差)-> $timezone -> ${ConvertHelper.byte2HexForShow(indexByte)}")
                }
                0xa3.toByte() -> {
                    Logger
                        .t(TAG)
                        .e("0xA3")
                    val indexLength = 0xff and buffer.get().toInt()
                    val indexByte = getBlockContentLength(indexLength, buffer, "0xA3", byteArray)
                    timezoneName = CUtil.getStrValue(indexByte)
                    Logger
                        .t(TAG)
                        .e("A3->(时区)-> $timezoneName -> ${ConvertHelper.byte2HexForShow(indexByte)}")
                }
                else -> Logger.t(TAG).e("parse2WorldClock====> type = ${ConvertHelper.byte2HexForShow(byteArrayOf(type))}")
            }
        }
        val worldClock = WorldClock(id, timezone, timezoneName)

        // Fills genericTimeZoneName from the app's time zone table before the entry is returned.
        initGTimezoneName(worldClock)

        TAG.d("解析读取世界时钟---> $worldClock")
        return worldClock
    }

    /**
     * 解析世界时钟列表
     */
    private fun parseContentList(byteArray: ByteArray): List<WorldClock> {

        // Local list, separate from the worldClockList field.
        val worldClockList = mutableListOf<WorldClock>()
        val length = byteArray.size
        val buffer = ByteBuffer.wrap(byteArray).order(ByteOrder.LITTLE_ENDIAN)

        // Scans top-level 0xA0 entries, each made of the tag, two length bytes combined by
        // getTwoByteToInt, and that many inner bytes; any other byte is logged and skipped one at
        // a time.
        while (buffer.position() < length) {
            val type = buffer.get()
            when (type) {
                0xa0.toByte() -> {
                    try {
                        // 解析单个世界时钟数据源
                        val firstByte = buffer.get()
                        val secondByte = buffer.get()
                        val a0Length = CUtil.getTwoByteToInt(firstByte, secondByte)
                        Logger
                            .t(TAG)
                            .e("A0->(length)->$a0Length")

                        // 单个世界时钟的数据(byte)
                        val worldClockBlockByte = getBlockContentLength(a0Length, buffer, "0xA0", byteArray)

                        Logger
                            .t(TAG)
                            .e("A0->(世界时钟)->${ConvertHelper.byte2HexForShow(worldClockBlockByte)}")

                        val parse2WorldClock = parse2WorldClock(worldClockBlockByte)
                        TAG.d("解析成功：$parse2WorldClock")

                        worldClockList.add(parse2WorldClock)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> Logger.t(TAG).e("====> type = ${ConvertHelper.byte2HexForShow(byteArrayOf(type))}")
            }
        }
        return worldClockList
    }

    /**
     * Encodes one clock as 11 + n bytes for an n-byte UTF-8 name: A0 plus two length bytes holding
     * n+8, then A1 01 id, A2 01 offset, and A3 n followed by the name. Example: a 13-byte name
     * gives 24 bytes with a length field of 21. Id, offset and n are each truncated to one byte.
     */
    private fun worldClock2ByteArray(worldClock: WorldClock): ByteArray {

        val timeZoneByteArray = worldClock.timeZoneName.toByteArray()
        val name = ConvertHelper.byte2HexForShow(timeZoneByteArray)
        TAG.d("$worldClock ---- $name")

        val bytes = ByteArray(timeZoneByteArray.size + 11)
        var index = 0
        bytes[index] = 0xA0.toByte()
        val intToByteArray = ConvertHelper.intToByteArray(timeZoneByteArray.size + 8)
        index++
        bytes[index] = intToByteArray[0]
        index++
        bytes[index] = intToByteArray[1]

        index++
        bytes[index] = 0xA1.toByte()
        index++
        bytes[index] = 0x01.toByte()
        index++
        bytes[index] = worldClock.id.toByte()

        index++
        bytes[index] = 0xA2.toByte()
        index++
        bytes[index] = 0x01.toByte()
        index++
        bytes[index] = worldClock.timeZone.toByte()

        index++
        bytes[index] = 0xA3.toByte()
        index++
        bytes[index] = timeZoneByteArray.size.toByte()

        timeZoneByteArray.forEach {
            index++
            bytes[index] = it
        }

        return bytes
    }

    /**
     * Hands the frame to whichever component listens for the "bbc_batter_server" local broadcast,
     * with the bytes under "ble_cmd" and a description under "ble_optinon"; nothing is written to
     * the device here.
     */
    private fun sendCmd(byteArray: ByteArray, optionDesc: String) {
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", byteArray)
        intent.putExtra("ble_optinon", optionDesc)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    /**
     * Entry point for device replies. Dispatch is posted to the application's uiHandler, so
     * parsing, mirror updates and listener callbacks happen there, in post order.
     */
    fun handler(data: ByteArray) {
        TAG.d("处理世界时钟命令：${ConvertHelper.byte2HexForShow(data)}")
        // A new Ref is created for each reply, so a CRC set while handling one reply is not seen
        // by the next.
        val crcInt = Ref.IntRef()
        ZalteViaApplication.instance.uiHandler.post { dispatchCommand(data, this, crcInt) }
    }

    /**
     * 发送设置世界时钟
     */
    fun addWorldClock(worldClock: WorldClock) {
        // Stored before sending so that the add success reply can append it to the mirror.
        currentAddBean = worldClock
        val worldClock2ByteArray = worldClock2ByteArray(worldClock)
        TAG.d("世界时钟 byte内容：${ConvertHelper.byte2HexForShow(worldClock2ByteArray)}")

        val addWorldClockCmds = arrayListOf<ByteArray>()

        // Ceiling division: 24 bytes is one full packet plus a remainder, giving 2 packets.
        var packetTotal = worldClock2ByteArray.size / 16
        if (worldClock2ByteArray.size % 16 != 0) packetTotal++

        (1..packetTotal).forEach { packetId ->
            addWorldClockCmds.add(getAddWorldClockCmd(packetId,
                    packetTotal,
                    worldClock2ByteArray))
        }

        addWorldClockCmds.forEach {
            // Sleeps 10 ms before each packet on the calling thread, so a 2-packet add blocks the
            // caller for about 20 ms.
            SystemClock.sleep(10)
            TAG.d("发送设置世界时钟命令：${ConvertHelper.byte2HexForShow(it)}")
            sendCmd(it, "发送设置世界时钟命令")
        }
    }

    /**
     * 发送删除世界时钟
     */
    fun deleteWorldClock(delete: WorldClock) {
        // Frame is 0xBE, 0x04 and the clock id; the remaining 17 bytes stay zero.
        currentDeleteBean = delete
        val cmd = ByteArray(20)
        cmd[0] = 0xbe.toByte()
        cmd[1] = 0x04
        cmd[2] = delete.id.toByte()
        val name = ConvertHelper.byte2HexForShow(cmd)
        TAG.d("发送删除世界时钟命令：delete:$delete  . $name")
        sendCmd(cmd, "发送删除世界时钟命令")
    }

    /**
     * 移动世界时钟
     */
    fun moveWorldClock(from: WorldClock, to: WorldClock) {
        // Remembered so that moveCachedClock can reorder the mirror when the move success arrives.
        currentFromBean = from
        currentToBean = to
        val cmd = ByteArray(20)
        cmd[0] = 0xbe.toByte()
        cmd[1] = 0x03
        cmd[2] = from.id.toByte()
        cmd[3] = to.id.toByte()
        val name = ConvertHelper.byte2HexForShow(cmd)
        TAG.d("发送移动世界时钟命令：from:$from -> to:$to . $name")
        sendCmd(cmd, "发送移动世界时钟命令")
    }

    /**
     * 移动世界时钟
     */
    fun moveWorldClock(from: Int, to: Int) {
        val cmd = ByteArray(20)
        cmd[0] = 0xbe.toByte()
        cmd[1] = 0x03
        cmd[2] = from.toByte()
        cmd[3] = to.toByte()
        val name = ConvertHelper.byte2HexForShow(cmd)
        TAG.d("发送移动世界时钟命令：from:$from -> to:$to . $name")
        sendCmd(cmd, "发送移动世界时钟命令")
    }

    /**
     * Frame is 0xBE, 0x02. When extra is given, its first two bytes go to indexes 2 and 3, so
     * extra needs at least two bytes or the copy throws ArrayIndexOutOfBoundsException.
     */
    fun readWorldClock(extra: ByteArray? = null) {
        val cmdArg = ByteArray(20)
        cmdArg[0] = 0xbe.toByte()
        cmdArg[1] = 0x02
        extra?.let {
            cmdArg[2] = it[0]
            cmdArg[3] = it[1]
        }
        TAG.d("发送读取世界时钟命令：${ConvertHelper.byte2HexForShow(cmdArg)}")
        sendCmd(cmdArg, "发送读取世界时钟命令")
    }
}
