/*
 * Reads the first two runs of decimal digits in a string as Ints, so "12+345=?" gives Pair(12,
 * 345).
 */
package com.talsarel.lib

object ExpressionParser {
    fun parseNumberPair(expression: String): Pair<Int, Int> {
        val matches = Regex("\\d+").findAll(expression).toList()
        // Signs are ignored, so "-3" reads as 3, and a digit run too large for Int makes toInt
        // throw.
        require(matches.size >= 2) { "Not enough numbers found in expression: $expression" }
        val a = matches[0].value.toInt()
        val b = matches[1].value.toInt()
        return Pair(a, b)
    }
}
