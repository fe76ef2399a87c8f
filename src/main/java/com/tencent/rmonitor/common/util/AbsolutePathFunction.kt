/*
 * Singleton function that maps a File to its absolute path string.
 */
package com.tencent.rmonitor.common.util

import java.io.File

internal object AbsolutePathFunction : (File)->String {
    override fun invoke(file: File): String {
        return file.absolutePath
    }

}
