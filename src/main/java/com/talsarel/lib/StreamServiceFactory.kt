package com.talsarel.lib

import cc.a_2

object StreamServiceFactory : a_2<Any> {
    /**
     * Each call builds a new StreamRepository; caching, if any, is up to the caller.
     */
    override fun invoke(): Any {
        return StreamRepository()
    }
}
