/*
 * Returns a new DefaultClient on every call, exposed as an untyped factory.
 */
package com.talsarel.lib

object OkHttpClientFactory : () -> Any {
    override fun invoke(): Any {
        return DefaultClient()
    }
}
