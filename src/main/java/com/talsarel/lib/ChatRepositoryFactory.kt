/*
 * Supplies a new ChatRepository, typed as Any, each time it is invoked as a no-argument function.
 */
package com.talsarel.lib


object ChatRepositoryFactory : () -> Any {
    override fun invoke(): Any {
        return ChatRepository()
    }
}
