/*
 * Singleton predicate that accepts a File only if that path currently exists.
 */
package com.tencent.rmonitor.common.util

import java.io.File

internal object ExistsFilter : (File)->Boolean {
    override fun invoke(file: File): Boolean {
        return file.exists()
    }

}
