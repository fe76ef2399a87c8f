package com.talsarel.lib

import cc.a_2

object ChatRepositoryFactory : a_2<Any> {
    /**
     * Each call returns a new ChatRepository; any sharing is up to the caller.
     */
    override fun invoke(): Any {
        return ChatRepository()
    }
}
