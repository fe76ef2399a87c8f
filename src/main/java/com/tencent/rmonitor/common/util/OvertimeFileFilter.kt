/*
 * Singleton predicate that accepts a path only when it is an existing regular file.
 */
package com.tencent.rmonitor.common.util

import java.io.File

internal object OvertimeFileFilter: (File)->Boolean {
    override fun invoke(it: File): Boolean {
        return it.isFile
    }

}
