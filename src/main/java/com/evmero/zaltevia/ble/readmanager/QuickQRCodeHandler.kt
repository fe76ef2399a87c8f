/*
 * Keeps a phone-side copy of the quick QR code cards held by a connected device and speaks a
 * framed byte protocol for them. Outgoing requests (read, add, modify, delete, move) are built as
 * 20-byte frames that start with 0xBB and FUNCTION, and sendCmd posts them as a local broadcast.
 * Replies come back one frame at a time through handler(), which switches on byte 2 and reports
 * each result to the single listener. Multi-frame read replies are buffered until the last frame
 * arrives. getRealContent then stitches them into one stream, and parseContentList and
 * parse2QuickQRCodeBean decode that stream as tag-length-value records.
 */
package com.evmero.zaltevia.ble.readmanager

import android.content.Intent
import android.os.SystemClock
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.modle.QuickQRCodeBean
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.d
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.thread.HBThreadPools
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The private constructor is called only from Holder, so getInstance() always returns the one
 * instance, created the first time Holder is accessed.
 */
class QuickQRCodeHandler private constructor() {

    object Holder {
        val instance = QuickQRCodeHandler()
    }

    companion object {
        const val TAG = "-快捷二维码-"
        /**
         * Written as byte 1 of every frame this class builds, and required at byte 1 of any reply
         * before handler() looks further.
         */
        const val FUNCTION = 0x03.toByte()
        fun getInstance(): QuickQRCodeHandler { //单例模式
            return Holder.instance
        }

        /**
         * READ through MOVE are opcodes carried in byte 2 of a frame. SUCCESS and FAILED are
         * compared with byte 3 of a reply, so sharing values with ADD and READ causes no clash.
         */
        object CMD {
            const val READ: Byte = 0x02
            const val ADD: Byte = 0x01
            const val MODIFY: Byte = 0x03
            const val DELETE_BY_APP: Byte = 0x04
            const val DELETE_BY_DEVICE: Byte = 0x05
            const val MOVE: Byte = 0x06
            const val SUCCESS: Byte = 0x01
            const val FAILED: Byte = 0x00
        }
    }

    /**
     * Every callback is posted through HBThreadPools.runOnUIThread rather than called directly on
     * the thread that fed handler().
     */
    interface OnQuickQRCodeBeanOptListener {
        fun onAddQRCodeResult(isSuccess: Boolean, crc: Int)

        fun onModifyQRCodeResult(isSuccess: Boolean, crc: Int)

        /**
         * In both delete callbacks, crc is reply byte 4 taken as a signed byte, and sortId
         * receives the two-byte value built from bytes 5 and 6.
         */
        fun onDeviceDeleteQRCodeResult(isSuccess: Boolean, crc: Int,sortId:Int)

        fun onAppDeleteQRCodeResult(isSuccess: Boolean, crc: Int,sortId:Int)

        /**
         * num receives the two-byte value from reply bytes 4 and 5.
         */
        fun onMoveQRCodeResult(isSuccess: Boolean, num: Int)

        /**
         * Called when the summary reply (frame index 0) reports a count of 0; the argument is byte
         * 8 of that reply.
         */
        fun onNoQuickQRCodeBean(sortId:Int)

        // 第一个参数为设备最大支持的电子名片数量
        fun onQuickQRCodeBeanReadSuccess(type: Int, beans: MutableList<QuickQRCodeBean>)

        /**
         * Called only for a READ reply whose status byte is not SUCCESS.
         */
        fun onReadFailed()

        /**
         * Called instead of onNoQuickQRCodeBean when the summary reply's count is non-zero; the
         * argument is again byte 8.
         */
        fun onSameCRC(crc: Int)

    }

    /**
     * Holds only one listener, so setting it replaces the previous one, and while it is null every
     * result is dropped.
     */
    var listener: OnQuickQRCodeBeanOptListener? = null
    /**
     * Replaced with the decoded cards after each complete multi-frame read.
     */
    private val electronicBusinessQRCodeList: MutableList<QuickQRCodeBean> = java.util.ArrayList()
    /**
     * Taken from byte 10 of read frame 1 and reported together with the decoded cards.
     */
    private var maxSupportQRCodeSize = 0
    /**
     * Raw read frames collected from frame 1 up to the frame whose index equals the count; cleared
     * whenever frame 1 arrives.
     */
    private val readQRCodeByteList = ArrayList<ByteArray>()

    private var currentAddBean: QuickQRCodeBean? = null
    private var currentDeleteBean: QuickQRCodeBean? = null
    private var currentFromBean: QuickQRCodeBean? = null
    private var currentToBean: QuickQRCodeBean? = null

    // 解析返回的数据
    fun handler(data: ByteArray) {
        Logger.t(TAG).e("-handler-: | " + ConvertHelper.byte2HexForShow(data))
        // Frames shorter than 4 bytes, or without the 0xBB, FUNCTION prefix, are ignored. Byte 2
        // selects the operation and byte 3 is the status.
        if (data.size >= 4 && data[0] == 0xBB.toByte() && data[1] == FUNCTION) {
            val isSuccess = data[3] == CMD.SUCCESS// 1: 成功
            val functionCmd = data[2]
            if (functionCmd == CMD.READ) {//读取
                if (!isSuccess) {
                    listener?.let { HBThreadPools.runOnUIThread { it.onReadFailed() } }//读取失败
                    return
                }
                // Bytes 4 and 5 are this frame's index and the total frame count. Index 0 marks a
                // summary reply rather than card data.
                if (data.size < 6) return
                val index = data[4]
                val count = data[5]
                if (index == 0x0.toByte()) {
                    if (data.size < 9) return
                    // Read as a signed byte, so a value of 0xF0 reaches the listener as -16.
                    val crc = data[8]//  db 的 crc
                    if (count == 0x0.toByte()) {
                        listener?.let { HBThreadPools.runOnUIThread { it.onNoQuickQRCodeBean(crc.toInt()) } }//m没有电子名片
                    } else {
                        listener?.let { HBThreadPools.runOnUIThread { it.onSameCRC(crc.toInt()) } }//有一张或者多张电子名片
                    }
                } else {//读取
                    if (data.size < 11) return
                    // Index 1 starts a new transfer, so clearing the buffer keeps frames from an
                    // earlier read out of it. Byte 10 becomes offset 4 of the stitched stream (10
                    // minus the 6 bytes stripped per frame), which falls inside the 5 bytes that
                    // getRealContent skips.
                    if (index == 0x01.toByte()) {
                        readQRCodeByteList.clear()
                        maxSupportQRCodeSize = data[10].toInt()
                        Logger.t(TAG).e("-解析数据-: | 最大支持的电子名片数量 = $maxSupportQRCodeSize")
                    }
                    // Sorting by byte 4 later restores order among frames received between the
                    // first and the last. Frame 1 must still arrive first because it clears the
                    // buffer, and parsing starts as soon as the frame whose index equals the count
                    // arrives.
                    readQRCodeByteList.add(data)
                    if (index == count) {
                        parseQuickQRCodeBean()
                    }
                }

            } else if (functionCmd == CMD.ADD) {//增加
                if (data.size < 6) return
                // ADD and MODIFY replies carry a two-byte value in bytes 4 and 5, passed to
                // ConvertHelper.twoByteToInt with byte 5 first.
                val crc = ConvertHelper.twoByteToInt(data[5], data[4])
                listener?.let { HBThreadPools.runOnUIThread { it.onAddQRCodeResult(isSuccess, crc) } }
            } else if (functionCmd == CMD.MODIFY) {//修改
                if (data.size < 6) return
                val crc = ConvertHelper.twoByteToInt(data[5], data[4])
                listener?.let { HBThreadPools.runOnUIThread { it.onModifyQRCodeResult(isSuccess, crc) } }
            } else if (functionCmd == CMD.DELETE_BY_APP) {//删除
                if (data.size < 7) return
                // Unlike ADD and MODIFY, delete replies carry a one-byte crc at byte 4 and a
                // two-byte value in bytes 5 and 6.
                val crc = data[4]
                val count = ConvertHelper.twoByteToInt(data[6], data[5])
                listener?.let { HBThreadPools.runOnUIThread { it.onAppDeleteQRCodeResult(isSuccess, crc.toInt(), count) } }

            } else if (functionCmd == CMD.DELETE_BY_DEVICE) {//删除通知
                // Same layout and length check as DELETE_BY_APP, but reported through a separate
                // callback.
                if (data.size < 7) return
                val crc = data[4]
                val count = ConvertHelper.twoByteToInt(data[6], data[5])
                listener?.let { HBThreadPools.runOnUIThread { it.onDeviceDeleteQRCodeResult(isSuccess, crc.toInt(), count) } }

            } else if (functionCmd == CMD.MOVE) {//移动
                if (data.size < 6) return
                val crc = ConvertHelper.twoByteToInt(data[5], data[4])
                TAG.logE("移动回调 是否成功：$isSuccess  crc = $crc")
                listener?.let { HBThreadPools.runOnUIThread { it.onMoveQRCodeResult(isSuccess, crc) } }
            }

        }
    }

    /**
     * Runs once the last read frame arrives: it stitches the buffered frames, decodes the cards,
     * refreshes the cache and reports the cards.
     */
    private fun parseQuickQRCodeBean() {
        electronicBusinessQRCodeList.clear()
        val realContent = getRealContent(readQRCodeByteList)
        TAG.d("读取结束，拼接有效数据：${ConvertHelper.byte2HexForShow(realContent)}")
        val beans = parseContentList(realContent)
        beans.forEachIndexed { index, quickQRCodeBean ->
            TAG.d("读取结束，解析电子名片【${index}】：$quickQRCodeBean")
        }
        electronicBusinessQRCodeList.clear()
        electronicBusinessQRCodeList.addAll(beans)
        // Copied to a local so the posted callback reports this read's value even if a new frame 1
        // changes the field before the callback runs.
        val maxSize = maxSupportQRCodeSize
        // The listener gets the beans list itself, while the cache is a separate list holding the
        // same bean objects.
        listener?.let { HBThreadPools.runOnUIThread { it.onQuickQRCodeBeanReadSuccess(maxSize, beans) } }
    }


    /**
     * Walks the stream record by record. An 0xA0 byte is followed by a two-byte length and that
     * many bytes of card fields. Any other byte is logged and stepped over one byte at a time.
     */
    private fun parseContentList(content: ByteArray): MutableList<QuickQRCodeBean> {
        val list = mutableListOf<QuickQRCodeBean>()
        val contentByteLen = content.size
        val byteBuffer = ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN)
        while (byteBuffer.position() < contentByteLen) {
            val type = byteBuffer.get()
            // 1.电子名片
            if (type == 0xA0.toByte()) {
                // If a record's length runs past the end of the buffer, getBlockContentLength
                // throws. The exception is caught here, that card is dropped, and the loop
                // continues from the buffer's current position.
                try {
                    // 2.长度
                    val len: Int = CUtil.getTwoByteToInt(byteBuffer.get(), byteBuffer.get())
                    Logger.t(TAG).e("A0->(length)->$len")
                    val block = getBlockContentLength(len, byteBuffer, "0xA0", content)
                    Logger.t(TAG).e("A0->(电子卡片)->" + ConvertHelper.byte2HexForShow(block))
                    // 解析电子名片
                    val bean = parse2QuickQRCodeBean(block)
                    TAG.d("解析成功：$bean")
                    list.add(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Logger.t(TAG).e("====> type = " + ConvertHelper.byte2HexForShow(byteArrayOf(type)))
            }
        }
        return list
    }

    /**
     * Orders the frames by byte 4 and drops the first 6 bytes of each, keeping only payload. The
     * first two payload bytes give the declared length, and payload from offset 5 onward is copied
     * out. Example: two 20-byte frames give 28 payload bytes; a declared length of 25 allocates 25
     * bytes and copies offsets 5 to 24.
     */
    private fun getRealContent(from: MutableList<ByteArray>): ByteArray {
        val allBytes = mutableListOf<Byte>()
        // 按包序号排序后拼接每包第6位之后的有效数据
        from.sortedBy {
            return@sortedBy it[4]
        }.forEach { dataItem ->
            Logger.t(TAG).e(ConvertHelper.byte2HexForShow(dataItem))
            dataItem.slice(6 until dataItem.size).forEach {
                allBytes.add(it)
            }
        }
        val bytes = allBytes.toByteArray()
        // Fewer than 3 stitched bytes means there is no length header, so an empty array is
        // returned and no cards are decoded.
        if (bytes.size < 3) {
            return ByteArray(0)
        }
        val totalContentLength = ConvertHelper.twoByteToInt(bytes[1], bytes[0])
        if (totalContentLength <= bytes.size) {
            Logger.t(TAG).e("拼接后的数据：" + ConvertHelper.byte2HexForShow(bytes))
            Logger.t(TAG).e("拼接后的数据长度：" + bytes.size)
            Logger.t(TAG).e("totalContentLength：$totalContentLength")
            val realContent = ByteArray(totalContentLength)
            for (i in 5..totalContentLength - 1) {
                realContent[i - 5] = bytes[i]
            }
            return realContent
        } else {
            Logger.t(TAG).e("拼接后的数据：" + ConvertHelper.byte2HexForShow(bytes))
            Logger.t(TAG).e("拼接后的数据长度：" + bytes.size)
            Logger.t(TAG).e("totalContentLength：" + bytes.size)
            val realContent = ByteArray(bytes.size - 3)
            for (i in 5..bytes.size - 1) {
                realContent[i - 5] = bytes[i]
            }
            return realContent
        }

    }


    /**
     * Decodes one card's fields: 0xA1 id, 0xA2 title and 0xA3 content, each written as a type
     * byte, a one-byte length and that many bytes. Fields may come in any order, a missing field
     * keeps its initial value, and a repeated tag overwrites the earlier value.
     */
    private fun parse2QuickQRCodeBean(data: ByteArray): QuickQRCodeBean {
        var title = ""
        var content = ""
        var id = 0
        val contentByteLen = data.size
        val byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        while (byteBuffer.position() < contentByteLen) {
            val type = byteBuffer.get()
            // 1.ID
            if (type == 0xA1.toByte()) {
                // 2.长度
                val lenById: Int = byteBuffer.get().toInt() and 0xFF
                val block = getBlockContentLength(lenById, byteBuffer, "0xA1", data)
                // 拿到了ID的值
                id = CUtil.getByteValue(block)
                Logger.t(TAG).e("A1->(ID)-> $id -> ${ConvertHelper.byte2HexForShow(block)}")
            } else if (type == 0xA2.toByte()) {
                val lenByTitle: Int = byteBuffer.get().toInt() and 0xFF
                val block = getBlockContentLength(lenByTitle, byteBuffer, "0xA2", data)
                // 拿到了标题的值
                title = String(block, Charsets.UTF_8)
                Logger.t(TAG).e("A2->(标题)-> $title -> ${ConvertHelper.byte2HexForShow(block)}")
            } else if (type == 0xA3.toByte()) {
                Logger.t(TAG).e("0xA3")
                val lenByContent: Int = byteBuffer.get().toInt() and 0xFF
                val block = getBlockContentLength(lenByContent, byteBuffer, "0xA3", data)
                // 拿到了内容的值
                content = String(block, Charsets.UTF_8)
                Logger.t(TAG).e("A3->(文本信息)-> $content -> ${ConvertHelper.byte2HexForShow(block)}")
            } else {
                Logger.t(TAG).e("parse2QuickQRCodeBean====> type = " + ConvertHelper.byte2HexForShow(byteArrayOf(type)))
            }
        }
        val quickQRCodeBean = QuickQRCodeBean(title, id, content)
        TAG.d("解析读取电子名片---> $quickQRCodeBean")
        return quickQRCodeBean
    }


    /**
     * Builds the 0xA0 record that parseContentList reads back. Example: a 4-byte title and 10-byte
     * content give a length field of 3 + 6 + 13 = 22, and the array is 25 bytes once the 0xA0 byte
     * and the two length bytes are added.
     */
    private fun electronicBusinessQRCode2ByteArray(data: QuickQRCodeBean): ByteArray {
        // 格式：A0 长度(2) | A1 01 ID | A2 标题长度 标题 | A3 内容长度(2) 内容
        val titleByteArray = data.title.toByteArray()
        val contentByteArray = data.qrCodeContent.toByteArray()
        TAG.d(data.title + " ---- " + ConvertHelper.byte2HexForShow(titleByteArray))
        TAG.d(data.qrCodeContent + " ---- " + ConvertHelper.byte2HexForShow(contentByteArray))
        var idx = 0
        val totalContentLength = 3 + (2 + titleByteArray.size) + (3 + contentByteArray.size)
        // 总长度
        val result = ByteArray(totalContentLength + 3)
        result[idx++] = 0xA0.toByte()
        val totalContentLengthByte = ConvertHelper.intToByteArray(totalContentLength)
        result[idx++] = totalContentLengthByte[0]
        result[idx++] = totalContentLengthByte[1]
        result[idx++] = 0xA1.toByte()
        result[idx++] = 0x01.toByte()
        // The id is written as one byte, so only the low 8 bits of sortId are sent.
        result[idx++] = data.sortId.toByte()
        result[idx++] = 0xA2.toByte()
        // The title length is a single byte, so the title must stay under 256 encoded bytes for
        // this length to be right.
        result[idx++] = titleByteArray.size.toByte()
        titleByteArray.forEach {
            result[idx++] = it
        }
        result[idx++] = 0xA3.toByte()
        val contentByteLengthByte = ConvertHelper.intToByteArray(contentByteArray.size)
        result[idx++] = contentByteLengthByte[0]
        result[idx++] = contentByteLengthByte[1]
        contentByteArray.forEach {
            result[idx++] = it
        }
        return result
    }

    /**
     * Returns wantDataLength bytes starting at the buffer's position and moves the position past
     * them. ByteBuffer.position(end) throws IllegalArgumentException when end exceeds the limit,
     * so an overlong length fails before slicing, and the inner catch covers only the slice.
     */
    @Throws(Exception::class)
    private fun getBlockContentLength(
        wantDataLength: Int,// 想要的字节长度
        byteBuffer: ByteBuffer,
        tag: String,
        data: ByteArray
    ): ByteArray {
        val start = byteBuffer.position()
        val end = start + wantDataLength
        Logger.t(TAG).e("--------$tag---------- length = $wantDataLength  [${start} - $end]")
        Logger.t(TAG).e("--------> = " + ConvertHelper.byte2HexForShow(data))
        byteBuffer.position(end)
        var block = ByteArray(0)
        try {
            block = data.slice(start until end).toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return block
    }

    /**
     * Cuts frame number index (counting from 1) out of the encoded card: 5 header bytes, then 15
     * payload bytes, zero-filled past the end of the data. Example: for a 25-byte record, frame 2
     * of 2 carries bytes 15 to 24 followed by 5 zeros.
     */
    private fun getAddQuickQRCodeBean(isAdd: Boolean, index: Int, total: Int, data: ByteArray): ByteArray {
        val result = ByteArray(20)//总长度
        var idx = 0
        result[idx++] = 0xBB.toByte()
        result[idx++] = FUNCTION
        val cmd = if (isAdd) CMD.ADD else CMD.MODIFY
        result[idx++] = cmd //增加或修改
        result[idx++] = index.toByte()//第几包
        result[idx++] = total.toByte()//总包数
        // 后面15位是有效内容
        for (j in 0 until 15) {
            val position = (index - 1) * 15 + j // 数据位置
            result[idx++] = if (position < data.size) data[position] else 0x00
        }
        return result
    }

    /**
     * Splits the encoded card into 15-byte chunks, rounding up: 25 or 30 bytes need 2 frames and
     * 31 bytes need 3. The outcome arrives later through handler() as onAddQRCodeResult.
     */
    fun addQuickQRCodeBean(card: QuickQRCodeBean) {
        this.currentAddBean = card
        var byteArray = electronicBusinessQRCode2ByteArray(card)
        TAG.d("添加电子名片 byte内容：${ConvertHelper.byte2HexForShow(byteArray)}")
        val total = if (byteArray.size % 15 == 0) {
            (byteArray.size / 15)
        } else {
            (byteArray.size / 15) + 1
        }
        val sendCmdList = ArrayList<ByteArray>()
        for (index in 1..total) {
            val sendData = getAddQuickQRCodeBean(true, index, total, byteArray)
            sendCmdList.add(sendData)
        }
        // SystemClock.sleep blocks the calling thread for 10 ms before each frame, so a 3-frame
        // card holds the caller for about 30 ms.
        sendCmdList.forEach { onBeSend ->
            SystemClock.sleep(10)
            TAG.d("发送设置电子名片命令：" + ConvertHelper.byte2HexForShow(onBeSend))
            sendCmd(onBeSend, "发送设置电子名片命令")
        }
    }

    /**
     * @param delete  移除二维码，异步回调，CMD_DELETE_BY_APP
     */
    fun deleteQuickQRCodeBean(delete: QuickQRCodeBean) {
        // Only the card's sortId goes on the wire; bytes 4 to 19 stay zero.
        currentDeleteBean = delete
        val packet = ByteArray(20)//总长度
        var idx = 0
        packet[idx++] = 0xBB.toByte()
        packet[idx++] = FUNCTION
        packet[idx++] = CMD.DELETE_BY_APP
        packet[idx++] = delete.sortId.toByte()
        val str = ConvertHelper.byte2HexForShow(packet)
        TAG.d("发送删除电子名片命令：delete:${delete}  . $str")
        sendCmd(packet, "发送删除电子名片命令")
    }

    /**
     * Same framing and pacing as addQuickQRCodeBean but with the MODIFY opcode; the reply reaches
     * onModifyQRCodeResult.
     */
    fun modifyQuickQRCodeBean(card: QuickQRCodeBean) {
        this.currentAddBean = card
        val byteArray = electronicBusinessQRCode2ByteArray(card)
        TAG.d("修改电子名片 byte内容：${ConvertHelper.byte2HexForShow(byteArray)}")
        val total = if (byteArray.size % 15 == 0) {
            (byteArray.size / 15)
        } else {
            (byteArray.size / 15) + 1
        }
        val sendCmdList = ArrayList<ByteArray>()
        for (index in 1..total) {
            val sendData = getAddQuickQRCodeBean(false, index, total, byteArray)
            sendCmdList.add(sendData)
        }
        sendCmdList.forEach { onBeSend ->
            SystemClock.sleep(10)
            TAG.d("发送修改电子名片命令：" + ConvertHelper.byte2HexForShow(onBeSend))
            sendCmd(onBeSend, "发送修改电子名片命令")
        }
    }


    /**
     * @param fromBean 从哪个索引
     * @param toBean   移动到哪个索引
     */
    fun moveQuickQRCodeBean(fromBean: Int, toBean: Int) {
        // Both positions are sent as single bytes at offsets 3 and 4, so each must fit in 0 to
        // 255.
        val packet = ByteArray(20)//总长度
        var idx = 0
        packet[idx++] = 0xBB.toByte()
        packet[idx++] = FUNCTION
        packet[idx++] = CMD.MOVE
        packet[idx++] = fromBean.toByte()
        packet[idx++] = toBean.toByte()
        val str = ConvertHelper.byte2HexForShow(packet)
        TAG.d("发送移动电子名片命令：from:${fromBean} -> to:${toBean} . $str")
        sendCmd(packet, "发送移动电子名片命令")

    }

    /**
     * Converts firstId with ConvertHelper.intTo2Bytes and sends it as bytes 3 and 4 of the read
     * request.
     */
    fun readQuickQRCodeBean(firstId: Int) {
        val packet: ByteArray = ConvertHelper.intTo2Bytes(firstId)
        readQuickQRCodeBean(packet)
    }

    /**
     * 读取快捷二维码内容
     *
     * @param firstId 起始id，为空时不写入
     */
    fun readQuickQRCodeBean(firstId: ByteArray? = null) {
        // Without firstId the request is just the 3-byte prefix padded with zeros. When firstId is
        // given, only its first two bytes are used, so it must hold at least two.
        val packet = ByteArray(20)//总长度
        var idx = 0
        packet[idx++] = 0xBB.toByte()
        packet[idx++] = FUNCTION
        packet[idx++] = CMD.READ
        if (firstId != null) {
            packet[idx++] = firstId[0]
            packet[idx++] = firstId[1]
        }
        TAG.d("发送读取命令：${ConvertHelper.byte2HexForShow(packet)}")
        sendCmd(packet, "发送读取命令")
    }

    private fun sendCmd(packet: ByteArray, option: String) {
        // Hands the frame to in-process receivers of this action as a local broadcast; replies are
        // decoded when they are later passed to handler().
        val intent = Intent("bbc_batter_server")
        intent.putExtra("ble_cmd", packet)
        intent.putExtra("ble_optinon", option)
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }
}
