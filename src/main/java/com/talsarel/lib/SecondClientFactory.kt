/*
 * Builds a new ChatApi on every invocation and returns it as Any.
 */
package com.talsarel.lib

object SecondClientFactory : () -> Any {
    override fun invoke(): Any {

        return (ChatApi())
    }
}
