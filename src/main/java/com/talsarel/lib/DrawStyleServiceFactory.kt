/*
 * Initializer for DrawStyleApi.lazyService that creates a new DrawStyleApi, typed as Any, on each
 * invoke.
 */
package com.talsarel.lib


object DrawStyleServiceFactory : () -> Any {
    override fun invoke(): Any {
        return DrawStyleApi()
    }
}
