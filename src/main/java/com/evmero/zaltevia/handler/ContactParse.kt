/*
 * Joins the payload bytes of a list of received packets and decodes them into contacts.
 * getRealContent concatenates bytes 5 to 19 of each packet in list order, and parseContentList
 * scans that buffer for 0xA0 records, each with a two-byte length. parseContact then reads each
 * record body as fields: 0xA1 id, 0xA2 nickname, 0xA3 tel and 0xA4 SOS flag, each with a one-byte
 * length. getBlockContentLength cuts out each field or record and advances the shared ByteBuffer
 * past it, so reads must follow the byte order.
 */
package com.evmero.zaltevia.handler

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.modle.Contact
import com.evmero.zaltevia.util.CUtil
import com.evmero.zaltevia.util.ConvertHelper
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.experimental.and

class ContactParse {


    var TAG: String = "ContactParse"

    /**
     * Returns the contacts in the order their records occur, or an empty list when no 0xA0 record
     * decodes.
     */
    fun parseContactByteList(dataByteList: MutableList<ByteArray>): MutableList<Contact> {
        var contactList = mutableListOf<Contact>()
        var realContent = getRealContent(dataByteList)
        Logger.t(TAG).e("联系人---->${ConvertHelper.byte2HexForShow(realContent)}")
        var contentList = parseContentList(realContent)
        contactList.addAll(contentList)
        for (itemContent in contactList) {
            Logger.t(TAG).e("联系人---->${itemContent}")
        }

        return contactList
    }

    //拼接各包第5到19字节的内容
    private fun getRealContent(array: MutableList<ByteArray>): ByteArray {
        val result = mutableListOf<Byte>()
        // 排序结果未被使用，按原始顺序拼接
        array.sortedBy { it[1] }
        for (it in array) {
            Logger.t(TAG).e("${ConvertHelper.byte2HexForShow(it)}")
            // Each packet must hold at least 20 bytes or slice throws; each packet adds 15 bytes,
            // so three packets give 45 bytes of content.
            it.slice(IntRange(5, 19)).forEach {
                result.add(it)
            }
        }
        return result.toByteArray()
    }

    private fun parseContentList(byteData: ByteArray): MutableList<Contact> {

        val contentList = mutableListOf<Contact>()

        var bb = byteData
        val size = bb.size
        val byteBuffer = ByteBuffer.wrap(bb).order(ByteOrder.LITTLE_ENDIAN)
        // Reads one type byte at a time; only 0xA0 starts a record, and any other byte is logged
        // and stepped over alone, with no length consumed.
        while (byteBuffer.position() < size) {
            val type = byteBuffer.get()
            if (type == 0xA0.toByte()) {
                try {
                    //这个type是联系人内容，长度是两位
                    val length1 = byteBuffer.get()
                    val length2 = byteBuffer.get()
                    // The record body begins right after these two length bytes.
                    var length = CUtil.getTwoByteToInt(length1, length2)
                    Logger.t(TAG).e("A0->(length)->$length")
                    val bA0_bA0_Content = getBlockContentLength(length, byteBuffer, "0xA0", bb)

                    Logger.t(TAG).e("A0->(单条联系人)->${ConvertHelper.byte2HexForShow(bA0_bA0_Content)}")
                    //单条联系人解析
                    val singleContact = parseContact(bA0_bA0_Content)

                    Logger.t(TAG).e("解析成功：${singleContact}")

                    contentList.add(singleContact)

                } catch (e: Exception) {
                    // A record that fails, such as one whose length runs past the content, is
                    // logged and dropped, and the scan goes on from the buffer's current position.
                    e.printStackTrace()
                }
            } else {
                Logger.t(TAG).e("====> type = ${ConvertHelper.byte2HexForShow(byteArrayOf(type and 0xFF.toByte()))}")
            }

        }
        return contentList

    }


    /**
     * 单条记录
     */
    @Throws(Exception::class)
    private fun parseContact(byteData: ByteArray): Contact {
        // SOS and SOS support both start as false, so a record without an 0xA4 field reports both
        // as false.
        val contact = Contact(null, null, null)
        contact.setSOS(false)
        contact.setSupportSOSFunction(false)

        var bb = byteData
        val size = bb.size
        val byteBuffer = ByteBuffer.wrap(bb).order(ByteOrder.LITTLE_ENDIAN)
        while (byteBuffer.position() < size) {
            val type = byteBuffer.get()
            // Each field is a type byte, one length byte read unsigned (0..255), then that many
            // bytes; a repeated field overwrites the earlier value.
            if (type == 0xA1.toByte()) {
                val length1 = byteBuffer.get()
                var length = length1.toInt() and 0xFF
                val bA0_Content = getBlockContentLength(length, byteBuffer, "0xA1", bb)
                contact.setContactId(CUtil.getByteValue(bA0_Content))
                Logger.t(TAG).e("A1->(ID)-> ${contact.contactId} -> ${ConvertHelper.byte2HexForShow(bA0_Content)}")
            } else if (type == 0xA2.toByte()) {
                val length1 = byteBuffer.get()
                var length = length1.toInt() and 0xFF
                val bA1_Content = getBlockContentLength(length, byteBuffer, "0xA2", bb)
                contact.setNickname(CUtil.getStrValue(bA1_Content))
                Logger.t(TAG).e("A2->(NickName)-> ${contact.nickname} -> ${ConvertHelper.byte2HexForShow(bA1_Content)}")
            } else if (type == 0xA3.toByte()) {
                Logger.t(TAG).e("0xA3")
                val length1 = byteBuffer.get()
                var length = length1.toInt() and 0xFF
                val bA1_Content = getBlockContentLength(length, byteBuffer, "0xA3", bb)
                contact.setTel(CUtil.getStrValue(bA1_Content))
                Logger.t(TAG).e("A3->(tel)-> ${contact.tel} -> ${ConvertHelper.byte2HexForShow(bA1_Content)}")
            } else if (type == 0xA4.toByte()) {
                Logger.t(TAG).e("0xA4")
                //是否开启SOS
                val length1 = byteBuffer.get()
                var length = length1.toInt() and 0xFF
                val bA1_Content = getBlockContentLength(length, byteBuffer, "0xA4", bb)
                // Only a value of exactly 1 turns SOS on, while any 0xA4 field, whatever its
                // value, marks the function as supported.
                var SOS: Boolean = CUtil.getByteValue(bA1_Content) == 1
                Logger.t(TAG).e("A4->(SOS)->${ConvertHelper.byte2HexForShow(bA1_Content)}")
                contact.setSOS(SOS)
                contact.setSupportSOSFunction(true)
            } else {
                Logger.t(TAG).e("parseContact====> type = ${ConvertHelper.byte2HexForShow(byteArrayOf(type and 0xFF.toByte()))}")
            }

        }

        return contact

    }

    /**
     * 获取type中限定长度的byte字符串
     */
    @Throws(Exception::class)
    private fun getBlockContentLength(length: Int, byteBuffer: ByteBuffer, type: String, byteData: ByteArray): ByteArray {
        // The buffer wraps byteData from offset 0, so its position indexes the array directly: at
        // position 3 with length 5 the result is bytes 3..7 and the buffer moves to 8, and a
        // length of 0 gives an empty array.
        val currentPosition = byteBuffer.position()
        var blockDataLimit = currentPosition + length
        Logger.t(TAG).e("--------$type---------- length = $length  [${currentPosition} - $blockDataLimit]")
        Logger.t(TAG).e("--------> = ${ConvertHelper.byte2HexForShow(byteData)}")
        // Moving past the buffer's limit throws here, before the slice, and the exception reaches
        // the caller.
        byteBuffer.position(blockDataLimit)
        var bA0_Content = byteArrayOf()
        try {
            // If the slice fails, an empty array is returned instead.
            bA0_Content = byteData.slice(IntRange(currentPosition, blockDataLimit - 1)).toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bA0_Content
    }
}
