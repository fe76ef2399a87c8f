/*
 * Handles the OkHttp response to a file download. A successful non-JSON body is streamed to a file
 * under savePath, and that File is passed to pathCallback. The file name comes from FileNameParser
 * and must resolve inside the folder. Problems are reported through errorCallback as numeric
 * codes: 1 for a timeout, 0 for other transport or HTTP errors, 2 for local or body failures, and
 * 10 with raw text when the server answers with JSON.
 */
package com.talsarel.lib

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketTimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FileDownloadCallback(
    private val errorCallback: JsonErrorCallback,
    private val savePath: String,
    private val fileNameParser: FileNameParser,
    private val pathCallback: FilePathCallback
) : Callback {
    /**
     * A SocketTimeoutException maps to 1 and any other IOException to 0; a null message is
     * replaced with a fixed text.
     */
    override fun onFailure(call: Call, e: IOException) {
        Logger2.logError("onFailure: ", e)
        errorCallback(
            if (e is SocketTimeoutException) 1 else 0,
            e.message ?: "Unknown error"
        )
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            val headers = response.headers
            // A JSON body carries an error code and message instead of the file
            if (headers["Content-Type"]?.substringBefore(";")?.trim()
                    ?.equals("application/json", ignoreCase = true) == true) {
                val responseBody = response.body
                if (responseBody != null) {
                    val text = try {
                        // If reading the body fails, the failure goes through onFailure, so it is
                        // reported as 0, or as 1 on a timeout, and the download stops.
                        responseBody.string()
                    } catch (e: IOException) {
                        onFailure(call, e)
                        return
                    }
                    text.also { Logger2.log("onResponse: $it") }.let {
                        // The whole body text is passed with code 10, which JsonErrorCallback
                        // parses as an error object.
                        errorCallback(10, it)
                    }

                } else {
                    errorCallback(2, "")
                }
            } else {
                val folder = File(savePath)
                if (!folder.exists()) {
                    // The result of mkdirs is only logged; if it fails, opening the file below
                    // throws and the download is reported with code 2.
                    Logger2.log("addNewVoiceFile: create file is " + folder.mkdirs())
                }
                val fileName = fileNameParser.parseFileName(headers)
                // Null means the Content-Disposition header was absent. An empty name is rejected
                // by isInsideFolder instead, because it resolves to the folder itself.
                if (fileName == null) {
                    // These early exits close the response because its body is never read.
                    response.close()
                    errorCallback(2, "fileName is null")
                    return
                }
                val file = File(folder, fileName)
                if (!isInsideFolder(folder, file)) {
                    response.close()
                    errorCallback(2, "invalid fileName")
                    return
                }
                val responseBody = response.body
                if (responseBody != null) {
                    val contentLength = responseBody.contentLength()
                    var inputStream: InputStream? = null
                    var randomAccessFile: RandomAccessFile? = null
                    var totalBytes = 0L
                    var readByte = 0L
                    try {
                        inputStream = responseBody.byteStream()
                        val byteBuff = ByteArray(4096)
                        randomAccessFile = RandomAccessFile(file, "rw")
                        // Truncates any existing file with the same name so that bytes from a
                        // longer earlier file cannot remain after the new data.
                        randomAccessFile.setLength(0)
                        // Copies in chunks of up to 4096 bytes until read returns -1, and counts
                        // the bytes written in totalBytes.
                        while (inputStream.read(byteBuff).also { readByte = it.toLong() } != -1) {
                            randomAccessFile.write(byteBuff, 0, readByte.toInt())
                            totalBytes += readByte
                        }

                    } catch (e: IOException) {
                        // A failed copy is only logged; the length check below then turns the
                        // short byte count into an error.
                        Logger2.logError("onFailure: ", e)
                    } finally {
                        try {
                            inputStream?.close()
                        } catch (e: Exception) {
                            Logger2.logError("onFailure: ", e)
                        }
                        try {
                            randomAccessFile?.close()
                        } catch (e: Exception) {
                            Logger2.logError("onFailure: ", e)
                        }
                        Logger2.log("onResponse: readByte:$totalBytes, totalBytes:$contentLength")
                    }
                    // Success needs a declared positive length that matches exactly. An unknown
                    // length of -1, for example with a chunked body, or an empty body reports code
                    // 2 even if the whole stream was copied.
                    if (contentLength > 0 && contentLength == totalBytes) {
                        pathCallback(file)

                    } else {
                        errorCallback(2, "")
                    }
                } else {
                    errorCallback(2, "")
                }
            }

        } else {
            // A non-2xx status closes the response and reports code 0 with the status number, e.g.
            // "HTTP error code: 404".
            response.close()
            errorCallback(0, "HTTP error code: ${response.code}")
        }
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. With folder /d/x,
     * the name "../y" becomes /d/y, which does not start with "/d/x/", and is rejected. The name
     * must also add at least one character after the separator.
     */
    private fun isInsideFolder(folder: File, file: File): Boolean {
        return try {
            val basePath = folder.canonicalPath
            val targetPath = file.canonicalPath
            val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
            targetPath.startsWith(prefix) && targetPath.length > prefix.length
        } catch (e: IOException) {
            Logger2.logError("onFailure: ", e)
            false
        }
    }
}
