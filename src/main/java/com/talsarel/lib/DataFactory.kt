/*
 * Hands out a freshly constructed ChatDataHolder on every call.
 */
package com.talsarel.lib

object DataFactory : () -> ChatDataHolder {
    override fun invoke(): ChatDataHolder {
        return ChatDataHolder()
    }
}
