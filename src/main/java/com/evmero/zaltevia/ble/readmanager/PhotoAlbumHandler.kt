/*
 * Builds the request frames for reading the photo album configuration and for deleting all albums,
 * and parses the device's replies to both. Requests come from getSendCmd and go out through the
 * inherited sendCmd; replies arrive in handlerCmd, which dispatches on the command byte. A read
 * reply is decoded into a PhotoAlbumConfigBean, saved through AppSPUtil and handed to the
 * listener, while a delete reply only triggers the success or failure callback. The shared
 * listener field links the two halves, so it must be set before a reply arrives for any callback
 * to fire.
 */
package com.evmero.zaltevia.ble.readmanager

import android.os.Handler
import android.os.Looper
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ble.ABSBleOpt
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.logD
import com.evmero.zaltevia.util.logE
import com.evmero.zaltevia.util.logV
import com.evmero.zaltevia.util.toHexShow

/**
 * 相册功能协议处理
 * 包括读取和删除
 */
class PhotoAlbumHandler : ABSBleOpt() {

    /**
     * One listener shared by every reply; only readPhotoAlbumInfo(listener) or direct assignment
     * replaces it, so a delete reply reports to whichever listener was set last, and nothing is
     * notified while it is null.
     */
    var listener: OnPhotoAlbumReadAndDeleteListener? = null

    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Every request is the same fixed 6-byte frame in which only the command byte varies, e.g.
     * READ gives 50 04 01 01 01 00 and DELETE gives 50 04 02 01 01 00.
     */
    private fun getSendCmd(cmd: Int): ByteArray {
        val resultBytes = ByteArray(6)
        resultBytes[0] = HEADER
        resultBytes[1] = FLAG
        resultBytes[2] = cmd.toByte()
        resultBytes[3] = 0x01
        resultBytes[4] = 0x01
        resultBytes[5] = 0x00
        return resultBytes
    }

    /**
     * The instance is created when Holder is first reached through instance, so all callers share
     * one handler and one listener.
     */
    object Holder {
        val instance = PhotoAlbumHandler()
    }

    companion object {
        val instance: PhotoAlbumHandler
            get() = Holder.instance

        const val HEADER: Byte = 0x50
        const val FLAG: Byte = 0x04

        const val TAG = "-相册功能协议处理="

        /**
         * 协议命令字段
         */
        object CMD {
            const val READ = 0x01
            const val DELETE = 0x02

            const val FAILED: Byte = 0x00
            const val SUCCESS: Byte = 0x01
        }
    }

    /**
     * Frames not starting with 0x50 0x04, and unknown command bytes, are ignored; a frame needs at
     * least 3 bytes, a read reply 15 and a delete reply 4, since shorter arrays throw on indexing.
     */
    override fun handlerCmd(byteArray: ByteArray) {
        if (byteArray[0] == HEADER && byteArray[1] == FLAG) {
            val cmd = byteArray[2]
            when (cmd.toInt()) {
                // Bytes 5 to 8 are combined low byte first, e.g. 10 27 00 00 gives 0x2710 = 10000;
                // the value is a signed Int until widened, so a top byte of 0x80 or more gives a
                // negative Long.
                CMD.READ -> {
                    // 小端序4字节，按Int拼接后再转为Long
                    val finishListUpload: Long =
                        ((byteArray[5].toInt() and 0xFF) or
                                (byteArray[6].toInt().shl(8) and 0xFF00) or
                                (byteArray[7].toInt().shl(16) and 0xFF0000) or
                                (byteArray[8].toInt().shl(24) and 0xFFFFFF.inv())).toLong()
                    // Same 4-byte layout as above, taken from bytes 9 to 12.
                    val finishLastUpdate: Long =
                        ((byteArray[9].toInt() and 0xFF) or
                                (byteArray[10].toInt().shl(8) and 0xFF00) or
                                (byteArray[11].toInt().shl(16) and 0xFF0000) or
                                (byteArray[12].toInt().shl(24) and 0xFFFFFF.inv())).toLong()
                    // Bytes 13 and 14 are combined by ConvertHelper.twoByteToInt into the third
                    // bean field.
                    val totalPhotoSize = ConvertHelper.twoByteToInt(byteArray[13], byteArray[14])
                    val photoAlbumConfigBean = PhotoAlbumConfigBean(
                        finishListUpload,
                        finishLastUpdate,
                        totalPhotoSize
                    )
                    // The configuration is saved before the listener is told, so it is stored even
                    // when no listener is set.
                    AppSPUtil.setPhotoAlbumConfigBean(photoAlbumConfigBean)
                    Logger.t(TAG).e("收到相册配置上报: ${byteArray.toHexShow()}")
                    Logger.t(TAG).e("收到相册配置上报: $photoAlbumConfigBean")
                    listener?.onPhotoAlbumInfoRead(photoAlbumConfigBean)
                }
                CMD.DELETE -> {
                    // Byte 3 carries the result; any value other than 0x00 or 0x01 gives no log
                    // and no callback.
                    when (byteArray[3]) {
                        CMD.FAILED -> {
                            TAG.logE("相册全部删除失败 : ${byteArray.toHexShow()}")
                            listener?.onPhotoAlbumDeleteFailed()
                        }
                        CMD.SUCCESS -> {
                            TAG.logD("相册全部删除成功 : ${byteArray.toHexShow()}")
                            listener?.onPhotoAlbumDeleteSuccess()
                        }
                    }
                }
            }
        }
    }

    /**
     * 读取相册信息
     */
    fun readPhotoAlbumInfo(listener: OnPhotoAlbumReadAndDeleteListener) {
        // Storing the listener here makes it the target of this read reply and of any later delete
        // reply, since deleteAllPhotoAlbum sets none.
        this.listener = listener
        val cmd = getSendCmd(CMD.READ)
        TAG.logV("发送读取相册指令：${cmd.toHexShow()}")
        sendCmd(cmd, "发送读取相册指令")
    }

    /**
     * 读取相册信息
     */
    fun readPhotoAlbumInfo() {
        // Keeps whatever listener is already set; the reply is still saved through AppSPUtil when
        // there is none.
        val cmd = getSendCmd(CMD.READ)
        TAG.logV("发送读取相册指令：${cmd.toHexShow()}")
        sendCmd(cmd, "发送读取相册指令")
    }

    /**
     * 删除所有相册
     */
    fun deleteAllPhotoAlbum() {
        val cmd = getSendCmd(CMD.DELETE)
        TAG.logV("发送删除所有相册指令：${cmd.toHexShow()}")
        sendCmd(cmd, "发送删除所有相册指令")
    }

    /**
     * 读取或删除的监听器回调
     */
    interface OnPhotoAlbumReadAndDeleteListener {
        /**
         * 相册删除失败
         */
        fun onPhotoAlbumDeleteFailed()

        /**
         * 相册删除成功
         */
        fun onPhotoAlbumDeleteSuccess()

        /**
         * 读取相册配置回调
         * @param photoAlbumConfig：相册配置
         */
        fun onPhotoAlbumInfoRead(photoAlbumConfig: PhotoAlbumConfigBean)
    }
}
