package com.talsarel.lib

import cc.a_2

object DrawStyleServiceFactory : a_2<Any> {
    /**
     * DrawStyleApi.lazyService wraps this in lazy, so only the first access creates an instance.
     */
    override fun invoke(): Any {
        return DrawStyleApi()
    }
}
