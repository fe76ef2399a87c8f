/*
 * Adapts a byte-array result into a two-argument callback, passing the stored key first.
 */
package com.talsarel.lib

class ByteArrayCallback(private val callback: (Any, Any) -> Unit, private val key: String): (ByteArray) -> Unit {

    override fun invoke(fileBytes: ByteArray) {
        callback(key, fileBytes)
    }
}
