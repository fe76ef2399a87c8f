/*
 * Singleton predicate that accepts only existing regular files, so directories and missing paths
 * fail.
 */
package com.tencent.rmonitor.common.util

import java.io.File

internal object IsFileFilter : (File)->Boolean {
    override fun invoke(file: File): Boolean {
        return file.isFile
    }

}
