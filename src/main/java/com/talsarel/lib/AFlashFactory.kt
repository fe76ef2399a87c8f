/*
 * Supplies a new AFlash, constructed with a null argument, on every invocation, typed only as Any.
 */
package com.talsarel.lib

object AFlashFactory : () -> Any {
    override fun invoke(): Any {

        return (AFlash(null))
    }
}
