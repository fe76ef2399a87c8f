/*
 * Pairs an hmValueStart to hmValueStop span with its maxUA and minUA values.
 */
package com.evmero.zaltevia.modle

/**
 * All four properties are mutable and take part in equals and hashCode.
 */
data class BloodCompositionDataItem(
        var hmValueStart: Int,
        var hmValueStop: Int,
        var maxUA: Float,
        var minUA: Float
)
