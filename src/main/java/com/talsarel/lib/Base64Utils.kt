/*
 * Converts between files, byte arrays and Base64 text using Android's Base64 with DEFAULT flags,
 * which insert line breaks into encoded output. Decoding returns the bytes as UTF-8 text rather
 * than as raw bytes.
 */
package com.talsarel.lib

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets

object Base64Utils {
    /**
     * Sizes the buffer from file.length() and fills it with a single read call. Only an
     * IOException is caught; it is logged and the method returns null.
     */
    fun encodeFileToBase64(file: File): String? {
        return try {
            // 将文件读取为字节数组
            val fileBytes = ByteArray(file.length().toInt())
            val inputStream = FileInputStream(file)
            inputStream.use { it.read(fileBytes) }

            // 编码为 Base64
            Base64.encodeToString(fileBytes, Base64.DEFAULT)
        } catch (e: IOException) {
            Logger2.logError("encodeFileToBase64: ", e)
            null
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and this method does not
     * catch it.
     */
    fun decodeBase64(base64: String): String {

        // 1. 解码Base64字符串
        val imageBytes = Base64.decode(base64, Base64.DEFAULT)

        return String(imageBytes, StandardCharsets.UTF_8)

    }

    // 直接处理二进制数组
    fun encodeBytesToBase64(fileBytes: ByteArray): String {
        return Base64.encodeToString(fileBytes, Base64.DEFAULT)
    }
}
