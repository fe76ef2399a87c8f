/*
 * Forwards a downloaded file's path string to the two-argument callback under the stored key.
 */
package com.talsarel.lib

import java.io.File

class FilePathCallback(private val callback: (Any, Any) -> Unit, private val key: String) : (File) -> Unit {
    override fun invoke(file: File) {
        callback(key, file.path)
    }

}
