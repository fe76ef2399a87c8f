/*
 * Factory whose shared instance builds a new LibManager on every invoke.
 */
package com.talsarel.lib

class LibManagerProvider : () -> LibManager {
    companion object {
        val instance = LibManagerProvider()
    }

    override fun invoke(): LibManager {
        return LibManager()
    }
}
