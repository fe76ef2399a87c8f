/*
 * Supplies a new StreamRepository, typed as Any, on each invoke as a no-argument function.
 */
package com.talsarel.lib


object StreamServiceFactory : () -> Any {
    override fun invoke(): Any {
        return StreamRepository()
    }
}
