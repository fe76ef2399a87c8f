/*
 * Supplies a new ResponseParser on each call, for use wherever a () -> ResponseParser factory is
 * expected.
 */
package com.talsarel.lib

object ResponseParserFactory : () -> ResponseParser {
    override fun invoke(): ResponseParser = ResponseParser()
}
