/*
 * Holds, as a singleton, the directory paths under the app's external files directory for band
 * data, dials, OTA files, logs, tourist files and head images. init must run before any path is
 * read, because the lateinit properties throw UninitializedPropertyAccessException until then.
 * Only path strings are built; no directory is created on disk.
 */
package com.evmero.zaltevia.util

import android.content.Context
import java.io.File

class HBFileSystem private constructor() {
    /**
     * 当前手环连接，本地存储总目录地址
     */
    lateinit var appFileDirPath: String

    /**
     * 杰理反控表盘文件存储目录地址
     */
    lateinit var jlServerDialDirPath: String

    /**
     * OTA升级文件路径
     */
    lateinit var otaUpgradeDirPath: String

    /**
     * 日志文件路径
     */
    lateinit var logFileDirPath: String

    /**
     * 游客文件路径
     */
    lateinit var touristFileDirPath: String

    /**
     * 头像存储路径
     */
    lateinit var headImgDirPath: String


    object Dir {
        //根目录
        const val ZalteVia = "ZalteVia"

        //杰理表盘目录
        const val Dial = "Dial"
        const val OTA = "OTA"
        const val Log = "Log"
        const val Tourist = "Tourist"
        const val Head = "Head"
    }

    companion object {
        val instance: HBFileSystem
            get() = Holder.instance
    }

    fun init(context: Context) {
        // getExternalFilesDir(null) returns null when shared storage is unavailable, and !! then
        // throws NullPointerException.
        val appFileDirPathT = "${context.getExternalFilesDir(null)!!.absolutePath}${File.separator}${Dir.ZalteVia}${File.separator}${File.separator}"
        appFileDirPath = appFileDirPathT
        jlServerDialDirPath = "${appFileDirPathT}${File.separator}${Dir.Dial}${File.separator}"
        otaUpgradeDirPath = "${appFileDirPathT}${File.separator}${Dir.OTA}${File.separator}"
        logFileDirPath = "${appFileDirPathT}${File.separator}${Dir.Log}${File.separator}"
        touristFileDirPath = "${appFileDirPathT}${File.separator}${Dir.Tourist}${File.separator}"
        headImgDirPath = "${appFileDirPathT}${File.separator}${Dir.Head}${File.separator}"
    }


    /**
     * Appends the name and a separator, so "Watch1" gives jlServerDialDirPath followed by
     * "Watch1/".
     */
    fun getJLServerDialPath(dialTypeName: String) = "${jlServerDialDirPath}${dialTypeName}${File.separator}"


    object Holder {
        val instance = HBFileSystem()
    }
}
