/*
 * Splits QR code text into fixed-size BLE packets and interprets the device's acknowledgement.
 * sendQRCode wraps the UTF-8 content in a 6-byte prefix holding the type and length, works out the
 * packet count, and builds each packet with getQRCodeCmdWithIndex before broadcasting it locally.
 * The packet size is read from SpUtil at construction and forced to 20 on Bluetrum chips; both the
 * count and the slicing depend on this shared field. handler maps the reply's status byte to the
 * listener passed with each call.
 */
package com.evmero.zaltevia.ble.readmanager

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.ble.BleChipPlatform
import com.evmero.zaltevia.modle.EQrcodeType
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.logI
import java.io.UnsupportedEncodingException

/**
 * 二维码操作工具类
 */
class QRCodeOptHandler private constructor(){

    /**
     * Full packet length including the 4-byte header; it must be above 4, since each packet
     * carries this minus 4 content bytes and the packet count divides by that.
     */
    private var canSendMaxLength = 20  //每包最大发多长数据

    init {
        // Read once when the singleton is created; later changes to the stored value are not
        // picked up.
        canSendMaxLength = SpUtil.getInt(ZalteViaApplication.mContext,"can_send_max_length" , 20)
    }

    companion object{
        const val QRCODE_FLAG: Byte = 0X02
        const val TAG: String = "-二维码操作-"
        val instance: QRCodeOptHandler
            get() = Holder.INSTANCE

        /**
         * 二维码返回的acknow里面携带的标志
         */
        object ACK{
            //success
            const val SUCCESS:Byte = 0x01.toByte() // 成功
            const val FAILED:Byte = 0x00.toByte() // 失败
            /**
             * handler has no branch for this value, so a device without the function produces no
             * callback.
             */
            const val NO_FUNCTION: Byte = 0x10.toByte() // 手环没有此功能
        }
    }
    /**
     * 二维码带index的分包数据
     */
    private fun getQRCodeCmdWithIndex(currentIndex: Int,totalNum: Int, qrCodeContentByteArray: ByteArray): ByteArray {
        // Packet is BB 02, total count, 1-based index, then content starting at (size − 4) ×
        // (index − 1); with 20-byte packets, index 2 starts at content byte 16. Count and index
        // keep only their low 8 bits, and bytes past the content end are zero, padding the last
        // packet.
        val cmd = ByteArray(canSendMaxLength)
        cmd[0] = 0xBB.toByte() // 协议头
        cmd[1] = QRCODE_FLAG // 设置二维码操作的标志位
        cmd[2] = totalNum.toByte() // 总包数
        cmd[3] = currentIndex.toByte() // 具体的索引位置
        val offset = (cmd.size - 4) * (currentIndex - 1) // 当前包在内容中的偏移
        for (i in 4 until cmd.size) {
            cmd[i] =
                if (offset + i - 4 < qrCodeContentByteArray.size) qrCodeContentByteArray[i - 4 + offset] else 0
        }
        return cmd
    }

    /**
     * Result is A0 01, type code, 0xA1 (written as -95), the two length bytes in reverse of the
     * order intToTwoByte returns them, then the content; for "abc" the length is 3 and the result
     * is 9 bytes.
     */
    private fun getQRCodeContentByteArray(type: EQrcodeType, content:String): ByteArray {
        var contentBuffer = ByteArray(0)
        try{
            contentBuffer = content.toByteArray(kotlin.text.Charsets.UTF_8)
        }catch (e:UnsupportedEncodingException){
            e.printStackTrace()
        }
        val lenBytes = ConvertHelper.intToTwoByte(contentBuffer.size) // 内容长度
        val expect = ByteArray(contentBuffer.size + 6).apply {
            this[0] = 0xA0.toByte()  // 依次设置  第一步  0XA0  0XA1
            this[1] = 0X01
            this[2] = type.code
            this[3] = -95
            this[4] = lenBytes[1]
            this[5] = lenBytes[0]
            var count = 6
            for (b in contentBuffer) {
                this[count++] = b
            }
        }
        return expect
    }

    private fun sendCmd(cmdBytes: ByteArray, drInfo: String) {
        TAG.logI("-----> $drInfo :::: ${ConvertHelper.byte2HexForShow(cmdBytes)}")
        val intent = SqlHelperFunctions.buildIntentWithExtras(
            "bbc_batter_server", "ble_cmd",
            cmdBytes,
            "ble_optinon", drInfo
        )
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
    }

    fun handler( data:ByteArray , listener: IQRCodeSettingListener?){
        // Byte 2 holds the result; any other value, including NO_FUNCTION, is ignored, and the
        // listener is not kept between calls.
        if(data[0] == 0xBB.toByte() && data[1] == QRCODE_FLAG){
            val code = data[2]
            if(code == ACK.SUCCESS){
                listener?.onQRCodeSettingSuccess()
            }else if(code == ACK.FAILED){
                listener?.onQRCodeSettingFailed()
            }
        }
    }
    fun sendQRCode(type: EQrcodeType,content: String) {
        // The override stays in the field, so later calls keep 20 even on another chip check.
        if(BleChipPlatform.isBluetrum()){
            canSendMaxLength = 20
        }
        TAG.logE("发送${type.des} 内容 = $content")
        val qrCodeContentBuffer = getQRCodeContentByteArray(type,content)
        // Ceiling division: a 26-byte frame with 16 content bytes per packet gives 26 / 16 = 1,
        // remainder 10, so 2 packets.
        var totalIndex = qrCodeContentBuffer.size / (canSendMaxLength - 4)
        if (qrCodeContentBuffer.size % (canSendMaxLength - 4) != 0 ) {
            totalIndex ++
        }
        TAG.logE("${type.des} 长度 = ${qrCodeContentBuffer.size}  data = ${ConvertHelper.byte2HexForShow(qrCodeContentBuffer)}")
        // Packets are broadcast back to back without waiting for any acknowledgement; the
        // description text counts from 0 while the packet index starts at 1.
        for (index in 0 until totalIndex) {
            sendCmd(getQRCodeCmdWithIndex(index + 1, totalIndex, qrCodeContentBuffer),"发送${type.des}第${index}包数据")
        }
    }

    object Holder{
        val INSTANCE = QRCodeOptHandler()
    }

}
